/*
 * Shows an external web page inside the app in a WebView, with a progress bar, a "no internet"
 * panel and a retry countdown. onCreateView inflates the views and reads the URL, name, id and
 * standalone flag from the arguments. onActivityCreated then sets up the WebView, loads the URL
 * and attaches a WebViewClient whose callbacks drive the progress bar, log timing, and switch to
 * the panel on a launch-URL error or a 60-second load timeout. The panel's retry button starts a
 * countdown and reloads. A connectivity event from the bus also reloads, but bus events arrive
 * only between onResume and onPause, when the fragment is registered.
 */
package com.garrivik.milestone.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.garrivik.R;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.base.marker.BackAndTitleOnly;
import com.garrivik.milestone.core.apps.AppService;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.NoInternetLayout;
import com.garrivik.milestone.events.WebAppConnectionEvent;
import com.garrivik.milestone.utils.BaseConstants;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.RequestCountDownTimer;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.views.custom.SCTextView;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import kotlin.text.StringsKt;

/**
 * This fragment is used to display external (third party) web content in app.
 */

public final class ThirdPartyWebFragment extends BaseFragment implements View.OnClickListener, BackAndTitleOnly {

    private WebView webView;
    private ProgressBar mProgressBar;
    /**
     * launchUrl starts as the trimmed argument URL, but noIntenetLayout replaces it with the URL
     * that failed, so later retries reload that page instead.
     */
    private String launchUrl = "", sessionName, appId = "", appName = "";
    private RelativeLayout noInternetLayout;
    private LinearLayout timerLayout, tryAgainLayout;
    /**
     * Milliseconds handed to RequestCountDownTimer on each retry: a 31-second countdown that ticks
     * once per second.
     */
    private final long startTime = 31000, interval = 1000;
    /**
     * Created only in onClick, so it is null until the first retry; onLoadResource cancels it once
     * the page is clearly loading.
     */
    private CountDownTimer countDownTimer;
    private SCTextView timerText;
    /**
     * Built in onCreateView with the GMT zone and used to stamp session start and end times in the
     * logs; callbacks check it for null before use.
     */
    private SimpleDateFormat sdf;
    private boolean isNoInternetLayout, isStandAlone;
    private String TAG = "ThirdPartyWebAppActivity";
    /* Webview timeout runnable and webview mainthread handler for timeout handling. */
    private Runnable timeoutRunnable;
    /**
     * Bound to the main looper so that the timeout runnable, which changes view visibility, runs
     * on the UI thread.
     */
    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * Called by the bus, and also directly by the error callbacks and the timeout runnable. It
     * hides the page and the progress bar, shows the panel, and records the URL so that retries
     * reload it. If that URL is null, later reloads are skipped by their null checks.
     */
    @Subscribe
    public void noIntenetLayout(NoInternetLayout noInternet) {
        noInternetLayout.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        launchUrl = noInternet.getUrl();
        isNoInternetLayout = true;

    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * The error callbacks compare each failed request against this value to decide whether the
     * main page failed.
     */
    public String getLaunchUrl() {
        return launchUrl;
    }

    public void setLaunchUrl(String launchUrl) {
        this.launchUrl = launchUrl;
    }

    public SimpleDateFormat getSdf() {
        return sdf;
    }

    public void setSdf(SimpleDateFormat sdf) {
        this.sdf = sdf;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getTAG() {
        return TAG;
    }

    public void setTAG(String TAG) {
        this.TAG = TAG;
    }

    public Runnable getTimeoutRunnable() {
        return timeoutRunnable;
    }

    public void setTimeoutRunnable(Runnable timeoutRunnable) {
        this.timeoutRunnable = timeoutRunnable;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // appName is already set here because onCreateView, which reads it from the arguments,
        // runs before onViewCreated.
        setupActionBar(appName);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The WebView must hold focus to receive the key events handled by the listener below.
        webView.setFocusableInTouchMode(true);
        webView.requestFocus();
        webView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key release is acted on, so one press goes back once. Returning false
                // when there is no history lets the host handle Back.
                if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return onFragmentBackPressed();
                }
                return false;
            }
        });
        String agent = webView.getSettings().getUserAgentString();
        // Pages receive the default agent string followed by this app token.
        webView.getSettings().setUserAgentString(agent + " WorkspaceApp/1.60.9");
        webView.getSettings().setAllowFileAccess(true);
        Logger.d("User agent" + webView.getSettings().getUserAgentString());
        if (launchUrl != null) {
            webView.loadUrl(launchUrl);
        }
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {
                try {
                    // Progress runs from 0 to 100. Above 30, content is treated as arriving: for
                    // example, a retry that reaches 45 stops the countdown, shows the page again
                    // and hides the panel.
                    mProgressBar.setProgress(view.getProgress());
                    if (view.getProgress() > 30) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        webView.setVisibility(View.VISIBLE);
                        noInternetLayout.setVisibility(View.GONE);

                    }
                    SCLogsManager.getSCLogger().logInfo(TAG + " " + "onLoadResource" + ", progress" + " " + view.getProgress());
                } catch (Exception e) {
                    SCLogsManager.getSCLogger().logError(e);
                }
                super.onLoadResource(view, url);
            }

            /*This method is called when the page has finished loading. */
            @Override
            public void onPageFinished(WebView view, String url) {
                // Cancels the pending timeout so a page that finishes within 60 seconds does not
                // switch to the panel. removeCallbacks drops every queued copy, and clearing the
                // field makes the next onPageStarted build a fresh runnable.
                if (timeoutRunnable != null) {
                    mainThreadHandler.removeCallbacks(timeoutRunnable);
                    timeoutRunnable = null;
                }
                mProgressBar.setVisibility(View.GONE);
                mProgressBar.setProgress(view.getProgress());
                // Logged as the end time, in the form "yyyy-MM-dd HH:mm:ss +0000".
                sessionName = sdf != null ? sdf.format(new Date()) : null;
                SCLogsManager.getSCLogger().logInfo(TAG + " " + "endTime" + " " + sessionName + " " + "GMT" + ", onPageFinished");
                super.onPageFinished(view, url);
            }

            /*When this method is called,the page content begins to load. */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The runnable is reused if one is still pending, so it keeps the URL of the first
                // start. A redirect that fires onPageStarted again queues another copy, which adds
                // a second 60-second deadline.
                if (timeoutRunnable == null) {
                    timeoutRunnable = () -> noIntenetLayout(new NoInternetLayout(url));
                }
                mainThreadHandler.postDelayed(timeoutRunnable, 60 * 1000);
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(view.getProgress());
                sessionName = sdf != null ? sdf.format(new Date()) : null;
                // The start log records Wi-Fi when it is connected; every other case is logged as
                // unknown connectivity.
                if (NetworkUtils.isWifiConnected(getFragmentContext())) {
                    SCLogsManager.getSCLogger().logInfo(TAG + " " + "startTime" + " " + sessionName + " " + "GMT" + ", onPageStarted" + ", " + "connected to WIFI");
                } else {
                    SCLogsManager.getSCLogger().logInfo(TAG + " " + "startTime" + " " + sessionName + " " + "GMT" + ", onPageStarted" + ", " + "unknown connectivity ");
                }

                super.onPageStarted(view, url, favicon);
            }

            /*Report web resource loading error to the host application. These errors usually
             indicate inability to connect to the server. */
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                mProgressBar.setVisibility(View.GONE);
                mProgressBar.setProgress(view.getProgress());
                SCLogsManager.getSCLogger().logError(TAG + " " + "endTime" + " " + sessionName + " " + "onReceivedError" + " " + "error.toString()" + " " + error + " " + "error.getErrorCode()" + " " + error.getErrorCode() + " " + "error.getDescription()" + " " + error.getDescription());
                // Only a failure of the launch URL itself (compared case-insensitively) switches
                // to the panel. A failed image or script is only logged. The WebView's current URL
                // becomes the retry target.
                if (getLaunchUrl() != null && request.getUrl() != null) {
                    if (StringsKt.equals(request.getUrl().toString(), getLaunchUrl(), true)) {
                        noIntenetLayout(new NoInternetLayout(view.getUrl()));
                    }
                }
                super.onReceivedError(view, request, error);
            }

            /*Notify the host application that the WebView received an HTTP authentication request. */
            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                SCLogsManager.getSCLogger().logError("onReceivedHttpAuthRequest");
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
            }

            /*Notify the host application that an HTTP error has been received
            from the server while loading a resource. */
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                mProgressBar.setVisibility(View.GONE);
                mProgressBar.setProgress(view.getProgress());
                SCLogsManager.getSCLogger().logError(TAG + " " + "onReceivedHttpError" + " " + "errorResponse.toString()" + " " + errorResponse + " " + "errorResponse.getEncoding()" + " " + errorResponse.getEncoding() + " " + "errorResponse.getMimeType()" + " " + errorResponse.getMimeType() + " " + "errorResponse.getReasonPhrase()" + " " + errorResponse.getReasonPhrase() + " " + "errorResponse.getStatusCode()" + " " + errorResponse.getStatusCode());
                // Same rule as for connection errors: for example, a 404 on the launch URL shows
                // the panel, while a 404 on a stylesheet does not.
                if (getLaunchUrl() != null && request.getUrl() != null) {
                    if (StringsKt.equals(request.getUrl().toString(), getLaunchUrl(), true)) {
                        noIntenetLayout(new NoInternetLayout(view.getUrl()));
                    }
                }
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                mProgressBar.setVisibility(View.GONE);
                mProgressBar.setProgress(view.getProgress());
                // Logs the certificate's issuer, subject and validity dates, then leaves the
                // decision to WebViewClient's default, which cancels the load.
                android.net.http.SslCertificate sslCertificate = error.getCertificate();
                SCLogsManager.getSCLogger().logError(TAG + " " + "onReceivedSslError" + " " + "error.toString()" + " " + error + " " + "error.getPrimaryError()" + " " + error.getPrimaryError() + " " + "sslCertificate.toString()" + " " + sslCertificate + " " + "sslCertificate.getIssuedBy()" + " " + sslCertificate.getIssuedBy() + " " + "sslCertificate.getIssuedTo()" + " " + sslCertificate.getIssuedTo() + " " + "sslCertificate.getValidNotAfterDate()" + " " + sslCertificate.getValidNotAfterDate() + " " + "sslCertificate.getValidNotBeforeDate()" + " " + sslCertificate.getValidNotBeforeDate());
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Plain web links, checked as case-sensitive prefixes, return false so the WebView
                // loads them itself.
                if (StringsKt.startsWith(url, "http:", false) || StringsKt.startsWith(url, "https:", false)) {
                    return false;
                }
                if (StringsKt.startsWith(url, "intent://", false)) {
                    try {
                        Context context = webView.getContext();
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        if (intent != null) {
                            // Adding BROWSABLE and clearing the component and selector limit the
                            // parsed intent to activities that accept browsable links, instead of
                            // any component the URL names.
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            PackageManager packageManager = context.getPackageManager();
                            ResolveInfo info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                            // An intent whose own scheme is http or https never leaves the app.
                            // Its browser_fallback_url is loaded in the WebView if it is a web
                            // address, and the navigation is consumed either way.
                            if (StringsKt.equals(intent.getScheme(), "https", false) || StringsKt.equals(intent.getScheme(), "http", false)) {
                                String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                                if (fallbackUrl != null && (StringsKt.startsWith(fallbackUrl, "http:", true) || StringsKt.startsWith(fallbackUrl, "https:", true))) {
                                    webView.loadUrl(fallbackUrl);
                                }
                                return true;
                            } else {
                                // resolveActivity decides whether an app can take the intent. If
                                // none can, the fallback URL is opened with ACTION_VIEW instead.
                                if (info != null) {
                                    context.startActivity(intent);
                                } else {
                                    String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl));
                                    context.startActivity(browserIntent);
                                }
                                return true;
                            }
                        }
                    } catch (Exception e) {
                        // Any failure, such as a malformed intent URI or no activity to start,
                        // returns false so the WebView tries the URL itself.
                        return false;
                    }

                } else {
                    // Otherwise allow the OS to handle it
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        webView.getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        SCLogsManager.getSCLogger().logError(e);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Swaps the retry button for the countdown and starts a 31-second timer. The page reloads
        // only if the network is connected; otherwise just the countdown runs.
        if (v.getId() == R.id.try_again_layout) {
            tryAgainLayout.setVisibility(View.GONE);
            timerLayout.setVisibility(View.VISIBLE);
            countDownTimer = new RequestCountDownTimer(startTime, interval, timerLayout, tryAgainLayout, timerText);
            countDownTimer.start();
            if (NetworkUtils.isNetworkConnected()) {
                if (launchUrl != null) {
                    webView.loadUrl(launchUrl);
                }
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Finds every view here, so the later lifecycle methods and the client callbacks can use
        // these fields without further lookups.
        View view = inflater.inflate(R.layout.fragment_third_party_web, container, false);
        webView = view.findViewById(R.id.web_app_container);
        mProgressBar = view.findViewById(R.id.progressBar);
        noInternetLayout = view.findViewById(R.id.no_internet_relative_layout);
        // The panel starts hidden and is shown only by noIntenetLayout.
        noInternetLayout.setVisibility(View.GONE);
        tryAgainLayout = view.findViewById(R.id.try_again_layout);
        timerLayout = view.findViewById(R.id.timer_interval_layout);
        timerText = view.findViewById(R.id.timer_interval);
        tryAgainLayout.setOnClickListener(this);

        // Dims the retry button to 30% opacity while pressed and restores it on release. Returning
        // false lets the click listener still fire.
        tryAgainLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                    tryAgainLayout.setAlpha(0.3f);
                } else if (event != null && event.getAction() == MotionEvent.ACTION_UP) {
                    tryAgainLayout.setAlpha(1.0f);
                }
                return false;
            }

        });
        // The Z pattern in the GMT zone prints the offset as +0000.
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        //Get app url and name from bundle.
        if (getArguments() != null) {
            String url = getArguments() != null ? getArguments().getString(BaseConstants.APP_URL) : null;
            // The app url is required here
            launchUrl = url.trim();
            appName = getArguments() != null ? getArguments().getString(BaseConstants.APP_NAME) : null;
            appId = getArguments() != null ? getArguments().getString(BaseConstants.APP_ID) : null;
            if (getArguments() != null && getArguments().containsKey("standalone")) {
                isStandAlone = getArguments() != null ? getArguments().getBoolean("standalone", false) : false;
            }
            // Sends the id, name and trimmed URL to AppService before the page loads.
            AppService.getInstance().shareAnalyticsData(appId, appName, launchUrl);
            WebSettings webSettings = webView.getSettings();
            // DOM storage, the app cache and JavaScript are enabled together, in this branch only.
            webView.getSettings().setAppCacheEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            //Add JavaScript support.
            webSettings.setJavaScriptEnabled(true);
            return view;
        }
        return view;
    }

    /**
     * The title is always set. In standalone mode, the base class's action bar setup is skipped.
     */
    public void setupActionBar(String title) {
        /*Sets the title for the action bar when the fragment is visible. */
        setTitle(title);
        if (!isStandAlone) {
            setupActionBar();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setupActionBar(appName);
        // Registering here means the NoInternetLayout and WebAppConnectionEvent subscribers
        // receive bus events only while the fragment is resumed.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        webView.setOnKeyListener(null);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops every pending callback, including the 60-second timeout, so a stopped fragment
        // never switches to the panel. timeoutRunnable stays set and is queued again on the next
        // page start.
        mainThreadHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        // Loading a blank page and removing child views before destroy() tears down the WebView;
        // this runs before the base class's onDestroy.
        webView.loadUrl("about:blank");
        webView.removeAllViewsInLayout();
        webView.destroy();
        super.onDestroy();
    }

    @Subscribe
    public void onWebAppConnectionBack(WebAppConnectionEvent connectionChangeEvent) {
        if (launchUrl != null) {
            webView.loadUrl(launchUrl);
        }
    }

    @Override
    protected boolean onFragmentBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
