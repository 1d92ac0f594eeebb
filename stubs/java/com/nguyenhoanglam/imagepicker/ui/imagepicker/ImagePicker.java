// Stand-in for the app's fork of nguyenhoanglam ImagePicker (not served): only the members the app calls.
package com.nguyenhoanglam.imagepicker.ui.imagepicker;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.nguyenhoanglam.imagepicker.model.Asset;

import java.util.ArrayList;

/**
 * Entry point of the gallery/camera picker. No picker screen exists here: the builder accepts
 * its settings and start() opens nothing, so no result comes back.
 */
public final class ImagePicker {

    private ImagePicker() {
    }

    public static Builder with(Activity activity) {
        return new Builder();
    }

    public static Builder with(Fragment fragment) {
        return new Builder();
    }

    public static final class Builder {

        Builder() {
        }

        public Builder setFolderMode(boolean folderMode) {
            return this;
        }

        public Builder setToolbarColor(String toolbarColor) {
            return this;
        }

        public Builder setCameraOnly(boolean cameraOnly) {
            return this;
        }

        public Builder setShowCamera(boolean showCamera) {
            return this;
        }

        public Builder setFolderTitle(String folderTitle) {
            return this;
        }

        public Builder setSelectedAssets(ArrayList<Asset> selectedAssets) {
            return this;
        }

        public Builder setMaxSize(int maxSize) {
            return this;
        }

        public Builder setGroupName(String groupName) {
            return this;
        }

        public Builder setLimitMessage(String limitMessage) {
            return this;
        }

        public Builder setMultipleMode(boolean multipleMode) {
            return this;
        }

        public Builder setVideoMode(boolean videoMode) {
            return this;
        }

        public Builder setCaptureVideo(boolean captureVideo) {
            return this;
        }

        public Builder setCaptureMessage(String captureMessage) {
            return this;
        }

        public void start() {
        }
    }
}
