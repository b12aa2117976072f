package com.pelnenix.config;

import java.util.HashMap;
import java.util.Map;

public class AdobeConfig {

	/**
	 * Every field starts null, and the setters store values as given, so null or empty strings
	 * pass through.
	 */
	private String experience;
	private String flowName;
	private String pageNameDetailed;
	private String primaryCategory;
	private String productFormat;
	/**
	 * A single String rather than a list; nothing here splits or validates it.
	 */
	private String rsids;
	private String signUpSourceName;
	private String subCategory1;
	private String subCategory2;
	/**
	 * Set here and never reassigned, so getAdditionalProperties never returns null.
	 */
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	/**
	 * 
	 * @return Additional properties set by name
	 */
	public Map<String, Object> getAdditionalProperties() {
		// Returns the live map rather than a copy, so caller edits change this object.
		return this.additionalProperties;
	}

	/**
	 * 
	 * @return Adobe experience
	 */
	public String getExperience() {
		return experience;
	}

	/**
	 * 
	 * @return Adobe flow name
	 */
	public String getFlowName() {
		return flowName;
	}

	/**
	 * 
	 * @return Adobe page name (detailed)
	 */
	public String getPageNameDetailed() {
		return pageNameDetailed;
	}

	/**
	 * 
	 * @return Adobe primary category name
	 */
	public String getPrimaryCategory() {
		return primaryCategory;
	}

	/**
	 * 
	 * @return Adobe product format
	 */
	public String getProductFormat() {
		return productFormat;
	}

	/**
	 * 
	 * @return Adobe rsid values
	 */
	public String getRsids() {
		return rsids;
	}

	/**
	 * 
	 * @return Adobe sign up source name
	 */
	public String getSignUpSourceName() {
		return signUpSourceName;
	}

	/**
	 * 
	 * @return Adobe sub category 1
	 */
	public String getSubCategory1() {
		return subCategory1;
	}

	/**
	 * 
	 * @return Adobe sub category 2
	 */
	public String getSubCategory2() {
		return subCategory2;
	}

	public void setAdditionalProperty(String name, Object value) {
		// put replaces any value already stored under the same name.
		this.additionalProperties.put(name, value);
	}

	/**
	 * 
	 * @param experience
	 *            Adobe experience
	 */
	public void setExperience(String experience) {
		this.experience = experience;
	}

	/**
	 * 
	 * @param flowName
	 *            Adobe flow name
	 */
	public void setFlowName(String flowName) {
		this.flowName = flowName;
	}

	/**
	 * 
	 * @param pageNameDetailed
	 *            Adobe page name (detailed)
	 */
	public void setPageNameDetailed(String pageNameDetailed) {
		this.pageNameDetailed = pageNameDetailed;
	}

	/**
	 * 
	 * @param primaryCategory
	 *            Adobe primary category name
	 */
	public void setPrimaryCategory(String primaryCategory) {
		this.primaryCategory = primaryCategory;
	}

	/**
	 * 
	 * @param productFormat
	 *            Adobe product format
	 */
	public void setProductFormat(String productFormat) {
		this.productFormat = productFormat;
	}

	/**
	 * 
	 * @param rsids
	 *            Adobe rsid values
	 */
	public void setRsids(String rsids) {
		this.rsids = rsids;
	}

	/**
	 * 
	 * @param signUpSourceName
	 *            Adobe sign up source name
	 */
	public void setSignUpSourceName(String signUpSourceName) {
		this.signUpSourceName = signUpSourceName;
	}

	/**
	 * 
	 * @param subCategory1
	 *            Adobe sub category 1
	 */
	public void setSubCategory1(String subCategory1) {
		this.subCategory1 = subCategory1;
	}

	/**
	 * 
	 * @param subCategory2
	 *            Adobe sub category 2
	 */
	public void setSubCategory2(String subCategory2) {
		this.subCategory2 = subCategory2;
	}

}
