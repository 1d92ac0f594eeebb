package com.garrivik.milestone.service.helper

import android.annotation.SuppressLint
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.media.MediaMuxer
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.widget.Toast

import com.garrivik.R
import com.garrivik.milestone.AppHolder
import com.garrivik.milestone.core.attachment.VideoAttachmentService
import com.garrivik.milestone.events.BusProvider
import com.garrivik.milestone.media.video.recording.VideoRecordingUtils
import com.garrivik.milestone.models.Attachment
import com.garrivik.milestone.models.VideoSignedNoTranscodeUrl
import com.garrivik.milestone.models.VideoSignedUrl
import com.garrivik.milestone.models.request.ImageFilePaths
import com.garrivik.milestone.utils.Logger
import com.garrivik.milestone.utils.NetworkUtils
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.file.getSizeInB
import com.garrivik.milestone.utils.file.getVideoContentUri
import com.garrivik.milestone.utils.file.FileUtils
import com.garrivik.milestone.utils.refactor.file_uploader.MultipartUtility
import com.garrivik.milestone.utils.refactor.file_uploader.models.FileUploaderModel
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread
import com.garrivik.milestone.utils.uploadProgress.ShowRetryUploadPost
import com.garrivik.milestone.utils.uploadProgress.UploadProgressToServer
import com.garrivik.milestone.utils.uploadProgress.UploadSizeExceedEvent

import com.linkedin.android.litr.MediaTransformer

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import com.linkedin.android.litr.io.MediaExtractorMediaSource
import com.linkedin.android.litr.io.MediaSource

import com.linkedin.android.litr.utils.TranscoderUtils
import com.linkedin.android.litr.analytics.TrackTransformationInfo

/**
 * Built with the upload model and an index, both handed straight to UploadHelper. The model's
 * entry list is read and written by every stage below, and the inherited abortProcess, MAX_SIZE
 * and manager are read from the superclass.
 */
class VideoUploadHelper(fileUploaderModel: FileUploaderModel, index: Int) : UploadHelper(fileUploaderModel, index) {
    /**
     * Target length in pixels of the longer side of a compressed video. createVideoOutputFormat
     * scales the shorter side in proportion to it.
     */
    private val LONGER_LENGTH = 640
    /**
     * Videos whose shorter side is at or below this many pixels are not transcoded, because
     * createVideoOutputFormat returns null for them.
     */
    private val SHORTER_LENGTH = 480
    /**
     * Sample buffer of 1,048,576 bytes, used by genVideoUsingMuxer only when no selected track
     * reports KEY_MAX_INPUT_SIZE.
     */
    private val DEFAULT_BUFFER_SIZE = 1024 * 1024

    /**
     * Callback for the uncompressed route. It is passed to VideoAttachmentService.fetchSignedUrl
     * and to MultipartUtility.multipartPutUtility in uploadFileToS3, and isCancelled exposes the
     * inherited abortProcess flag to them.
     */
    private val onVideoApiHelper: OnVideoApiHelper = object : OnVideoApiHelper {
        override fun isCancelled(): Boolean = abortProcess

        // Copies the single returned key and URLs into every video entry that is not yet uploaded,
        // then starts the upload. The put URL is where the file is sent, and getSignedUrl becomes
        // the attachment URL saved with the post; the key is stored both as the file name and as
        // the attachment's transcode key.
        override fun onSignedUrl(videoSignedUrl: VideoSignedUrl) {
            Logger.d("received: $videoSignedUrl")
            val imageFilePathsList: List<ImageFilePaths>? = fileUploaderModel.imageFilePathsList
            // ObjectHelper.isEmpty rules out a null or empty list before the !! below, so size is
            // positive and the do-while body runs at least once.
            if (!ObjectHelper.isEmpty(imageFilePathsList)) {
                val size = imageFilePathsList!!.size
                if (size > 0) {
                    var index = 0
                    do {
                        val imageFilePaths = imageFilePathsList.get(index++)
                        // The type check ignores case, so an attachment typed "Video" also counts,
                        // while already uploaded entries keep their earlier URLs.
                        val isVideo = "video".equals(imageFilePaths.getAttachment().getType(), true)
                        if (!imageFilePaths.isUploaded && isVideo) {
                            SCLogsManager.getSCLogger().logInfo("mapping: "
                                    + videoSignedUrl.key
                                    + " : "
                                    + imageFilePaths.url)
                            imageFilePaths.setVideoSignedUrl(videoSignedUrl.putSignedUrl)
                            imageFilePaths.setVideoFileName(videoSignedUrl.key)
                            imageFilePaths.attachment.setTranscodeKey(videoSignedUrl.key)
                            imageFilePaths.attachment.url = videoSignedUrl.getSignedUrl
                        }
                    } while (index < size)
                }
            }
            // Runs even when no entry was updated; uploadVideoToSignedUrl then skips every video
            // entry that still has no signed URL.
            uploadVideoToSignedUrl()
        }

        // Upload percent is shown against a maximum of 100, e.g. 42 gives a bar at 42 of 100.
        override fun uploadProgress(uploadProgressToServer: UploadProgressToServer) {
            showProgressNotification("Uploading video", 100, uploadProgressToServer.percent)
        }
    }

