/*
 * Kinds of push server a ServerConfig can be tagged with.
 */
package com.pelnenix.sdk.pushnotifications.serverconfig;

public enum ServerType {
      ADOBE_CAMPAIGN_SERVER
    , AIR_BOP_SERVER
    , PELNENIX_SERVER
    , UNKNOWN_SERVER
}
