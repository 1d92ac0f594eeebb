/*
 * Renders a post that carries template and sponsored data as a feed card, and keeps the card in
 * step with taps on it. The constructor inflates the card layout into this view, looks up its
 * child views and themes them. setMerchantCard then binds a Post by filling the header, the status
 * badge, sorted primary key/value rows, attachments, a collapsible section of secondary rows and
 * CC users, and a row of action buttons. onClick dispatches on the tapped view: the show-more
 * label animates the collapsible section open or shut, the card opens the post's detail screen,
 * the app icon opens a web app, and action buttons either call FeedApiService or post a
 * WebAppSelectedEvent on the bus. The bound post and the list of created buttons are shared state,
 * so setMerchantCard has to run before taps reach onClick.
 */
package com.garrivik.milestone.views.custom.postCardViews;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.R;
import com.garrivik.milestone.adapters.CCUsersListAdapter;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.core.feed.ActivityFeedUtil;
import com.garrivik.milestone.core.feed.FeedApiService;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.httpevent.WebAppSelectedEvent;
import com.garrivik.milestone.models.Action;
import com.garrivik.milestone.models.ApprovalStatusData;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.CCUserData;
import com.garrivik.milestone.models.CalendarData;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.models.OrderData;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.SponsoredData;
import com.garrivik.milestone.models.ValueFormat;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.BaseConstants;
import com.garrivik.milestone.utils.CalendarUtils;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.ContextValuesUtil;
import com.garrivik.milestone.utils.DateUtils;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.Utils;
import com.garrivik.milestone.utils.WebAppUtils;
import com.garrivik.milestone.views.custom.DetailTextView;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCImageView;
import com.garrivik.milestone.views.custom.SCTextView;
import com.garrivik.milestone.views.custom.comments.CommentDetailFileView;
import com.garrivik.milestone.views.custom.postCardViews.Feedheader.FeedHeaderView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Relies on members it does not declare, such as feedHeaderView, btnLike, btnComment,
 * interactionDivider and viewslikescount, so they come from BasePostCardView; the inherited
 * onClick also runs first on every tap.
 */
public class SponsoredScheduledFeedCardView extends BasePostCardView {
    /**
     * Tag passed to every logger call in this class, so all of this card's log lines can be
     * filtered together.
     */
    public static final String SPONSORED_SCHEDULED_FEED_LOG_TAG = "SPONSORED_SCHEDULED_FEED_LOG_TAG";
    /**
     * Compared case-insensitively with an action's id; a match gets the theme's primary button
     * colour with white text, and any other id gets the tertiary light colour with
     * primary-coloured text.
     */
    private static final String PRIMARY = "PRIMARY";
    /**
     * Used only to test whether a two-column value is a date-time string; the first twelve
     * characters of this pattern ("MMM dd, yyyy") are the date, character twelve is a space and
     * the rest ("hh:mm a") is the time, which is why matching values are cut at indexes 12 and 13.
     */
    public static final String SPONSORED_SCHEDULED_FEED_DATE_FORMAT = "MMM dd, yyyy hh:mm a";
    private LayoutInflater layoutInflater;
    private SCTextView scheduledFeedHashTags;
    private LinearLayout scheduledFeedReasonDateContainer;
    private Group scheduledAttachmentCard;
    private SCTextView scheduledRequestAttachmentContainerTitle;
    private RelativeLayout scheduledRequestAttachmentContainer;
    private LinearLayout showMoreTextContainer;
    private Group ccUsersContainer;
    private SCTextView scheduledCCUsersTitle;
    private RecyclerView scheduledCCUsersList;
    ConstraintLayout rootLayout;
    private SCImageView statusIcon;
    private RelativeLayout scheduledStatusContainer;
    private SCTextView scheduledFeedStatus;
    private SCTextView showMoreText;
    private View showMoreDivider;
    private LinearLayout scheduledActionButtonContainer;
    private SCImageView loadMicroApp;
    /**
     * Holds the LoadingButton created for each non-null action, in the order they are added;
     * onClick finds the tapped action by its position in this list, and the list is replaced on
     * every bind.
     */
    private List<View> textViewList;
    /**
     * The post currently bound; it stays null until setMerchantCard runs, and every section
     * builder and click handler reads from it.
     */
    private Post post;
    /**
     * True when the card is shown on the detail screen: margins are cleared, the secondary section
     * and CC users stay visible, the show-more toggle is hidden and taps on the card itself are
     * ignored.
     */
    private boolean isFromFeedDetail;

    public SponsoredScheduledFeedCardView(Context context, boolean isFromFeedDetail) {
        super(context);
        // Must be set before initViews, because initViews reads it to decide whether to clear the
        // card's margins.
        this.isFromFeedDetail = isFromFeedDetail;
        initViews(context);
        // Logged once per card, which helps tell feed cards from detail cards in the logs.
        SCLogsManager.getSCLogger().logInfo(SPONSORED_SCHEDULED_FEED_LOG_TAG, "Is from feed detail: ", isFromFeedDetail);
    }

