/*
 * Resumes a coroutine waiting on the Firebase instance-ID task once it completes, passing the
 * token, or UNDEFINED_TOKEN when the task failed.
 */
package com.pelnenix.sdk.pushnotifications

import com.pelnenix.sdk.log.Logger
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.InstanceIdResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class TokenCompleteListener(val continuation: Continuation<String?>) :
    OnCompleteListener<InstanceIdResult> {
    override fun onComplete(it: Task<InstanceIdResult>) {
        // A successful task with a null result resumes with null, not UNDEFINED_TOKEN.
        val token = if(it.isSuccessful) it.result?.token else AdobeNeolaneServiceImpl.UNDEFINED_TOKEN
        Logger.i("firebaseTokenId = $token")
        continuation.resume(token)
    }
}
