/*
 * Keeps navigation out of the drawer: the drawer reports each tapped row, its dismissal and a
 * chosen app here, and setDrawer hands the host the drawer back.
 */
package com.pelnenix.sdk.ui.subscription;

/**
 * What the home drawer's rows do; the screen that hosts the drawer implements it.
 */
public interface DrawerMenuListener {
    void setDrawer(HomeScreenDrawer drawer);

    void onAboutClicked();

    void onFeedbackClicked();

    void onHelpClicked();

    void onSignInOutClicked();

    void onKermitClicked();

    void onDrawerDismissed(DrawerDismissListener listener);

    void onAppSelected(String packageName, String displayName, String playStoreUrl);
}
