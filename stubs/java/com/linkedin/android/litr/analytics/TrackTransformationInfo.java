// Stand-in for LinkedIn LiTr (com.linkedin.android.litr:litr, not served): only the members the app calls.
package com.linkedin.android.litr.analytics;

/** Statistics of one transformed track; the app only passes these on. */
public class TrackTransformationInfo {
}
