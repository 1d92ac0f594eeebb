/*
 * Draws an avatar in one of three ways, chosen from a ProfileDetails: an image loaded by URL
 * through Glide, a local icon resource, or the first letter of the initial on a tinted circle.
 * setDetails stores the details, sets the click listener and calls loadImage, which picks the way
 * to draw. A failed image load falls back to the letter. Each way sets or clears the color filter,
 * the background and the letter's visibility itself, so new details on a reused view replace what
 * the previous way drew.
 */
package com.garrivik.milestone.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.extension.StringExtKt;
import com.garrivik.milestone.extension.ViewExtKt;
import com.garrivik.milestone.glide.GlideListener;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.Utils;
import com.garrivik.milestone.views.custom.SCTextView;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.target.Target;

/**
 * Shows a profile image, a local icon or the initial letter.
 */
public final class ProfileView extends FrameLayout {
    private SCTextView tvInitial;
    private ShapeableImageView ivImage;
    /**
     * Never null once setDetails has run, because a null argument is replaced by a default
     * instance.
     */
    private ProfileDetails details;

    private final void loadImage() {
        String imageUrl = details.getImageUrl();
        // A null URL is handled the same as an empty one.
        if (imageUrl == null) {
            imageUrl = "";
        }

        if (ObjectHelper.isEmpty(imageUrl)) {
            // Clearing cancels any pending Glide load into ivImage, so a late result cannot
            // overwrite the icon or letter drawn next.
            Glide.with(ivImage).clear(ivImage);
            int defIcon = details.getDefIcon();
            // A defIcon of 0 means there is no icon, so the letter is drawn instead.
            if (defIcon != 0) {
                showLocalResource(defIcon);
            } else {
                setInitial();
            }
            return;
        }

        GlideUtils.loadImage(imageUrl, new GlideListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // A failed load falls back to the letter on a tinted circle.
                        setInitial();
                        return super.onLoadFailed(e, model, target, isFirstResource);
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // Undoes the tint, the circle background and the visible letter that
                        // setInitial or showLocalResource may have left, since they would
                        // otherwise cover the photo.
                        ViewExtKt.setVisible(ivImage);
                        ivImage.clearColorFilter();
                        ivImage.setBackground(null);
                        ViewExtKt.setGone(tvInitial);
                        return super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                    }
                }, ivImage);
    }

    private final void setInitial() {
        String initial = StringExtKt.upperCaseFirstLetter(details.getInitial());
        // Only the first character of upperCaseFirstLetter's result is shown; an empty initial
        // shows "A".
        if (initial.length() > 0) {
            tvInitial.setText(String.valueOf(initial.charAt(0)));
        } else {
            tvInitial.setText("A");
        }
        ivImage.setBackgroundResource(R.drawable.circle_background);

        // The circle is tinted through the image's color filter with the textBackground theme
        // color, and the letter uses the textColor theme color.
        ivImage.setColorFilter(AppTheme.getInstance(ivImage.getContext()).getColor(details.getTextBackground()));
        ColoriseUtil.coloriseText(tvInitial, AppTheme.getInstance(tvInitial.getContext()).getColor(details.getTextColor()));
        ViewExtKt.setVisible(tvInitial);
    }

    private final void showLocalResource(int icon) {
        ViewExtKt.setGone(tvInitial);
        ivImage.setImageResource(icon);
        // The icon's filter comes from defIconColorFilter and the circle's color from
        // defIconBackground; the shape call below also passes theme color 16 and 1.
        ivImage.setColorFilter(AppTheme.getInstance(getContext()).getColor(details.getDefIconColorFilter()));
        ivImage.setBackgroundResource(R.drawable.circle_background);
        ColoriseUtil.coloriseBackgroundView(ivImage,
                AppTheme.getInstance(getContext()).getColor(details.getDefIconBackground()));
        ColoriseUtil.coloriseShapeDrawable(ivImage,
                AppTheme.getInstance(getContext()).getColor(details.getDefIconBackground()),
                AppTheme.getInstance(getContext()).getColor(16), 1);
    }


    public final void setDetails(ProfileDetails details) {
        // A null argument is replaced by a default ProfileDetails so that loadImage can still read
        // it; in that case the click listener is cleared and the rounded corner is not applied.
        this.details = details == null ? new ProfileDetails() : details;
        setOnClickListener(details == null ? null : details.getListener());
        loadImage();
        if (details != null) {
            Utils.addRoundedCorner(ivImage, details.getRadius());
        }
    }




    public ProfileView(Context context) {
        this(context, null);
    }


    public ProfileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ProfileView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }


    /**
     * Every constructor ends here; the layout is inflated into this FrameLayout, and both child
     * views are looked up once.
     */
    public ProfileView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.layout_profile_view, this);
        View initialView = this.findViewById(R.id.tv_initial);
        this.tvInitial = (SCTextView) initialView;
        View imageView = this.findViewById(R.id.iv_image);
        this.ivImage = (ShapeableImageView) imageView;
    }
}
