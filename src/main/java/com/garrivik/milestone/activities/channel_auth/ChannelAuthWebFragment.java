/*
 * Fragment for channel login in a WebView, followed by setup of the logged-in user. It watches
 * loaded resources for a success callback URL and takes the token from its query. It then saves
 * the token and calls UserService.getUserInfoByToken. Answers come back as Otto bus events. The
 * user-by-token event stores the profile and requests enterprise spot info, and the channel-info
 * event opens the first spot in HomeActivity. A user-by-mail event either posts a boot-up state or
 * saves or creates the user. The fragment is on the bus only between onAttach and onDetach.
 */
package com.garrivik.milestone.activities.channel_auth;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.core.bootup.event.BootUpStateEvent;
import com.garrivik.milestone.core.spot.SpotApiService;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.models.UserAgent;
import com.garrivik.milestone.core.user.models.UserCreate;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.FetchUserByTokenEvent;
import com.garrivik.milestone.events.socketio.FetchEnterpriseChannelInfoEvent;
import com.garrivik.milestone.events.socketio.OnFetchUserByMailEvent;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.utils.BaseConstants;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.SCDeviceUtil;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.views.custom.SCTextView;
import com.squareup.otto.Subscribe;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class ChannelAuthWebFragment extends BaseFragment {

    private WebView webContainer;
    private String launchUrl;
    private ProgressBar mProgressBar;
    private SCTextView userInfoText;
    private ProgressBar circleProgressBar;

    /**
     * update response code
     */
    private String updateResponseCode = "426";

    /**
     * New user creation method
     */
    private void createNewUser(UserCreate userCreate) {
        // Creates a user only while getActivity() is non-null; otherwise it only logs. A null userCreate is
        // replaced, an existing one keeps its other fields, but email and name are always
        // overwritten.
        Logger.d("createNewUser");
        SCLogsManager.getSCLogger().logInfo("createNewUser");

        final Activity activity = getActivity();
        if (activity != null) {

            // May be null. In that case the new user is created without an Android token.
            final String token = SpotHomeUtilsMemoryCache.getInstance().getAndroidToken();
            SCLogsManager.getSCLogger().logWarn("No user found");

            String deviceID = SCDeviceUtil.findDeviceId(getActivity());

            if (userCreate == null) {
                userCreate = new UserCreate();
            }

            // The email is the device id with a fixed domain suffix appended, so the same device
            // always gives the same address.
            userCreate.setEmail(deviceID + "@mail.example");
            userCreate.setName(Build.MODEL);

            if (token != null) {
                userCreate.setAndroidToken(token);
            }

            UserService.getInstance().createNewUser(userCreate);
        }
        else {
            SCLogsManager.getSCLogger().logError("activity is null");
        }
    }

    /**
     * Precondition: userCreate and its chat notification settings are non-null, because both are
     * dereferenced at once. The method stores the profile fields in preferences first, then may
     * send a token update.
     */
    private void setUserInfo(UserCreate userCreate) {
        Logger.d("setUserInfo");
        SCLogsManager.getSCLogger().logInfo("setUserInfo");

        /**
         * store notification state
         */
        PreferenceManager.setGroupChecked(userCreate.getChatNotifications().isGroup());
        PreferenceManager.setOneOnOneChecked(userCreate.getChatNotifications().isOneOne());
        PreferenceManager.saveAnalyticsEnabled(userCreate.isAnalyticsEnabled());
        UserUtil.getInstance().saveUserName(userCreate.getFirstName(), userCreate.getLastName(), userCreate.getName());
        PreferenceManager.setMobileNumber(userCreate.getMobileNumber());
        PreferenceManager.setEmail(userCreate.getEmail());
        PreferenceManager.setUserLogLevel(userCreate.getLogLevel());


        SCLogsManager.getSCLogger().logInfo("New User Created");

        Activity activity = getActivity();
        if (activity != null) {
            // update user token end point
            String token = SpotHomeUtilsMemoryCache.getInstance().getAndroidToken();

            //  Check for user token
            if (token == null ||
                    (userCreate.getAndroidToken() != null &&
                    userCreate.getAndroidToken().equalsIgnoreCase(token))) {
                SCLogsManager.getSCLogger().logError("UserCurrentToken is null : ");
            }
            else {
                // The update carries only the current user id and the cached token.
                UserCreate tokenUpdate = new UserCreate();
                tokenUpdate.set_id(UserUtil.getInstance().getCurrentUserId());
                tokenUpdate.setAndroidToken(token);

                SCLogsManager.getSCLogger().logInfo("Update user device token ", tokenUpdate);

                UserService.getInstance().updateUserWithoutUserName(tokenUpdate);
            }
        }
        else {
            SCLogsManager.getSCLogger().logError(" activity is null");
        }
    }

    private void fetchUserInfo() {
        Logger.d("fetchUserInfo");
        SCLogsManager.getSCLogger().logInfo("fetchUserInfo");

        // The status text is shown before the request starts. Its answer arrives as
        // FetchUserByTokenEvent in onFetchUserInfoByToken.
        userInfoText.setText(BaseConstants.CHECKING_YOUR_TOKEN_INFO);
        /**
         * API Call to fetch user info
         */
        UserService.getInstance().getUserInfoByToken();
    }

    /**
     * get query parameters from url
     */
    private Map<String, String> splitQuery(final String url) throws UnsupportedEncodingException, MalformedURLException {
        // LinkedHashMap keeps the query order. A repeated key keeps only its last value.
        final Map<String, String> queryPairs = new LinkedHashMap<String, String>();
        // The encoded query is split first and each part decoded afterwards, so an encoded '&' or
        // '=' inside a value does not break the split. A URL without a query makes this null and
        // the split below throws, and the caller catches that.
        final String query = Uri.parse(url).getEncodedQuery();
        final String[] pairs = query.split("&");

        for (final String pair : pairs) {
            // For example, "channelId=c1&ticket=t%202&token=xyz" gives {channelId=c1, ticket="t
            // 2", token=xyz}. A part without '=' makes substring throw, and the caller catches it,
            // leaving no map.
            final int idx = pair.indexOf("=");
            queryPairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
        }

        return queryPairs;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Unregistering first, and ignoring any exception such as when the fragment is not yet
        // registered, keeps a repeated attach to a single registration.
        try {
            BusProvider.getInstance().unregister(this);
        }
        catch (Exception e) {
        }
        BusProvider.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_channel_login_web, container, false);
        // All setup runs inside one try. An exception is only logged, and the view is returned as
        // far as it was built.
        try {
            webContainer = (WebView) rootView.findViewById(R.id.corridorWebView);
            webContainer.getSettings().setJavaScriptEnabled(true);
            webContainer.getSettings().setAllowFileAccess(true);
            webContainer.getSettings().setUserAgentString(SCDeviceUtil.getUserAgentString());

            mProgressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
            mProgressBar.setVisibility(ProgressBar.VISIBLE);

            userInfoText = (SCTextView) rootView.findViewById(R.id.user_info_text);

            circleProgressBar = (ProgressBar) rootView.findViewById(R.id.circle_progressBar);
            setupActionBar();

            // Check for the arguments
            final Bundle bd = getArguments();
            if (bd != null) {
                // Without a "launchUrl" argument, launchUrl keeps its previous value, null on
                // first use, and that value is loaded as is.
                launchUrl = bd.getString("launchUrl", null);
            }

            webContainer.loadUrl(launchUrl);
            webContainer.setWebViewClient(new WebViewClient() {
                @Override
                public void onLoadResource(WebView view, String url) {
                    Logger.d("URL -------->" + url);

                    /**
                     * show/hide progreeebar
                     */
                    if(view.getProgress() >= 80)
                        mProgressBar.setVisibility(ProgressBar.GONE);
                    else
                        mProgressBar.setVisibility(ProgressBar.VISIBLE);
                    mProgressBar.setProgress(view.getProgress());

                    /**
                     * check whether login success or not
                     */
                    if(url.startsWith("com.example.authapp://wso2/success")) {

                        Map<String, String> urlParameters = null;
                        try {
                            urlParameters = splitQuery(url);
                        }
                        catch (Exception e) {
                            Logger.e(e);
                        }

                        String channel = "";
                        String ticket = "";
                        // channel and ticket stay empty if parsing failed or the query was empty.
                        // A missing key gives null. Neither value is used beyond logging.
                        if (urlParameters != null && urlParameters.size() > 0) {
                            channel = urlParameters.get("channelId");
                            ticket = urlParameters.get("ticket");
                        }

                        Logger.d("ChannelId: " + channel);
                        Logger.d("ticket: " + ticket);

                        Logger.d("onPageFinished: " + url);

                        /**
                         * Save token value to preference
                         */
                        String token = "";
                        // Fallback when parsing failed: the token is everything after the first
                        // '=' in the URL. For example, "...?token=abc" gives "abc". With no '=' at
                        // all, indexOf returns -1 and the whole URL becomes the token.
                        if (urlParameters == null) {
                            token = url.substring(url.indexOf("=") + 1);
                        }
                        else {
                            token = urlParameters.get("token");
                        }

                        // The logged-in flag and token are saved before fetchUserInfo starts the
                        // token lookup.
                        PreferenceManager.setUserLogedIn(true);
                        PreferenceManager.saveAppToken(token);

                        // Hides the web page and switches to the splash background with a spinner
                        // and status text while the user info loads.
                        webContainer.setVisibility(View.GONE);
                        mProgressBar.setVisibility(ProgressBar.GONE);
                        circleProgressBar.setVisibility(ProgressBar.VISIBLE);
                        userInfoText.setVisibility(View.VISIBLE);
                        rootView.setBackgroundResource(R.drawable.splash);
                        /**
                         * fetch user info by webToken
                         */
                        fetchUserInfo();

                    }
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

                // Every navigation is loaded in this same WebView and reported as handled. A URL
                // containing the fail prefix is replaced with the stored login URL, which restarts
                // the login. Success and other URLs load unchanged. The check here uses contains,
                // while onLoadResource uses startsWith.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, final String url) {

                    String parsedURL = "";

                    if (url.contains("com.example.authapp://wso2/success")) {
                        Logger.d("TOKEN", "TOKEN Recevied shouldOverrideUrlLoading");
                        parsedURL = url;
                    }
                    else if (url.contains("com.example.authapp://wso2/fail")) {
                        parsedURL = PreferenceManager.getLoginUrl();
                    }
                    else {
                        parsedURL = url;
                    }
                    view.loadUrl(parsedURL);
                    return true;
                }
            });

        }
        catch (Exception e) {
            Logger.e(e);
        }

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            BusProvider.getInstance().unregister(this);
        }
        catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn("Exception while UnRegistering bus: ");
        }
    }

    /**
     * For fetching user info
     *
     */
    @Subscribe
    public void onFetchUserInfoByToken(final FetchUserByTokenEvent event) {
        // The event's user must be non-null, because it is read for the user info and both profile
        // image URLs.
        if(event != null) {
            final UserAgent userAgent = SCDeviceUtil.getUserData();

            setUserInfo(event.getUserCreate());
            PreferenceManager.saveProfilePicServerUrl(event.getUserCreate().getProfileImage());
            PreferenceManager.saveProfilePicServerThumbNailUrl(event.getUserCreate().getThumbNailImage());

            PreferenceManager.setAuthValid(true);
            // The status text change is posted to the UI thread, because Otto calls subscribers on
            // the posting thread. It is skipped when the fragment has no activity.
            final Activity activity = (Activity) new WeakReference<Context>(getActivity()).get();
            if(activity != null) {
                activity.runOnUiThread(()->{
                    userInfoText.setText(userInfoText.getContext().getString(R.string.getting_spot_info));
                });
            }
            // The spot lookup uses the device user agent data read at the top of this handler.
            SpotApiService.getInstance().getEnterpriseSpotInfo(userAgent);
        }
    }

    @Subscribe
    public void onFetchUserByMail(final OnFetchUserByMailEvent event) {
        Logger.d("FetchUserByMail");
        SCLogsManager.getSCLogger().logInfo("FetchUserByMail");

        final String responseCode = event.getResponseCode();
        // Stores the time in whole seconds. For example, 12,345 ms gives 12.
        PreferenceManager.setUserModifiedTime(System.currentTimeMillis()/1000);

        UserCreate userCreate = event.getUserCreate();

        // A null code or any other value takes the else branch. resetPushNotification runs after
        // both branches.
        if(responseCode != null && responseCode.equals(updateResponseCode)) {
            BusProvider.getInstance().post(new BootUpStateEvent(2));
        }
        else {
            BusProvider.getInstance().post(new BootUpStateEvent(3));
            final Activity activity = getActivity();
            if(activity != null) {
                // Existing user
                if(userCreate != null && userCreate.get_id() != null) {
                    setUserInfo(userCreate);
                }
                // Create a new user
                else {
                    createNewUser(userCreate);
                }
            }
            else {
                SCLogsManager.getSCLogger().logError("getActivity is null : ");
            }
        }

        UserService.getInstance().resetPushNotification();
    }

    @Subscribe
    public void onFetchEnterpriseChannelInfo(final FetchEnterpriseChannelInfoEvent event) {
        // Only the first spot of the list is used. The cast requires the host activity to be a
        // HomeActivity, and nothing is loaded once the fragment is detached.
        final Spot spotInfo = event.getSpotInfoList().get(0);
        if(spotInfo != null && getActivity() != null) {
            ((HomeActivity)getActivity()).loadSpotNormally(spotInfo, null);
        }
    }


}
