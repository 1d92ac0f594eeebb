/*
 * Shows a list of ViewsLikesData in a RecyclerView, using a progress row for items of type 12 and
 * a ViewsLikesCardView for every other item. getItemViewType maps each item to one of those two
 * types, onCreateViewHolder builds the matching holder, and onBindViewHolder fills only the card
 * holders. The adapter owns its list, and setmViewsLikes replaces the list's contents and
 * refreshes every row.
 */
package com.garrivik.milestone.viewsAndLikes.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.adapters.ProgressCardView;
import com.garrivik.milestone.adapters.viewholder.ProgressViewHolder;
import com.garrivik.milestone.viewsAndLikes.models.response.ViewsLikesData;
import com.garrivik.milestone.viewsAndLikes.view.ViewsLikesCardView;

import java.util.ArrayList;
import java.util.List;

public class ViewsLikesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int DEFAULT = 0;
    private List<ViewsLikesData> viewsLikesData = new ArrayList<>();

    @Override
    public int getItemCount() {
        return viewsLikesData != null ? viewsLikesData.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {

        if (viewsLikesData != null) {

            final ViewsLikesData dataObject = viewsLikesData.get(position);

            // 12 is the pagination progress item type
            switch (dataObject.getItemType()) {
                case 12:
                    return 12;
                default:
                    return DEFAULT;
            }

        }

        return DEFAULT;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (viewsLikesData != null) {
            final ViewsLikesData dataObject = viewsLikesData.get(position);
            // Progress holders fall through unbound because they show no item data.
            if (holder instanceof ViewsLikesViewHolder) {
                ((ViewsLikesViewHolder) holder).exploreCardView.inflateCardView(dataObject);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {

            case 12:
                ProgressCardView progressCardView = new ProgressCardView(parent.getContext(), null);
                return new ProgressViewHolder(progressCardView);

            default:
                ViewsLikesCardView cardView = new ViewsLikesCardView(parent.getContext());
                return new ViewsLikesViewHolder(cardView);

        }

    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * are not seen until the next call; notifyDataSetChanged then redraws every row.
     */
    public void setmViewsLikes(List<ViewsLikesData> viewsLikesData) {
        this.viewsLikesData.clear();
        this.viewsLikesData.addAll(viewsLikesData);
        notifyDataSetChanged();
    }

    public class ViewsLikesViewHolder extends RecyclerView.ViewHolder {
        ViewsLikesCardView exploreCardView;

        ViewsLikesViewHolder(ViewsLikesCardView exploreCardView) {
            super(exploreCardView);
            this.exploreCardView = exploreCardView;
        }
    }
}
