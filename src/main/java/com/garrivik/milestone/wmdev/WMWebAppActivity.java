/*
 * Hosts a Cordova web app in the layout's SystemWebView, loading the URL from the intent's
 * "app_url" extra, or a URL rebuilt from a matching hidden web app record after its session cookie
 * is set. A custom SystemWebViewClient drives the progress bar and logs each page's start and end
 * times in GMT. It arms a 60-second timeout that swaps the page for the no-internet layout and
 * records finished pages. That layout is shown by noIntenetLayout, which the callbacks call
 * directly and which also receives NoInternetLayout events from the Otto bus while the activity is
 * between onResume and onPause. The Try again button starts a 31-second countdown and reloads the
 * launch URL when connected, and the floating button reloads the current page.
 */
package com.garrivik.milestone.wmdev;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.garrivik.R;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.NoInternetLayout;
import com.garrivik.milestone.events.socketio.AlertFromMicroappsEvent;
import com.garrivik.milestone.events.socketio.LaunchAlertEvent;
import com.garrivik.milestone.events.socketio.TabHideEvent;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.models.WebAppInfo;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.utils.CustomeCordovaWebViewImpl;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.MovableFloatingActionButton;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.RequestCountDownTimer;
import com.garrivik.milestone.utils.SCDeviceUtil;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.WebAppUtils;
import com.garrivik.milestone.views.custom.SCTextView;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class WMWebAppActivity extends CordovaActivity implements View.OnClickListener{

    /**
     * Countdown settings handed to RequestCountDownTimer when Try again is tapped: 31 * 1000 =
     * 31000 ms in total, with a 1000 ms interval.
     */
    private final long startTime = 31 * 1000;
    private final long interval = 1 * 1000;
    /**
     * Holds the simple name of CordovaActivity, so every log line here is prefixed with
     * "CordovaActivity".
     */
    public static String TAG = CordovaActivity.class.getSimpleName();

    ProgressBar mProgressBar;
    SystemWebView webView;
    RelativeLayout noInternetLayout;
    SCTextView timerText;
    LinearLayout timerLayout;
    LinearLayout tryAgainLayout;
    MovableFloatingActionButton mMovableFloatingActionButton;
    private static final String domain = ".webapps.example";
    private String app_id;
    CordovaWebViewImpl cordovaWebViewImpl;
    private CountDownTimer countDownTimer;
    boolean isNoInternetLayout;
    SystemWebViewEngine systemWebViewEngine;
    /**
     * Runs the page-load timeout on the main thread; onStop clears every callback posted to it.
     */
    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    String sessionName;
    SimpleDateFormat sdf = null;
    /**
     * Created on the first page start and reused, then set back to null in onPageFinished so the
     * next start builds a fresh one.
     */
    Runnable timeoutRunnable = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_web_app);

        mProgressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.cordovaWebView);
        noInternetLayout = findViewById(R.id.no_internet_relative_layout);
        noInternetLayout.setVisibility(View.GONE);
        tryAgainLayout = findViewById(R.id.try_again_layout);
        timerLayout = findViewById(R.id.timer_interval_layout);
        timerText = findViewById(R.id.timer_interval);
        mMovableFloatingActionButton = findViewById(R.id.action_button);
        mMovableFloatingActionButton.setOnClickListener(this);
        tryAgainLayout.setOnClickListener(this);

        // Dims the Try again button to 0.3 alpha while pressed and restores it on release or
        // cancel; returning false lets the click still reach onClick.
        tryAgainLayout.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                tryAgainLayout.setAlpha((float) 0.3);
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                tryAgainLayout.setAlpha((float) 1);
            }
            return false;
        });

        // Formats the timestamps for the page start and end logs in GMT, so the "Z" field prints
        // +0000.
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        // Cordova's init calls makeWebView and createViews, so webView must be looked up first,
        // because makeWebView wraps it, and appView is only usable after this call.
        super.init();
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setUserAgentString(SCDeviceUtil.getUserAgentString());
        Logger.d("User agent" + webView.getSettings().getUserAgentString());
        // Offline at creation: serve cached copies first and fall back to the network. This is
        // checked only once, here.
        if (!NetworkUtils.isNetworkConnected()) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // Built on Cordova's own engine so that each super call keeps the standard Cordova
        // handling of these events.
        webView.setWebViewClient(new SystemWebViewClient((SystemWebViewEngine) appView.getEngine()) {
            @Override
            public void onFormResubmission(WebView view, final Message dontResend, final Message resend) {
                SCLogsManager.getSCLogger().logError(TAG + " dontresend "+dontResend.toString()+" resend"+resend.toString());
                super.onFormResubmission(view, dontResend, resend);
            }


            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                try {
                    // WebView progress runs from 0 to 100. Once it is above 30 (for example 45,
                    // but not 30), content is treated as arriving: the retry countdown stops, the
                    // floating button shows and the offline layout hides.
                    mProgressBar.setProgress(view.getProgress());
                    if (view.getProgress() > 30) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        mMovableFloatingActionButton.setVisibility(View.VISIBLE);
                        noInternetLayout.setVisibility(View.GONE);
                    }

                    SCLogsManager.getSCLogger().logInfo(TAG + "URL " + view.getUrl() + " onLoadResource, progress " + view.getProgress());
                } catch (Exception e) {
                    SCLogsManager.getSCLogger().logError(e);
                }
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                // Cancels the pending 60-second timeout so a page that did load is not replaced by
                // the offline layout.
                if (timeoutRunnable != null) {
                    mainThreadHandler.removeCallbacks(timeoutRunnable);
                    timeoutRunnable = null;
                }
                mProgressBar.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(view.getProgress());
                sessionName = sdf.format(new Date());
                SCLogsManager.getSCLogger().logInfo(TAG + "URL " + url + " endTime " + sessionName + " GMT, onPageFinished");

                // Records launchUrl, not the finished url, together with the page title in the
                // stored WM app list.
                PreferenceManager.addToWMAppList(new WMAppModel(launchUrl,webView.getTitle()));

                // If the connection dropped by the time the page finished, show the offline layout
                // for the page now displayed.
                if(!NetworkUtils.isNetworkConnected()) {
                    noIntenetLayout(new NoInternetLayout(view.getUrl()));
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger.d("User agent: " + view.getSettings().getUserAgentString());
                cordovaWebViewImpl.stopLoading();
                // The runnable keeps the url from the start that created it. A later start without
                // a finish in between posts the same runnable again, and removeCallbacks in
                // onPageFinished drops every pending post of it.
                if(timeoutRunnable == null) {
                    timeoutRunnable = () -> showNoInternetLayout(url);
                }

                mainThreadHandler.postDelayed(timeoutRunnable, 60 * 1000);

                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(view.getProgress());
                sessionName = sdf.format(new Date());
                // Only Wi-Fi is told apart, and every other state is logged as unknown
                // connectivity.
                String connectivityType = "unknown";
                if (NetworkUtils.isWifiConnected(WMWebAppActivity.this)) {
                    connectivityType = "WIFI";
                    SCLogsManager.getSCLogger().logInfo(TAG + "URL " + url + " startTime " + sessionName + " GMT, onPageStarted, connected to " + connectivityType);
                } else {
                    SCLogsManager.getSCLogger().logInfo(TAG + "URL " + url + " startTime " + sessionName + " GMT, onPageStarted, unknown connectivity ");
                }

                super.onPageStarted(view, url, favicon);

            }

            private void showNoInternetLayout(String url) {
                noIntenetLayout(new NoInternetLayout(url));
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                mProgressBar.setVisibility(View.GONE);
                mProgressBar.setProgress(view.getProgress());
                // Only a failure of the launch URL itself (compared ignoring case) switches to the
                // offline layout, and failed sub-resources are only logged.
                if (launchUrl != null && failingUrl != null && failingUrl.equalsIgnoreCase(launchUrl)) {
                    noIntenetLayout(new NoInternetLayout(view.getUrl()));
                }
                SCLogsManager.getSCLogger().logError(TAG + "URL " + failingUrl + " endTime " + sessionName + " onReceivedError, errorCode " + errorCode + " description" + description);
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
            }


            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                mProgressBar.setVisibility(View.GONE);
                mProgressBar.setProgress(view.getProgress());
                SCLogsManager.getSCLogger().logError(TAG + "URL " + view.getUrl() + " onReceivedHttpError errorResponse.toString() " + errorResponse.toString() + " errorResponse.getEncoding() " + errorResponse.getEncoding() + " errorResponse.getMimeType() " + errorResponse.getMimeType() + " errorResponse.getReasonPhrase() " + errorResponse.getReasonPhrase() + " errorResponse.getStatusCode() " + errorResponse.getStatusCode());
                super.onReceivedHttpError(view, request, errorResponse);
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                mProgressBar.setVisibility(View.GONE);
                mProgressBar.setProgress(view.getProgress());
                SslCertificate sslCertificate = error.getCertificate();
                SCLogsManager.getSCLogger().logError(TAG + "URL " + view.getUrl() + " onReceivedSslError error.toString() " + error.toString() + " error.getPrimaryError() " + error.getPrimaryError() + " sslCertificate.toString() "
                        + sslCertificate.toString() + " sslCertificate.getIssuedBy() " + sslCertificate.getIssuedBy() + " sslCertificate.getIssuedTo() "
                        + sslCertificate.getIssuedTo() + " sslCertificate.getValidNotAfterDate() " + sslCertificate.getValidNotAfterDate() + " sslCertificate.getValidNotBeforeDate() " + sslCertificate.getValidNotBeforeDate());
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                mProgressBar.setVisibility(View.GONE);
                mProgressBar.setProgress(view.getProgress());
                // WebResourceError's getErrorCode and getDescription need API 23 (M), so older
                // devices skip this detail log.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    SCLogsManager.getSCLogger().logError(TAG + "URL " + view.getUrl() + " endTime " + sessionName + " onReceivedError error.toString() " + error.toString() + " error.getErrorCode() " + error.getErrorCode() + " error.getDescription() " + error.getDescription());
                }
                if (request.getUrl() != null && launchUrl !=null && launchUrl.equalsIgnoreCase(request.getUrl().toString())) {
                    noIntenetLayout(new NoInternetLayout(view.getUrl()));
                }
                super.onReceivedError(view, request, error);
            }

        });

        // The "app_url" extra must be present, because getExtras() or getString returning null
        // would throw here. app_id is read before initiateCookie, which matches on it and may
        // replace launchUrl, and loading comes last so the rebuilt URL is the one opened.
        launchUrl = getIntent().getExtras().getString("app_url").trim();
        app_id = getIntent().getStringExtra("app_id");
        initiateCookie();
        loadUrl(launchUrl);

        Logger.d(".webapps.example cookie present: " + (webView.getCordovaWebView().getCookieManager().getCookie(".webapps.example") != null));
    }

    @Override
    protected void createViews() {
        // Replaces Cordova's default, which would make the web view the content view, so the
        // layout set in onCreate stays. Only the configured background colour and touch focus are
        // applied.
        if (preferences.contains("BackgroundColor")) {
            int bkgd = preferences.getInteger("BackgroundColor", Color.WHITE);
            appView.getView().setBackgroundColor(bkgd);
        }
        appView.getView().requestFocusFromTouch();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    private void initiateCookie() {
        // Looks through the hidden web apps of the current spot. The first one whose id equals
        // app_id and that has a session cookie gets its cookie set and supplies the launch URL,
        // and the loop stops there. If nothing matches, launchUrl stays as the intent gave it.
        List<WebAppInfo> hiddenWebAppLis = WebAppUtils.getInstance().getHiddenWebAppLisFromDB(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId(), false);
        if (hiddenWebAppLis != null && !hiddenWebAppLis.isEmpty()) {
            for (WebAppInfo webAppInfo : hiddenWebAppLis) {
                if (app_id != null && app_id.equals(webAppInfo.get_id())
                        && webAppInfo.getSessionCookie() != null) {
                    setCookie(webAppInfo.getSessionCookie().getName(),
                            webAppInfo.getSessionCookie().getValue(),
                            webAppInfo.getSessionCookie().getExpiry());

                    launchUrl = WebAppUtils.buildWebAppUrl(this, webAppInfo);
                    break;
                }
            }
        }
    }

    private void setCookie(String name, String cookieVal, long expiry) {
        Logger.d("cookie: " + name);
        // A null or empty value leaves the cookie store untouched. Otherwise every existing cookie
        // is removed first, so this one is the only cookie left.
        if (cookieVal != null && !cookieVal.isEmpty()) {
            String domain = ".webapps.example";
            // Expiry arrives in seconds: for example, 3600 becomes 3,600,000 ms, so the cookie
            // expires one hour from now.
            long expiryInMillis = expiry * 1000; //converting to milli seconds
            Date expiryDate = new Date(new Date().getTime() + expiryInMillis);

            CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(webView.getContext());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();

            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(domain, name + "=" + cookieVal + "; expires=" + expiryDate.toString());
            Logger.d("cookie expiry: " + expiryDate.toString());

            // Flushes the cookie change so the WebView sees it before loadUrl runs.
            cookieSyncManager.sync();
        }
    }

    @Subscribe
    public void hideTab(TabHideEvent event) {
        // Otto delivers on the posting thread, so finish is moved to the UI thread.
        runOnUiThread(() -> WMWebAppActivity.this.finish());
    }


    //OTTO EVENT FROM MICROAPPS
    @Subscribe
    public void alertFromMicroappsEvent(AlertFromMicroappsEvent alertFromMicroappsEvent) {

        // A second event during finishing is ignored, so the activity is not finished twice and
        // the alert is posted only once.
        if (WMWebAppActivity.this.isFinishing()) {
            return;
        }

        setResult(Activity.RESULT_OK);
        runOnUiThread(() -> WMWebAppActivity.this.finish());

        Runnable mAlertWithDelayRunnable = () -> BusProvider.getInstance().post(new LaunchAlertEvent());
        // Posts LaunchAlertEvent 50 ms after finishing is requested. A fresh Handler is used
        // instead of mainThreadHandler, so the clearing in onStop does not drop this post.
        new Handler(Looper.getMainLooper()).postDelayed(mAlertWithDelayRunnable, 50);
    }

    @Subscribe
    public void noIntenetLayout(NoInternetLayout noIntenet) {
        noInternetLayout.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        mMovableFloatingActionButton.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        launchUrl = noIntenet.getUrl();
        cordovaWebViewImpl.stopLoading();
        isNoInternetLayout = true;
    }

    @Override
    protected CordovaWebView makeWebView() {
        // Wraps the layout's SystemWebView rather than creating a new one, and keeps the wrapper
        // so the callbacks and noIntenetLayout can stop loading through it.
        cordovaWebViewImpl = new CustomeCordovaWebViewImpl(new SystemWebViewEngine(webView));
        return cordovaWebViewImpl;
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Stops a pending page timeout from firing and showing the offline layout after the
        // activity has stopped.
        mainThreadHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Bus events are delivered only while the activity is resumed; they are not delivered to
        // this activity while it is paused.
        BusProvider.getInstance().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onClick(View view) {
        // Swaps the button for the timer and starts a new countdown, which onLoadResource cancels
        // once progress passes 30. When offline, only the countdown runs and nothing is loaded.
        if (view.equals(tryAgainLayout)) {
            tryAgainLayout.setVisibility(View.GONE);
            timerLayout.setVisibility(View.VISIBLE);
            countDownTimer = new RequestCountDownTimer(startTime, interval, timerLayout, tryAgainLayout, timerText);
            isNoInternetLayout = false;
            countDownTimer.start();
            if (NetworkUtils.isNetworkConnected()) {
                loadUrl(launchUrl);
            }
        } else if (view.equals(mMovableFloatingActionButton)) {
            // Reloads whatever page the WebView currently shows, not launchUrl.
            webView.reload();
        }
    }
}
