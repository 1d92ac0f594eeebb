/*
 * Signs the user out by loading the WSO2 logout URL in a WebView and watching for a custom-scheme
 * logout callback among its resource loads. When the callback appears, local data is cleared and
 * the Firebase instance id is deleted, both on background threads, and the activity's intent is
 * rewritten before the task is restarted with HomeActivity. Each finished page also marks the user
 * as logged out in PreferenceManager. The fragment registers with the bus between onAttach and
 * onDetach.
 */
package com.garrivik.milestone.wso2_single_auth;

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

import com.google.firebase.iid.FirebaseInstanceId;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.core.spot.SpotApiService;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.utils.ClearInfoUtil;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.SCDeviceUtil;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread;

import java.io.IOException;

@SuppressWarnings("deprecation")
public class Wso2SingleLogoutFragment extends BaseFragment {

    private ProgressBar mProgressBar;

    /**
     * Leaves the spot only when both the WSO2 channel id and the current user id are known;
     * otherwise it just logs an error.
     */
    private void leaveCurrentChannel() {
        String currentChannelDbId = PreferenceManager.getWso2ChannelId();
        //Remove the current user form the user list
        String currentUserDbId = UserUtil.getInstance().getCurrentUserId();
        if (currentChannelDbId != null && currentUserDbId != null) {
            SCLogsManager.getSCLogger().logInfo("ChannelDBId: " + currentChannelDbId + "Leaving channel with request: " + currentUserDbId);
            SpotApiService.getInstance().leaveSpot(currentChannelDbId, false);
        } else {
            SCLogsManager.getSCLogger().logError("channelDbid and UserDbId is null while leaving the channel");
        }
    }

    /**
     * deleteInstanceId blocks on network I/O, so it runs on a background task; an IOException is
     * only logged as a warning.
     */
    public void clearFirebaseInstanceId() {
        GarriVikBackgroundThread.runHeavyWeightTask(() -> {
            try {
                FirebaseInstanceId.getInstance().deleteInstanceId();
            } catch (IOException e) {
                SCLogsManager.getSCLogger().logWarn("Error while deleting Firebase instance id");
                SCLogsManager.getSCLogger().logWarn(e);
            }
        });
    }

    /**
     * Unregistering first, with any failure ignored, leaves exactly one registration when attach
     * repeats.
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

            WebView webContainer = (WebView) rootView.findViewById(R.id.corridorWebView);
            webContainer.getSettings().setUserAgentString(SCDeviceUtil.getUserAgentString());
            webContainer.getSettings().setJavaScriptEnabled(true);
            webContainer.getSettings().setAllowFileAccess(true);
            mProgressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
            mProgressBar.setVisibility(View.VISIBLE);
            // Starts the bar at 30 so it shows movement before the first page reports progress.
            mProgressBar.setProgress(30);
            setupActionBar();

            webContainer.loadUrl(PreferenceManager.getLogoutUrl());

            webContainer.setWebViewClient(new WebViewClient() {
                @Override
                public void onLoadResource(WebView view, String url) {
                    super.onLoadResource(view, url);

                    //In some cases onPageStarted() is not getting called so updating the progress here too
                    if (view.getProgress() > 30) {
                        mProgressBar.setProgress(view.getProgress());
                    }

                    // This custom-scheme URL marks the server logout as done. The isAdded and getActivity()
                    // checks stop work after the fragment has left.
                    if (url.startsWith("com.garrivik.groupeapp://wso2/logout")) {
                        // The isAdded and getActivity() checks stop the logout work after the
                        // fragment has left.
                        if (!isAdded() || getActivity() == null)
                            return;
                        //Once log out is done, clear the DB and take it to HomeActivity Screen
                        GarriVikBackgroundThread.runHeavyWeightTask(() -> ClearInfoUtil.clearData());
                        clearFirebaseInstanceId();

                        // The current intent is rewritten in place, with its action blanked and
                        // restart extras set, so that re-launching it below starts the app offline
                        // and without sign-in.
                        Intent mIntent = getActivity().getIntent();
                        if (mIntent != null) {
                            mIntent.setAction("");
                            mIntent.putExtra("IS_FROM_CONTENT_SHARING", false);
                            mIntent.putExtra("normal_start", true);
                            mIntent.putExtra("loadSignIn", false);
                            mIntent.putExtra("BUNDLE_RESTART_OFFLINE", true);
                        }
                        // Clear up UI and start again offline.
                        TaskStackBuilder builder = TaskStackBuilder.create(getActivity());
                        builder.addNextIntent(new Intent(getActivity(), HomeActivity.class));
                        builder.addNextIntent(getActivity().getIntent());
                        builder.startActivities();
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Runs for every finished page, the logout page included, so the flag is
                    // cleared even before the callback URL is seen.
                    PreferenceManager.setUserLogedIn(false);
                }


                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    Logger.d("User agent: " + view.getSettings().getUserAgentString());
                    // Each new page resets the bar to the same 30 starting point.
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(30);
                }
            });

        } catch (Exception ex) {
            Logger.e(ex);
        }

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
}
