/*
 * Models whether a user is signed out, or signed in with a subscriber flag.
 */
package app.iap

sealed class UserStatus {
    internal data class SignedIn(
        val isSubscriber: Boolean
    ) : UserStatus()

    internal object SignedOut : UserStatus()

    companion object {
        /**
         * create(false, true) yields SignedOut, and the subscriber flag is dropped.
         */
        internal fun create(isSignedIn: Boolean, isSubscriber: Boolean) =
            if (isSignedIn) SignedIn(isSubscriber) else SignedOut
    }
}
