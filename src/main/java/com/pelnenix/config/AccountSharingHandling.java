package com.pelnenix.config;

import java.util.HashMap;
import java.util.Map;

public class AccountSharingHandling {

	/**
	 * Boolean wrappers, not primitives: null means never set, and unboxing null to boolean throws
	 * NullPointerException.
	 */
	private Boolean detainedStatusEnabled;
	private Boolean trackingEnabled;
	private Boolean uiEnabled;
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	/**
	 * 
	 * @return Additional properties set by name
	 */
	public Map<String, Object> getAdditionalProperties() {
		// Returns the internal map itself, so changes made through it alter this object.
		return this.additionalProperties;
	}

	/**
	 * 
	 * @return Account sharing detained status enabled\disabled
	 */
	public Boolean getDetainedStatusEnabled() {
		return detainedStatusEnabled;
	}

	/**
	 * 
	 * @return Is account sharing tracking enabled
	 */
	public Boolean getTrackingEnabled() {
		return trackingEnabled;
	}

	/**
	 * 
	 * @return Is account sharing UI enabled
	 */
	public Boolean getUiEnabled() {
		return uiEnabled;
	}

	public void setAdditionalProperty(String name, Object value) {
		// A repeated name replaces the earlier value, and HashMap accepts null names and values.
		this.additionalProperties.put(name, value);
	}

	/**
	 * 
	 * @param detainedStatusEnabled
	 *            Account sharing detained status enabled\disabled
	 */
	public void setDetainedStatusEnabled(Boolean detainedStatusEnabled) {
		this.detainedStatusEnabled = detainedStatusEnabled;
	}

	/**
	 * 
	 * @param trackingEnabled
	 *            Is account sharing tracking enabled
	 */
	public void setTrackingEnabled(Boolean trackingEnabled) {
		this.trackingEnabled = trackingEnabled;
	}

	/**
	 * 
	 * @param uiEnabled
	 *            Is account sharing UI enabled
	 */
	public void setUiEnabled(Boolean uiEnabled) {
		this.uiEnabled = uiEnabled;
	}

}
