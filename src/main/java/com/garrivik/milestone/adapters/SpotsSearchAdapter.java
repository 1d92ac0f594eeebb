/*
 * Keeps a growing list of Spot items and shows each one as a SpotsSearchCardView built in code,
 * one card per row.
 */
package com.garrivik.milestone.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.views.SpotsSearchCardView;

import java.util.ArrayList;
import java.util.List;

public class SpotsSearchAdapter extends RecyclerView.Adapter<SpotsSearchAdapter.SpotsViewHolder> {

    List<Spot> spotList;

    public SpotsSearchAdapter() {
        spotList = new ArrayList<>();
    }

    /**
     * Only appends; nothing is notified, so the caller must refresh the adapter after adding
     * items.
     */
    public void addItem(Spot spot) {
        spotList.add(spot);
    }

    @Override
    public int getItemCount() {
        return spotList != null ? spotList.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions.
        return position;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(SpotsViewHolder holder, int position) {
        // A null entry is skipped, and the card is left as it was.
        if (spotList.get(position) != null)
            holder.spotsSearchCardView.setSpotsSearchViewCard(spotList.get(position));
    }

    @Override
    public SpotsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cards are created directly in code with no layout inflation, so each row is a bare
        // SpotsSearchCardView.
        SpotsSearchCardView spotsSearchCardView = new SpotsSearchCardView(parent.getContext(), null);
        return new SpotsViewHolder(spotsSearchCardView);
    }

    public class SpotsViewHolder extends RecyclerView.ViewHolder {

        SpotsSearchCardView spotsSearchCardView;

        SpotsViewHolder(SpotsSearchCardView spotsSearchCardView) {
            super(spotsSearchCardView);
            this.spotsSearchCardView = spotsSearchCardView;
        }
    }

}
