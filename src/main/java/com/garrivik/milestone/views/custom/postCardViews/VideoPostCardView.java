/*
 * Builds a feed card for a video post: it inflates the card layout, binds the header, caption and
 * comment area from a Post, and shows the first attachment's snapshot as a thumbnail scaled to the
 * card width with a duration label. The three-argument constructor does the work in a fixed order:
 * inflate, look up views, compute the usable width from the screen and the current fragment, then
 * call setMerchantCard, which calls setEmbeddedLayout for the media part. The computed deviceWidth
 * is the state these steps share, and it sets both the thumbnail size and the overlay size.
 * Lifting a finger on the image area posts a StartVideoPlayerEvent on the shared bus rather than
 * playing video inside the card.
 */
package com.garrivik.milestone.views.custom.postCardViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.garrivik.R;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.StartVideoPlayerEvent;
import com.garrivik.milestone.fragments.FeedDetailFragment;
import com.garrivik.milestone.glide.GlideListener;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.TemplateData;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.BaseConstants;
import com.garrivik.milestone.utils.DeviceDimensionsHelper;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.views.custom.ExpandableTextView;
import com.garrivik.milestone.views.custom.SCTextView;
import com.garrivik.milestone.views.custom.postCardViews.Feedheader.FeedHeaderView;
import com.garrivik.milestone.views.custom.tooltips.ToolTipRelativeLayout;

import com.bumptech.glide.request.target.Target;

public class VideoPostCardView extends BasePostCardView {

    /**
     * Post last bound by setMerchantCard; it stays null for cards built by the XML constructor.
     */
    public Post post;
    /**
     * Snapshot thumbnail of the first attachment, looked up and sized in setEmbeddedLayout.
     */
    public ImageView postImage1;
    ExpandableTextView subHead;
    /**
     * Null until setEmbeddedLayout looks it up, so setDurationBgAndVisibility may only run after
     * that lookup.
     */
    TextView videoDuration;
    RelativeLayout videoOverlayLayout;
    ImageView video_overlay_post_image_1;
    RelativeLayout postImageContainer;
    RelativeLayout postInnerImageContainer;
    /**
     * Inflating into this view with a non-null parent returns the parent, so rootView is this card
     * itself; mRoot is the card body whose FrameLayout margins are set per post type.
     */
    View rootView,mRoot;

    /**
     * The context must be a BaseActivity, because it is cast to read the current fragment; any
     * other context throws ClassCastException. deviceWidth must be set before setMerchantCard,
     * because the thumbnail height is derived from it.
     */
    public VideoPostCardView(Context context, Post post, boolean isFeedDetailComment) {
        super(context);
        channelId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        // Inflation must come before every findViewById below; until then the card has no children
        // and each lookup returns null.
        initialiseView();
        postImageContainer = findViewById(R.id.post_image_container);
        postInnerImageContainer = findViewById(R.id.image_container);
        mToolTipFrameLayout = (ToolTipRelativeLayout) findViewById(R.id.activity_main_tooltipframelayout);
        mRoot = findViewById(R.id.txt_feed);
        subHead = findViewById(R.id.sub_head);
        subHead.setBehavior(ExpandableTextView.NAVIGATE);
        txtFeedPost = findViewById(R.id.txt_feed_post);
        // Cards in the feed detail screen use a smaller horizontal inset than in the feed list
        if (((BaseActivity) getContext()).getCurrentFragment() instanceof FeedDetailFragment) {
            // Example: a 1080 px wide screen at density 3 gives 1080 - 48*2 = 984 px here, against
            // 1080 - 93*2 = 894 px in the other branch; the cast truncates any fraction.
            deviceWidth = (int) (DeviceDimensionsHelper.getDisplayWidth(getContext())
                    - DeviceDimensionsHelper.convertDpToPixel(16.0F, getContext()) * 2.0F);
        } else {
            deviceWidth = (int) (DeviceDimensionsHelper.getDisplayWidth(getContext())
                    - DeviceDimensionsHelper.convertDpToPixel(31.0F, getContext()) * 2.0F);
        }
        mRoot.setOnClickListener(this);
        postImageContainer.setOnClickListener(this);
        setMerchantCard(post, isFeedDetailComment);
    }

