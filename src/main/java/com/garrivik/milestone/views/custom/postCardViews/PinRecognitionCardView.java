/*
 * Renders a recognition post card: a header, an expandable message, a title taken from the post
 * content, the sender's name and the first attached image. setMerchantCard stores the post and
 * spotlight flag on the base class, configures the header, then calls setRecognitionView before
 * refreshing counts and translation. Clicks on the container open the detail view only for
 * sponsored posts while the network is connected, and clicks on the image open it full screen at
 * index 0. The constructor must inflate and look up the views before setTheme and
 * registerListeners use them.
 */
package com.garrivik.milestone.views.custom.postCardViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.load.DataSource;
import com.garrivik.R;
import com.garrivik.milestone.glide.GlideListener;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.views.custom.ExpandableTextView;
import com.garrivik.milestone.views.custom.SCTextView;

import java.util.List;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.request.target.Target;

public class PinRecognitionCardView extends PinBasePostCardView {
    private ConstraintLayout recognitionCardContainer;
    private ExpandableTextView feedTextView;
    private ImageView recognitionCardImageView;
    private SCTextView recognitionTitle;
    private SCTextView recognitionSenderName;

    public PinRecognitionCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialiseView();
        setTheme();
        registerListeners();
    }

    //region Methods
    private void initialiseView() {
        //Layout inflation
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pin_recognition_post_card, this);
        initBaseViews(view, getContext());
        feedTextView = findViewById(R.id.feed_text_view);
        recognitionCardContainer = findViewById(R.id.recognition_card_container);
        recognitionCardImageView = findViewById(R.id.recognition_card_image_view);
        recognitionTitle = findViewById(R.id.recognition_title);
        recognitionSenderName = findViewById(R.id.recognition_sender_name);
    }

    private void registerListeners() {
        // Expanding or collapsing opens the detail view with index 0 instead of toggling the text
        // inline; the post field is read when the event fires.
        feedTextView.setBehavior(ExpandableTextView.NAVIGATE);
        feedTextView.setOnExpandStateChangeListener((textView, isExpanded) ->
                this.loadFeedDetailView(post, 0));
        recognitionCardContainer.setOnClickListener(this);
        recognitionCardImageView.setOnClickListener(this);
    }

    private void setRecognitionView(final Post post) {
        try {
            // Cleared first so a recycled card shows no old text when the template text is null or
            // empty.
            feedTextView.setText("");
            if (post.getTemplateData() != null) {
                final String textDescription = post.getTemplateData().getText();
                if (textDescription != null && !textDescription.isEmpty()) {
                    try {
                        //Member Post Description
                        feedTextView.setText(GarriVikUtils.getSpannablePostText(
                                post.getTemplateData().getText(), getContext()));
                    } catch (Exception ex) {
                        // If building the spannable from the template text throws, the post's
                        // top-level text is used instead; a failure there reaches the outer catch.
                        feedTextView.setText(GarriVikUtils.getSpannablePostText(
                                post.getText(), getContext()));
                    }
                }
            }
            recognitionTitle.setText(GarriVikUtils.getSpannablePostText(post.getContent(), getContext()));
            // A null user throws here, which the outer catch logs, leaving the image area as the
            // previous bind set it.
            recognitionSenderName.setText(post.get_user().getName());
            final List<Attachment> attachments = post.getAttachments();
            if (ObjectHelper.isNotEmpty(attachments)) {
                Attachment attachment = attachments.get(0);
                // The inherited container sizes are used for every recognition image.
                int height = imageContainerHeight;
                int width = imageContainerWidth;
                // Attached again on each bind, in addition to registerListeners.
                recognitionCardImageView.setOnClickListener(this);
                recognitionCardImageView.setVisibility(View.VISIBLE);
                recognitionCardImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                int corners = (int) (recognitionCardImageView.getResources().getDimension(R.dimen.dimen_8));
                // GIFs load with a placeholder and rounded corners; other images go through
                // loadImage with only the error drawable.
                if (GarriVikUtils.isGIFUrl(attachment.getImageLoadingUrl())) {
                    GlideUtils.loadGifImageRoundedCorner(attachment.getImageLoadingUrl(), width,
                            height, corners, R.drawable.imageplaceholder, R.drawable.noimage, new GlideListener<GifDrawable>() {
                                @Override
                                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                    super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                                    // Clears the current drawable before returning false, so the
                                    // image view target then shows the loaded resource.
                                    recognitionCardImageView.setImageResource(0);
                                    return false;
                                }
                            }, recognitionCardImageView);
                } else {
                    GlideUtils.loadImage(attachment.getImageLoadingUrl(), width, height,
                            corners, R.drawable.noimage, new GlideListener<Bitmap>() {
                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                                    recognitionCardImageView.setImageResource(0);
                                    return false;
                                }
                            }, recognitionCardImageView);
                }
            } else {
                // Hidden when the post has no attachments.
                recognitionCardImageView.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            SCLogsManager.getSCLogger().logWarn(ex);
        }
    }

    private void setTheme() {
        feedTextView.setTextColor(AppTheme.getInstance(getContext()).getDarkTextColor());
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; this override adds only the container and
        // image cases.
        super.onClick(v);
        if (post != null) {
            if (v.equals(recognitionCardContainer)) {
                // Both conditions must hold; otherwise a container tap does nothing.
                if (post.getSponsoredData() != null && NetworkUtils.isNetworkConnected()) {
                    loadFeedDetailView(post, -1);
                }
            } else if (v.equals(recognitionCardImageView)) {
                this.loadFullScreenImageActivity(v, 0);
            }
        } else {
            SCLogsManager.getSCLogger().logError("PostObject is null: ");
        }
    }

    /**
     * Binds the post to this card.
     *
     * @param post         Post object
     * @param isSpotlight: To get whether the call is from the Spotlight or the Normal post cards Layout
     */
    public void setMerchantCard(Post post, boolean updateHeaderLayoutParams, boolean isSpotlight) {
        // The header is set up before the recognition content, and any failure is logged as an
        // error rather than thrown to the caller.
        try {
            this.setPost(post);
            this.isSpotlight = isSpotlight;
            updateHeight(findViewById(R.id.pin_standard_feed_post_card));
            enablingDisablingCommentLikeView();
            pinFeedHeaderView.setSpotlight(isSpotlight);
            pinFeedHeaderView.setPostValue(post);
            this.pinFeedHeaderView.setHeaderValues(updateHeaderLayoutParams);
            setRecognitionView(post);
            updateLikeCount(post);
            updateCommentCount(post);
            updateTranslation(post);
        } catch (Exception ex) {
            SCLogsManager.getSCLogger().logError(ex);
        }
    }
    //endregion
}
