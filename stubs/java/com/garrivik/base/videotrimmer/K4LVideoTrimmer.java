// Stand-in for the K4L video trimmer (life.knowledge4:k4l-video-trimmer, relocated here; not served):
// only the members the app calls.
package com.garrivik.base.videotrimmer;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.garrivik.base.videotrimmer.interfaces.OnTrimVideoListener;

/**
 * Shows the video, the selected range and Cancel/Save buttons. The range is the preset start and
 * end times, else the whole video up to the maximum duration. Save reports the range to the
 * listener, Cancel reports cancelAction; a video whose length cannot be read is reported as a
 * time-line error.
 */
public class K4LVideoTrimmer extends FrameLayout {

    private final VideoView videoView;
    private final TextView textTime;
    private final Button cancel;
    private final Button save;
    private OnTrimVideoListener listener;
    private int startTime = -1;
    private int endTime = -1;
    private int maxDuration = Integer.MAX_VALUE;
    private int duration;

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        videoView = new VideoView(context);
        column.addView(videoView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        textTime = new TextView(context);
        column.addView(textTime);
        LinearLayout buttons = new LinearLayout(context);
        cancel = new Button(context);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.cancelAction();
            }
        });
        save = new Button(context);
        save.setText("Save");
        save.setOnClickListener(v -> {
            if (listener != null) {
                listener.onVideoLengthSelect(getStartPosition(), getEndPosition(), false);
            }
        });
        buttons.addView(cancel);
        buttons.addView(save);
        column.addView(buttons);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        this.listener = listener;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
        showRange();
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
        showRange();
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
        showRange();
    }

    public void setButtonTextColor(int color) {
        cancel.setTextColor(color);
        save.setTextColor(color);
    }

    /** Accepted; this trimmer only selects the range and writes no file. */
    public void setDestinationPath(String path) {
    }

    public void setVideoInformationVisibility(boolean visible) {
        textTime.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setVideoURI(Uri uri) {
        videoView.setVideoURI(uri);
        duration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(getContext(), uri);
            String length = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = length != null ? Integer.parseInt(length) : 0;
        } catch (RuntimeException e) {
            duration = 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // Nothing to release.
            }
        }
        showRange();
        if (duration <= 0 && listener != null) {
            listener.onTimeLineError("Cannot read the length of " + uri);
        }
    }

    public int getStartPosition() {
        return Math.max(startTime, 0);
    }

    public int getEndPosition() {
        return endTime > 0 ? endTime : Math.min(duration, getStartPosition() + maxDuration);
    }

    private void showRange() {
        textTime.setText(getStartPosition() / 1000 + " s - " + getEndPosition() / 1000 + " s");
    }
}
