/*
 * Downloads a URL into shared storage through MediaStore and shows progress and completion as
 * notifications. onPreExecute posts an ongoing progress notification under notificationId.
 * doInBackground only settles mimeType: it tries the caller's value, then the URL's extension,
 * then the server's Content-Type, then a generic binary type, and it returns null. onPostExecute
 * has Glide fetch the URL into a File and passes it to saveFile, which inserts a pending
 * MediaStore row and copies the bytes through saveFileToStream; that step swaps the progress
 * notification for a tappable "Downloaded" one. mimeType must be set before saveFile runs, because
 * saveFile dereferences it.
 */
package com.garrivik.milestone.utils.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.garrivik.R;
import com.garrivik.milestone.AppHolder;
import com.garrivik.milestone.glide.GlideApp;
import com.garrivik.milestone.utils.AppIconHelper;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.thread.CoroutinesTask;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;

public class DownloadFileTaskNewAPi extends CoroutinesTask<Void, Integer, Boolean> {
    /**
     * Drawn once per process from 0 to 999, so every instance in the process shares this ID.
     * Notify calls that use an equal ID update one notification.
     */
    private static final int DOWNLOADING_NOTIFICATION_ID =
        new SecureRandom().nextInt(1000);
    /**
     * One above the progress ID, so 417 gives 418 and 999 gives 1000, which keeps the two
     * notifications apart. It also serves as the PendingIntent request code.
     */
    private static final int DOWNLOADED_NOTIFICATION_ID =
        DOWNLOADING_NOTIFICATION_ID + 1;


    /**
     * Held weakly so a pending task does not keep an Activity alive. saveFileToStream falls back
     * to AppHolder's context when this reference has been cleared.
     */
    private WeakReference<Context> weakContext;
    private String resourceUrl;
    private String mimeType;
    private String fileName;

    /**
     * Set in onPreExecute. Every cancel, and the progress notify calls in onPreExecute and
     * onProgressUpdate, use it; it is 0 until onPreExecute runs.
     */
    private int notificationId;
    private final NotificationManager notificationManager;
    /**
     * Built in onPreExecute and reused by onProgressUpdate, so each progress update keeps the
     * title, icon and ongoing flag.
     */
    private NotificationCompat.Builder notificationBuilder;

    /**
     * mimeType stays null here. doInBackground resolves it later from the URL or the server, or
     * falls back to "application/octet-stream".
     */
    public DownloadFileTaskNewAPi(Context context, String resourceUrl) {
        this.weakContext = new WeakReference<>(context);
        this.resourceUrl = resourceUrl;
        this.fileName= GarriVikUtils.getfileName(resourceUrl);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * A non-empty mimeType here makes doInBackground skip both lookups.
     */
    public DownloadFileTaskNewAPi(Context context, String resourceUrl, String mimeType, String fileName) {
        this.weakContext = new WeakReference<>(context);
        this.resourceUrl = resourceUrl;
        this.mimeType = mimeType;
        this.fileName = fileName;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Builds an ACTION_VIEW intent for uri, lets GarriVikUtils.openFile work on that intent, and
     * posts it as the tap action of an auto-cancelling completion notification.
     */
    private void createFileDownloadedNotification(Context context, Uri uri,String fileName) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        GarriVikUtils.openFile(uri,intent,context);

        // Needed because the activity is started from a notification, outside any existing task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent pIntent = PendingIntent.getActivity(
                context,
                DOWNLOADED_NOTIFICATION_ID,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        Bitmap appIcon = AppIconHelper.
                getAppIcon(context.getPackageManager(), context.getPackageName());


        NotificationCompat.Builder builder = new NotificationCompat.Builder
                (context, "channel-01")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(GarriVikUtils.getApplicationName(context))
                .setContentText(fileName + " Downloaded")
                .setLargeIcon(appIcon)
                .setContentIntent(pIntent)
                .setGroupSummary(true)

                .setAutoCancel(true);

        // Notification channels exist only from API 26. Creating a channel whose ID already exists
        // leaves the importance and sound the user has set, so repeating this on every post does
        // no harm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel garriVikChannel = new NotificationChannel("channel-01", "Exampleco", NotificationManager.IMPORTANCE_LOW);
            garriVikChannel.setSound(null, null);
            notificationManager.createNotificationChannel(garriVikChannel);
        }

         // Posted under its own ID, so it is not removed by the cancel of the progress
         // notification that happens just before.
         notificationManager.notify(DOWNLOADED_NOTIFICATION_ID, builder.build());
    }

