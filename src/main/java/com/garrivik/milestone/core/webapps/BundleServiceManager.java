/*
 * Starts the two manifest requests asynchronously. Each call builds a fresh Retrofit client from
 * the server URL in preferences and gets a WebBundleManifestService. It then enqueues the matching
 * request, whose result goes to BundleManifestCallback for web apps or to TasksManifestCallback
 * for the "actions" task bundle. The static methods forward to one shared Companion instance.
 */
package com.garrivik.milestone.core.webapps;

import android.content.Context;

import com.garrivik.milestone.core.webapps.model.BundleManifestResponse;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.utils.SCLogsManager;

import retrofit2.Call;
import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

public final class BundleServiceManager {

    /**
     * Single shared instance; the static methods below are thin forwards to it.
     */
    public static final Companion Companion = new Companion();

    public static final void callBundleManifest(Context context) {
        Companion.callBundleManifest(context);
    }

    public static final void callTasksManifest(Context context) {
        Companion.callTasksManifest(context);
    }

    public static final class Companion {
        private Companion() {
        }

        public final void callBundleManifest(Context applicationContext) {
            // A client is built on every call, so a changed server URL in preferences takes effect
            // on the next request. The "/" is appended because Retrofit rejects a base URL that
            // does not end with a slash.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(PreferenceManager.getServerURL() + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            WebBundleManifestService webAppBundleService =
                    retrofit.create(WebBundleManifestService.class);
            Call<BundleManifestResponse> webAppManifestCall =
                    webAppBundleService.getMicroAppsBundleManifestData();
            // enqueue returns at once; the callback runs when the network call finishes.
            webAppManifestCall.enqueue(
                    new BundleManifestCallback(applicationContext));


        }

        public final void callTasksManifest(Context applicationContext) {

            // With the local bundle forced, no request is made, so the task manifest preferences
            // are left unchanged.
            if (PreferenceManager.isForceBundleFromLocal())
                return;

            SCLogsManager.getSCLogger().logInfo("Calling Task Bundle Manifest API");
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(PreferenceManager.getServerURL() + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            WebBundleManifestService webBundleManifestService =
                    retrofit.create(WebBundleManifestService.class);
            Call<BundleManifestResponse> webAppManifestCall =
                    webBundleManifestService.getActionsAppBundleManifestData();
            // "actions" becomes the prefix of the preference keys that the callback reads and
            // writes, and the folder passed to TaskBundleUtils.
            webAppManifestCall.enqueue(new TasksManifestCallback("actions", applicationContext));
        }


    }
}
