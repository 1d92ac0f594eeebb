/*
 * Plays one video or audio item, named by intent extras, full screen through ExoPlayer, reading
 * the media through the shared LocalCacheDataSourceFactory so that streamed bytes are written to
 * and replayed from the disk cache. onCreate reads and checks the extras and sets the artwork, but
 * builds no player. The player is built in onStart and released in onStop on API 24 and up, or in
 * onResume and onPause on API 23 and below, so it exists only between those paired calls.
 * mPosition carries the playback position across each release and rebuild and through saved
 * instance state, and initializePlayer seeks back to it.
 */
package com.garrivik.milestone.media.video.player

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.garrivik.R
import com.garrivik.databinding.ActivityVideoexoPlayerBinding
import com.garrivik.locale.LocaleManager
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.utils.ColoriseUtil
import com.garrivik.milestone.utils.NetworkUtils
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.Utils
import com.garrivik.milestone.utils.file.getVideoContentUri
import java.io.File

class VideoExoPlayerActivity : Activity() {
    private var videoUrl: String? = null
    private var videoThumbUrl: String? = null
    private var playbackPosition: Long = 0
    private var currentWindow = 0
    private var isAudio = false

    /**
     * Lazy, so the view lookup runs on first use in initializePlayer, after onCreate has set the
     * content view.
     */
    private val iProgressView: ProgressBar by lazy {
        findViewById<ProgressBar>(R.id.progressBar)
    }

    /**
     * Bundle keys shared by onSaveInstanceState and onRestoreInstanceState.
     */
    private val SELECTED_ITEM_POSITION = "ItemPosition"
    private val IS_PLAYING = "IsPlaying"
    /**
     * Playback position in milliseconds; it starts at 0, so the first start plays from the
     * beginning.
     */
    private var mPosition: Long = 0
    private var trackSelector: DefaultTrackSelector? = null
    private var lastSeenTrackGroupArray: TrackGroupArray? = null
    private val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory()
    private lateinit var mBinding:ActivityVideoexoPlayerBinding

    /**
     * Set only in initializePlayer and replaced on every rebuild.
     */
    private lateinit var player: SimpleExoPlayer
    private lateinit var mediaDataSourceFactory: DataSource.Factory

