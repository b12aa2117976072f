package com.pelnenix.config;

import java.util.HashMap;
import java.util.Map;

public class Cast {

	private String appIdentifier;
	/**
	 * Integer wrappers stay null until set; unboxing an unset value to int throws
	 * NullPointerException.
	 */
	private Integer discoverIntervalSeconds;
	private Integer messageReceivedTimeoutSeconds;
	private String messagesPrefix;
	private Integer troubleshootingCount;
	private Integer troubleshootingIntervalSeconds;
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	/**
	 * 
	 * @return Additional properties set by name
	 */
	public Map<String, Object> getAdditionalProperties() {
		// Returns the live internal map, so callers' edits modify this object.
		return this.additionalProperties;
	}

	/**
	 * 
	 * @return Cast config prop- app identifier string
	 */
	public String getAppIdentifier() {
		return appIdentifier;
	}

	/**
	 * 
	 * @return device discovery interval seconds
	 */
	public Integer getDiscoverIntervalSeconds() {
		return discoverIntervalSeconds;
	}

	/**
	 * 
	 * @return timeout in seconds for receiving a message
	 */
	public Integer getMessageReceivedTimeoutSeconds() {
		return messageReceivedTimeoutSeconds;
	}

	/**
	 * 
	 * @return Cast config prop- device message prefix
	 */
	public String getMessagesPrefix() {
		return messagesPrefix;
	}

	/**
	 * 
	 * @return Cast config prop- troubleshooting count
	 */
	public Integer getTroubleshootingCount() {
		return troubleshootingCount;
	}

	/**
	 * 
	 * @return Troubleshooting interval in seconds
	 */
	public Integer getTroubleshootingIntervalSeconds() {
		return troubleshootingIntervalSeconds;
	}

	public void setAdditionalProperty(String name, Object value) {
		// A repeated name overwrites the earlier value, and HashMap accepts null names and values.
		this.additionalProperties.put(name, value);
	}

	/**
	 * 
	 * @param appIdentifier
	 *            Cast config prop- app identifier string
	 */
	public void setAppIdentifier(String appIdentifier) {
		this.appIdentifier = appIdentifier;
	}

	/**
	 * 
	 * @param discoverIntervalSeconds
	 *            Device discovery interval seconds
	 */
	public void setDiscoverIntervalSeconds(Integer discoverIntervalSeconds) {
		// Stored as given: nothing rejects zero, negative or null values for the interval and
		// timeout fields.
		this.discoverIntervalSeconds = discoverIntervalSeconds;
	}

	/**
	 * 
	 * @param messageReceivedTimeoutSeconds
	 *            Timeout in seconds for receiving a message
	 */
	public void setMessageReceivedTimeoutSeconds(Integer messageReceivedTimeoutSeconds) {
		this.messageReceivedTimeoutSeconds = messageReceivedTimeoutSeconds;
	}

	/**
	 * 
	 * @param messagesPrefix
	 *            Cast config prop- device message prefix
	 */
	public void setMessagesPrefix(String messagesPrefix) {
		this.messagesPrefix = messagesPrefix;
	}

	/**
	 * 
	 * @param troubleshootingCount
	 *            Cast config prop- troubleshooting count
	 */
	public void setTroubleshootingCount(Integer troubleshootingCount) {
		this.troubleshootingCount = troubleshootingCount;
	}

	/**
	 * 
	 * @param troubleshootingIntervalSeconds
	 *            Troubleshooting interval in seconds
	 */
	public void setTroubleshootingIntervalSeconds(Integer troubleshootingIntervalSeconds) {
		this.troubleshootingIntervalSeconds = troubleshootingIntervalSeconds;
	}

}
