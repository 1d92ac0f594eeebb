/*
 * Runs the WSO2 sign-in page inside a WebView and turns its app-scheme redirects into app state.
 * onCreateView clears cache, history and cookies, then loads the "loadUrl" argument or the
 * server's /wso2/login path, and installs a client that catches every navigation. A fail redirect
 * reloads the stored login URL, a success redirect saves the token and asks UserService for the
 * user, and a forgotpassword redirect opens the forgot-username screen. Answers come back over the
 * Otto bus, which the fragment joins in onAttach and leaves in onDetach.
 */
package com.garrivik.milestone.wso2_auth.channel_auth;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.garrivik.R;
import com.garrivik.milestone.AppHolder;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.core.user.models.UserCreate;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.FetchUserByTokenEvent;
import com.garrivik.milestone.events.OnUserByTokenEvent;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.DeviceDimensionsHelper;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.SCDeviceUtil;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.views.custom.SCTextView;
import com.garrivik.milestone.wso2_auth.registration_signin.signin.WSO2ForgotUsernameFragment;
import com.squareup.otto.Subscribe;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class Wso2WebLoginFragment extends BaseFragment {


    ImageView closeWebApp;
    WebView webContainer;
    ProgressBar mProgressBar;
    SCTextView userInfoText;
    ProgressBar circleProgressBar;

    final String TAG = "CorridorLogin";

    public String updateResponseCode = "426";

    private Drawable mActionBarBackgroundDrawable;
    private UserCreate userCreate;
    boolean loaded=false;


    public Wso2WebLoginFragment() {
        // Required empty public constructor
    }

    /**
     * Removes every WebView cookie: from Lollipop on through the asynchronous removeAllCookies,
     * logging whether any were removed, and on older releases through the synchronous
     * removeAllCookie.
     */
    public static void clearCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            cookieManager.removeAllCookies(aBoolean -> Logger.d("Cookie", "Cookie removed: " + aBoolean));
        else
            cookieManager.removeAllCookie();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Unregistering first drops any earlier registration, so the subscriber methods are not
        // registered twice across repeated attaches; if the bus rejects the call, as when nothing
        // was registered yet, the exception is only logged.
        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError("Exception while UnRegistering bus: ");
        }
        BusProvider.getInstance().register(this);
    }

    /**
     * Shows the status text on the UI thread, then starts the lookup; the outcome arrives later as
     * the bus events handled in onFetchUserInfoByToken and onUserToken.
     */
    private void fetchUserByToken(final String token) {
        runOnUIThread(() -> {
            userInfoText.setText(getString(R.string.getting_spot_info));
            ColoriseUtil.coloriseText(userInfoText,AppTheme.getInstance(userInfoText.getContext()).getLightColor());
        });
        UserService.getInstance().fetchWSO2UserByToken(token);
    }


    /**
     * Returns the text between the first "//" and the next '/': for "a//b/c" the start is 3 and
     * the next slash is at 4, giving "b". With no slash after the host the end index is -1,
     * substring throws, and null is returned.
     */
    private String getDomain(String url) {
        String toReturn = null;
        try {
            int posOfDoubleSlash = url.indexOf("//") + 2;
            int posNextSlash = url.indexOf('/', posOfDoubleSlash);
            toReturn = url.substring(posOfDoubleSlash, posNextSlash);
        } catch (Exception e) {

        }
        return toReturn;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = null;
        try {
            view = inflater.inflate(R.layout.fragment_channel_login_web, container, false);
            webContainer = (WebView) view.findViewById(R.id.corridorWebView);
            webContainer.getSettings().setUserAgentString(SCDeviceUtil.getUserAgentString());
            webContainer.getSettings().setJavaScriptEnabled(true);
            webContainer.getSettings().setAllowFileAccess(true);
            mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            mProgressBar.setVisibility(View.VISIBLE);
            userInfoText = view.findViewById(R.id.user_info_text);
            circleProgressBar = view.findViewById(R.id.circle_progressBar);

            RelativeLayout.LayoutParams progressPramas = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            progressPramas.setMargins((int) DeviceDimensionsHelper.convertDpToPixel(5, getActivity()), 0, 0, 0);
            progressPramas.setMarginStart((int) DeviceDimensionsHelper.convertDpToPixel(5, getActivity()));
            progressPramas.setMarginEnd(0);
            setupActionBar();
            // Clearing cache, history and cookies before loading makes the page start without a
            // previous session's cached pages or sign-in cookies.
            webContainer.clearCache(true);
            webContainer.clearHistory();
            clearCookies();
            final Bundle args = getArguments();
            if (args != null) {
                webContainer.loadUrl(args.getString("loadUrl"));
            } else {
                webContainer.loadUrl(PreferenceManager.getServerURL() + "/wso2/login");
            }

            // Effectively final copy of view, so the anonymous client below can set its
            // background.
            View finalView = view;
            webContainer.setWebViewClient(new WebViewClient() {
                // Always returns true, so the WebView never navigates on its own; app-scheme
                // redirects are handled here and every other URL is loaded explicitly at the end.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String redirectUrl) {
                    // Stays null when splitQuery throws, which selects the fallback token parse
                    // below.
                    Map<String, String> map = null;
                    // A fail redirect only swaps redirectUrl for the stored login URL; the final
                    // step then loads that URL unless it also uses the app scheme.
                    if (redirectUrl.contains("com.garrivik.milestones://wso2/fail")) {
                        // login failed, go back to the login page
                        redirectUrl = PreferenceManager.getLoginUrl();
                    } else if (redirectUrl.startsWith("com.garrivik.milestones://wso2/success")) {
                        String token;
                        try {
                            map = splitQuery(redirectUrl);
                        } catch (Exception e) {
                            SCLogsManager.getSCLogger().logWarn(e);
                        }
                        Logger.d("onPageFinished", "login success redirect received");
                        // Takes everything after the first '=', so a query of token=abc&x=1 yields
                        // "abc&x=1".
                        if (map == null) {
                            // fall back to everything after the first '='
                            token = redirectUrl.substring(redirectUrl.indexOf("=") + 1);
                        } else {
                            // Null if the query has no token key; that null is still saved and
                            // sent to the lookup.
                            token = map.get("token");
                        }
                        // Sign-in state and token are stored before the WebView is hidden and the
                        // spinner shown, and before the user lookup starts.
                        PreferenceManager.setUserLogedIn(true);
                        PreferenceManager.saveAppToken(token);
                        webContainer.setVisibility(View.GONE);
                        mProgressBar.setVisibility(View.GONE);
                        circleProgressBar.setVisibility(View.VISIBLE);
                        userInfoText.setVisibility(View.GONE);
                        ColoriseUtil.coloriseProgressDrawable(circleProgressBar,AppTheme.getInstance(AppHolder.getContext()).getPrimaryColor());
                        finalView.setBackgroundColor(getResources().getColor(R.color.white));
                        fetchUserByToken(token);
                    }
                    else {
                        // Any other URL: its query is parsed and the part before '?' is compared
                        // with the forgot-password address. A URL without '?' makes parsing throw,
                        // since indexOf gives -1; the exception is logged and the URL is still
                        // loaded below.
                        String tenantDomain = null;
                        try {
                            Map<String, String> query_map = splitQueryWorkspace(redirectUrl.substring(redirectUrl.indexOf("?") + 1));
                            String url_host = redirectUrl.substring(0, redirectUrl.indexOf("?"));
                            if (url_host.equalsIgnoreCase("com.garrivik.milestones://wso2/forgotpassword")) {
                                 tenantDomain = query_map.get("tenantDomain");
                                loadForgotUserNameFragment(tenantDomain);
                            }
                        } catch (Exception e) {
                            SCLogsManager.getSCLogger().logWarn(e);
                        }
                    }
                    if (!redirectUrl.startsWith("com.garrivik.milestones://")) {
                        view.loadUrl(redirectUrl);
                    }
                    return true;
                }

                @Override
                public void onLoadResource(WebView view, String redirectUrl) {
                    Logger.d("URL", redirectUrl);
                    Logger.d(TAG, "onLoadResource "+loaded);
                    {
                      // The bar is hidden once page progress reaches 80 out of 100 and shown below
                      // that; its value follows the progress on each resource load.
                      if (view.getProgress() >= 80) {
                            mProgressBar.setVisibility(View.GONE);

                        } else {
                            mProgressBar.setVisibility(View.VISIBLE);
                        }
                        mProgressBar.setProgress(view.getProgress());

                    }
                }
                @Override
                public void onPageFinished(WebView view, String url) {
                    loaded=true;

                }
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {

                    super.onPageStarted(view, url, favicon);
                    String s = view.getSettings().getUserAgentString();
                    Logger.d("User agent: " + s);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                }

            });


        } catch (Exception e) {
            // Setup failures are only logged; the returned view may then be partly set up, or null
            // if inflation itself failed.
            Logger.d("CSLOGIN", e.getMessage());
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        if (closeWebApp != null) {
            closeWebApp.setOnClickListener(null);
        }
        super.onDestroyView();
    }

    /**
     * Decodes the URL's query into name/value pairs in order, splitting on '&' and then at each
     * pair's first '='. "a=1&b=x%20y" gives {a=1, b=x y}, and a repeated name keeps its last
     * value. A URL without a query, or a pair without '=', throws.
     */
    public static Map<String, String> splitQuery(String redirectUrl) throws UnsupportedEncodingException, MalformedURLException {
        Map<String, String> query_pairs = new LinkedHashMap<String, String>();
        String query = Uri.parse(redirectUrl).getEncodedQuery();
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
        }
        return query_pairs;

    }

    /**
     * Same split and decoding as splitQuery, but on a query string the caller has already cut from
     * the URL.
     */
    public static Map<String, String> splitQueryWorkspace(String query) throws UnsupportedEncodingException, MalformedURLException {
        Map<String, String> query_pairs = new LinkedHashMap<String, String>();
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
        }
        return query_pairs;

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
     * Handles the user record from the token lookup: the push notification state is reset even for
     * a null event, then the profile image URLs are saved and authentication is marked valid.
     */
    @Subscribe
    public void onFetchUserInfoByToken(final FetchUserByTokenEvent event) {

        UserService.getInstance().resetPushNotification();
        if (event != null) {
            GarriVikUtils.getUserData();
            PreferenceManager.saveProfilePicServerUrl(event.getUserCreate().getProfileImage());
            PreferenceManager.saveProfilePicServerThumbNailUrl(event.getUserCreate().getThumbNailImage());

            PreferenceManager.setAuthValid(true);

            runOnUIThread(() -> {
                userInfoText.setText(getString(R.string.getting_spot_info));
            });

        }
    }

    /**
     * Final step of sign-in: clears the back stack, then asks the host activity, which must be a
     * BaseActivity, to load the channel list.
     */
    @Subscribe
    public void onUserToken(final OnUserByTokenEvent wso2TokenEvent) {

        runOnUIThread(() -> {
            clearBackStack();
            ((BaseActivity) getActivity()).loadChannelList();
        });
    }

    /**
     * Passes on the tenantDomain taken from the forgot-password redirect; nothing is loaded when
     * the fragment has no activity.
     */
    private void loadForgotUserNameFragment(String tenantDomain) {
        Bundle args=new Bundle();
        args.putString("tenantDomain", tenantDomain);
        if(getActivity()!=null){
            FragmentUtils.getInstance().loadFragment(getActivity(), WSO2ForgotUsernameFragment.class, args, true);
        }
    }

}
