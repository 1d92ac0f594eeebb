// Stand-in for LinkedIn LiTr (com.linkedin.android.litr:litr, not served): only the members the app calls.
// No codecs run here: a transformation request ends in onError, so callers keep the source file.
package com.linkedin.android.litr;

import android.content.Context;
import android.media.MediaFormat;
import android.net.Uri;

import com.linkedin.android.litr.exception.MediaSourceException;
import com.linkedin.android.litr.io.MediaExtractorMediaSource;
import com.linkedin.android.litr.io.MediaSource;

import java.util.List;

public class MediaTransformer {

    private static final int DEFAULT_AUDIO_BITRATE = 320000;

    private final Context context;

    public MediaTransformer(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The filters argument (GlFilter list in LiTr) is not modelled; the app passes null. */
    public void transform(String requestId, Uri inputUri, String outputFilePath, MediaFormat targetVideoFormat,
                          MediaFormat targetAudioFormat, TransformationListener listener, int granularity,
                          List<?> filters) {
        listener.onError(requestId, new UnsupportedOperationException("No media codecs available"), null);
    }

    /** LiTr stops its worker threads here; the stand-in has none. */
    public void release() {
    }

    /**
     * Estimated output size in bytes: each track's duration times the target video bitrate, the
     * target or source audio bitrate (320 kbps if neither is known) or the source bitrate; -1 if
     * the source cannot be read.
     */
    public long getEstimatedTargetVideoSize(Uri inputUri, MediaFormat targetVideoFormat, MediaFormat targetAudioFormat) {
        MediaSource mediaSource;
        try {
            mediaSource = new MediaExtractorMediaSource(context, inputUri);
        } catch (MediaSourceException e) {
            return -1;
        }
        long size = 0;
        for (int track = 0; track < mediaSource.getTrackCount(); track++) {
            MediaFormat format = mediaSource.getTrackFormat(track);
            String mime = format.containsKey(MediaFormat.KEY_MIME) ? format.getString(MediaFormat.KEY_MIME) : null;
            if (mime == null || !format.containsKey(MediaFormat.KEY_DURATION)) {
                continue;
            }
            MediaFormat target = mime.startsWith("video") ? targetVideoFormat
                    : mime.startsWith("audio") ? targetAudioFormat : null;
            int bitrate = -1;
            if (target != null && target.containsKey(MediaFormat.KEY_BIT_RATE)) {
                bitrate = target.getInteger(MediaFormat.KEY_BIT_RATE);
            } else if (format.containsKey(MediaFormat.KEY_BIT_RATE)) {
                bitrate = format.getInteger(MediaFormat.KEY_BIT_RATE);
            } else if (mime.startsWith("audio")) {
                bitrate = DEFAULT_AUDIO_BITRATE;
            }
            if (bitrate > 0) {
                size += bitrate * format.getLong(MediaFormat.KEY_DURATION) / 8 / 1000000;
            }
        }
        mediaSource.release();
        return size;
    }
}
