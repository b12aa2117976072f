/*
 * Turns the string map of a push message into a Message. It reads comma-separated user ids from
 * "us", the title from "tl", the body from "bd", a numeric type from "t" and extras from "extra",
 * and it builds an Action. Type 0 with a non-empty "u" yields an OpenPageViaUrl. Any other case,
 * or a url the package manager cannot resolve, falls back to the home deep link.
 */
package com.pelnenix.sdk.pushnotifications.messageextractor;

import android.content.Context;
import android.text.TextUtils;

import com.pelnenix.sdk.pushnotifications.messageextractors.messages.Message;
import com.pelnenix.sdk.pushnotifications.messageextractors.messages.actions.Action;
import com.pelnenix.sdk.pushnotifications.messageextractors.messages.actions.OpenPageViaUrl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MessageExtractor {

    protected static final String USERS_KEY = "us";
    protected static final String TITLE_KEY = "tl";
    protected static final String BODY_KEY = "bd";
    protected static final String TYPE_KEY = "t";
    protected static final String URL_KEY = "u";
    protected static final String EXTRA_KEY = "extra";
    protected final Context context;

    @Inject
    public MessageExtractor(Context context) {
        this.context = context;
    }

    protected Action extractAction(Map<String, String> data) {
        int type = parseType(data);
        Action action = null;

        // type 0 opens the url given in the data
        if(type == 0) {
            String url = data.get(URL_KEY);
            if (!TextUtils.isEmpty(url)) {
                action = new OpenPageViaUrl(url);
            }
        }

        // Checking against the package manager sends a url that no installed activity can open to
        // the default action as well.
        if(action == null || !action.canResolve(context.getPackageManager())) {
            action = createDefaultAction();
        }
        return action;
    }

    public Message extract(Map<String, String> data) {
        String userStr = data.get(USERS_KEY);
        Set<String> userList;
        if (!TextUtils.isEmpty(userStr)) {
            // Duplicates collapse in the set: "a,b,a" gives {a, b}. A missing or empty "us" gives
            // an empty set.
            userList = new HashSet<>(Arrays.asList(TextUtils.split(userStr, ",")));
        } else {
            userList = new HashSet<>();
        }
        String title = data.get(TITLE_KEY);
        String body = data.get(BODY_KEY);
        HashMap<String, String> extras = parseExtras(data);
        int type = parseType(data);
        Action action = extractAction(data);
        return new Message(userList, title, body, action, extras, type);
    }

    protected int parseType(Map<String, String> data) {
        // A missing, empty or non-numeric value gives 0, the same type that enables the url
        // action.
        int type = 0;
        if (!TextUtils.isEmpty(data.get(TYPE_KEY))) {
            try {
                type = Integer.parseInt(data.get(TYPE_KEY));
            } catch (NumberFormatException ignore) { }
        }

        return type;
    }

    /**
     * Splits "k1=v1&k2=v2" into pairs. A part that does not split into exactly two pieces is
     * skipped, such as "k", "k=" or "k=v=w". A later duplicate key overwrites an earlier one, and
     * values are not URL-decoded.
     */
    protected HashMap<String, String> parseExtras(Map<String, String> data) {
        HashMap<String, String> extras = new HashMap<>();
        String extrasStr = data.get(EXTRA_KEY);
        if (extrasStr != null) {
            String[] extraParts = extrasStr.split("&");
            for (String part : extraParts) {
                String[] keyValueStr = part.split("=");
                if (keyValueStr.length == 2) {
                    extras.put(keyValueStr[0], keyValueStr[1]);
                }
            }
        }

        return extras;
    }

    protected Action createDefaultAction() {
        return new OpenPageViaUrl("pelnenix://home/");
    }
}
