/*
 * Handles stored requests of type "IMAGE" at priority 3, which runs last. Instead of the base
 * retry and timeout path, each stored request is parsed with Gson into a FileUploaderModel and
 * passed to FileUploadManager. FileUploadUtils keeps the requestIds whose upload is under way.
 */
package com.garrivik.milestone.service.refactor.request_type;

import com.garrivik.milestone.core.data.OfflineRequest;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.refactor.file_uploader.FileUploadManager;
import com.garrivik.milestone.utils.refactor.file_uploader.FileUploadUtils;
import com.garrivik.milestone.utils.refactor.file_uploader.models.FileUploaderModel;

import java.util.List;

import org.json.JSONObject;

public class ImageRequestType extends BaseRequestType {

    static final int PRIORITY = 3;
    static final String TYPE = "IMAGE";
    private static volatile ImageRequestType mInstance;

    private ImageRequestType() {
        mapRequestPriorityWithType(PRIORITY, TYPE);
        mapRequestTypeWithService(TYPE, this);
    }

    public static ImageRequestType getInstance() {
        if (mInstance == null) {
            synchronized (ImageRequestType.class) {
                if (mInstance == null) {
                    mInstance = new ImageRequestType();
                }
            }
        }
        return mInstance;
    }


    @Override
    public List executePendingRequests() {
        return executeRequestsByType(TYPE);
    }

    @Override
    void handleReqeust(JSONObject request, OfflineRequest offlineRequest) {

        boolean isRequestInProgress = FileUploadUtils.getInstance().isExecutingRequest(offlineRequest.getRequestId());
        Logger.d(" handleReqeust isRequestInProgress" + isRequestInProgress);
        // A request already being uploaded is left alone, so a work pass during an upload does not
        // start a second one.
        if (isRequestInProgress) return;
        // The requestId is recorded before the upload begins, so any pass that reaches this
        // request afterwards sees it as executing.
        FileUploadUtils.getInstance().executeRquest(offlineRequest.getRequestId());
        // The whole stored JSON is mapped onto the model. Gson ignores by default any fields the
        // model does not declare, and retry and createdTime are never updated here.
        FileUploaderModel fileUploaderModel = JsonParseUtils.getGson().fromJson(request.toString(), FileUploaderModel.class);
        FileUploadManager.getInstance().uploadFileToServer(fileUploaderModel);


    }

    public int getPRIORITY() {
        return PRIORITY;
    }

    public String getTYPE() {
        return TYPE;
    }


}
