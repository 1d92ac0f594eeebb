/*
 * Backs a searchable user list. Each row shows a user's name and either a profile picture loaded
 * through GlideUtils or an uppercase initial on a themed circle, and the email view stays hidden.
 * The constructor copies the given users into two lists: originalData is what filtering reads, and
 * filteredData is what getCount, getItem and getView show. UserNameFilter matches names on a
 * background thread. publishResults then refills filteredData on the UI thread, refreshes the list
 * and posts a bus event so a popup window can resize to the new count or close when nothing
 * matches.
 */
package com.garrivik.milestone.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.ListPopupWindowDismissEvent;
import com.garrivik.milestone.events.ListPopupWindowResizeEvent;
import com.garrivik.milestone.glide.GlideListener;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.Utils;
import com.garrivik.milestone.views.custom.SCTextView;

import java.util.ArrayList;
import java.util.List;

public class SearchableAdapter extends BaseAdapter implements Filterable {

    /**
     * A single filter is created in the constructor and returned on every getFilter call, so
     * successive queries share it.
     */
    private UserNameFilter mFilter;
    /**
     * The constructor fills two separate copies. Every filter run starts again from originalData,
     * and publishResults clears and refills filteredData in place.
     */
    private List<NewUser> originalData = new ArrayList<>();
    private List<NewUser> filteredData = new ArrayList<>();
    private LayoutInflater mInflater;
    Context mContext;

    public SearchableAdapter(Context context, List<NewUser> data) {

        this.filteredData.clear();
        this.filteredData.addAll(data);
        this.originalData.clear();
        this.originalData.addAll(data);
        this.mContext = context;

        mInflater = LayoutInflater.from(context);

        this.mFilter = new UserNameFilter();
    }

    public List<NewUser> getFilteredData() {
        return filteredData;
    }

    /**
     * Swaps in a different list object without notifying the adapter, so callers refresh the view
     * themselves.
     */
    public void setFilteredData(List<NewUser> filteredData) {
        this.filteredData = filteredData;
    }

    public List<NewUser> getOriginalData() {
        return originalData;
    }

    /**
     * The filter reads whichever list is set here on its next run; nothing is refiltered at the
     * time of this call.
     */
    public void setOriginalData(List<NewUser> originalData) {
        this.originalData = originalData;
    }

    public int getCount() {
        return filteredData.size();
    }

    public Object getItem(int position) {
        return filteredData.get(position);
    }

    /**
     * Ids are just positions, so an id changes whenever filtering reorders or shrinks the list.
     */
    public long getItemId(int position) {
        return position;
    }

    public Filter getFilter() {
        return mFilter;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        RowHolder holder;
        // This is how you recycle the row
        if (convertView == null) {
            // A freshly inflated row looks up its child views once and keeps them in the tag;
            // recycled rows read them back instead of searching the layout again.
            convertView = mInflater.inflate(R.layout.searchable_list_item, null);
            holder = new RowHolder();
            holder.nameView = (SCTextView) convertView.findViewById(R.id.list_view);
            holder.emailView = (SCTextView) convertView.findViewById(R.id.email);
            holder.photoView = (ShapeableImageView) convertView.findViewById(R.id.user_photo);
            holder.initialView = (SCTextView) convertView.findViewById(R.id.individual_name);
            FrameLayout fl_user_photo = (FrameLayout) convertView.findViewById(R.id.fl_user_photo);

            convertView.setTag(holder);
        } else {
            holder = (RowHolder) convertView.getTag();
        }

        NewUser thisNpc = filteredData.get(position);
        holder.nameView.setText(thisNpc.getName());
        String email = thisNpc.getEmail();
        // INVISIBLE keeps the email view's space in the layout, unlike GONE.
        holder.emailView.setVisibility(View.INVISIBLE); //hidden email fields

        // With a picture URL, the Glide callbacks choose between photo and initial; without one,
        // the initial is drawn right here.
        if (!ObjectHelper.isEmpty(thisNpc.getProfileImage())) {
            setProfileImage(thisNpc, holder.photoView, holder.initialView);
        } else {
            // Rows are recycled, so any Glide request still pending on this image view from an
            // earlier user is cancelled before the initial is shown.
            Glide.with(holder.photoView).clear(holder.photoView);
            holder.photoView.setImageDrawable(null);
            holder.initialView.setVisibility(View.VISIBLE);
            // The initial is the first character after trimming and uppercasing, e.g. '  maria'
            // gives 'M'; an empty name shows a single space.
            if (!ObjectHelper.isEmpty(thisNpc.getName()))
                holder.initialView.setText(String.valueOf(thisNpc.getName().trim().toUpperCase().charAt(0)));
            else
                holder.initialView.setText(" ");
            ColoriseUtil.coloriseText(holder.initialView, AppTheme.getInstance(holder.initialView.getContext()).getPrimaryDarkColor());
            holder.photoView.setVisibility(View.VISIBLE);
            holder.photoView.setColorFilter(AppTheme.getInstance(holder.photoView.getContext()).getSecondaryColor());
            holder.photoView.setBackground(null);
        }

        // Applied on both branches so every row's image gets the same corner radius.
        Utils.addRoundedCorner(holder.photoView, R.dimen.dimen_18);

        return convertView;
    }

