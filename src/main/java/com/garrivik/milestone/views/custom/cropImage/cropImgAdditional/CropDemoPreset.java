package com.garrivik.milestone.views.custom.cropImage.cropImgAdditional;

/**
 * The crop screens: a rectangular or a circular crop window (layouts fragment_main_rect and
 * fragment_main_oval).
 */
public enum CropDemoPreset {
    RECT,
    CIRCULAR
}
