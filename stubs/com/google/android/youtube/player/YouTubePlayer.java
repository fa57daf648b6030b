// Stands in for the YouTube Android Player API (never published to Maven): the player a provider hands
// to its listener. The stand-in provider never succeeds, so no player exists.
package com.google.android.youtube.player;

public interface YouTubePlayer {
    void loadVideo(String videoId);

    void setFullscreen(boolean fullscreen);

    void setOnFullscreenListener(OnFullscreenListener listener);

    interface OnFullscreenListener {
        void onFullscreen(boolean fullscreen);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult error);
    }

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }
}
