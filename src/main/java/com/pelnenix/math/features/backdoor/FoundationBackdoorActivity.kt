/*
 * Shows the Foundation object from ConfigRegistry as pretty-printed JSON in a text view, captured
 * once in onCreate. When no Foundation is available, Gson serializes the null as the text "null",
 * so the screen shows that word instead of staying blank.
 */
package com.pelnenix.math.features.backdoor

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.pelnenix.config.Foundation
import com.pelnenix.math.R
import com.google.gson.GsonBuilder
import com.newrelic.agent.android.instrumentation.Instrumented
import app.analytics.ConfigRegistry

@Instrumented
class FoundationBackdoorActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_foundation_backdoor)
        val listTextView = findViewById<TextView>(R.id.listTextView)
        val gson = GsonBuilder().setPrettyPrinting().create()
        val foundation: Foundation? = ConfigRegistry.getFoundation()
        listTextView.text = gson.toJson(foundation)
    }
}
