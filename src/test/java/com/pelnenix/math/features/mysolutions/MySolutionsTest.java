package com.pelnenix.math.features.mysolutions;

import static com.pelnenix.math.base.ScreensTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.ConfigRegistry;
import app.init.SdkHolder;
import app.init.TestSdk;

import com.google.android.material.tabs.TabLayout;
import com.pelnenix.config.Foundation;
import com.pelnenix.latexview.PageLoadingWebView;
import com.pelnenix.math.R;
import com.pelnenix.math.app.StartRunner;
import com.pelnenix.math.base.ScreensTestSupport;
import com.pelnenix.math.features.home.HomeActivity;
import com.pelnenix.math.features.sbs.SBSActivity;
import com.pelnenix.math.features.sbs.solution.SolutionRepository;

import io.reactivex.schedulers.Schedulers;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Job 16: My Solutions lists the user's solved terms from the backend stand-in (empty before the
 * first), and a tap opens that solution; Home opened straight on the tab loads it at once; a
 * failed load shows the error, which a tap retries.
 */
@RunWith(StartRunner.class)
@Config(shadows = PageLoadingWebView.class)
public class MySolutionsTest {

    private static final String TERM = "x^{2}-5x+6=0";

    /** Solves the term for the signed-in user as the solution screen does (approaches, then its solution). */
    private static void solve(String term) throws InterruptedException {
        MySolution input = new MySolution();
        input.setTerm(term);
        AtomicReference<Object> outcome = new AtomicReference<>();
        new SolutionRepository(SdkHolder.getBffAdapter(), SdkHolder.getSubscriptionManager())
                .getSbsModelForSolution(input).subscribeOn(Schedulers.io()).subscribe(outcome::set, outcome::set);
        assertTrue("solved", TestSdk.await(() -> outcome.get() != null) && !(outcome.get() instanceof Throwable));
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getLeft() + view.getWidth() / 2f;
        float y = view.getTop() + view.getHeight() / 2f;
        RecyclerView list = (RecyclerView) view.getParent();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void historyFromTheServerAndATapOpensTheSolution() throws InterruptedException {
        ScreensTestSupport.signUp();
        PreferenceManager.getDefaultSharedPreferences(SdkHolder.getAppContext()).edit().putInt("EXTRA_LAST_HOME_TAB", 2).apply();
        HomeActivity home = open(HomeActivity.class);
        RecyclerView list = home.findViewById(R.id.mySolutionsRecyclerView);
        assertTrue("a new user's empty history shows at once", TestSdk.await(
                () -> home.findViewById(R.id.mySolutionsEmptyView).getVisibility() == View.VISIBLE));

        solve(TERM);
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        tabs.getTabAt(2).select();
        assertTrue("the solved term is listed", TestSdk.await(() -> list.getAdapter().getItemCount() == 1));
        assertEquals(View.GONE, home.findViewById(R.id.mySolutionsEmptyView).getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tap(list.getChildAt(0));
        ShadowActivity.IntentForResult opened = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(SBSActivity.class.getName(), opened.intent.getComponent().getClassName());
        MySolution selected = opened.intent.getParcelableExtra("selectedSolution");
        assertEquals(TERM, selected.getTerm());
    }

    @Test
    public void aFailedLoadShowsTheErrorAndATapRetries() throws InterruptedException {
        ScreensTestSupport.configRefreshed();
        Foundation foundation = ConfigRegistry.getFoundation();
        String server = foundation.getBaseOdinUrl();
        foundation.setBaseOdinUrl("http://localhost:1/");
        PreferenceManager.getDefaultSharedPreferences(SdkHolder.getAppContext()).edit().putInt("EXTRA_LAST_HOME_TAB", 2).apply();
        HomeActivity home = open(HomeActivity.class);
        View error = home.findViewById(R.id.mySolutionsErrorView);
        assertTrue("no server: the error shows", TestSdk.await(() -> error.getVisibility() == View.VISIBLE));

        foundation.setBaseOdinUrl(server);
        error.performClick();
        assertTrue("the retry loads", TestSdk.await(() -> error.getVisibility() == View.GONE));
    }
}
