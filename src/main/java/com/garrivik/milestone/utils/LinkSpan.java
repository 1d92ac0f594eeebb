/*
 * URL span that, on tap, passes the link to the feed API service instead of opening it, ignoring
 * taps during chat selection mode and repeat taps within 100 ms.
 */
package com.garrivik.milestone.utils;

import android.os.Handler;
import android.text.style.URLSpan;
import android.view.View;

import com.garrivik.milestone.core.feed.FeedApiService;
import com.garrivik.milestone.prefs.PreferenceManager;

/**
 * Links are resolved through the Branch link API (at the server URL) rather than opened directly.
 */
public class LinkSpan extends URLSpan {
    boolean isClicked = false;
    /**
     * Created on the thread that builds the span; that thread's looper runs the delayed reset.
     */
    private final Handler notLeakyHandler = new Handler();

    public LinkSpan(String url) {
        super(url);
    }

    @Override
    public void onClick(View view) {
        String url = getURL();
        if (PreferenceManager.isChatinselectionMode())
            return;
        if (url != null && !isClicked) {
            isClicked = true;
            // The request URL is built by Utils from the server URL plus /v1/url and the tapped
            // link; both are passed to the feed API service.
            String generatedString = Utils.buildBranchurl(PreferenceManager.getServerURL() + "/v1/url", url);
            FeedApiService.getInstance().fetchBranchParams(generatedString, url, null);
            // After 100 ms the flag clears so the link can be tapped again; removing callbacks
            // also drops any other pending work on this handler.
            Runnable runnable = () -> {
                isClicked = false;
                notLeakyHandler.removeCallbacksAndMessages(null);
            };
            notLeakyHandler.postDelayed(runnable, 100);
        }
    }
}