    /**
     * Counterpart of onVideoApiHelper for compressed files, which use the NoTranscode endpoint. It
     * is passed to fetchNoTranscodeSignedUrl and to both PUT calls in uploadFileToS3NoTranscode.
     */
    private val onNoTranscodeVideoApiHelper: OnNoTranscodeVideoApiHelper = object : OnNoTranscodeVideoApiHelper {
        override fun isCancelled(): Boolean = abortProcess

        // Besides the video put URL and key, stores the thumbnail put URL on the entry and the
        // thumbnail read URL as the attachment's snapshot URL, so uploadFileToS3NoTranscode has a
        // target for both files. Only video entries not yet uploaded are changed, and all of them
        // get the same values.
        override fun onSignedNoTranscodeUrl(videoSignedNoTranscodeUrl: VideoSignedNoTranscodeUrl) {
            Logger.d("received: $videoSignedNoTranscodeUrl")
            val imageFilePathsList: List<ImageFilePaths>? = fileUploaderModel.imageFilePathsList
            if (!ObjectHelper.isEmpty(imageFilePathsList)) {
                val size = imageFilePathsList!!.size
                if (size > 0) {
                    var index = 0
                    do {
                        val imageFilePaths = imageFilePathsList.get(index++)
                        val isVideo = "video".equals(imageFilePaths.getAttachment().getType(), true)
                        if (!imageFilePaths.isUploaded && isVideo) {
                            SCLogsManager.getSCLogger().logInfo("mapping: "
                                    + videoSignedNoTranscodeUrl.key
                                    + " : "
                                    + imageFilePaths.url)
                            imageFilePaths.setVideoFileName(videoSignedNoTranscodeUrl.key)
                            imageFilePaths.videoSignedUrl = videoSignedNoTranscodeUrl.putVideoSignedUrl
                            imageFilePaths.attachment.url = videoSignedNoTranscodeUrl.videoSignedUrl
                            imageFilePaths.attachment.setSnapshot_url(videoSignedNoTranscodeUrl.thumbnailSignedUrl)
                            imageFilePaths.setThumbnailSignedUrl(videoSignedNoTranscodeUrl.putThumbnailSignedUrl)
                        }
                    } while (index < size)
                }
            }
            uploadVideoToNoTranscodeSignedUrl()
        }

        override fun uploadProgress(uploadProgressToServer: UploadProgressToServer) {
            showProgressNotification("Uploading video", 100, uploadProgressToServer.percent)
        }
    }

    /**
     * Walks every entry and, for each video, takes one of three steps: it requests signed URLs
     * when none is stored, uploads when URLs exist but the file is not sent, or appends the
     * attachment and requests the post when the file is already uploaded. The request is
     * asynchronous; its reply arrives in onSignedNoTranscodeUrl, which continues with
     * uploadVideoToNoTranscodeSignedUrl.
     */
    private fun getNoTranscodeSignedUrlForVideo() {
        if (abortProcess) {
            SCLogsManager.getSCLogger().logDebug("Process cancelled")
            removeNotification()
            return
        }
        // A null list ends the call here, so the !! below only ever sees a non-null list.
        val imageFilePathsList: List<ImageFilePaths>? = fileUploaderModel.imageFilePathsList ?: return

        if (!ObjectHelper.isEmpty(imageFilePathsList)) {
            val size = imageFilePathsList!!.size
            if (size > 0) {
                var index = 0
                do {
                    val imageFilePaths = imageFilePathsList.get(index++)
                    val isVideo = "video".equals(imageFilePaths.attachment.type, true)
                    SCLogsManager.getSCLogger().logInfo(imageFilePaths.url + " is uploaded: " + imageFilePaths.isUploaded)
                    if (isVideo) {
                        SCLogsManager.getSCLogger().logInfo("Processing video upload")
                        try {
                            SCLogsManager.getSCLogger().logInfo("Processing for $imageFilePaths")
                            if (!imageFilePaths.isUploaded && ObjectHelper.isEmpty(imageFilePaths.videoSignedUrl)) {
                                SCLogsManager.getSCLogger().logInfo("Signed url not present, getting signed url")
                                // Without a network, a retry event keyed by the upload's unique id
                                // is posted and an error notification is shown. Nothing is
                                // requested, so the upload waits until verifyAndResume is called
                                // again.
                                if (!NetworkUtils.isNetworkConnected()) {
                                    SCLogsManager.getSCLogger().logDebug("Video : Pausing upload | No Network")
                                    BusProvider.getInstance().post(ShowRetryUploadPost(fileUploaderModel.getUniqueId(), true, null))
                                    showErrorNotification("Network disconnected", null, false)
                                } else {
                                    // The server receives only the file's name, not its directory,
                                    // e.g. a path ending in /cache/VID-a.mp4 sends VID-a.mp4.
                                    VideoAttachmentService.getInstance().fetchNoTranscodeSignedUrl(File(imageFilePaths.url).name, onNoTranscodeVideoApiHelper)
                                    showProgressNotification("Getting data from server", 100, 0, null, true)
                                }
                            } else if (!imageFilePaths.isUploaded) {
                                SCLogsManager.getSCLogger().logInfo("Signed url available, and video not uploaded")
                                uploadVideoToNoTranscodeSignedUrl()
                            } else if (imageFilePaths.isUploaded) {
                                try {
                                    // Already uploaded: the attachment is tagged video and
                                    // appended to the model's attachment list, which is created
                                    // when null, and then the post is requested without sending
                                    // the file again.
                                    if (imageFilePaths.getAttachment() != null) {
                                        val attachment: Attachment = imageFilePaths.getAttachment()
                                        attachment.type = "video"
                                        var attachmentList: MutableList<Attachment?>?
                                        attachmentList = fileUploaderModel.getAttachmentList()
                                        if (attachmentList == null) {
                                            attachmentList = ArrayList()
                                        }
                                        attachmentList.add(attachment)
                                        fileUploaderModel.setAttachmentList(attachmentList)
                                        Logger.d("===============")
                                        requestCreateOrEditPost()
                                    }
                                } catch (e: Exception) {
                                    SCLogsManager.getSCLogger().logError(e)
                                }
                            }
                        } catch (e: Exception) {
                            // An exception for one entry is logged, and the loop goes on with the
                            // next entry.
                            SCLogsManager.getSCLogger().logError(e)
                        }
                    }
                } while (index < size)
            }
        }
    }

