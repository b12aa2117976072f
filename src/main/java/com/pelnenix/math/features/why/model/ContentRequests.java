/*
 * Builds the content-request objects that are placed in the GraphQL request data and serialized
 * through their Gson-annotated fields. A rule request asks for the why, refDefinitionTitle and
 * definitionId attributes of an id, and a definition request asks for description and title. The
 * string constants name the two content types and the attribute names that are requested.
 */
package com.pelnenix.math.features.why.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentRequests {

  public static final String REF_DEFINITION_TITLE = "refDefinitionTitle";

  public static final String DEFINITION_ID = "definitionId";

  public static final String WHY = "why";

  public static final String TITLE = "title";

  public static final String DESCRIPTION = "description";

  public static final String RULE = "rule";

  public static final String DEFINITION = "definition";

  /**
   * One requested item: the content id, its type (RULE or DEFINITION), and the attributes to
   * return.
   */
  public static class ContentRequest {

    @SerializedName("id")
    @Expose
    public String id;

    @SerializedName("contentType")
    @Expose
    public String contentType;

    @SerializedName("attributes")
    @Expose
    public List<Attribute> attributes;
  }

  public static class Attribute {

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("refId")
    @Expose
    public String refId;

    @SerializedName("params")
    @Expose
    public Map<String, String> params;

    /**
     * Leaves every field null.
     */
    public Attribute() { }

    /**
     * Only the name differs between attributes built this way. refId and both params entries are
     * set to the literal text "string", and each attribute gets its own params map.
     */
    public Attribute(String name) {
      this.name = name;
      this.refId = "string";
      this.params = new HashMap<>();
      this.params.put("name", "string");
      this.params.put("value", "string");
    }
  }

  /**
   * Produces one request per id, in the collection's iteration order, which is unspecified for a
   * HashSet. An empty collection gives an empty list.
   */
  public static List<ContentRequest> buildRuleRequests(Collection<String> ruleIds) {
    final List<ContentRequest> requestList = new ArrayList<>();

    for(String ruleId : ruleIds) {
      requestList.add(createRuleRequest(ruleId));
    }

    return requestList;
  }

  /**
   * Always a list with exactly one element.
   */
  public static List<ContentRequest> buildDefinitionRequests(String ruleId) {
    final List<ContentRequest> requestList = new ArrayList<>();

    requestList.add(createDefinitionRequest(ruleId));

    return requestList;
  }

  private static ContentRequest createRuleRequest(String ruleId) {
    final ContentRequest request = new ContentRequest();
    request.id = ruleId;
    request.contentType = RULE;

    // Three attributes in the order why, refDefinitionTitle, definitionId.
    request.attributes = new ArrayList<>();
    request.attributes.add(new Attribute(WHY));
    request.attributes.add(new Attribute(REF_DEFINITION_TITLE));
    request.attributes.add(new Attribute(DEFINITION_ID));

    return request;
  }

  private static ContentRequest createDefinitionRequest(String ruleId) {
    final ContentRequest request = new ContentRequest();
    request.id = ruleId;
    request.contentType = DEFINITION;

    // Two attributes, description then title.
    request.attributes = new ArrayList<>();
    request.attributes.add(new Attribute(DESCRIPTION));
    request.attributes.add(new Attribute(TITLE));

    return request;
  }
}
