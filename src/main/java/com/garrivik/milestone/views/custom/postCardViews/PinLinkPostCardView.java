/*
 * Renders a feed card for a shared link: the link's title and description, a thumbnail from the
 * first attachment, a play button when the link is a YouTube address, and the post text.
 * setMerchantCard binds the header and counters from the base class, then calls setEmbeddedLayout.
 * That method extracts a video ID into the linkID field and chooses between a thumbnail layout and
 * a black video placeholder. When a touch is released on the preview container outside spotlight
 * mode, the link and that linkID go to FeedApiService.fetchBranchParams. The whole bind sits in a
 * catch that logs and swallows any exception.
 */
package com.garrivik.milestone.views.custom.postCardViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.garrivik.milestone.core.feed.FeedApiService;
import com.garrivik.milestone.glide.GlideListener;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.TemplateData;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.LinkSpan;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.Utils;
import com.garrivik.milestone.views.custom.SCTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.request.target.Target;

/**
 * This is the pin link post card view
 */
public class PinLinkPostCardView extends PinBasePostCardView {

    private ConstraintLayout postImageContainer;
    private SCTextView feedTextView;
    private SCTextView thumbnailNotFound;
    private ImageView videoThumbnailImage;
    private RelativeLayout videoPlayContainer;
    private ImageView videoPlayButton;
    /**
     * YouTube video ID taken from the template link by setEmbeddedLayout, or null; it decides
     * whether the play button shows and is read by the touch listener.
     */
    private String linkID;
    private SCTextView linkTitle;
    private SCTextView linkDescription;

