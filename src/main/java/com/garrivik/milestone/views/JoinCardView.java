/*
 * A FrameLayout card that inflates a group row, binds a Groups object to its name, icon,
 * recent-activity text, last-modified time, unread badge and mute icon, and opens that group's
 * post list when tapped. setMerchantCard has to run before a tap, because onClick reads the stored
 * group to log it, zero its unread count in the database copy, post an UpdateGroupInfoEvent and
 * add GroupPostListFragment. updateUI refreshes only the time, badge and description from a Bundle
 * and leaves the stored group untouched. Both binding paths use the same badge rule: a zero count
 * hides the badge and tints the time tertiary, and any other count shows it and tints the time
 * primary.
 */
package com.garrivik.milestone.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.core.feed.GroupFeedUtil;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.UpdateGroupInfoEvent;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.home.feedslist.group.GroupPostListFragment;
import com.garrivik.milestone.models.response.Groups;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.FireBaseUtil;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.Utils;
import com.garrivik.milestone.views.custom.SCTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Card showing a joined group with its unread count and recent activity
 */
public class JoinCardView extends FrameLayout implements View.OnClickListener {

    SCTextView groupName, groupDescription;
    CardView cardView;
    Groups group;
    ShapeableImageView image;
    public RelativeLayout swipeLayout;
    ImageView tvMute;
    SCTextView badge;
    SCTextView lastModifiedTimeTextView;
    ConstraintLayout constraintLayout;


