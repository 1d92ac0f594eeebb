/*
 * Hosts the web login page in a WebView and turns a successful login redirect into a stored
 * session. shouldOverrideUrlLoading takes over every navigation and loads the URL itself. It
 * records each URL path in mLoadedUrls, and when a path comes up again it clears the WebView
 * history once that page finishes. A redirect to the success callback scheme yields a token from
 * the query. The token is saved, the UI switches to a spinner and the user is fetched by that
 * token. onFetchUserInfoByToken then stores the profile and requests channel info. The fragment
 * stays on the bus from onAttach to onDetach.
 */
package com.garrivik.milestone.web_auth;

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
import com.garrivik.milestone.AppHolder;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.core.spot.SpotApiService;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.models.UserAgent;
import com.garrivik.milestone.core.user.models.UserCreate;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.FetchUserByTokenEvent;
import com.garrivik.milestone.events.socketio.FetchEnterpriseChannelInfoEvent;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.BaseConstants;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.DeviceDimensionsHelper;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCDeviceUtil;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.views.custom.SCTextView;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BaseWebBasedLoginFragment extends BaseFragment {
  private static final String TAG = "ChannelLoginWeb";
  protected SCTextView userInfoText;
  public WebView webContainer;
  private String updateResponseCode = "426";
  private ProgressBar mProgressBar, circleProgressBar;
  private boolean mShouldClearHistory = false;

  /**
   * Paths of the pages loaded so far, kept in step with the WebView history: the back key pops the
   * last one, and a repeated path resets the list.
   */
  private List<String> mLoadedUrls = new ArrayList<>();

  private void fetchUserInfo() {
    Logger.d("fetchUserInfo");
    SCLogsManager.getSCLogger().logInfo("fetchUserInfo");
    if (getActivity() != null) {
      userInfoText.setText(BaseConstants.CHECKING_YOUR_TOKEN_INFO);
      UserService.getInstance().getUserInfoByToken();
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    try {
      // Unregistering first keeps a repeated onAttach from registering twice. The exception thrown
      // when the fragment isn't registered yet is ignored.
      BusProvider.getInstance().unregister(this);
    } catch (Exception ignored) {

    }
    BusProvider.getInstance().register(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View rootView;
      rootView = inflater.inflate(R.layout.fragment_channel_login_web, container, false);
      try {
          webContainer = rootView.findViewById(R.id.corridorWebView);
          webContainer.getSettings().setUserAgentString(SCDeviceUtil.getUserAgentString());

          webContainer.getSettings().setJavaScriptEnabled(true);
          webContainer.getSettings().setAllowFileAccess(true);
          mProgressBar = rootView.findViewById(R.id.progressBar);
          mProgressBar.setVisibility(View.VISIBLE);
          userInfoText = rootView.findViewById(R.id.user_info_text);
          ColoriseUtil.coloriseText(userInfoText, AppTheme.getInstance(userInfoText.getContext()).getWhiteTextColor());
          circleProgressBar = rootView.findViewById(R.id.circle_progressBar);
          RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                  (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
          layoutParams.setMargins((int) DeviceDimensionsHelper.convertDpToPixel(5f, getActivity()), 0, 0, 0);
          layoutParams.setMarginStart((int) DeviceDimensionsHelper.convertDpToPixel(5f, getActivity()));
          layoutParams.setMarginEnd(0);
          setupActionBar();

          webContainer.setOnKeyListener(new View.OnKeyListener() {
              @Override
              public boolean onKey(View v, int keyCode, KeyEvent event) {
                  // Back arrives as both a down and an up event, so acting only on ACTION_UP
                  // handles each press once. Returning false when the WebView can't go back leaves
                  // the press to the host.
                  if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP) && webContainer.canGoBack()) {
                      // The last path is popped so the repeated-path check in
                      // shouldOverrideUrlLoading still matches the real history.
                      if (mLoadedUrls.size() > 0)
                          mLoadedUrls.remove(mLoadedUrls.size() - 1);
                      webContainer.goBack();
                      return true;
                  }
                  return false;
              }
          });

          // The login page path is seeded, so a later redirect back to it counts as a repeat and
          // clears the history.
          mLoadedUrls.add(extractPathUrl(PreferenceManager.getLoginUrl()));

          webContainer.setWebViewClient(new WebViewClient() {
              @Override
              public void onLoadResource(WebView view, String url) {
                  SCLogsManager.getSCLogger().logDebug("URL -------->" + url);
                  // The bar is hidden once progress reaches 80, for example shown at 60 and gone
                  // at 85.
                  if (view.getProgress() >= 80)
                      mProgressBar.setVisibility(View.GONE);
                  else {
                      mProgressBar.setVisibility(View.VISIBLE);
                  }
                  mProgressBar.setProgress(view.getProgress());
              }

              @Override
              public void onPageFinished(WebView view, String url) {
                  super.onPageFinished(view, url);
                  // The flag is set in shouldOverrideUrlLoading, and the history is cleared only
                  // after the repeated page has finished loading.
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
              public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                  super.onReceivedError(view, request, error);
              }

              @Override
              public boolean shouldOverrideUrlLoading(WebView view, String url) {
                  // only the path is logged, the query may carry the login token
                  SCLogsManager.getSCLogger().logDebug("shouldOverrideUrlLoading -------->" + extractPathUrl(url.split("\\?", 2)[0]));
                  String urlToLoad = url;
                  // Success redirect: the token, channel id and ticket arrive as query parameters
                  // on the callback URL.
                  if (url.startsWith("com.example.loginapp://wso2/success")) {
                      Map<String, String> params = null;
                      try {
                          params = splitQuery(url);
                      } catch (Exception e) {
                          Logger.e(e);
                      }
                      String channelId = "";
                      String ticket = "";
                      if (params != null && params.size() > 0) {
                          channelId = params.get("channelId");
                          ticket = params.get("ticket");
                      }
                      Logger.d("ChannelId: " + channelId);
                      Logger.d("ticket received: " + (ticket != null && !ticket.isEmpty()));
                      Logger.d("onPageFinished: " + extractPathUrl(url.split("\\?", 2)[0]));
                      String specialise = "";
                      // java.net.URL rejects a scheme with no registered handler. A missing query
                      // or a pair without '=' also throws. In those cases params is null and the
                      // token is read from the query's token parameter.
                      if (params == null) {
                          specialise = Uri.parse(url).getQueryParameter("token");
                      } else
                          specialise = params.get("token");
                      // Marks the session logged in and saves the token before fetchUserInfo runs,
                      // because that request identifies the user by the token.
                      PreferenceManager.setUserLogedIn(true);
                      PreferenceManager.saveAppToken(specialise);
                      // Hides the WebView and page bar and shows the themed circular spinner on a
                      // white background while the user is fetched.
                      webContainer.setVisibility(View.GONE);
                      mProgressBar.setVisibility(View.GONE);
                      circleProgressBar.setVisibility(View.VISIBLE);
                      ColoriseUtil.coloriseProgressDrawable(circleProgressBar, AppTheme.getInstance(AppHolder.getContext()).getPrimaryColor());
                      userInfoText.setVisibility(View.GONE);
                      rootView.setBackgroundColor(getResources().getColor(R.color.white));
                      fetchUserInfo();
                  } else if (url.startsWith("com.example.loginapp://wso2/fail")) {
                      // The fail redirect is swapped for the login URL, so the user lands back on
                      // the login page.
                      urlToLoad = PreferenceManager.getLoginUrl();
                  }

                  // history is tracked by the path of the requested url, not the one loaded instead
                  String urlPath = extractPathUrl(url);
                  // For example, with [/login, /a] recorded, a navigation to /login clears the
                  // list and sets the flag, and the list becomes [/login].
                  if (mLoadedUrls.contains(urlPath)) {
                      mShouldClearHistory = true;
                      mLoadedUrls.clear();
                  }

                  mLoadedUrls.add(urlPath);
                  // The URL is loaded here and true is returned, so the WebView doesn't also load
                  // the original. On success the now hidden view is still asked to load the
                  // callback URL.
                  view.loadUrl(urlToLoad);
                  return true;
              }
          });
      } catch (Exception e) {
          Logger.e(e);
      }
      return rootView;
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
   * Stores the profile and image URLs, marks auth as valid, then asks SpotApiService for the
   * enterprise spot info with the device's user data. The status text is set through runOnUIThread
   * so the change happens on the UI thread.
   */
  public void onFetchUserInfoByToken(final FetchUserByTokenEvent fetchUserByTokenEvent) {
    if (fetchUserByTokenEvent != null) {
      UserAgent userAgent = SCDeviceUtil.getUserData();
      setUserInfo(fetchUserByTokenEvent.getUserCreate());
      PreferenceManager.saveProfilePicServerUrl(fetchUserByTokenEvent.getUserCreate().getProfileImage());
      PreferenceManager.saveProfilePicServerThumbNailUrl(fetchUserByTokenEvent.getUserCreate().getThumbNailImage());
      PreferenceManager.setAuthValid(true);
      runOnUIThread(() -> userInfoText.setText(getString(R.string.getting_spot_info)));
      SpotApiService.getInstance().getEnterpriseSpotInfo(userAgent);
    }
  }

  public void loadSpot(FetchEnterpriseChannelInfoEvent mFetchCorridorInfoEvent) {
  }

  private String extractPathUrl(String url) {
    try {
      URL extractedUrl = new URL(url);
      return extractedUrl.getPath();
    } catch (Exception e) {
      SCLogsManager.getSCLogger().logError(e);
    }

    return url;
  }

  private void setUserInfo(UserCreate userCreate) {
    Logger.d(TAG, "setUserInfo");
    SCLogsManager.getSCLogger().logInfo(TAG + ": setUserInfo");
    // The full name is used only when both first and last name are empty; otherwise it saves
    // "first last".
    if (ObjectHelper.isEmpty(userCreate.getFirstName()) && ObjectHelper.isEmpty(userCreate.getLastName()))
      UserUtil.getInstance().saveUserName(userCreate.getName());
    else
      UserUtil.getInstance().saveUserName(userCreate.getFirstName() + " " + userCreate.getLastName());
    PreferenceManager.setGroupChecked(userCreate.getChatNotifications().isGroup());
    PreferenceManager.setOneOnOneChecked(userCreate.getChatNotifications().isOneOne());
    PreferenceManager.saveAnalyticsEnabled(userCreate.isAnalyticsEnabled());
    // The three-part name is saved afterwards whatever the branch above chose.
    UserUtil.getInstance().saveUserName(userCreate.getFirstName(), userCreate.getLastName(), userCreate.getFirstName() + " " + userCreate.getLastName());
    PreferenceManager.setMobileNumber(userCreate.getMobileNumber());
    PreferenceManager.setEmail(userCreate.getEmail());
    PreferenceManager.setUserLogLevel(userCreate.getLogLevel());
    SCLogsManager.getSCLogger().logInfo("New User Created");

    if (getActivity() != null) {
      String tokenId = SpotHomeUtilsMemoryCache.getInstance().getAndroidToken();
      // The device token is pushed only when a cached token exists and differs, ignoring case,
      // from the one on the server. For example, cached "abc" against server "ABC" sends no
      // update.
      if (tokenId == null || (userCreate.getAndroidToken() != null && userCreate.getAndroidToken().equalsIgnoreCase(tokenId))) {
        SCLogsManager.getSCLogger().logError("UserCurrentToken is null : ");
      } else {
        UserCreate tokenUpdate = new UserCreate();
        tokenUpdate.set_id(UserUtil.getInstance().getCurrentUserId());
        tokenUpdate.setAndroidToken(tokenId);
        SCLogsManager.getSCLogger().logInfo("Update user device token ", tokenUpdate);
        UserService.getInstance().updateUser(tokenUpdate);
      }
    } else {
      SCLogsManager.getSCLogger().logError("ChannelLoginWeb activity is null");
    }
  }

  /**
   * Splits the query on '&' and each pair at its first '=', then URL-decodes both sides as UTF-8.
   * For example, "a=1&b=x%20y=z" gives {a=1, b=x y=z}. Insertion order is kept, and a repeated key
   * keeps its last value.
   */
  private Map<String, String> splitQuery(String urlString) throws UnsupportedEncodingException, MalformedURLException {
    Map<String, String> query_pairs = new LinkedHashMap<>();
    URL url = new URL(urlString);
    String query = url.getQuery();
    String[] pairs = query.split("&");
    for (String pair : pairs) {
      int idx = pair.indexOf("=");
      query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
    }
    return query_pairs;
  }
}
