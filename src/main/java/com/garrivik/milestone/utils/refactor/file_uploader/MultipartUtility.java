package com.garrivik.milestone.utils.refactor.file_uploader;

import android.net.Uri;
import android.provider.MediaStore;

import com.garrivik.milestone.AppHolder;
import com.garrivik.milestone.app_usage.DataTracker;
import com.garrivik.milestone.core.OfflineRequestUtil;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.events.BotDeleteResponseEvent;
import com.garrivik.milestone.events.BotUploadResponseEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.models.request.ImageFilePaths;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.service.helper.OnUploadProgress;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.Utils;
import com.garrivik.milestone.utils.file.FileUtils;
import com.garrivik.milestone.utils.uploadProgress.CancelUploadToServer;
import com.garrivik.milestone.utils.uploadProgress.ShowRetryUploadPost;
import com.garrivik.milestone.utils.uploadProgress.UploadProgressToServer;
import com.squareup.otto.Subscribe;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MultipartUtility {
    /**
     * Multipart header lines, blank separators and part ends are delimited by CRLF, so every one
     * of them uses this sequence rather than a bare newline.
     */
    private static final String LINE_FEED = "\r\n";
    private static volatile MultipartUtility mInstance;
    private final String CONNECTION = "Connection";
    private final String KEEP_ALIVE = "Keep-Alive";
    /**
     * Sent as an extra request header beside Content-Type on both multipart connections; the
     * multipart framing itself comes from the boundary parameter in Content-Type.
     */
    private final String ENC_TYPE = "ENCTYPE";
    private final String MULTI_PART_FORM_DATA = "multipart/form-data";
    private final String POST = "POST";
    private final String PUT = "PUT";
    private final String DELETE = "DELETE";
    /**
     * Monitor that a paused upload thread waits on in checkPauseWorkLock; onCancelUploadToServer
     * notifies it on resume or cancel, and both sides must synchronize on this same object for
     * wait and notify to be legal.
     */
    private final Object pauseWorkerLock = new Object();
    /**
     * Connection of the form flow only: opened in multipartUtility and used by finish,
     * getResponseMessage, getUploadResponseCode and killConnectionOnInvalidResponse. The other
     * helpers keep their connection in a local variable.
     */
    private HttpURLConnection httpConn;
    /**
     * Charset of the form flow, used both to encode the writer and in each form field's
     * Content-Type header, so the declared and actual encodings agree.
     */
    private String charset;
    /**
     * Raw body stream of whichever connection was opened last; every helper overwrites it. File
     * bytes go here directly while header text goes through writer, which wraps this same stream.
     */
    private OutputStream outputStream;
    /**
     * Although created with autoflush, PrintWriter flushes automatically only on println, printf
     * or format, not on append, so each header block is flushed explicitly before raw bytes go to
     * outputStream underneath it; otherwise headers could land after the file data.
     */
    private PrintWriter writer;
    /**
     * Last accepted pause/cancel event. It is written by whichever thread posts it on the bus and
     * read by the upload loop, hence volatile; checkPauseWorkLock and the read loops consult it
     * between chunks.
     */
    private volatile CancelUploadToServer cancelUploadToServer;
    /**
     * One event object reused for every progress post. Its feedId or attachmentId decides which
     * cancel events onCancelUploadToServer accepts, and its percent holds the last posted value
     * that calculateUploadPercent compares against.
     */
    private UploadProgressToServer uploadProgressToServer = new UploadProgressToServer();
    /**
     * Reused for each authorised POST; its response is written only on the success branch of
     * multipartPostUtilitywithAuthorisationHelper.
     */
    private BotUploadResponseEvent botUploadResponseEvent = new BotUploadResponseEvent();
    /**
     * Reused for each DELETE; only its uniqueId is set before posting.
     */
    private BotDeleteResponseEvent botDeleteResponseEvent = new BotDeleteResponseEvent();

    /**
     * Regenerated from the current time in milliseconds for each request, as "===<millis>===".
     * Each part starts with "--" plus this value and the body ends with "--" plus it plus "--"; it
     * must match the boundary parameter sent in Content-Type.
     */
    private String boundary = null;

    /**
     * Opens nothing; multipartPostUtility or one of the upload methods creates the connection.
     */
    public MultipartUtility() {
    }

    /**
     * Writes one file part into the open form body: part headers, the stream's bytes and a
     * trailing CRLF, but no closing boundary. Requires multipartPostUtility to have set writer,
     * outputStream and boundary. It honours pause and cancel between chunks and reports progress
     * within the band that partCount selects.
     */
    private void addFilePartHelper(final String fieldName, final File uploadFile, String postId, int uploadCount, int partCount, final OnUploadProgress onUploadProgress, FileInputStream inputStream) throws IOException {
        uploadProgressToServer.setFeedId(postId);
        uploadProgressToServer.setErrorMessage(null);
        uploadProgressToServer.setUploadFinished(false);
        // Waits here, before any header bytes are written, if this post is currently paused.
        checkPauseWorkLock(postId);

        String fileName = uploadFile.getName();
        // The encoded name is used only to guess the Content-Type from its extension; the
        // Content-Disposition line carries the raw name.
        String encodeFileName = URLEncoder.encode(fileName, "UTF-8");

        writer.append("--" + boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\"").append(LINE_FEED);
        writer.append("Content-Type: " + URLConnection.guessContentTypeFromName(encodeFileName)).append(LINE_FEED);
        writer.append("Content-Transfer-Encoding: binary").append(LINE_FEED);
        writer.append(LINE_FEED);
        // Pushes the header text into outputStream before file bytes are written to it directly,
        // keeping the part in order.
        writer.flush();

        uploadProgressToServer.setFeedId(postId);
        uploadProgressToServer.setErrorMessage(null);
        uploadProgressToServer.setUploadFinished(false);

        // The buffer holds what the stream first reports as available, at least one byte and
        // capped at 1 MiB (1048576 bytes).
        byte ch[] = new byte[Math.max(1, Math.min(inputStream.available(), 1048576))];
        // Progress from 0 to 90 is split evenly across parts, and 90 / uploadCount is integer
        // division here. With uploadCount 4 and partCount 2: part 22, start 22, end 44.
        // uploadCount must be at least 1, since 0 throws ArithmeticException.
        float part = 90 / uploadCount;
        float startPercent = part * (partCount - 1);
        float endPercent = part * partCount;

        int len;
        while ((len = inputStream.read(ch)) != -1) {
            // Checked on every chunk, so a pause takes effect within one buffer of data.
            checkPauseWorkLock(postId);
            // Tested before the write, so the chunk read when a cancel is seen is not sent; the
            // loop exits but the trailing CRLF below is still written.
            if ((cancelUploadToServer != null && cancelUploadToServer.isCancelUpload()) || (onUploadProgress != null && onUploadProgress.isCancelled())) {
                SCLogsManager.getSCLogger().logDebug("Upload cancelled");
                break;
            }
            outputStream.write(ch, 0, len);
            DataTracker dataTracker = DataTracker.getInstance();
            dataTracker.appendBytesSent(len);
            // For a file stream, available() is the number of bytes left, so progress is measured
            // from what remains unread.
            calculateUploadPercent(inputStream.available(), (int) uploadFile.length(), startPercent, endPercent, onUploadProgress, postId);
        }
        outputStream.flush();
        // Closing here and again in the caller's try-with-resources does no harm, because closing
        // an already closed stream has no effect.
        inputStream.close();
        // Ends the part's data so the next "--" boundary starts on its own line.
        writer.append(LINE_FEED);
        writer.flush();
    }

    /**
     * Maps remaining bytes to an overall percent inside the part's band and posts it to the bus
     * and to the optional callback. Example: len 1000 and avail 400 give p = 60; with start 22 and
     * end 44, percent = 22 + 0.22 × 60 = 35.2.
     */
    private void calculateUploadPercent(int avail, int len, float startPercent, float endPercent, final OnUploadProgress onUploadProgress, String postId) {
        SCLogsManager.getSCLogger().logDebug("calculateUploadPercent() called with: bytesToUpload = [" + avail + "], fileSize = [" + len + "], startPercent = [" + startPercent + "], endPercent = [" + endPercent + "], onUploadProgress = [" + onUploadProgress + "]");
        float p = 100 - (avail * 100f / len);
        float percent = startPercent + ((endPercent - startPercent) / 100f) * p;
        // Posts only when the value rises by more than one point over the last stored, truncated
        // percent: stored 35 and new 36.1 posts 36, while new 36.0 does not. The object is shared,
        // so the previous part's value carries over, and a NaN from len 0 and avail 0 never
        // passes.
        if (percent - uploadProgressToServer.getPercent() > 1f) {
            // Suppressed while a cancel for this post is in effect; post ids are compared ignoring
            // case here.
            if (!(cancelUploadToServer != null && cancelUploadToServer.getPostId().equalsIgnoreCase(postId) && cancelUploadToServer.isCancelUpload())) {
                uploadProgressToServer.setPercent((int) (percent));
                SCLogsManager.getSCLogger().logDebug("upload percent: " + percent + " : " + this);
                // The same mutable object is posted every time, so a subscriber that keeps it sees
                // later updates.
                BusProvider.getInstance().post(uploadProgressToServer);
                if (onUploadProgress != null) {
                    onUploadProgress.uploadProgress(uploadProgressToServer);
                }
            }
        }
    }

    /**
     * Blocks the upload thread while the stored event for this post says paused and not cancelled.
     * It returns at once when no event is stored or when the event belongs to another post
     * (compared ignoring case).
     */
    private void checkPauseWorkLock(String postId) {
        if (cancelUploadToServer != null && cancelUploadToServer.getPostId().equalsIgnoreCase(postId)) {
            synchronized (pauseWorkerLock) {
                try {
                    SCLogsManager.getSCLogger().logInfo("feed id: " + postId + " : isPauseUpload" + cancelUploadToServer.isPauseUpload());
                    // The condition is checked in a loop, so a wake-up counts only once
                    // isPauseUpload is false or the upload is cancelled. The notifies are in
                    // onCancelUploadToServer.
                    while (cancelUploadToServer.isPauseUpload() && !cancelUploadToServer.isCancelUpload()) {
                        SCLogsManager.getSCLogger().logInfo("-");
                        pauseWorkerLock.wait();
                    }
                } catch (InterruptedException e) {
                    Logger.e(e);
                    Thread.currentThread().interrupt();
                }
            }
        }
    }


    /**
     * Sends one file as an authorised multipart POST on its own connection, then parses the JSON
     * reply. Returns false on cancel, on a reply without success, or when no result is obtained;
     * it posts ShowRetryUploadPost on parsed failures and BotUploadResponseEvent on success. Each
     * call opens a new connection, so a repeated call sends a whole new request.
     */
    private boolean multipartPostUtilitywithAuthorisationHelper(String requestURL, File uploadFile, String feedId, int uploadCount, int partCount, String authorization, String fieldName, FileInputStream inputStream) throws IOException {
        // Registered for the duration of the streaming so pause and cancel events reach this
        // instance.
        registerBusEvent();
        SCLogsManager.getSCLogger().logInfo("uploadFile: " + uploadFile);
        boolean isSuccess = true;
        String currentSpotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        String currentUserId = UserUtil.getInstance().getCurrentUserId();
        String FILENAME = uploadFile.getName();
        boundary = "===" + System.currentTimeMillis() + "===";
        // The query carries the current channel and user ids and the URL-encoded file name.
        String fullRequestUrl = requestURL + "?_channel=" + currentSpotId + "&_user=" + currentUserId + "&filename=" + URLEncoder.encode(FILENAME, "UTF-8");
        URL url = new URL(fullRequestUrl);
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        httpURLConnection.setDoOutput(true);
        httpURLConnection.setDoInput(true);
        httpURLConnection.setRequestMethod(POST);
        httpURLConnection.setRequestProperty(CONNECTION, KEEP_ALIVE);
        httpURLConnection.addRequestProperty("Authorization", authorization);
        httpURLConnection.setRequestProperty(ENC_TYPE, MULTI_PART_FORM_DATA);
        httpURLConnection.setRequestProperty("Content-Type", MULTI_PART_FORM_DATA + "; boundary=" + boundary);
        // Only the connect phase has a 2-second limit; no read timeout is set, so the wait for the
        // response is not bounded here.
        httpURLConnection.setConnectTimeout(2000);
        // Chunked mode streams the body without knowing its length in advance, instead of
        // buffering it whole in memory.
        httpURLConnection.setChunkedStreamingMode(1024);
        // Obtaining the output stream connects and sends the request headers, so every request
        // property must be set above this line.
        OutputStream outputStream = httpURLConnection.getOutputStream();
        this.outputStream = outputStream;
        PrintWriter writer = new PrintWriter(new OutputStreamWriter(outputStream, "UTF-8"), true);
        this.writer = writer;

        // Same part header format as addFilePartHelper: the raw name in Content-Disposition and a
        // content type guessed from the encoded name.
        writer.append("--" + boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + uploadFile.getName() + "\"").append(LINE_FEED);
        writer.append("Content-Type: " + URLConnection.guessContentTypeFromName(URLEncoder.encode(uploadFile.getName(), "UTF-8"))).append(LINE_FEED);
        writer.append("Content-Transfer-Encoding: binary").append(LINE_FEED);
        writer.append(LINE_FEED);
        writer.flush();

        // Sets attachmentId rather than feedId, so onCancelUploadToServer matches cancels for this
        // upload by attachment id.
        uploadProgressToServer.setAttachmentId(feedId);
        uploadProgressToServer.setErrorMessage(null);
        uploadProgressToServer.setUploadFinished(false);

        // Waits before any file bytes are sent if this attachment is paused.
        checkPauseWorkLock(feedId);
        //now attachment file data
        byte ch[] = new byte[Math.max(1, Math.min(inputStream.available(), 1048576))];
        int len;
        // Same integer-division band as in addFilePartHelper; progress goes only to the bus, with
        // no callback.
        float part = 90 / uploadCount;
        float startPercent = part * (partCount - 1);
        float endPercent = part * (partCount);
        while ((len = inputStream.read(ch)) != -1) {
            checkPauseWorkLock(feedId);
            outputStream.write(ch, 0, len);
            DataTracker dataTracker = DataTracker.getInstance();
            dataTracker.appendBytesSent(len);
            calculateUploadPercent(inputStream.available(), (int) uploadFile.length(), startPercent, endPercent, null, feedId);
            // The cancel check comes after the write, so the chunk just read is sent before the
            // loop stops.
            if (cancelUploadToServer != null && cancelUploadToServer.isCancelUpload()) {
                SCLogsManager.getSCLogger().logInfo("Upload cancelled");
                break;
            }
        }
        outputStream.flush();
        inputStream.close();

        writer.append(LINE_FEED);
        // This request has a single part, so the closing boundary follows immediately.
        writer.append("--" + boundary + "--").append(LINE_FEED);
        writer.flush();
        // Unregistered before the response wait, so pause or cancel events that arrive later are
        // not seen.
        unRegisterBusEvent();
        SCLogsManager.getSCLogger().logInfo("" + cancelUploadToServer);
        // A cancel skips reading the response and also deletes the stored offline request for the
        // cancelled post id.
        if (cancelUploadToServer != null && cancelUploadToServer.isCancelUpload()) {
            SCLogsManager.getSCLogger().logInfo("Upload cancelled, returning");
            OfflineRequestUtil.getInstance().deleteOfflineRequest(cancelUploadToServer.getPostId());
            return false;
        }
        SCLogsManager.getSCLogger().logDebug("Waiting for response code");
        // Reading the status message waits for the server to answer.
        String response = httpURLConnection.getResponseMessage();
        StringBuilder result = new StringBuilder();

        int responseCode = httpURLConnection.getResponseCode();
        // The body is read only on HTTP 200; otherwise result stays empty.
        if (responseCode == HttpURLConnection.HTTP_OK) {
            BufferedReader post_probe_responder = new BufferedReader(
                    new InputStreamReader(httpURLConnection.getInputStream()));
            String line;
            while ((line = post_probe_responder.readLine()) != null) {
                result.append(line);
            }
            post_probe_responder.close();
        }
        SCLogsManager.getSCLogger().logInfo(String.format(Locale.ENGLISH, "File upload to %s response: %d : %s", fullRequestUrl, responseCode, response));
        String nativeUploadResponse = result.toString();
        try {
            Map<String, String> map = PreferenceManager.jsonToMap(nativeUploadResponse);
            // parseBoolean is true only for "true" ignoring case, so a missing or null success
            // value counts as failure.
            if (!Boolean.parseBoolean(map.get("success"))) {
                // The error value is itself parsed as JSON; its msg field becomes the message,
                // with a fixed text when parsing yields null.
                Map<String, String> errorMap = PreferenceManager.jsonToMap(map.get("error"));
                String errorMsg;
                if (errorMap != null) {
                    errorMsg = errorMap.get("msg");
                } else {
                    errorMsg = "Some error occurred";
                }
                Logger.d(errorMsg);
                SCLogsManager.getSCLogger().logDebug("MultipartUtility : Pausing upload | Some error: " + errorMsg);
                BusProvider.getInstance().post(new ShowRetryUploadPost(feedId, true, errorMsg));
                return false;
            } else {
                botUploadResponseEvent.setResponse(map.get("result"));
                botUploadResponseEvent.setAttachmentId(feedId);
                BusProvider.getInstance().post(botUploadResponseEvent);
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
            SCLogsManager.getSCLogger().logDebug("MultipartUtility : Pausing upload | exception");
            BusProvider.getInstance().post(new ShowRetryUploadPost(feedId, true, "Unable to process your request. Please try again"));
        }

        // True only for HTTP 200 with a non-empty response held in botUploadResponseEvent.
        return responseCode == HttpURLConnection.HTTP_OK && !ObjectHelper.isEmpty(botUploadResponseEvent.getResponse()) && isSuccess;
    }

    /**
     * Uploads the file as a raw PUT body, not multipart, with no extra headers or query
     * parameters. It honours pause and cancel between chunks, reports progress, and returns true
     * only on HTTP 200.
     */
    private boolean multipartPutUtilityHelper(String requestURL, File uploadFile, String feedId, int uploadCount, int partCount, OnUploadProgress onUploadProgress, FileInputStream inputStream) throws IOException {
        registerBusEvent();
        SCLogsManager.getSCLogger().logInfo("uploadFile: " + uploadFile);
        boolean isSuccess = true;
        URL url = new URL(requestURL);
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        httpURLConnection.setDoOutput(true);
        httpURLConnection.setRequestMethod(PUT);
        // Fixed-length mode requires exactly as many bytes in the body as the stream's file
        // holds. In the fallback path both the data and the length come from the cached copy.
        httpURLConnection.setFixedLengthStreamingMode(inputStream.getChannel().size());
        OutputStream outputStream = httpURLConnection.getOutputStream();
        this.outputStream = outputStream;

        // Sets feedId, so cancel events carrying this feed id reach this upload.
        uploadProgressToServer.setFeedId(feedId);
        uploadProgressToServer.setErrorMessage(null);
        uploadProgressToServer.setUploadFinished(false);

        // Waits before any bytes are sent if this feed is paused.
        checkPauseWorkLock(feedId);

        byte ch[] = new byte[Math.max(1, Math.min(inputStream.available(), 1048576))];
        int len;
        // Float division here: uploadCount 4 and partCount 2 give part 22.5, start 22.5 and end
        // 45.
        float part = 90f / uploadCount;
        float startPercent = part * (partCount - 1);
        float endPercent = part * (partCount);
        while ((len = inputStream.read(ch)) != -1) {
            checkPauseWorkLock(feedId);
            // Checked before the write, so the chunk read when a cancel is seen is never sent.
            if ((cancelUploadToServer != null && cancelUploadToServer.isCancelUpload()) || (onUploadProgress != null && onUploadProgress.isCancelled())) {
                SCLogsManager.getSCLogger().logDebug("Upload cancelled");
                break;
            }
            outputStream.write(ch, 0, len);
            // Unlike the multipart paths, bytes sent here are not added to DataTracker.
            calculateUploadPercent(inputStream.available(), (int) uploadFile.length(), startPercent, endPercent, onUploadProgress, feedId);
        }
        outputStream.flush();
        inputStream.close();

        unRegisterBusEvent();
        SCLogsManager.getSCLogger().logInfo("cancelUploadToServer: " + cancelUploadToServer);
        // On cancel the server response is not read.
        if (cancelUploadToServer != null && cancelUploadToServer.isCancelUpload()) {
            SCLogsManager.getSCLogger().logInfo("Upload cancelled, returning");
            return false;
        }
        SCLogsManager.getSCLogger().logDebug("Getting response message after upload");
        String response = httpURLConnection.getResponseMessage();
        int responseCode = httpURLConnection.getResponseCode();
        SCLogsManager.getSCLogger().logInfo(String.format(Locale.ENGLISH, "File upload to signedUrl response: %d : %s", responseCode, response));
        // The reply body is not read; only the status decides the result.
        return responseCode == HttpURLConnection.HTTP_OK && isSuccess;
    }

    /**
     * Same raw PUT as multipartPutUtilityHelper, including pause and cancel handling, but it posts
     * no progress and calls no callback.
     */
    private boolean multipartPutUtilityWithNoProgressHelper(String requestURL, File uploadFile, String feedId, int uploadCount, int partCount, final OnUploadProgress onUploadProgress, FileInputStream inputStream) throws IOException {
        registerBusEvent();
        SCLogsManager.getSCLogger().logInfo("uploadFile: " + uploadFile);
        boolean isSuccess = true;
        URL url = new URL(requestURL);
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        httpURLConnection.setDoOutput(true);
        httpURLConnection.setRequestMethod(PUT);
        // The content length comes from the stream's channel size, so exactly that many bytes must
        // be written for the request to complete.
        httpURLConnection.setFixedLengthStreamingMode(inputStream.getChannel().size());
        OutputStream outputStream = httpURLConnection.getOutputStream();
        this.outputStream = outputStream;

        uploadProgressToServer.setFeedId(feedId);
        uploadProgressToServer.setErrorMessage(null);
        uploadProgressToServer.setUploadFinished(false);

        checkPauseWorkLock(feedId);

        byte ch[] = new byte[Math.max(1, Math.min(inputStream.available(), 1048576))];
        int len;
        while ((len = inputStream.read(ch)) != -1) {
            checkPauseWorkLock(feedId);
            if ((cancelUploadToServer != null && cancelUploadToServer.isCancelUpload()) || (onUploadProgress != null && onUploadProgress.isCancelled())) {
                SCLogsManager.getSCLogger().logDebug("Upload cancelled");
                break;
            }
            outputStream.write(ch, 0, len);
        }
        outputStream.flush();
        inputStream.close();

        unRegisterBusEvent();
        SCLogsManager.getSCLogger().logInfo("cancelUploadToServer: " + cancelUploadToServer);
        if (cancelUploadToServer != null && cancelUploadToServer.isCancelUpload()) {
            SCLogsManager.getSCLogger().logInfo("Upload cancelled, returning");
            return false;
        }
        SCLogsManager.getSCLogger().logDebug("Getting response message after upload");
        String response = httpURLConnection.getResponseMessage();
        int responseCode = httpURLConnection.getResponseCode();
        SCLogsManager.getSCLogger().logInfo(String.format(Locale.ENGLISH, "File upload to signedUrl response: %d : %s", responseCode, response));
        return responseCode == HttpURLConnection.HTTP_OK && isSuccess;
    }


    /**
     * Opens the shared connection of the form flow and prepares the writer, storing the
     * connection, charset and boundary in fields that the later part-writing and finishing calls
     * rely on. getOutputStream connects, so this must run before addFormField or addFilePart.
     */
    private void multipartUtility(String requestURL, String charset, String method) throws IOException {
        this.charset = charset;
        boundary = "===" + System.currentTimeMillis() + "===";
        URL url = new URL(requestURL);
        httpConn = (HttpURLConnection) url.openConnection();
        httpConn.setUseCaches(false);
        httpConn.setDoOutput(true);
        httpConn.setDoInput(true);
        httpConn.setRequestMethod(method);
        httpConn.setRequestProperty(CONNECTION, KEEP_ALIVE);
        httpConn.setRequestProperty(ENC_TYPE, MULTI_PART_FORM_DATA);
        httpConn.setRequestProperty("Content-Type", MULTI_PART_FORM_DATA + "; boundary=" + boundary);
        httpConn.setRequestProperty("User-Agent", "Android");
        httpConn.setConnectTimeout(2000);
        httpConn.setChunkedStreamingMode(1024);
        outputStream = httpConn.getOutputStream();
        writer = new PrintWriter(new OutputStreamWriter(outputStream, charset), true);
    }

    /**
     * Subscribes this instance to CancelUploadToServer events. A failure is only logged, and the
     * upload then runs without pause or cancel support.
     */
    private void registerBusEvent() {
        try {
            BusProvider.getInstance().register(this);
            SCLogsManager.getSCLogger().logInfo("register bus success" + this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logInfo("register bus failed");
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * Unregistration runs on more than one path, for example after a cancel and again at the end
     * of an upload. Otto throws when the object is no longer registered; that exception is caught
     * and logged here.
     */
    private void unRegisterBusEvent() {
        try {
            BusProvider.getInstance().unregister(this);
            SCLogsManager.getSCLogger().logInfo("unregister bus success" + this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logInfo("unregister bus failed");
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * Adds a upload file section to the request
     *
     * @param fieldName   name attribute in <input type="file" name="..." />
     * @param uploadFile  a File to be uploaded
     * @param feedId
     * @param uploadCount
     * @param partCount
     * @param imageFilePaths
     * @throws IOException
     */
    public void addFilePart(final String fieldName, final File uploadFile, String feedId, int uploadCount, int partCount, final OnUploadProgress onUploadProgress, ImageFilePaths imageFilePaths) throws IOException {
        // An exception while opening the file takes this path; one thrown by the helper after it
        // has started writing is rethrown. The path resolves a content Uri for the attachment,
        // copies it into the cache directory, and retries from that copy.
        boolean opened = false;
        // opened becomes true only once the stream exists, so the catch below can tell an open
        // failure from an upload failure.
        try (FileInputStream inputStream = new FileInputStream(uploadFile)) {
            opened = true;
            addFilePartHelper(fieldName, uploadFile, feedId, uploadCount, partCount, onUploadProgress, inputStream);
        } catch (Exception ex) {
            // Failures after the file opened propagate unchanged, since part data may already be
            // in the shared body.
            if (opened) throw ex;
            // imageFilePaths must be non-null on this path.
            Uri fileUri;
            if (imageFilePaths.getAttachment() != null && imageFilePaths.getAttachment().getDocumentUri() != null) {
                fileUri = Uri.parse(imageFilePaths.getAttachment().getDocumentUri());
            } else {
                fileUri = Utils.getFileUri(AppHolder.getContext(), uploadFile, imageFilePaths.getAttachment());
            }
            // The cast requires the resolver to return a FileInputStream; any other stream type
            // raises ClassCastException.
            try (FileInputStream inputStream = (FileInputStream) AppHolder.getContext().getContentResolver().openInputStream(fileUri)) {
                // The cache copy is named by the current time in milliseconds.
                File writeFile = new File(AppHolder.getContext().getCacheDir().getPath(), String.valueOf(System.currentTimeMillis()));
                boolean isCopySuccess = FileUtils.copyFile(inputStream, writeFile);
                if (isCopySuccess) Logger.i("Copy File Success");
                try (FileInputStream fi = new FileInputStream(writeFile)) {
                    // The upload runs from the cache copy even if copyFile reported failure;
                    // uploadFile is still passed for its name and length.
                    addFilePartHelper(fieldName, uploadFile, feedId, uploadCount, partCount, onUploadProgress, fi);
                } finally {
                    // Deleted whether the upload returns or throws.
                    writeFile.delete();
                }
            }
        }
    }

    /**
     * Adds a form field to the request
     *
     * @param name  field name
     * @param value field value
     */
    public void addFormField(String name, String value) {
        // Writes a text part into the open form body. It requires multipartPostUtility first and
        // must come before the closing boundary. The value is written as is, followed by CRLF.
        writer.append("--" + boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"" + name + "\"").append(LINE_FEED);
        writer.append("Content-Type: text/plain; charset=" + charset).append(LINE_FEED);
        writer.append(LINE_FEED);
        writer.append(value).append(LINE_FEED);
        writer.flush();
    }

    /**
     * Completes the request and receives response from the server.
     *
     * @return a list of Strings as response in case the server returned
     * status OK, otherwise an exception is thrown.
     * @throws IOException
     */
    public List<String> finish() throws IOException {
        // Writes the closing boundary and collects the reply line by line. It ends the body just
        // as getUploadResponseCode does, so use one or the other. A non-200 status throws
        // IOException without disconnecting.
        List<String> response = new ArrayList<String>();
        writer.append("--" + boundary + "--").append(LINE_FEED);
        // Closing the writer closes the output stream and so completes the chunked body.
        writer.close();
        // checks server's status code first
        int status = httpConn.getResponseCode();
        if (status == HttpURLConnection.HTTP_OK) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    httpConn.getInputStream()));
            String line = null;
            while ((line = reader.readLine()) != null) {
                response.add(line);
            }
            reader.close();
            httpConn.disconnect();
        } else {
            throw new IOException("Server returned non-OK status: " + status);
        }
        return response;
    }

    /**
     * Reads the whole reply body as one string with the line breaks dropped, then disconnects and
     * unregisters from the bus. Call it after getUploadResponseCode has ended the body;
     * HttpURLConnection.getInputStream throws for error statuses, so it suits success codes.
     */
    public String getResponseMessage() throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                httpConn.getInputStream()));
        String line = null;
        String val = "";
        while ((line = reader.readLine()) != null) {
            val = val + line;
        }
        reader.close();
        httpConn.disconnect();
        unRegisterBusEvent();
        SCLogsManager.getSCLogger().logDebug("response received after file upload");
        return val;
    }

    public int getUploadResponseCode() throws IOException {
        SCLogsManager.getSCLogger().logDebug("getting response code");
        // This writes the closing boundary and closes the writer. Call it once, after the last
        // part, and add no fields afterwards. Each part already ends with its line break.
        writer.append("--" + boundary + "--").append(LINE_FEED);
        writer.close();
        // Blocks until the server answers.
        int status = httpConn.getResponseCode();
        SCLogsManager.getSCLogger().logDebug("response code: " + status);
        return status;
    }

    /**
     * Tears down the form-flow connection after an unwanted status; the bus unregistration runs
     * even if closing throws.
     */
    public void killConnectionOnInvalidResponse() {
        try {
            httpConn.getInputStream().close();
            writer.flush();
            httpConn.disconnect();
        } catch (IOException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        unRegisterBusEvent();
    }

    /**
     * Sends a DELETE with a JSON body to the URL plus channel and user query parameters, logs the
     * reply, and posts botDeleteResponseEvent with uniqueId whatever the status. Returns true only
     * on HTTP 200. It does not touch the bus registration or the form-flow fields.
     */
    boolean multipartDeleteUtility(String requestURL, String body, String authorization, String uniqueId)
            throws IOException {
        String currentSpotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        String currentUserId = UserUtil.getInstance().getCurrentUserId();
        String fullRequestUrl = requestURL + "?_channel=" + currentSpotId + "&_user=" + currentUserId;
        URL url = new URL(fullRequestUrl);
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        boolean isSuccess = true;
        httpURLConnection.setDoOutput(true);
        httpURLConnection.setDoInput(true);
        httpURLConnection.setRequestMethod(DELETE);
        httpURLConnection.addRequestProperty("Authorization", authorization);
        httpURLConnection.setRequestProperty("content-type", "application/json;  charset=utf-8");
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(httpURLConnection.getOutputStream(), StandardCharsets.UTF_8));
        writer.write(body);
        writer.flush();
        // Closing the writer ends the request body before the response is requested.
        writer.close();
        String response = httpURLConnection.getResponseMessage();
        StringBuilder result = new StringBuilder();
        int responseCode = httpURLConnection.getResponseCode();


        if (responseCode == HttpURLConnection.HTTP_OK) {
            BufferedReader post_probe_responder = new BufferedReader(
                    new InputStreamReader(httpURLConnection.getInputStream()));
            String line;
            while ((line = post_probe_responder.readLine()) != null) {
                result.append(line);
            }
            post_probe_responder.close();
        }
        SCLogsManager.getSCLogger().logInfo(String.format(Locale.ENGLISH, "File upload to %s response: %d : %s", fullRequestUrl, responseCode, response));
        SCLogsManager.getSCLogger().logInfo(String.format(Locale.ENGLISH, "File upload to %s response: %d : %s", fullRequestUrl, responseCode, response));
        String nativeUploadResponse = result.toString();
        SCLogsManager.getSCLogger().logInfo(nativeUploadResponse);
        botDeleteResponseEvent.setUniqueId(uniqueId);
        BusProvider.getInstance().post(botDeleteResponseEvent);
        return responseCode == HttpURLConnection.HTTP_OK && isSuccess;
    }

    /**
     * Entry point of the form flow: it registers on the bus so pause and cancel reach the parts,
     * then opens the connection. Follow it with addFormField and addFilePart calls, then
     * getUploadResponseCode with getResponseMessage or killConnectionOnInvalidResponse, or else
     * finish.
     */
    public void multipartPostUtility(String requestURL, String charset) throws IOException {
        registerBusEvent();
        multipartUtility(requestURL, charset, POST);
    }

    /**
     * Catches any exception, including one thrown by the helper after bytes were sent, and then
     * retries the whole request from a cache copy of the attachment on a new connection.
     */
    boolean multipartPostUtilitywithAuthorisation(String requestURL, File uploadFile, String feedId, int uploadCount, int partCount, String authorization, String fieldName, ImageFilePaths imageFilePaths) throws IOException {
        try (FileInputStream inputStream = new FileInputStream(uploadFile)) {
            return multipartPostUtilitywithAuthorisationHelper(requestURL, uploadFile, feedId, uploadCount, partCount, authorization, fieldName, inputStream);
        } catch (Exception ex) {
            // Uri choice: an explicit document Uri first, then a MediaStore video or image entry
            // built from the asset id according to the attachment type, otherwise
            // Utils.getFileUri.
            Uri fileUri;
            if (imageFilePaths.getAttachment() != null && imageFilePaths.getAttachment().getDocumentUri() != null) {
                fileUri = Uri.parse(imageFilePaths.getAttachment().getDocumentUri());
            } else if (imageFilePaths.getAttachment() != null && imageFilePaths.getAttachment().getAssetId() != null && imageFilePaths.getAttachment().getType().equals("video")) {
                fileUri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, imageFilePaths.getAttachment().getAssetId());
            } else if (imageFilePaths.getAttachment() != null && imageFilePaths.getAttachment().getAssetId() != null && imageFilePaths.getAttachment().getType().equals("image")) {
                fileUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageFilePaths.getAttachment().getAssetId());
            } else {
                fileUri = Utils.getFileUri(AppHolder.getContext(), uploadFile, imageFilePaths.getAttachment());
            }
            try (FileInputStream inputStream = (FileInputStream) AppHolder.getContext().getContentResolver().openInputStream(fileUri)) {
                File writeFile = new File(AppHolder.getContext().getCacheDir().getPath(), String.valueOf(System.currentTimeMillis()));
                boolean isCopySuccess = FileUtils.copyFile(inputStream, writeFile);
                if (isCopySuccess) Logger.i("Copy File Success");
                try (FileInputStream fi = new FileInputStream(writeFile)) {
                    // Returns from inside the nested try; the finally still deletes the copy.
                    return multipartPostUtilitywithAuthorisationHelper(requestURL, uploadFile, feedId, uploadCount, partCount, authorization, fieldName, fi);
                } finally {
                    writeFile.delete();
                }
            }
        }
    }

    /**
     * @param requestURL   url
     * @param uploadFile   file which is needed to be uploaded
     * @param feedId
     * @param uploadCount
     * @param partCount
     * @param onUploadProgress
     * @param imageFilePaths
     * @return
     * @throws IOException
     */
    public boolean multipartPutUtility(String requestURL, File uploadFile, String feedId, int uploadCount, int partCount, final OnUploadProgress onUploadProgress, ImageFilePaths imageFilePaths) throws IOException {
        // Any exception, including a failed upload of the opened file, leads to one retry from a
        // cache copy, which opens a new PUT connection.
        try (FileInputStream inputStream = new FileInputStream(uploadFile)) {
            return multipartPutUtilityHelper(requestURL, uploadFile, feedId, uploadCount, partCount, onUploadProgress, inputStream);
        } catch (Exception ex) {
            // Same Uri choice as addFilePart, without the MediaStore asset branches.
            Uri fileUri;
            if (imageFilePaths.getAttachment() != null && imageFilePaths.getAttachment().getDocumentUri() != null) {
                fileUri = Uri.parse(imageFilePaths.getAttachment().getDocumentUri());
            } else {
                fileUri = Utils.getFileUri(AppHolder.getContext(), uploadFile, imageFilePaths.getAttachment());
            }
            try (FileInputStream inputStream = (FileInputStream) AppHolder.getContext().getContentResolver().openInputStream(fileUri)) {
                File writeFile = new File(AppHolder.getContext().getCacheDir().getPath(), String.valueOf(System.currentTimeMillis()));
                boolean isCopySuccess = FileUtils.copyFile(inputStream, writeFile);
                if (isCopySuccess) Logger.i("Copy File Success");
                try (FileInputStream fi = new FileInputStream(writeFile)) {
                    return multipartPutUtilityHelper(requestURL, uploadFile, feedId, uploadCount, partCount, onUploadProgress, fi);
                } finally {
                    writeFile.delete();
                }
            }
        }
    }

    /**
     * @param requestURL       url
     * @param uploadFile       file which is needed to be uploaded
     * @param feedId
     * @param uploadCount
     * @param partCount
     * @param onUploadProgress
     * @param imageFilePaths
     * @return
     * @throws IOException
     */
    public boolean multipartPutUtilityWithNoProgress(String requestURL, File uploadFile, String feedId, int uploadCount, int partCount, final OnUploadProgress onUploadProgress, ImageFilePaths imageFilePaths) throws IOException {
        // Same open-or-copy pattern as multipartPutUtility, around the variant without progress.
        try (FileInputStream inputStream = new FileInputStream(uploadFile)) {
            return multipartPutUtilityWithNoProgressHelper(requestURL, uploadFile, feedId, uploadCount, partCount, onUploadProgress, inputStream);
        } catch (Exception ex) {
            Uri fileUri;
            if (imageFilePaths.getAttachment() != null && imageFilePaths.getAttachment().getDocumentUri() != null) {
                fileUri = Uri.parse(imageFilePaths.getAttachment().getDocumentUri());
            } else {
                fileUri = Utils.getFileUri(AppHolder.getContext(), uploadFile, imageFilePaths.getAttachment());
            }
            try (FileInputStream inputStream = (FileInputStream) AppHolder.getContext().getContentResolver().openInputStream(fileUri)) {
                File writeFile = new File(AppHolder.getContext().getCacheDir().getPath(), String.valueOf(System.currentTimeMillis()));
                boolean isCopySuccess = FileUtils.copyFile(inputStream, writeFile);
                if (isCopySuccess) Logger.i("Copy File Success");
                try (FileInputStream fi = new FileInputStream(writeFile)) {
                    return multipartPutUtilityWithNoProgressHelper(requestURL, uploadFile, feedId, uploadCount, partCount, onUploadProgress, fi);
                } finally {
                    writeFile.delete();
                }
            }
        }
    }

    /**
     * Receives pause, resume and cancel events while registered. An event is kept only when its
     * postId exactly matches the current upload's feedId or attachmentId. A cancel unregisters and
     * wakes the waiting thread, an event with pause cleared wakes it to resume, and a pause event
     * is only stored, so the next checkPauseWorkLock blocks. Example: a stored pause makes the
     * loop wait; a later event with isPauseUpload false replaces it, notify wakes one waiter, and
     * its while condition now fails so streaming continues.
     */
    @Subscribe
    public void onCancelUploadToServer(CancelUploadToServer cancelUploadToServer) {
        SCLogsManager.getSCLogger().logInfo("cancel upload: " + cancelUploadToServer);
        if (cancelUploadToServer != null && uploadProgressToServer != null && (ObjectHelper.isExactlySame(uploadProgressToServer.getFeedId(), cancelUploadToServer.getPostId()) || ObjectHelper.isExactlySame(uploadProgressToServer.getAttachmentId(), cancelUploadToServer.getPostId()))) {
            this.cancelUploadToServer = cancelUploadToServer;
            if (cancelUploadToServer.isCancelUpload()) {
                // After a cancel this instance stops listening. The stored event keeps
                // isCancelUpload true, so the read loops break on their next chunk. A paused
                // worker is woken as well.
                unRegisterBusEvent();
                synchronized (pauseWorkerLock) {
                    pauseWorkerLock.notify();
                }
            } else if (!cancelUploadToServer.isPauseUpload()) {
                synchronized (pauseWorkerLock) {
                    pauseWorkerLock.notify();
                }
            }
        }
    }
}
