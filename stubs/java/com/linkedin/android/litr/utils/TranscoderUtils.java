// Stand-in for LinkedIn LiTr (com.linkedin.android.litr:litr, not served): only the members the app calls.
package com.linkedin.android.litr.utils;

import android.media.MediaFormat;

import com.linkedin.android.litr.io.MediaSource;

public final class TranscoderUtils {

    private TranscoderUtils() {
    }

    /** The bitrate the track declares, in bits per second, or -1 when it declares none. */
    public static int estimateVideoTrackBitrate(MediaSource mediaSource, int trackIndex) {
        MediaFormat format = mediaSource.getTrackFormat(trackIndex);
        return format.containsKey(MediaFormat.KEY_BIT_RATE) ? format.getInteger(MediaFormat.KEY_BIT_RATE) : -1;
    }
}