    /**
     * Method initializing the ExoPlayer
     * @param context caller context who wish to initialize the player
     */
    @SuppressLint("UnsafeOptInUsageError")
    private fun initializePlayer(context: Context) {
        mediaDataSourceFactory =
            DefaultDataSourceFactory(
                this,
                Util.getUserAgent(this, "mediaPlayerSample")
            )


        // When the URL is not a network URI on Android 10 and up, the file path is swapped for a
        // content URI; if the lookup returns null, the raw path is kept.
        if (!NetworkUtils.isNetworkUri(Uri.parse(videoUrl)) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            var contentUri: Uri? = null
            contentUri = getVideoContentUri(this@VideoExoPlayerActivity, File(videoUrl))
            if (contentUri != null) {
                videoUrl = contentUri.toString()
            }
        }
        // Wrapping the shared cache factory means reads are served from the SimpleCache when
        // possible and otherwise fill it; the given context only matters if no factory instance
        // exists yet.
        val viaLocalCacheUrl =
            ProgressiveMediaSource.Factory(LocalCacheDataSourceFactory.getInstance(context))
                .createMediaSource(MediaItem.fromUri(Uri.parse(videoUrl)))
        player = SimpleExoPlayer.Builder(context).build()
        ColoriseUtil.coloriseProgressDrawable(iProgressView, AppTheme.getInstance(this).whiteTextColor)
        // Neither position nor state is reset, and the seek that follows resumes at the saved
        // point; for example, a release at 42000 ms rebuilds and continues at 42 s.
        player.prepare(viaLocalCacheUrl, false, false)
        player.seekTo(mPosition)
        player.playWhenReady = true
        mBinding.playerView.setShutterBackgroundColor(Color.TRANSPARENT)
        mBinding.playerView.player = player
        mBinding.playerView.requestFocus()
        // Keeps the last frame or artwork on screen while the player is reset, rather than
        // blanking the view.
        mBinding.playerView.setKeepContentOnPlayerReset(true)
        lastSeenTrackGroupArray = null
        player.addListener(object : Player.EventListener {
            // On error, the spinner is shown, the player is stopped and playWhenReady is left
            // true.
            override fun onPlayerError(error: ExoPlaybackException) {
                SCLogsManager.getSCLogger().logError(error.message, error)
                iProgressView.visibility = View.VISIBLE
                player.stop()
                player.playWhenReady = true
            }

            override fun onLoadingChanged(b: Boolean) {
                SCLogsManager.getSCLogger().logDebug("Loading = $b")
            }

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                // READY and ENDED hide the spinner; every other state, such as buffering or idle,
                // shows it.
                if (playbackState == Player.STATE_READY || playbackState == Player.STATE_ENDED) {
                    iProgressView.visibility = View.INVISIBLE
                } else {
                    iProgressView.visibility = View.VISIBLE
                }
            }

            override fun onTracksChanged(
                trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray
            ) {
                SCLogsManager.getSCLogger().logDebug("TrackGroupArray size=${trackGroups.length}")
                SCLogsManager.getSCLogger().logDebug("TrackSelectionArray size=${trackSelections.length}")
            }

            override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
            }

            override fun onSeekProcessed() {
            }

        })
    }

    private fun releasePlayer() {
        // The position is read before release so that the next initializePlayer can seek back to
        // it.
        updateStartPosition()
        player.release()
        trackSelector.let {
            trackSelector = null
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        mPosition = savedInstanceState.getLong(SELECTED_ITEM_POSITION)
        // The player is only created in onResume on API 23 and below
        if (::player.isInitialized) {
            player.seekTo(mPosition)
            player.playWhenReady = savedInstanceState.getBoolean(IS_PLAYING)
        }
    }

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        // On API 21 to 25 the override is reset to the base context's configuration
        overrideConfiguration?.run {
            if (Build.VERSION.SDK_INT in 21..25) {
                setTo(baseContext.resources.configuration)
            }
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    override fun attachBaseContext(newBase: Context) {
        // The base context is wrapped with the chosen locale before it is attached, so this
        // screen's resources and strings follow that locale.
        super.attachBaseContext(LocaleManager.getInstance().setLocale(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        mBinding = ActivityVideoexoPlayerBinding.inflate(getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        setContentView(mBinding.root)
        videoUrl = intent.getStringExtra(VIDEO_URL)
        videoThumbUrl = intent.getStringExtra(VIDEO_THUMB_URL)
        // Without this extra the screen takes the audio path, showing the audio icon instead of
        // loading a thumbnail.
        isAudio = intent.getBooleanExtra(IS_AUDIO, true)

        // A missing URL is logged as "null".
        SCLogsManager.getSCLogger()
            .logDebug("Received video url: " + Utils.getTimeFromFile(videoUrl))

        // A missing or empty URL shows a toast, logs and closes the screen before any player is
        // built.
        if (ObjectHelper.isEmpty(videoUrl)) {
            Toast.makeText(this, getString(R.string.err_video_play), Toast.LENGTH_SHORT).show()
            SCLogsManager.getSCLogger().logError("Video url is empty")
            finish()
            return
        }

        if (!isAudio) {
            // Glide loads the thumbnail asynchronously, and the player view takes it as default
            // artwork only once it is ready; a failed load leaves no artwork.
            Glide.with(this).load(videoThumbUrl).into(object : CustomTarget<Drawable?>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
                    mBinding.playerView.defaultArtwork = resource
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    // Nothing to release here
                }
            })
        } else {
            mBinding.playerView.defaultArtwork =
                ContextCompat.getDrawable(this, R.drawable.ic_audio_player)
        }
    }

    override fun onStart() {
        super.onStart()
        // From API 24 a paused activity can still be visible in multi-window mode, so playback is
        // tied to start and stop there; on API 23 and below it is tied to resume and pause, as the
        // matching onResume and onPause checks show.
        if (Util.SDK_INT > 23) {
            initializePlayer(this)
        }
    }

    override fun onResume() {
        super.onResume()
        if (Util.SDK_INT <= 23) {
            initializePlayer(this)
        }
    }

    override fun onPause() {
        super.onPause()
        if (Util.SDK_INT <= 23) {
            releasePlayer()
        }
    }

    override fun onStop() {
        super.onStop()
        if (Util.SDK_INT > 23) {
            releasePlayer()
        }
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // The live position is read at save time so that onRestoreInstanceState seeks back to it
        // after the activity is recreated.
        mPosition = player.currentPosition
        savedInstanceState.putLong(SELECTED_ITEM_POSITION, mPosition)
        savedInstanceState.putBoolean(IS_PLAYING, player.playWhenReady)
    }

    /**
     * Stores the current position and window index, which the next initializePlayer reads through
     * mPosition.
     */
    private fun updateStartPosition() {
        mPosition = player.currentPosition
        currentWindow = player.currentWindowIndex
        player.playWhenReady = player.playWhenReady
    }

    companion object {
        /**
         * Intent extra keys that callers must use; VIDEO_URL is required, and the other two are
         * optional.
         */
        const val VIDEO_URL = "video_url"
        const val VIDEO_THUMB_URL = "video_thumb_url"
        const val IS_AUDIO = "is_audio"
    }
}
