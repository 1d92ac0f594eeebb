/*
 * Shows a screen where the user edits a custom invitation message and sends invites to a list of
 * users passed in the fragment arguments. When the view is created it reads the arguments,
 * attaches a presenter, wires the listeners and asks the presenter for the current invite message,
 * which comes back through onMessageReceived or onMessageReceiveFailure. Each edit updates a
 * preview that joins the trimmed custom text to the default message. The send button opens a
 * confirmation dialog whose "yes" calls presenter.sendInvitation; on success it opens
 * InviteStatusFragment with the results. The presenter's callbacks wrap every view change in
 * runOnUIThread, and onDestroyView detaches the presenter.
 */
package com.garrivik.milestone.inviteuser;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.garrivik.R;
import com.garrivik.databinding.FragmentInviteMessageBinding;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.base.marker.BackAndTitleOnly;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.core.user.models.AdminInviteMessage;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.listener.SCTextWatcher;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.theme.GenericSpotThemeImpl;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.views.custom.SCTextView;

import java.util.ArrayList;

import kotlin.text.StringsKt;

public final class InviteMessageFragment extends BaseFragment implements InviteMessagePresenterContract.View, BackAndTitleOnly {

	/**
	 * Starts empty so the preview and getDefaultInviteMessage give "" until the presenter delivers
	 * the message.
	 */
	private String defaultMessage = "";
	private String customMessage = "";
	private ArrayList<ManageUserModel> userListToInvite;
	private InviteMessagePresenter presenter;
	private String fragmentStackTag;
	private boolean isNewUser;
	private FragmentInviteMessageBinding fragmentInviteMessageBinding;

	/**
	 * Trims the edited text before use, so "  Hi " becomes "Hi". Blank input shows only the
	 * default message; any other input fills the invite_message_preview format with the custom
	 * text, then the default.
	 */
	private SCTextWatcher textWatcher = new SCTextWatcher() {
		@Override
		public void textChanged(final String previousText, final String currentText) {
			customMessage = currentText == null ? "" : StringsKt.trim(currentText).toString();
			if (ObjectHelper.isEmpty(customMessage)) {
				fragmentInviteMessageBinding.tvDefaultMsg.setText(defaultMessage);
			} else {
				fragmentInviteMessageBinding.tvDefaultMsg.setText(getString(R.string.invite_message_preview, customMessage, defaultMessage));
			}
		}
	};

	/**
	 * {@inheritDoc}
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// SOFT_INPUT_ADJUST_RESIZE makes the window shrink when the keyboard opens instead of
		// letting the keyboard cover the content.
		final Activity activity = getActivity();
		if (null != activity) {
			Window window = activity.getWindow();
			if (null != window) {
				window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			}
		}
		// The binding is kept in a field because the listeners, the callbacks and onPause all
		// reach the views through it.
		fragmentInviteMessageBinding = FragmentInviteMessageBinding.inflate(inflater, container, false);
		return fragmentInviteMessageBinding.getRoot();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		final Bundle fragmentBundle = getArguments();
		if (null != fragmentBundle) {
			// Without arguments the list stays null, and getInvitationList then hands the
			// presenter an empty list instead.
			userListToInvite = fragmentBundle.getParcelableArrayList("extra_user_list");
			fragmentStackTag = fragmentBundle.getString("fragment_stack_tag");
			// Defaults to false and is passed on unchanged to InviteStatusFragment after a
			// successful send.
			isNewUser = fragmentBundle.getBoolean("IS_NEW_USER", false);
		}
		Logger.d("user list: " + userListToInvite);
		setupActionBar();
		// The presenter is attached before getInviteMessage is called, so its result callbacks
		// have a view to reach.
		initPresenter();
		setListener();
		GenericSpotThemeImpl.Companion.getInstance(getActivity()).inviteMessageTheme(view);
		if (null != presenter) {
			presenter.getInviteMessage();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Sets the title again each time the fragment resumes, not only when its view is first
		// created.
		setupActionBar();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setupActionBar() {
		super.setupActionBar();
		setTitle(getString(R.string.invitation_message));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onDestroyView() {
		// Listeners are removed and the presenter detached before super, while the binding still
		// refers to live views.
		removeListener();
		if (null != presenter) {
			presenter.detachView();
		}
		super.onDestroyView();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onPause() {
		GarriVikUtils.hideKeyboard(fragmentInviteMessageBinding.tietCustomMessage);
		super.onPause();
	}

	/**
	 * function to init presenter
	 */
	private void initPresenter() {
		// One presenter is created per fragment instance and reattached to this view each time the
		// view is recreated.
		if (null == presenter) {
			presenter = new InviteMessagePresenter(UserService.getInstance());
		}
		if (null != presenter) {
			presenter.attachView(this);
		}
	}

	/**
	 * removes all the listeners
	 */
	private void removeListener() {
		fragmentInviteMessageBinding.btnSendInvitation.setOnClickListener(null);
		fragmentInviteMessageBinding.tietCustomMessage.removeTextChangedListener(textWatcher);
	}

	/**
	 * Sets up all the listeners
	 */
	private void setListener() {
		// The click passes the current user count to the dialog, which uses it to word the
		// confirmation.
		fragmentInviteMessageBinding.btnSendInvitation.setOnClickListener(v -> confirmInvitation(ObjectHelper.getSize(userListToInvite)));
		fragmentInviteMessageBinding.tietCustomMessage.addTextChangedListener(textWatcher);
	}

	@Override
	public String getUserId() {
		return SpotHomeUtilsMemoryCache.getInstance().getUserId();
	}