    public PinLinkPostCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialiseView();
        setTheme();
        registerListeners();
    }

    /**
     * Initializing all the view of the layout
     */
    private void initialiseView() {
        View rootView = LayoutInflater.from(getContext())
                .inflate(R.layout.pin_link_post_card, this);
        initBaseViews(rootView, getContext());
        /* Container holding the link preview: thumbnail, play button and link texts */
        this.postImageContainer = findViewById(R.id.post_image_container);
        /* Text view to show the description of the post */
        this.feedTextView = rootView.findViewById(R.id.feed_text_view);
        this.videoThumbnailImage = rootView.findViewById(R.id.video_thumbnail_image);
        this.videoPlayContainer = rootView.findViewById(R.id.video_play_container);
        this.videoPlayButton = rootView.findViewById(R.id.video_play_button);
        this.thumbnailNotFound = rootView.findViewById(R.id.thumbnail_not_found);
        this.linkTitle = rootView.findViewById(R.id.link_title);
        this.linkDescription = rootView.findViewById(R.id.link_description);
    }

    /**
     * Register all the listeners like clicks
     */
    private void registerListeners() {
        // The click listener only gets taps while the touch listener below returns false for the
        // up event, that is in spotlight mode; otherwise the up event is consumed there and no
        // click is performed.
        postImageContainer.setOnClickListener(this);

        postImageContainer.setOnTouchListener((view, event) -> {
            // checking the active mode
            if (!isSpotlight) {
                // react on the up action only
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    // getting the embedded link template
                    TemplateData templateData = post.getTemplateData();
                    // checking the template data and the link
                    if (templateData != null && templateData.getLink() != null) {
                        // The request URL is the stored server URL plus /v1/url, combined with the
                        // link by Utils.buildBranchurl; the raw link and linkID, which may be
                        // null, are passed alongside.
                        FeedApiService.getInstance().fetchBranchParams(Utils.buildBranchurl(com.garrivik.milestone.prefs.PreferenceManager.getServerURL() + "/v1/url", templateData.getLink()), templateData.getLink(), this.linkID);
                    }
                    // Returns true even when there is no link, so the up event is consumed; the
                    // down event still returns false and reaches the view's normal handling.
                    return true;
                }
                return false;
            } else {
                // In spotlight mode every event falls through to the view's own handling,
                // including its click listener.
                return false;
            }
        });
    }

    /**
     * This will show the embedded link details and pick up the YouTube ID of the link
     *
     * @param post contains all post details
     */
    private void setEmbeddedLayout(Post post) {
        TemplateData templateData = post.getTemplateData();
        // Reset on each bind so a recycled card never keeps the previous post's video ID.
        linkID = null;

        // Extraction runs only for a non-blank link whose template title is present and is not
        // YouTube, compared case-insensitively.
        if (templateData != null && templateData.getLink() != null &&
                !templateData.getLink().trim().isEmpty() && templateData.getTitle() != null && !templateData.getTitle().equalsIgnoreCase("YouTube")) {

            String url = templateData.getLink();
            // Group 1 captures the ID after youtu.be/, or after youtube.com/ followed by watch?v=,
            // v/, embed/ or one or more user/ segments, and stops at &, #, ?, ] or a newline. For
            // example, a youtu.be/ address ending in abc123?t=5 yields abc123.
            String urlPattern = "http(?:s)?://(?:www\\.)?youtu(?:\\.be/|be\\.com/(?:watch\\?v=|v/|embed/|user/(?:[\\w\u200c\u200b#]+/)+))([^&#?\\]\\n]+)";
            Pattern pattern = Pattern.compile(urlPattern);
            Matcher matcher = pattern.matcher(url);
            // find accepts a match anywhere in the string, so text before or after the address
            // does not stop extraction.
            if (matcher.find()) {
                linkID = matcher.group(1);
            }
        }
        String imageUrl = null;
        Attachment attachment = null;
        if (post.getAttachments() != null && !post.getAttachments().isEmpty()) {
            // Only the first attachment is used for the thumbnail.
            attachment = post.getAttachments().get(0);
        }
        String title = null;
        String description = null;
        if (templateData != null) {
            title = templateData.getTitle();
            description = templateData.getDescription();
        }
        /* Link title dynamic text */
        if (title == null || title.trim().isEmpty()) {
            // Blank titles, including all-whitespace ones, hide the view instead of showing an
            // empty line.
            linkTitle.setVisibility(GONE);
        } else {
            linkTitle.setText(title);
            linkTitle.setVisibility(VISIBLE);
        }
        /* Link description dynamic text */
        if (description == null || description.trim().isEmpty()) {
            linkDescription.setVisibility(GONE);
        } else {
            linkDescription.setText(description);
            linkDescription.setVisibility(VISIBLE);
        }
        // An attachment without a URL is handled like no attachment and gets the placeholder
        // branch.
        if (attachment != null && attachment.getUrl() != null) {

            imageUrl = attachment.getImageLoadingUrl();
            // Corner radius is the dimen_8 resource in pixels, truncated to int.
            int radiusForRoundedCorner = (int) getContext().getResources().getDimension(R.dimen.dimen_8);
            int imageWidth = imageContainerWidth;
            int imageHeight = imageContainerHeight;
            videoThumbnailImage.setVisibility(View.VISIBLE);
            thumbnailNotFound.setVisibility(GONE);
            // Clears the black background and padding that the no-thumbnail branch may have set on
            // a reused card.
            videoPlayContainer.setBackground(null);
            videoPlayContainer.setPaddingRelative(0, 0, 0, 0);

            videoPlayButton.setVisibility(linkID == null || linkID.isEmpty() ? GONE : VISIBLE);
            // CENTER_INSIDE while the placeholder shows; both listeners switch to CENTER_CROP once
            // the real image is ready.
            videoThumbnailImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // GIF URLs use the GifDrawable loader and others the Bitmap loader; both get the same
            // container size, radius, placeholder and error drawables.
            if (GarriVikUtils.isGIFUrl(imageUrl)) {
                GlideUtils.loadGifImageRoundedCorner(imageUrl, imageWidth, imageHeight, radiusForRoundedCorner,
                        R.drawable.imageplaceholder, R.drawable.noimage, new GlideListener<GifDrawable>() {

                            @Override
                            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                                // Clears the placeholder resource and crops the loaded image to
                                // fill the view.
                                videoThumbnailImage.setImageResource(0);
                                videoThumbnailImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                return false;
                            }
                        }, videoThumbnailImage);
            } else {
                GlideUtils.loadImageRoundedCorner(attachment.getImageLoadingUrl(), imageWidth, imageHeight, radiusForRoundedCorner,
                        R.drawable.imageplaceholder, R.drawable.noimage, new GlideListener<Bitmap>() {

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
            // With no thumbnail, a video link gets a black box the size of the container, 10dp
            // padding on start, top and end, the play button and the not-found text; any other
            // link shows neither.
            videoThumbnailImage.setVisibility(GONE);
            if (linkID != null && !linkID.isEmpty()) {
                // The layout params are changed in place, so the requestLayout call below is
                // needed for the new size to take effect.
                videoPlayContainer.getLayoutParams().width = imageContainerWidth;
                videoPlayContainer.getLayoutParams().height = imageContainerHeight;
                videoPlayContainer.setPaddingRelative(GarriVikUtils.convertDpToPixel(10F, getContext()), GarriVikUtils.convertDpToPixel(10F, getContext()), GarriVikUtils.convertDpToPixel(10F, getContext()),
                        0);
                videoPlayContainer.requestLayout();
                videoPlayContainer.setBackgroundResource(R.color.black);
                videoPlayButton.setVisibility(View.VISIBLE);
                thumbnailNotFound.setVisibility(View.VISIBLE);
            } else {
                videoPlayButton.setVisibility(GONE);
                thumbnailNotFound.setVisibility(GONE);
            }
        }
    }

    /**
     * Set the text and link color theme
     * based on the provided color pallet values
     */
    private void setTheme() {
        feedTextView.setTextColor(AppTheme.getInstance(feedTextView.getContext()).getGreyTextColor());
        // Links inside the post text use the primary colour.
        feedTextView.setLinkTextColor(AppTheme.getInstance(getContext()).getPrimaryColor());
        /* link title theme */
        ColoriseUtil.coloriseText(linkTitle, AppTheme.getInstance(getContext()).getDarkTextColor());
    }

    /**
     * Replace the web url spans of the text with {@link LinkSpan}s.
     *
     * @param spanText {@link SpannableString} this text will be processed for
     *                 modifying the internal link processing.
     */
    private void setWebUrlSpans(SpannableString spanText) {
        // drop the link spans already set on the text
        URLSpan[] mentionSpans = spanText.getSpans(0, spanText.length(), LinkSpan.class);
        // Every LinkSpan is dropped first, whatever its URL; the second pass then rewraps only
        // plain URL spans.
        for (URLSpan span : mentionSpans) {
            spanText.removeSpan(span);
        }
        URLSpan[] mentionSpans1 = spanText.getSpans(0, spanText.length(), URLSpan.class);
        for (URLSpan span : mentionSpans1) {
            // only urls with a scheme are replaced by a link span
            if (span.getURL().contains("://")) {
                // The range is read before removal because a detached span reports -1 for its
                // start and end. A URL without a scheme separator, such as one starting mailto:,
                // stays a plain URLSpan.
                int with = spanText.getSpanStart(span);
                int end = spanText.getSpanEnd(span);
                spanText.removeSpan(span);
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link.
                spanText.setSpan(new LinkSpan(span.getURL()), with, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Setting the post data which will display in the feed screen
     *
     * @param post                  data holder which contains all the information
     * @param isAdminfollowEligible passed on to the header values
     */
    public void setMerchantCard(Post post, boolean isAdminfollowEligible, boolean isSpotlight) {
        try {
            // setPost comes first because the argument-less calls below, such as displayText, can
            // only work from the stored post.
            setPost(post);
            // Stored before the header and setEmbeddedLayout run; the touch listener reads it
            // later.
            this.isSpotlight = isSpotlight;
            updateHeight(findViewById(R.id.pin_link_post_card));
            enablingDisablingCommentLikeView();
            pinFeedHeaderView.setSpotlight(isSpotlight);
            pinFeedHeaderView.setPostValue(post);
            pinFeedHeaderView.setHeaderValues(isAdminfollowEligible);
            // Leaves linkID in the field, where the touch listener reads it until the next bind.
            setEmbeddedLayout(post);
            // verify the description available or not
            if (ObjectHelper.isEmpty(post.getText()) &&
                    (ObjectHelper.isEmpty(post.getRichText()) || ObjectHelper.isEmpty(post.getRichText().getData()))) {
                // Hidden only when the plain text and the rich text data are both empty.
                feedTextView.setVisibility(GONE);
            } else {
                feedTextView.setVisibility(VISIBLE);
            }
            // show the description on the screen
            displayText(feedTextView);
            // updating the like count on screen
            updateLikeCount(post);
            updateCommentCount(post);
            /* Update the translation */
            updateTranslation(post);
        } catch (Exception e) {
            // Any exception is logged as a warning and swallowed, so the steps after the failing
            // one are skipped and the card may stay partly updated.
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }


}
