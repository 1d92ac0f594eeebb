/*
 * Uploads the model's local files one by one to the server's /v1/upload endpoint as multipart
 * posts on a background thread, then has the base class send the create-or-edit request once every
 * file has passed. verifyAndResume hands the path list to checkAndUpload, which walks it in order,
 * skips entries already marked isUploaded and stops at the first failed file. uploadFileToServer
 * handles one file and, on success, records the returned attachment both in the model's attachment
 * list and on the path entry. The progress callback stores each percent in lastProgress and
 * redraws the notification, and it reports abortProcess to the multipart writer as its
 * cancellation state.
 */
package com.garrivik.milestone.service.helper

import android.net.Uri
import com.garrivik.milestone.core.chat.ChatUtil
import com.garrivik.milestone.core.parser.JsonParseUtils
import com.garrivik.milestone.events.BusProvider
import com.garrivik.milestone.events.FileExtensionNotSupported
import com.garrivik.milestone.models.Attachment
import com.garrivik.milestone.models.SCError
import com.garrivik.milestone.models.request.ImageFilePaths
import com.garrivik.milestone.utils.Logger
import com.garrivik.milestone.utils.NetworkUtils
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.GarriVikUtils
import com.garrivik.milestone.utils.refactor.file_uploader.FileUploadUtils
import com.garrivik.milestone.utils.refactor.file_uploader.MultipartUtility
import com.garrivik.milestone.utils.refactor.file_uploader.models.FileUploaderModel
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread
import com.garrivik.milestone.utils.uploadProgress.UploadProgressToServer
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection

