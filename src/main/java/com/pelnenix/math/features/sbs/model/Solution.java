/*
 * Models the solve result held in ApiResponse. Gson fills the annotated fields: result text,
 * response mode, access flag, ids, engine version and a list of Step trees. Label, note, formula
 * variable, approach and method carry no SerializedName and have setters of their own.
 * getResponseModeType turns the raw responseMode string into an enum. AccessLevel names the two
 * access states that ResultViewHolder compares against the presenter's mode.
 */
package com.pelnenix.math.features.sbs.model;

import com.pelnenix.math.features.approaches.FormulaVariable;
import com.pelnenix.math.features.approaches.model.Approach;
import com.pelnenix.math.features.approaches.model.MathEngineVersion;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Solution {

  @SerializedName("annotation")
  private Annotation annotation;

  /**
   * A missing hasAccess key leaves this primitive at its default of false.
   */
  @SerializedName("hasAccess")
  private boolean hasAccess;

  @SerializedName("responseMode")
  private String responseMode;

  @SerializedName("result")
  private String result;

  @SerializedName("solutionUuid")
  private String solutionUuid;

  @SerializedName("solverCorrelationUuid")
  private String solverCorrelationUuid;

  /**
   * Each Step may hold nested steps, so this is the root list of a tree. It is null when the JSON
   * has no steps key.
   */
  @SerializedName("steps")
  private List<Step> steps;

  @SerializedName("mathEngineVersion")
  private MathEngineVersion mathEngineVersion;

  private String label, note;
  private FormulaVariable formulaVariable;
  private Approach approach;
  private Approach.Method method;

  public void setHasAccess(boolean hasAccess) {
    this.hasAccess = hasAccess;
  }

  public Approach getApproach() {
    return approach;
  }

  public void setResponseMode(String responseMode) {
    this.responseMode = responseMode;
  }

  public void setResult(String result) {
    this.result = result;
  }

  public void setSolutionUuid(String solutionUuid) {
    this.solutionUuid = solutionUuid;
  }

  public void setSolverCorrelationUuid(String solverCorrelationUuid) {
    this.solverCorrelationUuid = solverCorrelationUuid;
  }

  public String getResponseMode() {
    return responseMode;
  }

  public String getResult() {
    return result;
  }

  /**
   * May return null, because fromValue yields null for a null or unrecognised responseMode. Check
   * the result before switching on it.
   */
  public ResponseModeType getResponseModeType() {
    return ResponseModeType.fromValue(responseMode);
  }

  public String getSolutionUuid() {
    return solutionUuid;
  }

  public String getSolverCorrelationUuid() {
    return solverCorrelationUuid;
  }

  public List<Step> getSteps() {
    return steps;
  }

  public FormulaVariable getFormulaVariable() {
    return formulaVariable;
  }

  public boolean hasAccess() {
    return hasAccess;
  }

  public Annotation getAnnotation() {
    return annotation;
  }

  public void setNote(String note) {
    this.note = note;
  }

  public String getLabel() {
    return label;
  }

  public String getNote() {
    return note;
  }

  public MathEngineVersion getMathEngineVersion() {
    return mathEngineVersion;
  }

  public Approach.Method getMethod() {
    return method;
  }

  public void setAnnotation(Annotation annotation) {
    this.annotation = annotation;
  }

  public void setSteps(List<Step> steps) {
    this.steps = steps;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public void setMethod(Approach.Method method) {
    this.method = method;
  }

  public void setApproach(Approach approach) {
    this.approach = approach;
  }

  public void setFormulaVariable(FormulaVariable formulaVariable) {
    this.formulaVariable = formulaVariable;
  }

  public void setMathEngineVersion(MathEngineVersion mathEngineVersion) {
    this.mathEngineVersion = mathEngineVersion;
  }

  public enum ResponseModeType {
    RESULT_ONLY("RESULT_ONLY"),
    FULL("FULL");

    private final String value;

    ResponseModeType(String value) {
      this.value = value;
    }

    /**
     * Matches ignoring case, so "full" and "FULL" both give FULL. A null or any other string finds
     * no match, because equalsIgnoreCase(null) is false, and the method returns null.
     */
    public static ResponseModeType fromValue(String value) {
      for (ResponseModeType mode : ResponseModeType.values()) {
        if (mode.value.equalsIgnoreCase(value)) {
          return mode;
        }
      }
      return null;
    }
  }

  /**
   * ResultViewHolder shows its edge separator only when the presenter's mode is SUBSCRIBER.
   */
  public enum AccessLevel {
    SUBSCRIBER, NONE_SUBSCRIBER
  }
}
