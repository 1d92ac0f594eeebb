/*
 * Shows the detail screen for a group or a one-to-one chat and handles its actions, picking the
 * chat or group path from the EXTRA_FROM argument. onCreate reads the arguments. onCreateView then
 * builds a GroupInfo2 from locally stored data through getChatData or getGroupData, and these
 * lookups also set mIsAdmin, mGroup, the owner id, isGroup and isFromDB, which later decide the
 * visible rows and the requests sent. Row taps go through onClick, and most of them dim a label
 * and send a request through ChatService or FeedGroupService. Replies arrive as bus events in the
 * @Subscribe methods, which re-enable labels, re-read storage or pop the back stack.
 */
package com.garrivik.milestone.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.AppHolder;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.base.marker.BackAndTitleOnly;
import com.garrivik.milestone.core.chat.ChatService;
import com.garrivik.milestone.core.chat.ChatUtil;
import com.garrivik.milestone.core.feed.GroupFeedUtil;
import com.garrivik.milestone.core.feedGroup.FeedGroupService;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.event.PendingMemberCountSuccessEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.ChatBlockUser;
import com.garrivik.milestone.events.ChatMute;
import com.garrivik.milestone.events.ChatUnblockUser;
import com.garrivik.milestone.events.ClearChatEvent;
import com.garrivik.milestone.events.GroupLeaveEvent;
import com.garrivik.milestone.events.GroupLeaveEventtoJoin;
import com.garrivik.milestone.events.GroupMute;
import com.garrivik.milestone.events.UpdateGroupInfoEvent;
import com.garrivik.milestone.groupMember.GroupMemberListFragment;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.home.chats.ChatFragment;
import com.garrivik.milestone.home.feedslist.group.GroupPostListFragment;
import com.garrivik.milestone.home.groups.events.GroupDeleteEvent;
import com.garrivik.milestone.home.groups.fragments.GroupCreateFragment;
import com.garrivik.milestone.home.groups.fragments.JoinRequestsFragment;
import com.garrivik.milestone.home.groups.models.GroupName;
import com.garrivik.milestone.home.search.SearchInGroupChatListFragment;
import com.garrivik.milestone.models.ChatGenericRequest;
import com.garrivik.milestone.models.Chats;
import com.garrivik.milestone.models.GroupChatListModel;
import com.garrivik.milestone.models.response.Groups;
import com.garrivik.milestone.models.response.MicroApp;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.service.UploadAttachmentService;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.FireBaseUtil;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.Utils;
import com.garrivik.milestone.utils.WebAppUtils;
import com.garrivik.milestone.views.custom.SCTextView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class GroupDetailFragment extends BaseFragment implements View.OnClickListener, BackAndTitleOnly {

    /**
     * Compared against fromWhere to choose the chat path, which uses getChatData, ChatService for
     * mute, and shows the clear-chat row. Any other non-empty value, FROM_FEED_GROUP included,
     * takes the group path, because the code only ever tests for FROM_CHAT.
     */
    public static final String FROM_CHAT = "FROM_CHAT";
    public static final String FROM_FEED_GROUP = "FROM_FEED_GROUP";
    /**
     * Argument key whose string lands in fromWhere. If the string is empty, onCreateView never
     * loads any data, so info stays null and the screen closes itself.
     */
    public static final String EXTRA_FROM = "EXTRA_FROM";
    /**
     * Argument key for a parcelable MicroApp. On the group path the attachment row is visible only
     * when this argument was supplied.
     */
    public static final String NAVIGATION_ATTACHMENT = "NAVIGATION_ATTACHMENT";
    /**
     * Set to true by getGroupData or getChatData when the match grants admin rights. No code here
     * sets it back to false. It controls the delete row, the edit menu, the isAdmin member-list
     * argument and whether delete is allowed in the dialog.
     */
    private boolean mIsAdmin = false;
    /**
     * Target id for every request. For a one-to-one chat it holds the other user's id, because
     * getChatData matches it against the chat's user id as well as against group ids.
     */
    private String groupId;
    private SCTextView groupName;
    private SCTextView individualName;
    private SCTextView groupDescription;
    private ImageView ivMute;
    private SCTextView tvMute;
    private ImageView ivBlock;
    private SCTextView tvBlock;
    private LinearLayout memberLayout;
    private LinearLayout languageLayout;
    private LinearLayout muteLayout;
    private LinearLayout exitLayout;
    private LinearLayout clearChatLayout;
    private LinearLayout blockLayout;
    private SCTextView tvExit;
    private SCTextView tvClear;
    private ShapeableImageView groupIcon;
    /**
     * Built once in onCreateView and read by the mute, block and icon code. muteLayout flips its
     * notify flag, and onGroupUpdated overwrites its name, description and icon in place.
     */
    private GroupInfo2 info;
    private View dividerLanguage;
    private View dividerProfileMute;
    private View dividerMemberList;
    private View dividerProfileClearChat;
    private View dividerExit;
    private View dividerBlock;
    /**
     * True when the lookup matched a group and false for a one-to-one chat or an unknown id. Its
     * value is sent as the group flag of mute and clear-chat requests.
     */
    private boolean isGroup;
    /**
     * True when info came from stored data. When it is false, setMuteLayout, setBlockLayout and
     * sendBlockUserRequest read the current label text to decide the state, because there is no
     * stored flag to consult.
     */
    private boolean isFromDB;
    /**
     * Set only for admins by the lookups, or by onGroupUpdated. deleteGroup and the edit menu do
     * nothing while it is null, and the join-requests checks read its security value.
     */
    private Groups mGroup;
    private String fromWhere;
    /**
     * Name taken from the arguments. It serves as the first title, the text in the dialog
     * messages, the name used when the chat is unknown and the source of the letter avatar.
     * onGroupUpdated replaces it.
     */
    private String group_name;
    private View dividerDelete;
    private LinearLayout attachmentLayout;
    /**
     * Keeps the last exit or delete dialog so that onClick can ignore another tap while that
     * dialog is on screen.
     */
    private AlertDialog alertDialog;

    private LinearLayout deleteLayout;
    private SCTextView tvDelete;
    private ImageView ivDelete;
    /**
     * Written by onClick before the dialog opens. The dialog's confirm handler reads the method
     * parameter of the same name, not this field.
     */
    private boolean forDelete;
    private MicroApp attachment;
    private String mGroupOwnerId;
    /**
     * Parcelled group-name holder from the arguments. Its name goes into the attachment URL, and
     * onGroupUpdated keeps that name current.
     */
    private GroupName mGroupNameObj;
    /**
     * Optional image URL from the arguments. getChatData uses it as the icon when the chat is not
     * found in storage.
     */
    private String mUserProfileImage;


    /**
     * Runs after a block request is sent. For every file id that ChatUtil holds under groupId, it
     * sends UploadAttachmentService a "action_stop_upload" intent carrying that id. For example,
     * two ids lead to two startService calls. A detached fragment, an empty groupId, or a null or
     * empty id list sends nothing.
     */
    private void chatBlockedEvent() {
        if (getActivity() != null && !TextUtils.isEmpty(groupId)) {
            List<String> ids = ChatUtil.getInstance().getFileIds(groupId);
            if (ids != null && !ids.isEmpty()) {
                for (String id : ids) {
                    Intent i = new Intent(getActivity(), UploadAttachmentService.class);
                    i.setAction("action_stop_upload");
                    i.putExtra("com.garrivik.groupeapp.extra_post_id", id);
                    getActivity().startService(i);
                }
            }
        }
    }

    /**
     * Does nothing unless mGroup is set and the user is an admin. With a network it dims and
     * disables the delete label, then asks FeedGroupService to delete the group by id and owner.
     * The answer comes back as a GroupDeleteEvent, which re-enables the label on error. Without a
     * network it only shows a toast.
     */
    private void deleteGroup() {
        if (mGroup != null && mIsAdmin) {
            if (NetworkUtils.isNetworkConnected()) {
                tvDelete.setAlpha(0.4f);
                tvDelete.setEnabled(false);
                FeedGroupService.getInstance().deleteGroup(mGroup.get_id(), mGroup.get_owner());
            } else if (getActivity() != null) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.no_internet_conn), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Searches the joined groups stored for the current spot and stops at the first exact id
     * match. A match always sets isGroup, isFromDB and the owner id, and it sets mGroup and
     * mIsAdmin only when the permissions say admin. The result carries the group's notify flag and
     * blocked is false. An empty list or no match returns null and leaves every field as it was.
     */
    private GroupInfo2 getGroupData(String groupId) {
        List<Groups> lisFromDB = GroupFeedUtil.getInstance().getJoinGroupLisFromDB(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId(), true);
        if (!ObjectHelper.isEmpty(lisFromDB)) {
            // The loop variable shadows the mGroup field, which is why the assignment below has to
            // use this.
            for (Groups mGroup : lisFromDB) {
                if (ObjectHelper.isExactlySame(groupId, mGroup.get_id())) {
                    if (mGroup.getSCPermissions() != null && mGroup.getSCPermissions().isAdmin()) {
                        this.mGroup = mGroup;
                        mIsAdmin = true;
                    }
                    isGroup = true;
                    isFromDB = true;
                    mGroupOwnerId = mGroup.get_owner();
                    return new GroupInfo2(mGroup.getName(), mGroup.getDescription(), mGroup.getIcon(), mGroup.isNotify(), false);
                }
            }
        }
        return null;
    }

    /**
     * Opens JoinRequestsFragment with groupId stored under the key that the fragment's companion
     * provides. Nothing happens when groupId is null or the fragment is detached.
     */
    private void loadJoinRequestsScreen() {
        if (groupId != null) {
            Bundle args = new Bundle();
            args.putString(JoinRequestsFragment.Companion.getGROUP_ID(), groupId);
            if (getActivity() != null) {
                FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), JoinRequestsFragment.class, args, true, true);
            }
        }
    }

    private void loadLanguageSettingFragment() {
        Bundle bundle = new Bundle();
        // Tells LanguageOptionFragment that it was opened from this chat-side detail screen.
        bundle.putBoolean("fromChat", true);
        FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), LanguageOptionFragment.class, bundle, true, true);
    }

    private void loadMemberListFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        bundle.putString("groupOwnerId", mGroupOwnerId);
        // The isAdmin key is added only for admins, so for other users the receiving list finds
        // the key missing rather than set to false.
        if (mIsAdmin) {
            bundle.putBoolean("isAdmin", mIsAdmin);
        }
        FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), GroupMemberListFragment.class, bundle, true, true);
    }

    /**
     * Sends the opposite of the current notify flag and flips info.notify straight away, before
     * any reply arrives. For example, notify true sends enable false and leaves info.notify false.
     * The row stays dimmed and disabled until a GroupMute or ChatMute event re-enables it. The
     * chat path uses ChatService and the group path uses FeedGroupService.
     */
    private void muteLayout() {
        if (NetworkUtils.isNetworkConnected()) {
            muteLayout.setEnabled(false);
            muteLayout.setAlpha(0.4f);
            ChatGenericRequest request = new ChatGenericRequest();
            request.set_channel(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
            request.set_user(UserUtil.getInstance().getCurrentUserId());
            request.set_target(groupId);
            request.setGroup(isGroup);
            request.setEnable(!info.notify);
            info.notify = !info.notify;
            if (ObjectHelper.isSame(fromWhere, FROM_CHAT)) {
                ChatService.getInstance().chatNotificationSetting(request);
            } else {
                FeedGroupService.getInstance().groupNotificationSetting(request);
            }

        } else if (getActivity() != null) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.no_internet_conn), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * With stored data the label follows info.isBlocked, and a blocked chat offers "unblock".
     * Without stored data the first call shows "block" and each later click flips the label. A
     * null info leaves the row untouched.
     */
    private void setBlockLayout(GroupInfo2 info, boolean isClick) {
        if (info != null && isFromDB) {
            if (info.isBlocked()) {
                tvBlock.setText(R.string.unblock);
                ivBlock.setImageResource(R.drawable.block_icon);
            } else {
                tvBlock.setText(R.string.block);
                ivBlock.setImageResource(R.drawable.block_icon);
            }
        } else if (info != null && !isFromDB) {
            if (isClick) {
                // Without stored chat data the current label tells the block state
                if (tvBlock.getText().toString().equalsIgnoreCase("Block")) {
                    tvBlock.setText(R.string.unblock);
                    ivBlock.setImageResource(R.drawable.block_icon);
                } else {
                    tvBlock.setText(R.string.block);
                    ivBlock.setImageResource(R.drawable.block_icon);

                }
            } else {
                tvBlock.setText(R.string.block);
                ivBlock.setImageResource(R.drawable.block_icon);
            }
        }
    }

    /**
     * For a one-to-one chat it draws the first letter of the trimmed, upper-cased group_name on a
     * tinted circle, so " anna" becomes "A". This needs group_name to be non-null and non-blank.
     * For a group, or a chat matched as a group, it shows a placeholder tinted with the primary
     * dark colour.
     */
    private void setDefaultChatGroupTheme() {
        if (ObjectHelper.isSame(fromWhere, FROM_CHAT) && !isGroup) {
            individualName.setVisibility(View.VISIBLE);
            individualName.setText("" + group_name.trim().toUpperCase().charAt(0));
            ColoriseUtil.coloriseText(individualName, AppTheme.getInstance(getContext()).getPrimaryDarkColor());
            groupIcon.setBackgroundResource(R.drawable.circle_background);
            ColoriseUtil.coloriseBackgroundView(groupIcon, AppTheme.getInstance(groupIcon.getContext()).getSecondaryColor());
            ColoriseUtil.coloriseShapeDrawable(groupIcon, AppTheme.getInstance(groupIcon.getContext()).getSecondaryColor(), AppTheme.getInstance(groupIcon.getContext()).getSecondaryColor(), 0);
        } else {
            groupIcon.setImageResource(ObjectHelper.isSame(fromWhere, FROM_CHAT) ? R.drawable.ic_chatlist_placeholder : R.drawable.ic_group_placeholder_iv);
            groupIcon.setColorFilter(AppTheme.getInstance(groupIcon.getContext()).getPrimaryDarkColor());
            groupIcon.setBackgroundResource(R.drawable.circle_background);
            ColoriseUtil.coloriseBackgroundView(groupIcon, AppTheme.getInstance(groupIcon.getContext()).getSecondaryColor());
            ColoriseUtil.coloriseShapeDrawable(groupIcon, AppTheme.getInstance(groupIcon.getContext()).getSecondaryColor(), AppTheme.getInstance(groupIcon.getContext()).getSecondaryColor(), 0);
        }
    }

    /**
     * With a non-empty icon URL it first removes the tint and background that
     * setDefaultChatGroupTheme may have applied, because onGroupUpdated can call this again, and
     * then hands the URL and a placeholder to GlideUtils. Without a URL it uses the default theme.
     * Both paths end with the rounded corner.
     */
    private void setGroupIcon() {
        if (info != null && !ObjectHelper.isEmpty(info.getIcon())) {
            Logger.d("icon: " + info.getIcon());
            groupIcon.clearColorFilter();
            groupIcon.setBackground(null);
            GlideUtils.loadImage(info.getIcon(), ObjectHelper.isSame(fromWhere, FROM_CHAT) ? R.drawable.ic_chatlist_placeholder : R.drawable.ic_group_placeholder_iv, groupIcon);
        } else {
            setDefaultChatGroupTheme();
        }
        Utils.addRoundedCorner(groupIcon, R.dimen.dimen_56);
    }

    /**
     * notify true means notifications are on, so the row offers "mute" with the unmute icon.
     * Without stored data the first call shows "mute" and each later click flips the label by
     * reading its current text, the same way as the block row.
     */
    private void setMuteLayout(GroupInfo2 info, boolean isClick) {
        if (info != null && isFromDB) {
            if (info.isNotify()) {
                tvMute.setText(R.string.txt_mute);
                ivMute.setImageResource(R.drawable.ic_unmute);
            } else {
                tvMute.setText(R.string.txt_unmute);
                ivMute.setImageResource(R.drawable.ic_mute);
            }
        } else if (info != null && !isFromDB) {
            if (isClick) {
                if (tvMute.getText().toString().equalsIgnoreCase("Mute")) {
                    tvMute.setText(R.string.txt_unmute);
                    ivMute.setImageResource(R.drawable.ic_mute);
                } else {
                    tvMute.setText(R.string.txt_mute);
                    ivMute.setImageResource(R.drawable.ic_unmute);

                }

            } else {
                tvMute.setText(R.string.txt_mute);
                ivMute.setImageResource(R.drawable.ic_unmute);
            }
        }
    }

    /**
     * Needs the view to exist, which is why it is called from onViewCreated. The exit and delete
     * rows use the fixed exit_detail colour, and every other text uses a colour from the theme.
     */
    private void setUiTheme() {
        ColoriseUtil.coloriseBackgroundView(getView().findViewById(R.id.rl_rootLayout), AppTheme.getInstance(getView().getContext()).getLightColor());
        ColoriseUtil.coloriseText(groupName, AppTheme.getInstance(groupName.getContext()).getDarkTextColor());
        ColoriseUtil.coloriseText(groupDescription, AppTheme.getInstance(groupDescription.getContext()).getGreyTextColor());
        ColoriseUtil.coloriseText((TextView) getView().findViewById(R.id.tv_member), AppTheme.getInstance(getView().getContext()).getDarkTextColor());
        ColoriseUtil.coloriseText((TextView) getView().findViewById(R.id.tv_attachment), AppTheme.getInstance(getView().getContext()).getDarkTextColor());
        ColoriseUtil.coloriseText((TextView) getView().findViewById(R.id.tv_language), AppTheme.getInstance(getView().getContext()).getDarkTextColor());
        ColoriseUtil.coloriseText((TextView) getView().findViewById(R.id.tv_mute), AppTheme.getInstance(getView().getContext()).getDarkTextColor());
        ColoriseUtil.coloriseText((TextView) getView().findViewById(R.id.tv_clear_chat), AppTheme.getInstance(getView().getContext()).getDarkTextColor());
        ColoriseUtil.coloriseText((TextView) getView().findViewById(R.id.tv_block), AppTheme.getInstance(getView().getContext()).getDarkTextColor());
        ColoriseUtil.coloriseText((TextView) getView().findViewById(R.id.tv_exit), getResources().getColor(R.color.exit_detail));
        ColoriseUtil.coloriseImageView((ImageView) getView().findViewById(R.id.iv_exit), getResources().getColor(R.color.exit_detail));
        ColoriseUtil.coloriseText((TextView) getView().findViewById(R.id.tv_delete), getResources().getColor(R.color.exit_detail));
        ColoriseUtil.coloriseImageView((ImageView) getView().findViewById(R.id.iv_delete), getResources().getColor(R.color.exit_detail));
    }

    /**
     * Every row shares this fragment as its listener, and onClick tells the rows apart by view id.
     * unregisterClickListener undoes the same set of rows in onDestroyView.
     */
    private void setUpClickListener() {
        getView().findViewById(R.id.ll_memberlist).setOnClickListener(this);
        getView().findViewById(R.id.ll_langugagelist).setOnClickListener(this);
        muteLayout.setOnClickListener(this);
        exitLayout.setOnClickListener(this);
        clearChatLayout.setOnClickListener(this);
        blockLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        attachmentLayout.setOnClickListener(this);
    }

    /**
     * Shows the join-requests row and its divider, wires the row to loadJoinRequestsScreen, and
     * asks for the pending count. The count arrives later as a PendingMemberCountSuccessEvent and
     * is drawn by showPendingMembersCount. It returns early if the view is gone.
     */
    private void showJoinRequestsOption() {
        if (getView() == null) return;
        LinearLayout llJoinRequests = getView().findViewById(R.id.ll_join_requests);
        View dividerJoinRequests = getView().findViewById(R.id.divider_joining_request);
        llJoinRequests.setVisibility(View.VISIBLE);
        dividerJoinRequests.setVisibility(View.VISIBLE);
        llJoinRequests.setOnClickListener(v -> loadJoinRequestsScreen());
        ColoriseUtil.coloriseText((TextView) getView().findViewById(R.id.tv_join_request),
                AppTheme.getInstance(getView().getContext()).getDarkTextColor());
        FeedGroupService.getInstance().fetchPendingGroupApprovalCount(groupId);
    }

    /**
     * The count container is shown whenever it exists. The number badge appears only for a count
     * above zero: 3 shows "3", while 0 or a negative count hides just the badge.
     */
    private void showPendingMembersCount(int count) {
        if (getView() == null) return;
        LinearLayout llApprovalCount = getView().findViewById(R.id.ll_approval_count);
        if (llApprovalCount != null) {
            SCTextView tvApprovalCount = getView().findViewById(R.id.tv_approval_count);
            llApprovalCount.setVisibility(View.VISIBLE);
            if (count > 0) {
                tvApprovalCount.setVisibility(View.VISIBLE);
                tvApprovalCount.setText(count + "");
                ColoriseUtil.coloriseText(tvApprovalCount, AppTheme.getInstance(tvApprovalCount.getContext()).getWhiteTextColor());
            } else {
                tvApprovalCount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called from onDestroyView while the view still exists, so the rows stop holding this
     * fragment as their listener.
     */
    private void unregisterClickListener() {
        getView().findViewById(R.id.ll_memberlist).setOnClickListener(null);
        getView().findViewById(R.id.ll_langugagelist).setOnClickListener(null);
        muteLayout.setOnClickListener(null);
        exitLayout.setOnClickListener(null);
        clearChatLayout.setOnClickListener(null);
        blockLayout.setOnClickListener(null);
        deleteLayout.setOnClickListener(null);
        attachmentLayout.setOnClickListener(null);
    }

    /**
     * Reads the stored group again through getGroupData, so with isFromDB true the label follows
     * the saved notify flag. If the group is no longer stored, info is null and the label is left
     * alone. The row is re-enabled in both cases.
     */
    @Subscribe
    public void GroupMute(final GroupMute groupMutes) {
        runOnUIThread(() -> {
            setMuteLayout(getGroupData(groupId), true);
            muteLayout.setAlpha(1f);
            muteLayout.setEnabled(true);
        });
    }

    /**
     * Reloads the chat through getChatData, which also resets row visibility, then updates the
     * block label. Only the label is re-enabled here, not the block row.
     */
    @Subscribe
    public void chatBlockUser(final ChatBlockUser chatBlockUser) {
        runOnUIThread(() -> {
            setBlockLayout(getChatData(groupId), true);
            tvBlock.setAlpha(1f);
            tvBlock.setEnabled(true);
        });

    }

    /**
     * Same refresh as chatBlockUser, but for the mute row. The whole mute row is re-enabled
     * because muteLayout disabled the row itself.
     */
    @Subscribe
    public void chatMute(final ChatMute chatMute) {
        runOnUIThread(() -> {
            setMuteLayout(getChatData(groupId), true);
            muteLayout.setAlpha(1f);
            muteLayout.setEnabled(true);
        });
    }

    @Subscribe
    public void chatUnBlockUser(final ChatUnblockUser chatUnblockUser) {
        runOnUIThread(() -> {
            setBlockLayout(getChatData(groupId), true);
            tvBlock.setAlpha(1f);
            tvBlock.setEnabled(true);
        });
    }

    /**
     * The label is re-enabled on both outcomes. On success the locally stored chat for this spot
     * and id is deleted. On failure a non-empty server message is shown as a toast.
     */
    @Subscribe
    public void clearChat(final ClearChatEvent chatEvent) {
        runOnUIThread(() -> {
            if (chatEvent.isSucess()) {
                tvClear.setAlpha(1f);
                tvClear.setEnabled(true);
                ChatUtil.getInstance().deleteChatfromdb(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId(), groupId);
            } else {
                tvClear.setAlpha(1f);
                tvClear.setEnabled(true);
                if (!ObjectHelper.isEmpty(chatEvent.getMessage())) {
                    Toast.makeText(AppHolder.getContext(), chatEvent.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    /**
     * Reads the joined-chat model stored for the current spot. For each chat it first tries a
     * group id match, then a one-to-one user id match, and the first chat in list order that
     * matches wins. Next it checks the other joined groups. Each match sets visibility, isGroup
     * and isFromDB before returning. An unknown id gets a fallback with block and mute disabled.
     * The method returns null only when groupId is null. Every call resets row visibility,
     * including the call from sendBlockUserRequest.
     */
    public GroupInfo2 getChatData(String groupId) {
        GroupChatListModel joinedChatListFromDb = ChatUtil.getInstance().getJoinedChatListFromDb(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
        String profileIcon = "";
        if (joinedChatListFromDb != null) {
            List<Chats> chatsList = joinedChatListFromDb.getChats();
            if (!ObjectHelper.isEmpty(chatsList)) {
                for (Chats mChartData : chatsList) {
                    if (mChartData.get_group() != null && ObjectHelper.isExactlySame(groupId, mChartData.get_group().get_id())) {
                        if (mChartData.get_group().getSCPermissions() != null && mChartData.get_group().getSCPermissions().isAdmin()) {
                            mGroup = mChartData.get_group();
                            mIsAdmin = true;
                        }

                        // Group chat: block is hidden, while exit and the member list are shown.
                        // Admin rights come from the group's permissions object.
                        mGroupOwnerId = mChartData.get_group().get_owner();
                        blockLayout.setVisibility(View.GONE);
                        dividerBlock.setVisibility(View.GONE);
                        exitLayout.setVisibility(View.VISIBLE);
                        dividerExit.setVisibility(View.VISIBLE);
                        memberLayout.setVisibility(View.VISIBLE);
                        dividerMemberList.setVisibility(View.VISIBLE);
                        isGroup = true;
                        isFromDB = true;
                        return new GroupInfo2(mChartData.get_group().getName(), mChartData.get_group().getDescription(), mChartData.get_group().getIcon(), mChartData.isNotify(), false);
                    } else if (mChartData.get_user() != null && ObjectHelper.isExactlySame(groupId, mChartData.get_user().get_id())) {
                        blockLayout.setVisibility(View.VISIBLE);
                        dividerBlock.setVisibility(View.VISIBLE);
                        exitLayout.setVisibility(View.GONE);
                        dividerExit.setVisibility(View.GONE);
                        memberLayout.setVisibility(View.GONE);
                        dividerMemberList.setVisibility(View.GONE);
                        isGroup = false;
                        isFromDB = true;
                        return new GroupInfo2(mChartData.get_user().getName(), " ", mChartData.get_user().getProfileImage(), mChartData.isNotify(), mChartData.isBlocked());

                    }
                }
            }
            // Groups that are joined but have no chat entry. Admin rights here come from the owner
            // matching the current user, ignoring case, not from permissions. The mute row is
            // hidden, and notify is reported as true.
            if (!ObjectHelper.isEmpty(joinedChatListFromDb.getOtherGroupsJoined())) {
                for (Groups group : joinedChatListFromDb.getOtherGroupsJoined()) {
                    if (ObjectHelper.isExactlySame(groupId, group.get_id())) {
                        if (group.get_owner() != null && group.get_owner().equalsIgnoreCase(UserUtil.getInstance().getCurrentUserId())) {
                            mGroup = group;
                            mIsAdmin = true;
                        }
                        mGroupOwnerId = group.get_owner();
                        muteLayout.setVisibility(View.GONE);
                        dividerProfileMute.setVisibility(View.GONE);
                        blockLayout.setVisibility(View.GONE);
                        dividerBlock.setVisibility(View.GONE);
                        exitLayout.setVisibility(View.VISIBLE);
                        dividerExit.setVisibility(View.VISIBLE);
                        memberLayout.setVisibility(View.VISIBLE);
                        dividerMemberList.setVisibility(View.VISIBLE);
                        isGroup = true;
                        isFromDB = true;
                        return new GroupInfo2(group.getName(), group.getDescription(), group.getIcon(), true, false);
                    }
                }
            }

            // Id not found in stored data. Block and mute stay visible but are disabled, dimmed
            // and without listeners, and isFromDB false makes the labels start from their
            // defaults. The name comes from group_name and the icon from mUserProfileImage when it
            // is non-empty.
            if (groupId != null) {
                blockLayout.setEnabled(false);
                blockLayout.setAlpha(.3f);
                blockLayout.setOnClickListener(null);
                blockLayout.setVisibility(View.VISIBLE);
                muteLayout.setEnabled(false);
                muteLayout.setAlpha(.3f);
                muteLayout.setOnClickListener(null);
                muteLayout.setVisibility(View.VISIBLE);
                dividerBlock.setVisibility(View.VISIBLE);
                exitLayout.setVisibility(View.GONE);
                dividerExit.setVisibility(View.GONE);
                memberLayout.setVisibility(View.GONE);
                dividerMemberList.setVisibility(View.GONE);
                isGroup = false;
                isFromDB = false;
                if (!ObjectHelper.isEmpty(mUserProfileImage)) {
                    profileIcon = mUserProfileImage;
                }
                return new GroupInfo2(group_name, " ", profileIcon, true, false);

            }
        } else {
            // No stored model at all for this spot. The screen gets the same disabled fallback as
            // an unknown id.
            if (groupId != null) {
                blockLayout.setEnabled(false);
                blockLayout.setAlpha(.3f);
                blockLayout.setOnClickListener(null);
                blockLayout.setVisibility(View.VISIBLE);
                muteLayout.setEnabled(false);
                muteLayout.setAlpha(.3f);
                muteLayout.setOnClickListener(null);
                muteLayout.setVisibility(View.VISIBLE);
                dividerBlock.setVisibility(View.VISIBLE);
                exitLayout.setVisibility(View.GONE);
                dividerExit.setVisibility(View.GONE);
                memberLayout.setVisibility(View.GONE);
                dividerMemberList.setVisibility(View.GONE);
                isGroup = false;
                isFromDB = false;
                return new GroupInfo2(group_name, " ", !ObjectHelper.isEmpty(mUserProfileImage) ? mUserProfileImage : profileIcon, true, false);
            }
        }

        return null;
    }

    /**
     * The clear label is disabled while the request is out and re-enabled by any
     * ClearChatEvent or by Cancel. Without a network, only a toast is shown.
     */
    public void onClearConfirmationDialog() {
        String title = getString(R.string.text_clear_chat);
        String positiveButtonTitle = getString(R.string.clear);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_dialog, null, false);
        SCTextView tv_alert_title = view.findViewById(R.id.tv_alert_title);
        SCTextView tv_alert_message = view.findViewById(R.id.tv_alert_message);
        ColoriseUtil.coloriseText(tv_alert_title, AppTheme.getInstance(tv_alert_title.getContext()).getDarkTextColor());
        tv_alert_title.setText(title);
        tv_alert_message.setText(R.string.confirmation_clear_chat);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        builder.setPositiveButton(positiveButtonTitle, (dialog, which) -> {
            if (NetworkUtils.isNetworkConnected()) {
                tvClear.setAlpha(0.4f);
                tvClear.setEnabled(false);
                sendClearChatRequest();
            } else if (getActivity() != null) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.no_internet_conn), Toast.LENGTH_SHORT).show();
            }
            dialog.dismiss();
        });

        builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
            tvClear.setAlpha(1f);
            tvClear.setEnabled(true);
            dialog.dismiss();
        });
        // Not cancelable, so back or an outside tap cannot close it. The only ways out are the two
        // buttons, and both leave the clear label in a known state.
        builder.setCancelable(false);
        AlertDialog alert = builder.create();
        alert.show();
        // getButton is called after show because the dialog's buttons are only created once it is
        // shown.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(AppTheme.getInstance(alert.getContext()).getPrimaryColor());
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(AppTheme.getInstance(alert.getContext()).getGreyTextColor());
    }

    @Override
    public void onClick(View v) {
        // Each case matches a row id wired in setUpClickListener. Several cases log an event name
        // through FireBaseUtil before any connectivity check.
        switch (v.getId()) {
            case R.id.ll_memberlist:
                FireBaseUtil.getInstance().triggerEvent("grp_member_opened");
                if (!NetworkUtils.isNetworkConnected()) {
                    Toast.makeText(getActivity(), R.string.no_connection, Toast.LENGTH_SHORT).show();
                    return;
                }
                loadMemberListFragment();
                break;

            case R.id.ll_langugagelist:
                FireBaseUtil.getInstance().triggerEvent("language setting_opened");
                if (!NetworkUtils.isNetworkConnected()) {
                    Toast.makeText(getActivity(), R.string.no_connection, Toast.LENGTH_SHORT).show();
                    return;
                }
                loadLanguageSettingFragment();
                break;

            case R.id.ll_mute:
                muteLayout();
                break;

            case R.id.ll_exit:
                FireBaseUtil.getInstance().triggerEvent("grp_exit_opened");
                // A second tap while the exit dialog is still showing is ignored, so dialogs do
                // not pile up.
                if (this.alertDialog != null && alertDialog.isShowing()) {
                    return;
                }
                forDelete = false;
                onExitOrDeleteGroupConfirmationDialog(forDelete);
                break;

            case R.id.ll_block:
                sendBlockUserRequest();
                break;
            // Opens the confirmation first. The request is sent only from that dialog's clear
            // button, and only when a network is available.
            case R.id.ll_clear_chat:
                onClearConfirmationDialog();
                break;
            case R.id.ll_delete:
                FireBaseUtil.getInstance().triggerEvent("grp_delete_opened");
                if (this.alertDialog != null && alertDialog.isShowing()) {
                    return;
                }
                forDelete = true;
                onExitOrDeleteGroupConfirmationDialog(forDelete);
                break;
            case R.id.ll_attachmentlist:
                FireBaseUtil.getInstance().triggerEvent("grp_attachment_opened");
                // Opens the attachment only when a context exists and the MicroApp has a non-empty
                // URL, id and name. The URL is built from those values, groupId and the parcelled
                // group name, then passed to MicroAppsFragment with the app id and name.
                if (getContext() != null && ObjectHelper.isNotEmpty(attachment) && ObjectHelper.isNotEmpty(attachment.getAppUrl()) && ObjectHelper.isNotEmpty(attachment.getAppId()) && ObjectHelper.isNotEmpty(attachment.getAppName())) {
                    String appUrl = WebAppUtils.buildWebAppUrl(getContext(), attachment.getAppUrl(), attachment.getAppId(),
                            groupId, mGroupNameObj.getGroupName());
                    Bundle bundle = new Bundle();
                    bundle.putString("app_id", attachment.getAppId());
                    bundle.putString("app_name", attachment.getAppName());
                    bundle.putString("app_url", appUrl);
                    FragmentUtils.getInstance().loadFragmentWithTagForAdd(requireActivity(), MicroAppsFragment.class, bundle, true, false);
                }

                break;
        }
    }

    /**
     * Registers on the bus here and unregisters in onDestroy, so events can arrive while no view
     * exists. The handlers that touch views check getView or isAdded first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusProvider.getInstance().register(this);
        Bundle extras = getArguments();
        if (extras != null) {
            groupId = extras.getString("groupId");
            group_name = extras.getString("groupName");
            fromWhere = extras.getString(EXTRA_FROM);
            // The optional arguments are read only when their keys are present, so the related
            // fields stay null otherwise.
            if (extras.containsKey("userProfileImage")) {
                mUserProfileImage = extras.getString("userProfileImage");
            }
            if (extras.containsKey("group_name")) {
                mGroupNameObj = extras.getParcelable("group_name");
            }
            if (extras.containsKey(NAVIGATION_ATTACHMENT)) {
                attachment = extras.getParcelable(NAVIGATION_ATTACHMENT);
            }
        }

    }

    /**
     * Clears the menu it receives before inflating the edit item. If the item has an action view,
     * a tap on it is forwarded through performIdentifierAction so that onOptionsItemSelected
     * handles it. onCreateView turns the menu on only for admins.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (menu != null)
            menu.clear();
        inflater.inflate(R.menu.menu_group_edit, menu);
        if (menu != null) {
            MenuItem item = menu.findItem(R.id.edit_group);
            if (item.getActionView() != null) {
                item.getActionView().setOnClickListener(v -> menu.performIdentifierAction(R.id.edit_group, 0));
            }
        }
    }

    /**
     * The views must be bound before the data lookup because getChatData changes their visibility.
     * The defaults for each path are set first, then the lookup may override them, and only then
     * are the labels, icon and menu set from what it found.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.group_member_detail, container, false);
        memberLayout = (LinearLayout) view.findViewById(R.id.ll_memberlist);
        languageLayout = (LinearLayout) view.findViewById(R.id.ll_langugagelist);
        attachmentLayout = (LinearLayout) view.findViewById(R.id.ll_attachmentlist);
        muteLayout = (LinearLayout) view.findViewById(R.id.ll_mute);
        clearChatLayout = (LinearLayout) view.findViewById(R.id.ll_clear_chat);
        exitLayout = (LinearLayout) view.findViewById(R.id.ll_exit);
        blockLayout = (LinearLayout) view.findViewById(R.id.ll_block);
        groupDescription = (SCTextView) view.findViewById(R.id.tv_groupDetail);
        groupName = (SCTextView) view.findViewById(R.id.tv_groupname);
        groupIcon = (ShapeableImageView) view.findViewById(R.id.iv_groupicon);
        tvMute = (SCTextView) view.findViewById(R.id.tv_mute);
        tvExit = (SCTextView) view.findViewById(R.id.tv_exit);
        tvClear = (SCTextView) view.findViewById(R.id.tv_clear_chat);
        ivMute = (ImageView) view.findViewById(R.id.iv_mute);
        dividerProfileMute = view.findViewById(R.id.divider_profile_mute);
        dividerMemberList = view.findViewById(R.id.divider_profile_ml);
        tvBlock = (SCTextView) view.findViewById(R.id.tv_block);
        ivBlock = (ImageView) view.findViewById(R.id.iv_block);
        dividerProfileClearChat = view.findViewById(R.id.divider_clear_Chat);
        deleteLayout = (LinearLayout) view.findViewById(R.id.ll_delete);
        tvDelete = (SCTextView) view.findViewById(R.id.tv_delete);
        ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
        dividerDelete = view.findViewById(R.id.divider_delete);
        dividerExit = view.findViewById(R.id.divider_exit);
        dividerLanguage = view.findViewById(R.id.divider_profile_ll);
        dividerBlock = view.findViewById(R.id.divider_block);
        individualName = view.findViewById(R.id.individual_name);
        groupName.setText(group_name);
        groupDescription.setMovementMethod(new ScrollingMovementMethod());
        groupDescription.setVerticalFadingEdgeEnabled(true);
        groupDescription.setScrollbarFadingEnabled(true);
        individualName.setVisibility(View.GONE);
        // The language row appears only when the current spot uses translation.
        if (SpotHomeUtilsMemoryCache.getInstance().isTranslationSpot()) {
            languageLayout.setVisibility(View.VISIBLE);
            dividerLanguage.setVisibility(View.VISIBLE);
        } else {
            languageLayout.setVisibility(View.GONE);
            dividerLanguage.setVisibility(View.GONE);
        }
        // Group path: mute and exit are shown, clear chat and block are hidden, and the attachment
        // row depends on the argument. Chat path: clear chat and mute are shown, and getChatData
        // then decides block, exit and the member list.
        if (!ObjectHelper.isSame(fromWhere, FROM_CHAT)) {
            muteLayout.setVisibility(View.VISIBLE);
            clearChatLayout.setVisibility(View.GONE);
            dividerProfileMute.setVisibility(View.VISIBLE);
            dividerProfileClearChat.setVisibility(View.GONE);
            blockLayout.setVisibility(View.GONE);
            dividerBlock.setVisibility(View.GONE);
            exitLayout.setVisibility(View.VISIBLE);
            dividerExit.setVisibility(View.VISIBLE);
            attachmentLayout.setVisibility(attachment != null ? View.VISIBLE : View.GONE);
        } else {
            attachmentLayout.setVisibility(View.GONE);
            muteLayout.setVisibility(View.VISIBLE);
            clearChatLayout.setVisibility(View.VISIBLE);
            dividerProfileMute.setVisibility(View.VISIBLE);
            dividerProfileClearChat.setVisibility(View.VISIBLE);
        }
        setupActionBar();
        if (!ObjectHelper.isEmpty(fromWhere)) {
            info = ObjectHelper.isSame(fromWhere, FROM_CHAT) ? getChatData(groupId) : getGroupData(groupId);
        }
        // With no data the screen shows a toast, logs the id, name and route, and asks the
        // activity to close it. The code below still runs: the mute and block setters ignore a
        // null info, and the icon falls back to the default theme.
        if (info == null) {
            Toast.makeText(getActivity(), getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
            SCLogsManager.getSCLogger().logDebug("Not able to find any chat or group with id: " + groupId + " name: " + group_name + " from: " + fromWhere);
            if (getActivity() != null) {
                ((BaseActivity) getActivity()).finishCurrentFragment();
            }
        } else {
            groupName.setText(info.getName());
            groupDescription.setText(info.getDescription());
        }
        setMuteLayout(info, false);
        setBlockLayout(info, false);
        tvMute.setAlpha(1f);
        tvMute.setEnabled(true);
        tvExit.setAlpha(1f);
        tvExit.setEnabled(true);
        tvClear.setAlpha(1f);
        tvClear.setEnabled(true);
        setGroupIcon();
        // Only admins get the options menu, which holds the edit item.
        if (mIsAdmin) {
            setHasOptionsMenu(true);
        } else {
            setHasOptionsMenu(false);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The guard skips the listener cleanup when no view was ever created.
        if (getView() != null) unregisterClickListener();
        super.onDestroyView();
    }

    /**
     * The title and button come from forDelete. If a non-admin reached delete, both would stay
     * empty, but onViewCreated shows the delete row only to admins.
     */
    public void onExitOrDeleteGroupConfirmationDialog(boolean forDelete) {
        String title = "";
        String positiveButtonTitle = "";

        if (forDelete) {
            if (mIsAdmin) {
                title = muteLayout.getContext().getString(R.string.delete_group);
                positiveButtonTitle = muteLayout.getContext().getString(R.string.delete);
            }
        } else {
            title = muteLayout.getContext().getString(R.string.exit_group);
            positiveButtonTitle = muteLayout.getContext().getString(R.string.exit);
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_dialog, null, false);
        SCTextView tv_alert_title = view.findViewById(R.id.tv_alert_title);
        SCTextView tv_alert_message = view.findViewById(R.id.tv_alert_message);
        ColoriseUtil.coloriseText(tv_alert_title, AppTheme.getInstance(tv_alert_title.getContext()).getDarkTextColor());
        tv_alert_title.setText(title);
        if (group_name != null) {
            // Fills the message with the lower-cased button title and the group name, for example
            // "exit" and "Team". Without group_name the layout's default message is kept.
            tv_alert_message.setText(String.format(tv_alert_message.getContext().getString(R.string.message_exit_group), positiveButtonTitle.toLowerCase(), group_name));
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        builder.setPositiveButton(positiveButtonTitle, (dialog, which) -> {
            // Delete needs admin rights. deleteGroup checks the network itself, and the spot's
            // local row is removed after it only when connected. Exit removes the local row and
            // sends the leave request only when connected.
            if (mIsAdmin && forDelete) {
                deleteGroup();
                if (NetworkUtils.isNetworkConnected()) {
                    GroupFeedUtil.getInstance().deleteGroupFromDb(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId(), groupId);
                }
                dialog.dismiss();
            } else {
                if (NetworkUtils.isNetworkConnected()) {
                    GroupFeedUtil.getInstance().deleteGroupFromDb(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId(), groupId);
                    FeedGroupService.getInstance().userGroupLeave(groupId, SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());

                } else if (getActivity() != null) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.no_internet_conn), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });

        // Cancel only closes the dialog, because neither action has dimmed anything yet.
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
        builder.setCancelable(false);
        // Stored in the field so that onClick can tell whether an exit or delete dialog is already
        // on screen.
        alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(AppTheme.getInstance(alertDialog.getContext()).getPrimaryColor());
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(AppTheme.getInstance(alertDialog.getContext()).getGreyTextColor());
    }

    /**
     * Ignores deletions of other groups, comparing ids ignoring case. An error message re-enables
     * the exit and delete labels and is shown to the user. A success event without a group is dropped.
     */
    @Subscribe
    public void onGroupDeleted(final GroupDeleteEvent event) {
        // Bus events can arrive after the view is gone or while the activity is finishing. These
        // guards stop any view or toast work in those cases.
        if (getView() == null || !isAdded()) return;
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (groupId != null && event.getGroup() != null && event.getGroup().get_id() != null && !event.getGroup().get_id().equalsIgnoreCase(groupId)) {
            return;
        }
        if (event.getErrorMsg() != null && event.getErrorMsg().length() > 0) {
            runOnUIThread(() -> {
                if (tvExit != null) {
                    tvExit.setAlpha(1f);
                    tvExit.setEnabled(true);
                }
                if (tvDelete != null) {
                    tvDelete.setAlpha(1f);
                    tvDelete.setEnabled(true);
                }
                Toast.makeText(getActivity(), event.getErrorMsg(), Toast.LENGTH_LONG).show();

            });
        } else if (event.getGroup() == null) {
            return;
        } else {
            runOnUIThread(() -> {
                if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
                    Toast.makeText(getActivity(), getString(R.string.group_deleted_successfully), Toast.LENGTH_LONG).show();
                    // Decrements the spot's group count without letting it go below zero, so 1
                    // becomes 0 and 0 stays 0.
                    if (SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo().getGroups() > 0) {
                        SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo().setGroups(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo().getGroups() - 1);
                    }
                    // If any fragment in the manager is a SearchInGroupChatListFragment, the stack
                    // is popped inclusively to that entry. Otherwise it is popped to ChatFragment
                    // on the chat path or GroupPostListFragment on the group path. The class
                    // simple name is used as the back-stack entry name.
                    if (ObjectHelper.isSame(fromWhere, FROM_CHAT)) {
                        if (getActivity() != null) {
                            boolean isSearchFrag = false;
                            for (Fragment fragment : getActivity().getSupportFragmentManager().getFragments()) {
                                if (fragment instanceof SearchInGroupChatListFragment) {
                                    isSearchFrag = true;
                                }
                            }
                            if (isSearchFrag) {
                                getActivity().getSupportFragmentManager().popBackStackImmediate(SearchInGroupChatListFragment.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            } else
                                getActivity().getSupportFragmentManager().popBackStackImmediate(ChatFragment.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        }

                    } else {
                        if (getActivity() != null) {
                            boolean isSearchFrag = false;
                            for (Fragment fragment : getActivity().getSupportFragmentManager().getFragments()) {
                                if (fragment instanceof SearchInGroupChatListFragment) {
                                    isSearchFrag = true;
                                }
                            }
                            if (isSearchFrag) {
                                getActivity().getSupportFragmentManager().popBackStackImmediate(SearchInGroupChatListFragment.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            } else
                                getActivity().getSupportFragmentManager().popBackStackImmediate(GroupPostListFragment.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        }
                    }
                }

            });
        }
    }

    /**
     * Ignores events for other ids, comparing with isSame. A group still marked "joined" has its
     * status cleared and its member flag turned off before the screen pops. The exit label is
     * dimmed here because the exit dialog does not do it.
     */
    @Subscribe
    public void onGroupExit(final GroupLeaveEvent event) {
        runOnUIThread(() -> {
            Groups group = event.getGroup();
            if (group != null && groupId != null && ObjectHelper.isSame(group.get_id(), groupId)) {
                if (group.getStatus() != null && group.getStatus().equals("joined")) {
                    group.setStatus(null);
                    group.setMember(false);
                }
                tvExit.setAlpha(.4f);
                tvExit.setEnabled(false);
                if (ObjectHelper.isSame(fromWhere, FROM_CHAT)) {
                    if (getActivity() != null) {
                        boolean isSearchFrag = false;
                        for (Fragment fragment : getActivity().getSupportFragmentManager().getFragments()) {
                            if (fragment instanceof SearchInGroupChatListFragment) {
                                isSearchFrag = true;
                            }
                        }
                        if (isSearchFrag) {
                            getActivity().getSupportFragmentManager().popBackStackImmediate(SearchInGroupChatListFragment.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        } else
                            getActivity().getSupportFragmentManager().popBackStackImmediate(ChatFragment.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                } else {
                    if (getActivity() != null) {
                        boolean isSearchFrag = false;
                        for (Fragment fragment : getActivity().getSupportFragmentManager().getFragments()) {
                            if (fragment instanceof SearchInGroupChatListFragment) {
                                isSearchFrag = true;
                            }
                        }
                        if (isSearchFrag) {
                            getActivity().getSupportFragmentManager().popBackStackImmediate(SearchInGroupChatListFragment.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        } else
                            getActivity().getSupportFragmentManager().popBackStackImmediate(GroupPostListFragment.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                }
                // Posts the same group object, already changed above, as a GroupLeaveEventtoJoin
                // for other subscribers after the back stack has been popped.
                BusProvider.getInstance().post(new GroupLeaveEventtoJoin(event.getGroup()));

            }

        });
    }

    /**
     * Marks the updated group as joined, makes it the current group, and copies the screen's
     * notify flag into it so the saved copy keeps the current mute state. It refreshes the name,
     * description and icon on the UI thread, then writes the group into local storage for the
     * matching path.
     */
    @Subscribe
    public void onGroupUpdated(final UpdateGroupInfoEvent updateGroupInfoEvent) {
        if (updateGroupInfoEvent == null || updateGroupInfoEvent.getGroup() == null)
            return;
        if (getView() == null || !isAdded()) return;
        if (getActivity() == null) return;
        updateGroupInfoEvent.getGroup().setMember(true);
        mGroup = updateGroupInfoEvent.getGroup();
        group_name = mGroup.getName();
        if (mGroupNameObj != null) mGroupNameObj.setGroupName(group_name);
        // info is changed in place, so later mute toggles and icon reloads see the new values.
        info.name = mGroup.getName();
        info.description = mGroup.getDescription();
        info.icon = mGroup.getIcon();
        mGroup.setNotify(info.notify);
        runOnUIThread(() -> {
            setGroupIcon();
            groupName.setText(info.getName());
            groupDescription.setText(info.getDescription());
        });

        // Group path: the stored joined list gets the group in place of the entry with the same
        // exact id, and the last such entry wins. If there is no such entry it goes in at the
        // head, and an empty or missing list is started fresh before PreferenceManager saves it.
        if (!ObjectHelper.isSame(fromWhere, FROM_CHAT)) {
            List<Groups> groupsList = GroupFeedUtil.getInstance().getJoinGroupLisFromDB(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId(), true);
            if (groupsList != null && groupsList.size() > 0) {
                int i = 0;
                int position = -1;
                boolean isInside = false;
                for (Groups group : groupsList) {
                    if (group != null && ObjectHelper.isExactlySame(group.get_id(), mGroup.get_id())) {
                        position = i;
                        isInside = true;
                    }
                    i++;
                }
                if (!isInside) {
                    groupsList.add(0, mGroup);
                } else
                    groupsList.set(position, mGroup);
            } else {
                groupsList = new ArrayList<>();
                groupsList.add(0, mGroup);

            }
            PreferenceManager.saveJoinedList(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId(), groupsList);
        } else {
            // Chat path: a chat entry is replaced only when its group id matches and the current
            // user owns it. Otherwise the other-groups list gets it by replacement or head insert,
            // or a new one-item list when that list is empty. A missing model or a missing chats
            // list saves nothing.
            GroupChatListModel joinedChatListFromDb = ChatUtil.getInstance().getJoinedChatListFromDb(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
            if (joinedChatListFromDb != null && joinedChatListFromDb.getChats() != null) {
                List<Chats> chatsList = joinedChatListFromDb.getChats();
                boolean isExistInChats = false;
                if (!ObjectHelper.isEmpty(chatsList)) {
                    for (Chats mChartData : chatsList) {
                        if (mChartData.get_group() != null && ObjectHelper.isExactlySame(groupId, mChartData.get_group().get_id()) && mChartData.get_group().get_owner() != null && mChartData.get_group().get_owner().equalsIgnoreCase(UserUtil.getInstance().getCurrentUserId())) {
                            mChartData.set_group(updateGroupInfoEvent.getGroup());
                            isExistInChats = true;
                        }
                    }
                }
                boolean isExistInUnjoined = false;
                if (!ObjectHelper.isEmpty(joinedChatListFromDb.getOtherGroupsJoined())) {
                    // When a chat entry was already updated, the other-groups list is left as it
                    // is.
                    if (!isExistInChats) {
                        int i = 0;
                        int position = -1;
                        for (Groups group : joinedChatListFromDb.getOtherGroupsJoined()) {
                            if (ObjectHelper.isExactlySame(groupId, group.get_id()) && group.get_owner() != null && group.get_owner().equalsIgnoreCase(UserUtil.getInstance().getCurrentUserId())) {
                                position = i;
                                isExistInUnjoined = true;
                            }
                            i++;
                        }

                        if (!isExistInUnjoined) {
                            joinedChatListFromDb.getOtherGroupsJoined().add(0, updateGroupInfoEvent.getGroup());
                        } else
                            joinedChatListFromDb.getOtherGroupsJoined().set(position, updateGroupInfoEvent.getGroup());

                    }

                } else if (!isExistInChats) {
                    List<Groups> unOtherGroups = new ArrayList<>();
                    unOtherGroups.add(updateGroupInfoEvent.getGroup());
                    joinedChatListFromDb.setOtherGroupsJoined(unOtherGroups);
                }
                ChatUtil.getInstance().storeJoinedChatData(joinedChatListFromDb, SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
            }

        }


    }

    /**
     * When the fragment is shown again it resets the title. For a known group whose security is
     * "GATED", compared ignoring case, it also asks for the pending count again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setupActionBar();
            if (mGroup != null && mGroup.getSecurity() != null && mGroup.getSecurity().equalsIgnoreCase("GATED"))
                FeedGroupService.getInstance().fetchPendingGroupApprovalCount(groupId);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.edit_group) {
            if (mGroup != null) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("groupObject", mGroup);
                // The style and mode numbers are passed to GroupCreateFragment as they stand, with
                // the style chosen by the chat or group path.
                bundle.putInt("groupStyle", ObjectHelper.isSame(fromWhere, FROM_CHAT) ? 11 : 10);
                bundle.putInt("screenMode", 1);
                FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), GroupCreateFragment.class, bundle, true, true);
            }
        }
        // Returns true for every item, which marks it as handled even when it is not the edit
        // item.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        setupActionBar();
    }

    /**
     * Runs after onCreateView, so mIsAdmin and mGroup already hold what the data lookup found.
     * Admins see the delete row, and admins of a "GATED" group also get the join-requests row with
     * its count.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpClickListener();
        setUiTheme();
        if (mIsAdmin) {
            deleteLayout.setVisibility(View.VISIBLE);
            tvDelete.setVisibility(View.VISIBLE);
            ivDelete.setVisibility(View.VISIBLE);
            dividerDelete.setVisibility(View.VISIBLE);
            if (mGroup != null && mGroup.getSecurity() != null && mGroup.getSecurity().equalsIgnoreCase("GATED"))
                showJoinRequestsOption();
        } else {
            deleteLayout.setVisibility(View.GONE);
            tvDelete.setVisibility(View.GONE);
            ivDelete.setVisibility(View.GONE);
            dividerDelete.setVisibility(View.GONE);
        }
    }

    /**
     * Drops the count when the fragment is detached or hidden, because showPendingMembersCount
     * would draw on a view that is not visible.
     */
    @Subscribe
    public void pendingApprovalMembersReceived(PendingMemberCountSuccessEvent event) {
        if (event == null) return;
        if (getView() == null || !isAdded()) return;
        if (getActivity() == null || isHidden()) return;
        runOnUIThread(() -> showPendingMembersCount(event.getCount()));
    }

    /**
     * Calls getChatData first for fresh block state, which also resets row visibility. It needs a
     * network through Wi-Fi or mobile data. The request always has the group flag false, since
     * blocking applies to users. With stored data the message follows the stored flag. Without it,
     * the label text sets chatData.blocked, so a label reading "Block" sets false and the popup
     * offers to block.
     */
    public void sendBlockUserRequest() {
        GroupInfo2 chatData = getChatData(groupId);
        if ((NetworkUtils.isNetworkConnected() && NetworkUtils.isWifiConnected(getActivity())) || (NetworkUtils.isNetworkConnected() && NetworkUtils.isMobileDataConnected(getActivity()))) {
            tvBlock.setAlpha(0.4f);
            tvBlock.setEnabled(false);
            ChatGenericRequest request = new ChatGenericRequest();
            request.set_channel(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
            request.set_user(UserUtil.getInstance().getCurrentUserId());
            request.set_target(groupId);
            request.setGroup(false);
            if (isFromDB) {
                if (chatData != null && !chatData.blocked) {
                    showBlockUnblockPopUp(getContext().getResources().getString(R.string.sure_block, group_name), request, chatData);
                } else {
                    showBlockUnblockPopUp(getContext().getResources().getString(R.string.sure_unblock, group_name), request, chatData);

                }
            } else {
                if (chatData != null && tvBlock.getText().toString().equalsIgnoreCase("Block")) {
                    chatData.setBlocked(false);
                    showBlockUnblockPopUp(getContext().getResources().getString(R.string.sure_block, group_name), request, chatData);
                } else {
                    if (chatData == null) return;
                    chatData.setBlocked(true);
                    showBlockUnblockPopUp(getContext().getResources().getString(R.string.sure_unblock, group_name), request, chatData);
                }
            }

        } else if (getActivity() != null) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.no_internet_conn), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The reply arrives as a ClearChatEvent, which re-enables the clear label.
     */
    public void sendClearChatRequest() {
        ChatService.getInstance().sendClearChatRequest(groupId, isGroup);
    }

    /**
     * Called again from onResume and onHiddenChanged so the title comes back after another screen
     * has changed it.
     */
    @Override
    public void setupActionBar() {
        super.setupActionBar();
        setTitle(getString(R.string.details));
    }

    /**
     * Builds the dialog on the UI thread. The button and the action both follow
     * chatData.isBlocked: a blocked chat sends unblock, otherwise it sends block and then stops
     * uploads through chatBlockedEvent. Cancel re-enables the block label. Confirm leaves it
     * dimmed until the ChatBlockUser or ChatUnblockUser event arrives.
     */
    public void showBlockUnblockPopUp(String message, ChatGenericRequest request, GroupInfo2 chatData) {
        runOnUIThread(() -> {
            String positiveTitle = getString(chatData.isBlocked() ? R.string.unblock : R.string.block);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_dialog, null, false);
            SCTextView tv_alert_title = view.findViewById(R.id.tv_alert_title);
            SCTextView tv_alert_message = view.findViewById(R.id.tv_alert_message);
            ColoriseUtil.coloriseText(tv_alert_title, AppTheme.getInstance(tv_alert_title.getContext()).getDarkTextColor());
            tv_alert_title.setText(R.string.confirm);
            tv_alert_message.setText(message);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setView(view);
            builder.setPositiveButton(positiveTitle, (dialog, which) -> {
                if (chatData.isBlocked()) {
                    ChatService.getInstance().sendChatUnblockUser(request);
                } else if (!chatData.isBlocked()) {
                    ChatService.getInstance().sendChatUserBlock(request);
                    chatBlockedEvent();
                }
                dialog.dismiss();
            });

            builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
                dialog.dismiss();
                tvBlock.setAlpha(1f);
                tvBlock.setEnabled(true);
            });
            builder.setCancelable(false);
            AlertDialog alert = builder.create();
            alert.show();
            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(AppTheme.getInstance(alert.getContext()).getPrimaryColor());
            alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(AppTheme.getInstance(alert.getContext()).getGreyTextColor());
        });
    }

    // Display data of the group or chat shown on this screen
    private static class GroupInfo2 {
        String name;
        String description;
        String icon;
        /**
         * True means notifications are on. muteLayout flips it, and onGroupUpdated copies it into
         * the stored group.
         */
        boolean notify;
        /**
         * Comes from the chat record or from sendBlockUserRequest, and showBlockUnblockPopUp reads
         * it to choose between block and unblock.
         */
        boolean blocked;


        GroupInfo2(String name, String description, String icon, boolean notify, boolean blocked) {
            this.name = name;
            this.description = description;
            this.icon = icon;
            this.notify = notify;
            this.blocked = blocked;
        }

        public String getDescription() {
            return description;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public boolean isBlocked() {
            return blocked;
        }

        public boolean isNotify() {
            return notify;
        }

        public void setBlocked(boolean blocked) {
            this.blocked = blocked;
        }

    }
}
