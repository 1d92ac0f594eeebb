// Stand-in for LinkedIn LiTr (com.linkedin.android.litr:litr, not served): only the members the app calls.
package com.linkedin.android.litr.exception;

/** The media source could not be opened. */
public class MediaSourceException extends Exception {
    public MediaSourceException(Throwable cause) {
        super(cause);
    }
}
