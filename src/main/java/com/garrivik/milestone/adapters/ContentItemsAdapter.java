/*
 * Shows a list of ContentApp entries as ItemContentAppView cards and reports a tapped entry to the
 * OnContentItemClickListener given at construction.
 */
package com.garrivik.milestone.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.callbacks.OnContentItemClickListener;
import com.garrivik.milestone.models.ContentApp;
import com.garrivik.milestone.views.ItemContentAppView;

import java.util.List;

public class ContentItemsAdapter extends RecyclerView.Adapter<ContentItemsAdapter.ContentAppViewHolder> {

    private List<ContentApp> mContentApps;

    private OnContentItemClickListener mOnContentItemClickListener;

    public ContentItemsAdapter(List<ContentApp> contentApps, OnContentItemClickListener onContentItemClickListener) {
        this.mContentApps = contentApps;
        mOnContentItemClickListener = onContentItemClickListener;
    }

    @Override
    public ContentAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed to the card view's constructor.
        ItemContentAppView itemContentAppView = new ItemContentAppView(parent.getContext(), parent);
        return new ContentAppViewHolder(itemContentAppView);
    }

    class ContentAppViewHolder extends RecyclerView.ViewHolder {
        ItemContentAppView contentAppView;

        ContentAppViewHolder(View itemView) {
            super(itemView);
            contentAppView = (ItemContentAppView) itemView;
        }
    }

    @Override
    public void onBindViewHolder(ContentAppViewHolder holder, int position) {
        final ContentApp contentApp = mContentApps.get(position);
        holder.contentAppView.setViewData(contentApp);
        // The listener is set again on each bind, so a recycled card reports the entry it shows
        // now; with a null listener, clicks are ignored.
        holder.contentAppView.setOnClickListener(v -> {
            if (mOnContentItemClickListener != null) {
                mOnContentItemClickListener.onContentItemClick(contentApp);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since it is read without a check.
        return mContentApps.size();
    }
}
