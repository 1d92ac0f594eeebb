/*
 * Binds a pinned event-announcement post into a card showing a cover image or video, title,
 * description, date, location, attached documents and sponsored action buttons. setMerchantCard is
 * the entry point: it stores the post and spotlight flag, fills the header, then
 * setSponsoredPostView picks the cover, lays out documents, normalises and builds the action
 * buttons and fills the text fields. Fields carry state between these steps: the chosen cover
 * attachment, the remaining attachments, the action list and the matching button views. onClick
 * reads that state later to open the document viewer, the image or video player, or to run an
 * action. updatePostByPayload rebuilds only the buttons when an action payload arrives.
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

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.Target;
import com.garrivik.R;
import com.garrivik.milestone.core.feed.ActivityFeedUtil;
import com.garrivik.milestone.core.feed.FeedApiService;
import com.garrivik.milestone.core.user.event.HideSpotlightListEvent;
import com.garrivik.milestone.core.user.event.SpotlightPostClickEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.NudgeSelectedEvent;
import com.garrivik.milestone.events.httpevent.WebAppSelectedEvent;
import com.garrivik.milestone.fragments.FullDocumentViewFragment;
import com.garrivik.milestone.glide.GlideListener;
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
 * Takes post, isSpotlight, pinFeedHeaderView, the image container size and the feed helpers from
 * PinBasePostCardView. Clicks from the root, the cover, the show-more area and every action button
 * all arrive at this view's onClick.
 */
public class PinEventAnnouncementCardView extends PinBasePostCardView {

    /**
     * Attachments other than the chosen cover, in post order. getCoverImageView resets this to
     * null and rebuilds it on each bind, and the show-more click hands it to the full document
     * view.
     */
    private List<Attachment> attachmentDocumentList;
    /**
     * First inline video or image attachment, or null when none qualifies. onClick uses it to
     * choose between the image viewer and the video player.
     */
    private Attachment coverImageAttachment;
    private ConstraintLayout clRoot;
    private RelativeLayout coverImageContainer;
    private SCTextView eventTitle;
    private SCTextView eventDescription;
    private SCTextView eventDate;
    private SCTextView eventLocation;
    private LinearLayout actionsButtonContainer;
    private LinearLayout postDocumentContainer;
    private ConstraintLayout showMoreContainer;
    private SCTextView showMoreDocText;
    /**
     * Sponsored actions read by getActionsList; an index here matches the same index in
     * actionsViewList and the id given to the button.
     */
    private List<Action> actionList;
    /**
     * One LoadingButton per action, in actionList order, so position i in both lists refers to the
     * same action.
     */
    private List<View> actionsViewList;
    /**
     * Set by setActionButtonContainer; the description line limits read it, so buttons must be
     * built before the description is filled.
     */
    private boolean actionsButtonVisible;
    /**
     * Used for the description in spotlight cards only; other cards use eventDescription.
     */
    private ExpandableTextView expandableEventDesc;

