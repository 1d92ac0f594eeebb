/*
 * Drives the header row of a pinned post card: it binds a post's author or sponsor, group name and
 * relative time into views found in a supplied layout, and offers a per-post options menu. Callers
 * set the post with setPostValue, and optionally call setSpotlight, before calling
 * setHeaderValues, since both methods read the stored post and flag. Clicks on the avatar, the
 * header and the options icon all go through onClick, which opens the post detail, the author
 * profile or the menu. Menu actions lead to confirmation dialogs that call FeedApiService and then
 * push the changed post into whichever feed list state managers exist. Spot, user and preference
 * data come from SpotHomeUtilsMemoryCache.
 */
package com.garrivik.milestone.views.custom.postCardViews.Feedheader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.DataSource;
import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.core.feed.FeedApiService;
import com.garrivik.milestone.core.feed.GroupFeedUtil;
import com.garrivik.milestone.core.feed.IFeedService;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.event.SpotlightPostClickEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.UpdateDataEvent;
import com.garrivik.milestone.fragments.FeedDetailFragment;
import com.garrivik.milestone.glide.GlideListener;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.home.feed.create.FeedCreateFragment;
import com.garrivik.milestone.home.feed.create.GroupFeedCreateFragment;
import com.garrivik.milestone.home.feedslist.report.FeedSpamReporter;
import com.garrivik.milestone.home.feedslist.report.GroupFeedSpamReporter;
import com.garrivik.milestone.home.feedslist.state_manager.ActivityFeedListStateManager;
import com.garrivik.milestone.home.feedslist.state_manager.GroupFeedListStateManager;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.SpotPrefrences;
import com.garrivik.milestone.models.request.EnableDisableCommentRequest;
import com.garrivik.milestone.models.response.Groups;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.translate.TranslateUtil;
import com.garrivik.milestone.utils.BaseConstants;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.FireBaseUtil;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.HelpScreenJSonCacheManager;
import com.garrivik.milestone.utils.HelpScreenManager;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.Utils;
import com.garrivik.milestone.views.custom.SCTextView;

import com.bumptech.glide.load.engine.GlideException;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;

import java.lang.ref.WeakReference;

import com.bumptech.glide.request.target.Target;

/**
 * Holds references to header views instead of being a View itself; one instance shows one post at
 * a time, and setPostValue swaps that post.
 */
public class PinFeedHeaderView implements View.OnClickListener {
    private final Context context;
    private ConstraintLayout feedHeaderContainer;
    private FrameLayout userBadgeContainer;
    private ShapeableImageView userProfileImageView;
    private SCTextView senderInitial;
    private SCTextView feedName;
    private SCTextView feedGroupName;
    private SCTextView timeStamp;
    private View dotSeparator;
    /**
     * Menu from the latest showPopUpMenu call; each new call replaces it, and dismissPopupMenu
     * closes it and resets it to null.
     */
    private PopupMenu popup = null;
    private ImageView reportCue;
    private SCTextView appName;
    /**
     * Post bound by setPostValue; setHeaderValues, onClick, the menu actions and the UGC and admin
     * checks all read it, and setHeaderValues changes nothing while it is null.
     */
    private Post post;
    /**
     * Filled lazily by getFeedService; the pin, unpin and comment calls go to
     * FeedApiService.getInstance() directly instead.
     */
    private FeedApiService feedService;
    /**
     * Spotlight mode hides the group name, timestamp and dot separator, makes the options icon
     * invisible, and ties the header's top container to the bottom view in the layout constraints.
     */
    private boolean isSpotlight = false;

    /**
     * Looks up, themes and wires all child views at once, so the given view must contain every id
     * used in initHeaderView.
     */
    public PinFeedHeaderView(Context context, View view) {
        this.context = new WeakReference<Context>(context).get();
        initHeaderView(view);
    }

    /**
     * Decides admin posting rights for the edit option. For a group post, the group is read from
     * the local database by current spot id and group id and judged by GarriVikUtils; for other
     * posts, the current spot's SCPermissions must exist and allow posting content, and a missing
     * spot or permissions object gives false.
     */
    private boolean canAdminPostContent() {
        // A post counts as a group post only when its group info and that info's id are both
        // non-null; isUcgEnabled uses the same test.
        boolean isGroup = post != null && post.getGroupInfo() != null && post.getGroupInfo().get_id() != null;
        if (!isGroup) {
            if (ObjectHelper.isNotEmpty(getCurrentSpot()) && ObjectHelper.isNotEmpty(getCurrentSpot().getSCPermissions()) && getCurrentSpot().getSCPermissions().getCanPostContent()) {
                return true;
            }
        } else if (isGroup) {
            Groups groupInfo = GroupFeedUtil.getInstance().getGroupFromDB(getCurrentSpot().get_id(), post.getGroupInfo().get_id());
            return GarriVikUtils.canAdminPostContent(groupInfo);
        }
        return false;
    }

