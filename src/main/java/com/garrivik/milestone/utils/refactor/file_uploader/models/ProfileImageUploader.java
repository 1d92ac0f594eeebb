/*
 * Finishes image-dependent profile, group and spot requests after their images upload. sendRequest
 * first tries to read the stored body as a JSONObject. A body with a "p" key is routed by that
 * path, compared case-insensitively. Group create or update gets the first attachment as the group
 * icon. Channel create gets it as the spot image. Branding update picks logo and cover by each
 * attachment's upload file type. A body without "p" is treated as a user profile update. It takes
 * its image and thumbnail from the first attachment and also saves them in preferences. Each
 * handled branch deletes the offline entry by uniqueId, calls its service, and then removes the
 * pending upload.
 */
package com.garrivik.milestone.utils.refactor.file_uploader.models;

import com.garrivik.milestone.SaveLogoCoverRequest;
import com.garrivik.milestone.core.OfflineRequestUtil;
import com.garrivik.milestone.core.feedGroup.FeedGroupService;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.core.spot.SpotApiService;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.core.user.models.UserCreate;
import com.garrivik.milestone.home.groups.requests.GroupCreateRequest;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.native_auth.createspot.network.models.request.CreateSpotRequest;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.refactor.file_uploader.FileUploadUtils;

import java.util.List;

import org.json.JSONObject;

public class ProfileImageUploader implements FileUploadType {

    private static volatile ProfileImageUploader mInstance;

    private ProfileImageUploader() {

    }

    public static ProfileImageUploader getInstance() {
        if (mInstance == null) {
            synchronized (ProfileImageUploader.class) {
                if (mInstance == null) {
                    mInstance = new ProfileImageUploader();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void sendRequest(FileUploaderModel fileUploaderModel) {

        JSONObject jsonObject = null;
        UserCreate userCreate = null;

        // A body that is not valid JSON is logged, leaves jsonObject null, and then falls through
        // to the profile branch.
        try {
            jsonObject = new JSONObject(fileUploaderModel.getRequest());
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }

        // Exceptions inside this branch are caught and logged below. A "p" value matching none of
        // the three paths sends nothing and leaves the pending upload in place.
        if (jsonObject != null && jsonObject.has("p")) {
            try {
                String path = jsonObject.getString("p");
                if (path != null
                        && (path.equalsIgnoreCase("/group/create")
                        || path.equalsIgnoreCase("/group/update"))) {

                    // Reads index 0, so this branch expects at least one uploaded attachment.
                    GroupCreateRequest createfeedGroupRequest =
                            JsonParseUtils.getGson().fromJson(fileUploaderModel.getRequest(), GroupCreateRequest.class);
                    //Set uploaded group icon url
                    createfeedGroupRequest.groupIcon =
                            fileUploaderModel.getAttachmentList().get(0).getUrl();

                    //All set for upload
                    OfflineRequestUtil.getInstance().deleteOfflineRequest(fileUploaderModel.getUniqueId());
                    FeedGroupService feedApiService = FeedGroupService.getInstance();
                    // The boolean tells createUpdateGroup whether to update: false for
                    // /group/create and true for /group/update.
                    if (path.equalsIgnoreCase("/group/create")) {
                        feedApiService.createUpdateGroup(createfeedGroupRequest, false);
                    } else if (path.equalsIgnoreCase("/group/update")) {
                        feedApiService.createUpdateGroup(createfeedGroupRequest, true);
                    }

                    //Offline request pushed to server, remove the pending upload request
                    FileUploadUtils.getInstance().removeRequest(fileUploaderModel.getUniqueId());
                } else if (path != null
                        && path.equalsIgnoreCase("/v2/channel/create")) {
                    // The spot image comes from the first attachment, the same way as the group
                    // icon.
                    CreateSpotRequest createSpotRequest = JsonParseUtils
                            .getGson().fromJson(fileUploaderModel.getRequest(), CreateSpotRequest.class);
                    // Set uploaded spot logo url
                    createSpotRequest.setImage(fileUploaderModel.getAttachmentList().get(0).getUrl());
                    SCLogsManager.getSCLogger().logDebug(
                            "CREATE_SPOT_LOG_TAG",
                            "Uploaded Spot logo. Calling channe/create api");
                    OfflineRequestUtil.getInstance().deleteOfflineRequest(fileUploaderModel.getUniqueId());
                    SpotApiService.getInstance().createChannel(createSpotRequest);

                    //Offline request pushed to server, remove the pending upload request
                    FileUploadUtils.getInstance().removeRequest(fileUploaderModel.getUniqueId());
                } else if (path != null
                        && path.equalsIgnoreCase("/channel/branding/update")) {
                    SaveLogoCoverRequest saveLogoCoverRequest = JsonParseUtils
                            .getGson().fromJson(fileUploaderModel.getRequest(), SaveLogoCoverRequest.class);
                    List<Attachment> attachments = fileUploaderModel.getAttachmentList();
                    Attachment attachment;
                    // Each attachment tagged "logo" sets the logo and each tagged "cover" sets the
                    // image; untagged ones are ignored. With two logo entries, the later URL wins.
                    for (int i = 0; i < attachments.size(); i++) {
                        attachment = attachments.get(i);
                        if (ObjectHelper.isSame(attachment.getUploadFileType(),
                                "logo")) {
                            saveLogoCoverRequest.setLogo(attachment.getUrl());

                        } else if (ObjectHelper.isSame(attachment.getUploadFileType(),
                                "cover")) {
                            saveLogoCoverRequest.setImage(attachment.getUrl());
                        }
                    }
                    SCLogsManager
                            .getSCLogger().logDebug("updating spot logo and " +
                            "cover image", "Uploaded Spot logo and cover image. Calling " +
                            " /channel/branding/update  api");
                    OfflineRequestUtil.getInstance().deleteOfflineRequest(fileUploaderModel.getUniqueId());
                    SpotApiService.getInstance().updateSpotLogoAndCover(saveLogoCoverRequest);

                    //Offline request pushed to server, remove the pending upload request
                    FileUploadUtils.getInstance().removeRequest(
                            fileUploaderModel.getUniqueId());
                }
            } catch (Exception exc) {
                // If an exception stops the flow before removeRequest, the pending upload stays
                // queued and the error is only logged.
                SCLogsManager.getSCLogger().logError(exc);
            }
        } else {
            // This branch is not wrapped in a try, so a parse failure or an empty attachment list
            // throws to the caller.
            userCreate = JsonParseUtils.getGson().fromJson(fileUploaderModel.getRequest(), UserCreate.class);
            // Set attachment
            Attachment attachment = fileUploaderModel.getAttachmentList().get(0);
            userCreate.setProfileImage(attachment.getUrl());
            userCreate.setThumbNailImage(attachment.getThumbNailUrl());

            // Save the server url in preferences
            PreferenceManager.saveProfilePicServerUrl(attachment.getUrl());
            // The server URLs are stored in preferences before the profile update is sent.
            PreferenceManager.saveProfilePicServerThumbNailUrl(attachment.getThumbNailUrl());


            // Uses the same order as the other branches: delete the offline entry, call the
            // service, then remove the pending upload.
            OfflineRequestUtil.getInstance().deleteOfflineRequest(fileUploaderModel.getUniqueId());
            UserService.getInstance().updateUserProfile(userCreate);
            FileUploadUtils.getInstance().removeRequest(fileUploaderModel.getUniqueId());
        }
    }
}
