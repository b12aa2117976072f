/*
 * Wraps the reply for saved solutions: the list under the JSON key data, the error, message and
 * code strings, and a total count. Gson maps the fields, and the object can be passed through a
 * Parcel. The Parcel constructor and writeToParcel share one field order, with the list first, and
 * they must stay aligned because values are read back by position.
 */
package com.pelnenix.math.features.mysolutions;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MySolutionsResponse implements Parcelable {

	/**
	 * Gson maps the JSON key data to this list, and the list stays null when that key is absent.
	 * An instance restored from a Parcel always gets a list, which is empty if the written list
	 * was null.
	 */
	@Expose
	@SerializedName("data")
	private List<MySolution> solutions;
	@Expose
	@SerializedName("error")
	private String error;
	@Expose
	@SerializedName("message")
	private String message;
	@Expose
	@SerializedName("code")
	private String code;
	/**
	 * Boxed so an absent count stays null rather than becoming 0; nothing here checks it against
	 * the size of the list.
	 */
	@Expose
	@SerializedName("total")
	private Integer total;

	protected MySolutionsResponse(Parcel in) {
		// The list is created first because readList appends into an existing list instead of
		// returning a new one.
		this.solutions = new ArrayList<>();
		in.readList(this.solutions, MySolution.class.getClassLoader());
		this.error = (String) in.readValue(String.class.getClassLoader());
		this.message = (String) in.readValue(String.class.getClassLoader());
		this.code = (String) in.readValue(String.class.getClassLoader());
		this.total = (Integer) in.readValue(Integer.class.getClassLoader());
	}

	public MySolutionsResponse() {
	}

	public void setSolutions(List<MySolution> solutions) {
		this.solutions = solutions;
	}

	public List<MySolution> getSolutions() {
		return solutions;
	}

	public String getError() {
		return error;
	}

	public String getMessage() {
		return message;
	}

	public Integer getTotal() {
		return total;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeList writes each element with writeValue, so every MySolution goes through its own
		// writeToParcel and is rebuilt through its CREATOR on read.
		dest.writeList(solutions);
		dest.writeValue(error);
		dest.writeValue(message);
		dest.writeValue(code);
		dest.writeValue(total);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<MySolutionsResponse> CREATOR = new Parcelable.Creator<MySolutionsResponse>() {

		@Override
		public MySolutionsResponse createFromParcel(Parcel in) {
			return new MySolutionsResponse(in);
		}

		@Override
		public MySolutionsResponse[] newArray(int size) {
			return (new MySolutionsResponse[size]);
		}

	};

	public String getCode() {
		return code;
	}

	public void setError(String error) {
		this.error = error;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setTotal(Integer total) {
		this.total = total;
	}


}
