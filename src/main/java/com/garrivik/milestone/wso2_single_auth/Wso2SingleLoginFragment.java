/*
 * Runs a WSO2 sign-in inside a WebView and turns its custom-scheme callback into a signed-in
 * session. The login URL from PreferenceManager is loaded once the view exists, and every resource
 * load passes through onLoadResource. A success URL there yields a token, which is stored before
 * fetchUserInfo asks UserService for the user. The bus then delivers OnUserByTokenEvent, which
 * requests the channel's spot, and FetchChannelById hands that spot to HomeActivity. Along the
 * way, mLoadedUrls and mShouldClearHistory trim the WebView's back history, and a forgot-password
 * callback opens WSO2ForgotUsernameFragment.
 */
package com.garrivik.milestone.wso2_single_auth;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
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
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.core.data.DBUtil;
import com.garrivik.milestone.core.spot.SpotApiService;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.models.UserCreate;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.OnUserByTokenEvent;
import com.garrivik.milestone.events.socketio.FetchChannelById;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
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
import com.garrivik.milestone.wso2_auth.channel_auth.Wso2WebLoginFragment;
import com.garrivik.milestone.wso2_auth.registration_signin.signin.WSO2ForgotUsernameFragment;
import com.squareup.otto.Subscribe;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * This screen will open WSO2 social media login page
 */
@SuppressWarnings("deprecation")
public class Wso2SingleLoginFragment extends BaseFragment {

    /**
     * The constant TAG.
     */
    private static final String TAG = "ChannelLoginWeb";
    private ProgressBar mProgressBar;
    private SCTextView userInfoText;
    private ProgressBar circleProgressBar;
    public WebView webContainer;

    private String updateResponseCode = "426";

    /**
     * Paths, not full URLs, of the pages loaded so far, in order; the back key pops the newest and
     * shouldOverrideUrlLoading appends or resets it.
     */
    private List<String> mLoadedUrls = new ArrayList<>();
    /**
     * Set when a path repeats in shouldOverrideUrlLoading and consumed by the next onPageFinished,
     * which clears the WebView history once.
     */
    private boolean mShouldClearHistory = false;

    /**
     * The result comes back asynchronously as an OnUserByTokenEvent handled by
     * onFetchUserInfoByToken; nothing is requested when the fragment has no activity.
     */
    private void fetchUserInfo() {
        Logger.d("fetchUserInfo");
        SCLogsManager.getSCLogger().logInfo("fetchUserInfo");
        if (getActivity() != null) {
            userInfoText.setText(BaseConstants.CHECKING_YOUR_TOKEN_INFO);
            UserService.getInstance().fetchWSO2UserByToken(PreferenceManager.getAppToken());
        }
    }

    private String getPathUrl(String url) {
        try {
            return new URL(url).getPath();
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
        return url;
    }

    private void loadForgotUserNameFragment(String tenantDomain) {
        //load the screen.
        Bundle args = new Bundle();
        args.putString("tenantDomain", tenantDomain);
        if (getActivity() != null) {
            FragmentUtils.getInstance().loadFragment(getActivity(), WSO2ForgotUsernameFragment.class, args, true);
        }
    }

    /**
     * The display name falls back to getName() only when both first and last names are empty. The
     * device token is pushed with updateUser only if the cached token is non-null and the user's
     * stored token is missing, empty or differs ignoring case; otherwise an error is logged.
     */
    private void setUserInfo(UserCreate user) {
        Logger.d("ChannelLoginWeb", "setUserInfo");
        SCLogsManager.getSCLogger().logInfo("ChannelLoginWeb: setUserInfo");
        if (ObjectHelper.isEmpty(user.getFirstName()) && ObjectHelper.isEmpty(user.getLastName())) {
            UserUtil.getInstance().saveUserName(user.getName());
        } else {
            UserUtil.getInstance().saveUserName(user.getFirstName() + " " + user.getLastName());
        }
        PreferenceManager.setGroupChecked(user.getChatNotifications().isGroup());
        PreferenceManager.setOneOnOneChecked(user.getChatNotifications().isOneOne());
        PreferenceManager.saveAnalyticsEnabled(user.isAnalyticsEnabled());
        UserUtil.getInstance().saveUserName(user.getFirstName(), user.getLastName(),
                user.getFirstName() + " " + user.getLastName());
        PreferenceManager.setMobileNumber(user.getMobileNumber());
        PreferenceManager.setEmail(user.getEmail());
        PreferenceManager.setUserLogLevel(user.getLogLevel());
        SCLogsManager.getSCLogger().logInfo("New User Created");
        // call update token API, if the existing token is not equal

        if (getActivity() != null) {
            String newCurrentToken = SpotHomeUtilsMemoryCache.getInstance().getAndroidToken();
            if (newCurrentToken != null && (user.getAndroidToken() == null || user.getAndroidToken().isEmpty() || !user.getAndroidToken().equalsIgnoreCase(newCurrentToken))) {
                UserCreate userCreate = new UserCreate();
                userCreate.set_id(UserUtil.getInstance().getCurrentUserId());
                userCreate.setAndroidToken(newCurrentToken);
                SCLogsManager.getSCLogger().logInfo("Update user device token ", userCreate);
                UserService.getInstance().updateUser(userCreate);
            } else {
                SCLogsManager.getSCLogger().logError("UserCurrentToken is null : ");
            }
        } else {
            SCLogsManager.getSCLogger().logError("ChannelLoginWeb activity is null");
        }
    }

    /**
     * Decodes each key and value as UTF-8 into an insertion-ordered map, and a repeated key keeps
     * its last value; "...?token=a%20b&channelId=7" gives {token="a b", channelId="7"}. A pair
     * with no "=" gives indexOf -1, so substring(0, -1) throws; the caller catches that and treats
     * the parse as failed.
     */
    private Map<String, String> splitQuery(String url) throws UnsupportedEncodingException, MalformedURLException {
        Map<String, String> query_pairs = new LinkedHashMap<>();
        String query = Uri.parse(url).getEncodedQuery();
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
        }
        return query_pairs;
    }

