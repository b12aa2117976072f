package com.evreren.msdk;

/**
 * Stand-in for the bot-protection SDK's reply check (see PXManager): its enforcement type.
 */
public final class PXResponse {

    public enum EnforcementType { NOT_PX_BLOCK, BLOCK, CAPTCHA }

    private final EnforcementType enforcement;

    PXResponse(EnforcementType enforcement) {
        this.enforcement = enforcement;
    }

    public EnforcementType enforcement() {
        return enforcement;
    }
}
