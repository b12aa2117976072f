/*
 * Stand-in for Google Play Billing 2.x (com.android.billingclient), a billing service that no registry
 * serves in this version: only the members that the app calls. It answers unpaid; see BillingStandIn.
 */
package com.android.billingclient.api;

/** Parameters of a call that the stand-in does not serve. */
public final class ConsumeParams {
}
