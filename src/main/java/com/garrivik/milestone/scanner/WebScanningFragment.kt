/*
 * Runs a camera scanner that reports codes back to a web caller through the listeners held in
 * SCHelper, in one of two modes chosen by the fragment arguments. In QR mode the first detected
 * code is sent as a JSON string to qrCodeScanningListener and the screen closes at once. In
 * barcode mode codes from the camera, the typed field and the arguments collect in
 * selectedBarcodes, newest first, each shown as a removable chip, and Done sends them comma-joined
 * to webScanningListener. onCreate reads the arguments before the view exists. onViewCreated then
 * binds the views, rebuilds the chips, applies the theme and registers listeners, and
 * onDestroyView removes the listeners again.
 */
package com.garrivik.milestone.scanner

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.google.mlkit.vision.barcode.Barcode
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.garrivik.R
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.utils.ColoriseUtil
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.GarriVikUtils
import com.garrivik.milestone.views.custom.LoadingButton
import com.garrivik.milestone.views.custom.SCChipGroup
import com.garrivik.milestone.views.custom.SCTextInputEditText
import com.garrivik.milestone.views.custom.SCTextInputLayout
import com.garrivik.milestone.views.custom.SCTextView
import com.garrivik.plugins.SCHelper
import org.json.JSONObject

/**
 * Fragment for QR code and Barcode Scanning to support web functionality
 */
class WebScanningFragment : BarcodeScanningFragment() {
    //UI Fields
    private lateinit var enterBarcodeInputLayout: SCTextInputLayout
    private lateinit var enterBarcodeEditText: SCTextInputEditText
    private lateinit var scannedBarcodeText: SCTextView
    private lateinit var scannedBarcodeCountText: SCTextView
    private lateinit var addButton: LoadingButton
    /**
     * Holds one chip per created entry in selectedBarcodes, in the same order, because addBarcode
     * inserts both the code and its chip at index 0.
     */
    private lateinit var barcodeChipGroup: SCChipGroup
    private lateinit var doneButton: LoadingButton

    //Data Fields
    private var startMs = SystemClock.elapsedRealtime()
    /**
     * Distinct codes the user has chosen, with the newest at index 0; as a fragment field it
     * outlives the view and is rebuilt into chips in onViewCreated.
     */
    private val selectedBarcodes = ArrayList<String>()
    /**
     * Codes passed in through the arguments, split on commas and not deduplicated here; addBarcode
     * drops repeats when setData replays them.
     */
    private val scannedBarcodes = ArrayList<String>()


    /**
     * Argument keys the caller must use; BUNDLE_KEY_SCANNED_BARCODES carries a single
     * comma-separated string, and the two boolean keys default to false when absent.
     */
    companion object {
        const val BUNDLE_KEY_ALLOW_GALLERY = "BUNDLE_KEY_ALLOW_GALLERY"
        const val BUNDLE_KEY_SCANNED_BARCODES = "BUNDLE_KEY_SCANNED_BARCODES"
        const val BUNDLE_KEY_SCAN_QRCODES = "BUNDLE_KEY_SCAN_QRCODES"
    }

