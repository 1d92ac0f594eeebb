/*
 * Shows the terms of use page in a WebView, along with a label that switches on each tap between a
 * fixed version string and the current user id. onCreateView configures and loads the page. Its
 * WebViewClient shows a progress dialog while a page loads, records a screen view when loading
 * finishes, and sends non-web links to other apps. The default_theme argument, read in
 * onViewCreated, chooses the toolbar color. setupActionBar reapplies the color and title on view
 * creation, on resume, and whenever the fragment is shown again.
 */
package com.garrivik.milestone.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.garrivik.R;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.base.marker.BackAndTitleOnly;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.FireBaseUtil;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.SCDeviceUtil;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.views.custom.SCTextView;

public class TermsOfUseFragment extends BaseFragment implements View.OnClickListener, BackAndTitleOnly {
    ImageView home;
    /**
     * Read from the arguments in onViewCreated, after onCreateView has run; false takes the color
     * from AppTheme.
     */
    private boolean isDefaultTheme = false;
    private SCTextView versionNumber;

    @Override
    public void onClick(View v) {

        // Tapping the label toggles between the app version and the current user id
        if (versionNumber.getText().equals(UserUtil.getInstance().getCurrentUserId())) {

            versionNumber.setText("1.60.9");
        } else {
            versionNumber.setText(UserUtil.getInstance().getCurrentUserId());
            // Only revealing the id is logged, not switching back.
            SCLogsManager.getSCLogger().logInfo("User viewed his userId: " + UserUtil.getInstance().getCurrentUserId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setupActionBar();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            isDefaultTheme = bundle.getBoolean("default_theme", false);
        }
        setupActionBar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        SCLogsManager.getSCLogger().logInfo("Loading TermsofUseFragment: ");
        View view = inflater.inflate(R.layout.terms_of_use_fragment, container, false);
        WebView myWebView = (WebView) view.findViewById(R.id.webView1);
        versionNumber = (SCTextView) view.findViewById(R.id.version_number);
        myWebView.getSettings().setUserAgentString(SCDeviceUtil.getUserAgentString());
        // JavaScript, DOM storage and the app cache are enabled, and LOAD_DEFAULT lets cached
        // copies be used under normal HTTP caching rules.
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setAllowFileAccess(true);
        myWebView.getSettings().setAppCacheEnabled(true);
        myWebView.getSettings().setDomStorageEnabled(true);
        myWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        myWebView.loadUrl("https://admin.vendor.example/app-terms-of-use.html");

        // The client, the label's listener and its initial text are set only when the fragment is
        // attached to an activity.
        if (getActivity() != null) {
            myWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // Runs after every finished page, so following a link inside the terms records
                    // another screen view.
                    FireBaseUtil.getInstance().triggerScreenView(getActivity(), "menu_term_of_use_viewed");
                    SCLogsManager.getSCLogger().logInfo("TermsOfuse page viewed: ");
                    if (getActivity() instanceof BaseActivity) {
                        ((BaseActivity) getActivity()).dismissProgressDialog();
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    Logger.d("User agent: " + view.getSettings().getUserAgentString());
                    if (getActivity() instanceof BaseActivity) {
                        ((BaseActivity) getActivity()).showProgressDialog(url);
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView webview, String url) {

                    // Non-web links are handed to an external app
                    if (!url.startsWith("http:") && !url.startsWith("https:")) {
                        // A scheme such as mailto: goes out as ACTION_VIEW; if no app can take it,
                        // the exception is caught and logged. Both paths return true, so the
                        // WebView never tries to load the link itself. The prefix test is
                        // case-sensitive, so "HTTPS:" counts as non-web.
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            webview.getContext().startActivity(intent);
                            return true;
                        } catch (Exception e) {
                            Logger.i("shouldOverrideUrlLoading Exception:" + e);
                            return true;
                        }
                    }
                    // http and https links load inside the WebView.
                    return false;
                }
            });

            versionNumber.setOnClickListener(this);
            versionNumber.setText("1.60.9");
        }

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            View view = getView();
            // The toolbar is restyled only once the view exists.
            if (view == null) return;
            setupActionBar();
        }
    }


    /**
     * Runs the base setup first, then sets the toolbar color: the fixed th_primary_dark resource
     * under the default theme, otherwise the AppTheme primary dark color.
     */
    @Override
    public void setupActionBar() {
        super.setupActionBar();
        if(isDefaultTheme){
            setToolbarBgColor(ContextCompat.getColor(getActivity(), R.color.th_primary_dark));
        }else{
            setToolbarBgColor(AppTheme.getInstance(getActivity()).getPrimaryDarkColor());
        }
        setTitle(getString(R.string.terms_of_use));
    }
}
