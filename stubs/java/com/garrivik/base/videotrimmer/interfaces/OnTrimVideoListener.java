// Stand-in for the K4L video trimmer (life.knowledge4:k4l-video-trimmer, relocated here; not served):
// only the members the app calls.
package com.garrivik.base.videotrimmer.interfaces;

/** Told what the user chose in a K4LVideoTrimmer. */
public interface OnTrimVideoListener {
    void onError(String message);

    void onTimeLineError(String message);

    void cancelAction();

    void onVideoLengthSelect(int startMS, int endMS, boolean skipTrim);
}
