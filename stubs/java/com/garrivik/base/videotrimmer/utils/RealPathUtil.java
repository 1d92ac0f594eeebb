// Stand-in for the K4L video trimmer (life.knowledge4:k4l-video-trimmer, relocated here; not served):
// only the members the app calls.
package com.garrivik.base.videotrimmer.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/** Turns a content or file Uri into a file path. */
public final class RealPathUtil {

    private RealPathUtil() {
    }

    /** The file path behind the Uri, or null when none can be found. */
    public static String getRealPathFromURI_API19(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String[] docId = DocumentsContract.getDocumentId(uri).split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                return docId.length > 1 ? Environment.getExternalStorageDirectory() + "/" + docId[1] : null;
            }
            if ("com.android.providers.media.documents".equals(uri.getAuthority()) && docId.length > 1) {
                Uri contentUri = "video".equals(docId[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : "audio".equals(docId[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                uri = ContentUris.withAppendedId(contentUri, Long.parseLong(docId[1]));
            }
        }
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (RuntimeException e) {
            // No provider or no such column: no path.
        }
        return null;
    }
}
