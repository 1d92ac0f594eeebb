/*
 * Holds a raw camera frame buffer with its metadata and turns it into a Bitmap through
 * ScannerUtils only when first asked, keeping the result for later calls.
 */
package com.garrivik.milestone.scanner;

import android.graphics.Bitmap;

import com.garrivik.milestone.scanner.camera.FrameMetadata;

import java.nio.ByteBuffer;

public final class CameraInputInfo implements InputInfo {
    private Bitmap bitmap;
    private final ByteBuffer frameByteBuffer;
    private final FrameMetadata frameMetadata;

    public CameraInputInfo(ByteBuffer frameByteBuffer, FrameMetadata frameMetadata) {
        this.frameByteBuffer = frameByteBuffer;
        this.frameMetadata = frameMetadata;
    }

    // Converts the frame lazily and caches the result
    @Override
    public synchronized Bitmap getBitmap() {
        // The method is synchronized, so concurrent first callers run the conversion only once and
        // see the same cached Bitmap.
        Bitmap bitmap = this.bitmap;
        if (bitmap == null) {
            ByteBuffer byteBuffer = this.frameByteBuffer;
            ScannerUtils scannerUtils = ScannerUtils.INSTANCE;
            // Width, height and rotation come from the frame metadata; if the conversion returns
            // null, the next call tries again.
            Bitmap converted = scannerUtils.convertToBitmap(
                    byteBuffer,
                    this.frameMetadata.getWidth(),
                    this.frameMetadata.getHeight(),
                    this.frameMetadata.getRotation()
            );
            this.bitmap = converted;
            bitmap = converted;
        }
        return bitmap;
    }
}