    /**
     * Load spot.
     *
     * @param spotInfo the spot info
     */
    public void loadSpot(Spot spotInfo) {
        if (spotInfo == null || getActivity() == null)
            return;

        // The cast needs getActivity() to be a HomeActivity, or it throws ClassCastException.
        Logger.d("SOCKET_MESSAGE", "spot_info " + spotInfo.toString());
        ((HomeActivity) getActivity()).loadSpotNormally(spotInfo, null);
    }

    /**
     * Unregistering first, with any failure ignored, means register always starts from an
     * unregistered state even if onAttach runs twice without onDetach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception ignored) {
        }
        BusProvider.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_channel_login_web, container, false);

        try {
            webContainer = (WebView) rootView.findViewById(R.id.corridorWebView);
            webContainer.getSettings().setUserAgentString(SCDeviceUtil.getUserAgentString());
            webContainer.getSettings().setJavaScriptEnabled(true);
            webContainer.getSettings().setAllowFileAccess(true);
            mProgressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
            mProgressBar.setVisibility(View.VISIBLE);
            userInfoText = rootView.findViewById(R.id.user_info_text);
            circleProgressBar = rootView.findViewById(R.id.circle_progressBar);

            RelativeLayout.LayoutParams marginsLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            marginsLayoutParams.setMargins((int) DeviceDimensionsHelper.convertDpToPixel(5, getActivity()), 0, 0, 0);
            marginsLayoutParams.setMarginStart((int) DeviceDimensionsHelper.convertDpToPixel(5, getActivity()));
            marginsLayoutParams.setMarginEnd(0);

            setupActionBar();
            // Acts only on the key's ACTION_UP; when the WebView can go back it drops the newest
            // path so mLoadedUrls stays in step with the history, and returning false elsewhere
            // leaves the key to default handling.
            webContainer.setOnKeyListener((v, keyCode, event) -> {
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
                    if(webContainer.canGoBack()) {
                        if (mLoadedUrls.size() > 0) mLoadedUrls.remove(mLoadedUrls.size() - 1);
                        webContainer.goBack();
                        return true;
                    }
                }
                return false;
            });

            // Seeds the list with the login page path, so a later return to it counts as a repeat.
            mLoadedUrls.add(getPathUrl(PreferenceManager.getLoginUrl()));

            webContainer.setWebViewClient(new WebViewClient() {
                @Override
                public void onLoadResource(WebView view, String url) {
                    // Strip the query so tokens are not logged
                    String loggedUrl = url.contains("?") ? url.substring(0, url.indexOf("?")) : url;
                    Logger.d("URL -------->" + loggedUrl);
                    // At 80 percent or more the page is treated as loaded and the bar is hidden.
                    if (view.getProgress() >= 80) {
                        mProgressBar.setVisibility(View.GONE);
                    } else {
                        //In some cases onPageStarted() is not getting called so making it visible here too
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(view.getProgress());
                    // This custom-scheme prefix marks a finished sign-in; the token and channel
                    // data travel in its query.
                    if (url.startsWith("com.garrivik.groupeapp://wso2/success")) {

                        String channelId = "";
                        String ticket;
                        // Stays null when splitQuery throws, which selects the fallback token
                        // parse below.
                        Map<String, String> params = null;
                        try {
                            params = splitQuery(url);
                        } catch (Exception e) {
                            Logger.e(e);
                        }
                        // A parsed map can still lack "channelId" or "ticket", and then those
                        // variables hold null.
                        if (params != null && params.size() > 0) {
                            channelId = params.get("channelId");
                            ticket = params.get("ticket");
                        } else
                            ticket = "";

                        Logger.d("ChannelId: " + channelId);
                        Logger.d("ticket: " + ticket);

                        Logger.d("onPageFinished: " + loggedUrl);
                        String actualToken;
                        // Fallback: everything after the first "=", so "...success?token=abc"
                        // gives "abc", while a URL with several parameters would keep the rest of
                        // the query.
                        if (params == null)
                            actualToken = url.substring(url.indexOf("=") + 1);
                        else {
                            actualToken = params.get("token");
                        }
                        PreferenceManager.setUserLogedIn(true);
                        PreferenceManager.saveAppToken(actualToken);
                        // The token is also stored against the WSO2 channel id that
                        // onFetchUserInfoByToken later uses to fetch the spot.
                        DBUtil.getInstance().saveTokenForSpot(PreferenceManager.getWso2ChannelId(), actualToken);
                        // Swaps the WebView for the splash background, spinner and status text
                        // while the token is checked.
                        webContainer.setVisibility(View.GONE);
                        mProgressBar.setVisibility(View.GONE);
                        circleProgressBar.setVisibility(View.VISIBLE);
                        userInfoText.setVisibility(View.VISIBLE);
                        userInfoText.setText(BaseConstants.CHECKING_YOUR_TOKEN_INFO);
                        ColoriseUtil.coloriseText(userInfoText, AppTheme.getInstance(userInfoText.getContext()).getWhiteTextColor());
                        rootView.setBackgroundResource(R.drawable.splash);
                        fetchUserInfo();
                    } else {
                        // Only a URL with a "?" reaches the comparison; without one, substring(0,
                        // -1) throws and is logged as a warning, so resources without a query are
                        // skipped here.
                        try {
                            String queryStringFull = url.substring(url.indexOf("?") + 1);
                            Map<String, String> queryArgs = Wso2WebLoginFragment.splitQueryWorkspace(queryStringFull);
                            String queryString = url.substring(0, url.indexOf("?"));
                            if (queryString.equalsIgnoreCase("com.garrivik.groupeapp://wso2/forgotpassword")) {
                                // The tenant domain comes from the query and is passed on as the
                                // forgot-username screen's "tenantDomain" argument.
                                String tenantDomain = queryArgs.get("tenantDomain");
                                loadForgotUserNameFragment(tenantDomain);
                            }
                        } catch (Exception e) {
                            SCLogsManager.getSCLogger().logWarn(e);
                        }
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Runs once per repeat; clearing after the page finishes leaves the current
                    // page as the only entry in the history.
                    if (mShouldClearHistory) {
                        mShouldClearHistory = false;
                        webContainer.clearHistory();
                    }
                }


                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    Logger.d("User agent: " + view.getSettings().getUserAgentString());
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request,
                                            WebResourceError error) {
                    super.onReceivedError(view, request, error);
                }

                // Load the URLs inside the WebView, not in the external web browser
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every URL is loaded in this WebView and true is returned. A fail callback
                    // reloads the login URL instead, but its path is still what gets recorded.
                    String loadUrl = url;
                    if (url.startsWith("com.garrivik.groupeapp://wso2/success")) {
                        Logger.d("TOKEN", "TOKEN Recevied shouldOverrideUrlLoading");
                    } else if (url.startsWith("com.garrivik.groupeapp://wso2/fail")) {
                        loadUrl = PreferenceManager.getLoginUrl();
                    }

                    // Example: after "/login" and "/consent", returning to "/login" finds it
                    // listed, so the list is cleared, the flag is set, and the list becomes
                    // ["/login"].
                    String tempUrl = getPathUrl(url);
                    if (mLoadedUrls.contains(tempUrl)) {
                        mShouldClearHistory = true;
                        mLoadedUrls.clear();
                    }
                    mLoadedUrls.add(tempUrl);

                    view.loadUrl(loadUrl);
                    return true;
                }
            });

        } catch (Exception ex) {
            Logger.e(ex);
        }

        // The view is returned even if setup threw, with only the views assigned before the
        // failure in place.
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception ex) {
            SCLogsManager.getSCLogger().logError("Exception while UnRegistering bus: ");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts here, after onCreateView has installed the WebViewClient, so the first
        // page's callbacks go through it.
        webContainer.loadUrl(PreferenceManager.getLoginUrl());
    }

    /**
     * On fetch user info by token.
     *
     * @param onUserByTokenEvent the on user by token event
     */
    @Subscribe
    public void onFetchUserInfoByToken(OnUserByTokenEvent onUserByTokenEvent) {

        // Only a non-null event counts: auth is marked valid, the status text is changed on the UI
        // thread, and the spot for the stored channel id is requested, which arrives as
        // FetchChannelById.
        if (onUserByTokenEvent == null)
            return;

        PreferenceManager.setAuthValid(true);
        runOnUIThread(() -> userInfoText.setText(getString(R.string.getting_spot_info)));
        SpotApiService.getInstance().getSpotInfoById(PreferenceManager.getWso2ChannelId());
    }

    /**
     * On fetch channel by id.
     *
     * @param onFetchChannelById the on fetch channel by id
     */
    @Subscribe
    public void onFetchChannel(FetchChannelById onFetchChannelById) {

        // Events without a spot are ignored; otherwise loadSpot runs on the UI thread, where it
        // needs an attached HomeActivity.
        if (onFetchChannelById == null || onFetchChannelById.getSpotInfo() == null)
            return;

        Spot spotInfo = onFetchChannelById.getSpotInfo();
        runOnUIThread(() -> loadSpot(spotInfo));

    }

}
