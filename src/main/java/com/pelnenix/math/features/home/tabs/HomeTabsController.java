package com.pelnenix.math.features.home.tabs;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelnenix.config.ConfigData;
import com.pelnenix.math.R;
import com.pelnenix.math.base.ParentFragment;
import com.pelnenix.math.features.home.HomeActivity;
import com.pelnenix.math.features.home.MySolutionsHomeListener;
import com.pelnenix.math.features.mysolutions.MySolutionsFragment;
import com.pelnenix.math.features.mysolutions.MySolutionsParentFragment;
import com.pelnenix.sdk.analytics.EventListAnalytics;
import com.pelnenix.sdk.log.Logger;
import com.google.android.material.tabs.TabLayout;

import app.analytics.ConfigRegistry;
import app.camera.CameraHostFragment;
import app.keypad.listeners.KeypadHostFragment;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.List;

/**
 * Main tabs controller class, which responsible for moving between tabs by user actions.
 * The class will create corresponding Fragment for each tab,
 * and move between them once user selected it
 */
public class HomeTabsController {
    /**
     * Bundle key read by HomeTab.fromBundle. When it is missing, the camera tab's code is used.
     */
    public static final String SOURCE_TAB_KEY = "source_tab";
    private static final int DEFAULT_INDEX = 0;

    private final Context context;
    private final TabLayout tabLayout;
    private final ViewPager viewPager;
    private final TabPagerAdapter pagerAdapter;
    public Subject<Integer> tabSelections = PublishSubject.create();
    /**
     * Holds the last selected pager position. It is set to defaultTab before the first page
     * callback arrives.
     */
    private Integer currentTab;
    private boolean suppressSelection = false;
    private NavigationAnalytics analytics;
    private MySolutionsHomeListener tabListener;
    private ConfigData config = (ConfigData) ConfigRegistry.getConfigData();
    private final EventListAnalytics eventTracker;

