package com.pelnenix.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigData {

	/**
	 * Starts as an empty list, so the getter returns an empty list, not null, until a setter call
	 * replaces it.
	 */
	private List<String> accessDetailsOffers = new ArrayList<String>();
	private AnalyticsKillSwitch analyticsKillSwitch;
	private Boolean configTestEnabled;
	private Boolean enableReviewIntegration;
	/**
	 * Nested config objects start null and stay null until set, so callers must check before
	 * dereferencing them.
	 */
	private GraphApproachType graphApproachType;
	private Boolean graphEnabled;
	private HelpCenter helpCenter;
	/**
	 * The Boolean flags are wrappers: null means unset, and unboxing null to boolean throws
	 * NullPointerException.
	 */
	private Boolean isFeatureConfigurationEnabled;
	private Boolean isNewRateUsEnabled;
	private Boolean isPrivacyAndTermsAreUpdated;
	private Boolean latexArrayEnabled;
	/**
	 * A free-form string; nothing here restricts it to known viewer types.
	 */
	private String latexViewType;
	/**
	 * Held as text, so string comparison orders "10" before "9", unlike numeric order.
	 */
	private String mathEngineMajorVersion;
	private String mediaApiClientId;
	private MySolution mySolution;
	private NewRelic newRelic;
	private OcrSightAnalyzeApi ocrSightAnalyzeApi;
	private ShareSolution shareSolution;
	private SplashSettings splashSettings;
	private LanviZa lanviZa;
	/**
	 * Stored as a plain string with no URL format check.
	 */
	private String webSite;
	/**
	 * Initialized here and never reassigned, so getAdditionalProperties never returns null.
	 */
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	/**
	 * 
	 * @return list of access details offer IDs
	 */
	public List<String> getAccessDetailsOffers() {
		// Returns the stored list itself, so adding or removing entries through it changes this
		// object.
		return  accessDetailsOffers;
	}

	/**
	 * 
	 * @return Additional properties set by name
	 */
	public Map<String, Object> getAdditionalProperties() {
		// Returns the live internal map rather than a copy.
		return this.additionalProperties;
	}

	/**
	 * 
	 * @return Analytics kill switch config data object
	 */
	public AnalyticsKillSwitch getAnalyticsKillSwitch() {
		return analyticsKillSwitch;
	}

	/**
	 * 
	 * @return Enable\ Disable config test
	 */
	public Boolean getConfigTestEnabled() {
		return configTestEnabled;
	}

	/**
	 * 
	 * @return Enable\ Disable enableReviewIntegration
	 */
	public Boolean getEnableReviewIntegration() {
		return enableReviewIntegration;
	}

	/**
	 * 
	 * @return Graph approach type
	 */
	public GraphApproachType getGraphApproachType() {
		return graphApproachType;
	}

	/**
	 * 
	 * @return Enable\ Disable graphs
	 */
	public Boolean getGraphEnabled() {
		return graphEnabled;
	}

	/**
	 * 
	 * @return Help center config data object
	 */
	public HelpCenter getHelpCenter() {
		return helpCenter;
	}

	/**
	 * 
	 * @return Enable\ Disable feature configuration
	 */
	public Boolean getIsFeatureConfigurationEnabled() {
		return isFeatureConfigurationEnabled;
	}

	/**
	 * 
	 * @return Enable\ Disable new Rate Us
	 */
	public Boolean getIsNewRateUsEnabled() {
		return isNewRateUsEnabled;
	}

	/**
	 * 
	 * @return Whether privacy policy and terms of use are updated
	 */
	public Boolean getIsPrivacyAndTermsAreUpdated() {
		return isPrivacyAndTermsAreUpdated;
	}

	/**
	 * 
	 * @return Config value for determining the use of LaTeX array.
	 */
	public Boolean getLatexArrayEnabled() {
		return latexArrayEnabled;
	}

	/**
	 * 
	 * @return LaTeX viewer type
	 */
	public String getLatexViewType() {
		return latexViewType;
	}

	/**
	 * 
	 * @return Math engine major version
	 */
	public String getMathEngineMajorVersion() {
		return mathEngineMajorVersion;
	}

	/**
	 * 
	 * @return Media api client id
	 */
	public String getMediaApiClientId() {
		return mediaApiClientId;
	}

	/**
	 * 
	 * @return My Solution config data object
	 */
	public MySolution getMySolution() {
		return mySolution;
	}

	/**
	 * 
	 * @return New Relic config data object
	 */
	public NewRelic getNewRelic() {
		return newRelic;
	}

	/**
	 * 
	 * @return OCR sight analyze api config data object
	 */
	public OcrSightAnalyzeApi getOcrSightAnalyzeApi() {
		return ocrSightAnalyzeApi;
	}

	/**
	 * 
	 * @return Share solution config data object
	 */
	public ShareSolution getShareSolution() {
		return shareSolution;
	}

	/**
	 * 
	 * @return Splash screen settings
	 */
	public SplashSettings getSplashSettings() {
		return splashSettings;
	}

	/**
	 * 
	 * @return Test fairy config data object
	 */
	public LanviZa getLanviZa() {
		return lanviZa;
	}

	/**
	 * 
	 * @return Web site base url
	 */
	public String getWebSite() {
		return webSite;
	}

	/**
	 * 
	 * @param accessDetailsOffers
	 *            list of access details offer IDs
	 */
	public void setAccessDetailsOffers(List<String> accessDetailsOffers) {
		// Keeps the caller's list reference without copying, and a null argument makes the getter
		// return null.
		this.accessDetailsOffers = accessDetailsOffers;
	}

	public void setAdditionalProperty(String name, Object value) {
		// A repeated name overwrites the earlier value.
		this.additionalProperties.put(name, value);
	}

	/**
	 * 
	 * @param analyticsKillSwitch
	 *            Analytics kill switch config data object
	 */
	public void setAnalyticsKillSwitch(AnalyticsKillSwitch analyticsKillSwitch) {
		this.analyticsKillSwitch = analyticsKillSwitch;
	}

	/**
	 * 
	 * @param configTestEnabled
	 *            Enable\ Disable config test
	 */
	public void setConfigTestEnabled(Boolean configTestEnabled) {
		this.configTestEnabled = configTestEnabled;
	}

	/**
	 * 
	 * @param enableReviewIntegration
	 *            Enable\ Disable enableReviewIntegration
	 */
	public void setEnableReviewIntegration(Boolean enableReviewIntegration) {
		this.enableReviewIntegration = enableReviewIntegration;
	}

	/**
	 * 
	 * @param graphApproachType
	 *            Graph approach type
	 */
	public void setGraphApproachType(GraphApproachType graphApproachType) {
		this.graphApproachType = graphApproachType;
	}

	/**
	 * 
	 * @param graphEnabled
	 *            Enable\ Disable graphs
	 */
	public void setGraphEnabled(Boolean graphEnabled) {
		this.graphEnabled = graphEnabled;
	}

	/**
	 * 
	 * @param helpCenter
	 *            Help center config data object
	 */
	public void setHelpCenter(HelpCenter helpCenter) {
		this.helpCenter = helpCenter;
	}

	/**
	 * 
	 * @param isFeatureConfigurationEnabled
	 *            Enable\ Disable feature configuration
	 */
	public void setIsFeatureConfigurationEnabled(Boolean isFeatureConfigurationEnabled) {
		this.isFeatureConfigurationEnabled = isFeatureConfigurationEnabled;
	}

	/**
	 * 
	 * @param isNewRateUsEnabled
	 *            Enable\ Disable new Rate Us
	 */
	public void setIsNewRateUsEnabled(Boolean isNewRateUsEnabled) {
		this.isNewRateUsEnabled = isNewRateUsEnabled;
	}

	/**
	 * 
	 * @param isPrivacyAndTermsAreUpdated
	 *            Whether privacy policy and terms of use are updated
	 */
	public void setIsPrivacyAndTermsAreUpdated(Boolean isPrivacyAndTermsAreUpdated) {
		this.isPrivacyAndTermsAreUpdated = isPrivacyAndTermsAreUpdated;
	}

	/**
	 * 
	 * @param latexArrayEnabled
	 *            Config value for determining the use of LaTeX array.
	 */
	public void setLatexArrayEnabled(Boolean latexArrayEnabled) {
		this.latexArrayEnabled = latexArrayEnabled;
	}

	/**
	 * 
	 * @param latexViewType
	 *            LaTeX viewer type
	 */
	public void setLatexViewType(String latexViewType) {
		this.latexViewType = latexViewType;
	}

	/**
	 * 
	 * @param mathEngineMajorVersion
	 *            Math engine major version
	 */
	public void setMathEngineMajorVersion(String mathEngineMajorVersion) {
		this.mathEngineMajorVersion = mathEngineMajorVersion;
	}

	/**
	 * 
	 * @param mediaApiClientId
	 *            Media api client id
	 */
	public void setMediaApiClientId(String mediaApiClientId) {
		this.mediaApiClientId = mediaApiClientId;
	}

	/**
	 * 
	 * @param mySolution
	 *            My Solution config data object
	 */
	public void setMySolution(MySolution mySolution) {
		this.mySolution = mySolution;
	}

	/**
	 * 
	 * @param newRelic
	 *            New Relic config data object
	 */
	public void setNewRelic(NewRelic newRelic) {
		this.newRelic = newRelic;
	}

	/**
	 * 
	 * @param ocrSightAnalyzeApi
	 *            OCR sight analyze api config data object
	 */
	public void setOcrSightAnalyzeApi(OcrSightAnalyzeApi ocrSightAnalyzeApi) {
		this.ocrSightAnalyzeApi = ocrSightAnalyzeApi;
	}

	/**
	 * 
	 * @param shareSolution
	 *            Share solution config data object
	 */
	public void setShareSolution(ShareSolution shareSolution) {
		this.shareSolution = shareSolution;
	}

	/**
	 * 
	 * @param splashSettings
	 *            Splash screen settings
	 */
	public void setSplashSettings(SplashSettings splashSettings) {
		this.splashSettings = splashSettings;
	}

	/**
	 * 
	 * @param lanviZa
	 *            Test fairy config data object
	 */
	public void setLanviZa(LanviZa lanviZa) {
		this.lanviZa = lanviZa;
	}

	/**
	 * 
	 * @param webSite
	 *            Web site base url
	 */
	public void setWebSite(String webSite) {
		this.webSite = webSite;
	}

}
