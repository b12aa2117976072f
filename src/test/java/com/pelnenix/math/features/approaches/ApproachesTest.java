package com.pelnenix.math.features.approaches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.init.SdkHolder;
import app.init.TestSdk;

import com.pelnenix.math.R;
import com.pelnenix.math.app.StartRunner;
import com.pelnenix.math.base.BaseFragment;
import com.pelnenix.math.base.ParentFragment;
import com.pelnenix.math.features.home.tabs.HomeTabsController;
import com.pelnenix.math.features.sbs.SBSActivity;
import com.pelnenix.math.features.sbs.model.ApiResponse;
import com.pelnenix.math.features.sbs.solution.SolutionRepository;
import com.pelnenix.math.utils.storage.BundleStore;
import com.pelnenix.sdk.network.bff.BFFAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Approaches (job 9) of the started app against the backend stand-in: one approach and one variable is solved at once
 * and opens the solution; otherwise the approaches screen lists the variables and approaches, a
 * variable refetches them, and a choice solves and opens the solution.
 */
@RunWith(StartRunner.class)
public class ApproachesTest {

    /** A home tab, as the keypad and camera tabs are: its child asks for the approaches. */
    public static class Tab extends ParentFragment {
        @Override
        protected BaseFragment createChildFragment(Bundle bundle) {
            return new Entry();
        }
    }

    public static class Entry extends BaseFragment {
        ApproachesPresenter presenter;
        ApproachesAnalytics analytics;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }

        @Override
        protected boolean shouldInject() {
            return false;
        }

        void go(String term) {
            presenter.fetchApproaches(term, null, new ApproachesCallback(this,
                    new ApproachesErrorHandler(getContext(), this, analytics), HomeTabsController.HomeTab.TAB_KEYPAD, presenter));
        }
    }

    /** A keypad-like tab in an activity, its child wired to the approaches as the keypad is. */
    private static Entry entry(FragmentActivity activity) {
        Application app = RuntimeEnvironment.getApplication();
        BFFAdapter bff = SdkHolder.getBffAdapter();
        ApproachesModule module = new ApproachesModule();
        Tab tab = new Tab();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        Entry entry = (Entry) tab.getChildFragmentManager().getFragments().get(0);
        entry.analytics = module.provideAnalytics(SdkHolder.getAnalyticsService());
        entry.presenter = module.providePresenter(module.provideRepository(bff),
                new SolutionRepository(bff, SdkHolder.getSubscriptionManager()), entry.analytics,
                module.provideCache(app, SdkHolder.getAnalyticsService()));
        return entry;
    }

    @Test
    public void oneApproachSolvesAtOnceElseTheScreenOffersVariablesAndApproaches() throws Exception {
        BundleStore store = new BundleStore(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Entry entry = entry(activity);
        ParentFragment tab = (ParentFragment) entry.getParentFragment();

        entry.go("2x+3=7");
        assertTrue(TestSdk.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null));
        Intent solution = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SBSActivity.class.getName(), solution.getComponent().getClassName());
        assertEquals("2x+3=7", solution.getStringExtra("math_solution"));
        assertEquals("x = 2", store.load(BundleStore.Section.Solution, ApiResponse.class).getData().getResult());

        entry.go("x+y=3");
        assertTrue(TestSdk.await(() -> screen(tab) != null && screen(tab).getView() != null));
        View view = screen(tab).getView();
        RadioGroup variables = view.findViewById(R.id.variablesRadioGroup);
        assertEquals(View.VISIBLE, view.findViewById(R.id.variablesViewGroup).getVisibility());
        assertEquals("x", ((RadioButton) variables.getChildAt(0)).getText().toString());
        assertTrue(((RadioButton) variables.getChildAt(0)).isChecked());
        assertEquals("Solve for x", approachName(view).getText().toString());

        variables.getChildAt(1).performClick();
        assertTrue(TestSdk.await(() -> "Solve for y".equals(approachName(view).getText().toString())));
        approachName(view).performClick();
        assertTrue(TestSdk.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null));
        assertEquals(SBSActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        ApiResponse chosen = store.load(BundleStore.Section.Solution, ApiResponse.class);
        assertEquals("y = -x + 3", chosen.getData().getResult());
        assertEquals("x+y=3", chosen.getData().getLabel());
    }

    @Test
    public void aTermTheServerCantReadShowsItsMessage() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        entry(activity).go("1+");
        assertTrue(TestSdk.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("We couldn't read this formula. Please check it and try again.", message.getText().toString());
    }

    private static ApproachesFragment screen(ParentFragment tab) {
        for (Fragment fragment : tab.getChildFragmentManager().getFragments()) {
            if (fragment instanceof ApproachesFragment) {
                return (ApproachesFragment) fragment;
            }
        }
        return null;
    }

    private static TextView approachName(View screen) {
        return screen.findViewById(R.id.approachNameTextView);
    }
}
