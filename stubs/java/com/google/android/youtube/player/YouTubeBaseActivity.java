// Stand-in for the YouTube Android Player API (YouTubeAndroidPlayerApi.jar, never published; it needs
// the YouTube app): only the members the app calls. Initialization always fails with SERVICE_MISSING.
package com.google.android.youtube.player;

import android.app.Activity;

/** Base activity of screens that hold a YouTubePlayerView. */
public class YouTubeBaseActivity extends Activity {
}
