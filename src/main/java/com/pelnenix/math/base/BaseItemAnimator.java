package com.pelnenix.math.base;

import androidx.recyclerview.widget.DefaultItemAnimator;

/** The lists' item animator: the default animations, with changed rows updated in place (no cross-fade). */
public class BaseItemAnimator extends DefaultItemAnimator {
    public BaseItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
