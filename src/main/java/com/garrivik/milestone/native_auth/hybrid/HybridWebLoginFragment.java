/*
 * Runs a hybrid web sign-in inside a WebView and turns the server's final custom-scheme redirect
 * into a native session. Every navigation passes through shouldOverrideUrlLoading, which loads
 * ordinary pages itself, reloads the saved login URL on the fail redirect, and opens the
 * forgot-username screen on the forgot-password redirect. On the success redirect it stores the
 * token and starts a chain of event-bus requests: fetchUserInfo, then onFetchUserInfoByToken,
 * onSpotListLiteReceived and onFetchChannel, ending in loadSpot on the host HomeActivity. The key
 * listener and the client callbacks share mLoadedUrls and mShouldClearHistory to cut WebView
 * history when a path repeats.
 */
package com.garrivik.milestone.native_auth.hybrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.garrivik.R;
import com.garrivik.milestone.AppHolder;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.core.data.DBUtil;
import com.garrivik.milestone.core.spot.SpotApiService;
import com.garrivik.milestone.core.spot.event.SpotListLiteReceivedEvent;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.core.spot.models.SpotLite;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.models.UserCreate;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.OnUserByTokenEvent;
import com.garrivik.milestone.events.socketio.FetchChannelById;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.native_auth.hybrid.signin.HybridForgotUsernameFragment;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.BaseConstants;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.DeviceDimensionsHelper;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCDeviceUtil;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.views.custom.SCTextView;
import com.squareup.otto.Subscribe;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HybridWebLoginFragment extends BaseFragment {

    private static final String TAG = "ChannelLoginWeb";
    private String updateResponseCode = "426";
    public WebView webContainer;
    private ProgressBar circleProgressBar, mProgressBar;
    private SCTextView userInfoText;
    /**
     * Set once a spot list response has arrived. onFetchChannel ignores channel events received
     * before that, so only a spot requested after the list can be opened from this screen.
     */
    private boolean fromSpotListLiteEventCall;

    /**
     * Paths, not full URLs, of the pages visited in this WebView, in order. The back key pops the
     * last one and a repeated path empties the list, so it holds only the pages since the last
     * repeat.
     */
    private List<String> mLoadedUrls = new ArrayList<>();
    /**
     * Raised in shouldOverrideUrlLoading when a path repeats and consumed by onPageFinished, which
     * clears the WebView back stack once the repeated page has loaded.
     */
    private boolean mShouldClearHistory = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View corridorRootView = inflater.inflate(R.layout.fragment_channel_login_web, container,
                false);
        try {
            webContainer = corridorRootView.findViewById(R.id.corridorWebView);
            webContainer.getSettings().setJavaScriptEnabled(true);
            webContainer.getSettings().setAllowFileAccess(true);
            webContainer.getSettings().setUserAgentString(SCDeviceUtil.getUserAgentString());
            SCLogsManager.getSCLogger().logDebug("User agent:  "
                    + webContainer.getSettings().getUserAgentString());
            mProgressBar = corridorRootView.findViewById(R.id.progressBar);
            mProgressBar.setVisibility(View.VISIBLE);
            userInfoText = corridorRootView.findViewById(R.id.user_info_text);
            circleProgressBar = corridorRootView.findViewById(R.id.circle_progressBar);

            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            relativeParams.setMargins((int) DeviceDimensionsHelper.convertDpToPixel(5, getActivity()), 0, 0,
                    0);
            relativeParams.setMarginStart((int) DeviceDimensionsHelper.convertDpToPixel(5, getActivity()));
            relativeParams.setMarginEnd(0);
            setupActionBar();
            // The login URL is rebuilt from the configured server URL each time the view is
            // created and saved. The fail redirect and onViewCreated read it back from
            // preferences, not from a field.
            PreferenceManager.saveLoginUrl(PreferenceManager.getServerURL() + "/wso2/login?app=com.example.hybridapp");
            webContainer.setOnKeyListener((v, keyCode, event) -> {
                // Only the ACTION_UP of Back is handled, and only while the WebView has history.
                // Returning true consumes the key so the fragment stays; false lets the activity
                // handle Back as usual.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)
                        && (webContainer.canGoBack())) {
                    // Drop the last loaded url when navigating back
                    if (mLoadedUrls.size() > 0) {
                        mLoadedUrls.remove(mLoadedUrls.size() - 1);
                    }
                    webContainer.goBack();
                    return true;
                }
                return false;
            });
            // Seeds the list with the login page's path, so a later redirect back to the login
            // page counts as a repeat and clears history.
            mLoadedUrls.add(getPathUrl(PreferenceManager.getLoginUrl()));
            webContainer.setWebViewClient(new WebViewClient() {
                // Every navigation request is answered with true, so the WebView never loads a URL
                // on its own. Ordinary URLs are loaded explicitly further down; custom-scheme URLs
                // are only acted on. The path of each handled URL is recorded for the history
                // logic.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    SCLogsManager.getSCLogger().logDebug("shouldOverrideUrlLoading" + url);
                    String modifiedUrl = url;
                    String urlForPath = url;
                    if (url.startsWith("com.example.hybridapp://wso2/success")) {
                        Map<String, String> params = null;
                        try {
                            // Parses everything after the first "?". If the URL has no "?",
                            // indexOf gives -1 and the whole URL is parsed. Any parse exception
                            // leaves params null.
                            params = splitQueryWorkspace(url.substring(url.indexOf("?") + 1));
                        } catch (Exception e) {
                            SCLogsManager.getSCLogger().logWarn(e);
                        }
                        String channelId = "";
                        String ticket = "";
                        // channelId and the other query value are read here only for logging.
                        if (params != null && params.size() > 0) {
                            channelId = params.get("channelId");
                            ticket = params.get("ticket");
                        }
                        SCLogsManager.getSCLogger().logDebug("ChannelId: " + channelId);
                        SCLogsManager.getSCLogger().logDebug("ticket: " + ticket);
                        SCLogsManager.getSCLogger().logDebug("onPageFinished: " + url);
                        // With params null, the token falls back to the text after the first "=":
                        // for example "...success?token=abc" gives "abc". With params present, a
                        // missing token key gives null, and that null is still saved.
                        String token = params == null ? url.substring(url.indexOf("=") + 1) : params.get("token");
                        SCLogsManager.getSCLogger().logDebug("token received: " + (token != null));
                        // Login state, token and auth type are persisted before the user lookup,
                        // because fetchUserInfo reads the token back from preferences.
                        PreferenceManager.setUserLogedIn(true);
                        PreferenceManager.saveAppToken(token);
                        PreferenceManager.setCustomAuthType("HYBRID");
                        // The WebView and the page progress bar are hidden, and the circular
                        // spinner is shown while the bus requests that follow are running.
                        webContainer.setVisibility(View.GONE);
                        mProgressBar.setVisibility(View.GONE);
                        circleProgressBar.setVisibility(View.VISIBLE);
                        userInfoText.setVisibility(View.GONE);
                        ColoriseUtil.coloriseProgressDrawable(circleProgressBar,
                                AppTheme.getInstance(AppHolder.getContext()).getPrimaryColor());
                        ColoriseUtil.coloriseText(userInfoText,
                                AppTheme.getInstance(userInfoText.getContext()).getWhiteTextColor());
                        corridorRootView.setBackgroundColor(getResources().getColor(R.color.white));
                        fetchUserInfo();
                    } else if (url.contains("com.example.hybridapp://wso2/fail")) {
                        // On the fail redirect the saved login URL replaces the target, so the
                        // user goes back to the sign-in page. The path recorded is the fail URL
                        // itself, because getPathUrl cannot parse the custom scheme.
                        modifiedUrl = PreferenceManager.getLoginUrl();
                    } else if (url.contains("com.example.hybridapp://wso2/forgotpassword")) {
                        try {
                            Map<String, String> params = splitQueryWorkspace(url.substring(url.indexOf("?") + 1));
                            // If the URL has no "?", substring(0, -1) throws and the catch only
                            // logs, so no screen is opened.
                            String strippedUrl =  url.substring(0, url.indexOf("?"));
                            urlForPath = strippedUrl;
                            // Only the bare forgot-password URL, with its query removed, opens the
                            // native screen; a longer URL that contains the same text is just
                            // logged. The tenant values are null if the query lacks them.
                            if (strippedUrl.equalsIgnoreCase("com.example.hybridapp://wso2/forgotpassword")) {
                                String tenantDomain = params.get("tenantDomain");
                                String tenantType = params.get("tenantType");
                                loadForgotUserNameFragment(tenantDomain, tenantType);
                            }else {
                                SCLogsManager.getSCLogger().logDebug("Else block of shouldOverrideUrlLoading");
                            }
                        } catch (Exception e) {
                            SCLogsManager.getSCLogger().logWarn(e);
                        }
                    }

                    // Check if the loaded urls already contain this path:
                    String path = getPathUrl(urlForPath);
                    // Example: the list is [/login], the user opens /consent, then is redirected
                    // to /login again. /login is found, the list is emptied and refilled as
                    // [/login], and history is cleared once that page finishes.
                    if (mLoadedUrls.contains(path)) {
                        mShouldClearHistory = true;
                        mLoadedUrls.clear();
                    }
                    mLoadedUrls.add(path);
                    // Custom-scheme URLs are never handed to the WebView. The fail case still
                    // loads a page here, because modifiedUrl was swapped for the login URL.
                    if (!modifiedUrl.startsWith("com.example.hybridapp://")) {
                        view.loadUrl(modifiedUrl);
                    }
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    Logger.d("User agent: " + view.getSettings().getUserAgentString());
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                }

                @Override
                public void onLoadResource(WebView view, String url) {
                    SCLogsManager.getSCLogger().logDebug("URL -------->" + url);
                    // The linear bar is hidden once overall progress reaches 80 and shown below
                    // that. A new page that starts at low progress therefore brings the bar back.
                    if (view.getProgress() >= 80) {
                        mProgressBar.setVisibility(View.GONE);
                    } else {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(view.getProgress());
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Clearing waits until the page has finished, so the repeated page is the
                    // current entry that clearHistory keeps, and Back cannot return to pages from
                    // the earlier cycle.
                    if (mShouldClearHistory) {
                        mShouldClearHistory = false;
                        webContainer.clearHistory();
                    }
                }
            });
        } catch (Exception e) {
            // Any failure while wiring up the views is logged, and the inflated view is still
            // returned.
            SCLogsManager.getSCLogger().logError(e);
        }
        return corridorRootView;
    }

    private String getPathUrl(String url) {
        try {
            URL url1 = new URL(url);
            url = url1.getPath();
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logDebug("failed converting this url: " + url);
            SCLogsManager.getSCLogger().logError(e);
        }
        return url;
    }

    /**
     * The tenant values are passed as arguments to HybridForgotUsernameFragment. The load is
     * skipped when the fragment has no activity.
     */
    private void loadForgotUserNameFragment(String tenantDomain, String tenantType) {
        Bundle bundle = new Bundle();
        bundle.putString("tenantDomain", tenantDomain);
        bundle.putString("tenantType", tenantType);
        if (getActivity() != null) {
            FragmentUtils.getInstance().loadFragment(getActivity(),
                    HybridForgotUsernameFragment.class, bundle, true);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError("Exception while UnRegistering bus: ");
        }
    }

    /**
     * Unregistering first, with any exception swallowed, drops an earlier registration so the
     * fragment is registered once per attach. onDetach undoes the registration.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {

        }
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A "loadUrl" argument overrides the saved login URL as the first page. Without arguments,
        // the URL saved in onCreateView is loaded.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String redirectionLink = bundle.getString("loadUrl");
            webContainer.loadUrl(redirectionLink);
        } else {
            webContainer.loadUrl(PreferenceManager.getLoginUrl());
        }
    }

    /**
     * Parses the query of a full URL into an insertion-ordered map of decoded keys and values.
     * Constructing the URL throws MalformedURLException for strings that are not valid URLs.
     */
    private Map<String, String> splitQuery(String url) throws UnsupportedEncodingException,
            MalformedURLException {
        Map<String, String> query_pairs = new LinkedHashMap<>();
        URL url1 = new URL(url);
        String query = url1.getQuery();
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"),
                    URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
        }
        return query_pairs;
    }

    /**
     * Splits a raw query on "&" and each pair at its first "=", decoding both sides as UTF-8:
     * "a=1&b=x%20y" gives {a=1, b=x y}. A later duplicate key overwrites the earlier value. A pair
     * with no "=", including an empty query, makes substring throw, and the callers here catch
     * that.
     */
    public static Map<String, String> splitQueryWorkspace(String query) throws UnsupportedEncodingException,
            MalformedURLException {
        Map<String, String> query_pairs = new LinkedHashMap<>();
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"),
                    URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
        }
        return query_pairs;
    }

    /**
     * Last step of the success chain. It runs only after onSpotListLiteReceived and only when spot
     * details are present; it stores the spot id as the channel id and opens the spot inside
     * runOnUIThread.
     */
    @Subscribe
    public void onFetchChannel(FetchChannelById fetchChannel) {
        if (fromSpotListLiteEventCall && fetchChannel != null && fetchChannel.getSpotInfo() != null) {
            Spot spot = fetchChannel.getSpotInfo();
            runOnUIThread(() -> {
                PreferenceManager.setWso2ChannelId(spot.get_id());
                loadSpot(spot);
            });
        }
    }

    /**
     * Saves the current app token against the spot id, flags a fresh hybrid login, and hands off
     * to the host. The host activity must be a HomeActivity, or the cast throws
     * ClassCastException.
     */
    public void loadSpot(Spot spotInfo) {
        if (spotInfo != null && getActivity() != null) {
            SCLogsManager.getSCLogger().logDebug("SOCKET_MESSAGE", "spot_info " + spotInfo.toString());
            DBUtil.getInstance().saveTokenForSpot(spotInfo.get_id(), PreferenceManager.getAppToken());
            PreferenceManager.setJustLoggedInHybrid(true);
            ((HomeActivity) getActivity()).loadSpotNormally(spotInfo, null);
        }
    }

    /**
     * Starts the chain with the token saved by the success redirect; the answer is expected as an
     * OnUserByTokenEvent. Nothing is requested while the fragment has no activity.
     */
    private void fetchUserInfo() {
        SCLogsManager.getSCLogger().logDebug("fetchUserInfo");
        SCLogsManager.getSCLogger().logInfo("fetchUserInfo");
        if (getActivity() != null) {
            userInfoText.setText(BaseConstants.CHECKING_YOUR_TOKEN_INFO);
            UserService.getInstance().fetchWSO2UserByToken(PreferenceManager.getAppToken());
        }
    }


    /**
     * Any non-null event marks auth as valid and requests the spot list, which is expected back as
     * a SpotListLiteReceivedEvent.
     */
    @Subscribe
    public void onFetchUserInfoByToken(OnUserByTokenEvent onUserByTokenEvent) {
        if (onUserByTokenEvent != null) {
            PreferenceManager.setAuthValid(true);
            runOnUIThread(() -> userInfoText.setText(getString(R.string.getting_spot_info)));
            SpotApiService.getInstance().getWSO2SpotListLite();
        }
    }

    /**
     * The flag is set even for an empty or missing list. Spot details are requested only for the
     * first entry of a non-empty list; with an empty list the chain stops here.
     */
    @Subscribe
    public void onSpotListLiteReceived(SpotListLiteReceivedEvent spotListLiteReceivedEvent) {
        fromSpotListLiteEventCall = true;
        if (spotListLiteReceivedEvent != null && spotListLiteReceivedEvent.getSpotsLiteInfo() != null
                && !spotListLiteReceivedEvent.getSpotsLiteInfo().isEmpty()) {
            List<SpotLite> spotsLiteInfo = spotListLiteReceivedEvent.getSpotsLiteInfo();
            SpotApiService.getInstance().getSpotInfoById(spotsLiteInfo.get(0).getId());
        }
    }

    /**
     * Copies the profile into preferences. The display name is getName when both first and last
     * names are empty, otherwise "first last". Notification, analytics, contact and log-level
     * settings follow.
     */
    private void setUserInfo(UserCreate userCreate) {
        SCLogsManager.getSCLogger().logDebug("ChannelLoginWeb", "setUserInfo");
        SCLogsManager.getSCLogger().logInfo("ChannelLoginWeb: setUserInfo");
        if (ObjectHelper.isEmpty(userCreate.getFirstName()) && ObjectHelper.isEmpty(userCreate.getLastName())) {
            UserUtil.getInstance().saveUserName(userCreate.getName());
        } else {
            UserUtil.getInstance().saveUserName(userCreate.getFirstName() + " " + userCreate.getLastName());
        }
        PreferenceManager.setGroupChecked(userCreate.getChatNotifications().isGroup());
        PreferenceManager.setOneOnOneChecked(userCreate.getChatNotifications().isOneOne());
        PreferenceManager.saveAnalyticsEnabled(userCreate.isAnalyticsEnabled());
        UserUtil.getInstance().saveUserName(userCreate.getFirstName(),
                userCreate.getLastName(), userCreate.getFirstName() + " " + userCreate.getLastName());
        PreferenceManager.setMobileNumber(userCreate.getMobileNumber());
        PreferenceManager.setEmail(userCreate.getEmail());
        PreferenceManager.setUserLogLevel(userCreate.getLogLevel());
        SCLogsManager.getSCLogger().logInfo("New User Created");
        if (getActivity() != null) {
            String currentToken = SpotHomeUtilsMemoryCache.getInstance().getAndroidToken();
            // An update is sent only when a cached device token exists and the profile's token is
            // empty or differs from it, ignoring case. The update carries only the current user id
            // and the new token.
            if (null != currentToken && ((null == userCreate.getAndroidToken() ||
                    userCreate.getAndroidToken().isEmpty()) ||
                    !userCreate.getAndroidToken().equalsIgnoreCase(currentToken))
            ) {
                // make an create api call to user to update new token:
                UserCreate user = new UserCreate();
                user.set_id(UserUtil.getInstance().getCurrentUserId());
                user.setAndroidToken(currentToken);
                SCLogsManager.getSCLogger().logInfo("Update user device token ", user);
                UserService.getInstance().updateUser(user);
            } else {
                SCLogsManager.getSCLogger().logError("UserCurrentToken is null : ");
            }
        } else {
            SCLogsManager.getSCLogger().logError("ChannelLoginWeb activity is null");
        }
    }


}
