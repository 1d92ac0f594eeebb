/*
 * Receives the notification's Cancel action and forwards it as an in-process local broadcast with
 * action UploadAttachmentService.ACTION_UPLOAD_SERVICE, where the running service's receiver calls
 * stopUpload. Intents lacking either the notification id or the post id are ignored.
 */
package com.garrivik.milestone.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.SCLogsManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class UploadCancelReceiver extends BroadcastReceiver {
    public static final String EXTRA_NOTIFICATION_ID = "com.garrivik.groupeapp.extra_notification_id";

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d("called with " + intent);

        // Both extras are copied into the relayed intent, though the service's receiver reads only
        // the notification id.
        if (intent.hasExtra(EXTRA_NOTIFICATION_ID) && intent.hasExtra(UploadAttachmentService.EXTRA_POST_ID)) {
            int notificationId = intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0);
            String postId = intent.getStringExtra(UploadAttachmentService.EXTRA_POST_ID);
            SCLogsManager.getSCLogger().logDebug("onReceive: notification id: " + notificationId);
            Intent actionIntent = new Intent(UploadAttachmentService.ACTION_UPLOAD_SERVICE);
            Bundle extra = new Bundle();
            extra.putInt(EXTRA_NOTIFICATION_ID, notificationId);
            extra.putString(UploadAttachmentService.EXTRA_POST_ID, postId);
            actionIntent.putExtras(extra);

            LocalBroadcastManager.getInstance(context).sendBroadcast(actionIntent);
        }
    }
}
