/*
 * Uploads a local image file to the server's upload endpoint on a background thread and reports
 * the outcome to the global SCHelper file listener. start checks the path. uploadFileToServer then
 * checks the size, posts a multipart request and parses the reply into an Attachment. It adds the
 * image's pixel size and passes the attachment to the listener as JSON. The failure branches
 * report through handleError. It cancels the notification for notificationId if init supplied a
 * NotificationManager. Network URIs are skipped instead of uploaded.
 */
package com.garrivik.milestone.service;

import android.app.NotificationManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.garrivik.milestone.AppHolder;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.Utils;
import com.garrivik.milestone.utils.refactor.file_uploader.FileUploadUtils;
import com.garrivik.milestone.utils.refactor.file_uploader.MultipartUtility;
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread;
import com.garrivik.plugins.SCHelper;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;

import org.bson.types.ObjectId;

@SuppressWarnings("unused")
public final class ImageUploader {
    /**
     * Set only by init. While it is null, no notification is cancelled.
     */
    private NotificationManager manager;
    private final int notificationId;
    /**
     * 400 × 1024 × 1024 = 419430400 bytes, which matches the "Maximum 400MB" message.
     */
    public static final int MAX_SIZE = 419430400;
    public static final Companion Companion = new Companion();

    public ImageUploader(int notificationId) {
        this.notificationId = notificationId;
    }

    public static final class Companion {
        private Companion() {

        }
    }

    public final void start(final String filePath) {
        if (ObjectHelper.isEmpty(filePath)) {
            handleError("Unable to process image. File path is empty");
            return;
        }
        // The boolean result is discarded. Callers learn the outcome only through the file
        // listener.
        GarriVikBackgroundThread.runHeavyWeightTask(() -> uploadFileToServer(filePath));
    }

    public final int getNotificationId() {
        return notificationId;
    }

    public final void init(NotificationManager manager) {
        this.manager = manager;
        SCLogsManager.getSCLogger().logInfo("initialization done");
    }

    private final boolean uploadFileToServer(final String filePath) {
        boolean success = true;
        SCLogsManager.getSCLogger().logDebug("Uploading " + filePath);
        File file = null;
        // A network URI counts as already uploaded. It returns true without calling the listener.
        if (NetworkUtils.isNetworkUri(Uri.parse(filePath))) {
            SCLogsManager.getSCLogger().logDebug("Skipping network uri upload");
            return true;
        }
        String responseFromServer = null;
        try {
            file = new File(filePath);
            // isFileSizeValid has already reported the error, so this only stops.
            if (!isFileSizeValid(filePath)) {
                return false;
            }
            final FileUploadUtils fileUploadUtils = FileUploadUtils.getInstance();

            final MultipartUtility multipartUtility = new MultipartUtility();
            multipartUtility.multipartPostUtility(com.garrivik.milestone.prefs.PreferenceManager.getServerURL() + "/v1/upload", "UTF-8");
            multipartUtility.addFormField("compress", "false");
            // A new ObjectId string is generated for each upload and passed with the file part.
            multipartUtility.addFilePart("fileUpload", file, new ObjectId().toString(), 1, 1,
                    null, null);
            final int uploadResponseCode = multipartUtility.getUploadResponseCode();
            // Any code but 200 fails, including other 2xx codes. The connection is closed before
            // the error is reported.
            if (uploadResponseCode != 200) {
                multipartUtility.killConnectionOnInvalidResponse();
                handleError("Error while uploading. Error code " + uploadResponseCode);
                return false;
            }
            // The pixel size is read from these options after decoding, not from the returned
            // bitmap.
            final BitmapFactory.Options options = new BitmapFactory.Options();
            responseFromServer = multipartUtility.getResponseMessage();
            final Attachment attachment = fileUploadUtils.getUrlAttachmentFromResponse(responseFromServer);
            try {
                // If decoding by path throws, it retries through a content-URI file descriptor. An
                // IOException there fails the upload even though the server has already accepted
                // the file.
                BitmapFactory.decodeFile(filePath, options);
            } catch (Exception e) {
                try (final ParcelFileDescriptor parcelFileDescriptor =
                             AppHolder.getContext().getContentResolver().openFileDescriptor(Utils.getFileUri(AppHolder.getContext(), new File(filePath), null), "r")) {
                    if (parcelFileDescriptor != null) {
                        final FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                        BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
                    }
                } catch (IOException ex) {
                    SCLogsManager.getSCLogger().logWarn(ex);
                    handleError("Error while uploading: " + ex.getMessage());
                    return false;
                }

            }
            // Sizes are stored as strings. For example, a 1080×1920 image gives width "1080" and
            // height "1920".
            if (attachment != null) {
                attachment.setHeight(String.valueOf(options.outHeight));
                attachment.setWidth(String.valueOf(options.outWidth));
                attachment.setType("image");
            }
            SCLogsManager.getSCLogger().logInfo("Attachment uploaded", attachment);
            // Success needs both an attachment and its a_url. Then the notification is cancelled
            // and the listener gets the Gson-serialized attachment.
            if (!ObjectHelper.isEmpty(attachment) &&
                    !ObjectHelper.isEmpty(attachment.a_url)) {
                final String urlAttachmentJson = JsonParseUtils.getGson().toJson(attachment);
                if (manager != null) {
                    manager.cancel(notificationId);
                }
                if (SCHelper.getFileListener != null) {
                    SCHelper.getFileListener.success(urlAttachmentJson);
                }
            } else if (!ObjectHelper.isEmpty(attachment) &&
                    ObjectHelper.isEmpty(attachment.a_url)) {
                // An attachment without a URL counts as a failure, and the raw response goes to
                // the listener.
                SCLogsManager.getSCLogger().logInfo("Image upload is success but attachment is null. responseFromServer " + responseFromServer);
                handleError("Response from server " + responseFromServer);
                success = false;
            } else {
                // The response is parsed as an error. Code 11083 reaches the listener with its
                // message; any other code, or none (an empty response), with the response.
                final SCError scError = JsonParseUtils.getGson().fromJson(responseFromServer, SCError.class);
                if (scError != null && !ObjectHelper.isEmpty(scError.getCode()) && scError.getCode() == 11083) {
                    handleError("Error while uploading " + scError.getMessage());
                } else {
                    handleError("Response from server " + responseFromServer);
                }
                success = false;
            }
        } catch (IOException e) {
            SCLogsManager.getSCLogger().logWarn(e);
            handleError("Error while uploading: " + e.getMessage());
            success = false;
        }
        return success;
    }


    private final boolean isFileSizeValid(final String filePath) {
        // File.length() returns 0 for a missing file, so a nonexistent path passes this check.
        if (new File(filePath).length() > ImageUploader.MAX_SIZE) {
            SCLogsManager.getSCLogger().logDebug("Stopping upload for " +
                    new File(filePath).length() +
                    " bytes allowed size " + ImageUploader.MAX_SIZE);
            handleError("Error while uploading, Maximum 400MB allowed");
            return false;
        }
        return true;
    }


    /**
     * Cancels the notification before telling the listener. A null message is replaced by a fixed
     * default text.
     */
    private final void handleError(final String message) {
        if (manager != null) {
            manager.cancel(notificationId);
        }
        if (SCHelper.getFileListener != null) {
            SCHelper.getFileListener.failure((message == null) ? "Error while processing video" : message);
        }
    }
}
