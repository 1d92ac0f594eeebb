/*
 * Handles the response to the web app bundle manifest request. It runs when the request that
 * BundleServiceManager.Companion.callBundleManifest queued completes. For a successful, non-null
 * body it compares the deployed time stored in preferences with the server's deployedAt converted
 * to milliseconds. When nothing is stored or the two differ, it hands the manifest to
 * WebAppBundleUtils to process the web apps and the common apps, saves the manifest as JSON, and
 * then records the new deployed time and version. Failures and unsuccessful HTTP codes are only
 * logged; nothing here retries.
 */
package com.garrivik.milestone.core.webapps;

import android.content.Context;

import com.garrivik.milestone.core.webapps.model.BundleManifestResponse;
import com.garrivik.milestone.prefs.BasePreferenceManager;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.WebAppBundleUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.Gson;

/**
 * <p>
 * Class handles the bundle manifest api response.
 */
 public final class BundleManifestCallback implements Callback<BundleManifestResponse> {
      final Context applicationContext;

       /**
        * Package-private, so instances come from BundleServiceManager within this package.
        */
       BundleManifestCallback(Context applicationContext) {
         this.applicationContext = applicationContext;
      }

    @Override
    public void onFailure(final Call<BundleManifestResponse> call, final Throwable t) {
        // Only the message is logged; no preference is touched, so the stored deployed time stays
        // as it was.
        SCLogsManager.getSCLogger().logError("Bundle Manifest ", t.getMessage());
    }

    @Override
    public void onResponse(final Call<BundleManifestResponse> call,
                                            final Response<BundleManifestResponse> response) {
        try {
            if (!response.isSuccessful()) {
                final int responseCode = response.code();
                SCLogsManager.getSCLogger().logInfo("Bundle Manifest Response Unsuccessful Response Code  ", responseCode);
                return;
            }
            BundleManifestResponse manifestResponse = response.body();
            if (manifestResponse == null) return;
            // The default 0L means no manifest has been applied yet, which forces the update
            // branch below.
            long savedBundleManifestVersion = BasePreferenceManager.
                    getLong("WEB_APP_BUNDLE_MANIFEST_DEPLOYED_TIME", 0L).longValue();
            long currentBundleManifestVersion = WebAppBundleUtils.Companion.getTimeInMillis(manifestResponse.getDeployedAt());
            // The version string is parsed before the comparison, so a non-numeric value such as
            // the model's default "" throws here. The outer catch then skips the update even when
            // the deployed time changed.
            long updateManifestVersion = Long.parseLong(manifestResponse.getVersion());

            SCLogsManager.getSCLogger().logInfo("WebApp - Local " + savedBundleManifestVersion + " | Server "  + currentBundleManifestVersion + " - Server Deployed Time "+ manifestResponse.getDeployedAt());

            // Example: stored 0 goes to update; stored 1500 and server 1800 go to update; stored
            // 1800 and server 1800 change nothing.
            if ((savedBundleManifestVersion == 0L)
                    || currentBundleManifestVersion != savedBundleManifestVersion) {
                try {
                    WebAppBundleUtils.Companion.parseWebAppsResponse(manifestResponse);
                    WebAppBundleUtils.Companion.parseCommonAppsResponse(manifestResponse);
                    WebAppBundleUtils.Companion.saveManifestResponse(applicationContext, new Gson().toJson(manifestResponse));
                    // The deployed time is written only after parsing and saving succeed, so if
                    // any earlier step throws, the old value stays and the next response tries
                    // again.
                    BasePreferenceManager.saveLong("WEB_APP_BUNDLE_MANIFEST_DEPLOYED_TIME", currentBundleManifestVersion);
                    BasePreferenceManager.saveLong("WEB_APP_BUNDLE_MANIFEST_VERSION", updateManifestVersion);
                } catch (Exception exception) {
                    SCLogsManager.getSCLogger().logError(exception.getMessage());
                }
            }
        } catch (Exception ex) {
            // Catches failures outside the update block, such as a version parse error, and logs
            // them as a warning.
            SCLogsManager.getSCLogger().logWarn(ex);
        }

    }

}