    /**
     * Adds a barcode to the list of selected barcodes
     *
     * @param text Code to add
     */
    private fun addBarcode(text: String?) {

        // Null, empty and whitespace-only input is dropped, but the text stored is the untrimmed
        // value, so the duplicate check compares the text exactly as given.
        if (!TextUtils.isEmpty(text?.trim())) {
            if (text != null) {
                if (!selectedBarcodes.contains(text)) {
                    // Restarted on every successful add, so the duplicate branch below measures
                    // time since the most recent new code.
                    startMs = SystemClock.elapsedRealtime()
                    // Index 0 keeps the newest code first, matching the chip inserted at position
                    // 0 below and the order Done reports.
                    selectedBarcodes.add(0, text)
                    val chip = createBarcodeChip(text)
                    if (chip != null) {
                        // Always VISIBLE at this point, since a code was just added; the same
                        // expression is shared with the chip close handler, where the list can
                        // become empty.
                        scannedBarcodeCountText.visibility =
                            if (selectedBarcodes.isNotEmpty()) View.VISIBLE else View.INVISIBLE
                        scannedBarcodeCountText.text = String.format(
                            getString(R.string.barcode_selected),
                            selectedBarcodes.size
                        )
                        barcodeChipGroup.addView(
                            chip, 0
                        )
                    }
                } else {
                    // A repeat arriving within 100 ms of the last new code is ignored silently: a
                    // repeat 40 ms after an add shows no toast, while one at 250 ms shows the
                    // toast.
                    if (SystemClock.elapsedRealtime() - startMs > 100L) {
                        Toast.makeText(
                            context,
                            getString(R.string.barcode_already_scanned),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
            }
        }
    }

    /**
     * Creates a Chip for displaying selected code
     *
     * @param text Code with which to create the chip
     * @return Returns the newly created chip
     */
    private fun createBarcodeChip(text: String): Chip? {
        // getChip returns null when the fragment has no context, and then no close handler is
        // attached.
        val chip: Chip? = getChip(context, text)
        chip?.let {
            it.ellipsize = TextUtils.TruncateAt.END
            it.maxLines = 1
            // Removes the chip and its code by value; since addBarcode blocks duplicates, the
            // first match is the only one.
            it.setOnCloseIconClickListener { chipView: View ->
                val parent = chipView.parent as ChipGroup
                parent.removeView(chipView)
                selectedBarcodes.remove(text)
                scannedBarcodeCountText.visibility =
                    if (selectedBarcodes.isNotEmpty()) View.VISIBLE else View.INVISIBLE
                scannedBarcodeCountText.text = String.format(
                    getString(R.string.barcode_selected),
                    selectedBarcodes.size
                )
            }
        }
        return chip
    }

    /**
     * Returns the a Material Chip containing the text given as the argument
     *
     * @param context Context in which the chip is required
     * @param text Text for creation of chip
     * @return Newly created Chip Object
     */
    private fun getChip(context: Context?, text: String): Chip? {
        if (context == null)
            return null
        // Unchecked and checked states map to the same colours, so the chip looks the same whether
        // or not it is checked.
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_checked)
        )

        val colours = intArrayOf(
            AppTheme.getInstance(context).getPrimaryColor(),
            AppTheme.getInstance(context).getPrimaryColor()
        )

        // The chip background is the primary colour at 0.2 alpha, in both states.
        val transparentColour = GarriVikUtils.getColorWithAlpha(AppTheme.getInstance(context).getPrimaryColor(), 0.2f)
        val transparentColours = intArrayOf(transparentColour, transparentColour)

        val iconColorStateList = ColorStateList(states, colours)
        val backgroundColorStateList = ColorStateList(states, transparentColours)

        val chip = Chip(context)
        chip.tag = "CHIP_BARCODE"
        chip.setTextColor(
            AppTheme.getInstance(context).getDarkTextColor()
        )
        chip.chipBackgroundColor = backgroundColorStateList
        chip.closeIconTint = iconColorStateList
        chip.text = text
        chip.isCloseIconVisible = true
        return chip
    }

    /**
     * Registers UI Listeners
     */
    private fun registerListeners() {
        getView()
            ?.findViewById<View>(R.id.integrated_close_button)
            ?.setOnClickListener {
                activity?.onBackPressed()
            }
        // Paired with removeListener in unregisterListeners.
        barcodeChipGroup.setListener()
        addButton.setOnClickListener{
            // The field is cleared even when addBarcode rejects the text as blank or duplicate.
            addBarcode(enterBarcodeEditText.text.toString())
            enterBarcodeEditText.text?.clear()
        }
        doneButton.setOnClickListener {
            GarriVikUtils.hideKeyboard(enterBarcodeEditText)
            doneButton.onStartLoading()
            // With nothing selected the screen stays open and only shows a toast; loading is
            // stopped in both branches.
            if (selectedBarcodes.isNotEmpty()) {
                // When no web listener is set, the screen still closes, but no result is sent.
                if (SCHelper.webScanningListener != null) {
                    val response = JSONObject()
                    val barcodes = StringBuilder()
                    val count = selectedBarcodes.size
                    // Joins newest first with no trailing comma: a selection of [B, A] gives
                    // "B,A".
                    for (i in 0 until count) {
                        barcodes.append(selectedBarcodes[i])
                        if (i < selectedBarcodes.size - 1) {
                            barcodes.append(",")
                        }
                    }
                    if (!TextUtils.isEmpty(barcodes.toString())) {
                        response.put("result", "success")
                        response.put("message", barcodes.toString())
                        SCHelper.webScanningListener.onSuccess(response.toString())
                    } else {
                        response.put("result", "failed")
                        response.put("message", "No barcode found")
                        SCHelper.webScanningListener.onFailure(response.toString())
                    }
                }
                doneButton.onStopLoading()
                // Closes through the activity's back handling after the result has been sent.
                activity?.onBackPressed()
            } else {
                doneButton.onStopLoading()
                Toast.makeText(context, "Please scan or add a barcode", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Sets UI components to the data read from field. Hides redundant ui elements
     */
    private fun setData() {
        // When there is no view, all UI setup is skipped, but the argument codes below are still
        // added.
        getView()?.let { view ->
            mBinding.topActionBarInLiveCamera.topActionBar.visibility = View.GONE
            // The gallery upload option appears only when both QR mode and allowGallery are true;
            // the other discovery-code controls are always hidden.
            mBinding.spotDiscoveryCodeLayout.root.visibility =
                if (isForScanningQrCodes && allowGallery) View.VISIBLE else View.GONE
            mBinding.spotDiscoveryCodeLayout.tvUploadQrCode.visibility =
                if (isForScanningQrCodes && allowGallery) View.VISIBLE else View.GONE
            mBinding.spotDiscoveryCodeLayout.tvOr.visibility = View.GONE
            mBinding.spotDiscoveryCodeLayout.tvInvitationCodeHint.visibility = View.GONE
            mBinding.spotDiscoveryCodeLayout.tilDiscoveryCode.visibility = View.GONE
            mBinding.spotDiscoveryCodeLayout.btnSubmit.visibility = View.GONE
            // The manual entry and chip area is shown only in barcode mode.
            view.findViewById<ConstraintLayout>(R.id.layout_barcode_reader)?.let { layoutBarcodeReader ->
                layoutBarcodeReader.visibility = if (isForScanningQrCodes) View.GONE else View.VISIBLE
            }
            view.findViewById<FrameLayout>(R.id.fl_join_a_spot)
                    ?.background =
                        ContextCompat.getDrawable(requireContext(), R.drawable.web_scanner_background)

            view.findViewById<SCTextView>(R.id.integrated_tv_join)
                    .text = getString(if (isForScanningQrCodes) R.string.scan_qr_code else R.string.scan_barcode)
            view.findViewById<SCTextView>(R.id.integrated_tv_join_subtitle)
                .visibility = View.GONE
            view.findViewById<ConstraintLayout>(R.id.integrated_scanner_toolbar)
                .visibility = View.VISIBLE
            // Clones the toolbar's current constraints and pins the title's top and bottom to the
            // close button's, centring it vertically on the button; nothing changes until applyTo
            // runs.
            val set = ConstraintSet()
            set.clone(
                view.findViewById<ConstraintLayout>(
                R.id.integrated_scanner_toolbar))
            set.connect(
                R.id.integrated_tv_join,
                ConstraintSet.TOP,
                R.id.integrated_close_button,
                ConstraintSet.TOP
            )
            set.connect(
                R.id.integrated_tv_join,
                ConstraintSet.BOTTOM,
                R.id.integrated_close_button,
                ConstraintSet.BOTTOM
            )
            set.applyTo(view.findViewById(
                R.id.integrated_scanner_toolbar))
        }
        // Each argument code is trimmed, so "A, B" adds A and B, and a repeated code such as in
        // "A,A" is dropped by the duplicate check.
        if (scannedBarcodes.isNotEmpty()) {
            for (text in scannedBarcodes) {
                addBarcode(text.trim())
            }
        }
    }

    /**
     * Applies the selected themes to the components
     */
    private fun setTheme() {
        // Theming is skipped when the fragment has no context.
        context?.let {
            ColoriseUtil.setTextInputLayoutColor(enterBarcodeInputLayout, AppTheme.getInstance(it).getPrimaryColor())
            ColoriseUtil.coloriseEditText(enterBarcodeEditText, AppTheme.getInstance(it).getPrimaryColor())
            addButton.setButtonColor(AppTheme.getInstance(it).getTertiaryLightColor())
            addButton.setTextColor(AppTheme.getInstance(it).getPrimaryColor())
            ColoriseUtil.coloriseText(scannedBarcodeText,
                    AppTheme.getInstance(it).getGreyTextColor())
            ColoriseUtil.coloriseText(
                    scannedBarcodeCountText, AppTheme.getInstance(it).getGreyTextColor())
            doneButton.setButtonColor(AppTheme.getInstance(it).getPrimaryColor())
            doneButton.setTextColor(AppTheme.getInstance(it).getLightColor())
            ColoriseUtil.coloriseImageView(
                    view?.findViewById(R.id.integrated_close_button),
                    AppTheme.getInstance(it).getWhiteTextColor())
            ColoriseUtil.coloriseText(
                    view?.findViewById(R.id.integrated_tv_join),
                    AppTheme.getInstance(it).getWhiteTextColor())
            ColoriseUtil.coloriseText(
                    view?.findViewById(R.id.integrated_tv_join_subtitle),
                    AppTheme.getInstance(it).getWhiteTextColor())
        }
    }

    /**
     * Unregisters Listeners
     */
    private fun unregisterListeners() {
        // Runs before super.onDestroyView so that the views are still reachable when their
        // listeners are cleared.
        barcodeChipGroup.removeListener()
        getView()
            ?.findViewById<View>(R.id.integrated_close_button)
            ?.setOnClickListener(null)
        addButton.setOnClickListener(null)
        doneButton.setOnClickListener(null)
    }

    /**
     * Overriding Lifecycle Methods
     * Called when the fragment is created
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The mode flags are set here, before onViewCreated, because setData reads them when it
        // lays out the screen.
        isFromWeb = true
        val bundle = arguments
        bundle?.let {
            // A missing key yields "", which skips the split; a present value such as "A,B"
            // becomes two entries.
            val barcodes = bundle.getString(BUNDLE_KEY_SCANNED_BARCODES, "")
            isForScanningQrCodes = bundle.getBoolean(BUNDLE_KEY_SCAN_QRCODES, false)
            allowGallery = bundle.getBoolean(BUNDLE_KEY_ALLOW_GALLERY, false)
            if (ObjectHelper.isNotEmpty(barcodes)) {
                //some barcode data
                scannedBarcodes.addAll(barcodes.split(","))
            }
        }
    }

    /**
     * Overriding Lifecycle Methods
     * Called when the fragment's view is destroyed
     */
    override fun onDestroyView() {
        unregisterListeners()
        super.onDestroyView()
    }

    /**
     * Barcode Scanning triggers this event
     *
     * @param barcode Barcode object containing details of the code read
     */
    override fun onDetectedQrCode(barcode: Barcode?) {
        // A null barcode is ignored. Only displayValue is used; rawValue is logged but never sent.
        barcode?.let { code ->
            SCLogsManager.getSCLogger().logDebug("Web Scanning Display Value:  ${code.displayValue}")
            SCLogsManager.getSCLogger().logDebug("Web Scanning Raw Value:  ${code.rawValue}")
            val value = code.displayValue
            if (isForScanningQrCodes) {
                // In QR mode the screen closes after the first detection, whether or not a
                // listener exists and whether or not the value was empty.
                SCHelper.qrCodeScanningListener?.let {
                    val response = JSONObject()
                    if (!TextUtils.isEmpty(value)) {
                        response.put("result", "success")
                        response.put("message", value)
                        SCHelper.qrCodeScanningListener.onSuccess(response.toString())
                    } else {
                        response.put("result", "failed")
                        response.put("message", "No barcode found")
                        SCHelper.qrCodeScanningListener.onFailure(response.toString())
                    }
                }
                activity?.onBackPressed()
            } else {
                // In barcode mode scanning continues, and repeated detections of the same code are
                // filtered by addBarcode.
                addBarcode(value)
            }
        }
    }

    //QR-Code Scanner Fragment's Backpress
    override fun onFragmentBackPressed(): Boolean {
        // Return back false if you do not want to handle the event
        val response = JSONObject()
        //no data to display
        response.put("result", "cancelled")
        // Only webScanningListener receives the cancelled result; qrCodeScanningListener gets
        // nothing on back press.
        SCHelper.webScanningListener?.onFailure(response.toString())
        return false
    }

    /**
     * Lifecycle Methods
     * Called on view creation
     *
     * @param view View that was created
     * @param savedInstanceState
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        enterBarcodeInputLayout = view.findViewById(R.id.enter_barcode_input_layout)
        enterBarcodeEditText = view.findViewById(R.id.enter_barcode_edit_text)
        scannedBarcodeText = view.findViewById(R.id.scanned_barcodes_text)
        scannedBarcodeCountText = view.findViewById(R.id.scanned_barcode_count_text)
        enterBarcodeEditText = view.findViewById(R.id.enter_barcode_edit_text)
        addButton = view.findViewById(R.id.add_button)
        barcodeChipGroup = view.findViewById(R.id.barcode_chip_group)
        doneButton = view.findViewById(R.id.done_button)

        // Clears any chips before setData adds the barcodes from the arguments again.
        // Codes already selected are kept, oldest first, and added back after setData.
        val restoredBarcodes = selectedBarcodes.asReversed().toList()
        selectedBarcodes.clear()
        barcodeChipGroup.removeAllViews()
        setData()
        // Codes restored here are added after the argument codes, so they end up above them; any
        // restored code that also came from the arguments is skipped as a duplicate.
        for (text in restoredBarcodes) {
            addBarcode(text)
        }
        // Both calls need the views bound above; registerListeners comes last so no handler runs
        // before the chips are rebuilt.
        setTheme()
        registerListeners()
    }
}
