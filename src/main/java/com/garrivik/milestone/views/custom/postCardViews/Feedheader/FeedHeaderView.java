/*
 * Binds the header row of a post card: it looks up the header widgets once, fills them from a
 * Post, and routes taps on the avatar badge, header, name and three-dot cue to a profile screen,
 * the post detail, a user feed list or an options popup. initHeaderView must run before
 * setHeaderValues or any tap, and setPostValue must run before setHeaderValues, because the post
 * field feeds the click handlers, the menu builder and the permission checks. The popup is rebuilt
 * on every cue tap from the post's ownership, sponsorship, pin and comment state. Its actions open
 * confirmation dialogs that call FeedApiService and update whichever feed-list state managers
 * currently exist. The current spot comes from the shared SpotHomeUtilsMemoryCache singleton.
 */
package com.garrivik.milestone.views.custom.postCardViews.Feedheader;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.DataSource;
import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.activities.BaseHomeActivity;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.core.feed.FeedApiService;
import com.garrivik.milestone.core.feed.GroupFeedUtil;
import com.garrivik.milestone.core.feed.IFeedService;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.UpdateDataEvent;
import com.garrivik.milestone.events.UserFeedRefreshEvent;
import com.garrivik.milestone.fragments.FeedDetailFragment;
import com.garrivik.milestone.fragments.PinPostsFeedListFragment;
import com.garrivik.milestone.fragments.UserFeedList;
import com.garrivik.milestone.glide.GlideListener;
import com.garrivik.milestone.home.SpotHomeFragment;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.home.chats.ChatFragment;
import com.garrivik.milestone.home.feed.create.FeedCreateFragment;
import com.garrivik.milestone.home.feed.create.GroupFeedCreateFragment;
import com.garrivik.milestone.home.feedslist.group.GroupPostListFragment;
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
import com.garrivik.milestone.views.custom.postCardViews.postCardInterface.IFeedHeaderView;

import com.bumptech.glide.load.engine.GlideException;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;

import java.lang.ref.WeakReference;

import com.bumptech.glide.request.target.Target;

/**
 * A plain helper rather than a View. It is registered as the click listener on four header views
 * in initHeaderView, and onClick tells them apart by identity.
 */
public class FeedHeaderView implements IFeedHeaderView, View.OnClickListener
{

    public RelativeLayout feedHeader;
    public SCTextView timeDifference;
    public SCTextView feedName;
    public SCTextView location;
    public View dotSeperator;
    public ImageView reportCue;
    public ShapeableImageView userProfileImageView;
    SCTextView feedAppName;
    FrameLayout badgeFL;
    SCTextView senderInitial;
    /**
     * Filled lazily by getFeedService; it stays null until the first call that needs it.
     */
    FeedApiService feedService;
    /**
     * The click paths cast this to BaseActivity, Activity or BaseHomeActivity, so it has to be an
     * activity context for those paths to work.
     */
    Context context;
    /**
     * Set only through setPostValue. It stays null until then, and the menu and permission helpers
     * read it rather than a parameter.
     */
    Post post;
    /**
     * Kept so that dismissPopupMenu can close the menu that is showing. Each showPopUpMenu call
     * replaces it.
     */
    PopupMenu popup = null;

    public FeedHeaderView(Context context)
    {
        // The context is read back out of the weak reference at once and stored in a plain field,
        // so this object holds it for its own lifetime.
        final WeakReference<Context> contextWeakReference = new WeakReference<>(context);
        this.context = contextWeakReference.get();
    }

    /**
     * A post counts as a group post when its group info has an id. For a non-group post the answer
     * is the current spot's getCanPostContent permission, and it is false when the spot or its
     * permissions are missing. For a group post the group record is loaded from the local DB by
     * the spot id and group id, and GarriVikUtils decides from that record.
     */
    private boolean canAdminPostContent()
    {
        boolean hasAdminRights = true;
        boolean isGroup = post != null && post.getGroupInfo() != null && post.getGroupInfo().get_id() != null;
        if (!isGroup)
        {
            hasAdminRights = ObjectHelper.isNotEmpty(getCurrentSpot()) && ObjectHelper.isNotEmpty(getCurrentSpot().getSCPermissions())
                             && getCurrentSpot().getSCPermissions().getCanPostContent();
        } else if (isGroup)
        {
            hasAdminRights = GarriVikUtils.canAdminPostContent(GroupFeedUtil.getInstance().getGroupFromDB(getCurrentSpot().get_id(), post.getGroupInfo().get_id()));
        } else
        {
            hasAdminRights = false;
        }
        return hasAdminRights;
    }

