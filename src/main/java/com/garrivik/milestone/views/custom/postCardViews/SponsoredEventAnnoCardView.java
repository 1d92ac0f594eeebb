/*
 * Renders a sponsored feed card for event or announcement posts: a header with app name and post
 * age, a title and description, an optional date and location, one cover image or video, up to two
 * document previews, and a row of action buttons. setMerchantCard is the entry point; it binds
 * base-class parts first, then setAnnouncementView fills the body and finally calls
 * setActionButtonContainer. The action list is shared by reference with the post's sponsored data,
 * so status normalisation here changes the post itself. Clicks on the image, header, document
 * strip, game card and action buttons all arrive in onClick, which dispatches by comparing the
 * clicked view. updatePostByPayload rebuilds only the buttons and subhead, using the action list
 * from the last full bind.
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

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.Target;
import com.garrivik.R;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.core.feed.ActivityFeedUtil;
import com.garrivik.milestone.core.feed.FeedApiService;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.NudgeSelectedEvent;
import com.garrivik.milestone.events.httpevent.WebAppSelectedEvent;
import com.garrivik.milestone.fragments.FeedDetailFragment;
import com.garrivik.milestone.fragments.FullDocumentViewFragment;
import com.garrivik.milestone.glide.GlideListener;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.media.video.player.VideoExoPlayerActivity;
import com.garrivik.milestone.models.Action;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.CalendarData;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.SponsoredData;
import com.garrivik.milestone.models.ValueFormat;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.CalendarUtils;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.ContextValuesUtil;
import com.garrivik.milestone.utils.DateUtils;
import com.garrivik.milestone.utils.DeviceDimensionsHelper;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.Utils;
import com.garrivik.milestone.views.DocumentFeedView;
import com.garrivik.milestone.views.custom.DetailTextView;
import com.garrivik.milestone.views.custom.ExpandableTextView;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Card view for sponsored posts; the constructor wires views once, and setMerchantCard must run
 * before clicks do anything, because onClick logs an error and returns while post is null.
 */
public class SponsoredEventAnnoCardView extends BasePostCardView {
    /**
     * Assigned in setMerchantCard; onClick and loadFullDocumentView read it.
     */
    public Post post;
    View rootView;
    SponsoredData sponsoredData;
    public ExpandableTextView subHead;
    /**
     * Built in the same order as actionList, so index i of a button here is index i of its action;
     * onClick depends on this to find the clicked action.
     */
    List<View> textViewList;
    /**
     * First inline attachment of the post, or null when none is inline; reset on each bind.
     */
    Attachment coverImage = null;
    public ImageView postImage1;
    /**
     * If Video, show the Play Button over the Image
     */
    ImageView playVideo;
    /**
     * Video Duration if the Post media is Video
     */
    TextView videoDuration;
    /**
     * Every attachment that did not become the cover, including any inline ones after the first.
     */
    List<Attachment> attachmentDocumentList;
    RelativeLayout showMoreDoc;
    SCTextView showMoreDocText;
    LinearLayout postDocumentContainer;
    RelativeLayout gameCard;
    LinearLayout actionButtonContainer;
    public SCTextView actionButton;
    /**
     * Same list object as post.getSponsoredData().getActions(), so setStatus calls in
     * setAnnouncementView change the post's own actions.
     */
    List<Action> actionList;
    View dotSeparator;
    View mRoot;
    SCTextView appName;
    SCTextView appPostTime;
    RelativeLayout appHeader;
    ImageView iv_menu_pin;
    /**
     * Once showCompleteText sets this, every later bind also lifts the description's collapsed
     * line limit.
     */
    private boolean showExpandedText = false;


    public SponsoredEventAnnoCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Takes the current spot id from the shared memory cache when the view is created, not per
        // post.
        this.channelId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        initialiseView();
        // The card is inflated in initialiseView, so every findViewById below looks inside that
        // layout.
        txtFeedPost = (RelativeLayout) findViewById(R.id.txt_feed_post);
        appHeader = findViewById(R.id.app_name_container);
        actionButton = findViewById(R.id.action_button);
        gameCard = findViewById(R.id.game_card);
        postDocumentContainer = (LinearLayout) findViewById(R.id.post_document_container);
        showMoreDoc = (RelativeLayout) findViewById(R.id.show_more_doc);
        // Gives the "more documents" chip a light fill and a primary-coloured edge of width 1 from
        // the current theme.
        ColoriseUtil.coloriseShapeDrawable(showMoreDoc, AppTheme.getInstance(showMoreDoc.getContext()).getLightColor()
                , AppTheme.getInstance(showMoreDoc.getContext()).getPrimaryColor(), 1);
        ColoriseUtil.coloriseImageView(findViewById(R.id.iv_attachment),
                AppTheme.getInstance(findViewById(R.id.iv_attachment).getContext()).getPrimaryColor());
        // Hidden until setDocumentView finds more than two documents.
        showMoreDoc.setVisibility(View.GONE);
        showMoreDocText = (SCTextView) findViewById(R.id.show_more_doc_text);
        ColoriseUtil.coloriseText(showMoreDocText, AppTheme.getInstance(showMoreDocText.getContext()).getPrimaryColor());
        actionButtonContainer = findViewById(R.id.action_button_container);

