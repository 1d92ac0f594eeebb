/*
 * Renders a feed card for a shared link post. The constructor inflates the layout, works out the
 * usable image width and wires the click listeners. setMerchantCard binds one Post to the header,
 * the interaction bar, the subhead text and the link preview. setEmbeddedLayout fills in the link
 * title and description, sizes and loads the first attachment as a still or GIF preview, and
 * returns a video id taken from YouTube-style links. The preview's touch listener sends that id
 * along when it requests link parameters. The post field is read by the subhead listener and by
 * onClick, so it should be bound through setMerchantCard before taps arrive.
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
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.Target;
import com.garrivik.R;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.core.feed.FeedApiService;
import com.garrivik.milestone.fragments.FeedDetailFragment;
import com.garrivik.milestone.glide.GlideListener;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.TemplateData;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.BaseConstants;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.DeviceDimensionsHelper;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.Utils;
import com.garrivik.milestone.views.custom.ExpandableTextView;
import com.garrivik.milestone.views.custom.SCTextView;
import com.garrivik.milestone.views.custom.postCardViews.Feedheader.FeedHeaderView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * deviceWidth, txtFeedPost, translationLayout, feedCommentView, feedHeaderView and
 * mToolTipFrameLayout are not declared here, so they come from BasePostCardView or its ancestors.
 */
public class LinkPostCardView extends BasePostCardView {

    /**
     * Looked up again on every setEmbeddedLayout call, so it stays null until the first bind.
     */
    public ImageView postImage1;
    /**
     * Assigned by setMerchantCard and read later by the subhead expand listener and by onClick.
     */
    public Post post;
    private ExpandableTextView subHead;
    private View mRoot;
    private RelativeLayout postImageContainer;
    private RelativeLayout postInnerImageContainer;

    /**
     * initialiseView must run before any findViewById below, because the lookups only succeed once
     * the layout has been inflated into this view.
     */
    public LinkPostCardView(Context context, AttributeSet attr) {
        super(context, attr);
        // Captures the spot that is current in the memory cache at construction time; the value is
        // not refreshed on later binds.
        this.channelId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        initialiseView();
        postImageContainer = findViewById(R.id.post_image_container);
        postInnerImageContainer = findViewById(R.id.image_container);
        mToolTipFrameLayout = findViewById(R.id.activity_main_tooltipframelayout);
        mRoot = findViewById(R.id.txt_feed);
        subHead = findViewById(R.id.sub_head);
        subHead.setBehavior(ExpandableTextView.NAVIGATE);
        // Each expand-state change calls loadFeedDetailView with whatever post is bound at that
        // moment and 0.
        subHead.setOnExpandStateChangeListener((textView, isExpanded) -> loadFeedDetailView(post, 0));
        subHead.setTextColor(AppTheme.getInstance(getContext()).getDarkTextColor());
        txtFeedPost = findViewById(R.id.txt_feed_post);
        // Requires the view's context to be a BaseActivity, otherwise the cast throws. The card is
        // inset 14dp per side inside FeedDetailFragment and 29dp elsewhere. At 1080px and density
        // 3 that gives 1080 - 2*42 = 996 or 1080 - 2*87 = 906.
        if (((BaseActivity) getContext()).getCurrentFragment() instanceof FeedDetailFragment) {
            deviceWidth = (int) (DeviceDimensionsHelper.getDisplayWidth(getContext()) - (2 * DeviceDimensionsHelper.convertDpToPixel(14, getContext())));
        } else {
            deviceWidth = (int) (DeviceDimensionsHelper.getDisplayWidth(getContext()) - (2 * DeviceDimensionsHelper.convertDpToPixel(29, getContext())));
        }
        // Both the card root and the preview container route their clicks to onClick.
        mRoot.setOnClickListener(this);
        postImageContainer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click; this override only adds a log when no post has been
        // bound yet.
        super.onClick(v);
        if (post == null) {
            SCLogsManager.getSCLogger().logError("PostObject is null: ");
        }
    }

    /**
     * Inflates link_feed_post_card with this view as root, sets match-parent width and
     * wrap-content height, then hands the inflated tree to the base views and to a new header
     * view.
     */
    private void initialiseView() {
        LayoutInflater factory = LayoutInflater.from(getContext());
        View v = factory.inflate(com.garrivik.R.layout.link_feed_post_card,this);
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        initView(v , getContext());
        feedHeaderView = new FeedHeaderView(getContext());
        feedHeaderView.initHeaderView(v , getContext());
    }

