package com.garrivik.milestone.scanner.camera;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.mlkit.vision.barcode.Barcode;

/**
 * State of a scanning screen: the workflow step, whether the camera preview runs, and the barcode
 * found last. Both values are set on the main thread.
 */
public class WorkflowModel extends ViewModel {

    public enum WorkflowState {
        NOT_STARTED,
        DETECTING,
        DETECTED,
        CONFIRMING,
        SEARCHING,
        SEARCHED,
        STATIC_IMAGE
    }

    private final MutableLiveData<WorkflowState> workflowState = new MutableLiveData<>();
    private final MutableLiveData<Barcode> detectedBarcode = new MutableLiveData<>();
    private boolean isCameraLive = false;

    public MutableLiveData<WorkflowState> getWorkflowState() {
        return workflowState;
    }

    public MutableLiveData<Barcode> getDetectedBarcode() {
        return detectedBarcode;
    }

    public void setWorkflowState(WorkflowState workflowState) {
        this.workflowState.setValue(workflowState);
    }

    public boolean isCameraLive() {
        return isCameraLive;
    }

    public void markCameraLive() {
        isCameraLive = true;
    }

    public void markCameraFrozen() {
        isCameraLive = false;
    }
}
