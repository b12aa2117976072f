package app.access;

/**
 * Callback for processing the access check result
 */
public interface AccessCallback {

    /**
     *
     * @param hasAccess true if the user has valid offers. False if there are no offers,
     * the user is not logged in or the check failed
     */
    void onAccessResult(boolean hasAccess);
}
