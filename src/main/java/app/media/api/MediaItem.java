/*
 * Gson model of one media record returned by the media endpoints. Each field is bound to its JSON
 * key through SerializedName and marked Expose. The class has only getters, so values are filled
 * by deserialization rather than by callers.
 */
package app.media.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MediaItem {
    /**
     * The JSON key id is exposed here as mediaId.
     */
    @SerializedName("id")
    @Expose
    private String mediaId;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("size")
    @Expose
    private String size;
    @SerializedName("uri")
    @Expose
    private String uri;
    @SerializedName("secureUri")
    @Expose
    private String secureUri;
    @SerializedName("createdDate")
    @Expose
    private String createdDate;
    @SerializedName("createdBy")
    @Expose
    private Object createdBy;

    public Object getCreatedBy() {
        return createdBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getSecureUri() {
        return secureUri;
    }

    public String getSize() {
        return size;
    }

    public String getType() {
        return type;
    }

    public String getUri() {
        return uri;
    }
}