    /**
     * Opens or closes the secondary section with a height animation and flips the show-more label,
     * arrow and attachment padding to match; on the detail screen it returns at once, because
     * those sections are already shown and the toggle is hidden.
     */
    private void animateShowMoreContainer(boolean expand) {
        if (isFromFeedDetail) {
            return;
        }
        if (expand) {
            expand(findViewById(R.id.show_more_text_container));
            // Reveals the CC users group only when there is someone to show, checking the titled
            // user list first and falling back to the plain usersCCed list, the same order
            // setApprovalShowMoreSection uses to fill the list.
            if (!ObjectHelper.isEmpty(post.getTemplateData().getUserList()) && ObjectHelper.getSize(post.getTemplateData().getUserList().getValue()) > 0) {
                expand(findViewById(R.id.grp_show_cc_users));
            } else if (ObjectHelper.getSize(post.getTemplateData().getUsersCCed()) > 0) {
                expand(findViewById(R.id.grp_show_cc_users));
            }
            // The label text is the toggle's only state: onClick compares it with show_more and
            // show_less to decide which way to animate next.
            showMoreText.setText(getResources().getString(R.string.show_less));
            Drawable upArrow = ColoriseUtil.getTintedDrawable(showMoreText.getContext().getResources(), R.drawable.ic_up_arrow, AppTheme.getInstance(showMoreText.getContext()).getPrimaryColor());
            showMoreText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, upArrow, null);
            // Expanded cards get 10 dp of padding above and below the attachments; the collapse
            // branch keeps the top padding and drops the bottom one to 0.
            scheduledAttachmentCard.setPadding(0, GarriVikUtils.convertDpToPixel(10.0f, getContext()), 0, GarriVikUtils.convertDpToPixel(10.0f, getContext()));
        } else {
            collapse(findViewById(R.id.show_more_text_container));
            // Collapse runs on the CC group even when it was never expanded; the animation then
            // just hides it from its current measured height.
            collapse(findViewById(R.id.grp_show_cc_users));
            showMoreText.setText(getResources().getString(R.string.show_more));
            Drawable downArrow = ColoriseUtil.getTintedDrawable(showMoreText.getContext().getResources(), R.drawable.ic_down_arrow, AppTheme.getInstance(showMoreText.getContext()).getPrimaryColor());
            showMoreText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, downArrow, null);
            scheduledAttachmentCard.setPadding(0, GarriVikUtils.convertDpToPixel(10.0f, getContext()), 0, 0);
        }
    }

    /**
     * Applies theme colours once at construction; the section builders colour their own freshly
     * inflated rows on each bind.
     */
    private void designViews() {
        AppTheme appTheme = AppTheme.getInstance(getContext());
        ColoriseUtil.coloriseText(scheduledRequestAttachmentContainerTitle, appTheme.getDarkTextColor());
        ColoriseUtil.coloriseText(scheduledFeedStatus, appTheme.getWhiteTextColor());
        ColoriseUtil.coloriseText(scheduledCCUsersTitle, appTheme.getDarkTextColor());
        ColoriseUtil.coloriseText(showMoreText, appTheme.getPrimaryColor());
        ColoriseUtil.coloriseImageView(loadMicroApp, appTheme.getPrimaryColor());

    }

    private void initViews(Context context) {
        layoutInflater = LayoutInflater.from(context);
        // Passing this as the root attaches the inflated layout to this view, so the returned view
        // is the card itself and all lookups below go through it.
        View view = layoutInflater.inflate(R.layout.sponsored_scheduled_feed_card, this);
        // Sized for a RelativeLayout parent: full width and as tall as the content.
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootLayout = view.findViewById(R.id.approval_feed_card);
        // A view's findViewById matches the view itself when the id is its own, so this registers
        // the click listener on the card root; onClick turns that tap into opening the detail
        // screen.
        rootLayout.findViewById(R.id.approval_feed_card).setOnClickListener(this);
        feedHeaderView = new FeedHeaderView(getContext());
        // The header view fills its fields from this inflated layout and is later given the post
        // in setMerchantCard.
        feedHeaderView.initHeaderView(view, getContext());
        // On the detail screen the card fills its container edge to edge, so both the absolute and
        // the relative start/end margins are zeroed.
        if (isFromFeedDetail) {
            ((RelativeLayout.LayoutParams) view.findViewById(R.id.approval_feed_card).getLayoutParams()).setMargins(0, 0, 0, 0);
            ((RelativeLayout.LayoutParams) view.findViewById(R.id.approval_feed_card).getLayoutParams()).setMarginStart(0);
            ((RelativeLayout.LayoutParams) view.findViewById(R.id.approval_feed_card).getLayoutParams()).setMarginEnd(0);
        }
        scheduledFeedHashTags = view.findViewById(R.id.approval_feed_hash_tags);
        scheduledStatusContainer = view.findViewById(R.id.status_container);
        statusIcon = view.findViewById(R.id.status_icon);
        scheduledFeedStatus = view.findViewById(R.id.approval_status_text);
        scheduledFeedReasonDateContainer = view.findViewById(R.id.approval_feed_reason_date_container);
        scheduledAttachmentCard = view.findViewById(R.id.grp_show_attachment);
        scheduledRequestAttachmentContainerTitle = view.findViewById(R.id.approval_feed_attachment_container_title);
        scheduledRequestAttachmentContainer = view.findViewById(R.id.approval_feed_attachment_container);
        showMoreTextContainer = view.findViewById(R.id.show_more_text_container);
        ccUsersContainer = view.findViewById(R.id.grp_show_cc_users);
        scheduledCCUsersTitle = view.findViewById(R.id.cc_users_list_title);
        scheduledCCUsersList = view.findViewById(R.id.cc_users_list_view);
        showMoreText = view.findViewById(R.id.show_more_text);
        scheduledActionButtonContainer = view.findViewById(R.id.approval_action_button_container);
        loadMicroApp = view.findViewById(R.id.load_microapp);
        showMoreDivider = view.findViewById(R.id.divider_show_more);
        // Both listeners route into onClick, which tells them apart by view id.
        loadMicroApp.setOnClickListener(this);
        showMoreText.setOnClickListener(this);
        // Must run before any post is bound, since binding and showHideDividerVisibility use the
        // like, comment and divider views these initialisers work on.
        initializeInteractionView(view);
        designViews();
    }

    /**
     * Delegates each part of the shared like/comment/more/translation row to the base card's
     * initialisers, all reading from the same inflated layout.
     */
    private void initializeInteractionView(View view) {
        initialiseLikeView(view);
        initialiseCommentView(view);
        initialiseMoreButtonView(view);
        initialiseCommentInteractionView(view);
        initialiseViewCountAndLikeView(view);
        initialiseGroupNameView(view);
        initialiseTranslationView(view);
    }

    /**
     * Opens the post's web app: the app URL comes from the template data, and the sponsored app id
     * and name are added by WebAppUtils and passed to the hosting BaseActivity.
     */
    private void launchMicroApp() {
        try {
            String appUrl = post.getTemplateData().getAppData().getUrl();
            // An empty or null URL does nothing, so the tap is simply ignored.
            if (!ObjectHelper.isEmpty(appUrl)) {
                String url = WebAppUtils.buildWebAppUrl(getContext(), appUrl, post.getSponsoredData().getAppId(), null, null);
                ((BaseActivity) getContext()).loadWebActivity(url, post.getSponsoredData().getAppName(), post.getSponsoredData().getAppId());
            }
        } catch (Exception ex) {
            // Any failure, such as missing sponsored data or a host that is not a BaseActivity, is
            // logged and the tap has no further effect.
            SCLogsManager.getSCLogger().logError(ex);
        }
    }

    /**
     * Rebuilds the action button row from the sponsored actions on each bind, then sets each
     * button's label or loading spinner from that action's state fields; without sponsored data
     * the row is left as it was.
     */
    private void setApprovalActionButtonsSection() {
        if (post.getSponsoredData() != null) {
            // A new list on each bind, so buttons from a previously bound post are not matched in
            // onClick.
            textViewList = new ArrayList<>();
            List<Action> actions = post.getSponsoredData().getActions();
            // With no actions the whole row is hidden, and textViewList is left empty, so later
            // taps find no action button.
            if (actions == null || actions.isEmpty()) {
                scheduledActionButtonContainer.setVisibility(View.GONE);
                return;
            }
            if (!actions.isEmpty()) {
                // Orders the actions by Action's natural ordering before buttons are made, so the
                // button positions follow that order.
                Collections.sort(post.getSponsoredData().getActions());
                scheduledActionButtonContainer.setVisibility(View.VISIBLE);
                // Clears buttons from the last bind; without this a reused card would keep adding
                // rows.
                scheduledActionButtonContainer.removeAllViews();
                for (int index = 0; index < actions.size(); index++) {
                    Action action = actions.get(index);
                    if (action != null) {
                        // Creating an action button
                        LoadingButton button = new LoadingButton(getContext());
                        LinearLayout.LayoutParams buttonParams;
                        // Exactly two actions sit side by side, each with zero width and weight
                        // 0.5 so they split the row evenly; one action, or three and more, are
                        // stacked vertically at full width, for example three buttons make three
                        // full-width rows.
                        if (actions.size() == 2) {
                            scheduledActionButtonContainer.setOrientation(LinearLayout.HORIZONTAL);
                            buttonParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);
                        } else {
                            scheduledActionButtonContainer.setOrientation(LinearLayout.VERTICAL);
                            buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                        button.setLayoutParams(buttonParams);
                        button.setGravity(Gravity.CENTER);
                        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        button.setTextAllCaps(true);
                        // Clicks on the inner button come back to onClick, which matches them
                        // against each LoadingButton's getButton().
                        button.setButtonOnClickListener(this);
                        button.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                        if (PRIMARY.equalsIgnoreCase(action.getActionId())) {
                            button.setButtonColor(AppTheme.getInstance(button.getContext()).getPrimaryColor());
                            button.setTextColor(AppTheme.getInstance(button.getContext()).getWhiteTextColor());
                        } else {
                            button.setButtonColor(AppTheme.getInstance(button.getContext()).getTertiaryLightColor());
                            button.setTextColor(AppTheme.getInstance(button.getContext()).getPrimaryColor());
                        }
                        if (actions.get(index).isDisabled()) {
                            // Both the inner button and the wrapper are disabled, so the button
                            // neither takes taps nor looks enabled.
                            button.getButton().setEnabled(false);
                            button.setEnabled(false);
                        }
                        textViewList.add(button);
                        scheduledActionButtonContainer.addView(button);
                    }
                }
            }
            // Second pass sets what each button shows. For a SUBMIT action a non-empty status wins
            // and is shown as the label; without a status but with a get-state, equal normal and
            // selected states show the normal label while different ones keep the spinner running;
            // with neither, the normal label is shown. Example: status empty, get-state set,
            // normal "ACCEPT", selected "PENDING" leaves the button loading. A navigate action
            // always shows its normal state as the label, and other action types get no label
            // here.
            if (!actions.isEmpty()) {
                for (int index = 0; index < actions.size(); index++) {
                    if (actions.get(index) != null && "SUBMIT".equalsIgnoreCase(actions.get(index).getActionType())) {
                        if (TextUtils.isEmpty(actions.get(index).getStatus())) {
                            if (!TextUtils.isEmpty(actions.get(index).getGetState())) {
                                if (ObjectHelper.isSame(actions.get(index).getNormalState(), actions.get(index).getSelectedState())) {
                                    ((LoadingButton) textViewList.get(index)).onStopLoading();
                                    ((LoadingButton) textViewList.get(index)).setButtonText(Utils.getStringForSponsored(getContext(), actions.get(index).getNormalState()));
                                } else {
                                    ((LoadingButton) textViewList.get(index)).onStartLoading();
                                }
                            } else {
                                ((LoadingButton) textViewList.get(index)).onStopLoading();
                                ((LoadingButton) textViewList.get(index)).setButtonText(Utils.getStringForSponsored(getContext(), actions.get(index).getNormalState()));
                            }
                        } else {
                            ((LoadingButton) textViewList.get(index)).onStopLoading();
                            ((LoadingButton) textViewList.get(index)).setButtonText(Utils.getStringForSponsored(getContext(), actions.get(index).getStatus()));
                        }
                    } else if (actions.get(index) != null && "navigate".equalsIgnoreCase(actions.get(index).getActionType())) {
                        ((LoadingButton) textViewList.get(index)).setButtonText(Utils.getStringForSponsored(getContext(), actions.get(index).getNormalState()));
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the attachment area from the post: with no attachments the whole attachment group
     * is hidden, otherwise a single CommentDetailFileView showing all attachments replaces
     * whatever was in the container.
     */
    private void setApprovalAttachmentsSection(boolean isExpanded) {
        // Attachments in the Feed
        List<Attachment> attachmentsData = post.getAttachments();
        if (attachmentsData == null || attachmentsData.isEmpty()) {
            scheduledAttachmentCard.setVisibility(View.GONE);
        } else {
            // Old file views are removed first so a rebind or an animation end does not stack a
            // second copy.
            scheduledRequestAttachmentContainer.removeAllViews();
            // Always true here, since the empty case was handled above.
            if (attachmentsData.size() > 0) {
                CommentDetailFileView attachmentNest = new CommentDetailFileView(getContext(), null);
                attachmentNest.setData(attachmentsData);

                scheduledRequestAttachmentContainer.addView(attachmentNest);
            }
            scheduledRequestAttachmentContainer.setVisibility(View.VISIBLE);
            // On the detail screen the attachments always get 10 dp top and bottom padding; in the
            // feed, padding is set by animateShowMoreContainer instead.
            if (isFromFeedDetail) {
                scheduledAttachmentCard.setPadding(0, GarriVikUtils.convertDpToPixel(10.0f, getContext()), 0, GarriVikUtils.convertDpToPixel(10.0f, getContext()));
            }
            scheduledAttachmentCard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses the text shown under the header by template: for "APPROVAL" it is the post's
     * hashtags, for "CARD" it is the post text, and any other template hides the view; getTemplate
     * must not be null here.
     */
    private void setApprovalHeaderSection() {
        if (post.getTemplate().equalsIgnoreCase("APPROVAL")) {
            if (post.getHashTags() != null && !post.getHashTags().isEmpty()) {
                StringBuilder allHashHtml = new StringBuilder();
                for (String hashTag : post.getHashTags()) {
                    // Each tag is followed by a space, so ["#a", "#b"] becomes "#a #b " before
                    // being turned into clickable spans.
                    allHashHtml.append(hashTag).append(" ");
                }
                scheduledFeedHashTags.setText(GarriVikUtils.getSpannablePostText(allHashHtml.toString(), getContext()));
                // LinkMovementMethod is what makes the clickable spans in the spannable text
                // respond to taps.
                scheduledFeedHashTags.setMovementMethod(new LinkMovementMethod());
                scheduledFeedHashTags.setVisibility(View.VISIBLE);
            } else {
                scheduledFeedHashTags.setVisibility(View.GONE);
            }
        } else if (post.getTemplate().equalsIgnoreCase("CARD")) {
            if (!ObjectHelper.isEmpty(post.getText())) {
                scheduledFeedHashTags.setText(GarriVikUtils.getSpannablePostText(post.getText(), getContext()));
                scheduledFeedHashTags.setMovementMethod(new LinkMovementMethod());
                scheduledFeedHashTags.setVisibility(View.VISIBLE);
            } else {
                scheduledFeedHashTags.setVisibility(View.GONE);
            }
        } else {
            scheduledFeedHashTags.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the always-visible rows from the template's primary data, sorted by OrderData's
     * natural order; a row with one field uses the single-field layout, a row with two fields uses
     * the two-column layout, and rows with any other field count are skipped. Nothing is done when
     * the template data is null, and primary data must not be null when it is present.
     */
    private void setApprovalReasonDateSection() {
        View divider1, divider2, divider3;
        if (post.getTemplateData() != null) {
            List<OrderData> primaryData = post.getTemplateData().getPrimaryData();
            // This is cleared before the empty check, so a rebind with no primary data leaves the
            // container empty instead of showing the previous post's rows.
            scheduledFeedReasonDateContainer.removeAllViews();
            if (!primaryData.isEmpty()) {
                Collections.sort(primaryData);
                for (OrderData orderData : primaryData) {
                    View dataContainer = null;
                    // Single field: a "date" type is formatted and suffixed with the device time
                    // zone in parentheses; a "dateRange" type shows the start alone, or "start -
                    // end", with the same suffix; an empty range start, an unknown type or no type
                    // falls back to the raw value.
                    if (orderData.getData().size() == 1) {
                        dataContainer = layoutInflater.inflate(R.layout.approval_data_container_1, null, false);
                        SCTextView keyTextView = dataContainer.findViewById(R.id.text_key);
                        DetailTextView valueTextView = dataContainer.findViewById(R.id.text_value);
                        ColoriseUtil.coloriseText(keyTextView, AppTheme.getInstance(getContext()).getDarkTextColor());
                        valueTextView.setTextColor(AppTheme.getInstance(getContext()).getDarkTextColor());
                        keyTextView.setText(orderData.getData().get(0).getKey());
                        String keyType = orderData.getData().get(0).getType();
                        if (ObjectHelper.isNotEmpty(keyType)) {
                            if (keyType.equalsIgnoreCase("date")) {
                                String dateValue = DateUtils.dateAsStringOfFormat(orderData.getData().get(0).getDate().getValue(), orderData.getData().get(0).getDate().getFormat());
                                // The suffix comes from the default time zone's display name,
                                // shortened by CalendarUtils, and is the zone of the device rather
                                // than of the data.
                                String timeZone = CalendarUtils.getAcronym(TimeZone.getDefault().getDisplayName());
                                String dateWithTimeZone = dateValue + " (" + timeZone + ")";
                                valueTextView.setText(dateWithTimeZone);
                            } else if (keyType.equalsIgnoreCase("dateRange")) {
                                ValueFormat start = orderData.getData().get(0).getDateRange().getStartDate();
                                ValueFormat end = orderData.getData().get(0).getDateRange().getEndDate();
                                if (ObjectHelper.isNotEmpty(start)) {
                                    if (ObjectHelper.isEmpty(end)) {
                                        String dateValue = DateUtils.dateAsStringOfFormat(start.getValue(), start.getFormat());
                                        String timeZone = CalendarUtils.getAcronym(TimeZone.getDefault().getDisplayName());
                                        String dateWithTimeZone = dateValue + " (" + timeZone + ")";
                                        valueTextView.setText(dateWithTimeZone);
                                    } else {
                                        // Both ends are formatted with their own format strings
                                        // and joined with " - ", giving "start - end (zone)".
                                        String dateValue = DateUtils.dateAsStringOfFormat(start.getValue(), start.getFormat()) + " - " +
                                                DateUtils.dateAsStringOfFormat(end.getValue(), end.getFormat());
                                        String timeZone = CalendarUtils.getAcronym(TimeZone.getDefault().getDisplayName());
                                        String dateWithTimeZone = dateValue + " (" + timeZone + ")";
                                        valueTextView.setText(dateWithTimeZone);
                                    }
                                } else {
                                    valueTextView.setText(orderData.getData().get(0).getValue());
                                }
                            } else {
                                valueTextView.setText(orderData.getData().get(0).getValue());
                            }
                        } else {
                            valueTextView.setText(orderData.getData().get(0).getValue());
                        }
                    } else if (orderData.getData().size() == 2) {
                        dataContainer = layoutInflater.inflate(R.layout.approval_data_container_2, null, false);
                        SCTextView keyTextView1 = dataContainer.findViewById(R.id.text_key_1);
                        SCTextView keyTextView2 = dataContainer.findViewById(R.id.text_key_2);
                        SCTextView valueTextView1 = dataContainer.findViewById(R.id.text_value_1);
                        SCTextView valueTextView2 = dataContainer.findViewById(R.id.text_value_2);
                        divider1 = dataContainer.findViewById(R.id.divider_1);
                        divider2 = dataContainer.findViewById(R.id.divider_2);
                        divider3 = dataContainer.findViewById(R.id.divider_3);
                        ColoriseUtil.coloriseText(keyTextView1, AppTheme.getInstance(getContext()).getDarkTextColor());
                        ColoriseUtil.coloriseText(valueTextView1, AppTheme.getInstance(getContext()).getDarkTextColor());
                        ColoriseUtil.coloriseText(keyTextView2, AppTheme.getInstance(getContext()).getDarkTextColor());
                        ColoriseUtil.coloriseText(valueTextView2, AppTheme.getInstance(getContext()).getDarkTextColor());
                        // All three dividers use the document_stroke colour resource, not a theme
                        // colour.
                        ColoriseUtil.coloriseViewBackground(divider1, ContextCompat.getColor(getContext(), R.color.document_stroke));
                        ColoriseUtil.coloriseViewBackground(divider2, ContextCompat.getColor(getContext(), R.color.document_stroke));
                        ColoriseUtil.coloriseViewBackground(divider3, ContextCompat.getColor(getContext(), R.color.document_stroke));

                        keyTextView1.setText(orderData.getData().get(0).getKey());
                        keyTextView2.setText(orderData.getData().get(1).getKey());
                        String firstValue = orderData.getData().get(0).getValue();
                        String secondValue = orderData.getData().get(1).getValue();
                        // Used only to check whether a plain value parses as a date-time; the
                        // parsed result is discarded.
                        SimpleDateFormat formatter = new SimpleDateFormat(SPONSORED_SCHEDULED_FEED_DATE_FORMAT, Locale.getDefault());
                        String keyADataType = orderData.getData().get(0).getType();
                        if (ObjectHelper.isNotEmpty(keyADataType)) {
                            if (keyADataType.equalsIgnoreCase("date")) {
                                String dateValue = DateUtils.dateAsStringOfFormat(orderData.getData().get(0).getDate().getValue(), orderData.getData().get(0).getDate().getFormat());
                                String timeZone = CalendarUtils.getAcronym(TimeZone.getDefault().getDisplayName());
                                String dateValueWithTimeZone = dateValue + " (" + timeZone + ")";
                                valueTextView1.setText(dateValueWithTimeZone);
                            } else if (keyADataType.equalsIgnoreCase("dateRange")) {
                                ValueFormat start = orderData.getData().get(0).getDateRange().getStartDate();
                                ValueFormat end = orderData.getData().get(0).getDateRange().getEndDate();
                                // As in the one-field layout, an empty range start falls back to
                                // the raw value.
                                if (ObjectHelper.isEmpty(start)) {
                                    valueTextView1.setText(firstValue);
                                } else if (ObjectHelper.isEmpty(end)) {
                                    String dateValue = DateUtils.dateAsStringOfFormat(start.getValue(), start.getFormat());
                                    String timeZone = CalendarUtils.getAcronym(TimeZone.getDefault().getDisplayName());
                                    String dateWithTimeZone = dateValue + " (" + timeZone + ")";
                                    valueTextView1.setText(dateWithTimeZone);
                                } else {
                                    String dateValue = DateUtils.dateAsStringOfFormat(start.getValue(), start.getFormat()) + " - " +
                                            DateUtils.dateAsStringOfFormat(end.getValue(), end.getFormat());
                                    String timeZone = CalendarUtils.getAcronym(TimeZone.getDefault().getDisplayName());
                                    String dateWithTimeZone = dateValue + " (" + timeZone + ")";
                                    valueTextView1.setText(dateWithTimeZone);
                                }
                            } else {
                                // A value that parses gets its time moved to a second line: with a
                                // value following the pattern, the first twelve characters (date)
                                // are kept, the space at index 12 is dropped and the rest from
                                // index 13 (time) follows a newline. A value that does not parse,
                                // or is too short to cut, is shown unchanged and the exception is
                                // logged.
                                if (!TextUtils.isEmpty(firstValue)) {
                                    try {
                                        formatter.parse(firstValue);
                                        firstValue = firstValue.substring(0, 12) + "\n" + firstValue.substring(13);
                                    } catch (Exception e) {
                                        SCLogsManager.getSCLogger().logError(SPONSORED_SCHEDULED_FEED_LOG_TAG, e);
                                    }
                                } else {
                                    // Null and empty values both become "", so the view shows
                                    // nothing rather than the text "null".
                                    firstValue = "";
                                }
                                valueTextView1.setText(firstValue);
                            }
                        } else {
                            if (!TextUtils.isEmpty(firstValue)) {
                                try {
                                    formatter.parse(firstValue);
                                    firstValue = firstValue.substring(0, 12) + "\n" + firstValue.substring(13);
                                } catch (Exception e) {
                                    SCLogsManager.getSCLogger().logError(SPONSORED_SCHEDULED_FEED_LOG_TAG, e);
                                }
                            } else {
                                firstValue = "";
                            }
                            valueTextView1.setText(firstValue);
                        }
                        // The second field is handled independently of the first, so a row can
                        // mix, for example, a date in one column and plain text in the other.
                        String keyBDataType = orderData.getData().get(1).getType();
                        if (ObjectHelper.isNotEmpty(keyBDataType)) {
                            if (keyBDataType.equalsIgnoreCase("date")) {
                                String dateValue = DateUtils.dateAsStringOfFormat(orderData.getData().get(1).getDate().getValue(), orderData.getData().get(1).getDate().getFormat());
                                String timeZone = CalendarUtils.getAcronym(TimeZone.getDefault().getDisplayName());
                                String dateWithTimeZone = dateValue + " (" + timeZone + ")";
                                valueTextView2.setText(dateWithTimeZone);
                            } else if (keyBDataType.equalsIgnoreCase("dateRange")) {
                                ValueFormat start = orderData.getData().get(1).getDateRange().getStartDate();
                                ValueFormat end = orderData.getData().get(1).getDateRange().getEndDate();
                                // As in the one-field layout, an empty range start falls back to
                                // the raw value.
                                if (ObjectHelper.isEmpty(start)) {
                                    valueTextView2.setText(secondValue);
                                } else if (ObjectHelper.isEmpty(end)) {
                                    String dateValue = DateUtils.dateAsStringOfFormat(start.getValue(), start.getFormat());
                                    String timeZone = CalendarUtils.getAcronym(TimeZone.getDefault().getDisplayName());
                                    String dateWithTimeZone = dateValue + " (" + timeZone + ")";
                                    valueTextView2.setText(dateWithTimeZone);
                                } else {
                                    String dateValue = DateUtils.dateAsStringOfFormat(start.getValue(), start.getFormat()) + " - " +
                                            DateUtils.dateAsStringOfFormat(end.getValue(), end.getFormat());
                                    String timeZone = CalendarUtils.getAcronym(TimeZone.getDefault().getDisplayName());
                                    String dateWithTimeZone = dateValue + " (" + timeZone + ")";
                                    valueTextView2.setText(dateWithTimeZone);
                                }
                            } else {
                                if (!TextUtils.isEmpty(secondValue)) {
                                    try {
                                        formatter.parse(secondValue);
                                        secondValue = secondValue.substring(0, 12) + "\n" + secondValue.substring(13);
                                    } catch (Exception e) {
                                        SCLogsManager.getSCLogger().logError(SPONSORED_SCHEDULED_FEED_LOG_TAG, e);
                                    }
                                } else {
                                    secondValue = "";
                                }
                                valueTextView2.setText(secondValue);
                            }
                        } else {
                            if (!TextUtils.isEmpty(secondValue)) {
                                try {
                                    formatter.parse(secondValue);
                                    secondValue = secondValue.substring(0, 12) + "\n" + secondValue.substring(13);
                                } catch (Exception e) {
                                    SCLogsManager.getSCLogger().logError(SPONSORED_SCHEDULED_FEED_LOG_TAG, e);
                                }
                            } else {
                                secondValue = "";
                            }
                            valueTextView2.setText(secondValue);
                        }
                    }
                    // Rows with an unsupported field count leave dataContainer null and add
                    // nothing.
                    if (dataContainer != null) {
                        scheduledFeedReasonDateContainer.addView(dataContainer);
                    }
                }
            }
        }
    }

    /**
     * Builds the collapsible part of the card: sorted secondary rows, the CC users list and its
     * title, and the visibility of the show-more toggle and divider. Rows with two or one fields
     * are rendered and others skipped; on the feed the section starts collapsed on every bind,
     * while on the detail screen it is shown open with no toggle. Nothing is done when the
     * template data is null.
     */
    private void setApprovalShowMoreSection() {
        List<CCUserData> usersCCData = null;
        View divider1, divider2, divider3;
        if (post.getTemplateData() != null) {
            List<OrderData> secondaryData = post.getTemplateData().getSecondaryData();
            // Cleared before the empty check, so a rebind with no secondary data does not show the
            // previous post's rows.
            showMoreTextContainer.removeAllViews();
            if (!secondaryData.isEmpty()) {
                Collections.sort(secondaryData);
                for (OrderData orderData : secondaryData) {
                    View dataContainer = null;
                    // Two-field rows here use only the date-splitting rule, not the typed
                    // date/dateRange handling of the primary rows.
                    if (orderData.getData().size() == 2) {
                        dataContainer = layoutInflater.inflate(R.layout.approval_data_container_2, null, false);
                        SCTextView keyTextView1 = dataContainer.findViewById(R.id.text_key_1);
                        SCTextView keyTextView2 = dataContainer.findViewById(R.id.text_key_2);
                        SCTextView valueTextView1 = dataContainer.findViewById(R.id.text_value_1);
                        SCTextView valueTextView2 = dataContainer.findViewById(R.id.text_value_2);

                        divider1 = dataContainer.findViewById(R.id.divider_1);
                        divider2 = dataContainer.findViewById(R.id.divider_2);
                        divider3 = dataContainer.findViewById(R.id.divider_3);

                        ColoriseUtil.coloriseText(keyTextView1, AppTheme.getInstance(getContext()).getDarkTextColor());
                        ColoriseUtil.coloriseText(valueTextView1, AppTheme.getInstance(getContext()).getDarkTextColor());
                        ColoriseUtil.coloriseText(keyTextView2, AppTheme.getInstance(getContext()).getDarkTextColor());
                        ColoriseUtil.coloriseText(valueTextView2, AppTheme.getInstance(getContext()).getDarkTextColor());
                        ColoriseUtil.coloriseViewBackground(divider1, ContextCompat.getColor(getContext(), R.color.document_stroke));
                        ColoriseUtil.coloriseViewBackground(divider2, ContextCompat.getColor(getContext(), R.color.document_stroke));
                        ColoriseUtil.coloriseViewBackground(divider3, ContextCompat.getColor(getContext(), R.color.document_stroke));

                        keyTextView1.setText(orderData.getData().get(0).getKey());
                        keyTextView2.setText(orderData.getData().get(1).getKey());
                        String firstValue = orderData.getData().get(0).getValue();
                        String secondValue = orderData.getData().get(1).getValue();

                        SimpleDateFormat formatter = new SimpleDateFormat(SPONSORED_SCHEDULED_FEED_DATE_FORMAT, Locale.getDefault());

                        if (!TextUtils.isEmpty(firstValue)) {
                            try {
                                formatter.parse(firstValue);
                                firstValue = firstValue.substring(0, 12) + "\n" + firstValue.substring(13);
                            } catch (Exception e) {
                                SCLogsManager.getSCLogger().logError(SPONSORED_SCHEDULED_FEED_LOG_TAG, e);
                            }
                        } else {
                            firstValue = "";
                        }
                        if (!TextUtils.isEmpty(secondValue)) {
                            try {
                                formatter.parse(secondValue);
                                secondValue = secondValue.substring(0, 12) + "\n" + secondValue.substring(13);
                            } catch (Exception e) {
                                SCLogsManager.getSCLogger().logError(SPONSORED_SCHEDULED_FEED_LOG_TAG, e);
                            }
                        } else {
                            secondValue = "";
                        }

                        valueTextView1.setText(firstValue);
                        valueTextView2.setText(secondValue);

                        // A value holding a user tag is coloured as a link and opens that user's
                        // profile; the user is built from the id extracted from the tag and, as
                        // the name, the plain text of the rendered spannable.
                        if (orderData.getData().get(0).getValue() != null && orderData.getData().get(0).getValue().contains("</__sc_user__>")) {
                            ColoriseUtil.coloriseText(valueTextView1, AppTheme.getInstance(getContext()).getPrimaryColor());
                            valueTextView1.setOnClickListener(v -> {
                                String userId = GarriVikUtils.getUserIdFromUserTag(orderData.getData().get(0).getValue(), getContext());
                                NewUser user = new NewUser();
                                user.set_id(userId);
                                user.setName(GarriVikUtils.getSpannablePostText(orderData.getData().get(0).getValue(), getContext()).toString());
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("extra_user_info", user);
                                // Casts the context to Activity, so the card has to be hosted
                                // directly in an Activity for this tap to work.
                                FragmentUtils.getInstance().loadUserProfile((Activity) getContext(), bundle);
                            });
                        } else {
                            valueTextView1.setOnClickListener(null);
                        }

                        if (orderData.getData().get(1).getValue() != null && orderData.getData().get(1).getValue().contains("</__sc_user__>")) {
                            ColoriseUtil.coloriseText(valueTextView2, AppTheme.getInstance(getContext()).getPrimaryColor());
                            valueTextView2.setOnClickListener(v -> {
                                String userId = GarriVikUtils.getUserIdFromUserTag(orderData.getData().get(1).getValue(), getContext());
                                NewUser user = new NewUser();
                                user.set_id(userId);
                                user.setName(GarriVikUtils.getSpannablePostText(orderData.getData().get(1).getValue(), getContext()).toString());
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("extra_user_info", user);
                                FragmentUtils.getInstance().loadUserProfile((Activity) getContext(), bundle);
                            });
                        } else {
                            valueTextView2.setOnClickListener(null);
                        }

                    } else if (orderData.getData().size() == 1) {
                        dataContainer = layoutInflater.inflate(R.layout.approval_data_container_1, null, false);
                        SCTextView keyTextView = dataContainer.findViewById(R.id.text_key);
                        DetailTextView valueTextView = dataContainer.findViewById(R.id.text_value);
                        ColoriseUtil.coloriseText(keyTextView, AppTheme.getInstance(getContext()).getDarkTextColor());
                        valueTextView.setTextColor(AppTheme.getInstance(getContext()).getDarkTextColor());
                        keyTextView.setText(orderData.getData().get(0).getKey());
                        // The single-field value goes through getSpannablePostText, so tags and
                        // links in it become spans rather than raw markup.
                        valueTextView.setText(GarriVikUtils.getSpannablePostText(orderData.getData().get(0).getValue(), getContext(), true, true));
                        if (orderData.getData().get(0).getValue() != null && orderData.getData().get(0).getValue().contains("</__sc_user__>")) {
                            // A tagged value is only coloured here; no profile click listener is
                            // set for single-field rows.
                            valueTextView.setTextColor(AppTheme.getInstance(getContext()).getPrimaryColor());
                        } else {
                            valueTextView.setOnClickListener(null);
                        }
                    }
                    if (dataContainer != null) {
                        showMoreTextContainer.addView(dataContainer);
                    }
                }
                // This only holds for the detail screen; in the feed the block below hides the
                // container again so every bind starts collapsed.
                showMoreTextContainer.setVisibility(View.VISIBLE);
            }
            if (isFromFeedDetail) {
                showMoreTextContainer.setVisibility(View.VISIBLE);
                ccUsersContainer.setVisibility(View.VISIBLE);
                showMoreText.setVisibility(View.GONE);
                showMoreDivider.setVisibility(View.GONE);
            } else {
                // Resetting the label to show_more and the arrow to down keeps onClick's label
                // comparison in step with the collapsed state after a rebind.
                showMoreText.setText(getResources().getString(R.string.show_more));
                Drawable downArrow = ColoriseUtil.getTintedDrawable(showMoreText.getContext().getResources(), R.drawable.ic_down_arrow, AppTheme.getInstance(showMoreText.getContext()).getPrimaryColor());
                showMoreText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, downArrow, null);
                showMoreTextContainer.setVisibility(View.GONE);
                ccUsersContainer.setVisibility(View.GONE);
                showMoreText.setVisibility(View.VISIBLE);
                showMoreDivider.setVisibility(View.VISIBLE);
            }

            // The titled user list wins when it has values, and its key becomes the section title;
            // otherwise usersCCed is used with the fixed "users CCed" title. With neither,
            // usersCCData stays null and the title keeps its last text.
            if (!ObjectHelper.isEmpty(post.getTemplateData().getUserList()) && !ObjectHelper.isEmpty(post.getTemplateData().getUserList().getValue())) {
                usersCCData = post.getTemplateData().getUserList().getValue();
                scheduledCCUsersTitle.setText(post.getTemplateData().getUserList().getKey());
            } else if (!ObjectHelper.isEmpty(post.getTemplateData().getUsersCCed())) {
                usersCCData = post.getTemplateData().getUsersCCed();
                scheduledCCUsersTitle.setText(R.string.users_cced);
            }
            if (!ObjectHelper.isEmpty(usersCCData)) {
                // Casts the context to BaseActivity; the list scrolls horizontally with one
                // adapter made per bind.
                CCUsersListAdapter usersListAdapter = new CCUsersListAdapter((BaseActivity) getContext(), usersCCData);
                scheduledCCUsersList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                scheduledCCUsersList.setAdapter(usersListAdapter);
                // In the feed the group stays hidden here and is revealed by the expand animation;
                // on the detail screen it follows whether there are users.
                if (isFromFeedDetail) {
                    ccUsersContainer.setVisibility(View.VISIBLE);
                }
            } else {
                if (isFromFeedDetail) {
                    ccUsersContainer.setVisibility(View.GONE);
                }
            }
            // With no CC users and no secondary rows there is nothing to expand, so the toggle and
            // its divider are hidden in both modes.
            if (ObjectHelper.isEmpty(usersCCData) && ObjectHelper.isEmpty(secondaryData)) {
                showMoreText.setVisibility(View.GONE);
                showMoreDivider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the status badge from the template's status data: text shown only when non-empty,
     * background from the given colour string or a default colour resource, and the icon loaded
     * only when a URL-like value is present. Status data must be non-null when the template data
     * is present.
     */
    private void setApprovalTypeSection() {
        if (post.getTemplateData() != null) {
            ApprovalStatusData statusData = post.getTemplateData().getStatusData();
            String statusContainerText = statusData.getStatusText();
            if (ObjectHelper.isEmpty(statusContainerText)) {
                scheduledFeedStatus.setVisibility(View.GONE);
            } else {
                scheduledFeedStatus.setText(statusContainerText);
                scheduledFeedStatus.setVisibility(View.VISIBLE);
            }
            if (!ObjectHelper.isEmpty(statusData.getStatusColor())) {
                // Color.parseColor throws IllegalArgumentException for strings it cannot parse,
                // such as a colour name it does not know, which would stop the bind here; the same
                // colour is used for both selector states.
                ColoriseUtil.coloriseViewSelector(scheduledStatusContainer, Color.parseColor(statusData.getStatusColor()), Color.parseColor(statusData.getStatusColor()), 1);
            } else {
                ColoriseUtil.coloriseViewSelector(scheduledStatusContainer, getResources().getColor(R.color.default_scheduled_status), getResources().getColor(R.color.default_scheduled_status), 1);
            }
            if (!ObjectHelper.isEmpty(statusData.getStatusIcon())) {
                statusIcon.setVisibility(View.VISIBLE);
                // Glide loads the icon asynchronously, so it can appear after the rest of the card
                // has been drawn.
                GlideUtils.loadImage(statusData.getStatusIcon(), statusIcon);
            } else {
                statusIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Settles the dividers once all sections are built. The show-more divider is hidden on the
     * detail screen or when there is nothing to expand, and also when there are no attachments and
     * the last primary row is a two-field row; otherwise it is shown. Example: no attachments,
     * primary rows sorted so the last has 2 fields, some secondary data, feed mode: the divider is
     * hidden.
     */
    private void showHideDividerVisibility() {
        if (btnLike.getVisibility() == GONE && btnComment.getVisibility() == GONE) {
            interactionDivider.setVisibility(View.GONE);
        }
        // Reads template data without a null check, so the template data must be present for any
        // post bound to this card.
        List<OrderData> primaryData = post.getTemplateData().getPrimaryData();
        List<CCUserData> usersCCData = null;
        // Same CC source choice as in setApprovalShowMoreSection, repeated here so both methods
        // agree on whether there is anything to expand.
        if (!ObjectHelper.isEmpty(post.getTemplateData().getUserList()) && !ObjectHelper.isEmpty(post.getTemplateData().getUserList().getValue())) {
            usersCCData = post.getTemplateData().getUserList().getValue();
        } else if (!ObjectHelper.isEmpty(post.getTemplateData().getUsersCCed())) {
            usersCCData = post.getTemplateData().getUsersCCed();

        }
        List<OrderData> secondaryData = post.getTemplateData().getSecondaryData();
        if ((ObjectHelper.isEmpty(usersCCData)
                && ObjectHelper.isEmpty(secondaryData)) || isFromFeedDetail) {
            showMoreDivider.setVisibility(GONE);
        } else if (ObjectHelper.isEmpty(post.getAttachments()) &&
                !ObjectHelper.isEmpty(primaryData) && primaryData.get(primaryData.size() - 1).getData().size() > 1) {
            showMoreDivider.setVisibility(GONE);
        } else {
            showMoreDivider.setVisibility(VISIBLE);
        }
        // The view count and the interaction divider are hidden on every bind, whatever the like
        // and comment buttons show.
        viewslikescount.setVisibility(View.GONE);
        interactionDivider.setVisibility(View.GONE);
    }

    /**
     * Shrinks a view from its current measured height to nothing and then hides it; the view has
     * to have been measured, otherwise the starting height is 0 and the animation ends at once.
     */
    public void collapse(final View view) {
        final int initialHeight = view.getMeasuredHeight();
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the view is set to GONE instead of being given height 0, so it
                // takes no space while hidden; its height stays near zero until expand sets it
                // again.
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    // Height falls linearly with interpolated time, for example 400 px at time
                    // 0.25 gives 400 - 100 = 300 px.
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                // Tells the animation system that the view's bounds change on each frame, so
                // layout is redone while it runs.
                return true;
            }
        };
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Rebuilds the attachment area once the height change has finished.
                setApprovalAttachmentsSection(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Duration in milliseconds equals the height in dp, so taller sections take longer: 300 px
        // at density 2.0 gives 150 ms, and a view of height 0 finishes immediately.
        a.setDuration((int) (initialHeight / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(a);
    }

    /**
     * Grows a view from 1 px to its natural height and leaves it wrapping its content; its parent
     * must already have been laid out, since the parent's width is used to measure the view.
     */
    public void expand(final View view) {
        // Measures at the parent's exact width with an unspecified height, which yields the height
        // the content needs when laid out at that width.
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();
        // Height is set before the view is made visible, so the first frame does not flash at full
        // size.
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame switches to WRAP_CONTENT rather than the measured number, so
                // content that changes later still resizes the view.
                view.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Rebuilds the attachment area after the section has opened, which also reapplies
                // detail-screen padding when that mode is active.
                setApprovalAttachmentsSection(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Same timing rule as collapse: milliseconds equal to the target height in dp.
        a.setDuration((int) (targetHeight / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(a);
    }

    @Override
    public void onClick(View view) {
        // The base card handles its shared views first; the branches below only act on this card's
        // own ids and action buttons.
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.show_more_text) {
            // The direction comes from the current label text, compared case-insensitively with
            // the show_more and show_less strings; any other text does nothing.
            if (getResources().getString(R.string.show_more).equalsIgnoreCase(showMoreText.getText().toString())) {
                SCLogsManager.getSCLogger().logInfo(SPONSORED_SCHEDULED_FEED_LOG_TAG, "Show More Clicked");
                animateShowMoreContainer(true);
            } else if (getResources().getString(R.string.show_less).equalsIgnoreCase(showMoreText.getText().toString())) {
                SCLogsManager.getSCLogger().logInfo(SPONSORED_SCHEDULED_FEED_LOG_TAG, "Show Less Clicked");
                animateShowMoreContainer(false);
            }
        } else if (id == R.id.approval_feed_card) {
            // Taps on the card are ignored on the detail screen, so it does not open itself again.
            if (isFromFeedDetail) {
                return;
            }
            SCLogsManager.getSCLogger().logInfo(SPONSORED_SCHEDULED_FEED_LOG_TAG, "Approval Feed Clicked");
            Bundle bundle = new Bundle();
            bundle.putString(BaseConstants.POST_ID, post.get_id());
            bundle.putParcelable(BaseConstants.POST, post);
            // Index -1 is passed with the post id and the post itself when opening the detail
            // screen.
            bundle.putInt(BaseConstants.INDEX, -1);
            ((BaseActivity) getContext()).loadFeedDetail(bundle);
        } else if (id == R.id.load_microapp) {
            launchMicroApp();
        } else {
            // Any other view is looked up among the action buttons by position; a match uses the
            // same position in the sponsored actions list.
            for (int index = 0; index < textViewList.size(); index++) {
                if (view.equals(((LoadingButton) textViewList.get(index)).getButton())) {
                    SCLogsManager.getSCLogger().logInfo(SPONSORED_SCHEDULED_FEED_LOG_TAG, "On Action Button clicked");
                    // Offline taps show a toast and make no request.
                    if (NetworkUtils.isNetworkConnected()) {
                        try {
                            SponsoredData sponsoredData = post.getSponsoredData();
                            if (post == null || sponsoredData == null || sponsoredData.getActions() == null || sponsoredData.getActions().isEmpty()) {
                                return;
                            }
                            Action data = sponsoredData.getActions().get(index);
                            if (data != null) {
                                SCLogsManager.getSCLogger().logInfo(SPONSORED_SCHEDULED_FEED_LOG_TAG, "Action Button Clicked with Action Id: ", data.getActionId());
                                // The context JSON is built from the sponsored data, the tapped
                                // position and the post id, and is sent with the action request.
                                JSONObject contextValueJson = ContextValuesUtil.createContextValueJson(sponsoredData, index, post.get_id());
                                // Show spinner if its a Submit call
                                if ("SUBMIT".equalsIgnoreCase(data.getActionType())) {
                                    // Actions with calendar data send the post id with the request
                                    // and may skip it when states match; actions without calendar
                                    // data always start the spinner and send the sponsored event
                                    // id.
                                    if (data.getCalendarData() != null) {
                                        if (data.getSelectedState() == null || !data.getSelectedState().equalsIgnoreCase(data.getNormalState())) {
                                            // Start Loader unless selected and normal state are the same
                                            ((LoadingButton) textViewList.get(index)).onStartLoading();
                                            FeedApiService.getInstance().actionSetCall(data.getSetState(), contextValueJson, post.get_id());
                                        }
                                    } else {
                                        // Start Loader
                                        ((LoadingButton) textViewList.get(index)).onStartLoading();
                                        FeedApiService.getInstance().actionSetCall(data.getSetState(), contextValueJson, sponsoredData.getEventId());
                                    }
                                    // Only when the calendar action equals ADD_TO_CALENDAR is a
                                    // device calendar event created, after the action request has
                                    // been sent.
                                    if (data.getCalendarData() != null && data.getCalendarData().getAddToCalendarAction() == CalendarData.AddToCalendarAction.ADD_TO_CALENDAR.getAction()) {
                                        SCLogsManager.getSCLogger().logDebug("Adding the Event type to Calendar since the user has accepted it. " + "ActionId : " + data.get_id());
                                        CalendarData calendarData = data.getCalendarData();
                                        long startTime = 0;
                                        // A missing start time gives 0, and a missing end gives
                                        // start plus 60 minutes, that is start + 3,600,000 ms.
                                        if (calendarData.getStart() != null)
                                            startTime = calendarData.getStart().getTime();
                                        long endTime;
                                        if (calendarData.getEnd() != null)
                                            endTime = calendarData.getEnd().getTime();
                                        else
                                            endTime = startTime + TimeUnit.MINUTES.toMillis(60);
                                        CalendarUtils.addEventToCalendar(getContext(), startTime, endTime, calendarData.getTitle(), calendarData.getDescription(), calendarData.getLocation(), 60);
                                        SCLogsManager.getSCLogger().logDebug("Changed the Calendar Action to Empty & Saving the Post in DB");
                                        // Setting the calendar action to 0 keeps later taps from
                                        // adding the same event again, and the updated post is
                                        // then stored asynchronously when ActivityFeedUtil has an
                                        // instance.
                                        data.getCalendarData().setAddToCalendarAction(0);
                                        if (ActivityFeedUtil.getInstance() != null) {
                                            ActivityFeedUtil.getInstance().storePostInDbAsync(post);
                                        }
                                    }
                                } else {
                                    // Non-SUBMIT actions are handed off as a bus event carrying
                                    // the sponsored data and the tapped position, and the handling
                                    // is left to the event's subscribers.
                                    BusProvider.getInstance().post(new WebAppSelectedEvent(sponsoredData, index));
                                }
                            }
                        } catch (Exception e) {
                            // Any failure while handling the action is logged as a warning and the
                            // tap ends there.
                            SCLogsManager.getSCLogger().logWarn(SPONSORED_SCHEDULED_FEED_LOG_TAG, e);
                        }
                    } else {
                        if (getContext() != null) {
                            Toast.makeText(getContext(), getContext().getResources().getString(R.string.no_internet_conn), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds a post to the card; the header, comment interaction layout and sections are filled in
     * order. showHideDividerVisibility has to run after the attachment and show-more sections
     * because it overrides the show-more divider visibility they set, and the post's template data
     * must be non-null because several steps read it unchecked.
     */
    public void setMerchantCard(Post post, boolean isLayoutInflated) {
        this.post = post;
        SCLogsManager.getSCLogger().logInfo(SPONSORED_SCHEDULED_FEED_LOG_TAG, "Post Object: ", post);
        // Hands the post to the base card as well, which the shared like/comment views work from.
        setPost(post);
        feedHeaderView.setPostValue(post);
        feedHeaderView.initialiseBadgeValue();
        feedHeaderView.setHeaderValues();
        inflatingCommentInteractionLayout(post, isLayoutInflated);
        setApprovalHeaderSection();
        setApprovalTypeSection();
        setApprovalReasonDateSection();
        // Attachments are built in their collapsed state here; expanding later rebuilds them when
        // the animation ends.
        setApprovalAttachmentsSection(false);
        setApprovalShowMoreSection();
        setApprovalActionButtonsSection();
        showHideDividerVisibility();
        // The web-app icon is shown only when the template data has app data with a non-empty URL,
        // matching what launchMicroApp needs to open it.
        if (!ObjectHelper.isEmpty(post.getTemplateData().getAppData()) && !ObjectHelper.isEmpty(post.getTemplateData().getAppData().getUrl())) {
            loadMicroApp.setVisibility(View.VISIBLE);
        } else {
            loadMicroApp.setVisibility(View.GONE);
        }
    }

    /**
     * Ignores the payload object and rebinds the whole card from the given post.
     */
    @Override
    public void updatePostByPayload(Post post, Object object, boolean isLayoutInflated) {
        SCLogsManager.getSCLogger().logInfo(SPONSORED_SCHEDULED_FEED_LOG_TAG, "Update post by payload");
        setMerchantCard(post, isLayoutInflated);
    }
}
