/*
 * Runs as a WorkManager job that starts downloads for the action bundle URLs in its input data and
 * succeeds once each bundle's local hash equals its current hash. startWork hands the future's
 * completer to startSomeWork. That method starts each download not already in progress, then polls
 * allDownloadsCompleted on a Handler every 500 ms. The completer gets success from the poll or
 * failure if starting the downloads throws, and cancelling the future stops the polling.
 */
package com.garrivik.milestone.home.actions.utils

import android.content.Context
import android.os.Handler

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import com.google.common.util.concurrent.ListenableFuture
import com.garrivik.milestone.utils.SCLogsManager
import java.util.concurrent.Executor

class TasksAppsDownloadWorker(appContext: Context, workerParameters: WorkerParameters) :
    ListenableWorker(appContext, workerParameters) {
    companion object {
        const val DOWNLOAD_URLS = "DOWNLOAD_URLS"
        /**
         * Returns false at the first URL whose stored response has a localHash different from
         * currentHash. URLs with no stored response count as done, so an empty array gives true.
         */
        fun allDownloadsCompleted(appUrls: Array<String>): Boolean {
            appUrls.forEach {
                val appResponse = TaskBundleUtils.getAppResponseFromUrl("actions-MANIFEST_BUNDLE_APPS", it)
                if (appResponse != null && (appResponse.localHash != appResponse.currentHash)) {
                    return false
                }
            }
            return true
        }
    }

    override fun startWork(): ListenableFuture<Result> {
        // The string returned here only labels the future for debugging; the work's result comes
        // solely through the completer.
        return CallbackToFutureAdapter.getFuture { completer ->
            startSomeWork(completer)
            "startSomeAsyncStuff"
        }
    }

    private fun startSomeWork(completer: CallbackToFutureAdapter.Completer<Result>): CallbackToFutureAdapter.Completer<Result> {
        SCLogsManager.getSCLogger().logInfo("Actions App Download Worked Called")
        val downloadUrls = inputData.getStringArray(DOWNLOAD_URLS) as Array<String>
        SCLogsManager.getSCLogger().logInfo("Actions App Download Urls", downloadUrls)
        try {
            downloadUrls.forEach {
                val appResponse = TaskBundleUtils.getAppResponseFromUrl("actions-MANIFEST_BUNDLE_APPS", it)
                // Entries already flagged as downloading are skipped, and the flag is set before
                // the download call, so a rerun does not start a second download of the same
                // bundle.
                if (appResponse != null && !appResponse.isDownloading) {
                    TaskBundleUtils.updateDownloadingState("actions", it, true)
                    SCLogsManager.getSCLogger().logInfo("${appResponse.appUrl} - Downloading State Updated to true")

                    TaskBundleUtils.downloadFile(
                        applicationContext,
                        com.garrivik.milestone.prefs.PreferenceManager.getServerURL() + "/",
                        "actions",
                        appResponse.name,
                        appResponse.appUrl,
                        appResponse.path,
                        appResponse.currentHash
                    )
                }
            }
            // Poll every 500 ms until all bundles are downloaded, then complete the work
            val startTime = System.currentTimeMillis()
            // Handler() binds to the calling thread's looper; WorkManager calls startWork on the
            // main thread, so each poll runs there.
            val handler = Handler()
            val runnable = object : Runnable {
                override fun run() {
                    // There is no time limit. The future stays pending until every hash matches or
                    // the work is stopped.
                    if (allDownloadsCompleted(downloadUrls)) {
                        handler.removeCallbacks(this)
                        completer.set(Result.success())
                        val endTime = System.currentTimeMillis()
                        SCLogsManager.getSCLogger()
                            .logError("Waiting for Actions Bundle Download to Complete since - ${(endTime - startTime)} ms")
                    } else handler.postDelayed(this, 500L)
                }
            }
            handler.postDelayed(runnable, 500L)
            // When the future is cancelled, for example because the work is stopped, the pending
            // poll is removed; the direct executor runs that removal on the cancelling thread.
            completer.addCancellationListener(Runnable { handler.removeCallbacks(runnable) }, Executor { it.run() })
        } catch (e: Exception) {
            // Any exception while flagging or starting downloads ends the work as failed before a
            // poll is ever scheduled.
            completer.set(Result.failure())
            SCLogsManager.getSCLogger()
                .logError("Actions Bundle Download Failed ", e.message)
        }

        return completer
    }
}