    /**
     * Builds a Branch short link for the post and copies it to the clipboard. The link carries the
     * current spot id as channelId and the post id as postId in custom metadata; generation is
     * asynchronous and its result arrives in the callback below.
     */
    private void createCopyLink(Post post) {
        ContentMetadata contentMetadata = new ContentMetadata()
                .addCustomMetadata("channelId", SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId())
                .addCustomMetadata("postId", post.get_id());

        // The canonical identifier is "FeedShare_" plus the post id, so one post always maps to
        // one identifier; private index mode keeps the content out of public indexing.
        BranchUniversalObject branchUniversalObject = new BranchUniversalObject()
                .setCanonicalIdentifier("FeedShare_" + post.get_id())
                .setTitle(context.getString(R.string.app_name))
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PRIVATE)
                .setContentMetadata(contentMetadata);

        // Tags the link with channel "App" and feature "postdetail", and sets the desktop fallback
        // address to a web page for the same post id.
        LinkProperties linkProperties = new LinkProperties()
                .setChannel("App")
                .setFeature("postdetail")
                .addControlParameter("$desktop_url", "https://web.app.example/activity/" + post.get_id());

        // On success the "copy_link" event is fired, the URL is put on the clipboard as plain text
        // and a toast confirms it; if no clipboard service is returned, nothing is copied and no
        // toast appears.
        branchUniversalObject.generateShortUrl(context, linkProperties, (url, error) -> {
                    if (error == null) {
                        FireBaseUtil.getInstance().triggerEvent("copy_link");
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        if (clipboard != null) {
                            ClipData clip = ClipData.newPlainText("Post Link", url);
                            clipboard.setPrimaryClip(clip);
                            Toast.makeText(context, context.getResources().getString(R.string.link_copied), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // On failure only logging happens; the user sees no message.
                        SCLogsManager.getSCLogger().logError("Link cannot be copied");
                        Logger.d("url", url);
                    }
                }

        );
    }

    /**
     * Returns whatever the memory cache holds as current spot info, which may be null.
     */
    private Spot getCurrentSpot() {
        SpotHomeUtilsMemoryCache spotHomeUtilsMemoryCache = SpotHomeUtilsMemoryCache.getInstance();
        return spotHomeUtilsMemoryCache.getCurrentSpotInfo();
    }

    /**
     * Resolves each child by id from the given layout; setTheme and registerListeners must run
     * after the lookups because they use these fields.
     */
    private void initHeaderView(View view) {
        feedHeaderContainer = view.findViewById(R.id.pin_post_header_container);
        userBadgeContainer = view.findViewById(R.id.user_badge_container);
        userProfileImageView = view.findViewById(R.id.user_profile_image);
        senderInitial = view.findViewById(R.id.sender_name);
        feedName = view.findViewById(R.id.feed_name);
        appName = view.findViewById(R.id.app_name);
        timeStamp = view.findViewById(R.id.time_stamp);
        feedGroupName = view.findViewById(R.id.feed_group_name);
        dotSeparator = view.findViewById(R.id.simple_dot_separator);
        reportCue = view.findViewById(R.id.report);
        setTheme();
        registerListeners();
    }

    /**
     * Resolves whether user-generated content is allowed for this post, checking sources in order
     * and stopping at the first that gives a value: the user's spot preferences (group or
     * non-group part), then the group's stored preferences or the post's own preferences, then the
     * spot's preferences. The last step can only turn the answer to false; if no source decides,
     * content is allowed. Example: no user preferences, no post preferences and a spot ugc flag of
     * false gives false; the same with the spot flag unset gives true.
     */
    private boolean isUcgEnabled() {
        boolean isGroup = post != null && post.getGroupInfo() != null && post.getGroupInfo().get_id() != null;
        SpotPrefrences spotPreferences = SpotHomeUtilsMemoryCache.getInstance().getUserSpotPreferences();
        if (spotPreferences != null) {
            if (isGroup) {
                if (spotPreferences.getGroup() != null && spotPreferences.getGroup().getUgc_enabled() != null) {
                    return spotPreferences.getGroup().getUgc_enabled();
                }
            } else if (spotPreferences.getUgc_enabled() != null) {
                return spotPreferences.getUgc_enabled();
            }
        }
        // Second tier: for group posts, the group loaded from the local database; for other posts,
        // the post's own preferences.
        if (isGroup) {
            if (post != null && post.getGroupInfo() != null && post.getGroupInfo().get_id() != null) {
                Groups groupInfo = GroupFeedUtil.getInstance().getGroupFromDB(getCurrentSpot().get_id(), post.getGroupInfo().get_id());
                if (groupInfo != null && groupInfo.getPreferences() != null && groupInfo.getPreferences().getUgc_enabled() != null) {
                    return groupInfo.getPreferences().getUgc_enabled();
                }
            }
        } else {
            if (post != null && post.getPreferences() != null && post.getPreferences().getUgc_enabled() != null) {
                return post.getPreferences().getUgc_enabled();
            }
        }
        // Third tier reads spot-wide preferences, where only an explicit false is returned; a true
        // or missing flag falls through to the default.
        Spot spotDetails = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo();
        if (isGroup) {
            if (spotDetails != null && spotDetails.getPreferences() != null && spotDetails.getPreferences().getGroup() != null && spotDetails.getPreferences().getGroup().getUgc_enabled() != null && !spotDetails.getPreferences().getGroup().getUgc_enabled()) {
                return false;
            }
        } else {
            if (spotDetails != null && spotDetails.getPreferences() != null && spotDetails.getPreferences().getUgc_enabled() != null && !spotDetails.getPreferences().getUgc_enabled()) {
                return false;
            }
        }
        // Reached when no tier has an explicit answer, so UGC defaults to enabled.
        return true;
    }

    /**
     * Asks for confirmation before deleting the bound post, using the shared dialog layout with
     * fixed delete title and message. The dialog cannot be closed with back or an outside tap;
     * only Yes or No closes it.
     */
    private void onPostDeleteConfirmation() {
        LayoutInflater inflater = LayoutInflater.from(context);
        @SuppressLint("InflateParams") View dialogLayout = inflater.inflate(R.layout.layout_dialog, null, false);

        TextView alertTitle = dialogLayout.findViewById(R.id.tv_alert_title);
        TextView alertMessage = dialogLayout.findViewById(R.id.tv_alert_message);

        // Only the title is coloured from the theme; the message keeps the layout's own colour.
        ColoriseUtil.coloriseText(alertTitle, AppTheme.getInstance(alertTitle.getContext()).getDarkTextColor());
        int title = R.string.delete;
        int message = R.string.delete_confirmation;
        alertTitle.setText(title);
        alertMessage.setText(message);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogLayout);
        // On Yes, the post is first removed locally from each feed list state manager that exists,
        // each firing its own analytics event; then the delete request is sent, an UpdateDataEvent
        // is posted on the bus and the dialog is dismissed.
        DialogInterface.OnClickListener onPositiveClickListener = (dialogInterface, i) -> {
            if (ActivityFeedListStateManager.getInstance() != null) {
                FireBaseUtil.getInstance().triggerEvent("activity_post_deleted");
                ActivityFeedListStateManager.getInstance().removePostFromPostList(post.get_id());
            }
            if (GroupFeedListStateManager.getInstance() != null) {
                FireBaseUtil.getInstance().triggerEvent("feedgrp_post_deleted");
                GroupFeedListStateManager.getInstance().removePostFromPostList(post.get_id());
            }
            getFeedService().deletePost(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId(), post.get_id());
            BusProvider.getInstance().post(new UpdateDataEvent());
            dialogInterface.dismiss();
        };
        DialogInterface.OnClickListener onNegativeClickListener = ((dialogInterface, i) -> dialogInterface.dismiss());
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.yes, onPositiveClickListener);
        builder.setNegativeButton(R.string.no, onNegativeClickListener);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // Button colours are set after show() because getButton returns the buttons only once the
        // dialog has been shown; positive uses the theme's primary colour, negative its grey text
        // colour.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(AppTheme.getInstance(alertDialog.getContext()).getPrimaryColor());
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(AppTheme.getInstance(alertDialog.getContext()).getGreyTextColor());
    }

    /**
     * Applies theme colours: dark text for author and app names, grey for group name and
     * timestamp, and a fixed colour resource tinting the options icon.
     */
    private void setTheme() {
        ColoriseUtil.coloriseText(feedName, AppTheme.getInstance(feedName.getContext()).getDarkTextColor());
        ColoriseUtil.coloriseText(appName, AppTheme.getInstance(appName.getContext()).getDarkTextColor());
        ColoriseUtil.coloriseText(feedGroupName, AppTheme.getInstance(timeStamp.getContext()).getGreyTextColor());
        ColoriseUtil.coloriseText(timeStamp, AppTheme.getInstance(timeStamp.getContext()).getGreyTextColor());
        reportCue.setColorFilter(ContextCompat.getColor(reportCue.getContext(), R.color.three_dots_color));
    }

    /**
     * Opens the post's detail screen in the hosting BaseActivity. The SpotlightPostClickEvent is
     * posted before the check for an already open detail fragment, so it fires even when
     * navigation is skipped; hosts that are not a BaseActivity only get a logged warning.
     */
    private void openFeedDetail() {
        Activity activityContext = getActivityContext(context);

        if (activityContext instanceof BaseActivity) {
            BusProvider.getInstance().post(new SpotlightPostClickEvent(post.get_id(), true, false));

            BaseActivity currentActivity = (BaseActivity) activityContext;
            // Returns without opening a second detail screen when one is already the current
            // fragment; the help-screen count is not incremented then.
            if (currentActivity.getCurrentFragment() instanceof FeedDetailFragment) {
                return;
            }
            // Increments the stored count for the VIEW_CUE_DETAILS help-screen action; for
            // example, a cached count of 2 is saved as 3.
            int activityCount = HelpScreenJSonCacheManager.getInstance().getActionCount("VIEW_CUE_DETAILS") + 1;
            HelpScreenManager.getInsatance().saveActions("VIEW_CUE_DETAILS", activityCount);
            Bundle bundle = new Bundle();
            bundle.putString(BaseConstants.POST_ID, post.get_id());
            bundle.putParcelable(BaseConstants.POST, post);
            bundle.putInt(BaseConstants.INDEX, -1);
            // Marks in preferences that the detail screen was reached from the feed list before
            // loadFeedDetail runs.
            PreferenceManager.setFromFeedListPage(true);

            currentActivity.loadFeedDetail(bundle);
        } else {
            SCLogsManager.getSCLogger().logWarn("activityContext is: " + activityContext);
        }
    }

    /**
     * The same listener serves all three views; onClick tells them apart by reference.
     */
    private void registerListeners() {
        reportCue.setOnClickListener(this);
        userBadgeContainer.setOnClickListener(this);
        feedHeaderContainer.setOnClickListener(this);
    }

    /**
     * Builds a request with the post id and the flag, where true disables comments and false
     * enables them. The local post object is not changed here; displayConfirmationDialog pushes
     * the same post to the list managers afterwards.
     */
    private void sendCommentEnableDisableRequest(Post post, Boolean isDisableComment) {

        EnableDisableCommentRequest enableDisableCommentRequest = new EnableDisableCommentRequest();
        enableDisableCommentRequest.set_post(post.get_id());
        enableDisableCommentRequest.setDisableComment(isDisableComment);

        FeedApiService.getInstance().enableDisableComment(enableDisableCommentRequest);
    }

    /**
     * Loads the author's profile image through GlideUtils into the given view, which then shows
     * either the picture or a coloured initial; does nothing without a post or user.
     */
    private void loadProfilePic(Post post, ShapeableImageView imageView) {
        if (post != null && post.get_user() != null) {
            // Removes any tint left from the initial fallback so it does not cover the new image.
            imageView.clearColorFilter();
            GlideUtils.loadProfileImage(post.get_user().getProfileImage(), new GlideListener<Bitmap>() {
                // On success the initial is hidden, the filter cleared again and rounded corners
                // applied; returning false lets Glide still place the bitmap into the target.
                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                    senderInitial.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.clearColorFilter();
                    Utils.addRoundedCorner(imageView, R.dimen.dimen_14dp);
                    return false;
                }

                // On failure the image view stays visible as a tinted backdrop behind the first
                // letter of the author's name, upper-cased after trimming; a name of "  abc" shows
                // "A".
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    senderInitial.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.VISIBLE);
                    senderInitial.setText(post.get_user().getName().trim().toUpperCase().charAt(0) + "");
                    ColoriseUtil.coloriseText(senderInitial, AppTheme.getInstance(senderInitial.getContext()).getPrimaryDarkColor());
                    imageView.setColorFilter(AppTheme.getInstance(imageView.getContext()).getSecondaryColor());
                    return super.onLoadFailed(e, model, target, isFirstResource);
                }
            }, imageView);
        }
    }

    /**
     * Closes the menu from the last showPopUpMenu call, if any; resetting the field makes repeated
     * calls harmless.
     */
    public void dismissPopupMenu() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }

    /**
     * Confirms enabling or disabling comments. The title is the menu item's text; matching it,
     * ignoring case, against the disable_comment string selects both the dialog texts and the flag
     * sent, so any other title means enable. The title also labels the positive button.
     */
    public void displayConfirmationDialog(final Context context, String title, Post post) {
        LayoutInflater inflater = LayoutInflater.from(context);
        @SuppressLint("InflateParams") View dialogLayout = inflater.inflate(R.layout.layout_dialog, null, false);

        TextView alertTitle = dialogLayout.findViewById(R.id.tv_alert_title);
        TextView alertMessage = dialogLayout.findViewById(R.id.tv_alert_message);

        ColoriseUtil.coloriseText(alertTitle, AppTheme.getInstance(alertTitle.getContext()).getDarkTextColor());
        if (title.equalsIgnoreCase(context.getString(R.string.disable_comment))) {
            alertTitle.setText(R.string.disable_comment_title);
            alertMessage.setText(R.string.disable_comment_msg);
        } else {
            alertTitle.setText(R.string.enable_comment_title);
            alertMessage.setText(R.string.enable_comment_msg);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogLayout);
        // The dialog is dismissed before the request; afterwards the post is pushed to each feed
        // list state manager that exists with the "PIN_POST" tag, the same tag the pin dialog
        // uses.
        DialogInterface.OnClickListener onPositiveClickListener = (dialogInterface, i) -> {
            dialogInterface.dismiss();
            if (title.equalsIgnoreCase(context.getString(R.string.disable_comment))) {
                sendCommentEnableDisableRequest(post, true);
            } else {
                sendCommentEnableDisableRequest(post, false);
            }

            if (ActivityFeedListStateManager.getInstance() != null) {
                ActivityFeedListStateManager.getInstance().updatePostInList(post, "PIN_POST");
            }
            if (GroupFeedListStateManager.getInstance() != null) {
                GroupFeedListStateManager.getInstance().updatePostInList(post, "PIN_POST");
            }
        };
        DialogInterface.OnClickListener onNegativeClickListener = ((dialogInterface, i) -> dialogInterface.dismiss());
        builder.setPositiveButton(title, onPositiveClickListener);
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.cancel, onNegativeClickListener);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(AppTheme.getInstance(dialogLayout.getContext()).getPrimaryColor());
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(AppTheme.getInstance(dialogLayout.getContext()).getGreyTextColor());
    }

    /**
     * Walks up wrappers to find the hosting Activity: an Activity is returned as is, an
     * android.view.ContextThemeWrapper is unwrapped to its base context and checked again, and
     * null or any other context gives null.
     */
    public Activity getActivityContext(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            if (context instanceof ContextThemeWrapper) {
                return getActivityContext(((ContextThemeWrapper) context).getBaseContext());
            }
        }
        return null;
    }

    /**
     * Fetches the FeedApiService singleton once and reuses it as the IFeedService for delete and
     * spam-type requests.
     */
    public IFeedService getFeedService() {
        if (feedService == null) {
            feedService = FeedApiService.getInstance();
        }
        return feedService;
    }

    /**
     * Routes clicks by comparing the clicked view with the stored view fields.
     */
    @Override
    public void onClick(View view) {
        if (view.equals(userBadgeContainer)) {
            if (post != null) {
                // Avatar tap: a sponsored post with an app name opens the detail screen; otherwise
                // the author's profile is loaded with the user object under "extra_user_info".
                if ((post.getSponsoredData() != null && post.getSponsoredData().getAppName() != null)) {
                    openFeedDetail();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("extra_user_info", post.get_user());
                    FragmentUtils.getInstance().loadUserProfile((Activity) context, bundle);
                }
            }
        } else if (view.equals(feedHeaderContainer)) {
            openFeedDetail();
        } else if (view.equals(reportCue)) {
            showPopUpMenu(reportCue, post);
        }
    }

    /**
     * Confirms pinning or unpinning. The title, compared with the unpin_post string ignoring case,
     * chooses the dialog texts and the action, so any other title means pin; it also labels the
     * positive button.
     */
    public void pinUnpinConfirmationDialog(final Context context, String title, Post post) {
        LayoutInflater inflater = LayoutInflater.from(context);
        @SuppressLint("InflateParams") View dialogLayout = inflater.inflate(R.layout.layout_dialog, null, false);

        TextView alertTitle = dialogLayout.findViewById(R.id.tv_alert_title);
        TextView alertMessage = dialogLayout.findViewById(R.id.tv_alert_message);

        ColoriseUtil.coloriseText(alertTitle, AppTheme.getInstance(alertTitle.getContext()).getDarkTextColor());
        if (title.equalsIgnoreCase(context.getString(R.string.unpin_post))) {
            alertTitle.setText(R.string.unpin_post_title);
            alertMessage.setText(R.string.unpin_post_msg);
        } else {
            alertTitle.setText(R.string.pin_post_title);
            alertMessage.setText(R.string.pin_post_msg);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogLayout);
        DialogInterface.OnClickListener onPositiveClickListener = (dialogInterface, i) -> {
            dialogInterface.dismiss();
            // The sticky flag on the local post is set before the pin or unpin request, so the
            // list managers below receive the updated post.
            if (title.equalsIgnoreCase(context.getString(R.string.unpin_post))) {
                post.setSticky(false);
                FeedApiService.getInstance().unPinPost(post.get_id());
            } else {
                post.setSticky(true);
                FeedApiService.getInstance().pinPost(post.get_id());
            }
            if (ActivityFeedListStateManager.getInstance() != null) {
                ActivityFeedListStateManager.getInstance().updatePostInList(post, "PIN_POST");
            }
            if (GroupFeedListStateManager.getInstance() != null) {
                GroupFeedListStateManager.getInstance().updatePostInList(post, "PIN_POST");
            }
        };
        DialogInterface.OnClickListener onNegativeClickListener = ((dialogInterface, i) -> dialogInterface.dismiss());
        builder.setPositiveButton(title, onPositiveClickListener);
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.cancel, onNegativeClickListener);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(AppTheme.getInstance(dialogLayout.getContext()).getPrimaryColor());
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(AppTheme.getInstance(dialogLayout.getContext()).getGreyTextColor());
    }

    /**
     * Binds the header views to the current post.
     *
     * @param hideGroup whether to hide the group name
     */
    public void setHeaderValues(boolean hideGroup) {
        if (post != null) {
            // Constraints are copied from the container, changed for the sponsored and spotlight
            // cases, and written back at the end by applyTo.
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(feedHeaderContainer);

            // An empty string stands for no group; TextUtils.isEmpty treats it and a null group
            // name alike.
            String groupTitle = "";

            if (post.getGroupInfo() != null) {
                groupTitle = post.getGroupInfo().getName();
            }

            // ---------- Logic to set post source as group name ---------
            if (isSpotlight) {
                feedGroupName.setVisibility(View.GONE);
            } else if (!hideGroup && !TextUtils.isEmpty(groupTitle)) {
                feedGroupName.setText(groupTitle);
                feedGroupName.setVisibility(View.VISIBLE);
            } else {
                feedGroupName.setVisibility(View.GONE);
            }

            // Sponsored branch, taken only for a non-empty app name: the avatar and author name
            // are hidden and the app name is shown in their place.
            if (post.getSponsoredData() != null && post.getSponsoredData().getAppName() != null && !post.getSponsoredData().getAppName().equalsIgnoreCase("")) {
                if (post.getSponsoredData() != null && post.getSponsoredData().getAppName() != null) {
                    userBadgeContainer.setVisibility(View.GONE);
                    feedName.setVisibility(View.GONE);
                    appName.setVisibility(View.VISIBLE);
                    appName.setText(post.getSponsoredData().getAppName());
                    if (isSpotlight) {
                        timeStamp.setVisibility(View.GONE);
                        dotSeparator.setVisibility(View.GONE);
                    } else {
                        String timeInDiffText = GarriVikUtils.getTimeDiffText(feedHeaderContainer.getContext(), post.getCreatedAt().getTime());
                        timeStamp.setText(timeInDiffText);
                        timeStamp.setVisibility(View.VISIBLE);
                        // The dot sits between group name and timestamp, so it shows only when the
                        // group name is visible; with hideGroup true the dot stays hidden even
                        // though the time is shown.
                        dotSeparator.setVisibility(feedGroupName.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
                    }
                    // With the avatar gone, the start guideline moves to a fixed dimen_12 offset;
                    // getDimension gives pixels as a float, truncated to int here.
                    constraintSet.setGuidelineBegin(R.id.guideline_start, (int) feedHeaderContainer.getContext().getResources().getDimension(R.dimen.dimen_12));
                }
            } else {
                // Author branch: a profile image leads to an asynchronous Glide load; without one,
                // the initial is shown at once over the tinted image view.
                if (ObjectHelper.isNotEmpty(post.get_user()) && ObjectHelper.isNotEmpty(post.get_user().getProfileImage())) {
                    loadProfilePic(post, userProfileImageView);
                } else {
                    senderInitial.setVisibility(View.VISIBLE);
                    userProfileImageView.setVisibility(View.VISIBLE);
                    senderInitial.setText(post.get_user().getName().trim().toUpperCase().charAt(0) + "");
                    ColoriseUtil.coloriseText(senderInitial, AppTheme.getInstance(senderInitial.getContext()).getPrimaryDarkColor());
                    userProfileImageView.setColorFilter(AppTheme.getInstance(userProfileImageView.getContext()).getSecondaryColor());
                }
                userBadgeContainer.setVisibility(View.VISIBLE);
                // The current user's own posts show the "you" string instead of a name; the id
                // match ignores case.
                if (post.get_user().get_id().equalsIgnoreCase(UserUtil.getInstance().getCurrentUserId())) {
                    feedName.setText(R.string.txt_you);
                } else {
                    feedName.setText(post.get_user().getName().trim());
                }
                feedName.setVisibility(View.VISIBLE);
                appName.setVisibility(View.GONE);

                if (isSpotlight) {
                    timeStamp.setVisibility(View.GONE);
                    dotSeparator.setVisibility(View.GONE);
                } else if (post.getCreatedAt() != null) {
                    timeStamp.setText(GarriVikUtils.getTimeDiffText(context, post.getCreatedAt().getTime()));
                    timeStamp.setVisibility(View.VISIBLE);
                    dotSeparator.setVisibility(feedGroupName.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
                } else {
                    timeStamp.setVisibility(View.GONE);
                    dotSeparator.setVisibility(View.GONE);
                }
            }

            // In spotlight mode the header's top container is tied to the bottom view; this takes
            // effect only through the applyTo below.
            if (isSpotlight) {
                constraintSet.connect(R.id.header_top_container, ConstraintSet.BOTTOM, R.id.bottom_view, ConstraintSet.TOP);
            }

            constraintSet.applyTo(feedHeaderContainer);
        }
    }


    /**
     * Stores the post without touching any view; setHeaderValues must be called to show it.
     */
    public void setPostValue(Post post) {
        this.post = post;
    }

    /**
     * Turns clicks on the options icon on or off; its visibility is unchanged.
     */
    public void setReportCueEnabled(boolean enable) {
        reportCue.setEnabled(enable);
    }

    /**
     * Only true changes the icon, making it invisible while it keeps its layout space; passing
     * false changes only the flag.
     */
    public void setSpotlight(boolean isSpotlight) {
        this.isSpotlight = isSpotlight;
        if (isSpotlight) {
            reportCue.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds and shows the options menu for a post. Posts with pin rights get a menu assembled
     * item by item with explicit order values; otherwise a fixed menu resource is chosen by
     * ownership, sponsorship and edit rights. One listener then dispatches the chosen item by id.
     */
    public void showPopUpMenu(final View view, Post post) {
        FireBaseUtil.getInstance().triggerEvent("opt_click");
        SCLogsManager.getSCLogger().logInfo("Option clicked");
        androidx.appcompat.view.ContextThemeWrapper contextThemeWrapper = new androidx.appcompat.view.ContextThemeWrapper(context, R.style.PopupMenuListView);
        // The popup is created and stored before the null check, so with a null post a menu object
        // is kept but never shown.
        popup = new PopupMenu(contextThemeWrapper, view, Gravity.END);
        if (post == null) return;

        // A post counts as sponsored when its type matches FEED_TYPE_SPONSORED ignoring case; this
        // decides the edit, pin, delete and report items.
        boolean isSponsored = post.getType() != null && post.getType().equalsIgnoreCase(BaseConstants.FEED_TYPE_SPONSORED);
        if (GarriVikUtils.isPinPostEnabled(post)) {
            // The full menu is inflated and then cleared, so only the items added below appear,
            // with Copy link at order 1.
            popup.getMenuInflater().inflate(R.menu.report_cue_full_context_menu, popup.getMenu());
            popup.getMenu().clear();

            // menuPosition counts up as items are added. Example for the user's own non-sponsored,
            // editable, unpinned post with comments on and toggling allowed: Copy link 1, Edit 2,
            // Pin 3, Disable comment 4, Delete 5.
            popup.getMenu().add(0, R.id.copy_link, 1, view.getContext().getString(R.string.copy_link));
            int menuPosition = 2;
            if (post.get_user().get_id().equalsIgnoreCase(UserUtil.getInstance().getCurrentUserId())) {
                if (!isSponsored && (isUcgEnabled() || canAdminPostContent())) {
                    popup.getMenu().add(0, R.id.edit_post, menuPosition, view.getContext().getString(R.string.edit));
                    menuPosition += 1;
                }
            }
            // Sponsored posts offer pin or unpin only when isCanUnPin allows it; other posts
            // always get one of the two, chosen by the sticky flag.
            if (isSponsored) {
                if (post.isCanUnPin()) {
                    if (!post.isSticky()) {
                        popup.getMenu().add(0, R.id.iv_pin, menuPosition, view.getContext().getString(R.string.pin_post));
                        menuPosition += 1;
                    } else {
                        popup.getMenu().add(0, R.id.iv_pin, menuPosition, view.getContext().getString(R.string.unpin_post));
                        menuPosition += 1;
                    }
                }
            } else {
                if (!post.isSticky()) {
                    popup.getMenu().add(0, R.id.iv_pin, menuPosition, view.getContext().getString(R.string.pin_post));
                    menuPosition += 1;
                } else {
                    popup.getMenu().add(0, R.id.iv_pin, menuPosition, view.getContext().getString(R.string.unpin_post));
                    menuPosition += 1;
                }
            }
            // When preferences carry comment_enabled and isCommentEnableDisable is true, the label
            // follows the flag: enabled shows Disable, disabled shows Enable. Otherwise a true
            // isCommentEnableDisable gives Disable and a false one gives Enable. Every path adds
            // one item with the disable_comment id, and the dialog later reads its label.
            if (ObjectHelper.isNotEmpty(post.getPreferences()) && ObjectHelper.isNotEmpty(post.getPreferences().getComment_enabled()) && GarriVikUtils.isCommentEnableDisable(post)) {
                if (post.getPreferences().getComment_enabled()) {
                    popup.getMenu().add(0, R.id.disable_comment, menuPosition, view.getContext().getString(R.string.disable_comment));
                    menuPosition += 1;
                } else {
                    popup.getMenu().add(0, R.id.disable_comment, menuPosition, view.getContext().getString(R.string.enable_comment));
                    menuPosition += 1;
                }
            } else if (GarriVikUtils.isCommentEnableDisable(post)) {
                popup.getMenu().add(0, R.id.disable_comment, menuPosition, view.getContext().getString(R.string.disable_comment));
                menuPosition += 1;
            } else {
                popup.getMenu().add(0, R.id.disable_comment, menuPosition, view.getContext().getString(R.string.enable_comment));
                menuPosition += 1;
            }
            // Last item: Delete for the user's own posts, Report for other users' posts, and
            // neither for sponsored posts.
            if (post.get_user().get_id().equalsIgnoreCase(UserUtil.getInstance().getCurrentUserId())) {
                if (!isSponsored) {
                    popup.getMenu().add(0, R.id.delete_post, menuPosition, view.getContext().getString(R.string.delete));
                }
            } else {
                if (!isSponsored) {
                    popup.getMenu().add(0, R.id.report_cue, menuPosition, view.getContext().getString(R.string.report_this_cue));
                }
            }
        } else if (post.get_user().get_id().equalsIgnoreCase(UserUtil.getInstance().getCurrentUserId()) && !isSponsored) {
            if (isUcgEnabled() || canAdminPostContent()) {
                popup.getMenuInflater().inflate(R.menu.report_cue_context_menu_with_edit, popup.getMenu());
            } else {
                popup.getMenuInflater().inflate(R.menu.report_cue_context_menu_with_delete, popup.getMenu());
            }
        } else {
            if (!isSponsored) {
                popup.getMenuInflater().inflate(R.menu.report_cue_context_menu, popup.getMenu());
            } else {
                popup.getMenuInflater().inflate(R.menu.copy_link_context_menu, popup.getMenu());
            }
        }

        popup.setOnMenuItemClickListener(item -> {
            // tempPost starts as the menu's post and is swapped for getNonTranslatedPost's result,
            // using the post's language, only when editing a translated post; the post id passed
            // stays the same.
            Post tempPost = post;
            if (R.id.report_cue == item.getItemId()) {
                FireBaseUtil.getInstance().triggerEvent("report_cue_clicked");
                // Reporting needs a connection: both spam reporter events are posted with the
                // post, a progress dialog is shown when the host is a BaseActivity, and spam types
                // are requested with 1000 as the second argument; offline, only a toast appears.
                if (NetworkUtils.isNetworkConnected()) {
                    BusProvider.getInstance().post(new FeedSpamReporter(post));
                    BusProvider.getInstance().post(new GroupFeedSpamReporter(post));
                    if (context instanceof BaseActivity)
                        ((BaseActivity) context).showProgressDialog("/spamtypes");
                    getFeedService().getSpamTypes(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId(), 1000);
                } else {
                    if (context != null) {
                        Toast.makeText(context, context.getResources().getString(R.string.no_internet_conn), Toast.LENGTH_LONG).show();
                    }
                }
            } else if (R.id.copy_link == item.getItemId()) {
                createCopyLink(post);
            } else if (R.id.delete_post == item.getItemId()) {
                FireBaseUtil.getInstance().triggerEvent("self_post_delete");
                onPostDeleteConfirmation();
            } else if (R.id.edit_post == item.getItemId()) {
                FireBaseUtil.getInstance().triggerEvent("self_post_edit");
                if (post.isTranslated()) {
                    tempPost = TranslateUtil.getInstance().getNonTranslatedPost(post, post.getLang());
                }
                // The group create screen handles the edit whenever a GroupFeedListStateManager
                // instance exists, otherwise the regular create screen does; both get the edit
                // flag, the post and the post id.
                if (GroupFeedListStateManager.getInstance() != null) {
                    Bundle args = new Bundle();
                    args.putBoolean("is_edit", true);
                    args.putParcelable("post", tempPost);
                    args.putString("postId", post.get_id());
                    if (context != null)
                        FragmentUtils.getInstance().loadFragmentWithTagForAdd((Activity) context, GroupFeedCreateFragment.class, args, true, true);
                } else {
                    Bundle args = new Bundle();
                    args.putBoolean("is_edit", true);
                    args.putParcelable("post", tempPost);
                    args.putString("postId", post.get_id());
                    if (context != null)
                        FragmentUtils.getInstance().loadFragmentWithTagForAdd((Activity) context, FeedCreateFragment.class, args, true, true);
                }
            } else if (R.id.iv_pin == item.getItemId()) {
                // The clicked item's title becomes the dialog title, and the dialogs compare it
                // with string resources to pick the action, so these labels and those strings must
                // stay in step.
                pinUnpinConfirmationDialog(context, item.getTitle().toString(), post);

            } else if (R.id.disable_comment == item.getItemId()) {
                displayConfirmationDialog(context, item.getTitle().toString(), post);
            }

            // Returning true marks every click as handled, including ids not matched above.
            return true;
        });
        // Shown anchored to the given view with end gravity, styled by the PopupMenuListView theme
        // wrapper.
        popup.show();
    }

}
