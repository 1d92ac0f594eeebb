package com.garrivik.milestone.scanner.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.IOException;

/**
 * The area of the scanning screen that shows the camera preview. start and stop run the camera
 * source's frames.
 */
public class CameraSourcePreview extends FrameLayout {

    private CameraSource cameraSource;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(CameraSource cameraSource) throws IOException {
        this.cameraSource = cameraSource;
        cameraSource.start();
    }

    /**
     * The camera source last started in this preview, or null before the first start.
     */
    public CameraSource getCameraSource() {
        return cameraSource;
    }

    public void stop() {
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }
}
