/*
 * Runs a stack of web pages inside a host activity using Cordova. Navigate requests, back
 * requests, refreshes and the back key each become a NavigationTransition, which is started and
 * held in activeTransition until onTransitionFinished clears it. Pages are MobileApiFragment
 * instances on the activity's fragment back stack, looked up by using each back stack entry name
 * as the fragment tag. During a transition, one web view is passed from the outgoing page to the
 * incoming one. Load stages from the page go to the active transition, and two delayed Handler
 * messages act as timeouts that close the top page with an error. configureNavigation must run
 * first, because it sets the host, Cordova interface, handler, page handlers and plugin list that
 * every other method reads.
 */
package com.pelnenix.sdk.kermit;

import android.annotation.TargetApi;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.pelnenix.sdk.foundations.PelnenixActivity;
import com.pelnenix.sdk.foundations.actionbar.ActionBarUtils;
import com.pelnenix.sdk.kermit.cordova.PluginResultCode;
import com.pelnenix.sdk.kermit.cordova.ValidationPlugin;
import com.pelnenix.sdk.kermit.cordova.LifecycleEventsPlugin;
import com.pelnenix.sdk.kermit.cordova.MessagingPlugin;
import com.pelnenix.sdk.kermit.cordova.LoggingPlugin;
import com.pelnenix.sdk.kermit.inject.KermitInjectorProvider;
import com.pelnenix.sdk.kermit.navigation.ActivityNavigationHandler;
import com.pelnenix.sdk.kermit.navigation.NavigationHandler;
import com.pelnenix.sdk.kermit.navigation2.NavigateBackTransition;
import com.pelnenix.sdk.kermit.navigation2.NavigateForwardPopTransition;
import com.pelnenix.sdk.kermit.navigation2.NavigateForwardTransition;
import com.pelnenix.sdk.kermit.navigation2.NavigationHost;
import com.pelnenix.sdk.kermit.navigation2.NavigationTransition;
import com.pelnenix.sdk.kermit.navigation2.ReloadTransition;
import com.pelnenix.sdk.log.Logger;
import com.pelnenix.sdk.utils.IncomingHandler;
import com.pelnenix.sdk.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginEntry;
import org.json.JSONException;

/**
 * Serves two roles: it receives the timeout messages from IncomingHandler, and it is the
 * NavigationHost that transitions call back into for the container, fragment manager and web view
 * hand-off.
 */
public class KermitActivityDelegate implements IncomingHandler.IncomingHandlerProvider, NavigationHost {

    private static final String TAG = "Kermit_Activity";

    /**
     * Stays null until configureNavigation. Timeout messages posted here are delivered back to
     * handleMessage.
     */
    private IncomingHandler incomingHandler = null;

    private CordovaInterfaceImpl cordovaInterface;

    /**
     * Provides the activity, the canGoBack check that gates menu and title calls, and hideLoading
     * once the stack is empty.
     */
    private NavigateHost host;
    private ViewGroup containerView;
    /**
     * Only stored here and read back through isModalMode.
     */
    private boolean modalMode;
    private List<PageEntry> navigationPages;
    private List<PluginEntry> pluginEntries;
    // Menu
    private boolean hasMenu = false;
    private String menuCaption = null;
    private int menuIconId = 0;
    private String menuAction = null;
    /**
     * Holds the back stack entry ids of pages that were covered by a full-screen modal, newest at
     * index 0. navigateBackInternal removes from the front, either when a plain back lands on that
     * id or when a dropStack back jumps to it.
     */
    private ArrayList<Integer> modalIds = new ArrayList<>();

    /**
     * Holds the last navigate request that arrived while the activity was paused. A later paused
     * request replaces it.
     */
    private PendingNavigation pendingNavigate = null;
    /**
     * The transition in progress, or null. Each new navigation replaces it, and load-stage events
     * are delivered only to this one.
     */
    private NavigationTransition activeTransition = null;

