/*
 * Lists the page types whose constant names the navigation handlers return as keys.
 */
package com.pelnenix.mobileapi.navigation;

public enum PageType {
    EREADER,
    ORDER_CONFIRM,
    PDP,
    SHARE,
    SOLUTION,
    HOME,
    CHECKOUT,
    MY_ORDERS,
    BUYBACK,
    CONTEST,
    EXTERNAL,
    APPSTORE
}
