/*
 * Shows a WebView that loads the logout URL kept in preferences and reflects its loading progress
 * in a progress bar. When the first page finishes, it carries out the local sign-out: it leaves
 * the current spot through the API, clears stored data and the Firebase instance id in background
 * tasks, marks the user as logged out and restarts HomeActivity. The fragment is registered on the
 * event bus from attach until detach.
 */
package com.garrivik.milestone.web_auth;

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

import com.google.firebase.iid.FirebaseInstanceId;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.core.spot.SpotApiService;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.utils.ClearInfoUtil;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.SCDeviceUtil;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread;

import java.io.IOException;

public class WebBasedLogoutFragment extends BaseFragment {

    private ProgressBar mProgressBar;

    /**
     * Reads the current spot id from the memory cache and the current user id, and calls leaveSpot
     * only when both are non-null; otherwise it only logs an error and the rest of the logout goes
     * on without leaving the spot.
     */
    private void leaveCurrentChannel() {
        final String channelDataBaseId = SpotHomeUtilsMemoryCache.getInstance()
                .getCurrentSpotId();
        final String userDataBaseId = UserUtil.getInstance().getCurrentUserId();
        if (channelDataBaseId != null && userDataBaseId != null) {
            SCLogsManager.getSCLogger().logInfo("ChannelDBId: " + channelDataBaseId +
                    "Leaving channel with request: " + userDataBaseId);
            SpotApiService.getInstance().leaveSpot(channelDataBaseId, false);
        } else {
            SCLogsManager.getSCLogger().logError("channelDbid and UserDbId is null while leaving the channel");
        }
    }

    public void clearFirebaseInstanceId() {
        // deleteInstanceId is a blocking call that may throw IOException, so it runs as a
        // heavy-weight background task; a failure is only logged and does not stop the logout.
        GarriVikBackgroundThread.runHeavyWeightTask(() -> {
            try {
                FirebaseInstanceId.getInstance().deleteInstanceId();
            } catch (IOException e) {
                SCLogsManager.getSCLogger().logWarn("Error while deleting Firebase instance id");
                SCLogsManager.getSCLogger().logWarn(e);
            }
        });
    }

    @Override
    public void onAttach(final Context activity) {
        super.onAttach(activity);
        // Unregistering first, with any exception ignored, keeps a repeated attach from
        // registering the same fragment on the bus twice.
        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception ignored) {
        }
        BusProvider.getInstance().register(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle
            savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_channel_login_web, container, false);
        // Any exception during setup is logged and the inflated view is still returned, possibly
        // with the WebView left unconfigured.
        try{
            final WebView webView = view.findViewById(R.id.corridorWebView);
            webView.getSettings().setUserAgentString(SCDeviceUtil.getUserAgentString());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAllowFileAccess(true);
            mProgressBar = view.findViewById(R.id.progressBar);
            mProgressBar.setVisibility(View.VISIBLE);
            // Starting at 30 shows activity before the WebView reports anything; onLoadResource
            // only raises it, so a reported progress of 20 leaves the bar at 30, while 55 sets it
            // to 55.
            mProgressBar.setProgress(30);
            setupActionBar();
            webView.loadUrl(PreferenceManager.getLogoutUrl());
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onLoadResource(final WebView view, final String url) {
                    super.onLoadResource(view, url);
                    if (view.getProgress() > 30) {
                        mProgressBar.setProgress(view.getProgress());
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    Logger.d("User agent: " + view.getSettings().getUserAgentString());
                    mProgressBar.setVisibility(View.VISIBLE);
                    // Each page start, including every redirect, makes the bar visible again and
                    // resets it to 30.
                    mProgressBar.setProgress(30);
                }

                // The flag belongs to this client instance, so a view created again gets a fresh
                // client and runs the logout steps once more.
                private boolean mLogoutDone;

                // WebView calls this for every finished page, including redirects, so the logout
                // steps run only for the first one.
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (mLogoutDone) {
                        return;
                    }
                    mLogoutDone = true;
                    leaveCurrentChannel();
                    // clearData is queued rather than awaited, so it may still be running when the
                    // steps below finish and HomeActivity starts.
                    GarriVikBackgroundThread.runHeavyWeightTask(ClearInfoUtil::clearData);

                    PreferenceManager.setUserLogedIn(false);
                    clearFirebaseInstanceId();

                    // The page can finish after the fragment has been removed; the sign-out above
                    // has then still happened, but no navigation takes place.
                    if (isAdded() && getActivity() != null) {
                        final Intent intent = new Intent(getActivity(), HomeActivity.class);
                        // CLEAR_TOP removes activities above an existing HomeActivity, so the user
                        // cannot navigate back into this logout screen.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("normal_start", true);
                        startActivity(intent);
                    }
                }
            });
        }
        catch (Exception e)
        {
            Logger.e(e);
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Counterpart of the registration in onAttach; a failure here is logged rather than
            // thrown.
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError("Exception while UnRegistering bus: ");
        }
    }
}
