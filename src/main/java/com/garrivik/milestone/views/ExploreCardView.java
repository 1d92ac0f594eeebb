/*
 * Shows one group as a card with its icon, name, description and a join control picked from the
 * group's membership status and security setting. The constructor inflates the layout, caches the
 * child views, routes taps on both join buttons to onClick and tints the card background.
 * setExploreCardView stores the Groups record and redraws every part of the card. onClick reads
 * the stored record's id, so a card must be bound before a join tap can work. A tap sends the join
 * request and swaps the tapped button for its spinner, which stays until the card is bound again.
 */
package com.garrivik.milestone.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.core.feedGroup.FeedGroupService;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.models.response.Groups;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.FireBaseUtil;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.Utils;
import com.garrivik.milestone.views.custom.SCTextView;

public class ExploreCardView extends FrameLayout implements View.OnClickListener {
    SCTextView groupDescription;
    SCTextView groupName;
    ShapeableImageView image;
    RelativeLayout relativeLayout;
    SCTextView groupExploreJoin;
    /**
     * Wraps the open join button and its spinner, so the status branches hide both with one call.
     */
    View groupExploreJoinContainer;
    SCTextView groupPendingStatus;
    SCTextView groupExploreJoined;
    /**
     * Last record passed to setExploreCardView; it stays null until the first bind.
     */
    Groups groups;
    /**
     * Wraps the gated (lock) join button and its spinner, mirroring groupExploreJoinContainer.
     */
    View groupExploreJoinLockContainer;
    SCTextView groupExploreJoinLock;
    ProgressBar joinProgressBar;
    ProgressBar joinLockProgressBar;

