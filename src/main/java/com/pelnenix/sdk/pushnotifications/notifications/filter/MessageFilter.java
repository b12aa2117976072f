package com.pelnenix.sdk.pushnotifications.notifications.filter;

import com.pelnenix.sdk.pushnotifications.messageextractors.messages.Message;

/**
 * Predicate deciding whether a message passes filtering.
 */
public interface MessageFilter {

    /**
     * Filtration function.
     * @return true only when the message matches the filter.
     */
    boolean matches(Message message);
}
