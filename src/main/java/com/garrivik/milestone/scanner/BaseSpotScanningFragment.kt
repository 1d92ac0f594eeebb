/*
 * Lets the user join a spot either by scanning a QR code that holds a URL or by typing a discovery
 * code, on top of the barcode-scanning screen it extends. For a scanned URL, the query string is
 * tokenized to find the value after "launch_spot"; if the query is empty, the fragment after "#"
 * is used instead. That value becomes the channel id passed to SpotApiService.getSpotInfoById. A
 * typed code of six or more characters goes to getSpotByDiscoveryCode instead. The fragment
 * registers with the event bus in onResume and unregisters in onPause, and its handlers move work
 * onto the UI thread. A successful fetch stops the submit button's loading state and starts
 * HomeActivity with the Spot.
 */
package com.garrivik.milestone.scanner

import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast

import com.garrivik.R
import com.garrivik.milestone.activities.HomeActivity
import com.garrivik.milestone.core.spot.SpotApiService
import com.garrivik.milestone.core.spot.models.Spot
import com.garrivik.milestone.core.user.UserService
import com.garrivik.milestone.core.user.UserUtil
import com.garrivik.milestone.events.BusProvider
import com.garrivik.milestone.events.ChannelDeleted
import com.garrivik.milestone.events.FetchChannelErrorEvent
import com.garrivik.milestone.events.socketio.FetchChannelById
import com.garrivik.milestone.listener.ClearErrorTextWatcher
import com.garrivik.milestone.theme.GenericNativeSpotTheme
import com.garrivik.milestone.utils.NetworkUtils
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.GarriVikUtils

import java.net.URL
import java.util.StringTokenizer

import com.google.mlkit.vision.barcode.Barcode

abstract class BaseSpotScanningFragment : BarcodeScanningFragment() {

    private var discoveryCodeTextWatcher: ClearErrorTextWatcher? = null
    /**
     * Written only by fetchChannelInfo, and only with a non-empty id; onDetectedQrCode declares a
     * local of the same name, so parsing alone never changes this field.
     */
    internal var channelId = ""
    protected lateinit var userService: UserService

    /**
     * The keyboard is hidden before any check, then the checks run in order: network, empty, then
     * length. For example, "abc12" has five characters and shows the length error, while "abc123"
     * starts loading and sends the request. The loading state begun here is ended in
     * onFetchChannelData or onFetchChannelError.
     */
    private fun fetchChannelByDiscoveryCode() {
        GarriVikUtils.hideKeyboard(mBinding.spotDiscoveryCodeLayout.tietDiscoveryCode)
        if (NetworkUtils.isNetworkConnected()) {
            val discoveryCode = mBinding.spotDiscoveryCodeLayout.tietDiscoveryCode.text.toString()
            if (ObjectHelper.isEmpty(discoveryCode)) {
                showCodeEmptyError()
            } else if ((discoveryCode.length < 6)) {
                showCodeLengthError()
            } else {
                mBinding.spotDiscoveryCodeLayout.btnSubmit.onStartLoading()
                SpotApiService.getInstance().getSpotByDiscoveryCode(discoveryCode,
                    UserUtil.getInstance().currentUserId)
            }
        } else {
            Toast.makeText(activity, getString(R.string.no_connection), Toast.LENGTH_LONG)
                .show()
        }
    }

    /**
     * matches() requires the whole string to fit Patterns.WEB_URL, so a null value or a URL with
     * extra surrounding text is rejected.
     */
    private fun isValidUrl(link: String?): Boolean {
        val urlPattern = Patterns.WEB_URL
        return link != null && urlPattern.matcher(link).matches()
    }

    /**
     * The base class handles the click first; this override then adds the close button, which goes
     * back, and the upload link, which opens the image picker only while an activity is attached.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.integrated_close_button -> {
                activity?.onBackPressed()
            }
            R.id.tv_upload_qr_code -> {
                activity?.let {
                    ScannerUtils.openImagePicker(it)
                }
            }
        }
    }

    /**
     * Undoes each registration made in setListeners, using the stored watcher instance so the same
     * object is removed.
     */
    private fun removeListeners() {
        view?.findViewById<View>(R.id.integrated_close_button)?.setOnClickListener(null)
        mBinding.spotDiscoveryCodeLayout.tvUploadQrCode.setOnClickListener(null)
        mBinding.spotDiscoveryCodeLayout.btnSubmit.setButtonOnClickListener(null)
        mBinding.spotDiscoveryCodeLayout.tietDiscoveryCode.removeTextChangedListener(discoveryCodeTextWatcher)
    }

