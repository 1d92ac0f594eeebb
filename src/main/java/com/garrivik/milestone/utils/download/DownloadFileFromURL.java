/*
 * Downloads a file from a URL and reports progress, success or failure through DownloadCallbacks.
 * execute picks the path by Android version: below Q, executePreQ streams the URL to imagePath on
 * a background thread whose Future is kept for cancelTask; on Q and later, executePostQ has Glide
 * fetch the file, and saveFile then inserts a pending MediaStore entry, copies the bytes in
 * through saveFileToStream and clears the pending flag. Success messages come from a Context set
 * to the app's chosen language.
 */
package com.garrivik.milestone.utils.download;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.garrivik.R;
import com.garrivik.locale.LocaleManager;
import com.garrivik.milestone.AppHolder;
import com.garrivik.milestone.app_usage.DataTracker;
import com.garrivik.milestone.extension.StringExtKt;
import com.garrivik.milestone.glide.GlideApp;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Future;

public class DownloadFileFromURL {

    /**
     * Listener for progress, success and failure; when it is null each report is skipped, and
     * executePreQ clears it when it finishes, so that path reports at most once.
     */
    private DownloadCallbacks downloadCallbacks;
    private String imagePath;
    private String imageUrl;
    /**
     * Set only on the pre-Q path of execute; cancelTask interrupts it and drops the reference.
     */
    private Future downloadFuture;

    public DownloadFileFromURL(String image_url, String imagePath, DownloadCallbacks downloadCallbacks) {
        this.imageUrl = image_url;
        this.imagePath = imagePath;
        this.downloadCallbacks = downloadCallbacks;
    }

    /**
     * Derives the MIME type from the URL's file extension, e.g. a URL ending in .png gives
     * image/png; returns null when the extension maps to no known type, which executePostQ
     * replaces with application/octet-stream.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }

        return type;
    }

    /**
     * Copies the input stream to the output stream and reports success to the callbacks; a copy
     * IOException goes to the caller.
     *
     * @param inputStream stream to downloaded file
     * @param outputStream Stream to store
     */
    private void saveFileToStream (final InputStream inputStream, final OutputStream outputStream, Uri savedImageURI) throws IOException {
        // The output stream belongs to this method and is closed here. The input stream is closed
        // in finally. A copy IOException escapes, so the caller logs and reports it.
        try(final OutputStream fileOut = outputStream){
            // Copies in 4 KB chunks until read returns -1 at end of stream.
            final byte data[] = new byte[4096];
            int count;
            while ((count = inputStream.read(data)) != -1) {
                fileOut.write(data, 0, count);
            }

            fileOut.flush();

            // Done..
            if (downloadCallbacks != null) {
                // A Context set to the app's chosen language, so the success text matches the
                // language the user picked.
                Context context = LocaleManager.getInstance().setNewLocale(AppHolder.getContext(), LocaleManager.getInstance().getLanguage());
                downloadCallbacks.downloadSuccess(context.getString(R.string.download_success), String.valueOf(savedImageURI));
            }

        }finally {
            inputStream.close();
        }
    }

    /**
     * Only the background download started below Q is held here; the Glide request from
     * executePostQ is not stored. A second call does nothing because the Future is cleared.
     */
    public void cancelTask() {
        if (downloadFuture != null) {
            downloadFuture.cancel(true);
            downloadFuture = null;
        }
    }

