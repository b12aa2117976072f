/*
 * Shows the TOS text in a WebView and, when asked, accept and decline buttons. onCreate injects
 * dependencies and reads the arguments, onCreateView inflates the layout and binds the buttons,
 * and onActivityCreated starts the load once progressView exists. The injected tosService reports
 * through loadCallback, which either stores the document and renders it as HTML or covers the
 * screen with an error view. Accept shows a non-cancelable progress dialog and finishes the
 * activity on success; decline finishes it at once. The showTermsOfUse argument selects the
 * content: absent shows terms and privacy together, true shows terms only, false shows privacy
 * only.
 */
package com.pelnenix.sdk.tos;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import app.core.sdk.R;
import app.init.SdkHolder;

import com.pelnenix.sdk.foundations.EventBusHolder;
import com.pelnenix.sdk.log.Logger;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIError;
import com.pelnenix.sdk.utils.UIUtils;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Shows the current Terms Of Service and privacy policy in a web view
 * and, if requested, lets the user accept or decline them
 */
public class TOSFragment extends EventBusHolder {
    private WebView webView;
    /**
     * Set only by loadCallback.onSuccess; acceptTos sends whatever value is held here.
     */
    private TosDocument tosDocument;
    private boolean showAcceptDecline;
    /**
     * Boxed on purpose: null means the argument was never given, which is a third display mode
     * alongside true and false.
     */
    private Boolean showTermsOfUse;
    private ProgressDialog progressDialog;
    private View progressView;
    @Inject
    TosResolver tosService;
    /**
     * These keys hold the same strings as TOSActivity's constants, but here they are read from the
     * fragment's arguments, not the intent.
     */
    public static final String showAcceptDeclineExtra = "show_accept_decline";
    public static final String showTermsOfUseExtra = "show_terms_of_use";
    /**
     * Five placeholders, in order: font family, bottom padding in px, font family again, first
     * content, second content. The second content is empty when only one document is shown.
     */
    private static final String htmlTemplate =
            "<html><head><style type='text/css'>" +
                    "body{ margin: 6px; padding: 0; color: #555; font-size: 11px; font-family: %s;padding-bottom:%dpx }" +
                    "p { margin:0; color: #555; font-size: 11px; line-height: 13px; font-family: %s; }" +
                    "\th2 { font-size: 14px; }" + "\th3 { font-size: 14px; }" +
                    "</style></head><body>%s<br/>%s</body></html>";
    // padding is used to prevent TOS text form to be hidden behind the accept decline zone at the bottom
    private static final int termsBottomPadding = 96;
    /**
     * Used when there is no accept/decline zone, so the text needs only a small margin: 18px
     * instead of 96px.
     */
    private static final int defaultBottomPadding = 18;

    TosCallback<TosDocument> loadCallback = new TosCallback<TosDocument>() {

        @Override
        public void onSuccess(TosDocument result) {
            // The document is stored even if the fragment is detached, but it is rendered only
            // while an activity is present, because getString and the views need the fragment
            // attached.
            tosDocument = result;
            if (getActivity() != null) {
                loadTosIntoWebView();
            }
        }

        @Override
        public void onError(PelnenixAPIError error) {
            // A late error after detaching is dropped, since there is no activity to build an
            // error view with.
            if (getActivity() == null) {
                return;
            }
            progressView.setVisibility(View.GONE);
            ViewGroup rootView = (ViewGroup) getView();
            View errorView;
            // Network failures get the network-specific error view; every other API error gets the
            // general one.
            if (error.isNetworkError()) {
                errorView = UIUtils.getNetworkErrorView(getActivity());
            } else {
                errorView = UIUtils.getGeneralErrorView(getActivity());
            }
            errorView.setBackgroundResource(android.R.color.white);
            // The error view fills the root view with a white background, hiding the web view and
            // buttons behind it.
            rootView.addView(errorView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    };

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void loadTosIntoWebView() {
        // The client is installed before the HTML is loaded so that link handling and hiding the
        // progress view apply to this load.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The progress spinner stays visible until the WebView reports that the page has
                // finished.
                progressView.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                boolean ret = false;
                // Returning false lets the WebView open http and https links itself.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    ret = false;
                } else if (url.startsWith("tel:")) {

                    // tel: links open the dialer with the number filled in and do not dial it.
                    Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        Logger.e("no activity found for url: %s", url);
                    }
                    // true is returned even when no dialer exists, so the WebView never tries to
                    // load the tel: URL itself.
                    return true;

                } else if (url.startsWith("mailto:")) {

                    // The mailto URL is split into recipient, subject, body and cc, which are
                    // copied into the send intent's standard extras.
                    MailTo mailTo = MailTo.parse(url);

                    String selectedEmail = mailTo.getTo();
                    String emailSubject = mailTo.getSubject();
                    String emailBody = mailTo.getBody();
                    String emailCC = mailTo.getCc();

                    Intent sendIntent = new Intent(Intent.ACTION_SEND, Uri.parse(url));
                    sendIntent.setType("application/octet-stream");
                    sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{selectedEmail});
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, emailBody);
                    sendIntent.putExtra(Intent.EXTRA_CC, emailCC);
                    try {
                        startActivity(sendIntent);
                    } catch (ActivityNotFoundException e) {
                        Logger.e("no activity found for url: %s", url);
                    }

