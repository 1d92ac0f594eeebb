/*
 * Binds a sponsored news post into a card with a "NEWS" heading, the template title as body text,
 * and either a background image or a background colour. setMerchantCard is the entry point: it
 * stores the post and its sponsored data, runs the base setup and overlay, then calls setNewsView
 * and anchors the translation block below the card. setNewsView sizes the image box from
 * deviceWidth, which the constructor computes. When there is no attachment, it colours the card
 * from the template and moves the body text under the header instead. A tap on the card opens the
 * feed detail view only when sponsored data is present and the device is online.
 */
package com.garrivik.milestone.views.custom.postCardViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.DataSource;
import com.garrivik.R;
import com.garrivik.milestone.glide.GlideListener;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.SponsoredData;
import com.garrivik.milestone.utils.DeviceDimensionsHelper;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.views.custom.SCTextView;

import java.util.List;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.request.target.Target;

public class SponsoredNewsPostCardView extends BasePostCardView {
    View rootView;
    /**
     * Set twice in setMerchantCard; the later assignment (true for any non-empty attachment list)
     * is the one that stays.
     */
    boolean postWithImage = false;
    public Post post;
    RelativeLayout sponsoredPostLayout1, gameCard;
    View mRoot;
    public ImageView postImage1, postImage2, postImage3;
    public SCTextView more;
    /**
     * Captured in setMerchantCard; onClick ignores card taps while it is null.
     */
    SponsoredData sponsoredData;

