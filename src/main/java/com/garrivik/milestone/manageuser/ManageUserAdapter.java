/*
 * RecyclerView adapter for a user-management list with two row kinds: one showing the total number
 * of users, and option rows that show a label, a description and an optional count badge.
 * getItemViewType picks the kind by checking whether an item's label resource is
 * R.string.total_users; onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills it by checking the holder's class. Theming is applied once when a holder is created, and
 * again on each bind of an option row according to its showBg flag. setDataList swaps the list
 * without notifying, so callers must call a notify method afterwards.
 */
package com.garrivik.milestone.manageuser;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.R;
import com.garrivik.milestone.models.ManageUserData;
import com.garrivik.milestone.theme.GenericSpotThemeImpl;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.views.custom.SCTextView;

import java.util.ArrayList;

public final class ManageUserAdapter extends RecyclerView.Adapter<ManageUserAdapter.ManageUserVH> {
    /**
     * View-type codes returned by getItemViewType and tested in onCreateViewHolder.
     */
    public static final int ITEM_MANAGE_OPTION = 101;
    public static final int ITEM_USER_COUNT = 100;
    public static final Companion Companion = new Companion();
    /**
     * Starts empty, so the list shows no rows until setDataList is called.
     */
    private ArrayList<ManageUserData> dataList = new ArrayList<>();

    public ManageUserData getDataAtPosition(final int pos) {
        // Returns null when pos is at or past the end; a negative pos still throws from
        // ArrayList.get.
        return pos < dataList.size() ? dataList.get(pos) : null;
    }

    /**
     * Returns the adapter's own list, so changes made through it change the rows shown.
     */
    public ArrayList<ManageUserData> getDataList() {
        return dataList;
    }

    @Override
    public int getItemCount() {
        return ObjectHelper.getSize(dataList);
    }

    @Override
    public int getItemViewType(final int position) {
        // Example: an item whose label is R.string.total_users gives 100 (count row); any other
        // label gives 101 (option row).
        return dataList.get(position).getLabel() == R.string.total_users ? ITEM_USER_COUNT : ITEM_MANAGE_OPTION;
    }

    public void setDataList(final ArrayList<ManageUserData> dataList) {
        // Keeps the caller's list as is and does not refresh the view.
        this.dataList = dataList;
    }

    @Override
    public void onBindViewHolder(@NonNull final ManageUserVH holder, final int position) {
        final ManageUserData data = dataList.get(position);

        // The holder's class follows the view type chosen in onCreateViewHolder; the count row
        // uses only the item's count.
        if (holder instanceof UserCountVH)
            ((UserCountVH) holder).setData(data.getCount());
        else if (holder instanceof ManageOptionVH)
            ((ManageOptionVH) holder).setData(data.getLabel(), data.getLabelDescription(), data.getCount(), data.getShowBg());
    }

    @NonNull
    @Override
    public ManageUserVH onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        ManageUserVH vh;

        if (viewType == ITEM_USER_COUNT) {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manage_user_count, parent, false);
            vh = new UserCountVH(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manage_user_option, parent, false);
            vh = new ManageOptionVH(view);
        }

        return vh;
    }

    public static class ManageUserVH extends RecyclerView.ViewHolder {
        public ManageUserVH(final View itemView) {
            super(itemView);
        }
    }

    public final class ManageOptionVH extends ManageUserVH {
        private final SCTextView tvCount;
        private final SCTextView tvLabel;
        private final SCTextView tvLabelDescription;

        public ManageOptionVH(final View itemView) {
            super(itemView);
            this.tvLabel = itemView.findViewById(R.id.tv_label);
            this.tvCount = itemView.findViewById(R.id.tv_count);
            this.tvLabelDescription = itemView.findViewById(R.id.tv_label_description);
            // Applied once per holder; colours that depend on the item are set on each bind in
            // setData.
            GenericSpotThemeImpl.Companion.getInstance(itemView.getContext()).manageUserOptionListTheme(itemView);
        }

        public final void setData(@StringRes int label, @StringRes int labelDescription, int count, final boolean showBg) {
            tvLabel.setText(tvLabel.getContext().getString(label));
            tvLabelDescription.setText(tvLabelDescription.getContext().getString(labelDescription));

            // Example: count 5 shows "5", count 150 shows "99+", and 0 or less hides the badge.
            if (count > 0) {
                tvCount.setVisibility(View.VISIBLE);
                if (count > 0 && count < 100) {
                    tvCount.setText(String.valueOf(count));
                } else if (count > 99) {
                    tvCount.setText("99+");
                }
            } else {
                tvCount.setVisibility(View.GONE);
            }

            if (showBg) {
                tvCount.setBackgroundResource(R.drawable.badge_bg);
                GenericSpotThemeImpl.Companion.getInstance(itemView.getContext()).manageUserOptionListItemWithBgTheme(itemView);
            } else {
                // Resource 0 removes the background, which clears a badge left over when this
                // recycled holder last showed a row with showBg true.
                tvCount.setBackgroundResource(0);
                GenericSpotThemeImpl.Companion.getInstance(itemView.getContext()).manageUserOptionListItemNoBgTheme(itemView);
            }
        }
    }

    public final class UserCountVH extends ManageUserVH {
        private final SCTextView tvCount;
        private final SCTextView tvCountLabel;

        public UserCountVH(final View itemView) {
            super(itemView);
            this.tvCount = itemView.findViewById(R.id.tv_user_count);
            this.tvCountLabel = itemView.findViewById(R.id.tv_user_count_label);
            GenericSpotThemeImpl.Companion.getInstance(itemView.getContext()).manageUserCountTheme(itemView);
        }

        public final void setData(final int count) {
            tvCount.setText(String.valueOf(count));
            // The plural form follows count, e.g. 1 selects the singular string and 3 the plural
            // one in English.
            tvCountLabel.setText(tvCountLabel.getContext().getResources().getQuantityString(R.plurals.total_users, count));
        }
    }

    /**
     * Has no members; the private constructor leaves the static Companion field as its single
     * instance.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
