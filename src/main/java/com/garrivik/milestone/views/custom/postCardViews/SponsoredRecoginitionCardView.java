/*
 * Renders a sponsored recognition post as a feed card: a header with the app name and relative
 * post time, an expandable text, the recognition content with the giver's name, and one image
 * sized to 16:9. The constructor inflates the layout, finds the views, picks a content width and
 * routes clicks to onClick. setMerchantCard(post, visible) stores the post, runs the base card
 * setup, fills the header and text, then calls setRecognitionView for the content and image. Until
 * setMerchantCard has stored a post, onClick only logs. The context must be a BaseActivity,
 * because the constructor casts it.
 */
package com.garrivik.milestone.views.custom.postCardViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.Target;
import com.garrivik.R;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.fragments.FeedDetailFragment;
import com.garrivik.milestone.glide.GlideListener;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.SponsoredData;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.DeviceDimensionsHelper;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.views.custom.ExpandableTextView;
import com.garrivik.milestone.views.custom.SCTextView;

import java.util.List;

public class SponsoredRecoginitionCardView extends BasePostCardView {

    public ImageView postImage1;
    public ImageView postImage2;
    public ImageView postImage3;

    /**
     * Set by setMerchantCard; while it is null, clicks only log an error.
     */
    public Post post;

    SCTextView selfieContestText;
    View rootView;
    /**
     * Its final value in setMerchantCard is true when the post has a non-empty attachment list.
     */
    boolean postWithImage = false;

    // Merchant variable
    RelativeLayout appHeader;
    View dotSeparator;
    SCTextView appName;
    RelativeLayout gameCard;
    ExpandableTextView subHead;
    SCTextView appPostTime;
    RelativeLayout sponsoredPostLayout1;
    /**
     * Taken from the post in setMerchantCard; taps on the game card open details only when it is
     * non-null.
     */
    SponsoredData sponsoredData;
    public SCTextView more;

    View mRoot;

    public SponsoredRecoginitionCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        channelId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();

        // Must run before the findViewById calls below, since those views come from the layout it
        // inflates into this card.
        initialiseView();

        appHeader = findViewById(R.id.app_name_container);
        gameCard = findViewById(R.id.game_card);
        mRoot = findViewById(R.id.txt_feed);
        txtFeedPost = findViewById(R.id.txt_feed_post);

        appName = findViewById(R.id.app_name);
        ColoriseUtil.coloriseText(appName,
                AppTheme.getInstance(appName.getContext()).getDarkTextColor());

        appPostTime = findViewById(R.id.app_post_time);

        ColoriseUtil.coloriseText(appPostTime,
                AppTheme.getInstance(getContext()).getLightGreyTextColor());

        dotSeparator = findViewById(R.id.seprator);

        // The detail screen leaves 9dp on each side and other screens leave 24dp. For example, a
        // 1080px display at density 3 gives 1080 - 72*2 = 936px here, or 1080 - 27*2 = 1026px in
        // the detail screen.
        if (((BaseActivity) getContext()).getCurrentFragment() instanceof FeedDetailFragment) {
            deviceWidth = (int) (DeviceDimensionsHelper.getDisplayWidth(getContext()) - DeviceDimensionsHelper.convertDpToPixel(9,
                    getContext()) * 2);
        } else {
            deviceWidth = (int) (DeviceDimensionsHelper.getDisplayWidth(getContext()) - DeviceDimensionsHelper.convertDpToPixel(24,
                    getContext()) * 2);
        }

        subHead = (ExpandableTextView) findViewById(R.id.sub_head);

