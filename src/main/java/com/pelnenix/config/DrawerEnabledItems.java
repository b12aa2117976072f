package com.pelnenix.config;

import java.util.HashMap;
import java.util.Map;

public class DrawerEnabledItems {

	/**
	 * Boolean wrappers: an unset item reads as null, and unboxing that to boolean throws
	 * NullPointerException.
	 */
	private Boolean about;
	private Boolean account;
	private Boolean feedback;
	private Boolean help;
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	/**
	 * 
	 * @return "about" drawer item enabled status
	 */
	public Boolean getAbout() {
		return about;
	}

	/**
	 * 
	 * @return "account" drawer item enabled status
	 */
	public Boolean getAccount() {
		return account;
	}

	/**
	 * 
	 * @return Additional properties set by name
	 */
	public Map<String, Object> getAdditionalProperties() {
		// Returns the internal map itself, so edits made through it change this object.
		return this.additionalProperties;
	}

	/**
	 * 
	 * @return "feedback" drawer item enabled status
	 */
	public Boolean getFeedback() {
		return feedback;
	}

	/**
	 * 
	 * @return "help" drawer item enabled status
	 */
	public Boolean getHelp() {
		return help;
	}

	/**
	 * 
	 * @param about
	 *            "about" drawer item enabled status
	 */
	public void setAbout(Boolean about) {
		this.about = about;
	}

	/**
	 * 
	 * @param account
	 *            "account" drawer item enabled status
	 */
	public void setAccount(Boolean account) {
		this.account = account;
	}

	public void setAdditionalProperty(String name, Object value) {
		// A repeated name replaces the earlier value, and null names and values are accepted.
		this.additionalProperties.put(name, value);
	}

	/**
	 * 
	 * @param feedback
	 *            "feedback" drawer item enabled status
	 */
	public void setFeedback(Boolean feedback) {
		this.feedback = feedback;
	}

	/**
	 * 
	 * @param help
	 *            "help" drawer item enabled status
	 */
	public void setHelp(Boolean help) {
		this.help = help;
	}

}
