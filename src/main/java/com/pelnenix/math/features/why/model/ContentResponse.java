/*
 * Gson model of a content reply: a data list of items, plus the error and message strings that
 * BffWhyRepository checks before it uses the data. Each item carries an id, a content type and
 * named attributes, and getAttributeValue reads one attribute's value by name.
 */
package com.pelnenix.math.features.why.model;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContentResponse {

  @Expose
  @SerializedName("data")
  private List<ContentItem> data;

  @Expose
  @SerializedName("error")
  private String error;

  @Expose
  @SerializedName("message")
  private String message;

  public void setError(String error) {
    this.error = error;
  }

  public String getError() {
    return error;
  }

  public String getMessage() {
    return message;
  }

  public List<ContentItem> getData() {
    return data;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setData(List<ContentItem> data) {
    this.data = data;
  }

  public static class ContentItem {

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("contentType")
    public String contentType;

    @Expose
    @SerializedName("attributes")
    public List<ContentAttribute> attributes;

    /**
     * Scans the attributes in order and returns the value of the first whose name matches. For
     * example, with [why=x, title=y], the name "title" gives "y". It returns null when attributes
     * is null or nothing matches, and a null attributeName throws NullPointerException.
     */
    @Nullable
    public String getAttributeValue(String attributeName) {
      if (attributes != null) {
        for (ContentResponse.ContentAttribute attribute : attributes) {
          if (attributeName.equals(attribute.name)) {
            return attribute.value;
          }
        }
      }
      return null;
    }
  }

  /**
   * Apart from name and value, which getAttributeValue uses, these fields are read only by direct
   * field access.
   */
  public static class ContentAttribute {

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("value")
    public String value;
    @Expose
    @SerializedName("refId")
    public String refId;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("definition")
    public String definition;
  }
}
