// Stand-in for LinkedIn LiTr (com.linkedin.android.litr:litr, not served): only the members the app calls.
package com.linkedin.android.litr.io;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;

import com.linkedin.android.litr.exception.MediaSourceException;

import java.io.IOException;

/** MediaSource read through the platform MediaExtractor. */
public class MediaExtractorMediaSource implements MediaSource {

    private final MediaExtractor mediaExtractor = new MediaExtractor();

    public MediaExtractorMediaSource(Context context, Uri uri) throws MediaSourceException {
        try {
            mediaExtractor.setDataSource(context, uri, null);
        } catch (IOException | RuntimeException e) {
            mediaExtractor.release();
            throw new MediaSourceException(e);
        }
    }

    @Override
    public int getTrackCount() {
        return mediaExtractor.getTrackCount();
    }

    @Override
    public MediaFormat getTrackFormat(int track) {
        return mediaExtractor.getTrackFormat(track);
    }

    @Override
    public void release() {
        mediaExtractor.release();
    }
}
