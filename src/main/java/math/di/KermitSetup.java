/*
 * Builds a new KermitInjector on each call. Its KermitModule receives ten arguments: nine from
 * AppServices and the EventBus from the application's shared component.
 */
package math.di;

import com.pelnenix.math.app.MathApplication;
import com.pelnenix.sdk.kermit.inject.DaggerKermitInjector;
import com.pelnenix.sdk.kermit.inject.KermitInjector;
import com.pelnenix.sdk.kermit.inject.KermitModule;

import org.greenrobot.eventbus.EventBus;

public class KermitSetup {

    public static KermitInjector createKermitInjector() {
        return DaggerKermitInjector.builder()
                .kermitModule(new KermitModule(
                        AppServices.getApplication(),
                        AppServices.getBuildInfo(),
                        AppServices.getAnalyticsService(),
                        getEventBus(),
                        AppServices.getAccountSdk(),
                        AppServices.getAuthServices(),
                        AppServices.getTaskStackBuilder(),
                        AppServices.getAccountManager(),
                        AppServices.getAuthProvider(),
                        AppServices.getFoundation()
        )).build();
    }

    /**
     * Dereferences MathApplication.getSharedComponent(). If the shared component is still null
     * when createKermitInjector runs, this throws NullPointerException.
     */
    private static EventBus getEventBus() {
        return MathApplication.getSharedComponent().getEventBus();
    }

}
