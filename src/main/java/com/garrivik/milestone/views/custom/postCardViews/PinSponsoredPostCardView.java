/*
 * Renders a sponsored post as a pin-style feed card and handles its taps. The entry point is
 * setMerchantCard: it binds the post to the inherited base state, fills the header, then builds an
 * optional cover image or video, a row of action buttons and a title and description whose line
 * limits depend on whether the cover and buttons are shown. The fields coverImageAttachment,
 * actionList and actionsViewList are filled while binding and read later by onClick, so a card
 * must be bound before its taps do anything. Action clicks either open the detail view, post bus
 * events or make a feed API call, depending on the poll state and the action type.
 */
package com.garrivik.milestone.views.custom.postCardViews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.DataSource;
import com.garrivik.R;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.core.feed.ActivityFeedUtil;
import com.garrivik.milestone.core.feed.FeedApiService;
import com.garrivik.milestone.core.user.event.SpotlightPostClickEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.httpevent.WebAppSelectedEvent;
import com.garrivik.milestone.glide.GlideListener;
import com.garrivik.milestone.media.video.player.VideoExoPlayerActivity;
import com.garrivik.milestone.models.Action;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.SponsoredData;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ContextValuesUtil;
import com.garrivik.milestone.utils.DeviceDimensionsHelper;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.Utils;
import com.garrivik.milestone.views.custom.ExpandableTextView;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.request.target.Target;

/**
 * represents view for Sponsored Post Card
 */
public class PinSponsoredPostCardView extends PinBasePostCardView {

    /**
     * Root of the inflated layout; in spotlight mode a tap on it opens the post detail view.
     */
    private ConstraintLayout clRoot;
    /**
     * Holds the cover view built by getSponsoredView. Its children are replaced on each bind, and
     * in spotlight mode its layout params are resized to fit the cover's aspect ratio.
     */
    private RelativeLayout sponsoredPostContainer;
    private SCTextView sponsoredTitle;
    private SCTextView sponsoredDescription;
    /**
     * Used instead of sponsoredDescription in spotlight mode. Expanding it navigates to the detail
     * view instead of expanding in place.
     */
    private ExpandableTextView expandableSponsoredDesc;
    private LinearLayout actionsButtonContainer;
    /**
     * Set by setActionButtonContainer and read when choosing description line limits, so the
     * buttons must be built before the description is laid out.
     */
    private boolean actionsButtonVisible;
    /**
     * Re-pointed to the ImageView of each newly inflated cover layout. The Glide listeners read
     * this field when the load finishes.
     */
    private ImageView postImage1;
    /**
     * First inline video or image attachment of the bound post, or null. It is reset on every bind
     * and decides what a tap on the image container does.
     */
    private Attachment coverImageAttachment;
    /**
     * One LoadingButton per action, in the same order as actionList, so index i in one list
     * matches index i in the other. onClick relies on this to map a tapped button to its action.
     */
    private List<View> actionsViewList;
    /**
     * Same list object as the post's sponsored data actions, so status and waiting changes made
     * here are seen wherever that data is read.
     */
    private List<Action> actionList;

