/*
 * Handles the task bundle manifest response for one root folder. Stored state is kept per folder
 * under the keys "<rootFolder>-MANIFEST_DEPLOYED_VERSION" and
 * "<rootFolder>-MANIFEST_BRIDGE_VERSION". An update runs only when the server version differs from
 * the stored one and the stored bridge version is nonzero and not below the server's. The update
 * posts a TasksManifestDownloadEvent(false), lets TaskBundleUtils parse the apps and dependent
 * folders and save the manifest JSON, stores both versions, and starts the bundle download. An
 * exception during that sequence posts TasksManifestDownloadEvent(true).
 */
package com.garrivik.milestone.core.webapps;

import android.content.Context;

import com.garrivik.milestone.core.webapps.model.BundleManifestResponse;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.TasksManifestDownloadEvent;
import com.garrivik.milestone.home.actions.utils.TaskBundleUtils;
import com.garrivik.milestone.prefs.BasePreferenceManager;
import com.garrivik.milestone.utils.SCLogsManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.Gson;

public final class TasksManifestCallback implements Callback<BundleManifestResponse> {
    /**
     * Folder name used as the preference key prefix, in log lines, and as the target folder for
     * TaskBundleUtils.
     */
    final String rootFolder;
    final Context applicationContext;

    TasksManifestCallback(String rootFolder, Context applicationContext) {
        this.rootFolder = rootFolder;
        this.applicationContext = applicationContext;
    }

    @Override
    public void onFailure(Call<BundleManifestResponse> call, Throwable t) {
        // Logs only; no event is posted and the stored versions stay unchanged.
        SCLogsManager.getSCLogger()
                .logError(rootFolder + " - Bundle Manifest ", t.getMessage());
    }

    @Override
    public void onResponse(Call<BundleManifestResponse> call, Response<BundleManifestResponse> response) {
        try {
            if (!response.isSuccessful()) {
                final int responseCode = response.code();
                SCLogsManager.getSCLogger()
                        .logInfo("Bundle Manifest Response Unsuccessful Response Code ",
                                responseCode);
                return;
            }
            final BundleManifestResponse manifestResponse = response.body();
            if (manifestResponse == null) return;

            final long localManifestVersion = BasePreferenceManager.getLong(
                    rootFolder + "-MANIFEST_DEPLOYED_VERSION", 0L).longValue();
            long serverManifestVersion;
            // A non-numeric version becomes 0 instead of aborting. For example, "" against a
            // stored 5 still counts as different, and after saving, the stored 0 makes the next
            // response take the update path again.
            try {
                serverManifestVersion = Long.parseLong(manifestResponse.getVersion());
            } catch (Exception ex) {
                serverManifestVersion = 0L;
            }

            // 0 when no bridge version has been saved for this folder.
            final int localBridgeVersion =
                    BasePreferenceManager.getInt(rootFolder +
                            "-MANIFEST_BRIDGE_VERSION", 0);
            // Stays 0 when the JSON has no bridgeVersion key, because the primitive field keeps
            // its default.
            final int serverBridgeVersion = manifestResponse.getBridgeVersion();

            SCLogsManager.getSCLogger().logInfo(rootFolder +
                    " - Local Version " + localManifestVersion + " | Server Deployed Version " +
                    manifestResponse.getVersion());

            // Example: stored 0 goes on; stored 12 and server 13 go on; stored 13 and server 13
            // stop here.
            if ((localManifestVersion == 0L) ||
                    serverManifestVersion != localManifestVersion) {
                // Proceed only if a local bridge version exists and it is not older than the server's
                if (localBridgeVersion != 0 && localBridgeVersion >= serverBridgeVersion) {
                    // Example: local bridge 3 and server 3 proceed, server 4 is skipped, and local
                    // 0 is always skipped.
                    try {
                        SCLogsManager.getSCLogger().logInfo("Started downloading latest task bundle");
                        // Posted before any work, so subscribers can tell a download has begun;
                        // the value false separates this from the failure post below.
                        BusProvider.getInstance().post(new TasksManifestDownloadEvent(false));
                        TaskBundleUtils.Companion.parseAppsResponse(rootFolder, manifestResponse);
                        TaskBundleUtils.Companion.parseDependentAppsResponse(rootFolder, manifestResponse);
                        TaskBundleUtils.Companion.saveManifestResponse(applicationContext, rootFolder, new Gson().toJson(manifestResponse));
                        // Save manifest and bridge versions
                        BasePreferenceManager.saveLong(rootFolder +
                                "-MANIFEST_DEPLOYED_VERSION", serverManifestVersion);
                        BasePreferenceManager.saveInt(rootFolder +
                                "-MANIFEST_BRIDGE_VERSION", serverBridgeVersion);
                        // Start the bundle download for the new manifest
                        TaskBundleUtils.Companion.startBundleDownload(applicationContext, manifestResponse);
                    } catch (Exception exception) {
                        SCLogsManager.getSCLogger().logError(exception.getMessage());
                        // If the exception comes from startBundleDownload, both versions are
                        // already stored, so a later response with the same version will not
                        // repeat the update.
                        BusProvider.getInstance().post(new TasksManifestDownloadEvent(true));
                    }
                }
            }
        } catch (Exception ex) {
            // Catches errors outside the update block and logs them as a warning.
            SCLogsManager.getSCLogger().logWarn(ex);
        }
    }
}
