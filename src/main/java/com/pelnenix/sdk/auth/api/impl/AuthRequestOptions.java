/*
 * An abstract callback holder for AuthServices requests: subclasses implement onComplete and can
 * send UI work through runOnActivity. The nested AuthRequestSource has a private constructor, so
 * its two factory methods are the only way to get one.
 */
package com.pelnenix.sdk.auth.api.impl;

import android.app.Activity;

import com.pelnenix.sdk.auth.AuthErrorMapper;

/**
 * What a Java caller hands to an AuthServices request: the completion callback. It may run on a
 * background thread; runOnActivity moves work to the activity's UI thread.
 */
public abstract class AuthRequestOptions {

    public abstract void onComplete(AuthErrorMapper.AuthError error);

    /**
     * Runs action on the activity's UI thread, unless the activity is already finishing.
     */
    public void runOnActivity(Activity activity, Runnable action) {
        // When the activity is finishing, the action is dropped silently and the caller gets no
        // sign that it was skipped.
        if (!activity.isFinishing()) {
            activity.runOnUiThread(action);
        }
    }

    /**
     * Who asked for a request: the app itself, or the user signing out.
     */
    public static final class AuthRequestSource {
        private AuthRequestSource() {
        }

        public static AuthRequestSource create() {
            return new AuthRequestSource();
        }

        public static AuthRequestSource signOutSource() {
            return new AuthRequestSource();
        }
    }
}
