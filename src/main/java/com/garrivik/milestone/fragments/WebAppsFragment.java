/*
 * Hosts a Cordova web app inside a fragment and acts as the CordovaInterface its plugins talk to.
 * onCreateView builds the launch URL from the Cordova config plus saved location, log level and
 * cached channel location (or a fragment argument). It then wraps the layout's SystemWebView in a
 * CordovaWebViewImpl, installs a client that mirrors page progress and logs load timing and
 * errors, and loads the URL. Each time the fragment becomes visible it reloads only when the
 * target URL differs from the last saved one, or shows a no-connection panel when offline. The
 * event bus is registered in onAttach and unregistered in onDetach, while onDestroyView, onDestroy
 * and onDetach destroy the web view and clear the context wrappers.
 */
package com.garrivik.milestone.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.garrivik.R;
import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.PluginEntry;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.HideAppbarEvent;
import com.garrivik.milestone.events.OnActivityResultEvent;
import com.garrivik.milestone.events.ShowAppbarEvent;
import com.garrivik.milestone.events.socketio.TabHideEvent;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.RequestCountDownTimer;
import com.garrivik.milestone.utils.SCDeviceUtil;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.views.custom.SCTextView;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import androidx.core.content.res.ResourcesCompat;

/**
 * Implements CordovaInterface itself, so plugins reach this fragment's thread pool, permission
 * calls and activity-result hooks; the Google API connection callbacks below have empty bodies.
 */
public class WebAppsFragment extends BaseFragment implements CordovaInterface, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, View.OnClickListener {
    public GoogleApiClient mGoogleApiClient;
    SystemWebView aemView;
    CordovaWebView webview;
    ProgressBar mProgressBar;
    RelativeLayout noInternetRelativeLayout;
    LinearLayout tryAgainLayout;
    LinearLayout timerLayout;
    SCTextView timerText;
    SystemWebViewEngine systemWebViewEngine;
    String sessionName;
    /**
     * Stays null until onCreateView creates it, and the page callbacks format timestamps with it,
     * so the web view client must not fire before then.
     */
    SimpleDateFormat dateFormat = null;
    protected String launchUrl;
    protected ArrayList<PluginEntry> pluginEntries;
    protected CordovaPreferences preferences;
    /**
     * Holds at most one plugin waiting for a sub-activity result; onActivityResultEvent clears it
     * before calling it, so each stored plugin is called back only once.
     */
    protected CordovaPlugin activityResultCallback = null;
    /**
     * Stores keepRunning as it was when a plugin started an activity, so it can be restored when
     * the result arrives.
     */
    protected boolean activityResultKeepRunning;
    protected boolean keepRunning = true;
    private final String TAG = "WebAppsFragment ";
    /**
     * Both values are in milliseconds and are handed to RequestCountDownTimer when the try-again
     * layout is tapped.
     */
    private final long startTime = 31000;
    private final long interval = 1000;
    private CountDownTimer countDownTimer;
    /**
     * Returned by getThreadPool for plugins; a cached pool creates threads on demand and reuses
     * idle ones.
     */
    private final ExecutorService threadPool = Executors.newCachedThreadPool();
    private LayoutInflater localInflater;
    /**
     * Created in onCreateView and set to null in onDestroy and onDetach; the permission methods
     * check it for null and log a warning instead of forwarding.
     */
    private CordovaContextWrapper cordovaInterfaceLocal;
    private SystemWebViewClient systemWebViewClient;

    /**
     * Sets no arguments, so onCreateView keeps the launch URL read from the Cordova config.
     */
    public static WebAppsFragment newInstance() {

        return new WebAppsFragment();
    }

    /**
     * Registers this fragment for both connection callbacks with only the LocationServices API; it
     * is called from onCreateView just before the first load.
     */
    protected synchronized void buildGoogleApiClient() {

        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

    }

    @Override
    public void onConnected(final Bundle bundle) {

    }

    @Override
    public void onConnectionFailed(final ConnectionResult connectionResult) {

    }

    @Override
    public ExecutorService getThreadPool() {
        return threadPool;
    }

    /**
     * Returns false whenever the wrapper is gone, meaning before onCreateView or after onDestroy
     * or onDetach have run.
     */
    @Override
    public boolean hasPermission(String permission) {
        if (this.cordovaInterfaceLocal != null) {
            return this.cordovaInterfaceLocal.hasPermission(permission);
        } else {
            SCLogsManager.getSCLogger().logWarn("cordovaInterfaceLocal is null");
            return false;
        }
    }
    @Override
    public void onConnectionSuspended(final int i) {
    }