    /**
     * Used when the card comes from XML: nothing is inflated or bound here, so every view field
     * stays null.
     */
    public VideoPostCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 999 collapsed lines works as no limit for the caption; the null check covers cards from the
     * XML constructor, where subHead is never looked up.
     */
    public void showCompleteText() {
        if (subHead != null) {
            subHead.setMaxCollapsedLines(999);
        }
    }

    private void initialiseView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.video_post_card, this);
        initView(rootView, getContext());
        feedHeaderView = new FeedHeaderView(getContext());
        feedHeaderView.initHeaderView(rootView, getContext());
    }

    /**
     * Text that ObjectHelper reports as empty hides the label, so callers pass an empty string to
     * clear it.
     */
    private void setDurationBgAndVisibility(String duration) {
        if (ObjectHelper.isNotEmpty(duration)) {
            videoDuration.setText(duration);
            videoDuration.setVisibility(VISIBLE);
        } else {
            videoDuration.setVisibility(GONE);
        }
    }

    /**
     * Method to set embedded view.
     */
    private void setEmbeddedLayout(final Post post) {
        // Views are looked up under mRoot on each bind. The overlay first copies the thumbnail's
        // layout size, which is the size it keeps when there is no usable first attachment.
        postImage1 = mRoot.findViewById(R.id.post_image_1);
        videoOverlayLayout = mRoot.findViewById(R.id.video_overlay_layout1);
        video_overlay_post_image_1 = mRoot.findViewById(R.id.video_overlay_post_image_1);
        videoDuration = mRoot.findViewById(R.id.tv_video_duration);
        SCTextView thumbnailUrlNotFound = mRoot.findViewById(R.id.thumbnail_url_not_found);

        thumbnailUrlNotFound.setVisibility(GONE);

        videoOverlayLayout.getLayoutParams().width = postImage1.getLayoutParams().width;
        videoOverlayLayout.getLayoutParams().height = postImage1.getLayoutParams().height;
        videoOverlayLayout.requestLayout();
        postImage1.setVisibility(VISIBLE);
        SCTextView title = mRoot.findViewById(R.id.embedly_title);
        SCTextView subTitle = mRoot.findViewById(R.id.embedly_text);
        String strTitle = null;
        String strSubTitle = null;
        // Title and description come only from templateData; a null, blank or whitespace-only
        // string hides its TextView instead of leaving an empty line.
        TemplateData templateData = post.getTemplateData();
        if (templateData != null) {
            strTitle = templateData.getTitle();
            strSubTitle = templateData.getDescription();
        }
        if (strTitle != null && !strTitle.trim().isEmpty()) {
            title.setText(strTitle);
            title.setVisibility(VISIBLE);
        } else {
            title.setVisibility(GONE);
        }

        if (strSubTitle != null && !strSubTitle.trim().isEmpty()) {
            subTitle.setText(strSubTitle);
            subTitle.setVisibility(VISIBLE);
        } else {
            subTitle.setVisibility(GONE);
        }

        // Only the first attachment is shown. A null or empty list, or a null URL, skips all
        // sizing, loading and tap handling below.
        Attachment image1 = null;
        if (post.getAttachments() != null && !post.getAttachments().isEmpty()) {
            image1 = post.getAttachments().get(0);
        }

        if (image1 != null) {
            if (image1.getUrl() != null) {
                {
                    // A missing or non-numeric width or height is logged and the embedded image is
                    // left unsized, while the rest of the card binding still runs.
                    int width;
                    int height;
                    // Integer.parseInt also throws NumberFormatException on null, so absent
                    // dimensions take the same path; the return skips the duration label, image
                    // load and tap handler for this card.
                    try {
                        width = Integer.parseInt(image1.getWidth());
                        height = Integer.parseInt(image1.getHeight());
                    } catch (NumberFormatException e) {
                        SCLogsManager.getSCLogger().logWarn(e);
                        return;
                    }
                    int radius = (int) getResources().getDimension(R.dimen.dimen_8);
                    int deviceWidth1 = deviceWidth;
                    // The height keeps the attachment's aspect ratio at the card width: with
                    // deviceWidth 984 and a 1920x1080 attachment, 984 / 1920 * 1080 = 553.5, which
                    // rounds to 554.
                    int deviceHeight1 = Math.round(((float) deviceWidth1 / (float) width) * height);

                    postImage1.getLayoutParams().width = deviceWidth1;
                    postImage1.getLayoutParams().height = deviceHeight1;
                    postImage1.requestLayout();
                    postImage1.setVisibility(VISIBLE);
                    // CENTER_INSIDE keeps the placeholder at its own size while loading; the Glide
                    // listener switches to CENTER_CROP once the bitmap arrives.
                    postImage1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                    postInnerImageContainer.setVisibility(VISIBLE); // Making container visible.
                    // Show/Hide duration text
                    if (ObjectHelper.isNotEmpty(image1.getDuration()) && image1.getDuration() > 0) {
                        setDurationBgAndVisibility(GarriVikUtils.getDurationBySec(image1.getDuration()));
                    } else if (image1.getVideoTrimStartTime() > 0
                            && image1.getVideoTrimEndTime() > 0) {
                        setDurationBgAndVisibility(GarriVikUtils.getDurationBySec(GarriVikUtils.getVideoDuration(image1.getVideoTrimStartTime(),
                                image1.getVideoTrimEndTime())));
                    } else {
                        setDurationBgAndVisibility("");
                    }
                    // Loads the snapshot URL, not the video URL, at exactly the computed size with
                    // an 8dp corner radius, using the placeholder while loading and the no-image
                    // drawable on failure.
                    GlideUtils.loadImageRoundedCorner(image1.getSnapShotLoadingUrl(), deviceWidth1, deviceHeight1, radius,
                            R.drawable.imageplaceholder, R.drawable.noimage, new GlideListener<Bitmap>() {
                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                                    // Clearing the placeholder and returning false lets Glide then
                                    // set the bitmap on postImage1 itself, now cropped to fill the
                                    // sized view.
                                    postImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    postImage1.setImageResource(0);
                                    return false;
                                }
                            }, postImage1);

                    final Attachment finalImage1 = image1;
                    // Returning true for ACTION_UP keeps the container's own touch handling from
                    // seeing the release, so the click listener set in the constructor does not
                    // run for taps on this container; every other action returns false and falls
                    // through.
                    postImageContainer.setOnTouchListener(new OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            int action = event.getAction();
                            switch (action) {
                                case MotionEvent.ACTION_UP: {
                                    // The video URL and the snapshot URL go out on the shared bus,
                                    // for a subscriber to open a player.
                                    BusProvider.getInstance().post(new StartVideoPlayerEvent(finalImage1.getUrl(), finalImage1.getSnapShotLoadingUrl()));
                                    return true;
                                }
                            }
                            return false;
                        }
                    });
                    // The overlay is resized again to the computed thumbnail size, so it covers
                    // the image exactly.
                    videoOverlayLayout.getLayoutParams().width = deviceWidth1;
                    videoOverlayLayout.getLayoutParams().height = deviceHeight1;
                    videoOverlayLayout.requestLayout();

                    video_overlay_post_image_1.setVisibility(VISIBLE);
                    thumbnailUrlNotFound.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Any exception during binding is caught and logged as a warning, so a failure leaves the card
     * partly bound rather than crashing. setPost and the header binding run before the null check
     * on post.
     */
    public void setMerchantCard(final Post post, boolean isFeedDetailComment) {
        try {
            this.post = post;
            setPost(post);
            inflateCardView();
            inflatingCommentInteractionLayout(post, isFeedDetailComment);
            //Binding  data to header view
            feedHeaderView.setPostValue(post);
            feedHeaderView.initialiseBadgeValue();
            feedHeaderView.setHeaderValues();
            // Any change of the caption's expand state logs the post id at error level and calls
            // loadFeedDetailView with this post.
            subHead.setOnExpandStateChangeListener((textView, isExpanded) -> {
                SCLogsManager.getSCLogger().logError("VideoPostCardView", post.get_id());
                loadFeedDetailView(post, 0);

            });
            this.post = post;
            if (post != null) {
                // Non-sponsored posts that have a user, and sponsored posts, get the same side
                // margins and border; a null type, or a non-sponsored post with no user, keeps the
                // layout's defaults.
                if (post.get_user() != null && post.getType() != null && !post.getType().equalsIgnoreCase(BaseConstants.FEED_TYPE_SPONSORED)) {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mRoot.getLayoutParams();
                    lp.leftMargin = (int) getResources().getDimension(R.dimen.post_card_margin_start_end); // convert to pixels from real dimens here.
                    lp.rightMargin = (int) getResources().getDimension(R.dimen.post_card_margin_start_end);
                    mRoot.setLayoutParams(lp);
                    txtFeedPost.setBackgroundResource(R.drawable.sponsored_feed_border);

                } else if (post.getType() != null && post.getType().equalsIgnoreCase(BaseConstants.FEED_TYPE_SPONSORED)) {

                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mRoot.getLayoutParams();
                    lp.leftMargin = (int) getResources().getDimension(R.dimen.post_card_margin_start_end); // convert to pixels from real dimens here.
                    lp.rightMargin = (int) getResources().getDimension(R.dimen.post_card_margin_start_end);
                    mRoot.setLayoutParams(lp);
                    txtFeedPost.setBackgroundResource(R.drawable.sponsored_feed_border);


                }

                // displayText runs before the visibility checks below, which read subHead's text
                // afterwards.
                displayText(subHead);

                //Setting the text dark color.
                subHead.setTextColor(AppTheme.getInstance(getContext()).getDarkTextColor());
                // setEmbeddedLayout can return early on bad dimensions; the layout rules below
                // still apply in that case.
                setEmbeddedLayout(post);
                if (!ObjectHelper.isEmpty(subHead.getText())) {
                    subHead.setVisibility(VISIBLE);
                } else {
                    subHead.setVisibility(GONE);
                }
                // These rules stack the translation area under the media container, the comment
                // view under the view with id more, and the caption under the header.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) translationLayout.getLayoutParams();
                layoutParams.addRule(RelativeLayout.BELOW, R.id.post_image_container);
                translationLayout.requestLayout();


                RelativeLayout.LayoutParams planetLayoutParams1 = (RelativeLayout.LayoutParams) feedCommentView.getLayoutParams();
                planetLayoutParams1.addRule(RelativeLayout.BELOW, R.id.more);
                feedCommentView.requestLayout();


                RelativeLayout.LayoutParams planetLayoutParams = (RelativeLayout.LayoutParams) subHead.getLayoutParams();
                planetLayoutParams.addRule(RelativeLayout.BELOW, feedHeaderView.feedHeader.getId());
                subHead.setLayoutParams(planetLayoutParams);
                feedCommentView.setLayoutParams(planetLayoutParams1);


                // This trimmed check runs last and so decides visibility: a whitespace-only
                // caption is hidden even if the earlier check showed it.
                if (!subHead.getText().toString().trim().isEmpty()) {
                    subHead.setVisibility(VISIBLE);
                } else {
                    subHead.setVisibility(GONE);
                }

            } else {
                SCLogsManager.getSCLogger().logError("PostObject is null: ");
            }
        } catch (Exception e) {
            // The catch also covers a ClassCastException from the FrameLayout.LayoutParams casts
            // above when mRoot's parameters are of another type.
            SCLogsManager.getSCLogger().logWarn(e);
        }

    }
}