    /**
     * Maps the URL's file extension to a MIME type through the platform table. For example,
     * ".../clip.mp4" gives "video/mp4", while ".../page" has no extension and gives null.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * Both streams are closed on every path. A write or flush failure is logged and passed up to
     * the caller, as is a failure to close `in`.
     */
    private void saveFileToStream(
        InputStream in,
        OutputStream out,
        Uri uri) throws IOException {
        // The nested try-with-resources closes out and then in, even when the copy loop throws.
        try (in) {
            try (out) {
                byte[] buffer = new byte[4096];
                int bytesRead;
                // Reads at most 4096 bytes per call until read returns -1. For example, a
                // 10,000-byte body can take reads of 4096, 4096 and 1808 bytes.
                while ((bytesRead = in.read(buffer)) != -1) {
                    out.write(buffer, 0, bytesRead);
                }

                out.flush();

                // The progress notification is swapped for the completed one only after the flush
                // succeeds. A failed write goes to the catch instead, which cancels the progress
                // notification and posts no completion.
                notificationManager.cancel(notificationId);
                Context context = weakContext.get();
                createFileDownloadedNotification(context != null ? context : AppHolder.getContext(), uri, fileName);

            } catch (IOException e) {
                SCLogsManager.getSCLogger().logWarn(e);
                notificationManager.cancel(notificationId);
                throw e;
            }
        }
    }

    /**
     * Must run before onProgressUpdate, which needs notificationBuilder. The weak context is read
     * here with no fallback, so the caller's context must still be alive at this point.
     */
    @Override
    protected void onPreExecute() {
        notificationId = DOWNLOADING_NOTIFICATION_ID;
        Context context = weakContext.get();
        Bitmap appIcon = AppIconHelper.
                getAppIcon(context.getPackageManager(), context.getPackageName());

        // Ongoing, with a determinate bar at 0 of 100. onProgressUpdate moves the bar on this same
        // builder.
        notificationBuilder = new NotificationCompat.Builder
                (context, "channel-01")
                .setOngoing(true)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(GarriVikUtils.getApplicationName(context))
                .setContentText(fileName + " Downloading")
                .setLargeIcon(appIcon)
                .setGroupSummary(true)
                .setCategory(NotificationCompat.CATEGORY_PROGRESS)
                .setProgress(100, 0 ,false)
                .setAutoCancel(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel garriVikChannel = new NotificationChannel("channel-01", "Exampleco", NotificationManager.IMPORTANCE_LOW);
            garriVikChannel.setSound(null, null);
            notificationManager.createNotificationChannel(garriVikChannel);
        }

        notificationManager.notify(notificationId, notificationBuilder.build());

    }

    /**
     * Picks the folder and extension from the MIME type, checked in order. Any type ending in
     * "gif" goes to Pictures as .gif before the general image case, so "image/gif" does not become
     * .jpg. Other images get .jpg, video gets .mp4 and audio gets .mp3; anything else goes to
     * Downloads with the source file's extension. For example, "image/png" is saved with a .jpg
     * name.
     */
    public Uri saveFile(Context context, File srcFile, String mimeType) {
        String subfolderDownload;
        String extension;
        if (mimeType.endsWith("gif")) {
            subfolderDownload = Environment.DIRECTORY_PICTURES;
            extension = ".gif";
        }
        else if (mimeType.startsWith("image/")) {
            subfolderDownload = Environment.DIRECTORY_PICTURES;
            extension = ".jpg";
        } else if (mimeType.startsWith("video/")) {
            subfolderDownload = Environment.DIRECTORY_MOVIES;
            extension = ".mp4";
        } else if (mimeType.startsWith("audio/")) {
            subfolderDownload = Environment.DIRECTORY_MUSIC;
            extension = ".mp3";
        } else {
            subfolderDownload = Environment.DIRECTORY_DOWNLOADS;
            extension = GarriVikUtils.getFileExtension(srcFile);
        }

        Uri fileUri = null;

        // Everything below needs API 29 (RELATIVE_PATH, IS_PENDING and MediaStore.Downloads). On
        // older versions nothing is written and null is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(android.provider.MediaStore.MediaColumns.MIME_TYPE, mimeType);
            contentValues.put(android.provider.MediaStore.MediaColumns.DATE_ADDED,
                System.currentTimeMillis() / 1000);
            contentValues.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            contentValues.put(android.provider.MediaStore.MediaColumns.RELATIVE_PATH,
                subfolderDownload);
            // Hides the row from other apps until the bytes are written. The update after the copy
            // clears it.
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, true);
            // The name is built from the current time, as in "file_<millis>.mp4", so the
            // downloaded file's own name is not used here.
            contentValues.put(
                android.provider.MediaStore.MediaColumns.DISPLAY_NAME,
                "file_" +
                    System.currentTimeMillis() +
                    extension);

