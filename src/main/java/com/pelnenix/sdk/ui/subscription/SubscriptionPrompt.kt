/*
 * Pairs each subscription prompt with its string resource; BECOME_SUBSCRIBER is the only one.
 */
package com.pelnenix.sdk.ui.subscription

import androidx.annotation.StringRes
import com.pelnenix.sdk.R

/**
 * Store different subscription prompts
 */
enum class SubscriptionPrompt(@StringRes val stringRes: Int) {
    BECOME_SUBSCRIBER(R.string.become_subscriber)
}
