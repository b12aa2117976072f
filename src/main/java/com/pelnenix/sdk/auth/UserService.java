/*
 * A contract for the signed-in user's state and actions: identity, tokens, profile fields, session
 * refresh and logout. Its LoginType enum maps each sign-in method to a fixed int and back, so the
 * int form can be stored and read again.
 */
package com.pelnenix.sdk.auth;

/**
 * The signed-in user as the app sees it. {@link SessionStore} keeps it in the Android account.
 */
public interface UserService {

    /**
     * How the user signed in; the value is what the account's "loginType" user data holds.
     */
    enum LoginType {
        /**
         * These ints are the stored form, so changing one would misread values that were already
         * saved.
         */
        Pelnenix(0), Facebook(1), Google(2), Anonymous(3);

        private final int value;

        LoginType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * An unknown value gives Anonymous.
         */
        public static LoginType fromValue(int value) {
            // It scans the four values in order; for example, 2 returns Google, while 7 or -1 ends
            // the loop with no match.
            for (LoginType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return Anonymous;
        }
    }

    boolean isLoggedIn();

    String getPelnenixId();

    String getAccessToken();

    String getDisplayName();

    LoginType getLoginType();

    void refreshSession();

    boolean isRefreshing();

    boolean isExpired();

    boolean isSignedIn();

    String getEmail();

    String getError();

    String getUserId();

    String getNickname();

    String getImageLink();

    String getUserInfoJson();

    String getPassword();

    void logout();

    void setLoginListener(EmailCallback loginListener);
}
