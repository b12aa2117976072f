package com.pelnenix.math.features.backdoor;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelnenix.math.R;

/**
 * The debug backdoor: hosts BackdoorPreferenceFragment (build info, environment, rate dialog test,
 * config dumps, definitions test, IAP options).
 */
public class BackdoorPrefActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backdoor_pref);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.backdoorPrefContainer, new BackdoorPreferenceFragment())
                    .commit();
        }
    }
}