    public ExploreCardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.group_explore, this);
        image = findViewById(R.id.group_photo);
        groupName = findViewById(R.id.group_name);
        groupDescription = findViewById(R.id.group_description);
        groupExploreJoinContainer = findViewById(R.id.group_explore_join_container);
        // The button and spinner are looked up inside their own container, so hiding the container
        // also hides both of them.
        groupExploreJoin = groupExploreJoinContainer.findViewById(R.id.group_explore_join);
        joinProgressBar = groupExploreJoinContainer.findViewById(R.id.group_explore_join_progress_bar);
        groupPendingStatus = findViewById(R.id.feed_status_txt);
        groupExploreJoined = findViewById(R.id.group_explore_joined);
        relativeLayout = findViewById(R.id.top_rl);
        groupExploreJoinLockContainer = findViewById(R.id.group_explore_join_lock_container);
        groupExploreJoinLock = groupExploreJoinLockContainer.findViewById(R.id.group_explore_join_lock);
        joinLockProgressBar = groupExploreJoinLockContainer.findViewById(R.id.group_explore_join_lock_progress_bar);
        // Both join buttons share this view as their listener; onClick tells them apart by object
        // identity.
        groupExploreJoin.setOnClickListener(this);
        groupExploreJoinLock.setOnClickListener(this);

        ColoriseUtil.coloriseBackgroundView(relativeLayout, AppTheme.getInstance(getContext()).getLightColor());
    }

    @Override
    public void onClick(View view) {
        // Both buttons send the same analytics event and the same join request for the current
        // spot; they differ only in which spinner replaces them.
        if (view.equals(groupExploreJoin) || view.equals(groupExploreJoinLock)) {
            FireBaseUtil.getInstance().triggerEvent("allgrp_joined");
            // Needs groups to be set, since the group id comes from the last bound record.
            FeedGroupService.getInstance().userJoinGroup(groups.get_id(), SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());

            if (view.equals(groupExploreJoin)) {
                // INVISIBLE rather than GONE keeps the button's layout space inside its container
                // while the spinner shows.
                groupExploreJoin.setVisibility(View.INVISIBLE);
                joinProgressBar.setVisibility(View.VISIBLE);
            } else if (view.equals(groupExploreJoinLock)) {
                groupExploreJoinLock.setVisibility(View.INVISIBLE);
                joinLockProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Status is checked first, ignoring case, in the order pending, joined, rejected; for example
     * "Joined" picks the joined label. A null or other status falls through to the security check.
     */
    public void setExploreCardView(Groups groups) {
        this.groups = groups;

        // Pending shows the request_pending text and hides the joined label and both join
        // containers.
        if (groups.getStatus() != null && groups.getStatus().equalsIgnoreCase("pending")) {
            groupPendingStatus.setVisibility(View.VISIBLE);
            groupPendingStatus.setText(R.string.request_pending);
            groupExploreJoinContainer.setVisibility(View.GONE);
            groupExploreJoinLockContainer.setVisibility(View.GONE);
            groupExploreJoinLockContainer.setVisibility(View.GONE);
            groupExploreJoined.setVisibility(View.GONE);
        } else if (groups.getStatus() != null && groups.getStatus().equalsIgnoreCase("JOINED")) {
            groupExploreJoined.setVisibility(View.VISIBLE);
            groupExploreJoined.setTextColor(Color.WHITE);
            groupExploreJoinContainer.setVisibility(View.GONE);
            groupExploreJoinLockContainer.setVisibility(View.GONE);
            groupPendingStatus.setVisibility(View.GONE);
        } else if (groups.getStatus() != null && groups.getStatus().equalsIgnoreCase("rejected")) {
            groupPendingStatus.setVisibility(View.VISIBLE);
            groupPendingStatus.setText(R.string.request_declined);
            groupExploreJoinContainer.setVisibility(View.GONE);
            groupExploreJoinLockContainer.setVisibility(View.GONE);
            groupExploreJoined.setVisibility(View.GONE);
        } else {
            groupPendingStatus.setVisibility(View.GONE);

            // GATED shows the lock button and hides its spinner, which clears a spinner left from
            // an earlier tap when the card is rebound.
            if (groups.getSecurity().equalsIgnoreCase("GATED")) {
                groupExploreJoinContainer.setVisibility(View.GONE);
                groupExploreJoined.setVisibility(View.GONE);
                groupExploreJoinLockContainer.setVisibility(View.VISIBLE);
                groupExploreJoinLock.setVisibility(View.VISIBLE);
                joinLockProgressBar.setVisibility(View.GONE);
            } else if (groups.getSecurity().equalsIgnoreCase("PUBLIC")) {
                groupExploreJoinContainer.setVisibility(View.VISIBLE);
                groupExploreJoin.setText(groupExploreJoin.getContext().getString(R.string.txt_join).toUpperCase());
                groupExploreJoin.setEnabled(true);
                groupExploreJoin.setVisibility(View.VISIBLE);
                joinProgressBar.setVisibility(View.GONE);
                groupExploreJoined.setVisibility(View.GONE);
                groupExploreJoinLockContainer.setVisibility(View.GONE);
            }
        }

        // A non-empty icon URL is loaded through Glide with the placeholder. The colour filter and
        // background set by the fallback branch are cleared first, so a tint from an earlier bind
        // does not colour the photo.
        if (groups.getIcon() != null && groups.getIcon().length() != 0) {
            groups.getImage();
            image.clearColorFilter();
            image.setBackground(null);
            GlideUtils.loadImage(groups.getIcon(), R.drawable.ic_group_placeholder_iv, image);
        } else {
            image.setImageResource(R.drawable.ic_group_placeholder_iv);
            image.setColorFilter(AppTheme.getInstance(getContext()).getPrimaryDarkColor());
            image.setBackgroundResource(R.drawable.circle_background);
            ColoriseUtil.coloriseBackgroundView(image,AppTheme.getInstance(getContext()).getSecondaryColor());
            ColoriseUtil.coloriseShapeDrawable(image, AppTheme.getInstance(getContext()).getSecondaryColor(), AppTheme.getInstance(getContext()).getSecondaryColor(), 0);
            ColoriseUtil.coloriseImageView(image, AppTheme.getInstance(getContext()).getPrimaryDarkColor());
        }


        // Rounded corners are applied after either branch, so both the loaded icon and the
        // placeholder get them.
        Utils.addRoundedCorner(image, R.dimen.dimen_20);
        groupName.setText(groups.getName());
        groupDescription.setText(groups.getDescription());
        // The lock drawable is tinted with the theme's primary colour and placed on the left of
        // the gated button.
        groupExploreJoinLock.setCompoundDrawablesWithIntrinsicBounds(
                ColoriseUtil.getTintedDrawable(getResources(), R.drawable.lock, AppTheme.getInstance(getContext()).getPrimaryColor()),
                null, null, null);
        ColoriseUtil.coloriseText(groupExploreJoinLock, AppTheme.getInstance(getContext()).getPrimaryColor());
        ColoriseUtil.coloriseText(groupExploreJoin, AppTheme.getInstance(getContext()).getPrimaryColor());
        ColoriseUtil.coloriseText(groupName, AppTheme.getInstance(getContext()).getDarkTextColor());
        ColoriseUtil.coloriseText(groupExploreJoined, AppTheme.getInstance(getContext()).getPrimaryColor());
        // The joined label and both join containers get theme shape colours on every bind,
        // whichever of them is visible.
        ColoriseUtil.coloriseShapeDrawable(groupExploreJoined, AppTheme.getInstance(getContext()).getTertiaryLightColor(),
                AppTheme.getInstance(getContext()).getTertiaryLightColor(), 1);
        ColoriseUtil.coloriseShapeDrawable(groupExploreJoinContainer, AppTheme.getInstance(getContext()).getTertiaryLightColor(),
                AppTheme.getInstance(getContext()).getLightColor(), 1);
        ColoriseUtil.coloriseShapeDrawable(groupExploreJoinLockContainer, AppTheme.getInstance(getContext()).getTertiaryLightColor(),
                AppTheme.getInstance(getContext()).getLightColor(), 1);
    }
}
