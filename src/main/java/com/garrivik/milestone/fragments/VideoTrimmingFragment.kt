/*
 * Hosts a K4LVideoTrimmer for a video named in the fragment arguments and reports the chosen range
 * to the target fragment through onActivityResult. onCreateView reads the path, asset id and
 * optional start and end, configures the trimmer and sets this fragment as its listener. The
 * trimmer's callbacks then send either RESULT_OK with path, asset id, start, end and skip flag, or
 * RESULT_CANCELED. When the fromFeedFragment argument is true, cancel and back close the screen
 * without sending a cancelled result.
 */
package com.garrivik.milestone.fragments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garrivik.R
import com.garrivik.base.videotrimmer.K4LVideoTrimmer
import com.garrivik.base.videotrimmer.interfaces.OnTrimVideoListener
import com.garrivik.base.videotrimmer.utils.UiThreadExecutor
import com.garrivik.milestone.base.BaseActivity
import com.garrivik.milestone.base.BaseFragment
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.utils.SCLogsManager

class VideoTrimmingFragment : BaseFragment(), OnTrimVideoListener {
    private var videoTrimmer: K4LVideoTrimmer? = null
    private var path: String? = null
    private var assetId: String? = null
    private var fromFeedFragment: Boolean = false
    companion object {
        const val EXTRA_VIDEO_PATH = "extra_video_path"
        const val EXTRA_VIDEO_SKIP_TRIM = "extra_video_skip_trim"
        const val EXTRA_VIDEO_START = "extra_video_start"
        const val EXTRA_VIDEO_END = "extra_video_end"
        const val EXTRA_ASSET_ID = "extra_asset_id"

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The action bar is set up 100 ms after the view is created, through notLeakyHandler.
        notLeakyHandler.postDelayed( { setupActionBar() }, 100)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.activity_video_capture, container, false)
        videoTrimmer = rootView.findViewById<K4LVideoTrimmer>(R.id.timeLine)
        path = arguments?.getString(EXTRA_VIDEO_PATH)
        assetId = arguments?.getString(EXTRA_ASSET_ID)
        fromFeedFragment = requireArguments().getBoolean("fromFeedFragment", false)
        SCLogsManager.getSCLogger().logInfo("Original video path before trim: $path")
        // Without a path the trimmer gets no URI and no listener, so none of this fragment's
        // callbacks fire from it.
        if (path == null) {
            return rootView
        }
        val start = requireArguments().getInt(EXTRA_VIDEO_START, -1)
        val end = requireArguments().getInt(EXTRA_VIDEO_END, -1)
        // A range is applied only if both bounds were given and are ordered: the defaults -1/-1
        // are skipped, 2000/8000 is applied, and 5000/3000 is ignored.
        if (start < end && end > 0) {
            videoTrimmer?.setStartTime(start)
            videoTrimmer?.setEndTime(end)
        }
        videoTrimmer?.setButtonTextColor(AppTheme.getInstance(activity).primaryColor)
        videoTrimmer?.setOnTrimVideoListener(this)

        // On Android 10 and later the video is opened as a MediaStore external video content URI
        // with the asset id appended; older versions parse the path as a URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            videoTrimmer?.setVideoURI(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, assetId))
        } else {
            videoTrimmer?.setVideoURI(Uri.parse(path))
        }
        videoTrimmer?.setDestinationPath(getString(R.string.app_name))
        // Caps the selectable length at 60000 ms, which is 60 seconds.
        videoTrimmer?.setMaxDuration(60000)
        videoTrimmer?.setVideoInformationVisibility(true)
        return rootView
    }

    private fun sendResult(resultCode: Int, data: Intent?) {
        // With no target fragment the result is silently dropped.
        if (targetFragment == null) {
            return
        }
        targetFragment!!.onActivityResult(targetRequestCode, resultCode, data)
    }

    private fun sendCancelledResult() {
        if (targetFragment == null) {
            return
        }
        targetFragment!!.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, null)
    }

    override fun onError(message: String) {
        (activity as BaseActivity).dismissProgressDialog()
        SCLogsManager.getSCLogger().logDebug("Error: $message")
    }

    override fun onTimeLineError(message: String) {
        // Runs on the UI thread with no delay and falls back to sending the trimmer's current
        // positions, or 0 when the trimmer is null, with skipTrim set to true.
        UiThreadExecutor.runTask("", {
            (activity as BaseActivity).dismissProgressDialog()
            SCLogsManager.getSCLogger().logDebug("Error: $message")
            onVideoLengthSelect(videoTrimmer?.startPosition ?: 0, videoTrimmer?.endPosition ?: 0, true)
        }, 0L)
    }

    override fun cancelAction() {
        // When opened from the feed, cancelling only closes the screen and sends no result.
        if (!fromFeedFragment) {
            sendCancelledResult()
        }
        (activity as BaseActivity).dismissProgressDialog()
        delayedFragmentClose()
        SCLogsManager.getSCLogger().logInfo("Cancelled video trim operation")
    }

    /**
     * Result extras reuse the argument keys; after sending, the fragment is finished.
     */
    override fun onVideoLengthSelect(startMS: Int, endMS: Int, skipTrim: Boolean) {
        (activity as BaseActivity).dismissProgressDialog()
        val intent = Intent()
        SCLogsManager.getSCLogger().logInfo("selected start $startMS : end $endMS")
        intent.putExtra(EXTRA_VIDEO_PATH, path)
        intent.putExtra(EXTRA_ASSET_ID, assetId)
        intent.putExtra(EXTRA_VIDEO_START, startMS)
        intent.putExtra(EXTRA_VIDEO_END, endMS)
        intent.putExtra(EXTRA_VIDEO_SKIP_TRIM, skipTrim)
        sendResult(Activity.RESULT_OK, intent)
        (activity as BaseActivity).finishCurrentFragment()
    }

    override fun onResume() {
        super.onResume()
        setupActionBar()
    }

    /**
     * Not from the feed, a cancelled result is sent; from the feed, the screen closes itself
     * instead. In both cases the base back handling still runs.
     */
    override fun onFragmentBackPressed(): Boolean {
        if (!fromFeedFragment) {
            sendCancelledResult()
        } else {
            (activity as BaseActivity).dismissProgressDialog()
            delayedFragmentClose()
            SCLogsManager.getSCLogger().logInfo("Cancelled video trim operation")
        }
        return super.onFragmentBackPressed()
    }
}
