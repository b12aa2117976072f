package com.pelnenix.math.features.sbs.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A name/value pair from the "name" and "value" JSON keys. Either may be null. Rule and Annotation
 * write their params into a parcel as Serializable values.
 */
public class Param implements Serializable {

  @SerializedName("name")
  private String name;

  @SerializedName("value")
  private String value;

  public Param() {
  }

  public String getName() {
    return name;
  }

  public String getValue() {
    return value;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setValue(String value) {
    this.value = value;
  }
}
