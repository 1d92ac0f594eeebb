/*
 * Lists the user's joined groups below a fixed search row at adapter position 0, so list index i
 * is shown at adapter position i + 1. The constructor and setmGroups copy groups into the
 * adapter's own list. editGroup swaps a single group in place by id and sends its payload as a
 * partial update. The payload reaches the matching JoinCardView through the three-argument
 * onBindViewHolder. Tapping the search row calls the listener's onSearchClick.
 */
package com.garrivik.milestone.adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.R;
import com.garrivik.milestone.models.response.Groups;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.views.JoinCardView;
import com.garrivik.milestone.views.custom.SCTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class JoinedGroupRecyclerAdaptor extends RecyclerView.Adapter<JoinedGroupRecyclerAdaptor.BaseViewHolder> {
    public static final int VIEW_TYPE_SEARCH = 0;
    public static final int VIEW_TYPE_ITEM = 1;

    public interface OnItemClickListener {
        void onSearchClick();
    }

    private OnItemClickListener listener;

    /**
     * Field initializers run before this body, so mGroups already exists here even though it is
     * declared further down. The caller's elements are copied in, not the list itself.
     */
    public JoinedGroupRecyclerAdaptor(OnItemClickListener listener, List<Groups> mGroups) {
        this.listener = listener;
        this.mGroups.clear();
        this.mGroups.addAll(mGroups);
        notifyDataSetChanged();
    }

    public void editGroup(Groups groups, Object payload) {
        if (this.mGroups == null || this.mGroups.isEmpty()) {
            return;
        }
        int position = -1;
        for (int i = 0; i < mGroups.size(); i++) {
            // The first group whose id matches, ignoring case, is replaced.
            if (mGroups.get(i).get_id().equalsIgnoreCase(groups.get_id())) {
                position = i;
                break;
            }
        }
        if (position >= 0) {
            // Removing and then inserting at the same index replaces the element without moving
            // the others.
            mGroups.remove(position);
            mGroups.add(position, groups);
            // The search row occupies adapter position 0
            notifyItemChanged(position + 1, payload);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the group count reported by ObjectHelper, for the search row; with no
        // groups only the search row shows.
        return ObjectHelper.getSize(mGroups) + 1;
    }

    private List<Groups> mGroups = new ArrayList<>();

    public void setmGroups(List<Groups> mGroups) {
        // A snapshot of the argument, so later changes to the caller's list do not reach the
        // stored one.
        List<Groups> mGroupsTemp = new CopyOnWriteArrayList<>(mGroups);
        // Both lists hold the same elements under equals, possibly in another order. If the order
        // differs, the stored list is refreshed and a full refresh is sent so the rows match it.
        if (this.mGroups.containsAll(mGroupsTemp) && mGroupsTemp.containsAll(this.mGroups)) {
            if (!this.mGroups.equals(mGroupsTemp)) {
                this.mGroups.clear();
                this.mGroups.addAll(mGroupsTemp);
                notifyDataSetChanged();
            }
            // Same elements in the same order: nothing changes and no refresh is sent. For [A, B]
            // against [B, A] the lists differ under equals, so the branch above stores the new
            // order. Duplicates also take that branch: [A, A, B] against [A, B] passes both
            // containsAll checks.
            return;
        }
        // A different set of groups, for example [A, B] against [A, B, C]: replace everything and
        // redraw.
        this.mGroups.clear();
        this.mGroups.addAll(mGroupsTemp);
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_SEARCH) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_view, parent, false);
            SCTextView tvHint = itemView.findViewById(R.id.tv_hint);
            tvHint.setText(R.string.search_groups);
            itemView.setOnClickListener(v -> {
                Logger.d("Search clicked");
                // Without a listener the tap is only logged.
                if (listener == null) {
                    Logger.d("Listener not attached");
                    return;
                }
                listener.onSearchClick();
            });
            return new SearchViewHolder(itemView);
        } else {
            // Group cards are built in code with a null attribute set, not inflated from a layout.
            JoinCardView joinCardView = new JoinCardView(parent.getContext(), null);
            return new JoinCardViewHolder(joinCardView);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (mGroups != null && holder instanceof JoinCardViewHolder) {
            // Subtracting one skips the search row at position 0.
            Groups group = mGroups.get(position - 1);
            // Only groups flagged as members are bound. For any other group the card keeps what it
            // showed on its last bind.
            if (group != null && group.isMember()) {
                ((JoinCardViewHolder) holder).joinCardView.setMerchantCard(mGroups.get(position - 1));
            }
        }
    }

    @Override
    public void onBindViewHolder(JoinedGroupRecyclerAdaptor.BaseViewHolder holder, int pos, List<Object> payloads) {
        // No payload means a full bind. Otherwise only the first payload is used, and only when it
        // is a Bundle and the holder is a group card; it is handed to updateUI.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, pos);
        } else {
            Object object = payloads.get(0);
            if (object instanceof Bundle) {
                if (holder instanceof JoinCardViewHolder) {
                    Bundle payload = (Bundle) object;
                    ((JoinCardViewHolder) holder).joinCardView.updateUI(payload);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_SEARCH;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    /**
     * A common base type, so one adapter can return both the search row and the group cards.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {
        BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    class SearchViewHolder extends BaseViewHolder {
        SearchViewHolder(View itemView) {
            super(itemView);
        }
    }

    class JoinCardViewHolder extends BaseViewHolder {
        JoinCardView joinCardView;

        JoinCardViewHolder(JoinCardView itemView) {
            super(itemView);
            joinCardView = itemView;
        }
    }

}
