/*
 * Drives the search results list from one list of SearchInGroupChatModel rows, where a trailing
 * null stands for the pagination loader. getItemViewType turns each row's model type into a view
 * type: groups become joinable rows unless the screen searches joined groups, in which case they
 * keep the group type and fall to the joined-group layout. onCreateViewHolder inflates and themes
 * a layout per view type, and onBindViewHolder re-binds that layout from the holder's view and
 * fills it from the row. Every list change goes through a method that notifies RecyclerView, and
 * join clicks go out through OnJoinClick with the group's id.
 */
package com.garrivik.milestone.home.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.databinding.ItemSearchInGroupChatGroupBinding;
import com.garrivik.databinding.ItemSearchInGroupChatIndividualBinding;
import com.garrivik.databinding.ItemSearchInGroupChatTitleBinding;
import com.garrivik.databinding.ItemSearchInJoinedChatgroupBinding;
import com.garrivik.milestone.adapters.ProgressCardView;
import com.garrivik.milestone.models.Chats;
import com.garrivik.milestone.models.response.Groups;
import com.garrivik.milestone.theme.GenericSpotThemeImpl;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.Utils;
import com.garrivik.milestone.views.custom.SCTextView;

import java.util.ArrayList;
import java.util.Date;

/**
 * Results of the group and chat search: section titles, groups (joined ones, or ones to join with
 * a join button), one-to-one chats and group chats. A null entry at the end is the pagination
 * loader.
 */
