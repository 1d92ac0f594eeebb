/*
 * Runs one upload job described by a FileUploaderModel on a background thread. The constructor
 * joins the event bus and runs init, which picks a path by upload type: type 3 uploads each file
 * to its own upload URL with a bearer token, type 4 deletes earlier uploads, and every other type
 * posts files to the server's upload endpoint and then sends the type's follow-up request.
 * Progress is kept on each ImageFilePaths entry (the uploaded flag and the replaced URL), so a
 * repeated init skips finished entries. InitUploadEvent and a socket reconnect after a disconnect
 * both run init again while the instance is still registered.
 */
package com.garrivik.milestone.utils.refactor.file_uploader;

import com.garrivik.milestone.core.OfflineRequestUtil;
import com.garrivik.milestone.core.chat.ChatUtil;
import com.garrivik.milestone.core.data.OfflineRequest;
import com.garrivik.milestone.core.feed.ActivityFeedUtil;
import com.garrivik.milestone.core.feed.FeedUtil;
import com.garrivik.milestone.core.network.socket.SocketConnectionEvent;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.InitUploadEvent;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.Chats;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.request.ImageFilePaths;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.refactor.file_uploader.models.FileUploadTypeFactory;
import com.garrivik.milestone.utils.refactor.file_uploader.models.FileUploaderModel;
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread;
import com.garrivik.milestone.utils.uploadProgress.DisableCancelUpload;
import com.garrivik.milestone.utils.uploadProgress.ShowRetryUploadPost;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class UploadFileToServer {

    /**
     * Values for prevSocketStatus, compared in onSocketStatus so that a connected event re-runs
     * init only after a not-connected state was recorded.
     */
    private static final String CONNECTED = "CONNECTED";
    private static final String NOT_CONNECTED = "NOT_CONNECTED";
    /**
     * The job being processed; its entries are changed in place as files finish, and the whole
     * model is written back as JSON into the stored offline request after each successful generic
     * upload.
     */
    private FileUploaderModel fileUploaderModel;
    /**
     * Looked up in uploadPendingFiles only while post is null, so a chat found on an earlier
     * iteration or run stays set until the next such lookup.
     */
    private Chats chat;
    private Post original_post;
    /**
     * Both post fields are refreshed from the database after every generic upload attempt whose
     * type is not 2.
     */
    private Post post;
    /**
     * Holds null until the first socket event arrives; it is written by the event handlers and by
     * the background task started on connect.
     */
    private String prevSocketStatus = null;

    /**
     * Registration comes before init is scheduled, so bus events posted while the first run is in
     * progress already reach this instance.
     */
    UploadFileToServer(FileUploaderModel fileUploaderModel) {
        this.fileUploaderModel = fileUploaderModel;
        registerBusEvent();
        runOnBackground(this::init);
    }

    /**
     * For each entry not flagged as deleted, sends a delete to its delete URL with its stored
     * server response, the bearer app token and the job id. A failed or throwing delete marks the
     * batch failed, but the loop still tries the remaining entries. With a null or empty list
     * nothing runs and the instance stays registered.
     */
    private void deleteZendeskFiles() {
        Logger.d("deleteZendeskFiles");
        MultipartUtility multipartUtility = new MultipartUtility();
        String appToken = "Bearer " + PreferenceManager.getAppToken();
        List<ImageFilePaths> imageFilePathsList = fileUploaderModel.getImageFilePathsList();
        if (imageFilePathsList != null && !imageFilePathsList.isEmpty()) {
            boolean isFileDeleteSuccess;
            boolean isWholeBatchSuccess = true;
            for (ImageFilePaths imageFilePaths : imageFilePathsList) {
                if (imageFilePaths.isDeleted()) {
                    continue;
                }
                try {
                    isFileDeleteSuccess = multipartUtility.multipartDeleteUtility(imageFilePaths.getDeleteUrl(), imageFilePaths.getServerResponseData(),
                            appToken, fileUploaderModel.getUniqueId());
                    // The &= keeps the batch flag false once any delete returns false; for results
                    // true, false, true it ends false.
                    isWholeBatchSuccess &= isFileDeleteSuccess;
                    if (isFileDeleteSuccess) {
                        // Both cleanups use the job id, not the entry, so for two successful
                        // deletes they run twice for the same id.
                        FileUploadUtils.getInstance().removeRequest(fileUploaderModel.getUniqueId());
                        OfflineRequestUtil.getInstance().deleteOfflineRequest(fileUploaderModel.getUniqueId());
                        Logger.d(imageFilePaths.getUrl() + " isFileDeleteSuccess: " + isFileDeleteSuccess);
                        SCLogsManager.getSCLogger().logInfo(imageFilePaths.getUrl() + " isFileDeleteSuccess: " + isFileDeleteSuccess);
                    }
                } catch (IOException e) {
                    isWholeBatchSuccess = false;
                    SCLogsManager.getSCLogger().logError(imageFilePaths.getUrl() + " isFileDeleteSuccess: errored" + e.getMessage());
                    Logger.e(imageFilePaths.getUrl() + " isFileDeleteSuccess: errored" + e.getMessage());
                }
            }
            // Once every delete has worked this instance leaves the bus; otherwise it stays to
            // retry on the next reconnect or init event.
            if (isWholeBatchSuccess) {
                unRegisterBusEvent();
            }
        }

    }

    /**
     * Every type other than 3 and 4, including 2, takes the generic server path. init may run
     * several times on one instance, from the constructor, from InitUploadEvent and from a
     * reconnect.
     */
    private void init() {
        Logger.d("fileUploaderModel: " + fileUploaderModel);
        // 3: zendesk upload, 4: zendesk delete
        if (fileUploaderModel.getFileUploadType() == 3) {
            uploadPendingZendeskFiles();
        } else if (fileUploaderModel.getFileUploadType() == 4) {
            deleteZendeskFiles();
        } else {
            SCLogsManager.getSCLogger().logInfo("non-video contents only");
            uploadPendingFiles();
        }

    }

    /**
     * A failed registration is only logged, so the first run still happens but later init and
     * socket events never reach this instance.
     */
    private void registerBusEvent() {
        try {
            BusProvider.getInstance().register(this);
            Logger.d("register bus success");
        } catch (Exception e) {
            Logger.d("register bus failed");
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    private void runOnBackground(Runnable runnable) {
        GarriVikBackgroundThread.runHeavyWeightTask(runnable);
    }

    /**
     * Overwrites the stored offline request for this job with the current model, keeping uploaded
     * flags and server URLs. If nothing is stored under the unique id, only a debug line is logged
     * and nothing is saved.
     */
    private void saveOfflineRequest() {
        String unique_id = fileUploaderModel.getUniqueId();
        OfflineRequest offlineRequest = OfflineRequestUtil.getInstance().getOfflineRequestByRequestId(unique_id);
        if (offlineRequest != null) {
            String request = JsonParseUtils.getGson().toJson(fileUploaderModel);
            offlineRequest.setRequest(request);
            OfflineRequestUtil.getInstance().storeOfflineRequest(offlineRequest);
        } else {
            SCLogsManager.getSCLogger().logDebug("Offline request does not exists for id " + unique_id);
        }
    }

    private void unRegisterBusEvent() {
        try {
            BusProvider.getInstance().unregister(this);
            Logger.d("unregister bus success");
        } catch (Exception e) {
            Logger.d("unregister bus failed");
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * Posts one local file as multipart to the server URL plus "/v1/upload", passing the job id,
     * the total batch size and the 1-based index to addFilePart. It returns true only on HTTP 200
     * with an attachment parsed from the body; any other code kills the connection, and an
     * IOException is logged and gives false.
     */
    private boolean uploadFileToServer(
            final ImageFilePaths imageFilePaths,
            final int batchSize, final int index) {
        SCLogsManager.getSCLogger().logDebug("Uploading " + imageFilePaths.getUrl());
        File file = new File(imageFilePaths.getUrl());
        FileUploadUtils fileUploadUtils = FileUploadUtils.getInstance();
        MultipartUtility multipart = new MultipartUtility();
        boolean isFileUploadSuccess = false;
        try {
            String charset = "UTF-8";
            multipart.multipartPostUtility(PreferenceManager.getServerURL() + "/v1/upload", charset);
            // A valid image is sent with compress false and a valid video with compress true; any
            // other file is sent with no compress field.
            if (GarriVikUtils.isValidImageFile(new File(imageFilePaths.getUrl()))) {
                multipart.addFormField("compress", String.valueOf(false));
            } else if (GarriVikUtils.isValidVideoFile(new File(imageFilePaths.getUrl()))) {
                multipart.addFormField("compress", String.valueOf(true));
            }
            multipart.addFilePart("fileUpload", file, fileUploaderModel.getUniqueId(), batchSize, index, null, imageFilePaths);

            int responseCode = multipart.getUploadResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                String responseFromServer = multipart.getResponseMessage();
                Attachment attachment = fileUploadUtils.getUrlAttachmentFromResponse(responseFromServer);
                if (attachment != null) {
                    attachment.setUploadFileType(imageFilePaths.getUploadFileType());
                    SCLogsManager.getSCLogger().logInfo("Attachment uploaded", attachment);
                    List<Attachment> attachments = fileUploaderModel.getAttachmentList();
                    // A model with no attachment list gets a new one, which is stored back on the
                    // model further down. The list grows by one on every successful upload.
                    if (attachments == null) {
                        attachments = new ArrayList<>();
                    }
                    attachment.setHeight(imageFilePaths.getHeight());
                    attachment.setWidth(imageFilePaths.getWidth());
                    // The type of the entry's earlier attachment replaces the type the server
                    // returned.
                    if (imageFilePaths.getAttachment() != null) {
                        attachment.setType(imageFilePaths.getAttachment().getType());
                    }
                    attachments.add(attachment);
                    fileUploaderModel.setAttachmentList(attachments);
                    // From here on, the entry's url holds the remote URL instead of the local
                    // path; the caller sets the uploaded flag separately.
                    imageFilePaths.setUrl(attachment.getUrl());
                    imageFilePaths.setAttachment(attachment);
                    isFileUploadSuccess = true;

                } else {
                    SCLogsManager.getSCLogger().logInfo("Image upload is success but attachment is null. responseFromServer " + responseFromServer);
                }
            } else {
                // failure
                multipart.killConnectionOnInvalidResponse();
            }

        } catch (IOException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return isFileUploadSuccess;
    }

    /**
     * Uploads one file to the entry's own upload URL with the bearer app token and the entry's
     * upload key. The result is kept in the entry's uploaded flag, which is also the return value.
     * On false, the connection is killed, the instance leaves the bus and a paused retry event is
     * posted. On an exception the flag keeps its earlier value, false when called from
     * uploadPendingZendeskFiles, so the retry event is posted and the bus registration is kept.
     */
    private boolean uploadFileToZendesk(
            final ImageFilePaths imageFilePaths,
            final int batchSize, final int index) {
        boolean isFileUploadSuccess;

        try {
            MultipartUtility multipart = new MultipartUtility();
            SCLogsManager.getSCLogger().logInfo("uploading to : " + imageFilePaths.getUploadUrl());
            SCLogsManager.getSCLogger().logInfo("uploading file : " + imageFilePaths.getUrl());
            String appToken = "Bearer " + PreferenceManager.getAppToken();
            isFileUploadSuccess = multipart.multipartPostUtilitywithAuthorisation(imageFilePaths.getUploadUrl(), new File(imageFilePaths.getUrl()),
                    fileUploaderModel.getUniqueId(), batchSize, index, appToken, imageFilePaths.getUploadKey(), imageFilePaths);
            SCLogsManager.getSCLogger().logInfo("isFileUploadSuccess: " + isFileUploadSuccess);

            if (isFileUploadSuccess) {
                imageFilePaths.setIsUploaded(true);
                // The stored offline request for the job is deleted after each successful file,
                // not only after the last one.
                OfflineRequestUtil.getInstance().deleteOfflineRequest(fileUploaderModel.getUniqueId());
            } else {
                SCLogsManager.getSCLogger().logInfo("killing connection on invalid response");
                imageFilePaths.setIsUploaded(false);
                multipart.killConnectionOnInvalidResponse();
                // After this, InitUploadEvent and reconnects no longer run init for this instance.
                unRegisterBusEvent();
            }
            // Reached with the flag just set, so the retry event is posted exactly when the upload
            // returned false.
            if (!imageFilePaths.isUploaded()) {
                SCLogsManager.getSCLogger().logDebug("UploadFileToServer : Pausing upload | Some error");
                BusProvider.getInstance().post(new ShowRetryUploadPost(fileUploaderModel.getUniqueId(), true, null));
            }

        } catch (Exception e) {
            Logger.e(e);
            SCLogsManager.getSCLogger().logError(e);
            if (!imageFilePaths.isUploaded()) {
                SCLogsManager.getSCLogger().logDebug("UploadFileToServer : Pausing upload | Some error");
                BusProvider
                        .getInstance()
                        .post(new ShowRetryUploadPost(fileUploaderModel.getUniqueId(), true, null));
            }
        }

        return imageFilePaths.isUploaded();
    }

    /**
     * Uploads the unflagged entries in list order. Except for type 2, after each attempt it checks
     * the database that the owning post or chat still exists and stops the batch if it does not.
     * An entry is flagged and the model saved only when the upload worked and an owner exists, or
     * the type is 2. On full success the follow-up request for the type is sent; otherwise the
     * pending request is removed and a paused retry event is posted.
     */
    private void uploadPendingFiles() {
        Logger.d("uploadPendingFiles");
        List<ImageFilePaths> imageFilePathsList = fileUploaderModel.getImageFilePathsList();
        if (imageFilePathsList != null && !imageFilePathsList.isEmpty()) {
            int numberOfImagesToUpload = imageFilePathsList.size();
            boolean isFileUploadSuccess;
            FeedUtil feedUtil = ActivityFeedUtil.getInstance();
            boolean isWholeBatchSuccess = true;
            // batchSize counts entries that are already uploaded. With three entries where the
            // first is done, the others go out as index 2 and index 3 of 3.
            for (int i = 0; i < numberOfImagesToUpload; i++) {
                ImageFilePaths imageFilePaths = imageFilePathsList.get(i);
                if (!imageFilePaths.isUploaded()) {
                    isFileUploadSuccess = uploadFileToServer(imageFilePaths, numberOfImagesToUpload, i + 1);
                    SCLogsManager.getSCLogger().logInfo("isFileUploadSuccess: " + isFileUploadSuccess);
                    // upload type 2 is not backed by a post or chat
                    if (fileUploaderModel.getFileUploadType() != 2) {
                        post = feedUtil.getPostFromDb(fileUploaderModel.getUniqueId());

                        original_post = feedUtil.getPostFromOriginalPostDb(fileUploaderModel.getUniqueId());
                        // A post found in both tables whose id has no stored offline request
                        // counts as deleted. The file may already be on the server, but the entry
                        // is left unflagged.
                        if (original_post != null && post != null && OfflineRequestUtil.getInstance().getOfflineRequestByRequestId(post.get_id()) == null) {
                            // post was deleted
                            isWholeBatchSuccess = false;
                            break;
                        }

                        if (post == null) {
                            chat = ChatUtil.getInstance().getChatFromDb(fileUploaderModel.getUniqueId());
                        }
                        // With no post and no chat for the job id, the batch stops at this entry
                        // and later entries are not tried.
                        if (post == null && chat == null) {
                            // post or chat was deleted
                            isWholeBatchSuccess = false;
                            break;
                        }
                    }
                    // Success alone is not enough: apart from type 2, the entry is flagged only
                    // while a post or chat reference is set.
                    if (isFileUploadSuccess && (post != null || chat != null || fileUploaderModel.getFileUploadType() == 2)) {
                        imageFilePaths.setIsUploaded(true);
                        saveOfflineRequest();
                    } else {
                        // When offline, all pending requests are cleared and the method returns at
                        // once. It posts no retry event, keeps the manager reference and stays on
                        // the bus, so a later reconnect can run init again.
                        if (!NetworkUtils.isNetworkConnected()) {
                            FileUploadUtils.getInstance().clearAllRequest();
                            return;
                        }
                        // When the network is up, a failed entry does not stop the loop; the
                        // remaining entries are still tried, but the batch counts as failed.
                        isWholeBatchSuccess = false;
                        SCLogsManager.getSCLogger().logInfo("failed to upload image - object info $fileUploaderModel");
                    }
                }
            }
            // The manager reference is cleared whether the batch succeeded or failed.
            FileUploadManager.getInstance().nullifyReferenceForId(fileUploaderModel.getUniqueId());
            if (isWholeBatchSuccess) {
                BusProvider.getInstance().post(new DisableCancelUpload(fileUploaderModel.getUniqueId()));
                try {
                    // send request
                    SCLogsManager.getSCLogger().logInfo("Creating post create request for post type: " + fileUploaderModel.getFileUploadType());
                    // An exception from the type's request is only logged; the instance still
                    // leaves the bus below, so no further automatic run follows.
                    FileUploadTypeFactory
                            .getInstance()
                            .getFileUploadType(fileUploaderModel.getFileUploadType())
                            .sendRequest(fileUploaderModel);
                } catch (Exception e) {
                    SCLogsManager.getSCLogger().logError(e);
                }

            } else {
                SCLogsManager.getSCLogger().logWarn("Few files din't upload due to some error, do retry");
                FileUploadUtils.getInstance().removeRequest(fileUploaderModel.getUniqueId());
                // on fail show retry button
                SCLogsManager.getSCLogger().logDebug("UploadFileToServer : Pausing upload | Some error");
                BusProvider.getInstance().post(new ShowRetryUploadPost(fileUploaderModel.getUniqueId(), true, null));
            }
        }
        // Also reached with a null or empty list, so an empty generic job simply leaves the bus.
        unRegisterBusEvent();
    }

    /**
     * Runs the same ordered loop for type 3 with no owner check and no follow-up request. Each
     * success removes the job's pending and offline requests. The bus is left here only when every
     * attempt succeeds; a false result has already left it inside uploadFileToZendesk, while an
     * exception keeps the registration.
     */
    private void uploadPendingZendeskFiles() {
        Logger.d("uploadPendingZendeskFiles");
        List<ImageFilePaths> imageFilePathsList = fileUploaderModel.getImageFilePathsList();
        if (imageFilePathsList != null && !imageFilePathsList.isEmpty()) {
            int numberOfImagesToUpload = imageFilePathsList.size();
            boolean isFileUploadSuccess;
            boolean isWholeBatchSuccess = true;

            for (int i = 0; i < numberOfImagesToUpload; i++) {
                ImageFilePaths imageFilePaths = imageFilePathsList.get(i);
                if (!imageFilePaths.isUploaded()) {
                    isFileUploadSuccess = uploadFileToZendesk(imageFilePaths, numberOfImagesToUpload, i + 1);
                    // With results true, false the batch flag ends false even though the first
                    // file was flagged uploaded.
                    isWholeBatchSuccess &= isFileUploadSuccess;
                    if (isFileUploadSuccess) {
                        FileUploadUtils.getInstance().removeRequest(fileUploaderModel.getUniqueId());
                        OfflineRequestUtil.getInstance().deleteOfflineRequest(fileUploaderModel.getUniqueId());
                        SCLogsManager.getSCLogger().logInfo(imageFilePaths.getUrl() + " isFileUploadSuccess: " + isFileUploadSuccess);
                    }
                }

            }
            // Once every file is uploaded this instance leaves the bus.
            if (isWholeBatchSuccess) {
                unRegisterBusEvent();
            }
        }
    }

    public FileUploaderModel getFileUploaderModel() {
        return fileUploaderModel;
    }

    /**
     * A replaced model is what the next init run reads, whether that run comes from an init event
     * or a reconnect.
     */
    public void setFileUploaderModel(FileUploaderModel fileUploaderModel) {
        this.fileUploaderModel = fileUploaderModel;
    }

    /**
     * Any InitUploadEvent runs init on every registered instance, whatever the event carries;
     * entries already flagged are skipped.
     */
    @Subscribe
    public void onInitFired(InitUploadEvent event) {
        GarriVikBackgroundThread.runHeavyWeightTask(this::init);
    }

    @Subscribe
    public void onSocketStatus(SocketConnectionEvent event) {

        // Connected always posts a resume event (paused false). The background task re-runs init
        // only if the last status was NOT_CONNECTED, and sets CONNECTED first so a second
        // connected event does not start a second run.
        switch (event.getAction()) {
            case SocketConnectionEvent.ACTION_SOCKET_CONNECTED:
                Logger.d("on connected " + prevSocketStatus);
                SCLogsManager.getSCLogger().logDebug("UploadFileToServer : Resuming upload | Socket connected");
                BusProvider
                        .getInstance()
                        .post(new ShowRetryUploadPost(fileUploaderModel.getUniqueId(), false, null));
                runOnBackground(() -> {
                    if (ObjectHelper.isSame(prevSocketStatus, NOT_CONNECTED)) {
                        prevSocketStatus = CONNECTED;
                        init();
                    }
                });
                break;
            // Disconnect records NOT_CONNECTED for the next connected event and posts a paused
            // retry event; a running upload is not stopped here.
            case SocketConnectionEvent.ACTION_SOCKET_DISCONNECTED:
                prevSocketStatus = NOT_CONNECTED;
                SCLogsManager.getSCLogger().logDebug("UploadFileToServer : Pausing upload | Socket disconnected");
                BusProvider
                        .getInstance()
                        .post(new ShowRetryUploadPost(fileUploaderModel.getUniqueId(), true, null));
                break;
            default:
                // Every action other than connected and disconnected also counts as not connected, so
                // the next connected event re-runs init, but only disconnected shows the retry banner.
                prevSocketStatus = NOT_CONNECTED;
                break;
        }
    }
}
