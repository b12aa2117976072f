package com.pelnenix.math.features.backdoor.definitions;

import android.os.Bundle;
import android.widget.EditText;

import com.pelnenix.math.R;
import com.pelnenix.math.features.definitions.DefinitionsActivity;
import com.pelnenix.sdk.foundations.PelnenixActivity;

import dagger.android.AndroidInjection;

/**
 * Backdoor screen that opens the definitions screen for a typed definition id or rule id.
 */
public class DefinitionsTestActivity extends PelnenixActivity {

    @Override
    protected void inject() {
        AndroidInjection.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_definitions_test);
        EditText idEditText = findViewById(R.id.definitionIdEditText);
        EditText versionEditText = findViewById(R.id.mathEngineVersionEditText);
        findViewById(R.id.openDefinitionButton).setOnClickListener(v -> DefinitionsActivity.startForDefinition(
                this, idEditText.getText().toString(), versionEditText.getText().toString()));
        findViewById(R.id.openRuleButton).setOnClickListener(v -> DefinitionsActivity.startForRule(
                this, idEditText.getText().toString(), versionEditText.getText().toString()));
    }
}
