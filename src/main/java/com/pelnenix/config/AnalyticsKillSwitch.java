package com.pelnenix.config;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsKillSwitch {

	/**
	 * All four flags are Boolean wrappers, so null means unset, and unboxing null throws
	 * NullPointerException.
	 */
	private Boolean deleteTap;
	private Boolean keyTap;
	private Boolean keypadSwitchTap;
	private Boolean matrixTap;
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	/**
	 * 
	 * @return Additional properties set by name
	 */
	public Map<String, Object> getAdditionalProperties() {
		// Returns the internal map, not a copy.
		return this.additionalProperties;
	}

	/**
	 * 
	 * @return Analytics kill switch "Delete tap" flag
	 */
	public Boolean getDeleteTap() {
		return deleteTap;
	}

	/**
	 * 
	 * @return Analytics kill switch "Key tap" flag
	 */
	public Boolean getKeyTap() {
		return keyTap;
	}

	/**
	 * 
	 * @return Analytics kill switch "Keypad switch tap" flag
	 */
	public Boolean getKeypadSwitchTap() {
		return keypadSwitchTap;
	}

	/**
	 * 
	 * @return Analytics kill switch - "Matrix tap" flag
	 */
	public Boolean getMatrixTap() {
		return matrixTap;
	}

	public void setAdditionalProperty(String name, Object value) {
		// A repeated name replaces the previous value.
		this.additionalProperties.put(name, value);
	}

	/**
	 * 
	 * @param deleteTap
	 *            Analytics kill switch "Delete tap" flag
	 */
	public void setDeleteTap(Boolean deleteTap) {
		this.deleteTap = deleteTap;
	}

	/**
	 * 
	 * @param keyTap
	 *            Analytics kill switch "Key tap" flag
	 */
	public void setKeyTap(Boolean keyTap) {
		this.keyTap = keyTap;
	}

	/**
	 * 
	 * @param keypadSwitchTap
	 *            Analytics kill switch "Keypad switch tap" flag
	 */
	public void setKeypadSwitchTap(Boolean keypadSwitchTap) {
		this.keypadSwitchTap = keypadSwitchTap;
	}

	/**
	 * 
	 * @param matrixTap
	 *            Analytics kill switch - "Matrix tap" flag
	 */
	public void setMatrixTap(Boolean matrixTap) {
		this.matrixTap = matrixTap;
	}

}
