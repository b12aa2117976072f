/*
 * Builds the attribute maps sent with Adobe Analytics events. configure copies the primary
 * category and first two subcategories from an AdobeConfig into a private map and stores the user
 * id. populateCategories then copies those values into an event map and adds the auth state.
 * buildPageInfo starts from that result and joins subCategory2, the campaign, the page name and an
 * optional path with "|" to make subCategory3 and the page names. configure must run before
 * populateCategories adds anything. setUserId and setSubscribed change the state that later calls
 * read.
 */
package com.pelnenix.sdk.analytics.adobe;

import android.text.TextUtils;
import android.util.Log;

import com.pelnenix.config.AdobeConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Helper that adds category, page name and user state attributes to Adobe Analytics event data.
 * Holds the configured categories, the user id and the subscription state.
 */
@Singleton
public class AdobeAnalyticsHelper {
    private static final String TAG = "b";

    /**
     * These dotted keys name the slots in the event data; KEY_SUB_CATEGORY_3 is never configured
     * and is only derived in buildPageInfo.
     */
    private static final String KEY_PRIMARY_CATEGORY = "page.category.primaryCategory";
    private static final String KEY_SUB_CATEGORY_1 = "page.category.subCategory1";
    private static final String KEY_SUB_CATEGORY_2 = "page.category.subCategory2";
    private static final String KEY_SUB_CATEGORY_3 = "page.category.subCategory3";
    private static final String KEY_PROFILE_ID = "user.profileid";
    private static final String KEY_AUTH_STATE= "user.authState";
    private static final String KEY_SUBSCRIPTION_STATUS = "user.subscriptionStatus";

    private static final String VALUE_LOGGED_OUT = "Logged Out";
    private static final String VALUE_HARD_LOGGED_IN = "Hard Logged In";
    private static final String VALUE_ACTIVE = "active";
    private static final String VALUE_NON_MEMBER = "non-member";
    private static final String KEY_PAGE_NAME = "page.pageInfo.pageName";
    private static final String KEY_PAGE_NAME_DETAILED = "page.pageInfo.pageNameDetailed";

    private final String separator = "|";
    /**
     * Stays null until configure runs, and populateCategories checks it, so before configure no
     * category or auth keys are added.
     */
    private Map<String, String> categories;
    private String userId = null;
    /**
     * Null means the subscription state is unknown; addSubscriptionStatus then adds nothing.
     */
    private Boolean subscribed = null;

    @Inject
    public AdobeAnalyticsHelper(){

    }

    /**
     * A null or empty userId gives "Logged Out" with no profile id; any other value gives "Hard
     * Logged In" and also copies the id into user.profileid.
     */
    private void addAuthState(Map<String, Object> eventAttrs) {
        if(TextUtils.isEmpty(userId)){
            eventAttrs.put(KEY_AUTH_STATE, VALUE_LOGGED_OUT);
        } else {
            eventAttrs.put(KEY_AUTH_STATE, VALUE_HARD_LOGGED_IN);
            eventAttrs.put(KEY_PROFILE_ID, userId);
        }
    }

    /**
     * Point of initial configuration where we map our values into predefined keys
     * @param userId optional
     */
    public void configure(AdobeConfig config, String userId) {
        // A fresh map on each call replaces any earlier configuration; with a null config the map
        // is empty but not null, so populateCategories still writes the three keys (with null
        // values) and the auth state.
        categories = new HashMap<>();
        if(config != null) {
            categories.put(KEY_PRIMARY_CATEGORY, config.getPrimaryCategory());
            categories.put(KEY_SUB_CATEGORY_1, config.getSubCategory1());
            categories.put(KEY_SUB_CATEGORY_2, config.getSubCategory2());
        }
        this.userId = userId;
    }

    public void addSubscriptionStatus(Map<String, Object> eventAttrs) {
        // Both a non-empty user id and a known flag are needed; for example, a logged-out user
        // with subscribed true gets no status key.
        if(!TextUtils.isEmpty(userId) && subscribed != null) {
            if(subscribed){
                eventAttrs.put(KEY_SUBSCRIPTION_STATUS, VALUE_ACTIVE);
            }else {
                eventAttrs.put(KEY_SUBSCRIPTION_STATUS, VALUE_NON_MEMBER);
            }
        }
    }

    /**
     * Returns the short page name written by buildPageInfo, not the detailed one, or null when
     * that key is absent.
     */
    public String getPageName(Map<String, Object> eventAttrs) {
        Object value = eventAttrs.get(KEY_PAGE_NAME);
        if(value != null) {
            return value.toString();
        } else {
            return null;
        }
    }

    public Map<String, Object> populateCategories(Map<String, Object> eventAttrs) {
        // A null argument is replaced by a new map, so callers must use the returned map rather
        // than the one they passed in.
        if(eventAttrs == null) {
            eventAttrs = new HashMap<>();
        }

        // if config was provided
        if(categories != null) {
            eventAttrs.put(KEY_PRIMARY_CATEGORY, categories.get(KEY_PRIMARY_CATEGORY));
            eventAttrs.put(KEY_SUB_CATEGORY_1, categories.get(KEY_SUB_CATEGORY_1));
            eventAttrs.put(KEY_SUB_CATEGORY_2, categories.get(KEY_SUB_CATEGORY_2));
            addAuthState(eventAttrs);
        }

        return eventAttrs;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSubscribed(Boolean isSubscribed) {
        this.subscribed = isSubscribed;
    }

    /**
     * Function that encapsulate a building logic of base format of page name
     * @param campaignName optional
     * @param name mandatory
     * @param customPath optional
     * @return default initialization with specific properties
     */
    public Map<String, Object> buildPageInfo(String campaignName, String name,
                                             List<String> customPath) {
        Map<String, Object> props = new HashMap<>();

        // here we add general attributes like category and some other global attributes
        props = populateCategories(props);

        // subCategory2 comes only from configure; if it is missing or null, no subCategory3 or
        // page name keys are added and an error is logged instead.
        Object subCategory2 = props.get(KEY_SUB_CATEGORY_2);
        if(subCategory2 != null) {
            String subCategory3 = null;
            // Example: subCategory2 "news" with campaign "spring" gives "news|spring"; a null or
            // empty campaign gives just "news".
            if(TextUtils.isEmpty(campaignName)) {
                subCategory3 = subCategory2.toString();
            } else {
                subCategory3 = subCategory2.toString() + separator + campaignName;
            }
            props.put(KEY_SUB_CATEGORY_3, subCategory3);

            // update page name always include name
            String pageName = subCategory3 + separator + name;
            props.put(KEY_PAGE_NAME, pageName);

            // if we have custom path we add it with separator
            String path = "";
            // Each path element is prefixed with the separator: ["a","b"] gives "|a|b" and a
            // detailed name of "news|spring|home|a|b". A null or empty list leaves the detailed
            // name equal to pageName.
            if(customPath != null){
                StringBuilder sb = new StringBuilder();
                Iterator<String> iterator = customPath.iterator();
                while(iterator.hasNext()) {
                    sb.append(separator).append(iterator.next());
                }
                path = sb.toString();
            }
            pageName += path;
            props.put(KEY_PAGE_NAME_DETAILED, pageName);
        } else {
            Log.e(TAG, "subCategory2 is not defined. Check config JSON!!");
        }

        return props;
    }
}
