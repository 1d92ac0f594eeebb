/*
 * Runs image uploads and video compressions in the background, each driven by an intent sent to
 * this started service. onStartCommand picks a handler by the intent's action. Each handler
 * registers a low-importance channel, posts an ongoing notification with an indeterminate progress
 * bar, then passes the file path and notification id to ImageUploader or VideoCompressor. Each
 * helper gets the NotificationManager through init before its start call. When the path extra is
 * empty, the notification is removed again at once. START_STICKY lets the system restart the
 * service with a null intent, which is logged and ignored.
 */
package com.garrivik.milestone.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.service.helper.VideoCompressor;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;

public final class WebAttachmentService extends Service {

    /**
     * Action strings that callers set on the intent. Any other action does nothing.
     */
    public static final String ACTION_UPLOAD_IMAGE = "action_upload_image";
    public static final String ACTION_COMPRESS_VIDEO = "action_compress_video";
    /**
     * Extras read by the handlers. A missing duration is read as 0.
     */
    public static final String EXTRA_IMAGE_PATH = "extra_image_path";
    public static final String EXTRA_VIDEO_PATH = "extra_video_path";
    public static final String EXTRA_ASSET_ID = "extra_asset_id";
    public static final String EXTRA_VIDEO_DURATION = "extra_video_duration";

    /**
     * Titles shown on the progress notification for each kind of work.
     */
    public static final String STATE_IMAGE_UPLOADING = "Uploading image";
    public static final String STATE_VIDEO_PROCESSING = "Video is processing";

