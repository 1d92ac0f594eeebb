/*
 * Renders one row of the explore-groups list and sends the user's join request. setGroupData
 * stores the group and runs showUI. showUI picks the icon or a themed placeholder, fills the name
 * and description, and chooses between a join button and a status label from the group's
 * membership, security and status. Tapping the join button swaps its text for a spinner, logs an
 * analytics event, asks FeedGroupService to join the group in the current spot and posts a
 * JoinRequestEvent, which holds the presenter's paging until a join result comes back. Only the
 * one-argument constructor inflates the layout.
 */
package com.garrivik.milestone.home.chats.groups.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.core.feedGroup.FeedGroupService;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.home.chats.groups.event.JoinRequestEvent;
import com.garrivik.milestone.models.response.Groups;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.FireBaseUtil;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.Utils;
import com.garrivik.milestone.views.custom.SCTextView;

public class ChatGroupItemView extends RelativeLayout implements View.OnClickListener {
    private Groups mGroup;
    private ConstraintLayout mParentLayout;
    private ShapeableImageView mGroupImg;
    private SCTextView mGroupNameTxt;
    private SCTextView mGroupDescriptionTxt;
    private LinearLayout mJoinBtn;
    private ImageView mLockImg;
    private SCTextView mJoinTxt;
    private ProgressBar mProgressBar;
    private SCTextView mStatusTxt;

    public ChatGroupItemView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Does not call init, so no layout is inflated here and the child view fields stay null.
     */
    public ChatGroupItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatGroupItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run after the layout is inflated into this view, since each lookup searches its
     * children.
     */
    private void findViews() {
        mParentLayout = findViewById(R.id.parent_layout);
        mGroupImg = findViewById(R.id.group_image);
        mGroupNameTxt = findViewById(R.id.group_name);
        mGroupDescriptionTxt = findViewById(R.id.group_description);
        mJoinBtn = findViewById(R.id.join_btn);
        mLockImg = findViewById(R.id.lock_img);
        mJoinTxt = findViewById(R.id.join_txt);
        mProgressBar = findViewById(R.id.join_progress_bar);
        mStatusTxt = findViewById(R.id.status_txt);
    }