    /**
     * Builds a Branch short link for the post and copies it to the clipboard. The universal object
     * carries the current spot id and post id as custom metadata and uses private indexing, so it
     * is not publicly indexed.
     */
    private void createCopyLink(Post post1)
    {
        ContentMetadata contentMetadata = new ContentMetadata();
        contentMetadata.addCustomMetadata("channelId", SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
        contentMetadata.addCustomMetadata("postId", post1.get_id());
        BranchUniversalObject branchUniversalObject = new BranchUniversalObject()
                .setCanonicalIdentifier("FeedShare_" + post1.get_id())
                .setTitle(context.getString(R.string.app_name))
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PRIVATE)
                .setContentMetadata(contentMetadata);

        Spot currentSpot = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo();
        // Default web base for the desktop fallback link. A spot config with a non-empty custom
        // domain replaces it.
        String customDomain = "https://web.example/activity/";

        if (ObjectHelper.isNotEmpty(currentSpot)
            && ObjectHelper.isNotEmpty(currentSpot.getConfig())
            && ObjectHelper.isNotEmpty(currentSpot.getConfig().getCustomDomain()))
        {
            customDomain = currentSpot.getConfig().getCustomDomain() + "/activity/";
        }

        // The desktop URL is the base, then the post id, then "?channel=" and the spot id. For
        // example, custom domain D, post p1 and spot s1 give D + "/activity/p1?channel=s1".
        LinkProperties linkProperties = new LinkProperties()
                .setChannel("App")
                .setFeature("postdetail")
                .addControlParameter("$desktop_url", customDomain + post1.get_id() + "?channel=" + SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());

        // generateShortUrl runs asynchronously, so the clipboard copy and the toast happen in this
        // callback. On error nothing is copied and only a log entry is written.
        branchUniversalObject.generateShortUrl(context, linkProperties, (url, error) -> {
            if (error == null)
            {
                Logger.d("url", url);
                FireBaseUtil.getInstance().triggerEvent("copy_link");
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Post Link", url);
                clipboard.setPrimaryClip(clip);

                Toast.makeText(context, context.getResources().getString(R.string.link_copied), Toast.LENGTH_LONG).show();

            } else
            {
                SCLogsManager.getSCLogger().logError("Link cannot be copied");
                Logger.d("url", url);
            }
        });
    }

    /**
     * Returns the cached spot, which may be null when no spot info is cached. Callers such as
     * isUcgEnabled null-check it, but the group branch of canAdminPostContent dereferences it
     * directly.
     */
    private Spot getCurrentSpot()
    {
        return SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo();
    }

    /**
     * Decides whether user-generated content is enabled, taking the first explicit flag it finds.
     * It checks, in order: the user's spot preferences (group or non-group flag), then the group's
     * stored preferences or the post's own preferences, then the spot's preferences. At the spot
     * level it returns false only when the flag is present and false, and true otherwise. Example:
     * a non-group post with no user or post flag and spot ugc_enabled false returns false; if the
     * spot has no preferences it returns true.
     */
    private boolean isUcgEnabled()
    {
        boolean isGroup = post != null && post.getGroupInfo() != null && post.getGroupInfo().get_id() != null;
        boolean isUgcEnabled = true;
        SpotPrefrences spotPrefrences = SpotHomeUtilsMemoryCache.getInstance().getUserSpotPreferences();
        if (spotPrefrences != null)
        {
            if (isGroup)
            {
                // A present user-level flag wins outright, even when the group or spot says
                // otherwise.
                if (spotPrefrences.getGroup() != null && spotPrefrences.getGroup().getUgc_enabled() != null)
                {
                    return spotPrefrences.getGroup().getUgc_enabled();
                }
            } else
            {
                if (spotPrefrences.getUgc_enabled() != null)
                {
                    return spotPrefrences.getUgc_enabled();
                }
            }
        }

        if (isGroup)
        {
            if (post != null && post.getGroupInfo() != null && post.getGroupInfo().get_id() != null)
            {
                Groups groups = GroupFeedUtil.getInstance().getGroupFromDB(getCurrentSpot().get_id(), post.getGroupInfo().get_id());
                if (groups != null && groups.getPreferences() != null && groups.getPreferences().getUgc_enabled() != null)
                {
                    return groups.getPreferences().getUgc_enabled();
                }
            }
        } else
        {
            if (post != null && post.getPreferences() != null && post.getPreferences().getUgc_enabled() != null)
            {
                return post.getPreferences().getUgc_enabled();
            }
        }

        Spot spot = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo();

        if (isGroup)
        {
            // Every link in the chain must be non-null and the flag explicitly false to give
            // false. A missing spot, missing preferences or a null flag all fall through to true.
            isUgcEnabled = spot != null && spot.getPreferences() != null && spot.getPreferences().getGroup() != null &&
                           spot.getPreferences().getGroup().getUgc_enabled() != null && !spot.getPreferences().getGroup().getUgc_enabled() ?
                           false :
                           true;
        } else
        {
            isUgcEnabled = spot != null && spot.getPreferences() != null && spot.getPreferences().getUgc_enabled() != null
                           && !spot.getPreferences().getUgc_enabled() ? false : true;
        }

        return isUgcEnabled;
    }

