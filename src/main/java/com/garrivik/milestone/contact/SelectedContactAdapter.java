/*
 * RecyclerView adapter listing selected contacts, each with a name, an avatar and a close icon.
 * Callers change the list through onUserSelected, onUserRemoved and clearAll, each of which fires
 * its matching notify call, while setUsers swaps the list without notifying. Binding loads the
 * contact's image when it has a URI, or else shows the name's first letter over a tinted avatar.
 * It then colours the name and close icon from AppTheme.
 */
package com.garrivik.milestone.contact;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.Utils;
import com.garrivik.milestone.views.custom.SCTextView;

import java.util.ArrayList;
import java.util.List;

public final class SelectedContactAdapter extends RecyclerView.Adapter<SelectedContactAdapter.UsersSelectedVH> {
    private List<ContactModel> users = new ArrayList<>();


    @Override
    public void onBindViewHolder(UsersSelectedVH holder, int i) {
        ContactModel user = users.get(i);
        holder.getUserNameTxtView().setText(user.getName());

        // With an image URI the letter view is hidden and loadProfilePic clears any tint before
        // loading, since holders are recycled between both branches.
        if (!ObjectHelper.isEmpty(user.getImageUri())) {
            loadProfilePic(holder.getUserImageView(), user.getImageUri());
            holder.getUserImageTxtView().setVisibility(View.GONE);
        } else {
            holder.getUserImageTxtView().setVisibility(View.VISIBLE);
            holder.getUserImageView().setVisibility(View.VISIBLE);
            // no profile image: show the first letter of the name instead
            char[] c;
            String name = user.getName();
            if (name != null) {
                String upperCase = name.toUpperCase();
                c = upperCase.toCharArray();
            } else {
                c = null;
            }
            // A null name and an empty name both end with an empty letter; for example "anna"
            // shows "A".
            holder.getUserImageTxtView().setText(c != null && c.length > 0 ? "" + c[0] : "");
            ColoriseUtil.coloriseText(holder.getUserImageTxtView(),
                    AppTheme.getInstance(holder.getUserImageTxtView().getContext()).getPrimaryDarkColor());
            // SRC_ATOP tints only the image's visible pixels, and a holder reused for a contact
            // with a photo keeps this filter until loadProfilePic clears it.
            holder.getUserImageView().setColorFilter(AppTheme.getInstance(holder.getUserImageView().getContext()).getSecondaryColor(), PorterDuff.Mode.SRC_ATOP);

        }
        ColoriseUtil.coloriseText(holder.getUserNameTxtView(),
                AppTheme.getInstance(holder.getUserNameTxtView().getContext()).getDarkTextColor());
        ColoriseUtil.coloriseImageView(holder.getCloseImgView(),
                AppTheme.getInstance(holder.getCloseImgView().getContext()).getPrimaryColor());

    }

    public final void onUserRemoved(ContactModel selectedUser) {
        // Relies on ContactModel's equals; a contact that is not in the list gives -1 and nothing
        // changes, and only the first match is removed.
        int index = users.indexOf(selectedUser);
        if (index > -1) {
            users.remove(index);
            notifyItemRemoved(index);
        }
    }

    public final void onUserSelected(ContactModel user) {
        // Appends without checking for duplicates, so the new item sits at the last index, size -
        // 1; with 3 contacts the insert is reported at 3.
        users.add(user);
        notifyItemInserted(users.size() - 1);
    }

    public final void clearAll() {
        // Every position goes at once, so a whole-set notify is used rather than per-item
        // removals.
        users.clear();
        notifyDataSetChanged();
    }

    @Override
    public UsersSelectedVH onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_selected_user, viewGroup, false);
        return new UsersSelectedVH(view);
    }

    @Override
    public int getItemCount() {
        return ObjectHelper.getSize(users);
    }

    /**
     * Returns the live list, so edits made through it skip the notify calls.
     */
    public final List<ContactModel> getUsers() {
        return users;
    }

    public final void loadProfilePic(ShapeableImageView circularImageView, String imageUri) {
        circularImageView.clearColorFilter();
        GlideUtils.loadImage(imageUri, circularImageView);
        Utils.addRoundedCorner(circularImageView, R.dimen.dimen_25);
    }

    public final ContactModel selectedUser(int position) {
        // Gives null for an empty list or a position at or past the end; with 2 contacts, position
        // 2 gives null.
        return !ObjectHelper.isEmpty(users) && users.size() > position ? users.get(position) : null;
    }

    public final void setUsers(List<ContactModel> users) {
        // Makes no notify call, so the view reflects the new list only after a separate notify.
        this.users = users;
    }

    /**
     * Looks up the four item views once per inflated row so that binding reuses them.
     */
    public final class UsersSelectedVH extends RecyclerView.ViewHolder {
        private final ShapeableImageView userImageView;
        private final SCTextView userImageTxtView;
        private final SCTextView userNameTxtView;
        private final ImageView closeImgView;

        public UsersSelectedVH(View view) {
            super(view);
            this.userImageView = view.findViewById(R.id.iv_user_image);
            this.userImageTxtView = view.findViewById(R.id.user_image_txt);
            this.userNameTxtView = view.findViewById(R.id.tv_user_name);
            this.closeImgView = view.findViewById(R.id.iv_close);

        }

        public final ImageView getCloseImgView() {
            return closeImgView;
        }

        public final SCTextView getUserImageTxtView() {
            return userImageTxtView;
        }

        public final ShapeableImageView getUserImageView() {
            return userImageView;
        }

        public final SCTextView getUserNameTxtView() {
            return userNameTxtView;
        }
    }
}
