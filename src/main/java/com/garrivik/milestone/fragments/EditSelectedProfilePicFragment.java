/*
 * Hosts a crop screen for a profile picture. The preset and image URI come from the fragment
 * arguments, and onCreateView inflates a rectangular or oval layout to match the preset.
 * onViewCreated then wires the CropImageView and starts loading the image asynchronously. Tapping
 * choose asks the view for the cropped image, which returns through onCropImageComplete, or
 * through onActivityResult for request 203, to handleCropResult. That method keeps the result as a
 * URI or a bitmap, then after a short delay posts a ChoosedEditedProfilePicEvent on the bus and
 * closes the fragment; cancel posts an event with no image and closes.
 */
package com.garrivik.milestone.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.garrivik.R;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.ChoosedEditedProfilePicEvent;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.views.custom.SCTextView;
import com.garrivik.milestone.views.custom.cropImage.CropImage;
import com.garrivik.milestone.views.custom.cropImage.CropImageView;
import com.garrivik.milestone.views.custom.cropImage.cropImgAdditional.CropDemoPreset;
import com.garrivik.milestone.views.custom.cropImage.cropImgAdditional.CropImageViewOptions;

public class EditSelectedProfilePicFragment extends BaseFragment
        implements CropImageView.OnSetImageUriCompleteListener, CropImageView.OnCropImageCompleteListener, View.OnClickListener {

    /**
     * The crop image view library widget used in the fragment.
     */
    private CropImageView mCropImageView;

    /**
     * URI of the source image, read from the IMAGE_URI argument in onCreate and loaded in
     * onViewCreated.
     */
    Uri imageUri;

    /**
     * Set by handleCropResult when a successful crop result carries a URI. It is checked before
     * croppedBitmap when the event is posted, and it is not cleared between results.
     */
    Uri croppedImageUri;

    /**
     * Filled only when a successful crop result has no URI.
     */
    Bitmap croppedBitmap;
    /**
     * The crop demo preset to be set to the crop image view on load
     */
    private CropDemoPreset mDemoPreset;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The DEMO_PRESET string must match a CropDemoPreset constant name exactly, or valueOf
        // throws IllegalArgumentException. The arguments bundle must be set before onCreate runs.
        mDemoPreset = CropDemoPreset.valueOf(args.getString("DEMO_PRESET"));
        imageUri = args.getParcelable("IMAGE_URI");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = null;
        try {
            // Both known presets inflate a layout holding the cancel and choose views that
            // setTextViews binds. Any other preset throws, the catch below logs it, and root is
            // returned as null.
            switch (mDemoPreset) {
                case RECT:
                    root = inflater.inflate(R.layout.fragment_main_rect, container, false);
                    setTextViews(root);
                    break;

                case CIRCULAR:
                    root = inflater.inflate(R.layout.fragment_main_oval, container, false);
                    setTextViews(root);
                    break;

                default:
                    throw new IllegalStateException("Unknown preset: " + mDemoPreset);
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);

        }

        setupActionBar();
        return root;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout from either preset must contain cropImageView. Both listeners are registered
        // before setImageUri starts the load, so onSetImageUriComplete receives its outcome.
        mCropImageView = view.findViewById(R.id.cropImageView);
        mCropImageView.setOnSetImageUriCompleteListener(this);
        mCropImageView.setOnCropImageCompleteListener(this);
        updateCurrentCropViewOptions();
        setImageUri(imageUri);
    }

    @Override
    public void onResume() {
        super.onResume();
        setupActionBar();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // clean up the references
        if (this.mCropImageView != null) {
            this.mCropImageView.setOnSetImageUriCompleteListener(null);
            this.mCropImageView.setOnCropImageCompleteListener(null);
        }
    }

    /**
     * Reset crop window to initial rectangle.
     */
    public void resetCropRect() {
        mCropImageView.resetCropRect();
    }

    /**
     * Apply the given options to the crop image view.
     */
    public void setCropImageViewOptions(final CropImageViewOptions options) {
        mCropImageView.setScaleType(options.scaleType);
        mCropImageView.setCropShape(options.cropShape);
        mCropImageView.setGuidelines(options.guidelines);
        mCropImageView.setAspectRatio(options.aspectRatio.first, options.aspectRatio.second);
        mCropImageView.setFixedAspectRatio(options.fixAspectRatio);
        mCropImageView.setMultiTouchEnabled(options.multitouch);
        mCropImageView.setShowCropOverlay(options.showCropOverlay);
        mCropImageView.setShowProgressBar(options.showProgressBar);
        mCropImageView.setAutoZoomEnabled(options.autoZoomEnabled);
        mCropImageView.setMaxZoom(options.maxZoomLevel);
    }

    /**
     * Load the image at the given URI into the crop image view.
     */
    public void setImageUri(Uri uri) {
        mCropImageView.setImageUriAsync(uri);
    }

    /**
     * Set the initial crop window size and position.
     */
    public void setInitialCropRect() {
        mCropImageView.setCropRect(new Rect(100, 300, 500, 1200));
    }

    @Override
    public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
        // Only a failed load is reported. The error message is inserted into the image_load_failed
        // string through String.format.
        if (error != null) {
            Logger.e("AIC", "Failed to load image by URI", error);
            Toast.makeText(
                    getActivity(),
                    String.format(getString(R.string.image_load_failed), error.getMessage()),
                    Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        handleCropResult(result);
    }

    /**
     * Update local crop options object to the state of the image crop view.
     */
    public void updateCurrentCropViewOptions() {
        CropImageViewOptions options = new CropImageViewOptions();
        options.scaleType = mCropImageView.getScaleType();
        options.cropShape = mCropImageView.getCropShape();
        options.guidelines = mCropImageView.getGuidelines();
        options.aspectRatio = mCropImageView.getAspectRatio();
        options.fixAspectRatio = mCropImageView.isFixAspectRatio();
        options.showCropOverlay = mCropImageView.isShowCropOverlay();
        options.showProgressBar = mCropImageView.isShowProgressBar();
        options.autoZoomEnabled = mCropImageView.isAutoZoomEnabled();
        options.maxZoomLevel = mCropImageView.getMaxZoom();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 203 is handled. CropImage.getActivityResult extracts the crop result
        // from the returned intent.
        if (requestCode == 203) {
            handleCropResult(CropImage.getActivityResult(data));
        }
    }

    private void handleCropResult(CropImageView.CropResult result) {
        // A successful result fills croppedImageUri when a URI is present, and croppedBitmap
        // otherwise. A failed result is logged and shown in a toast but still reaches the delayed
        // close below.
        if (result.getError() == null) {
            if (result.getUri() != null) {
                croppedImageUri = result.getUri();
            } else {
                croppedBitmap = result.getBitmap();
            }
        } else {
            Logger.e("AIC", "Failed to crop image", result.getError());
            SCLogsManager.getSCLogger().logError(result.toString());
            Toast.makeText(
                    getActivity(),
                    String.format(getString(R.string.image_crop_failed),
                            result.getError().getMessage()), Toast.LENGTH_LONG)
                    .show();
        }
        // After 300 ms the event carries the URI if one is set, otherwise the bitmap. If neither
        // is set, no event is posted, but the fragment still closes.
        // removeCallbacksAndMessages(null) clears anything else queued on this handler.
        Handler handler = new Handler();
        handler.postDelayed(() -> {

            if (croppedImageUri != null)
                BusProvider.getInstance().post(new ChoosedEditedProfilePicEvent(croppedImageUri));
            else if (croppedBitmap != null)
                BusProvider.getInstance().post(new ChoosedEditedProfilePicEvent(croppedBitmap));
            handler.removeCallbacksAndMessages(null);
            delayedFragmentClose();
        }, 300);

    }

    /**
     * Bound in setTextViews during onCreateView and compared against the clicked view in onClick.
     */
    SCTextView cancelTextView, chooseTextView;

    /**
     * Bind the cancel and choose text views, tint their text and register click listeners.
     *
     * @param root view
     */
    private void setTextViews(View root) {
        cancelTextView = root.findViewById(R.id.cancel);
        chooseTextView = root.findViewById(R.id.choose);

        ColoriseUtil.coloriseText(cancelTextView, AppTheme.getInstance(cancelTextView.getContext()).getWhiteTextColor());
        ColoriseUtil.coloriseText(chooseTextView, AppTheme.getInstance(chooseTextView.getContext()).getWhiteTextColor());

        cancelTextView.setOnClickListener(this);
        chooseTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Compares the clicked view with the two bound views. Clicks from any other view do
        // nothing.
        if (v.equals(chooseTextView)) {
            onChooseOption();
        } else if (v.equals(cancelTextView)) {
            onCancleOption();
        }
    }

    public void onChooseOption() {
        // The cropped result arrives later through onCropImageComplete, which passes it to
        // handleCropResult.
        mCropImageView.getCroppedImageAsync();
    }

    public void onCancleOption() {
        // Posts the event with no image payload, then closes without waiting for any crop.
        BusProvider.getInstance().post(new ChoosedEditedProfilePicEvent());
        delayedFragmentClose();
    }
}
