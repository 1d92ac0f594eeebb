/*
 * Implements a Cordova action that takes a base64-encoded image from the web layer, decodes it
 * into a Bitmap, saves it as a PNG file on external storage and asks the media scanner to index
 * it. execute checks the argument and decodes the image. savePhoto chooses the folder and a file
 * name that is not already taken, then writes the bytes. scanPhoto broadcasts the new file. Every
 * failure is reported through the callback's error path, and success returns the saved file's
 * path.
 */
package com.garrivik.base.cordova.org.devgeeks.Canvas2ImagePlugin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import com.garrivik.logger.SCLogsManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;

public class Canvas2ImagePlugin extends CordovaPlugin {

    /**
     * The action name execute accepts; any other action makes execute return false.
     */
    public static final String ACTION = "saveImageDataToLibrary";

    /**
     * Returns the written file, or null after logging when any step throws; execute turns that
     * null into its error callback.
     */
    private File savePhoto(Bitmap bitmap) {
        File retVal = null;

        try {
            Calendar c = Calendar.getInstance();
            String date = "" + c.get(Calendar.DATE) + c.get(Calendar.MONTH) + c.get(Calendar.YEAR) + c.get(Calendar.HOUR_OF_DAY) + c.get(Calendar.MINUTE) + c.get(Calendar.SECOND);
            String version = Build.VERSION.RELEASE;
            SCLogsManager.getSCLogger().logInfo(Canvas2ImagePlugin.class.getSimpleName(), "Android version " + version);

            File folder;
            // Compares the API level: above 2.3.3 uses the public Pictures directory
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                if (!folder.exists()) {
                    folder.mkdirs();
                }
            } else {
                // Otherwise fall back to the external storage root
                folder = Environment.getExternalStorageDirectory();
            }

            File file = new File(folder, "c2i_" + date + ".png");
            // If c2i_<date>.png already exists, the loop tries c2i_<date>_1.png, then _2 and so
            // on, so an earlier image is never overwritten.
            for (int i = 1; file.exists(); i++) {
                file = new File(folder, "c2i_" + date + "_" + i + ".png");
            }
            FileOutputStream fos = new FileOutputStream(file);
            // Closing in finally releases the stream even when compress or flush throws; that
            // exception then reaches the outer catch and the method returns null.
            try {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            return file;
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError("An exception occurred while saving image: " + e.toString());
        }
        return retVal;
    }

    private void scanPhoto(File imageFile) {
        Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        // The media scanner takes a file URI on every API level; a content URI is ignored.
        Uri contentUri = Uri.fromFile(imageFile);
        // Lets the receiver read the URI.
        mediaScanIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mediaScanIntent.setData(contentUri);
        cordova.getActivity().sendBroadcast(mediaScanIntent);
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if (action.equals(Canvas2ImagePlugin.ACTION)) {

            // optString yields an empty string for a missing argument, so a missing argument and
            // an empty one both hit this error.
            String base64 = args.optString(0);
            if (base64.equals("")) {
                callbackContext.error("Missing base64 string");
                return true;
            }

            SCLogsManager.getSCLogger().logDebug(Canvas2ImagePlugin.class.getSimpleName(), base64);

            byte[] imageAsBytes = Base64.decode(base64, Base64.DEFAULT);
            // decodeByteArray returns null when the bytes are not an image format Android can
            // decode, which the next check reports.
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);

            if (bitmap == null) {
                callbackContext.error("The image could not be decoded");
            } else {
                File file = savePhoto(bitmap);

                if (file == null) {
                    callbackContext.error("Error while saving image");
                } else {
                    scanPhoto(file);

                    callbackContext.success(file.toString());
                }
            }

            // Once the action matches, true is returned even after an error callback, because the
            // outcome has already been sent.
            return true;
        } else {
            return false;
        }
    }
}
