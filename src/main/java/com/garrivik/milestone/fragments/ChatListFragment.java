package com.garrivik.milestone.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.databinding.FragmentChatGroupListBinding;
import com.garrivik.milestone.adapters.ChatListAdapter;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.core.chat.ChatService;
import com.garrivik.milestone.core.chat.ChatUtil;
import com.garrivik.milestone.core.user.event.ScrollToTopEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.FetchSenderChatEvent;
import com.garrivik.milestone.events.GroupLeaveEvent;
import com.garrivik.milestone.events.UpdateGroupInfoEvent;
import com.garrivik.milestone.events.socketio.GroupInfoEventV2;
import com.garrivik.milestone.events.socketio.OnUserJoinedGroupSuccessEvent;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.home.chats.ChatFragment;
import com.garrivik.milestone.home.chats.groups.event.UnreadCountApiEvent;
import com.garrivik.milestone.home.groups.events.GroupDeleteEvent;
import com.garrivik.milestone.home.groups.events.NavigateToGroupEvent;
import com.garrivik.milestone.home.search.SearchInGroupChatListFragment;
import com.garrivik.milestone.models.Chats;
import com.garrivik.milestone.models.GroupChatListModel;
import com.garrivik.milestone.models.response.Groups;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.SCLogsManager;
import com.squareup.otto.Subscribe;

/**
 * First page of the chat tab: the user's one-to-one chats and joined chat groups of the current
 * spot. The stored list shows first; the server's list (/v4/chat_group/list) replaces and is
 * stored over it.
 */
public class ChatListFragment extends BaseFragment implements ChatListAdapter.OnItemClickListener {