    /**
     * Inflates group_join into this frame (the frame is the attach root), caches the child views,
     * forces the icon visible, and tints the top background with the theme's light color. Clicks
     * are registered on the inner card, not on the frame.
     */
    public JoinCardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Requests full parent width and content height for the card.
        setLayoutParams(new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.group_join, this);
        cardView = view.findViewById(R.id.cv);
        image = view.findViewById(R.id.group_photo);
        swipeLayout = view.findViewById(R.id.swipe);
        image.setVisibility(View.VISIBLE);
        groupName = view.findViewById(R.id.group_name);
        groupDescription = view.findViewById(R.id.group_description);
        lastModifiedTimeTextView = view.findViewById(R.id.tv_time);
        tvMute = view.findViewById(R.id.mute_grp);
        badge = view.findViewById(R.id.group_badge);
        constraintLayout = (ConstraintLayout) view.findViewById(R.id.top_rl);
        ColoriseUtil.coloriseBackgroundView(constraintLayout, AppTheme.getInstance(getContext()).getLightColor());
        cardView.setOnClickListener(this);
    }

    /**
     * opens the selected group feed's listing
     */
    private void loadGroupPostList() {
        // The group travels as a Parcelable under the key "group". The context is cast to
        // Activity, so a card created with a non-Activity context throws ClassCastException here.
        Bundle bundle = new Bundle();
        bundle.putParcelable("group", group);
        FragmentUtils.getInstance().loadFragmentWithTagForAdd((Activity) getContext(), GroupPostListFragment.class, bundle, true, true);
    }


    /**
     * Sets the posts's last modified time
     */
    private void setLastModifiedTime(Date acknowledgeTime) {
        // A null time clears the text so that a previously shown time does not remain on the card.
        if (acknowledgeTime == null) {
            lastModifiedTimeTextView.setText("");
            return;
        }
        SimpleDateFormat df = new SimpleDateFormat("h:m a");
        df.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
        df.format(acknowledgeTime);
        lastModifiedTimeTextView.setText(Utils.getDateTimeGroupListing(acknowledgeTime, lastModifiedTimeTextView.getContext()));
    }


    /**
     * updates the stored list with updated unread counts
     *
     * @param group group whose unread count is reset
     */
    private void updateStoredList(Groups group) {
        // The group is looked up by the current spot id and the group id. If no stored copy is
        // found, the method returns early: nothing is saved and no event is posted.
        Groups groupFromDB = GroupFeedUtil.getInstance().getGroupFromDB(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId(), group.get_id());
        if (ObjectHelper.isEmpty(groupFromDB)) return;
        // Only the database copy has its count zeroed and is saved. The event below carries the
        // group that was passed in, not the database copy.
        groupFromDB.setUnreadCount(0);
        GroupFeedUtil.getInstance().storeSingleGroup(groupFromDB);
        BusProvider.getInstance().post(new UpdateGroupInfoEvent(group));
    }


    /**
     * Opens the group feed when the card is clicked
     *
     * @param view View clicked
     */
    @Override
    public void onClick(View view) {
        // Only the inner card has this listener set in the constructor, so this check ignores any
        // other view it might be attached to.
        if (view.equals(cardView)) {
            FireBaseUtil.getInstance().triggerEvent("my_joined_feedgrp_opened");
            SCLogsManager.getSCLogger().logInfo("clicked on group. groupId " + group.get_id() + " groupName " + group.getName());
            // The stored count is reset and the event is posted before the fragment is added.
            updateStoredList(group);
            loadGroupPostList();
        }
    }


    /**
     * sets the data
     *
     * @param group group shown on the card
     */
    @SuppressLint("SetTextI18n")
    public void setMerchantCard(Groups group) {
        // Any exception while binding is logged as a warning and swallowed. The card is then left
        // with whatever steps ran before the failure.
        try {
            this.group = group;
            // A null or empty icon URL gets the placeholder drawable, tinted primary dark, on a
            // circle background tinted secondary. Otherwise the URL is loaded through Glide, with
            // the placeholder resource passed along.
            if (group.getIcon() == null || group.getIcon().length() == 0) {
                image.setImageResource(R.drawable.ic_group_placeholder_iv);
                image.setColorFilter(AppTheme.getInstance(getContext()).getPrimaryDarkColor());
                image.setBackgroundResource(R.drawable.circle_background);
                ColoriseUtil.coloriseBackgroundView(image, AppTheme.getInstance(getContext()).getSecondaryColor());
                ColoriseUtil.coloriseShapeDrawable(image, AppTheme.getInstance(getContext()).getSecondaryColor(), AppTheme.getInstance(getContext()).getSecondaryColor(), 0);
                /* set image colour drawable */
                ColoriseUtil.coloriseImageView(image, AppTheme.getInstance(getContext()).getPrimaryDarkColor());
            } else {
                // Clearing the tint and background matters when this card earlier showed the
                // placeholder, whose filter and circle would otherwise stay on the loaded image.
                image.clearColorFilter();
                image.setBackground(null);
                GlideUtils.loadImage(group.getIcon(), R.drawable.ic_group_placeholder_iv, image);
            }
            Utils.addRoundedCorner(image, R.dimen.dimen_24);
            groupName.setText(group.getName());
            ColoriseUtil.coloriseText(groupName, AppTheme.getInstance(getContext()).getDarkTextColor());
            lastModifiedTimeTextView.setVisibility(View.VISIBLE);
            // The time comes from the recent post's modifiedAt. When there is no recent post, null
            // is passed, which blanks the time text.
            setLastModifiedTime(group.getRecentPost() != null ? group.getRecentPost().getModifiedAt() : null);
            // Example: an unread count of 3 shows the badge with "3" in white on primary, and the
            // time turns primary. A count of 0 hides the badge and tints the time tertiary.
            if (group.getUnreadCount() == 0) {
                badge.setVisibility(GONE);
                ColoriseUtil.coloriseText(lastModifiedTimeTextView, AppTheme.getInstance(getContext()).getTertiaryColor());
            } else {
                badge.setVisibility(VISIBLE);
                ColoriseUtil.coloriseViewDrawable(badge, AppTheme.getInstance(getContext()).getPrimaryColor());
                ColoriseUtil.coloriseText(badge, AppTheme.getInstance(getContext()).getWhiteTextColor());
                ColoriseUtil.coloriseText(lastModifiedTimeTextView, AppTheme.getInstance(getContext()).getPrimaryColor());
                badge.setText(group.getUnreadCount() + "");
            }


            // When isNotify is true the mute icon is hidden. When it is false the icon is set to
            // ic_mute and shown.
            if (group.isNotify()) {
                tvMute.setVisibility(GONE);
            } else if (!group.isNotify()) {
                tvMute.setImageResource(R.drawable.ic_mute);
                tvMute.setVisibility(View.VISIBLE);
            }
            // The description text is built by GarriVikUtils from the whole group, not from a
            // single field.
            groupDescription.setText(GarriVikUtils
                    .getGroupRecentActivityText(groupDescription.getContext(), group));
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }


    /**
     * updated UI with the given data
     *
     * @param data bundle with unread count, recent activity and modified time
     */
    public void updateUI(Bundle data) {
        // A null bundle leaves the card unchanged.
        if (data == null) return;
        // Missing keys default to an unread count of 0 and an empty activity string. This hides
        // the badge and empties the description, and a missing modifiedAt gives null, which blanks
        // the time.
        int unreadCount = data.getInt("unreadCount", 0);
        String recentActivity = data.getString("recentActivity", "");
        // The value stored under "modifiedAt" must be a Date, or this cast throws
        // ClassCastException.
        Date lastModifiedTime = (Date) data.getSerializable("modifiedAt");
        setLastModifiedTime(lastModifiedTime);
        if (unreadCount == 0) {
            badge.setVisibility(GONE);
            ColoriseUtil.coloriseText(lastModifiedTimeTextView, AppTheme.getInstance(getContext()).getTertiaryColor());
        } else {
            badge.setVisibility(VISIBLE);
            ColoriseUtil.coloriseViewDrawable(badge, AppTheme.getInstance(getContext()).getPrimaryColor());
            ColoriseUtil.coloriseText(badge, AppTheme.getInstance(getContext()).getWhiteTextColor());
            ColoriseUtil.coloriseText(lastModifiedTimeTextView, AppTheme.getInstance(getContext()).getPrimaryColor());
            badge.setText(unreadCount + "");
        }

        // Here recentActivity is parsed as HTML, whereas setMerchantCard sets the utility's text
        // directly. Overflowing text is cut off at its end.
        groupDescription.setText(Html.fromHtml(recentActivity));
        groupDescription.setEllipsize(TextUtils.TruncateAt.END);
    }
}