	@Override
	public String getChannelId() {
		return SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
	}

	@Override
	public String getOwnerId() {
		return SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo().getOwner();
	}

	@Override
	public String getCustomInviteMessage() {
		// Returns the field's text as it stands, without the trimming the text watcher applies to
		// customMessage.
		return ObjectHelper.getText(fragmentInviteMessageBinding.tietCustomMessage);
	}

	@Override
	public String getDefaultInviteMessage() {
		return defaultMessage;
	}

	@Override
	public ArrayList<ManageUserModel> getInvitationList() {
		// Never returns null, so the presenter can iterate the list without a null check.
		return userListToInvite == null ? new ArrayList<>() : userListToInvite;
	}

	@Override
	public void onMessageReceived(final AdminInviteMessage adminMessage) {
		runOnUIThread(() -> {
			// Null message fields become "". defaultMessage is set before the field's text
			// changes, because the text watcher reads it when it rebuilds the preview.
			defaultMessage = null == adminMessage.getDefaultUserInviteMessage() ? "" : adminMessage.getDefaultUserInviteMessage();
			customMessage = null == adminMessage.getCustomUserInviteMessage() ? "" : adminMessage.getCustomUserInviteMessage();
			fragmentInviteMessageBinding.tvDefaultMsg.setText(adminMessage.getDefaultUserInviteMessage());
			fragmentInviteMessageBinding.tietCustomMessage.setText(customMessage);
		});
	}

	@Override
	public void onMessageReceiveFailure(final String message) {
		runOnUIThread(() -> {
			Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
			// Hides the preview when no message could be loaded, after showing the error text in a
			// long toast.
			fragmentInviteMessageBinding.tvDefaultMsg.setVisibility(View.GONE);
		});
	}

	@Override
	public void onInviteSuccess(final ArrayList<NewUser> invitesList, final int inviteCount) {
		runOnUIThread(() -> {
			Bundle bundle = new Bundle();
			// The status screen gets the per-user results and count, plus the stack tag and
			// new-user flag copied from this fragment's arguments.
			bundle.putParcelableArrayList("BUNDLE_INVITE_USERS_STATUS_LIST", invitesList);
			bundle.putInt("BUNDLE_INVITE_USERS_STATUS_COUNT", inviteCount);
			bundle.putBoolean("IS_NEW_USER", isNewUser);
			bundle.putString("fragment_stack_tag", fragmentStackTag);
			FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(),
					InviteStatusFragment.class, bundle, true, false);
		});
	}

	@Override
	public void onInviteFailure(String msg) {
		runOnUIThread(() -> Toast.makeText(getActivity(), R.string.user_invited_failure, Toast.LENGTH_SHORT).show());
	}

	@Override
	public void emptyUserList() {
		runOnUIThread(() -> Toast.makeText(getActivity(), "Unable to get user list to invite", Toast.LENGTH_SHORT).show());
	}

	@Override
	public void showProgress() {
		runOnUIThread(() -> fragmentInviteMessageBinding.progress.setVisibility(View.VISIBLE));
	}

	@Override
	public void hideProgress() {
		runOnUIThread(() -> fragmentInviteMessageBinding.progress.setVisibility(View.GONE));
	}

	@Override
	public void loadingButtonState(boolean started) {
		runOnUIThread(() -> {
			if (started) {
				fragmentInviteMessageBinding.btnSendInvitation.onStartLoading();
			} else {
				fragmentInviteMessageBinding.btnSendInvitation.onStopLoading();
			}
		});
	}

	/**
	 * Hides the keyboard, then builds a non-cancelable confirmation dialog from a custom layout,
	 * with theme colours on its title and buttons.
	 */
	private void confirmInvitation(final int usersCount) {
		GarriVikUtils.hideKeyboard(fragmentInviteMessageBinding.tietCustomMessage);
		View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_dialog, null, false);
		SCTextView tvTitle = dialogView.findViewById(R.id.tv_alert_title);
		SCTextView tvMessage = dialogView.findViewById(R.id.tv_alert_message);
		ColoriseUtil.coloriseText(tvTitle, AppTheme.getInstance(tvTitle.getContext()).getDarkTextColor());
		tvTitle.setText(getString(R.string.confirm));
		// usersCount serves both as the plural quantity and as the format argument, so 1 picks the
		// singular wording and 3 picks the plural one with "3" filled in.
		tvMessage.setText(getResources().getQuantityString(R.plurals.msg_user_invitation_confirmation, usersCount, usersCount));
		final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireActivity());
		dialogBuilder.setView(dialogView);
		dialogBuilder.setPositiveButton(R.string.yes, (dialogInterface, i) -> {
			if (null != presenter) {
				presenter.sendInvitation();
			}
			// The button shows its loading state as soon as "yes" is tapped, before the presenter
			// reports back through loadingButtonState.
			fragmentInviteMessageBinding.btnSendInvitation.onStartLoading();
			dialogInterface.dismiss();
		});
		dialogBuilder.setNegativeButton(R.string.no, (dialogInterface, i) -> dialogInterface.dismiss());
		// The dialog cannot be dismissed by back or an outside tap, so it closes only through
		// "yes" or "no".
		dialogBuilder.setCancelable(false);
		final AlertDialog alertDialog = dialogBuilder.create();
		alertDialog.show();
		// The buttons are looked up only after show(), because AlertDialog returns them only once
		// the dialog has been created.
		alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(AppTheme.getInstance(dialogView.getContext()).getPrimaryColor());
		alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(AppTheme.getInstance(dialogView.getContext()).getGreyTextColor());
	}
}