    public WebAttachmentService() {

    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // The intent is null when the system restarts a sticky service, so it is checked before
        // reading the action.
        Logger.d("Service started with action: " + (intent == null ? null : intent.getAction()));
        if (intent != null) {
            final String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case ACTION_UPLOAD_IMAGE:
                        startImageUpload(intent);
                        break;

                    case ACTION_COMPRESS_VIDEO:
                        startVideoCompress(intent);
                        break;

                    default:
                        break;
                }
            }
        }

        // Asks the system to recreate the service after it is killed. The restart delivers a null
        // intent, which the checks above skip.
        return START_STICKY;
    }


    @Override
    public IBinder onBind(final Intent intent) {
        // Binding is not supported, so callers must use startService.
        return null;
    }

    /**
     * Notification channel creation
     */
    private NotificationManager createNotificationChannel(
            final String channelId,
            final String channelName)
    {

        // The manager may be null, so every caller checks it before use.
        final NotificationManager notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only on API 26 and later. On older versions only the manager is returned.
        // Registering an existing channel id again leaves its importance unchanged, so calling
        // this on every start is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationChannel notificationChannel
                    = new NotificationChannel(channelId, channelName,
                    NotificationManager.IMPORTANCE_LOW);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.setShowBadge(true);
            notificationChannel.setLockscreenVisibility(
                    Notification.VISIBILITY_PUBLIC);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        return notificationManager;
    }

    /**
     * Create notification
     */
    private NotificationCompat.Builder createNotification(
            final String channelId,
            final PendingIntent pendingIntent) {

        // The bar is indeterminate, so this maximum and the 0 value are not shown until a helper
        // sets real progress.
        final int maxProgress = 100;

        // Sound is turned off and the category is the progress category. The content intent makes
        // a tap open the app.
        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
                this.getApplicationContext(),
                channelId).setChannelId(channelId)
                .setSound(null)
                .setCategory("progress")
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_notification)
                .setProgress(maxProgress, 0, true);
        return notificationBuilder;
    }

    /**
     * Start image process
     */
    private void startImageProcess(final NotificationManager notificationManager,
                                   final String filePath,
                                   final int notificationId) {
        // Without a manager the uploader has no way to update its notification, so no work starts.
        if (notificationManager != null) {
            // init must come before start, so the uploader holds the manager and id before it
            // reports progress.
            final ImageUploader imageUploader = new ImageUploader(notificationId);
            imageUploader.init(notificationManager);
            imageUploader.start(filePath);
        }
    }

    /**
     * Start image upload
     *
     * @param intent incoming intent
     */
    private void startImageUpload(final Intent intent) {
        // The millisecond clock is cast to int, which keeps only its low 32 bits, so the id can be
        // negative. The same id is used as the notification's sort key.
        final int notificationId = (int) System.currentTimeMillis();
        NotificationManager notificationManager = createNotificationChannel(
                "com.garrivik.groupeapp.upload", "Upload");
        // Both handlers build this intent with request code 0 and FLAG_UPDATE_CURRENT, so they
        // share one PendingIntent that each call updates.
        final Intent notificationIntent = new Intent(this, HomeActivity.class);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.addCategory(Intent.CATEGORY_DEFAULT);
        final PendingIntent pendingIntent = PendingIntent
                .getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        //Create notification
        final NotificationCompat.Builder notificationBuilder = createNotification(
                "com.garrivik.groupeapp.upload", pendingIntent);

        notificationBuilder.setContentTitle(STATE_IMAGE_UPLOADING);
        // May be null when the caller left out the extra. The check further down handles that
        // case.
        final String filePath = intent.getStringExtra(EXTRA_IMAGE_PATH);
        notificationBuilder.setSortKey(String.valueOf(notificationId));

        // Ongoing notifications cannot be swiped away while the work runs.
        notificationBuilder.setOngoing(true);

        if (notificationManager != null) {
            // The notification is posted before the path is checked, so the empty-path branch has
            // to cancel it.
            notificationManager.notify(notificationId, notificationBuilder.build());
        }

        if (ObjectHelper.isNotEmpty(filePath)) {
            SCLogsManager.getSCLogger().logDebug("image file present");
            startImageProcess(notificationManager, filePath, notificationId);
        } else {
            SCLogsManager.getSCLogger().logDebug("image file absent");
            // Removes the notification posted above when no usable image path arrived.
            if (notificationManager != null) {
                notificationManager.cancel(notificationId);
            }
        }
    }

    /**
     * Start video compression
     *
     * @param intent incoming intent
     */
    private void startVideoCompress(final Intent intent) {
        // Follows the same id, channel and notification steps as the image path, on a separate
        // compress channel.
        final int notificationId = (int) System.currentTimeMillis();
        NotificationManager notificationManager = createNotificationChannel(
                "com.garrivik.groupeapp.compress", "Compress");
        final Intent notificationIntent = new Intent(this, HomeActivity.class);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.addCategory(Intent.CATEGORY_DEFAULT);
        final PendingIntent pendingIntent = PendingIntent
                .getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        //Create notification
        final NotificationCompat.Builder notificationBuilder = createNotification(
                "com.garrivik.groupeapp.compress", pendingIntent);

        notificationBuilder.setContentTitle(STATE_VIDEO_PROCESSING);
        final String filePath = intent.getStringExtra(EXTRA_VIDEO_PATH);
        // The asset id and duration are passed to the compressor unchanged. A missing asset id
        // stays null.
        final String assetId = intent.getStringExtra(EXTRA_ASSET_ID);
        final int duration = intent.getIntExtra(EXTRA_VIDEO_DURATION, 0);
        notificationBuilder.setSortKey(String.valueOf(notificationId));

        notificationBuilder.setOngoing(true);

        if (notificationManager != null) {
            notificationManager.notify(notificationId, notificationBuilder.build());
        }

        // When the path is empty, the compressor is never created and the notification is removed.
        if (ObjectHelper.isNotEmpty(filePath)) {
            SCLogsManager.getSCLogger().logDebug("video file present");
            startVideoProcess(notificationManager, filePath, assetId, notificationId, duration);
        } else {
            SCLogsManager.getSCLogger().logDebug("video file absent");
            if (notificationManager != null) {
                notificationManager.cancel(notificationId);
            }
        }
    }

    /**
     * Start video compress
     */
    private void startVideoProcess(final NotificationManager notificationManager,
                                   final String filePath,
                                   final String assetId,
                                   final int notificationId,
                                   final int duration) {
        // As with images, no work starts without a manager. init runs before startCompressing.
        if (notificationManager != null) {
            final VideoCompressor videoCompressor = new VideoCompressor(notificationId);
            videoCompressor.init(notificationManager);
            videoCompressor.startCompressing(filePath, assetId, duration);
        }
    }
}
