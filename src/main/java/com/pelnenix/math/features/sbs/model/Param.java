package com.pelnenix.math.features.sbs.model;

import com.google.gson.annotations.SerializedName;

/**
 * A name/value pair from the "name" and "value" JSON keys. Either may be null.
 */
public class Param {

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
