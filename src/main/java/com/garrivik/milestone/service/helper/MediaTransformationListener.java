/*
 * Receives the LiTr transformation callbacks for one request and records them in a shared
 * TransformationState. Every callback ignores ids other than the request id given at construction,
 * because the listener may receive events for other transformations. Completion pins progress at
 * the maximum. Cancellation also sends a stop action to UploadAttachmentService, carrying the same
 * request id. The state object comes from the creator, who can read state and progress from it.
 */
package com.garrivik.milestone.service.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.garrivik.milestone.service.UploadAttachmentService;
import com.garrivik.milestone.utils.SCLogsManager;

import java.util.List;

import com.linkedin.android.litr.TransformationListener;

import com.linkedin.android.litr.analytics.TrackTransformationInfo;

public abstract class MediaTransformationListener implements TransformationListener {
    private final TransformationState transformationState;
    private final String requestId;
    private final Context context;

    public MediaTransformationListener(Context context, String requestId, TransformationState transformationState) {
        this.context = context;
        this.requestId = requestId;
        this.transformationState = transformationState;
    }

    /**
     * Callbacks may arrive off the main thread, so the toast is posted to the main looper, where
     * Toast must be shown.
     */
    void displayErrorToast(final String msg){
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onCancelled(String id, List<TrackTransformationInfo> failureExceptions) {
        // TextUtils.equals treats two nulls as equal, so a null request id matches a null callback
        // id.
        if (TextUtils.equals(this.requestId, id)) {
            this.transformationState.setState(TransformationState.STATE_CANCELLED);
            SCLogsManager.getSCLogger().logInfo("on cancelled");
            // Tells the upload service to stop the upload tied to this request id, passed under
            // its post-id extra key.
            final Intent intent = new Intent(context, UploadAttachmentService.class);
            intent.setAction("action_stop_upload");
            intent.putExtra("com.garrivik.groupeapp.extra_post_id", requestId);
            context.startService(intent);
        }
    }

    @Override
    public void onCompleted(String id, List<TrackTransformationInfo> failureExceptions) {
        if (TextUtils.equals(this.requestId, id)) {
            this.transformationState.setState(TransformationState.STATE_COMPLETED);
            // Sets progress to the maximum, since the last onProgress call may have reported less
            // than 100.
            this.transformationState.setProgress(TransformationState.MAX_PROGRESS);
            SCLogsManager.getSCLogger().logInfo("on completed");
        }
    }

    @Override
    public void onError(String id, Throwable cause, List<TrackTransformationInfo> failureExceptions) {
        if (TextUtils.equals(this.requestId, id)) {
            // Only records the error and logs the cause. Nothing in this method retries or
            // uploads.
            this.transformationState.setState(TransformationState.STATE_ERROR);
            SCLogsManager.getSCLogger().logError("on error in compression, lets try to upload without compression");
            SCLogsManager.getSCLogger().logError(cause);
        }
    }

    @Override
    public void onProgress(String id, float progress) {
        if (TextUtils.equals(this.requestId, id)) {
            // Scales the 0 to 1 fraction to percent and truncates. For example 0.456 gives 45.
            this.transformationState.setProgress((int) (progress * TransformationState.MAX_PROGRESS));
        }
    }

    @Override
    public void onStarted(String id) {
        if (TextUtils.equals(this.requestId, id)) {
            this.transformationState.setState(TransformationState.STATE_RUNNING);
            SCLogsManager.getSCLogger().logInfo("on started");
        }
    }

}
