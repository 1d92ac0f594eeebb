/*
 * Shows an offer's survey page in a WebView and hands off to SubmitMailFragment on the first link
 * the page follows. onCreateView reads the offer argument, sets the stored cookie for the base
 * URL, and loads a claim URL built from the offer id and a fresh random instance id. Each view
 * creation therefore requests a new instance. The urlChange flag lets only one handoff happen per
 * view, and when the host is a BaseActivity a progress dialog covers each page load.
 */
package com.garrivik.milestone.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.garrivik.R;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.models.SCOffer;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.utils.BuildInfo;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.SCDeviceUtil;

import java.util.UUID;

public class SurveyWebViewFragment extends BaseFragment {
    WebView webView;
    FrameLayout surveyWebView;
    SCOffer offer = null;
    /**
     * Whether the handoff to the mail screen has already happened for the current view.
     */
    Boolean urlChange = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        surveyWebView = (FrameLayout) inflater.inflate(R.layout.fragment_survey_web_view, container, false);
        Bundle args = getArguments();
        if (args != null) {
            offer = args.getParcelable("offer");
        }

        webView = (WebView) surveyWebView.findViewById(R.id.feedBackWebView);
        webView.getSettings().setUserAgentString(SCDeviceUtil.getUserAgentString());
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptEnabled(true);

        // A new random id each time the view is created.
        String instanceId = UUID.randomUUID().toString();

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Sets the stored cookie value on the base URL so the survey request carries it.
        cookieManager.setCookie(BuildInfo.BASE_URL, PreferenceManager.getCookieValue());
        // Requires the arguments to hold an "offer"; with none, offer stays null and this line
        // throws.
        String urlStr = BuildInfo.BASE_URL + "/campaigns/" + offer.getId() + "/coupon/" + instanceId + "/gsclaim?header=false";
        // Back from the mail screen, the reloaded page may open it once more.
        urlChange = false;
        webView.loadUrl(urlStr);

        WebViewClient yourWebClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Link navigation in the survey opens the mail submission screen
                if (!urlChange) {
                    // The flag is set before the mail screen loads, so a second navigation cannot
                    // open it again; returning true stops the WebView from loading the link.
                    urlChange = true;
                    Bundle args = new Bundle();
                    args.putParcelable("offer", offer);
                    FragmentUtils.getInstance().loadFragment(getActivity(), SubmitMailFragment.class, args, true);
                    return true;
                }

                // Later navigations are cancelled too: this assignment yields true, so the WebView
                // never loads them.
                return urlChange = true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Logger.d("User agent: " + view.getSettings().getUserAgentString());
                // Shown on every page start, with the URL passed in, and dismissed in
                // onPageFinished.
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).showProgressDialog(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).dismissProgressDialog();
                }
            }
        };

        webView.setWebViewClient(yourWebClient);

        return surveyWebView;
    }
}