    private void init(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.item_chat_group_list, this);
        findViews();
        mJoinBtn.setOnClickListener(this);
    }

    /**
     * Shows the placeholder icon tinted with the primary dark color, on a circle tinted with the
     * secondary color.
     */
    private void setDefaultChatGroupTheme() {
        mGroupImg.setImageResource(R.drawable.ic_chatlist_placeholder);
        mGroupImg.setColorFilter(AppTheme.getInstance(getContext()).getPrimaryDarkColor());
        mGroupImg.setBackgroundResource(R.drawable.circle_background);
        Utils.addRoundedCorner(mGroupImg, R.dimen.dimen_22dp);
        ColoriseUtil.coloriseBackgroundView(mGroupImg, AppTheme.getInstance(getContext()).getSecondaryColor());
    }

    private void showUI() {
        if (mGroup != null) {
            // A non-empty icon URL is loaded, with the placeholder shown meanwhile. The tint and
            // circle background that setDefaultChatGroupTheme may have left from an earlier bind
            // are cleared first.
            if (mGroup.getIcon() != null && mGroup.getIcon().length() > 0) {
                mGroupImg.clearColorFilter();
                mGroupImg.setBackground(null);
                Utils.addRoundedCorner(mGroupImg, R.dimen.dimen_22dp);
                GlideUtils.loadImage(mGroup.getIcon(), R.drawable.ic_chatlist_placeholder, mGroupImg);
            } else {
                setDefaultChatGroupTheme();
            }
            if(mGroup.getName() != null) {
                mGroupNameTxt.setText(mGroup.getName());
            } else {
                mGroupNameTxt.setText("");
            }
            if(mGroup.getDescription() != null) {
                mGroupDescriptionTxt.setText(mGroup.getDescription());
            } else {
                mGroupDescriptionTxt.setText("");
            }
            // The spinner and status label start hidden on each bind, so a spinner left from a tap
            // does not carry over.
            mProgressBar.setVisibility(GONE);
            mStatusTxt.setVisibility(GONE);
            // Non-members get the join button unless the group is gated with a pending or rejected
            // status. For example, a gated non-member with status rejected gets the declined label
            // instead.
            if(!mGroup.isMember() && !(mGroup.getSecurity().equalsIgnoreCase("GATED") && mGroup.getStatus() != null && (mGroup.getStatus().equalsIgnoreCase("pending") || mGroup.getStatus().equalsIgnoreCase("rejected")))) {
                mJoinBtn.setVisibility(VISIBLE);
                mJoinTxt.setVisibility(VISIBLE);
                // Gated groups get the lock icon and 25dp side padding; others get no lock and
                // 34dp. Top and bottom padding stays 8dp, converted to pixels for this screen.
                if(mGroup.getSecurity() != null && mGroup.getSecurity().equalsIgnoreCase("GATED")) {
                    mLockImg.setImageDrawable(ColoriseUtil.getTintedDrawable(getResources(), R.drawable.lock, AppTheme.getInstance(getContext()).getPrimaryColor()));
                    mLockImg.setVisibility(View.VISIBLE);
                    int paddingTopBottom = GarriVikUtils.convertDpToPixel(8.0f, getContext());
                    int paddingRightLeft = GarriVikUtils.convertDpToPixel(25.0f, getContext());
                    mJoinBtn.setPadding(paddingRightLeft, paddingTopBottom, paddingRightLeft, paddingTopBottom);
                } else {
                    mLockImg.setVisibility(View.GONE);
                    int paddingTopBottom = GarriVikUtils.convertDpToPixel(8.0f, getContext());
                    int paddingRightLeft = GarriVikUtils.convertDpToPixel(34.0f, getContext());
                    mJoinBtn.setPadding(paddingRightLeft, paddingTopBottom, paddingRightLeft, paddingTopBottom);
                }
            } else {
                // INVISIBLE rather than GONE keeps the button's space in the layout. Public groups
                // read joined; gated ones read pending or declined from their status.
                mJoinBtn.setVisibility(INVISIBLE);
                mStatusTxt.setVisibility(View.VISIBLE);
                if(mGroup != null) {
                    if(mGroup.getSecurity().equalsIgnoreCase("PUBLIC")) {
                        mStatusTxt.setText(R.string.txt_joined);
                    } else if(mGroup.getSecurity().equalsIgnoreCase("GATED") && (mGroup.getStatus() != null && mGroup.getStatus().equalsIgnoreCase("pending"))) {
                        mStatusTxt.setText(R.string.request_pending);
                    } else if(mGroup.getSecurity().equalsIgnoreCase("GATED") && (mGroup.getStatus() != null && mGroup.getStatus().equalsIgnoreCase("rejected"))) {
                        mStatusTxt.setText(R.string.request_declined);
                    }
                }
            }
            // Colors are reapplied from AppTheme on every bind.
            ColoriseUtil.coloriseText(mGroupDescriptionTxt, AppTheme.getInstance(getContext()).getGreyTextColor());
            ColoriseUtil.coloriseText(mGroupNameTxt, AppTheme.getInstance(getContext()).getDarkTextColor());
            ColoriseUtil.coloriseText(mStatusTxt, AppTheme.getInstance(getContext()).getDarkTextColor());
            ColoriseUtil.coloriseShapeDrawable(mJoinBtn, AppTheme.getInstance(getContext()).getTertiaryLightColor(), AppTheme.getInstance(getContext()).getTertiaryLightColor(), 1);
            ColoriseUtil.coloriseText(mJoinTxt, AppTheme.getInstance(getContext()).getPrimaryColor());
        }
    }

    @Override
    public void onClick(View view) {
        mJoinTxt.setVisibility(INVISIBLE);
        if(mLockImg.getVisibility() == VISIBLE) {
            mLockImg.setVisibility(INVISIBLE);
        }
        mProgressBar.setVisibility(View.VISIBLE);
        FireBaseUtil.getInstance().triggerEvent("chatGrp_joined");
        FeedGroupService.getInstance().userJoinGroup(mGroup.get_id(), SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
        BusProvider.getInstance().post(new JoinRequestEvent(true));
    }

    /**
     * Needs a view built with the one-argument constructor. Rebinding redraws the row from the new
     * group.
     */
    public void setGroupData(Groups group) {
        mGroup = group;
        showUI();
    }
}
