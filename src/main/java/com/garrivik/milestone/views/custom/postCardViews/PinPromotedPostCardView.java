/*
 * Renders a promoted post card: a header, a link preview with a rounded thumbnail and an optional
 * play button, a description, and the like, comment and translation state. setMerchantCard is the
 * entry point; it stores the post and spotlight flag on the base class, then calls
 * setEmbeddedLayout, which also records a YouTube video id in linkID. The click and touch
 * listeners set up in the constructor read that shared post, isSpotlight and linkID state at event
 * time, so they act on whichever post was bound last. Rich text, when present, wins over the plain
 * description, and in spotlight mode it goes to the expandable view instead of feedTextView.
 */
package com.garrivik.milestone.views.custom.postCardViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.load.DataSource;
import com.garrivik.R;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.StartBrowserActivity;
import com.garrivik.milestone.glide.GlideListener;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.EmbedlyInfo;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.DeviceDimensionsHelper;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.LinkSpan;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.views.custom.ExpandableTextView;
import com.garrivik.milestone.views.custom.SCTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.request.target.Target;

/**
 * View class for the promoted Post displayed.
 */

public class PinPromotedPostCardView extends PinBasePostCardView {
    //region Variables
    private ConstraintLayout rootLayout;
    private ConstraintLayout postImageContainer;
    private SCTextView feedTextView;
    private ExpandableTextView expandableDesc;
    private ImageView videoThumbnailImage;
    private RelativeLayout videoPlayContainer;
    private ImageView videoPlayButton;
    private SCTextView thumbnailNotFound;
    private SCTextView embedlyTitle;
    private SCTextView embedlyDescription;
    /**
     * Video id captured from a YouTube link in setEmbeddedLayout, or null when there is no link,
     * no recognised YouTube URL, or a title of "YouTube"; it decides whether the play button shows
     * and is sent along when the browser is opened.
     */
    private String linkID;
    //endregion

    public PinPromotedPostCardView(Context context, AttributeSet attrs) {
        // The steps run in this order because setTheme and registerListeners dereference the views
        // that initialiseView looks up; running them earlier would throw a NullPointerException.
        super(context, attrs);
        initialiseView();
        setTheme();
        registerListeners();
    }

    //region Methods
    private void initialiseView() {
        //Layout inflation
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pin_promoted_post_card, this);

