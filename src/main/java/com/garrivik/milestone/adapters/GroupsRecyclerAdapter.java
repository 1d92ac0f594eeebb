/*
 * Shows groups as selectable rows, each with a name, an icon and a tick that marks the selected
 * group. Rows are drawn from a list the adapter holds by reference; setGroupsModelList swaps that
 * list and redraws all rows. The adapter never changes selection flags and only draws what
 * isSelected reports. Tapping a row posts on the shared bus: a GroupSelectedEvent carrying the
 * tapped model when that group is not yet selected, or a GroupBottomSheetDismissEvent when it
 * already is.
 */
package com.garrivik.milestone.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.GroupBottomSheetDismissEvent;
import com.garrivik.milestone.events.GroupSelectedEvent;
import com.garrivik.milestone.models.GroupsModel;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.Utils;
import com.garrivik.milestone.views.custom.SCTextView;

import java.util.List;

public class GroupsRecyclerAdapter extends RecyclerView.Adapter<GroupsRecyclerAdapter.GroupViewHolder> {

    private List<GroupsModel> groupsModelList;
    private Context context;

    public GroupsRecyclerAdapter(Context context, List<GroupsModel> groupsModelList) {
        this.context = context;
        this.groupsModelList = groupsModelList;
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.selectable_text_view, parent, false);
        return new GroupViewHolder(convertView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any groups are known.
        return groupsModelList != null ? groupsModelList.size() : 0;
    }

    /**
     * Keeps the caller's list object itself and redraws every row, so later edits to that list
     * appear only after another notify call.
     */
    public void setGroupsModelList(List<GroupsModel> groupsModelList) {
        this.groupsModelList = groupsModelList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        GroupsModel groupsModel = groupsModelList.get(position);
        holder.groupNameTextView.setText(groupsModel.getGroupName());
        // A null or empty icon URL gives the placeholder drawable on a circle, with the circle
        // tinted in the secondary color and the drawable in the primary dark color.
        if (TextUtils.isEmpty(groupsModel.getGroupIcon())) {
            holder.groupImage.setImageResource(R.drawable.ic_group_placeholder_iv);
            holder.groupImage.setBackgroundResource(R.drawable.circle_background);
            ColoriseUtil.coloriseBackgroundView(holder.groupImage,AppTheme.getInstance(holder.groupImage.getContext()).getSecondaryColor());
            ColoriseUtil.coloriseImageView(holder.groupImage,AppTheme.getInstance(holder.groupImage.getContext()).getPrimaryDarkColor());
        } else {
            // Holders are recycled, so the tint and circle set by the placeholder branch on an
            // earlier bind are removed before Glide loads the real icon.
            holder.groupImage.clearColorFilter();
            holder.groupImage.setBackground(null);
            GlideUtils.loadImage(groupsModel.getGroupIcon(), R.drawable.ic_group_placeholder_iv,holder.groupImage);
        }
        // Rounded corners are applied in both branches.
        Utils.addRoundedCorner(holder.groupImage, R.dimen.dimen_20);
        // INVISIBLE rather than GONE keeps the tick's space in the layout when the row is not
        // selected.
        holder.tickIcon.setVisibility(groupsModel.isSelected() ? View.VISIBLE : View.INVISIBLE);
        // A selected row shows its name and tick in the primary color. Other rows use the dark
        // color for the name and tint the tick with the white text color.
        if (groupsModel.isSelected()) {
            ColoriseUtil.coloriseText(holder.groupNameTextView, AppTheme.getInstance(context).getPrimaryColor());
            ColoriseUtil.coloriseImageView(holder.tickIcon,AppTheme.getInstance(context).getPrimaryColor());
        } else {
            ColoriseUtil.coloriseText(holder.groupNameTextView, AppTheme.getInstance(context).getDarkColor());
            ColoriseUtil.coloriseImageView(holder.tickIcon,AppTheme.getInstance(context).getWhiteTextColor());
        }
    }

    /**
     * Non-static, so the click listener reads whatever list the adapter holds at click time,
     * including one set later by setGroupsModelList.
     */
    class GroupViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout groupNameContainer;
        private SCTextView groupNameTextView;
        private ImageView tickIcon;
        private ShapeableImageView groupImage;

        public GroupViewHolder(View itemView) {
            super(itemView);
            groupNameContainer = itemView.findViewById(R.id.group_name_container);
            groupNameTextView = itemView.findViewById(R.id.group_name_text_view);
            tickIcon = itemView.findViewById(R.id.tick_icon);
            groupImage = itemView.findViewById(R.id.group_image);

            groupNameContainer.setOnClickListener(view -> {
                // Clicks on a row with no adapter position, or on a null entry, post nothing.
                if (groupsModelList != null && getAdapterPosition() != RecyclerView.NO_POSITION
                        && groupsModelList.get(getAdapterPosition()) != null) {
                    if (!groupsModelList.get(getAdapterPosition()).isSelected()) {
                        BusProvider.getInstance().post(
                                new GroupSelectedEvent(
                                        groupsModelList.get(getAdapterPosition())));
                    } else {
                        // Tapping the group that is already selected only asks for the sheet to be
                        // dismissed.
                        BusProvider.getInstance().post(new GroupBottomSheetDismissEvent());
                    }
                }
            });
        }
    }
}
