/*
 * Stand-in for the session-recording SDK's view-tree snapshot (com.lanviza.utils), which no
 * registry serves; the vendored crash module only stores it.
 */
package com.lanviza.utils;

public class ViewNode {
}
