/*
 * The contract a review screen implements: closing itself, toggling its submit button, and
 * exposing its SbsNodeProvider.
 */
package com.pelnenix.math.features.review;

import com.pelnenix.math.features.sbs.di.SbsNodeProvider;

public interface ReviewView2 {

    int MAX_REVIEW_LENGTH = 9999;

    void close();

    void setSubmitEnabled(boolean state);

    SbsNodeProvider getSbsDisplayState();
}
