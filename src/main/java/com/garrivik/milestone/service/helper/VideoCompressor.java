/*
 * Shrinks a video so its longer side is 640 pixels when its shorter side exceeds 480, then uploads
 * the chosen file and a thumbnail to signed URLs and reports the attachment as JSON to
 * SCHelper.getFileListener. startCompressing picks a URI, estimates the output size and either
 * starts a MediaTransformer job or falls back to the original file; its fallbacks call
 * onTransforCompletion directly, and a started job calls it through CompressionListener.
 * onTransforCompletion applies the size limit, stores the path and requests a signed URL. The
 * anonymous callback then builds the upload description and calls uploadFileToS3NoTranscode. The
 * assetId, videoDuration and videoFilePathToUpload fields are written before the asynchronous
 * steps and read inside them.
 */
package com.garrivik.milestone.service.helper;

import android.app.NotificationManager;
import android.graphics.BitmapFactory;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.garrivik.milestone.AppHolder;
import com.garrivik.milestone.core.attachment.VideoAttachmentService;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.media.video.recording.VideoRecordingUtils;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.VideoSignedNoTranscodeUrl;
import com.garrivik.milestone.models.request.ImageFilePaths;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.file.FileExtKt;
import com.garrivik.milestone.utils.file.FileOperationsKt;
import com.garrivik.milestone.utils.refactor.file_uploader.MultipartUtility;
import com.garrivik.milestone.utils.uploadProgress.UploadProgressToServer;
import com.garrivik.plugins.SCHelper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.linkedin.android.litr.exception.MediaSourceException;

import com.linkedin.android.litr.io.MediaExtractorMediaSource;
import com.linkedin.android.litr.io.MediaSource;

import com.linkedin.android.litr.utils.TranscoderUtils;

import org.bson.types.ObjectId;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import com.linkedin.android.litr.MediaTransformer;

public final class VideoCompressor {

    /**
     * 400 MiB, which is 419,430,400 bytes. It is compared with whatever size accompanies the file
     * chosen for upload.
     */
    public static final int MAX_SIZE = 400 * 1024 * 1024;

    /**
     * A video whose shorter side is 480 or less is passed through without re-encoding. Otherwise
     * it is scaled so its longer side becomes LONGER_LENGTH, keeping the aspect ratio.
     */
    public static final int SHORTER_LENGTH = 480;
    public static final int LONGER_LENGTH = 640;

    public static final VideoCompressor.Companion Companion = new VideoCompressor.Companion();

    /**
     * Stays null until init is called. Every notification cancel is skipped while it is null.
     */
    @Nullable
    private NotificationManager manager;

    private final int notificationId;

    /**
     * Written by onTransforCompletion and read later by the signed-URL callback as the local file
     * to upload.
     */
    private String videoFilePathToUpload;

    private int videoDuration;

    /**
     * A MediaStore video id. When it is non-null on Android Q and later, both the transcoding
     * source and the thumbnail come from a content URI built from it instead of the file path.
     */
    @Nullable
    private String assetId;

    public VideoCompressor(int notificationId) {
        this.notificationId = notificationId;
    }

    public final int getNotificationId() {
        return this.notificationId;
    }

    public final void init(@NotNull NotificationManager manager) {
        this.manager = manager;
        SCLogsManager.getSCLogger().logInfo("initialization done");
    }

    /**
     * Fields are set first because the asynchronous callbacks read them after this method returns.
     */
    public final void startCompressing(@NotNull String path,@Nullable String assetId, int videoDuration) {
        this.assetId = assetId;
        this.videoDuration = videoDuration;
        File cacheDir = AppHolder.getContext().getCacheDir();
        if (cacheDir.mkdirs()) {
            SCLogsManager.getSCLogger().logInfo("Directory created: " + cacheDir);
        } else {
            SCLogsManager.getSCLogger().logInfo("Directory already exists: " + cacheDir);
        }

        // The output name has the form VID-yyyyMMdd_HHmmss.mp4, using US-locale digits, inside the
        // app cache directory.
        String fileName = "VID-" + (new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.US)).format(new Date()) + ".mp4";
        String targetVideoFilePath = cacheDir.getPath() + File.separator + fileName;

        // Measured first so the fallbacks and the catch branch can still pass it on.
        long originalFileSize = FileExtKt.getSizeInB(new File(path));

