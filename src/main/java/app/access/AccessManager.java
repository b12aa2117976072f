package app.access;

import androidx.annotation.Nullable;

import com.pelnenix.sdk.access.AccessDetailsResponse;
import com.pelnenix.sdk.access.AccessDetailsService;
import com.pelnenix.sdk.analytics.PaywallAnalytics;
import com.pelnenix.sdk.auth.AuthErrorMapper;
import com.pelnenix.sdk.auth.AuthStateFlags;
import com.pelnenix.sdk.auth.AuthTask;
import com.pelnenix.sdk.auth.TaskCallback;
import com.pelnenix.sdk.auth.UserService;
import com.pelnenix.sdk.foundations.AppLifeCycle;
import com.pelnenix.sdk.log.Logger;
import com.pelnenix.sdk.network.apiclient.NetworkResult;

import kotlin.jvm.functions.Function0;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Tracks the user's access and posts AccessChangedEvent only when a refresh flips the cached
 * hasAccess() value.
 */
@Singleton
public class AccessManager implements AuthTask, AppLifeCycle.LifeCycleListener {


    /**
     * An event that broadcasts access changes.  If the application UIs depend on user's access
     * then they should listen to such events and update UIs accordingly
     * The event is sent only when the access value changes
     */
    public static class AccessChangedEvent {
        public final boolean accessGranted;

        public AccessChangedEvent(boolean accessGranted) {
            this.accessGranted = accessGranted;
        }
    }

    private final UserService userService;
    private final AccessDetailsService accessDetailsService;
    private final PaywallAnalytics analytics;
    private final EventBus eventBus;

    @Inject
    public AccessManager(UserService userService, AccessDetailsService accessDetailsService, PaywallAnalytics analytics, EventBus eventBus, AppLifeCycle lifeCycle) {
        this.userService = userService;
        this.accessDetailsService = accessDetailsService;
        this.analytics = analytics;
        this.eventBus = eventBus;
        // Registered in the constructor so login-required events are seen from creation; this
        // class never unregisters.
        this.eventBus.register(this);
        lifeCycle.addListener(this);

        // Reports the cached state at creation, before any fetch has run.
        analytics.trackAccountType(isUserLoggedIn(), hasAccess());
    }

    private void updateAnalytics() {
        analytics.trackAccountType(isUserLoggedIn(), hasAccess());
    }

    public boolean isUserLoggedIn() {
        return userService.isLoggedIn();
    }

    /**
     * Use this method to determine user's access to paywalled/protected features
     * It is not guaranteed that the 'access' value is always up-to-date and may be stale
     * If real time accuracy is needed, consider polling {@link #checkAccess(AccessCallback)}
     * method or listen to {@link AccessChangedEvent} broadcasts
     * @return true if the user has valid offers. False if no offers or user not logged in
     */
    public boolean hasAccess() {
        // Logged-out users never have access, whatever offers are cached.
        return isUserLoggedIn() && accessDetailsService.hasOffers();
    }

    /**
     * Will trigger access refresh whenever there's a chance of access being changed.
     * If the access value changes then the AccessChangedEvent will be broadcasted
     */
    public void refreshAccess() {
        checkAccess(null);
    }

    @Subscribe
    public void onEvent(AuthStateFlags status) {
        if (status.isLoginRequired()) {
            // Clears cached offers so hasAccess() turns false; no AccessChangedEvent is posted
            // from here.
            accessDetailsService.setHasOffers(false);
            analytics.trackAccountType(isUserLoggedIn(), false);
        }
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
        refreshAccess();
    }

    /**
     * Fetches the access details and reports the result to the callback
     * You can determine access programmatically by calling {@link #hasAccess()} method
     * @param callback receives the result, may be null
     */
    public void checkAccess(@Nullable AccessCallback callback) {
        // Logged-out users get false at once, and no fetch is made.
        if (!userService.isLoggedIn()) {
            if (callback != null) {
                callback.onAccessResult(false);
            }
            return;
        }

        Logger.d();
        // Captured before the fetch so notifyAccessChanged can compare the old value with the
        // refreshed one.
        final boolean hasAccess = hasAccess();

        accessDetailsService.fetchAccessDetails(new NetworkResult<AccessDetailsResponse>() {
            @Override
            public void onSuccess(AccessDetailsResponse result, String message) {
                updateAnalytics();
                notifyAccessChanged(hasAccess);
                if (callback != null) {
                    // The callback gets the response's own value, not the recomputed hasAccess().
                    callback.onAccessResult(result.hasAccess());
                }
            }

            @Override
            public void onError(AuthErrorMapper.AuthError authError) {
                // On failure the cached state, analytics and events are left untouched.
                if (callback != null) {
                    callback.onAccessResult(false);
                }
            }});
    }

    private void notifyAccessChanged(boolean oldValue) {
        boolean newValue = hasAccess();
        // Equal values post nothing, so repeated refreshes without a change stay silent.
        if (oldValue != newValue) {
            eventBus.post(new AccessChangedEvent(newValue));
        }
    }

    /**
     * Allows AccessManager to participate in the auth life cycle
     * @param taskCallback notified when the access details are fetched or fail
     */
    @Override
    public void execute(final TaskCallback taskCallback) {
        // Unlike checkAccess, this fetches without checking login first.
        final boolean hasAccess = hasAccess();

        accessDetailsService.fetchAccessDetails(new NetworkResult<AccessDetailsResponse>() {
            @Override
            public void onSuccess(AccessDetailsResponse result, String message) {
                updateAnalytics();
                notifyAccessChanged(hasAccess);
                taskCallback.onTaskComplete(AccessManager.this);
            }

            @Override
            public void onError(AuthErrorMapper.AuthError authError) {
                // Failures go through onTaskResult with the error; onTaskComplete is called only
                // on success.
                taskCallback.onTaskResult(AccessManager.this, authError);
            }});
    }

    /**
     * Creates a task that reloads the access details
     * @return a task returning false if the reload threw, true otherwise
     */
    public Function0<Boolean> createRefreshTask() {
        return () -> {
                try {
                    boolean hasAccess = hasAccess();
                    // With no access details, nothing is updated and the task still reports true.
                    if (accessDetailsService.getAccessDetails() != null) {
                        updateAnalytics();
                        notifyAccessChanged(hasAccess);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception is printed and swallowed; false is its only signal.
                    return false;
                }
                return true;
        };
    }

    @Override
    public int getPriority() {
        return 1;
    }
}