class AttachmentUploadHelper(fileUploaderModel: FileUploaderModel, notificationId: Int) :
    UploadHelper(fileUploaderModel, notificationId) {

    /**
     * Last percent reported by the upload callback; checkAndUpload reuses it when it retitles the
     * notification before each file, so the bar starts from the previous file's value, not from
     * zero.
     */
    private var lastProgress: Int = 0

    private val onUploadProgress: OnUploadProgress = object : OnUploadProgress {
        override fun isCancelled(): Boolean {
            return abortProcess
        }

        // The title passed here is empty, and showProgressNotification keeps the current title in
        // that case, so the "Uploading n/m" label set by checkAndUpload stays visible.
        override fun uploadProgress(uploadProgressToServer: UploadProgressToServer) {
            lastProgress = uploadProgressToServer.getPercent()
            showProgressNotification(
                contentTitle = "",
                max = 100,
                progress = uploadProgressToServer.getPercent(),
            )
        }
    }

    /**
     * Returns true when getSize reports zero or less, or when no entry fails, and returns false as
     * soon as one file fails, leaving the later entries unprocessed.
     */
    private fun checkAndUpload(imageFilePathsList: List<ImageFilePaths>): Boolean {
        val size: Int = ObjectHelper.getSize(imageFilePathsList)
        if (size <= 0) {
            return true
        }
        for (index in 0 until size) {
            val currentIndex = index + 1
            // Title example: with 3 files, the second pass shows "Uploading 2/3", while a single
            // file shows only "Uploading".
            if (size == 1) {
                showProgressNotification("Uploading", 100, lastProgress)
            } else {
                showProgressNotification("Uploading $currentIndex/$size", 100, lastProgress)
            }
            val paths = imageFilePathsList[index]
            if (!paths.isUploaded) {
                Logger.d("uploading: $paths")
                val status = uploadFileToServer(paths, size, currentIndex)
                // For upload type 1, each successful file also clears the file ids that ChatUtil
                // holds for groupChatId and this uniqueId.
                if (status && fileUploaderModel.fileUploadType == 1) {
                    ChatUtil.getInstance().removeFileIds(groupChatId, fileUploaderModel.uniqueId)
                }
                if (!status) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Gives true only for a network URI, which needs no upload, or for an HTTP 200 reply whose
     * attachment has an a_url; cancellation, an oversized file, any other response code, an
     * IOException or a reply without a_url all give false.
     */
    private fun uploadFileToServer(paths: ImageFilePaths, size: Int, position: Int): Boolean {
        SCLogsManager.getSCLogger().logDebug("Uploading ${paths.url}")
        var status = false
        //check process is cancelled or not
        if (abortProcess) {
            SCLogsManager.getSCLogger().logDebug("Process cancelled")
            removeNotification()
            return false
        }
        //check if url is present on network or not, if yes then skip it
        if (NetworkUtils.isNetworkUri(Uri.parse(paths.url))) {
            SCLogsManager.getSCLogger().logDebug("Skipping network uri upload")
            return true
        }
        val file = File(paths.url)
        // isFileSizeValid has already shown the error notification and posted the size event, so
        // this only returns.
        if (!isFileSizeValid(paths.url)) return false
        val fileUploadUtils: FileUploadUtils = FileUploadUtils.getInstance()
        val multipart = MultipartUtility()
        var response: String?
        try {
            multipart.multipartPostUtility(com.garrivik.milestone.prefs.PreferenceManager.getServerURL() + "/v1/upload", "UTF-8")
            // Images are sent with compress=false and videos with compress=true; other files get
            // no compress field.
            if (GarriVikUtils.isValidImageFile(File(paths.url))) {
                multipart.addFormField("compress", "false")
            } else if (GarriVikUtils.isValidVideoFile(File(paths.url))) {
                multipart.addFormField("compress", "true")
            }
            multipart.addFilePart(
                "fileUpload",
                file,
                fileUploaderModel.uniqueId,
                size,
                position,
                onUploadProgress,
                paths
            )
            val responseCode = multipart.getUploadResponseCode()
            if (responseCode == HttpURLConnection.HTTP_OK) {
                response = multipart.getResponseMessage()

                val attachment: Attachment? =
                    fileUploadUtils.getUrlAttachmentFromResponse(response) // convert response into attachment object
                SCLogsManager.getSCLogger().logInfo("Attachment uploaded", attachment)

                // On success, the entry's height and width are copied onto the server's attachment
                // and its type is kept from the existing attachment, if there is one. The
                // attachment is then appended to the model's list, which is created when null, and
                // the entry's url is replaced with the server url, so later steps refer to the
                // uploaded copy.
                if (!ObjectHelper.isEmpty(attachment) && !ObjectHelper.isEmpty(attachment?.a_url)) {
                    var list = fileUploaderModel.attachmentList
                    if (list == null) {
                        list = arrayListOf()
                    }
                    attachment?.let {
                        it.height = paths.height
                        it.width = paths.width

                        paths.attachment?.let { pathAttachment ->
                            it.type = pathAttachment.type
                        }
                    }
                    list.add(attachment)
                    fileUploaderModel.attachmentList = list
                    paths.url = attachment?.url
                    paths.attachment = attachment
                    status = true
                } else if (!ObjectHelper.isEmpty(attachment) && ObjectHelper.isEmpty(attachment?.a_url)) {
                    SCLogsManager.getSCLogger()
                        .logInfo("Image upload is success but attachment is null. responseFromServer $response")
                } else {
                    // Otherwise the body is read as an SCError, and only code 11083 posts
                    // FileExtensionNotSupported and shows an error notification with the server's
                    // message.
                    val scError = JsonParseUtils.getGson().fromJson(
                        response,
                        SCError::class.java
                    )
                    if (!ObjectHelper.isEmpty(scError.code) && scError.code == 11083) {
                        val showFileExtensionNotSupported = FileExtensionNotSupported(
                            fileUploaderModel.uniqueId,
                        )
                        BusProvider.getInstance().post(showFileExtensionNotSupported)
                        showErrorNotification("Error while uploading", scError.message)
                    }
                }
            } else {
                // For a non-200 code the connection is dropped and the generic error notification
                // runs, with retry depending on network state.
                multipart.killConnectionOnInvalidResponse()
                showErrorNotification()
            }
        } catch (e: IOException) {
            SCLogsManager.getSCLogger().logWarn(e)
            showErrorNotification()
        }
        return status
    }

    override fun verifyAndResume() {
        // Uploads run off the calling thread, and the final request is sent only when
        // checkAndUpload returns true.
        GarriVikBackgroundThread.runHeavyWeightTask(Runnable {
            val imageFilePathsList = fileUploaderModel.imageFilePathsList
            val status = checkAndUpload(imageFilePathsList)
            if (status) {
                requestCreateOrEditPost()
            }
        })

    }
}
