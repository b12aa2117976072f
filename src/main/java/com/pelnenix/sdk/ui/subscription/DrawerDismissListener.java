package com.pelnenix.sdk.ui.subscription;

/**
 * The drawer that was dismissed, as handed to DrawerMenuListener.onDrawerDismissed.
 */
public interface DrawerDismissListener {
}
