/*
 * Keeps a lazily created singleton whose getInstance also does the startup work. Every call first
 * calls getInstance on the four request types, then queues a one-time PendingRequestWorkManager
 * job if the socket reports connected, and logs otherwise. Repeated calls can therefore queue work
 * more than once, and the unique work name and append policy chain those runs in order.
 */
package com.garrivik.milestone.events;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.garrivik.milestone.AppHolder;
import com.garrivik.milestone.service.refactor.PendingRequestWorkManager;
import com.garrivik.milestone.service.refactor.request_type.BootupRequestType;
import com.garrivik.milestone.service.refactor.request_type.CreateRequestType;
import com.garrivik.milestone.service.refactor.request_type.GetRequestType;
import com.garrivik.milestone.service.refactor.request_type.ImageRequestType;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.SCLogsManager;

import java.util.concurrent.TimeUnit;

public class StartWorkManager {

    /**
     * volatile makes a fully built instance visible to other threads once the double-checked lock
     * in getInstance has assigned it.
     */
    private static volatile StartWorkManager mInstance;

    private StartWorkManager() {
    }

    public static StartWorkManager getInstance() {
        if (mInstance == null) {
            synchronized (StartWorkManager.class) {
                if (mInstance == null) {
                    mInstance = new StartWorkManager();
                }
            }
        }

        // These steps run on every call, not only on the first, so the request types are touched
        // before any work is queued.
        mInstance.initializeServices();
        Logger.d("" + NetworkUtils.isSocketConnected());

        if (NetworkUtils.isSocketConnected()) {
            scheduleWorkManager();
        } else {
            SCLogsManager.getSCLogger().logInfo("Work Manager not started");
        }

        return mInstance;
    }

    private void initializeServices() {
        BootupRequestType.getInstance();
        ImageRequestType.getInstance();
        GetRequestType.getInstance();
        CreateRequestType.getInstance();
    }

    private static void scheduleWorkManager() {
        // A CONNECTED constraint holds the job until WorkManager sees a network, even though the
        // socket check has already passed.
        final Constraints requiredConstraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        // With linear backoff, the delay grows by 30 seconds with each retry: the first waits 30
        // s, the second 60 s, the third 90 s.
        final OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(PendingRequestWorkManager.class)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 30L, TimeUnit.SECONDS)
                .setConstraints(requiredConstraints).build();
        // APPEND_OR_REPLACE under one fixed name leaves any pending or running run in place and
        // queues this one after it, so requests saved in the meantime are still sent.
        WorkManager.getInstance(AppHolder.getContext()).enqueueUniqueWork("Garrivik", ExistingWorkPolicy.APPEND_OR_REPLACE, workRequest);
    }
}
