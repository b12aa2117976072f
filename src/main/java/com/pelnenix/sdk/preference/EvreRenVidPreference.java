package com.pelnenix.sdk.preference;

import android.content.Context;
import android.util.AttributeSet;

import app.build.R;
import app.analytics.ConfigRegistry;

import com.evreren.msdk.PXManager;

@Deprecated
public class EvreRenVidPreference extends CopyToClipboardPreference {

    public EvreRenVidPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    String getClipboardLabel() {
        return getContext().getString(R.string.pref_evreren_clipboard_label);
    }

    @Override
    String getClipboardText() {
        return isEnabled() ? PXManager.getInstance().getVid() : "disabled";
    }

    /**
     * Enabled state is read from the foundation config on every call, so setEnabled has no effect
     * on it; a missing EvreRen config counts as disabled.
     */
    @Override
    public boolean isEnabled() {
        return ConfigRegistry.getFoundation().getEvreRen() != null && ConfigRegistry.getFoundation().getEvreRen().getEnabled();
    }

    public EvreRenVidPreference(Context context) {
        super(context);
    }
}
