/*
 * Abstract base screen that scans barcodes from a live camera preview or from a gallery image and
 * hands each new detection to a subclass through onDetectedQrCode. onViewCreated checks
 * permissions, builds the camera source and prompt animator, then gets the WorkflowModel. Each
 * resume attaches a fresh BarcodeProcessor and re-observes detectedBarcode. The workflowState
 * observer is what starts and stops the preview and switches prompts. Camera start depends on
 * three pieces of shared state: permissionGranted, the model's isCameraLive flag and
 * currentWorkflowState, which drops repeated states.
 */
package com.garrivik.milestone.scanner

import android.Manifest
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.hardware.Camera
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.garrivik.R
import com.garrivik.databinding.ActivityLiveBarcodeKotlinBinding
import com.garrivik.milestone.base.BaseFragment
import com.garrivik.milestone.permision.PermissionResult
import com.garrivik.milestone.scanner.barcodedetection.BarcodeProcessor
import com.garrivik.milestone.scanner.camera.CameraSource
import com.garrivik.milestone.scanner.camera.GraphicOverlay
import com.garrivik.milestone.scanner.camera.ZxingBarcodeReader
import com.garrivik.milestone.scanner.camera.WorkflowModel
import com.garrivik.milestone.scanner.camera.WorkflowModel.WorkflowState
import com.garrivik.milestone.utils.BaseConstants
import com.garrivik.milestone.utils.DeviceDimensionsHelper
import com.garrivik.milestone.utils.Logger
import com.garrivik.milestone.utils.SCLogsManager
import java.io.IOException
import com.google.mlkit.vision.barcode.Barcode

/**
 * Subclasses set isFromWeb and isForScanningQrCodes to pick the prompt text and to choose whether
 * scanning continues after the first detection.
 */
abstract class BarcodeScanningFragment : BaseFragment(), View.OnClickListener {

    /**
     * Loaded in initView and aimed at the camera overlay's bottom prompt chip; it plays only when
     * that chip turns from GONE to VISIBLE.
     */
    private var promptChipAnimator: AnimatorSet? = null
    /**
     * Stays null until setUpWorkflowModel runs; the methods that need it return early or skip work
     * while it is null.
     */
    private var workflowModel: WorkflowModel? = null
    /**
     * Last state the workflow observer acted on, used to drop repeats; onPause and
     * initializeCameraFrame reset it to NOT_STARTED so a later DETECTING is handled again.
     */
    private var currentWorkflowState: WorkflowState? = null
    /**
     * Created in initView; released and set to null on destroy or when the preview fails to start,
     * after which preview starts and flash changes do nothing.
     */
    private var cameraSource: CameraSource? = null
    /**
     * Size bound passed to ScannerUtils.loadImage for gallery images.
     */
    private val MAX_IMAGE_DIMENSION = 1024

