package app.access;

import static org.junit.Assert.assertFalse;

import app.init.SdkHolder;

import com.pelnenix.sdk.auth.api.impl.AuthRequestOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Access is never granted to a signed-out user, whatever offers are kept from before.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccessRulesTest {

    @Before
    public void startSdk() {
        app.init.TestSdk.start();
    }

    @Test
    public void aSignedOutUserHasNoAccessEvenWithStoredOffers() {
        SdkHolder.getAuthServices().signOut(false, null, AuthRequestOptions.AuthRequestSource.create());
        SdkHolder.getPersistentStorage().putBoolean("has_offers", true);
        AccessManager access = SdkHolder.getSubscriptionManager();
        assertFalse(access.hasAccess());
        Boolean[] result = new Boolean[1];
        access.checkAccess(granted -> result[0] = granted);
        assertFalse(result[0]);
    }
}
