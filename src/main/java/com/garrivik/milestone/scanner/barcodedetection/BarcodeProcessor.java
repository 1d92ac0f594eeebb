package com.garrivik.milestone.scanner.barcodedetection;

import androidx.annotation.MainThread;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.Barcode;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.common.InputImage;
import com.garrivik.milestone.scanner.InputInfo;
import com.garrivik.milestone.scanner.camera.GraphicOverlay;
import com.garrivik.milestone.scanner.camera.WorkflowModel;
import com.garrivik.milestone.scanner.camera.WorkflowModel.WorkflowState;
import com.garrivik.milestone.utils.SCLogsManager;

import java.util.List;

/**
 * Decodes frames with ML Kit barcode scanning and reports the first code found to the workflow
 * model. Spot scanning reads QR codes only; scanning for a web app reads every format. One frame
 * is decoded at a time; of the frames arriving meanwhile only the latest is kept.
 */
public class BarcodeProcessor {

    private final WorkflowModel workflowModel;
    private final boolean isFromWeb;
    private BarcodeScanner scanner;
    private InputImage latestImage;
    private InputInfo latestInputInfo;
    private boolean processing;

    public BarcodeProcessor(GraphicOverlay graphicOverlay, WorkflowModel workflowModel, boolean isFromWeb) {
        this.workflowModel = workflowModel;
        this.isFromWeb = isFromWeb;
    }

    /**
     * Returns null when ML Kit cannot run here; the image is then not decoded.
     */
    public synchronized Task<List<Barcode>> detectInImage(InputImage image) {
        try {
            if (scanner == null) {
                scanner = BarcodeScanning.getClient(new BarcodeScannerOptions.Builder()
                        .setBarcodeFormats(isFromWeb ? Barcode.FORMAT_ALL_FORMATS : Barcode.FORMAT_QR_CODE)
                        .build());
            }
            return scanner.process(image);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
            return null;
        }
    }

    /**
     * Takes one camera frame.
     */
    public synchronized void process(InputImage image, InputInfo inputInfo, GraphicOverlay graphicOverlay) {
        latestImage = image;
        latestInputInfo = inputInfo;
        if (!processing) {
            processLatestFrame(graphicOverlay);
        }
    }

    /**
     * Decodes the frame that arrived last, if any, and comes back here when it is done.
     */
    public synchronized void processLatestFrame(GraphicOverlay graphicOverlay) {
        InputImage image = latestImage;
        InputInfo inputInfo = latestInputInfo;
        latestImage = null;
        latestInputInfo = null;
        Task<List<Barcode>> task = image == null ? null : detectInImage(image);
        processing = task != null;
        if (task != null) {
            task.addOnSuccessListener(results -> onSuccess(inputInfo, results, graphicOverlay))
                    .addOnFailureListener(this::onFailure)
                    .addOnCompleteListener(done -> processLatestFrame(graphicOverlay));
        }
    }

    /**
     * Live frames count only while the camera preview runs; a picked image always counts.
     */
    @MainThread
    public void onSuccess(InputInfo inputInfo, List<Barcode> results, GraphicOverlay graphicOverlay) {
        boolean staticImage = workflowModel.getWorkflowState().getValue() == WorkflowState.STATIC_IMAGE;
        if (!workflowModel.isCameraLive() && !staticImage) {
            return;
        }
        if (results.isEmpty()) {
            if (!staticImage) {
                workflowModel.setWorkflowState(WorkflowState.DETECTING);
            }
            return;
        }
        workflowModel.setWorkflowState(WorkflowState.DETECTED);
        workflowModel.getDetectedBarcode().setValue(results.get(0));
    }

    public void onFailure(Exception e) {
        SCLogsManager.getSCLogger().logError(e);
    }

    public synchronized void stop() {
        latestImage = null;
        latestInputInfo = null;
        if (scanner != null) {
            scanner.close();
            scanner = null;
        }
    }
}
