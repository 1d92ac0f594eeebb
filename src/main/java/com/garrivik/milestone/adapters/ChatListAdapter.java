/*
 * Lists a chat screen in a RecyclerView: a search row at position 0, then three sections from a
 * GroupChatListModel. The sections are chats, other groups already joined, and groups to join. The
 * adapter keeps a count for each section, refreshed from the model in the constructor, setmGroups,
 * onCreateViewHolder and bind, and getItemCount adds them up plus one for the search row.
 * onBindViewHolder shifts the position down by one, and bind picks the section by comparing the
 * index with running totals of the counts. Clicks on the search row and on a card's image go to
 * the OnItemClickListener given at construction.
 */
package com.garrivik.milestone.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.R;
import com.garrivik.milestone.models.Chats;
import com.garrivik.milestone.models.GroupChatListModel;
import com.garrivik.milestone.models.response.Groups;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.views.ChatItemView;
import com.garrivik.milestone.views.custom.SCTextView;

public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ChatListViewHolder> {

    public static final int VIEW_TYPE_SEARCH = 0;

    public static final int VIEW_TYPE_ITEM = 1;


    private GroupChatListModel mGroups;

    public GroupChatListModel getmGroups() {
        return mGroups;
    }

    public void setmGroups(GroupChatListModel groups) {
        // Does not notify the RecyclerView, so the caller must request a refresh after replacing
        // the model.
        mGroups = null;
        this.mGroups = groups;
        // With a null model the old counts stay, but getItemCount then returns 1 whatever they
        // hold.
        if (mGroups != null) {
            if (mGroups.getChats() != null) {
                chatGroupSize = mGroups.getChats().size();
            } else {
                chatGroupSize = 0;
            }

            if (mGroups.getOtherGroupsJoined() != null) {
                otherGroupsJoinedSize = mGroups.getOtherGroupsJoined().size();
            } else {
                otherGroupsJoinedSize = 0;
            }

            if (mGroups.getGroupsToJoin() != null) {
                groupsToJoin = mGroups.getGroupsToJoin().size();
            } else {
                groupsToJoin = 0;
            }
        }
    }

    //Interface definition for a callback to be invoked when a view is clicked.
    public interface OnItemClickListener {
        /**
         * position receives the adapter's chat count, chatGroupSize, as it stands at click time.
         */
        void onIconClick(View view, GroupViewHolder holder, int position);

        void onSearchClick();
    }

    /**
     * Section sizes; a section whose list is null counts as 0 at construction.
     */
    private int chatGroupSize = 0;

    private int otherGroupsJoinedSize = 0;

    private int groupsToJoin = 0;

    private final OnItemClickListener listener;

    public ChatListAdapter(GroupChatListModel groups, OnItemClickListener listener) {
        this.mGroups = groups;
        this.listener = listener;
        if (groups != null) {
            if (groups.getChats() != null) {
                chatGroupSize = groups.getChats().size();
            }
            if (groups.getOtherGroupsJoined() != null) {
                otherGroupsJoinedSize = groups.getOtherGroupsJoined().size();
            }
            if (groups.getGroupsToJoin() != null) {
                groupsToJoin = groups.getGroupsToJoin().size();
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the search row; every other position is a group or chat card.
        if (position == 0) {
            return VIEW_TYPE_SEARCH;
        }
        return VIEW_TYPE_ITEM;
    }

    abstract class ChatListViewHolder extends RecyclerView.ViewHolder {
        ChatListViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public ChatListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        if (VIEW_TYPE_SEARCH == viewType) {
            View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_view, parent, false);
            SearchViewHolder vh = new SearchViewHolder(contactView);
            ((SCTextView) contactView.findViewById(R.id.tv_hint)).setText(R.string.search_chat_list);
            // Without a listener the click is only logged.
            vh.itemView.setOnClickListener(v -> {
                Logger.d("Search clicked");
                if (listener == null) {
                    Logger.d("Listener not attached");
                    return;
                }
                listener.onSearchClick();
            });
            return vh;
        }
        final ChatItemView chatItemView = new ChatItemView(parent.getContext(), null);
        GroupViewHolder holder = new GroupViewHolder(chatItemView);
        // Re-reads the section sizes so the counts match the model when a card is created.
        initialiseGroups();
        holder.chatItemView.image.setOnClickListener(view -> {
            Logger.d("Profile pic clicked");
            if (listener != null) {
                // Passes chatGroupSize, read when the image is clicked, rather than the row's
                // position.
                listener.onIconClick(view, holder, chatGroupSize);
            } else {
                Logger.e("Listener is not attached");
            }
        });
        return holder;
    }

    /**
     * position is already shifted past the search row. Example with 3 chats, 2 other joined groups
     * and 4 groups to join: index 4 is at least 3 and below 5, so it shows other joined group 4 -
     * 3 = 1, and index 6 falls in the last section at 6 - 5 = 1.
     */
    private void bind(GroupViewHolder holder, int position) {
        if (mGroups != null) {
            // Counts are refreshed only from non-null lists; a list that has become null keeps its
            // earlier count.
            if (mGroups.getChats() != null) {
                chatGroupSize = mGroups.getChats().size();
            }
            if (mGroups.getOtherGroupsJoined() != null) {
                otherGroupsJoinedSize = mGroups.getOtherGroupsJoined().size();
            }
            if (mGroups.getGroupsToJoin() != null) {
                groupsToJoin = mGroups.getGroupsToJoin().size();
            }
            // An index at or past the sum of all three counts matches no branch and leaves the
            // card as it was.
            if (position < chatGroupSize) {
                Chats chats = (Chats) mGroups.getChats().get(position);
                if (chats != null) {
                    holder.chatItemView.setMerchantCard(chats);
                }
            } else if (position < chatGroupSize + otherGroupsJoinedSize) {
                Groups groups = (Groups) mGroups.getOtherGroupsJoined().get(position - chatGroupSize);
                if (groups != null) {
                    holder.chatItemView.setMerchantCard(groups);
                }
            } else if (position < chatGroupSize + otherGroupsJoinedSize + groupsToJoin) {
                Groups groups = (Groups) mGroups.getGroupsToJoin().get(position - (chatGroupSize + otherGroupsJoinedSize));
                if (groups != null) {
                    holder.chatItemView.setMerchantCard(groups);
                }
            }
        }
    }

    private void initialiseGroups() {
        if (mGroups != null) {
            if (mGroups.getChats() != null) {
                chatGroupSize = mGroups.getChats().size();
            }
            if (mGroups.getOtherGroupsJoined() != null) {
                otherGroupsJoinedSize = mGroups.getOtherGroupsJoined().size();
            }
            if (mGroups.getGroupsToJoin() != null) {
                groupsToJoin = mGroups.getGroupsToJoin().size();
            }
        }
    }

    @Override
    public void onBindViewHolder(ChatListViewHolder holder, int position) {
        // The search holder has nothing to bind.
        if (holder instanceof GroupViewHolder)
            bind((GroupViewHolder) holder, position - 1);
    }

    @Override
    public int getItemCount() {
        if (mGroups != null) {
            // For example, sections of 3, 2 and 4 give 10 rows, counting the search row.
            return chatGroupSize + otherGroupsJoinedSize + groupsToJoin + 1;
        } else {
            return 1;
        }
    }

    class SearchViewHolder extends ChatListViewHolder{
        SearchViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class GroupViewHolder extends ChatListViewHolder {
        public ChatItemView chatItemView;
        GroupViewHolder(ChatItemView view) {
            super(view);
            chatItemView = view;
        }
    }
}
