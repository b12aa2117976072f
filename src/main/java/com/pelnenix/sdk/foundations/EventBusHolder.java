/*
 * A base fragment whose injected EventBus field is protected, so subclasses can post on it
 * directly once injection has run.
 */
package com.pelnenix.sdk.foundations;

import android.app.Fragment;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * A platform fragment that holds the app's event bus (set by EventBusHolderInjector before
 * onCreate), for its subclasses to post on.
 */
public class EventBusHolder extends Fragment {

    @Inject
    protected EventBus eventBus;
}