        initBaseViews(view, getContext());
        rootLayout = findViewById(R.id.pin_promoted_post_card);
        postImageContainer = findViewById(R.id.post_image_container);
        feedTextView = view.findViewById(R.id.feed_text_view);
        expandableDesc = view.findViewById(R.id.expand_view_description);
        videoThumbnailImage = view.findViewById(R.id.video_thumbnail_image);
        videoPlayContainer = view.findViewById(R.id.video_play_container);
        videoPlayButton = view.findViewById(R.id.video_play_button);
        thumbnailNotFound = view.findViewById(R.id.thumbnail_not_found);
        embedlyTitle = view.findViewById(R.id.embedly_title);
        embedlyDescription = view.findViewById(R.id.embedly_description);
        expandableDesc.setBehavior(ExpandableTextView.NAVIGATE);
        // Any expand or collapse of the description opens the detail view with index -1, whatever
        // isExpanded is; the post field is read when the event fires, so this follows rebinds.
        expandableDesc.setOnExpandStateChangeListener((textView, isExpanded) -> this.loadFeedDetailView(post, -1));
    }

    private void registerListeners() {
        rootLayout.setOnClickListener(view -> {
            // In the normal feed a tap on the card body does nothing here; only spotlight cards
            // open the detail view.
            if (isSpotlight) {
                this.loadFeedDetailView(post, -1);
            }
        });

        //Handles touches of the base image container
        //As full base conatiner should hand click
        this.postImageContainer.setOnTouchListener((v, event) -> {
            // Only the finger-up event acts: it opens the post's link in the browser together with
            // the captured video id and consumes the event, while other actions return false. If
            // the post has no link, the release is still consumed without any action.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                EmbedlyInfo linkData = post.getTemplateData().getLink_data();
                if (linkData != null && linkData.getLink() != null) {
                    BusProvider.getInstance().post(new StartBrowserActivity(linkData.getLink(), linkID));
                }
                return true;
            }
            return false;
        });
    }

    private void setEmbeddedLayout(final Post post) {
        /*Embedly Layout manipulation*/
        //This is the url of the embedly link in case if any
        String embedlyUrl = null;
        EmbedlyInfo embedlyInfo = null;
        // Reset on every bind so a recycled card never keeps the previous post's video id.
        linkID = null;
        //getting the link data if any
        if (post.getTemplateData().getLink_data() != null) {
            embedlyInfo = post.getTemplateData().getLink_data();
        }
        //extracting the YouTube video id from the link
        if (embedlyInfo != null && embedlyInfo.getLink() != null &&
                !embedlyInfo.getLink().trim().isEmpty() && embedlyInfo.getTitle() != null
                && !embedlyInfo.getTitle().equalsIgnoreCase("YouTube")) {
            embedlyUrl = embedlyInfo.getLink();
            Pattern compiledPattern = Pattern.compile("http(?:s)?://(?:www\\.)?youtu(?:\\.be/|be\\.com/(?:watch\\?v=|v/|embed/|user/(?:[\\w\u200c\u200b#]+/)+))([^&#?\\]\\n]+)");
            //passing string into the matcher
            Matcher matcher = compiledPattern.matcher(embedlyUrl);
            //checking for matches
            if (matcher.find()) {
                linkID = matcher.group(1);
            }
        }
        String embedTitle = null, embedDescription = null;
        if (embedlyInfo != null) {
            embedTitle = embedlyInfo.getTitle();
            embedDescription = embedlyInfo.getDescription();
        }
        // Title and description are each shown only when they contain non-whitespace text and
        // hidden otherwise, so a recycled card shows nothing stale.
        if (embedTitle != null && !embedTitle.trim().isEmpty()) {
            embedlyTitle.setText(embedTitle);
            embedlyTitle.setVisibility(View.VISIBLE);
        } else {
            embedlyTitle.setVisibility(View.GONE);
        }
        if (embedDescription != null && !embedDescription.trim().isEmpty()) {
            embedlyDescription.setText(embedDescription);
            embedlyDescription.setVisibility(View.VISIBLE);
        } else {
            embedlyDescription.setVisibility(View.GONE);
        }
        Attachment embedlyImage = null;
        //The first attachment is used as the embedly thumbnail
        if (post.getAttachments() != null && !post.getAttachments().isEmpty()) {
            embedlyImage = post.getAttachments().get(0);
        }
        // Only an attachment with a URL gets a thumbnail; otherwise the else branch chooses
        // between the black video placeholder and hiding the preview.
        if (embedlyImage != null && embedlyImage.getUrl() != null) {
            // Corner radius in pixels, truncated from the dimension resource.
            int corners = (int) (getContext().getResources().getDimension(R.dimen.dimen_8));
            int imageContainerWidth;
            int imageContainerHeight;
            if (isSpotlight) {
                // A null or non-numeric size is logged and leaves the size at 0, so the 4:3
                // default below is kept.
                int imageWidth = 0;
                int imageHeight = 0;
                try {
                    imageWidth = Integer.parseInt(embedlyImage.getWidth());
                    imageHeight = Integer.parseInt(embedlyImage.getHeight());
                } catch (NumberFormatException ex) {
                    SCLogsManager.getSCLogger().logWarn(ex);
                }
                // Example: on a 1080 px wide display the width is 918 and the default height 688
                // (918 × 3 / 4, truncated); a 1200 × 800 image then gives 800 × 918 / 1200 = 612.
                imageContainerWidth = (int) (DeviceDimensionsHelper.getDisplayWidth(getContext()) * 0.85F);
                imageContainerHeight = (imageContainerWidth * 3) / 4;
                if (imageWidth > 0 && imageHeight > 0) {
                    imageContainerHeight = (imageHeight * imageContainerWidth) / imageWidth;
                }
                // Portrait images are capped: a 600 × 900 image would give 1377, a ratio above 1,
                // so the height falls back to 688 on that display.
                if (((imageContainerHeight * 1.0f) / imageContainerWidth) > 1.0f) {
                    imageContainerHeight = (imageContainerWidth * 3) / 4;
                }
                postImageContainer.getLayoutParams().width = imageContainerWidth;
                postImageContainer.getLayoutParams().height = imageContainerHeight;
            } else {
                // Outside spotlight the sizes inherited from the base class are used and the
                // container's layout params are left unchanged.
                imageContainerWidth = this.imageContainerWidth;
                imageContainerHeight = this.imageContainerHeight;
            }
            videoThumbnailImage.setVisibility(View.VISIBLE);
            thumbnailNotFound.setVisibility(View.GONE);
            // Undoes the black background and padding that the no-thumbnail branch may have
            // applied on an earlier bind.
            videoPlayContainer.setBackground(null);
            videoPlayContainer.setPaddingRelative(0, 0, 0, 0);
            videoPlayButton.setVisibility((linkID != null && !linkID.isEmpty()) ? View.VISIBLE : View.GONE);
            // CENTER_INSIDE applies while the placeholder shows; the listeners switch to
            // CENTER_CROP once the real image arrives.
            videoThumbnailImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // GIF URLs are loaded as animated drawables and other URLs as bitmaps, both sized to
            // the container with the same rounded corners, placeholder and error image.
            if (GarriVikUtils.isGIFUrl(embedlyImage.getImageLoadingUrl())) {
                GlideUtils.loadGifImageRoundedCorner(embedlyImage.getImageLoadingUrl(), imageContainerWidth,
                        imageContainerHeight, corners, R.drawable.imageplaceholder, R.drawable.noimage, new GlideListener<GifDrawable>() {
                            @Override
                            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                                // The current drawable is cleared and the scale type switched
                                // before returning false, which leaves showing the loaded resource
                                // to the request's image view target.
                                videoThumbnailImage.setImageResource(0);
                                videoThumbnailImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                return false;
                            }
                        }, videoThumbnailImage);
            } else {
                GlideUtils.loadImageRoundedCorner(embedlyImage.getImageLoadingUrl(), imageContainerWidth, imageContainerHeight,
                        corners, R.drawable.imageplaceholder, R.drawable.noimage, new GlideListener<Bitmap>() {
                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                                videoThumbnailImage.setImageResource(0);
                                videoThumbnailImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                return false;
                            }
                        }, videoThumbnailImage);
            }
        } else {
            /* handling the case if Attachment object is null
             * if Attachment object is null and the embedly is a YouTube video
             * then show the play button over a black placeholder*/
            videoThumbnailImage.setVisibility(View.GONE);
            if (linkID != null && !linkID.isEmpty()) {
                //to revert the image container height to fit container
                videoPlayContainer.getLayoutParams().width = imageContainerWidth;
                videoPlayContainer.getLayoutParams().height = imageContainerHeight;
                // 10 dp of padding on start, top and end, none at the bottom.
                videoPlayContainer.setPaddingRelative(GarriVikUtils.convertDpToPixel(10.0F, getContext()),
                        GarriVikUtils.convertDpToPixel(10.0F, getContext()),
                        GarriVikUtils.convertDpToPixel(10.0F, getContext()), 0);
                videoPlayContainer.requestLayout();
                videoPlayContainer.setBackgroundResource(R.color.black);
                videoPlayButton.setVisibility(View.VISIBLE);
                thumbnailNotFound.setVisibility(View.VISIBLE);
            } else {
                // With neither a thumbnail nor a video id, the thumbnail, play button and
                // not-found text all stay hidden.
                videoPlayButton.setVisibility(View.GONE);
                thumbnailNotFound.setVisibility(View.GONE);
            }
        }
        /*end*/
    }


    private void setTheme() {
        // Colours are read from the app theme once, at construction.
        expandableDesc.setTextColor(AppTheme.getInstance(feedTextView.getContext()).getDarkTextColor());
        feedTextView.setTextColor(AppTheme.getInstance(feedTextView.getContext()).getGreyTextColor());
        feedTextView.setLinkTextColor(AppTheme.getInstance(getContext()).getPrimaryColor());
        ColoriseUtil.coloriseText(embedlyTitle, AppTheme.getInstance(getContext()).getDarkTextColor());
    }

    private void setWebUrlSpans(SpannableString spanString) {
        // Existing LinkSpans are stripped first so repeated calls on the same text do not stack
        // clickable spans.
        LinkSpan[] spans = spanString.getSpans(0, spanString.length(), LinkSpan.class);
        for (LinkSpan urlSpan : spans) {
            spanString.removeSpan(urlSpan);
        }
        URLSpan[] urlSpans = spanString.getSpans(0, spanString.length(), URLSpan.class);
        for (URLSpan urlSpan : urlSpans) {
            // Only URLs containing "://" are replaced by a LinkSpan over the same range; a mailto:
            // or tel: span, for example, keeps its URLSpan.
            if (urlSpan.getURL().contains("://")) {
                int cStart = spanString.getSpanStart(urlSpan);
                int cEnd = spanString.getSpanEnd(urlSpan);
                //first removing the span (url)
                spanString.removeSpan(urlSpan);
                //add our clickable span
                spanString.setSpan(new LinkSpan(urlSpan.getURL()), cStart, cEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Binds the post to this card.
     *
     * @param post         Post object
     * @param isSpotlight: To get whether the call is from the Spotlight or the Normal post cards Layout
     */
    public void setMerchantCard(Post post, boolean updateHeaderLayoutParams, boolean isSpotlight) {
        // The post and spotlight flag are stored before anything else because the header, the
        // embedded layout and the listeners read them; any exception is logged as a warning rather
        // than thrown to the caller.
        try {
            this.setPost(post);
            this.isSpotlight = isSpotlight;
            updateHeight(findViewById(R.id.pin_promoted_post_card));
            enablingDisablingCommentLikeView();
            pinFeedHeaderView.setSpotlight(isSpotlight);
            pinFeedHeaderView.setPostValue(post);
            this.pinFeedHeaderView.setHeaderValues(updateHeaderLayoutParams);
            // The link preview is laid out before the description, so an exception thrown there
            // skips the description, counts and translation.
            setEmbeddedLayout(post);
            //Member Post Description
            SpannableStringBuilder builder = GarriVikUtils.getSpannablePostText(
                    post.getTemplateData().getDescription(), getContext());

            // Rich text takes priority; the plain builder above is always computed but used only
            // when rich data is missing and its text is not blank.
            if (post.getTemplateData().getDescriptionRichText() != null &&
                    post.getTemplateData().getDescriptionRichText().getData() != null) {
                if (isSpotlight) {
                    expandableDesc.setVisibility(View.VISIBLE);
                    feedTextView.setVisibility(View.GONE);
                    displayRichText(post.getTemplateData().getDescriptionRichText(), expandableDesc);
                } else {
                    expandableDesc.setVisibility(View.GONE);
                    feedTextView.setVisibility(View.VISIBLE);
                    displayRichText(post.getTemplateData().getDescriptionRichText(), feedTextView);
                }
            } else if (!builder.toString().trim().isEmpty()) {
                feedTextView.setText(builder);
                feedTextView.setVisibility(View.VISIBLE);
                // The displayed text is copied into a SpannableString, its web links rewritten to
                // LinkSpans, and set back, so taps on those links go through LinkSpan.
                SpannableString spanString = new SpannableString(feedTextView.getText());
                setWebUrlSpans(spanString);
                feedTextView.setText(spanString);
            } else {
                feedTextView.setVisibility(View.GONE);
            }

            // Counts and translation are refreshed after the content on every bind.
            updateLikeCount(post);
            updateCommentCount(post);
            updateTranslation(post);

        } catch (Exception ex) {
            SCLogsManager.getSCLogger().logWarn(ex);
        }
    }
    //endregion
}
