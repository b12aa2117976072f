/*
 * Carries the settings for one navigation. fromJson builds it from a message whose "options"
 * object holds the page settings and whose top level holds the URL. writeToParcel and the Parcel
 * constructor move it field by field, and toString prints it as JSON through Gson. Both Parcel
 * methods must keep the same field order.
 */
package com.pelnenix.sdk.kermit;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class NavigateOptions implements Parcelable {
    public static final String OPTIONS_KEY = "options";
    public static final String MOBILE_API_KEY_OPTIONS_KEY = "mobile_api_key_options";
    private static final String URL_KEY = "url";
    public static final Creator<NavigateOptions> CREATOR = new Creator<NavigateOptions>() {
        @Override
        public NavigateOptions createFromParcel(Parcel in) {
            return new NavigateOptions(in);
        }

        @Override
        public NavigateOptions[] newArray(int size) {
            return new NavigateOptions[size];
        }
    };
    /**
     * Set to the creation time in milliseconds as a decimal string. The Parcel constructor copies
     * the written value, so a rebuilt instance keeps its original timestamp.
     */
    public final String createdAt;
    public String url = null;
    public String title = "";
    public String leftButtonTitle = null;
    public String rightButtonTitle = null;
    public int rightButtonIcon = 0;
    public String rightButtonEventName = null;
    public String nativePageName = null;
    public String nativePageParams = null;
    public PresentationStyle presentationStyle = PresentationStyle.Normal;
    public boolean isSimulated = false;
    public boolean popCurrentView = false;

    public NavigateOptions() {
        createdAt = Long.toString(System.currentTimeMillis());
    }

    public static NavigateOptions fromJson(JSONObject json) throws JSONException {
        // getJSONObject throws JSONException if "options" is missing; every other key is optional.
        JSONObject options = json.getJSONObject(OPTIONS_KEY);
        NavigateOptions navigateOptions = new NavigateOptions();
        // The url sits beside "options", not inside it. optString yields an empty string rather
        // than null for a missing key, unlike the null defaults above.
        navigateOptions.url = json.optString(URL_KEY);
        navigateOptions.title = options.optString("title");
        navigateOptions.leftButtonTitle = options.optString("leftButtonTitle");
        navigateOptions.rightButtonTitle = options.optString("rightButtonTitle");
        navigateOptions.rightButtonIcon = options.optInt("rightButtonIcon", 0);
        navigateOptions.rightButtonEventName = options.optString("rightButtonEventName");
        navigateOptions.nativePageName = options.optString("nativePageName");
        navigateOptions.nativePageParams = options.optString("nativePageParams");
        // A missing key defaults to 1 (Normal). fromInt maps 2 to FullScreenModal and maps any
        // unknown number, such as 9, back to Normal.
        navigateOptions.presentationStyle = PresentationStyle.fromInt(options.optInt("presentationStyle", PresentationStyle.Normal.getInt()));
        // The JSON key is all lowercase; a missing key gives false.
        navigateOptions.isSimulated = options.optBoolean("issimulated");
        navigateOptions.popCurrentView = options.optBoolean("popCurrentView");
        return navigateOptions;
    }

    @Override
    public String toString() {
        // A new Gson is built on each call, and with default settings null fields are left out of
        // the output.
        return GsonInstrumentation.toJson(new Gson(), this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(createdAt);
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(leftButtonTitle);
        dest.writeString(rightButtonTitle);
        dest.writeInt(rightButtonIcon);
        dest.writeString(rightButtonEventName);
        dest.writeString(nativePageName);
        dest.writeString(nativePageParams);
        // Stores the ordinal, not getInt(): FullScreenModal is 1 here but 2 in JSON. The
        // constructor reads it back with values()[ordinal].
        dest.writeInt(presentationStyle.ordinal());
        // Written as one two-element array, so the constructor must read it into an array of the
        // same length.
        dest.writeBooleanArray(new boolean[]{isSimulated, popCurrentView});
    }

    public NavigateOptions(Parcel parcel) {
        createdAt = parcel.readString();
        url = parcel.readString();
        title = parcel.readString();
        leftButtonTitle = parcel.readString();
        rightButtonTitle = parcel.readString();
        rightButtonIcon = parcel.readInt();
        rightButtonEventName = parcel.readString();
        nativePageName = parcel.readString();
        nativePageParams = parcel.readString();
        presentationStyle = PresentationStyle.values()[parcel.readInt()];


        boolean[] flags = new boolean[2];
        parcel.readBooleanArray(flags);
        isSimulated = flags[0];
        popCurrentView = flags[1];

    }
}