    private fun setListeners() {
        mBinding.spotDiscoveryCodeLayout.tvUploadQrCode.setOnClickListener(this)
        view?.findViewById<View>(R.id.integrated_close_button)?.setOnClickListener(this)
        mBinding.spotDiscoveryCodeLayout.btnSubmit.setButtonOnClickListener {
            fetchChannelByDiscoveryCode()
        }
        val tilDiscoveryCode = mBinding.spotDiscoveryCodeLayout.tilDiscoveryCode
        // The watcher is kept in a field so that removeListeners can detach this exact instance
        // later.
        discoveryCodeTextWatcher = ClearErrorTextWatcher(tilDiscoveryCode)
        mBinding.spotDiscoveryCodeLayout.tietDiscoveryCode.addTextChangedListener(discoveryCodeTextWatcher)
    }

    override fun onDestroyView() {
        // Clears the fullscreen flag that setTheme added when the view was created.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.onDestroyView()
        GarriVikUtils.hideKeyboard(mBinding.spotDiscoveryCodeLayout.tietDiscoveryCode)
        removeListeners()
        discoveryCodeTextWatcher = null
    }

    override fun onDetectedQrCode(rawResult: Barcode?) {
        val invalidQRCodeError = getString(R.string.invalid_qr_code)
        val invalidQRCodeTip = getString(R.string.scan_groupe_qr_code)
        if (rawResult != null) {
            val string = rawResult.rawValue
            if (!isValidUrl(string)) {
                showMessage(invalidQRCodeError, true)
            } else {
                var spotCode: String? = ""
                // Stays "" unless a "launch_spot" token is followed by another token.
                var channelId = ""
                try {
                    val url = URL(string)
                    var query = url.query
                    if (query == null || query.isEmpty()) {
                        query = url.ref
                    }
                    if (query == null || query.isEmpty()) {
                        showMessage(invalidQRCodeTip, true)
                    } else {
                        // The channel id is the token that follows the "launch_spot" key
                        val queryTokanizer = StringTokenizer(query, "=&")
                        // Tokens are split on "=" and "&", so "launch_spot=abc123" yields
                        // "launch_spot" then "abc123", and channelId becomes "abc123".
                        while (queryTokanizer.hasMoreTokens()) {
                            spotCode = queryTokanizer.nextToken()
                            if ("launch_spot".equals(spotCode, ignoreCase = true)) {
                                // If "launch_spot" is the last token, as in "launch_spot=",
                                // nextToken throws; the catch below then shows the invalid-code
                                // message and logs a warning.
                                channelId = queryTokanizer.nextToken()
                                break
                            }
                        }
                    }
                } catch (e: Exception) {
                    showMessage(invalidQRCodeError, true)
                    SCLogsManager.getSCLogger().logWarn(e)
                }
                // Runs after the try even when parsing failed or only the tip was shown; in those
                // cases channelId is still "", so fetchChannelInfo does nothing.
                if (NetworkUtils.isNetworkConnected()) {
                    fetchChannelInfo(channelId)
                } else {
                    showMessage(getString(R.string.no_connection), true)
                }
            }
        } else {
            showMessage(invalidQRCodeError, true)
        }
    }

    /**
     * An empty or null id is ignored completely: no field update, no message and no request.
     */
    fun fetchChannelInfo(channelId: String?) {
        if (!channelId.isNullOrEmpty()) {
            this.channelId = channelId
            val msg = getString(R.string.getting_spot_info)
            showMessage(msg, false)
            SpotApiService.getInstance().getSpotInfoById(channelId)
        }
    }

    /**
     * The result is handled on the UI thread and dropped if the fragment has no activity by then.
     */
    open fun onFetchChannel(fetchChannelInfoEvent: FetchChannelById) {
        runOnUIThread {
            activity?.let {
                onFetchChannelData(fetchChannelInfoEvent)
            }
        }
    }

    /**
     * The message is shown only when an event is present, but the delayed close runs either way.
     */
    open fun onChannelDeleted(channelDeleted: ChannelDeleted?) {
        runOnUIThread {
            channelDeleted?.let {
                showMessage(it.msg, true)
            }
            delayedFragmentClose()
        }
    }

