/*
 * Callback with an Intent-taking method and a separate cancellation method.
 */
package com.braintreepayments.api.u;

import android.content.Intent;

public interface i_2 {

    void a(Intent intent);

    void onCancel();
}
