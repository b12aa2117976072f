package com.pelnenix.math.features.approaches.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Version of the math engine that produced an approach or solution. Gson fills it from the
 * "mathEngineVersion" object, and it travels inside Approach as a Parcelable.
 */
public class MathEngineVersion implements Parcelable {

    public static final Creator<MathEngineVersion> CREATOR = new Creator<MathEngineVersion>() {
        @Override
        public MathEngineVersion createFromParcel(Parcel in) {
            return new MathEngineVersion(in);
        }

        @Override
        public MathEngineVersion[] newArray(int size) {
            return new MathEngineVersion[size];
        }
    };

    @SerializedName("majorVersion")
    private Integer majorVersion;

    public MathEngineVersion() {}

    protected MathEngineVersion(Parcel in) {
        majorVersion = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public Integer getMajorVersion() {
        return majorVersion;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(majorVersion);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
