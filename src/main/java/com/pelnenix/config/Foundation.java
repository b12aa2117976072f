/*
 * Holds one set of application settings as a mutable bean: plain String and Boolean values, lists,
 * nested config objects such as IapLibConfig, KillSwitchWhiteListScheme and LogEntries, and a
 * name-keyed map for anything without a dedicated field. Values enter through setters or
 * setAdditionalProperty. They leave through getters that hand back the stored references
 * unchanged, so lists, nested objects and the extra-properties map are shared with every caller
 * that reads them. No call order is required. A field whose setter never ran reads back as its
 * initial value: an empty list, an empty map, or null for everything else.
 */
package com.pelnenix.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * No constructor is declared, so instances come from the implicit no-argument constructor and are
 * filled in field by field. No setter validates, trims or copies its argument, and each getter
 * returns exactly what the last setter stored, null included.
 */
public class Foundation {

    /**
     * Each of the three list fields starts as an empty ArrayList, so a fresh instance reads back
     * an empty list rather than null. That holds only until a setter is called with null, after
     * which the getter returns null.
     */
    private List<PelnenixMarketApp> pelnenixMarketApps = new ArrayList<PelnenixMarketApp>();
    /**
     * Entries keep the order given and duplicates are not removed, because the list is stored as
     * is. Any matching of domains against this list happens in callers, not here.
     */
    private List<String> browserActivityDomainsWhiteList = new ArrayList<String>();
    /**
     * Each AbTesting element is stored as given; this class never looks inside the list.
     */
    private List<AbTesting> abTesting = new ArrayList<AbTesting>();
    /**
     * Nested settings objects such as this one start as null and stay null until their setter
     * runs. A chained read such as getAccountSharingHandling() followed by a member call therefore
     * throws NullPointerException when the section was never set.
     */
    private AccountSharingHandling accountSharingHandling;
    /**
     * Catch-all for settings that have no dedicated field, keyed by name. Being a HashMap, it
     * holds one value per name, accepts null keys and values, and iterates in no fixed order.
     */
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    /**
     * Boolean wrapper flags like this one have three states: null when never set, true and false.
     * Auto-unboxing a null one in an if condition throws NullPointerException.
     */
    private Boolean adobeAnalyticsEnabled;
    private AdobeConfig adobeConfig;
    private AdobeNeolaneCampaign adobeNeolaneCampaign;
    private Boolean adobeNeolaneServiceEnabled;
    private Boolean allowInsecureConnection;
    private String analyticsAppName;
    /**
     * URL strings are stored verbatim, with no check of scheme or trailing slash, so code that
     * joins a path onto them depends on the exact text supplied.
     */
    private String baseOdinUrl;
    private String baseUrlForLegacyAPI;
    /** Root of the config server that ConfigLoader refreshes from. */
    private String configServerUrl;
    private Cast cast;
    /**
     * Both key strings are held as plain text exactly as supplied; nothing here parses, decodes or
     * checks them.
     */
    private String pelnenixPrivateKey;
    private String pelnenixPublicKey;
    private String contactUsUrl;
    private String cookieDomain;
    private String deepLinkAppID;
    private DrawerEnabledItems drawerEnabledItems;
    /**
     * Free-form environment label. Nothing in this class ties it to isTestEnv, so the two can
     * disagree and each must be set on its own.
     */
    private String envName;
    private String facebookApplicationId;
    private String feedbackEmailAddress;
    private String googleAnalyticsToken;
    private IapLibConfig iapLibConfig;
    /**
     * The is-prefixed flags keep that prefix in their accessor names too, giving
     * getIsAnalyticsEnabled and setIsAnalyticsEnabled rather than isAnalyticsEnabled, so lookups
     * by name must use the getIs and setIs forms.
     */
    private Boolean isAnalyticsEnabled;
    private Boolean isBranchEnabled;
    private Boolean isCrashlyticsEnabled;
    private Boolean isGoogleAuthEnabled;
    private Boolean isLegacyEnabled;
    private Boolean isMobileAppSessionIdHeaderEnabled;
    private Boolean isRetryLoginOnRefreshTokenFailure;
    private Boolean isRioEnabled;
    private Boolean isSSOEnabled;
    private Boolean isSuperAuthEnabled;
    private Boolean isTestEnv;
    private Boolean isUseGoogleAccessToken;
    /**
     * killSwitchConfig and killSwitchWhiteListScheme are separate nested objects. Either can be
     * set without the other, so each needs its own null check.
     */
    private KillSwitchConfig killSwitchConfig;
    private KillSwitchWhiteListScheme killSwitchWhiteListScheme;
    private String legacyApiClientId;
    private LogEntries logEntries;
    private String logTag;
    private Boolean mixPanelPeopleEnabled;
    private String mixPanelToken;
    /**
     * Both oidcRegSource values are independent strings; neither is derived from the other or
     * checked against it.
     */
    private String oidcRegSourceFormat;
    private String oidcRegSourceProduct;
    private Boolean paypalEnabled;
    private EvreRen evreRen;
    private Boolean pushNotificationsEnabled;
    private Boolean rateAppDialogDisabled;
    private RateUsParams rateUsParams;
    /**
     * Shares a name prefix with isRioEnabled and rioBatchUrl, but each of the three is set and
     * read separately, with no consistency check between them.
     */
    private String rioAppName;
    /** Address of the events server that Rio batches are posted to. */
    private String rioBatchUrl;
    /**
     * sharedPrefsName, subscriberClientId and the other plain strings default to null, never to an
     * empty string.
     */
    private String sharedPrefsName;
    private String subscriberClientId;
    private WebResetPassword webResetPassword;

