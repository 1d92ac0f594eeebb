/*
 * Builds local file URLs for two HTML pages inside the task bundle on the device: the native
 * actions feed and the workflow page. Each URL carries query parameters. Both methods read the
 * current user id from UserUtil and the current spot id and spot info from
 * SpotHomeUtilsMemoryCache, so they reflect whatever user and spot those singletons hold at call
 * time. A StringBuilder is returned rather than a String, which leaves callers free to append more
 * parameters. The outer class holds only a Companion instance and a static forwarder for the feed
 * URL.
 */
package com.garrivik.milestone.home.actions.utils;

import android.content.Context;

import com.garrivik.milestone.core.spot.models.ActionsCookieParams;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.core.spot.models.Tokens;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.prefs.BasePreferenceManager;
import com.garrivik.milestone.utils.GarriVikUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;
import java.util.Set;

public final class TaskFeedHelper {
    public static final class Companion {
        private Companion() {
        }

        public final StringBuilder getActionFeedUrl(Context context) {
            // A null context throws here, before any URL is built.
            Intrinsics.checkNotNullParameter(context, "context");
            String url = "file:///" + TaskBundleUtils.Companion.getBundleDeviceBasePath(context) + "/actions/native/index.html";
            StringBuilder query = new StringBuilder(url);
            query.append("?uid=");
            // uid and cid pass through GarriVikUtils.getURLEncodedString; the fixed env value and
            // the language preference are appended as they are.
            query.append(GarriVikUtils.getURLEncodedString(UserUtil.getInstance()
                    .getCurrentUserId()));
            query.append("&cid=");
            query.append(GarriVikUtils.getURLEncodedString(SpotHomeUtilsMemoryCache.getInstance()
                    .getCurrentSpotId()));
            query.append("&env=");
            query.append("prod");
            query.append(Intrinsics.stringPlus("&lang=", BasePreferenceManager
                    .getString("language_key", "en")));

            // Each link of the chain Spot, Tokens, ActionsCookieParams, params map may be null.
            // Any null link just leaves the cookie params off, and the URL is still returned.
            Spot currentSpotInfo = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo();
            if (currentSpotInfo != null) {
                Tokens tokens = currentSpotInfo.getTokens();
                if (tokens != null) {
                    ActionsCookieParams actionsCookieParams = tokens.getActionCookieParams();
                    if (actionsCookieParams != null) {
                        Map<String, String> params = actionsCookieParams.getParams();
                        if (params != null) {
                            // Keys and values are appended as given, not passed through
                            // getURLEncodedString, in the map's iteration order; an empty map adds
                            // nothing.
                            for (Map.Entry<String, String> entry : params.entrySet()) {
                                query.append("&");
                                query.append(entry.getKey());
                                query.append("=");
                                query.append(entry.getValue());
                            }
                        }
                    }
                }
            }
            return query;
        }

        /**
         * Built the same way as getActionFeedUrl but for /actions/workflow/index.html, and without
         * a lang parameter: the query is uid, cid and env=prod, then the spot's cookie params.
         */
        public final StringBuilder getWorkFlowUrl(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            String url = "file:///" + TaskBundleUtils.Companion.getBundleDeviceBasePath(context)
                    + "/actions/workflow/index.html";
            StringBuilder query = new StringBuilder(url);
            query.append("?uid=");
            query.append(GarriVikUtils.getURLEncodedString(UserUtil.getInstance()
                    .getCurrentUserId()));
            query.append("&cid=");
            query.append(GarriVikUtils.getURLEncodedString(SpotHomeUtilsMemoryCache.getInstance()
                    .getCurrentSpotId()));
            query.append("&env=");
            query.append("prod");

            Spot currentSpotInfo = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo();
            if (currentSpotInfo != null) {
                Tokens tokens = currentSpotInfo.getTokens();
                if (tokens != null) {
                    ActionsCookieParams actionsCookieParams = tokens.getActionCookieParams();
                    if (actionsCookieParams != null) {
                        Map<String, String> params = actionsCookieParams.getParams();
                        if (params != null) {
                            for (Map.Entry<String, String> entry : params.entrySet()) {
                                query.append("&");
                                query.append(entry.getKey());
                                query.append("=");
                                query.append(entry.getValue());
                            }
                        }
                    }
                }
            }
            return query;
        }

        /**
         * The marker argument is ignored. It only lets the static field below reach the private
         * constructor by passing null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Convenience var for static access
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Static form of Companion.getActionFeedUrl for Kotlin callers, where the name Companion
     * means the nested class rather than this field.
     */
    public static StringBuilder getActionFeedUrl(Context context) {
        return Companion.getActionFeedUrl(context);
    }
}