    /**
     * The whole bind runs inside one try, so any exception is logged and leaves the card partly
     * bound. isPinFeed is passed only to the interaction layout.
     */
    public void setMerchantCard(Post post, boolean isPinFeed) {
        try {
            this.post = post;
            setPost(post);
            inflateCardView();
            inflatingCommentInteractionLayout(post, isPinFeed);
            // The header must receive the post before its badge and header values are initialised.
            feedHeaderView.setPostValue(post);
            feedHeaderView.initialiseBadgeValue();
            feedHeaderView.setHeaderValues();
            Attachment attachment = null;
            if (post != null) {
                this.post = post;
                if (post.getAttachments() != null && post.getAttachments().size() > 0) {
                    attachment = post.getAttachments().get(0);

                }
                if (attachment != null && attachment.getUrl() != null) {
                    attachment.getUrl().contains("NoImage");
                }
            }
            this.post = post;
            List<Attachment> attachmentList = null;
            if (post != null) {
                if (post.getAttachments() != null && post.getAttachments().size() > 0) {
                    attachmentList = post.getAttachments();
                } else {
                    // A post with no attachments is only logged here; binding continues, and
                    // setEmbeddedLayout hides the preview image later.
                    SCLogsManager.getSCLogger().logWarn("PostObject attachment is null: ");
                }
                if (attachmentList != null) {
                    attachmentList.isEmpty();
                }
                // Both branches apply the same side margins and bordered background. The first
                // covers posts that have a user and a non-sponsored type; the second covers
                // sponsored posts. A post with a null type, or a non-sponsored post with no user,
                // keeps its current margins and background.
                if (post.get_user() != null && post.getType() != null && !post.getType().equalsIgnoreCase(BaseConstants.FEED_TYPE_SPONSORED)) {
                    // The cast requires mRoot's layout params to be FrameLayout params, so the
                    // root must sit in a FrameLayout.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mRoot.getLayoutParams();
                    params.leftMargin = (int) getResources().getDimension(R.dimen.post_card_margin_start_end);
                    params.rightMargin = (int) getResources().getDimension(R.dimen.post_card_margin_start_end);
                    mRoot.setLayoutParams(params);
                    txtFeedPost.setBackgroundResource(R.drawable.sponsored_feed_border);
                } else if (post.getType() != null && post.getType().equalsIgnoreCase(BaseConstants.FEED_TYPE_SPONSORED)) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mRoot.getLayoutParams();
                    params.leftMargin = (int) getResources().getDimension(R.dimen.post_card_margin_start_end);
                    params.rightMargin = (int) getResources().getDimension(R.dimen.post_card_margin_start_end);
                    mRoot.setLayoutParams(params);
                    txtFeedPost.setBackgroundResource(R.drawable.sponsored_feed_border);
                }
                // Fills the subhead first so that the blank-text checks below see the new text.
                displayText(subHead);
                // Runs before the touch listener is set so the lambda can capture the id. The id
                // is empty when the link yields none.
                final String videoId = setEmbeddedLayout(post);
                // On ACTION_UP the event is consumed, so the container's own onTouchEvent never
                // sees the release and the tap becomes a link-parameter request instead of a
                // click. Every other action returns false, which leaves press handling to the
                // view.
                postImageContainer.setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        TemplateData templateData = post.getTemplateData();
                        if (templateData != null && templateData.getLink() != null) {
                            // The request URL is built from the stored server URL plus "/v1/url"
                            // and the post's link. The link and the captured video id are passed
                            // alongside it.
                            String url = Utils.buildBranchurl(com.garrivik.milestone.prefs.PreferenceManager.getServerURL() + "/v1/url", templateData.getLink());
                            FeedApiService.getInstance().fetchBranchParams(url, templateData.getLink(),videoId);
                        }
                        return true;
                    }
                    return false;
                });

                // Shown only when displayText produced non-blank text; blank text leaves the
                // visibility as it already was.
                if (!subHead.getText().toString().trim().isEmpty()) {
                    subHead.setVisibility(VISIBLE);
                }
                // These casts require RelativeLayout parents. The translation layout goes below
                // the image container, the comment view below "more", and the subhead below the
                // header.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) translationLayout.getLayoutParams();
                params.addRule(RelativeLayout.BELOW, R.id.post_image_container);
                translationLayout.requestLayout();
                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) feedCommentView.getLayoutParams();
                params1.addRule(RelativeLayout.BELOW, R.id.more);
                feedCommentView.requestLayout();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) subHead.getLayoutParams();
                layoutParams.addRule(RelativeLayout.BELOW, feedHeaderView.feedHeader.getId());
                subHead.setLayoutParams(layoutParams);
                feedCommentView.setLayoutParams(params1);
                if (!subHead.getText().toString().trim().isEmpty()) {
                    subHead.setVisibility(VISIBLE);
                }
            } else {
                SCLogsManager.getSCLogger().logError("PostObject is null: ");
            }
            // Runs even when post is null, after the logged error above.
            initialiseOverlay(post);

            if (post != null && post.getTemplateData() != null && post.getTemplateData().getLink() != null && !post.getTemplateData().getLink().trim().isEmpty()) {
                Pattern branchLinkPattern = Pattern.compile("https://[a-zA-Z0-9.]+[.]app[.]link/[a-zA-Z0-9.]+");
                Matcher branchLinkMatcher = branchLinkPattern.matcher(post.getTemplateData().getLink());

                boolean isBranchUrl = branchLinkMatcher.find();
                if (isBranchUrl) {
                    postImageContainer.setVisibility(GONE);
                } else {
                    postImageContainer.setVisibility(VISIBLE);
                }
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    /**
     * Resets the overlay to transparent, full width, wrap height and no padding on every call,
     * because the same views are rebound for different posts. Returns the extracted video id, or
     * "" when there is none.
     */
    private String setEmbeddedLayout(Post post) {
        postImage1 = mRoot.findViewById(R.id.post_image_1);
        final RelativeLayout videoOverlayLayout = mRoot.findViewById(R.id.video_overlay_layout1);
        final ImageView videoLogo = mRoot.findViewById(R.id.video_overlay_post_image_1);
        final SCTextView thumbnailUrlNotFound = mRoot.findViewById(R.id.thumbnail_url_not_found);
        thumbnailUrlNotFound.setVisibility(GONE);
        videoOverlayLayout.setPaddingRelative(0, 0, 0, 0);
        // Fully transparent ARGB, which clears the black background that the no-thumbnail video
        // case sets.
        videoOverlayLayout.setBackgroundColor(Color.parseColor("#00000000"));
        videoOverlayLayout.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
        videoOverlayLayout.getLayoutParams().height = RelativeLayout.LayoutParams
                .WRAP_CONTENT;
        videoOverlayLayout.requestLayout();
        postImage1.setVisibility(View.VISIBLE);
        final SCTextView postTitle = mRoot.findViewById(R.id.embedly_title);
        final SCTextView postDescription = mRoot.findViewById(R.id.embedly_text);
        ColoriseUtil.coloriseText(postTitle, AppTheme.getInstance(postTitle.getContext()).getDarkTextColor());
        // Expects a non-null post; the caller only reaches this method inside its post != null
        // branch.
        final TemplateData templateData = post.getTemplateData();
        String title = null, description = null, videoId = "";
        if (templateData != null) {
            title = templateData.getTitle();
            description = templateData.getDescription();
        }
        // Title and description are each shown only when they are non-blank, and hidden otherwise.
        if (title != null && !title.trim().isEmpty()) {
            postTitle.setText(title);
            postTitle.setVisibility(View.VISIBLE);
        } else {
            postTitle.setVisibility(View.GONE);
        }
        if (description != null && !description.trim().isEmpty()) {
            postDescription.setText(description);
            postDescription.setVisibility(View.VISIBLE);
        } else {
            postDescription.setVisibility(View.GONE);
        }
        if (templateData != null
                && templateData.getLink() != null
                && !templateData.getLink().trim().isEmpty()) {
            if (templateData.getTitle() != null
                    && !templateData.getTitle().equalsIgnoreCase("YouTube")) {
                final String url = templateData.getLink();
                Pattern ytVideoLinkPat = Pattern.compile(
                        "http(?:s)?://(?:www\\.)?youtu(?:\\.be/|be\\.com/(?:watch\\?v=|v/|embed/|user/(?:[\\w\u200c\u200b#]+/)+))([^&#?\\]\\n]+)");
                Matcher m = ytVideoLinkPat.matcher(url);
                if (m.find()) {
                    videoId = m.group(1);
                }
            }
        }
        Attachment attachment = null;
        // Only the first attachment drives the preview.
        if ((post.getAttachments() != null && !post.getAttachments().isEmpty())) {
            attachment = post.getAttachments().get(0);
        }
        int originalWidth = 0;
        int originalHeight = 0;
        if (attachment != null && attachment.getUrl() != null) {
            // A missing or non-numeric width or height is logged, and the attachment is then
            // shown as having no preview image, as is one with a width of 0 or less.
            try {
                originalWidth = Integer.parseInt(attachment.getWidth());
                originalHeight = Integer.parseInt(attachment.getHeight());
            } catch (NumberFormatException e) {
                SCLogsManager.getSCLogger().logError(e);
                originalWidth = 0;
            }
        }
        if (originalWidth > 0) {
            // Scales the attachment to deviceWidth while keeping its aspect ratio: a 996px width
            // and an 800x600 attachment give 996 / 800 * 600 = 747.
            final int proportionalHeight = Math.round (((float) deviceWidth) / originalWidth * originalHeight);
            final int mDeviceWidth = deviceWidth;
            final int mDeviceHeight = proportionalHeight;
            postImage1.getLayoutParams().width = mDeviceWidth;
            postImage1.getLayoutParams().height = mDeviceHeight;
            postImage1.requestLayout();
            postImage1.setVisibility(View.VISIBLE);
            // CENTER_INSIDE applies while the placeholder shows; each load listener switches to
            // CENTER_CROP once the real image is ready.
            postImage1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            int cornerRadius = (int) postImage1.getResources().getDimension(com.garrivik.R.dimen.dimen_8);
            postInnerImageContainer.setVisibility(View.VISIBLE);
            // The video logo is shown only when an id was extracted from the link.
            if (videoId == null || videoId.isEmpty()) {
                videoLogo.setVisibility(View.GONE);
            } else {
                videoLogo.setVisibility(View.VISIBLE);
            }
            // GIF URLs are loaded without a corner radius; every other URL gets rounded corners of
            // dimen_8.
            if (GarriVikUtils.isGIFUrl(attachment.getImageLoadingUrl())) {
                GlideUtils.loadGifImage(attachment.getImageLoadingUrl(),
                        mDeviceWidth, mDeviceHeight,
                        R.drawable.imageplaceholder, R.drawable.noimage,
                        new GlideListener<GifDrawable>() {
                            @Override
                            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource,
                                                           boolean isFirstResource) {
                                super.onResourceReady(resource, model, target, dataSource, isFirstResource);

                                // Clears the placeholder, then returns false so Glide's target
                                // goes on to display the loaded resource.
                                postImage1.setImageResource(0);
                                postImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);

                                return false;
                            }
                        }, postImage1);
            } else {
                GlideUtils.loadImageRoundedCorner(attachment.getImageLoadingUrl(),
                        mDeviceWidth, mDeviceHeight, cornerRadius,
                        R.drawable.imageplaceholder, R.drawable.noimage,
                        new GlideListener<Bitmap>() {
                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource,
                                                           boolean isFirstResource) {
                                super.onResourceReady(resource, model, target, dataSource, isFirstResource);

                                postImage1.setImageResource(0);
                                postImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);

                                return false;
                            }
                        }, postImage1);
            }
        } else {
            // Without a usable attachment size the image is hidden. When there is a video id, the
            // overlay becomes a black 16:9 box padded 10dp on start, top and end, with the
            // no-thumbnail text shown. A width of 906 gives 906*9/16 = 509 through integer
            // division.
            postImage1.setVisibility(View.GONE);
            postInnerImageContainer.setVisibility(View.GONE);
            if (videoId == null || videoId.isEmpty()) {
                videoLogo.setVisibility(View.GONE);
            } else {
                videoOverlayLayout.getLayoutParams().width =
                        deviceWidth;
                videoOverlayLayout.getLayoutParams().height =
                        ((deviceWidth * 9) / 16);
                videoOverlayLayout.setPaddingRelative(GarriVikUtils.convertDpToPixel(10f, getContext()),
                        GarriVikUtils.convertDpToPixel(10f, getContext()),
                        GarriVikUtils.convertDpToPixel(10f, getContext()), 0);
                videoOverlayLayout.requestLayout();
                videoOverlayLayout.setBackgroundResource(R.color.black);
                videoLogo.setVisibility(View.VISIBLE);
                thumbnailUrlNotFound.setVisibility(View.VISIBLE);
            }
        }
        return videoId;
    }

    /**
     * Raises the collapsed line limit to 999 so that long subhead text is effectively shown in
     * full.
     */
    public void showCompleteText() {
        if (subHead != null) {
            subHead.setMaxCollapsedLines(999);
        }
    }
}
