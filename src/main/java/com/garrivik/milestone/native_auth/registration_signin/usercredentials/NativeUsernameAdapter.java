/*
 * Binds a list of UsernameListData to rows whose text is each item's id, tinted with the app
 * theme's primary color. Row taps go to an optional OnItemClickListener along with the tapped
 * view, its holder and the item. The list is kept by reference from the constructor, so the caller
 * owns its contents and must notify the adapter of changes.
 */
package com.garrivik.milestone.native_auth.registration_signin.usercredentials;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.R;
import com.garrivik.milestone.core.user.models.UsernameListData;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.views.custom.SCTextView;

import java.util.List;

public final class NativeUsernameAdapter extends RecyclerView.Adapter<NativeUsernameAdapter.UsernameVH> {

    private final List<UsernameListData> usernameList;
    private OnItemClickListener onItemClickListener;

    public NativeUsernameAdapter(final List<UsernameListData> usernameList) {
        this.usernameList = usernameList;
    }

    @Override
    public int getItemCount() {
        // The count comes from ObjectHelper.getSize, while onBindViewHolder separately skips text
        // binding when the list is null.
        return ObjectHelper.getSize(this.usernameList);
    }

    public final OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public final void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(UsernameVH holder, int position) {
        if (usernameList != null) {
            holder.getTvUsername().setText(usernameList.get(position).getId());
            ColoriseUtil.coloriseText(holder.getTvUsername(),
                    AppTheme.getInstance(holder.getTvUsername().getContext()).getPrimaryColor());
        }
        holder.itemView.setOnClickListener(view -> {
            // The listener is read when the tap happens, not at bind time, so setting or clearing
            // it later applies to rows already on screen.
            OnItemClickListener listener = getOnItemClickListener();
            if (listener != null) {
                listener.onItemClick(
                        view,
                        holder,
                        usernameList == null ? null : usernameList.get(holder.getAdapterPosition())
                );
            }
        });
    }

    @Override
    public UsernameVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_username, parent, false);
        return new UsernameVH(view);
    }

    public final class UsernameVH extends RecyclerView.ViewHolder {

        private final SCTextView tvUsername;

        public UsernameVH(View view) {
            super(view);
            this.tvUsername = view.findViewById(R.id.tv_username);
        }

        public final SCTextView getTvUsername() {
            return tvUsername;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(
                View view,
                UsernameVH usernameVH,
                UsernameListData usernameListData
        );
    }
}
