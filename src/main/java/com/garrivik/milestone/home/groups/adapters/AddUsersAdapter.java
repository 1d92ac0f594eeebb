/*
 * Lists users with a checkbox, an avatar or a tinted initial, an optional email or mobile line,
 * and an invite-failure message. The adapter holds the users list. The host pushes selection
 * changes back through onUserSelectionChange, which sends a "CHECK_CHANGED" payload so that only
 * the checkbox is rebound. Checkbox toggles and avatar taps reach the host through
 * OnUsersActionsListener, and avatar taps do so only while selection is enabled. Each bind
 * detaches the checkbox listener before setting the checked state, so a rebind never calls
 * onUserSelected.
 */
package com.garrivik.milestone.home.groups.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.extension.StringExtKt;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.theme.GenericSpotThemeImpl;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.Utils;
import com.garrivik.milestone.views.custom.SCTextView;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AddUsersAdapter extends RecyclerView.Adapter<AddUsersAdapter.AddUsersVH> {


	/**
	 * initUsers copies into this list, but refreshList replaces it with the caller's own list
	 * object.
	 */
	private ArrayList<NewUser> users = new ArrayList<>();
	private OnUsersActionsListener usersActionsListener;
	/**
	 * Read at bind time for checkbox visibility and at tap time for avatar clicks. Changing it
	 * doesn't rebind rows, so call notifyDataSetChanged afterwards.
	 */
	private boolean enableSelection = true;

	public void setEnableSelection(boolean enableSelection) {
		this.enableSelection = enableSelection;
	}

	public boolean getEnableSelection() {
		return enableSelection;
	}

	public void initUsers(@NonNull ArrayList<NewUser> users) {

		this.users.clear();
		this.users.addAll(users);
		notifyDataSetChanged();
	}

	public void onUserSelectionChange(@NonNull NewUser newUser) {

		// The lookup uses NewUser equality. A user not in the list notifies nothing.
		final int index = users.indexOf(newUser);

		if (index > -1) {
			notifyItemChanged(index, "CHECK_CHANGED");
		}
	}

	public void appendUsers(@NonNull ArrayList<NewUser> users) {
		// The old size is where the inserted range starts. For example, 8 users plus 3 new ones
		// notify 3 rows starting at position 8.
		final int size = ObjectHelper.getSize(this.users);
		this.users.addAll(users);
		notifyItemRangeInserted(size, ObjectHelper.getSize(users));
	}

	public void clearAllSelection() {

		// Each user's flag is reset before a full rebind. The host gets no onUserSelected calls
		// because setData detaches the listener before setChecked.
		for (Iterator<NewUser> iterator = users.iterator(); iterator.hasNext(); ) {

			iterator.next().setSelected(false);
		}
		notifyDataSetChanged();
	}

	@Override
	public AddUsersVH onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_add_user, viewGroup, false);
		return new AddUsersVH(v);
	}

	public @Nullable NewUser selectedUser(int index) {

		// An index at or past the end gives null. The index must not be negative.
		return (!ObjectHelper.isEmpty(users) && users.size() > index) ? users.get(index) : null;
	}

	@Override
	public int getItemCount() {

		return ObjectHelper.getSize(users);
	}

	@Override
	public void onBindViewHolder(AddUsersVH holder, int position) {

		final NewUser user = users.get(position);
		holder.setData(user);
	}

	@Override
	public void onBindViewHolder(AddUsersVH holder, int position, @NonNull List<Object> payloads) {

		// An empty payload list falls back to a full bind. Otherwise only "CHECK_CHANGED" tags
		// act, and other tags leave the row as it is.
		if (ObjectHelper.isEmpty(payloads)) {
			super.onBindViewHolder(holder, position, payloads);
		} else {
			for (Object tag : payloads) {
				if ("CHECK_CHANGED".equals(tag)) {
					holder.setCheckboxSelection(users.get(position).isSelected());
				}
			}
		}
	}

	public boolean hasUsers() {

		return !ObjectHelper.isEmpty(users);
	}

	public void refreshList(@NonNull ArrayList<NewUser> users) {

		// Later changes the caller makes to this list show up in the adapter without any
		// notification.
		this.users = users;
		notifyDataSetChanged();
	}

	public void removeUser(@NonNull NewUser user) {

		Logger.d("removing: " + user.getName());
		// Only the first user equal to the argument is removed, and an absent user is ignored.
		final int index = users.indexOf(user);
		Logger.d("position in list: " + index);
		if (index > -1) {
			users.remove(index);
			notifyItemRemoved(index);
		}
	}

	public final OnUsersActionsListener getUsersActionsListener(){
		return this.usersActionsListener;
	}

	public final void setUsersActionsListener(OnUsersActionsListener action){
		this.usersActionsListener=action;
	}

	public final void handleImageClick(NewUser user) {

		// A tap does nothing while selection is disabled or no listener is set.
		if (enableSelection) {

			if (usersActionsListener != null) {
				usersActionsListener.openUserProfile(user);
			}
		}
	}

	public interface OnUsersActionsListener {

		void onUserSelected(boolean status, @NonNull NewUser newUser);

		void openUserProfile(@NonNull NewUser user);

	}

	public final class AddUsersVH extends RecyclerView.ViewHolder {

		private final ShapeableImageView ivUserImage;
		private final SCTextView tvUserInitial;
		private final SCTextView tvUsername;
		private final SCTextView tvEmail;
		private final CheckBox cbSelection;
		private final SCTextView inviteStatus;
		private final ImageView inviteStatusImage;

		public AddUsersVH(@NonNull View view) {
			super(view);
			ivUserImage = view.findViewById(R.id.iv_user_image);
			tvUserInitial = view.findViewById(R.id.tv_user_initial);
			tvUsername = view.findViewById(R.id.tv_user_name);
			tvEmail = view.findViewById(R.id.tv_email);
			cbSelection = view.findViewById(R.id.cb_selection);
			inviteStatus = view.findViewById(R.id.invite_status);
			inviteStatusImage = view.findViewById(R.id.invite_status_image_view);
			// The email line starts hidden, and setData decides per user whether to show it.
			view.findViewById(R.id.tv_email).setVisibility(View.GONE);
			// The theme is applied once per holder, not on every bind.
			GenericSpotThemeImpl.Companion.getInstance(itemView.getContext()).addUserTheme(itemView);
		}

		public final void setCheckboxSelection(boolean selection) {

			// The listener is detached before setChecked, so this programmatic change doesn't call
			// onUserSelected, and is then attached again.
			cbSelection.setOnCheckedChangeListener(null);
			cbSelection.setChecked(selection);
			setSelectionListener();
		}


		public final void setData(@NonNull NewUser user) {

			tvUsername.setText(user.getName());
			// The listener stays detached here, and setSelectionAndTooltip attaches it again only
			// when selection is enabled.
			cbSelection.setOnCheckedChangeListener(null);
			cbSelection.setChecked(user.isSelected());


			// With a photo, loadProfilePic clears the tint and the initial is hidden. Otherwise
			// the image is tinted with the secondary color behind the initial.
			if (!ObjectHelper.isEmpty(user.getProfileImage())) {

				loadProfilePic(ivUserImage, user.getProfileImage());
				tvUserInitial.setVisibility(View.GONE);

			} else {

				tvUserInitial.setVisibility(View.VISIBLE);
				ivUserImage.setVisibility(View.VISIBLE);

				final String upperCaseName =
						user.getName() == null ?
								null : StringExtKt.upperCaseFirstLetter(user.getName());
				// A null name becomes a single space, so charAt(0) shows a blank initial instead
				// of throwing.
				final String name = upperCaseName == null ? " " : upperCaseName;

				tvUserInitial.setText(String.valueOf(name.charAt(0)));
				ivUserImage.setColorFilter(AppTheme.getInstance(ivUserImage.getContext()).getSecondaryColor(),
						android.graphics.PorterDuff.Mode.SRC_ATOP);

			}

			Utils.addRoundedCorner(ivUserImage, R.dimen.dimen_24);



			// show user email in case of email or in case of contacts

			if (!ObjectHelper.isEmpty(user.getEmail()) && SpotHomeUtilsMemoryCache.getInstance().shouldDisplayEmail()) {
				tvEmail.setText(user.getEmail());
				tvEmail.setVisibility(View.VISIBLE);
			} else if (!ObjectHelper.isEmpty(user.getMobileNumber()) &&
					SpotHomeUtilsMemoryCache.getInstance().shouldDisplayMobileNumber()) {
				tvEmail.setText(user.getMobileNumber());
				tvEmail.setVisibility(View.VISIBLE);
			} else {
				tvEmail.setText("");
				tvEmail.setVisibility(View.GONE);
			}

			AppTheme theme = AppTheme.getInstance(ivUserImage.getContext());

			// Both listeners capture this bind's user, so tapping the image or the initial opens
			// the same profile.
			ivUserImage.setOnClickListener(view -> handleImageClick(user));
			tvUserInitial.setOnClickListener(view -> handleImageClick(user));

			setSelectionAndTooltip(user);


			// The constraints are cloned from the item root on each bind, so the root must be a
			// ConstraintLayout or the cast throws.
			final ConstraintSet constraintSet = new ConstraintSet();
			constraintSet.clone((ConstraintLayout) itemView);


			if (user.getFailedReason() != null && !TextUtils.isEmpty(user.getFailedReason().getMessage())) {

				// In a failed row the email line's bottom constraint (ConstraintSet.BOTTOM, 4) is
				// cleared. Otherwise it is tied to the image's bottom.
				constraintSet.clear(R.id.tv_email, 4);
				constraintSet.applyTo((ConstraintLayout) itemView);

				ColoriseUtil.coloriseText(tvUsername, theme.getLightGreyTertiaryTextColor());
				ColoriseUtil.coloriseText(tvEmail, theme.getLightGreyTertiaryTextColor());

				inviteStatusImage.setVisibility(View.VISIBLE);
				inviteStatus.setVisibility(View.VISIBLE);

				inviteStatus.setText(user.getFailedReason().getMessage());

			} else {

				// This branch also resets colors and hides the status views, undoing a failed
				// state left on a recycled holder.
				constraintSet.connect(R.id.tv_email, 4, R.id.iv_user_image, 4);
				constraintSet.applyTo((ConstraintLayout) itemView);

				ColoriseUtil.coloriseText(tvUsername, theme.getDarkTextColor());
				ColoriseUtil.coloriseText(tvEmail, theme.getGreyTextColor());

				inviteStatusImage.setVisibility(View.GONE);
				inviteStatus.setVisibility(View.GONE);
				inviteStatus.setText("");
			}
		}

		private void setSelectionListener() {

			cbSelection.setOnCheckedChangeListener((buttonView, isChecked) -> {
				if (usersActionsListener != null) {
					// The user is looked up by the holder's adapter position when the box is
					// toggled, not by the user bound earlier.
					usersActionsListener.onUserSelected(isChecked, users.get(getAdapterPosition()));
				}
			});
		}

		private void setSelectionAndTooltip(NewUser user) {
			// When selection is disabled the checkbox is hidden and has no listener.
			if (getEnableSelection()) {
				cbSelection.setVisibility(View.VISIBLE);
				setSelectionListener();
			} else {

				cbSelection.setVisibility(View.GONE);
				cbSelection.setOnCheckedChangeListener(null);

			}
		}
	}

	public final void loadProfilePic(@NotNull ShapeableImageView circularImageView, String imageUrl) {
		// Clearing the filter removes the tint an earlier initial placeholder left on a recycled
		// view.
		circularImageView.clearColorFilter();
		GlideUtils.loadImage(imageUrl, circularImageView);
	}
}