    /**
     * Subclasses may override this; the default ends the submit button's loading state and opens
     * HomeActivity with the fetched Spot.
     */
    protected open fun onFetchChannelData(fetchChannelInfoEvent: FetchChannelById) {
        mBinding.spotDiscoveryCodeLayout.btnSubmit?.onStopLoading()
        val spotObject = fetchChannelInfoEvent.spotInfo
        startHomeActivity(spotObject)
    }

    /**
     * The loading state always ends while attached, but a toast appears only when the event
     * carries non-empty error text.
     */
    open fun onFetchChannelError(fetchChannelErrorEvent: FetchChannelErrorEvent) {
        runOnUIThread {
            activity?.let {
                mBinding.spotDiscoveryCodeLayout.btnSubmit?.onStopLoading()
                if (!ObjectHelper.isEmpty(fetchChannelErrorEvent.error)) {
                    Toast.makeText(activity,
                        fetchChannelErrorEvent.error,
                        Toast.LENGTH_LONG)
                        .show()
                }
            }
        }
    }

    /**
     * Unregistering here pairs with the registration in onResume, so events stop arriving while
     * the fragment is paused.
     */
    override fun onPause() {
        BusProvider.getInstance().unregister(this)
        super.onPause()
    }

    override fun onResume() {
        BusProvider.getInstance().register(this)
        super.onResume()
    }

    /**
     * The fullscreen flag added here is cleared again in onDestroyView; the theme is applied only
     * when a view exists.
     */
    private fun setTheme() {
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        view?.let { currentView -> GenericNativeSpotTheme.getInstance(context).spotScanningTheme(currentView) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        userService = UserService.getInstance()
        // Hides the shared top action bar and shows the integrated toolbar and the discovery-code
        // input in its place.
        mBinding.topActionBarInLiveCamera.topActionBar.visibility = View.GONE
        mBinding.cameraPreviewOverlayKotlin.integratedScannerToolbar?.visibility = View.VISIBLE
        mBinding.spotDiscoveryCodeLayout.root.visibility = View.VISIBLE
        // The cast assumes the chip sits in a FrameLayout; it is moved to the top, 150dp down,
        // converted to pixels with the chip's context.
        val layoutPromptTopMargins =
            mBinding.cameraPreviewOverlayKotlin.bottomPromptChip.layoutParams as FrameLayout.LayoutParams
        layoutPromptTopMargins.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        layoutPromptTopMargins.topMargin =
            mBinding.cameraPreviewOverlayKotlin.bottomPromptChip.context.let {
                GarriVikUtils.convertDpToPixel(
                    150f,
                    it
                )
            }
            // This cast likewise assumes a LinearLayout parent; the image prompt chip is placed
            // 80dp from the top.
            val layoutParamPromptBottomParams =
                mBinding.bottomImagePromptChip.layoutParams as LinearLayout.LayoutParams
        layoutParamPromptBottomParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        layoutParamPromptBottomParams.topMargin =
            mBinding.cameraPreviewOverlayKotlin.bottomPromptChip.context.let {
                GarriVikUtils.convertDpToPixel(
                    80f,
                    it
                )
            }
        // The theme and listeners are applied last, once the view and binding exist for them to
        // use.
        setTheme()
        setListeners()
    }

    private fun showCodeEmptyError() {
        // Sets an error of one space rather than a resource message as in showCodeLengthError; the
        // watcher built on this same layout in setListeners is attached to the input.
        mBinding.spotDiscoveryCodeLayout.tilDiscoveryCode.error = " "
    }

    private fun showCodeLengthError() {
        mBinding.spotDiscoveryCodeLayout.tilDiscoveryCode.error =
            getString(R.string.err_discovery_code_length)
    }

    /**
     * Start HomeActivity with the given Spot object
     *
     * @param spotObject spot which is to be joined
     */
    protected fun startHomeActivity(spotObject: Spot) {
        val intent = Intent(activity, HomeActivity::class.java)
        val bundle = Bundle()
        // HomeActivity receives a load_channel flag set to true, and the Spot stored under its
        // class name as the key.
        bundle.putBoolean("load_channel", true)
        bundle.putParcelable(Spot::class.java.name, spotObject)
        intent.putExtras(bundle)
        startActivity(intent)
        // Passing 0 for both animations switches off the transition when HomeActivity opens.
        activity?.overridePendingTransition(0, 0)
    }
}
