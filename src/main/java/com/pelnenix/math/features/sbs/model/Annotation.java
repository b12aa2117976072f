/*
 * Holds an annotation that Gson parses from the id, text and params JSON keys, and carries it
 * between Android components as a Parcelable. Gson fills the fields through the no-argument
 * constructor. CREATOR rebuilds an instance through the Parcel constructor from what writeToParcel
 * wrote.
 */
package com.pelnenix.math.features.sbs.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Annotation implements Parcelable {

  @SerializedName("id")
  private String id;

  @SerializedName("params")
  private List<Param> params;

  @SerializedName("text")
  private String text;

  public Annotation() {
  }

  public String getId() {
    return id;
  }

  public void setText(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Writes id, text, then params. The Parcel constructor must read them back in this same order,
    // or values land in the wrong fields.
    dest.writeString(this.id);
    dest.writeString(this.text);
    dest.writeList(this.params);
  }

  protected Annotation(Parcel in) {
    this.id = in.readString();
    this.text = in.readString();
    // readList fills this new list, so params is never null after unparcelling, unlike after Gson
    // parsing with no params key.
    this.params = new ArrayList<Param>();
    in.readList(this.params, Param.class.getClassLoader());
  }

  public static final Parcelable.Creator<Annotation> CREATOR =
      new Parcelable.Creator<Annotation>() {
        @Override
        public Annotation createFromParcel(Parcel source) {
          return new Annotation(source);
        }

        @Override
        public Annotation[] newArray(int size) {
          return new Annotation[size];
        }
      };

  public void setId(String id) {
    this.id = id;
  }

  public List<Param> getParams() {
    return params;
  }

  public void setParams(List<Param> params) {
    this.params = params;
  }
}