    /**
     * Assigned in onCreateView; reading it before that throws because it is lateinit.
     */
    protected lateinit var mBinding: ActivityLiveBarcodeKotlinBinding
    protected var allowGallery = false
    /**
     * With isFromWeb true and this false, the barcode prompt is shown and the camera keeps running
     * after a detection; otherwise the QR prompt is used and the preview stops.
     */
    protected var isForScanningQrCodes = false
    /**
     * Passed to every BarcodeProcessor; when true, the detection observer stays attached so later
     * barcodes are reported too.
     */
    protected var isFromWeb = false
    /**
     * Gate checked by startCameraPreview; it stays false when permission is denied or forever
     * denied.
     */
    private var permissionGranted = false
    /**
     * Compared by identity, so a Barcode object that LiveData redelivers to a new observer after
     * resume is not reported twice.
     */
    private var lastReportedBarcode: Barcode? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding =
            ActivityLiveBarcodeKotlinBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        checkCameraPermAndStartCamera()
        setupActionBar()
        this.view ?: return
        initView()
        setUpWorkflowModel()
    }



    /**
     * Called on the main thread with a non-null barcode each time a new detection is accepted;
     * when isFromWeb is false, only the first one after each frame setup.
     */
    abstract fun onDetectedQrCode(qrCode: Barcode?)

    override fun onResume() {
        super.onResume()
        // Rebuilds the frame processor and detection observer on every resume, which undoes what
        // onPause stopped.
        initializeCameraFrame()
    }

    override fun onPause() {
        super.onPause()
        // Reset before stopping so the DETECTING state set on resume is not dropped as a repeat.
        currentWorkflowState = WorkflowModel.WorkflowState.NOT_STARTED
        stopCameraPreview()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Release only when a source exists; nulling it makes later preview and flash calls
        // no-ops.
        if (cameraSource != null) {
            cameraSource!!.release()
        }
        cameraSource = null
    }



    @SuppressLint("RestrictedApi")
    private fun initView() {

        // Square side is 70% of the display width, for example 1080 wide gives 756.
        val squareSize = DeviceDimensionsHelper.getDisplayWidth(activity) * 0.7f

        mBinding.imagePreview.layoutParams?.width = squareSize.toInt()
        mBinding.imagePreview.layoutParams?.height = squareSize.toInt()

        val graphicOverlay: GraphicOverlay =
            mBinding.cameraPreviewOverlayKotlin.cameraPreviewGraphicOverlay
        graphicOverlay.setOnClickListener(this)
        // The overlay is also a click target, but onClick has no branch for its id, so taps on it
        // do nothing.
        cameraSource = CameraSource(graphicOverlay)
        promptChipAnimator = (activity?.let {
            AnimatorInflater.loadAnimator(it, R.animator.bottom_prompt_chip_enter)
        } as AnimatorSet).also {
            it.setTarget(mBinding.cameraPreviewOverlayKotlin.bottomPromptChip)
        }

        mBinding.topActionBarInLiveCamera.closeButton.setOnClickListener(this)
        mBinding.topActionBarInLiveCamera.flashButton.setOnClickListener(this)
        mBinding.topActionBarInLiveCamera.galleryButton.setOnClickListener(this)
    }

    private fun checkCameraPermAndStartCamera() {
        SCLogsManager.getSCLogger().logInfo("Clicked on camera icon, to get image from camera: ")
        // Both storage write and camera must be granted; if either is missing, both are requested
        // again.
        val permsList = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        if (!isPermissionsGranted(requireActivity(), permsList)) {
            askCompactPermissions(
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ), object : PermissionResult {
                    override fun permissionGranted() {
                        permissionGranted = true
                        // Once permission is granted, the frame is set up again so the preview can
                        // start now that permissionGranted is true.
                        initializeCameraFrame()
                    }

                    override fun permissionDenied() {
                        // Permission denied
                        permissionGranted = false
                        showMessage(getString(R.string.camera_permission_required), false)
                    }

                    // permissionGranted is left as it was, so the preview stays off.
                    override fun permissionForeverDenied() {
                        showPermissionDeniedForever()
                    }
                })
        } else {
            permissionGranted = true
            initializeCameraFrame()
        }
    }

    private fun initializeCameraFrame() {
        // Clearing the live flag lets startCameraPreview, which skips a camera already marked
        // live, start the preview again.
        workflowModel?.markCameraFrozen()
        // Turns the gallery button back on after onClick disabled it to open the picker.
        mBinding.topActionBarInLiveCamera.galleryButton.isEnabled = true
        currentWorkflowState = WorkflowState.NOT_STARTED
        // If cameraSource is still null, the safe call skips the argument, so workflowModel!! is
        // not evaluated.
        cameraSource?.setFrameProcessor(
            BarcodeProcessor(
                mBinding.cameraPreviewOverlayKotlin.cameraPreviewGraphicOverlay,
                workflowModel!!, isFromWeb
            )
        )
        workflowModel?.apply {
            // Setting DETECTING makes the workflow observer show the prompt and start the preview.
            setWorkflowState(WorkflowState.DETECTING)
            // This runs on every resume, so the previous observer is removed first; it is tied to
            // viewLifecycleOwner, and null values and an already reported barcode are ignored.
            // The owner is kept, as a detection may close the view before its observer is removed.
            val owner = viewLifecycleOwner
            detectedBarcode?.removeObservers(owner)
            detectedBarcode?.observe(
                owner,
                Observer { barcode ->
                    if (barcode != null && barcode !== lastReportedBarcode) {
                        // Recorded before the callback so a reentrant emission of the same object
                        // is ignored.
                        lastReportedBarcode = barcode
                        Logger.d(barcode.rawValue.toString())
                        onDetectedQrCode(barcode)
                        // In web mode the observer stays attached to allow continuous scanning;
                        // otherwise scanning stops reporting until the next resume re-registers
                        // it.
                        if (!isFromWeb) {
                            workflowModel?.detectedBarcode?.removeObservers(owner)
                        }
                    }
                })
        }
    }

    private fun setUpWorkflowModel() {
        // Scoped to this fragment, so the model survives configuration changes and is shared with
        // each BarcodeProcessor built here.
        workflowModel = ViewModelProvider(this).get(WorkflowModel::class.java)

        // Observes the workflow state changes, if happens, update the overlay view indicators and
        // camera preview state.
        workflowModel!!.workflowState.observe(viewLifecycleOwner, Observer { workflowState ->
            if (workflowState == null || currentWorkflowState == workflowState) {
                return@Observer
            }
            // Repeated or null states return before this point, so each transition runs the branch
            // below once.
            currentWorkflowState = workflowState
            Logger.d("Current workflow state: ${workflowState.name}")
            // Read before the branch changes visibility so the entry animation can tell a GONE to
            // VISIBLE change.
            val wasPromptChipGone = mBinding.cameraPreviewOverlayKotlin.bottomPromptChip.visibility == View.GONE
            when (workflowState) {
                WorkflowState.DETECTING -> {

                    // A shown gallery image blocks the camera restart; the prompt is
                    // barcode-specific only in web mode when not scanning QR codes.
                    if (mBinding.imagePreview.visibility == View.GONE) {
                        showMessage(
                            if (isFromWeb && !isForScanningQrCodes)
                                getString(R.string.prompt_point_at_a_barcode)
                            else
                                getString(R.string.prompt_point_at_a_qrcode), false
                        )
                        startCameraPreview()
                    }
                }
                WorkflowState.CONFIRMING -> {
                    showMessage(getString(R.string.prompt_move_camera_closer), false)
                    startCameraPreview()
                }
                // Swaps the camera view for the image view; after that, DETECTING no longer
                // restarts the preview.
                WorkflowState.STATIC_IMAGE -> {
                    mBinding.imageContainer.visibility = View.VISIBLE
                    mBinding.imagePreview.visibility = View.VISIBLE
                    mBinding.cameraPreview.visibility = View.GONE
                    stopCameraPreview()
                }
                WorkflowState.SEARCHING -> {
                    showMessage(getString(R.string.prompt_searching), false)
                    stopCameraPreview()
                }
                // Web barcode mode keeps the preview live so the next barcode can be read; every
                // other mode freezes it on the result.
                WorkflowState.DETECTED, WorkflowState.SEARCHED -> {
                    hideMessage()
                    if (isFromWeb && !isForScanningQrCodes)
                        startCameraPreview()
                    else
                        stopCameraPreview()
                }
                else -> hideMessage()
            }

            val shouldPlayPromptChipEnteringAnimation =
                wasPromptChipGone && (mBinding.cameraPreviewOverlayKotlin.bottomPromptChip.visibility == View.VISIBLE)
            promptChipAnimator?.let {
                if (shouldPlayPromptChipEnteringAnimation && !it.isRunning) it.start()
            }
        })
    }

    /**
     * Uses the image chip while a gallery image is shown, otherwise the camera overlay chip;
     * closeAfter also schedules delayedFragmentClose.
     */
    fun showMessage(message: String, closeAfter: Boolean) {

        runOnUIThread {
            if (mBinding.imagePreview.visibility == View.VISIBLE) {
                mBinding.bottomImagePromptChip.isVisible = true
                mBinding.bottomImagePromptChip.text = message

            } else {
                mBinding.cameraPreviewOverlayKotlin.bottomPromptChip.isVisible = true
                mBinding.cameraPreviewOverlayKotlin.bottomPromptChip.text = message

            }
            if (closeAfter) {
                delayedFragmentClose()
            }
        }

    }

    /**
     * Only the camera overlay chip is hidden; the image chip keeps any text it already shows.
     */
    private fun hideMessage() {
        mBinding.cameraPreviewOverlayKotlin.bottomPromptChip.isVisible = false
    }

    private fun startCameraPreview() {
        val workflowModel = this.workflowModel ?: return
        val cameraSource = this.cameraSource ?: return
        // Skips the start when the camera is already live or permission is missing, so repeated
        // CONFIRMING or DETECTING states do not start it twice.
        if (!workflowModel.isCameraLive && permissionGranted) {
            try {
                workflowModel.markCameraLive()
                mBinding.cameraPreview.start(cameraSource)
            } catch (e: IOException) {
                // The source is released and dropped, so every later start returns at the
                // cameraSource check.
                Logger.e("Failed to start camera preview!")
                cameraSource.release()
                this.cameraSource = null
            }
        }
    }

    private fun stopCameraPreview() {
        val workflowModel = this.workflowModel ?: return
        // Acts only on a live camera, so calls from onPause and from states like SEARCHING can
        // repeat without harm.
        if (workflowModel.isCameraLive) {
            workflowModel.markCameraFrozen()
            // Deselected so the next tap on the flash button goes down the torch-on branch.
            mBinding.topActionBarInLiveCamera.flashButton.isSelected = false
            mBinding.cameraPreview.stop()
        }
    }

    /**
     * Handles the result of the gallery image picker.
     */
    fun onActivityResultFromGallery(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful photo library result with non-null data is handled here;
        // anything else goes to the default handler.
        if (requestCode == BaseConstants.REQUEST_CODE_PHOTO_LIBRARY && resultCode == Activity.RESULT_OK && data != null) {
            // A missing uri leaves the bitmap null; the preview is then cleared and detection is
            // skipped.
            val uri = data.data
            var imageBitmap: Bitmap? = null
            try {
                if (uri != null) {
                    activity?.let { _act ->
                        imageBitmap = ScannerUtils.loadImage(_act, uri, MAX_IMAGE_DIMENSION)
                    }
                }
                mBinding.imagePreview.setImageBitmap(imageBitmap)
                // The observer reacts to STATIC_IMAGE by showing the image container and stopping
                // the camera.
                workflowModel?.setWorkflowState(WorkflowState.STATIC_IMAGE)
                val _imgPrev = imageBitmap
                val _barProcess =
                    workflowModel?.let { wModel ->
                        BarcodeProcessor(
                            mBinding.cameraPreviewOverlayKotlin.cameraPreviewGraphicOverlay,
                            wModel, isFromWeb
                        )
                    }
                // Detection is skipped if the bitmap could not be loaded or there is no workflow
                // model. ML Kit can't read the image here (its InputImage needs MlKitContext and its
                // decoder is a native library), so it is read by ZXing, as the camera's frames are.
                if (_imgPrev != null && _barProcess != null) {
                    // The decoded result goes through the same processor callback the camera
                    // frames use, so detections reach detectedBarcode the same way.
                    _barProcess.onSuccess(
                        BitmapInputInfo(_imgPrev),
                        ZxingBarcodeReader.read(_imgPrev),
                        mBinding.cameraPreviewOverlayKotlin.cameraPreviewGraphicOverlay
                    )
                }
            } catch (e: IOException) {
                // Covers IOException thrown while loading or reading the picked image.
                Logger.e("Failed to load file: $uri")
                showMessage(getString(R.string.failed_to_load), false)
            }
        } else {
            // Other results go to the fragment's default onActivityResult.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.close_button -> {
                activity?.onBackPressed()
            }
            // The button's selected state tracks the torch; each tap flips it and sets the
            // matching flash mode.
            R.id.flash_button -> {
                val flashButton = mBinding.topActionBarInLiveCamera.flashButton
                if (flashButton.isSelected) {
                    flashButton.isSelected = false
                    cameraSource?.updateFlashMode(Camera.Parameters.FLASH_MODE_OFF)
                } else {
                    flashButton.isSelected = true
                    cameraSource?.updateFlashMode(Camera.Parameters.FLASH_MODE_TORCH)
                }
            }
            R.id.gallery_button -> {
                // Disabled until the next initializeCameraFrame, which onResume calls, so repeated
                // taps can't open several pickers.
                mBinding.topActionBarInLiveCamera.galleryButton.isEnabled = false
                activity?.let { _activity ->
                    ScannerUtils.openImagePicker(_activity)
                }
            }
        }
    }
}