    /**
     * A no-argument Handler binds to the looper of the thread that constructs the delegate, so the
     * fullscreen restore task runs on that thread.
     */
    private Handler uiHandler = new Handler(); // on UIThread
    /**
     * The most recently scheduled re-hide task, kept so exitFullscreen can remove it from
     * uiHandler.
     */
    SystemUiRestoreTask uiRestoreTask;

    @Inject
    KermitAnalyticsReporter kermitRepository;

    // injected Executor Service
    @Inject
    @Named("kermit.thread_pool")
    ExecutorService threadPool;

    /**
     * Native page handlers keyed by handler key. navigate checks them by nativePageName before
     * opening a web URL, and clearState empties them.
     */
    private final HashMap<String, NavigationHandler> pageHandlers = new HashMap<>();

    /**
     * Passes the bundle to the Cordova interface. restoreState hands it back when the activity is
     * recreated with a saved bundle.
     */
    public void saveState(Bundle outState) {
        cordovaInterface.onSaveInstanceState(outState);
    }

    /**
     * The two load timeouts, used as Handler message codes. handleMessage maps message.what back
     * with values()[what], so each value must equal its constant's ordinal (0 and 1).
     */
    public enum TimeoutType {
        SOCKET_READY_TIMEOUT(0),
        APP_INITIATED_TIMEOUT(1);

        private int value = -1;

        TimeoutType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private FragmentManager.BackStackEntry getBackStackEntryAt(int index) {
        return getFragmentManager().getBackStackEntryAt(index);
    }

    /**
     * Linear scan of the back stack. Returns null when no entry has that id any more.
     */
    private FragmentManager.BackStackEntry findBackStackEntryById(int id) {
        int count = getFragmentManager().getBackStackEntryCount();
        for (int i = 0; i < count; i++) {
            FragmentManager.BackStackEntry entry = getBackStackEntryAt(i);
            if (entry.getId() == id) {
                return entry;
            }
        }
        return null;
    }

    @Override
    public ViewGroup getContainer() {
        return containerView;
    }

    @Override
    public FragmentManager getFragmentManager() {
        return getActivity().getFragmentManager();
    }

    /**
     * Returns the entry just below the top, or null when fewer than two are stacked. For example,
     * with entries at indices 0 to 2 it returns index 1.
     */
    private FragmentManager.BackStackEntry getPreviousBackStackEntry() {
        int count = getFragmentManager().getBackStackEntryCount();
        if (count < 2) {
            return null;
        }
        return getBackStackEntryAt(count - 2);
    }

    /**
     * Returns the top entry, or null on an empty stack.
     */
    private FragmentManager.BackStackEntry getCurrentBackStackEntry() {
        int count = getFragmentManager().getBackStackEntryCount();
        if (count == 0) {
            return null;
        }
        return getBackStackEntryAt(count - 1);
    }

    public PelnenixActivity getActivity() {
        return host.getActivity();
    }

    private static final int NO_FLAGS = 0;

    public CordovaInterfaceImpl getCordovaInterface() {
        return cordovaInterface;
    }

    /**
     * Lets content lay out behind the status bar and hides both the status bar and the navigation
     * bar.
     */
    private static final int FULLSCREEN_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
            View.SYSTEM_UI_FLAG_FULLSCREEN |
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

