package com.garrivik.milestone.utils.file

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.garrivik.milestone.models.GalleryAsset
import com.garrivik.milestone.utils.SCLogsManager
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Saves the bitmap as a new image and returns it as a gallery asset; null when writing fails. From
 * Q on it is an image of the media store's pictures (url and uri = its content uri, assetId = its
 * id), whose file path the callers read from the media store; below Q a file in the app's pictures
 * folder (url = file path, uri = file uri).
 */
fun Context.saveImageAsset(bitmap: Bitmap, format: Bitmap.CompressFormat): GalleryAsset? {
    val folder = getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: filesDir
    val stamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
    val file = File(folder, "IMG_$stamp." + if (format == Bitmap.CompressFormat.PNG) "png" else "jpg")
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return try {
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
        values.put(MediaStore.MediaColumns.MIME_TYPE, if (format == Bitmap.CompressFormat.PNG) "image/png" else "image/jpeg")
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)?.let { uri ->
            contentResolver.openOutputStream(uri)!!.use { bitmap.compress(format, 100, it) }
            GalleryAsset(uri.toString(), uri.lastPathSegment, uri)
        }
    } catch (e: Exception) {
        SCLogsManager.getSCLogger().logError(e)
        null
    }
    return try {
        FileOutputStream(file).use { bitmap.compress(format, 100, it) }
        GalleryAsset(file.absolutePath, null, Uri.fromFile(file))
    } catch (e: Exception) {
        SCLogsManager.getSCLogger().logError(e)
        null
    }
}

/**
 * MediaStore content uri of a video file, found by its path; null when MediaStore has no entry.
 */
fun getVideoContentUri(context: Context, file: File): Uri? =
    getContentUri(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, file)

/**
 * MediaStore content uri of an image file, found by its path; null when MediaStore has no entry.
 */
fun getImageContentUri(context: Context, file: File): Uri? =
    getContentUri(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file)

private fun getContentUri(context: Context, collection: Uri, file: File): Uri? =
    context.contentResolver.query(
        collection, arrayOf(MediaStore.MediaColumns._ID),
        MediaStore.MediaColumns.DATA + "=?", arrayOf(file.absolutePath), null
    )?.use { cursor ->
        if (cursor.moveToFirst()) ContentUris.withAppendedId(collection, cursor.getLong(0)) else null
    }