    /**
     * Otto delivers events on the posting thread, so the work is moved to the UI thread. The app
     * bar is hidden only when the event is non-null, asks to hide, and the saved tab-visibility
     * flag is false; every other case, including a null event, shows it.
     */
    @Subscribe
    public void hideTab(TabHideEvent tabHideEvent) {
        runOnUIThread(() -> {
            if (tabHideEvent != null && tabHideEvent.isToHide() && !PreferenceManager.getTabVisibilty()) {
                Logger.d("appbarshow", " 2 webAppFragment hideTab");
                BusProvider.getInstance().post(new HideAppbarEvent());
            } else {
                Logger.d("appbarshow", " 2 webAppFragment showTab");
                BusProvider.getInstance().post(new ShowAppbarEvent());
            }
        });
    }

    /**
     * Rebuilds preferences, launchUrl and pluginEntries from the Cordova config, with the host
     * activity's intent extras as the preferences bundle. Parameters are joined with "&", so the
     * config URL is expected to carry a query already: "page?x=1" with latitude 12.5, longitude
     * 77.6 and log level 3 becomes "page?x=1&lat=12.5&lng=77.6&l=3".
     */
    protected void loadConfig() {
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(getActivity());
        preferences = parser.getPreferences();
        preferences.setPreferencesBundle(getActivity().getIntent().getExtras());
        launchUrl = parser.getLaunchUrl();
        if (PreferenceManager.getSavedLocation() != null) {
            double savedLatitude = PreferenceManager.getSavedLocation().getLatitude();
            double savedLongitude = PreferenceManager.getSavedLocation().getLongitude();
            launchUrl += "&lat=" + savedLatitude;
            launchUrl += "&lng=" + savedLongitude;
        }
        // The log level is appended unconditionally, unlike the location and channel parameters,
        // which appear only when their values are non-null.
        launchUrl += "&l=" + PreferenceManager.getUserLogLevel();
        if (SpotHomeUtilsMemoryCache.getInstance().getChannelLocationId() != null) {
            launchUrl += "&locationId=" + SpotHomeUtilsMemoryCache.getInstance().getChannelLocationId();
        }
        if (SpotHomeUtilsMemoryCache.getInstance().getChannelLocationName() != null) {
            // Only the location name is URI-encoded, so names with spaces or "&" do not break the
            // query; the location id is appended as is.
            launchUrl += "&locationName=" + Uri.encode(SpotHomeUtilsMemoryCache.getInstance().getChannelLocationName());
        }

        pluginEntries = parser.getPluginEntries();
    }


    /**
     * Only defers to the superclass; plugin results reach the waiting plugin through
     * onActivityResultEvent instead.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Set the plugin to be called when a sub-activity exits.
     *
     * @param activityResultCallback The plugin.
     */
    @Override
    public void setActivityResultCallback(CordovaPlugin activityResultCallback) {
        this.activityResultCallback = activityResultCallback;
    }

    /**
     * Ignores the event when no plugin is waiting. The field is cleared before the plugin runs, so
     * a plugin that starts another activity from its callback can register itself again;
     * keepRunning is restored to the value saved in startActivityForResult.
     */
    @Subscribe
    public void onActivityResultEvent(OnActivityResultEvent activityResultEvent) {
        if (activityResultCallback != null) {
            CordovaPlugin callback = activityResultCallback;
            activityResultCallback = null;
            keepRunning = activityResultKeepRunning;
            callback.onActivityResult(activityResultEvent.requestCode, activityResultEvent.resultCode, activityResultEvent.data);

        }
    }

    /**
     * Called when a message is sent to plugin.
     *
     * @param id   The message id
     * @param data The message data
     * @return Object or null
     */
    @Override
    public Object onMessage(String id, Object data) {
        return null;
    }

