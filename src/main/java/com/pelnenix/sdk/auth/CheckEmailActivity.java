/*
 * Confirmation screen shown after a reset request. It displays the email passed in extra.email,
 * closes on the got-it button, and opens a contact-us page in a browser. That page comes from
 * Foundation's configured URL, or from the built-in constant when that URL is null or empty.
 */
package com.pelnenix.sdk.auth;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import app.build.R;
import app.init.SdkHolder;

import com.pelnenix.config.Foundation;
import com.pelnenix.sdk.foundations.PelnenixActivity;

import javax.inject.Inject;

public class CheckEmailActivity extends PelnenixActivity {

    /**
     * Fallback used only when the configured contact URL is empty.
     */
    private static final String CONTACT_US_URL = "http://www.support.example/contactus/46870233/";
    @Inject
    Foundation foundation;
    private TextView gotItView;
    private TextView emailView;
    private TextView contactLinkView;

    @Override
    protected final void inject() {
        SdkHolder.getInjector().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_email_layout);

        initViews();
    }

    private void initViews() {
        String email = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing extra leaves email null, and setText(null) shows an empty view.
            email = extras.getString("extra.email", null);
        }
        gotItView = (TextView)findViewById(R.id.gotItTextView);
        gotItView.setOnClickListener(v -> finish());

        emailView = (TextView)findViewById(R.id.emailTextView);
        emailView.setText(email);

        contactLinkView = (TextView)findViewById(R.id.contactus_link);
        contactLinkView.setOnClickListener(v -> {
            String url = foundation.getContactUsUrl();
            if (TextUtils.isEmpty(url)) {
                url = CONTACT_US_URL;
            }
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
            // Finishes after launching the browser, so returning does not bring this screen back.
            finish();
        });
    }
}