    public SponsoredNewsPostCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        channelId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        initialiseView();
        gameCard = findViewById(R.id.game_card);
        mRoot = findViewById(R.id.txt_feed);
        // Display width minus 16dp per side. If 16dp converts to 32px on a 1080px display,
        // deviceWidth = 1080 - 64 = 1016.
        deviceWidth = (int) (DeviceDimensionsHelper.getDisplayWidth(getContext())
                - DeviceDimensionsHelper.convertDpToPixel(16.0F, getContext()) * 2.0F);
        mRoot.setOnClickListener(this);
        gameCard.setOnClickListener(this);
    }

    private void initialiseView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.sponsored_news_feed_post_card, this);
        this.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initView(rootView, getContext());
    }

    /**
     * A null or empty getAttachments() list uses the template background. Any failure is logged, and the
     * description text set at the end is then skipped.
     */
    private void setNewsView(Post post) {
        ImageView overlayImage = mRoot.findViewById(R.id.overlayImage);
        try {
            SCTextView newsTitle = (SCTextView) mRoot.findViewById(R.id.tvNewsHeadline);
            newsTitle.setText(newsTitle.getContext().getString(R.string.news).toUpperCase());
            SCTextView newsDescription = (SCTextView) mRoot.findViewById(R.id.tvNewsContent);


            if (post.getAttachments() != null && post.getAttachments().size() > 0) {
                int requiredWidth = deviceWidth;
                // Divides before multiplying, so the height rounds down in steps of 9. For
                // example, 1016 / 16 = 63, and 63 * 9 = 567, rather than 571 from 1016 * 9 / 16.
                int requiredHeight = requiredWidth / 16 * 9;
                postImage1 = mRoot.findViewById(R.id.ivNewsBackground);
                postImage1.getLayoutParams().height = requiredHeight;
                // Truncated to int: 1016 * 1.05 = 1066.8, giving 1066.
                postImage1.getLayoutParams().width = (int) (requiredWidth * 1.05); //make the width 105% of deviceWidth
                postImage1.requestLayout();
                postImage1.setVisibility(View.VISIBLE);
                postImage1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                // To fill the background with the image
                Attachment attachment = post.getAttachments().get(0);
                // The overlay image is shown only in the image branch; the colour branch hides it.
                overlayImage.setVisibility(View.VISIBLE);
                if (GarriVikUtils.isGIFUrl(attachment.getImageLoadingUrl())) {
                    GlideUtils.loadGifImage(attachment.getImageLoadingUrl(), requiredWidth, requiredHeight, R.drawable.imageplaceholder, R.drawable.noimage, new GlideListener<GifDrawable>() {
                        @Override
                        public boolean onResourceReady(GifDrawable gifDrawable, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            super.onResourceReady(gifDrawable, model, target, dataSource, isFirstResource);
                            // Clears the placeholder drawable and switches to CENTER_CROP so the
                            // loaded image fills the 16:9 box.
                            postImage1.setImageResource(0);
                            postImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            return false;
                        }
                    }, postImage1);
                } else {
                    GlideUtils.loadImage(attachment.getImageLoadingUrl(), requiredWidth, requiredHeight, R.drawable.imageplaceholder, R.drawable.noimage, new GlideListener<Bitmap>() {
                        @Override
                        public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            super.onResourceReady(bitmap, model, target, dataSource, isFirstResource);
                            postImage1.setImageResource(0);
                            postImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            return false;
                        }
                    }, postImage1);
                }
            } else {
                // Needs non-null template data. A colour string that Color.parseColor cannot read
                // throws IllegalArgumentException into the catch below.
                String backgroundColor = post.getTemplateData().getBackground();
                if (backgroundColor != null && !backgroundColor.trim().isEmpty()) {
                    gameCard.setBackgroundColor(Color.parseColor(backgroundColor));
                }
                // Place tvNewsContent below the news header
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) newsDescription.getLayoutParams();
                layoutParams.addRule(RelativeLayout.BELOW, R.id.newsheader);
                newsDescription.setLayoutParams(layoutParams);
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) newsDescription.getLayoutParams();
                // setMargins takes raw pixels, not dp. The start and end margins set next replace
                // the left and right values, giving a start margin of 0 and an end margin of 50.
                marginLayoutParams.setMargins(0, 50, 0, 50);
                marginLayoutParams.setMarginStart(0);
                marginLayoutParams.setMarginEnd(50);
                overlayImage.setVisibility(View.GONE);
            }
            // Runs in both branches; the body text is the template title, not a description field.
            newsDescription.setText(post.getTemplateData().getTitle());

        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (post != null) {
            // Indices 0 to 2 select which image loadFullScreenImageActivity opens.
            if (view.equals(postImage1) || view.equals(sponsoredPostLayout1)) {
                SCLogsManager.getSCLogger().logInfo("On Post image clicked: ");
                loadFullScreenImageActivity(view, 0);
            } else if (view.equals(postImage2)) {
                loadFullScreenImageActivity(view, 1);
            } else if (view.equals(postImage3)) {
                loadFullScreenImageActivity(view, 2);
            } else if (view.equals(gameCard)) {
                // Without sponsored data a card tap does nothing. Without a network connection it
                // is only logged.
                if (sponsoredData == null) {
                    return;
                } else {
                    if (NetworkUtils.isNetworkConnected()) {
                        loadFeedDetailView(post, -1);
                    } else {
                        SCLogsManager.getSCLogger().logWarn("Can not Comment. No internet connection");
                    }
                }
            }
        } else {
            SCLogsManager.getSCLogger().logError("PostObject is null: ");
        }
    }

    /**
     * Rebinds this card to a post. Unlike the promoted card, initialiseOverlay runs before the
     * null check and before the news view is built. Any exception is logged, and the remaining
     * steps are skipped.
     */
    public void setMerchantCard(final Post post, boolean commentInteractionEnabled) {
        try {
            this.post = post;
            setPost(post);
            inflateCardView();
            inflatingCommentInteractionLayout(post, commentInteractionEnabled);
            initialiseOverlay(post);
            boolean hasAttachment;
            if (post != null) {
                this.post = post;
                Attachment attachment = null;
                if (post.getAttachments() != null && post.getAttachments().size() > 0) {
                    attachment = post.getAttachments().get(0);
                }
                hasAttachment = (attachment != null && !attachment.getUrl().contains("NoImage"));
                postWithImage = hasAttachment;
                // May store null, which disables card taps in onClick.
                sponsoredData = post.getSponsoredData();
            }

            this.post = post;
            if (post != null) {

                List<Attachment> postAttachments = null;
                if (post.getAttachments() != null && post.getAttachments().size() > 0) {
                    postAttachments = post.getAttachments();
                } else {
                    SCLogsManager.getSCLogger().logWarn("PostObject attachment is null: ");
                }
                postWithImage = postAttachments != null && !postAttachments.isEmpty();
                // Runs after the attachment checks; setNewsView catches its own exceptions, so the
                // translation anchoring below still runs.
                setNewsView(post);
                RelativeLayout.LayoutParams imageViewParams = (RelativeLayout.LayoutParams) translationLayout.getLayoutParams();
                // Places the translation block below the game card.
                imageViewParams.addRule(RelativeLayout.BELOW, R.id.game_card);
                translationLayout.requestLayout();
            } else {
                SCLogsManager.getSCLogger().logError("PostObject is null: ");
            }

        } catch (final Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

}