    /**
     * Makes the same three-way choice as getNoTranscodeSignedUrlForVideo, but for files that were
     * not compressed. It requests URLs with fetchSignedUrl and onVideoApiHelper, and uploads
     * through uploadVideoToSignedUrl.
     */
    private fun getSignedUrlForVideo() {
        if (abortProcess) {
            SCLogsManager.getSCLogger().logDebug("Process cancelled")
            removeNotification()
            return
        }
        // A null list ends the call here, which makes the later !! hold.
        val imageFilePathsList: List<ImageFilePaths>? = fileUploaderModel.imageFilePathsList ?: return

        if (!ObjectHelper.isEmpty(imageFilePathsList)) {
            val size = imageFilePathsList!!.size
            if (size > 0) {
                var index = 0
                do {
                    val imageFilePaths = imageFilePathsList.get(index++)
                    val isVideo = "video".equals(imageFilePaths.attachment.type, true)
                    SCLogsManager.getSCLogger().logInfo(imageFilePaths.url + " is uploaded: " + imageFilePaths.isUploaded)
                    if (isVideo) {
                        SCLogsManager.getSCLogger().logInfo("Processing video upload")
                        try {
                            SCLogsManager.getSCLogger().logInfo("Processing for $imageFilePaths")
                            if (!imageFilePaths.isUploaded && ObjectHelper.isEmpty(imageFilePaths.videoSignedUrl)) {
                                SCLogsManager.getSCLogger().logInfo("Signed url not present, getting signed url")
                                if (!NetworkUtils.isNetworkConnected()) {
                                    SCLogsManager.getSCLogger().logDebug("Video : Pausing upload | No Network")
                                    BusProvider.getInstance().post(ShowRetryUploadPost(fileUploaderModel.getUniqueId(), true, null))
                                    showErrorNotification("Network disconnected", null, false)
                                } else {
                                    // The reply arrives in onVideoApiHelper.onSignedUrl, which
                                    // fills the signed URLs of the entries and then starts the
                                    // upload.
                                    VideoAttachmentService.getInstance().fetchSignedUrl(File(imageFilePaths.url).name, onVideoApiHelper)
                                    showProgressNotification("Getting data from server", 100, 0, null, true)
                                }
                            } else if (!imageFilePaths.isUploaded) {
                                SCLogsManager.getSCLogger().logInfo("Signed url available, and video not uploaded")
                                uploadVideoToSignedUrl()
                            } else if (imageFilePaths.isUploaded) {
                                try {
                                    if (imageFilePaths.getAttachment() != null) {
                                        val attachment: Attachment = imageFilePaths.getAttachment()
                                        attachment.type = "video"
                                        var attachmentList: MutableList<Attachment?>?
                                        attachmentList = fileUploaderModel.getAttachmentList()
                                        if (attachmentList == null) {
                                            attachmentList = ArrayList()
                                        }
                                        attachmentList.add(attachment)
                                        fileUploaderModel.setAttachmentList(attachmentList)
                                        Logger.d("===============")
                                        requestCreateOrEditPost()
                                    }
                                } catch (e: Exception) {
                                    SCLogsManager.getSCLogger().logError(e)
                                }
                            }
                        } catch (e: Exception) {
                            SCLogsManager.getSCLogger().logError(e)
                        }
                    }
                } while (index < size)
            }
        }
    }

    /**
     * Returns the first entry of the list whose attachment type is video, or null when there is
     * none.
     */
    private fun getVideoAttachment(): ImageFilePaths? {
        val imageFilePathsList: List<ImageFilePaths> = fileUploaderModel.imageFilePathsList
        if (imageFilePathsList.isNotEmpty()) {
            for (imageFilePaths in fileUploaderModel.getImageFilePathsList()) {
                // The ?. operators make a null entry or attachment compare as not video instead of
                // throwing.
                if ("video".equals(imageFilePaths?.attachment?.type, true)) {
                    return imageFilePaths
                }
            }
        }
        return null
    }

    /**
     * Final step of the compress stage, called with the file to upload, whether it was compressed,
     * and a size in bytes. On the transform path the size is the estimate from
     * getEstimatedTargetVideoSize, otherwise the source file's length. A size over the inherited
     * MAX_SIZE stops the upload with an error notification and an UploadSizeExceedEvent. Otherwise
     * the rest runs as a heavy-weight background task, so the transformer callback that calls this
     * returns quickly.
     */
    fun onTransforCompletion(targetVideoPath: String, compressed: Boolean, fileSize: Long) {
        if (fileSize > MAX_SIZE) {
            SCLogsManager.getSCLogger().logDebug("Stopping upload for $fileSize bytes allowed size $MAX_SIZE")
            showErrorNotification("Error while uploading", "Maximum 400MB allowed")
            BusProvider.getInstance().post(UploadSizeExceedEvent(fileUploaderModel.getUniqueId()))
            return
        }
        GarriVikBackgroundThread.runHeavyWeightTask(Runnable {
            // Every video entry gets the chosen path and the compress flag, and is marked trimmed.
            // A later verifyAndResume therefore skips trimming and picks the signed-URL route from
            // isCompressSuccess. With an empty list none of this runs, and no signed URL is
            // requested.
            val imageFilePathsList: MutableList<ImageFilePaths?>? = fileUploaderModel.getImageFilePathsList()
            val size: Int = ObjectHelper.getSize(imageFilePathsList)
            if (size > 0) {
                var index: Int = 0
                do {
                    val imageFilePaths: ImageFilePaths? = imageFilePathsList!!.get(index++)
                    if (imageFilePaths!!.getAttachment() != null && ObjectHelper.isExactlySame(imageFilePaths.getAttachment()!!.getType(), "video")) {
                        imageFilePaths.setUrl(targetVideoPath)
                        imageFilePaths.setCompressSuccess(compressed)
                        imageFilePaths.setTrimCompleted(true)
                    }
                } while (index < size)
                // The "Completed" notification is shown only when the inherited manager is set.
                if (manager != null) {
                    showProgressNotification("Completed")
                }
                // A compressed file takes the NoTranscode route and an uncompressed one the
                // regular signed-URL route. When the upload was cancelled meanwhile, neither is
                // started.
                if (!abortProcess) {
                    if (!compressed) {
                        getSignedUrlForVideo()
                    } else {
                        getNoTranscodeSignedUrlForVideo()
                    }
                }
            }
        })
    }


