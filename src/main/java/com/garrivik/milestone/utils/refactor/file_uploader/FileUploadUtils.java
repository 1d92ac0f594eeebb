/*
 * Builds and sends a single-file multipart POST and reports its progress on the event bus. A
 * caller opens the connection with getHttpUrlConnection and writes the part header with
 * getDataOutPutStream. It then streams the file and closing boundary with writeFileToOutPutStream,
 * and reads and parses the reply with getServerResponseFromInputStream and
 * getUrlAttachmentFromResponse. Most steps log and return null on failure. The singleton also
 * shares one progress event object, a pause lock tied to cancelUploadToServer, and a map of
 * request ids marked as executing.
 */
package com.garrivik.milestone.utils.refactor.file_uploader;

import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.uploadProgress.CancelUploadToServer;
import com.garrivik.milestone.utils.uploadProgress.UploadProgressToServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class FileUploadUtils {

    //For Singleton instantiation
    private volatile static FileUploadUtils mInstance;

    private FileUploadUtils() {

    }

    final String LINE_END = "\r\n";
    final String TWO_HYPENS = "--";
    /**
     * Used in the Content-Type header through MULTI_PART_BOUNDARY and, prefixed by two hyphens, in
     * the body, so changing it changes both.
     */
    final String BOUNDARY = "*****";
    final String POST = "POST";
    final String CONNECTION = "Connection";
    final String KEEP_ALIVE = "Keep-Alive";
    final String ENC_TYPE = "ENCTYPE";
    final String MULTI_PART_FORM_DATA = "multipart/form-data";
    final String CONTENT_TYPE = "Content-Type";
    final String MULTI_PART_BOUNDARY = "multipart/form-data;boundary=" + BOUNDARY;
    final String FILE_NAME_KEY = "Content-Disposition: form-data; name=\"uploaded_file\";filename=\"";

    /**
     * Only the presence of a key is checked; executeRquest always stores true.
     */
    Map<String, Boolean> isExecutingRequestMap;

    /**
     * Upload threads wait on this lock while the matching upload is paused.
     */
    final Object pauseWorkerLock = new Object();
    CancelUploadToServer cancelUploadToServer;

    /**
     * One event object is reused and reposted for every progress update, so its fields reflect the
     * latest call.
     */
    UploadProgressToServer uploadProgressToServer = new UploadProgressToServer();

    private void calculateUploadPercent(int currentAvailable, int total, String feedId, float start, float end) {
        // This is the percent of the file already read, taken from the bytes still available; for
        // example, 50 of 100 bytes left gives 50.
        float percent = 100.0f - ((float) currentAvailable * 100.0f) / (float) total;
        // share of the range between start and end that corresponds to one percent of the file
        float differenceInPercent = (end - start) / 100;
        // calculate the actual value to be added according to the value
        float calculatedPercent = percent * differenceInPercent;
        calculatedPercent = start + calculatedPercent;
        // Example: with start 0 and end 45, 50 percent becomes 0 + 50 × 0.45 = 22.5, which is
        // posted as 22 after truncation.
        uploadProgressToServer.setPercent((int) calculatedPercent);
        BusProvider.getInstance().post(uploadProgressToServer);
    }

    /**
     * Blocks only when the cancel state refers to this feed id. It loops while the pause flag is
     * set, so a wake-up with the flag still on waits again. An interrupt restores the thread's
     * interrupt status and returns.
     */
    private void checkPauseWorkLock(String feedId) {
        if (cancelUploadToServer != null && cancelUploadToServer.getPostId().equalsIgnoreCase(feedId)) {
            synchronized (pauseWorkerLock) {
                try {
                    while (cancelUploadToServer.isPauseUpload()) {
                        pauseWorkerLock.wait();
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    SCLogsManager.getSCLogger().logWarn(e);
                }
            }
        }
    }

    public static FileUploadUtils getInstance() {
        if (mInstance == null) {
            synchronized (FileUploadUtils.class) {
                if (mInstance == null) {
                    mInstance = new FileUploadUtils();
                }
            }
        }
        return mInstance;
    }

    private Map<String, Boolean> getIsExecutingRequestMap() {
        if (isExecutingRequestMap == null) {
            isExecutingRequestMap = new HashMap<String, Boolean>();
        }
        return isExecutingRequestMap;
    }

    public void clearAllRequest() {
        if (isExecutingRequestMap != null) {
            isExecutingRequestMap.clear();
        }
    }

    public void executeRquest(String uniqueReqId) {
        getIsExecutingRequestMap().put(uniqueReqId, true);
    }

    /**
     * Writes the part header (boundary line, Content-Disposition with the trimmed file name, blank
     * line) so the file bytes can follow directly. Returns null if the stream cannot be opened or
     * written.
     */
    public DataOutputStream getDataOutPutStream(HttpURLConnection httpURLConnection, String fileName) {
        DataOutputStream dataOutputStream = null;
        try {
            dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
            dataOutputStream.writeBytes(TWO_HYPENS + BOUNDARY + LINE_END);
            dataOutputStream.writeBytes(FILE_NAME_KEY + fileName.trim() + "\"" + LINE_END);
            dataOutputStream.writeBytes(LINE_END);
        } catch (Exception e) {
            dataOutputStream = null;
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return dataOutputStream;
    }

    public HttpURLConnection getHttpUrlConnection(String url) {
        HttpURLConnection httpURLConnection = null;
        try {
            URL myURL = new URL(url);
            httpURLConnection = (HttpURLConnection) myURL.openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setRequestMethod(POST);
            // The connect timeout is 2000 ms, and chunked streaming with 1024-byte chunks sends
            // the body without a known length.
            httpURLConnection.setConnectTimeout(2000);
            httpURLConnection.setChunkedStreamingMode(1024);
            httpURLConnection.setRequestProperty(CONNECTION, KEEP_ALIVE);
            httpURLConnection.setRequestProperty(ENC_TYPE, MULTI_PART_FORM_DATA);
            httpURLConnection.setRequestProperty(CONTENT_TYPE, MULTI_PART_BOUNDARY);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
            httpURLConnection = null;
        }
        return httpURLConnection;
    }

    /**
     * Reads the whole stream in 1024-byte blocks, decodes it with the platform default charset and
     * trims it; any read error yields null.
     */
    public String getServerResponseFromInputStream(InputStream inputStream) {
        try {
            byte[] data = new byte[1024];
            int numBytesRead = 0;
            ByteArrayOutputStream sb = new ByteArrayOutputStream();
            while ((numBytesRead = inputStream.read(data)) != -1) {
                sb.write(data, 0, numBytesRead);
            }
            String serverResponse = sb.toString();
            serverResponse = serverResponse.trim();
            return serverResponse;
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return null;
    }

    /**
     * A null or empty response is logged and gives null; otherwise Gson maps the JSON onto
     * Attachment.
     */
    public Attachment getUrlAttachmentFromResponse(String serverResponse) {
        Attachment attachment;
        if (serverResponse != null && !serverResponse.isEmpty()) {
            Logger.d("attachment server response: " + serverResponse);
            attachment = JsonParseUtils.getGson().fromJson(serverResponse, Attachment.class);
        } else {
            SCLogsManager.getSCLogger().logError("Server response is empty");
            return null;
        }
        return attachment;
    }

    public boolean isExecutingRequest(String uniqueReqId) {
        return getIsExecutingRequestMap().containsKey(uniqueReqId);
    }

    public void removeRequest(String uniqueReqId) {
        getIsExecutingRequestMap().remove(uniqueReqId);
    }

    public DataOutputStream writeFileToOutPutStream(
            FileInputStream fileStream,
            DataOutputStream dataOutputStream,
            File file,
            String feedId,
            int count,
            int currentChunk
    ) {
        // Waits here if this feed is paused, before any progress fields are reset.
        checkPauseWorkLock(feedId);

        DataOutputStream dataStream = null;
        uploadProgressToServer.setFeedId(feedId);
        uploadProgressToServer.setErrorMessage(null);
        uploadProgressToServer.setUploadFinished(false);
        try {
            if (fileStream != null) {
                int bytesAvailable = fileStream.available();
                // Reads at most 1 MB per step; the buffer is allocated once, at the first step's
                // size.
                int bufferSize = Math.min(bytesAvailable, 1024 * 1024);
                byte[] buffer = new byte[bufferSize];
                int bytesRead = fileStream.read(buffer, 0, bufferSize);

                float start = 0;
                float end = 0;
                // Integer division splits 90 progress points across chunks: count 2 gives 45, so
                // chunk 2 spans 45 to 90. Count 0 throws, which is caught, and null is returned.
                end = 90 / count;
                start = end * (currentChunk - 1);
                end = end * currentChunk;
                while (bytesRead > 0) {
                    checkPauseWorkLock(feedId);

                    dataOutputStream.write(buffer, 0, bytesRead);
                    // Remaining bytes are sampled before the next read, so progress reflects the
                    // data written so far.
                    bytesAvailable = fileStream.available();
                    bufferSize = Math.min(bytesAvailable, 1024 * 1024);
                    bytesRead = fileStream.read(buffer, 0, bufferSize);
                    calculateUploadPercent(bytesAvailable, (int) file.length(), feedId, start, end);
                }

                // Ends the part, then closes the multipart body with the boundary followed by two
                // hyphens.
                dataOutputStream.writeBytes(LINE_END);
                dataOutputStream.writeBytes(TWO_HYPENS + BOUNDARY + TWO_HYPENS + LINE_END);
            }
        } catch (Exception e) {
            // Any error, including a failed write mid-stream, returns null.
            SCLogsManager.getSCLogger().logWarn(e);
            return dataStream;
        }
        // Success returns the passed-in stream, even when fileStream was null and neither file
        // bytes nor the closing boundary were written.
        dataStream = dataOutputStream;
        return dataStream;
    }
}
