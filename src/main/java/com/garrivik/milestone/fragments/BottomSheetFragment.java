/*
 * A bottom sheet that offers attachment sources: camera, video, gallery, documents, GIFs, contact,
 * location and remove. onCreate reads the arguments, and onCreateView uses them to hide or show
 * rows. onViewCreated then wires the clicks, colours, title and the remove row. Camera, video,
 * gallery and document taps hand off to the shared BaseGallery helper. Its activity results come
 * back through onActivityResult and reach the callback from setCallback together with the helper's
 * imageFilePath. The other rows call that callback directly and dismiss. The sheet is registered
 * on the event bus only between onResume and onPause.
 */
package com.garrivik.milestone.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.garrivik.R;
import com.garrivik.milestone.base.BaseGallery;
import com.garrivik.milestone.callbacks.BottomSheetCustomCallbacks;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.core.content.res.ResourcesCompat;

/**
 * A bottom sheet fragment to display different modes of file type FOR
 * ATTACHMENT. Camera, Video,etc.
 */
public class BottomSheetFragment extends BottomSheetDialogFragment implements View.OnClickListener {


    /**
     * Argument keys, each read as a boolean in onCreate. Each one only hides rows in onCreateView,
     * so when several are true the hidden rows add up.
     */
    public static final String ONLY_IMAGES = "only_images";
    public static final String ONLY_IMAGES_DOCUMENTS = "only_images_documents";
    public static final String ONLY_IMAGES_VIDEOS_DOCUMENTS = "only_images_videos_documents";
    public static final String ONLY_DOCUMENTS = "only_documents";

    public static final String ONLY_GALLERY = "only_gallery";
    /**
     * Argument key for the number of images the gallery may return, read with getInt and a default
     * of 10.
     */
    public static final String IMAGE_LIMIT = "SELECT_IMG_LIMIT";
    public static final String INCLUDE_GIFS = "INCLUDE_GIFS";
    public static final String INCLUDE_CONTACT = "INCLUDE_CONTACT";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_SHOW_REMOVE = "extra_show_remove";
    public static final String EXTRA_SHOW_REMOVE_TITLE = "extra_show_remove_title";
    /**
     * When true, the tapped row and the gallery and remove icons use the R.color.th_primary
     * resource instead of the AppTheme colours.
     */
    public static final String FROM_CREATE_SPOT = "from_create_spot";





    /**
     * Request codes passed to the callback when the contact and GIF rows are tapped. The remove
     * and location rows pass the literal codes 401 and 405.
     */
    public static final int REQUEST_CONTACT = 400;
    public static final int REQUEST_GIPHY = 388;

    private LinearLayout camera;
    private LinearLayout video;
    private LinearLayout gallery;
    private LinearLayout document;
    private LinearLayout gifs;
    private LinearLayout contact;
    private LinearLayout removeImage;
    private LinearLayout location;
    private BaseGallery mBaseGallery;
    private boolean mOnlyImages = false;
    private boolean mOnlyImagesDocuments = false;
    private boolean mOnlyImagesVideosDocuments = false;
    private boolean mOnlyDocuments = false;
    private boolean mOnlyGallery = false;
    private boolean mGifsRequired = false;
    private boolean mContactRequired = false;
    /**
     * Used by the gallery row; stays 10 when there are no arguments or no IMAGE_LIMIT key.
     */
    private int mImageLimit = 10;
    private String mTitle;
    private boolean showRemove = false;
    private String showRemoveTitle = "";
    private boolean fromCreateSpot = false;

