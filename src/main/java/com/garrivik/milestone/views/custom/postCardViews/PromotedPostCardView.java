/*
 * Binds a promoted Post into an inflated card, with a header showing the app name and post age, a
 * description, and an optional link preview with an image or a video placeholder. The constructor
 * inflates the layout, looks up the child views, computes the card width and registers this view
 * as click listener on the card, header and image container. setMerchantCard is the entry point:
 * it stores the post, runs the base setup, fills the header and description, and calls
 * setEmbeddedLayout when template data exists. It then installs a touch handler that posts a
 * StartBrowserActivity event carrying the link and the extracted video id. A tap on the header, or
 * a change of the description's expand state, opens the feed detail view.
 */
package com.garrivik.milestone.views.custom.postCardViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.DataSource;
import com.garrivik.R;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.StartBrowserActivity;
import com.garrivik.milestone.glide.GlideListener;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.EmbedlyInfo;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.BaseConstants;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.DeviceDimensionsHelper;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.views.custom.ExpandableTextView;
import com.garrivik.milestone.views.custom.SCTextView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.request.target.Target;

/**
 * <h1>PromotedPostCardView</h1>
 * implementation of PromotedPostCardView for reuse of the layout
 * manages population of data into the layout
 */
public class PromotedPostCardView extends BasePostCardView {
    View rootView;
    /**
     * Set twice in setMerchantCard; the later assignment (true for any non-empty attachment list)
     * is the one that stays.
     */
    boolean postWithImage = false;
    /**
     * Assigned by setMerchantCard and read by the click, expand and touch handlers, so those
     * handlers act on whichever post was bound last.
     */
    public Post post;
    RelativeLayout postImageContainer, postInnerImageContainer;
    View mRoot;
    public ImageView postImage1;
    SCTextView appName, appPostTime;
    View dotSeparator;
    RelativeLayout appHeader;
    ExpandableTextView subHead;