    /**
     * Holds a row's child views so recycled rows skip the findViewById lookups.
     */
    static class RowHolder {
        SCTextView nameView;
        SCTextView emailView;
        ShapeableImageView photoView;
        SCTextView initialView;
    }

    /**
     * Loads the user's picture into photoView. On failure the listener shows the initial over a
     * namefiller tint; once the bitmap is ready it hides the initial.
     */
    public void setProfileImage(NewUser thisNpc, ShapeableImageView photoView, SCTextView initial) {
        GlideUtils.loadProfileImage(thisNpc.getProfileImage(), new GlideListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                initial.setVisibility(View.VISIBLE);
                String name = thisNpc.getName() == null ? "" : thisNpc.getName().trim();
                // Same initial rule as getView, except that a null name is treated as empty, e.g.
                // null or '' gives ' '.
                initial.setText(name.isEmpty() ? " " : name.toUpperCase().substring(0, 1));
                photoView.setVisibility(View.VISIBLE);
                photoView.setDrawingCacheBackgroundColor(mContext.getResources().getColor(R.color.namefiller));
                photoView.setColorFilter(mContext.getResources().getColor(R.color.namefiller));
                return super.onLoadFailed(e, model, target, isFirstResource);
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                           DataSource dataSource, boolean isFirstResource) {
                // Returning false lets Glide still hand the bitmap to the target. The colour
                // filter is cleared so a tint set for the initial does not cover the photo.
                super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                initial.setVisibility(View.GONE);
                photoView.clearColorFilter();
                Utils.addRoundedCorner(photoView, R.dimen.dimen_18);
                return false;
            }
        }, photoView);
    }

    /**
     * Our own custom Filter class, matching users by name
     */
    private class UserNameFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // NOTE: this function is *always* called from a background thread, and
            // not the UI thread.

            // We implement here a case-insensitive search on the original data looking
            // at the name field.

            String filterString = ObjectHelper.isEmpty(constraint) ? "" : constraint.toString().toLowerCase();
            // Every '@' is stripped, so '@ann' searches for 'ann' and matches 'Joanna'. An empty
            // query matches every name, because every string contains ''.
            if (!filterString.isEmpty()) {
                filterString = filterString.replace("@", "");
            }
            FilterResults results = new FilterResults();

            // Only originalData is searched, so both narrowing and widening a query work from the
            // full user list.
            final List<NewUser> list = originalData;

            int count = list.size();
            // Sized for the case where every user matches.
            final ArrayList<NewUser> filteredData = new ArrayList<NewUser>(count);

            for (int i = 0; i < count; i++) {
                // A case-insensitive substring test on the name; the query is already lowercase,
                // so the second toLowerCase changes nothing.
                if (list.get(i).getName().toLowerCase().contains(filterString.toLowerCase())) {
                    filteredData.add(list.get(i));
                }
            }

            results.values = filteredData;
            results.count = filteredData.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            try {
                // Runs on the UI thread. Clearing and refilling in place keeps the same list
                // object that getFilteredData handed out.
                filteredData.clear();
                if (null != results && null != results.values) {
                    filteredData.addAll((ArrayList<NewUser>) results.values);
                }
                notifyDataSetChanged();

                // Zero matches posts a dismiss event; otherwise the match count is posted so
                // listeners can size the popup to the rows shown.
                if (filteredData.size() == 0) {
                    BusProvider.getInstance().post(new ListPopupWindowDismissEvent());
                } else {
                    BusProvider.getInstance().post(new ListPopupWindowResizeEvent(filteredData.size()));
                }
            } catch (Exception e) {
                // Any failure here is logged, and the list keeps whatever state it had reached.
                SCLogsManager.getSCLogger().logError(e);
            }

        }
    }

}