    public PinSponsoredPostCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The views must be looked up first, because setTheme and registerListeners dereference
        // them.
        initialiseView();
        setTheme();
        registerListeners();
    }

    private void initialiseView() {
        // Passing this as the root attaches the inflated layout to the card, so the findViewById
        // calls below search it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pin_sponsored_post_card, this);
        initBaseViews(view, getContext());
        clRoot = findViewById(R.id.pin_sponsored_post_card);
        sponsoredPostContainer = findViewById(R.id.post_image_container);
        sponsoredTitle = findViewById(R.id.sponsored_title);
        sponsoredDescription = findViewById(R.id.sponsored_description);
        expandableSponsoredDesc = findViewById(R.id.expandable_sponsored_desc);
        actionsButtonContainer = findViewById(R.id.action_button_container);
    }

    private void registerListeners() {
        clRoot.setOnClickListener(this);
        sponsoredPostContainer.setOnClickListener(this);
    }

    private void setTheme() {
        sponsoredTitle.setTextColor(AppTheme.getInstance(getContext()).getDarkTextColor());
        sponsoredDescription.setTextColor(AppTheme.getInstance(getContext()).getDarkTextColor());
    }

    /**
     * Binds a post to the card. setPost must run first because the following calls read the
     * inherited post field. isSpotlight must be set before the header and setSponsoredPostView
     * read it.
     */
    public void setMerchantCard(Post post, boolean showHeader, boolean isSpotlight) {
        setPost(post);
        this.isSpotlight = isSpotlight;
        updateHeight(findViewById(R.id.pin_sponsored_post_card));
        enablingDisablingCommentLikeView();
        pinFeedHeaderView.setSpotlight(isSpotlight);
        pinFeedHeaderView.setPostValue(post);
        pinFeedHeaderView.setHeaderValues(showHeader);
        setSponsoredPostView(post);
        updateLikeCount(post);
        updateCommentCount(post);
        updateTranslation(post);
    }

    /**
     * Builds the cover and the action buttons before the text, because the title and description
     * line limits depend on isImageAvailable and actionsButtonVisible. The description source is
     * chosen in priority order: rich content text, then template description rich text, then plain
     * content. If all three are empty, both description views are hidden.
     */
    private void setSponsoredPostView(Post post) {
        boolean isImageAvailable = false;
        // Reads post.getAttachments() with no null check, so the post must carry an attachment
        // list, possibly empty.
        FrameLayout sponsoredView = getSponsoredView(post.getAttachments());
        if (sponsoredView != null) {
            sponsoredPostContainer.removeAllViews();
            sponsoredPostContainer.addView(sponsoredView);
            sponsoredPostContainer.setVisibility(VISIBLE);
            // The container is re-enabled here; a tap on it is handled in onClick only while a
            // cover attachment exists.
            sponsoredPostContainer.setEnabled(true);
            isImageAvailable = true;
        } else {
            sponsoredPostContainer.setVisibility(GONE);
        }
        // Must precede setActionButtonContainer, which reads the actionList field this call fills.
        getActionsList();
        setActionButtonContainer();
        if (!TextUtils.isEmpty(post.getSubtitle())) {
            sponsoredTitle.setText(GarriVikUtils.getSpannablePostText(post.getSubtitle(), getContext()));
            sponsoredTitle.setVisibility(VISIBLE);
            // A cover image takes vertical space, so the title is cut to one line with an image
            // and two lines without.
            sponsoredTitle.setMaxLines(isImageAvailable ? 1 : 2);
        } else {
            sponsoredTitle.setVisibility(GONE);
        }
        // First choice: the post's rich content. Spotlight cards use the expandable view, other
        // cards the plain view with a fixed line cap.
        if (post.getContentRichText() != null && ObjectHelper.isNotEmpty(post.getContentRichText().getData())) {
            if (isSpotlight) {
                displayRichText(post.getContentRichText(), expandableSponsoredDesc);
                sponsoredDescription.setVisibility(View.GONE);
                expandableSponsoredDesc.setVisibility(View.VISIBLE);
                expandableSponsoredDesc.setBehavior(ExpandableTextView.NAVIGATE);
                expandableSponsoredDesc.setTextColor(AppTheme.getInstance(getContext()).getDarkTextColor());
                // Expanding does not show more text in place; it opens the post detail view with 0
                // as the second argument.
                expandableSponsoredDesc.setOnExpandStateChangeListener((textView, isExpanded) -> loadFeedDetailView(post, 0));
                expandableSponsoredDesc.setMaxCollapsedLines(getMaxCollapsedLines(isImageAvailable, actionsButtonVisible));
            } else {
                sponsoredDescription.setVisibility(VISIBLE);
                expandableSponsoredDesc.setVisibility(View.GONE);
                displayRichText(post.getContentRichText(), sponsoredDescription);
                sponsoredDescription.setMaxLines(getMaxLines(isImageAvailable, actionsButtonVisible));
            }
        } else if (post.getTemplateData() != null && ObjectHelper.isNotEmpty(post.getTemplateData().getDescriptionRichText()) && ObjectHelper.isNotEmpty(post.getTemplateData().getDescriptionRichText().getData())) {
            if (isSpotlight) {
                displayRichText(post.getTemplateData().getDescriptionRichText(), expandableSponsoredDesc);
                sponsoredDescription.setVisibility(View.GONE);
                expandableSponsoredDesc.setVisibility(View.VISIBLE);
                expandableSponsoredDesc.setBehavior(ExpandableTextView.NAVIGATE);
                expandableSponsoredDesc.setTextColor(AppTheme.getInstance(getContext()).getDarkTextColor());
                expandableSponsoredDesc.setOnExpandStateChangeListener((textView, isExpanded) -> loadFeedDetailView(post, 0));
                expandableSponsoredDesc.setMaxCollapsedLines(getMaxCollapsedLines(isImageAvailable, actionsButtonVisible));
            } else {
                sponsoredDescription.setVisibility(VISIBLE);
                expandableSponsoredDesc.setVisibility(View.GONE);
                displayRichText(post.getTemplateData().getDescriptionRichText(), sponsoredDescription);
                sponsoredDescription.setMaxLines(getMaxLines(isImageAvailable, actionsButtonVisible));
            }
        } else if (!TextUtils.isEmpty(post.getContent())) {
            if (isSpotlight) {
                expandableSponsoredDesc.setText(GarriVikUtils.getSpannablePostText(post.getContent(), getContext()));
                sponsoredDescription.setVisibility(View.GONE);
                expandableSponsoredDesc.setVisibility(View.VISIBLE);
                expandableSponsoredDesc.setBehavior(ExpandableTextView.NAVIGATE);
                expandableSponsoredDesc.setTextColor(AppTheme.getInstance(getContext()).getDarkTextColor());
                expandableSponsoredDesc.setOnExpandStateChangeListener((textView, isExpanded) -> loadFeedDetailView(post, 0));
                expandableSponsoredDesc.setMaxCollapsedLines(getMaxCollapsedLines(isImageAvailable, actionsButtonVisible));
            } else {
                sponsoredDescription.setVisibility(VISIBLE);
                expandableSponsoredDesc.setVisibility(View.GONE);
                sponsoredDescription.setText(GarriVikUtils.getSpannablePostText(post.getContent(), getContext()));
                sponsoredDescription.setVisibility(VISIBLE);
                sponsoredDescription.setMaxLines(getMaxLines(isImageAvailable, actionsButtonVisible));
            }
        } else {
            expandableSponsoredDesc.setVisibility(View.GONE);
            sponsoredDescription.setVisibility(View.GONE);
        }
    }

    /**
     * Returns a rounded cover view for the first inline attachment, or null. It returns null when
     * no inline video or image exists, when no inflater is available, or when the attachment URL
     * is neither a valid video nor image file, which leaves no snapshot URL. As a side effect it
     * stores the chosen attachment in coverImageAttachment and may resize sponsoredPostContainer.
     */
    private FrameLayout getSponsoredView(List<Attachment> attachmentList) {
        boolean isCoverImageSet = false;
        coverImageAttachment = null;
        // pick the first inline video or image as the cover for the sponsored post
        for (int i = 0; i < attachmentList.size(); i++) {
            // The loop continues after a cover is found, but the isCoverImageSet flag keeps only
            // the first match. Attachments of other types, and attachments that are not inline,
            // are skipped. Indices into post.getAttachments() line up with attachmentList because
            // the caller passes that same list.
            if (attachmentList.get(i).getType().equalsIgnoreCase("video")) {
                if (post.getAttachments().get(i).isInline()) {
                    if (!isCoverImageSet) {
                        coverImageAttachment = attachmentList.get(i);
                        isCoverImageSet = true;
                    }
                }
            } else if (post.getAttachments().get(i).getType().equalsIgnoreCase("image")) {
                if (post.getAttachments().get(i).isInline()) {
                    if (!isCoverImageSet) {
                        coverImageAttachment = attachmentList.get(i);
                        isCoverImageSet = true;
                    }
                }
            }
        }
        LayoutInflater postImageLayout = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (postImageLayout != null && !ObjectHelper.isEmpty(coverImageAttachment)) {
            // The dimension is cast to int because the Glide helpers take the corner radius as an
            // int.
            int cornerRadius = (int) getResources().getDimension(R.dimen.dimen_8); //pass corner in int
            FrameLayout frameLayout = (FrameLayout) postImageLayout.inflate(R.layout.pin_post_image_view, null, false);
            ImageView videoPlyIcon = frameLayout.findViewById(R.id.video_play_button);
            TextView videoDuration = frameLayout.findViewById(R.id.tv_video_duration);
            postImage1 = frameLayout.findViewById(R.id.post_image);
            // make visible if video else hide
            int width = imageContainerWidth;
            int height = imageContainerHeight;
            String snapshotUrl = null;
            Logger.d("width: " + width + " : imageHeight: " + height);
            if (isSpotlight) {
                Attachment attachment = coverImageAttachment;
                // Width and height are parsed from the cover attachment. Both must be numeric
                // strings, or parseInt throws NumberFormatException.
                int imageWidth = Integer.parseInt(attachment.getWidth());
                int imageHeight = Integer.parseInt(attachment.getHeight());
                int containerWidth = (int) (DeviceDimensionsHelper.getDisplayWidth(getContext()) * .85f);
                int containerHeight = containerWidth * 3 / 4;
                if (imageWidth > 0 && imageHeight > 0) {
                    containerHeight = containerWidth * imageHeight / imageWidth;
                }
                float ratio = containerHeight * 1.0f / containerWidth;
                // Portrait covers are capped to a 4:3 landscape box, so the card never becomes
                // taller than it is wide.
                if (ratio > 1) {
                    containerHeight = containerWidth * 3 / 4;
                }
                sponsoredPostContainer.getLayoutParams().width = containerWidth;
                sponsoredPostContainer.getLayoutParams().height = containerHeight;
            }
            // CENTER_INSIDE applies while the placeholder is shown. The listeners switch to
            // CENTER_CROP once real content arrives.
            postImage1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            File mediaFile = new File(coverImageAttachment.getUrl());
            // The media kind is decided by checking the attachment URL as a file path, not by the
            // attachment's type string. A video shows its snapshot with a play icon and duration,
            // an image shows its image URL, and anything else leaves snapshotUrl null.
            if (GarriVikUtils.isValidVideoFile(mediaFile)) {
                snapshotUrl = coverImageAttachment.getSnapShotLoadingUrl();
                videoPlyIcon.setVisibility(View.VISIBLE);
                videoDuration.setVisibility(View.VISIBLE);
                videoDuration.setText(GarriVikUtils.getDurationBySec(coverImageAttachment.getDuration()));
            } else if (GarriVikUtils.isValidImageFile(mediaFile)) {
                snapshotUrl = coverImageAttachment.getImageLoadingUrl();
                videoPlyIcon.setVisibility(View.GONE);
                videoDuration.setVisibility(View.GONE);
            }
            if (ObjectHelper.isEmpty(snapshotUrl)) {
                return null;
            }
            // GIF snapshots go through the GIF loader so they animate. Other URLs are loaded as
            // bitmaps.
            if (GarriVikUtils.isGIFUrl(snapshotUrl)) {
                GlideUtils.loadGifImageRoundedCorner(snapshotUrl, width, height, cornerRadius, R.drawable.noimage, new GlideListener<GifDrawable>() {
                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Clears the placeholder resource before the loaded content is set.
                        // Returning false lets Glide still deliver the resource to the target
                        // ImageView.
                        postImage1.setImageResource(0);
                        postImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        return false;
                    }
                }, postImage1);
            } else {
                GlideUtils.loadImageRoundedCorner(snapshotUrl, width, height, cornerRadius, R.drawable.noimage, new GlideListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                        postImage1.setImageResource(0);
                        postImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        return false;
                    }
                }, postImage1);
            }
            return frameLayout;
        }
        return null;
    }

    @Override
    public void updatePostByPayload(Post post, Object payload, boolean showHeader, boolean isSpotlight) {
        super.updatePostByPayload(post, payload, showHeader, isSpotlight);
        this.isSpotlight = isSpotlight;
        if (payload.equals("SPONSORED_ACTION") || payload.equals("SPONSORED_ACTION_AND_ACCEPTCOUNT")) {
            setActionButtonContainer();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (post != null) {
            if (view.equals(clRoot)) {
                if (isSpotlight) {
                    loadFeedDetailView(post, -1);
                }
            } else if (view.equals(sponsoredPostContainer)) {
                // When the template has link data, a tap opens that link in a custom tab and takes
                // precedence over media playback. This assumes the context is a BaseActivity.
                // Otherwise an image opens full screen at its position in the post's attachments,
                // and a video starts the player activity.
                if (coverImageAttachment != null) {
                    if (ObjectHelper.isNotEmpty(post.getTemplateData()) && ObjectHelper.isNotEmpty(post.getTemplateData().getLink_data())) {
                        BusProvider.getInstance().post(new SpotlightPostClickEvent(post.get_id(), true, false));
                        String url = post.getTemplateData().getLink_data().getLink();
                        Fragment currentFragment = ((BaseActivity) getContext()).getCurrentFragment();
                        if (currentFragment instanceof BaseFragment) {
                            ((BaseFragment) currentFragment).loadChromeCustomTabs(url);
                        }
                    } else if (GarriVikUtils.isValidImageFile(new File(coverImageAttachment.getUrl()))) {
                        loadFullScreenImageActivity(view, post.getAttachments().indexOf(coverImageAttachment));
                    } else if (GarriVikUtils.isValidVideoFile(new File(coverImageAttachment.getUrl()))) {
                        Activity activityContext = pinFeedHeaderView.getActivityContext(getContext());
                        if (activityContext != null) {
                            // Marks the host activity's intent before the player is launched.
                            activityContext.getIntent().putExtra("skipBackgroundCheck", true);
                        }
                        BusProvider.getInstance().post(new SpotlightPostClickEvent(post.get_id(), true, false));
                        Intent intent = new Intent(getContext(), VideoExoPlayerActivity.class);
                        intent.putExtra("video_url", coverImageAttachment.getUrl());
                        intent.putExtra("video_thumb_url", coverImageAttachment.getSnapShotLoadingUrl());
                        getContext().startActivity(intent);
                    }
                }
            } else if (actionsViewList != null && actionsViewList.size() > 0) {
                // Records whether the tapped view is any of the action buttons. The second loop
                // uses this for the buttons that were not tapped.
                boolean isActionButton = false;
                for (View actionView : actionsViewList) {
                    isActionButton |= view.equals(((LoadingButton) actionView).getButton());
                }
                for (int i = 0; i < actionsViewList.size(); i++) {
                    // Each LoadingButton wraps an inner button that carries the click listener, so
                    // the comparison is made against getButton(). Index i then selects the
                    // matching action from the sponsored data.
                    if (view.equals(((LoadingButton) actionsViewList.get(i)).getButton())) {
                        SCLogsManager.getSCLogger().logInfo("On Action Button clicked");
                        if (NetworkUtils.isNetworkConnected()) {
                            try {
                                SponsoredData sponsoredData = post.getSponsoredData();
                                Action action = sponsoredData.getActions().get(i);
                                if (post.getOnAction() != null && post.getOnAction().equalsIgnoreCase("refresh")) {
                                    // When the post's onAction is refresh, the tapped action is
                                    // flagged as waiting so that the next rebuild of
                                    // setActionButtonContainer shows it loading.
                                    action.setWaiting(true);
                                }
                                JSONObject jsonObject = ContextValuesUtil.createContextValueJson(sponsoredData, i, post.get_id());
                                // Poll posts skip the action API and open the detail view: -1 in
                                // spotlight mode, 0 otherwise.
                                if (ActivityFeedUtil.getInstance().isPollFeed(post)) {
                                    if (isSpotlight) {
                                        loadFeedDetailView(post, -1);
                                    } else {
                                        loadFeedDetailView(post, 0);
                                    }
                                } else if (action.getActionType().equalsIgnoreCase("SUBMIT")) {
                                    BusProvider.getInstance().post(new SpotlightPostClickEvent(post.get_id(), false, false));
                                    // SUBMIT actions are sent only while no read receipt is
                                    // marked. The button shows loading immediately, and a digital
                                    // read receipt post is unstuck and reordered in any feed state
                                    // managers that exist before the set-state call is made.
                                    if (!GarriVikUtils.isReadReceiptMarked(post.getSponsoredData())) {
                                        ((LoadingButton) actionsViewList.get(i)).onStartLoading();
                                        if (GarriVikUtils.isDigitalReadReceiptEnabled(post)) {
                                            SCLogsManager.getSCLogger().logDebug("Rearranging the Digital Read Receipt Post");
                                            post.setSticky(false);
                                            if (getGroupFeedListStateManager() != null) {
                                                getGroupFeedListStateManager().rearrangeReadReceiptPost(post);
                                            }
                                            if (getFeedListStateManager() != null) {
                                                getFeedListStateManager().rearrangeReadReceiptPost(post);
                                            }
                                        }
                                        FeedApiService.getInstance().actionSetCall(action.getSetState(), jsonObject, post.get_id());
                                    }
                                } else {
                                    // Actions that are neither poll nor SUBMIT post a web app
                                    // selection event carrying the sponsored data and the action
                                    // index.
                                    BusProvider.getInstance().post(new SpotlightPostClickEvent(post.get_id(), true, false));
                                    BusProvider.getInstance().post(new WebAppSelectedEvent(sponsoredData,i));
                                }
                            } catch (Exception e) {
                                SCLogsManager.getSCLogger().logWarn(e);
                            }
                        } else {
                            SCLogsManager.getSCLogger().logWarn("Can not navigate to WebApps. No internet connection");
                            if (getContext() != null) {
                                Toast.makeText(getContext(), getContext().getResources().getString(R.string.no_internet_conn), Toast.LENGTH_LONG).show();
                            }
                        }
                    } else if (isActionButton && NetworkUtils.isNetworkConnected() && post.getOnAction() != null && post.getOnAction().equalsIgnoreCase("refresh")) {
                        post.getSponsoredData().getActions().get(i).setWaiting(true);
                    }
                }
            }
        } else {
            SCLogsManager.getSCLogger().logError("PostObject is null: ");
        }
    }

    /**
     * Rebuilds the action buttons from actionList in two passes. The first pass creates one styled
     * LoadingButton per action and, for polls, sets each action's status texts. The second pass
     * sets each button's label, loading state and colours from the action type and status. Because
     * it reads actionList, getActionsList must have run for the current post first.
     */
    public void setActionButtonContainer() {
        boolean isPoll = ActivityFeedUtil.getInstance().isPollFeed(post);
        if (actionList != null && !actionList.isEmpty()) {
            actionsButtonContainer.setVisibility(View.VISIBLE);
            actionsButtonVisible = true;
            actionsButtonContainer.removeAllViews();
            actionsViewList = new ArrayList<>();
            // The loop adds one button per iteration, so both conditions end together and the
            // button count equals the action count.
            for (int i = 0; i < actionList.size() && actionsViewList.size() < actionList.size(); i++) {
                LinearLayout.LayoutParams layoutParams;
                // Exactly two actions are placed side by side at half width each, using width 0
                // with weight 0.5. Any other count stacks full-width buttons vertically.
                if (actionList.size() == 2) {
                    actionsButtonContainer.setOrientation(LinearLayout.HORIZONTAL);
                    layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f);
                } else {
                    actionsButtonContainer.setOrientation(LinearLayout.VERTICAL);
                    layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                }
                LoadingButton button = new LoadingButton(getContext());
                button.setLayoutParams(layoutParams);
                button.setGravity(Gravity.CENTER);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                button.setTextAllCaps(true);
                button.setButtonOnClickListener(this);
                // The view id is the action index, so ids repeat across cards and are not unique
                // in the window.
                button.setId(i);
                button.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                button.setButtonColor(AppTheme.getInstance(button.getContext()).getPrimaryColor());
                button.setTextColor(AppTheme.getInstance(button.getContext()).getLightColor());
                // A disabled action disables both the wrapper and its inner button, so the tap
                // never reaches onClick.
                if (actionList.get(i).isDisabled()) {
                    button.getButton().setEnabled(false);
                    button.setEnabled(false);
                }
                actionsViewList.add(button);
                actionsButtonContainer.addView(button);
                if (isPoll) {
                    String takePollText = getResources().getString(R.string.take_poll);
                    String viewResultText = getResources().getString(R.string.view_results);
                    // Each step is null-checked, so missing poll data or a null participated flag
                    // counts as not participated. In that case the status becomes "take poll";
                    // after participation it becomes "view results".
                    boolean isParticipated = (post.getSponsoredData() != null) && (post.getSponsoredData().getPoll() != null) && (post.getSponsoredData().getPoll().getParticipated() != null) && post.getSponsoredData().getPoll().getParticipated();
                    actionList.get(i).setStatus(isParticipated ? viewResultText : takePollText);
                    actionList.get(i).setNormalState(takePollText);
                    actionList.get(i).setSelectedState(viewResultText);
                }
            }
        } else {
            actionsButtonVisible = false;
            actionsButtonContainer.setVisibility(View.GONE);
        }
        if (actionList != null && !actionList.isEmpty()) {
            for (int i = 0; i < actionList.size(); i++) {
                // navigate buttons always show their normal state. submit buttons show their
                // current status. Any other type keeps its button but gets no label here and is
                // only logged.
                if (actionList.get(i) != null && actionList.get(i).getActionType().equalsIgnoreCase("navigate")) {
                    ((LoadingButton) actionsViewList.get(i)).setButtonText(Utils.getStringForSponsored(getContext(), actionList.get(i).getNormalState()));
                } else if (actionList.get(i) != null && actionList.get(i).getActionType().equalsIgnoreCase("submit")) {
                    ((LoadingButton) actionsViewList.get(i)).setButtonText(Utils.getStringForSponsored(getContext(), actionList.get(i).getStatus()));
                    // An empty status means no state is known yet, so the button shows a spinner.
                    // getActionsList sets an empty status when a submit action with no normal
                    // state has a get-state to resolve.
                    if (TextUtils.isEmpty(actionList.get(i).getStatus())) {
                        ((LoadingButton) actionsViewList.get(i)).onStartLoading();
                    } else {
                        ((LoadingButton) actionsViewList.get(i)).onStopLoading();
                        if (actionList.get(i).isWaiting()) {
                            ((LoadingButton) actionsViewList.get(i)).onStartLoading();
                        }
                        // Colour rules: a status equal to the "view results" string gets a
                        // tertiary light background with primary text. A status equal to the
                        // selected state gets primary light with primary dark text. Anything else
                        // gets primary with light text.
                        if (actionList.get(i).getStatus().equalsIgnoreCase(getResources().getString(R.string.view_results))) {
                            ((LoadingButton) actionsViewList.get(i)).setButtonColor(AppTheme.getInstance(actionsViewList.get(i).getContext()).getTertiaryLightColor());
                            ((LoadingButton) actionsViewList.get(i)).setTextColor(AppTheme.getInstance(actionsViewList.get(i).getContext()).getPrimaryColor());
                        } else if (actionList.get(i).getStatus().equalsIgnoreCase(actionList.get(i).getSelectedState())) {
                            ((LoadingButton) actionsViewList.get(i)).setButtonColor(AppTheme.getInstance(actionsViewList.get(i).getContext()).getPrimaryLightColor());
                            ((LoadingButton) actionsViewList.get(i)).setTextColor(AppTheme.getInstance(actionsViewList.get(i).getContext()).getPrimaryDarkColor());
                        } else {
                            ((LoadingButton) actionsViewList.get(i)).setButtonColor(AppTheme.getInstance(actionsViewList.get(i).getContext()).getPrimaryColor());
                            ((LoadingButton) actionsViewList.get(i)).setTextColor(AppTheme.getInstance(actionsViewList.get(i).getContext()).getLightColor());
                        }
                    }
                } else if (actionList.get(i) != null) {
                    SCLogsManager.getSCLogger().logWarn("action type is " + actionList.get(i).getActionType());
                }
            }
        }
    }

    /**
     * Loads the post's actions into actionList and normalises their status so the button pass can
     * render them. Example: a submit action with normal state "Accept", a null status and no
     * get-state first gets status "" and then "Accept", so its button shows the label instead of a
     * spinner. With a non-empty get-state it stays "", and the button shows loading.
     */
    private void getActionsList() {
        // Reads getSponsoredData() with no null check, so sponsored posts are expected to carry
        // sponsored data.
        actionList = post.getSponsoredData().getActions();
        if (actionList != null && !actionList.isEmpty()) {
            for (int i = 0; i < actionList.size(); i++) {
                // A null status becomes the empty string when either state text exists, so the
                // later equalsIgnoreCase calls on the status do not see null.
                if (actionList.get(i) != null && actionList.get(i).getStatus() == null && actionList.get(i).getNormalState() != null) {
                    actionList.get(i).setStatus("");
                } else if (actionList.get(i) != null && actionList.get(i).getStatus() == null && actionList.get(i).getSelectedState() != null) {
                    actionList.get(i).setStatus("");
                }
                // A submit action with no get-state has nothing to resolve, so its status is taken
                // straight from its normal state.
                if(actionList.get(i) != null && actionList.get(i).getActionType().equalsIgnoreCase("submit")) {
                    if(actionList.get(i).getGetState() == null || ObjectHelper.isEmpty(actionList.get(i).getGetState())) {
                        actionList.get(i).setStatus(actionList.get(i).getNormalState());
                    }
                }
            }
        }
        // The waiting flag is written again here only for actions that are not waiting. Flags set
        // true by onClick are left alone so the spinner survives the rebind.
        if (actionList != null && !actionList.isEmpty()) {
            for (int i = 0; i < actionList.size(); i++) {
                if (actionList.get(i) != null && !actionList.get(i).isWaiting()) {
                    actionList.get(i).setWaiting(false);
                }
            }
        }
    }
}
