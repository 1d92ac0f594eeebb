/*
 * Binds one sponsored Post into a feed card. The constructor inflates the card, caches its views
 * and computes the usable width. setMerchantCard is the entry point for each post: it splits the
 * post's attachments into inline media and documents and fills the header and the document rows.
 * It then calls getSponsoredView, which builds one of four inner layouts by media count and calls
 * setActionButtonContainer to turn actionList into LoadingButtons. onClick routes taps by view,
 * and maps a button to its action through its index in textViewList. updatePostByPayload reuses
 * the post and actionList that the last setMerchantCard call left in the fields.
 */
package com.garrivik.milestone.views.custom.postCardViews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.Target;
import com.garrivik.R;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.core.feed.FeedApiService;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.httpevent.WebAppSelectedEvent;
import com.garrivik.milestone.fragments.FeedDetailFragment;
import com.garrivik.milestone.fragments.FullDocumentViewFragment;
import com.garrivik.milestone.glide.GlideListener;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.media.video.player.VideoExoPlayerActivity;
import com.garrivik.milestone.models.Action;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.SponsoredData;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.BaseConstants;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.ContextValuesUtil;
import com.garrivik.milestone.utils.DeviceDimensionsHelper;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.ImageLoaderUtils;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.Utils;
import com.garrivik.milestone.views.DocumentFeedView;
import com.garrivik.milestone.views.custom.ExpandableTextView;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SponsoredPostCardView extends BasePostCardView {
    /**
     * Each bind reassigns only the image fields its layout uses. A one-image bind replaces
     * postImage1 and leaves postImage2 and postImage3 pointing at the views of the last two- or
     * three-image layout.
     */
    public ImageView postImage1;
    public ImageView postImage2;
    public ImageView postImage3;
    public Post post;
    ExpandableTextView subHead;
    SCTextView selfieContestTitle;
    ExpandableTextView selfieContestText;
    ImageView playVideo;
    View rootView;
    RelativeLayout appHeader, gameCard;
    View mRoot;
    RelativeLayout sponsoredPostLayout1;
    SCTextView appName, appPostTime;
    View dotSeparator;
    /**
     * Holds the LoadingButtons in the same order as actionList and is rebuilt by
     * setActionButtonContainer. onClick treats a button's position in this list as the index of
     * its action in the post's sponsored actions.
     */
    List<View> textViewList;
    SponsoredData sponsoredData;
    /**
     * Ends up true only when setMerchantCard put at least one inline image or video into the list
     * that is passed to getSponsoredView.
     */
    boolean postWithImage = false;
    /**
     * Holds non-inline attachments plus any inline media that did not go into the image grid.
     * setMerchantCard builds it as a fresh ArrayList, and the show-more tap passes it to the full
     * document view.
     */
    List<Attachment> attachmentDocumentList = null;
    Action action;
    List<Action> actionList;
    TextView videoDuration;
    /**
     * Set to null at the start of every getSponsoredView call, so a value can never carry over
     * from an earlier post.
     */
    Attachment coverImage = null;
    LinearLayout postDocumentContainer;
    RelativeLayout showMoreDoc;
    SCTextView showMoreDocText;
    LinearLayout actionButtonContainer;
    /**
     * Only showCompleteText sets this, and nothing here resets it. Once set, every later
     * getSponsoredView call expands the newly inflated text views too.
     */
    private boolean showExpandedText = false;

    /**
     * The context must be a BaseActivity, because it is cast to one to choose the width. Every
     * findViewById below depends on initialiseView having inflated the layout first.
     */
    public SponsoredPostCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read once, when the card is built, from the cache's current spot id.
        channelId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        initialiseView();

        txtFeedPost = findViewById(R.id.txt_feed_post);
        appHeader = findViewById(R.id.app_name_container);
        gameCard = findViewById(R.id.game_card);
        mRoot = findViewById(R.id.txt_feed);
        appName = findViewById(R.id.app_name);
        ColoriseUtil.coloriseText(appName,
                AppTheme.getInstance(appName.getContext()).getDarkTextColor());
        appPostTime = findViewById(R.id.app_post_time);
        ColoriseUtil.coloriseText(appPostTime,
                AppTheme.getInstance(getContext()).getLightGreyTextColor());
        dotSeparator = findViewById(R.id.seprator);
        postDocumentContainer = findViewById(R.id.post_document_container);
        showMoreDoc = findViewById(R.id.show_more_doc);
        ColoriseUtil.coloriseShapeDrawable(showMoreDoc,
                AppTheme.getInstance(showMoreDoc.getContext()).getLightColor(),
                AppTheme.getInstance(showMoreDoc.getContext()).getPrimaryColor(), 1);
        ColoriseUtil.coloriseImageView((ImageView) findViewById(R.id.iv_attachment),
                AppTheme.getInstance(findViewById(R.id.iv_attachment).getContext()).getPrimaryColor());
        showMoreDoc.setVisibility(View.GONE);
        showMoreDocText = findViewById(R.id.show_more_doc_text);
        ColoriseUtil.coloriseText(showMoreDocText,
                AppTheme.getInstance(showMoreDocText.getContext()).getPrimaryColor());
        actionButtonContainer = findViewById(R.id.action_button_container);
        // Inside FeedDetailFragment the card loses 9dp on each side, elsewhere 24dp. On a 1080px
        // display at density 3 that gives 1080 - 54 = 1026 or 1080 - 144 = 936.
        if (((BaseActivity) getContext()).getCurrentFragment() instanceof FeedDetailFragment) {
            deviceWidth = (int) (DeviceDimensionsHelper.getDisplayWidth(getContext()) -
                    (2 * DeviceDimensionsHelper.convertDpToPixel(9, getContext())));
        } else {
            deviceWidth = (int) (DeviceDimensionsHelper.getDisplayWidth(getContext()) -
                    (2 * DeviceDimensionsHelper.convertDpToPixel(24, getContext())));
        }
        subHead = findViewById(R.id.sub_head);
        subHead.setBehavior(ExpandableTextView.NAVIGATE);
        // The lambda reads the post field when it fires, so it opens the post bound at that
        // moment, not the one bound when the constructor ran.
        subHead.setOnExpandStateChangeListener(
                (textView, expandable) -> loadFeedDetailView(post, 0));
        subHead.setTextColor(
                AppTheme.getInstance(getContext()).getGreyTextColor());

        // onClick has no branch of its own for mRoot or postDocumentContainer. For those two views
        // only super.onClick and the action-button scan run.
        mRoot.setOnClickListener(this);
        appHeader.setOnClickListener(this);
        gameCard.setOnClickListener(this);
        postDocumentContainer.setOnClickListener(this);
        showMoreDoc.setOnClickListener(this);
    }

    /**
     * Method to initialise the view by inflating the raw layout
     */
    private void initialiseView() {

        // Passing this as the root attaches the inflated children straight to this view, which is
        // why the constructor can find them with findViewById.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.sponsored_feed_post_card, this);
        RelativeLayout.LayoutParams leftParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(leftParam);
        initView(rootView, getContext());
    }

    /**
     * Rebuilds the inner card for the given inline attachments, which are capped at three shown.
     * It also normalises the action statuses and rebuilds the buttons. Any failure is logged, and
     * the field sponsoredPostLayout1 is returned as it stands, which can still be the layout of an
     * earlier bind if the failure came before inflation.
     */
    private RelativeLayout getSponsoredView(LayoutInflater inflater, Post post, List<Attachment> attachments) {

        try {
            // The inner try keeps a failure while setting subHead, such as a null template, from
            // skipping the action and layout work below.
            try {
                if (ObjectHelper.isNotEmpty(post.getTemplateData().getText())) {
                    subHead.setText(GarriVikUtils.getSpannablePostText(post.getTemplateData().getText(), getContext()));
                } else if (ObjectHelper.isNotEmpty(post.getText())) {
                    subHead.setText(GarriVikUtils.getSpannablePostText(post.getText(), getContext()));
                }
                subHead.setTextColor(
                        AppTheme.getInstance(getContext()).getGreyTextColor());
            } catch (Exception e) {
                SCLogsManager.getSCLogger().logDebug(e.getMessage());
            }

            sponsoredData = post.getSponsoredData();
            actionList = sponsoredData.getActions();
            // An action whose status is null but which has a normal or selected state gets "" as
            // its status. A submit action with no get state then takes its normal state as its
            // status. Example: a submit action with normal state ACCEPT and an empty get state
            // ends with status ACCEPT, but with a get state present it keeps "", and
            // setActionButtonContainer shows a spinner for it.
            if (actionList != null && actionList.size() > 0 && !actionList.isEmpty()) {
                action = actionList.get(0);
                for (int i = 0; i < actionList.size(); i++) {
                    if (actionList.get(i) != null && actionList.get(i).getStatus() == null && actionList.get(i).getNormalState() != null) {
                        actionList.get(i).setStatus("");
                    } else if (actionList.get(i) != null && actionList.get(i).getStatus() == null && actionList.get(i).getSelectedState() != null) {
                        actionList.get(i).setStatus("");
                    }
                    if (actionList.get(i) != null && actionList.get(i).getActionType().equalsIgnoreCase("submit") && (actionList.get(i).getGetState() == null || ObjectHelper.isEmpty(actionList.get(i).getGetState()))) {
                        actionList.get(i).setStatus(actionList.get(i).getNormalState());
                    }
                }
            }
            if (actionList != null && actionList.size() > 0 && !actionList.isEmpty()) {
                for (int i = 0; i < actionList.size(); i++) {
                    if (actionList.get(i) != null && !actionList.get(i).isWaiting())
                        actionList.get(i).setWaiting(false);
                }
            }

            // The 8dp dimension is converted to pixels and used as the corner radius for every
            // image load below.
            int cornerRadius = (int) this.getResources().getDimension(R.dimen.dimen_8);
            coverImage = null;
            // Four or more inline images use the three-image layout and only the first three are
            // drawn. An empty list falls to the default layout with no images.
            int noOfVisibleImagesInPost = attachments.size() > 3 ? 3 : attachments.size();
            switch (noOfVisibleImagesInPost) {
                case 1:// Single image post
                    sponsoredPostLayout1 = (RelativeLayout) inflater.inflate(R.layout.sponsored_post_view_1, null);
                    postImage1 = sponsoredPostLayout1.findViewById(R.id.post_image_1);
                    playVideo = sponsoredPostLayout1.findViewById(R.id.video_overlay_post_image_1);
                    videoDuration = sponsoredPostLayout1.findViewById(R.id.tv_video_duration);
                    playVideo.setVisibility(View.GONE);
                    videoDuration.setVisibility(View.GONE);
                    postImage1.setOnClickListener(this);
                    Attachment attachment = attachments.get(0);
                    //Setting Layout params equals to Image Dimension
                    int singleImageWidth, singleImageHeight;
                    singleImageWidth = deviceWidth;
                    // The width is divided before it is multiplied, so the 16:9 height is rounded
                    // down in steps of 9. With deviceWidth 936: 936 / 16 = 58, and 58 * 9 = 522.
                    singleImageHeight = (deviceWidth / 16) * 9;
                    postImage1.getLayoutParams().width = singleImageWidth;
                    postImage1.getLayoutParams().height = singleImageHeight;
                    postImage1.requestLayout();
                    postImage1.setVisibility(VISIBLE);
                    selfieContestTitle = sponsoredPostLayout1.findViewById(R.id.selfie_contest_title);
                    selfieContestText = sponsoredPostLayout1.findViewById(R.id.selfie_contest_text);
                    selfieContestText.setBehavior(ExpandableTextView.NAVIGATE);
                    selfieContestText.setOnExpandStateChangeListener(
                            (textView, expandable) -> loadFeedDetailView(post, 0));
                    selfieContestText.setTextColor(
                            AppTheme.getInstance(getContext()).getDarkTextColor());
                    setActionButtonContainer();
                    ColoriseUtil.coloriseText(selfieContestTitle,
                            AppTheme.getInstance(selfieContestTitle.getContext()).getDarkTextColor());
                    // The description text comes from the post's content rich text first, then
                    // from the template's description rich text, then from the plain content. If
                    // none is present, the text view keeps what the inflated layout had.
                    if (post.getContentRichText() != null &&
                            ObjectHelper.isNotEmpty(post.getContentRichText().getData())) {
                        displayRichText(post.getContentRichText(), selfieContestText);
                    } else if (post.getTemplateData() != null &&
                            ObjectHelper.isNotEmpty(post.getTemplateData().getDescriptionRichText()) &&
                            ObjectHelper.isNotEmpty(post.getTemplateData().getDescriptionRichText().getData())) {
                        displayRichText(post.getTemplateData().getDescriptionRichText(), selfieContestText);
                    } else if (post.getContent() != null) {
                        selfieContestText.setText(GarriVikUtils.getSpannablePostText(post.getContent(), getContext()));
                    }
                    // In this case and in the default case an empty subtitle hides the title view.
                    // The two- and three-image cases only set the text when the subtitle is
                    // non-null and leave its visibility as inflated.
                    if (ObjectHelper.isNotEmpty(post.getSubtitle())) {
                        selfieContestTitle.setVisibility(View.VISIBLE);
                        selfieContestTitle.setText(GarriVikUtils.getSpannablePostText(post.getSubtitle(), getContext()));
                    } else {
                        selfieContestTitle.setVisibility(View.GONE);
                    }
                    // Only this single-image case assigns coverImage. The other cases leave the
                    // field null, and onClick decides on it.
                    coverImage = attachment;
                    // A video shows its snapshot image with the play overlay and the duration
                    // label. An image uses its own loading URL and hides both of them.
                    String url = null;
                    if (attachment.getType().equalsIgnoreCase("video")) {
                        url = attachment.getSnapShotLoadingUrl();
                        playVideo.setVisibility(VISIBLE);
                        videoDuration.setVisibility(VISIBLE);
                        videoDuration.setText(GarriVikUtils.getDurationBySec(attachment.getDuration()));
                    } else if (attachment.getType().equalsIgnoreCase("image")) {
                        url = attachment.getImageLoadingUrl();
                        playVideo.setVisibility(View.GONE);
                        videoDuration.setVisibility(View.GONE);
                    }
                    // GIF URLs go through the GIF loader. In both loaders the ready callback
                    // clears the placeholder resource on the image view, and the GIF path also
                    // switches it to CENTER_CROP.
                    if (GarriVikUtils.isGIFUrl(url)) {
                        GlideUtils.loadGifImageRoundedCorner(url, singleImageWidth, singleImageHeight
                                , cornerRadius, R.drawable.imageplaceholder, R.drawable.noimage, new GlideListener<GifDrawable>() {
                                    @Override
                                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                        super.onResourceReady(resource, model, target, dataSource, isFirstResource);

                                        postImage1.setImageResource(0);
                                        postImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        return false;
                                    }
                                }, postImage1);
                    } else {
                        GlideUtils.loadImageRoundedCorner(url, singleImageWidth, singleImageHeight
                                , cornerRadius, R.drawable.imageplaceholder, R.drawable.noimage, new GlideListener<Bitmap>() {
                                    @Override
                                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                        super.onResourceReady(resource, model, target, dataSource, isFirstResource);

                                        postImage1.setImageResource(0);
                                        return false;
                                    }
                                }, postImage1);
                    }
                    break;
                // setMerchantCard lets an inline video into the list only while the list is empty,
                // and after that every later inline media goes to documents. So a video is always
                // alone and reaches case 1, and cases 2 and 3 only ever hold images.
                case 2:// Two Images Posts
                    sponsoredPostLayout1 = (RelativeLayout) inflater.inflate(R.layout.sponsored_post_view_2, null);
                    postImage1 = sponsoredPostLayout1.findViewById(R.id.post_image_1);
                    postImage1.setOnClickListener(this);
                    // With deviceWidth 936 at density 3, the first tile is 438px wide (468 minus
                    // 10dp) and 468px high, and the second tile is 468px square.
                    postImage1.getLayoutParams().height = deviceWidth / 2;
                    postImage1.getLayoutParams().width = (deviceWidth / 2) - GarriVikUtils.convertDpToPixel(10, getContext());
                    postImage1.requestLayout();
                    postImage1.setVisibility(VISIBLE);
                    postImage2 = sponsoredPostLayout1.findViewById(R.id.post_image_2);
                    postImage2.setOnClickListener(this);
                    postImage2.getLayoutParams().height = deviceWidth / 2;
                    postImage2.getLayoutParams().width = deviceWidth / 2;
                    postImage2.requestLayout();
                    postImage2.setVisibility(VISIBLE);
                    // The placeholder is drawn with CENTER_INSIDE, and each ready callback
                    // switches its view to CENTER_CROP once the real image arrives.
                    postImage1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    postImage2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    selfieContestTitle = sponsoredPostLayout1.findViewById(R.id.selfie_contest_title);
                    selfieContestText = sponsoredPostLayout1.findViewById(R.id.selfie_contest_text);
                    selfieContestText.setBehavior(ExpandableTextView.NAVIGATE);
                    selfieContestText.setOnExpandStateChangeListener(
                            (textView, expandable) -> loadFeedDetailView(post, 0));
                    selfieContestText.setTextColor(
                            AppTheme.getInstance(getContext()).getDarkTextColor());
                    setActionButtonContainer();
                    ColoriseUtil.coloriseText(selfieContestTitle,
                            AppTheme.getInstance(selfieContestTitle.getContext()).getDarkTextColor());
                    if (post.getContentRichText() != null &&
                            ObjectHelper.isNotEmpty(post.getContentRichText().getData())) {
                        displayRichText(post.getContentRichText(), selfieContestText);
                    } else if (post.getTemplateData() != null &&
                            ObjectHelper.isNotEmpty(post.getTemplateData().getDescriptionRichText()) &&
                            ObjectHelper.isNotEmpty(post.getTemplateData().getDescriptionRichText().getData())) {
                        displayRichText(post.getTemplateData().getDescriptionRichText(), selfieContestText);
                    } else if (post.getContent() != null) {
                        selfieContestText.setText(GarriVikUtils.getSpannablePostText(post.getContent(), getContext()));
                    }
                    if (post.getSubtitle() != null) {
                        selfieContestTitle.setText(GarriVikUtils.getSpannablePostText(post.getSubtitle(), getContext()));
                    }
                    // Integer.parseInt throws on a missing or non-numeric width. The outer catch
                    // then logs it, the remaining images are not loaded, and the half-filled
                    // layout is still returned.
                    int widhtHeight = ImageLoaderUtils.getWidhtHeightForTwoImages(Integer.parseInt(attachments.get(0).getWidth()), deviceWidth);
                    if (attachments.get(0).getImageLoadingUrl() != null && GarriVikUtils.isGIFUrl(attachments.get(0).getImageLoadingUrl())) {
                        GlideUtils.loadGifImageRoundedCorner(attachments.get(0).getImageLoadingUrl(), widhtHeight, widhtHeight
                                , cornerRadius, R.drawable.imageplaceholder, R.drawable.noimage, new GlideListener<GifDrawable>() {
                                    @Override
                                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                        super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                                        postImage1.setImageResource(0);
                                        postImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        return false;
                                    }
                                }, postImage1);
                    } else {
                        GlideUtils.loadImageRoundedCorner(attachments.get(0).getImageLoadingUrl(), widhtHeight, widhtHeight
                                , cornerRadius, R.drawable.imageplaceholder, R.drawable.noimage, new GlideListener<Bitmap>() {
                                    @Override
                                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                        super.onResourceReady(resource, model, target, dataSource, isFirstResource);

                                        postImage1.setImageResource(0);
                                        postImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        return false;
                                    }
                                }, postImage1);
                    }
                    if (attachments.get(1).getImageLoadingUrl() != null && GarriVikUtils.isGIFUrl(attachments.get(1).getImageLoadingUrl())) {
                        GlideUtils.loadGifImageRoundedCorner(attachments.get(1).getImageLoadingUrl(), widhtHeight, widhtHeight
                                , cornerRadius, R.drawable.imageplaceholder, R.drawable.noimage, new GlideListener<GifDrawable>() {
                                    @Override
                                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                        super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                                        postImage2.setImageResource(0);
                                        postImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        return false;
                                    }
                                }, postImage2);
                    } else {
                        GlideUtils.loadImageRoundedCorner(attachments.get(1).getImageLoadingUrl(), widhtHeight, widhtHeight
                                , cornerRadius, R.drawable.imageplaceholder, R.drawable.noimage, new GlideListener<Bitmap>() {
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
                case 3://Three Images Posts
                    sponsoredPostLayout1 = (RelativeLayout) inflater.inflate(R.layout.sponsored_post_view_3, null);
                    postImage1 = sponsoredPostLayout1.findViewById(R.id.post_image_1);
                    postImage1.setOnClickListener(this);
                    // With deviceWidth 936, the large tile is 617px square (936 * 0.66 = 617.76,
                    // truncated), and each small tile is 308px wide and 304px high.
                    postImage1.getLayoutParams().height = (int) (deviceWidth * .66);
                    postImage1.getLayoutParams().width = (int) (deviceWidth * .66);
                    postImage1.requestLayout();
                    selfieContestTitle = sponsoredPostLayout1.findViewById(R.id.selfie_contest_title);
                    selfieContestText = sponsoredPostLayout1.findViewById(R.id.selfie_contest_text);
                    selfieContestText.setBehavior(ExpandableTextView.NAVIGATE);
                    selfieContestText.setOnExpandStateChangeListener(
                            (textView, expandable) -> loadFeedDetailView(post, 0));
                    selfieContestText.setTextColor(
                            AppTheme.getInstance(getContext()).getDarkTextColor());
                    setActionButtonContainer();
                    ColoriseUtil.coloriseText(selfieContestTitle,
                            AppTheme.getInstance(selfieContestTitle.getContext()).getDarkTextColor());
                    if (post.getContentRichText() != null &&
                            ObjectHelper.isNotEmpty(post.getContentRichText().getData())) {
                        displayRichText(post.getContentRichText(), selfieContestText);
                    } else if (post.getTemplateData() != null &&
                            ObjectHelper.isNotEmpty(post.getTemplateData().getDescriptionRichText()) &&
                            ObjectHelper.isNotEmpty(post.getTemplateData().getDescriptionRichText().getData())) {
                        displayRichText(post.getTemplateData().getDescriptionRichText(), selfieContestText);
                    } else if (post.getContent() != null) {
                        selfieContestText.setText(GarriVikUtils.getSpannablePostText(post.getContent(), getContext()));
                    }
                    if (post.getSubtitle() != null) {
                        selfieContestTitle.setText(GarriVikUtils.getSpannablePostText(post.getSubtitle(), getContext()));
                    }
                    postImage2 = sponsoredPostLayout1.findViewById(R.id.post_image_2);
                    postImage2.setOnClickListener(this);
                    postImage2.getLayoutParams().height = (int) (deviceWidth * 0.325);
                    postImage2.getLayoutParams().width = (int) (deviceWidth * 0.33);
                    postImage2.requestLayout();
                    postImage2.setVisibility(VISIBLE);
                    postImage3 = sponsoredPostLayout1.findViewById(R.id.post_image_3);
                    postImage3.setOnClickListener(this);
                    postImage3.getLayoutParams().height = (int) (deviceWidth * 0.325);
                    postImage3.getLayoutParams().width = (int) (deviceWidth * 0.33);
                    postImage3.requestLayout();
                    postImage3.setVisibility(VISIBLE);
                    postImage1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    postImage2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    postImage3.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                    // The load size is the first image's declared width capped at the large tile.
                    // Example: a 1200px image at deviceWidth 936 loads at 617, while a 400px image
                    // loads at 400.
                    int w = Integer.parseInt(attachments.get(0).getWidth());
                    w = Math.min(w, (int) (deviceWidth * .66));

                    if (attachments.get(0).getImageLoadingUrl() != null && GarriVikUtils.isGIFUrl(attachments.get(0).getImageLoadingUrl())) {
                        GlideUtils.loadGifImageRoundedCorner(attachments.get(0).getImageLoadingUrl(), w, w
                                , cornerRadius, R.drawable.imageplaceholder, R.drawable.noimage, new GlideListener<GifDrawable>() {
                                    @Override
                                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                        super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                                        postImage1.setImageResource(0);
                                        postImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        return false;
                                    }
                                }, postImage1);
                    } else {
                        GlideUtils.loadImageRoundedCorner(attachments.get(0).getImageLoadingUrl(), w, w
                                , cornerRadius, R.drawable.imageplaceholder, R.drawable.noimage, new GlideListener<Bitmap>() {
                                    @Override
                                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                        super.onResourceReady(resource, model, target, dataSource, isFirstResource);

                                        postImage1.setImageResource(0);
                                        postImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        return false;
                                    }
                                }, postImage1);
                    }
                    // The same w, the second image's width capped at the small tile width, is
                    // reused for the third image. Example: at 936 the cap is 308.
                    w = Integer.parseInt(attachments.get(1).getWidth());
                    w = Math.min(w, (int) (deviceWidth * 0.33));

                    if (attachments.get(1).getImageLoadingUrl() != null && GarriVikUtils.isGIFUrl(attachments.get(1).getImageLoadingUrl())) {
                        GlideUtils.loadGifImageRoundedCorner(attachments.get(1).getImageLoadingUrl(), w, w
                                , cornerRadius, R.drawable.imageplaceholder, R.drawable.noimage, new GlideListener<GifDrawable>() {
                                    @Override
                                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                        super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                                        postImage2.setImageResource(0);
                                        postImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        return false;
                                    }
                                }, postImage2);
                    } else {
                        GlideUtils.loadImageRoundedCorner(attachments.get(1).getImageLoadingUrl(), w, w
                                , cornerRadius, R.drawable.imageplaceholder, R.drawable.noimage, new GlideListener<Bitmap>() {
                                    @Override
                                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                        super.onResourceReady(resource, model, target, dataSource, isFirstResource);

                                        postImage2.setImageResource(0);
                                        postImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        return false;
                                    }
                                }, postImage2);
                    }
                    if (attachments.get(2).getImageLoadingUrl() != null && GarriVikUtils.isGIFUrl(attachments.get(2).getImageLoadingUrl())) {
                        GlideUtils.loadGifImageRoundedCorner(attachments.get(2).getImageLoadingUrl(), w, w
                                , cornerRadius, R.drawable.imageplaceholder, R.drawable.noimage, new GlideListener<GifDrawable>() {
                                    @Override
                                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                        super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                                        postImage3.setImageResource(0);
                                        postImage3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        return false;
                                    }
                                }, postImage3);
                    } else {
                        GlideUtils.loadImageRoundedCorner(attachments.get(2).getImageLoadingUrl(), w, w
                                , cornerRadius, R.drawable.imageplaceholder, R.drawable.noimage, new GlideListener<Bitmap>() {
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
                default: // No inline images
                    // No image views are created here, so coverImage stays null and the image
                    // branches of onClick never match views from this layout.
                    sponsoredPostLayout1 = (RelativeLayout) inflater.inflate(R.layout.sponsored_post_view_0, null);
                    selfieContestTitle = sponsoredPostLayout1.findViewById(R.id.selfie_contest_title);
                    selfieContestText = sponsoredPostLayout1.findViewById(R.id.selfie_contest_text);
                    selfieContestText.setBehavior(ExpandableTextView.NAVIGATE);
                    selfieContestText.setOnExpandStateChangeListener(
                            (textView, expandable) -> loadFeedDetailView(post, 0));
                    selfieContestText.setTextColor(
                            AppTheme.getInstance(getContext()).getDarkTextColor());
                    setActionButtonContainer();
                    ColoriseUtil.coloriseText(selfieContestTitle,
                            AppTheme.getInstance(selfieContestTitle.getContext()).getDarkTextColor());
                    if (post.getContentRichText() != null &&
                            ObjectHelper.isNotEmpty(post.getContentRichText().getData())) {
                        displayRichText(post.getContentRichText(), selfieContestText);
                    } else if (post.getTemplateData() != null &&
                            ObjectHelper.isNotEmpty(post.getTemplateData().getDescriptionRichText()) &&
                            ObjectHelper.isNotEmpty(post.getTemplateData().getDescriptionRichText().getData())) {
                        displayRichText(post.getTemplateData().getDescriptionRichText(), selfieContestText);
                    } else if (post.getContent() != null) {
                        selfieContestText.setText(GarriVikUtils.getSpannablePostText(post.getContent(), getContext()));
                    }
                    if (ObjectHelper.isNotEmpty(post.getSubtitle())) {
                        selfieContestTitle.setVisibility(View.VISIBLE);
                        selfieContestTitle.setText(GarriVikUtils.getSpannablePostText(post.getSubtitle(), getContext()));
                    } else {
                        selfieContestTitle.setVisibility(View.GONE);
                    }
            }
            // Re-applied after every rebuild, because selfieContestText is a new view each time
            // and would otherwise start collapsed.
            if (showExpandedText) {
                showCompleteText();
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }

        // This runs after the try, even if building failed. A non-empty list shows the buttons and
        // a null list hides them. An empty, non-null list matches neither branch, so the container
        // keeps its previous visibility.
        if (actionList != null && actionList.size() > 0) {
            actionButtonContainer.setVisibility(VISIBLE);
        } else {
            if (actionList == null || !actionList.isEmpty()) {
                actionButtonContainer.setVisibility(GONE);
            }
        }
        return sponsoredPostLayout1;
    }

    /**
     * Opens FullDocumentViewFragment with the document list and the current post in its arguments.
     */
    public void loadFullDocumentView(List<Attachment> attachments) {
        Fragment fullDocumentFragment = new FullDocumentViewFragment();
        Bundle bundle = new Bundle();
        // The cast needs an ArrayList at runtime. The list passed from onClick is
        // attachmentDocumentList, which setMerchantCard creates as one.
        bundle.putParcelableArrayList("documentList", (ArrayList<? extends Parcelable>) attachments);
        bundle.putParcelable("post", post);
        fullDocumentFragment.setArguments(bundle);
        // FragmentUtils receives the fragment class and the bundle, so the bundle, not the
        // instance built above, carries the arguments to the fragment that is shown.
        FragmentUtils.getInstance().loadFragmentWithTagForAdd((Activity) getContext(), FullDocumentViewFragment.class, bundle, true, true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (post != null) {
            if (v.equals(postImage1) || v.equals(sponsoredPostLayout1)) {
                // A non-null coverImage means the post has one inline image or video. In that case
                // a template link wins over opening the media.
                if (coverImage != null) {
                    if (ObjectHelper.isNotEmpty(post.getTemplateData()) &&
                            ObjectHelper.isNotEmpty(post.getTemplateData().getLink_data())) {
                        String url = post.getTemplateData().getLink_data().getLink();
                        Fragment fragment = ((BaseActivity) getContext()).getCurrentFragment();
                        if (fragment instanceof BaseFragment) {
                            BaseFragment baseFragment = (BaseFragment) fragment;
                            baseFragment.loadChromeCustomTabs(url);
                        }
                    } else {
                        // The media kind is judged from the attachment URL wrapped as a File. If
                        // the URL passes neither the image check nor the video check, the tap does
                        // nothing.
                        if (GarriVikUtils.isValidImageFile(new File(coverImage.getUrl()))) {
                            loadFullScreenImageActivity(v, 0, true);
                        } else if (GarriVikUtils.isValidVideoFile(new File(coverImage.getUrl()))) {
                            ((Activity) getContext()).getIntent().putExtra("skipBackgroundCheck", true);
                            Intent intent = new Intent(getContext(), VideoExoPlayerActivity.class);
                            intent.putExtra("video_url", coverImage.getUrl());
                            intent.putExtra("video_thumb_url", coverImage.getSnapShotLoadingUrl());
                            getContext().startActivity(intent);
                        }
                    }
                } else {
                    // For two- and three-image posts the first tile opens the full-screen viewer
                    // at position 0, and the other tiles below use positions 1 and 2.
                    loadFullScreenImageActivity(v, 0);
                }
            } else if (v.equals(postImage2)) {
                loadFullScreenImageActivity(v, 1);
            } else if (v.equals(postImage3)) {
                loadFullScreenImageActivity(v, 2);
            } else if (v.equals(showMoreDoc)) {
                loadFullDocumentView(attachmentDocumentList);
            } else if (v.equals(appHeader)) {
                SCLogsManager.getSCLogger().logInfo("On Feed Header clicked: ");
                loadFeedDetailView(this.post, -1);
            } else if (v.equals(gameCard)) {
                // The inner card opens the detail view only when sponsored data was set by the
                // last bind and the network is up. When offline it only logs.
                if (sponsoredData != null) {
                    if (NetworkUtils.isNetworkConnected()) {
                        loadFeedDetailView(this.post, -1);
                    } else {
                        SCLogsManager.getSCLogger().logWarn("Can not Comment. No internet connection");
                    }
                }
            } else if (textViewList != null && textViewList.size() > 0) {
                // Works out first whether the tapped view is any action button, so the loop below
                // can also update the actions that were not tapped.
                boolean isActionButton = false;
                for (View actionView : textViewList) {
                    isActionButton |= v.equals(((LoadingButton) actionView).getButton());
                }
                for (int i = 0; i < textViewList.size(); i++) {
                    if (v.equals(((LoadingButton) textViewList.get(i)).getButton())) {
                        SCLogsManager.getSCLogger().logInfo("On Action Button clicked");
                        if (NetworkUtils.isNetworkConnected()) {
                            try {
                                // This local shadows the field of the same name and reads the
                                // actions straight from the post. The index i matches because the
                                // buttons were built in action order.
                                SponsoredData sponsoredData = post.getSponsoredData();
                                Action action = sponsoredData.getActions().get(i);
                                if (post.getOnAction() != null &&
                                        post.getOnAction().equalsIgnoreCase("refresh")) {
                                    // Under a refresh on-action, the tapped action is flagged as
                                    // waiting before any request is sent. setActionButtonContainer
                                    // shows a spinner for waiting submit actions on the next
                                    // rebuild.
                                    action.setWaiting(true);
                                }
                                // The context JSON is built from the sponsored data, the tapped
                                // action's index and the post id, and is sent with the submit call
                                // below.
                                JSONObject contextValueData = ContextValuesUtil.createContextValueJson(sponsoredData, i, post.get_id());
                                if (action.getActionType().equalsIgnoreCase("SUBMIT")) {
                                    // A submit on a post whose read receipt is already marked
                                    // sends nothing. At most the waiting flag above has changed.
                                    if (!GarriVikUtils.isReadReceiptMarked(post.getSponsoredData())) {
                                        ((LoadingButton) textViewList.get(i)).onStartLoading();
                                        // For a digital read receipt the post is unpinned locally
                                        // and handed to whichever feed state managers exist,
                                        // before the network call starts.
                                        if (GarriVikUtils.isDigitalReadReceiptEnabled(post)) {
                                            SCLogsManager.getSCLogger().logDebug("Rearranging the Digital Read Receipt Post");
                                            post.setSticky(false);
                                            showPinPost();
                                            if (getGroupFeedListStateManager() != null) {
                                                getGroupFeedListStateManager().rearrangeReadReceiptPost(post);
                                            }
                                            if (getFeedListStateManager() != null) {
                                                getFeedListStateManager().rearrangeReadReceiptPost(post);
                                            }
                                        }
                                        // The request carries the action's set state. The button
                                        // keeps spinning until a later rebuild stops it.
                                        FeedApiService.getInstance().actionSetCall(action.getSetState(), contextValueData, post.get_id());
                                    }
                                } else {
                                    // Any non-submit action type is handed off as a
                                    // WebAppSelectedEvent on the bus, carrying the sponsored data
                                    // and the action index.
                                    WebAppSelectedEvent webAppSelectedEvent = new WebAppSelectedEvent(sponsoredData, i);
                                    BusProvider.getInstance().post(webAppSelectedEvent);
                                }
                            } catch (Exception e) {
                                SCLogsManager.getSCLogger().logWarn(e);
                            }
                        } else {
                            SCLogsManager.getSCLogger().logWarn("Can not navigate to WebApps. No internet connection");
                            if (this.getContext() != null)
                                Toast.makeText(this.getContext(), this.getContext().getResources().getString(R.string.no_internet_conn), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // This branch runs for every button that was not clicked when another
                        // action button was. When online and onAction is "refresh", those actions
                        // are marked waiting too, so after one click every action is waiting.
                        if (isActionButton && NetworkUtils.isNetworkConnected()) {
                            if (post.getOnAction() != null &&
                                    post.getOnAction().equalsIgnoreCase("refresh")) {
                                // This reads the field that getSponsoredView set, because the
                                // local copy above is scoped to the tapped-button branch.
                                sponsoredData.getActions().get(i).setWaiting(true);
                            }
                        }
                    }
                }
            }
        } else
            SCLogsManager.getSCLogger().logError("PostObject is null: ");
    }

    /**
     * Rebuilds one LoadingButton per action and then sets each button's text and state from its
     * action. It relies on actionList from the last getSponsoredView call. With no actions it only
     * clears the container.
     */
    public void setActionButtonContainer() {
        if (actionList != null && actionList.size() > 0 && !actionList.isEmpty()) {
            actionButtonContainer.removeAllViews();
            textViewList = new ArrayList<>();
            for (int i = 0; i < actionList.size() && textViewList.size() < actionList.size(); i++) {
                LoadingButton mLoadingButton = new LoadingButton(getContext());
                LinearLayout.LayoutParams layoutParams;
                // Exactly two actions sit side by side with equal weights of 0.5 and a 5dp gap on
                // each side. One action, or three and more, stack vertically at full width with
                // 12dp start and end margins.
                if (actionList.size() == 2) {
                    actionButtonContainer.setOrientation(LinearLayout.HORIZONTAL);
                    layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);
                    layoutParams.setMargins(GarriVikUtils.convertDpToPixel(5, getContext()),
                            GarriVikUtils.convertDpToPixel(0, getContext()), GarriVikUtils.convertDpToPixel(5, getContext()),
                            GarriVikUtils.convertDpToPixel(0, getContext()));
                } else {
                    actionButtonContainer.setOrientation(LinearLayout.VERTICAL);
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(GarriVikUtils.convertDpToPixel(0, getContext()),
                            GarriVikUtils.convertDpToPixel(0, getContext()), 0, GarriVikUtils.convertDpToPixel(0, getContext()));
                    layoutParams.setMarginStart(GarriVikUtils.convertDpToPixel(12, getContext()));
                    layoutParams.setMarginEnd(GarriVikUtils.convertDpToPixel(12, getContext()));
                }
                mLoadingButton.setLayoutParams(layoutParams);
                mLoadingButton.setGravity(Gravity.CENTER);
                mLoadingButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                mLoadingButton.setTextAllCaps(true);
                mLoadingButton.setButtonOnClickListener(this);
                // The button ids are 0 to n-1 and match each button's action index.
                mLoadingButton.setId(i);
                mLoadingButton.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                mLoadingButton.setButtonColor(AppTheme.getInstance(mLoadingButton.getContext()).getPrimaryColor());
                mLoadingButton.setTextColor(AppTheme.getInstance(mLoadingButton.getContext()).getLightColor());
                // Disabled actions get both the inner button and the wrapper disabled, so taps on
                // them never reach onClick.
                if (actionList.get(i).isDisabled()) {
                    mLoadingButton.getButton().setEnabled(false);
                    mLoadingButton.setEnabled(false);
                }
                textViewList.add(mLoadingButton);
                actionButtonContainer.addView(mLoadingButton);
            }
        } else {
            actionButtonContainer.removeAllViews();
        }
        // This second pass indexes textViewList by i, which works because the first pass added one
        // button per action in the same order.
        if (actionList != null && actionList.size() > 0 && !actionList.isEmpty()) {
            for (int i = 0; i < actionList.size(); i++) {
                if (actionList.get(i) != null && actionList.get(i).getActionType().equalsIgnoreCase("navigate")) {
                    ((LoadingButton) textViewList.get(i)).setButtonText(Utils.getStringForSponsored(getContext(), actionList.get(i).getNormalState()));
                } else if (actionList.get(i) != null && actionList.get(i).getActionType().equalsIgnoreCase("submit")) {
                    ((LoadingButton) textViewList.get(i)).setButtonText(Utils.getStringForSponsored(getContext(), actionList.get(i).getStatus()));
                    // An empty status, the "" set earlier for an action still waiting for its
                    // state, shows a spinner in place of a label.
                    if (TextUtils.isEmpty(actionList.get(i).getStatus())) {
                        ((LoadingButton) textViewList.get(i)).onStartLoading();
                    } else {
                        ((LoadingButton) textViewList.get(i)).onStopLoading();
                        if (actionList.get(i).isWaiting()) {
                            ((LoadingButton) textViewList.get(i)).onStartLoading();
                        }
                        // A status equal to the selected state draws the button in the light and
                        // dark primary colours. Any other status uses the normal primary and light
                        // colours.
                        if (actionList.get(i).getStatus().equalsIgnoreCase(actionList.get(i).getSelectedState())) {
                            ((LoadingButton) textViewList.get(i)).setButtonColor(AppTheme.getInstance(textViewList.get(i).getContext()).getPrimaryLightColor());
                            ((LoadingButton) textViewList.get(i)).setTextColor(AppTheme.getInstance(textViewList.get(i).getContext()).getPrimaryDarkColor());
                        } else {
                            ((LoadingButton) textViewList.get(i)).setButtonColor(AppTheme.getInstance(textViewList.get(i).getContext()).getPrimaryColor());
                            ((LoadingButton) textViewList.get(i)).setTextColor(AppTheme.getInstance(textViewList.get(i).getContext()).getLightColor());
                        }
                    }
                } else {
                    // Types other than navigate and submit are only logged, and their buttons keep
                    // no text.
                    if (actionList.get(i) != null)
                        SCLogsManager.getSCLogger().logWarn("action type is " + actionList.get(i).getActionType());
                }
            }
        }
    }

    /**
     * Shows up to two document rows and a show-more label for the rest. Example: with five
     * documents the label gets the quantity 3, and rows are built for positions 0 and 1.
     */
    public void setDocumentView(List<Attachment> attachmentList) {
        if (attachmentList != null && attachmentList.size() > 2) {
            showMoreDocText.setText(getResources().getQuantityString(R.plurals.more_document, attachmentList.size() - 2, (attachmentList.size()) - 2));
            showMoreDoc.setVisibility(VISIBLE);
        } else {
            showMoreDoc.setVisibility(GONE);
        }
        if (attachmentList != null && attachmentList.size() >= 1) {
            postDocumentContainer.setVisibility(View.VISIBLE);
            postDocumentContainer.removeAllViews();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Null entries are skipped without a row. The method returns as soon as it reaches a
            // non-null entry past position 1, so at most positions 0 and 1 ever get rows.
            for (int index = 0; index < attachmentList.size(); index++) {
                if (attachmentList.get(index) != null) {
                    if (index > 1) return;
                    DocumentFeedView mDocumentFeedView = new DocumentFeedView(getContext());
                    mDocumentFeedView.setData(post, attachmentList.get(index), index, null);
                    // Each added row overwrites the container's tag, so it ends as the index of
                    // the last row added.
                    postDocumentContainer.setTag(index);
                    postDocumentContainer.addView(mDocumentFeedView.getRootView(), layoutParams);
                }
            }
        } else {
            postDocumentContainer.setVisibility(View.GONE);
            postDocumentContainer.removeAllViews();
        }
    }

    /**
     * Binds a post: the post and base-class layouts are set up first, then the margins, the
     * attachment split, the header and, for sponsored posts, the inner card. Any exception is
     * logged and the card is left as far as it got.
     */
    public void setMerchantCard(Post mCurrentPost, boolean isSpam) {
        try {
            this.post = mCurrentPost;
            setPost(mCurrentPost);
            inflateCardView();
            inflatingCommentInteractionLayout(mCurrentPost, isSpam);
            initialiseOverlay(mCurrentPost);

            // mRoot must sit in a FrameLayout, because its params are cast to
            // FrameLayout.LayoutParams.
            FrameLayout.LayoutParams feedLayoutParams = (FrameLayout.LayoutParams) mRoot.getLayoutParams();
            feedLayoutParams.leftMargin = (int) getResources().getDimension(R.dimen.post_card_margin_start_end);
            feedLayoutParams.rightMargin = (int) getResources().getDimension(R.dimen.post_card_margin_start_end);
            mRoot.setLayoutParams(feedLayoutParams);
            txtFeedPost.setBackgroundResource(R.drawable.sponsored_feed_border);
            Attachment media = null;
            if (mCurrentPost != null) {
                this.post = mCurrentPost;
                if (mCurrentPost.getAttachments() != null && mCurrentPost.getAttachments().size() > 0) {
                    media = mCurrentPost.getAttachments().get(0);
                }
                // This first value is replaced once the attachments are split below.
                postWithImage = media != null && !media.getUrl().contains("NoImage");
            }

            this.post = mCurrentPost;
            if (mCurrentPost != null) {
                List<Attachment> attachments = new ArrayList<>();
                attachmentDocumentList = new ArrayList<>();
                boolean attachmentTypeImageFound = false;
                // Splits the attachments into grid media and documents. Non-inline images, videos
                // and files always become documents. Example: inline image A, inline image B,
                // inline video V gives a grid of A and B, and V becomes a document. Inline video V
                // followed by inline image A gives a grid of V alone, and A becomes a document.
                for (int index = 0; mCurrentPost.getAttachments() != null && index < mCurrentPost.getAttachments().size(); index++) {
                    if (mCurrentPost.getAttachments().get(index).getType().equalsIgnoreCase("video")) {
                        if (!mCurrentPost.getAttachments().get(index).isInline()) {
                            attachmentDocumentList.add(mCurrentPost.getAttachments().get(index));
                        } else if (mCurrentPost.getAttachments().get(index).isInline()) { // Cover Image Logic
                            if (!attachmentTypeImageFound && ObjectHelper.isEmpty(attachments)) {
                                attachments.add(mCurrentPost.getAttachments().get(index));
                                attachmentTypeImageFound = true;
                            } else {
                                attachmentDocumentList.add(mCurrentPost.getAttachments().get(index));
                            }
                        }
                    } else if (mCurrentPost.getAttachments().get(index).getType().equalsIgnoreCase("image")) {
                        if (!mCurrentPost.getAttachments().get(index).isInline()) {
                            attachmentDocumentList.add(mCurrentPost.getAttachments().get(index));
                        } else if (mCurrentPost.getAttachments().get(index).isInline()) { // Cover Image Logic
                            if (!attachmentTypeImageFound) {
                                attachments.add(mCurrentPost.getAttachments().get(index));
                            } else {
                                attachmentDocumentList.add(mCurrentPost.getAttachments().get(index));
                            }
                        }
                    } else if (mCurrentPost.getAttachments().get(index).getType().equalsIgnoreCase("file")) {
                        if (!mCurrentPost.getAttachments().get(index).isInline()) {
                            attachmentDocumentList.add(mCurrentPost.getAttachments().get(index));
                        }
                    }
                }

                // With no documents, the rows and the show-more label are cleared so nothing is
                // left over from the last post bound to this view.
                if (attachmentDocumentList != null && attachmentDocumentList.size() > 0) {
                    setDocumentView(attachmentDocumentList);
                } else {
                    postDocumentContainer.setVisibility(View.GONE);
                    postDocumentContainer.removeAllViews();
                    showMoreDoc.setVisibility(GONE);
                }
                postWithImage = !attachments.isEmpty();

                // A "news" app name hides the header, name, time and separator. Any other name
                // shows the upper-cased name, the relative post time and the pin.
                if (mCurrentPost.getSponsoredData() != null && mCurrentPost.getSponsoredData().getAppName() != null) {
                    if (mCurrentPost.getSponsoredData().getAppName().equalsIgnoreCase("news")) {
                        appHeader.setVisibility(GONE);
                        appName.setVisibility(GONE);
                        appPostTime.setVisibility(GONE);
                        dotSeparator.setVisibility(GONE);
                    } else {
                        appHeader.setVisibility(VISIBLE);
                        appName.setVisibility(VISIBLE);
                        appName.setText(mCurrentPost.getSponsoredData().getAppName().toUpperCase());
                        String timeText = GarriVikUtils.getTimeDiffText(appPostTime.getContext(), mCurrentPost.getCreatedAt().getTime());
                        appPostTime.setText(timeText);
                        appPostTime.setVisibility(VISIBLE);
                        dotSeparator.setVisibility(GONE);
                        showPinPost();
                    }
                }
                // getSponsoredView later replaces this text with the template text when that is
                // non-empty.
                subHead.setText(GarriVikUtils
                        .getSpannablePostText(mCurrentPost.getText(), getContext()));
                subHead.setTextColor(AppTheme.getInstance(getContext()).getGreyTextColor());

                // The translation block is placed under the inner card first. For sponsored posts
                // it is moved under the action buttons below.
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) translationLayout.getLayoutParams();
                layoutParams1.addRule(RelativeLayout.BELOW, R.id.game_card);
                translationLayout.requestLayout();
                // Posts of any other type stop here, without an inner card or action buttons.
                if (mCurrentPost.getType().equalsIgnoreCase(BaseConstants.FEED_TYPE_SPONSORED)) {

                    LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    RelativeLayout mSponsoredCard = getSponsoredView(layoutInflater, mCurrentPost, attachments);
                    mSponsoredCard.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                    // News cards drop every margin on the inner card container.
                    if (mCurrentPost.getSponsoredData().getAppName() != null &&
                            mCurrentPost.getSponsoredData().getAppName().equalsIgnoreCase("NEWS")) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gameCard.getLayoutParams();
                        layoutParams.setMargins(0, 0, 0, 0);
                        layoutParams.setMarginStart(0);
                        layoutParams.setMarginEnd(0);
                        gameCard.setLayoutParams(layoutParams);
                    }
                    // For every sponsored-type post the header is made visible here, and the lines
                    // below show the post time as well.
                    appHeader.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) subHead.getLayoutParams();
                    params.addRule(RelativeLayout.BELOW, appHeader.getId());
                    subHead.setLayoutParams(params);
                    // The previous inner card is removed before the new one is added, so a
                    // recycled view never holds two.
                    gameCard.removeAllViews();
                    gameCard.addView(mSponsoredCard);

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) translationLayout.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.action_button_container);
                    translationLayout.requestLayout();
                    if (mCurrentPost.getSponsoredData() != null && mCurrentPost.getSponsoredData().getAppName() != null) {
                        appName.setText(mCurrentPost.getSponsoredData().getAppName().toUpperCase());
                        String timeText = GarriVikUtils.getTimeDiffText(appPostTime.getContext(), mCurrentPost.getCreatedAt().getTime());
                        appPostTime.setText(timeText);
                        appPostTime.setVisibility(VISIBLE);
                        dotSeparator.setVisibility(GONE);
                    }
                    gameCard.setVisibility(View.VISIBLE);
                    // subHead is hidden when its final text is blank or when the template is an
                    // announcement or an event.
                    if (subHead.getText().toString().trim().isEmpty() || mCurrentPost.getTemplate().equalsIgnoreCase("announcement") || mCurrentPost.getTemplate().equalsIgnoreCase("event")) {
                        subHead.setVisibility(View.GONE);
                    } else {
                        subHead.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                SCLogsManager.getSCLogger().logError("PostObject is null: ");
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * Raises the collapsed-line limit on both text views to 999 and records the choice so later
     * rebuilds keep it.
     */
    public void showCompleteText() {
        this.showExpandedText = true;
        if (subHead != null) {
            subHead.setMaxCollapsedLines(999);
        }
        if (selfieContestText != null) {
            selfieContestText.setMaxCollapsedLines(999);
        }
    }

    @Override
    public void updatePostByPayload(Post post, Object payload, boolean isSpammed) {
        super.updatePostByPayload(post, payload, isSpammed);
        if (payload.equals("SPONSORED_ACTION")) {
            setActionButtonContainer();
            subHead.setText(GarriVikUtils
                    .getSpannablePostText(post.getText(), getContext()));
            subHead.setTextColor(AppTheme.getInstance(getContext()).getGreyTextColor());
        } else if (payload.equals("SPONSORED_ACTION_AND_ACCEPTCOUNT")) {
            setActionButtonContainer();
            subHead.setText(GarriVikUtils
                    .getSpannablePostText(post.getText(), getContext()));
            subHead.setTextColor(AppTheme.getInstance(getContext()).getGreyTextColor());
            // Only the combined payload rebuilds the comment and interaction row as well.
            inflatingCommentInteractionLayout(post, isSpammed);
        }
    }
}
