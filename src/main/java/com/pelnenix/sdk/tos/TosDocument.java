package com.pelnenix.sdk.tos;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one TOS version. termsContent and privacyContent are filled later by TosService,
 * which fetches the two URLs.
 */
class TosDocument {

    @SerializedName("tosDocumentId")
    public int documentId;

    @SerializedName("touurl")
    public String termsUrl;

    @SerializedName("privacyurl")
    public String privacyUrl;

    public String termsContent;

    public String privacyContent;

}
