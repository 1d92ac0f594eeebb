/*
 * Signs the user out through a web page and then restarts the app at the tenant's sign-in page.
 * The WebView loads the saved logout URL, and shouldOverrideUrlLoading waits for the custom-scheme
 * logout redirect; on it, it clears login state and requests the tenant's login URL. The answer
 * arrives on the event bus as GetLoginURLbyDomain, which clears stored data in the background and
 * rebuilds the task with HomeActivity under the current intent. Bus registration follows attach
 * and detach, as in the login screen.
 */
package com.garrivik.milestone.native_auth.hybrid;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.core.app.TaskStackBuilder;

import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.core.spot.SpotApiService;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.GetLoginURLbyDomain;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.utils.ClearInfoUtil;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.Utils;
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread;
import com.squareup.otto.Subscribe;

import org.json.JSONObject;

public class HybridWebLogoutFragment extends BaseFragment {

    /**
     * Used by the client callbacks below: they show the bar at 30 when a page starts, raise it as
     * resources load, and hide it when the page finishes.
     */
    private ProgressBar mProgressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View corridorRootView = inflater.inflate(R.layout.fragment_channel_login_web, container,
                false);
        try {
            WebView mWebView = (WebView) corridorRootView.findViewById(R.id.corridorWebView);
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setAllowFileAccess(true);

            mProgressBar = corridorRootView.findViewById(R.id.progressBar);
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.setProgress(30);
            setupActionBar();
            mWebView.loadUrl(PreferenceManager.getLogoutUrl());
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Matching is by substring, so any URL containing the logout redirect ends the
                    // session. Local state is cleared before the login-URL request, and that
                    // request is made only while the fragment is added to an activity.
                    if (url.contains("com.example.hybridapp://wso2/logout")) {
                        Logger.d("logged out successfully");
                        PreferenceManager.setUserLogedIn(false);
                        PreferenceManager.clearCustomAuthType();
                        if (HybridWebLogoutFragment.this.isAdded() && getActivity() != null) {
                            // The request body names the tenant domain and the app id for the
                            // login-URL lookup. Any failure while building it or making the
                            // request is only logged.
                            JSONObject param = new JSONObject();
                            try {
                                param.put("tenantDomain", Utils.getTenantDomain());
                                param.put("app", "com.example.hybridapp");
                                SpotApiService.getInstance().getWSO2LoginUrlByDomain(param);
                            } catch (Exception e) {
                                Logger.d(e.getMessage());
                            }
                        }
                        return true;
                    } else {
                        // Any other URL is loaded explicitly into the same view.
                        view.loadUrl(url);
                    }
                    return false;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(30);

                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    mProgressBar.setVisibility(View.GONE);
                }

                @Override
                public void onLoadResource(WebView view, String url) {
                    super.onLoadResource(view, url);
                    // Progress of 30 or less is ignored, so the bar never drops below the value
                    // set when the page started.
                    if (view.getProgress() > 30) {
                        mProgressBar.setProgress(view.getProgress());
                    }
                }

            });

        } catch (Exception e) {
            Logger.e(e);
        }
        return corridorRootView;
    }

    /**
     * Leaves the spot stored as the channel id at sign-in. Both ids must be present; otherwise
     * only an error is logged.
     */
    private void leaveCurrentChannel() {
        String channelDbId = PreferenceManager.getWso2ChannelId();
        String userId = UserUtil.getInstance().getCurrentUserId();
        if (channelDbId != null && userId != null) {
            SCLogsManager.getSCLogger().logInfo("ChannelDBId: "+channelDbId+"Leaving channel with request: "+
            userId);
            SpotApiService.getInstance().leaveSpot(channelDbId, false);
        }else {
            SCLogsManager.getSCLogger().logError("channelDbid and UserDbId is null while leaving the channel");
        }
    }

    /**
     * Clearing data is handed to a background task. Meanwhile the activity's own intent is
     * rewritten with sign-in extras, including the returned redirect link, and reused as the top
     * of a new stack under HomeActivity, which TaskStackBuilder starts as a fresh task. An
     * attached activity is required, because getActivity() is dereferenced.
     */
    @Subscribe
    public void getLoginURLbyDomain(GetLoginURLbyDomain urLbyDomain) {
        if (urLbyDomain != null) {
            GarriVikBackgroundThread.runHeavyWeightTask(ClearInfoUtil::clearData);
            Intent intent = getActivity().getIntent();
            if (intent != null) {
                intent.setAction("");
                intent.putExtra("IS_FROM_CONTENT_SHARING", false);
                intent.putExtra("normal_start", true);
                intent.putExtra("loadSignIn", true);
                intent.putExtra("tenant_domain_url",urLbyDomain.getRedirectLink());
                intent.putExtra("BUNDLE_RESTART_OFFLINE", true);
            }
            TaskStackBuilder.create(getActivity()).addNextIntent(new Intent(getActivity(),
                    HomeActivity.class)).addNextIntent(getActivity().getIntent()).startActivities();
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
     * Unregistering first, with any exception swallowed, keeps one bus registration per attach.
     * onDetach removes it.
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
}