    /**
     * Returns this so the caller can keep the instance for cancelTask; on Q and later Glide runs
     * the request asynchronously, so no thread is started here.
     */
    public DownloadFileFromURL execute() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            executePostQ();
        } else {
            downloadFuture = GarriVikBackgroundThread.runHeavyWeightTask(this::executePreQ);
        }

        return this;
    }

    /**
     * Downloads the file to imagePath.
     */
    public void executePreQ() {

        try {
            int lenghtOfFile;
            URL url = new URL(imageUrl);
            URLConnection conexion = url.openConnection();
            conexion.connect();

            // getContentLength gives -1 when the server sends no length, which turns off the
            // progress reports below.
            lenghtOfFile = conexion.getContentLength();

            // downlod the file
            try (InputStream input = new BufferedInputStream(conexion.getInputStream(), 8192);
                 OutputStream outputStream = new FileOutputStream(imagePath)) {
                // total is a long so total * 100 cannot overflow on large files; e.g. 512 of 2048
                // bytes reports 25 percent.
                long total = 0;
                byte data[] = new byte[1024];
                int count;
                while ((count = input.read(data)) != -1) {
                    // Network counter
                    total += count;
                    outputStream.write(data, 0, count);
                    // For app data analysis.
                    DataTracker.getInstance().appendBytesReceived(count);

                    if (downloadCallbacks != null && lenghtOfFile > 0)
                        downloadCallbacks.downloadProgress((int) (total * 100 / lenghtOfFile));
                }

                outputStream.flush();
            }

            // Done..
            if (downloadCallbacks != null) {
                Context context = LocaleManager.getInstance().setNewLocale(AppHolder.getContext(), LocaleManager.getInstance().getLanguage());
                downloadCallbacks.downloadSuccess(context.getString(R.string.download_success), imagePath);
            }
        } catch (Exception e) {
            // Any failure, from a bad URL to a failed write, is logged and its message passed to
            // downloadFailed.
            SCLogsManager.getSCLogger().logWarn(e);
            if (downloadCallbacks != null) {
                downloadCallbacks.downloadFailed(e.getMessage());
            }
        } finally {
            // Runs after success or failure alike, so later reports from this instance go nowhere.
            downloadCallbacks = null;
        }
    }

    /**
     * Loads the file with Glide and saves it to the MediaStore.
     */
    public void executePostQ() {
        final String urlMimeType = getMimeType(imageUrl);
        final String mimeType = urlMimeType != null ? urlMimeType : "application/octet-stream";
        GlideApp.with(AppHolder.getContext())
                .asFile()
                .load(imageUrl)
                .listener(new RequestListener<File>() {
                    // Returning false lets Glide carry on with its normal failure handling after
                    // the report.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        SCLogsManager.getSCLogger().logWarn(e);
                        if (downloadCallbacks != null) {
                            downloadCallbacks.downloadFailed(e.getMessage());
                        }

                        return false;
                    }

                    // saveFile does the MediaStore copy and reports success or failure itself; the
                    // Uri it returns is not used here.
                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        saveFile(AppHolder.getContext(), resource, mimeType);
                        return false;
                    }
                })
                .submit();
    }

    /**
     * Copies the file into the MediaStore collection matching its MIME type and returns its Uri, or null.
     */
    public Uri saveFile(Context context, final File sourceFile, final String mimeType) {
        Uri uri = null;
        String folder = "";
        String extension = "";
        // The gif test comes before the generic image branch so image/gif keeps a .gif name
        // instead of .jpg; types with no matching prefix go to Documents with the source file's
        // own extension.
        if (mimeType.endsWith("gif")) {
            folder = Environment.DIRECTORY_PICTURES + "/" + StringExtKt.upperCaseFirstLetter("teamhub");
            extension = ".gif";
        } else if (mimeType.startsWith("image/")) {
            folder = Environment.DIRECTORY_PICTURES + "/" + StringExtKt.upperCaseFirstLetter("teamhub");
            extension = ".jpg";
        } else if (mimeType.startsWith("video/")) {
            folder = Environment.DIRECTORY_MOVIES;
            extension = ".mp4";
        } else if (mimeType.startsWith("audio/")) {
            folder = Environment.DIRECTORY_MUSIC;
            extension = ".mp3";
        } else {
            folder = Environment.DIRECTORY_DOCUMENTS;
            extension = GarriVikUtils.getFileExtension(sourceFile);
        }

        // Below Q no entry is created and null is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            // DATE_ADDED is stored in seconds while DATE_TAKEN is stored in milliseconds.
            values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
            values.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, folder);
            // IS_PENDING keeps the new entry hidden from other apps until the bytes are written
            // and the flag is cleared below.
            values.put(MediaStore.MediaColumns.IS_PENDING, true);
            // Names are file_ plus the current time in milliseconds plus the chosen extension,
            // e.g. file_<millis>.jpg.
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, "file_" + System.currentTimeMillis() + extension);
            // The collection follows the MIME prefix; anything else goes to the generic external
            // Files collection.
            if (mimeType.startsWith("image/")) {
                uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else if (mimeType.startsWith("video/")) {
                uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            } else if (mimeType.startsWith("audio/")) {
                uri = context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                uri = context.getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
            }

            // Add it to Media store.
            if (uri != null) {
                try(InputStream is = context.getContentResolver().openInputStream(Uri.fromFile(sourceFile)))
                {
                    // saveFileToStream closes the output stream and reports success before the
                    // pending flag is cleared by the update.
                    saveFileToStream(is, context.getContentResolver().openOutputStream(uri), uri);
                    values.put(MediaStore.MediaColumns.IS_PENDING, false);
                    context.getContentResolver().update(uri, values, null, null);
                } catch (IOException e) {
                    // Null tells the caller that the save failed.
                    uri = null;
                    SCLogsManager.getSCLogger().logWarn(e);
                    if (downloadCallbacks != null) {
                        downloadCallbacks.downloadFailed(e.getMessage());
                    }
                }
            }
        }

        return uri;
    }


}