    /**
     * Loads the avatar with Glide. Any earlier color filter is cleared first, so a tint left by a
     * previous initial-letter fallback does not stay on the new image.
     */
    private void loadProfilePic(Post post, ShapeableImageView userProfileImageView)
    {
        if (post != null && post.get_user() != null)
        {
            userProfileImageView.clearColorFilter();
            GlideUtils.loadProfileImage(post.get_user().getProfileImage(), new GlideListener<Bitmap>()
            {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource)
                {
                    // Fallback on failure: shows the sender's initial over a tinted avatar. For
                    // example, the name " ana " becomes "A".
                    senderInitial.setVisibility(View.VISIBLE);
                    senderInitial.setText("" + post.get_user().getName().trim().toUpperCase().charAt(0));
                    ColoriseUtil.coloriseText(senderInitial, AppTheme.getInstance(senderInitial.getContext()).getPrimaryDarkColor());
                    userProfileImageView.setColorFilter(AppTheme.getInstance(userProfileImageView.getContext()).getSecondaryColor());
                    userProfileImageView.setVisibility(View.VISIBLE);
                    return super.onLoadFailed(e, model, target, isFirstResource);
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource)
                {
                    // Returning false lets Glide still deliver the bitmap to the image view
                    // target. The listener only adjusts visibility, tint and corners.
                    super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                    senderInitial.setVisibility(View.GONE);
                    userProfileImageView.clearColorFilter();
                    userProfileImageView.setVisibility(View.VISIBLE);
                    Utils.addRoundedCorner(userProfileImageView, R.dimen.dimen_18);
                    return false;
                }
            }, userProfileImageView);

        }
    }

    /**
     * Opens the list of posts by the post's author, passing user_id and user_name in the bundle.
     */
    private void loadUserFeedList()
    {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", post.get_user().get_id());
        bundle.putString("user_name", post.get_user().getName());

        // if already userfeed list fragment refresh the shown list
        if (((BaseActivity) context).getCurrentFragment() instanceof UserFeedList)
        {
            // An already visible UserFeedList is refreshed through the event bus instead of
            // stacking another copy of it.
            UserFeedRefreshEvent userFeedEvent = new UserFeedRefreshEvent(post.get_user().get_id(), post.get_user().getName());
            BusProvider.getInstance().post(userFeedEvent);
        } else
        {
            Fragment currentFragment = ((BaseActivity) context).getCurrentFragment();
            boolean isHomeFragmentFeedList = currentFragment instanceof SpotHomeFragment;
            boolean isGroupFeedList = currentFragment instanceof GroupPostListFragment;
            boolean isChatFragment = currentFragment instanceof ChatFragment;
            boolean isFeedCardDetailFragment = currentFragment instanceof FeedDetailFragment;

            // if current fragment is not userfeed list replace with the new list
            if (isHomeFragmentFeedList || isGroupFeedList || isChatFragment || isFeedCardDetailFragment)
            {
                // if loading from home feed then avoid replacing the list, just backstack it,
                // also add new list above the any previous userfeed list shown in the list.
                FragmentUtils.getInstance().loadFragmentWithTagForAdd((Activity) context, UserFeedList.class, bundle, true, true);

            } else
            {
                // Any other current fragment is replaced by the user feed list rather than having
                // the list added on top of it.
                FragmentUtils.getInstance().loadFragmentWithTagForReplace((Activity) context, UserFeedList.class, bundle, true);
            }
        }
    }

    /**
     * Asks the user to confirm, then deletes the post. Because the dialog is not cancelable, the
     * user has to press yes or no.
     */
    private void onPostDeleteConfirmation()
    {
        View dialogLayout = LayoutInflater.from(context).inflate(R.layout.layout_dialog, null, false);
        SCTextView tvTitle = dialogLayout.findViewById(R.id.tv_alert_title);
        SCTextView tvMessage = dialogLayout.findViewById(R.id.tv_alert_message);
        ColoriseUtil.coloriseText(tvTitle, AppTheme.getInstance(tvTitle.getContext()).getDarkTextColor());
        tvTitle.setText(R.string.delete);
        tvMessage.setText(R.string.delete_confirmation);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogLayout);
        builder.setPositiveButton(R.string.yes, (dialogInterface, i) -> {
            // Either state manager may be absent. The post is removed from every list that exists
            // before the server delete is sent, so the UI updates without waiting for the network.
            if (ActivityFeedListStateManager.getInstance() != null)
            {
                FireBaseUtil.getInstance().triggerEvent("activity_post_deleted");
                ActivityFeedListStateManager.getInstance().removePostFromPostList(post.get_id());
            }
            if (GroupFeedListStateManager.getInstance() != null)
            {
                FireBaseUtil.getInstance().triggerEvent("feedgrp_post_deleted");
                GroupFeedListStateManager.getInstance().removePostFromPostList(post.get_id());
            }

            getFeedService().deletePost(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId(), post.get_id());

            // A generic UpdateDataEvent tells bus subscribers to reload after the delete.
            UpdateDataEvent updateDataEvent = new UpdateDataEvent();
            BusProvider.getInstance().post(updateDataEvent);
            dialogInterface.dismiss();
        });
        builder.setNegativeButton(R.string.no, (dialogInterface, i) -> {
            dialogInterface.dismiss();
        });
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // Button colors are set after show(), because AlertDialog creates its buttons only when it
        // is shown.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(AppTheme.getInstance(alertDialog.getContext()).getPrimaryColor());
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(AppTheme.getInstance(alertDialog.getContext()).getGreyTextColor());
    }

    /**
     * Sends the request that switches comments on the post: true disables them and false enables
     * them.
     */
    private void sendCommentEnableDisableRequest(Post post, Boolean isCommentDisable)
    {
        EnableDisableCommentRequest enableDisableCommentRequest = new EnableDisableCommentRequest();
        enableDisableCommentRequest.set_post(post.get_id());
        enableDisableCommentRequest.setDisableComment(isCommentDisable);
        FeedApiService.getInstance().enableDisableComment(enableDisableCommentRequest);
    }

    /**
     * Applies theme colors to the name, app name and time texts, and tints the three-dot cue with
     * its fixed color resource.
     */
    private void setUiThemeColor()
    {
        ColoriseUtil.coloriseText(feedName, AppTheme.getInstance(feedName.getContext()).getDarkTextColor());
        ColoriseUtil.coloriseText(feedAppName, AppTheme.getInstance(feedAppName.getContext()).getDarkTextColor());
        ColoriseUtil.coloriseText(timeDifference, AppTheme.getInstance(timeDifference.getContext()).getLightGreyTextColor());
        reportCue.setColorFilter(ContextCompat.getColor(reportCue.getContext(), R.color.three_dots_color));
    }

    @Override
    public void dismissPopupMenu(Context context)
    {
        // After dismissing, the field is nulled, so a second call does nothing until a new popup
        // is built.
        if (this.popup != null)
        {
            this.popup.dismiss();
            popup = null;
        }

    }

    /**
     * Confirmation for the comment toggle. menuTitle is the tapped menu item's text, and it also
     * labels the positive button. Only a case-insensitive match with the localized disable_comment
     * string is treated as disable; every other title is treated as enable.
     */
    public void displayConfirmationDialog(Context context, String menuTitle, Post post)
    {
        View dialogLayout = LayoutInflater.from(context).inflate(R.layout.layout_dialog, null, false);
        SCTextView tvTitle = dialogLayout.findViewById(R.id.tv_alert_title);
        SCTextView tvMessage = dialogLayout.findViewById(R.id.tv_alert_message);
        ColoriseUtil.coloriseText(tvTitle, AppTheme.getInstance(tvTitle.getContext()).getDarkTextColor());
        if (menuTitle.equalsIgnoreCase(context.getString(R.string.disable_comment)))
        {
            tvTitle.setText(R.string.disable_comment_title);
            tvMessage.setText(R.string.disable_comment_msg);
        } else
        {
            tvTitle.setText(R.string.enable_comment_title);
            tvMessage.setText(R.string.enable_comment_msg);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogLayout);
        builder.setPositiveButton(menuTitle, (dialogInterface, i) -> {
            dialogInterface.dismiss();
            if (menuTitle.equalsIgnoreCase(context.getString(R.string.disable_comment)))
            {
                sendCommentEnableDisableRequest(post, true);
            } else
            {
                sendCommentEnableDisableRequest(post, false);
            }

            // Each state manager that exists is asked to refresh this post in its list. The update
            // is tagged "PIN_POST" here, the same tag the pin dialog uses.
            if (ActivityFeedListStateManager.getInstance() != null)
            {
                ActivityFeedListStateManager.getInstance().updatePostInList(post, "PIN_POST");
            }
            if (GroupFeedListStateManager.getInstance() != null)
            {
                GroupFeedListStateManager.getInstance().updatePostInList(post, "PIN_POST");
            }

        });
        builder.setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
            dialogInterface.dismiss();
        });
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(AppTheme.getInstance(dialogLayout.getContext()).getPrimaryColor());
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(AppTheme.getInstance(dialogLayout.getContext()).getGreyTextColor());
    }

    /**
     * Lazily caches the FeedApiService singleton on first use.
     */
    public IFeedService getFeedService()
    {
        if (feedService == null)
        {
            feedService = FeedApiService.getInstance();
        }
        return feedService;
    }

    /**
     * Caches the header widgets from the card's root view and wires the clicks. The avatar, the
     * initial letter and the app-name label start hidden, and setData or setHeaderValues decide
     * whether to show them.
     */
    public void initHeaderView(View rootView, Context context)
    {
        feedHeader = rootView.findViewById(R.id.feed_name_container);
        timeDifference = rootView.findViewById(R.id.timeDiff);
        location = rootView.findViewById(R.id.feed_location);
        dotSeperator = rootView.findViewById(R.id.simple_dot_seperator);
        userProfileImageView = rootView.findViewById(R.id.user_profile_pic);
        userProfileImageView.setVisibility(View.GONE);
        badgeFL = rootView.findViewById(R.id.badge_frameLayout);
        senderInitial = rootView.findViewById(R.id.sender_name);
        senderInitial.setVisibility(View.GONE);
        feedName = rootView.findViewById(R.id.feed_name);
        feedAppName = rootView.findViewById(R.id.app_name_header);
        reportCue = rootView.findViewById(R.id.report);
        reportCue.setEnabled(true);
        feedAppName.setVisibility(View.GONE);
        reportCue.setOnClickListener(this);
        badgeFL.setOnClickListener(this);
        feedName.setOnClickListener(this);
        feedHeader.setOnClickListener(this);
        setUiThemeColor();
    }

    /**
     * Acts only on non-sponsored posts, meaning no sponsored data or a blank app name. It shows
     * the avatar only when the author has a non-empty profile image URL.
     */
    @Override
    public void initialiseBadgeValue()
    {
        try
        {
            if (post.getSponsoredData() == null || post.getSponsoredData().getAppName() == null ||
                    post.getSponsoredData().getAppName().trim().isEmpty())
            {
                String senderName = post.get_user().getName();
                if (senderName != null && !senderName.isEmpty())
                {
                    char senderInitialChar = senderName.trim().charAt(0);
                }
                if (post.get_user() != null && post.get_user().getProfileImage() != null && !post.get_user().getProfileImage().isEmpty())
                {
                    userProfileImageView.setVisibility(View.VISIBLE);
                } else
                {
                    userProfileImageView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e)
        {
            // Any exception, such as one from post or its user being null, is logged as a warning
            // and the header is left as it was.
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void onClick(View v)
    {
        // Badge tap: opens the author's profile with the user object passed in "extra_user_info".
        // Nothing happens when no post is set.
        if (v.equals(badgeFL))
        {
            if (post != null)
            {
                Bundle bundle = new Bundle();
                bundle.putParcelable("extra_user_info", post.get_user());
                FragmentUtils.getInstance().loadUserProfile((Activity) context, bundle);
            }
        } else if (v.equals(feedHeader))
        {
            // if already on post detail, ignore the click
            if (((BaseActivity) context).getCurrentFragment() instanceof FeedDetailFragment)
            {
                return;
            }
            // Records one more "VIEW_CUE_DETAILS" action for the help screens. For example, a
            // stored count of 2 becomes 3.
            int countDisp = HelpScreenJSonCacheManager.getInstance().getActionCount("VIEW_CUE_DETAILS");
            HelpScreenManager.getInsatance().saveActions("VIEW_CUE_DETAILS", countDisp + 1);
            Bundle bundle = new Bundle();
            bundle.putString(BaseConstants.POST_ID, post.get_id());
            bundle.putParcelable(BaseConstants.POST, post);
            // An index of -1 is passed with the post, and the feed-list-page flag is set before
            // the detail screen opens.
            bundle.putInt(BaseConstants.INDEX, -1);
            PreferenceManager.setFromFeedListPage(true);
            ((BaseActivity) this.context).loadFeedDetail(bundle);
        } else if (v.equals(reportCue))
        {
            showPopUpMenu(reportCue, post);
        } else if (v.equals(feedName))
        {
            // a sponsored post opens the user feed only for approval and card templates
            if ((post.getSponsoredData() != null && post.getSponsoredData().getAppName() != null &&
                    !post.getSponsoredData().getAppName().equalsIgnoreCase("")) &&
                    (post.getTemplate() == null || !(ObjectHelper.isSame(post.getTemplate(), "Approval") ||
                            ObjectHelper.isSame(post.getTemplate(), "Card"))))
            {
                // do nothing
            } else
            {
                loadUserFeedList();
            }
        }
    }

    /**
     * Confirmation for pin or unpin, chosen by matching menuTitle with the localized unpin_post
     * string. On confirm, the post's sticky flag is changed locally before the API call, so the
     * state managers refresh the list with the new pin state right away.
     */
    public void pinUnpinConfirmationDialog(Context context, String menuTitle, Post post)
    {
        View dialogLayout = LayoutInflater.from(context).inflate(R.layout.layout_dialog, null, false);
        SCTextView tvTitle = dialogLayout.findViewById(R.id.tv_alert_title);
        SCTextView tvMessage = dialogLayout.findViewById(R.id.tv_alert_message);
        ColoriseUtil.coloriseText(tvTitle, AppTheme.getInstance(tvTitle.getContext()).getDarkTextColor());
        if (menuTitle.equalsIgnoreCase(context.getString(R.string.unpin_post)))
        {
            tvTitle.setText(R.string.unpin_post_title);
            tvMessage.setText(R.string.unpin_post_msg);
        } else
        {
            tvTitle.setText(R.string.pin_post_title);
            tvMessage.setText(R.string.pin_post_msg);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogLayout);
        builder.setPositiveButton(menuTitle, (dialogInterface, i) -> {
            dialogInterface.dismiss();
            if (menuTitle.equalsIgnoreCase(context.getString(R.string.unpin_post)))
            {
                post.setSticky(false);
                FeedApiService.getInstance().unPinPost(post.get_id());
            } else
            {
                post.setSticky(true);
                FeedApiService.getInstance().pinPost(post.get_id());
            }

            if (ActivityFeedListStateManager.getInstance() != null)
            {
                ActivityFeedListStateManager.getInstance().updatePostInList(post, "PIN_POST");
            }
            if (GroupFeedListStateManager.getInstance() != null)
            {
                GroupFeedListStateManager.getInstance().updatePostInList(post, "PIN_POST");
            }

        });
        builder.setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
            dialogInterface.dismiss();
        });
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(AppTheme.getInstance(dialogLayout.getContext()).getPrimaryColor());
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(AppTheme.getInstance(dialogLayout.getContext()).getGreyTextColor());
    }

    /**
     * Shows the avatar: the image is loaded with Glide when a profile URL exists, and otherwise
     * the author's initial is shown on a tinted circle. This path expects the post to have a user
     * with a non-empty name.
     */
    public void setData(Post post)
    {
        if (post != null)
        {
            if (post != null && post.get_user() != null && !TextUtils.isEmpty(post.get_user().getProfileImage()))
            {
                loadProfilePic(post, userProfileImageView);
            } else
            {
                senderInitial.setVisibility(View.VISIBLE);
                senderInitial.setText("" + post.get_user().getName().trim().toUpperCase().charAt(0));
                ColoriseUtil.coloriseText(senderInitial, AppTheme.getInstance(senderInitial.getContext()).getPrimaryDarkColor());
                userProfileImageView.setColorFilter(AppTheme.getInstance(userProfileImageView.getContext()).getSecondaryColor());
                userProfileImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fills the header from the stored post. A null post leaves every view unchanged.
     */
    public void setHeaderValues()
    {
        if (post != null)
        {
            reportCue.setVisibility(View.VISIBLE);
            reportCue.setEnabled(true);
            if (post.getCreatedAt() != null)
            {
                timeDifference.setText(GarriVikUtils.getTimeDiffText(context, post.getCreatedAt().getTime()));
            }

            // The location and its dot separator appear only when the user-location preference is
            // on and the location is not blank. Otherwise both are hidden together.
            if (PreferenceManager.isShowUserLocation() && post.getLocation() != null && !post.getLocation().trim().isEmpty())
            {
                location.setVisibility(View.VISIBLE);
                dotSeperator.setVisibility(View.VISIBLE);
                location.setText(post.getLocation());
            } else
            {
                dotSeperator.setVisibility(View.GONE);
                location.setVisibility(View.GONE);
            }

            setData(post);
            // Name priority: a non-empty sponsored app name, then "You" for the current user's own
            // post, then the author's trimmed name.
            if (post.getSponsoredData() != null && post.getSponsoredData().getAppName() != null &&
                    !post.getSponsoredData().getAppName().equalsIgnoreCase(""))
            {
                if (post.getSponsoredData() != null && post.getSponsoredData().getAppName() != null)
                {
                    feedName.setText(post.getSponsoredData().getAppName());
                }
            } else if (UserUtil.getInstance().getCurrentUserId().equalsIgnoreCase(post.get_user().get_id()))
            {
                feedName.setText(R.string.txt_you);
                SCLogsManager.getSCLogger().logInfo("Setting user points " + post.get_user().getPoints());
                // On the user's own post, the profile image and thumbnail URLs are saved to
                // preferences as a side effect.
                PreferenceManager.saveProfilePicServerUrl(post.get_user().getProfileImage());
                PreferenceManager.saveProfilePicServerThumbNailUrl(post.get_user().getThumbNailImage());
            } else
            {
                feedName.setText(post.get_user().getName().trim());
            }
            feedHeader.setVisibility(View.VISIBLE);
            if (post.getTemplate() != null && (ObjectHelper.isSame(post.getTemplate(), "Approval")
                                               || ObjectHelper.isSame(post.getTemplate(), "Card")))
            {
                // For Approval and Card templates, the cue is made INVISIBLE, so it keeps its
                // space but takes no taps. The app name is shown beside the user's name, and the
                // name is capped at a fixed width to leave room for it.
                reportCue.setVisibility(View.INVISIBLE);
                feedAppName.setVisibility(View.VISIBLE);
                if (UserUtil.getInstance().getCurrentUserId().equalsIgnoreCase(post.get_user().get_id()))
                {
                    feedName.setText(R.string.txt_you);
                    PreferenceManager.saveProfilePicServerUrl(post.get_user().getProfileImage());
                    PreferenceManager.saveProfilePicServerThumbNailUrl(post.get_user().getThumbNailImage());
                } else
                {
                    feedName.setText(post.get_user().getName().trim());
                    feedName.setMaxWidth((int) feedName.getContext().getResources().getDimension(R.dimen.dimen_150dp));
                }
                feedAppName.setText(post.getSponsoredData().getAppName());
            }
        }
    }

    /**
     * Must be called before setHeaderValues and before any header tap, since both read this field.
     */
    public void setPostValue(Post post)
    {
        this.post = post;
    }

    /**
     * Builds and shows the options menu for the cue. The popup is created and stored before the
     * null check, so a null post leaves a new popup stored but never shown.
     */
    public void showPopUpMenu(View v, Post post)
    {

        FireBaseUtil.getInstance().triggerEvent("opt_click");
        SCLogsManager.getSCLogger().logInfo("Option clicked");
        ContextThemeWrapper wrapper = new ContextThemeWrapper(context, R.style.PopupMenuListView);
        popup = new PopupMenu(wrapper, v, Gravity.END);
        if (post == null)
        {
            return;
        }

        boolean isSponsoredPost = post.getType() != null && post.getType().equalsIgnoreCase(BaseConstants.FEED_TYPE_SPONSORED);

        // When pinning is enabled, the menu is built by hand with explicit orders. Copy link is
        // always first. Example for the user's own non-sponsored post with UGC on, not sticky, and
        // comments on and toggleable: copy link 1, edit 2, pin 3, disable comment 4, delete 5.
        if (GarriVikUtils.isPinPostEnabled(post))
        {
            popup.getMenuInflater().inflate(R.menu.report_cue_full_context_menu, popup.getMenu());
            // The inflated items are cleared right away, so only the items added below appear.
            popup.getMenu().clear();
            int itemOrder = 2;
            popup.getMenu().add(0, R.id.copy_link, 1, v.getContext().getString(R.string.copy_link));

            if (post.get_user().get_id().equalsIgnoreCase(UserUtil.getInstance().getCurrentUserId()) && !isSponsoredPost)
            {
                if (isUcgEnabled() || canAdminPostContent())
                {
                    popup.getMenu().add(0, R.id.edit_post, itemOrder, v.getContext().getString(R.string.edit));
                    itemOrder++;
                }
            }
            if (isSponsoredPost)
            {
                // A sponsored post gets a pin or unpin item only when the post allows unpinning. A
                // non-sponsored post always gets one.
                if (post.isCanUnPin())
                {
                    if (!post.isSticky())
                    {
                        popup.getMenu().add(0, R.id.iv_pin, itemOrder, v.getContext().getString(R.string.pin_post));
                        itemOrder++;
                    } else
                    {
                        popup.getMenu().add(0, R.id.iv_pin, itemOrder, v.getContext().getString(R.string.unpin_post));
                        itemOrder++;
                    }
                }
            } else
            {
                if (!post.isSticky())
                {
                    popup.getMenu().add(0, R.id.iv_pin, itemOrder, v.getContext().getString(R.string.pin_post));
                    itemOrder++;
                } else
                {
                    popup.getMenu().add(0, R.id.iv_pin, itemOrder, v.getContext().getString(R.string.unpin_post));
                    itemOrder++;
                }
            }

            // The comment item's label follows the post's current comment_enabled flag when that
            // flag exists and toggling is allowed. Toggling allowed without a flag gives
            // "disable". In every other case the label is "enable".
            if (ObjectHelper.isNotEmpty(post.getPreferences()) && ObjectHelper.isNotEmpty(post.getPreferences().getComment_enabled())
                && GarriVikUtils.isCommentEnableDisable(post))
            {
                if (post.getPreferences().getComment_enabled())
                {
                    popup.getMenu().add(0, R.id.disable_comment, itemOrder, v.getContext().getString(R.string.disable_comment));
                    itemOrder++;
                } else
                {
                    popup.getMenu().add(0, R.id.disable_comment, itemOrder, v.getContext().getString(R.string.enable_comment));
                    itemOrder++;
                }
            } else if (GarriVikUtils.isCommentEnableDisable(post))
            {
                popup.getMenu().add(0, R.id.disable_comment, itemOrder, v.getContext().getString(R.string.disable_comment));
                itemOrder++;

            } else
            {
                popup.getMenu().add(0, R.id.disable_comment, itemOrder, v.getContext().getString(R.string.enable_comment));
                itemOrder++;
            }

            // Own non-sponsored posts end with delete and other non-sponsored posts end with
            // report. Sponsored posts get neither.
            if (post.get_user().get_id().equalsIgnoreCase(UserUtil.getInstance().getCurrentUserId()) && !isSponsoredPost)
            {
                popup.getMenu().add(0, R.id.delete_post, itemOrder, v.getContext().getString(R.string.delete));
            } else if (!isSponsoredPost)
            {
                popup.getMenu().add(0, R.id.report_cue, itemOrder, v.getContext().getString(R.string.report_this_cue));
            }
        } else if (post.get_user().get_id().equalsIgnoreCase(UserUtil.getInstance().getCurrentUserId()) && !isSponsoredPost)
        {
            int resId;
            if (isUcgEnabled() || canAdminPostContent())
            {
                resId = R.menu.report_cue_context_menu_with_edit;
            } else
            {
                resId = R.menu.report_cue_context_menu_with_delete;
            }
            popup.getMenuInflater().inflate(resId, popup.getMenu());
        } else if (!isSponsoredPost)
        {
            popup.getMenuInflater().inflate(R.menu.report_cue_context_menu, popup.getMenu());
        } else if (isSponsoredPost)
        {
            popup.getMenuInflater().inflate(R.menu.copy_link_context_menu, popup.getMenu());
        }
        // Dispatches on the item id and always returns true to consume the click. Pin and comment
        // items pass their title so the dialogs can tell which direction was chosen.
        popup.setOnMenuItemClickListener(item -> {
            Post postToedit = post;

            if (R.id.report_cue == item.getItemId())
            {
                FireBaseUtil.getInstance().triggerEvent("report_cue_clicked");

                if (NetworkUtils.isNetworkConnected())
                {
                    // The post goes to both the activity and the group spam reporters on the bus.
                    // A progress dialog keyed "/spamtypes" is shown, and the spam types are then
                    // requested with the argument 1000.
                    BusProvider.getInstance().post(new FeedSpamReporter(post));
                    BusProvider.getInstance().post(new GroupFeedSpamReporter(post));
                    if (context instanceof BaseActivity)
                    {
                        ((BaseActivity) context).showProgressDialog("/spamtypes");
                    }
                    getFeedService().getSpamTypes(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId(), 1000);
                } else
                {
                    if (context != null)
                    {
                        Toast.makeText(context, context.getResources().getString(R.string.no_internet_conn), Toast.LENGTH_LONG).show();
                    }
                }
            } else if (R.id.copy_link == item.getItemId())
            {
                createCopyLink(post);
            } else if (R.id.delete_post == item.getItemId())
            {
                FireBaseUtil.getInstance().triggerEvent("self_post_delete");
                onPostDeleteConfirmation();
            } else if (R.id.edit_post == item.getItemId())
            {
                FireBaseUtil.getInstance().triggerEvent("self_post_edit");
                // Translated posts are edited in their original language. The id in the bundle
                // still comes from the post as shown.
                if (post.isTranslated())
                {
                    postToedit = TranslateUtil.getInstance().getNonTranslatedPost(post, post.getLang());
                }


                // edit form feed
                if (GroupFeedListStateManager.getInstance() != null)
                {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_edit", true);
                    bundle.putString("postId", post.get_id());
                    bundle.putParcelable("post", postToedit);
                    if (context != null)
                    {
                        FragmentUtils.getInstance().loadFragmentWithTagForAdd((Activity) context, GroupFeedCreateFragment.class, bundle, true, true);
                    }
                } else
                {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_edit", true);
                    bundle.putString("postId", post.get_id());
                    bundle.putParcelable("post", postToedit);
                    bundle.putBoolean("from_pin_feed_list", ((BaseHomeActivity) context).getCurrentFragment() instanceof PinPostsFeedListFragment);
                    if (context != null)
                    {
                        FragmentUtils.getInstance().loadFragmentWithTagForAdd((Activity) context, FeedCreateFragment.class, bundle, true, true);
                    }
                }
            } else if (R.id.iv_pin == item.getItemId())
            {
                pinUnpinConfirmationDialog(context, item.getTitle().toString(), post);
            } else if (R.id.disable_comment == item.getItemId())
            {
                displayConfirmationDialog(context, item.getTitle().toString(), post);
            }
            return true;
        });
        popup.show();
    }
}
