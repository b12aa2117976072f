/*
 * Shows the entire config object from ConfigRegistry as pretty-printed JSON in a single text view.
 * The snapshot is taken once in onCreate and is not refreshed while the screen stays open.
 */
package com.pelnenix.math.features.backdoor

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.pelnenix.math.R
import com.google.gson.GsonBuilder
import com.newrelic.agent.android.instrumentation.Instrumented
import app.analytics.ConfigRegistry

@Instrumented
class ConfigDataBackdoorActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_config_data_backdoor_avtivity)
        val listTextView = findViewById<TextView>(R.id.listTextView)
        val gson = GsonBuilder().setPrettyPrinting().create()
        val configData = ConfigRegistry.getConfigData()
        listTextView.text = gson.toJson(configData)
    }
}
