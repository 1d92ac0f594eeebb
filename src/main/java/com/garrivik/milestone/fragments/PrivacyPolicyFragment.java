/*
 * Shows the privacy policy page in a WebView, in a fragment whose action bar has only back and a
 * title. onCreateView configures and loads the WebView and installs a client that shows the
 * activity's progress dialog while a page loads and dismisses it when loading finishes. Links with
 * non-web schemes are handed to other apps. The toolbar colour and title are reapplied on view
 * creation, resume and unhide, with the colour chosen by the default_theme argument read in
 * onViewCreated.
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
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.garrivik.R;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.base.marker.BackAndTitleOnly;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.SCDeviceUtil;
import com.garrivik.milestone.utils.SCLogsManager;

public class PrivacyPolicyFragment extends BaseFragment implements BackAndTitleOnly {

    /**
     * Read from the default_theme argument in onViewCreated; it stays false when no arguments are
     * given, which selects the app theme's primary dark colour.
     */
    private boolean isDefaultTheme = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        SCLogsManager.getSCLogger().logInfo("Loading Privacy policy page: ");
        View view = inflater.inflate(R.layout.terms_of_use_fragment, container, false);

        WebView wv = view.findViewById(R.id.webView1);
        RelativeLayout mRelativeLayout = view.findViewById(R.id.version_number_container);

        // The WebView sends the app's own user-agent string and has JavaScript, file access, app
        // cache and DOM storage enabled, with the default cache mode.
        wv.getSettings().setUserAgentString(SCDeviceUtil.getUserAgentString());
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setAllowFileAccess(true);
        wv.getSettings().setAppCacheEnabled(true);
        wv.getSettings().setDomStorageEnabled(true);
        wv.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        wv.loadUrl("https://privacy.example/app-privacy-policy.html");

        // The client and the hiding of the version-number row are set up only when the fragment
        // already has an activity; otherwise the page loads without these callbacks.
        if (getActivity() != null) {

            wv.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Any exception while dismissing the progress dialog is logged rather than
                    // thrown out of the WebView callback.
                    try {
                        SCLogsManager.getSCLogger().logInfo("Privacy policy Viewed: ");
                        if (getActivity() instanceof BaseActivity)
                            ((BaseActivity) getActivity()).dismissProgressDialog();

                    } catch (Exception e) {
                        SCLogsManager.getSCLogger().logError(e);
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    Logger.d("User agent: " + view.getSettings().getUserAgentString());
                    // The loading URL is passed to the activity's progress dialog, and only when
                    // the host is a BaseActivity.
                    if (getActivity() instanceof BaseActivity) ((BaseActivity) getActivity()).showProgressDialog(url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning false lets the WebView load http and https links itself. Other
                    // schemes, such as mailto or tel, are opened with an ACTION_VIEW intent, and
                    // returning true stops the WebView from loading them. A failure to start the
                    // intent, e.g. no app handles the scheme, is only logged.
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        return false;
                    }

                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        view.getContext().startActivity(intent);
                    } catch (Exception e) {
                        Logger.i("shouldOverrideUrlLoading Exception:" + e);
                    }
                    return true;
                }

            });

            if (mRelativeLayout != null)
                mRelativeLayout.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The action bar is reapplied only when the fragment becomes visible and its view still
        // exists.
        if (!hidden) {
            if (getView() == null)
                return;
            setupActionBar();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setupActionBar();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The argument is read before setupActionBar, so the first toolbar colour already reflects
        // it.
        Bundle b = getArguments();
        if(b != null) {
            isDefaultTheme = b.getBoolean("default_theme", false);
        }

        setupActionBar();

    }

    /**
     * Runs the base setup first, then sets the toolbar colour from isDefaultTheme and the title.
     */
    @Override
    public void setupActionBar() {
        super.setupActionBar();

        if(isDefaultTheme){
            setToolbarBgColor(ContextCompat.getColor(getActivity(), R.color.th_primary_dark));
        }else {
            setToolbarBgColor(AppTheme.getInstance(getActivity()).getPrimaryDarkColor());
        }
        setTitle(getString(R.string.privacy_policy));
    }
}
