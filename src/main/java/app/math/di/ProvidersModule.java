/*
 * Dagger module binding three feature interfaces to concrete classes, each built from a BFFAdapter
 * plus, where needed, the access manager or a WhyCache.
 */
package app.math.di;

import android.content.Context;

import app.access.AccessManager;

import com.pelnenix.math.features.review.ReviewInteractor;
import com.pelnenix.math.features.review.dialog.ReviewInteractorImpl;
import com.pelnenix.math.features.sbs.di.SbsRepository;
import com.pelnenix.math.features.sbs.solution.SolutionRepository;
import com.pelnenix.math.features.why.WhyCache;
import com.pelnenix.math.features.why.WhyExplanationRepository;
import com.pelnenix.math.features.why.content.BffWhyRepository;
import com.pelnenix.sdk.network.bff.BFFAdapter;

import dagger.Module;
import dagger.Provides;

@Module
public class ProvidersModule {

    /**
     * The generated factory calls this on every get(), so each request builds a new
     * SolutionRepository.
     */
    @Provides
    SbsRepository provideSbsRepository(Context context, BFFAdapter bffAdapter, AccessManager subscriptionManager) {
        return new SolutionRepository(bffAdapter, subscriptionManager);
    }

    @Provides
    WhyExplanationRepository provideWhyRepository(BFFAdapter bffAdapter, WhyCache whyCache) {
        return new BffWhyRepository(bffAdapter, whyCache);
    }

    /**
     * Named provideReviewRepository but returns a ReviewInteractor; ReviewRepository_Factory calls
     * it by this name.
     */
    @Provides
    ReviewInteractor provideReviewRepository(BFFAdapter bffAdapter) {
        return new ReviewInteractorImpl(bffAdapter);
    }
}
