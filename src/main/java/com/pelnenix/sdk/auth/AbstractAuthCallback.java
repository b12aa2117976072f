/*
 * Base callback whose cancel and result hooks do nothing until a subclass overrides them.
 */
package com.pelnenix.sdk.auth;

public abstract class AbstractAuthCallback extends SuspendHooks {

    public void onCancel() {
        //no-op
    }

    public void onResult(AuthErrorMapper.AuthError error) {
        //no-op
    }
}
