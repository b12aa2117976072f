/*
 * Groups MessageFilters under integer priorities and tests a message against two groups: the
 * filters stored under ANY_PRIORITY, then those whose key equals the message's flags.
 */
package com.pelnenix.sdk.pushnotifications.notifications.filter;

import com.pelnenix.sdk.pushnotifications.messageextractors.messages.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageFilterRegistry {

    public final static int ANY_PRIORITY = -1;
    Map<Integer, List<MessageFilter>> filtersByPriority = new HashMap<Integer, List<MessageFilter>>();

    public void addFilter(int priority, MessageFilter filter) {
        List<MessageFilter> filters;

        // Lists are created lazily per priority, and adding the same filter twice keeps both
        // entries.
        if (filtersByPriority.containsKey(priority)) {
            filters = filtersByPriority.get(priority);
        } else {
            filters = new ArrayList<MessageFilter>();
            filtersByPriority.put(priority, filters);
        }

        filters.add(filter);
    }

    public boolean matches(Message message) {

        if (matchesPriority(message, ANY_PRIORITY)) {
            return true;
        }

        // For example, a message with flags 2 checks the -1 list first and then the list at key 2.
        // If neither list exists, the result is false.
        return matchesPriority(message, message.getFlags());
    }

    private boolean matchesPriority(Message message, int priority) {
        boolean result = false;

        if (filtersByPriority.containsKey(priority)) {
            for (MessageFilter filter : filtersByPriority.get(priority)) {
                result = filter.matches(message);
                // Stops at the first filter that matches. An empty or absent list leaves the
                // result false.
                if (result) break;
            }
        }

        return result;
    }
}
