/*
 * Downloads a URL into the public Downloads folder as a CoroutinesTask and mirrors its state in
 * notifications. onPreExecute posts an ongoing progress notification, doInBackground checks
 * storage and the target path and then streams the bytes while publishing percentages,
 * onProgressUpdate refreshes that notification, and onPostExecute removes it and, on success,
 * posts a notification that opens the file. The notification IDs are static, so every instance in
 * a process shares them.
 */
package com.garrivik.milestone.utils.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;

import androidx.core.app.NotificationCompat;

import com.garrivik.R;
import com.garrivik.milestone.utils.AppIconHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.thread.CoroutinesTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;

public class DownloadFileTask extends CoroutinesTask<Void, Integer, Boolean> {
    /**
     * Random base from 0 to 999, chosen once per process; the finished notification uses the next
     * ID, so the two never clash with each other.
     */
    private static final int DOWNLOADING_NOTIFICATION_ID = new SecureRandom().nextInt(1000);
    private static final int DOWNLOADED_NOTIFICATION_ID = DOWNLOADING_NOTIFICATION_ID + 1;

    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;
    /**
     * Held weakly so a running download does not keep the caller's Context alive.
     */
    private WeakReference<Context> weakContext;
    private String filePath;
    private String fileName;
    private String resourceUrl = "";
    private int notificationId;

    /**
     * The file name is derived from the URL and placed directly under the public Downloads
     * directory.
     */
    public DownloadFileTask(Context context, String url) {
        this.weakContext = new WeakReference<>(context);
        this.resourceUrl = url;
        fileName = GarriVikUtils.getfileName(url);
        filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + fileName;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Takes a name from the caller; doInBackground refuses it if the resulting path ends up
     * outside the Downloads folder.
     */
    public DownloadFileTask(Context context, String url, String fileName) {
        this.weakContext = new WeakReference<>(context);
        this.resourceUrl = url;
        this.fileName = fileName;
        this.filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + fileName;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Builds a view Intent for the saved file and wraps it in a PendingIntent keyed by
     * DOWNLOADED_NOTIFICATION_ID; FLAG_UPDATE_CURRENT replaces the extras of an earlier one with
     * the same key.
     */
    private void createFileDownloadedNotification(Context context, String filePath, String fileName) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        File file = new File(filePath);
        GarriVikUtils.openFile(file, intent, context);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final PendingIntent contentIntent = PendingIntent.getActivity(context, DOWNLOADED_NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Bitmap bitmap = AppIconHelper.getAppIcon(context.getPackageManager(), context.getPackageName());
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "channel-01")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(GarriVikUtils.getApplicationName(context))
                .setContentText(fileName + " Downloaded")
                .setLargeIcon(bitmap)
                .setContentIntent(contentIntent)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true);

        // Channels are required from Android O on; creating a channel whose ID already exists does
        // not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("channel-01", "Brightlane", NotificationManager.IMPORTANCE_LOW);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(DOWNLOADED_NOTIFICATION_ID, mBuilder.build());
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        notificationId = DOWNLOADING_NOTIFICATION_ID;
        Context context = weakContext.get();
        Bitmap bitmap = AppIconHelper.getAppIcon(context.getPackageManager(), context.getPackageName());
        notificationBuilder = new NotificationCompat.Builder(context, "channel-01")
                .setOngoing(true)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(GarriVikUtils.getApplicationName(context))
                .setContentText(fileName + " Downloading")
                .setLargeIcon(bitmap)
                .setOnlyAlertOnce(true)
                .setGroup("progress")
                .setProgress(100, 0, false)
                .setAutoCancel(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("channel-01", "Brightlane", NotificationManager.IMPORTANCE_LOW);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Without mounted external storage the task fails at once and returns false.
        if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment.getExternalStorageState())) {
            InputStream inputStream = null;

            try {
                File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                // Canonical paths resolve .. and links, so a name such as ../x.apk is refused
                // before any connection is made.
                if (!isInsideFolder(downloadsDir, new File(filePath))) {
                    throw new IOException("Invalid file name: " + fileName);
                }
                URL url = new URL(resourceUrl);
                URLConnection connection = url.openConnection();
                connection.connect();
                // This is -1 when the length is unknown, and then no progress is published.
                int totalLength = connection.getContentLength();
                inputStream = new BufferedInputStream(connection.getInputStream());
                try (OutputStream outputStream = new FileOutputStream(filePath)) {
                    byte[] data = new byte[1024];
                    long total = 0;
                    int count;
                    while ((count = inputStream.read(data)) != -1) {
                        total += count;
                        outputStream.write(data, 0, count);
                        if (totalLength > 0) {
                            // long arithmetic avoids overflow; e.g. 300 of 1200 bytes publishes
                            // 25.
                            publishProgress((int) ((total * 100) / totalLength));
                        }
                    }
                    outputStream.flush();
                }

                return true;
            } catch (Exception ex) {
                // Any failure is logged and falls through to return false, while finally still
                // closes the input stream.
                SCLogsManager.getSCLogger().logWarn(ex);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        SCLogsManager.getSCLogger().logError(e);
                    }
                }
            }
        }
        return false;
    }

    /**
     * Appending the separator keeps a sibling such as .../Downloads2/f from matching
     * .../Downloads.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String folderPath = folder.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.startsWith(folderPath.endsWith(File.separator) ? folderPath : folderPath + File.separator);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // The progress notification is removed whether the download succeeded or not.
        notificationManager.cancel(notificationId);
        Context context = weakContext.get();
        if (result && context != null) {
            createFileDownloadedNotification(context, filePath, fileName);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // values[0] is the percentage from doInBackground, drawn against the fixed maximum of 100.
        notificationBuilder.setProgress(100, values[0], false);
        notificationManager.notify(notificationId, notificationBuilder.build());
    }
}
