// Stand-in for LinkedIn LiTr (com.linkedin.android.litr:litr, not served): only the members the app calls.
package com.linkedin.android.litr.io;

import android.media.MediaFormat;

/** Tracks of a media input. */
public interface MediaSource {
    int getTrackCount();

    MediaFormat getTrackFormat(int track);

    void release();
}
