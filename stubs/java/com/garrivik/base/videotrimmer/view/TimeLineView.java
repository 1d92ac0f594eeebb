// Stand-in for the K4L video trimmer (life.knowledge4:k4l-video-trimmer, relocated here; not served):
// only the members the app calls.
package com.garrivik.base.videotrimmer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The strip of frames along the video. Draws nothing here. */
public class TimeLineView extends View {
    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
