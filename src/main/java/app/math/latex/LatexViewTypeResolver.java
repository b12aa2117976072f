package app.math.latex;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.pelnenix.config.ConfigData;
import com.pelnenix.latexview.RendererType;
import com.pelnenix.sdk.log.Logger;

import app.analytics.ConfigRegistry;

public final class LatexViewTypeResolver {

    /**
     * Resolve the type of latex renderer to be used
     * from the configuration, falling back to
     * {@link RendererType#LIQUID_CORE_KATEX_WEBVIEW}
     *
     * @return {@link RendererType}
     */
    @NonNull
    public static RendererType resolve(Context context) {
        // A missing configuration falls back to the default.
        try {
            String processor = null;
            if(TextUtils.isEmpty(processor)) {
                ConfigData data = (ConfigData) ConfigRegistry.getConfigData();
                if(data != null) {
                    processor = data.getLatexViewType();
                }
            }
            // The configured value must match a RendererType constant name exactly. valueOf throws
            // for any other value, and the catch below returns the default.
            return !TextUtils.isEmpty(processor) ?
                    RendererType.valueOf(processor) : RendererType.LIQUID_CORE_KATEX_WEBVIEW;
        } catch(Exception e) {
            // Any failure is logged and never thrown to the caller.
            Logger.e("Error extracting latex view processor type from configuration, reason: " + e.getMessage());
        }

        // fallback to the default type
        return RendererType.LIQUID_CORE_KATEX_WEBVIEW;
    }

}