    public PromotedPostCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read once at construction, so the card keeps the spot id that was current when it was
        // created.
        channelId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        initialiseView();
        postImageContainer = findViewById(R.id.post_image_container);
        postInnerImageContainer = findViewById(R.id.image_container);
        mRoot = findViewById(R.id.txt_feed);
        appName = findViewById(R.id.app_name);
        appPostTime = findViewById(R.id.app_post_time);
        dotSeparator = findViewById(R.id.seprator);
        txtFeedPost = findViewById(R.id.txt_feed_post);
        // Width available to images: display width minus 25dp on each side. If 25dp converts to
        // 50px on a 1080px display, deviceWidth = 1080 - 100 = 980.
        deviceWidth = (int) (DeviceDimensionsHelper.getDisplayWidth(getContext())
                - DeviceDimensionsHelper.convertDpToPixel(25.0F, getContext()) * 2.0F);
        subHead = findViewById(R.id.sub_head);
        subHead.setBehavior(ExpandableTextView.NAVIGATE);
        // Because of NAVIGATE behaviour, any expand state change opens the detail view with index
        // 0 instead of expanding in place. The header click uses index -1.
        subHead.setOnExpandStateChangeListener((textView, isExpanded) -> loadFeedDetailView(post, 0));
        subHead.setTextColor(AppTheme.getInstance(getContext()).getDarkTextColor());
        mToolTipFrameLayout = findViewById(R.id.activity_main_tooltipframelayout);
        appHeader = findViewById(R.id.app_name_container);
        mRoot.setOnClickListener(this);
        appHeader.setOnClickListener(this);
        postImageContainer.setOnClickListener(this);
        ColoriseUtil.coloriseText(appName, AppTheme.getInstance(getContext()).getLightGreyTextColor());
        ColoriseUtil.coloriseText(appPostTime, AppTheme.getInstance(getContext()).getLightGreyTextColor());
    }

    private void initialiseView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.promoted_feed_post_card, this);
        this.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initView(rootView, getContext());
    }

    private String setEmbeddedLayout(Post post) {
        // Looked up again on every bind and stored in the public field, so outside code sees the
        // current image view.
        postImage1 = mRoot.findViewById(R.id.post_image_1);
        RelativeLayout layoutOverlay1 = (RelativeLayout) mRoot.findViewById(R.id.video_overlay_layout1);

        ImageView layoutImage1 = (ImageView) mRoot.findViewById(R.id.video_overlay_post_image_1);
        SCTextView thumbnailUrlNotFound = (SCTextView) mRoot.findViewById(R.id.thumbnail_url_not_found);
        // The card can be rebound to another post. These lines undo what the embed-only branch
        // below may have set on a previous bind: the visible "not found" text, the fixed size, the
        // padding and the black background.
        thumbnailUrlNotFound.setVisibility(View.GONE);
        layoutOverlay1.setPaddingRelative(0, 0, 0, 0);
        layoutOverlay1.setBackgroundColor(Color.parseColor("#00000000"));
        layoutOverlay1.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutOverlay1.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        layoutOverlay1.requestLayout();
        postImage1.setVisibility(View.VISIBLE);

        SCTextView title = mRoot.findViewById(R.id.embedly_title);
        SCTextView description = mRoot.findViewById(R.id.embedly_text);
        ColoriseUtil.coloriseText(title, AppTheme.getInstance(title.getContext()).getDarkTextColor());
        EmbedlyInfo embedlyInfo = post.getTemplateData().getLink_data();
        // A null or whitespace-only title hides the view rather than leaving stale text from a
        // previous bind.
        if (embedlyInfo.getTitle() != null && !embedlyInfo.getTitle().trim().isEmpty()) {
            title.setText(embedlyInfo.getTitle());
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }

        if (embedlyInfo.getDescription() != null && !embedlyInfo.getDescription().trim().isEmpty()) {
            description.setText(embedlyInfo.getDescription());
            description.setVisibility(View.VISIBLE);
        } else {
            description.setVisibility(View.GONE);
        }

        // Extract the YouTube video id from the link, if any
        String embedlyUrlId = "";
        // The id is only extracted when the link is non-blank and the title is non-null and not
        // "YouTube" (case-insensitive). Otherwise embedlyUrlId stays "".
        if (embedlyInfo.getLink() != null && !embedlyInfo.getLink().trim().isEmpty() && embedlyInfo.getTitle() != null && !embedlyInfo.getTitle().equalsIgnoreCase("YouTube")) {
            String urlString = embedlyInfo.getLink();
            Pattern compiledPattern = Pattern.compile("http(?:s)?://(?:www\\.)?youtu(?:\\.be/|be\\.com/(?:watch\\?v=|v/|embed/|user/(?:[\\w\u200c\u200b#]+/)+))([^&#?\\]\\n]+)");
            Matcher matcher = compiledPattern.matcher(urlString);
            // find() searches anywhere in the string, so a YouTube URL embedded inside a longer
            // link still matches.
            if (matcher.find()) {
                embedlyUrlId = matcher.group(1);
            } else {
                embedlyUrlId = "";
            }
        }

        Attachment attachment = null;
        if (post.getAttachments() != null && !post.getAttachments().isEmpty()) {
            attachment = post.getAttachments().get(0);
        }

        if (attachment != null && attachment.getUrl() != null) {
            // Width and height are strings; a non-numeric value throws NumberFormatException,
            // which reaches the catch in setMerchantCard and ends the bind there.
            final int imageWidth = Integer.parseInt(attachment.getWidth());
            final int imageHeight = Integer.parseInt(attachment.getHeight());
            // Scales the attachment to the card width while keeping its aspect ratio. With
            // deviceWidth 980 and an 800x600 image: 980 / 800 * 600 = 735.
            int height = Math.round((float) deviceWidth / imageWidth * imageHeight);
            postImage1.getLayoutParams().width = deviceWidth;
            postImage1.getLayoutParams().height = height;
            postImage1.requestLayout();
            postImage1.setVisibility(View.VISIBLE);
            // CENTER_INSIDE applies while the placeholder is shown; the listeners below switch to
            // CENTER_CROP once the real image is ready.
            postImage1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            postInnerImageContainer.setVisibility(View.VISIBLE);

            if (embedlyUrlId == null || embedlyUrlId.isEmpty()) {
                // The overlay image is shown over the picture only when a video id was found.
                layoutImage1.setVisibility(View.GONE);
            } else {
                layoutImage1.setVisibility(View.VISIBLE);
            }

            if (GarriVikUtils.isGIFUrl(attachment.getImageLoadingUrl())) {
                GlideUtils.loadGifImage(attachment.getImageLoadingUrl(), deviceWidth, height, R.drawable.imageplaceholder, R.drawable.noimage, new GlideListener<GifDrawable>() {
                    @Override
                    public boolean onResourceReady(GifDrawable gifDrawable, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        super.onResourceReady(gifDrawable, model, target, dataSource, isFirstResource);
                        // Clears the drawable set through the resource id (the placeholder) before
                        // the loaded resource is displayed.
                        postImage1.setImageResource(0);
                        postImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        return false;
                    }
                }, postImage1);
            } else {
                GlideUtils.loadImage(attachment.getImageLoadingUrl(), deviceWidth, height, R.drawable.imageplaceholder, R.drawable.noimage, new GlideListener<Bitmap>() {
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
            // Without an attachment URL the image and its container are hidden. A video link then
            // gets a bare black box instead.
            postImage1.setVisibility(View.GONE);
            postInnerImageContainer.setVisibility(View.GONE);
            if (embedlyUrlId == null || embedlyUrlId.isEmpty()) {
                layoutImage1.setVisibility(View.GONE);
            } else {
                layoutOverlay1.getLayoutParams().width = deviceWidth;
                // 16:9 box. With deviceWidth 980, height = 980 * 9 / 16 = 551 (integer division
                // drops the .25).
                layoutOverlay1.getLayoutParams().height = deviceWidth * 9 / 16;
                layoutOverlay1.setPaddingRelative(GarriVikUtils.convertDpToPixel(10.0F, getContext()),
                        GarriVikUtils.convertDpToPixel(10.0F, getContext()),
                        GarriVikUtils.convertDpToPixel(10.0F, getContext()), 0);
                layoutOverlay1.requestLayout();
                layoutOverlay1.setBackgroundResource(R.color.black);
                layoutImage1.setVisibility(View.VISIBLE);
                // This branch sets the padding, fixed size, black background and visible text that
                // the resets at the top of the method undo on the next bind.
                thumbnailUrlNotFound.setVisibility(View.VISIBLE);
            }
        }
        // Returns "" when no id was extracted; the caller passes it unchanged into the browser
        // event.
        return embedlyUrlId;
    }

    @Override
    public void onClick(View view) {
        // The base click handling runs first for every view, then the header check.
        super.onClick(view);
        if (view.equals(appHeader)) {
            loadFeedDetailView(post, -1);
        }
        // A null post is only logged here; the header branch above has already run with that null.
        if (post == null) {
            SCLogsManager.getSCLogger().logError("PostObject is null: ");
        }
    }

    /**
     * Rebinds this card to a post. Any exception thrown here or in setEmbeddedLayout (for example,
     * null sponsored data, a null creation date or bad image sizes) is logged by the catch. The
     * remaining steps, including initialiseOverlay, are then skipped.
     */
    public void setMerchantCard(final Post post, boolean commentInteractionEnabled) {
        try {
            this.post = post;
            setPost(post);
            // The base setup calls run before the null check, so they also receive a null post.
            inflateCardView();
            inflatingCommentInteractionLayout(post, commentInteractionEnabled);
            boolean hasAttachment;
            if (post != null) {
                this.post = post;
                Attachment attachment = null;
                if (post.getAttachments() != null && post.getAttachments().size() > 0) {
                    attachment = post.getAttachments().get(0);
                }
                hasAttachment = (attachment != null && !attachment.getUrl().contains("NoImage"));
                postWithImage = hasAttachment;
            }

            this.post = post;
            if (post != null) {
                // The app name is shown in upper case; getSponsoredData() must be non-null or the
                // bind stops at the catch.
                appName.setText(post.getSponsoredData().getAppName().toUpperCase());

                showPinPost();

                final long timeOfCreation = post.getCreatedAt().getTime();
                String requiredTimeText = GarriVikUtils.getTimeDiffText(appName.getContext(), timeOfCreation);
                appPostTime.setText(requiredTimeText);
                appPostTime.setVisibility(View.VISIBLE);
                // The separator stays hidden even though the post time is shown.
                dotSeparator.setVisibility(View.GONE);
                appName.setMaxWidth((int) getContext().getResources().getDimension(R.dimen.dimen_180));

                List<Attachment> postAttachments = null;
                if (post.getAttachments() != null && post.getAttachments().size() > 0) {
                    postAttachments = post.getAttachments();
                } else {
                    SCLogsManager.getSCLogger().logWarn("PostObject attachment is null: ");
                }


                postWithImage = postAttachments != null && !postAttachments.isEmpty();


                /* Non-sponsored posts with a user and sponsored posts get the sponsored card margins and border */
                if (post.get_user() != null && post.getType() != null && !post.getType().equalsIgnoreCase(BaseConstants.FEED_TYPE_SPONSORED)) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRoot.getLayoutParams();
                    layoutParams.leftMargin = (int) getResources().getDimension(R.dimen.post_card_margin_start_end);
                    layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.post_card_margin_start_end);
                    mRoot.setLayoutParams(layoutParams);
                    txtFeedPost.setBackgroundResource(R.drawable.sponsored_feed_border);
                } else if (post.getType() != null && post.getType().equalsIgnoreCase(BaseConstants.FEED_TYPE_SPONSORED)) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRoot.getLayoutParams();
                    layoutParams.leftMargin = (int) getResources().getDimension(R.dimen.post_card_margin_start_end);
                    layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.post_card_margin_start_end);
                    mRoot.setLayoutParams(layoutParams);
                    txtFeedPost.setBackgroundResource(R.drawable.sponsored_feed_border);
                }
                // Rich text takes precedence over the plain description. When neither is present,
                // subHead keeps its previous text.
                if (post.getTemplateData() != null && post.getTemplateData().getDescriptionRichText() != null && post.getTemplateData().getDescriptionRichText().getData() != null) {
                    displayRichText(post.getTemplateData().getDescriptionRichText(), subHead);
                } else if (post.getTemplateData() != null && post.getTemplateData().getDescription() != null) {
                    subHead.setText(GarriVikUtils.getSpannablePostText(post.getTemplateData().getDescription(), getContext()));
                }
                // Without template data the embed section is not touched, and the touch handler
                // passes "" as the id.
                String embedlyUrlId = post.getTemplateData() != null ? setEmbeddedLayout(post) : "";
                postImageContainer.setOnTouchListener((v, event) -> {
                    // Returning true on ACTION_UP consumes the event, so the click listener set on
                    // postImageContainer in the constructor does not fire for that touch. Other
                    // actions return false and pass through.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // The link is read from the post at touch time, and no event is posted
                        // when the post has no link data or link.
                        EmbedlyInfo embedlyInfo = post.getTemplateData() != null ? post.getTemplateData().getLink_data() : null;
                        if (embedlyInfo != null && embedlyInfo.getLink() != null) {
                            BusProvider.getInstance().post(new StartBrowserActivity(embedlyInfo.getLink(), embedlyUrlId));
                        }
                        return true;
                    }
                    return false;
                });
                // Visibility is only switched on, never off, so an empty description leaves
                // subHead in whatever state it already had.
                if (!subHead.getText().toString().trim().isEmpty()) {
                    subHead.setVisibility(VISIBLE);
                }
                RelativeLayout.LayoutParams imageViewParams = (RelativeLayout.LayoutParams) translationLayout.getLayoutParams();
                // Anchors the translation block below the image container.
                imageViewParams.addRule(RelativeLayout.BELOW, R.id.post_image_container);
                translationLayout.requestLayout();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                        feedCommentView.getLayoutParams();
                // Anchors the comment view below the view with id more; the same params object is
                // also set back explicitly.
                layoutParams.addRule(RelativeLayout.BELOW, R.id.more);
                feedCommentView.requestLayout();
                feedCommentView.setLayoutParams(layoutParams);
                if (!subHead.getText().toString().trim().isEmpty()) {
                    subHead.setVisibility(VISIBLE);
                }
            } else {
                SCLogsManager.getSCLogger().logError("PostObject is null: ");
            }
            // Runs even when the post is null, as long as nothing above threw.
            initialiseOverlay(post);
        } catch (final Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    public void showCompleteText() {
        if (subHead != null) {
            // 999 collapsed lines lifts the collapse limit for any realistic description length.
            subHead.setMaxCollapsedLines(999);
        }
    }
}
