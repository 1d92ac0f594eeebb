/*
 * Scans a QR code through the camera screen of BarcodeScanningFragment, opens the code's raw value
 * as a URL in WMWebAppActivity, then closes this fragment. The top action bar's gallery button
 * opens the saved history in WMAppFragment instead. It shows a message when no history is stored.
 * The fragment is registered on the event bus only while resumed.
 */
package com.garrivik.milestone.wmdev

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.garrivik.R
import com.garrivik.milestone.base.BaseActivity
import com.garrivik.milestone.events.BusProvider
import com.garrivik.milestone.prefs.PreferenceManager
import com.garrivik.milestone.scanner.BarcodeScanningFragment
import com.garrivik.milestone.utils.FragmentUtils
import com.google.mlkit.vision.barcode.Barcode

/**
 * This fragment used to start the #WMWebAppActivity from a QR Code
 */

class WMDevFragment : BarcodeScanningFragment() {


    /**
     * A null result shows the invalid-code message; a non-null one is launched as is, and the
     * fragment is finished afterwards only if it is still attached to an activity.
     */
    override fun onDetectedQrCode(qrCodeResult: Barcode?) {
        val errorMessage = getString(R.string.invalid_qr_code)
        if (qrCodeResult != null) {
            launchWebApp(qrCodeResult.rawValue)
            if (activity != null) {
                (activity as BaseActivity).finishCurrentFragment()
            }
        } else {
            showMessage(errorMessage, true)
        }
    }

    /**
     * This method used to launch the web application based on the URL
     */
    private fun launchWebApp(url: String) {
        // The URL travels in the "app_url" extra, and overridePendingTransition(0, 0) removes the
        // transition animation.
        val intent = Intent(activity, WMWebAppActivity::class.java)
        val bundle = Bundle()
        bundle.putString("app_url", url)
        intent.putExtras(bundle)
        startActivity(intent)
        activity?.overridePendingTransition(0, 0)
    }

    /**
     * This method used to show Scan history URL  entered earlier
     */
    private fun showUrlList() {
        val urlList = PreferenceManager.getWMAppList()
        // Only a null list counts as no history; an empty list still opens WMAppFragment.
        if (urlList == null) {
            showMessage("Previous History Not available", false)
        } else {
            if (activity != null) {
                FragmentUtils.getInstance().loadFragmentWithTagForReplace(activity!!, WMAppFragment::class.java, null, true)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Unregistering here and registering in onResume keeps the two calls paired across each
        // pause and resume cycle.
        BusProvider.getInstance().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        BusProvider.getInstance().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.topActionBarInLiveCamera.topActionBar.visibility = View.VISIBLE
        // The gallery button is given a text icon and opens the history list instead of a gallery.
        mBinding.topActionBarInLiveCamera.galleryButton.setImageResource(R.drawable.ic_short_text)
        mBinding.topActionBarInLiveCamera.galleryButton.setOnClickListener { showUrlList() }
    }


}
