/*
 * Downloads the web-app bundles needed for the launch URL passed in the input data, as a
 * WorkManager worker whose result is delivered later through a future. It gathers three groups of
 * URLs from WebAppBundleUtils: the main web app, its relative apps and the common apps. Each entry
 * not already downloading is marked as downloading and then has its download started into the
 * app's files/bundle/public directory. A Handler then polls every 500 ms and completes the future
 * with success once allDownloadsCompleted reports true for the launch URL. An exception during
 * setup completes it with failure instead.
 */
package com.garrivik.milestone.core.webapps.workers;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;
import com.garrivik.milestone.core.webapps.model.DependentAppsResponse;
import com.garrivik.milestone.core.webapps.model.WebAppResponse;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.WebAppBundleUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class WebAppsDownloadWorker extends ListenableWorker {
    /**
     * WorkManager creates this worker by reflection with these two arguments, so the constructor
     * signature must stay as it is.
     */
    public WebAppsDownloadWorker(@NonNull Context appContext,
                                 @NonNull WorkerParameters workerParameters) {
        super(appContext, workerParameters);
        // Throws before any work starts if WorkManager passes a null argument.
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(workerParameters, "workerParameters");
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        // CallbackToFutureAdapter runs this lambda right away on the calling thread, and the
        // returned string only labels the future in its toString. WorkManager calls startWork on
        // the main thread, so the Handler created in startSomeWork is bound to the main looper.
        ListenableFuture<Result> future = CallbackToFutureAdapter.getFuture(completer -> {
            startSomeWork(completer);
            return "startSomeAsyncStuff";
        });
        Intrinsics.checkNotNullExpressionValue(future, "getFuture { completer: C…SomeAsyncStuff\"\n        }");
        return future;
    }

    @NonNull
    private CallbackToFutureAdapter.Completer<Result> startSomeWork(
            CallbackToFutureAdapter.Completer<Result> completer) {
        SCLogsManager.getSCLogger().logInfo("Web App Download Worked Called");
        // Example: a dataDir of /data/user/0/pkg gives a root of
        // /data/user/0/pkg/files/bundle/public, and every download below is written under it.
        String bundleRootPath = Intrinsics.stringPlus(getApplicationContext().getApplicationInfo().dataDir, "/files/bundle/public");
        // Null when the input data lacks the key; the value is passed on unchanged to each lookup
        // below and to the completion check.
        String webAppUrl = getInputData().getString("BUNDLE_WEB_APP_URL");
        ArrayList<String> appUrlsToDownload = new ArrayList<String>();

        WebAppBundleUtils.Companion companion = WebAppBundleUtils.Companion;
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        final String downloadWebAppUrls = companion.getNeedToDownloadWebAppUrls(applicationContext, webAppUrl);
        // The main web app yields at most one URL, and null means nothing to fetch for it. It goes
        // first in the list, ahead of the relative app URLs.
        if (downloadWebAppUrls != null) {
            appUrlsToDownload.add(downloadWebAppUrls);
        }

        final ArrayList<String> downloadRelativeAppUrls = companion.getNeedToDownloadRelativeAppUrls(
                applicationContext,
                webAppUrl);
        appUrlsToDownload.addAll(downloadRelativeAppUrls);

        final ArrayList<String> downloadCommonAppUrls = companion.getNeedToDownloadCommonAppUrls(applicationContext, webAppUrl);
        String[] downloadCommonAppUrlsArray = new String[downloadCommonAppUrls.size()];
        downloadCommonAppUrls.toArray(downloadCommonAppUrlsArray);

        String[] downloadRelativeAppUrlsArray = new String[appUrlsToDownload.size()];
        appUrlsToDownload.toArray(downloadRelativeAppUrlsArray);

        SCLogsManager.getSCLogger().logInfo("Web App Download Url", downloadWebAppUrls);
        SCLogsManager.getSCLogger().logInfo("Relative App Download Urls", downloadRelativeAppUrls);
        SCLogsManager.getSCLogger().logInfo("Common App Download Urls", downloadCommonAppUrls);

        try {
            // Common apps are started before the app URLs. For these the app name is passed both
            // as the name and as the fourth downloadFile argument, where app downloads pass the
            // app URL.
            for (String commonAppUrl : downloadCommonAppUrls) {
                DependentAppsResponse webApp = companion.getCommonAppFromUrl(commonAppUrl);
                if (webApp != null) {
                    // The downloading flag is set before the download starts, so a later pass that
                    // finds the same entry skips it and does not start a second download.
                    if (!webApp.isDownloading()) {
                        companion.updateDownloadingState(commonAppUrl, true);
                        SCLogsManager.getSCLogger().logInfo(webApp.getName() + " - Downloading State Updated to true");
                        companion.downloadFile(applicationContext, bundleRootPath, webApp.getName(), webApp.getName(), webApp.getPath());
                    }
                }
            }
            for (String appUrl : appUrlsToDownload) {
                WebAppResponse webApp = companion.getWebAppFromUrl(appUrl);
                if (webApp != null) {
                    if (!webApp.isDownloading()) {
                        companion.updateDownloadingState(appUrl, true);
                        SCLogsManager.getSCLogger().logInfo(webApp.getAppUrl() + " - Downloading State Updated to true");
                        companion.downloadFile(applicationContext, bundleRootPath, webApp.getName(), webApp.getAppUrl(), webApp.getPath());
                    }
                }
            }

            // Used only to report the elapsed wait in the polling log line.
            long startTime = System.currentTimeMillis();
            Handler handler = new Handler();
            // Polls every 500 ms until all downloads for the launch URL are complete
            handler.postDelayed(new Runnable() {
                public void run() {
                    SCLogsManager.getSCLogger().logError("Waiting for Download to Complete since - " + (System.currentTimeMillis() - startTime) + " ms");
                    WebAppBundleUtils.Companion companion = WebAppBundleUtils.Companion;
                    Context applicationContext = getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                    // Completion is judged by the launch URL alone, not by the lists built above.
                    // The callback is removed before completing so that no pending run sets the
                    // result again.
                    if (companion.allDownloadsCompleted(applicationContext, webAppUrl)) {
                        handler.removeCallbacks(this);
                        completer.set(Result.success());
                        return;
                    }
                    // Reschedules every 500 ms with no limit; the future stays pending until
                    // allDownloadsCompleted returns true or the work is stopped.
                    handler.postDelayed(this, 500);
                }
            }, 500);
            // Stopping or cancelling the work clears every pending poll on this handler, so the
            // otherwise endless 500 ms loop ends. Runnable::run runs the listener directly on
            // whichever thread cancels the future.
            completer.addCancellationListener(() -> handler.removeCallbacksAndMessages(null), Runnable::run);
        } catch (Exception ex) {
            // The future fails only when an exception is thrown while downloads are being started.
            // If that happens before postDelayed, no polling is ever scheduled.
            completer.set(Result.failure());
            SCLogsManager.getSCLogger().logError("Bundle Download Failed ", ex.getMessage());
        }
        return completer;
    }
}
