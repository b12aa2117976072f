/*
 * Builds the drawer's rows as TextViews inside one LinearLayout and sends each tap to the
 * DrawerMenuListener, which uses the drawer again to start screens. The AccessManager is injected
 * in onAttach and the container is found in onCreateView. Both must exist before onResume, which
 * rebuilds every row from scratch so that changes in access, sign-in state or config show whenever
 * the screen comes back.
 */
package com.pelnenix.sdk.ui.subscription;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import app.access.AccessManager;
import app.build.R;
import app.init.SdkHolder;

import com.pelnenix.config.DrawerEnabledItems;
import com.pelnenix.config.Foundation;
import com.pelnenix.config.PelnenixMarketApp;

/**
 * The home screen's drawer menu: a subscription prompt for users without access, then About,
 * Feedback, Help (each as Foundation.drawerEnabledItems allows), Sign in or Sign out, My account,
 * and the maker's other apps. Each row tells the DrawerMenuListener; the starts it asks for go
 * through startActivity / startActivityForResult, which close the drawer.
 */
public class HomeScreenDrawer extends Fragment implements DrawerDismissListener {

    /**
     * Package-visible so that HomeScreenDrawerInjector can set it; buildRows reads it to decide
     * whether the subscriber prompt appears.
     */
    AccessManager subscriptionManager;
    private DrawerMenuListener menuListener;
    private LinearLayout items;

    public HomeScreenDrawer() {
    }

    public void setMenuListener(DrawerMenuListener listener) {
        menuListener = listener;
        // Links both ways: the listener gets this drawer to call startActivity or dismiss on, and
        // dismiss reports back to the listener.
        listener.setDrawer(this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Runs before onCreateView and onResume, so subscriptionManager is set by the time
        // buildRows first reads it.
        SdkHolder.getInjector().inject(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_screen_drawer, container, false);
        items = view.findViewById(R.id.drawer_items);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        buildRows();
    }

    private void buildRows() {
        // Clearing first keeps rows from doubling, because onResume runs on every return to the
        // screen.
        items.removeAllViews();
        Foundation foundation = SdkHolder.getPelnenixFoundationConfiguration().getFoundation();
        DrawerEnabledItems enabled = foundation.getDrawerEnabledItems();
        if (!subscriptionManager.hasAccess()) {
            // The prompt row gets no listener, so it shows but does nothing when tapped.
            addRow(getString(SubscriptionPrompt.BECOME_SUBSCRIBER.getStringRes()), null);
        }
        // A row is hidden only by an explicit false: a null DrawerEnabledItems or a null flag both
        // show it. For example, getAbout() null shows About, and Boolean.FALSE hides it.
        if (enabled == null || !Boolean.FALSE.equals(enabled.getAbout())) {
            addRow(R.string.drawer_about, v -> menuListener.onAboutClicked());
        }
        if (enabled == null || !Boolean.FALSE.equals(enabled.getFeedback())) {
            addRow(R.string.drawer_feedback, v -> menuListener.onFeedbackClicked());
        }
        if (enabled == null || !Boolean.FALSE.equals(enabled.getHelp())) {
            addRow(R.string.drawer_help, v -> menuListener.onHelpClicked());
        }
        boolean loggedIn = SdkHolder.getUserService().isLoggedIn();
        // This row is always present; its label follows the current login state, and both labels
        // go to the same callback.
        addRow(loggedIn ? R.string.drawer_sign_out : R.string.drawer_sign_in, v -> menuListener.onSignInOutClicked());
        if (enabled == null || !Boolean.FALSE.equals(enabled.getAccount())) {
            addRow(R.string.drawer_my_account, v -> menuListener.onKermitClicked());
        }
        for (PelnenixMarketApp app : SdkHolder.getInjector().getPelnenixMarketApps().getApps()) {
            // Each lambda captures its own loop variable, so every row reports the app it was
            // built for.
            addRow(app.getDisplayName(), v -> menuListener.onAppSelected(app.getPackageName(), app.getDisplayName(), app.getPlayStoreUrl()));
        }
    }

    private void addRow(@StringRes int text, View.OnClickListener onClick) {
        addRow(getString(text), onClick);
    }

    private void addRow(String text, View.OnClickListener onClick) {
        TextView row = (TextView) getLayoutInflater().inflate(R.layout.home_screen_drawer_row, items, false);
        row.setText(text);
        row.setOnClickListener(onClick);
        // setOnClickListener marks a view clickable even for a null listener, so this puts the
        // prompt row back to not clickable.
        row.setClickable(onClick != null);
        items.addView(row);
    }

    public void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
        // The drawer closes only after the start; with no listener set, dismiss does nothing.
        dismiss();
    }

    public void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
        dismiss();
    }

    public void dismiss() {
        if (menuListener != null) {
            menuListener.onDrawerDismissed(this);
        }
    }
}
