// Stand-in for the YouTube Android Player API (YouTubeAndroidPlayerApi.jar, never published; it needs
// the YouTube app): only the members the app calls. Initialization always fails with SERVICE_MISSING.
package com.google.android.youtube.player;

/** A player, handed to OnInitializedListener.onInitializationSuccess (never, here). */
public interface YouTubePlayer {

    enum PlayerStyle { DEFAULT }

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean fullscreen);
    }

    void setPlayerStyle(PlayerStyle style);

    void setOnFullscreenListener(OnFullscreenListener listener);

    void addFullscreenControlFlag(int controlFlags);

    void loadVideo(String videoId);
}
