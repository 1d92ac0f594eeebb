// Stand-in for the K4L video trimmer (life.knowledge4:k4l-video-trimmer, relocated here; not served):
// only the members the app calls.
package com.garrivik.base.videotrimmer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The handles that select the range. Draws nothing here. */
public class RangeSeekBarView extends View {
    public RangeSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
