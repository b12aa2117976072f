/*
 * Stand-in for the bot-protection SDK's HTTP response (com.evreren.msdk.internal), which no
 * registry serves; the vendored HttpCallback only names it.
 */
package com.evreren.msdk.internal;

final class Response {
}