            // Each top-level type goes into its matching collection, using the same prefixes as
            // the folder choice above. Anything else goes into Downloads.
            if (mimeType.startsWith("image/")) {
                fileUri =
                    context.getContentResolver()
                        .insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            contentValues
                        );
            } else if (mimeType.startsWith("video/")) {
                fileUri =
                    context.getContentResolver()
                        .insert(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            contentValues
                        );
            } else if (mimeType.startsWith("audio/")) {
                fileUri =
                    context.getContentResolver()
                        .insert(
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            contentValues
                        );
            } else {
                fileUri =
                    context.getContentResolver()
                        .insert(
                            MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                            contentValues
                        );
            }

            // insert returns null when the provider refuses the row, and the method then falls
            // through to return null.
            if (fileUri != null) {
                try (InputStream in =
                    context.getContentResolver().openInputStream(Uri.fromFile(srcFile))) {
                    // The output stream is opened as an argument inside this try, so in is still
                    // closed by the outer try if opening it throws.
                    saveFileToStream(
                        in,
                        context.getContentResolver().openOutputStream(fileUri),
                        fileUri
                    );
                    // Reuses the inserted values with IS_PENDING now false, which makes the
                    // finished file visible.
                    contentValues.put(MediaStore.MediaColumns.IS_PENDING, false);
                    context.getContentResolver().update(fileUri, contentValues, null, null);

                    return fileUri;
                } catch (IOException e) {
                    SCLogsManager.getSCLogger().logWarn(e);
                    notificationManager.cancel(notificationId);
                }
            }
        }
        return null;
    }
    /**
     * Resolves mimeType only and always returns null; the actual fetch happens in onPostExecute. A
     * server value can carry parameters, such as "text/html; charset=UTF-8", which still fails
     * every prefix test in saveFile and lands in Downloads.
     */
    @Override
    protected Boolean doInBackground(Void... args) {
        mimeType = ObjectHelper.isNotEmpty(mimeType) ? mimeType : getMimeType(resourceUrl);
        if (ObjectHelper.isEmpty(mimeType)) {
            try {
                URL url = new URL(resourceUrl);
                // getContentType connects in order to read the response headers. The HTTP
                // connection is dropped right after, so no body is read here.
                URLConnection connection = url.openConnection();
                mimeType = connection.getContentType();
                if (connection instanceof HttpURLConnection) {
                    ((HttpURLConnection) connection).disconnect();
                }
            } catch (IOException e) {
                // A failed lookup is not fatal: mimeType stays empty and the default below
                // applies.
                e.printStackTrace();
            }
        }
        if (ObjectHelper.isEmpty(mimeType)) {
            mimeType = "application/octet-stream";
        }
        return null;
    }

    /**
     * Glide fetches resourceUrl into a File under the application context, and submit() runs the
     * request without a view target. Both listener methods return false, so Glide carries on with
     * its own handling.
     */
    @Override
    protected void onPostExecute(Boolean successful) {
        super.onPostExecute(successful);
        GlideApp.
            with(AppHolder.getContext()).
            asFile()
            .load(resourceUrl)
            .listener(new RequestListener<File>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                    SCLogsManager.getSCLogger().logWarn(e);
                    notificationManager.cancel(notificationId);
                    return false;
                }

                @Override
                public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                    // The returned Uri is dropped. The notification posted from saveFileToStream
                    // is the only sign that the download finished.
                    saveFile(AppHolder.getContext(), resource, mimeType);
                    return false;
                }
            }).submit();
    }

    /**
     * values[0] is read as progress out of the maximum of 100 set in onPreExecute, so 40 draws the
     * bar at 40%. The update reposts under the same ID and changes the existing notification in
     * place.
     */
    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        notificationBuilder.setProgress(100, values[0], false);
        notificationManager.notify(notificationId, notificationBuilder.build());

    }
}
