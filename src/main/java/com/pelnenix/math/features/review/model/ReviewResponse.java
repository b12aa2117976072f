/*
 * Wraps a review API reply: the returned Review under "data" plus optional "error" and "message"
 * strings. It is parcelable so it can be passed between components.
 */
package com.pelnenix.math.features.review.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ReviewResponse implements Parcelable {

    @SerializedName("data")
    private Review data;

    @SerializedName("error")
    private String error;

    @SerializedName("message")
    private String message;

    public String getError() {

        return error;
    }

    public String getMessage() {

        return message;
    }

    public Review getData() {

        return data;
    }

    public static final Parcelable.Creator<ReviewResponse> CREATOR = new Parcelable.Creator<ReviewResponse>() {
        @Override
        public ReviewResponse createFromParcel(Parcel source) {
            return new ReviewResponse(source);
        }

        @Override
        public ReviewResponse[] newArray(int size) {
            return new ReviewResponse[size];
        }
    };

    public ReviewResponse() {
    }

    public void setError(String error) {

        this.error = error;
    }

    public void setMessage(String message) {

        this.message = message;
    }

    public void setData(Review data) {

        this.data = data;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The fields are written as error, message, then data. The Parcel constructor must read
        // them in the same order.
        dest.writeString(this.error);
        dest.writeString(this.message);
        // data may be null. writeParcelable records the null, and readParcelable then returns
        // null.
        dest.writeParcelable(this.data, flags);
    }

    protected ReviewResponse(Parcel in) {

        this.error = in.readString();
        this.message = in.readString();
        // Review's class loader is passed so the nested parcel can be turned back into a Review.
        this.data = in.readParcelable(Review.class.getClassLoader());
    }
}
