// Stands in for the YouTube Android Player API (never published to Maven): why a player could not be
// set up.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    /** The YouTube player service is not on this device. */
    SERVICE_MISSING
}
