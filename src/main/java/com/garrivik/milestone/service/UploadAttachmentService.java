/*
 * Runs file uploads for chats and feed posts as a started service, with one notification per
 * upload. ACTION_START_UPLOAD stores an OfflineRequest, shows an ongoing notification and wraps
 * the payload in a video or attachment helper that is appended to the shared uploadHelpers list.
 * Helpers report back through onHelperComplete into stopUpload. stopUpload drops finished helpers,
 * keeps unfinished and uncancelled ones for ACTION_RESUME_UPLOAD, and starts the next one.
 * Cancelling comes from the notification action relayed by UploadCancelReceiver or from
 * ACTION_STOP_UPLOAD, and it also deletes the local chat or post records. The service stops itself
 * once the list is empty.
 */
package com.garrivik.milestone.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.core.OfflineRequestUtil;
import com.garrivik.milestone.core.bootup.event.NetworkConnectionEvent;
import com.garrivik.milestone.core.chat.ChatUtil;
import com.garrivik.milestone.core.data.DatabaseManager;
import com.garrivik.milestone.core.data.OfflineRequest;
import com.garrivik.milestone.core.feed.ActivityFeedUtil;
import com.garrivik.milestone.core.feed.FeedApiService;
import com.garrivik.milestone.core.feed.FeedUtil;
import com.garrivik.milestone.core.feed.GroupFeedUtil;
import com.garrivik.milestone.core.network.socket.SocketConnectionEvent;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.socketio.OnPostUploadCancelledEvent;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.Chats;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.request.ImageFilePaths;
import com.garrivik.milestone.service.helper.AttachmentUploadHelper;
import com.garrivik.milestone.service.helper.OnHelperComplete;
import com.garrivik.milestone.service.helper.UploadHelper;
import com.garrivik.milestone.service.helper.VideoUploadHelper;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.refactor.file_uploader.models.FileUploaderModel;
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread;
import com.garrivik.milestone.utils.uploadProgress.CancelUploadToServer;
import com.garrivik.milestone.utils.uploadProgress.DeleteChatToUpload;
import com.garrivik.milestone.utils.uploadProgress.ShowRetryUploadPost;

import com.squareup.otto.Subscribe;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs attachment and video uploads. Otto subscriptions pause uploads
 * when the network or socket connection is lost.
 */
public class UploadAttachmentService extends Service {
    /**
     * Upload queue shared by every entry point. List order decides which helper starts next,
     * because each start path picks the first non-errored helper. CopyOnWriteArrayList lets the
     * for-each loops below remove a helper mid-iteration without a
     * ConcurrentModificationException, because each iterator walks a snapshot.
     */
    private List<UploadHelper> uploadHelpers = new CopyOnWriteArrayList<>();

    /**
     * Values of EXTRA_POST_TYPE. TYPE_CHAT makes the channel and group chat extras be read and
     * selects chat-record cleanup on cancel. Among non-chat uploads, TYPE_POST_ACTIVITY selects
     * ActivityFeedUtil and any other value falls to GroupFeedUtil.
     */
    public static final String TYPE_POST_ACTIVITY = "post_activity";
    public static final String TYPE_POST_GROUP = "post_group";
    public static final String TYPE_CHAT = "chat";


    /**
     * Notification titles. Only STATE_VIDEO_PROCESSING and STATE_ATTACHMENT_PROCESSING are
     * referenced in this class, as the first title of a new upload.
     */
    public static final String STATE_VIDEO_UPLOADING = "Uploading video";
    public static final String STATE_VIDEO_CREATING_POST = "Creating post";
    public static final String STATE_VIDEO_GETTING_INFO = "Getting data from server";
    public static final String STATE_VIDEO_PROCESSING = "Video is processing";
    public static final String STATE_VIDEO_UPLOADED = "Video uploaded";
    public static final String STATE_ATTACHMENT_PROCESSING = "Processing Attachment";
    public static final String STATE_COMPLETED = "Completed";