    /**
     * Create the controller for handling tabs logic,
     * also present filling of tabs and display the default or correct tab
     *
     * @param context               app context
     * @param layout                tab layout
     * @param viewPager             tab viewPager layout containing the tab fragments
     * @param savedInstanceState    saved state, null for a newly created activity
     * @param fragmentManager       for fragments transactions
     * @param navigationAnalytics   tracker for tab navigation
     * @param eventListAnalytics    tracker for tab selection events
     * @param defaultTab            the tab to display by default
     * @param tabSelectionListener  notified with the position of each selected tab
     */
    public HomeTabsController(Context context,
                              TabLayout layout,
                              ViewPager viewPager,
                              Bundle savedInstanceState,
                              FragmentManager fragmentManager,
                              NavigationAnalytics navigationAnalytics,
                              EventListAnalytics eventListAnalytics,
                              int defaultTab,
                              MySolutionsHomeListener tabSelectionListener) {
        this.context = context;
        this.viewPager = viewPager;
        this.analytics = navigationAnalytics;
        this.eventTracker = eventListAnalytics;
        this.currentTab = defaultTab;
        this.tabListener = tabSelectionListener;

        pagerAdapter = new TabPagerAdapter(fragmentManager, this);
        viewPager.setAdapter(pagerAdapter);
        layout.setupWithViewPager(viewPager);

        // The listener is registered after this call, so this initial selection is not reported
        // through onPageSelected.
        viewPager.setCurrentItem(defaultTab, true);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Analytics is reported unless the flag is set. It must run before currentTab
                // is updated, because onTabSelected reads currentTab as the previous tab.
                if (!isSelectionSuppressed()) {
                    onTabSelected(i);
                }
                currentTab = i;
                tabSelectionListener.onPositionSelected(currentTab);
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // Each time scrolling settles, the current tab is emitted, so the same tab can be
            // emitted again after a scroll that changed nothing.
            @Override
            public void onPageScrollStateChanged(int state) {
                // 0 is the idle scroll state
                if (state == 0) {
                    tabSelections.onNext(currentTab);
                }
            }
        });

        tabLayout = layout;
        // Each tab's code is used as its index in the tab layout. This holds because buildTabs
        // adds tabs in code order (0, 1, 2).
        List<TabItem> tabItems = buildTabs();
        for (int index = 0; index < tabItems.size(); index++) {
            tabLayout
                    .getTabAt(tabItems.get(index).getTabId())
                    .setCustomView(pagerAdapter.createTabView(index));
        }
        layout.setTabTextColors(
                layout.getContext().getResources().getColor(R.color.pelnenixGrey),
                layout.getContext().getResources().getColor(R.color.pelnenixOrange)
        );
        // Set default tab only in case of a newly created activity
        if (savedInstanceState == null) {
            onTabSelected(defaultTab);
        }
    }

    private ParentFragment getCurrentFragment() {
        return pagerAdapter.getPrimaryFragment();
    }

    /**
     * Camera and keypad are always present. My Solutions is added last, only when the config
     * enables it, so the count is 2 or 3. The order must match the HomeTab codes.
     */
    private List<TabItem> buildTabs() {
        List<TabItem> tabs = new ArrayList<>();
        tabs.add(new TabItem(HomeTab.TAB_CAMERA.getCode(), context.getString(R.string.camera), R.drawable.toggle_camera));
        tabs.add(new TabItem(HomeTab.TAB_KEYPAD.getCode(), context.getString(R.string.keypad), R.drawable.toggle_keypad));

        if (config.getMySolution().getEnabled()) {
            tabs.add(new TabItem(HomeTab.TAB_MY_SOLUTIONS.getCode(), context.getString(R.string.my_solutions), R.drawable.toggle_my_solutions));
        }

        return tabs;
    }

    /**
     * @return true if current tab is camera tab, false otherwise
     */
    private boolean isCameraTabSelected() {
        // Compares the layout's selected position with the camera code, relying on code and
        // position being the same.
        return tabLayout.getSelectedTabPosition() == HomeTab.TAB_CAMERA.getCode();
    }

    /**
     * Select the camera tab in the viewPager tabs
     */
    private void switchToCameraTab() {
        Logger.i();
        viewPager.setCurrentItem(HomeTab.TAB_CAMERA.getCode(), true);
    }

    /**
     * Applies the false state to the MySolutions fragments
     */
    public void resetMySolutions() {
        applyMySolutionsState(false);
    }

    /**
     * Reports the selection of the current tab again
     */
    public void reselectCurrentTab() {
        // Reports analytics for the pager's current item, with currentTab as the source. When
        // nothing has changed, both are usually the same tab.
        onTabSelected(viewPager.getCurrentItem());
    }

    /**
     * While this flag is set, page selections are not reported to analytics
     *
     * @return the flag set by {@link #setSelectionSuppressed(boolean)}
     */
    public boolean isSelectionSuppressed() {
        return suppressSelection;
    }

    /**
     * Handle back button press;
     * If the current fragment consumes it return true,
     * if the current tab is camera tab return false,
     * otherwise switch tabs to camera tab and return true
     *
     * @return true if back button was consumed,
     * return false if back button can perform close of the app
     * in case of camera tab
     */
    public boolean handleBackPress() {
        // The current fragment decides first. Only if it does not consume the press does the
        // camera-tab check apply.
        if (getCurrentFragment().handleBackPressed()) {
            return true;
        }

        if (isCameraTabSelected()) {
            return false;
        }
        switchToCameraTab();
        return true;
    }

    /**
     * Sets the flag returned by {@link #isSelectionSuppressed()}
     *
     * @param shouldSuppressSelection new flag value
     */
    public void setSelectionSuppressed(boolean shouldSuppressSelection) {
        this.suppressSelection = shouldSuppressSelection;
    }

    public Integer getCurrentTab() {
        return currentTab;
    }

    /**
     * Reports the tab selection to analytics
     *
     * @param tabCode code of the selected tab
     */
    private void onTabSelected(int tabCode) {
        // An empty name falls back to the default tab's name, so analytics never receives an empty
        // source or destination.
        String previousTab = (TextUtils.isEmpty(HomeTab.fromCode(currentTab).getName()))
                ? HomeTab.getDefault().getName() : HomeTab.fromCode(currentTab).getName();
        String nextTab = (TextUtils.isEmpty(HomeTab.fromCode(tabCode).getName()))
                ? HomeTab.getDefault().getName() : HomeTab.fromCode(tabCode).getName();

        String adobeLabel = null;
        switch (HomeTab.fromCode(tabCode)) {
            case TAB_CAMERA:
                adobeLabel = context.getString(R.string.adobe_homepage_ocr);
                break;
            case TAB_KEYPAD:
                adobeLabel = context.getString(R.string.adobe_homepage_keyboard);
                break;
            case TAB_MY_SOLUTIONS:
                adobeLabel = context.getString(R.string.adobe_my_solutions);
                break;
        }

        // Every HomeTab value has a case, so the label is set for any code that fromCode resolves.
        eventTracker.trackListEvent("", adobeLabel, null);
        analytics.trackTabNavigation(previousTab, nextTab);
    }

    /**
     * Passes the given state to every MySolutionsFragment inside a MySolutionsParentFragment
     *
     * @param isVisible state to apply
     */
    private void applyMySolutionsState(boolean isVisible) {
        HomeActivity homeActivity = (HomeActivity) context;
        List<Fragment> fragments = homeActivity.getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof MySolutionsParentFragment) {
                    List<Fragment> parentChildren = fragment.getChildFragmentManager().getFragments();
                    if (parentChildren != null) {
                        for (Fragment child : parentChildren) {
                            if (child instanceof MySolutionsFragment) {
                                ((MySolutionsFragment) child).setVisibleState(isVisible);
                            }
                        }
                    }
                }
            }
        }


    }

    /**
     * Pager adapter creating the fragment for each home tab
     */
    private class TabPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Set in setPrimaryItem. It is null until the pager first assigns a primary item.
         */
        private ParentFragment currentFragment;
        private final HomeTabsController owner;
        // Arguments kept until the fragment of their tab is instantiated
        private SparseArray<Bundle> pendingArgs = new SparseArray<>();

        TabPagerAdapter(FragmentManager fragmentManager, HomeTabsController controller) {
            super(fragmentManager);
            owner = controller;
        }

        public ParentFragment getPrimaryFragment() {
            return currentFragment;
        }

        @Override
        public int getCount() {
            // Rebuilt on every call, so the count follows the current config flag.
            return owner.buildTabs().size();
        }

        @Nullable
        @Override
        public Fragment getItem(int i) {
            // Positions map to fragments by HomeTab code. Any other position gets null.
            if (i == HomeTab.TAB_CAMERA.getCode()) {
                return CameraHostFragment.newInstance();
            } else if (i == HomeTab.TAB_KEYPAD.getCode()) {
                return KeypadHostFragment.newInstance();
            } else if (i == HomeTab.TAB_MY_SOLUTIONS.getCode()) {
                return MySolutionsParentFragment.Companion.newInstance();
            }
            return null;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Pending arguments are applied as the fragment is returned, so a tab that was not yet
            // created still receives them.
            ParentFragment instantiatedFragment = (ParentFragment) super.instantiateItem(container, position);
            Bundle bundle = pendingArgs.get(position);
            if (bundle != null) {
                instantiatedFragment.resetChild(bundle);
                pendingArgs.remove(position);
            }

            return instantiatedFragment;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            currentFragment = (ParentFragment) object;
        }

        /**
         * Create View to be shown in activity UI
         *
         * @param tabIndex index of tab to show
         * @return the custom view of the tab
         */
        View createTabView(int tabIndex) {
            // The index must be below buildTabs().size(), or get throws.
            TabItem tabItem = owner.buildTabs().get(tabIndex);
            // Inflated with no parent, because TabLayout attaches the custom view itself.
            View view = LayoutInflater.from(context).inflate(R.layout.tab_indicator, null);

            ImageView icon = view.findViewById(R.id.tabIcon);
            icon.setImageResource(tabItem.getIconRes());

            TextView title = view.findViewById(R.id.tabText);
            title.setText(tabItem.getLabel());

            return view;
        }

        /**
         * Keep arguments for the fragment of the given tab until it is instantiated
         *
         * @param homeTab  target tab
         * @param newState new state
         */
        public void setPendingArguments(HomeTab homeTab, Bundle newState) {
            // A later call for the same tab replaces the earlier arguments.
            pendingArgs.put(homeTab.getCode(), newState);
        }
    }

    /**
     * The tabs of the home screen
     */
    public enum HomeTab {
        /**
         * The codes 0, 1 and 2 double as pager positions and tab indices.
         */
        TAB_CAMERA(0) {
            @Override
            @NonNull
            public String getName() {
                return "Camera";
            }
        },
        TAB_KEYPAD(1){
            @Override
            @NonNull
            public String getName() {
                return "Keypad";
            }
        },
        TAB_MY_SOLUTIONS(2) {
            @Override
            @NonNull
            public String getName() {
                return "My Solutions";
            }
        };

        private final int code;

        /**
         * Returns null for a code that matches no tab.
         */
        public static HomeTab fromCode(int code) {
            for (HomeTab homeTab : HomeTab.values()) {
                if (homeTab.getCode() == code) {
                    return homeTab;
                }
            }
            return null;
        }

        public static HomeTab getDefault() {
            return TAB_CAMERA;
        }

        HomeTab(int code) {
            this.code = code;
        }

        public abstract
        @NonNull
        String getName();

        /**
         * The arguments must not be null. A missing key falls back to the camera code.
         */
        public static HomeTab fromBundle(Bundle arguments) {
            return fromCode(arguments.getInt(SOURCE_TAB_KEY, HomeTab.getDefault().getCode()));
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * If a primary fragment already exists, it receives the state now. Otherwise the state waits
     * in the adapter until this tab's fragment is instantiated.
     */
    public void scrollToTab(HomeTab homeTab, Bundle newState) {
        Logger.i("scrollToTab: " + homeTab.getName());
        viewPager.setCurrentItem(homeTab.getCode(), true);
        ParentFragment parent = pagerAdapter.getPrimaryFragment();
        if (parent != null) {
            parent.resetChild(newState);
        } else {
            pagerAdapter.setPendingArguments(homeTab, newState);
        }
    }

    /**
     * Passes the given flag to {@link MySolutionsFragment#setVisibleState(boolean)}
     *
     * @param isVisible Visible/Invisible flag
     */
    public void refreshMySolutions(boolean isVisible) {
        applyMySolutionsState(isVisible);
    }
}
