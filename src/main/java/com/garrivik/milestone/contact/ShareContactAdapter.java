/*
 * Lists contacts with a checkbox per row and lets the user narrow the list by name or mobile
 * number. initUserList keeps the full list in users and mirrors it into filteredUserList, and
 * every position-based method reads filteredUserList. ContactFilter rebuilds filteredUserList from
 * users and refreshes the view. Checkbox taps go out through OnUsersActionsListener. Callers push
 * selection changes back through onUserSelectionChange, which rebinds only that row's checkbox
 * with a "CHECK_CHANGED" payload. The checkbox listener is always detached before a programmatic
 * setChecked, so rebinding does not send a selection event back to the listener.
 */
package com.garrivik.milestone.contact;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.extension.StringExtKt;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.theme.GenericSpotThemeImpl;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.Utils;
import com.garrivik.milestone.views.custom.SCTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ShareContactAdapter extends RecyclerView.Adapter<ShareContactAdapter.ShareContactVH> implements
        Filterable {
    public interface OnUsersActionsListener {
        /**
         * Receives the new checked state and the contact at the row's current adapter position in
         * filteredUserList.
         */
        void onUserSelected(boolean isChecked, ContactModel user);
    }

    /**
     * Master list that the filter always searches; it is replaced only by initUserList.
     */
    private ArrayList<ContactModel> users = new ArrayList<> ();
    /**
     * Rows currently shown. It is cleared and refilled in place rather than reassigned, and its
     * indices are the RecyclerView positions.
     */
    private ArrayList<ContactModel> filteredUserList = new ArrayList<> ();
    private final ContactFilter contactFilter = new ContactFilter();
    private OnUsersActionsListener usersActionsListener;
    /**
     * Read only during binding, so rows already on screen keep their old checkbox state until they
     * are bound again.
     */
    private boolean enableSelection = true;

    @Override
    public ShareContactVH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ShareContactVH(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_add_user, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ShareContactVH holder, int position) {
        // Full bind, used when no payload applies; the payload overload below falls back to it.
        holder.setData (filteredUserList.get (position));
    }


    @Override
    public int getItemCount() {
        return ObjectHelper.getSize(filteredUserList);
    }

    /**
     * users gets its own copy of the caller's list, and the shown list is reset to everything,
     * which drops any active query.
     */
    public void initUserList(ArrayList<ContactModel> userList) {
        users = new ArrayList<>(userList);
        filteredUserList.clear();
        filteredUserList.addAll(userList);
        notifyDataSetChanged();
    }

    public void loadProfilePic(ShapeableImageView circularImageView, String imageUri) {
        // Removes the tint that the initial-letter branch of setData applies, because a recycled
        // view may still carry it.
        circularImageView.clearColorFilter();
        GlideUtils.loadImage (imageUri, circularImageView);
    }

    @Override
    public void onBindViewHolder(@NonNull ShareContactVH holder, int position, @NonNull List<Object> payloads) {
        // RecyclerView's default with empty payloads calls the two-argument onBindViewHolder.
        // Otherwise only the checkbox is updated from the model, and unknown payloads are ignored.
        if (ObjectHelper.isEmpty(payloads)) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            for(Object payload : payloads) {
                if("CHECK_CHANGED".equals(payload)) {
                    holder.setCheckboxSelection(filteredUserList.get(position).isSelected());
                }
            }
        }
    }

    public void onUserSelectionChange(ContactModel newUser) {
        // Found through ContactModel.equals. A contact hidden by the current filter gives -1 and
        // is skipped. The row reads isSelected from the model, so update the model first.
        int position = filteredUserList.indexOf(newUser);
        if(position > -1) {
            notifyItemChanged(position, "CHECK_CHANGED");
        }
    }

    public ContactModel selectedUser(int position) {
        ContactModel user = null;
        // Returns null when the list is empty or position is not below its size. Example: with 3
        // rows, position 3 gives null.
        if(!ObjectHelper.isEmpty(filteredUserList) && filteredUserList.size() > position) {
            user = filteredUserList.get(position);
        }

        return user;
    }

    public final class ShareContactVH extends RecyclerView.ViewHolder {
        private final ShapeableImageView ivUserImage;
        private final SCTextView tvUsername, tvUserInfo, tvUserInitial;
        private final CheckBox cbSelection;

        public ShareContactVH(@NonNull View itemView) {
            super(itemView);

            ivUserImage = itemView.findViewById(R.id.iv_user_image);
            tvUserInitial = itemView.findViewById(R.id.tv_user_initial);
            tvUsername = itemView.findViewById(R.id.tv_user_name);
            tvUserInfo = itemView.findViewById(R.id.tv_email);
            cbSelection = itemView.findViewById(R.id.cb_selection);
            // tv_email is the same view as tvUserInfo, so setData can show it again when an email
            // or mobile exists.
            itemView.findViewById(R.id.tv_email).setVisibility(View.GONE);
            itemView.findViewById(R.id.invite_status_image_view).setVisibility(View.GONE);
            itemView.findViewById(R.id.invite_status).setVisibility(View.GONE);
            // The theme is applied once per created holder, not on each bind.
            GenericSpotThemeImpl.Companion
                    .getInstance(itemView.getContext())
                    .shareContactTheme(itemView);
        }

        private void setSelectionListener() {
            cbSelection.setOnCheckedChangeListener((cb, isChecked) -> {
                if(null != getUsersActionsListener()) {
                    // The position is read when the box is toggled rather than captured at bind
                    // time, so the contact matches the row's current position.
                    ContactModel user = filteredUserList.get(ShareContactVH.this.getAdapterPosition ());
                    getUsersActionsListener().onUserSelected(isChecked, user);
                }
            });
        }

        public void setCheckboxSelection(boolean isSelected) {
            // Detached so the programmatic change below does not call onUserSelected, then
            // reattached afterwards.
            cbSelection.setOnCheckedChangeListener(null);
            cbSelection.setChecked(isSelected);

            setSelectionListener();
        }

        public void setData(ContactModel user) {
            tvUsername.setText (user.getName ());

            // Same detach as in setCheckboxSelection, so a recycled row's old listener does not
            // fire for this contact.
            cbSelection.setOnCheckedChangeListener(null);
            cbSelection.setChecked(user.isSelected());

            /*user image*/
            {

                if (!ObjectHelper.isEmpty (user.getImageUri ())) {
                    loadProfilePic(ivUserImage, user.getImageUri ());
                    tvUserInitial.setVisibility (View.GONE);
                } else {
                    // With no image URI, the image view shows a tinted background behind an
                    // initial letter instead of a photo.
                    tvUserInitial.setVisibility (View.VISIBLE);
                    ivUserImage.setVisibility (View.VISIBLE);
                    // A null or empty name, or a null or empty result from upperCaseFirstLetter,
                    // becomes " ", so charAt(0) shows a blank initial.
                    String username = user.getName ();
                    if (!ObjectHelper.isEmpty (username)) {
                        username = StringExtKt.upperCaseFirstLetter(username);
                        if(ObjectHelper.isEmpty (username)) {
                            username = " ";
                        }
                    } else {
                        username = " ";
                    }
                    tvUserInitial.setText (String.valueOf (username.charAt (0)));
                    // This tint stays on the view until loadProfilePic clears it.
                    ivUserImage.setColorFilter (AppTheme.getInstance (ivUserImage.getContext ()).getSecondaryColor (), PorterDuff.Mode.SRC_ATOP);
                }
                // Applied in both branches.
                Utils.addRoundedCorner(ivUserImage, R.dimen.dimen_25);
            }


            /*user info (email, mobile)*/
            if (!ObjectHelper.isEmpty (user.getEmail ()) && ObjectHelper.isEmpty (user.getMobile ())) {
                // The email is shown only when there is no mobile. When both exist the mobile
                // wins; for example, email plus mobile shows the mobile.
                tvUserInfo.setText (user.getEmail ());
                tvUserInfo.setVisibility (View.VISIBLE);
            } else if (!ObjectHelper.isEmpty (user.getMobile ())) {
                tvUserInfo.setText (user.getMobile ());
                tvUserInfo.setVisibility (View.VISIBLE);
            } else {
                // Text is cleared so a recycled row does not keep the previous contact's details.
                tvUserInfo.setText ("");
                tvUserInfo.setVisibility (View.GONE);
            }

            if (getEnableSelection()) {
                cbSelection.setVisibility(View.VISIBLE);
                setSelectionListener();
            } else {
                cbSelection.setVisibility(View.GONE);
                // A hidden checkbox keeps no listener, so it cannot report selections.
                cbSelection.setOnCheckedChangeListener(null);
            }
        }
    }

    public boolean getEnableSelection() {
        return this.enableSelection;
    }

    public void setEnableSelection(boolean enableSelection) {
        this.enableSelection = enableSelection;
    }

    public OnUsersActionsListener getUsersActionsListener() {
        return usersActionsListener;
    }

    public void setUsersActionsListener(OnUsersActionsListener usersActionsListener) {
        this.usersActionsListener = usersActionsListener;
    }


    @Override
    public Filter getFilter() {
        // The same filter instance is returned on every call.
        return contactFilter;
    }

    /**
     * android.widget.Filter runs performFiltering on a worker thread and publishResults on the
     * main thread, so only publishResults touches filteredUserList.
     */
    private final class ContactFilter extends Filter {
            @Override
            protected FilterResults performFiltering (CharSequence charSequence){
                ArrayList<ContactModel> tempList = new ArrayList<ContactModel>();
                // An empty query returns every contact in users.
                if (ObjectHelper.isEmpty (charSequence)) {
                    tempList.addAll (users);
                } else if (null == charSequence) {
                    tempList.addAll (users);
                } else {
                    Iterator<ContactModel> userIterator = users.iterator ();
                    while (userIterator.hasNext ()) {
                        ContactModel user = userIterator.next ();
                        // Case-insensitive substring match on the name. The mobile is checked only
                        // when the name fails, so each contact is added at most once. Example:
                        // query "ann" matches "Joanna".
                        if (StringExtKt.containsIgnoreCase(user.getName(), charSequence)) {
                            tempList.add(user);
                        } else if (null != user.getMobile() && StringExtKt.containsIgnoreCase(user.getMobile(), charSequence)) {
                            tempList.add(user);
                        }
                    }
                }

                FilterResults filterResults = new FilterResults ();
                filterResults.values = tempList;
                return filterResults;
            }

            @Override
            protected void publishResults (CharSequence charSequence, FilterResults filterResults){
                filteredUserList.clear ();

                if (null != filterResults && null != filterResults.values) {
                    // values holds the ArrayList built in performFiltering.
                    filteredUserList.addAll ( (ArrayList<ContactModel>) filterResults.values);
                }

                // A full refresh, because the row set can change arbitrarily.
                notifyDataSetChanged ();
            }
        }

}