public class SearchInGroupChatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row types of SearchInGroupChatModel, as SearchInGroupChatListFragment numbers them.
     */
    private static final int TYPE_TITLE = 100;
    private static final int TYPE_GROUP = 101;
    private static final int TYPE_CHAT_INDIVIDUAL = 102;
    private static final int TYPE_CHAT_GROUP = 103;
    /**
     * The loader and joinable-group codes are view types only, never model types; they sit below
     * the 100 range so they cannot clash with the model types returned unchanged.
     */
    private static final int TYPE_LOADER = 0;
    private static final int TYPE_GROUP_TO_JOIN = 1;

    /**
     * The search mode of the screen (SearchInGroupChatListFragment.SEARCH_IN_*).
     */
    private final String searchIn;
    /**
     * May end with one null entry, the loader; every other entry is a model.
     */
    private final ArrayList<SearchInGroupChatModel> dataList = new ArrayList<>();
    /**
     * While null, join buttons still show but a click does nothing.
     */
    private OnJoinClick onJoinClick;

    public SearchInGroupChatListAdapter(String searchIn) {
        this.searchIn = searchIn;
    }

    public interface OnJoinClick {
        void joinGroup(String groupId);
    }

    public void setOnJoinClick(OnJoinClick onJoinClick) {
        this.onJoinClick = onJoinClick;
    }

    /**
     * Hands out the live list, so edits made through it reach RecyclerView only if the caller
     * notifies.
     */
    public ArrayList<SearchInGroupChatModel> getDataList() {
        return dataList;
    }

    /**
     * Out-of-range positions, -1 included, give null, the same value the loader row holds.
     */
    public SearchInGroupChatModel getDataAt(int position) {
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    /**
     * Replaces the results.
     */
    public void initDataList(ArrayList<SearchInGroupChatModel> list) {
        // Clears before adding, so the new list fully replaces the old one, loader included.
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends a further page of results.
     */
    public void appendDataList(ArrayList<SearchInGroupChatModel> list) {
        // The old size is taken before adding, so the inserted range starts right after the last
        // old row: 10 rows plus a page of 5 notifies 5 rows from position 10. A loader still at
        // the end stays in front of the new rows, so removeLoader comes first.
        int start = dataList.size();
        dataList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void addLoader() {
        // Adds only when the last row is not already the loader, so at most one loader exists; an
        // empty list gets one.
        if (dataList.isEmpty() || dataList.get(dataList.size() - 1) != null) {
            dataList.add(null);
            notifyItemInserted(dataList.size() - 1);
        }
    }

    public void removeLoader() {
        int last = dataList.size() - 1;
        // Removes only a trailing null, so calling it with no loader, or on an empty list, changes
        // nothing.
        if (last >= 0 && dataList.get(last) == null) {
            dataList.remove(last);
            notifyItemRemoved(last);
        }
    }

    /**
     * Shows the new state of a group whose join request was answered. A position of -1, or one
     * that holds another group, is looked up by the group id.
     */
    public void updateFeedGroup(Groups group, int position) {
        // A stale or -1 position fails isGroupAt, since getDataAt returns null for it; the first
        // row with the same group id is then used.
        if (!isGroupAt(position, group)) {
            position = -1;
            for (int i = 0; i < dataList.size(); i++) {
                if (isGroupAt(i, group)) {
                    position = i;
                    break;
                }
            }
        }
        // A group that is no longer listed is left alone.
        if (position != -1) {
            // The row becomes a group row holding the answered group, so the rebind shows its new
            // status and the join spinner goes away.
            dataList.set(position, new SearchInGroupChatModel(TYPE_GROUP, group));
            notifyItemChanged(position);
        }
    }

    /**
     * Removes a group that is now joined from the groups to join, with its section title when the
     * section is left empty.
     */
    public void updateJoinedGroupStatus(Groups group) {
        // Walks backwards so removing a row does not shift rows still to be checked, and every row
        // of that group goes.
        for (int i = dataList.size() - 1; i >= 0; i--) {
            if (isGroupAt(i, group)) {
                dataList.remove(i);
                // After the removal, i-1 is the row before and i the row after. The title goes
                // when nothing follows it, or only the loader or another title. Example: [Title A,
                // G1, Title B, G2] without G1 becomes [Title A, Title B, G2]; Title A is followed
                // by a title, so it is removed, leaving [Title B, G2].
                boolean emptySection = i > 0 && dataList.get(i - 1) != null
                        && dataList.get(i - 1).getType() == TYPE_TITLE
                        && (i == dataList.size() || dataList.get(i) == null
                        || dataList.get(i).getType() == TYPE_TITLE);
                if (emptySection) {
                    dataList.remove(i - 1);
                }
            }
        }
        // Several rows may have gone, so the whole list is redrawn.
        notifyDataSetChanged();
    }

    /**
     * Matches by group id, so an updated copy of a group finds its old row; the group passed in
     * must not be null.
     */
    private boolean isGroupAt(int position, Groups group) {
        SearchInGroupChatModel model = getDataAt(position);
        return model != null && model.getType() == TYPE_GROUP
                && model.getGroup() != null && ObjectHelper.isExactlySame(model.getGroup().get_id(), group.get_id());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        SearchInGroupChatModel model = dataList.get(position);
        // The loader's model is null, so it is recognised before any model call.
        if (model == null) {
            return TYPE_LOADER;
        }
        // Groups of the joined-groups search are shown as joined rows; other groups can be joined.
        if (model.getType() == TYPE_GROUP
                && !ObjectHelper.isExactlySame(searchIn, "search_in_group_joined")) {
            return TYPE_GROUP_TO_JOIN;
        }
        // Titles and both chat kinds keep their model type, as do groups in the joined-groups
        // search.
        return model.getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        GenericSpotThemeImpl theme = GenericSpotThemeImpl.Companion.getInstance(parent.getContext());
        switch (viewType) {
            case TYPE_LOADER:
                // The loader view is built in code, with no layout to inflate.
                return new Holder(new ProgressCardView(parent.getContext(), null));
            case TYPE_TITLE:
                return new Holder(ItemSearchInGroupChatTitleBinding.inflate(inflater, parent, false).getRoot());
            case TYPE_GROUP_TO_JOIN: {
                ItemSearchInGroupChatGroupBinding binding = ItemSearchInGroupChatGroupBinding.inflate(inflater, parent, false);
                theme.searchGroupListItemTheme(binding.getRoot());
                return new Holder(binding.getRoot());
            }
            case TYPE_CHAT_INDIVIDUAL: {
                ItemSearchInGroupChatIndividualBinding binding = ItemSearchInGroupChatIndividualBinding.inflate(inflater, parent, false);
                theme.searchChatGroupListItemTheme(binding.getRoot());
                return new Holder(binding.getRoot());
            }
            // Covers group chats and groups in the joined-groups search; both use the joined chat
            // group layout.
            default: {
                ItemSearchInJoinedChatgroupBinding binding = ItemSearchInJoinedChatgroupBinding.inflate(inflater, parent, false);
                theme.searchChatGroupListItemTheme(binding.getRoot());
                return new Holder(binding.getRoot());
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Null for the loader row; only the loader branch below leaves the model unread.
        SearchInGroupChatModel model = dataList.get(position);
        View view = holder.itemView;
        // The view type is worked out again so each branch binds the layout that
        // onCreateViewHolder made for it.
        switch (getItemViewType(position)) {
            case TYPE_LOADER:
                ((ProgressCardView) view).setMerchantCard(position);
                break;
            case TYPE_TITLE:
                // bind attaches to the holder's existing view rather than inflating a new one.
                ItemSearchInGroupChatTitleBinding.bind(view).tvTitle.setText(model.getTitle());
                break;
            case TYPE_GROUP_TO_JOIN:
                bindGroupToJoin(ItemSearchInGroupChatGroupBinding.bind(view), model.getGroup());
                break;
            case TYPE_CHAT_INDIVIDUAL:
                bindChat(ItemSearchInGroupChatIndividualBinding.bind(view), model.getChat());
                break;
            case TYPE_CHAT_GROUP:
                bindGroupChat(ItemSearchInJoinedChatgroupBinding.bind(view), model);
                break;
            // Only groups in the joined-groups search reach here.
            default:
                bindJoinedGroup(ItemSearchInJoinedChatgroupBinding.bind(view), model.getGroup());
                break;
        }
    }

    /**
     * Every status view is first reset, because a recycled row may still show another group's
     * state; one branch below then turns on what this group needs.
     */
    private void bindGroupToJoin(ItemSearchInGroupChatGroupBinding binding, Groups group) {
        binding.tvTitle.setText(group.getName());
        binding.tvDescription.setText(group.getDescription());
        setGroupIcon(binding.ivGroupPhoto, group.getIcon());
        binding.tvTime.setVisibility(View.GONE);
        binding.groupBadge.setVisibility(View.GONE);
        binding.muteGrp.setVisibility(View.GONE);
        binding.pbGroupExploreJoin.setVisibility(View.GONE);
        binding.pbGroupExploreJoinLock.setVisibility(View.GONE);
        binding.tvGroupExploreJoin.setVisibility(View.VISIBLE);
        binding.tvGroupExploreJoinLock.setVisibility(View.VISIBLE);
        binding.tvGroupExploreJoined.setVisibility(View.GONE);
        binding.flJoinGroup.setVisibility(View.GONE);
        binding.flJoinGroupLock.setVisibility(View.GONE);
        binding.tvFeedStatusTxt.setVisibility(View.GONE);
        // The first matching branch wins: pending, then declined, then joined or member, then
        // gated, and only then the open join button.
        String status = group.getStatus();
        if ("pending".equalsIgnoreCase(status)) {
            binding.tvFeedStatusTxt.setVisibility(View.VISIBLE);
            binding.tvFeedStatusTxt.setText(R.string.request_pending);
        } else if ("rejected".equalsIgnoreCase(status)) {
            binding.tvFeedStatusTxt.setVisibility(View.VISIBLE);
            binding.tvFeedStatusTxt.setText(R.string.request_declined);
        } else if ("joined".equalsIgnoreCase(status) || group.isMember()) {
            binding.tvGroupExploreJoined.setVisibility(View.VISIBLE);
        } else if ("GATED".equalsIgnoreCase(group.getSecurity())) {
            // A gated group asks the admins; the join button carries a lock.
            binding.flJoinGroupLock.setVisibility(View.VISIBLE);
            binding.tvGroupExploreJoinLock.setOnClickListener(v -> join(group, binding.tvGroupExploreJoinLock, binding.pbGroupExploreJoinLock));
        } else {
            binding.flJoinGroup.setVisibility(View.VISIBLE);
            // The join label is upper-cased in the user's default locale.
            binding.tvGroupExploreJoin.setText(binding.tvGroupExploreJoin.getContext().getString(R.string.txt_join).toUpperCase());
            binding.tvGroupExploreJoin.setOnClickListener(v -> join(group, binding.tvGroupExploreJoin, binding.pbGroupExploreJoin));
        }
    }

    /**
     * The button gives way to a spinner until the answer rebinds the row.
     */
    private void join(Groups group, View button, View progress) {
        // With no listener the button keeps its look, so no spinner is left waiting for an answer.
        if (onJoinClick == null) {
            return;
        }
        // INVISIBLE keeps the button's space so the row does not shift while the spinner shows.
        button.setVisibility(View.INVISIBLE);
        progress.setVisibility(View.VISIBLE);
        // The spinner stays until updateFeedGroup or updateJoinedGroupStatus rebinds or removes
        // the row.
        onJoinClick.joinGroup(group.get_id());
    }

    private void bindJoinedGroup(ItemSearchInJoinedChatgroupBinding binding, Groups group) {
        binding.tvTitle.setText(group.getName());
        binding.tvDescription.setText(group.getDescription());
        setGroupIcon(binding.ivGroupPhoto, group.getIcon());
        binding.tvGroupExploreJoined.setVisibility(View.GONE);
        // The time shown is when the latest post was changed; without a recent post the time is
        // cleared.
        setTime(binding.tvTime, group.getRecentPost() != null ? group.getRecentPost().getModifiedAt() : null);
        // The count goes in as text, so a count of 0 becomes "0" and hides the badge.
        setUnread(binding.getRoot(), binding.groupBadge, String.valueOf(group.getUnreadCount()));
        // The mute icon shows only when notifications are off for the group.
        binding.muteGrp.setVisibility(group.isNotify() ? View.GONE : View.VISIBLE);
    }

    /**
     * A group chat row; the model holds the chat, or the group when it came from the groups list.
     */
    private void bindGroupChat(ItemSearchInJoinedChatgroupBinding binding, SearchInGroupChatModel model) {
        Chats chat = model.getChat();
        // With no group in the model, the chat must be there, and its group is used.
        Groups group = model.getGroup() != null ? model.getGroup() : chat.get_group();
        binding.tvTitle.setText(group.getName());
        setGroupIcon(binding.ivGroupPhoto, group.getIcon());
        binding.tvGroupExploreJoined.setVisibility(View.GONE);
        // Without a chat, the row shows the group's description and no time.
        binding.tvDescription.setText(chat != null ? chat.getText() : group.getDescription());
        setTime(binding.tvTime, chat != null ? chat.getCreatedAt() : null);
        // A conversation's unread messages are the chat list entry's label; a group's unreadCount counts its posts.
        setUnread(binding.getRoot(), binding.groupBadge, chat != null ? chat.getUnreadLabel() : String.valueOf(group.getUnreadCount()));
        // The mute icon shows only for a chat whose notifications are off; a row built from a
        // group alone never shows it.
        binding.muteGrp.setVisibility(chat == null || chat.isNotify() ? View.GONE : View.VISIBLE);
    }

    private void bindChat(ItemSearchInGroupChatIndividualBinding binding, Chats chat) {
        // The chat's user must be present; its name is both the title and the source of the
        // initial.
        String name = chat.get_user().getName();
        binding.tvTitle.setText(name);
        binding.tvDescription.setText(chat.getText());
        String picture = chat.get_user().getProfileImage();
        // Without a picture the user's initial is shown.
        if (ObjectHelper.isEmpty(picture)) {
            binding.ivGroupPhoto.setImageResource(R.drawable.ic_chatlist_placeholder);
            binding.individualName1.setVisibility(ObjectHelper.isEmpty(name) ? View.GONE : View.VISIBLE);
            if (ObjectHelper.isNotEmpty(name)) {
                // The initial is the first character of the trimmed, upper-cased name: " ana"
                // gives "A".
                binding.individualName1.setText(String.valueOf(name.trim().toUpperCase().charAt(0)));
            }
        } else {
            // The initial is hidden so it does not sit over the loaded picture.
            binding.individualName1.setVisibility(View.GONE);
            GlideUtils.loadImage(picture, R.drawable.ic_chatlist_placeholder, binding.ivGroupPhoto);
        }
        setTime(binding.tvTime, chat.getCreatedAt());
        setUnread(binding.getRoot(), binding.groupBadge, chat.getUnreadLabel());
        binding.muteGrp.setVisibility(chat.isNotify() ? View.GONE : View.VISIBLE);
    }

    /**
     * A blank icon uses the placeholder straight away; otherwise Glide loads the url with the same
     * placeholder. The rounded corner is applied in both cases.
     */
    private void setGroupIcon(ShapeableImageView imageView, String icon) {
        if (ObjectHelper.isEmpty(icon)) {
            imageView.setImageResource(R.drawable.ic_group_placeholder_iv);
        } else {
            GlideUtils.loadImage(icon, R.drawable.ic_group_placeholder_iv, imageView);
        }
        Utils.addRoundedCorner(imageView, R.dimen.dimen_20);
    }

    private void setTime(SCTextView timeView, Date date) {
        // A null date sets empty text, so a recycled row does not keep an old time.
        timeView.setText(date == null ? "" : Utils.getDateTimeGroupListing(date, timeView.getContext()));
    }

    private void setUnread(View root, SCTextView badge, String unreadLabel) {
        // The badge shows for any non-empty label other than "0": "3" shows, "0" and "" hide it.
        // The text is set either way.
        boolean unread = ObjectHelper.isNotEmpty(unreadLabel) && !"0".equals(unreadLabel);
        badge.setVisibility(unread ? View.VISIBLE : View.GONE);
        badge.setText(unreadLabel);
        // The theme gets the unread state too, so it can style the whole row.
        GenericSpotThemeImpl.Companion.getInstance(root.getContext()).searchGroupListItemUnreadAvailable(root, unread);
    }

    /**
     * Holds only the item view; each bind re-attaches a binding to it.
     */
    static final class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
