// Stand-in for the app's fork of nguyenhoanglam ImagePicker (not served): only the members the app calls.
package com.nguyenhoanglam.imagepicker.ui.imagepicker;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.nguyenhoanglam.imagepicker.model.Asset;

import java.util.ArrayList;

/**
 * Entry point of the gallery/camera picker. start() opens ImagePickerActivity for result (request code 201)
 * through the activity or fragment the builder was made with; settings that only style the fork's own screens
 * are accepted and left unused.
 */
public final class ImagePicker {

    private ImagePicker() {
    }

    public static final int REQUEST_CODE = 201;

    public static Builder with(Activity activity) {
        return new Builder(activity, null);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(null, fragment);
    }

    public static final class Builder {

        private final Activity activity;
        private final Fragment fragment;
        private final Intent intent;

        Builder(Activity activity, Fragment fragment) {
            this.activity = activity;
            this.fragment = fragment;
            intent = new Intent(activity != null ? activity : fragment.requireContext(), ImagePickerActivity.class);
        }

        public Builder setFolderMode(boolean folderMode) {
            return this;
        }

        public Builder setToolbarColor(String toolbarColor) {
            return this;
        }

        public Builder setCameraOnly(boolean cameraOnly) {
            intent.putExtra(ImagePickerActivity.EXTRA_CAMERA_ONLY, cameraOnly);
            return this;
        }

        /**
         * Ignored in this stub, unlike ImagePicker, where it offers the camera beside the gallery;
         * here the camera is reached only through setCameraOnly.
         */
        public Builder setShowCamera(boolean showCamera) {
            return this;
        }

        public Builder setFolderTitle(String folderTitle) {
            return this;
        }

        /**
         * Ignored in this stub, unlike ImagePicker, which opens with these items already marked as
         * picked; here the device's picker starts with nothing selected.
         */
        public Builder setSelectedAssets(ArrayList<Asset> selectedAssets) {
            return this;
        }

        public Builder setMaxSize(int maxSize) {
            intent.putExtra(ImagePickerActivity.EXTRA_MAX_SIZE, maxSize);
            return this;
        }

        public Builder setGroupName(String groupName) {
            return this;
        }

        public Builder setLimitMessage(String limitMessage) {
            intent.putExtra(ImagePickerActivity.EXTRA_LIMIT_MESSAGE, limitMessage);
            return this;
        }

        public Builder setMultipleMode(boolean multipleMode) {
            intent.putExtra(ImagePickerActivity.EXTRA_MULTIPLE_MODE, multipleMode);
            return this;
        }

        public Builder setVideoMode(boolean videoMode) {
            intent.putExtra(ImagePickerActivity.EXTRA_VIDEO_MODE, videoMode);
            return this;
        }

        public Builder setCaptureVideo(boolean captureVideo) {
            intent.putExtra(ImagePickerActivity.EXTRA_CAPTURE_VIDEO, captureVideo);
            return this;
        }

        public Builder setCaptureMessage(String captureMessage) {
            return this;
        }

        public void start() {
            if (fragment != null) {
                fragment.startActivityForResult(intent, REQUEST_CODE);
            } else {
                activity.startActivityForResult(intent, REQUEST_CODE);
            }
        }
    }
}
