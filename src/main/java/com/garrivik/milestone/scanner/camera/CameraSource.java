package com.garrivik.milestone.scanner.camera;

import android.graphics.Bitmap;

import com.garrivik.milestone.scanner.BitmapInputInfo;
import com.garrivik.milestone.scanner.barcodedetection.BarcodeProcessor;

/**
 * Stand-in for the device camera: it opens no camera. While the preview runs, each frame handed
 * to {@link #processFrame(Bitmap)} goes to the frame processor, as the camera's frames would.
 */
public class CameraSource {

    private final GraphicOverlay graphicOverlay;
    private BarcodeProcessor frameProcessor;
    private boolean started;

    public CameraSource(GraphicOverlay graphicOverlay) {
        this.graphicOverlay = graphicOverlay;
    }

    /**
     * Replaces the frame processor; the previous one is stopped.
     */
    public synchronized void setFrameProcessor(BarcodeProcessor processor) {
        if (frameProcessor != null) {
            frameProcessor.stop();
        }
        frameProcessor = processor;
    }

    synchronized void start() {
        started = true;
    }

    synchronized void stop() {
        started = false;
    }

    public synchronized void release() {
        stop();
        setFrameProcessor(null);
    }

    /**
     * The stand-in has no torch, so the flash mode changes nothing.
     */
    public void updateFlashMode(String flashMode) {
    }

    /**
     * Hands one frame to the frame processor. Frames are dropped while the preview is stopped.
     * ML Kit can't read a frame here (no MlKitContext, no native decoder), so the frame is read by
     * ZXing and the result handed on as ML Kit's would be.
     */
    public synchronized void processFrame(Bitmap frame) {
        if (started && frameProcessor != null) {
            frameProcessor.onSuccess(new BitmapInputInfo(frame), ZxingBarcodeReader.read(frame), graphicOverlay);
        }
    }
}
