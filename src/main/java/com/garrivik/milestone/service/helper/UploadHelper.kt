/*
 * Holds one upload job, tied to a notification id, and provides its notification updates,
 * cancellation flag, size limit and final create-or-edit request, which subclasses drive from
 * verifyAndResume. init must supply the notification manager, builder and completion callback;
 * before that, every notification call and completion report is skipped through safe calls.
 * resumeProcess starts the subclass work only while isRunning is false, and showErrorNotification
 * clears that flag again. cancelProcess only sets abortProcess, and the progress, error and
 * request paths check it and then just remove the notification. Every ending goes through
 * removeNotification, which reports success and retry to OnHelperComplete.
 */
package com.garrivik.milestone.service.helper

import android.app.NotificationManager
import androidx.core.app.NotificationCompat
import com.garrivik.milestone.core.chat.ChatUtil
import com.garrivik.milestone.core.feed.ActivityFeedUtil
import com.garrivik.milestone.core.feed.BaseFeedUtil
import com.garrivik.milestone.events.BusProvider
import com.garrivik.milestone.models.Chats
import com.garrivik.milestone.models.Post
import com.garrivik.milestone.utils.LogField
import com.garrivik.milestone.utils.Logger
import com.garrivik.milestone.utils.NetworkUtils
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.refactor.file_uploader.FileUploadManager
import com.garrivik.milestone.utils.refactor.file_uploader.FileUploadUtils
import com.garrivik.milestone.utils.refactor.file_uploader.models.FileUploadTypeFactory
import com.garrivik.milestone.utils.refactor.file_uploader.models.FileUploaderModel
import com.garrivik.milestone.utils.uploadProgress.DisableCancelUpload
import com.garrivik.milestone.utils.uploadProgress.ShowRetryUploadPost
import com.garrivik.milestone.utils.uploadProgress.UploadSizeExceedEvent
import java.io.File