                    return true;
                } else {
                    // Any other scheme returns false and is left to the WebView.
                    return ret;
                }
                return ret;
            }
        });

        String htmlText;
        // Every branch passes the same padding rule: 96px when the accept/decline zone covers the
        // bottom of the screen, else 18px.
        if (showTermsOfUse == null) {
            // if showTermsOfUse isn't set, show both terms and privacy
            htmlText = String.format(
                    Locale.getDefault(),
                    htmlTemplate,
                    getString(R.string.html_font_family),
                    showAcceptDecline ? termsBottomPadding : defaultBottomPadding,
                    getString(R.string.html_font_family),
                    tosDocument.termsContent,
                    tosDocument.privacyContent);
        } else if (showTermsOfUse) {
            // Terms only: the privacy slot is filled with an empty string so the template still
            // gets five arguments.
            htmlText = String.format(
                    Locale.getDefault(),
                    htmlTemplate,
                    getString(R.string.html_font_family),
                    showAcceptDecline ? termsBottomPadding : defaultBottomPadding,
                    getString(R.string.html_font_family),
                    tosDocument.termsContent,
                    "");
        } else {
            // Privacy only: privacyContent takes the first content slot, and the second is empty.
            htmlText = String.format(
                    Locale.getDefault(),
                    htmlTemplate,
                    getString(R.string.html_font_family),
                    showAcceptDecline ? termsBottomPadding : defaultBottomPadding,
                    getString(R.string.html_font_family),
                    tosDocument.privacyContent,
                    "");
        }
        // The HTML is loaded from a string with no base URL, so only absolute links in the content
        // resolve.
        webView.loadDataWithBaseURL(null, htmlText, "text/html", "UTF-8", null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fetching here rather than in onCreate ensures onCreateView has set progressView, which
        // fetchLatestTos shows first.
        fetchLatestTos();
    }

    private void fetchLatestTos() {
        progressView.setVisibility(View.VISIBLE);
        tosService.loadTos(loadCallback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so tosService is already set when the lifecycle
        // continues.
        SdkHolder.getInjector().inject(this);
        super.onCreate(savedInstanceState);
        Bundle extras = getArguments();
        showAcceptDecline = extras != null && extras.getBoolean(showAcceptDeclineExtra, false);
        // The containsKey check keeps showTermsOfUse null when the key is absent, instead of
        // forcing false.
        if (extras != null && extras.containsKey(showTermsOfUseExtra)) {
            showTermsOfUse = extras.getBoolean(showTermsOfUseExtra, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tos_layout, container, false);
        webView = (WebView) view.findViewById(R.id.tos_text_wv);
        // JavaScript is enabled for the loaded TOS HTML.
        webView.getSettings().setJavaScriptEnabled(true);
        progressView = view.findViewById(R.id.inProgress);
        bindButtons(view);
        return view;
    }

    public static TOSFragment newInstance(boolean showAcceptDecline) {
        // Passing null leaves showTermsOfUse unset, so the fragment shows terms and privacy
        // together.
        return newInstance(showAcceptDecline, null);
    }

    public static TOSFragment newInstance(boolean showAcceptDecline, Boolean showTermsOfUse) {
        Bundle args = new Bundle();
        args.putBoolean(showAcceptDeclineExtra, showAcceptDecline);
        // The key is written only for a non-null value, and onCreate relies on that to tell absent
        // from false.
        if (showTermsOfUse != null) {
            args.putBoolean(showTermsOfUseExtra, showTermsOfUse);
        }
        TOSFragment fragment = new TOSFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void bindButtons(View view) {
        if (showAcceptDecline) {
            view.findViewById(R.id.tos_layout_accept_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    acceptTos();
                }
            });
            view.findViewById(R.id.tos_layout_decline_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    declineTos();
                }
            });
        } else {
            // Without accept/decline the whole zone is hidden, which matches the smaller
            // defaultBottomPadding in loadTosIntoWebView.
            view.findViewById(R.id.tos_layout_accept_decline_zone).setVisibility(View.GONE);
        }
    }

    private void showProgressDialog() {
        // A dialog that is already showing is reused, so repeated taps on accept do not stack
        // dialogs.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.please_wait));
        // The user cannot dismiss the dialog while the accept request is running.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public void acceptTos() {
        Logger.i("user has accepted TOS");
        showProgressDialog();
        tosService.acceptTos(tosDocument, new TosCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                dismissProgressDialog();
                if (getActivity() != null) {
                    // Finishing the activity is the only exit after a successful accept.
                    // getActivity() is checked because the response may arrive after the fragment
                    // is detached.
                    getActivity().finish();
                }
            }

            @Override
            public void onError(PelnenixAPIError error) {
                if (getActivity() != null) {
                    // On failure the screen stays open with a toast, so the user can press accept
                    // again.
                    Toast.makeText(getActivity(), R.string.error_general_message, Toast.LENGTH_LONG).show();
                }
                dismissProgressDialog();
            }
        });
    }

    public void declineTos() {
        Logger.i("user has declined TOS");
        // This method is reached both from the decline button and from TOSActivity.onResult after
        // the user confirms the dialog.
        tosService.declineTos();
        getActivity().finish();
    }
}