    private FragmentChatGroupListBinding mBinding;
    private ChatListAdapter mAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentChatGroupListBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBinding.errorMessage.setVisibility(View.GONE);
        mAdapter = new ChatListAdapter(null, this);
        mBinding.chatGroupsView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.chatGroupsView.setAdapter(mAdapter);
        // A tap on a chat row opens the chat; the search row and the picture keep their own
        // click listeners.
        mBinding.chatGroupsView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View child) {
                if (mBinding.chatGroupsView.getChildViewHolder(child) instanceof ChatListAdapter.GroupViewHolder) {
                    child.setOnClickListener(v -> openChat(mBinding.chatGroupsView.getChildAdapterPosition(v) - 1));
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View child) {
            }
        });
        registerEventBus();
        loadChatGroupsWithChip();
    }

    @Override
    public void onDestroyView() {
        unRegisterEventBus();
        mBinding.chatGroupsView.setAdapter(null);
        super.onDestroyView();
    }

    /**
     * Shows the stored chats, then asks the server for the current list with the loader showing
     * until GroupInfoEventV2 brings it.
     */
    public void loadChatGroupsWithChip() {
        if (mAdapter == null) {
            return;
        }
        String spotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        GroupChatListModel stored = ChatUtil.getInstance().getJoinedChatListFromDb(spotId);
        if (stored != null) {
            mAdapter.setmGroups(stored);
            mAdapter.notifyDataSetChanged();
        }
        if (NetworkUtils.isNetworkConnected()) {
            mBinding.paginationProgressBar.setVisibility(View.VISIBLE);
            ChatService.getInstance().getChatGroups(spotId);
        } else {
            mBinding.paginationProgressBar.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onChatGroupsList(GroupInfoEventV2 groupInfoEventV2) {
        GroupChatListModel model = groupInfoEventV2.getGroupChatListModelList();
        String spotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        if (model != null) {
            ChatUtil.getInstance().storeJoinedChatData(model, spotId);
            PreferenceManager.saveUnreadCount(model.getTotalUnreadLabel(), spotId);
        }
        runOnUIThread(() -> {
            if (mBinding == null || mAdapter == null) {
                return;
            }
            mBinding.paginationProgressBar.setVisibility(View.GONE);
            if (model != null) {
                mAdapter.setmGroups(model);
                mAdapter.notifyDataSetChanged();
                setChatTabCount(model.getTotalUnreadLabel());
            }
        });
    }

    /**
     * A chat pushed by another member, maybe the first of a new conversation: the list is asked for
     * again, with its unread labels.
     */
    @Subscribe
    public void onSendersChatReceived(FetchSenderChatEvent event) {
        if (event.getPost() != null) {
            runOnUIThread(this::loadChatGroupsWithChip);
        }
    }

    /** A group was just joined (the JOIN CHAT GROUP tab's Join): the list is asked for again to show it. */
    @Subscribe
    public void onUserJoinedGroup(OnUserJoinedGroupSuccessEvent event) {
        runOnUIThread(this::loadChatGroupsWithChip);
    }

    /**
     * A group was left or deleted from its details (Exit, Delete): the list is asked for again, as
     * the stored one may still hold it (a group with messages stands among the chats).
     */
    @Subscribe
    public void onGroupLeft(GroupLeaveEvent event) {
        runOnUIThread(this::loadChatGroupsWithChip);
    }

    @Subscribe
    public void onGroupDeleted(GroupDeleteEvent event) {
        runOnUIThread(this::loadChatGroupsWithChip);
    }

    /** A group was edited (its details' Edit, Save): the list is asked for again with its new name. */
    @Subscribe
    public void onGroupUpdated(UpdateGroupInfoEvent event) {
        runOnUIThread(this::loadChatGroupsWithChip);
    }

    @Subscribe
    public void onUnreadChatCount(UnreadCountApiEvent event) {
        runOnUIThread(() -> setChatTabCount(String.valueOf(event.getCount())));
    }

    /**
     * A chat group was just created (style 11; the groups list takes the feed groups, style 10): the
     * list is asked for again to show it, and its conversation opens.
     */
    @Subscribe
    public void onChatGroupCreated(NavigateToGroupEvent event) {
        if (event.getGroup() == null || event.getGroupStyle() != 11) {
            return;
        }
        runOnUIThread(() -> {
            loadChatGroupsWithChip();
            if (getActivity() != null) {
                openConversation(groupBundle(event.getGroup()));
            }
        });
    }

    @Subscribe
    public void scrollToTopEvent(ScrollToTopEvent scrollToTopEvent) {
        // 27 is the fragment type of the chat list
        if (scrollToTopEvent.getFragmentType() == 27) {
            runOnUIThread(() -> {
                if (mBinding != null) {
                    mBinding.chatGroupsView.scrollToPosition(0);
                }
            });
        }
    }

    @Override
    public void onIconClick(View view, ChatListAdapter.GroupViewHolder holder, int position) {
        // The adapter hands over the chat count; the row is found from the holder instead.
        openChat(holder.getAdapterPosition() - 1);
    }

    @Override
    public void onSearchClick() {
        Bundle bundle = new Bundle();
        bundle.putString("extra_search_in", "search_in_chat");
        FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), SearchInGroupChatListFragment.class, bundle, true, false);
    }

    /**
     * index counts the chats first, then the other joined groups, as the adapter lists them; a
     * group to join is joined from the JOIN CHAT GROUP tab, not opened here.
     */
    private void openChat(int index) {
        GroupChatListModel model = mAdapter.getmGroups();
        if (model == null || index < 0 || getActivity() == null) {
            return;
        }
        int chatCount = model.getChats() == null ? 0 : model.getChats().size();
        int joinedCount = model.getOtherGroupsJoined() == null ? 0 : model.getOtherGroupsJoined().size();
        Bundle bundle = new Bundle();
        if (index < chatCount) {
            Chats chat = model.getChats().get(index);
            if (chat.get_group() != null && chat.get_group().get_id() != null) {
                bundle = groupBundle(chat.get_group());
            } else if (chat.get_user() != null) {
                // The chat screen gets the other user's id and name; the name goes under the
                // "groupName" key.
                bundle.putString("targetUsersId", chat.get_user().get_id());
                bundle.putString("groupName", chat.get_user().getName());
                bundle.putParcelable("newUserObject", chat.get_user());
                bundle.putBoolean("isBlocked", chat.isBlocked());
                bundle.putString("userProfileImage", chat.get_user().getProfileImage());
            } else {
                return;
            }
        } else if (index < chatCount + joinedCount) {
            bundle = groupBundle(model.getOtherGroupsJoined().get(index - chatCount));
        } else {
            return;
        }
        openConversation(bundle);
    }

    /** The chat screen's arguments for a group's conversation. */
    private static Bundle groupBundle(Groups group) {
        Bundle bundle = new Bundle();
        bundle.putString("groupId", group.get_id());
        bundle.putString("groupName", group.getName());
        bundle.putString("groupIcon", group.getIcon());
        return bundle;
    }

    private void openConversation(Bundle bundle) {
        FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), ChatFragment.class, bundle, true, true);
    }

    public void registerEventBus() {
        // Otto throws when the same object is registered twice or an unregistered object is
        // unregistered.
        try {
            BusProvider.getInstance().register(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    public void unRegisterEventBus() {
        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }
}
