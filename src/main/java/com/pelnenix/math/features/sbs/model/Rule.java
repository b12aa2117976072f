/*
 * Holds a rule's id, text and params, read by Gson, and passes the rule through Parcels. Step
 * embeds a Rule and exposes its text through getRuleText.
 */
package com.pelnenix.math.features.sbs.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Rule implements Parcelable {

  @SerializedName("id")
  private String id;

  @SerializedName("params")
  private List<Param> params;

  @SerializedName("text")
  private String text;

  public Rule() {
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
    // The order id, text, params must match the reads in the Parcel constructor. Changing one side
    // alone shifts every field.
    dest.writeString(this.id);
    dest.writeString(this.text);
    dest.writeList(this.params);
  }

  protected Rule(Parcel in) {
    this.id = in.readString();
    this.text = in.readString();
    // readList fills this new list, so params is non-null after unparcelling, even though Gson
    // leaves it null when the key is absent.
    this.params = new ArrayList<Param>();
    in.readList(this.params, Param.class.getClassLoader());
  }

  public static final Parcelable.Creator<Rule> CREATOR =
      new Parcelable.Creator<Rule>() {
        @Override
        public Rule createFromParcel(Parcel source) {
          return new Rule(source);
        }

        @Override
        public Rule[] newArray(int size) {
          return new Rule[size];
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
