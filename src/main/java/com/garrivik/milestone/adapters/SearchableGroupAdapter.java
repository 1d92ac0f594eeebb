/*
 * Backs a searchable group picker whose rows show a group name with either its icon, loaded
 * through GlideUtils, or a placeholder drawn in theme colours. The constructor fills filteredData,
 * the rows on screen, with every given group. It fills searchableData, the pool that filtering
 * draws from, with only the groups whose id is not already in currentObjects. addGroup and
 * removeGroup change only searchableData, so they affect the next filter run and not the rows
 * already shown. GroupNameFilter matches names on a background thread. publishResults then swaps
 * the shown rows, reports the new count to OnGroupsFilterListener and posts a dismiss event when
 * nothing matches.
 */
package com.garrivik.milestone.adapters;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.ListPopupWindowDismissEvent;
import com.garrivik.milestone.glide.GlideListener;
import com.garrivik.milestone.models.response.Groups;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.Utils;
import com.garrivik.milestone.views.custom.SCTextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SearchableGroupAdapter extends BaseAdapter implements Filterable {

    private GroupNameFilter itemFilter;

    /**
     * Called after each filter run with the number of rows now shown, including zero.
     */
    public interface OnGroupsFilterListener {
        void onGroupsFiltered(int size);
    }

    private OnGroupsFilterListener mOnGroupsFilterListener;
    private List<Groups> filteredData;
    private List<Groups> originalData;
    private List<Groups> searchableData;

    /**
     * If os is null or empty, both lists stay empty. A null currentObjects means no group is
     * excluded.
     */
    public SearchableGroupAdapter(List<Groups> os, HashSet<Groups> currentObjects, OnGroupsFilterListener onGroupsFilterListener) {
        this.itemFilter = new GroupNameFilter();
        this.filteredData = new ArrayList<Groups>();
        this.searchableData = new ArrayList<Groups>();
        this.mOnGroupsFilterListener = onGroupsFilterListener;
        originalData = os;
        if (os != null && os.size() > 0) {
            if (currentObjects == null) {
                this.searchableData.addAll(os);
            } else {
                // Exclusion compares get_id rather than object equality, so a different Groups
                // instance with the same id is still left out. Example: os holds ids a, b, c and
                // currentObjects holds b; searchableData becomes a, c.
                HashSet<String> existingGroups = new HashSet<>();
                for (Groups groups : currentObjects) {
                    existingGroups.add(groups.get_id());
                }
                for (Groups groups : os) {
                    if (!existingGroups.contains(groups.get_id())) {
                        this.searchableData.add(groups);
                    }
                }
            }

            // The visible list starts with all of os, excluded groups included, until the first
            // filter result replaces it.
            this.filteredData.addAll(os);
        }
    }

    /**
     * Does not refresh the view; the group becomes searchable from the next filter call.
     */
    public void addGroup(Groups group) {
        if (searchableData != null) {
            searchableData.add(group);
        }
    }

    private static class GroupRowHolder {
        SCTextView nameView;
        SCTextView emailView;
        ShapeableImageView photoView;
        SCTextView initialView;
    }

    public int getCount() {
        return (ObjectHelper.isEmpty(filteredData) ? 0 : filteredData.size());
    }

    public Object getItem(int position) {
        return filteredData.get(position);
    }

    /**
     * Ids are positions, so they change whenever filtering changes the rows.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Filter getFilter() {
        return itemFilter;
    }

    /**
     * Removal uses Groups equality, unlike the constructor's id comparison. Like addGroup, it does
     * not refresh the view.
     */
    public void removeGroup(Groups group) {
        if (searchableData != null) {
            searchableData.remove(group);
        }
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        /* create a new view of my layout and inflate it in the row */

        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.searchable_list_item, parent, false);

        // Every call inflates a new row and ignores the recycled view passed in, so the holder
        // stored in the tag is never read back in this method.
        GroupRowHolder holder = new GroupRowHolder();
        holder.nameView = (SCTextView) view.findViewById(R.id.list_view);
        holder.emailView = (SCTextView) view.findViewById(R.id.email);
        holder.photoView = (ShapeableImageView) view.findViewById(R.id.user_photo);
        holder.initialView = (SCTextView) view.findViewById(R.id.individual_name);
        FrameLayout fl_user_photo = (FrameLayout) view.findViewById(R.id.fl_user_photo);
        view.setTag(holder);
        /* Extract the current group object*/

        Groups currentObject = filteredData.get(index);

        holder.nameView.setText(currentObject.getName());
        //TODO fill these data with proper variables
        holder.emailView.setVisibility(View.INVISIBLE);

        // A group with an icon URL goes to setGroupLogo. Otherwise a nameless group gets a blank
        // initial on a secondary-colour tint, and a named one gets the group placeholder icon.
        if (!ObjectHelper.isEmpty(currentObject.getIcon())) {
            setGroupLogo(currentObject, holder.photoView, holder.initialView);
        } else {
            holder.photoView.setVisibility(View.VISIBLE);
            if (ObjectHelper.isEmpty(currentObject.getName())) {
                holder.initialView.setVisibility(View.VISIBLE);
                holder.initialView.setText(" ");
                ColoriseUtil.coloriseText(holder.initialView, AppTheme.getInstance(holder.initialView.getContext()).getPrimaryDarkColor());
                holder.photoView.setVisibility(View.VISIBLE);
                holder.photoView.setColorFilter(AppTheme.getInstance(holder.photoView.getContext()).getSecondaryColor());
                holder.photoView.setBackground(null);
            } else {
                // The placeholder drawable is tinted primary-dark and sits on a circle background
                // coloured with the secondary theme colour.
                holder.photoView.setImageResource(R.drawable.ic_group_placeholder_iv);
                holder.photoView.setColorFilter(AppTheme.getInstance(holder.photoView.getContext()).getPrimaryDarkColor());
                holder.photoView.setBackgroundResource(R.drawable.circle_background);
                ColoriseUtil.coloriseBackgroundView(holder.photoView, AppTheme.getInstance(holder.photoView.getContext()).getSecondaryColor());
                ColoriseUtil.coloriseShapeDrawable(holder.photoView, AppTheme.getInstance(holder.photoView.getContext()).getSecondaryColor(), AppTheme.getInstance(holder.photoView.getContext()).getSecondaryColor(), 0);
                ColoriseUtil.coloriseImageView(holder.photoView, AppTheme.getInstance(holder.photoView.getContext()).getPrimaryDarkColor());
            }
        }

        // Applied on every branch so icons, placeholders and initials share one corner radius.
        Utils.addRoundedCorner(holder.photoView, R.dimen.dimen_18);
        return view;
    }

    /**
     * On failure, shows the name's first letter over a namefiller tint, e.g. ' design team' gives
     * 'D'. On success, hides the initial and clears the tint.
     */
    private void setGroupLogo(Groups os, ShapeableImageView photoView, SCTextView initial) {
        GlideUtils.loadImage(os.getIcon(), new GlideListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                // The failure is logged as a warning before the fallback initial is shown.
                SCLogsManager.getSCLogger().logWarn(e);
                initial.setVisibility(View.VISIBLE);
                String trimmedName = os.getName().trim();
                // An empty trimmed name shows a single space rather than a letter.
                initial.setText(trimmedName.isEmpty() ? " " : trimmedName.toUpperCase().substring(0, 1) + "");
                photoView.setVisibility(View.VISIBLE);
                photoView.setDrawingCacheBackgroundColor(photoView.getContext().getResources().getColor(R.color.namefiller));
                photoView.setColorFilter(photoView.getContext().getResources().getColor(R.color.namefiller));
                return super.onLoadFailed(e, model, target, isFirstResource);
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                           DataSource dataSource, boolean isFirstResource) {
                // Returning false lets Glide still deliver the bitmap to the target.
                super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                initial.setVisibility(View.GONE);
                photoView.clearColorFilter();
                Utils.addRoundedCorner(photoView, R.dimen.dimen_18);
                return false;
            }
        }, photoView);
    }

    private class GroupNameFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            Logger.d("constraint: " + constraint);
            // We implement here the filter logic
            if (ObjectHelper.isEmpty(constraint)) {
                // No filter implemented we return all the list
                constraint = "";
            }

            // Lowercased once here, and each name is lowercased below, so matching ignores case. A
            // null or empty query becomes '', which every name contains, so all of searchableData
            // comes back.
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();

            // We implement here the filter logic
            List<Groups> filterResults = new ArrayList<>();
            // Searches searchableData rather than the rows on screen, so each query starts from
            // the full pool of selectable groups regardless of the previous query.
            for (Groups groups : searchableData) {
                if (groups.getName().toLowerCase().contains(filterString)) {
                    filterResults.add(groups);
                }
            }

            results.values = filterResults;
            results.count = filterResults.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            try {
                // We clear the filtered data and update it with the new data returned in FilterResults
                filteredData.clear();

                // performFiltering always stores an ArrayList in results.values, so this cast
                // holds.
                filteredData.addAll((ArrayList<Groups>) results.values);

                // Finally, we notify the adapter that the data set has changed
                // This will refresh the listview and display only the filtered results
                notifyDataSetChanged();

                //send event interface callback
                if (mOnGroupsFilterListener != null)
                    mOnGroupsFilterListener.onGroupsFiltered(filteredData.size());

                // Only the empty case posts a bus event; the count itself goes to the listener
                // above, not to a resize event.
                if (ObjectHelper.isEmpty(filteredData)) {
                    BusProvider.getInstance().post(new ListPopupWindowDismissEvent());
                }
            } catch (Exception e) {
                // Errors are logged both locally and through the app logger, and the rows keep
                // whatever state they had reached.
                Logger.e(e);
                SCLogsManager.getSCLogger().logError(e);
            }
        }
    }

}
