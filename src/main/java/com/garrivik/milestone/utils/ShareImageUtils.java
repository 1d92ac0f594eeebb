/*
 * Writes a bitmap into shared external image storage through MediaStore as a JPEG, then opens the
 * system share chooser with the resulting content URI. The static method forwards to the Companion
 * singleton, where the private save step runs before the intent is built, so the file is written
 * before any target app receives the URI.
 */
package com.garrivik.milestone.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.OutputStream;

public final class ShareImageUtils {
    /**
     * Single shared instance; the outer static method only forwards to it.
     */
    public static final Companion Companion = new Companion();

    public static final void shareImageViaIntent(Context context, Bitmap bitmap, String imageName, String title, String extraText) {
        Companion.shareImageViaIntent(context, bitmap, imageName, title, extraText);
    }

    public static final class Companion {
        /**
         * Returns the new content URI, or null when context is null or the resolver insert yields
         * null; in both of those cases no bytes are written.
         */
        private final Uri saveImage(Bitmap bitmap, Context context, String imageName) {
            try {
                String relativePath = Environment.DIRECTORY_PICTURES + File.separator + "images";
                Uri collection;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    collection = MediaStore.Images.Media.getContentUri("external");
                } else {
                    collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }

                ContentValues values = new ContentValues();
                // Column names are given as raw strings: display name and MIME type, plus relative
                // path and the pending flag from Android 10 (Q) on.
                values.put("_display_name", imageName);
                values.put("mime_type", "image/jpeg");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.put("relative_path", relativePath);
                    // A pending entry is hidden from other apps until the flag is reset after
                    // writing.
                    values.put("is_pending", 1);
                }

                ContentResolver resolver;
                if (context == null) {
                    resolver = null;
                } else {
                    resolver = context.getContentResolver();
                }

                Uri imageUri;
                if (resolver == null) {
                    imageUri = null;
                } else {
                    imageUri = resolver.insert(collection, values);
                }

                if (imageUri != null) {
                    // The stream is closed again on exit, also when writing fails
                    try (OutputStream stream = resolver.openOutputStream(imageUri)) {
                        if (stream != null) {
                            if (bitmap != null) {
                                // Quality 100 is the highest JPEG setting; a null bitmap leaves
                                // the entry created but with nothing written.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                            }
                            stream.close();
                        }
                    }

                    values.clear();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // Clearing the pending flag publishes the finished file; older versions
                        // never set the flag, so they skip this update.
                        values.put("is_pending", 0);
                        resolver.update(imageUri, values, null, null);
                    }
                }

                return imageUri;
            } catch (Throwable e) {
                // Any failure, checked or not, leaves through sneakyThrow unchanged and reaches
                // the caller of shareImageViaIntent.
                throw sneakyThrow(e);
            }
        }

        public final void shareImageViaIntent(Context context, Bitmap bitmap, String imageName, String title, String extraText) {
            // A null context makes the whole call do nothing.
            if (context != null) {
                SCLogsManager.getSCLogger().logDebug("Sharing the Image to other apps via Intent");
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.setType("image/*");
                // The image is saved here, before the chooser opens; a null URI from the save goes
                // into the stream extra as is.
                intent.putExtra("android.intent.extra.STREAM", this.saveImage(bitmap, context, imageName));
                // Subject and text extras are added only when ObjectHelper.isEmpty reports them
                // non-empty.
                boolean isEmpty = ObjectHelper.isEmpty(title);
                if (!isEmpty) {
                    intent.putExtra("android.intent.extra.SUBJECT", title);
                }

                isEmpty = ObjectHelper.isEmpty(extraText);
                if (!isEmpty) {
                    intent.putExtra("android.intent.extra.TEXT", extraText);
                }

                context.startActivity(Intent.createChooser(intent, title));
            }

        }

        private Companion() {
        }

        // Rethrows a checked exception without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
