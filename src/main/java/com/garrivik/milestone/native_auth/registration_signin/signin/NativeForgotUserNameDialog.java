/*
 * Shows a bottom sheet with one button that opens NativeForgotUsernameFragment through
 * FragmentUtils, passing a "forgot_key" argument, and then closes the sheet. The button is looked
 * up when the view is inflated. It gets this dialog as its click listener once the view exists and
 * loses it again when the view is torn down.
 */
package com.garrivik.milestone.native_auth.registration_signin.signin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.garrivik.R;
import com.garrivik.milestone.utils.FragmentUtils;

public class NativeForgotUserNameDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Assigned in onCreateView, so it is null until the layout is inflated; setupListeners and
     * removeListeners rely on the view lifecycle calling them only after that.
     */
    private MaterialButton forgotUsername;

    /**
     * Nothing is loaded when getActivity() returns null; the bundle still marks the request as coming from
     * the username flow.
     */
    private void loadForgotUserNameFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("forgot_key", "FromUsername");
        if (getActivity() != null) {
            FragmentUtils.getInstance().loadFragment(getActivity(), NativeForgotUsernameFragment.class,
                    bundle, true);
        }
    }

    private void removeListeners() {
        forgotUsername.setOnClickListener(null);
    }

    private void setupListeners() {
        forgotUsername.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.equals(forgotUsername)) {
            loadForgotUserNameFragment();
            // The sheet is dismissed after the fragment load is requested, so it closes whether or
            // not an activity was available.
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.forgot_username_dialog, container, false);
        forgotUsername = view.findViewById(R.id.btn_forgot_username);
        return view;
    }

    @Override
    public void onDestroyView() {
        removeListeners();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupListeners();
    }
}