    /**
     * On reattach the existing wrapper is pointed back at this fragment and the current activity.
     * Bus registration here must stay paired with the unregister in onDetach, or events would
     * reach a detached fragment.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (cordovaInterfaceLocal != null) {
            cordovaInterfaceLocal.setCordovaContext(this, getActivity(),
                    this);
        }
        BusProvider.getInstance().register(this);
    }

    /**
     * Tapping try-again reruns the visibility logic through setUserVisibleHint(true), which
     * reloads if the network is back, then swaps the try-again layout for the countdown timer.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(tryAgainLayout)) {
            setUserVisibleHint(true);
            tryAgainLayout.setVisibility(View.GONE);
            timerLayout.setVisibility(View.VISIBLE);
            countDownTimer = new RequestCountDownTimer(startTime, interval, timerLayout, tryAgainLayout, timerText);
            countDownTimer.start();


        }
    }

    /**
     * loadConfig runs first so that an "app_url" argument can override its URL. The wrapper must
     * exist before inflation and before webview.init, and the load is started only after the
     * custom client is installed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        loadConfig();
        Bundle bundle = getArguments();
        getActionBar().show();
        getActionBar().setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.actionbar_bg1, null));

        if (bundle != null) {
            // Bundle.getString returns null for a missing key, so any arguments bundle without
            // "app_url" replaces the config URL with null.
            launchUrl = bundle.getString("app_url");
        }
        // Two separate wrappers are built: this one answers CordovaInterface calls, and the second
        // becomes the inflater's context. onDestroy and onDetach clear both.
        cordovaInterfaceLocal = new CordovaContextWrapper(this, getActivity(), this);
        localInflater = inflater
                .cloneInContext(new CordovaContextWrapper(this, getActivity(), this));
        View view = localInflater.inflate(R.layout.fragment_cordova_webview, container,
                false);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        aemView = (SystemWebView) view.findViewById(R.id.myWebView);
        noInternetRelativeLayout = (RelativeLayout) view.findViewById(R.id.no_internet_relative_layout);
        tryAgainLayout = (LinearLayout) view.findViewById(R.id.try_again_layout);
        timerLayout = (LinearLayout) view.findViewById(R.id.timer_interval_layout);
        timerText = (SCTextView) view.findViewById(R.id.timer_interval);
        tryAgainLayout.setOnClickListener(this);
        // Dims the layout to 0.3 alpha on press and restores full alpha on release; returning
        // false leaves the event unconsumed, so the click listener still fires.
        tryAgainLayout.setOnTouchListener((v, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                tryAgainLayout.setAlpha((float) 0.3);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                tryAgainLayout.setAlpha((float) 1.0);
            }
            return false;
        });


        systemWebViewEngine = new MySystemWebViewEngine(aemView);


        webview = new CordovaWebViewImpl(systemWebViewEngine);
        if (preferences != null) {
            // Set before webview.init so the Cordova web view reads the 60000 ms page-load timeout
            // from preferences when it initialises.
            preferences.set("loadUrlTimeoutValue", 60000);
        }
        webview.init(cordovaInterfaceLocal, pluginEntries, preferences);
        // The pattern ends in "Z" and the zone is GMT, so every logged timestamp carries the
        // offset "+0000", which keeps start and end times comparable across devices.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        // File access is enabled on the WebView underlying the Cordova view, and the custom user
        // agent is set on the same SystemWebView.
        WebView wv = (WebView) aemView.getCordovaWebView().getView();
        wv.getSettings().setAllowFileAccess(true);
        aemView.getSettings().setUserAgentString(SCDeviceUtil.getUserAgentString());
        Logger.d("user agent: " + aemView.getSettings().getUserAgentString());
        // Each override calls the Cordova SystemWebViewClient method first, so Cordova's own
        // handling is kept and this code only adds progress-bar updates and logging.
        aemView.setWebViewClient(new SystemWebViewClient(systemWebViewEngine) {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Navigation is decided by the Cordova allow-list and plugins.
                return super.shouldOverrideUrlLoading(view, url);
            }

            // WebView.getProgress is 0 to 100, matching the progress bar's default maximum; any
            // failure while updating or logging is caught and logged so resource loading is not
            // disturbed.
            @Override
            public void onLoadResource(final WebView view, final String url) {
                super.onLoadResource(view, url);
                try {
                    mProgressBar.setProgress(view.getProgress());
                    SCLogsManager.getSCLogger().logInfo("WebAppsFragment " + view.getUrl() + " onLoadResource, progress " + view.getProgress());
                } catch (Exception e) {
                    SCLogsManager.getSCLogger().logError(e);
                }
            }

            @Override
            public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);
                mProgressBar.setVisibility(View.GONE);
                mProgressBar.setProgress(view.getProgress());
                // sessionName is overwritten at each start and finish, and the error callbacks log
                // whichever of these two timestamps was set last.
                sessionName = dateFormat.format(new Date());
                SCLogsManager.getSCLogger().logInfo("WebAppsFragment " + " endTime "  + sessionName + " GMT, onPageFinished");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                Logger.d("User agent: " + view.getSettings().getUserAgentString());
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(view.getProgress());
                sessionName = dateFormat.format(new Date());
                // Only Wi-Fi is detected here; every other state, including mobile data, is logged
                // as unknown connectivity.
                if (NetworkUtils.isWifiConnected(getActivity())) {
                    SCLogsManager.getSCLogger().logInfo("WebAppsFragment " + " startTime " + sessionName + " GMT, onPageStarted, connected to WIFI");
                } else  {
                    SCLogsManager.getSCLogger().logInfo("WebAppsFragment " + " startTime " + sessionName + " GMT, onPageStarted, unknown connectivity ");
                }
            }

            // The older error callback, which reports an int code and a description; the overload
            // taking a WebResourceRequest is handled further down.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                mProgressBar.setVisibility(View.GONE);
                mProgressBar.setProgress(view.getProgress());

                SCLogsManager.getSCLogger().logError("WebAppsFragment " + failingUrl + " endTime " + sessionName + " onReceivedError, errorCode " + errorCode + " " + "description"+ description);
            }

            @Override
            public void onReceivedHttpError(final WebView view, final WebResourceRequest request, final WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);

                mProgressBar.setVisibility(View.GONE);
                mProgressBar.setProgress(view.getProgress());


                SCLogsManager.getSCLogger().logError("WebAppsFragment "
                        + " onReceivedHttpError errorResponse.toString() " +
                        errorResponse.toString() +
                        " errorResponse.getEncoding() "
                        + errorResponse.getEncoding() +
                        " errorResponse.getMimeType() " +
                        errorResponse.getMimeType());
                // The reason phrase and status code are logged only on API 23 and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    SCLogsManager.getSCLogger().logError("errorResponse.getReasonPhrase() " +
                            errorResponse.getReasonPhrase() +
                            " errorResponse." +
                            "getStatusCode() " +
                            errorResponse.getStatusCode());
                }
            }

            // Cordova's superclass decides what happens to the handler; this override only hides
            // the progress bar and logs the error and certificate fields.
            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
                super.onReceivedSslError(view, handler, error);
                mProgressBar.setVisibility(View.GONE);
                mProgressBar.setProgress(view.getProgress());
                SslCertificate sslCertificate = error.getCertificate();

                SCLogsManager.getSCLogger().logError("WebAppsFragment " + " onReceivedSslError " +
                        "error" +
                        ".toString() " +
                        error.toString() +
                        " error.getPrimaryError() " + error.getPrimaryError() +
                        " sslCertificate.toString() " + sslCertificate.toString()
                        + " sslCertificate.getIssuedBy() " + sslCertificate.getIssuedBy()
                        + " sslCertificate.getIssuedTo() " + sslCertificate.getIssuedTo() +
                        " sslCertificate.getValidNotAfterDate() " + sslCertificate.getValidNotAfterDate()
                        + " sslCertificate.getValidNotBeforeDate() " + sslCertificate.getValidNotBeforeDate());
            }

            // The request-based error callback; as with the HTTP error, the code and description
            // are logged only on API 23 and above.
            @Override
            public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
                super.onReceivedError(view, request, error);
                mProgressBar.setVisibility(View.GONE);
                mProgressBar.setProgress(view.getProgress());


                SCLogsManager.getSCLogger().logError("WebAppsFragment " + " endTime " +
                        sessionName +" onReceivedError error.toString() " + error.toString());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    SCLogsManager.getSCLogger().logError("error.getErrorCode() " +
                            error.getErrorCode() + " " +
                            "error.getDescription() " +
                            error.getDescription());
                }

            }
        });

        buildGoogleApiClient();
        webview.loadUrl(launchUrl);
        return view;

    }

    /**
     * The try block also catches the case where onDestroy runs with aemView already null.
     * Detaching both clients before destroy stops the WebView from calling back into this
     * fragment, and nulling the fields lets the view and engine be collected.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (aemView.getCordovaWebView() != null) {
                aemView.getCordovaWebView().handleDestroy();
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }

        if (aemView != null) {
            aemView.setWebChromeClient(null);
            aemView.setWebViewClient(null);
            aemView.destroy();
            aemView = null;
        }
        systemWebViewEngine = null;
        systemWebViewClient = null;
        // The cast holds because the inflater was cloned with a CordovaContextWrapper as its
        // context in onCreateView.
        if (localInflater != null) {
            CordovaContextWrapper contextWrapper = ((CordovaContextWrapper) localInflater
                    .getContext());
            contextWrapper.setCordovaNull();
            localInflater = null;
        }
        if (cordovaInterfaceLocal != null) {
            cordovaInterfaceLocal.setCordovaNull();
            cordovaInterfaceLocal = null;
        }
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Leaving the web app always resets the saved tab-visibility flag to true and asks for the app
     * bar to be shown, undoing a hide that an earlier TabHideEvent or load may have caused.
     */
    @Override
    public void onDestroyView() {
        Logger.d("appbarshow", " 1 webAppFragment onDestroyView");
        PreferenceManager.setTabVisibilty(true);
        BusProvider.getInstance().post(new ShowAppbarEvent());
        super.onDestroyView();
        try {
            // Destroys the views but leaves aemView set, so onDestroy later runs its own cleanup
            // on the same object, and any exception there is logged.
            aemView.getCordovaWebView().handleDestroy();
            aemView.destroy();
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }


    }

