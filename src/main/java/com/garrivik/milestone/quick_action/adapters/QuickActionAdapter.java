/*
 * Shows a list of QuickActions items in a RecyclerView, one text row each, and passes a tap on a
 * row's text to the OnItemClickListener along with the bound position and item. The list given to
 * the constructor is kept by reference and becomes the backing store. setQuickActions later
 * replaces that list's contents in place and tells the view to rebind every row.
 */
package com.garrivik.milestone.quick_action.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.R;
import com.garrivik.milestone.quick_action.model.QuickActions;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.views.custom.SCTextView;

import java.util.ArrayList;
import java.util.List;

public class QuickActionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final OnItemClickListener listener;
    /**
     * Backing list read by getItemCount and onBindViewHolder; the constructor replaces this
     * initial empty list with the caller's own list object.
     */
    List<QuickActions> quickActionsList = new ArrayList<>();

    public QuickActionAdapter(List<QuickActions> quickActionsList, OnItemClickListener listener) {
        this.quickActionsList = quickActionsList;
        this.listener = listener;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.quickActionsList.size();
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        VHItem tasksViewHolder = (VHItem) holder;
        // The position and item are captured once here, so the click lambda reports the values
        // from this bind rather than from any later one.
        int pos = tasksViewHolder.getAdapterPosition();
        QuickActions quickActions = quickActionsList.get(pos);
        tasksViewHolder.actionName.setText(quickActions.getName());
        // Only the text view gets the click listener, so taps elsewhere in the row are not
        // forwarded.
        tasksViewHolder.actionName.setOnClickListener(view -> listener.onItemClick(view, pos, quickActions));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        View listItem = layoutInflater.inflate(R.layout.quick_action_list, parent, false);

        return new VHItem(listItem);

    }
   public class VHItem extends RecyclerView.ViewHolder {

       SCTextView actionName;

       VHItem(View itemView) {
           super(itemView);
           actionName = itemView.findViewById(R.id.tv_action);
           // The theme's dark text colour is applied once, when the holder is created, so
           // rebinding the holder does not apply it again.
           ColoriseUtil.coloriseText(actionName,
                   AppTheme.getInstance(actionName.getContext()).getDarkTextColor());
       }
   }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, QuickActions actions);
    }

    public void setQuickActions(List<QuickActions> quickActions) {
        // quickActions must not be null; copying it throws on null.
        List<QuickActions> items = new ArrayList<>(quickActions);
        if (quickActionsList != null) {
            quickActionsList.clear();
        } else {
            quickActionsList = new ArrayList<>();
        }

        quickActionsList.addAll(items);
        notifyDataSetChanged();

    }
}
