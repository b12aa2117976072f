/*
 * Holds one saved solution record as plain fields that Gson fills from JSON keys of the same
 * names, and lets the record cross Android component boundaries as a Parcelable. Every field
 * carries @Expose, so a Gson configured to serialize only exposed fields still maps each of them.
 * writeToParcel and the Parcel constructor walk the eleven fields in the same order, because
 * Parcel values are read back by position, not by name. CREATOR is the entry point the platform
 * uses to rebuild an instance from a Parcel.
 */
package com.pelnenix.math.features.mysolutions;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MySolution implements Parcelable {

	@Expose
	@SerializedName("approachId")
	private String approachId;
	@Expose
	@SerializedName("approachName")
	private String approachName;
	@Expose
	@SerializedName("engineMajorVersion")
	private Integer engineMajorVersion;
	@Expose
	@SerializedName("language")
	private String language;
	@Expose
	@SerializedName("mathHistoryUuid")
	private String mathHistoryUuid;
	@Expose
	@SerializedName("methodId")
	private String methodId;
	@Expose
	@SerializedName("methodName")
	private String methodName;
	@Expose
	@SerializedName("modifiedTs")
	private String modifiedTs;
	@Expose
	@SerializedName("solutionUuid")
	private String solutionUuid;
	@Expose
	@SerializedName("term")
	private String term;
	@Expose
	@SerializedName("variable")
	private String variable;

	/**
	 * Rebuilds the record from a Parcel written by writeToParcel. Each readValue takes the next
	 * typed entry, so adding, removing or reordering a field here without the same change in
	 * writeToParcel shifts every later value into the wrong field or breaks the cast.
	 */
	protected MySolution(Parcel in) {
		this.approachId = (String) in.readValue(String.class.getClassLoader());
		this.approachName = (String) in.readValue(String.class.getClassLoader());
		this.engineMajorVersion = (Integer) in.readValue(Integer.class.getClassLoader());
		this.language = (String) in.readValue(String.class.getClassLoader());
		this.mathHistoryUuid = (String) in.readValue(String.class.getClassLoader());
		this.methodId = (String) in.readValue(String.class.getClassLoader());
		this.methodName = (String) in.readValue(String.class.getClassLoader());
		this.modifiedTs = (String) in.readValue(Integer.class.getClassLoader());
		this.solutionUuid = (String) in.readValue(String.class.getClassLoader());
		this.term = (String) in.readValue(String.class.getClassLoader());
		this.variable = (String) in.readValue(String.class.getClassLoader());
	}

	/**
	 * No-argument constructor for building the record through the setters; Gson can also use it to
	 * create the instance before filling the fields.
	 */
	public MySolution() {
	}

	public String getApproachId() {
		return approachId;
	}

	public String getApproachName() {
		return approachName;
	}

	public Integer getEngineMajorVersion() {
		return engineMajorVersion;
	}

	public String getLanguage() {
		return language;
	}

	public String getMathHistoryUuid() {
		return mathHistoryUuid;
	}

	public String getMethodId() {
		return methodId;
	}

	public String getMethodName() {
		return methodName;
	}

	public String getModifiedTs() {
		return modifiedTs;
	}

	public String getSolutionUuid() {
		return solutionUuid;
	}

	public String getTerm() {
		return term;
	}

	public String getVariable() {
		return variable;
	}

	/**
	 * writeValue tags each entry with its type, so null fields survive the round trip and come
	 * back as null. The flags argument is not used.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(approachId);
		dest.writeValue(approachName);
		dest.writeValue(engineMajorVersion);
		dest.writeValue(language);
		dest.writeValue(mathHistoryUuid);
		dest.writeValue(methodId);
		dest.writeValue(methodName);
		dest.writeValue(modifiedTs);
		dest.writeValue(solutionUuid);
		dest.writeValue(term);
		dest.writeValue(variable);
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	/**
	 * The Parcel machinery looks up this creator by its exact name. createFromParcel delegates to
	 * the protected Parcel constructor, and newArray allocates an array of the requested length
	 * with every slot null.
	 */
	public static final Parcelable.Creator<MySolution> CREATOR = new Parcelable.Creator<MySolution>() {

		@Override
		public MySolution createFromParcel(Parcel in) {
			return new MySolution(in);
		}

		@Override
		public MySolution[] newArray(int size) {
			return (new MySolution[size]);
		}

	};

	public void setApproachId(String approachId) {
		this.approachId = approachId;
	}

	public void setApproachName(String approachName) {
		this.approachName = approachName;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setMathHistoryUuid(String mathHistoryUuid) {
		this.mathHistoryUuid = mathHistoryUuid;
	}

	public void setMethodId(String methodId) {
		this.methodId = methodId;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public void setModifiedTs(String modifiedTs) {
		this.modifiedTs = modifiedTs;
	}

	public void setSolutionUuid(String solutionUuid) {
		this.solutionUuid = solutionUuid;
	}

	public void setTerm(String term) {
		this.term = term;
	}

	public void setVariable(String variable) {
		this.variable = variable;
	}

	public void setEngineMajorVersion(Integer engineMajorVersion) {
		this.engineMajorVersion = engineMajorVersion;
	}

}