    /**
     * Receiver for every result. While it is null, results only go to the log and taps only
     * dismiss the sheet.
     */
    private BottomSheetCustomCallbacks bottomSheetCustomCallbacks;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This fragment owns the shared gallery helper until onDestroy clears it; a hold left by another
        // fragment (a web app kept in the back stack) is released first, so the helper binds to this sheet.
        BaseGallery.clearInstance();
        // Bound to this fragment, so activity results started through it come back to this
        // fragment's onActivityResult.
        mBaseGallery = BaseGallery.getInstance(BottomSheetFragment.this);
        final Bundle args = getArguments();
        if (args != null) {
            mOnlyImages = args.getBoolean(ONLY_IMAGES, false);
            mOnlyImagesDocuments = args.getBoolean(ONLY_IMAGES_DOCUMENTS, false);
            mOnlyImagesVideosDocuments = args.getBoolean(ONLY_IMAGES_VIDEOS_DOCUMENTS, false);
            mOnlyDocuments = args.getBoolean(ONLY_DOCUMENTS, false);
            mOnlyGallery = args.getBoolean(ONLY_GALLERY, false);
            mGifsRequired = args.getBoolean(INCLUDE_GIFS, false);
            mContactRequired = args.getBoolean(INCLUDE_CONTACT, false);
            mImageLimit = args.getInt(IMAGE_LIMIT, 10);
            // The default title applies only when the key is missing or maps to null. With no
            // arguments at all, mTitle stays null.
            mTitle = args.getString(EXTRA_TITLE, getString(R.string.attach_media));
            showRemove = args.getBoolean(EXTRA_SHOW_REMOVE,false);
            // Same rule as the title. Without arguments it keeps the empty string set above.
            showRemoveTitle = args.getString(EXTRA_SHOW_REMOVE_TITLE,getString(R.string.remove_photo));
            fromCreateSpot = args.getBoolean(FROM_CREATE_SPOT,false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_bottom_sheet_dialog, container, false);
        camera = (LinearLayout) view.findViewById(R.id.ll_camera);
        video = (LinearLayout) view.findViewById(R.id.ll_video);
        gallery = (LinearLayout) view.findViewById(R.id.ll_gallery);
        document = (LinearLayout) view.findViewById(R.id.ll_document);
        gifs = (LinearLayout) view.findViewById(R.id.ll_gifs);
        contact = (LinearLayout) view.findViewById(R.id.ll_contact);
        location = (LinearLayout) view.findViewById(R.id.ll_location);
        removeImage = (LinearLayout) view.findViewById(R.id.ll_remove_image);

        // Example: mOnlyImages hides video, document and location, leaving camera and gallery.
        // Rows that no flag mentions keep their layout visibility.
        if (mOnlyImages) {
            video.setVisibility(View.GONE);
            document.setVisibility(View.GONE);
            location.setVisibility(View.GONE);
        }

        if (mOnlyImagesDocuments) {
            video.setVisibility(View.GONE);
            location.setVisibility(View.GONE);
        }

        if (mOnlyImagesVideosDocuments) {
            location.setVisibility(View.GONE);
        }

        if (mOnlyDocuments) {
            camera.setVisibility(View.GONE);
            gallery.setVisibility(View.GONE);
            video.setVisibility(View.GONE);
            location.setVisibility(View.GONE);
        }

        if (mOnlyGallery) {
            camera.setVisibility(View.GONE);
            document.setVisibility(View.GONE);
            video.setVisibility(View.GONE);
            location.setVisibility(View.GONE);
        }

        // GIFs and contact are only ever made visible here. When their flags are false, they keep
        // whatever visibility the layout gives them.
        if (mGifsRequired) {
            gifs.setVisibility(View.VISIBLE);
        }

        if (mContactRequired) {
            contact.setVisibility(View.VISIBLE);
        }

        return view;
    }


    @Override
    public void onDestroyView() {
        // Listeners are removed while the view fields still point to live views, before the
        // superclass tears down the view.
        nullOnClickListener();
        super.onDestroyView();
    }

    private void nullOnClickListener() {
        camera.setOnClickListener(null);
        gallery.setOnClickListener(null);
        video.setOnClickListener(null);
        document.setOnClickListener(null);
        gifs.setOnClickListener(null);
        removeImage.setOnClickListener(null);
        contact.setOnClickListener(null);
        location.setOnClickListener(null);
    }

    private void setOnClickListener() {
        camera.setOnClickListener(this);
        gallery.setOnClickListener(this);
        video.setOnClickListener(this);
        document.setOnClickListener(this);
        gifs.setOnClickListener(this);
        removeImage.setOnClickListener(this);
        contact.setOnClickListener(this);
        location.setOnClickListener(this);
    }

