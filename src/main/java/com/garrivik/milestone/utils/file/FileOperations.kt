package com.garrivik.milestone.utils.file

import android.content.ContentUris
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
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
 * Saves the bitmap as a new file in the app's pictures folder and returns it as a gallery asset
 * (url = file path, uri = file uri); null when writing fails.
 */
fun Context.saveImageAsset(bitmap: Bitmap, format: Bitmap.CompressFormat): GalleryAsset? {
    val folder = getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: filesDir
    val stamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
    val file = File(folder, "IMG_$stamp." + if (format == Bitmap.CompressFormat.PNG) "png" else "jpg")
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
