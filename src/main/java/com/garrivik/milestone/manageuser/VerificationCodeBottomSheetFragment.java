/*
 * Bottom sheet that asks the presenter for a pending user's verification code, displays it, and
 * lets the admin send it through the system share chooser. The pending user's id comes from the
 * fragment arguments under EXTRA_USER_ID; spot and admin ids come from the shared in-memory cache.
 * onViewCreated attaches the presenter and requests the code. The presenter then reports back
 * through showProgress, hideProgress and the success or failure callbacks. A failure shows a toast
 * and dismisses the sheet. UI updates are posted to the activity's UI thread and skipped when the
 * fragment has no activity.
 */
package com.garrivik.milestone.manageuser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.garrivik.R;
import com.garrivik.databinding.FragmentBottomSheetVerificationCodeBinding;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.manageuser.interfaces.VerificationCodePresenterContract;
import com.garrivik.milestone.manageuser.presenter.VerificationCodePresenter;
import com.garrivik.milestone.theme.GenericSpotThemeImpl;

import java.lang.ref.WeakReference;

import kotlin.NotImplementedError;

public final class VerificationCodeBottomSheetFragment extends BottomSheetDialogFragment
        implements VerificationCodePresenterContract.View {

    public static final class Companion {
        private Companion() {}
    }

    public static final Companion Companion =
            new Companion();

    /**
     * Argument key the caller must use for the pending user's id; without it getPendingUserId
     * returns null.
     */
    public static final String EXTRA_USER_ID = "extra_user_id";

    private VerificationCodePresenter presenter;

    private FragmentBottomSheetVerificationCodeBinding mBinding;

    /**
     * Holds the last code received. It is null until onVerificationCodeSuccess runs, and
     * shareVerificationCode reads it.
     */
    private String verificationCode;

    public VerificationCodeBottomSheetFragment() {}

    private void initPresenter() {
        if (presenter == null) {
            presenter = new VerificationCodePresenter(UserService.getInstance());
        }
        presenter.attachView(this);
    }

    private void shareVerificationCode() {
        // The message fills the resource template with the code and the current spot name. The
        // chooser gets a null title, and the sheet is dismissed once the chooser is started.
        String shareMessage = getString(R.string.share_message_verificaiton_code,
                verificationCode, SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotName());
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, null));

        dismiss();
    }

    @Override
    public String getPendingUserId() {
        // Returns null when the fragment was created without an arguments bundle.
        return getArguments() == null ? null : getArguments().getString(EXTRA_USER_ID);
    }

    @Override
    public String getSpotId() {
        return SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
    }

    @Override
    public String getUserId() {
        return SpotHomeUtilsMemoryCache.getInstance().getUserId();
    }

    @Override
    public void hideProgress() {
        // The update is skipped when the fragment is no longer attached to an activity.
        WeakReference<Activity> activityWeakReference = new WeakReference<>(getActivity());
        Activity activity = activityWeakReference.get();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                mBinding.pbLoading.setVisibility(View.GONE);
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentBottomSheetVerificationCodeBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.detachView();
        }
        // Removes the share listener along with detaching the presenter, so the button no longer
        // refers back to this fragment.
        mBinding.btnShare.setOnClickListener(null);
        super.onDestroyView();
    }

    @Override
    public void onVerificationCodeFailure(String message) {
        // Routed through showErrorMessage, so a failed request both toasts and closes the sheet.
        showErrorMessage(message);
    }

    @Override
    public void onVerificationCodeSuccess(String verificationCode) {
        // Stored before the UI post so that sharing uses this code. Making the group visible
        // reveals the code view.
        this.verificationCode = verificationCode;
        WeakReference<Activity> activityWeakReference = new WeakReference<>(getActivity());
        Activity activity = activityWeakReference.get();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                mBinding.grpVerification.setVisibility(View.VISIBLE);
                mBinding.tvVerificationCode.setText(verificationCode);
            });
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GenericSpotThemeImpl.Companion.getInstance(getActivity())
                .verificationCodeTheme(view);

        // The presenter is attached and the share listener is set before the request is made, so
        // callbacks and taps can be handled as soon as results arrive.
        initPresenter();

        mBinding.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareVerificationCode();
            }
        });
        if (presenter != null) {
            presenter.getVerificationCode();
        }
    }

    @Override
    public void showDialogMessage(String message) {
        throw new NotImplementedError(
                "An operation is not implemented: " + "not implemented");
    }

    @Override
    public void showErrorMessage(String message) {
        // The toast and the dismiss are posted separately; each is skipped if there is no
        // activity.
        showInfoMessage(message);
        WeakReference<Activity> activityWeakReference = new WeakReference<>(getActivity());
        Activity activity = activityWeakReference.get();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                dismiss();
            });
        }
    }

    @Override
    public void showErrorMessage(int stringResId) {
        // Resolves the resource and follows the same toast-then-dismiss path.
        showErrorMessage(getString(stringResId));
    }

    @Override
    public void showInfoMessage(String message) {
        WeakReference<Activity> activityWeakReference = new WeakReference<>(getActivity());
        Activity activity = activityWeakReference.get();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            });
        }
    }

    @Override
    public void showProgress() {
        WeakReference<Activity> activityWeakReference = new WeakReference<>(getActivity());
        Activity activity = activityWeakReference.get();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                // Hides the code group while loading, so an earlier code is not shown alongside
                // the spinner.
                mBinding.grpVerification.setVisibility(View.GONE);
                mBinding.pbLoading.setVisibility(View.VISIBLE);
            });
        }
    }
}
