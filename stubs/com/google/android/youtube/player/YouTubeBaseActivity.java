// Stands in for the YouTube Android Player API (never published to Maven): the activity base class
// that hosts YouTubePlayerView. A plain Activity here.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
