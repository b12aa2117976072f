/*
 * Root singleton graph. It combines the app modules, both Android injector-map modules and
 * ActivityAndFragmentModule, whose 28 contributions fill those maps. It injects MathApplication
 * and exposes an authenticator, the SessionStore and the EventBus that KermitSetup reads.
 */
package math.di;

import app.di.bindings.ActivityAndFragmentModule;

import com.pelnenix.math.app.MathApplication;
import com.pelnenix.math.app.AppModule;
import com.pelnenix.math.app.AppModule2;
import com.pelnenix.math.features.backdoor.BackdoorPreferenceFragment;
import com.pelnenix.math.utils.storage.BundleStoreModule;
import com.pelnenix.sdk.auth.PelnenixAccountAuthenticator;
import com.pelnenix.sdk.auth.SessionStore;

import dagger.Component;
import dagger.android.AndroidInjectionModule;
import dagger.android.support.AndroidSupportInjectionModule;

import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

/**
 * main graph component
 */
@Singleton
@Component(modules = {AppModule2.class, AndroidSupportInjectionModule.class, AppModule.class, BundleStoreModule.class, ActivityAndFragmentModule.class, AndroidInjectionModule.class})
public interface MathComponent {
    void inject(MathApplication mathApplication);

    PelnenixAccountAuthenticator getPelnenixAccountAuthenticator();

    SessionStore getPelnenixAccountManager();
    // Injects BackdoorPreferenceFragment from this root graph directly, not through its map entry.
    void injectBackdoor(BackdoorPreferenceFragment backdoorActivity);

    EventBus getEventBus();

}
