/*
 * Renders one feed post as a card: header, text that opens the detail view when expanded, a
 * one-to-three image grid, and a sponsored action button. The constructor inflates the layout,
 * finds the child views and fixes the usable card width. setMerchantCard binds a Post, choosing
 * margins, border and visibility and rebuilding the image grid through getPostImageView on every
 * call. Grid image views, the grid layout and the bound post are kept in fields, so onClick can
 * map a tapped view back to an image index or to the sponsored action. The Context must be a
 * BaseActivity, because the constructor casts it.
 */
package com.garrivik.milestone.views.custom.postCardViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.DataSource;
import com.garrivik.R;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.core.feed.FeedApiService;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.httpevent.WebAppSelectedEvent;
import com.garrivik.milestone.fragments.FeedDetailFragment;
import com.garrivik.milestone.glide.GlideListener;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.models.Action;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.SponsoredData;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.BaseConstants;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.ContextValuesUtil;
import com.garrivik.milestone.utils.DeviceDimensionsHelper;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.ImageLoaderUtils;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.views.custom.ExpandableTextView;
import com.garrivik.milestone.views.custom.SCTextView;
import com.garrivik.milestone.views.custom.postCardViews.Feedheader.FeedHeaderView;
import com.garrivik.milestone.views.custom.tooltips.ToolTipRelativeLayout;

import java.util.List;

import org.json.JSONObject;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.request.target.Target;

/**
 * view for standard post card view
 *
 */
public class StandardPostCardView extends BasePostCardView {

    /**
     * Image views of the current grid, replaced each time getPostImageView inflates a new layout;
     * onClick compares a tapped view against them by identity to choose image index 0, 1 or 2.
     */
    public ImageView postImage1, postImage2, postImage3;
    public ExpandableTextView subHead;
    /**
     * Set by setMerchantCard to whether the bound post has any attachments, which decides whether
     * the image container is shown.
     */
    public boolean postWithImage = false;
    /**
     * The post bound by setMerchantCard; onClick ignores image and action taps and logs an error
     * while it is still null.
     */
    public Post post;
    RelativeLayout postImageContainer;
    /**
     * Full display height in pixels, used only to size the first image of a landscape three-image
     * grid.
     */
    private final int deviceHeight;
    /**
     * The image grid most recently built by getPostImageView; onClick treats a tap on it like a
     * tap on the first image.
     */
    RelativeLayout sponsoredPostLayout1;
    /**
     * Card container whose left and right margins setMerchantCard sets; its layout params must be
     * FrameLayout.LayoutParams or that cast throws.
     */
    public View mRoot;
    /**
     * Equals this view, because inflating into this with attach-to-root returns the root itself.
     */
    View rootView;
    /**
     * imageCountView shows the "more images" count in three-image grids; actionButton is only
     * handled in onClick once it is non-null.
     */
    SCTextView imageCountView, actionButton;