    /**
     * Intent actions handled by onStartCommand; any other action is ignored.
     */
    public static final String ACTION_START_UPLOAD = "action_start_upload";
    public static final String ACTION_STOP_UPLOAD = "action_stop_upload";
    public static final String ACTION_RESUME_UPLOAD = "action_resume_upload";
    /**
     * Carries the FileUploaderModel parcelable. A start intent must include it, because its unique
     * id keys the OfflineRequest, the cancel intent and later stop and resume lookups.
     */
    public static final String EXTRA_POST_CREATE_REQUEST = "com.garrivik.groupeapp.extra_post_create_request";
    public static final String EXTRA_POST_ID = "com.garrivik.groupeapp.extra_post_id";
    public static final String EXTRA_GROUP_CHAT_ID = "com.garrivik.groupeapp.extra_group_chat_id";
    public static final String EXTRA_CHANNEL_ID = "com.garrivik.groupeapp.extra_channel_id";
    public static final String EXTRA_POST_TYPE = "com.garrivik.groupeapp.extra_post_type";
    /**
     * Defaults to true when absent; false leaves the notification without a Cancel action.
     */
    public static final String EXTRA_IS_UPLOAD_CANCELABLE = "com.garrivik.groupeapp.extra_is_upload_cancelable";
    /**
     * Action that the local receiver registered in onCreate listens for; UploadCancelReceiver
     * sends it.
     */
    public static final String ACTION_UPLOAD_SERVICE = "com.garrivik.groupeapp.upload.service";

    private OnHelperComplete onHelperComplete;
    /**
     * Kept so onDestroy can unregister the same receiver instance that onCreate registered.
     */
    private BroadcastReceiver cancelActionReceiver;

    public UploadAttachmentService() {
        // Helper callbacks never take the cancel path. fromReceiver is false, so a finished or
        // failed helper only updates the queue and its notification and never deletes chat or post
        // records.
        onHelperComplete = (notificationId, isComplete, startNext) -> UploadAttachmentService.this.stopUpload(notificationId, false, isComplete, startNext);
    }

    /**
     * Creates notification builder instance
     *
     * @param channelId notification channel id
     * @param intent    pending intent for on click
     * @return Notification builder
     */
    private NotificationCompat.Builder createNotification(String channelId, PendingIntent intent, PendingIntent cancelIntent) {
        // Progress starts indeterminate: max 100, current 0, indeterminate flag true.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), channelId)
                .setChannelId(channelId)
                .setSound(null)
                .setCategory(NotificationCompat.CATEGORY_PROGRESS)
                .setContentIntent(intent)
                .setSmallIcon(R.drawable.ic_notification)
                .setProgress(100, 0, true);

        // The Cancel action is added only when the caller built a cancel intent, which startUpload
        // does only for cancelable uploads.
        if (cancelIntent != null) {
            builder.addAction(R.drawable.ic_notification, getString(R.string.cancel), cancelIntent);
        }

        return builder;
    }

