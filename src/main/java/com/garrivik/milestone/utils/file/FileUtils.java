/*
 * Static helpers that classify MIME types and paths, turn image-picker assets into app models, and
 * copy content into local files. The MIME checks are null-safe substring tests, so a type with
 * parameters such as "text/plain; charset=utf-8" still matches. The instance methods copy a
 * content Uri: getFilePathFromURI gets a display name from getFileName, then copy opens the source
 * and hands both streams to the stream copy, which counts bytes and reports -1 on failure. The
 * cache-directory fields are read from AppHolder when the class loads, so AppHolder must already
 * hold a context by then.
 */
package com.garrivik.milestone.utils.file;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import com.nguyenhoanglam.imagepicker.model.Asset;
import com.nguyenhoanglam.imagepicker.model.Video;
import com.garrivik.milestone.AppHolder;
import com.garrivik.milestone.models.GalleryAsset;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class FileUtils {
    /**
     * Created lazily by getInstance. The instance methods keep no state of their own, so any
     * instance behaves the same.
     */
    private static FileUtils mFileUtils;
    /**
     * Resolved once at class load. isCacheFile compares absolute paths against the path derived
     * from it.
     */
    private static final File cacheDir = AppHolder.getContext().getCacheDir();
    private static final String cacheDirName = cacheDir.getAbsolutePath();

    /**
     * A case-sensitive suffix test, so "photo.png" is true and "photo.PNG" is false; only the jpg
     * check includes the dot.
     */
    public static boolean isImagePath(String path) {
        if (path == null) {
            return false;
        }

        if (path.endsWith(".jpg") || path.endsWith("jpeg") || path.endsWith("png") || path.endsWith("gif")) {
            return true;
        }
        return false;
    }

    /**
     * Returns true at the first element that is a Video; an empty list gives false.
     */
    public static boolean isVideoAsset(ArrayList<Asset> assets) {
        for (Asset asset : assets) {
            if (asset instanceof Video) {
                return true;
            }
        }

        return false;
    }


    /**
     * Looks for subtype text anywhere in the string, so "image/jpeg" and "image/png" are true but
     * "image/webp" is false.
     */
    public static boolean isImage(String mimeType) {
        if(mimeType == null) {
            return false;
        }

        if (mimeType.contains("jpg") || mimeType.contains("jpeg") || mimeType.contains("png") || mimeType.contains("gif")) {
            return true;
        }
        return false;
    }

    public static boolean isMp4(String mimeType) {
        if(mimeType == null) {
            return false;
        }
        if (mimeType.contains("mp4")) {
            return true;
        }
        return false;
    }


    /**
     * True for any string containing "video", such as "video/3gpp", whereas isMp4 needs "mp4".
     */
    public static boolean isVideo(String mimeType) {
        if (mimeType == null) {
            return false;
        }
        return mimeType.contains("video");
    }

    public static boolean isAudio(String mimeType) {
        if (mimeType == null) {
            return false;
        }
        return mimeType.contains("audio");
    }

    public static boolean isPdf(String mimeType) {
        if (mimeType == null) {
            return false;
        }
        return mimeType.contains("application/pdf");
    }

    public static boolean isPlainFile(String mimeType) {
        if (mimeType == null) {
            return false;
        }
        return mimeType.contains("text/plain");
    }

    public static boolean isZipFile(String mimeType) {
        if (mimeType == null) {
            return false;
        }

        return mimeType.contains("application/zip");
    }

    public static boolean isXml(String mimeType) {
        if (mimeType == null) {
            return false;
        }

        return mimeType.contains("application/xml");
    }

    public static boolean isCsv(String mimeType) {
        if (mimeType == null) {
            return false;
        }
        return mimeType.contains("text/csv");
    }

    /**
     * Matches both the Office Open XML spreadsheet family and the legacy
     * "application/vnd.ms-excel".
     */
    public static boolean isXls(String mimeType) {
        if (mimeType == null) {
            return false;
        }

        return mimeType.contains("application/vnd.openxmlformats-officedocument.spreadsheetml")
                || mimeType.contains("application/vnd.ms-excel");
    }

    public static boolean isPowerPoint(String mimeType) {
        if (mimeType == null) {
            return false;
        }
        return mimeType.contains("application/vnd.ms-powerpoint")
                || mimeType.contains("application/vnd.openxmlformats-officedocument.presentationml.presentation");
    }

    public static boolean isRtf(String mimeType) {
        if (mimeType == null) {
            return false;
        }
        return mimeType.contains("application/rtf") || mimeType.contains("text/rtf");
    }

    public static boolean isWordFile(String mimetype) {
        if (mimetype == null) {
            return false;
        }
        return mimetype.contains("application/vnd.openxmlformats-officedocument.wordprocessingml")
                || mimetype.contains("application/msword");
    }

    /**
     * Combines the single-type checks except isVideo, so a video passes only through isMp4. For
     * example, "video/mp4" is true and "video/webm" is false, while every type containing "audio"
     * passes.
     */
    public static boolean isValidMimeType(String mimeType){
        if(ObjectHelper.isEmpty(mimeType)){
            return false;
        }

        return isImage(mimeType) || isMp4(mimeType) || isPdf(mimeType) ||
                isPowerPoint(mimeType) || isRtf(mimeType) || isWordFile(mimeType)
                || isPlainFile(mimeType) || isZipFile(mimeType) || isXml(mimeType)
                || isCsv(mimeType) || isXls(mimeType) || isAudio(mimeType);

    }
    /**
     * Accepts document types only: images, video, audio, PDF and zip all give false. For example,
     * "application/pdf" is false and "text/csv" is true.
     */
    public static boolean checkForMimeType(String mimeType) {
        return mimeType !=null && (mimeType.contains("application/vnd.ms-powerpoint")
            || mimeType.contains("text/rtf") || mimeType.contains("application/rtf")
            || mimeType.contains("application/vnd.openxmlformats-officedocument.wordprocessingml")
                || mimeType.contains("application/msword") || mimeType.contains("text/plain")
                || mimeType.contains("application/xml") || mimeType.contains("text/csv")
                || mimeType.contains("application/vnd.openxmlformats-officedocument.spreadsheetml")
                || mimeType.contains("application/vnd.ms-excel")
                || mimeType.contains("application/vnd.openxmlformats-officedocument.presentationml.presentation"));

    }

    /**
     * A missing file gives false even if its path lies inside the cache directory. An existing
     * file counts when its absolute path starts with the cache directory's path.
     */
    public static boolean isCacheFile(File file) {
        if (!file.exists()) {
            return false;
        }
        String directoryName = file.getAbsolutePath();
        return directoryName.startsWith(cacheDirName);
    }


    public static FileUtils getInstance() {
        if (mFileUtils == null) {
            mFileUtils = new FileUtils();
        }
        return mFileUtils;
    }

    /**
     * Produces one GalleryAsset per asset in the same order, with the numeric id turned into a
     * String; an empty list gives an empty list.
     */
    public static ArrayList<GalleryAsset> getGalleryAssetsFromAssets(ArrayList<Asset> assets) {
        ArrayList<GalleryAsset> galleryAssets = new ArrayList<>();

        for (Asset asset : assets) {
            Uri uri = asset.getUri();
            GalleryAsset galleryAsset = new GalleryAsset(asset.getPath(), String.valueOf(asset.getId()), uri);
            galleryAssets.add(galleryAsset);
        }

        return galleryAssets;
    }

    public static ArrayList<String> getUrlsFromAssets(ArrayList<Asset> assets) {
        ArrayList<String> urls = new ArrayList<>();
        for (Asset asset : assets) {
            urls.add(asset.getPath());
        }
        return urls;
    }

    /**
     * For content Uris the provider's DISPLAY_NAME is tried first, and a query error is logged. If
     * that yields null, or the scheme is something else such as file, the last segment of the path
     * is used, so "/storage/docs/report.pdf" gives "report.pdf". A null Uri or scheme returns
     * null.
     */
    private String getFileName(Context context, Uri uri) {
        String result = null;
        if (uri != null && uri.getScheme() != null) {
            if (uri.getScheme().equals("content")) {
                try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
                } catch (Exception exception) {
                    SCLogsManager.getSCLogger().logError(exception);
                }
            }
            if (result == null) {
                result = uri.getPath();
                if (result != null) {
                    int cut = result.lastIndexOf('/');
                    if (cut != -1) {
                        result = result.substring(cut + 1);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Copies the content into the app-specific external files directory and returns the copy's
     * path. A file of the same name there is overwritten. Returns null when no name can be found
     * or the copy fails.
     */
    public String getFilePathFromURI(Context context, Uri contentUri) {
        String fileName = getFileName(context, contentUri);
        File rootDataDir = context.getExternalFilesDir(null);

        String filePath = null;
        if (!TextUtils.isEmpty(fileName)) {
            // keep only the last path segment so the copy stays inside the target directory
            File copyFile = new File(rootDataDir + File.separator + new File(fileName).getName());
            // copy reports nothing back, so success is judged by whether the file exists
            // afterwards. copy deletes the file when the stream copy fails.
            copy(context, contentUri, copyFile);
            if (copyFile.exists()) {
                filePath = copyFile.getAbsolutePath();
            }
        }
        return filePath;
    }

    /**
     * openInputStream may return null, and then no file is created. A negative count from the
     * stream copy means an error part-way through, so the partial file is deleted.
     */
    private void copy(Context context, Uri srcUri, File dstFile) {
        try (InputStream inputStream = context.getContentResolver().openInputStream(srcUri)) {
            if (inputStream == null) {
                return;
            }
            OutputStream outputStream = new FileOutputStream(dstFile);
            int copied = copy(inputStream, outputStream);
            outputStream.close();
            if (copied < 0) {
                dstFile.delete();
            }
        } catch (IOException e) {
            SCLogsManager.getSCLogger().logWarn(e);
            dstFile.delete();
        }
    }

    /**
     * Used both as the read chunk size and as the buffer size of each buffered stream.
     */
    private static final int BUFFER_SIZE = 2048;

    /**
     * Returns the byte count copied, or -1 on a read or write error. Both streams, including the caller's, are
     * closed here.
     */
    private int copy(InputStream input, OutputStream output) {
        int numOfTotalBytesCopied = 0;
        byte[] buffer = new byte[BUFFER_SIZE];
        BufferedInputStream in = new BufferedInputStream(input, BUFFER_SIZE);
        BufferedOutputStream out = new BufferedOutputStream(output, BUFFER_SIZE);
        try {
            int numofBytesCopied;
            // Reads chunks of up to 2048 bytes until -1 and adds each count to the total. For
            // example, a 5,000-byte source can arrive as 2048, 2048 and 904 bytes, giving 5000.
            numofBytesCopied = in.read(buffer, 0, BUFFER_SIZE);
            while (numofBytesCopied != -1) {
                out.write(buffer, 0, numofBytesCopied);
                numOfTotalBytesCopied += numofBytesCopied;
                numofBytesCopied = in.read(buffer, 0, BUFFER_SIZE);
            }
            out.flush();
        } catch (IOException e) {
            SCLogsManager.getSCLogger().logError(e);
            // Replaces any partial count so that callers can test for a result below 0.
            numOfTotalBytesCopied = -1;
        } finally {
            // Each close has its own try, so a failure closing out still lets in be closed.
            // Closing the buffered out first also pushes its buffer into output.
            try {
                out.close();
            } catch (IOException e) {
                SCLogsManager.getSCLogger().logError(e);
            }
            try {
                in.close();
            } catch (IOException e) {
                SCLogsManager.getSCLogger().logError(e);
            }
        }
        return numOfTotalBytesCopied;
    }

    /**
     * A null source gives false, and any exception while opening or transferring also becomes
     * false. toFile is created or truncated, and closing the source channel also closes the
     * caller's fromFile stream.
     */
    public static boolean copyFile(FileInputStream fromFile, File toFile) throws IOException {
        if (fromFile == null) {
            return false;
        }
        try (FileChannel fromChannel = fromFile.getChannel();
            FileChannel toChannel = new FileOutputStream(toFile).getChannel()) {
            long fileSize = fromChannel.size();
            long position = 0;
            fromChannel.transferTo(position, fileSize, toChannel);
            fromChannel.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Deletes the file "garrivik.db" from the app's database directory if it exists. The result of
     * delete is ignored, and any exception is only logged.
     */
    public static void deleteLegacyDb(Context context) {
        File db = context.getDatabasePath("garrivik.db");
        try {
            if (db.exists()) {
                db.delete();
            }
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }
}