    public StandardPostCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The channel id is read from the in-memory home cache once, when the card is built, and
        // is not refreshed when another post is bound later.
        channelId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        // Must run first: every findViewById below searches the layout this call inflates into the
        // card.
        initialiseView();
        postImageContainer = (RelativeLayout) findViewById(R.id.post_image_container);
        mToolTipFrameLayout = (ToolTipRelativeLayout) findViewById(R.id.activity_main_tooltipframelayout);
        subHead = (ExpandableTextView) rootView.findViewById(R.id.sub_head);
        // The navigate behavior plus the listener below means expanding the text opens the post's
        // detail view at index 0 instead of expanding in place; the listener reads the post field
        // when it fires, so it uses whichever post is bound at that moment.
        subHead.setBehavior(ExpandableTextView.NAVIGATE);
        subHead.setOnExpandStateChangeListener((textView, isExpanded) -> loadFeedDetailView(post, 0));
        subHead.setTextColor(AppTheme.getInstance(subHead.getContext()).getDarkTextColor());
        mRoot = findViewById(R.id.txt_feed);
        txtFeedPost = (RelativeLayout) findViewById(R.id.txt_feed_post);
        // Detail screens leave 16 dp on each side and feed lists 31 dp. For example, a 1080 px
        // wide display on which 16 dp is 48 px gives 1080 - 96 = 984 px. A context that is not a
        // BaseActivity throws ClassCastException here.
        if (((BaseActivity) getContext()).getCurrentFragment() instanceof FeedDetailFragment) {
            deviceWidth = (int) (DeviceDimensionsHelper
                    .getDisplayWidth(getContext()) - DeviceDimensionsHelper.convertDpToPixel(16, getContext()) * 2);
        } else {
            deviceWidth = (int) (DeviceDimensionsHelper
                    .getDisplayWidth(getContext()) - DeviceDimensionsHelper.convertDpToPixel(31, getContext()) * 2);
        }
        deviceHeight = DeviceDimensionsHelper.getDisplayHeight(getContext());
        // Taps on the text area and on the image container go to this class's onClick, which first
        // passes them to the base class.
        txtFeedPost.setOnClickListener(this);
        postImageContainer.setOnClickListener(this);
    }


    /**
     * Builds a fresh grid layout for the first one, two or three attachments and starts the Glide
     * loads into it. Extra attachments only show up as a count. Width and height strings go
     * through Integer.parseInt, so non-numeric values throw NumberFormatException, which
     * setMerchantCard's catch logs. An empty list matches no case and returns the grid field
     * unchanged.
     */
    private RelativeLayout getPostImageView(LayoutInflater mInflater, List<Attachment> postImages) {
        int imageCount = 0;
        // Caps the count at three: a list of 7 lays out like a list of 3, and the four it leaves
        // out appear in the count label.
        if (postImages.size() > 3) {
            imageCount = 3;
        } else {
            imageCount = postImages.size();
        }

        // The corner radius is taken from the dimension resource in pixels and passed to every
        // rounded-corner load below.
        int imageCornerRadius = (int) getResources().getDimension(R.dimen.dimen_8);
        switch (imageCount) {
            case 1:
                sponsoredPostLayout1 = (RelativeLayout) mInflater.inflate(R.layout.post_image_view_1, null);
                postImage1 = (ImageView) sponsoredPostLayout1.findViewById(R.id.post_image);
                // Uses the attachment's declared size, not the decoded image, so the height is
                // known before loading starts.
                int postImageWidth = Integer.parseInt(postImages.get(0).getWidth());
                int postImageHeight = Integer.parseInt(postImages.get(0).getHeight());
                postImage1.setOnClickListener(this);
                sponsoredPostLayout1.setOnClickListener(this);
                int convertedHeight = 0;
                // Scales the image to the full card width and keeps its aspect ratio. Example:
                // card width 984 with a 2000x1500 image gives ratio 0.492 and height round(0.492 *
                // 1500) = 738.
                float ratio = (float) deviceWidth / (float) postImageWidth;
                convertedHeight = Math.round(ratio * postImageHeight);
                postImage1.getLayoutParams().width = deviceWidth;
                postImage1.getLayoutParams().height = convertedHeight;
                postImage1.requestLayout();

                //Apply Scale Type For Post Image
                postImage1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                // URLs that the utility identifies as GIF go through the GifDrawable loader so
                // animation is kept; all others load as Bitmap. A null URL takes the Bitmap path.
                if (postImages.get(0).getImageLoadingUrl() != null && GarriVikUtils.isGIFUrl(postImages.get(0).getImageLoadingUrl())) {
                    // The one-image case uses the overload without the separate placeholder
                    // drawable, passing only the error image.
                    GlideUtils.loadGifImageRoundedCorner(postImages.get(0).getImageLoadingUrl(), deviceWidth, convertedHeight, imageCornerRadius, R.drawable.noimage,
                            new GlideListener<GifDrawable>() {
                                @Override
                                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // Clears the placeholder resource and switches to center-crop;
                                    // returning false leaves the loaded resource for the target
                                    // view to display, following Glide's listener contract.
                                    postImage1.setImageResource(0);
                                    postImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    return false;
                                }
                            }, postImage1);
                } else {
                    GlideUtils.loadImageRoundedCorner(postImages.get(0).getImageLoadingUrl(), deviceWidth, convertedHeight, imageCornerRadius, R.drawable.noimage,
                            new GlideListener<Bitmap>() {
                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    // Unlike the GIF callback, the Bitmap callback runs the base
                                    // listener's handling before clearing the placeholder and
                                    // changing the scale type.
                                    super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                                    postImage1.setImageResource(0);
                                    postImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    return false;
                                }
                            }, postImage1);
                }
                break;
            case 2:
                sponsoredPostLayout1 = (RelativeLayout) mInflater.inflate(R.layout.post_image_view_2, null);
                postImage1 = (ImageView) sponsoredPostLayout1.findViewById(R.id.post_image_1);
                postImage2 = (ImageView) sponsoredPostLayout1.findViewById(R.id.post_image_2);
                postImage1.setOnClickListener(this);
                postImage2.setOnClickListener(this);
                // Two equal squares side by side, each half the card width minus 2 px for the gap.
                // Example: 984 / 2 - 2 = 490.
                int imageSize = (deviceWidth / 2) - 2;
                postImage1.getLayoutParams().width = imageSize;
                postImage1.getLayoutParams().height = imageSize;
                postImage1.requestLayout();
                postImage2.getLayoutParams().width = imageSize;
                postImage2.getLayoutParams().height = imageSize;
                postImage2.requestLayout();
                //Apply Scale Type For Post Image 1, 2
                postImage1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                postImage2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                if (postImages.get(0).getImageLoadingUrl() != null && GarriVikUtils.isGIFUrl(postImages.get(0).getImageLoadingUrl())) {
                    GlideUtils.loadGifImageRoundedCorner(postImages.get(0).getImageLoadingUrl(), imageSize, imageSize, imageCornerRadius, R.drawable.imageplaceholder, R.drawable.noimage,
                            new GlideListener<GifDrawable>() {
                                @Override
                                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                    postImage1.setImageResource(0);
                                    postImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    return false;
                                }
                            }, postImage1);
                } else {
                    GlideUtils.loadImageRoundedCorner(postImages.get(0).getImageLoadingUrl(), imageSize, imageSize, imageCornerRadius, R.drawable.imageplaceholder, R.drawable.noimage,
                            new GlideListener<Bitmap>() {
                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                                    postImage1.setImageResource(0);
                                    postImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    return false;
                                }
                            }, postImage1);
                }

                if (postImages.get(1).getImageLoadingUrl() != null && GarriVikUtils.isGIFUrl(postImages.get(1).getImageLoadingUrl())) {
                    GlideUtils.loadGifImageRoundedCorner(postImages.get(1).getImageLoadingUrl(), imageSize, imageSize, imageCornerRadius, R.drawable.imageplaceholder, R.drawable.noimage,
                            new GlideListener<GifDrawable>() {
                                @Override
                                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                    postImage2.setImageResource(0);
                                    postImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    return false;
                                }
                            }, postImage2);
                } else {
                    GlideUtils.loadImageRoundedCorner(postImages.get(1).getImageLoadingUrl(), imageSize, imageSize, imageCornerRadius, R.drawable.imageplaceholder, R.drawable.noimage,
                            new GlideListener<Bitmap>() {
                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                                    postImage2.setImageResource(0);
                                    postImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    return false;
                                }
                            }, postImage2);
                }
                break;
            case 3:
                // The first attachment's orientation picks the layout: wider than tall uses the
                // landscape layout, and square or taller uses the portrait one.
                int width = Integer.parseInt(postImages.get(0).getWidth());
                int height = Integer.parseInt(postImages.get(0).getHeight());
                if (width > height) {
                    sponsoredPostLayout1 = (RelativeLayout) mInflater.inflate(R.layout.post_image_view_3_landscape, null);
                    postImage1 = (ImageView) sponsoredPostLayout1.findViewById(R.id.post_image_1);
                    int postImageMaxWidth = deviceWidth;
                    postImageWidth = deviceWidth;
                    // The first image spans the card width at its own aspect ratio, with two
                    // half-width squares under it. Example: 3000x2000 on 984 gives height
                    // round(984 * 2000 / 3000) = 656 and squares of 490.
                    postImageHeight = Math.round((float) postImageWidth * height / width);
                    postImage1.getLayoutParams().width = postImageMaxWidth;
                    postImage1.getLayoutParams().height = postImageHeight;
                    postImage1.requestLayout();
                    imageSize = deviceWidth / 2 - 2;
                    postImage2 = (ImageView) sponsoredPostLayout1.findViewById(R.id.post_image_2);
                    postImage2.getLayoutParams().height = imageSize;
                    postImage2.getLayoutParams().width = imageSize;
                    postImage2.requestLayout();
                    postImage3 = (ImageView) sponsoredPostLayout1.findViewById(R.id.post_image_3);
                    postImage3.getLayoutParams().height = imageSize;
                    postImage3.getLayoutParams().width = imageSize;
                    postImage3.requestLayout();
                    imageCountView = (SCTextView) sponsoredPostLayout1.findViewById(R.id.image_count);
                    imageCountView.getLayoutParams().height = imageSize;
                    imageCountView.getLayoutParams().width = imageSize;
                    imageCountView.requestLayout();
                } else {
                    sponsoredPostLayout1 = (RelativeLayout) mInflater.inflate(R.layout.post_image_view_3_portrait, null);
                    postImage1 = (ImageView) sponsoredPostLayout1.findViewById(R.id.post_image_1);
                    // The portrait layout uses a large square at 66% of the width beside two small
                    // squares at 32.5%. Example: 984 gives 649 and 319 after int truncation. The
                    // count view takes the small-square size.
                    postImage1.getLayoutParams().height = (int) (deviceWidth * 0.66);
                    postImage1.getLayoutParams().width = (int) (deviceWidth * 0.66);
                    postImage1.requestLayout();
                    postImage2 = (ImageView) sponsoredPostLayout1.findViewById(R.id.post_image_2);
                    postImage2.getLayoutParams().height = (int) (deviceWidth * 0.325);
                    postImage2.getLayoutParams().width = (int) (deviceWidth * 0.325);
                    postImage2.requestLayout();
                    postImage3 = (ImageView) sponsoredPostLayout1.findViewById(R.id.post_image_3);
                    postImage3.getLayoutParams().height = (int) (deviceWidth * 0.325);
                    postImage3.getLayoutParams().width = (int) (deviceWidth * 0.325);
                    postImage3.requestLayout();
                    imageCountView = (SCTextView) sponsoredPostLayout1.findViewById(R.id.image_count);
                    imageCountView.getLayoutParams().height = (int) (deviceWidth * 0.325);
                    imageCountView.getLayoutParams().width = (int) (deviceWidth * 0.325);
                    imageCountView.requestLayout();
                }

                //Apply scale type for post Image 1, 2, 3
                postImage1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                postImage2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                postImage3.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                postImage1.setOnClickListener(this);
                postImage2.setOnClickListener(this);
                postImage3.setOnClickListener(this);

                int finalImageSize;

                // Appends the number of attachments beyond three to the label text from the
                // freshly inflated layout. Because the layout is inflated again on every bind, the
                // count is not appended twice. Example: 5 attachments append 2.
                if (postImages.size() > 3) {
                    String imageCountText = imageCountView.getText() + String.valueOf(postImages.size() - 3);
                    imageCountView.setText(imageCountText);
                    ColoriseUtil.coloriseText(imageCountView, AppTheme.getInstance(imageCountView.getContext()).getWhiteTextColor());

                    imageCountView.setVisibility(VISIBLE);
                }

                //Landscape
                if (width > height) {

                    // The first image's load size comes from the helper's result, with width at
                    // index 0 and height at index 1, fitted to card width and display height.
                    int[] postImageDimension = ImageLoaderUtils.getWidhtHeightforSingleImage(Integer.parseInt(postImages.get(0).getWidth()), Integer.parseInt(postImages.get(0).getHeight()), deviceWidth, deviceHeight);
                    if (postImages.get(0).getImageLoadingUrl() != null && GarriVikUtils.isGIFUrl(postImages.get(0).getImageLoadingUrl())) {
                        GlideUtils.loadGifImageRoundedCorner(postImages.get(0).getImageLoadingUrl(), postImageDimension[0], postImageDimension[1], imageCornerRadius, R.drawable.imageplaceholder, R.drawable.noimage,
                                new GlideListener<GifDrawable>() {
                                    @Override
                                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                        postImage1.setImageResource(0);
                                        postImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        return false;
                                    }
                                }, postImage1);
                    } else {
                        GlideUtils.loadImageRoundedCorner(postImages.get(0).getImageLoadingUrl(), postImageDimension[0], postImageDimension[1], imageCornerRadius, R.drawable.imageplaceholder, R.drawable.noimage,
                                new GlideListener<Bitmap>() {
                                    @Override
                                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                        super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                                        postImage1.setImageResource(0);
                                        postImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        return false;
                                    }
                                }, postImage1);
                    }

                    // The load size for the two smaller images is the first image's pixel width
                    // capped at half the card width. Example: min(3000, 984 / 2) = 492.
                    finalImageSize = (Math.min(width, deviceWidth / 2));
                } else {

                    // In portrait the first image loads as a square no larger than its own width
                    // or 66% of the card. Example: a width of 400 on 984 gives min(400, 649) =
                    // 400.
                    int postImageMaxWidth = (Math.min(width, (int) (deviceWidth * 0.66)));

                    if (postImages.get(0).getImageLoadingUrl() != null && GarriVikUtils.isGIFUrl(postImages.get(0).getImageLoadingUrl())) {
                        GlideUtils.loadGifImageRoundedCorner(postImages.get(0).getImageLoadingUrl(), postImageMaxWidth, postImageMaxWidth, imageCornerRadius, R.drawable.imageplaceholder, R.drawable.noimage,
                                new GlideListener<GifDrawable>() {
                                    @Override
                                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                        postImage1.setImageResource(0);
                                        postImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        return false;
                                    }
                                }, postImage1);
                    } else {
                        GlideUtils.loadImageRoundedCorner(postImages.get(0).getImageLoadingUrl(), postImageMaxWidth, postImageMaxWidth, imageCornerRadius, R.drawable.imageplaceholder, R.drawable.noimage,
                                new GlideListener<Bitmap>() {
                                    @Override
                                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                        super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                                        postImage1.setImageResource(0);
                                        postImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        return false;
                                    }
                                }, postImage1);
                    }

                    // The smaller images load as squares capped by the first image's width and
                    // 32.5% of the card. Example: min(400, 319) = 319.
                    finalImageSize = Math.min(width, (int) (deviceWidth * 0.325));
                }

                // The second and third images use the same square load size whichever orientation
                // was chosen above.
                if (postImages.get(1).getImageLoadingUrl() != null && GarriVikUtils.isGIFUrl(postImages.get(1).getImageLoadingUrl())) {
                    GlideUtils.loadGifImageRoundedCorner(postImages.get(1).getImageLoadingUrl(), finalImageSize, finalImageSize, imageCornerRadius, R.drawable.imageplaceholder, R.drawable.noimage,
                            new GlideListener<GifDrawable>() {
                                @Override
                                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                    postImage2.setImageResource(0);
                                    postImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    return false;
                                }
                            }, postImage2);
                } else {
                    GlideUtils.loadImageRoundedCorner(postImages.get(1).getImageLoadingUrl(), finalImageSize, finalImageSize, imageCornerRadius, R.drawable.imageplaceholder, R.drawable.noimage,
                            new GlideListener<Bitmap>() {
                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                                    postImage2.setImageResource(0);
                                    postImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    return false;
                                }
                            }, postImage2);
                }

                if (postImages.get(2).getImageLoadingUrl() != null && GarriVikUtils.isGIFUrl(postImages.get(2).getImageLoadingUrl())) {
                    GlideUtils.loadGifImageRoundedCorner(postImages.get(2).getImageLoadingUrl(), finalImageSize, finalImageSize, imageCornerRadius, R.drawable.imageplaceholder, R.drawable.noimage,
                            new GlideListener<GifDrawable>() {
                                @Override
                                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                    postImage3.setImageResource(0);
                                    postImage3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    return false;
                                }
                            }, postImage3);
                } else {
                    GlideUtils.loadImageRoundedCorner(postImages.get(2).getImageLoadingUrl(), finalImageSize, finalImageSize, imageCornerRadius, R.drawable.imageplaceholder, R.drawable.noimage,
                            new GlideListener<Bitmap>() {
                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                                    postImage3.setImageResource(0);
                                    postImage3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    return false;
                                }
                            }, postImage3);
                }
                break;
        }
        // Returns the grid layout field; the caller adds it to the image container.
        return sponsoredPostLayout1;
    }

    private void initialiseView() {
        // Inflating with this as the root and attach-to-root set puts the layout inside the card,
        // so rootView is this view.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.standard_feed_post_card, this);
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The base class sets up its shared views from the inflated tree; the header view is then
        // bound to the same tree.
        initView(rootView, getContext());
        feedHeaderView = new FeedHeaderView(getContext());
        feedHeaderView.initHeaderView(rootView, getContext());
    }

    @Override
    public void onClick(View v) {
        // The base class handles shared controls first; the checks below only act on this card's
        // image views and action button.
        super.onClick(v);
        if (post != null) {
            // The first image and the grid itself open the full-screen viewer at index 0; the
            // second and third images open it at 1 and 2.
            if (v.equals(postImage1) || v.equals(sponsoredPostLayout1)) {
                loadFullScreenImageActivity(v, 0);
            } else if (v.equals(postImage2)) {
                loadFullScreenImageActivity(v, 1);
            } else if (v.equals(postImage3)) {
                loadFullScreenImageActivity(v, 2);
            } else if (actionButton != null && v.equals(actionButton)) {
                SCLogsManager.getSCLogger().logInfo("On Action Button clicked");
                // With no network, the action is not attempted: a warning is logged and a long
                // toast is shown.
                if (NetworkUtils.isNetworkConnected()) {
                    try {
                        SponsoredData sponsoredData = post.getSponsoredData();
                        // Only the first action is used. Null sponsored data or an empty action
                        // list throws, and the catch below logs it as a warning.
                        Action action = sponsoredData.getActions().get(0);
                        JSONObject contextObject = ContextValuesUtil.createContextValueJson(sponsoredData, 0, post.get_id());
                        // SUBMIT actions call the set-state API only while no read receipt is
                        // marked. Any other action type instead posts a web-app event on the bus
                        // for index 0.
                        if (action.getActionType().equalsIgnoreCase("SUBMIT")) {
                            if (!GarriVikUtils.isReadReceiptMarked(post.getSponsoredData())) {
                                if(GarriVikUtils.isDigitalReadReceiptEnabled(post)) {
                                    SCLogsManager.getSCLogger().logDebug("Rearranging the Digital Read Receipt Post");
                                    // A digital read-receipt post is unpinned, the pin display is
                                    // refreshed, and each feed list state manager that exists is
                                    // asked to reposition the post.
                                    post.setSticky(false);
                                    showPinPost();
                                    if (getGroupFeedListStateManager() != null) {
                                        getGroupFeedListStateManager().rearrangeReadReceiptPost(post);
                                    }
                                    if (getFeedListStateManager() != null) {
                                        getFeedListStateManager().rearrangeReadReceiptPost(post);
                                    }
                                }
                                // Sends the part of the set-state URL after the first match of the
                                // regex ".com". A URL with no match throws
                                // ArrayIndexOutOfBoundsException, which is caught and logged.
                                FeedApiService.getInstance().actionSetCall(action.getSetState().split(".com")[1], contextObject, post.get_id());
                            }
                        } else {
                            BusProvider.getInstance().post(new WebAppSelectedEvent(sponsoredData, 0));
                        }
                    } catch (Exception e) {
                        SCLogsManager.getSCLogger().logWarn(e);
                    }
                } else {
                    SCLogsManager.getSCLogger().logWarn("Can not navigate to WebApps. No internet connection");
                    if (getContext() != null) {
                        Toast.makeText(getContext(), getContext().getResources().getString(R.string.no_internet_conn),
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        } else {
            SCLogsManager.getSCLogger().logError("PostObject is null: ");
        }
    }

    /**
     * Binds a post to the card. The order matters: base post, card body, comment and interaction
     * bar, then the header. Margins, image grid and layout rules are applied after that. Any
     * exception after the first four calls is logged and the rest of the binding is skipped.
     * Calling it again rebuilds the grid for the new post.
     */
    public void setMerchantCard(Post mPost, boolean isFeedDetailView) {
        setPost(mPost);
        inflateCardView();
        inflatingCommentInteractionLayout(mPost, isFeedDetailView);
        feedHeaderView.setPostValue(mPost);
        try {
            this.post = mPost;
            // Badge values are initialised before the header values are set, and both read the
            // post given to the header just above.
            feedHeaderView.initialiseBadgeValue();
            feedHeaderView.setHeaderValues();
            if (this.post != null) {
                this.post = mPost;
                Attachment postImageAttachment = null;
                if (post.getAttachments() != null && post.getAttachments().size() > 0) {
                    postImageAttachment = post.getAttachments().get(0);
                }
                postWithImage = postImageAttachment != null && !postImageAttachment.getUrl().contains("NoImage");
            }

            if (post != null) {
                List<Attachment> postImages = null;
                if (post.getAttachments() != null && post.getAttachments().size() > 0) {
                    postImages = post.getAttachments();
                } else {
                    SCLogsManager.getSCLogger().logWarn("PostObject attachment is null: ");
                }

                // From here on, any non-empty attachment list counts as an image post.
                postWithImage = (postImages != null && !postImages.isEmpty());


                // A non-sponsored post with a user and a sponsored post both get the standard side
                // margins and the bordered background. A post with no type, or a non-sponsored
                // post with no user, keeps its current margins and background.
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
                // The text is filled in before the visibility checks below, since they read the
                // text.
                displayText(subHead);

                if (postWithImage) {
                    // A sponsored post with a non-empty app name hides the image container even
                    // when it has attachments.
                    if (post.getSponsoredData() != null && post.getSponsoredData().getAppName() != null && !post.getSponsoredData().getAppName().equalsIgnoreCase("")) {
                        postImageContainer.setVisibility(GONE);
                    } else {
                        postImageContainer.setVisibility(VISIBLE);
                        if (subHead.getText().toString().trim().isEmpty()) {
                            subHead.setVisibility(GONE);
                        } else {
                            subHead.setVisibility(VISIBLE);
                        }
                        //Check if the post has an image for loading
                        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(
                                Context.LAYOUT_INFLATER_SERVICE);

                        if (postImages != null && !postImages.isEmpty()) {
                            sponsoredPostLayout1 = getPostImageView(mInflater, postImages);
                            // Old views are removed before the new grid is added, so binding the
                            // same card again does not stack grids.
                            postImageContainer.removeAllViews();
                            postImageContainer.addView(sponsoredPostLayout1);
                            postImageContainer.setEnabled(true);
                        }
                    }
                } else {
                    postImageContainer.setVisibility(GONE);
                    // Without images the container is hidden and the like button is enabled; the
                    // text stays visible when it is not blank.
                    btnLike.setEnabled(true);
                    if (!subHead.getText().toString().trim().isEmpty()) {
                        subHead.setVisibility(VISIBLE);
                    }
                }

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) translationLayout.getLayoutParams();
                // Translation content is placed below the image container, and comments below the
                // view with id more; both are relaid out after the rule change.
                layoutParams.addRule(RelativeLayout.BELOW, R.id.post_image_container);
                translationLayout.requestLayout();

                RelativeLayout.LayoutParams commentsParam = (RelativeLayout.LayoutParams) feedCommentView.getLayoutParams();
                commentsParam.addRule(RelativeLayout.BELOW, R.id.more);
                feedCommentView.requestLayout();
                feedCommentView.setLayoutParams(commentsParam);

                // Shows the text again when it is not blank, after the image branches above may
                // have hidden it.
                if (!subHead.getText().toString().trim().isEmpty()) {
                    subHead.setVisibility(VISIBLE);
                }
                initialiseOverlay(post);
            } else {
                SCLogsManager.getSCLogger().logError("PostObject is null: ");
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    /**
     * Sets the collapsed line limit to 999 so text up to that many lines shows in full; it does
     * nothing before the text view exists.
     */
    public void showCompleteText() {
        if (subHead != null) {
            subHead.setMaxCollapsedLines(999);
        }
    }
}