    /**
     * initialiseView must run first, because setTheme and registerListeners dereference the views
     * it looks up and would throw on null fields.
     */
    public PinEventAnnouncementCardView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        initialiseView();
        setTheme();
        registerListeners();
    }

    /**
     * Add element to the list
     */
    private void addToDocumentList(Attachment attachment) {
        // Created lazily, so the list stays null when a post has no document attachments.
        if (attachmentDocumentList == null) {
            attachmentDocumentList = new ArrayList<>();
        }
        attachmentDocumentList.add(attachment);
    }

    /**
     * Get the list of actions
     */
    private void getActionsList() {
        // The post must carry sponsored data; a null there throws, and setMerchantCard's catch
        // logs it.
        actionList = post.getSponsoredData().getActions();
        if (actionList != null && !actionList.isEmpty()) {
            for (int i = 0; i < actionList.size(); i++) {
                // Branches are tried in order for each action. A missing status becomes an empty
                // string when a normal or selected state exists; otherwise a submit action with no
                // get-state takes its normal state as status. An empty status later makes a submit
                // button that has a get-state show as loading.
                if (actionList.get(i) != null && actionList.get(i).getStatus() == null && actionList.get(i).getNormalState() != null) {
                    actionList.get(i).setStatus("");
                } else if (actionList.get(i) != null && actionList.get(i).getStatus() == null && actionList.get(i).getSelectedState() != null) {
                    actionList.get(i).setStatus("");
                } else if (actionList.get(i) != null && actionList.get(i).getActionType().equalsIgnoreCase("submit") && (actionList.get(i).getGetState() == null || ObjectHelper.isEmpty(actionList.get(i).getGetState()))) {
                    // If the Action Type is Submit & Get State Value is not available, then the Button State Status is set the Normal State
                    actionList.get(i).setStatus(actionList.get(i).getNormalState());
                }
            }
        }
    }

    /**
     * Get the cover image attachment to show in the preview and also add all the other attachments to the list for full
     * document view preview
     */
    private FrameLayout getCoverImageView(List<Attachment> attachments) {
        // Both are reset before scanning so a previous post's cover and documents do not carry
        // over when this card is bound again.
        coverImageAttachment = null;
        attachmentDocumentList = null;
        boolean isCoverImageFound = false;
        // Only the first inline video or image becomes the cover; later inline media and all other
        // types go to the document list. Example: [pdf, inline image, inline video] gives the
        // image as cover and [pdf, video] as documents. The inline flag is read from
        // post.getAttachments() at the same index, so attachments must be that list or align with
        // it, as in setSponsoredPostView.
        for (int i = 0; i < attachments.size(); i++) {
            Attachment attachment = attachments.get(i);
            if (attachment.getType().equalsIgnoreCase("video")) {
                if (post.getAttachments().get(i).isInline() && !isCoverImageFound) {
                    coverImageAttachment = attachment;
                    isCoverImageFound = true;
                } else {
                    addToDocumentList(attachment);
                }
            } else if (post.getAttachments().get(i).getType().equalsIgnoreCase("image")) {
                if (post.getAttachments().get(i).isInline() && !isCoverImageFound) {
                    coverImageAttachment = attachment;
                    isCoverImageFound = true;
                } else {
                    addToDocumentList(attachment);
                }
            } else {
                addToDocumentList(attachment);
            }
        }
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        FrameLayout attachmentView = null;
        // A view is built only when a cover was chosen; otherwise null is returned and the caller
        // hides the cover container.
        if (layoutInflater != null && !ObjectHelper.isEmpty(coverImageAttachment)) {
            int imageCornerRadius = (int) getResources().getDimension(R.dimen.dimen_8);
            int width = imageContainerWidth;
            int height = imageContainerHeight;
            // Inflated with no root, so the caller decides where it goes; setSponsoredPostView
            // adds it to coverImageContainer.
            attachmentView = (FrameLayout) layoutInflater.inflate(R.layout.pin_post_image_view, null);
            ImageView imageView = attachmentView.findViewById(R.id.post_image);
            ImageView videoPlayButton = attachmentView.findViewById(R.id.video_play_button);
            TextView videoDurationTextView = attachmentView.findViewById(R.id.tv_video_duration);
            String url = null;
            // The placeholder is shown CENTER_INSIDE; each load listener switches to CENTER_CROP
            // once the real image arrives.
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // The player icon and duration appear only for a video cover. Both checks run on the
            // attachment URL wrapped in a File; when neither matches, url stays null and null is
            // returned even though a cover was chosen.
            if (GarriVikUtils.isValidVideoFile(new File(coverImageAttachment.getUrl()))) {
                url = coverImageAttachment.getSnapShotLoadingUrl();
                videoPlayButton.setVisibility(VISIBLE);
                videoDurationTextView.setVisibility(VISIBLE);
                videoDurationTextView.setText(GarriVikUtils.getDurationBySec(coverImageAttachment.getDuration()));
                videoDurationTextView.setText(GarriVikUtils.getDurationBySec(coverImageAttachment.getDuration()));
            } else if (GarriVikUtils.isValidImageFile(new File(coverImageAttachment.getUrl()))) {
                url = coverImageAttachment.getImageLoadingUrl();
                videoPlayButton.setVisibility(GONE);
                videoDurationTextView.setVisibility(GONE);
            }

            if (ObjectHelper.isEmpty(url)) {
                return null;
            }

            // GIF URLs go through the GIF loader and others through the bitmap loader; both use
            // the base class container size and the dimen_8 corner radius, with noimage as
            // placeholder.
            if (GarriVikUtils.isGIFUrl(url)) {
                GlideUtils.loadGifImageRoundedCorner(url, width, height, imageCornerRadius,
                        R.drawable.noimage, new GlideListener<GifDrawable>() {
                            @Override
                            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Clearing the image resource drops the placeholder before the
                                // scale type changes for the loaded GIF.
                                imageView.setImageResource(0);
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                return false;
                            }
                        }, imageView);
            } else {
                GlideUtils.loadImageRoundedCorner(url, width, height, imageCornerRadius,
                        R.drawable.noimage, new GlideListener<Bitmap>() {
                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                                // Same placeholder clearing and CENTER_CROP switch as the GIF
                                // path, after the base listener runs.
                                imageView.setImageResource(0);
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                return false;
                            }
                        }, imageView);
            }
        }
        return attachmentView;
    }

    private void initialiseView() {
        // Inflating with this as root attaches the layout to the card, so the findViewById calls
        // below search this card; initBaseViews sets up the views the base class owns.
        View parentView = LayoutInflater.from(getContext()).inflate(R.layout.pin_event_announcement_post_card, this);
        initBaseViews(parentView, getContext());
        clRoot = findViewById(R.id.pin_standard_feed_post_card);
        coverImageContainer = findViewById(R.id.post_image_container);
        eventTitle = findViewById(R.id.event_title);
        eventDescription = findViewById(R.id.event_description);
        expandableEventDesc = findViewById(R.id.expandable_event_desc);
        eventDate = findViewById(R.id.event_date);
        eventLocation = findViewById(R.id.event_location);
        actionsButtonContainer = findViewById(R.id.action_button_container);
        postDocumentContainer = findViewById(R.id.post_document_container);
        showMoreContainer = findViewById(R.id.show_more_doc);
        showMoreDocText = findViewById(R.id.show_more_doc_text);
    }

    /**
     * Load the full document view fragment and send the all the available attachment
     */
    private void loadFullDocumentView(List<Attachment> attachmentList) {
        Bundle args = new Bundle();
        // The cast relies on addToDocumentList building an ArrayList.
        args.putParcelableArrayList("documentList", (ArrayList<? extends Parcelable>) attachmentList);
        args.putParcelable("post", post);
        // Spotlight cards get their activity through the header view; other cards expect their own
        // context to be an Activity.
        Activity activity = isSpotlight ? pinFeedHeaderView.getActivityContext(getContext()) : (Activity) getContext();
        if (activity != null) {
            // The spotlight list is hidden before the document fragment is added to the activity.
            BusProvider.getInstance().post(new HideSpotlightListEvent());
            FragmentUtils.getInstance().loadFragmentWithTagForAdd(activity,
                    FullDocumentViewFragment.class, args, true, true);
        }
    }

    private void registerListeners() {
        // Each registers this view, so onClick tells the three apart by identity.
        coverImageContainer.setOnClickListener(this);
        showMoreContainer.setOnClickListener(this);
        clRoot.setOnClickListener(this);
    }

    /**
     * Set the Action button if action list is available
     */
    private void setActionButtonContainer() {
        // A null or empty list hides the container and clears actionsButtonVisible, so the
        // description limits treat the card as having no buttons.
        if (actionList == null || actionList.size() == 0) {
            actionsButtonContainer.setVisibility(GONE);
            actionsButtonVisible = false;
        } else {
            actionsButtonVisible = true;
            actionsButtonContainer.setVisibility(VISIBLE);
            if (actionList != null && !actionList.isEmpty()) {
                // Old buttons are removed and the view list is rebuilt, so repeated calls from
                // updatePostByPayload do not add duplicates.
                actionsButtonContainer.removeAllViews();
                actionsViewList = new ArrayList<>();
                for (int i = 0; i < actionList.size(); i++) {
                    LoadingButton actionButton = new LoadingButton(getContext());
                    LinearLayout.LayoutParams layoutParams = null;
                    // Exactly two actions sit side by side at half width each, with width 0 and
                    // weight 0.5; one action, or three or more, stack vertically at full width.
                    if (actionList.size() == 2) {
                        actionsButtonContainer.setOrientation(LinearLayout.HORIZONTAL);
                        layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);
                    } else {
                        actionsButtonContainer.setOrientation(LinearLayout.VERTICAL);
                        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    actionButton.setLayoutParams(layoutParams);
                    actionButton.setGravity(Gravity.CENTER);
                    actionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    actionButton.setTextAllCaps(true);
                    // The listener goes on the inner button, so onClick receives getButton()
                    // rather than the LoadingButton itself.
                    actionButton.setButtonOnClickListener(this);
                    // The id is the action's index in actionList.
                    actionButton.setId(i);
                    actionButton.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                    actionButton.setButtonColor(AppTheme.getInstance(actionButton.getContext()).getPrimaryColor());
                    actionButton.setTextColor(AppTheme.getInstance(actionButton.getContext()).getLightColor());
                    // A disabled action disables both the wrapper and its inner button.
                    if (actionList.get(i).isDisabled()) {
                        actionButton.getButton().setEnabled(false);
                        actionButton.setEnabled(false);
                    }
                    actionsViewList.add(actionButton);
                    actionsButtonContainer.addView(actionButton);
                }
            }
            if (actionList != null && !actionList.isEmpty()) {
                for (int i = 0; i < actionList.size(); i++) {
                    // Text is set in a second pass. Navigate and INAPPACTION buttons show their
                    // normal state; submit buttons show the normal state when no get-state exists,
                    // otherwise the current status; other types are only logged and get no text
                    // here.
                    if (actionList.get(i) != null && actionList.get(i).getActionType().equalsIgnoreCase("navigate")) {
                        ((LoadingButton) actionsViewList.get(i)).setButtonText(Utils.getStringForSponsored(getContext(), actionList.get(i).getNormalState()));
                    } else if (actionList.get(i) != null && actionList.get(i).getActionType().equalsIgnoreCase("INAPPACTION")) {
                        ((LoadingButton) actionsViewList.get(i)).setButtonText(Utils.getStringForSponsored(getContext(), actionList.get(i).getNormalState()));
                    } else if (actionList.get(i) != null && actionList.get(i).getActionType().equalsIgnoreCase("submit")) {
                        if (ObjectHelper.isEmpty(actionList.get(i).getGetState())) {
                            ((LoadingButton) actionsViewList.get(i)).setButtonText(Utils.getStringForSponsored(getContext(), actionList.get(i).getNormalState()));
                        } else {
                            ((LoadingButton) actionsViewList.get(i)).setButtonText(Utils.getStringForSponsored(getContext(), actionList.get(i).getStatus()));
                            // An empty status, as set by getActionsList, shows the button as
                            // loading; a non-empty status stops loading and picks the colours.
                            if (TextUtils.isEmpty(actionList.get(i).getStatus())) {
                                ((LoadingButton) actionsViewList.get(i)).onStartLoading();
                            } else {
                                ((LoadingButton) actionsViewList.get(i)).onStopLoading();
                                // A status equal to the selected state, ignoring case, gets the
                                // light primary button with dark text; any other status keeps the
                                // primary button with light text.
                                if (actionList.get(i).getStatus().equalsIgnoreCase(actionList.get(i).getSelectedState())) {
                                    ((LoadingButton) actionsViewList.get(i)).setButtonColor(AppTheme.getInstance(actionsViewList.get(i).getContext()).getPrimaryLightColor());
                                    ((LoadingButton) actionsViewList.get(i)).setTextColor(AppTheme.getInstance(actionsViewList.get(i).getContext()).getPrimaryDarkColor());
                                } else {
                                    ((LoadingButton) actionsViewList.get(i)).setButtonColor(AppTheme.getInstance(actionsViewList.get(i).getContext()).getPrimaryColor());
                                    ((LoadingButton) actionsViewList.get(i)).setTextColor(AppTheme.getInstance(actionsViewList.get(i).getContext()).getLightColor());
                                }
                            }
                        }
                    } else {
                        if (actionList.get(i) != null) {
                            SCLogsManager.getSCLogger().logWarn("action type is " + actionList.get(i).getActionType());
                        }
                    }
                }
            }
        }
    }

    /**
     * 1.Display 1st document in to the document container
     * 2.Atleast 1 document should be there to enable the document container
     * 3.More button will be displayed on document list > 1.
     */
    private void setDocumentView(List<Attachment> attachments) {
        int documentLength = ObjectHelper.getSize(attachments);
        // The more label counts the documents not shown. Example: 3 attachments show the first one
        // and a label for 2 more.
        if (documentLength > 1) {
            showMoreDocText.setText(getResources()
                    .getQuantityString(R.plurals.more_document, documentLength - 1, documentLength - 1));
            showMoreContainer.setVisibility(VISIBLE);
        } else {
            showMoreContainer.setVisibility(GONE);
        }
        if (documentLength >= 1) {
            postDocumentContainer.setVisibility(VISIBLE);
            postDocumentContainer.removeAllViews();
            // Only the first document is rendered; min keeps the loop bound within the list size.
            int documentAddedCount = 1;
            final LinearLayout.LayoutParams descriptionParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            documentAddedCount = Math.min(documentAddedCount, documentLength);
            for (int i = 0; i < documentAddedCount; i++) {
                if (attachments != null && attachments.get(i) != null) {
                    DocumentFeedView documentFeedView = new DocumentFeedView(getContext());
                    documentFeedView.setData(post, attachments.get(i), i, null);
                    // With one document added, the tag ends as 0.
                    postDocumentContainer.setTag(i);
                    postDocumentContainer.addView(documentFeedView.getRootView(), descriptionParam);
                }
            }
        } else {
            postDocumentContainer.setVisibility(GONE);
            postDocumentContainer.removeAllViews();
        }
    }

    private void setSponsoredPostView(Post post) {
        // This call also sets coverImageAttachment and attachmentDocumentList, which the spotlight
        // sizing below and the click handling read afterwards.
        FrameLayout imageView = getCoverImageView(post.getAttachments());
        boolean showingCoverImage = true;
        if (imageView != null) {
            // For spotlight, cover image is aspect ratio based
            if (isSpotlight) {
                Attachment attachment = coverImageAttachment;
                // Spotlight cards size the cover box from the cover attachment's width and height
                // at 85% of the display width. For example, on a 1080 px display the box is 918 px
                // wide, and a 1600x900 attachment gives 900 * 918 / 1600 = 516 px high.
                // A missing or non-numeric size leaves the height at 0, so the default is used.
                int width = 0;
                int height = 0;
                try {
                    width = Integer.parseInt(attachment.getWidth());
                    height = Integer.parseInt(attachment.getHeight());
                } catch (NumberFormatException e) {
                    SCLogsManager.getSCLogger().logWarn(e);
                }
                int containerWidth = (int) (DeviceDimensionsHelper.getDisplayWidth(getContext()) * 0.85f);
                int defaultHeight = containerWidth * 3 / 4;
                int containerHeight;
                if (width > 0 && height > 0) {
                    containerHeight = height * containerWidth / width;
                } else {
                    containerHeight = defaultHeight;
                }

                // A box taller than wide falls back to the 4:3 default. Example: a 900x1600
                // portrait attachment in a 918 px box gives 1632 px, more than 918, so the height
                // becomes 918 * 3 / 4 = 688 px.
                if ((containerHeight * 1.0f / containerWidth) > 1) {
                    containerHeight = defaultHeight;
                }
                coverImageContainer.getLayoutParams().width = containerWidth;
                coverImageContainer.getLayoutParams().height = containerHeight;
            }
            // Non-spotlight cards skip the resize and keep the container's layout size; the
            // previous cover view is removed before the new one is added.
            coverImageContainer.removeAllViews();
            coverImageContainer.addView(imageView);
            coverImageContainer.setVisibility(VISIBLE);
            coverImageContainer.setEnabled(true);
        } else {
            coverImageContainer.setVisibility(GONE);
            showingCoverImage = false;
        }

        // Documents are listed on the card only for spotlight cards without a shown cover; every
        // other case hides the document area and the more button. setDocumentView gets the whole
        // attachment list, not attachmentDocumentList.
        if (isSpotlight && !showingCoverImage && ObjectHelper.isNotEmpty(post.getAttachments())) {
            setDocumentView(post.getAttachments());
        } else {
            showMoreContainer.setVisibility(GONE);
            postDocumentContainer.setVisibility(GONE);
            postDocumentContainer.removeAllViews();
        }

        // Actions are normalised and the buttons built before the text, because the description
        // limits read actionsButtonVisible.
        getActionsList();
        setActionButtonContainer();
        if (post.getTemplateData() != null) {
            if (post.getTemplateData().getTitle() != null && !post.getTemplateData().getTitle().isEmpty()) {
                eventTitle.setText(GarriVikUtils.getSpannablePostText(post.getTemplateData().getTitle(), getContext()));
                eventTitle.setVisibility(VISIBLE);
                // getMaxLinesTitle is passed whether a cover is shown, so the title's line limit
                // depends on it.
                eventTitle.setMaxLines(getMaxLinesTitle(showingCoverImage));
            } else {
                eventTitle.setVisibility(View.GONE);
            }
            // Check for Content richText First
            if (post.getContentRichText() != null && ObjectHelper.isNotEmpty(post.getContentRichText().getData())) {
                // Spotlight cards use the expandable view with NAVIGATE behavior; expanding opens
                // the feed detail with 0, where a root click passes -1.
                if (isSpotlight) {
                    displayRichText(post.getContentRichText(), expandableEventDesc);
                    eventDescription.setVisibility(GONE);
                    expandableEventDesc.setVisibility(VISIBLE);
                    expandableEventDesc.setBehavior(ExpandableTextView.NAVIGATE);
                    expandableEventDesc.setTextColor(AppTheme.getInstance(getContext()).getDarkTextColor());
                    expandableEventDesc.setOnExpandStateChangeListener((textView, isExpanded) -> {
                        loadFeedDetailView(post, 0);
                    });
                    expandableEventDesc.setMaxCollapsedLines(getMaxCollapsedLines(showingCoverImage, actionsButtonVisible));
                } else {
                    // Other cards show the rich text in the plain view, capped by a line limit
                    // that depends on the cover and the buttons.
                    displayRichText(post.getContentRichText(), eventDescription);
                    eventDescription.setMaxLines(getMaxLines(showingCoverImage, actionsButtonVisible));
                    eventDescription.setVisibility(VISIBLE);
                    expandableEventDesc.setVisibility(GONE);
                }
                // If Template Contains Description Rich Text then show it on the Post
            } else if (post.getTemplateData() != null && ObjectHelper.isNotEmpty(post.getTemplateData().getDescriptionRichText())
                    && ObjectHelper.isNotEmpty(post.getTemplateData().getDescriptionRichText().getData())) {
                if (isSpotlight) {
                    displayRichText(post.getTemplateData().getDescriptionRichText(), expandableEventDesc);
                    eventDescription.setVisibility(GONE);
                    expandableEventDesc.setVisibility(VISIBLE);
                    expandableEventDesc.setBehavior(ExpandableTextView.NAVIGATE);
                    expandableEventDesc.setTextColor(AppTheme.getInstance(getContext()).getDarkTextColor());
                    expandableEventDesc.setOnExpandStateChangeListener((textView, isExpanded) -> {
                        loadFeedDetailView(post, 0);
                    });
                    expandableEventDesc.setMaxCollapsedLines(getMaxCollapsedLines(showingCoverImage, actionsButtonVisible));
                } else {
                    displayRichText(post.getTemplateData().getDescriptionRichText(), eventDescription);
                    eventDescription.setMaxLines(getMaxLines(showingCoverImage, actionsButtonVisible));
                    eventDescription.setVisibility(VISIBLE);
                    expandableEventDesc.setVisibility(GONE);
                }
                // If Template Contains only Description Text then show it on the Post
            } else if (post.getTemplateData().getDescription() != null && !post.getTemplateData().getDescription().isEmpty()) {
                if (isSpotlight) {
                    expandableEventDesc.setText(GarriVikUtils.getSpannablePostText(post.getTemplateData().getDescription(), getContext()));
                    eventDescription.setVisibility(GONE);
                    expandableEventDesc.setVisibility(VISIBLE);
                    expandableEventDesc.setBehavior(ExpandableTextView.NAVIGATE);
                    expandableEventDesc.setTextColor(AppTheme.getInstance(getContext()).getDarkTextColor());
                    expandableEventDesc.setOnExpandStateChangeListener((textView, isExpanded) -> {
                        loadFeedDetailView(post, 0);
                    });
                    expandableEventDesc.setMaxCollapsedLines(getMaxCollapsedLines(showingCoverImage, actionsButtonVisible));
                } else {
                    eventDescription.setText(GarriVikUtils.getSpannablePostText(post.getTemplateData().getDescription(), getContext()));
                    eventDescription.setVisibility(VISIBLE);
                    eventDescription.setMaxLines(getMaxLines(showingCoverImage, actionsButtonVisible));
                }
            } else {
                eventDescription.setVisibility(View.GONE);
                expandableEventDesc.setVisibility(View.GONE);
            }
            // Date and location appear only when no cover image is shown, and structured time_data
            // takes precedence over the plain time string.
            if (!showingCoverImage && (ObjectHelper.isNotEmpty(post.getTemplateData().getTime_data()))
                    && (ObjectHelper.isNotEmpty(post.getTemplateData().getTime_data().getDate())
                    || ObjectHelper.isNotEmpty(post.getTemplateData().getTime_data().getDateRange()))) {
                // Type "date" formats the single date; "dateRange" formats the start alone when no
                // end exists, otherwise start - end. Both append the device default time zone's
                // acronym in brackets.
                if (ObjectHelper.isSame(post.getTemplateData().getTime_data().getType(), "date")) {
                    ValueFormat valueFormat = post.getTemplateData().getTime_data().getDate();
                    eventDate.setText(DateUtils.dateAsStringOfFormat(valueFormat.getValue(), valueFormat.getFormat()) + " (" + CalendarUtils.getAcronym(TimeZone.getDefault().getDisplayName()) + ")");
                } else if (ObjectHelper.isSame(post.getTemplateData().getTime_data().getType(), "dateRange")) {
                    ValueFormat startDate = post.getTemplateData().getTime_data().getDateRange().getStartDate();
                    ValueFormat endDate = post.getTemplateData().getTime_data().getDateRange().getEndDate();
                    if (ObjectHelper.isEmpty(endDate)) {
                        eventDate.setText(DateUtils.dateAsStringOfFormat(startDate.getValue(), startDate.getFormat()) + " (" + CalendarUtils.getAcronym(TimeZone.getDefault().getDisplayName()) + ")");
                    } else {
                        eventDate.setText(DateUtils.dateAsStringOfFormat(startDate.getValue(), startDate.getFormat()) + " - " +
                                DateUtils.dateAsStringOfFormat(endDate.getValue(), endDate.getFormat()) + " (" + CalendarUtils.getAcronym(TimeZone.getDefault().getDisplayName()) + ")");

                    }
                }
                eventDate.setVisibility(VISIBLE);
            } else if (!showingCoverImage && post.getTemplateData().getTime() != null && !post.getTemplateData().getTime().isEmpty()) {
                eventDate.setText(post.getTemplateData().getTime());
                eventDate.setVisibility(VISIBLE);
            } else {
                eventDate.setVisibility(View.GONE);
            }

            // Location follows the same no-cover rule as the date.
            if (!showingCoverImage && post.getTemplateData().getLocation() != null && !post.getTemplateData().getLocation().isEmpty()) {
                eventLocation.setText(post.getTemplateData().getLocation());
                eventLocation.setVisibility(VISIBLE);
            } else {
                eventLocation.setVisibility(View.GONE);
            }
        } else {
            // Without template data, the title, description, date and location views are hidden.
            eventTitle.setVisibility(View.GONE);
            eventDescription.setVisibility(View.GONE);
            eventDate.setVisibility(View.GONE);
            eventLocation.setVisibility(View.GONE);
        }
    }

    private void setTheme() {
        // Colours come from AppTheme: dark text for title and description, light grey for date and
        // location. The more area, its text and the iv_attachment icon take the primary colour.
        eventTitle.setTextColor(AppTheme.getInstance(getContext()).getDarkTextColor());
        eventDescription.setTextColor(AppTheme.getInstance(getContext()).getDarkTextColor());
        eventDate.setTextColor(AppTheme.getInstance(getContext()).getLightGreyTextColor());
        eventLocation.setTextColor(AppTheme.getInstance(getContext()).getLightGreyTextColor());
        ColoriseUtil.coloriseShapeDrawable(showMoreContainer,
                AppTheme.getInstance(showMoreContainer.getContext()).getLightColor(),
                AppTheme.getInstance(showMoreContainer.getContext()).getPrimaryColor(), 1);
        ColoriseUtil.coloriseImageView((ImageView) findViewById(R.id.iv_attachment),
                AppTheme.getInstance(findViewById(R.id.iv_attachment).getContext()).getPrimaryColor());
        ColoriseUtil.coloriseText(showMoreDocText, AppTheme.getInstance(showMoreDocText.getContext()).getPrimaryColor());
    }

    @Override
    public void onClick(View view) {
        // super.onClick runs first for every click, before the checks below match this card's
        // views.
        super.onClick(view);
        if (post != null) {
            // A root click opens the feed detail with -1. This check stands apart from the chain
            // below, which then finds no match for the root.
            if (view.equals(clRoot)) {
                loadFeedDetailView(post, -1);
            }
            if (view.equals(showMoreContainer)) {
                loadFullDocumentView(attachmentDocumentList);
            } else if (view.equals(coverImageContainer) && coverImageAttachment != null) {
                // Image covers open the full-screen viewer at index 0; video covers launch
                // VideoExoPlayerActivity with the video URL and its thumbnail.
                if (GarriVikUtils.isValidImageFile(new File(coverImageAttachment.getUrl()))) {
                    loadFullScreenImageActivity(view, 0);
                } else if (GarriVikUtils.isValidVideoFile(new File(coverImageAttachment.getUrl()))) {
                    Activity activity = pinFeedHeaderView.getActivityContext(getContext());
                    if (activity != null) {
                        // The skipBackgroundCheck extra goes on the intent of the activity found
                        // through the header view, before the player starts.
                        activity.getIntent().putExtra("skipBackgroundCheck", true);
                    }
                    Intent intent = new Intent(getContext(), VideoExoPlayerActivity.class);
                    intent.putExtra("video_url", coverImageAttachment.getUrl());
                    intent.putExtra("video_thumb_url", coverImageAttachment.getSnapShotLoadingUrl());
                    getContext().startActivity(intent);
                }
            } else if (actionsViewList != null && actionsViewList.size() > 0) {
                for (int i = 0; i < actionsViewList.size(); i++) {
                    // The clicked view is compared with each inner button. Index i then selects
                    // the action from the post's sponsored data, which relies on the buttons
                    // having been built from that list in the same order.
                    if (view.equals(((LoadingButton) actionsViewList.get(i)).getButton())) {
                        SCLogsManager.getSCLogger().logInfo("On Action Button clicked");
                        // Without a network no action runs; the user gets a toast and a warning is
                        // logged.
                        if (NetworkUtils.isNetworkConnected()) {
                            try {
                                SponsoredData sponsoredData = post.getSponsoredData();
                                Action action = sponsoredData.getActions().get(i);
                                JSONObject contextValue = ContextValuesUtil.createContextValueJson(sponsoredData, i, post.get_id());

                                // A SpotlightPostClickEvent is posted for every action type before
                                // the type is handled.
                                BusProvider.getInstance().post(new SpotlightPostClickEvent(post.get_id(), false, false));

                                /*
                                 * Handle Submit Action Here
                                 * */
                                if (action.getActionType().equalsIgnoreCase("SUBMIT")) {
                                    // A submit runs only while the read receipt is not marked;
                                    // once marked, clicks on it do nothing.
                                    if (!GarriVikUtils.isReadReceiptMarked(post.getSponsoredData())) {
                                        ((LoadingButton) actionsViewList.get(i)).onStartLoading();
                                        // If the Post is Digital Read Receipt Enabled then make the Sticky Post to False
                                        if (GarriVikUtils.isDigitalReadReceiptEnabled(post)) {
                                            SCLogsManager.getSCLogger().logDebug("Rearranging the Digital Read Receipt Post");
                                            // For digital read receipt posts the sticky flag is
                                            // cleared, and whichever state managers exist
                                            // rearrange the post in their lists.
                                            post.setSticky(false);
                                            if (getGroupFeedListStateManager() != null) {
                                                getGroupFeedListStateManager().rearrangeReadReceiptPost(post);
                                            }
                                            if (getFeedListStateManager() != null) {
                                                getFeedListStateManager().rearrangeReadReceiptPost(post);
                                            }
                                        }
                                        // Sends the action's set state, the context JSON built for
                                        // action i and the sponsored event id.
                                        FeedApiService.getInstance().actionSetCall(action.getSetState(), contextValue, sponsoredData.getEventId());
                                        // The calendar entry is handled only while the action's
                                        // flag equals ADD_TO_CALENDAR.
                                        if (action.getCalendarData() != null
                                                && action.getCalendarData().getAddToCalendarAction() == CalendarData.AddToCalendarAction.ADD_TO_CALENDAR.getAction()) {
                                            SCLogsManager.getSCLogger().logDebug("Adding the Event type to Calendar since the user has accepted it. ActionId : " + action.get_id());
                                            CalendarData calendarData = action.getCalendarData();
                                            // A missing start stays 0, and a missing end becomes
                                            // one day after the start. Example: start S with no
                                            // end gives S + 86,400,000 ms.
                                            long startEventTime = 0;
                                            if (calendarData.getStart() != null) {
                                                startEventTime = calendarData.getStart().getTime();
                                            }
                                            long endEventTime = calendarData.getEnd() != null ? calendarData.getEnd().getTime() : startEventTime + TimeUnit.DAYS.toMillis(1);

                                            // Without a title no calendar event is written, but
                                            // the flag is still cleared and the post saved below.
                                            if (calendarData.getTitle() != null) {
                                                CalendarUtils.addEventToCalendar(getContext(),
                                                        startEventTime, endEventTime, calendarData.getTitle(),
                                                        calendarData.getDescription(), calendarData.getLocation(), 60);
                                            }
                                            SCLogsManager.getSCLogger().logDebug("Changed the Calendar Action to Empty & Saving the Post in DB");
                                            // The flag is set to 0 before the post is stored
                                            // asynchronously, so the saved post carries the
                                            // changed flag.
                                            action.getCalendarData().setAddToCalendarAction(0);
                                            if (ActivityFeedUtil.getInstance() != null) {
                                                ActivityFeedUtil.getInstance().storePostInDbAsync(post);
                                            }
                                        }
                                    }
                                    /*
                                     * Handle Navigate Action here
                                     * */
                                } else if (action.getActionType().equalsIgnoreCase("NAVIGATE")) {
                                    // Navigate and in-app actions are posted on the bus with the
                                    // sponsored data and the action index; this card does nothing
                                    // more for them.
                                    BusProvider.getInstance().post(new WebAppSelectedEvent(sponsoredData, i));

                                    /*
                                     * Handle App Action(Nudge) Here
                                     * */
                                } else if (action.getActionType().equalsIgnoreCase("INAPPACTION")) {
                                    BusProvider.getInstance().post(new NudgeSelectedEvent(sponsoredData, i));
                                }
                            } catch (Exception e) {
                                // Any exception in action handling is logged, and the click ends
                                // without rethrowing.
                                SCLogsManager.getSCLogger().logWarn(e);
                            }
                        } else {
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
     * Entry point for binding. setPost runs first because every later step reads post, and
     * isSpotlight is stored before the header and setSponsoredPostView branch on it. Any exception
     * is logged and swallowed, which can leave the card partly bound.
     */
    public void setMerchantCard(Post post, boolean headerVisible, boolean isSpotlight) {
        try {
            setPost(post);  // Set the post from which the Card is started
            this.isSpotlight = isSpotlight;
            updateHeight(findViewById(R.id.pin_standard_feed_post_card));

            enablingDisablingCommentLikeView();

            pinFeedHeaderView.setSpotlight(isSpotlight);
            pinFeedHeaderView.setPostValue(post);
            pinFeedHeaderView.setHeaderValues(headerVisible);

            // Set the Post View
            setSponsoredPostView(post);
            updateLikeCount(post);
            updateCommentCount(post);
            updateTranslation(post);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    @Override
    public void updatePostByPayload(Post post, Object payload, boolean calledFromCache, boolean isFromUpdate) {
        super.updatePostByPayload(post, payload, calledFromCache, isFromUpdate);
        // payload must be non-null, since equals is called on it. Only the two sponsored-action
        // payloads rebuild the buttons, using actionList as last read by getActionsList;
        // getActionsList does not run again here.
        if (payload.equals("SPONSORED_ACTION")
                || payload.equals("SPONSORED_ACTION_AND_ACCEPTCOUNT")
        ) {
            setActionButtonContainer();
        }
    }
}
