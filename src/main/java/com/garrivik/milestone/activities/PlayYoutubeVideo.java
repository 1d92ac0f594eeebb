/*
 * Activity that plays one YouTube video whose id arrives in the launch intent extras. onCreate
 * reads the id and initializes the player view with this activity as listener.
 * onInitializationSuccess configures the player and loads the video. Failures and the retry after
 * recovery are handled by YouTubeFailureRecoveryActivity.
 */
package com.garrivik.milestone.activities;

import android.os.Bundle;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.garrivik.R;
import com.garrivik.milestone.prefs.security.SecureUtils;
import com.garrivik.milestone.utils.SCLogsManager;

    public class PlayYoutubeVideo extends YouTubeFailureRecoveryActivity implements YouTubePlayer.OnFullscreenListener {

        YouTubePlayerView youTubePlayerView;
        String videoId;
        YouTubePlayer youTubePlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_youtube_video);
        // The intent must carry a "videoId" string extra; the video loaded later comes from this
        // value.
        this.videoId = getIntent().getExtras().getString("videoId");
        SCLogsManager.getSCLogger().logInfo("Playing youtube video. videoId = " + videoId);
        this.youTubePlayerView = (YouTubePlayerView) findViewById(R.id.player);
        // Initialization is asynchronous. The outcome arrives in onInitializationSuccess, or in
        // the base class's onInitializationFailure.
        this.youTubePlayerView.initialize(SecureUtils.decrypt("7B6EF2D3B22E0B6A25CA2009E34F6ECD286A24E2F40A628ABE96C7A7660BF19ADCE4B3573265DDFA2717E9EC9EC25B56F03F14F41A5FB1"), this);
    }

    @Override
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
            // The base class uses this provider to call initialize again after a recovery dialog.
            return youTubePlayerView;
        }

    @Override
        public void onFullscreen(boolean fullscreen) {

        }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean restored) {
        // Keeps the player and registers this activity for fullscreen changes; onFullscreen does
        // nothing with them.
        this.youTubePlayer = player;
        youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
        youTubePlayer.addFullscreenControlFlag(8);
        youTubePlayer.setOnFullscreenListener(this);
        if (!restored) {
        //             load video if player previously not initialized    
                youTubePlayer.loadVideo(this.videoId);
            }
    }
}