    /**
     * Highlights the tapped row. Its background tint uses the primary (light) colour at alpha 40
     * out of 255, and its label uses the full primary colour. With fromCreateSpot, both colours
     * come from the th_primary resource instead of AppTheme.
     */
    private void setSelectedColor(View view, SCTextView tvView) {
        final int selectedColor ;
        if(fromCreateSpot){
            selectedColor = ColorUtils.setAlphaComponent(ContextCompat.getColor(tvView.getContext(), R.color.th_primary), 40);
            ColoriseUtil.coloriseText(tvView,ContextCompat.getColor(tvView.getContext(), R.color.th_primary));
        }else {
            selectedColor = ColorUtils.setAlphaComponent(AppTheme.getInstance(tvView.getContext()).getPrimaryLightColor(), 40);
            ColoriseUtil.coloriseText(tvView,AppTheme.getInstance(tvView.getContext()).getPrimaryColor());
        }
        view.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.edit_text_border_selected, null));
        ColoriseUtil.coloriseViewSelector(view, selectedColor, selectedColor, 0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setUiThemeColor runs before the fromCreateSpot block below, so that block's gallery and
        // remove icon colours overwrite the theme colours.
        setOnClickListener();
        setUiThemeColor();
        if (getView() != null) {
            if(!ObjectHelper.isEmpty(mTitle)){
                ((SCTextView) getView().findViewById(R.id.attach_media)).setText(mTitle);
            }
            // The remove row's visibility is decided here on every view creation, whatever the
            // layout sets.
            if(showRemove){
                removeImage.setVisibility(View.VISIBLE);
                ((SCTextView) getView().findViewById(R.id.tv_remove)).setText(showRemoveTitle);
            }else{
                removeImage.setVisibility(View.GONE);
            }
            if(fromCreateSpot){
                ColoriseUtil.coloriseImageView((ImageView) getView().findViewById(R.id.gallery), ContextCompat.getColor(getView().findViewById(R.id.gallery).getContext(), R.color.th_primary));
                ColoriseUtil.coloriseImageView((ImageView) getView().findViewById(R.id.remove), ContextCompat.getColor(getView().findViewById(R.id.remove).getContext(), R.color.th_primary));
            }
        }

    }

    /**
     * Calls getView() without a null check, so it must only run once the view exists, as it does
     * from onViewCreated.
     */
    private void setUiThemeColor() {
        ColoriseUtil.coloriseImageView((ImageView) getView().findViewById(R.id.camera), AppTheme.getInstance(getView().getContext()).getPrimaryColor());
        ColoriseUtil.coloriseImageView((ImageView) getView().findViewById(R.id.location), AppTheme.getInstance(getView().getContext()).getPrimaryColor());
        ColoriseUtil.coloriseImageView((ImageView) getView().findViewById(R.id.gallery), AppTheme.getInstance(getView().getContext()).getPrimaryColor());
        ColoriseUtil.coloriseImageView((ImageView) getView().findViewById(R.id.video), AppTheme.getInstance(getView().getContext()).getPrimaryColor());
        ColoriseUtil.coloriseImageView((ImageView) getView().findViewById(R.id.document), AppTheme.getInstance(getView().getContext()).getPrimaryColor());
        ColoriseUtil.coloriseImageView((ImageView) getView().findViewById(R.id.gifs), AppTheme.getInstance(getView().getContext()).getPrimaryColor());
        ColoriseUtil.coloriseImageView((ImageView) getView().findViewById(R.id.remove), AppTheme.getInstance(getView().getContext()).getPrimaryColor());
        ColoriseUtil.coloriseText((TextView) getView().findViewById(R.id.attach_media), AppTheme.getInstance(getView().getContext()).getDarkTextColor());
        ColoriseUtil.coloriseText((TextView) getView().findViewById(R.id.tv_gallery), AppTheme.getInstance(getView().getContext()).getDarkTextColor());
        ColoriseUtil.coloriseText((TextView) getView().findViewById(R.id.tv_location), AppTheme.getInstance(getView().getContext()).getDarkTextColor());
        ColoriseUtil.coloriseText((TextView) getView().findViewById(R.id.tv_camera), AppTheme.getInstance(getView().getContext()).getDarkTextColor());
        ColoriseUtil.coloriseText((TextView) getView().findViewById(R.id.tv_video), AppTheme.getInstance(getView().getContext()).getDarkTextColor());
        ColoriseUtil.coloriseText((TextView) getView().findViewById(R.id.tv_document), AppTheme.getInstance(getView().getContext()).getDarkTextColor());
        ColoriseUtil.coloriseText((TextView) getView().findViewById(R.id.tv_gifs), AppTheme.getInstance(getView().getContext()).getDarkTextColor());
        ColoriseUtil.coloriseText((TextView) getView().findViewById(R.id.tv_remove), AppTheme.getInstance(getView().getContext()).getDarkTextColor());
        ColoriseUtil.coloriseText((TextView) getView().findViewById(R.id.tv_contact), AppTheme.getInstance(getView().getContext()).getDarkTextColor());
        ColoriseUtil.coloriseImageView((ImageView) getView().findViewById(R.id.contact), AppTheme.getInstance(getView().getContext()).getPrimaryColor());
    }

    @Override
    public void onDestroy() {
        // Releases the shared helper this fragment took in onCreate.
        BaseGallery.clearInstance();
        mBaseGallery = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Bus registration is kept to the resumed period, so events are not delivered while the
        // sheet is paused.
        BusProvider.getInstance().unregister(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
    }

    // Forwards results of the bottom sheet options to the registered callback
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The sheet is dismissed before forwarding, so the callback runs after the dismiss
        // request, whatever the result code.
        this.dismiss();

        if (bottomSheetCustomCallbacks != null) {
            Logger.d("BottomSheetCallBak forwarded");
            // The helper's imageFilePath is the file path handed to the caller. It is "" after the
            // remove row has been tapped.
            bottomSheetCustomCallbacks.onActivityResultFromBottomSheet(requestCode, resultCode, data, mBaseGallery.imageFilePath);
        } else {
            Logger.d("BottomSheetCallBak was null");
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_camera:
                setSelectedColor(v, (SCTextView) getView().findViewById(R.id.tv_camera));
                // Passes false when mOnlyImages or mOnlyImagesDocuments is set, and true
                // otherwise.
                mBaseGallery.startDualCamera(mOnlyImages || mOnlyImagesDocuments ? false : true);
                // Only the sheet's content is hidden here. The dialog is dismissed later, in
                // onActivityResult.
                getView().setVisibility(View.GONE);
                break;

            case R.id.ll_video:
                setSelectedColor(v, (SCTextView) getView().findViewById(R.id.tv_video));
                // Unlike the gallery row, video always asks for a count of 1, whatever IMAGE_LIMIT
                // is.
                mBaseGallery.startVideoGallery(1);
                break;

            case R.id.ll_gallery:
                setSelectedColor(v, (SCTextView) getView().findViewById(R.id.tv_gallery));
                mBaseGallery.startPhotoGallery(mImageLimit);
                break;

            case R.id.ll_document:
                setSelectedColor(v, (SCTextView) getView().findViewById(R.id.tv_document));
                mBaseGallery.startDocumentGallery();
                break;

            // GIF, remove, contact and location start no activity. They report straight to the
            // callback with -1 (Activity.RESULT_OK) and dismiss. If no callback is set, they only
            // dismiss.
            case R.id.ll_gifs:
                setSelectedColor(v, (SCTextView) getView().findViewById(R.id.tv_gifs));
                if (bottomSheetCustomCallbacks != null) {
                    bottomSheetCustomCallbacks.onActivityResultFromBottomSheet(REQUEST_GIPHY, -1, null, null);
                }
                dismiss();
                break;

            case R.id.ll_remove_image:
                setSelectedColor(v, (SCTextView) getView().findViewById(R.id.tv_remove));
                // Clearing the path means a later forwarded result carries an empty path.
                mBaseGallery.imageFilePath = "";
                if (bottomSheetCustomCallbacks != null) {
                    // Code 401 with RESULT_OK and an empty path tells the caller to remove the
                    // current image.
                    bottomSheetCustomCallbacks.onActivityResultFromBottomSheet(401, -1, null, "");
                }
                dismiss();
                break;

            case R.id.ll_contact:
                setSelectedColor(v, (SCTextView) getView().findViewById(R.id.tv_contact));
                if (bottomSheetCustomCallbacks != null) {
                    bottomSheetCustomCallbacks.onActivityResultFromBottomSheet(REQUEST_CONTACT, -1, null, null);
                }
                dismiss();
                break;

            case R.id.ll_location:
                setSelectedColor(v, (SCTextView) getView().findViewById(R.id.tv_location));
                if (bottomSheetCustomCallbacks != null) {
                    // Sends the helper's current path with code 405; this row does not change it.
                    bottomSheetCustomCallbacks.onActivityResultFromBottomSheet(405, -1, null, mBaseGallery.imageFilePath);
                }
                dismiss();
                break;

            default:
                break;

        }
    }

    /**
     * Must be called for results to reach the caller; a later call replaces the previous receiver.
     */
    public void setCallback(BottomSheetCustomCallbacks bottomSheetCustomCallbacks) {
        this.bottomSheetCustomCallbacks = bottomSheetCustomCallbacks;
    }

}