    /**
     * Picks a source URI and asks MediaTransformer for an estimated output size. It then either
     * hands the original file to onTransforCompletion as uncompressed or transcodes it into a new
     * cache file. Any exception thrown here is logged as a warning and shown as an error
     * notification, and the upload does not go on from this method.
     */
    private fun startCompressing(path: String, assetId: String?) {
        if (abortProcess) {
            SCLogsManager.getSCLogger().logDebug("Process cancelled")
            removeNotification()
            return
        }
        // mkdirs returns false both when the directory already exists and when it cannot be made;
        // the code goes on in either case.
        val cacheDir = AppHolder.getContext().cacheDir
        if (cacheDir.mkdirs()) {
            SCLogsManager.getSCLogger().logInfo("Directory created: $cacheDir")
        } else {
            SCLogsManager.getSCLogger().logInfo("Directory already exists: $cacheDir")
        }

        // The output name comes from the current local time to the second in the pattern
        // VID-yyyyMMdd_HHmmss.mp4, so two calls in the same second produce the same target path.
        val fileName = "VID-" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date()) + ".mp4"
        val targetPath = cacheDir.path + File.separator + fileName

        val uri: Uri
        // From API 29 on, files outside the app cache are read through MediaStore: by assetId when
        // it is present, otherwise by a content URI looked up from the path. Cache files, and all
        // files on older releases, use a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (FileUtils.isCacheFile(File(path))) {
                uri = Uri.fromFile(File(path))
            } else {
                if (assetId == null) {
                    // The !! throws when no content URI is found for the path, and that exception
                    // lands in the catch at the end.
                    uri = getVideoContentUri(AppHolder.getContext(), File(path))!!
                } else {
                    uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, assetId)
                }
            }
        } else {
            uri = Uri.fromFile(File(path))
        }
        try {
            val transcoder = MediaTransformer(AppHolder.getContext())
            // Null when the source has no video track or its shorter side is 480 pixels or less;
            // see getVideoOutputFormat and createVideoOutputFormat.
            val format: MediaFormat? = getVideoOutputFormat(uri)
            val uniqueId: String = fileUploaderModel.getUniqueId()
            // The state object carries the upload's unique id as requestId and is handed to the
            // listener below.
            val transformationState: TransformationState = TransformationState()
            transformationState.requestId = uniqueId
            // An estimate is requested only when an output format exists; a null format leaves the
            // size null.
            val size: Long? = if (format == null) null else transcoder.getEstimatedTargetVideoSize(uri, format, null)
            SCLogsManager.getSCLogger().logInfo("size of result " + size)
            // Byte length of the source. It is compared with the estimate and passed on whenever
            // the original file is the one uploaded.
            val fileSizeStart: Long = File(path).getSizeInB()
            // No output format: the original is uploaded with compressed set to false, e.g. a
            // 1280x480 clip whose shorter side is 480.
            if (size == null) {
                transcoder.release()
                onTransforCompletion(path, false, fileSizeStart)
                return
            }
            // If the value returned by transcoder.getEstimatedTargetVideoSize exceeds the source file size, transcoding is
            // not started and the original is uploaded instead. For example, a 40 MB source with a
            // result of 45 MB keeps the 40 MB source.
            if (size > fileSizeStart) {
                transcoder.release()
                onTransforCompletion(path, false, fileSizeStart)
                return
            }
            if (format != null) {
                // Gives this background thread a Looper before transcoder.transform is handed the
                // listener, and the listener's callbacks drive the rest of the upload.
                // Looper.prepare throws if the thread already has a looper, and that exception
                // lands in the catch below.
                Looper.prepare()
                transcoder.transform(
                        uniqueId,
                        uri,
                        targetPath,
                        format,
                        null,
                        object : MediaTransformationListener(AppHolder.getContext(),
                                uniqueId,
                                transformationState) {
                            // On success the new file at targetPath goes on with compressed set to
                            // true and the estimated size, not the measured length of the written
                            // file.
                            override fun onCompleted(message_id: String, videoFiles: List<TrackTransformationInfo>?) {
                                super.onCompleted(message_id, videoFiles)
                                onTransforCompletion(targetPath, true, size)
                                transcoder.release()
                            }

                            // On failure the original path and its byte length go on with
                            // compressed set to false, so the upload continues with the
                            // uncompressed file.
                            override fun onError(
                                    messageId: String,
                                    cause: Throwable?,
                                    errorWrappers: List<TrackTransformationInfo>?
                            ) {
                                super.onError(messageId, cause, errorWrappers)
                                onTransforCompletion(path, false, fileSizeStart)
                                transcoder.release()
                            }
                        },
                        100,
                        null)
                // Blocks this thread until its looper is quit, so nothing after transcoder.transform runs
                // on this thread until then.
                Looper.loop()
            } else {
                onTransforCompletion(path, false, fileSizeStart)
            }
        } catch (e: Exception) {
            SCLogsManager.getSCLogger().logWarn(e)
            showErrorNotification()
        }
    }


    /**
     * Cuts the attachment to its stored trim window unless isSkipVideoTrim is set, and points
     * attachment.url at the trimmed copy. It always goes on to startCompressing from the finally
     * block. If trimming throws, a toast is posted to the main looper, because this runs on a
     * background thread, and the untrimmed URL is compressed instead.
     */
    private fun startVideoTrimming(attachment: Attachment) {
        if (abortProcess) {
            SCLogsManager.getSCLogger().logDebug("Process cancelled")
            removeNotification()
            return
        }
        try {
            val trimStartTimeMs: Int = attachment.videoTrimStartTime
            val trimEndTimeMs: Int = attachment.videoTrimEndTime
            SCLogsManager.getSCLogger().logDebug("trim start: $trimStartTimeMs trim end: $trimEndTimeMs")
            val isSkipVideoTrim: Boolean = attachment.isSkipVideoTrim
            SCLogsManager.getSCLogger().logInfo("Skip trimming: $isSkipVideoTrim")
            if (!isSkipVideoTrim) {
                val cacheDir: File? = AppHolder.getContext().cacheDir
                // createTempFile adds generated characters between the prefix and ".mp4", so each
                // trim writes its own file in the cache directory even within the same second.
                val videoFile = File.createTempFile(
                        "trim_video" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date()),
                        ".mp4",
                        cacheDir)
                val targetPath = videoFile.absolutePath
                // Trim times are taken in milliseconds from the attachment, and both audio and
                // video tracks are kept.
                genVideoUsingMuxer(attachment.url, attachment.assetId, targetPath, trimStartTimeMs, trimEndTimeMs, true, true)
                SCLogsManager.getSCLogger().logInfo("Trim completed")
                // Updated only after genVideoUsingMuxer returns, so a failed trim leaves the
                // source URL for the finally block to compress.
                attachment.url = targetPath
            }
        } catch (e: Exception) {
            SCLogsManager.getSCLogger().logWarn(e)
            SCLogsManager.getSCLogger().logInfo("since trim failed. just try to compress the entire video.")
            Handler(Looper.getMainLooper()).post(Runnable { Toast.makeText(AppHolder.getContext(), AppHolder.getContext().getString(R.string.trim_message), Toast.LENGTH_LONG).show() })
        } finally {
            // When trimming was skipped or failed, this is still the attachment's original URL.
            val url: String = attachment.url
            startCompressing(url, attachment.assetId)
        }
    }

    /**
     * PUTs one video entry's file to its stored signed URL on the calling thread. totalCount and
     * position are passed to MultipartUtility together with onVideoApiHelper for progress. On
     * success the entry is marked uploaded, its attachment is appended and the post is requested.
     * A false result only drops the connection, and an IOException posts a retry event with a user
     * message.
     */
    private fun uploadFileToS3(imageFilePaths: ImageFilePaths, totalCount: Int, position: Int) {
        if (abortProcess) {
            SCLogsManager.getSCLogger().logDebug("Process cancelled")
            removeNotification()
            return
        }
        try {
            val multipartUtility = MultipartUtility()
            // the query part of a signed url carries its signature
            SCLogsManager.getSCLogger().logInfo("uploading to : " + imageFilePaths.videoSignedUrl?.substringBefore('?'))
            SCLogsManager.getSCLogger().logInfo("uploading file : " + imageFilePaths.url)
            showProgressNotification("Uploading video", 100)
            val isFileUploadSuccess = multipartUtility.multipartPutUtility(imageFilePaths.videoSignedUrl, File(imageFilePaths.url), fileUploaderModel.getUniqueId(), totalCount, position, onVideoApiHelper, imageFilePaths)
            SCLogsManager.getSCLogger().logInfo("isFileUploadSuccess: $isFileUploadSuccess")
            if (!isFileUploadSuccess) {
                SCLogsManager.getSCLogger().logInfo("killing connection on invalid response")
                //killing the connection as it is an invalid response
                multipartUtility.killConnectionOnInvalidResponse()
            } else {
                showProgressNotification("Creating post")
                SCLogsManager.getSCLogger().logInfo("sending request to create post with video attachment")
                // The entry is marked uploaded before the post request, so a resume after this
                // point goes straight to requesting the post instead of uploading again.
                imageFilePaths.setIsUploaded(true)
                try {
                    if (imageFilePaths.getAttachment() != null) {
                        val attachment: Attachment = imageFilePaths.getAttachment()
                        attachment.type = "video"
                        var attachmentList: MutableList<Attachment?>? = fileUploaderModel.getAttachmentList()
                        if (attachmentList == null) {
                            attachmentList = ArrayList()
                        }
                        attachmentList.add(attachment)
                        fileUploaderModel.setAttachmentList(attachmentList)
                        requestCreateOrEditPost()
                    }
                } catch (e: Exception) {
                    SCLogsManager.getSCLogger().logError(e)
                }
            }
        } catch (exception: IOException) {
            // Only IOException is handled here; any other exception goes up to the caller.
            SCLogsManager.getSCLogger().logDebug("Upload : Pausing upload | Exception occurred " + exception.message)
            BusProvider.getInstance().post(ShowRetryUploadPost(fileUploaderModel.getUniqueId(), true, "Unable to process your request. Please try again"))
            SCLogsManager.getSCLogger().logError(exception)
            showErrorNotification()
        }
    }

    /**
     * Works like uploadFileToS3 but for compressed files. It first builds a thumbnail with
     * VideoRecordingUtils and PUTs it to thumbnailSignedUrl without progress, then PUTs the video
     * with onNoTranscodeVideoApiHelper. Only the result of the video PUT picks the branch below;
     * the thumbnail call's result is not read.
     */
    private fun uploadFileToS3NoTranscode(imageFilePaths: ImageFilePaths, totalCount: Int, position: Int) {
        if (abortProcess) {
            SCLogsManager.getSCLogger().logDebug("Process cancelled")
            removeNotification()
            return
        }
        try {
            val multipartUtility = MultipartUtility()
            // the query part of a signed url carries its signature
            SCLogsManager.getSCLogger().logInfo("uploading to : " + imageFilePaths.videoSignedUrl?.substringBefore('?'))
            SCLogsManager.getSCLogger().logInfo("uploading thumbnail to : " + imageFilePaths.thumbnailSignedUrl?.substringBefore('?'))
            SCLogsManager.getSCLogger().logInfo("uploading file : " + imageFilePaths.url)
            showProgressNotification("Uploading video", 100)

            var thumnailForVideo : String

            // On API 29 and up the thumbnail is made from the MediaStore URI for the attachment's
            // assetId, not from the local path whose file is uploaded.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                val uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, imageFilePaths.getAttachment().assetId)
                thumnailForVideo = VideoRecordingUtils.getThumnailForVideo(uri.toString())
            } else {
                thumnailForVideo = VideoRecordingUtils.getThumnailForVideo(imageFilePaths.url)
            }

            multipartUtility.multipartPutUtilityWithNoProgress(imageFilePaths.thumbnailSignedUrl, File(thumnailForVideo), fileUploaderModel.getUniqueId(), totalCount, position, onNoTranscodeVideoApiHelper, imageFilePaths)

            // The video file is sent only after the thumbnail call has returned without an
            // IOException.
            val isFileUploadSuccess = multipartUtility.multipartPutUtility(imageFilePaths.videoSignedUrl, File(imageFilePaths.url), fileUploaderModel.getUniqueId(), totalCount, position, onNoTranscodeVideoApiHelper, imageFilePaths)
            SCLogsManager.getSCLogger().logInfo("isFileUploadSuccess: $isFileUploadSuccess")
            if (!isFileUploadSuccess) {
                SCLogsManager.getSCLogger().logInfo("killing connection on invalid response")
                //killing the connection as it is an invalid response
                multipartUtility.killConnectionOnInvalidResponse()
            } else {
                showProgressNotification("Creating post")
                SCLogsManager.getSCLogger().logInfo("sending request to create post with video attachment")
                // Marked uploaded before the post request, as in uploadFileToS3.
                imageFilePaths.setIsUploaded(true)
                try {
                    if (imageFilePaths.getAttachment() != null) {
                        val attachment: Attachment = imageFilePaths.getAttachment()
                        attachment.type = "video"
                        var attachmentList: MutableList<Attachment?>? = fileUploaderModel.getAttachmentList()
                        if (attachmentList == null) {
                            attachmentList = ArrayList()
                        }
                        attachmentList.add(attachment)
                        fileUploaderModel.setAttachmentList(attachmentList)
                        requestCreateOrEditPost()
                    }
                } catch (e: Exception) {
                    SCLogsManager.getSCLogger().logError(e)
                }
            }
        } catch (exception: IOException) {
            SCLogsManager.getSCLogger().logDebug("Upload : Pausing upload | Exception occurred " + exception.message)
            BusProvider.getInstance().post(ShowRetryUploadPost(fileUploaderModel.getUniqueId(), true, "Unable to process your request. Please try again"))
            SCLogsManager.getSCLogger().logError(exception)
            showErrorNotification()
        }
    }

    /**
     * Walks all entries and, for each video with a stored signed URL, uploads it through
     * uploadFileToS3NoTranscode when it is not yet uploaded. When it is already uploaded, it
     * appends the attachment and requests the post instead. Video entries without a URL are
     * skipped with a log line.
     */
    private fun uploadVideoToNoTranscodeSignedUrl() {
        if (abortProcess) {
            SCLogsManager.getSCLogger().logDebug("Process cancelled")
            removeNotification()
            return
        }
        SCLogsManager.getSCLogger().logInfo("uploadVideoToSignedUrl")
        val imageFilePathsList: List<ImageFilePaths>? = fileUploaderModel.getImageFilePathsList()
        if (imageFilePathsList != null && !imageFilePathsList.isEmpty()) {
            val size = imageFilePathsList.size
            if (size > 0) {
                var index = 0
                do {
                    val imageFilePaths = imageFilePathsList[index++]
                    val isVideo = "video".equals(imageFilePaths.attachment.type, ignoreCase = true)
                    SCLogsManager.getSCLogger().logInfo("isVideo: $isVideo")
                    if (isVideo) {
                        if (ObjectHelper.isEmpty(imageFilePaths.videoSignedUrl)) {
                            SCLogsManager.getSCLogger().logInfo("Signed url not present, skipping upload $imageFilePaths")
                        } else if (!imageFilePaths.isUploaded) {
                            SCLogsManager.getSCLogger().logInfo("signed url: " + imageFilePaths.videoSignedUrl?.substringBefore('?'))
                            SCLogsManager.getSCLogger().logInfo("Signed url is available and video is not uploaded, starting video upload")
                            // index has already been incremented, so position counts from 1: a
                            // video at the first of three entries uploads with totalCount 3 and
                            // position 1.
                            uploadFileToS3NoTranscode(imageFilePaths, size, index)
                        } else {
                            SCLogsManager.getSCLogger().logInfo("Signed url is available and video is uploaded, creating post")
                            try {
                                if (imageFilePaths.getAttachment() != null) {
                                    val attachment: Attachment = imageFilePaths.getAttachment()
                                    attachment.type = "video"
                                    var attachmentList: MutableList<Attachment>? = fileUploaderModel.getAttachmentList()
                                    if (attachmentList == null) {
                                        attachmentList = ArrayList()
                                    }
                                    attachmentList.add(attachment)
                                    fileUploaderModel.setAttachmentList(attachmentList)
                                    requestCreateOrEditPost()
                                }
                            } catch (e: Exception) {
                                SCLogsManager.getSCLogger().logError(e)
                            }
                        }
                    }
                } while (index < size)
            }
        }
    }

    /**
     * Makes the same walk as uploadVideoToNoTranscodeSignedUrl for files that were not compressed,
     * uploading each pending video through uploadFileToS3.
     */
    private fun uploadVideoToSignedUrl() {
        if (abortProcess) {
            SCLogsManager.getSCLogger().logDebug("Process cancelled")
            removeNotification()
            return
        }
        SCLogsManager.getSCLogger().logInfo("uploadVideoToSignedUrl")
        val imageFilePathsList: List<ImageFilePaths>? = fileUploaderModel.getImageFilePathsList()
        if (imageFilePathsList != null && !imageFilePathsList.isEmpty()) {
            val size = imageFilePathsList.size
            if (size > 0) {
                var index = 0
                do {
                    val imageFilePaths = imageFilePathsList[index++]
                    val isVideo = "video".equals(imageFilePaths.attachment.type, ignoreCase = true)
                    SCLogsManager.getSCLogger().logInfo("isVideo: $isVideo")
                    if (isVideo) {
                        if (ObjectHelper.isEmpty(imageFilePaths.videoSignedUrl)) {
                            SCLogsManager.getSCLogger().logInfo("Signed url not present, skipping upload $imageFilePaths")
                        } else if (!imageFilePaths.isUploaded) {
                            SCLogsManager.getSCLogger().logInfo("signed url: " + imageFilePaths.videoSignedUrl?.substringBefore('?'))
                            SCLogsManager.getSCLogger().logInfo("Signed url is available and video is not uploaded, starting video upload")
                            // As above, position counts from 1 because index was incremented when
                            // the entry was read.
                            uploadFileToS3(imageFilePaths, size, index)
                        } else {
                            SCLogsManager.getSCLogger().logInfo("Signed url is available and video is uploaded, creating post")
                            try {
                                if (imageFilePaths.getAttachment() != null) {
                                    val attachment: Attachment = imageFilePaths.getAttachment()
                                    attachment.type = "video"
                                    var attachmentList: MutableList<Attachment>? = fileUploaderModel.getAttachmentList()
                                    if (attachmentList == null) {
                                        attachmentList = ArrayList()
                                    }
                                    attachmentList.add(attachment)
                                    fileUploaderModel.setAttachmentList(attachmentList)
                                    requestCreateOrEditPost()
                                }
                            } catch (e: Exception) {
                                SCLogsManager.getSCLogger().logError(e)
                            }
                        }
                    }
                } while (index < size)
            }
        }
    }

    /**
     * Builds an AVC output format that scales the longer side to 640 pixels and the shorter side
     * in proportion. It returns null when the shorter side is already 480 or less. Example:
     * 1920x1080 has longer 1920 and shorter 1080 and gives 640x360; a portrait 1080x1920 gives
     * 360x640; 640x480 returns null.
     */
    fun createVideoOutputFormat(inputMediaFormat: MediaFormat, bitrate: Int): MediaFormat? {
        val inputWidth: Int = inputMediaFormat.getInteger(MediaFormat.KEY_WIDTH)
        val inputHeight: Int = inputMediaFormat.getInteger(MediaFormat.KEY_HEIGHT)
        var outputWidth: Int = inputWidth
        var outputHeight: Int = inputHeight
        val longer: Int
        val shorter: Int
        // Equal sides take this branch, e.g. 1080x1080 gives 640x640.
        if (inputWidth >= inputHeight) {
            longer = inputWidth
            shorter = inputHeight
            outputWidth = LONGER_LENGTH
            // Integer division rounds down, e.g. 1000x700 gives 640*700/1000 = 448.
            outputHeight = outputWidth * shorter / longer
        } else {
            longer = inputHeight
            shorter = inputWidth
            outputHeight = LONGER_LENGTH
            outputWidth = outputHeight * shorter / longer
        }
        // The check uses the input's shorter side, so a 3000x480 clip is passed through untouched
        // although its longer side is well over 640.
        if (shorter <= SHORTER_LENGTH) {
            SCLogsManager.getSCLogger().logInfo("This video is less or equal to 640p, pass-through. (" + inputWidth + "x" + inputHeight + ")")
            return null
        }
        // The bitrate is capped at 2,000,000 bits per second: an estimate of 8,000,000 becomes
        // 2,000,000, and one of 1,500,000 is kept as is.
        val format: MediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, outputWidth, outputHeight)
        // Set some properties.  Failing to specify some of these can cause the MediaCodec
        // configure() call to throw an unhelpful exception.
        if (bitrate < 2_000_000) {
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate)
        } else {
            format.setInteger(MediaFormat.KEY_BIT_RATE, 2_000_000)
        }
        // A key frame every 3 seconds, at a stated 30 frames per second.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 3)
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30)
        return format
    }

    /**
     * Copies the samples between startMs and endMs of the source into a new MP4 without
     * re-encoding, keeping the audio and/or video tracks as selected and the source's rotation. On
     * API 29 and up the source is opened from MediaStore by assetId and srcPath is not read; on
     * older releases srcPath is used. Errors go up to the caller after the finally block releases
     * the muxer, the extractor and the stream.
     */
    @SuppressLint("NewApi")
    @Throws(IOException::class)
    fun genVideoUsingMuxer(srcPath: String?, assetId: String?,
                           dstPath: String?, startMs: Int, endMs: Int, useAudio: Boolean, useVideo: Boolean) { // Set up MediaExtractor to read from the source.

        val extractor: MediaExtractor = MediaExtractor()
        var inputStream: FileInputStream? = null
        var muxer: MediaMuxer? = null
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                val uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, assetId)
                inputStream = AppHolder.getContext().contentResolver.openInputStream(uri) as FileInputStream?
                extractor.setDataSource(inputStream!!.fd)
            } else {
                extractor.setDataSource(srcPath!!)
            }
            // Every track of the source is examined below, whether or not it is then selected.
            val trackCount = extractor.trackCount
            // Set up MediaMuxer for the destination.
            muxer = MediaMuxer(dstPath!!, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            // Set up the tracks and retrieve the max buffer size for selected
            // tracks.
            val indexMap = HashMap<Int, Int>(trackCount)
            // Ends up as the largest KEY_MAX_INPUT_SIZE among the selected tracks, e.g. 1,200,000
            // for video and 8,192 for audio gives 1,200,000. It stays -1 when none of them reports
            // the key.
            var bufferSize = -1
            for (i in 0 until trackCount) {
                val format = extractor.getTrackFormat(i)
                var selectCurrentTrack = false
                val mime = format.getString(MediaFormat.KEY_MIME)
                // Tracks whose mime is neither audio nor video, or whose kind was not asked for,
                // are neither selected in the extractor nor added to the muxer.
                if (mime != null && mime.startsWith("audio/") && useAudio) {
                    selectCurrentTrack = true
                } else if (mime != null && mime.startsWith("video/") && useVideo) {
                    selectCurrentTrack = true
                }
                if (selectCurrentTrack) {
                    extractor.selectTrack(i)
                    val dstIndex = muxer.addTrack(format)
                    // Maps each source track index to its muxer track index; every sample is
                    // written through this map.
                    indexMap.put(i, dstIndex)
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        val newSize = format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE)
                        if (newSize > bufferSize) {
                            bufferSize = newSize
                        }
                    }
                }
            }
            if (bufferSize < 0) {
                bufferSize = DEFAULT_BUFFER_SIZE
            }

            // Read the rotation of the source to keep it in the output.
            val mmr: MediaMetadataRetriever = MediaMetadataRetriever()
            // On API 29 and up the first stream is closed and a new one opened for the metadata
            // read. The new stream is the one closed in the outer finally block.
            val degreesString : String? = try {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    val uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, assetId)
                    inputStream?.close()
                    inputStream = AppHolder.getContext().contentResolver.openInputStream(uri) as FileInputStream?
                    mmr.setDataSource(inputStream!!.fd)
                } else {
                    mmr.setDataSource(srcPath)
                }

                mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
            } finally {
                mmr.release()
            }
            // Rotation is copied only when present and not negative, e.g. a clip recorded at 90
            // degrees keeps the hint 90.
            if (degreesString != null) {
                val degrees = degreesString.toInt()
                if (degrees >= 0) {
                    muxer.setOrientationHint(degrees)
                }
            }

            // Copy the samples from MediaExtractor to MediaMuxer. We will loop
            // for copying each sample and stop when we get to the end of the source
            // file or exceed the end time of the trimming.
            val offset = 0
            var trackIndex: Int
            // Allocated once and reused for every sample, so it is sized for the largest input
            // reported by any selected track.
            val dstBuf = ByteBuffer.allocate(bufferSize)
            val bufferInfo = MediaCodec.BufferInfo()
            // Input times are in milliseconds and are multiplied by 1000 to match MediaExtractor
            // timestamps, which are microseconds. A start of 0 or less reads from the beginning.
            // SEEK_TO_CLOSEST_SYNC lands on the nearest sync sample, which may be before or after the
            // requested time.
            if (startMs > 0) {
                // For example, a startMs of 2000 seeks to 2,000,000 microseconds.
                extractor.seekTo(startMs * 1000.toLong(), MediaExtractor.SEEK_TO_CLOSEST_SYNC)
            }
            muxer.start()
            // Each pass copies one sample, in the extractor's order across all selected tracks,
            // into the same buffer at offset 0.
            while (true) {
                bufferInfo.offset = offset
                bufferInfo.size = extractor.readSampleData(dstBuf, offset)
                // readSampleData returns a negative size at the end of the stream.
                if (bufferInfo.size < 0) {
                    SCLogsManager.getSCLogger().logDebug("Saw input EOS.")
                    bufferInfo.size = 0
                    break
                } else {
                    bufferInfo.presentationTimeUs = extractor.getSampleTime()
                    // An endMs of 0 or less copies to the end. Otherwise the first sample later
                    // than endMs*1000 stops the copy for all tracks at once, e.g. an endMs of 5000
                    // stops after 5,000,000 microseconds.
                    if (endMs > 0 && bufferInfo.presentationTimeUs > endMs * 1000) {
                        SCLogsManager.getSCLogger().logDebug("The current sample is over the trim end time.")
                        break
                    } else {
                        bufferInfo.flags = extractor.getSampleFlags()
                        trackIndex = extractor.getSampleTrackIndex()
                        // The !! holds because only selected tracks yield samples, and each of
                        // them was put in indexMap.
                        muxer.writeSampleData(indexMap.get(trackIndex)!!, dstBuf,
                                bufferInfo)
                        extractor.advance()
                    }
                }
            }
            // Not reached when an exception is thrown above; the finally block then releases the
            // muxer without stopping it.
            muxer.stop()
        } finally {
            muxer?.release()
            extractor.release()
            if (inputStream != null) {
                try {
                    inputStream!!.close()
                } catch (e: Exception) {
                    SCLogsManager.getSCLogger().logWarn(e)
                }
            }
        }
    }

    /**
     * Opens the URI through MediaExtractorMediaSource and finds the first track whose mime starts
     * with "video". It returns createVideoOutputFormat for that track, or null when no track is
     * video or the video is too small to transcode. Tracks without a mime are logged and skipped,
     * and the source is released before the return.
     */
    fun getVideoOutputFormat(contentUri: Uri): MediaFormat? {
        var videoTrackFormat: MediaFormat? = null
        val mediaSources: MediaSource = MediaExtractorMediaSource(AppHolder.getContext(), contentUri)
        val sourceTrackCount: Int = mediaSources.trackCount
        if (sourceTrackCount > 0) {
            var index: Int = 0
            do {
                val inputMediaFormat: MediaFormat = mediaSources.getTrackFormat(index)
                var sourceMediaFormat: String? = null
                if (inputMediaFormat.containsKey(MediaFormat.KEY_MIME)) {
                    sourceMediaFormat = inputMediaFormat.getString(MediaFormat.KEY_MIME)
                }
                if (sourceMediaFormat == null) {
                    SCLogsManager.getSCLogger().logDebug("Mime type is null for track " + index);
                } else {
                    // Any track mime starting with "video" is accepted here, e.g. "video/avc" or
                    // "video/hevc".
                    if (sourceMediaFormat.startsWith("video")) {
                        // The value from TranscoderUtils.estimateVideoTrackBitrate is passed as the bitrate, so it is subject to the
                        // 2,000,000 cap.
                        videoTrackFormat = createVideoOutputFormat(inputMediaFormat, TranscoderUtils.estimateVideoTrackBitrate(mediaSources, index))
                        // Only the first video track is considered; later tracks are not examined.
                        break
                    }
                }
            } while (++index < sourceTrackCount);
        }
        mediaSources.release()
        return videoTrackFormat
    }

    /**
     * Resumes the upload at the stage recorded on the first video entry, as a heavy-weight
     * background task. An untrimmed entry is trimmed and compressed; a trimmed one requests signed
     * URLs on the route matching isCompressSuccess; an uploaded one requests the post. With no
     * video entry it only logs.
     */
    override fun verifyAndResume() {
        GarriVikBackgroundThread.runHeavyWeightTask(Runnable {
            // This is the first video entry of the list, so the flags below are read from that
            // entry.
            val imageFilePaths: ImageFilePaths? = getVideoAttachment()
            if (imageFilePaths != null) {
                showProgressNotification("Video is processing", 100, 0, null,
                        true)
                SCLogsManager.getSCLogger()
                        .logInfo("video attachments found $imageFilePaths");
                SCLogsManager.getSCLogger().logInfo("video isUploaded: " + imageFilePaths.isUploaded)
                // Trimming is followed by compression inside startVideoTrimming, so
                // isTrimCompleted turns true only after onTransforCompletion has set it.
                if (!imageFilePaths.isUploaded) {
                    SCLogsManager.getSCLogger().logInfo("is trim completed: " + imageFilePaths.isTrimCompleted)
                    if (!imageFilePaths.isTrimCompleted) {
                        SCLogsManager.getSCLogger().logInfo("Video trimming required")
                        val attachment: Attachment? = imageFilePaths.getAttachment()
                        startVideoTrimming(attachment!!)
                    } else {
                        SCLogsManager.getSCLogger().logInfo("Requesting signed url")
                        if (!imageFilePaths.isCompressSuccess) {
                            getSignedUrlForVideo()
                        } else {
                            getNoTranscodeSignedUrlForVideo()
                        }
                    }
                } else {
                    SCLogsManager.getSCLogger().logInfo("Create or edit post is required")
                        requestCreateOrEditPost()
                }
            } else {
                SCLogsManager.getSCLogger().logDebug("Video attachment not found")
            }
        })
    }
}