    /**
     * 
     * @return
     *     The abTesting
     */
    public List<AbTesting> getAbTesting() {
        // Returns the stored list itself, not a copy, so adding to or clearing the result changes
        // this object's state for every later reader.
        return abTesting;
    }

    /**
     * 
     * @param abTesting
     *     The abTesting
     */
    public void setAbTesting(List<AbTesting> abTesting) {
        // Keeps the caller's list reference. If a two-item list is passed and the caller later
        // adds a third item, getAbTesting then reports three items.
        this.abTesting = abTesting;
    }

    /**
     * 
     * @return
     *     The accountSharingHandling
     */
    public AccountSharingHandling getAccountSharingHandling() {
        return accountSharingHandling;
    }

    /**
     * 
     * @param accountSharingHandling
     *     The accountSharingHandling
     */
    public void setAccountSharingHandling(AccountSharingHandling accountSharingHandling) {
        this.accountSharingHandling = accountSharingHandling;
    }

    public Map<String, Object> getAdditionalProperties() {
        // Hands out the live map. Entries put into the result behave the same as calls to
        // setAdditionalProperty, and removing an entry from it deletes that entry here.
        return this.additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {
        // Map.put replaces any earlier value under the same name: setting "x" to 1 and then to 2
        // leaves only 2, with no record of the first.
        this.additionalProperties.put(name, value);
    }

    /**
     * 
     * @return
     *     The adobeAnalyticsEnabled
     */
    public Boolean getAdobeAnalyticsEnabled() {
        // Can return null as well as true or false.
        // Boolean.TRUE.equals(getAdobeAnalyticsEnabled()) treats null as false without risking an
        // unboxing exception.
        return adobeAnalyticsEnabled;
    }

    /**
     * 
     * @param adobeAnalyticsEnabled
     *     The adobeAnalyticsEnabled
     */
    public void setAdobeAnalyticsEnabled(Boolean adobeAnalyticsEnabled) {
        this.adobeAnalyticsEnabled = adobeAnalyticsEnabled;
    }

    /**
     * 
     * @return
     *     The adobeConfig
     */
    public AdobeConfig getAdobeConfig() {
        return adobeConfig;
    }

    /**
     * 
     * @param adobeConfig
     *     The adobeConfig
     */
    public void setAdobeConfig(AdobeConfig adobeConfig) {
        this.adobeConfig = adobeConfig;
    }

    /**
     * 
     * @return
     *     The adobeNeolaneCampaign
     */
    public AdobeNeolaneCampaign getAdobeNeolaneCampaign() {
        return adobeNeolaneCampaign;
    }

    /**
     * 
     * @param adobeNeolaneCampaign
     *     The adobeNeolaneCampaign
     */
    public void setAdobeNeolaneCampaign(AdobeNeolaneCampaign adobeNeolaneCampaign) {
        this.adobeNeolaneCampaign = adobeNeolaneCampaign;
    }

    /**
     * 
     * @return
     *     The adobeNeolaneServiceEnabled
     */
    public Boolean getAdobeNeolaneServiceEnabled() {
        return adobeNeolaneServiceEnabled;
    }

    /**
     * 
     * @param adobeNeolaneServiceEnabled
     *     The adobeNeolaneServiceEnabled
     */
    public void setAdobeNeolaneServiceEnabled(Boolean adobeNeolaneServiceEnabled) {
        this.adobeNeolaneServiceEnabled = adobeNeolaneServiceEnabled;
    }

    /**
     * 
     * @return
     *     The allowInsecureConnection
     */
    public Boolean getAllowInsecureConnection() {
        return allowInsecureConnection;
    }

    /**
     * 
     * @param allowInsecureConnection
     *     The allowInsecureConnection
     */
    public void setAllowInsecureConnection(Boolean allowInsecureConnection) {
        this.allowInsecureConnection = allowInsecureConnection;
    }

    /**
     * 
     * @return
     *     The analyticsAppName
     */
    public String getAnalyticsAppName() {
        return analyticsAppName;
    }

    /**
     * 
     * @param analyticsAppName
     *     The analyticsAppName
     */
    public void setAnalyticsAppName(String analyticsAppName) {
        this.analyticsAppName = analyticsAppName;
    }

    /**
     * 
     * @return
     *     The baseOdinUrl
     */
    public String getBaseOdinUrl() {
        return baseOdinUrl;
    }

    /**
     * 
     * @param baseOdinUrl
     *     The baseOdinUrl
     */
    public void setBaseOdinUrl(String baseOdinUrl) {
        // Replaces the stored URL. A caller that already read the old String keeps it, because
        // String values are immutable and nothing here notifies readers of the change.
        this.baseOdinUrl = baseOdinUrl;
    }

    public String getRioBatchUrl() {
        // Returns null until setRioBatchUrl runs, because the field has no initial value.
        return rioBatchUrl;
    }

    public void setRioBatchUrl(String rioBatchUrl) {
        this.rioBatchUrl = rioBatchUrl;
    }

    public String getConfigServerUrl() {
        // Like the other URL getters, returns the text as last set, or null if never set; no
        // default server is substituted.
        return configServerUrl;
    }

    public void setConfigServerUrl(String configServerUrl) {
        this.configServerUrl = configServerUrl;
    }

    /**
     * 
     * @return
     *     The baseUrlForLegacyAPI
     */
    public String getBaseUrlForLegacyAPI() {
        return baseUrlForLegacyAPI;
    }

    /**
     * 
     * @param baseUrlForLegacyAPI
     *     The baseUrlForLegacyAPI
     */
    public void setBaseUrlForLegacyAPI(String baseUrlForLegacyAPI) {
        this.baseUrlForLegacyAPI = baseUrlForLegacyAPI;
    }

    /**
     * 
     * @return
     *     The browserActivityDomainsWhiteList
     */
    public List<String> getBrowserActivityDomainsWhiteList() {
        // Returns the live whitelist. The result can be an empty list, or null once
        // setBrowserActivityDomainsWhiteList(null) has been called.
        return browserActivityDomainsWhiteList;
    }

    /**
     * 
     * @param browserActivityDomainsWhiteList
     *     The browserActivityDomainsWhiteList
     */
    public void setBrowserActivityDomainsWhiteList(List<String> browserActivityDomainsWhiteList) {
        // Replacing the list here drops the initial empty ArrayList. Passing null makes later
        // reads return null instead of an empty list.
        this.browserActivityDomainsWhiteList = browserActivityDomainsWhiteList;
    }

    /**
     * 
     * @return
     *     The cast
     */
    public Cast getCast() {
        return cast;
    }

    /**
     * 
     * @param cast
     *     The cast
     */
    public void setCast(Cast cast) {
        this.cast = cast;
    }

    /**
     * 
     * @return
     *     The pelnenixMarketApps
     */
    public List<PelnenixMarketApp> getPelnenixMarketApps() {
        // The same live-reference rule as the other list getters applies: sorting or editing the
        // returned list reorders or edits the apps held here.
        return pelnenixMarketApps;
    }

    /**
     * 
     * @param pelnenixMarketApps
     *     The pelnenixMarketApps
     */
    public void setPelnenixMarketApps(List<PelnenixMarketApp> pelnenixMarketApps) {
        // Stores whatever list is given, including an immutable one. In that case, later add calls
        // on the result of getPelnenixMarketApps throw UnsupportedOperationException.
        this.pelnenixMarketApps = pelnenixMarketApps;
    }

    /**
     * 
     * @return
     *     The pelnenixPrivateKey
     */
    public String getPelnenixPrivateKey() {
        return pelnenixPrivateKey;
    }

    /**
     * 
     * @param pelnenixPrivateKey
     *     The pelnenixPrivateKey
     */
    public void setPelnenixPrivateKey(String pelnenixPrivateKey) {
        // Stored without trimming or format checks. A malformed value is accepted and only
        // surfaces where a caller uses it.
        this.pelnenixPrivateKey = pelnenixPrivateKey;
    }

    /**
     * 
     * @return
     *     The pelnenixPublicKey
     */
    public String getPelnenixPublicKey() {
        return pelnenixPublicKey;
    }

    /**
     * 
     * @param pelnenixPublicKey
     *     The pelnenixPublicKey
     */
    public void setPelnenixPublicKey(String pelnenixPublicKey) {
        this.pelnenixPublicKey = pelnenixPublicKey;
    }

    /**
     * 
     * @return
     *     The contactUsUrl
     */
    public String getContactUsUrl() {
        return contactUsUrl;
    }

    /**
     * 
     * @param contactUsUrl
     *     The contactUsUrl
     */
    public void setContactUsUrl(String contactUsUrl) {
        this.contactUsUrl = contactUsUrl;
    }

    /**
     * 
     * @return
     *     The cookieDomain
     */
    public String getCookieDomain() {
        return cookieDomain;
    }

    /**
     * 
     * @param cookieDomain
     *     The cookieDomain
     */
    public void setCookieDomain(String cookieDomain) {
        this.cookieDomain = cookieDomain;
    }

    /**
     * 
     * @return
     *     The deepLinkAppID
     */
    public String getDeepLinkAppID() {
        return deepLinkAppID;
    }

    /**
     * 
     * @param deepLinkAppID
     *     The deepLinkAppID
     */
    public void setDeepLinkAppID(String deepLinkAppID) {
        this.deepLinkAppID = deepLinkAppID;
    }

    /**
     * 
     * @return
     *     The drawerEnabledItems
     */
    public DrawerEnabledItems getDrawerEnabledItems() {
        // Null unless setDrawerEnabledItems has run, so readers of the drawer section need a null
        // check before using it.
        return drawerEnabledItems;
    }

    /**
     * 
     * @param drawerEnabledItems
     *     The drawerEnabledItems
     */
    public void setDrawerEnabledItems(DrawerEnabledItems drawerEnabledItems) {
        this.drawerEnabledItems = drawerEnabledItems;
    }


    public String getEnvName() {
        return envName;
    }

    public void setEnvName(String envName) {
        // Any string is accepted, including null; nothing maps it to a fixed set of environments.
        this.envName = envName;
    }

    /**
     * 
     * @return
     *     The facebookApplicationId
     */
    public String getFacebookApplicationId() {
        return facebookApplicationId;
    }

    /**
     * 
     * @param facebookApplicationId
     *     The facebookApplicationId
     */
    public void setFacebookApplicationId(String facebookApplicationId) {
        this.facebookApplicationId = facebookApplicationId;
    }

    /**
     * 
     * @return
     *     The feedbackEmailAddress
     */
    public String getFeedbackEmailAddress() {
        return feedbackEmailAddress;
    }

    /**
     * 
     * @param feedbackEmailAddress
     *     The feedbackEmailAddress
     */
    public void setFeedbackEmailAddress(String feedbackEmailAddress) {
        this.feedbackEmailAddress = feedbackEmailAddress;
    }

    /**
     * 
     * @return
     *     The googleAnalyticsToken
     */
    public String getGoogleAnalyticsToken() {
        return googleAnalyticsToken;
    }

    /**
     * 
     * @param googleAnalyticsToken
     *     The googleAnalyticsToken
     */
    public void setGoogleAnalyticsToken(String googleAnalyticsToken) {
        this.googleAnalyticsToken = googleAnalyticsToken;
    }

    /**
     * 
     * @return
     *     The iapLibConfig
     */
    public IapLibConfig getIapLibConfig() {
        return iapLibConfig;
    }

    /**
     * 
     * @param iapLibConfig
     *     The iapLibConfig
     */
    public void setIapLibConfig(IapLibConfig iapLibConfig) {
        this.iapLibConfig = iapLibConfig;
    }

    /**
     * 
     * @return
     *     The isAnalyticsEnabled
     */
    public Boolean getIsAnalyticsEnabled() {
        // Returns the raw wrapper. Writing boolean b = getIsAnalyticsEnabled() on a fresh instance
        // throws NullPointerException, because the field starts as null.
        return isAnalyticsEnabled;
    }

    /**
     * 
     * @param isAnalyticsEnabled
     *     The isAnalyticsEnabled
     */
    public void setIsAnalyticsEnabled(Boolean isAnalyticsEnabled) {
        this.isAnalyticsEnabled = isAnalyticsEnabled;
    }

    /**
     * 
     * @return
     *     The isBranchEnabled
     */
    public Boolean getIsBranchEnabled() {
        return isBranchEnabled;
    }

    /**
     * 
     * @param isBranchEnabled
     *     The isBranchEnabled
     */
    public void setIsBranchEnabled(Boolean isBranchEnabled) {
        this.isBranchEnabled = isBranchEnabled;
    }

    /**
     * 
     * @return
     *     The isCrashlyticsEnabled
     */
    public Boolean getIsCrashlyticsEnabled() {
        return isCrashlyticsEnabled;
    }

    /**
     * 
     * @param isCrashlyticsEnabled
     *     The isCrashlyticsEnabled
     */
    public void setIsCrashlyticsEnabled(Boolean isCrashlyticsEnabled) {
        this.isCrashlyticsEnabled = isCrashlyticsEnabled;
    }

    /**
     * 
     * @return
     *     The isGoogleAuthEnabled
     */
    public Boolean getIsGoogleAuthEnabled() {
        return isGoogleAuthEnabled;
    }

    /**
     * 
     * @param isGoogleAuthEnabled
     *     The isGoogleAuthEnabled
     */
    public void setIsGoogleAuthEnabled(Boolean isGoogleAuthEnabled) {
        this.isGoogleAuthEnabled = isGoogleAuthEnabled;
    }

    /**
     * 
     * @return
     *     The isLegacyEnabled
     */
    public Boolean getIsLegacyEnabled() {
        return isLegacyEnabled;
    }

    /**
     * 
     * @param isLegacyEnabled
     *     The isLegacyEnabled
     */
    public void setIsLegacyEnabled(Boolean isLegacyEnabled) {
        this.isLegacyEnabled = isLegacyEnabled;
    }

    /**
     * 
     * @return
     *     The isMobileAppSessionIdHeaderEnabled
     */
    public Boolean getIsMobileAppSessionIdHeaderEnabled() {
        return isMobileAppSessionIdHeaderEnabled;
    }

    /**
     * 
     * @param isMobileAppSessionIdHeaderEnabled
     *     The isMobileAppSessionIdHeaderEnabled
     */
    public void setIsMobileAppSessionIdHeaderEnabled(Boolean isMobileAppSessionIdHeaderEnabled) {
        this.isMobileAppSessionIdHeaderEnabled = isMobileAppSessionIdHeaderEnabled;
    }

    /**
     * 
     * @return
     *     The isRetryLoginOnRefreshTokenFailure
     */
    public Boolean getIsRetryLoginOnRefreshTokenFailure() {
        // Null, true and false are distinct results here. Callers that need a default must choose
        // it themselves, since the class supplies none.
        return isRetryLoginOnRefreshTokenFailure;
    }

    /**
     * 
     * @param isRetryLoginOnRefreshTokenFailure
     *     The isRetryLoginOnRefreshTokenFailure
     */
    public void setIsRetryLoginOnRefreshTokenFailure(Boolean isRetryLoginOnRefreshTokenFailure) {
        this.isRetryLoginOnRefreshTokenFailure = isRetryLoginOnRefreshTokenFailure;
    }

    /**
     * 
     * @return
     *     The isRioEnabled
     */
    public Boolean getIsRioEnabled() {
        return isRioEnabled;
    }

    /**
     * 
     * @param isRioEnabled
     *     The isRioEnabled
     */
    public void setIsRioEnabled(Boolean isRioEnabled) {
        this.isRioEnabled = isRioEnabled;
    }

    /**
     * 
     * @return
     *     The isSSOEnabled
     */
    public Boolean getIsSSOEnabled() {
        return isSSOEnabled;
    }

    /**
     * 
     * @param isSSOEnabled
     *     The isSSOEnabled
     */
    public void setIsSSOEnabled(Boolean isSSOEnabled) {
        this.isSSOEnabled = isSSOEnabled;
    }

    /**
     * 
     * @return
     *     The isSuperAuthEnabled
     */
    public Boolean getIsSuperAuthEnabled() {
        return isSuperAuthEnabled;
    }

    /**
     * 
     * @param isSuperAuthEnabled
     *     The isSuperAuthEnabled
     */
    public void setIsSuperAuthEnabled(Boolean isSuperAuthEnabled) {
        this.isSuperAuthEnabled = isSuperAuthEnabled;
    }

    /**
     * 
     * @return
     *     The isTestEnv
     */
    public Boolean getIsTestEnv() {
        return isTestEnv;
    }

    /**
     * 
     * @param isTestEnv
     *     The isTestEnv
     */
    public void setIsTestEnv(Boolean isTestEnv) {
        this.isTestEnv = isTestEnv;
    }

    /**
     * 
     * @return
     *     The isUseGoogleAccessToken
     */
    public Boolean getIsUseGoogleAccessToken() {
        return isUseGoogleAccessToken;
    }

    /**
     * 
     * @param isUseGoogleAccessToken
     *     The isUseGoogleAccessToken
     */
    public void setIsUseGoogleAccessToken(Boolean isUseGoogleAccessToken) {
        this.isUseGoogleAccessToken = isUseGoogleAccessToken;
    }

    /**
     * 
     * @return
     *     The killSwitchConfig
     */
    public KillSwitchConfig getKillSwitchConfig() {
        // Returns the nested kill-switch object as stored, so changes made through it show up for
        // every holder of this Foundation.
        return killSwitchConfig;
    }

    /**
     * 
     * @param killSwitchConfig
     *     The killSwitchConfig
     */
    public void setKillSwitchConfig(KillSwitchConfig killSwitchConfig) {
        this.killSwitchConfig = killSwitchConfig;
    }

    /**
     * 
     * @return
     *     The killSwitchWhiteListScheme
     */
    public KillSwitchWhiteListScheme getKillSwitchWhiteListScheme() {
        // The scheme lists live inside the returned KillSwitchWhiteListScheme, so reading them
        // needs a null check here before calling getSupportedInternalScheme or
        // getSupportedExternalScheme.
        return killSwitchWhiteListScheme;
    }

    /**
     * 
     * @param killSwitchWhiteListScheme
     *     The killSwitchWhiteListScheme
     */
    public void setKillSwitchWhiteListScheme(KillSwitchWhiteListScheme killSwitchWhiteListScheme) {
        this.killSwitchWhiteListScheme = killSwitchWhiteListScheme;
    }

    /**
     * 
     * @return
     *     The legacyApiClientId
     */
    public String getLegacyApiClientId() {
        return legacyApiClientId;
    }

    /**
     * 
     * @param legacyApiClientId
     *     The legacyApiClientId
     */
    public void setLegacyApiClientId(String legacyApiClientId) {
        this.legacyApiClientId = legacyApiClientId;
    }

    /**
     * 
     * @return
     *     The logEntries
     */
    public LogEntries getLogEntries() {
        return logEntries;
    }

    /**
     * 
     * @param logEntries
     *     The logEntries
     */
    public void setLogEntries(LogEntries logEntries) {
        this.logEntries = logEntries;
    }

    /**
     * 
     * @return
     *     The logTag
     */
    public String getLogTag() {
        return logTag;
    }

    /**
     * 
     * @param logTag
     *     The logTag
     */
    public void setLogTag(String logTag) {
        this.logTag = logTag;
    }

    /**
     * 
     * @return
     *     The mixPanelPeopleEnabled
     */
    public Boolean getMixPanelPeopleEnabled() {
        return mixPanelPeopleEnabled;
    }

    /**
     * 
     * @param mixPanelPeopleEnabled
     *     The mixPanelPeopleEnabled
     */
    public void setMixPanelPeopleEnabled(Boolean mixPanelPeopleEnabled) {
        this.mixPanelPeopleEnabled = mixPanelPeopleEnabled;
    }

    /**
     * 
     * @return
     *     The mixPanelToken
     */
    public String getMixPanelToken() {
        return mixPanelToken;
    }

    /**
     * 
     * @param mixPanelToken
     *     The mixPanelToken
     */
    public void setMixPanelToken(String mixPanelToken) {
        this.mixPanelToken = mixPanelToken;
    }

    /**
     * 
     * @return
     *     The oidcRegSourceFormat
     */
    public String getOidcRegSourceFormat() {
        return oidcRegSourceFormat;
    }

    /**
     * 
     * @param oidcRegSourceFormat
     *     The oidcRegSourceFormat
     */
    public void setOidcRegSourceFormat(String oidcRegSourceFormat) {
        // Replaces only the format value; oidcRegSourceProduct keeps whatever it held before.
        this.oidcRegSourceFormat = oidcRegSourceFormat;
    }

    /**
     * 
     * @return
     *     The oidcRegSourceProduct
     */
    public String getOidcRegSourceProduct() {
        return oidcRegSourceProduct;
    }

    /**
     * 
     * @param oidcRegSourceProduct
     *     The oidcRegSourceProduct
     */
    public void setOidcRegSourceProduct(String oidcRegSourceProduct) {
        this.oidcRegSourceProduct = oidcRegSourceProduct;
    }

    /**
     * 
     * @return
     *     The paypalEnabled
     */
    public Boolean getPaypalEnabled() {
        return paypalEnabled;
    }

    /**
     * 
     * @param paypalEnabled
     *     The paypalEnabled
     */
    public void setPaypalEnabled(Boolean paypalEnabled) {
        this.paypalEnabled = paypalEnabled;
    }

    /**
     * 
     * @return
     *     The evreRen
     */
    public EvreRen getEvreRen() {
        return evreRen;
    }

    /**
     * 
     * @param evreRen
     *     The evreRen
     */
    public void setEvreRen(EvreRen evreRen) {
        this.evreRen = evreRen;
    }

    /**
     * 
     * @return
     *     The pushNotificationsEnabled
     */
    public Boolean getPushNotificationsEnabled() {
        return pushNotificationsEnabled;
    }

    /**
     * 
     * @param pushNotificationsEnabled
     *     The pushNotificationsEnabled
     */
    public void setPushNotificationsEnabled(Boolean pushNotificationsEnabled) {
        this.pushNotificationsEnabled = pushNotificationsEnabled;
    }

    /**
     * 
     * @return
     *     The rateAppDialogDisabled
     */
    public Boolean getRateAppDialogDisabled() {
        // Unlike the is-prefixed flags, this one has a plain getRateAppDialogDisabled accessor,
        // and it can still be null.
        return rateAppDialogDisabled;
    }

    /**
     * 
     * @param rateAppDialogDisabled
     *     The rateAppDialogDisabled
     */
    public void setRateAppDialogDisabled(Boolean rateAppDialogDisabled) {
        this.rateAppDialogDisabled = rateAppDialogDisabled;
    }

    public RateUsParams getRateUsParams() {
        return rateUsParams;
    }

    public void setRateUsParams(RateUsParams rateUsParams) {
        this.rateUsParams = rateUsParams;
    }

    public String getRioAppName() {
        // rioAppName and analyticsAppName are separate fields; setting one leaves the other
        // unchanged.
        return rioAppName;
    }

    public void setRioAppName(String rioAppName) {
        this.rioAppName = rioAppName;
    }

    /**
     * 
     * @return
     *     The sharedPrefsName
     */
    public String getSharedPrefsName() {
        // Returned as stored; no default name is supplied when the field was never set.
        return sharedPrefsName;
    }

    /**
     * 
     * @param sharedPrefsName
     *     The sharedPrefsName
     */
    public void setSharedPrefsName(String sharedPrefsName) {
        this.sharedPrefsName = sharedPrefsName;
    }

    /**
     * 
     * @return
     *     The subscriberClientId
     */
    public String getSubscriberClientId() {
        // Returns the client id text unchanged, or null when no value was set.
        return subscriberClientId;
    }

    /**
     * 
     * @param subscriberClientId
     *     The subscriberClientId
     */
    public void setSubscriberClientId(String subscriberClientId) {
        this.subscriberClientId = subscriberClientId;
    }

    /**
     * 
     * @return
     *     The webResetPassword
     */
    public WebResetPassword getWebResetPassword() {
        // Returns the nested object itself, so edits made through it are seen by every reader of
        // this Foundation.
        return webResetPassword;
    }

    /**
     * 
     * @param webResetPassword
     *     The webResetPassword
     */
    public void setWebResetPassword(WebResetPassword webResetPassword) {
        // Like every setter above it, this is a plain assignment with no effect on any other
        // field.
        this.webResetPassword = webResetPassword;
    }

}