    /**
     * Repeats the wrapper cleanup from onDestroy; the null checks make it harmless to run both,
     * whichever comes first.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        BusProvider.getInstance().unregister(this);
        if (localInflater != null) {
            CordovaContextWrapper contextWrapper = ((CordovaContextWrapper) localInflater
                    .getContext());
            contextWrapper.setCordovaNull();
            localInflater = null;
        }
        if (cordovaInterfaceLocal != null) {
            cordovaInterfaceLocal.setCordovaNull();
            cordovaInterfaceLocal = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * WebView state is written into the bundle before the superclass saves its own state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (aemView != null) {
            aemView.saveState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Online, it picks the saved web-app URL or else reloads the config, then loads only when that
     * URL differs case-insensitively from the last saved launch URL. For example, "page?a=1"
     * against a saved "PAGE?A=1" counts as the same and is only logged. Offline, the no-internet
     * panel replaces the web view unless the current URL equals the saved one.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            SCLogsManager.getSCLogger().logInfo("On WebAppsFragment tab");
            if (NetworkUtils.isNetworkConnected()) {
                aemView.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.VISIBLE);
                noInternetRelativeLayout.setVisibility(View.GONE);
                if (PreferenceManager.getWebappUrl() != null) {
                    launchUrl = PreferenceManager.getWebappUrl();
                } else {
                    loadConfig();
                }
                if (launchUrl != null && !launchUrl.equalsIgnoreCase(PreferenceManager.getLaunchURL())) {
                    // Recording the URL before loading makes the next visible call skip reloading
                    // the same page, and the tab-visibility flag is set to false for the newly
                    // loaded app.
                    PreferenceManager.setTabVisibilty(false);
                    PreferenceManager.saveLaunchURL(launchUrl);
                    webview.loadUrl(launchUrl);
                } else {
                    SCLogsManager.getSCLogger().logError("launchUrl is " + launchUrl + " PreferenceManager.getLaunchURL() " + PreferenceManager.getLaunchURL());
                }
            } else {
                if (launchUrl == null || launchUrl.isEmpty() || !launchUrl.equalsIgnoreCase(PreferenceManager.getLaunchURL())) {
                    aemView.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.GONE);
                    noInternetRelativeLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Launch an activity for which you would like a result when it finished. When this activity exits,
     * the callback plugin's onActivityResult() method will be called.
     *
     * @param command     The command object
     * @param intent      The intent to start
     * @param requestCode The request code that is passed to callback to identify the activity
     */
    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
        // Saves keepRunning and clears it while a plugin is waiting, so onActivityResultEvent can
        // restore it. A null command clears any waiting plugin.
        this.activityResultCallback = command;
        this.activityResultKeepRunning = this.keepRunning;
        if (command != null) {
            this.keepRunning = false;
        }

        // The activity is started through the parent fragment, so the request code and result go
        // through that fragment; the stored plugin is only called from onActivityResultEvent.
        this.getParentFragment().startActivityForResult(intent, requestCode);
    }

    /**
     * Forwards to the wrapper; with no wrapper the request is dropped after a warning, and the
     * plugin receives no permission result.
     */
    @Override
    public void requestPermission(CordovaPlugin plugin, int requestCode, String permission) {
        if (this.cordovaInterfaceLocal != null) {
            this.cordovaInterfaceLocal.requestPermission(plugin, requestCode, permission);
        } else {
            SCLogsManager.getSCLogger().logWarn("cordovaInterfaceLocal is null");
        }
    }

    /**
     * Same forwarding and null handling as the single-permission variant, for an array of
     * permissions.
     */
    @Override
    public void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permissions) {
        if (this.cordovaInterfaceLocal != null) {
            this.cordovaInterfaceLocal.requestPermissions(plugin, requestCode, permissions);
        } else {
            SCLogsManager.getSCLogger().logWarn("cordovaInterfaceLocal is null");
        }
    }
}