        Uri videoUri;
        // From Android Q on, the video is read through a content URI, either looked up from the
        // file or built from assetId. Older versions read the file URI directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (assetId == null) {
                videoUri = FileOperationsKt.getVideoContentUri(AppHolder.getContext(), new File(path));
                // This runs before the try block, so a null URI falls back to uploading the
                // original here.
                if (videoUri == null) {
                    onTransforCompletion(path, originalFileSize);
                    return;
                }
            } else {
                videoUri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, assetId);
            }
        } else {
            videoUri = Uri.fromFile(new File(path));
        }

        MediaTransformer mediaTransformer = null;
        try {
            mediaTransformer = new MediaTransformer(AppHolder.getContext());

            // This is null when the source has no video track or is already 480p or smaller. In
            // that case no estimate is made and sizeOfResult stays null.
            final MediaFormat videoOutputFormat = getVideoOutputFormat(videoUri);
            String requestId = new ObjectId().toString();

            TransformationState transformationState = new TransformationState();
            transformationState.requestId = requestId;

            Long sizeOfResult = null;
            if (videoOutputFormat != null) {
                sizeOfResult = mediaTransformer.getEstimatedTargetVideoSize(videoUri, videoOutputFormat, null);
            }

            SCLogsManager.getSCLogger().logInfo("size of result " + sizeOfResult);

            // A null estimate means there is nothing to compress, so the original is uploaded. The
            // transformer is released on each early exit because no job has taken it over.
            if (sizeOfResult == null) {
                mediaTransformer.release();
                onTransforCompletion(path, originalFileSize);
                return;
            }

            // Compression would not make the file smaller, upload the original
            if (sizeOfResult > originalFileSize) {
                mediaTransformer.release();
                onTransforCompletion(path, originalFileSize);
                return;
            }

            if (videoOutputFormat != null) {

                // From here the result arrives asynchronously through CompressionListener, and
                // this method returns without calling onTransforCompletion itself.
                mediaTransformer.transform(
                        requestId,
                        videoUri,
                        targetVideoFilePath,
                        videoOutputFormat,
                        null,
                        new CompressionListener(
                                this, targetVideoFilePath, sizeOfResult, path, originalFileSize, requestId, transformationState, AppHolder.getContext()
                        ), 100, null
                );
            } else {
                mediaTransformer.release();
                onTransforCompletion(path, originalFileSize);
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
            if (mediaTransformer != null) {
                mediaTransformer.release();
            }
            onTransforCompletion(path, originalFileSize);
        }
    }

    @Nullable
    private final MediaFormat getVideoOutputFormat(Uri sourceMediaUri) throws MediaSourceException {
        MediaSource mediaSource = new MediaExtractorMediaSource(AppHolder.getContext(), sourceMediaUri);
        int trackCount = mediaSource.getTrackCount();

        MediaFormat outputFormat = null;
        if (trackCount > 0) {
            int track = 0;

            do {
                // track is incremented first, so track - 1 is the index read in this pass. The
                // loop stops once track reaches trackCount.
                ++track;
                MediaFormat trackFormat = mediaSource.getTrackFormat(track - 1);

                String mimeType;
                if (trackFormat.containsKey("mime")) {
                    mimeType = trackFormat.getString("mime");
                } else {
                    mimeType = null;
                }

                if (mimeType == null) {
                    SCLogsManager.getSCLogger().logDebug("Mime type is null for track " + (track - 1));
                } else if (mimeType.contains("video")) {
                    outputFormat = createVideoOutputFormat(trackFormat, TranscoderUtils.estimateVideoTrackBitrate(mediaSource, track - 1));

                    break;
                }
            } while (track < trackCount);
        }

        mediaSource.release();

        return outputFormat;
    }

    // Returns null when the video is small enough to be uploaded without compression
    @Nullable
    private final MediaFormat createVideoOutputFormat(@NotNull MediaFormat sourceFormat, int bitrate) {
        int width = sourceFormat.getInteger("width");
        int height = sourceFormat.getInteger("height");
        int shorter;
        int outWidth;
        int outHeight;
        // The longer side is set to 640 and the other side scales by integer division. A 1920x1080
        // source gives 640x(1080*640/1920) = 640x360, and a 1080x1920 source gives 360x640.
        if (width >= height) {
            shorter = height;
            outWidth = LONGER_LENGTH;
            outHeight = height * LONGER_LENGTH / width;
        } else {
            shorter = width;
            outWidth = width * LONGER_LENGTH / height;
            outHeight = LONGER_LENGTH;
        }

        // For example, 854x480 has a shorter side of 480, so it returns null and the video is
        // uploaded unchanged.
        if (shorter <= SHORTER_LENGTH) {
            SCLogsManager.getSCLogger()
                    .logInfo("This video is less or equal to " + LONGER_LENGTH + "p, pass-through. (" + width + "x" + height + ")");
            return null;
        } else {
            int videoBitrate;

            MediaFormat format = MediaFormat.createVideoFormat("video/avc", outWidth, outHeight);
            // The bitrate is capped at 2,000,000 bits per second. An estimate of 8,000,000 becomes
            // 2,000,000, while 1,500,000 is kept.
            if (bitrate < 2_000_000) {
                videoBitrate = bitrate;
                format.setInteger("bitrate", videoBitrate);
            } else {
                videoBitrate = 2_000_000;
                format.setInteger("bitrate", videoBitrate);
            }

            // The local variable is reused: a key frame every 3 seconds, then a frame rate of 30.
            videoBitrate = 3;
            format.setInteger("i-frame-interval", videoBitrate);
            videoBitrate = 30;
            format.setInteger("frame-rate", videoBitrate);
            return format;
        }
    }

    /**
     * Requests signed URLs keyed by the file's name only. The reply arrives through
     * onNoTranscodeVideoApiHelper. Without a network connection, failure is reported at once.
     */
    private final void getNoTranscodeSignedUrlForVideo(String filePath) {
        SCLogsManager.getSCLogger()
                .logInfo("Processing video upload " + filePath);

        try {
            SCLogsManager.getSCLogger().logInfo("Getting signed url");

            if (!NetworkUtils.isNetworkConnected()) {
                SCLogsManager.getSCLogger().logDebug("Network disconnected");
                handleError("Network disconnected");
            } else {
                VideoAttachmentService.getInstance().fetchNoTranscodeSignedUrl(new File(filePath).getName(), onNoTranscodeVideoApiHelper);
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
            handleError(e.getMessage());
        }
    }

    /**
     * Builds the upload description. The PUT URLs are used for uploading, while the attachment
     * keeps the video and thumbnail URLs plus the duration. The stored width and height come from
     * decoding the thumbnail file into BitmapFactory.Options, whose outWidth and outHeight are
     * written as strings.
     */
    private OnNoTranscodeVideoApiHelper onNoTranscodeVideoApiHelper = new OnNoTranscodeVideoApiHelper() {
        @Override
        public void onSignedNoTranscodeUrl(@NotNull VideoSignedNoTranscodeUrl videoSignedUrl) {
            Logger.d("received: " + videoSignedUrl);

            ImageFilePaths imageFilePaths = new ImageFilePaths();
            imageFilePaths.setUrl(videoFilePathToUpload);
            imageFilePaths.setVideoFileName(videoSignedUrl.getKey());
            imageFilePaths.setVideoSignedUrl(videoSignedUrl.getPutVideoSignedUrl());
            imageFilePaths.setThumbnailSignedUrl(videoSignedUrl.getPutThumbnailSignedUrl());
            Attachment attachment = new Attachment();
            imageFilePaths.setAttachment(attachment);
            imageFilePaths.getAttachment().setUrl(videoSignedUrl.getVideoSignedUrl());
            imageFilePaths.getAttachment().setType("video");
            imageFilePaths.getAttachment().setSnapshot_url(videoSignedUrl.getThumbnailSignedUrl());
            imageFilePaths.getAttachment().setDuration(videoDuration);

            BitmapFactory.Options options = new BitmapFactory.Options();
            String thumnailForVideo;
            // The same source rule as transcoding applies: on Q and later with an assetId the
            // thumbnail comes from the content URI, otherwise from the path being uploaded, which
            // is either the compressed or the original file.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && assetId != null) {
                thumnailForVideo = VideoRecordingUtils.getThumnailForVideo(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, assetId).toString());
            } else {
                thumnailForVideo = VideoRecordingUtils.getThumnailForVideo(imageFilePaths.getUrl());
            }
            BitmapFactory.decodeFile(thumnailForVideo, options);
            imageFilePaths.getAttachment().setWidth(String.valueOf(options.outWidth));
            imageFilePaths.getAttachment().setHeight(String.valueOf(options.outHeight));

            uploadFileToS3NoTranscode(imageFilePaths);
        }

        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public void uploadProgress(@NotNull UploadProgressToServer uploadProgressToServer) {

        }
    };

    /**
     * Uploads the thumbnail first, then the video, using one shared multipart boundary. Only the
     * result of the video PUT decides success. On success the attachment's JSON goes to the
     * listener and the notification is cleared. On failure the connection is dropped and failure
     * is reported.
     */
    private final void uploadFileToS3NoTranscode(@NotNull ImageFilePaths imageFilePaths) {
        try {
            MultipartUtility multipartUtility = new MultipartUtility();
            SCLogsManager.getSCLogger().logInfo("uploading to : " + imageFilePaths.getVideoSignedUrl());
            SCLogsManager.getSCLogger().logInfo("uploading thumbnail to : " + imageFilePaths.getThumbnailSignedUrl());
            SCLogsManager.getSCLogger().logInfo("uploading file : " + imageFilePaths.getUrl());

            String thumnailPath;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && assetId != null) {
                thumnailPath = VideoRecordingUtils.getThumnailForVideo(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, assetId).toString());
            } else {
                thumnailPath = VideoRecordingUtils.getThumnailForVideo(imageFilePaths.getUrl());
            }
            String boundary = new ObjectId().toString();
            multipartUtility.multipartPutUtilityWithNoProgress(imageFilePaths.getThumbnailSignedUrl(), new File(thumnailPath), boundary,
                    1, 1, onNoTranscodeVideoApiHelper, imageFilePaths);

            boolean isFileUploadSuccess = multipartUtility.multipartPutUtility(imageFilePaths.getVideoSignedUrl(), new File(imageFilePaths.getUrl()), boundary,
                    1, 1, onNoTranscodeVideoApiHelper, imageFilePaths);

            SCLogsManager.getSCLogger().logInfo("isFileUploadSuccess: " + isFileUploadSuccess);

            if (isFileUploadSuccess) {
                SCLogsManager.getSCLogger().logInfo("sending request to create post with video attachment");
                // The attachment object is passed back as the response
                String responseJson = JsonParseUtils.getGson().toJson(imageFilePaths.getAttachment());
                SCHelper.GarrivikServiceListener getFileListener = SCHelper.getFileListener;
                if (getFileListener != null) {
                    getFileListener.success(responseJson);
                }
                if (manager != null) {
                    manager.cancel(notificationId);
                }
            } else {
                SCLogsManager.getSCLogger().logInfo("killing connection on invalid response");
                multipartUtility.killConnectionOnInvalidResponse();

                handleError("Upload failed");
            }
        } catch (IOException e) {
            SCLogsManager.getSCLogger().logDebug("Upload : Pausing upload | Exception occurred " + e.getMessage());
            SCLogsManager.getSCLogger().logWarn(e);
            handleError(e.getMessage());
        }
    }

    /**
     * Clears the notification before reporting failure. A null message, such as from an exception
     * without one, is replaced by a generic text.
     */
    private final void handleError(String message) {
        if (manager != null) {
            manager.cancel(notificationId);
        }
        SCHelper.GarrivikServiceListener getFileListener = SCHelper.getFileListener;
        if (getFileListener != null) {
            getFileListener.failure(message == null ? "Error while processing video" : message);
        }
    }

    /**
     * The size parameter is whatever accompanies the path: the compression estimate for a
     * transcoded file, or the measured size for the original. For example, a 450 MB original that
     * falls back carries 471,859,200 bytes, which exceeds MAX_SIZE, so the upload stops with an
     * error. Otherwise the path is stored for the callback, the signed-URL request is issued and
     * the notification is cancelled right after issuing it.
     */
    final void onTransforCompletion(String targetVideoFilePath, long originalFileSize) {
        if(originalFileSize > MAX_SIZE) {
            SCLogsManager.getSCLogger().logDebug("Stopping upload for "+originalFileSize+" bytes allowed size "+MAX_SIZE);
            handleError("Error while uploading, Maximum 400MB allowed");
        }else if (ObjectHelper.isNotEmpty(targetVideoFilePath)) {
            this.videoFilePathToUpload = targetVideoFilePath;
            getNoTranscodeSignedUrlForVideo(targetVideoFilePath);
            if (manager != null) {
                manager.cancel(notificationId);
            }
        } else {
            handleError("File path is empty");
        }
    }

    /**
     * Has no members. The public Companion field holds its only instance.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
