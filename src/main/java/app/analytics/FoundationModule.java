/*
 * Dagger module that hands the graph the Foundation given to its constructor, under singleton
 * scope.
 */
package app.analytics;

import com.pelnenix.config.Foundation;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class FoundationModule {

    private Foundation foundation;

    public FoundationModule(Foundation foundation) {
        this.foundation = foundation;
    }

    @Provides
    @Singleton
    Foundation provideFoundation() {
        return foundation;
    }
}