    /**
     * Creates a notification channel
     *
     * @param channelId   channel id
     * @param channelName channel name
     * @return notification manager to show notification
     */
    private NotificationManager createNotificationChannel(String channelId, String channelName) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Channels exist only from Android O. Below that, the manager is returned with no channel
        // set up and the builder's channel id is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance shows the notification without sound or a heads-up popup.
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.YELLOW);
            notificationChannel.setShowBadge(true);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            // getSystemService may return null. The start paths then skip both the notification
            // and the helper.
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        return notificationManager;
    }

    /**
     * Returns the first attachment, in list order, whose type ObjectHelper.isExactlySame matches
     * against "video". Entries without an attachment are skipped. For entries typed [image, video,
     * video], the first video is returned. A null result sends the upload to
     * AttachmentUploadHelper.
     */
    @Nullable
    private Attachment getVideoAttachment(FileUploaderModel fileUploaderModel) {
        List<ImageFilePaths> imageFilePaths = fileUploaderModel.getImageFilePathsList();
        final int size = ObjectHelper.getSize(imageFilePaths);

        if (size > 0) {
            for (int i = 0; i < size; i++) {
                ImageFilePaths imageFilePath = imageFilePaths.get(i);

                if (imageFilePath.getAttachment() != null
                        && ObjectHelper.isExactlySame(imageFilePath.getAttachment().getType(), "video")) {

                    return imageFilePath.getAttachment();
                }
            }
        }

        return null;
    }

    /**
     * Cancels the helper's upload and removes its pending chat or post
     *
     * @param uploadHelper upload helper
     */
    private void handleUploadCancel(UploadHelper uploadHelper) {
        // The helper's own work is cancelled first. Then CancelUploadToServer is posted, keyed by
        // the model's unique id, which also serves as the local chat and post id below.
        uploadHelper.cancelProcess();
        String attachmentId = uploadHelper.getFileUploaderModel().getUniqueId();
        SCLogsManager.getSCLogger().logDebug("handling upload cancel for " + uploadHelper.getPostType());

        CancelUploadToServer uploadToServer = new CancelUploadToServer(attachmentId, true);
        uploadToServer.setCancelUpload(true);
        BusProvider.getInstance().post(uploadToServer);

        // Chat uploads: the chat row and its offline request are removed, and DeleteChatToUpload
        // is posted, only when the chat exists in the database.
        if (ObjectHelper.isExactlySame(uploadHelper.getPostType(), TYPE_CHAT)) {
            SCLogsManager.getSCLogger().logDebug("Deleting channel: " + uploadHelper.getChannelId() + " | group chat: " + uploadHelper.getGroupChatId() + " | id: " + attachmentId);
            Chats chat = ChatUtil.getInstance().getChatFromDb(attachmentId);
            Logger.d("to be deleted " + chat);

            if (chat != null) {
                ChatUtil.getInstance().deleteCanceledChatfromdb(uploadHelper.getChannelId(), uploadHelper.getGroupChatId(), attachmentId);
                OfflineRequestUtil.getInstance().deleteOfflineRequestByRequestResponseId(attachmentId);
                BusProvider.getInstance().post(new DeleteChatToUpload(attachmentId));
                SCLogsManager.getSCLogger().logDebug("after delete " + ChatUtil.getInstance().getChatFromDb(attachmentId));
            } else {
                SCLogsManager.getSCLogger().logDebug("nothing to delete");
            }

        } else {
            // Post uploads: the queued offline request is removed by request id before the post
            // itself is handled.
            OfflineRequestUtil.getInstance().deleteOfflineRequest(attachmentId);

            Post possiblePost;
            // Read before the delete below, and always from the activity feed's original-post
            // store whatever the post type, so the earlier version can be written back after the
            // delete.
            Post originalPost = ActivityFeedUtil.getInstance().getPostFromOriginalPostDb(attachmentId);
            FeedUtil feedUtil;

            if (ObjectHelper.isExactlySame(uploadHelper.getPostType(), TYPE_POST_ACTIVITY)) {
                feedUtil = ActivityFeedUtil.getInstance();
            } else {
                feedUtil = GroupFeedUtil.getInstance();
            }

            SCLogsManager.getSCLogger().logDebug("deleting unique id: " + attachmentId);

            Logger.d("trying to delete: " + feedUtil.getPostFromDb(attachmentId));
            feedUtil.deletePostFromDb(attachmentId);
            // Re-read only for the log line below, to show whether the delete took effect.
            possiblePost = feedUtil.getPostFromDb(attachmentId);

            SCLogsManager.getSCLogger().logDebug("After delete operation: " + possiblePost);

            // The server delete is requested only when no original post was restored: a restored
            // original is the user's existing post, whose cancelled edit must not delete it.
            if (originalPost != null) {
                feedUtil.storePostInDb(originalPost);
            } else {
                OfflineRequestUtil.getInstance().deleteOfflineRequestByRequestResponseId(attachmentId);
                FeedApiService.getInstance().deletePost(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId(), attachmentId);
            }

            // Posted on both the restore path and the server-delete path, so listeners learn of
            // the cancel for this id either way.
            BusProvider.getInstance().post(new OnPostUploadCancelledEvent(attachmentId));
        }
    }

    /**
     * Called from onCreate; a failed register is logged as a warning rather than thrown.
     */
    private void registerBusEvent() {
        try {
            BusProvider.getInstance().register(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * Used for ACTION_RESUME_UPLOAD. It posts ShowRetryUploadPost with flag false, the counterpart
     * of the flag true that pause paths post for the same unique id. The helper's resumeProcess
     * then runs on a heavy-weight background thread rather than the main thread that delivers
     * onStartCommand.
     */
    private void resumeProcess(UploadHelper uploadHelper) {
        SCLogsManager.getSCLogger().logDebug("Upload : Resuming upload");
        BusProvider.getInstance().post(new ShowRetryUploadPost(uploadHelper.getFileUploaderModel().getUniqueId(), false, null));

        GarriVikBackgroundThread.runHeavyWeightTask(uploadHelper::resumeProcess);
    }

    /**
     * Does nothing when the notification manager is null: no helper is created, although
     * startUpload has already stored the OfflineRequest.
     */
    private void startAttachmentUpload(Intent payload, NotificationManager notificationManager, NotificationCompat.Builder builder, FileUploaderModel fileUploaderModel, int notificationId) {
        if (notificationManager != null) {
            AttachmentUploadHelper helper = new AttachmentUploadHelper(fileUploaderModel, notificationId);
            String postType = payload.getStringExtra(EXTRA_POST_TYPE);
            helper.setPostType(postType);

            // Channel and group chat ids are read only for chat uploads, because
            // handleUploadCancel needs them to delete the chat row.
            if (ObjectHelper.isExactlySame(postType, TYPE_CHAT)) {
                helper.setChannelId(payload.getStringExtra(EXTRA_CHANNEL_ID));
                helper.setGroupChatId(payload.getStringExtra(EXTRA_GROUP_CHAT_ID));
            }

            // init wires the shared notification builder and onHelperComplete before the helper
            // joins the queue.
            helper.init(notificationManager, builder, onHelperComplete);

            Logger.d("adding attachment upload helper: " + helper);
            uploadHelpers.add(helper);

            // Starts the first non-errored attachment helper in list order, which may be an older
            // helper rather than the one just added. For a queue of [attachment A errored, video
            // V, attachment B new], B is started. Video helpers are left to startVideoUpload.
            for (UploadHelper uploadHelper : uploadHelpers) {
                if (uploadHelper instanceof AttachmentUploadHelper && !uploadHelper.getErrored()) {
                    uploadHelper.setRunning(true);
                    uploadHelper.verifyAndResume();

                    break;
                }
            }
        }
    }

    private void startUpload(Intent payload) {
        // The cast keeps only the low 32 bits of the millisecond clock, so the id can be negative,
        // and two starts in the same millisecond share an id. stopUpload finds helpers by this id.
        final int notificationId = (int) System.currentTimeMillis();
        // This channel id must match the one given to createNotification below.
        NotificationManager notificationManager = createNotificationChannel("com.garrivik.groupeapp.upload",
                "Upload");

        Intent intent = new Intent(this, HomeActivity.class);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every upload share one content
        // PendingIntent, which opens HomeActivity.
        PendingIntent pi = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Must be present: getVideoAttachment and getUniqueId are called on it with no null check.
        FileUploaderModel fileUploaderModel = payload.getParcelableExtra(EXTRA_POST_CREATE_REQUEST);

        Logger.d("fileUploaderModel: " + fileUploaderModel);
        SCLogsManager.getSCLogger().logDebug("fileUploaderModel: ", fileUploaderModel);

        Attachment videoAttachment = getVideoAttachment(fileUploaderModel);

        // Carries the notification id and the post id, which UploadCancelReceiver requires before
        // it relays the cancel to this service.
        Intent onClickCancelIntent = new Intent(this, UploadCancelReceiver.class);
        onClickCancelIntent.putExtra(UploadCancelReceiver.EXTRA_NOTIFICATION_ID, notificationId);
        onClickCancelIntent.putExtra(EXTRA_POST_ID, fileUploaderModel.getUniqueId());
        PendingIntent cancelIntent = null;
        boolean isCancelable = payload.getBooleanExtra(UploadAttachmentService.EXTRA_IS_UPLOAD_CANCELABLE, true);

        if (isCancelable) {
            // Using notificationId as the request code keeps a distinct cancel PendingIntent per
            // notification. With a shared code, FLAG_UPDATE_CURRENT would overwrite the extras of
            // earlier uploads.
            cancelIntent = PendingIntent.getBroadcast(this, notificationId, onClickCancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationCompat.Builder builder = createNotification("com.garrivik.groupeapp.upload", pi, cancelIntent);

        if (videoAttachment == null) {
            builder.setContentTitle(UploadAttachmentService.STATE_ATTACHMENT_PROCESSING);
        } else {
            builder.setContentTitle(UploadAttachmentService.STATE_VIDEO_PROCESSING);
        }


        // Ongoing keeps the notification from being swiped away until stopUpload cancels it.
        builder.setSortKey(String.valueOf(notificationId));
        builder.setOngoing(true);

        if (notificationManager != null) {
            notificationManager.notify(notificationId, builder.build());
        }

        // One OfflineRequest per unique id. A start for an id that is already stored keeps the
        // existing record, so a re-sent upload is not duplicated.
        DatabaseManager operations = DatabaseManager.getOperations();
        OfflineRequest request = (OfflineRequest) operations.select(OfflineRequest.class
                , "requestId", fileUploaderModel.getUniqueId());
        String postId = payload.getStringExtra(EXTRA_POST_ID);

        if (request == null) {
            request = new OfflineRequest();
            request.setRequestId(fileUploaderModel.getUniqueId());
            // The whole model is stored as JSON via Gson, and the post id is stored only when the
            // intent supplies one.
            request.setRequest(JsonParseUtils.getGson().toJson(fileUploaderModel));


            if (postId != null) {
                request.set_post(postId);
            }

            operations.insert(request);
        }

        // Exactly one helper is created per start. Any video attachment makes the whole upload a
        // video upload.
        if (videoAttachment == null) {
            SCLogsManager.getSCLogger().logDebug("non video attachment found");
            startAttachmentUpload(payload, notificationManager, builder, fileUploaderModel, notificationId);
        } else {
            SCLogsManager.getSCLogger().logDebug("video attachment found");

            startVideoUpload(payload, notificationManager, builder, fileUploaderModel, notificationId);
        }
    }

    /**
     * Mirrors startAttachmentUpload with VideoUploadHelper. Its restart loop considers only video
     * helpers, so a video helper and an attachment helper can both be started.
     */
    private void startVideoUpload(Intent payload, NotificationManager notificationManager, NotificationCompat.Builder builder, FileUploaderModel fileUploaderModel, int notificationId) {
        if (notificationManager != null) {
            VideoUploadHelper helper = new VideoUploadHelper(fileUploaderModel, notificationId);
            String postType = payload.getStringExtra(EXTRA_POST_TYPE);
            helper.setPostType(postType);

            if (ObjectHelper.isExactlySame(postType, TYPE_CHAT)) {
                helper.setChannelId(payload.getStringExtra(EXTRA_CHANNEL_ID));
                helper.setGroupChatId(payload.getStringExtra(EXTRA_GROUP_CHAT_ID));
            }

            helper.init(notificationManager, builder, onHelperComplete);

            Logger.d("adding video upload helper" + helper);
            uploadHelpers.add(helper);

            for (UploadHelper uploadHelper : uploadHelpers) {
                if (uploadHelper instanceof VideoUploadHelper && !uploadHelper.getErrored()) {
                    uploadHelper.setRunning(true);
                    uploadHelper.verifyAndResume();

                    break;
                }
            }
        }
    }

    /**
     * Stops the current upload
     *
     * @param notificationId the notification ID which needs to be stopped
     */
    private void stopUpload(int notificationId, boolean fromReceiver, boolean isComplete, boolean shouldStartNext) {
        SCLogsManager.getSCLogger().logDebug(notificationId + "isComplete : " + isComplete);
        SCLogsManager.getSCLogger().logDebug(notificationId + " : " + fromReceiver);
        SCLogsManager.getSCLogger().logDebug(ObjectHelper.getSize(uploadHelpers) + " helper: ", uploadHelpers);

        // Matches the first helper with this notification id. fromReceiver true (a cancel) runs
        // handleUploadCancel and removes the helper, and isComplete true also removes it.
        // Otherwise the helper stays queued and ShowRetryUploadPost with flag true is posted.
        // Every match cancels the notification.
        if (!ObjectHelper.isEmpty(uploadHelpers)) {
            for (UploadHelper helper : uploadHelpers) {
                SCLogsManager.getSCLogger().logDebug("videoHelper notification id " + helper.getNotificationId()
                        + " and notificationId for stop is " + notificationId);
                Logger.d("comparing notification id with: " + helper.getNotificationId());

                if (helper.getNotificationId() == notificationId) {
                    if (fromReceiver) {
                        handleUploadCancel(helper);

                        // Removing during the for-each is allowed because the iterator reads a
                        // snapshot; the break below ends the loop anyway.
                        uploadHelpers.remove(helper);
                    }

                    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                    if (notificationManager != null) {
                        notificationManager.cancel(notificationId);
                    }

                    if (!isComplete) {
                        SCLogsManager.getSCLogger().logDebug("Upload : Pausing upload | uploadCancelled: " + fromReceiver);
                        BusProvider.getInstance().post(new ShowRetryUploadPost(helper.getFileUploaderModel().getUniqueId(), true, null));
                    } else {
                        uploadHelpers.remove(helper);
                    }

                    break;
                }
            }
        }

        // Runs even when no helper matched, so a stop for an unknown id still shuts the service
        // down once the queue is empty. Example: the last helper completes, isComplete removes it,
        // the list is empty, and the service leaves the foreground and stops.
        if (ObjectHelper.isEmpty(uploadHelpers)) {
            SCLogsManager.getSCLogger().logDebug("Stopping foreground and removing self");

            stopForeground(true);
            stopSelf();
        } else if (shouldStartNext) {
            SCLogsManager.getSCLogger().logDebug("Resuming next job");

            for (UploadHelper uploadHelper : uploadHelpers) {
                if (!uploadHelper.getErrored()) {
                    SCLogsManager.getSCLogger().logDebug("Next upload " + uploadHelper);
                    SCLogsManager.getSCLogger().logDebug("UploadAttachmentService : Starting next attachment upload");
                    ShowRetryUploadPost uploadPost = new ShowRetryUploadPost(uploadHelper.getFileUploaderModel().getUniqueId(), false, null);
                    // Unlike the event posted by resumeProcess, this one is flagged with
                    // setCreateNewRequest(false).
                    uploadPost.setCreateNewRequest(false);

                    BusProvider.getInstance().post(uploadPost);
                    GarriVikBackgroundThread.runHeavyWeightTask(uploadHelper::resumeProcess);

                    break;
                }
            }
        }

        SCLogsManager.getSCLogger().logDebug("helpers: ", uploadHelpers);
    }

    /**
     * Paired with registerBusEvent. An unregister failure is logged, not thrown, so onDestroy
     * still goes on to unregister the receiver.
     */
    private void unRegisterBusEvent() {
        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null: the service is only started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        registerBusEvent();

        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        // Cancel requests from notification actions arrive here through UploadCancelReceiver. They
        // take the user-cancel path: stopUpload with fromReceiver true, isComplete false and
        // shouldStartNext true.
        cancelActionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing id defaults to 0, which matches no helper unless one was assigned id
                // 0. stopUpload then only checks whether the queue is empty.
                int notificationId = intent.getIntExtra(UploadCancelReceiver.EXTRA_NOTIFICATION_ID, 0);
                SCLogsManager.getSCLogger().logDebug("notification id: " + notificationId);
                stopUpload(notificationId, true, false, true);
            }
        };

        SCLogsManager.getSCLogger().logDebug("onCreate: registering receiver");
        // Registered on the local broadcast manager, so only broadcasts sent within this app's
        // process reach it.
        broadcastManager.registerReceiver(cancelActionReceiver, new IntentFilter(ACTION_UPLOAD_SERVICE));
    }

    @Override
    public void onDestroy() {
        // Leaving the bus before super.onDestroy stops network and socket events from being
        // delivered while the service is torn down.
        unRegisterBusEvent();

        super.onDestroy();

        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());

        if (broadcastManager != null && cancelActionReceiver != null) {
            SCLogsManager.getSCLogger().logDebug("onDestroy:  unregistering receiver");

            broadcastManager.unregisterReceiver(cancelActionReceiver);
        }
    }

    @Subscribe
    public void onNetworkStatus(NetworkConnectionEvent networkConnectionEvent) {
        Logger.e("NETWORK", "network status" + networkConnectionEvent.getNetworkStatus());

        // Only a lost network pauses. Every helper gets the retry state and an error notification.
        // Other statuses are ignored.
        if (networkConnectionEvent.getNetworkStatus() == NetworkConnectionEvent.ACTION_NO_NETWORK) {
            if (!ObjectHelper.isEmpty(uploadHelpers)) {
                for (UploadHelper uploadHelper : uploadHelpers) {
                    SCLogsManager.getSCLogger().logDebug("Video : Pausing upload | No Network");
                    BusProvider.getInstance().post(new ShowRetryUploadPost(uploadHelper.getFileUploaderModel().getUniqueId(), true, null));
                    // Helpers stay in the queue with their state kept, so ACTION_RESUME_UPLOAD can
                    // later restart a chosen one by post id.
                    uploadHelper.showErrorNotification("Network disconnected", null, false);
                }
            }
        }
    }

    @Subscribe
    public void onSocketStatus(SocketConnectionEvent socketConnectionEvent) {
        // Connected, reconnected and reconnecting are ignored. Any other action pauses every
        // helper the same way as losing the network.
        if (socketConnectionEvent.getAction() == SocketConnectionEvent.ACTION_SOCKET_CONNECTED
                || socketConnectionEvent.getAction() == SocketConnectionEvent.ACTION_SOCKET_RECONNECTED
                || socketConnectionEvent.getAction() == SocketConnectionEvent.ACTION_SOCKET_RECONNECTING) {
            return;
        }
        
        // Same handling as onNetworkStatus for every queued helper, including the "No Network" log
        // text.
        if (!ObjectHelper.isEmpty(uploadHelpers)) {
            for (UploadHelper uploadHelper : uploadHelpers) {
                SCLogsManager.getSCLogger().logDebug("Video : Pausing upload | No Network");
                BusProvider.getInstance().post(new ShowRetryUploadPost(uploadHelper.getFileUploaderModel().getUniqueId(), true, null));
                uploadHelper.showErrorNotification("Network disconnected", null, false);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SCLogsManager.getSCLogger().logDebug("intent: " + intent + " : flags : " + flags + " : startId : " + startId);

        // Does nothing for a null intent, which START_STICKY restarts deliver, or for an empty
        // action.
        if (intent != null && !ObjectHelper.isEmpty(intent.getAction())) {
            SCLogsManager.getSCLogger().logDebug("action: " + intent.getAction());

            switch (intent.getAction()) {
                case ACTION_START_UPLOAD:
                    startUpload(intent);
                    break;

                // Stopping by post id takes the cancel path, so chat or post records are deleted
                // exactly as for the notification's Cancel button.
                case ACTION_STOP_UPLOAD:
                    String postId = intent.getStringExtra(EXTRA_POST_ID);
                    // The size is read once. The loop breaks right after stopUpload, which may
                    // shrink the list, so the stale bound is never used past that point.
                    final int size = uploadHelpers.size();
                    SCLogsManager.getSCLogger().logDebug("Active upload helpers: " + size);
                    UploadHelper helper;
                    boolean isHelperFound = false;

                    for (int i = 0; i < size; i++) {
                        helper = uploadHelpers.get(i);

                        if (ObjectHelper.isExactlySame(helper.getFileUploaderModel().getUniqueId(), postId)) {
                            stopUpload(helper.getNotificationId(), true, false, true);
                            isHelperFound = true;
                            break;
                        }
                    }

                    // When no helper has this id and none are active, the service is asked to stop.
                    if (!isHelperFound && uploadHelpers.isEmpty()) {
                        stopSelf();
                    }
                    break;

                // Resume moves the matching helper to the front and clears its errored flag, so
                // every first-non-errored pick prefers it. Example: for a queue [A, B, C],
                // resuming C gives [C, A, B].
                case ACTION_RESUME_UPLOAD:
                    String postIdResume = intent.getStringExtra(EXTRA_POST_ID);

                    if (!ObjectHelper.isEmpty(uploadHelpers)) {
                        SCLogsManager.getSCLogger().logDebug("Active upload helpers: " + uploadHelpers.size());
                        UploadHelper uploadHelper;

                        // The bound is read on each pass, and the break right after the remove and
                        // re-insert stops the shifted list from being walked further.
                        for (int i = 0; i < uploadHelpers.size(); i++) {
                            uploadHelper = uploadHelpers.get(i);

                            if (ObjectHelper.isExactlySame(uploadHelper.getFileUploaderModel().getUniqueId()
                                    , postIdResume)) {
                                uploadHelpers.remove(uploadHelper);
                                uploadHelper.setErrored(false);

                                uploadHelpers.add(0, uploadHelper);
                                resumeProcess(uploadHelper);
                                break;
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }

        // START_STICKY asks Android to recreate the service after it is killed, passing a null
        // intent, which the check at the top ignores.
        return START_STICKY;
    }
}
