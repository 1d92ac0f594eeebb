/*
 * Span for a tagged user name in text, drawn in the app theme's primary colour with fake bold. On
 * click it does nothing if clicks are disabled or chat selection mode is on. Otherwise it opens
 * either the user's profile or that user's feed, then hides the keyboard.
 */
package com.garrivik.milestone.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.UserFeedRefreshEvent;
import com.garrivik.milestone.fragments.FeedDetailFragment;
import com.garrivik.milestone.fragments.UserFeedList;
import com.garrivik.milestone.home.SpotHomeFragment;
import com.garrivik.milestone.home.chats.ChatFragment;
import com.garrivik.milestone.home.feedslist.group.GroupPostListFragment;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.theme.AppTheme;

public class UserTag extends ClickableSpan {
    private String userId;
    private String userName;
    private Context context;
    /**
     * The three-argument constructor keeps these defaults: clickable, and opening the user feed
     * rather than the profile.
     */
    private boolean isClickable = true;
    private boolean openUserProfile = false;

    public UserTag(Context context, String userId, String userName) {
        this.context = context;
        this.userId = userId;
        this.userName = userName;
    }

    public UserTag(Context context, String userId, String userName, boolean isClickable) {
        this(context, userId, userName, isClickable, false);
    }

    public UserTag(Context context, String userId, String userName, boolean isClickable, boolean openUserProfile) {
        this.context = context;
        this.userId = userId;
        this.userName = userName;
        this.isClickable = isClickable;
        this.openUserProfile = openUserProfile;
    }

    @Override
    public void onClick(View widget) {
        if (!isClickable)
            return;
        if (PreferenceManager.isChatinselectionMode()) {
            return;
        }
        if (openUserProfile) {
            NewUser user = new NewUser();
            // Double quotes are stripped from the id, so an id stored with surrounding quotes is
            // used without them.
            user.set_id(userId.replace("\"", ""));
            user.setName(userName);
            Bundle bundle = new Bundle();
            bundle.putParcelable("extra_user_info", user);
            // The widget's context must be an Activity here, and it must be a BaseActivity in the
            // feed branch below.
            FragmentUtils.getInstance().loadUserProfile((Activity) widget.getContext(), bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("user_id", userId.replace("\"", ""));
            bundle.putString("user_name", userName);
            // When the user feed list is already the current fragment, it is refreshed through an
            // event rather than opened again.
            if (((BaseActivity) widget.getContext()).getCurrentFragment() instanceof UserFeedList) {
                BusProvider.getInstance().post(new UserFeedRefreshEvent(userId.replace("\"", ""), userName));
            } else {
                Fragment fragment = ((BaseActivity) widget.getContext()).getCurrentFragment();
                // From spot home, the group post list, chat or feed detail, the feed list is added
                // on top and that screen stays underneath. From any other screen it replaces the
                // current fragment.
                if (fragment instanceof SpotHomeFragment
                        || fragment instanceof GroupPostListFragment
                        || fragment instanceof ChatFragment
                        || fragment instanceof FeedDetailFragment) {
                    FragmentUtils.getInstance().loadFragmentWithTagForAdd((Activity) widget.getContext(), UserFeedList.class, bundle, true, true);
                } else {
                    FragmentUtils.getInstance().loadFragmentWithTagForReplace((Activity) widget.getContext(), UserFeedList.class, bundle, true);
                }
            }
        }
        // The keyboard is hidden after either kind of navigation.
        GarriVikUtils.hideKeyboard(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(AppTheme.getInstance(context).getPrimaryColor());
        ds.setFakeBoldText(true);
    }
}
