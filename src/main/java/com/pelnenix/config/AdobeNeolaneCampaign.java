package com.pelnenix.config;

import java.util.HashMap;
import java.util.Map;

public class AdobeNeolaneCampaign {

	/**
	 * A Boolean wrapper: null means unset, and unboxing it to boolean throws NullPointerException.
	 */
	private Boolean enabled;
	private String id;
	private String integrationKey;
	/**
	 * The host and URL fields are plain strings; nothing here checks their format.
	 */
	private String marketingHostUrl;
	private String marketingTrackingHost;
	private String messageCenterTrackingHost;
	/**
	 * Never reassigned, so the map is always present even when empty.
	 */
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	/**
	 * 
	 * @return Additional properties set by name
	 */
	public Map<String, Object> getAdditionalProperties() {
		// Returns the internal map itself, so changes through it affect this object.
		return this.additionalProperties;
	}

	/**
	 * 
	 * @return Adobe enabled flag
	 */
	public Boolean getEnabled() {
		return enabled;
	}

	/**
	 * 
	 * @return Adobe ID
	 */
	public String getId() {
		return id;
	}

	/**
	 * 
	 * @return Adobe integration key
	 */
	public String getIntegrationKey() {
		return integrationKey;
	}

	/**
	 * 
	 * @return Adobe marketing host URL
	 */
	public String getMarketingHostUrl() {
		return marketingHostUrl;
	}

	/**
	 * 
	 * @return Adobe marketing tracking host
	 */
	public String getMarketingTrackingHost() {
		return marketingTrackingHost;
	}

	/**
	 * 
	 * @return Adobe message center tracking host
	 */
	public String getMessageCenterTrackingHost() {
		return messageCenterTrackingHost;
	}

	public void setAdditionalProperty(String name, Object value) {
		// A repeated name overwrites the earlier value.
		this.additionalProperties.put(name, value);
	}

	/**
	 * 
	 * @param enabled
	 *            Adobe enabled flag
	 */
	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * 
	 * @param id
	 *            Adobe ID
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * 
	 * @param integrationKey
	 *            Adobe integration key
	 */
	public void setIntegrationKey(String integrationKey) {
		this.integrationKey = integrationKey;
	}

	/**
	 * 
	 * @param marketingHostUrl
	 *            Adobe marketing host URL
	 */
	public void setMarketingHostUrl(String marketingHostUrl) {
		this.marketingHostUrl = marketingHostUrl;
	}

	/**
	 * 
	 * @param marketingTrackingHost
	 *            Adobe marketing tracking host
	 */
	public void setMarketingTrackingHost(String marketingTrackingHost) {
		this.marketingTrackingHost = marketingTrackingHost;
	}

	/**
	 * 
	 * @param messageCenterTrackingHost
	 *            Adobe message center tracking host
	 */
	public void setMessageCenterTrackingHost(String messageCenterTrackingHost) {
		this.messageCenterTrackingHost = messageCenterTrackingHost;
	}

}
