/*
 * Cancels a queued download work request by its id and switches the fragment to its failure view
 * when invoked. The fragment wraps it in a Runnable and posts it with a delay on a main-looper
 * Handler, removing it once the work succeeds.
 */
package com.garrivik.milestone.fragments;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.garrivik.milestone.utils.SCLogsManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DownloadTimeoutAction extends Lambda implements Function0 {
    final WorkManager workManager;
    final OneTimeWorkRequest workRequest;
    final WebAppUpdateFragment fragment;

    @Override
    public Object invoke() {
        this.onTimeout();
        return Unit.INSTANCE;
    }

    /**
     * Runs on the main looper, where the fragment's views may be changed; the work is cancelled
     * first, then the failure container is shown.
     */
    public final void onTimeout() {
        SCLogsManager.getSCLogger().logInfo("Download Timeout Handler Called");
        workManager.cancelWorkById(workRequest.getId());
        this.fragment.showFailureContainer();
    }

    DownloadTimeoutAction(final WorkManager workManager,
                                 final OneTimeWorkRequest workRequest, final WebAppUpdateFragment fragment) {
        super(0);
        this.workManager = workManager;
        this.workRequest = workRequest;
        this.fragment = fragment;
    }
}
