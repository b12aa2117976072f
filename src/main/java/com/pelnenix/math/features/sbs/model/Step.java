/*
 * Represents one node of a solution's step tree. Each Step carries its term, name, context and
 * step number, an optional Rule and Annotation, and child steps of the same type. Gson builds the
 * tree from JSON. The null-safe getters hide a missing rule or annotation. writeToParcel and the
 * Parcel constructor copy the whole subtree recursively.
 */
package com.pelnenix.math.features.sbs.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Step implements Parcelable {

  @SerializedName("annotation")
  private Annotation annotation;

  @SerializedName("context")
  private String context;

  @SerializedName("name")
  private String name;

  @SerializedName("rule")
  private Rule rule;

  @SerializedName("steps")
  private List<Step> steps;

  @SerializedName("stepNumber")
  private String stepNumber;

  @SerializedName("term")
  private String term;

  public Step() {
  }

  public void setContext(String context) {
    this.context = context;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getContext() {
    return context;
  }

  public void setTerm(String term) {
    this.term = term;
  }

  public Rule getRule() {
    return rule;
  }

  public String getRuleText() {
    // Returns null rather than throwing when the step has no rule. getAnnotationText does the same
    // for a missing annotation.
    return rule == null ? null : rule.getText();
  }

  public String getStepNumber() {
    return stepNumber;
  }

  public List<Step> getSteps() {
    return steps;
  }

  public String getTerm() {
    return term;
  }

  public boolean hasSteps() {
    // False for both a null list and an empty one, so callers need no null check first.
    return steps != null && steps.size() > 0;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    // Writes in the order term, name, context, stepNumber, rule, annotation, steps, which differs
    // from the field declaration order. The Parcel constructor reads in exactly this order.
    dest.writeString(this.term);
    dest.writeString(this.name);
    dest.writeString(this.context);
    dest.writeString(this.stepNumber);
    dest.writeParcelable(this.rule, flags);
    dest.writeParcelable(this.annotation, flags);
    // Each child Step goes through writeList as a Parcelable and recurses into its own
    // writeToParcel, so a deep tree makes a deep call chain.
    dest.writeList(this.steps);
  }

  protected Step(Parcel in) {
    this.term = in.readString();
    this.name = in.readString();
    this.context = in.readString();
    this.stepNumber = in.readString();
    this.rule = in.readParcelable(Rule.class.getClassLoader());
    this.annotation = in.readParcelable(Annotation.class.getClassLoader());
    // Child steps are read into a new list with the Step class loader. steps is therefore non-null
    // after unparcelling, and hasSteps then depends only on the list's size.
    this.steps = new ArrayList<Step>();
    in.readList(this.steps, Step.class.getClassLoader());
  }

  public static final Parcelable.Creator<Step> CREATOR = new Parcelable.Creator<Step>() {
    @Override public Step createFromParcel(Parcel source) {
      return new Step(source);
    }

    @Override public Step[] newArray(int size) {
      return new Step[size];
    }
  };

  public void setRule(Rule rule) {
    this.rule = rule;
  }

  public String getAnnotationText() {
    return annotation == null ? null : annotation.getText();
  }

  public void setStepNumber(String stepNumber) {
    this.stepNumber = stepNumber;
  }

  public String getName() {
    return name;
  }

  public Annotation getAnnotation() {
    return annotation;
  }

  public void setAnnotation(Annotation annotation) {
    this.annotation = annotation;
  }

  public void setSteps(List<Step> steps) {
    this.steps = steps;
  }
}
