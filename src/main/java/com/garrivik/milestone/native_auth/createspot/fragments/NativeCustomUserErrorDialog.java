/*
 * Shows a bottom-sheet error with a caller-supplied title and subtitle and a single button that
 * closes the sheet and opens the forgot-username screen. The texts are kept in the fragment
 * arguments rather than in fields, so a sheet the system re-creates still shows them. Once the
 * view exists, the views are looked up, then themed, filled with text, and wired to the button, in
 * that order.
 */
package com.garrivik.milestone.native_auth.createspot.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.garrivik.R;
import com.garrivik.milestone.native_auth.registration_signin.signin.NativeForgotUsernameFragment;
import com.garrivik.milestone.theme.GenericNativeSpotTheme;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCTextView;

public final class NativeCustomUserErrorDialog extends BottomSheetDialogFragment {

    private LoadingButton dialogButton;
    private SCTextView dialogTitle, dialogSubTitle;

    /**
     * Used by the fragment manager when it re-creates the sheet; the texts come back with the
     * arguments.
     */
    public NativeCustomUserErrorDialog() {
    }

    /**
     * Title and subtitle are set once here and kept in the fragment arguments.
     */
    public NativeCustomUserErrorDialog(@NonNull String title, @NonNull String subTitle) {
        // These keys must match the ones read in setData.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("subTitle", subTitle);
        setArguments(args);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.custom_user_error_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dialogTitle = view.findViewById(R.id.dialog_title);
        dialogSubTitle = view.findViewById(R.id.dialog_subtitle);
        dialogButton = view.findViewById(R.id.dialog_button);
        // Each of these steps uses the views found just above, so the lookups must come first.
        setTheme();
        setData();
        setButtonClickListener();
    }

    private void setButtonClickListener() {
        dialogButton.setOnClickListener(v -> {
            // The sheet is dismissed before navigating. Navigation happens only when getActivity() is
            // non-null.
            dismiss();
            if (getActivity() != null) {
                FragmentUtils.getInstance().loadFragmentWithTagForReplace(getActivity(),
                        NativeForgotUsernameFragment.class, null, true);
            }
        });
    }
    private void setData() {
        // requireArguments throws an IllegalStateException if the sheet was built without
        // arguments, for example through the no-argument constructor with nothing set afterwards.
        dialogTitle.setText(requireArguments().getString("title"));
        dialogSubTitle.setText(requireArguments().getString("subTitle"));
    }
    private void setTheme() {
        final View view = getView();
        if (view != null) {
            final GenericNativeSpotTheme theme =
                    GenericNativeSpotTheme.Companion.getInstance(getContext());
            // The theme is applied to the sheet's whole view, so the title, subtitle and button
            // are all styled together.
            theme.customUserErrorDialogTheme(view);
        }
    }
}
