/*
 * Keeps an in-memory list with one UploadFileToServer for each model passed to uploadFileToServer.
 * nullifyReferenceForId lets callers drop the entry for a given unique id. The list is created on
 * first use, and the manager itself is a lazily created singleton.
 */
package com.garrivik.milestone.utils.refactor.file_uploader;

import com.garrivik.milestone.utils.refactor.file_uploader.models.FileUploaderModel;

import java.util.ArrayList;
import java.util.List;

public class FileUploadManager {

    private static volatile FileUploadManager mInstance;

    private List<UploadFileToServer> uploadFileToServerList;

    private FileUploadManager() {

    }

    public static FileUploadManager getInstance() {
        if (mInstance == null) {
            synchronized (FileUploadManager.class) {
                if (mInstance == null) {
                    mInstance = new FileUploadManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Lazily creating the list here means both public methods always work on a non-null list.
     */
    private List<UploadFileToServer> getUploadFileToServer() {
        if (uploadFileToServerList == null) {
            uploadFileToServerList = new ArrayList<>();
        }
        return uploadFileToServerList;
    }

    public void nullifyReferenceForId(String mUniqueId) {
        List<UploadFileToServer> uploadFileToServer = getUploadFileToServer();
        if (uploadFileToServer.isEmpty()) {
            return;
        }
        if (mUniqueId == null || mUniqueId.isEmpty()) {
            return;
        }
        int size = uploadFileToServer.size();
        for (int i = 0; i < size; i++) {
            // The match ignores case, and only the first match is removed. Breaking right after
            // remove stops the cached size and index from running past the shrunk list.
            if (mUniqueId.equalsIgnoreCase(uploadFileToServer.get(i).getFileUploaderModel().getUniqueId())) {
                uploadFileToServer.remove(i);
                break;
            }
        }
    }

    public void uploadFileToServer(FileUploaderModel fileUploaderModel) {
        getUploadFileToServer().add(new UploadFileToServer(fileUploaderModel));
    }
}