    /**
     * Unlocks orientation, paints the decor view black and hides the system bars. A visibility
     * listener then re-hides the bars 3 seconds after it sees the fullscreen bit cleared.
     */
    private void enterFullscreen() {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            final View decorView = getActivity().getWindow().getDecorView();
            decorView.setBackgroundColor(Color.BLACK);
            decorView.setSystemUiVisibility(FULLSCREEN_FLAGS);
            decorView.setOnSystemUiVisibilityChangeListener
                    (new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                        public void onSystemUiVisibilityChange(int visibility) {
                            // Note that system bars will only be "visible" if none of the
                            // LOW_PROFILE, HIDE_NAVIGATION, or FULLSCREEN flags are set.
                            int currentVisibility = visibility & View.SYSTEM_UI_FLAG_FULLSCREEN;
                            Logger.d("visibility = [%d]", currentVisibility);
                            // A zero result means the fullscreen bit was cleared and the bars are
                            // showing. Each such change posts a new restore task, and the field
                            // keeps only the latest one.
                            if (currentVisibility == NO_FLAGS) {
                                uiRestoreTask = new SystemUiRestoreTask(decorView);
                                uiHandler.postDelayed(uiRestoreTask, 3000);
                            }
                        }
                    });
        }
        ActionBarUtils.hideActionBar(getActivity()); // hide action bar
    }

    /**
     * Re-applies the fullscreen flags to the given view when uiHandler runs it.
     */
    private class SystemUiRestoreTask implements Runnable {
        private final View view;

        public SystemUiRestoreTask(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.setSystemUiVisibility(FULLSCREEN_FLAGS);
        }
    }

    /**
     * Reverses enterFullscreen: locks to portrait, shows the action bar and clears the flags. It
     * also removes the visibility listener so no new restore tasks are scheduled, then cancels the
     * last one that was.
     */
    private void exitFullscreen() {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ActionBarUtils.showActionBar(getActivity()); // Restore Action Bar

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            final View decorView = getActivity().getWindow().getDecorView();
            decorView.setSystemUiVisibility(NO_FLAGS);
            decorView.setBackgroundColor(Color.WHITE);
            decorView.setOnSystemUiVisibilityChangeListener(null);
        }
        uiHandler.removeCallbacks(uiRestoreTask);
        uiRestoreTask = null;
    }

    /**
     * Menu, title and menu-selection calls do nothing unless the host reports that it can go back.
     */
    private boolean isMobileApiEnabled() {
        return host.canGoBack();
    }

    /**
     * Removes both timeout messages so neither can fire for an abandoned transition, then releases
     * the transition. The field itself stays set until the next transition overwrites it.
     */
    private void cancelActiveTransition() {
        if (activeTransition != null) {
            clearSocketReadyTimeout();
            clearAppInitTimeout();
            activeTransition.release();
        }
    }

    /**
     * Arms a 45 second timeout, removed by onSocketReady or cancelActiveTransition. The logged
     * boolean is whether the message was queued.
     */
    private void startSocketReadyTimeout() {
        Logger.tag(TAG).d("[%b]", incomingHandler.sendEmptyMessageDelayed(TimeoutType.SOCKET_READY_TIMEOUT.getValue(),
                45000L));
    }

    /**
     * Arms a 15 second timeout, removed by onPageInitiated, clearState or cancelActiveTransition.
     */
    private void startAppInitTimeout() {
        Logger.tag(TAG).d("[%b]", incomingHandler.sendEmptyMessageDelayed(TimeoutType.APP_INITIATED_TIMEOUT.getValue(),
                15000L));
    }

    private void clearSocketReadyTimeout() {
        incomingHandler.removeMessages(TimeoutType.SOCKET_READY_TIMEOUT.getValue());
        Logger.tag(TAG).d(null);
    }

    private void clearAppInitTimeout() {
        incomingHandler.removeMessages(TimeoutType.APP_INITIATED_TIMEOUT.getValue());
        Logger.tag(TAG).d(null);
    }

    /**
     * Replays the parked request through navigate, then clears the field.
     */
    private void runPendingNavigate() {
        if (pendingNavigate != null) {
            String msg = pendingNavigate.navigateOptions != null
                    ? pendingNavigate.navigateOptions.toString()
                    : "navigateOptions is null";
            Logger.d(msg);
            navigate(pendingNavigate.navigateOptions, pendingNavigate.callbackContext);
            pendingNavigate = null;
        }
    }

    private void stopAppInitTimeout() {
        clearAppInitTimeout();
    }

    public List<PageEntry> getNavigationPages() {
        return navigationPages;
    }

    public List<PluginEntry> getPluginEntries() {
        return pluginEntries;
    }

    /**
     * Both timeouts end the same way: the top page is closed with an error and a failed-load
     * report, with no closing transition.
     */
    @Override
    public void handleMessage(Message message) {
        TimeoutType timeout = TimeoutType.values()[message.what];
        switch (timeout) {
            case SOCKET_READY_TIMEOUT:
            case APP_INITIATED_TIMEOUT:
                onTimeoutNavigateBack();
                break;
        }
    }

    private void onTimeoutNavigateBack() {
        navigateBackAnimated(false);
    }

    /**
     * Maps the top back stack entry to its fragment through the entry name. Returns null when the
     * stack is empty.
     */
    @Override
    public MobileApiFragment getTopFragment() {
        FragmentManager.BackStackEntry currentBackStackEntry = getCurrentBackStackEntry();
        if (currentBackStackEntry == null) {
            return null;
        }
        return findPageByTag(currentBackStackEntry.getName());
    }

    /**
     * Relies on each page fragment's tag matching its back stack entry name, and casts the match
     * to MobileApiFragment.
     */
    private MobileApiFragment findPageByTag(String tag) {
        return (MobileApiFragment) getFragmentManager().findFragmentByTag(tag);
    }

    public NavigationTransition getActiveTransition() {
        return activeTransition;
    }

    public void navigateBackFromUi() {
        navigateBack();
    }

    /**
     * With pages on the stack, starts a back transition from the top page with no target page and
     * the drop flag set. With none, it only hides the loading container.
     */
    private void navigateBack() {
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            activeTransition = new NavigateBackTransition(this, getTopFragment(), null, true, null);
            activeTransition.start();
        } else {
            // close container if no more pages are open
            host.hideLoading();
        }
    }

    /**
     * Cancels the app-init timeout and forgets all native page handlers. Native-page navigations
     * then fall through to the URL path.
     */
    public void clearState() {
        stopAppInitTimeout();
        pageHandlers.clear();
    }

    public void onPendingNavigateResume() {
        runPendingNavigate();
    }

    /**
     * Tells the top page, if there is one, that its menu was destroyed.
     */
    public void onNavigateRefresh() {
        MobileApiFragment fragment = getTopFragment();
        if (fragment != null) {
            fragment.notifyMenuDestroyed();
        }
    }

    public boolean isModalMode() {
        return modalMode;
    }

    /**
     * Returns from the current top page straight to the bottom page (entry index 0), with the drop
     * flag set.
     */
    public void restoreModalPage() {
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            FragmentManager.BackStackEntry backStackEntryAt = getFragmentManager().getBackStackEntryAt(0);
            MobileApiFragment toFragment = findPageByTag(backStackEntryAt.getName());
            activeTransition = new NavigateBackTransition(this, getTopFragment(), toFragment, true, null);
            activeTransition.start();
        }
    }

    /**
     * The final load stage: cancels the timeout armed by onSocketReady and passes INITIATED to the
     * active transition.
     */
    protected void onPageInitiated() {
        Logger.tag(TAG).d(null);
        clearAppInitTimeout();
        dispatchStage(KermitWebView.LoadState.INITIATED);
    }

    public void onPageBackPressed() {
        navigateBackAnimated(true);
    }

    /**
     * Stages arrive in the order socket ready, then initiated. This method swaps the 45 second
     * timeout for the 15 second one, so a page gets up to 45 seconds to reach socket ready and
     * then 15 more to initiate.
     */
    protected void onSocketReady() {
        Logger.tag(TAG).d(null);
        clearSocketReadyTimeout();
        dispatchStage(KermitWebView.LoadState.SOCKET_READY);
        startAppInitTimeout();
    }

    /**
     * Makes the top page show its progress view. onPageDestroyed below switches it back to the web
     * view.
     */
    public void onPageHidden() {
        MobileApiFragment topFragment = getTopFragment();
        if (topFragment != null) {
            topFragment.showProgress();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        getActivity().startActivity(intent);
    }

    public void onPageDestroyed() {
        MobileApiFragment topFragment = getTopFragment();
        if (topFragment != null) {
            topFragment.showWeb();
        }
    }

    /**
     * Must run before any other method, since it sets the fields they use. Injection comes first
     * because PelnenixCordovaInterface needs the injected threadPool. If two handlers share a key,
     * the later one wins.
     */
    public void configureNavigation(NavigateHost host,
                                    List<PageEntry> pages,
                                    List<ActivityNavigationHandler> pageHandlers,
                                    @NonNull Map<String, Class<? extends CordovaPlugin>> plugins,
                                    ViewGroup containerView,
                                    boolean modalMode) {
        KermitInjectorProvider.INSTANCE.inject(this);
        cordovaInterface = new PelnenixCordovaInterface(host.getActivity(), threadPool);
        this.host = host;
        this.containerView = containerView;
        // Timeout messages posted to this handler come back to handleMessage on this delegate.
        this.incomingHandler = new IncomingHandler(this);
        this.navigationPages = pages;
        this.modalMode = modalMode;
        for (ActivityNavigationHandler handler : pageHandlers) {
            this.pageHandlers.put(handler.getKey(), handler);
        }
        // register plugins
        registerPlugins(plugins);
    }

    /**
     * Returns null when the intent has no extras or lacks the options key. The class loader is set
     * so the Parcelable can be unmarshalled. A null result makes navigate return IllegalArguments.
     */
    public NavigateOptions getNavigateOptions(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null && extras.containsKey("mobile_api_key_options")) {
            extras.setClassLoader(NavigateOptions.class.getClassLoader());
            return extras.getParcelable("mobile_api_key_options");
        }
        return null;
    }

    public void setActivityResultRequestCode(int requestCode) {
        cordovaInterface.setActivityResultRequestCode(requestCode);
    }

    /**
     * Pushes a new page for the request URL and always returns true. A real load arms the 45
     * second socket-ready timeout; a simulated load skips that stage and arms only the 15 second
     * init timeout.
     */
    private boolean navigateToPage(NavigateOptions from, CallbackContext callbackContext) {
        Logger.tag(TAG).d("to -> [%s]", from.url);

        MobileApiFragment toFragment = MobileApiFragment.newInstance(from);

        // Read before the transition starts, so the id recorded for a modal is the page being
        // covered.
        FragmentManager.BackStackEntry backStackEntryToDrop = getCurrentBackStackEntry();
        MobileApiFragment fromFragment = getTopFragment();

        if (!from.isSimulated) {
            startSocketReadyTimeout();
        } else {
            startAppInitTimeout();
        }

        // popCurrentView replaces the top page. The transition receives the page below, the
        // current top and the new page, and no modal id is recorded on this path.
        if (from.popCurrentView) {
            FragmentManager.BackStackEntry preBackStackEntry = getPreviousBackStackEntry();
            MobileApiFragment preFragment = preBackStackEntry != null ?
                    findPageByTag(preBackStackEntry.getName()) : null;
            activeTransition = new NavigateForwardPopTransition(this, preFragment, fromFragment, toFragment,
                    from.isSimulated, from.createdAt, callbackContext);
            activeTransition.start();
            return true;
        }

        activeTransition = new NavigateForwardTransition(this, fromFragment, toFragment, from.isSimulated,
                from.createdAt, callbackContext);
        activeTransition.start();

        // For a full-screen modal, records the covered page's id at the front of modalIds so a
        // later dropStack back can return to it. Nothing is recorded when the stack was empty.
        if (from.presentationStyle == PresentationStyle.FullScreenModal && backStackEntryToDrop != null) {
            modalIds.add(0, backStackEntryToDrop.getId());
            Logger.tag(TAG).d("mModalIdsList.size = [%d]", modalIds.size());
        }
        return true;
    }

    /**
     * Builds Cordova PluginEntry objects from the caller's plugins plus the four built-in ones,
     * each loaded on startup. The caller's map is copied, and a caller entry using a built-in
     * service name is replaced by the built-in class.
     */
    private void registerPlugins(@NonNull Map<String, Class<? extends CordovaPlugin>> plugins) {
        Map<String, Class<? extends CordovaPlugin>> allPlugins = new HashMap<>(plugins);
        // copy internal plugins
        allPlugins.put("PelnenixCordovaValidationPlugin", ValidationPlugin.class);
        allPlugins.put("PelnenixCordovaLifecycleEventsPlugin", LifecycleEventsPlugin.class);
        allPlugins.put("PelnenixCordovaMessagingPlugin", MessagingPlugin.class);
        allPlugins.put("PelnenixCordovaLoggingPlugin", LoggingPlugin.class);

        // push
        pluginEntries = new ArrayList<>(allPlugins.size());
        for (Map.Entry<String, Class<? extends CordovaPlugin>> entry : allPlugins.entrySet()) {
            PluginEntry pluginEntry = new PluginEntry(entry.getKey(),
                    entry.getValue().getCanonicalName(), true);
            pluginEntries.add(pluginEntry);
        }
    }

    public void restoreState(Bundle savedInstanceState) {
        // if savedInstanceState is null launch a new page otherwise only restore savedInstanceState
        if (savedInstanceState == null) {
            // With no options extra this is null, so navigate returns IllegalArguments and nothing
            // opens.
            NavigateOptions navigateOptions = getNavigateOptions(getActivity().getIntent());
            navigate(navigateOptions, null);
        } else {
            cordovaInterface.restoreInstanceState(savedInstanceState);
        }
    }

    /**
     * Stores the new intent so later getIntent calls return it, then navigates with its options.
     */
    public void onNewIntent(Intent intent) {
        getActivity().setIntent(intent);
        Logger.tag(TAG).i("activity was relaunched with a different intent");
        NavigateOptions options = getNavigateOptions(intent);
        navigate(options, null);
    }

    /**
     * Without drop, the target is the page just below the top, and a modal record is consumed if
     * that page's id is first in modalIds. With drop, the first modal id is removed and its entry
     * becomes the target. For example, with stack ids 1, 2, 3 and modalIds [1], a drop back from
     * page 3 targets page 1. It returns false only for drop with no modal recorded. The animated
     * flag is only logged.
     */
    private boolean navigateBackInternal(boolean animated, boolean drop, CallbackContext callbackContext) {
        Logger.tag(TAG).d("isAnimated [%s], dropStack [%s]", animated, drop);

        MobileApiFragment fromFragment = getTopFragment();
        MobileApiFragment toFragment = null;

        if (!drop) {
            FragmentManager.BackStackEntry previousBackStackEntry = getPreviousBackStackEntry();
            // Stays -1 when there is no previous page, so the modal check below matches no
            // recorded id.
            int id = -1;
            if (previousBackStackEntry != null) {
                id = previousBackStackEntry.getId();
                toFragment = findPageByTag(previousBackStackEntry.getName());
            }
            if (modalIds.size() > 0 && id == modalIds.get(0)) {
                modalIds.remove(0);
            }
        } else {
            if (modalIds.size() <= 0) {
                Logger.tag(TAG).e("It is not possible to use navigateBack with dropStack[true] when there are no valid modals");
                return false;
            }
            FragmentManager.BackStackEntry backStackEntryAt = findBackStackEntryById(modalIds.remove(0));
            if (backStackEntryAt != null) {
                toFragment = findPageByTag(backStackEntryAt.getName());
            }
        }
        activeTransition = new NavigateBackTransition(this, fromFragment, toFragment, drop, callbackContext);
        activeTransition.start();
        return true;
    }

    /**
     * Abandons the active transition and closes the top page. From onPageBackPressed it uses
     * closeAfterError; from a timeout it uses closeWithError and reports a failed load with both
     * timeout lengths in milliseconds.
     */
    private void navigateBackAnimated(boolean withTransition) {
        Logger.tag(TAG).d(null);
        cancelActiveTransition();
        MobileApiFragment topFragment = getTopFragment();
        if (topFragment != null) {
            if (withTransition) {
                topFragment.closeAfterError();
            } else {
                topFragment.closeWithError();
                kermitRepository.reportFailedToLoadPage(topFragment.getUrl(), 45000L, 15000L);
            }
        }
    }

    public void setNavigateOptionsUrl(String url) {
        MobileApiFragment topFragment = getTopFragment();
        if (topFragment != null) {
            topFragment.setPageUrl(url);
        }
    }

    public void notifyPage(String nInStack, String action, int dropStack) {
        MobileApiFragment topFragment = getTopFragment();
        if (topFragment != null) {
            topFragment.setNavigationDetails(nInStack, action, dropStack);
        }
    }

    /**
     * Load stages that arrive while no transition is active are dropped.
     */
    private void dispatchStage(KermitWebView.LoadState state) {
        if (activeTransition != null) {
            activeTransition.onHostChanged(state);
        }
    }

    /**
     * Adds the single page-defined item only after setMenu gave a non-empty caption. An icon id of
     * 0 means the icon is looked up from the caption text, and if that also yields 0 the caption
     * is shown as the title.
     */
    public void onCreateMenu(Menu menu) {
        Logger.tag(TAG).d(null);
        if (!isMobileApiEnabled()) {
            return;
        }

        if (hasMenu) {
            getActivity().getMenuInflater().inflate(R.menu.mobile_api_menu, menu);
            // Set caption and icon
            MenuItem menuItem = menu.findItem(R.id.menu_mobile_api);

            int iconId = (menuIconId == 0 ? UIUtils.captionToAndroidIconId(menuCaption) : UIUtils.iconIdToAndroidIconId(menuIconId));

            if (iconId != 0) {
                menuItem.setIcon(iconId);
            } else {
                menuItem.setTitle(menuCaption);
            }
        }
    }

    /**
     * Sends the action from setMenu to the top page as an event name. The click counts as handled
     * even when there is no top page.
     */
    public boolean onMenuItemSelected(MenuItem item) {
        if (!isMobileApiEnabled()) {
            return false;
        }

        if (item.getItemId() == R.id.menu_mobile_api) {
            Logger.tag(TAG).d("action bar right menu");
            MobileApiFragment topFragment = getTopFragment();
            if (topFragment != null) {
                topFragment.fireEventName(menuAction);
            }
            return true;
        }
        return false;
    }

    public void setTitle(String title) {
        Logger.tag(TAG).d("setTitle (%s)", title);
        if (!isMobileApiEnabled()) {
            return;
        }
        ActionBarUtils.setActionBarTitle(getActivity(), title);
    }

    /**
     * A null or empty caption turns the menu off. The options menu is invalidated so onCreateMenu
     * rebuilds it with the new values.
     */
    public void setMenu(String caption, String action, int iconId) {
        menuCaption = caption;
        menuAction = action;
        menuIconId = iconId;
        hasMenu = !TextUtils.isEmpty(menuCaption);

        if (isMobileApiEnabled()) {
            getActivity().invalidateOptionsMenu();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        cordovaInterface.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A JSONException from Cordova is logged here rather than thrown to the activity.
     */
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        try {
            cordovaInterface.onRequestPermissionResult(requestCode, permissions, grantResults);
        } catch (JSONException e) {
            Logger.tag(TAG).e("failed to process onRequestPermissionsResult:%s", e);
        }
    }

    /**
     * Returns true when the key is consumed. A page showing a fullscreen video closes it and
     * consumes the key; otherwise a non-empty stack goes back one page without animation.
     */
    public boolean onKeyBack(int keyCode) {
        MobileApiFragment topFragment = getTopFragment();
        if (topFragment == null) {
            return false;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // is a fullscreen video showing
            if (topFragment.isCustomViewShowing()) {
                // closing it takes the key
                if (topFragment.dismissFullscreen()) {
                    return true;
                }
            }

            // back stack not empty ?
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                cancelActiveTransition();
                navigateBackInternal(false, false, null);
                return true;
            }
        }
        return false;
    }

    /**
     * Resolves a request in this order. Null options are rejected. A request made while the
     * activity is paused is parked and reported as pending. A registered native handler that
     * handles it returns Ok. Otherwise a non-empty URL opens a web page and the result arrives
     * later through callbackContext. A request with neither gives InvalidParameters.
     */
    public PluginResultCode navigate(NavigateOptions navigateOptions, CallbackContext callbackContext) {
        if (navigateOptions == null) {
            return PluginResultCode.IllegalArguments;
        }

        // store the last request for later execution after we re-open the activity
        if (getActivity().mIsPaused) {
            Logger.tag(TAG).d("set pending navigate to [%s]", navigateOptions.url);
            pendingNavigate = new PendingNavigation();
            pendingNavigate.navigateOptions = navigateOptions;
            pendingNavigate.callbackContext = callbackContext;
            return PluginResultCode.CallbackPending;
        }

        boolean result = navigateToRegisteredPage(navigateOptions);
        Logger.tag(TAG).d("Navigate to page name returned [%b]", result);

        if (result) {
            return PluginResultCode.Ok;
        }

        if (!TextUtils.isEmpty(navigateOptions.url) && navigateToPage(navigateOptions, callbackContext)) {
            return PluginResultCode.CallbackPending;
        }

        return PluginResultCode.InvalidParameters;
    }

    /**
     * Returns false when no handler is registered under the name, so navigate falls back to the
     * URL.
     */
    private boolean navigateToRegisteredPage(NavigateOptions navigateOptions) {
        Logger.tag(TAG).d("[%s]", navigateOptions.url);

        NavigationHandler handler = pageHandlers.get(navigateOptions.nativePageName);
        if (handler != null) {
            return handler.handle(navigateOptions);
        }
        return false;
    }

    /**
     * Reports CallbackPending when a back transition started, and InvalidParameters when a drop
     * was asked for with no modal recorded.
     */
    public PluginResultCode navigateBackWithDrop(boolean isAnimated, boolean dropStack, CallbackContext callbackContext) {
        if (navigateBackInternal(isAnimated, dropStack, callbackContext)) {
            return PluginResultCode.CallbackPending;
        }
        return PluginResultCode.InvalidParameters;
    }

    /**
     * Reloads the top page in place and re-arms the 45 second socket-ready timeout. A reload that
     * never reaches socket ready also closes with an error.
     */
    public PluginResultCode refreshPage(CallbackContext callbackContext) {
        MobileApiFragment topFragment = getTopFragment();
        if (topFragment == null) {
            Logger.tag(TAG).e("Error - refresh request while current fragment is null");
            return PluginResultCode.InvalidParameters;
        }

        startSocketReadyTimeout();
        activeTransition = new ReloadTransition(this, topFragment, callbackContext);
        activeTransition.start();
        return PluginResultCode.CallbackPending;
    }

    /**
     * Calls simulate on the outgoing page and detaches its web view, then gives that same web view
     * to the incoming page. Both fragments are dereferenced here, so neither may be null.
     */
    @Override
    public void transitionFragmentsAnimated(boolean isAnimated, MobileApiFragment from, MobileApiFragment to) {
        Logger.tag(TAG).d(null);
        from.simulate(isAnimated);
        from.detachWebView();
        to.setWebView(from.getWebView());
    }

    /**
     * Called when a transition ends. Clearing activeTransition makes later load stages be ignored,
     * and the container is hidden once the last page is gone.
     */
    @Override
    public void onTransitionFinished() {
        activeTransition = null; // transition finished
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            // close container if no more pages are open
            host.hideLoading();
        }
    }

    /**
     * Detaches the outgoing page's web view without giving it to another page. A null outgoing
     * page, as when the stack was empty, is skipped.
     */
    @Override
    public void transitionFragments(MobileApiFragment from, MobileApiFragment to) {
        if (from != null) {
            from.simulate(false);
            from.detachWebView();
        }
    }

    public void setFullscreen(boolean value) {
        if (value) {
            enterFullscreen();
        } else {
            exitFullscreen();
        }
    }

    /**
     * Holds a parked navigate request together with the callback that will receive its result.
     */
    public static class PendingNavigation {
        public NavigateOptions navigateOptions = null;
        public CallbackContext callbackContext = null;
    }

}
