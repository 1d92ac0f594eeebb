/*
 * Runs as a background WorkManager job that sends stored offline requests, one request type at a
 * time, from the lowest priority number up. doWork sorts the keys of RequestType.priorityTypeMap
 * with RequestExecutorUtil.getSortedSet and resolves each key to a type name and then to its
 * registered handler. It then calls executePendingRequests on that handler. Handlers register
 * themselves in their constructors, so a type is run only after its getInstance has been called.
 * onStopped closes the shared socket only when the app was in the background.
 */
package com.garrivik.milestone.service.refactor;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.garrivik.milestone.core.network.socket.SocketConnectionManager;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.service.refactor.request_type.RequestType;
import com.garrivik.milestone.utils.SCLogsManager;

import java.util.Set;

public class PendingRequestWorkManager extends Worker {
    public PendingRequestWorkManager(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        //executing pending requests by sorting them by priority
        for (Integer request_priority: (Set<Integer>) RequestExecutorUtil.getSortedSet(RequestType.priorityTypeMap.keySet())) {
            if (request_priority != null) {
                // The lookup has two steps, from priority to type name and then to handler; for
                // example, 2 gives "CREATE", which gives the CreateRequestType singleton.
                RequestType requestType = RequestType.typeServiceMap.get(RequestType.priorityTypeMap.get(request_priority));
                if (requestType != null) {
                    requestType.executePendingRequests();
                }
            }
        }
        SCLogsManager.getSCLogger().logDebug("Work Manager executed");
        // Success is returned whatever the handlers did, because the lists returned by
        // executePendingRequests are ignored.
        return Result.success();
    }

    @Override
    public void onStopped() {
        if (PreferenceManager.wasinBackground()) {
            SCLogsManager.getSCLogger().logDebug("WorkManager ended - Closing socket connection");
            SocketConnectionManager.getInstance().closeSocket();
        }
    }
}
