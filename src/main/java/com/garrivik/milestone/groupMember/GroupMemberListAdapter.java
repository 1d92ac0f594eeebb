/*
 * RecyclerView adapter that lists group members, showing each one's name, an optional email, a
 * photo or a tinted initial, an admin badge and an online-status icon. It keeps its own copy of
 * the member list and a permissions map keyed by user id. At bind time each member's permission
 * entry is looked up and stored on the view holder, and the holder's context menu reads it to
 * offer remove or admin actions, but only when the viewer is an admin. Taps post a
 * SelectedUserEvent on the shared bus. The add, remove, replace and admin-update methods change
 * the list and map together and then fire the matching notify call.
 */
package com.garrivik.milestone.groupMember;

import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.SelectedUserEvent;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.models.GroupMemberResponse;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.Utils;
import com.garrivik.milestone.views.custom.SCTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupMemberListAdapter extends RecyclerView.Adapter<GroupMemberListAdapter.GroupMemberViewHolder>
{

    /**
     * Item ids for the context menu; each item's group id is set to the holder's adapter position
     * when the menu is built.
     */
    public static final int ITEM_ID_DELETE = 0;
    public static final int ITEM_ID_ADMIN_REMOVE = 1;
    public static final int ITEM_ID_ADMIN_MAKE = 2;

    /**
     * Final and filled by addAll, so the adapter holds its own list while sharing the NewUser
     * objects with the caller.
     */
    private final List<NewUser> memberList = new ArrayList<>();
    /**
     * Keyed by member id and stored by reference, not copied, so addMembers and removeUser change
     * the caller's map too; it must be non-null before either of those is called.
     */
    private HashMap<String, GroupMemberResponse> mGroupMemberPermissions;
    /**
     * Gates the whole context menu: when false, onCreateContextMenu adds no items.
     */
    private final boolean mIsAdmin;

    public GroupMemberListAdapter(List<NewUser> members,
                                  HashMap<String, GroupMemberResponse> groupMemberPermissions,
                                  boolean isAdmin) {
        this.memberList.clear();
        this.memberList.addAll(members);
        mGroupMemberPermissions = groupMemberPermissions;
        mIsAdmin = isAdmin;
    }

    @Override
    public GroupMemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = (LayoutInflater.from(parent.getContext())).inflate(R.layout.group_member_view, parent, false);
        return new GroupMemberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GroupMemberViewHolder holder, int position) {
        // The name falls back in order: first plus last name when both are present (for example
        // "Ana" and "Ruiz" give "Ana Ruiz"), first name alone, then getName.
        NewUser user = memberList.get(position);
        if (position < getItemCount() && user != null) {
            //name
            if (!ObjectHelper.isEmpty(user.getFirstName())) {
                holder.userName.setText(ObjectHelper.isEmpty(user.getLastName()) ? user.getFirstName()
                        : user.getFirstName() + " " + user.getLastName());
            } else {
                holder.userName.setText(user.getName());
            }

            //email or mobile
            if (!ObjectHelper.isEmpty(user.getEmail()) && SpotHomeUtilsMemoryCache.getInstance().shouldDisplayEmail()) {
                holder.userEmailOrMobile.setVisibility(View.VISIBLE);
                holder.userEmailOrMobile.setText(user.getEmail());
            } else {
                holder.userEmailOrMobile.setVisibility(View.GONE);
                holder.userEmailOrMobile.setVisibility(View.GONE);
            }

            // A member with a name but no email has the name centred vertically.
            if (!ObjectHelper.isEmpty(user.getName()) && ObjectHelper.isEmpty(user.getEmail())) {
                holder.userName.setGravity(Gravity.CENTER_VERTICAL);
            }

            // A profile image goes through Glide; otherwise the first letter of the trimmed name,
            // upper-cased, is shown over the tinted photo view (" maya " gives "M"), or blank text
            // if the name is only whitespace.
            if (!ObjectHelper.isEmpty(user.getProfileImage())) {
                loadProfilePic(user, holder.userPhoto, holder.individualName);
            } else {
                // no photo: show the first letter of the name as a tinted placeholder
                holder.individualName.setVisibility(View.VISIBLE);
                if (ObjectHelper.isNotEmpty(user.getName()) && !user.getName().trim().isEmpty()) {
                    holder.individualName.setText(
                            "" + user.getName().trim().toUpperCase().charAt(0));
                } else {
                    holder.individualName.setText("");
                }
                holder.userPhoto.setVisibility(View.VISIBLE);

                ColoriseUtil.coloriseText(holder.individualName,
                        AppTheme.getInstance(holder.individualName.getContext()).getPrimaryDarkColor());
                holder.userPhoto.setColorFilter(
                        AppTheme.getInstance(holder.userPhoto.getContext()).getSecondaryColor());
            }

            // Rounded corners are reapplied on every bind, whether a photo or a placeholder is
            // shown.
            Utils.addRoundedCorner(holder.userPhoto, R.dimen.dimen_24);


            //is admin or not

            if (mGroupMemberPermissions != null && mGroupMemberPermissions.size() > 0) {
                GroupMemberResponse groupMemberResponse = mGroupMemberPermissions.get(user.get_id());
                if (groupMemberResponse != null) {
                    if (groupMemberResponse.isGroupAdmin()) {
                        holder.adminText.setVisibility(View.VISIBLE);
                    } else {
                        holder.adminText.setVisibility(View.GONE);
                    }
                    holder.setGroupMemberResponse(groupMemberResponse);
                    holder.adminActionLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.setGroupMemberResponse(null);
                    holder.adminText.setVisibility(View.GONE);
                    holder.adminActionLayout.setVisibility(View.GONE);
                }

                ColoriseUtil.coloriseText(holder.adminText,
                        AppTheme.getInstance(holder.adminText.getContext()).getPrimaryColor());
            }

            //online status

            if (!ObjectHelper.isEmpty(user.getWeb()) && !ObjectHelper.isEmpty(user.getStatus())) {
                holder.onlineStatus.setVisibility(View.VISIBLE);
                if (ObjectHelper.isExactlySame(user.getWeb(), "ONLINE")
                        || (ObjectHelper.isExactlySame(user.getStatus(),
                        "ONLINE") &&
                        ObjectHelper.isExactlySame(user.getWeb(),
                                "ONLINE"))) {
                    holder.onlineStatus.setImageResource(R.drawable.ic_desktop);
                } else if (ObjectHelper.isExactlySame(user.getStatus(), "ONLINE")) {
                    holder.onlineStatus.setImageResource(R.drawable.ic_mobile);
                } else {
                    holder.onlineStatus.setVisibility(View.GONE);
                }
            } else {
                holder.onlineStatus.setVisibility(View.GONE);
            }

            setUiThemeColor(holder);
        }

    }

    @Override
    public int getItemCount() {
        // Gives 0 for an empty list.
        return ObjectHelper.isNotEmpty(memberList) ? memberList.size() : 0;
    }

    /**
     * Returns null instead of throwing when the list is empty or position is at or past its end.
     */
    NewUser getUserAtPosition(int position) {
        if (ObjectHelper.isEmpty(memberList)) {
            return null;
        }

        if (memberList.size() > position) {
            return memberList.get(position);
        }
        return null;
    }

    /**
     * Appends after the current end, so with 10 members and 5 new ones the notify call is
     * notifyItemRangeInserted(10, 5). Permission entries are merged, and a duplicate id overwrites
     * the existing entry.
     */
    public void addMembers(List<NewUser> membersList, HashMap<String, GroupMemberResponse> groupMemberPermissions) {
        int start = ObjectHelper.getSize(memberList);
        memberList.addAll(membersList);
        for (Map.Entry<String, GroupMemberResponse> entry : groupMemberPermissions.entrySet()) {
            mGroupMemberPermissions.put(entry.getKey(), entry.getValue());
        }

        notifyItemRangeInserted(start, ObjectHelper.getSize(membersList));
    }

    /**
     * A linear search removes only the first member whose id matches; an unknown id changes
     * nothing and fires no notify.
     */
    public void removeUser(String userId) {
        int index = -1;
        for (int i = 0; i < memberList.size(); i++) {
            if (ObjectHelper.isExactlySame(memberList.get(i).get_id(), userId)) {
                index = i;
                break;
            }
        }

        if (index > -1) {
            memberList.remove(index);
            mGroupMemberPermissions.remove(userId);
            notifyItemRemoved(index);
        }
    }

    /**
     * Replaces both the list contents and the map reference, then rebinds everything.
     */
    public void setMemberList(List<NewUser> membersList, HashMap<String, GroupMemberResponse> groupMemberPermissions) {
        memberList.clear();
        memberList.addAll(membersList);
        mGroupMemberPermissions = groupMemberPermissions;
        notifyDataSetChanged();
    }

    /**
     * Sets the matching member's admin flag to the passed value, then rebinds only that row so
     * onBindViewHolder redraws the badge. For example, with three members and a match on the
     * second, index stays at 1 and notifyItemChanged(1) fires.
     */
    void updateGroupAdminText(String userId, boolean isAdminRevoked) {
        if (memberList != null) {
            int index = 0;
            for (NewUser user : memberList) {
                if (ObjectHelper.isSame(userId, user.get_id())) {
                    if (mGroupMemberPermissions.containsKey(userId)
                            && mGroupMemberPermissions.get(userId) != null) {
                        mGroupMemberPermissions.get(userId).setGroupAdmin(isAdminRevoked);
                    }
                    break;
                }
                index++;
            }
            // The loop ran to the end without a match, so an index equal to the size means not
            // found.
            if (index == memberList.size()) {
                index = -1;
            }

            if (index > -1) {
                notifyItemChanged(index);
                SCLogsManager.getSCLogger().logDebug("updateGroupAdminText(String userId) is being called ");
            } else {
                SCLogsManager.getSCLogger().logDebug("index is -1");
            }
        }
    }

    private void setUiThemeColor(GroupMemberViewHolder holder) {
        ColoriseUtil.coloriseText(holder.userName, AppTheme.getInstance(holder.userName.getContext())
                .getDarkTextColor());
    }

    /**
     * Clears the tint the placeholder branch may have left on this recycled view, and hides the
     * initial so only the loaded image shows.
     */
    private void loadProfilePic(NewUser newUser, ImageView view, SCTextView individualView) {
        if (newUser != null) {
            view.clearColorFilter();
            GlideUtils.loadImage(newUser.getProfileImage(), view);
            individualView.setVisibility(View.GONE);
        }
    }

    /**
     * NO_POSITION means the holder is no longer bound to a valid item, such as during removal, so
     * no event is posted.
     */
    private void onItemHolderClick(GroupMemberViewHolder itemHolder) {
        int position = itemHolder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        BusProvider.getInstance().post(new SelectedUserEvent(memberList.get(position)));
    }

    /**
     * Holds one row's views and the GroupMemberResponse set during the last bind, which the
     * context menu reads.
     */
    class GroupMemberViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
        SCTextView userName;

        SCTextView userEmailOrMobile;

        SCTextView individualName;
        ShapeableImageView userPhoto;

        RelativeLayout adminActionLayout;

        SCTextView adminText;
        ImageView onlineStatus;

        CardView cardView;

        GroupMemberResponse groupMemberResponse;

        GroupMemberViewHolder(View itemView) {
            super(itemView);
            userName = itemView.findViewById(R.id.user_name);
            userEmailOrMobile = itemView.findViewById(R.id.user_email_or_mobile);
            individualName = itemView.findViewById(R.id.individual_name);
            userPhoto = itemView.findViewById(R.id.user_photo);
            adminActionLayout = itemView.findViewById(R.id.admin_action_layout);
            adminText = itemView.findViewById(R.id.admin_text);
            onlineStatus = itemView.findViewById(R.id.online_status);
            cardView = itemView.findViewById(R.id.cv);
            // A long-press on the card builds the context menu, while taps on the photo or
            // anywhere on the row both go to onItemHolderClick.
            cardView.setOnCreateContextMenuListener(this);
            userPhoto.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            onItemHolderClick(this);
        }

        /**
         * Remove is offered for every member except the current user. Remove admin is offered for
         * admins unless revoking is disabled or the admin is the current user. Make admin is
         * offered for any member who is not yet an admin.
         */
        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            if (!mIsAdmin) {
                return;
            }

            if (groupMemberResponse == null) {
                return;
            }

            if (!ObjectHelper.isSame(groupMemberResponse.get_user().get_id(), UserUtil.getInstance().getCurrentUserId())) {
                menu.add(this.getAdapterPosition(), ITEM_ID_DELETE, 0, R.string.remove);
            }

            if (groupMemberResponse.isGroupAdmin()) {
                if (!groupMemberResponse.isRevokeAdminDisabled()
                        && !ObjectHelper.isSame(groupMemberResponse.get_user().get_id(), UserUtil.getInstance().getCurrentUserId())) {
                    menu.add(this.getAdapterPosition(), ITEM_ID_ADMIN_REMOVE, 1, R.string.remove_admin);
                }
            } else {
                menu.add(this.getAdapterPosition(), ITEM_ID_ADMIN_MAKE, 1, R.string.make_admin);
            }
        }

        public void setGroupMemberResponse(GroupMemberResponse groupMemberResponse) {
            this.groupMemberResponse = groupMemberResponse;
        }
    }

}
