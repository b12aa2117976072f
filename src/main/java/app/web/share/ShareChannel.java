/*
 * Names the channels a share beacon can target. A name matches in any case; anything else falls
 * back to none.
 */
package app.web.share;

public enum ShareChannel {
    none,
    facebook,
    twitter,
    sms,
    email,
    text;

    /**
     * For example "SMS" gives sms, while null or "fax" gives none.
     */
    public static ShareChannel fromName(String name) {
        if (name == null) {
            return none;
        }
        ShareChannel chn;
        try {
            chn  = ShareChannel.valueOf(name.toLowerCase());
        } catch (IllegalArgumentException e){
            chn = none;
        }
        return chn;
    }
}
