package com.garrivik.milestone.views.custom.cropImage;

import android.content.Intent;

/**
 * Reads the result of a crop screen that returns the cropped image's Uri as the result data.
 */
public final class CropImage {

    private CropImage() {
    }

    /**
     * A result holding the Uri of data, or an error when there is none.
     */
    public static CropImageView.CropResult getActivityResult(Intent data) {
        if (data == null || data.getData() == null) {
            return new CropImageView.CropResult(null, null, new IllegalStateException("No crop result"));
        }
        return new CropImageView.CropResult(null, data.getData(), null);
    }
}
