/*
 * HomeMenuPresenter calls this when the home drawer is dismissed.
 */
package com.pelnenix.math.features.home;

public interface HomeMenuCallback {
    void onDismissed();
}
