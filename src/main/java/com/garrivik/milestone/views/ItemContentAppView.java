/*
 * Shows one ContentApp as a tile with its name and icon. The constructor inflates the item layout
 * using the parent only for layout params, then adds it as this view's single child. setViewData
 * stores the app and redraws; a null app leaves the previous content on screen. When the app has a
 * theme icon, it is shown tinted on the secondary colour; otherwise the plain icon is shown on the
 * light colour.
 */
package com.garrivik.milestone.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.models.ContentApp;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.Utils;
import com.garrivik.milestone.views.custom.SCTextView;

public class ItemContentAppView extends RelativeLayout {
    private ContentApp mContentApp;
    private RelativeLayout mParentLayout;
    private RelativeLayout mMicroImageContainer;
    private ShapeableImageView mMicroImage;
    private SCTextView mContentName;

    public ItemContentAppView(Context context, ViewGroup parent) {
        super(context);
        init(context, parent);
    }

    private void init(Context context, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Passing parent with attachToRoot false lets the inflated root take layout params from
        // parent without being added to it, since addView below attaches it here.
        mParentLayout = (RelativeLayout) layoutInflater.inflate(R.layout.item_content_app, parent, false);
        mMicroImageContainer = mParentLayout.findViewById(R.id.micro_image_container);
        mMicroImage = mParentLayout.findViewById(R.id.micro_image);
        mContentName = mParentLayout.findViewById(R.id.content_name);
        addView(mParentLayout);
    }

    /**
     * Only called from setUI after its null check, so mContentApp is non-null here.
     */
    private void setMicroImage() {
        // A null or empty theme icon falls back to the plain icon. The colour filter is cleared so
        // a tint from an earlier theme-icon bind does not carry over.
        if (mContentApp.getThemeIcon() == null || mContentApp.getThemeIcon().isEmpty()) {
            mMicroImage.clearColorFilter();
            GlideUtils.loadImage(mContentApp.getIcon(), R.drawable.web_app_placeholder, mMicroImage);
            ColoriseUtil.coloriseShapeDrawable(mMicroImageContainer, AppTheme.getInstance(mMicroImageContainer.getContext()).getLightColor(),
                    AppTheme.getInstance(mMicroImageContainer.getContext()).getLightColor(), 0);
        } else {
            // A theme icon is tinted primary dark over a secondary-coloured container and
            // background.
            ColoriseUtil.coloriseShapeDrawable(mMicroImageContainer, AppTheme.getInstance(mMicroImageContainer.getContext()).getSecondaryColor(),
                    AppTheme.getInstance(mMicroImageContainer.getContext()).getSecondaryColor(), 0);
            ColoriseUtil.coloriseImageView(mMicroImage, AppTheme.getInstance(mMicroImage.getContext()).getPrimaryDarkColor());
            ColoriseUtil.coloriseBackgroundView(mMicroImage, AppTheme.getInstance(mMicroImage.getContext()).getSecondaryColor());
            GlideUtils.loadImage(mContentApp.getThemeIcon(), R.drawable.web_app_placeholder, mMicroImage);
        }
        // Rounded corners are applied on both branches.
        Utils.addRoundedCorner(mMicroImage, R.dimen.dimen_18);
    }

    private void setUI() {
        // A null app skips the update, keeping whatever name and image were shown before.
        if (mContentApp != null) {
            mContentName.setText(mContentApp.getName());
            setMicroImage();
        }
    }

    public void setViewData(ContentApp contentApp) {
        mContentApp = contentApp;
        setUI();
    }
}