        mRoot = findViewById(R.id.txt_feed);

        appName = findViewById(R.id.app_name);
        appPostTime = findViewById(R.id.app_post_time);
        dotSeparator = findViewById(R.id.seprator);
        iv_menu_pin = findViewById(R.id.app_pin);

        // The context must be a BaseActivity, or this cast throws and the view cannot be built.
        if (((BaseActivity) getContext()).getCurrentFragment() instanceof FeedDetailFragment) {
            // Card width for images is the display width less 17dp on each side inside the detail
            // fragment, and less 32dp on each side elsewhere; with a 1080px display at 3px per dp
            // this gives 1080 - 102 = 978px or 1080 - 192 = 888px.
            deviceWidth = (int) (DeviceDimensionsHelper.getDisplayWidth(getContext()) - (DeviceDimensionsHelper.convertDpToPixel(17, getContext()) * 2));
        } else {
            deviceWidth = (int) (DeviceDimensionsHelper.getDisplayWidth(getContext()) - (DeviceDimensionsHelper.convertDpToPixel(32, getContext()) * 2));
        }

        subHead = findViewById(R.id.sub_head);

        // In NAVIGATE mode the expand control opens the post detail instead of expanding the text
        // in place.
        subHead.setBehavior(ExpandableTextView.NAVIGATE);
        // Expanding the subhead opens the detail view with index 0; the header click passes -1.
        subHead.setOnExpandStateChangeListener(((textView, isExpanded) -> {
            loadFeedDetailView(post, 0);
        }));
        subHead.setTextColor(AppTheme.getInstance(getContext()).getGreyTextColor());
        subHead.setTextColor(AppTheme.getInstance(getContext()).getGreyTextColor());
        // These views route their clicks to onClick; postImage1 is registered only when a cover is
        // bound, and the action buttons register in setActionButtonContainer.
        mRoot.setOnClickListener(this);
        appHeader.setOnClickListener(this);
        gameCard.setOnClickListener(this);
        postDocumentContainer.setOnClickListener(this);
        showMoreDoc.setOnClickListener(this);
        ColoriseUtil.coloriseText(appName, AppTheme.getInstance(appName.getContext()).getDarkTextColor());
        ColoriseUtil.coloriseText(appPostTime, AppTheme.getInstance(getContext()).getLightGreyTextColor());
    }

    private void initialiseView() {
        // Passing this as the root attaches the inflated layout directly to the card, then the
        // base class initialises its own views from it.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.sponsored_event_anc_card, this);
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initView(rootView, getContext());
    }


    /**
     * Builds one LoadingButton per action, then sets each button's label, loading state and
     * colours from its action's type and status; with no actions the container is hidden.
     */
    private void setActionButtonContainer() {
        if (actionList != null && actionList.size() != 0) {
            actionButtonContainer.setVisibility(View.VISIBLE);

            // Old buttons are removed so a rebind or payload update does not stack a second row.
            if (actionList != null && actionList.size() > 0 && !actionList.isEmpty()) {
                textViewList = new ArrayList<>();
                actionButtonContainer.removeAllViews();
                for (int i = 0; i < actionList.size(); i++) {
                    LoadingButton dynamicButton = new LoadingButton(getContext());
                    LinearLayout.LayoutParams params = null;
                    // Exactly two actions sit side by side with equal 0.5 weights; one action or
                    // three and more stack vertically at full width.
                    if (actionList.size() == 2) {
                        actionButtonContainer.setOrientation(LinearLayout.HORIZONTAL);
                        params =
                                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);
                        params.setMargins(GarriVikUtils.convertDpToPixel(5, getContext()), GarriVikUtils.convertDpToPixel(0, getContext()),
                                GarriVikUtils.convertDpToPixel(5, getContext()), GarriVikUtils.convertDpToPixel(0, getContext()));
                        params.setMarginStart(GarriVikUtils.convertDpToPixel(5, getContext()));
                        params.setMarginEnd(GarriVikUtils.convertDpToPixel(0, getContext()));
                    } else {
                        actionButtonContainer.setOrientation(LinearLayout.VERTICAL);
                        params =
                                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(GarriVikUtils.convertDpToPixel(0, getContext()), GarriVikUtils.convertDpToPixel(0, getContext()),
                                GarriVikUtils.convertDpToPixel(0, getContext()), GarriVikUtils.convertDpToPixel(0, getContext()));
                        params.setMarginStart(GarriVikUtils.convertDpToPixel(0, getContext()));
                    }
                    dynamicButton.setLayoutParams(params);
                    dynamicButton.setGravity(Gravity.CENTER);
                    dynamicButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    dynamicButton.setTextAllCaps(true);
                    // onClick finds the pressed action by matching the clicked view against each
                    // button's getButton().
                    dynamicButton.setButtonOnClickListener(this);
                    // Ids run 0 to n-1 in action order.
                    dynamicButton.setId(i);
                    dynamicButton.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

                    dynamicButton.setButtonColor(AppTheme.getInstance(dynamicButton.getContext())
                            .getPrimaryColor());
                    dynamicButton.setTextColor(AppTheme.getInstance(dynamicButton.getContext())
                            .getLightColor());
                    // A disabled action disables both the inner button and its wrapper, so it
                    // still shows but cannot be pressed.
                    if (actionList.get(i).isDisabled()) {
                        dynamicButton.getButton().setEnabled(false);
                        dynamicButton.setEnabled(false);
                    }
                    textViewList.add(dynamicButton);
                    actionButtonContainer.addView(dynamicButton);
                }
            }
            // Second pass sets labels now that every button exists; navigate and in-app actions
            // always show their normal-state text.
            if (actionList != null && actionList.size() > 0 && !actionList.isEmpty()) {
                for (int i = 0; i < actionList.size(); i++) {
                    if (actionList.get(i) != null && actionList.get(i).getActionType().equalsIgnoreCase("navigate")) {
                        ((LoadingButton) textViewList.get(i)).setButtonText(Utils.getStringForSponsored(getContext(), actionList.get(i).getNormalState()));
                    } else if (actionList.get(i) != null && actionList.get(i).getActionType().equalsIgnoreCase("INAPPACTION")) {
                        ((LoadingButton) textViewList.get(i)).setButtonText(Utils.getStringForSponsored(getContext(), actionList.get(i).getNormalState()));
                    } else if (actionList.get(i) != null && actionList.get(i).getActionType().equalsIgnoreCase("submit")) {
                        // A submit action without a get-state shows its normal-state text; with
                        // one, it shows its current status.
                        if (ObjectHelper.isEmpty(actionList.get(i).getGetState())) {
                            ((LoadingButton) textViewList.get(i)).setButtonText(
                                    Utils.getStringForSponsored(getContext(), actionList.get(i).getNormalState()));
                        } else {
                            ((LoadingButton) textViewList.get(i)).setButtonText(Utils.getStringForSponsored(getContext(), actionList.get(i).getStatus()));
                            // An empty status, which setAnnouncementView assigns to actions that
                            // had none, puts the button into its loading state until a real status
                            // arrives.
                            if (TextUtils.isEmpty(actionList.get(i).getStatus())) {
                                ((LoadingButton) textViewList.get(i)).onStartLoading();
                            } else {
                                ((LoadingButton) textViewList.get(i)).onStopLoading();
                                // When the status matches the selected state the button switches
                                // to the light fill with dark text to mark the choice; any other
                                // status keeps the primary style.
                                if (actionList.get(i).getStatus().equalsIgnoreCase(actionList.get(i).getSelectedState())) {
                                    ((LoadingButton) textViewList.get(i)).setButtonColor(AppTheme.getInstance(textViewList.get(i).getContext()).getPrimaryLightColor());
                                    ((LoadingButton) textViewList.get(i)).setTextColor(AppTheme.getInstance(textViewList.get(i).getContext()).getPrimaryDarkColor());
                                } else {
                                    ((LoadingButton) textViewList.get(i)).setButtonColor(AppTheme.getInstance(textViewList.get(i).getContext()).getPrimaryColor());
                                    ((LoadingButton) textViewList.get(i)).setTextColor(AppTheme.getInstance(textViewList.get(i).getContext()).getLightColor());
                                }
                            }
                        }
                    } else if (actionList.get(i) != null) {
                        // Unknown action types get no label and are only logged.
                        SCLogsManager.getSCLogger().logWarn("action type is " + actionList.get(i).getActionType());
                    }
                }
            }
        } else {
            actionButtonContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the card body from the post in a fixed order: normalises action statuses, binds
     * description and title, binds date and location, splits attachments into cover and documents,
     * loads the cover, lays out documents, then builds the buttons.
     */
    private void setAnnouncementView(Post post) {

        sponsoredData = post.getSponsoredData();
        // The post must carry sponsored data, or this throws and setMerchantCard's catch logs it
        // and skips the rest of the body.
        actionList = post.getSponsoredData().getActions();
        if (actionList != null && actionList.size() > 0 && !actionList.isEmpty()) {
            for (int i = 0; i < actionList.size(); i++) {
                // An action with no status but a normal or selected state gets an empty status,
                // which later shows as loading for a submit action with a get-state.
                if (actionList.get(i) != null && actionList.get(i).getStatus() == null && actionList.get(i).getNormalState() != null) {
                    actionList.get(i).setStatus("");
                } else if (actionList.get(i) != null && actionList.get(i).getStatus() == null && actionList.get(i).getSelectedState() != null) {
                    actionList.get(i).setStatus("");
                } else if (actionList.get(i) != null && actionList.get(i).getActionType().equalsIgnoreCase("submit")) {
                    if (actionList.get(i).getGetState() == null || ObjectHelper.isEmpty(actionList.get(i).getGetState())) {
                        actionList.get(i).setStatus(actionList.get(i).getNormalState());
                    }
                }
            }
        }

        DetailTextView eventTitle = (DetailTextView) mRoot.findViewById(R.id.event_title);
        ExpandableTextView eventDesc = (ExpandableTextView) mRoot.findViewById(R.id.event_desc);

        // Description source in order of preference: the post's rich text, then the template's
        // rich text, then the template's plain description; with none the view is hidden.
        if (post.getContentRichText() != null && ObjectHelper.isNotEmpty(post.getContentRichText().getData())) {
            displayRichText(post.getContentRichText(), eventDesc);
        } else if (post.getTemplateData() != null && ObjectHelper.isNotEmpty(post.getTemplateData().getDescriptionRichText())
                && ObjectHelper.isNotEmpty(post.getTemplateData().getDescriptionRichText().getData())) {
            displayRichText(post.getTemplateData().getDescriptionRichText(), eventDesc);
        } else if (post.getTemplateData() != null && post.getTemplateData().getDescription() != null && !post.getTemplateData().getDescription().isEmpty()) {
            eventDesc.setVisibility((View.VISIBLE));
            eventDesc.setBehavior(ExpandableTextView.NAVIGATE);
            eventDesc.setText(GarriVikUtils.getSpannablePostText(post.getTemplateData().getDescription(), getContext()));
            eventDesc.setTextColor(AppTheme.getInstance(getContext()).getDarkTextColor());
            eventDesc.setOnExpandStateChangeListener(((textView, isExpanded) -> {
                loadFeedDetailView(post, 0);
            }));
        } else {
            eventDesc.setVisibility((View.GONE));
        }

        if (post.getTemplateData() != null && post.getTemplateData().getTitle() != null && !post.getTemplateData().getTitle().isEmpty()) {
            eventTitle.setVisibility((View.VISIBLE));
            eventTitle.setText(GarriVikUtils.getSpannablePostText(post.getTemplateData().getTitle(), getContext()));
            eventTitle.setTextColor(AppTheme.getInstance(getContext()).getDarkTextColor());
        } else {
            eventTitle.setVisibility((View.GONE));
        }

        // Keeps the expanded state across rebinds; 999 lines acts as no limit.
        if (showExpandedText) {
            showCompleteText();
            eventDesc.setMaxCollapsedLines(999);
        }
        SCTextView eventDate = (SCTextView) mRoot.findViewById(R.id.event_date);
        SCTextView eventLocation = (SCTextView) mRoot.findViewById(R.id.event_location);

        postImage1 = (ImageView) mRoot.findViewById(R.id.post_image_1);
        playVideo = (ImageView) mRoot.findViewById(R.id.video_overlay_post_image_1);
        videoDuration = (TextView) mRoot.findViewById(R.id.tv_video_duration);
        // Overlay and duration start hidden and reappear only for a video cover.
        playVideo.setVisibility(View.GONE);
        videoDuration.setVisibility(View.GONE);

        // Date and location appear only for event or announcement templates; any other template
        // hides both.
        if (!ObjectHelper.isEmpty(post.getTemplate()) && (post.getTemplate().equalsIgnoreCase("event") ||
                post.getTemplate().equalsIgnoreCase("announcement"))) {
            if (ObjectHelper.isNotEmpty(post.getTemplateData()) && ObjectHelper.isNotEmpty(post.getTemplateData().getTime_data()) &&
                    (ObjectHelper.isNotEmpty(post.getTemplateData().getTime_data().getDate()) || ObjectHelper.isNotEmpty(post.getTemplateData().getTime_data().getDateRange()))) {
                // A "date" type shows one formatted date; a "dateRange" shows start alone when no
                // end is given, else "start - end"; both end with the device time zone acronym in
                // brackets.
                if (ObjectHelper.isSame(post.getTemplateData().getTime_data().getType(), "date")) {
                    ValueFormat dateFormat = post.getTemplateData().getTime_data().getDate();
                    eventDate.setText(DateUtils.dateAsStringOfFormat(dateFormat.getValue(), dateFormat.getFormat())
                            + " (" + CalendarUtils.getAcronym(TimeZone.getDefault().getDisplayName()) + ")");
                } else if (ObjectHelper.isSame(post.getTemplateData().getTime_data().getType(), "dateRange")) {
                    ValueFormat startDate = post.getTemplateData().getTime_data().getDateRange().getStartDate();
                    ValueFormat endDate = post.getTemplateData().getTime_data().getDateRange().getEndDate();
                    if (ObjectHelper.isEmpty(endDate)) {
                        eventDate.setText(DateUtils.dateAsStringOfFormat(startDate.getValue(), startDate.getFormat())
                                + " (" + CalendarUtils.getAcronym(TimeZone.getDefault().getDisplayName()) + ")");
                    } else {
                        eventDate.setText(DateUtils.dateAsStringOfFormat(startDate.getValue(), startDate.getFormat())
                                + " - " + DateUtils.dateAsStringOfFormat(endDate.getValue(), endDate.getFormat())
                                + " (" + CalendarUtils.getAcronym(TimeZone.getDefault().getDisplayName()) + ")");
                    }
                }
                eventDate.setVisibility(View.VISIBLE);
                eventDate.setTextColor(AppTheme.getInstance(getContext()).getLightGreyTextColor());
            } else if (ObjectHelper.isNotEmpty(post.getTemplateData()) && ObjectHelper.isNotEmpty(post.getTemplateData().getTime())) {
                eventDate.setVisibility((View.VISIBLE));
                eventDate.setText(post.getTemplateData().getTime());
                eventDate.setTextColor(AppTheme.getInstance(getContext()).getLightGreyTextColor());
            } else {
                eventDate.setVisibility((View.GONE));
            }

            if (post.getTemplateData() != null && post.getTemplateData().getLocation() != null && !post.getTemplateData().getLocation().isEmpty()) {
                eventLocation.setVisibility((View.VISIBLE));
                eventLocation.setText(post.getTemplateData().getLocation());
                eventLocation.setTextColor(AppTheme.getInstance(getContext()).getLightGreyTextColor());
            } else {
                eventLocation.setVisibility((View.GONE));
            }

        } else {
            eventDate.setVisibility((View.GONE));
            eventLocation.setVisibility((View.GONE));
        }

        attachmentDocumentList = new ArrayList<>();
        coverImage = null;
        boolean coverFound = false;
        // The first inline attachment becomes the cover and every other attachment is a document;
        // for [doc, inline A, inline B] the cover is A and the documents are [doc, B].
        for (int i = 0; i < post.getAttachments().size(); i++) {
            if (post.getAttachments().get(i).isInline() && !coverFound) {
                coverImage = post.getAttachments().get(i);
                coverFound = true;
            } else {
                attachmentDocumentList.add(post.getAttachments().get(i));
            }
        }

        if (coverImage != null) {
            postImage1.setVisibility(View.VISIBLE);
            Attachment attachmentImage = coverImage;
            // Width and height arrive as strings; a non-numeric value throws here and
            // setMerchantCard's catch ends the bind before documents and buttons are set.
            int attWidth = Integer.parseInt(attachmentImage.getWidth());
            int attHeight = Integer.parseInt(attachmentImage.getHeight());
            // The height keeps the attachment's aspect ratio at the card width; a 1200x800 image
            // on an 888px card gives round(888 / 1200 * 800) = 592px.
            int outHeight = Math.round((deviceWidth / (float) attWidth) * attHeight);
            final String remoteFilePath;
            postImage1.setOnClickListener(this);
            postImage1.getLayoutParams().height = outHeight;
            postImage1.getLayoutParams().width = deviceWidth;
            postImage1.requestLayout();
            postImage1.setVisibility(View.VISIBLE);
            // CENTER_INSIDE shows the placeholder unstretched; the load listeners switch to
            // CENTER_CROP once the real image arrives.
            postImage1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            int cornerRadius = (int) postImage1.getResources().getDimension(R.dimen.dimen_8);
            // A video shows its snapshot with the play overlay and duration; an image loads its
            // own URL; any other type leaves the path null.
            if (attachmentImage.getType().equalsIgnoreCase("video")) {
                remoteFilePath = attachmentImage.getSnapShotLoadingUrl();
                playVideo.setVisibility(View.VISIBLE);
                videoDuration.setVisibility(View.VISIBLE);
                videoDuration.setText(GarriVikUtils.getDurationBySec(attachmentImage.getDuration()));
            } else if (attachmentImage.getType().equalsIgnoreCase("image")) {
                remoteFilePath = attachmentImage.getImageLoadingUrl();
                playVideo.setVisibility(View.GONE);
                videoDuration.setVisibility(View.GONE);
            } else {
                remoteFilePath = null;
            }
            // The GIF check goes by the image loading URL whatever the type; a match loads it as
            // an animated drawable with the same size, corners and placeholders.
            if (GarriVikUtils.isGIFUrl(attachmentImage.getImageLoadingUrl())) {
                GlideUtils.loadGifImageRoundedCorner(attachmentImage.getImageLoadingUrl(), deviceWidth, outHeight, cornerRadius, R.drawable.imageplaceholder,
                        R.drawable.noimage, new GlideListener<GifDrawable>() {
                            @Override
                            public boolean onResourceReady(GifDrawable resource, Object model,
                                                           Target<GifDrawable> target, DataSource dataSource, boolean isFromMemoryCache) {
                                super.onResourceReady(resource, model, target, dataSource, isFromMemoryCache);
                                // Clears the placeholder resource and switches to crop; returning
                                // false lets Glide still set the loaded resource on the target.
                                postImage1.setImageResource(0);
                                postImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                return false;
                            }

                        }, postImage1);
            } else {
                // Non-GIF covers load remoteFilePath as a bitmap with rounded corners sized to the
                // computed box.
                GlideUtils.loadImageRoundedCorner(remoteFilePath, deviceWidth, outHeight, cornerRadius, R.drawable.imageplaceholder,
                        R.drawable.noimage, new GlideListener<Bitmap>() {
                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model,
                                                           Target<Bitmap> target, DataSource dataSource, boolean isFromMemoryCache) {
                                super.onResourceReady(resource, model, target, dataSource, isFromMemoryCache);
                                postImage1.setImageResource(0);
                                postImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                return false;
                            }

                        }, postImage1);
            }
        } else {
            postImage1.setVisibility(View.GONE);
        }
        // With no documents the container is emptied as well as hidden, so a recycled card shows
        // no previews from a previous post.
        if (attachmentDocumentList != null && attachmentDocumentList.size() > 0) {
            setDocumentView(attachmentDocumentList);
        } else {
            postDocumentContainer.setVisibility(View.GONE);
            postDocumentContainer.removeAllViews();
            showMoreDoc.setVisibility(View.GONE);
        }
        // Buttons are built last, after the statuses above have been normalised.
        setActionButtonContainer();

    }

    /**
     * Opens the full document list for this post; the cast holds when the list comes from
     * setAnnouncementView, which creates an ArrayList.
     */
    public void loadFullDocumentView(List<Attachment> attachmentDocumentList) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("documentList", (ArrayList<? extends Parcelable>) attachmentDocumentList);
        bundle.putParcelable("post", post);
        FragmentUtils.getInstance().loadFragmentWithTagForAdd((Activity) getContext(), FullDocumentViewFragment.class,
                bundle, true, true);
    }

    /**
     * Click / Listeners
     */
    @Override
    public void onClick(View v) {

        // The base class handles its own views first; the branches below handle this card's views.
        super.onClick(v);
        if (post != null) {
            if (v.equals(postImage1)) {
                // The cover URL is checked as a file: an image opens the full-screen viewer, a
                // video starts the player with its URL and snapshot.
                if (GarriVikUtils.isValidImageFile(new File(coverImage.getUrl()))) {
                    loadFullScreenImageActivity(v, 0, true);
                } else if (GarriVikUtils.isValidVideoFile(new File(coverImage.getUrl()))) {
                    ((Activity) getContext()).getIntent().putExtra("skipBackgroundCheck", true);
                    Intent intent = new Intent(getContext(), VideoExoPlayerActivity.class);
                    intent.putExtra("video_url", coverImage.getUrl());
                    intent.putExtra("video_thumb_url", coverImage.getSnapShotLoadingUrl());
                    getContext().startActivity(intent);
                }
            } else if (v.equals(appHeader)) {
                loadFeedDetailView(post, -1);
            } else if (v.equals(showMoreDoc)) {
                loadFullDocumentView(attachmentDocumentList);
            } else if (v.equals((gameCard))) {
                // The game card opens the detail view only when sponsored data is bound and the
                // device is online; offline it only logs.
                if (sponsoredData != null) {
                    if (NetworkUtils.isNetworkConnected()) {
                        loadFeedDetailView(post, -1);
                    } else {
                        SCLogsManager.getSCLogger().logWarn("Can not Comment. No internet connection");
                    }
                }
            } else if (textViewList != null && textViewList.size() > 0) {
                for (int i = 0; i < textViewList.size(); i++) {
                    if (v.equals(((LoadingButton) textViewList.get(i)).getButton())) {
                        SCLogsManager.getSCLogger().logInfo("On Action Button clicked");
                        if (NetworkUtils.isNetworkConnected()) {
                            try {
                                SponsoredData sponsoredData = post.getSponsoredData();
                                Action action = sponsoredData.getActions().get(i);
                                // Context values for action index i and the post id are built
                                // before the type check, so all three action types could use them.
                                JSONObject json = ContextValuesUtil.createContextValueJson(sponsoredData, i, post.get_id());
                                if (action.getActionType().equalsIgnoreCase("SUBMIT")) {
                                    // A submit runs only while the read receipt is not yet marked;
                                    // otherwise pressing does nothing.
                                    if (!GarriVikUtils.isReadReceiptMarked(post.getSponsoredData())) {

                                        ((LoadingButton) textViewList.get(i)).onStartLoading();

                                        /*
                                         * Rearrange the Digital Read Receipt Post in the Lists and
                                         * refresh the Pin Icon
                                         */
                                        if (GarriVikUtils.isDigitalReadReceiptEnabled(post)) {
                                            SCLogsManager.getSCLogger().logDebug("Rearranging the Digital Read Receipt Post");

                                            // Marking Sticky to False
                                            post.setSticky(false);
                                            showPinPost();

                                            // Rearranging the Digital read Receipt Post for the Group
                                            if (getGroupFeedListStateManager() != null) {
                                                getGroupFeedListStateManager().rearrangeReadReceiptPost(post);
                                            }

                                            // Rearranging the Digital read Receipt Post for the Feeds
                                            if (getFeedListStateManager() != null) {
                                                getFeedListStateManager().rearrangeReadReceiptPost(post);
                                            }
                                        }

                                        // Sends the action's set state with the context values and
                                        // the event id; the button stays in loading until a status
                                        // update rebuilds it.
                                        FeedApiService.getInstance().actionSetCall(action.getSetState(), json, sponsoredData.getEventId());
                                        // A calendar entry is added only when the action's
                                        // calendar flag equals the add-to-calendar code.
                                        if (action.getCalendarData() != null &&
                                                action.getCalendarData().getAddToCalendarAction() == CalendarData.AddToCalendarAction.ADD_TO_CALENDAR.getAction()) {
                                            SCLogsManager.getSCLogger().logDebug("Adding the Event type to Calendar since the user has accepted it. ActionId : " + action.get_id());

                                            CalendarData calData = action.getCalendarData();
                                            // Start defaults to 0 when missing.
                                            long startTime = 0;
                                            long endTime;
                                            if (calData.getStart() != null) {
                                                startTime = calData.getStart().getTime();
                                            }
                                            if (calData.getEnd() != null) {
                                                endTime = calData.getEnd().getTime();
                                            } else {
                                                // Without an end time the event lasts one day, so a
                                                // start of 1,000,000 ms gives an end of 1,000,000 +
                                                // 86,400,000 = 87,400,000 ms.
                                                endTime = startTime + TimeUnit.DAYS.toMillis(1);
                                            }
                                            // Title, description and location come from the
                                            // action's calendar data; the last argument is passed
                                            // as 60.
                                            CalendarUtils.addEventToCalendar(getContext(), startTime, endTime,
                                                    calData.getTitle(), calData.getDescription(), calData.getLocation(), 60);

                                            // Clearing the Calendar Action once the Event is Added to Calendar and saving the Post in DB
                                            SCLogsManager.getSCLogger().logDebug("Changed the Calendar Action to Empty & Saving the Post in DB");
                                            // Resetting the flag to 0 keeps later presses from
                                            // adding the event again, and storing the post keeps
                                            // that in the database.
                                            action.getCalendarData().setAddToCalendarAction(0);
                                            if (ActivityFeedUtil.getInstance() != null) {
                                                ActivityFeedUtil.getInstance().storePostInDbAsync(post);
                                            }
                                        }
                                    }
                                } else if (action.getActionType().equalsIgnoreCase("NAVIGATE")) {
                                    // Navigate and in-app actions only post an event with the
                                    // sponsored data and action index on the shared bus;
                                    // subscribers do the work.
                                    WebAppSelectedEvent webAppSelectedEvent = new WebAppSelectedEvent(sponsoredData, i);
                                    BusProvider.getInstance().post(webAppSelectedEvent);
                                } else if (action.getActionType().equalsIgnoreCase("INAPPACTION")) {
                                    NudgeSelectedEvent nudgeSelectedEvent = new NudgeSelectedEvent(sponsoredData, i);
                                    BusProvider.getInstance().post(nudgeSelectedEvent);
                                }
                            } catch (Exception e) {
                                SCLogsManager.getSCLogger().logWarn(e);
                            }
                        } else {
                            // Offline presses do nothing but log and show a long toast, when a
                            // context exists.
                            SCLogsManager.getSCLogger().logWarn("Can not navigate to WebApps. No internet connection");
                            if (getContext() != null) {
                                Toast.makeText(getContext(), getContext().getResources().getString(R.string.no_internet_conn), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
            }
        } else {
            SCLogsManager.getSCLogger().logError("PostObject is null: ");
        }
    }

    /**
     * Shows at most the first two documents and a "more" chip counting the rest; five documents
     * show two previews and a chip for 5 - 2 = 3.
     */
    public void setDocumentView(List<Attachment> documentResults) {

        if (documentResults != null && documentResults.size() > 2) {
            showMoreDocText.setText
                    (getResources().getQuantityString(R.plurals.more_document, documentResults.size() - 2, documentResults.size() - 2));
            showMoreDoc.setVisibility(View.VISIBLE);
        } else {
            showMoreDoc.setVisibility(View.GONE);
        }
        // An empty or null list hides and clears the container.
        if (documentResults != null && documentResults.size() >= 1) {
            postDocumentContainer.setVisibility(View.VISIBLE);
            // Removing all the Previously added Views before the new Data is loaded
            postDocumentContainer.removeAllViews();
            LinearLayout.LayoutParams horridonLayoutParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            for (int j = 0; j < documentResults.size(); j++) {
                if (documentResults.get(j) != null) {
                    // Only indices 0 and 1 are drawn; a null at either index is skipped and not
                    // replaced, so fewer than two previews may show.
                    if (j > 1) {
                        break;
                    }
                    DocumentFeedView drawingView = new DocumentFeedView(getContext());
                    drawingView.setData(post, documentResults.get(j), j, null);
                    // The container's tag ends as the index of the last preview added.
                    postDocumentContainer.setTag(j);
                    postDocumentContainer.addView(drawingView.getRootView(), horridonLayoutParams);
                }
            }
        } else {
            postDocumentContainer.setVisibility(View.GONE);
            postDocumentContainer.removeAllViews();
        }
    }

    /**
     * Inflates the Merchant Card
     */
    public void setMerchantCard(Post post, boolean openDetailPage) {
        // Any exception while binding is logged, leaving the card partly bound rather than failing
        // the list.
        try {
            this.post = post;
            // Base-class binding runs first: card frame, comment and interaction layout, overlay;
            // the header and body below depend on it.
            setPost(post);
            inflateCardView();
            inflatingCommentInteractionLayout(post, openDetailPage);
            initialiseOverlay(post);
            if (post != null) {
                this.post = post;
            }
            this.post = post;
            if (post != null) {

                // App name is shown in upper case; the post must have sponsored data with an app
                // name here.
                appName.setText(post.getSponsoredData().getAppName().toUpperCase());
                showPinPost();
                // The root's parent must give it FrameLayout params for this cast; start and end
                // margins come from the card margin dimension.
                FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) mRoot.getLayoutParams();
                p.leftMargin = (int) getResources().getDimension(R.dimen.post_card_margin_start_end);
                p.rightMargin = (int) getResources().getDimension(R.dimen.post_card_margin_start_end);
                mRoot.setLayoutParams(p);
                txtFeedPost.setBackgroundResource(R.drawable.sponsored_feed_border);
                // Post time is shown relative to now from the creation timestamp.
                String timeDiffText = GarriVikUtils.getTimeDiffText(appPostTime.getContext(), post.getCreatedAt()
                        .getTime());
                appPostTime.setText(timeDiffText);

                appPostTime.setVisibility(View.VISIBLE);
                dotSeparator.setVisibility(View.GONE);
                appName.setMaxWidth((int) getContext().getResources().getDimension(R.dimen.dimen_180));
                subHead.setText(GarriVikUtils.getSpannablePostText(post.getText(), getContext()));
                ((RelativeLayout.LayoutParams) translationLayout.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.game_card);
                translationLayout.requestLayout();
                ((RelativeLayout.LayoutParams) feedCommentView.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.more);
                feedCommentView.requestLayout();
                // The body is bound last, after the header and layout rules.
                setAnnouncementView(post);
            } else {
                SCLogsManager.getSCLogger().logError("PostObject is null: ");
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * Lifts the subhead line limit to 999 and records it so the next bind also expands the
     * description; no effect before the subhead exists.
     */
    public void showCompleteText() {
        if (subHead != null) {
            showExpandedText = true;
            subHead.setMaxCollapsedLines(999);
        }
    }

    @Override
    public void updatePostByPayload(Post post, Object payload, boolean openDC) {
        super.updatePostByPayload(post, payload, openDC);
        if (payload.equals("SPONSORED_ACTION")) {
            // Buttons rebuild from the action list of the last full bind, while the subhead text
            // is read from the passed post.
            setActionButtonContainer();
            subHead.setText(GarriVikUtils.getSpannablePostText(post.getText(), getContext()));
        } else if (payload.equals("SPONSORED_ACTION_AND_ACCEPTCOUNT")) {
            setActionButtonContainer();
            subHead.setText(GarriVikUtils.getSpannablePostText(post.getText(), getContext()));
            // The combined payload also re-inflates the comment and interaction layout so the
            // accept count updates.
            inflatingCommentInteractionLayout(post, openDC);
        }
    }

}
