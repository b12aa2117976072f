package com.pelnenix.sdk.preference

import android.content.Context
import android.util.AttributeSet
import com.pelnenix.sdk.R
import app.analytics.ConfigRegistry
import com.evreren.msdk.PXManager

/**
 * Preference that displays the EvreRen VID and lets the user copy it.
 */
class EvreRenVidPreferenceV2 : CopyToClipboardPreferenceV2 {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun getClipboardLabel(): String {
        return context.getString(R.string.pref_evreren_clipboard_label)
    }

    override fun getValue(): String {
        // Shows the literal "disabled" when EvreRen is off or has no VID yet, so the copied
        // value is never null.
        return if (isEvreRenEnabled && PXManager.getInstance().vid != null) {
            PXManager.getInstance().vid
        } else {
            "disabled"
        }
    }

    /**
     * Config is read on every access. enabled must be non-null whenever evreRen is present.
     */
    private val isEvreRenEnabled: Boolean
        get() = ConfigRegistry.getFoundation()
            .evreRen != null && ConfigRegistry.getFoundation()
            .evreRen.enabled!!
}
