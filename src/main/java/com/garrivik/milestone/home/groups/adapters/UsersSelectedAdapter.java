/*
 * Shows the users chosen so far, each with an avatar or a tinted initial, a name and a tinted
 * close icon. The host adds and removes users one at a time through onUserSelected and
 * onUserRemoved, which notify single positions, and clearAll empties the list with a full rebind.
 * The close icon is only tinted here.
 */
package com.garrivik.milestone.home.groups.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.Utils;
import com.garrivik.milestone.views.custom.SCTextView;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public final class UsersSelectedAdapter extends RecyclerView.Adapter<UsersSelectedAdapter.UsersSelectedVH> {

	private List<NewUser> users = new ArrayList<>();

	public final void clearAll() {

		users.clear();
		notifyDataSetChanged();
	}

	public final void onUserSelected(@NonNull NewUser user) {

		users.add(user);
		// The user is appended at the end with no duplicate check, so the same user can appear
		// twice.
		notifyItemInserted(users.size() - 1);
	}


	public final void onUserRemoved(@NonNull NewUser selectedUser) {

		// Only the first equal entry is removed, and an absent user is ignored.
		int index = users.indexOf(selectedUser);
		if (index > -1) {
			users.remove(index);
			notifyItemRemoved(index);
		}
	}

	public @Nullable
	NewUser selectedUser(int index) {

		// An index at or past the end gives null. The index must not be negative.
		return (!ObjectHelper.isEmpty(users) && users.size() > index) ? users.get(index) : null;
	}

	public List<NewUser> getUsers() {
		// The live list is returned, and changes made through it are not announced to the
		// RecyclerView.
		return users;
	}

	public void setUsers(List<NewUser> users) {
		// No notification is sent, so the caller must refresh the RecyclerView after swapping
		// lists.
		this.users = users;
	}

	@Override
	public int getItemCount() {

		return ObjectHelper.getSize(users);
	}

	@Override
	public void onBindViewHolder(UsersSelectedVH holder, int position) {

		final NewUser userData = users.get(position);

		holder.getUserNameTxtView().setText(userData.getName());


		// With a photo, the initial view is hidden. Otherwise the initial shows over the image
		// tinted with the secondary color.
		if (!ObjectHelper.isEmpty(userData.getProfileImage())) {

			loadProfilePic(holder.getUserImageView(), userData.getProfileImage());
			holder.getUserImageTxtView().setVisibility(View.GONE);

		} else {

			holder.getUserImageTxtView().setVisibility(View.VISIBLE);
			holder.getUserImageView().setVisibility(View.VISIBLE);

			// The initial is the first character of the upper-cased name, or blank when there
			// is no name.
			final String name = userData.getName();
			holder.getUserImageTxtView().setText(
					(name == null || name.isEmpty()) ? "" : "" + name.toUpperCase().toCharArray()[0]
			);

			ColoriseUtil.coloriseText(
					holder.getUserImageTxtView(),
					AppTheme.getInstance(holder.getUserImageTxtView().getContext()).getPrimaryDarkColor()
			);

			// SRC_ATOP tints only the image's drawn pixels, and loadProfilePic clears this tint
			// when a later bind has a photo.
			holder.getUserImageView().setColorFilter(
					AppTheme.getInstance(holder.getUserImageView().getContext()).getSecondaryColor(),
					android.graphics.PorterDuff.Mode.SRC_ATOP
			);
		}


		ColoriseUtil.coloriseText(
				holder.getUserNameTxtView(),
				AppTheme.getInstance(holder.getUserNameTxtView().getContext()).getDarkTextColor()
		);


		// The close icon is tinted with the primary color on every bind.
		ColoriseUtil.coloriseImageView(
				holder.getCloseImgView(),
				AppTheme.getInstance(holder.getCloseImgView().getContext()).getPrimaryColor()
		);
	}


	@Override
	public UsersSelectedVH onCreateViewHolder(ViewGroup viewGroup, int viewType) {

		View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_selected_user, viewGroup, false);

		return new UsersSelectedVH(v);
	}


	public final class UsersSelectedVH extends RecyclerView.ViewHolder {

		private final ShapeableImageView userImageView;
		private final SCTextView userNameTxtView;
		private final ImageView closeImgView;
		private final SCTextView userImageTxtView;


		public UsersSelectedVH(@NonNull View view) {
			super(view);


			userImageView = view.findViewById(R.id.iv_user_image);
			userImageTxtView = view.findViewById(R.id.user_image_txt);
			userNameTxtView = view.findViewById(R.id.tv_user_name);
			closeImgView = view.findViewById(R.id.iv_close);
		}


		public final ShapeableImageView getUserImageView() {
			return this.userImageView;
		}

		public final SCTextView getUserNameTxtView() {
			return this.userNameTxtView;
		}

		public final ImageView getCloseImgView() {
			return this.closeImgView;
		}

		public final SCTextView getUserImageTxtView() {
			return this.userImageTxtView;
		}


	}

	/**
	 * The stale tint is cleared before loading so it doesn't cover the photo. Rounded corners are
	 * added only on this photo path, unlike AddUsersAdapter, which rounds the image on every bind.
	 */
	public final void loadProfilePic(@NotNull ShapeableImageView circularImageView, String imageUrl) {
		circularImageView.clearColorFilter();
		GlideUtils.loadImage(imageUrl, circularImageView);
		Utils.addRoundedCorner(circularImageView, R.dimen.dimen_25);
	}
}
