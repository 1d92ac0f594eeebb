// Stand-in for the K4L video trimmer (life.knowledge4:k4l-video-trimmer, relocated here; not served):
// only the members the app calls.
package com.garrivik.base.videotrimmer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Progress of playback through the selected range. Draws nothing here. */
public class ProgressBarView extends View {
    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