        subHead.setBehavior(ExpandableTextView.NAVIGATE);
        // With NAVIGATE behavior, any change of expand state opens the feed detail view for the
        // stored post instead of expanding the text in place.
        subHead.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                loadFeedDetailView(post, 0);
            }
        });

        // All three targets go to onClick, which tells them apart by view identity.
        mRoot.setOnClickListener(this);
        appHeader.setOnClickListener(this);
        gameCard.setOnClickListener(this);
    }

    private void initialiseView() {
        // Passing this as the root attaches the inflated layout to this card, so rootView is the
        // card itself.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.sponsored_recognition_feed_card, this);
        this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        initView(rootView, getContext());

    }

    /**
     * Any exception in the steps below is logged as a warning. The steps after the failing one are
     * then skipped, so for example the image may be left unloaded.
     */
    private void setRecognitionView(Post post) {

        try {

            selfieContestText = mRoot.findViewById(R.id.recoContent);
            SCTextView recoFrom = mRoot.findViewById(R.id.recogivenby);

            int size = deviceWidth;
            int cornerRadius;
            int height;
            // Keeps a 16:9 image box. With a width of 936px the height is 936 * 9 / 16 = 526.5,
            // truncated to 526.
            height = (int) ((9.0 / (double) 16) * size);
            postImage1 = mRoot.findViewById(R.id.ivRecoCard);
            postImage1.setOnClickListener(this);

            postImage1.getLayoutParams().height = height;
            postImage1.getLayoutParams().width = size;
            postImage1.requestLayout();
            postImage1.setVisibility(View.VISIBLE);
            postImage1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            // Converts the dimen resource to pixels and truncates it to an int for the rounded
            // corners.
            cornerRadius = (int) postImage1.getResources().getDimension(R.dimen.dimen_8);

            // update text post
            if (post.getTemplateData() != null) {
                String templateText = post.getTemplateData().getText();
                if (templateText != null && templateText.length() > 0) {
                    // If building the spannable from the template text throws, the post's plain
                    // text is shown instead.
                    try {
                        subHead.setText(GarriVikUtils.getSpannablePostText(post.getTemplateData().getText(),
                                getContext()));
                    } catch (Exception e) {
                        subHead.setText(GarriVikUtils.getSpannablePostText(post.getText(),
                                getContext()));
                    }
                } else {
                    SCLogsManager.getSCLogger().logInfo("TemplateText ", post);
                }
            } else {
                SCLogsManager.getSCLogger().logInfo("post.getTemplateData() ", post);
            }

            // A null user throws here. The outer catch takes it, so the content text and image
            // below are not set.
            recoFrom.setText(post.get_user().getName());
            selfieContestText.setText(GarriVikUtils.getSpannablePostText(post.getContent(), getContext()));

            // getting attachments
            List<Attachment> attachments = post.getAttachments();
            // Only the first attachment is shown. An empty list hides the image view entirely.
            if (attachments.size() > 0) {
                Attachment attachment = attachments.get(0);
                // GIF URLs use the GIF loader with both a placeholder and an error drawable. Other
                // URLs use loadImage with only the error drawable.
                if (GarriVikUtils.isGIFUrl(attachment.getImageLoadingUrl())) {
                    GlideUtils.loadGifImageRoundedCorner(attachment.getImageLoadingUrl(),
                            size, height, cornerRadius,
                            R.drawable.imageplaceholder, R.drawable.noimage,
                            new GlideListener<GifDrawable>() {
                                @Override
                                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                    super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                                    // Clears the current drawable. Returning false lets Glide go
                                    // on and place the loaded resource into the target view.
                                    postImage1.setImageResource(0);
                                    return false;
                                }
                            }, postImage1);
                } else {
                    GlideUtils.loadImage(attachment.getImageLoadingUrl(), size, height, cornerRadius,
                            R.drawable.noimage, new GlideListener<Bitmap>() {
                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                                    postImage1.setImageResource(0);
                                    return false;
                                }
                            }, postImage1);
                }
            } else {
                postImage1.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then this card adds its own image and navigation
        // handling.
        super.onClick(v);
        if (post != null) {
            // The numbers passed are image positions 0 to 2. The header and game card open the
            // detail view with -1 instead.
            if (v.equals(postImage1) || v.equals(sponsoredPostLayout1)) {
                SCLogsManager.getSCLogger().logInfo("On Post image clicked: ");
                loadFullScreenImageActivity(v, 0);
            } else if (v.equals(postImage2)) {
                loadFullScreenImageActivity(v, 1);
            } else if (v.equals(postImage3)) {
                loadFullScreenImageActivity(v, 2);
            } else if (v.equals(appHeader)) {
                loadFeedDetailView(post, -1);
            } else if (v.equals(gameCard)) {
                // A game card tap navigates only when sponsored data exists and the network is
                // connected. Offline it only logs a warning.
                if (sponsoredData != null) {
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
     * Runs the base card setup before filling this card's views. Any exception is logged, and the
     * card keeps whatever was set before it.
     */
    public void setMerchantCard(Post post, boolean isVisible) {
        try {
            this.post = post;
            setPost(post);
            inflateCardView();
            inflatingCommentInteractionLayout(post, isVisible);
            initialiseOverlay(post);

            // Assumes the content root sits in a FrameLayout. A different parent throws
            // ClassCastException, which the outer catch logs.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRoot.getLayoutParams();
            layoutParams.leftMargin = (int) getResources().getDimension(R.dimen.post_card_margin_start_end);
            layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.post_card_margin_start_end);
            mRoot.setLayoutParams(layoutParams);
            txtFeedPost.setBackgroundResource(R.drawable.sponsored_feed_border);
            if (post != null) {
                this.post = post; // post Object
                Attachment attech = null; // attachment Object
                if (post.getAttachments() != null && post.getAttachments().size() > 0) {
                    attech = post.getAttachments().get(0);
                }
                postWithImage = attech != null && !attech.getUrl().contains("NoImage");
            }


            this.post = post; // post Object
            if (post != null) {
                List<Attachment> postAttachments = null; // attachment list
                if (post.getAttachments() != null && post.getAttachments().size() > 0) { // if post has attachments then,
                    postAttachments = post.getAttachments();
                } else {
                    SCLogsManager.getSCLogger().logWarn("PostObject attachment is null: ");
                }
                // This replaces the value computed above, so any non-empty attachment list counts
                // as a post with an image.
                postWithImage = postAttachments != null && !postAttachments.isEmpty(); // check if post has attachments

                sponsoredData = post.getSponsoredData();
                // loading merchant header
                appName.setText(post.getSponsoredData().getAppName().toUpperCase()); // setting merchant name
                showPinPost(); // show that post is a pin post
                String postedTime = GarriVikUtils.getTimeDiffText(appPostTime.getContext(),
                        post.getCreatedAt().getTime());
                appPostTime.setText(postedTime); // setting feed creation time
                appPostTime.setVisibility(View.VISIBLE);
                // Only the time is shown next to the app name, so the dot separator is hidden.
                dotSeparator.setVisibility(View.GONE);
                appName.setMaxWidth((int) getContext().getResources().getDimension(R.dimen.dimen_180));

                // loading feed content
                subHead.setText(GarriVikUtils.getSpannablePostText(post.getText(), getContext()));
                // Runs after the plain text is set, so a non-empty template text replaces it
                // inside setRecognitionView.
                setRecognitionView(post);
                ((RelativeLayout.LayoutParams) translationLayout.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.game_card);
                // Applies the rule added above, which places the translation layout below the game
                // card.
                translationLayout.requestLayout();
            } else {
                SCLogsManager.getSCLogger().logError("PostObject is null: ");
            }
        } catch (Exception e) {
            Logger.e(e);
            SCLogsManager.getSCLogger().logWarn(e);
        }

    }

    public void showCompleteText() {
        if (subHead != null) {
            // A collapsed limit of 999 lines shows the full text of any post shorter than that.
            subHead.setMaxCollapsedLines(999);
        }
    }
}
