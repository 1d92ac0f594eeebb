/*
 * Shows an explore list of groups in a RecyclerView with a search row fixed at position 0, so list
 * index k is adapter position k + 1. A null entry in the list stands for a loading row: addLoader
 * appends one at the end, removeLoader drops it, and getItemViewType reports it as a progress row.
 * appendGroups adds pages of results, setmGroups replaces the whole list, and updateGroup changes
 * the status of one group in place. Each change is reported with a notify call whose position
 * includes the search-row offset.
 */
package com.garrivik.milestone.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.R;
import com.garrivik.milestone.models.response.Groups;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.views.ExploreCardView;
import com.garrivik.milestone.views.custom.SCTextView;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.collections.CollectionsKt;

public class ExploreGroupRecyclerAdaptor extends RecyclerView.Adapter<ExploreGroupRecyclerAdaptor.ExploreBaseViewHolder> {

    public static final int VIEW_TYPE_SEARCH = 0;

    public static final int VIEW_TYPE_ITEM = 1;

    public static final int VIEW_TYPE_PROGRESS = 2;


    /**
     * Copy-on-write, so each read sees a stable snapshot; entries are null only as the loader.
     */
    private CopyOnWriteArrayList<Groups> mGroups = new CopyOnWriteArrayList<>();

    private OnItemClickListener listener;

    public ExploreGroupRecyclerAdaptor(OnItemClickListener listener) {

        this.listener = listener;

    }

    public void appendGroups(final List<Groups> groups) {
        int existingItemCount = ObjectHelper.getSize(mGroups);
        mGroups.addAll(groups);
        // Inserted rows start after the search row. Example: with 3 existing entries, 2 new groups
        // are reported as inserted at position 4.
        notifyItemRangeInserted(existingItemCount + 1, ObjectHelper.getSize(groups));
    }

    public void addLoader() {
        // Appends the null loader only when the entry at CollectionsKt.getLastIndex's index exists and is not null, so
        // two loaders are never stacked.
        int loaderIndex = CollectionsKt.getLastIndex(mGroups);
        if (loaderIndex != -1 && mGroups.get(loaderIndex) != null) {
            mGroups.add(null);
            // After the add, the size equals the loader's adapter position: with 5 entries the
            // loader sits at index 4, which is position 5.
            notifyItemInserted(ObjectHelper.getSize(mGroups));
        }
    }

    public void removeLoader() {
        int loaderIndex = CollectionsKt.getLastIndex(mGroups);
        // An empty list, or a last entry that is a group, leaves the list unchanged.
        if (loaderIndex != -1 && mGroups.get(loaderIndex) == null) {
            mGroups.remove(loaderIndex);
            // The removed loader's position is its old index plus one, which equals the new size
            // plus one.
            notifyItemRemoved(ObjectHelper.getSize(mGroups) + 1);
        }
    }

    //Interface definition for a callback to be invoked when a view is clicked.
    public interface OnItemClickListener {
        void onSearchClick();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return VIEW_TYPE_SEARCH;
        // Position p reads index p - 1; with an empty list this returns VIEW_TYPE_ITEM, though
        // then only position 0 exists.
        if (ObjectHelper.getSize(mGroups) > 0) {
            if (mGroups.get(position - 1) == null) {
                return VIEW_TYPE_PROGRESS;
            }
        }
        return VIEW_TYPE_ITEM;
    }

    class ExploreBaseViewHolder extends RecyclerView.ViewHolder {
        ExploreBaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    class SearchViewHolder extends ExploreBaseViewHolder {
        SearchViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ExploreCardViewHolder extends ExploreBaseViewHolder {
        ExploreCardView exploreCardView;

        ExploreCardViewHolder(ExploreCardView view) {
            super(view);
            exploreCardView = view;
        }
    }

    class ProgressViewHolder2 extends ExploreBaseViewHolder {
        ProgressViewHolder2(View itemView) {
            super(itemView);
        }
    }

    @Override
    public ExploreBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        if (VIEW_TYPE_SEARCH == viewType) {
            View searchView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_view, parent, false);
            ((SCTextView) searchView.findViewById(R.id.tv_hint)).setText(R.string.search_groups);
            SearchViewHolder vh = new SearchViewHolder(searchView);
            vh.itemView.setOnClickListener(v -> {
                Logger.d("Search clicked");
                if (listener == null) {
                    Logger.d("Listener not attached");
                    return;
                }
                listener.onSearchClick();
            });
            return vh;
        } else if (viewType == VIEW_TYPE_PROGRESS) {
            final ProgressCardView progressCardView = new ProgressCardView(parent.getContext(), null);
            return new ProgressViewHolder2(progressCardView);
        }
        final ExploreCardView exploreCardView = new ExploreCardView(parent.getContext(), null);
        return new ExploreCardViewHolder(exploreCardView);
    }

    @Override
    public void onBindViewHolder(ExploreBaseViewHolder holder, int position) {
        if (mGroups == null) {
            return;
        }

        if (holder instanceof ExploreCardViewHolder) {
            // Only card holders reach here, so position is at least 1.
            Groups groups = mGroups.get(position - 1);
            // Every group is passed to the card, so a recycled card never keeps an earlier group;
            // a member group shows its joined status.
            if (groups != null) {

                ((ExploreCardViewHolder) holder).exploreCardView.setExploreCardView(groups);
            }
        }
    }

    @Override
    public int getItemCount() {

        // One extra row for the search entry.
        return ObjectHelper.getSize(mGroups) + 1;
    }

    public void setmGroups(List<Groups> newList) {
        // The copy keeps later edits to newList from reaching the adapter's list.
        List<Groups> groups = new CopyOnWriteArrayList<>(newList);
        // containsAll checks ignore order and repeat counts. If only the order differs, the list
        // is replaced and a full refresh is reported. For example, old [A,B] and new [B,A]
        // refresh all rows.
        if (mGroups.containsAll(groups) && groups.containsAll(mGroups)) {
            // When both lists hold the same entries in the same order, nothing is changed or
            // notified.
            if (!mGroups.equals(groups)) {
                mGroups.clear();
                mGroups.addAll(groups);
                notifyDataSetChanged();
            }
        } else {
            mGroups.clear();
            mGroups.addAll(groups);
            notifyDataSetChanged();
        }
    }

    public void updateGroup(Groups updatedGroup) {
        int groupIndex = -1;
        if (mGroups != null) {
            for (int i = 0; i < mGroups.size(); i++) {
                // Every non-null entry checked before the match must have a non-null id.
                // The null loader entry is skipped.
                if (mGroups.get(i) != null && mGroups.get(i).get_id().equalsIgnoreCase(updatedGroup.get_id())) {
                    mGroups.get(i).setStatus(updatedGroup.getStatus());
                    // The joined time is set to the device's current time, not taken from
                    // updatedGroup.
                    mGroups.get(i).setJoinedAt(new Date());
                    groupIndex = i;
                    break;
                }
            }
        }
        if (groupIndex != -1) {
            // Position is the index plus one for the search row; when no group matches, every row
            // is refreshed.
            notifyItemChanged(groupIndex + 1);
        } else {
            notifyDataSetChanged();
        }
    }
}