abstract class UploadHelper(
    val fileUploaderModel: FileUploaderModel,
    @LogField
    val notificationId: Int
) {
    protected var manager: NotificationManager? = null
    protected var builder: NotificationCompat.Builder? = null
    private var onHelperComplete: OnHelperComplete? = null

    @LogField
    var channelId: String? = null

    @LogField
    var groupChatId: String? = null

    @LogField
    var postType: String? = null

    @LogField
    var isRunning: Boolean = false

    @LogField
    var errored: Boolean = false

    @LogField
    var abortProcess: Boolean = false

    /**
     * 419430400 bytes = 400 × 1024 × 1024, which matches the "Maximum 400MB allowed" message.
     */
    protected val MAX_SIZE: Int = 419430400

    abstract fun verifyAndResume()

    /**
     * The defaults (false, true) are used on the cancellation paths, so a cancelled job is
     * reported as unsuccessful but retryable.
     */
    fun removeNotification(success: Boolean = false, retry: Boolean = true) {
        SCLogsManager.getSCLogger().logDebug("manager: $manager notification id: $notificationId")
        manager?.cancel(notificationId)
        Logger.d("i m cancelled $notificationId")
        onHelperComplete?.onComplete(notificationId, success, retry)
    }

    fun cancelProcess() {
        SCLogsManager.getSCLogger().logDebug("cancel order received")
        abortProcess = true
    }

    fun init(
        manager: NotificationManager,
        builder: NotificationCompat.Builder,
        onHelperComplete: OnHelperComplete
    ) {
        this.manager = manager
        this.builder = builder
        this.onHelperComplete = onHelperComplete
        SCLogsManager.getSCLogger().logInfo("initialization done")
    }

    /**
     * java.io.File.length returns 0 for a missing file, so a missing path passes this check; only
     * a size above MAX_SIZE shows the error and posts UploadSizeExceedEvent.
     */
    fun isFileSizeValid(attachmentPath: String): Boolean {
        val file = File(attachmentPath)
        val fileSizeBytes = file.length()
        if (fileSizeBytes > MAX_SIZE) {
            //show Error
            SCLogsManager.getSCLogger()
                .logDebug("Stopping upload for $fileSizeBytes bytes allowed size $MAX_SIZE")
            showErrorNotification(contentTitle = "Error while uploading", contentText = "Maximum 400MB allowed")
            BusProvider.getInstance().post(
                UploadSizeExceedEvent(
                    fileUploaderModel.uniqueId
                )
            )
            return false
        }
        return true
    }

    fun requestCreateOrEditPost() {
        if (abortProcess) {
            SCLogsManager.getSCLogger().logDebug("Process cancelled")
            removeNotification()
            return
        }
        val baseFeedUtil: BaseFeedUtil = ActivityFeedUtil.getInstance()
        var shouldSendRequestOnSocket = true
        var post: Post? = null
        var chat: Chats? = null
        // For upload types other than 2 and 5, a post stored locally under uniqueId is looked up
        // first, and a chat is looked up only when no post exists.
        if (fileUploaderModel.fileUploadType != 2 && fileUploaderModel.fileUploadType != 5) {
            //check if data is present or not
            post = baseFeedUtil.getPostFromDb(fileUploaderModel.uniqueId)
            if (post == null) {
                chat = ChatUtil.getInstance().getChatFromDb(fileUploaderModel.uniqueId)
            }
            if (post == null && chat == null) {
                shouldSendRequestOnSocket = false
                Logger.d("0setting shouldSendRequestOnSocket as $shouldSendRequestOnSocket")
            }
        }
        // Type 2 skips the lookup above, so post and chat stay null and this block also marks it
        // as not sendable; only type 5 reaches the send branch without a stored post or chat. When
        // offline, all pending requests in FileUploadUtils are cleared.
        if (post == null && chat == null && fileUploaderModel.fileUploadType != 5) {
            shouldSendRequestOnSocket = false
            Logger.d("2setting shouldSendRequestOnSocket as $shouldSendRequestOnSocket")
            if (NetworkUtils.isNetworkConnected()) {
                SCLogsManager.getSCLogger()
                    .logInfo("failed to upload image - object info $fileUploaderModel")
            } else {
                FileUploadUtils.getInstance().clearAllRequest()
            }
        }
        // The manager's reference for this id is dropped before either branch runs.
        FileUploadManager.getInstance().nullifyReferenceForId(fileUploaderModel.uniqueId)
        SCLogsManager.getSCLogger()
            .logDebug("value of shouldSendRequestOnSocket is $shouldSendRequestOnSocket")
        //hit create or edit post request
        if (shouldSendRequestOnSocket) {
            // Cancelling is disabled, and the notification is removed with success reported,
            // before the type-specific sendRequest runs; if that call throws, the error
            // notification follows.
            BusProvider.getInstance().post(
                DisableCancelUpload(
                    fileUploaderModel.uniqueId,
                )
            )
            try {
                Logger.d("send create post request")
                removeNotification(true)
                FileUploadTypeFactory.getInstance().getFileUploadType(fileUploaderModel.fileUploadType).sendRequest(fileUploaderModel)
            } catch (e: Exception) {
                SCLogsManager.getSCLogger().logError(e)
                showErrorNotification()
            }
        } else {
            // Without a stored target, the request is removed and a retry prompt is posted with
            // its message before the error notification.
            SCLogsManager.getSCLogger()
                .logWarn("Few files din't upload due to some error, do retry")
            FileUploadUtils.getInstance().removeRequest(fileUploaderModel.uniqueId)
            SCLogsManager.getSCLogger().logDebug("Upload : Pausing upload | Unable to process")
            BusProvider.getInstance().post(
                ShowRetryUploadPost(
                    fileUploaderModel.uniqueId,
                    true,
                    "Unable to process your request. Please try again"
                )
            )
            showErrorNotification()
        }
    }

    fun resumeProcess() {
        SCLogsManager.getSCLogger().logInfo("resuming process... isRunning $isRunning")
        // This guard stops a second start while work is running.
        if (!isRunning) {
            isRunning = true
            verifyAndResume()
        }
    }

    fun setErrorProcess() {
        SCLogsManager.getSCLogger().logDebug("helper is having error")
        errored = true
    }

    fun showErrorNotification(
        contentTitle: String = "Some error occurred",
        contentText: String? = null,
        retry: Boolean = true
    ) {
        // isRunning is cleared and errored is set even when the job was cancelled. Retry is
        // reported as true only when the caller allows it and the network is connected, so offline
        // failures are reported as not retryable.
        isRunning = false
        setErrorProcess() // making errored is true.
        SCLogsManager.getSCLogger().logDebug("Failed with message: $contentTitle")
        if (abortProcess) {
            SCLogsManager.getSCLogger().logDebug("Process cancelled")
            removeNotification()
            return
        }
        removeNotification(false, if (retry) NetworkUtils.isNetworkConnected() else retry)
    }

    fun showProgressNotification(
        contentTitle: String,
        max: Int = 0,
        progress: Int = 0,
        contentText: String? = "",
        indeterminate: Boolean = false,
    ) {
        // Once cancelled, any progress update removes the notification instead of drawing it.
        if (abortProcess) {
            SCLogsManager.getSCLogger().logDebug("Process cancelled")
            removeNotification()
            return
        }
        // While offline, progress updates are dropped and the notification is left as it was.
        if (!NetworkUtils.isNetworkConnected()) {
            return
        }
        builder?.setProgress(max, progress, indeterminate)
        // An empty title keeps the builder's previous title, while empty or null text clears the
        // text line.
        if (!ObjectHelper.isEmpty(contentTitle)) {
            builder?.setContentTitle(contentTitle)
        }
        if (!ObjectHelper.isEmpty(contentText)) {
            builder?.setContentText(contentText)
        } else {
            builder?.setContentText(null)
        }
        manager?.notify(notificationId, builder?.build())
    }
}
