package com.garrivik.milestone.scanner

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.net.Uri
import com.garrivik.milestone.utils.BaseConstants
import com.garrivik.milestone.utils.SCLogsManager
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.ByteBuffer

/**
 * Image helpers of the scanning screens: the gallery picker, loading a picked image and turning a
 * camera frame into a bitmap.
 */
object ScannerUtils {

    /**
     * Opens the system image picker; the result comes back to the activity with request code
     * REQUEST_CODE_PHOTO_LIBRARY (5001).
     */
    fun openImagePicker(activity: Activity) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        activity.startActivityForResult(intent, BaseConstants.REQUEST_CODE_PHOTO_LIBRARY)
    }

    /**
     * Decodes the image at imageUri, halving its size until neither side exceeds
     * maxImageDimension. For example 4000x3000 with 1024 is decoded at 1/4: 1000x750.
     */
    @Throws(IOException::class)
    fun loadImage(context: Context, imageUri: Uri, maxImageDimension: Int): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        (context.contentResolver.openInputStream(imageUri) ?: throw IOException("Cannot open $imageUri"))
            .use { BitmapFactory.decodeStream(it, null, bounds) }
        var sampleSize = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sampleSize > maxImageDimension) {
            sampleSize *= 2
        }
        val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        return context.contentResolver.openInputStream(imageUri)?.use { BitmapFactory.decodeStream(it, null, options) }
    }

    /**
     * Converts an NV21 camera frame to a bitmap turned upright by rotationDegrees. Returns null if
     * the frame cannot be converted.
     */
    fun convertToBitmap(data: ByteBuffer, width: Int, height: Int, rotationDegrees: Int): Bitmap? {
        data.rewind()
        val frame = ByteArray(data.limit())
        data.get(frame, 0, frame.size)
        try {
            val stream = ByteArrayOutputStream()
            YuvImage(frame, ImageFormat.NV21, width, height, null)
                .compressToJpeg(Rect(0, 0, width, height), 80, stream)
            val bitmap = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size()) ?: return null
            val matrix = Matrix().apply { postRotate(rotationDegrees.toFloat()) }
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        } catch (e: Exception) {
            SCLogsManager.getSCLogger().logError(e)
        }
        return null
    }
}
