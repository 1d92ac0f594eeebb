/*
 * Plain holder with public, mutable fields and no behaviour of its own: whoever fills it sets each
 * field, and nothing here checks that the values agree with each other.
 */
package com.garrivik.milestone.views.custom.cropImage.cropImgAdditional;

import android.util.Pair;
import android.widget.ImageView;

import com.garrivik.milestone.views.custom.cropImage.CropImageView;

/**
 * A copy of the settings of a CropImageView.
 */
public class CropImageViewOptions {

    /**
     * Fields start at the Java defaults (null, false, 0) until they are assigned.
     */
    public ImageView.ScaleType scaleType;
    public CropImageView.CropShape cropShape;
    public CropImageView.Guidelines guidelines;
    public Pair<Integer, Integer> aspectRatio;
    public boolean fixAspectRatio;
    public boolean showCropOverlay;
    public boolean showProgressBar;
    public boolean autoZoomEnabled;
    public int maxZoomLevel;
    public boolean multitouch;
}
