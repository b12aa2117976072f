// Stand-in for the views that the Kotlin Android Extensions plugin (Gradle-only, gone from recent
// Kotlin) generates for layout kill_switch: one property an id, looked up with findViewById.
package kotlinx.android.synthetic.main.kill_switch

import android.app.Activity
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout

import com.pelnenix.sdk.R

/**
 * Each read calls findViewById again, whereas the plugin's generated properties cache the view per
 * activity.
 */
val Activity.dismissImageView: ImageView get() = findViewById(R.id.dismissImageView)
val Activity.killSwitchContainer: RelativeLayout get() = findViewById(R.id.killSwitchContainer)
val Activity.progress: ProgressBar get() = findViewById(R.id.progress)
val Activity.webViewContainer: WebView get() = findViewById(R.id.webViewContainer)
