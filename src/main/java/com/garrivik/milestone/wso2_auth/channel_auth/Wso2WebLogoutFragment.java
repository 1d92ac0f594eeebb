/*
 * Loads the stored logout URL in a WebView and, on the first page that finishes loading, logs
 * channel-leave details, clears local data through ClearInfoUtil and restarts HomeActivity with a
 * "loadSignIn" extra. A progress bar starts at 30 and follows the WebView's progress after that.
 * The fragment is registered on the Otto bus from onAttach to onDetach. While registered,
 * onFetchUserByMail either posts a boot-up state for a matching response code or saves or fills in
 * user details. The loaded flag ties the page callbacks together so that the clear-and-redirect
 * step runs once per instance.
 */
package com.garrivik.milestone.wso2_auth.channel_auth;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.core.bootup.event.BootUpStateEvent;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.models.UserCreate;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.socketio.OnFetchUserByMailEvent;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.utils.ClearInfoUtil;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.SCDeviceUtil;
import com.garrivik.milestone.utils.SCLogsManager;
import com.squareup.otto.Subscribe;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class Wso2WebLogoutFragment extends BaseFragment {
    /**
     * Log Tag
     **/
    final String TAG = "CorridorLogin";
    /**
     * Created in onCreateView, then stopped, destroyed and set to null in onDestroyView.
     */
    WebView webContainer;
    private Drawable mActionBarBackgroundDrawable;
    /**
     * Compared with the response code of each fetched-user event; a match posts
     * BootUpStateEvent(2) and skips the user-saving branch.
     */
    public String updateResponseCode = "426";
    ProgressBar mProgressBar;
    /**
     * Set by the first onPageFinished call and never reset, so later page finishes (redirects or
     * further pages) return early.
     */
    boolean loaded = false;
    private UserCreate userCreate;
    String loadUrlDomain=null;

    private void createNewUser(UserCreate userCreate) {
        Logger.d(TAG, "createNewUser");
        SCLogsManager.getSCLogger().logInfo(TAG + ": createNewUser");
        if (getHostActivity() != null) {
            String userRegistrationToken = SpotHomeUtilsMemoryCache.getInstance().getAndroidToken();
            SCLogsManager.getSCLogger().logWarn("No user found");
            String deviceId = SCDeviceUtil.findDeviceId(getHostActivity());
            // The null case replaces only the local parameter; the userCreate field stays as it
            // was.
            if (userCreate == null) {
                userCreate = new UserCreate();
            }
            userCreate.setEmail(deviceId + "@devices.example");
            userCreate.setName(Build.MODEL);
            if (userRegistrationToken != null)
                userCreate.setAndroidToken(userRegistrationToken);
        } else
            SCLogsManager.getSCLogger().logError("CorridorLoginactivity is null");
    }

    private String getDomain(String url) {
        String hostName=null;
        try {
            int startIndex = url.indexOf("//") + 2;
            // A URL with no '/' after the host makes indexOf return -1, substring throws, and the
            // method returns null.
            hostName = url.substring(startIndex,url.indexOf('/', startIndex) );
        } catch (Exception e) {
            // malformed url: no domain
        }
        return hostName;
    }

    /**
     * Reads the current spot id and user id from their caches; both must be non-null for the info
     * entry, otherwise an error is logged.
     */
    private void leaveCurrentChannel() {
        String channelDbid = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        String UserDbId = UserUtil.getInstance().getCurrentUserId();
        if (channelDbid != null && UserDbId != null) {
            SCLogsManager.getSCLogger().logInfo("ChannelDBId: " + channelDbid + "Leaving channel with request: " + UserDbId);
        } else {
            SCLogsManager.getSCLogger().logError("channelDbid and UserDbId is null while leaving the channel");
        }

    }

    /**
     * Persists the user's analytics flag, names, mobile number, email and log level, then compares
     * the cached push token with the one the user record holds.
     */
    private void setUserInfo(final UserCreate userCreate) {

        Logger.d(TAG, "setUserInfo");
        SCLogsManager.getSCLogger().logInfo(TAG + ": setUserInfo");
        PreferenceManager.saveAnalyticsEnabled(userCreate.isAnalyticsEnabled());
        UserUtil.getInstance().saveUserName(userCreate.getFirstName(), userCreate.getLastName(), userCreate.getName());
        PreferenceManager.setMobileNumber(userCreate.getMobileNumber());
        PreferenceManager.setEmail(userCreate.getEmail());
        PreferenceManager.setUserLogLevel(userCreate.getLogLevel());
        SCLogsManager.getSCLogger().logInfo("New User Created");
        if (getHostActivity() != null) {
            String userCurrentToken = SpotHomeUtilsMemoryCache.getInstance().getAndroidToken();
            // Skipped when no token is cached or when the user's token already matches it ignoring
            // case; otherwise an update carrying the current user id and cached token is built and
            // logged.
            if (userCurrentToken == null || (userCreate.getAndroidToken() != null && userCreate.getAndroidToken().equalsIgnoreCase(userCurrentToken)))
                SCLogsManager.getSCLogger().logError("UserCurrentToken is null : ");
            else {
                UserCreate tokenUpdate = new UserCreate();
                tokenUpdate.set_id(UserUtil.getInstance().getCurrentUserId());
                tokenUpdate.setAndroidToken(userCurrentToken);
                SCLogsManager.getSCLogger().logInfo("Update user device token ", tokenUpdate);
            }
        } else {
            SCLogsManager.getSCLogger().logError(TAG + " activity is null");
        }
    }

    /**
     * query string splitting
     */
    public static Map<String, String> splitQuery(String url) throws UnsupportedEncodingException, MalformedURLException {
        // Splits the URL's query at '&', then each pair at its first '=', URL-decoding both sides
        // as UTF-8. "?a=1&b=x%20y&c=d=e" gives a→"1", b→"x y", c→"d=e". The LinkedHashMap keeps
        // query order; a repeated key keeps its first position but takes the last value.
        Map<String, String> query_pairs = new LinkedHashMap<>();
        String query = new URL(url).getQuery();
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
        }
        return query_pairs;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Unregistering first leaves a single bus registration if the fragment is attached again;
        // on a first attach, the exception from unregistering an object that isn't registered is
        // caught and only logged.
        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError("Exception while UnRegistering bus: ");
        }
        BusProvider.getInstance().register(this);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any exception during setup is caught, so the returned view can be null if inflation
        // itself failed.
        View rootView = null;
        try {
            rootView = inflater.inflate(R.layout.fragment_channel_login_web, container, false);
            webContainer = (WebView) rootView.findViewById(R.id.corridorWebView);
            WebSettings webSettings = webContainer.getSettings();
            /*Custom user agent to distinguish that the request is send from android*/
            webSettings.setUserAgentString(SCDeviceUtil.getUserAgentString());
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowFileAccess(true);
            mProgressBar = rootView.findViewById(R.id.progressBar);
            mProgressBar.setVisibility(View.VISIBLE);
            // 30 is the baseline shown until the WebView reports more.
            mProgressBar.setProgress(30);
            setupActionBar();
            webContainer.loadUrl(PreferenceManager.getLogoutUrl());
            webContainer.setWebViewClient(new WebViewClient() {

                @Override
                public void onLoadResource(WebView view, String url) {
                    super.onLoadResource(view, url);
                    // Only progress above the 30 baseline is copied, so the bar never drops below
                    // its starting value.
                    if (view.getProgress() > 30)
                        mProgressBar.setProgress(view.getProgress());
                }

                @Override
                public void onPageFinished(WebView view, String params) {
                    super.onPageFinished(view, params);
                    // The guard matters because onPageFinished can fire for each redirect of the
                    // logout flow.
                    if (loaded)
                        return;
                    loaded = true;
                    leaveCurrentChannel();
                    // Local data is cleared before HomeActivity starts, so the relaunched home
                    // screen opens with the cleared state.
                    ClearInfoUtil.clearData();
                    if (getHostActivity() != null) {
                        Intent intent = new Intent(getHostActivity(), HomeActivity.class);
                        intent.putExtra("loadSignIn",true);
                        // CLEAR_TOP removes activities above an existing HomeActivity in the task,
                        // so the user can't navigate back into the logged-out screens.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    Logger.d("User agent: " + view.getSettings().getUserAgentString());
                    mProgressBar.setVisibility(View.VISIBLE);
                    // Each new page load resets the bar to the 30 baseline.
                    mProgressBar.setProgress(30);
                }
            });
        } catch (Exception e) {
            Logger.d("CSLOGIN", e.getMessage());
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (webContainer != null) {
            // Stopping before destroy ends any pending load. Nulling the field lets the fragment's
            // next onCreateView build a fresh WebView.
            webContainer.stopLoading();
            webContainer.destroy();
            webContainer = null;
        }
        super.onDestroyView();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Mirrors onAttach; the catch covers an unregister when no registration is active.
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError("Exception while UnRegistering bus: ");
        }
    }

    @Subscribe
    public void onFetchUserByMail(OnFetchUserByMailEvent onFetchUserByMailEvent) {
        Logger.d(TAG, "FetchUserByMail");
        SCLogsManager.getSCLogger().logInfo(TAG + ": FetchUserByMail");
        String responseCode = onFetchUserByMailEvent.getResponseCode();
        // Stored in whole seconds: 12,345 ms becomes 12.
        PreferenceManager.setUserModifiedTime(System.currentTimeMillis() / 1000L);
        // Kept in the field even when the response code matches and the user data isn't used.
        userCreate = onFetchUserByMailEvent.getUserCreate();
        if (responseCode != null && responseCode.equals(updateResponseCode)) {
            BusProvider.getInstance().post(new BootUpStateEvent(2));
        } else {
            BusProvider.getInstance().post(new BootUpStateEvent(3));
            if (getHostActivity() != null) {
                // A user with an id is treated as existing and saved; a null user, or one without
                // an id, goes to createNewUser.
                if (userCreate != null && userCreate.get_id() != null) {
                    setUserInfo(userCreate);
                } else
                    createNewUser(userCreate);
            } else
                SCLogsManager.getSCLogger().logError("getActivity is null : ");
        }
        // Runs after both branches, including the one for the matching update code.
        UserService.getInstance().resetPushNotification();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setupActionBar() {
        super.setupActionBar();
    }

}
