package com.garrivik.milestone.utils.download;

/**
 * Outcome and progress of a file download.
 */
public interface DownloadCallbacks {

    void downloadFailed(String message);

    void downloadSuccess(String message, String filePath);

    /**
     * Percent done, 0 to 100.
     */
    void downloadProgress(int progress);
}
