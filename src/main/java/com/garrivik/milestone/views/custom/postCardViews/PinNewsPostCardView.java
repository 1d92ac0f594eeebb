/*
 * Renders a feed card for a news post: the template title as text and, when the post has
 * attachments, the first attachment as an image. setMerchantCard stores the post and the spotlight
 * flag in base-class fields, fills the header and counters, then calls setNewsView. Tapping the
 * image opens the full-screen image viewer at attachment 0. Tapping the text opens the post's
 * detail view, but only while the network is connected.
 */
package com.garrivik.milestone.views.custom.postCardViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.garrivik.R;
import com.garrivik.milestone.glide.GlideListener;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.views.custom.SCTextView;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.request.target.Target;

/**
 * custom news post view
 */
public class PinNewsPostCardView extends PinBasePostCardView {

    private ImageView newsImage;
    private SCTextView newsContent;

    public PinNewsPostCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialiseView();
        setTheme();
        registerListeners();
    }

    private void initialiseView() {
        View rootView = LayoutInflater.from(getContext())
                .inflate(R.layout.pin_news_post_card, this);
        initBaseViews(rootView, getContext());
        newsImage = (ImageView) findViewById(R.id.news_image);
        newsContent = (SCTextView) findViewById(R.id.news_content);
    }

    private void registerListeners() {
        newsImage.setOnClickListener(this);
        newsContent.setOnClickListener(this);
    }

    private void setNewsView(Post post) {
        // Requires the post to have template data; a missing one throws here. A null attachment
        // list is shown as no image.
        newsContent.setText(post.getTemplateData().getTitle());

        // With an image the text is capped at three lines; without one it may use eight.
        if (post.getAttachments() != null && post.getAttachments().size() > 0) {
            newsImage.setVisibility(View.VISIBLE);
            newsContent.setMaxLines(3);
            int imageWidth = imageContainerWidth;
            int imageHeight = imageContainerHeight;
            newsImage.setVisibility(View.VISIBLE);
            // CENTER_INSIDE while the placeholder shows; the listeners switch to CENTER_CROP once
            // the image is ready. No rounded corners are applied on this card.
            newsImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Only the first attachment is loaded, and its URL picks the GIF or the bitmap loader.
            if (GarriVikUtils.isGIFUrl(post.getAttachments().get(0).getImageLoadingUrl())) {
                GlideUtils.loadGifImage(post.getAttachments().get(0).getImageLoadingUrl(), imageWidth, imageHeight,
                        R.drawable.imageplaceholder, R.drawable.noimage, new GlideListener<GifDrawable>() {

                            @Override
                            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                                // Clears the placeholder before the loaded image is shown, cropped
                                // to fill.
                                newsImage.setImageResource(0);
                                newsImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                return false;
                            }
                        }, newsImage);
            } else {
                GlideUtils.loadImage(post.getAttachments().get(0).getImageLoadingUrl(), imageWidth, imageHeight,
                        R.drawable.imageplaceholder, R.drawable.noimage, new GlideListener<Bitmap>() {

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                                newsImage.setImageResource(0);
                                newsImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                return false;
                            }
                        }, newsImage);
            }
        } else {
            newsImage.setVisibility(View.GONE);
            // No image, so the text gets more lines.
            newsContent.setMaxLines(8);
        }
    }

    private void setTheme() {
        newsContent.setTextColor(AppTheme.getInstance(getContext()).getLightGreyTextColor());
    }


    @Override
    public void onClick(View v) {
        // Base click handling always runs first, whether or not a post is bound.
        super.onClick(v);

        if (post != null) {
            if (v.equals(newsImage)) {
                // Always opens at index 0, the only attachment this card shows.
                loadFullScreenImageActivity(v, 0);
            } else if (v.equals(newsContent)) {
                // Taps on the text while offline are ignored.
                if (NetworkUtils.isNetworkConnected()) {
                    loadFeedDetailView(post, -1);
                }
            }
        } else {
            SCLogsManager.getSCLogger().logError("PostObject is null: ");
        }
    }

    public void setMerchantCard(Post post, boolean isAdminSelected, boolean isSpotlight) {
        setPost(post);
        // Set before the header is configured so the header gets the current value.
        this.isSpotlight = isSpotlight;
        updateHeight(findViewById(R.id.pin_sponsored_post_card));
        enablingDisablingCommentLikeView();
        pinFeedHeaderView.setSpotlight(isSpotlight);
        pinFeedHeaderView.setPostValue(post);
        pinFeedHeaderView.setHeaderValues(isAdminSelected);
        // Nothing here catches the exception from missing template data, so it reaches the caller
        // and the counter updates below are skipped.
        setNewsView(post);
        updateLikeCount(post);
        updateCommentCount(post);
        /* Update the translation view */
        updateTranslation(post);
    }


}
