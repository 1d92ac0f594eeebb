/*
 * Binds the native_fragment_forgot_username layout: a ConstraintLayout root with country code,
 * email and mobile input pairs, three guidelines, a submit button, two text views and an included
 * header. inflate produces the tree and defers to bind. bind checks each required child in turn,
 * and the included header is bound through NativeOnBoardingHeaderBinding. The first child not
 * found stops the process with a NullPointerException carrying its resource name.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCTextInputEditText;
import com.garrivik.milestone.views.custom.SCTextInputLayout;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class NativeFragmentForgotUsernameBinding {
    /**
     * Private and reached through getRoot. bind casts the passed view to ConstraintLayout only
     * after every lookup succeeds.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SCTextInputEditText countryCodeInputEditText;

    @NonNull
    public final SCTextInputLayout countryCodeInputLayout;

    @NonNull
    public final SCTextInputEditText emailInputEditText;

    @NonNull
    public final SCTextInputLayout emailInputLayout;

    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final Guideline guidelineStart;

    @NonNull
    public final Guideline guidelineTop;

    /**
     * A nested binding built from the included header view, which gives typed access to the
     * header's own children.
     */
    @NonNull
    public final NativeOnBoardingHeaderBinding header;

    @NonNull
    public final SCTextInputEditText mobileInputEditText;

    @NonNull
    public final SCTextInputLayout mobileInputLayout;

    /**
     * A LoadingButton from the same custom views package as the text fields, found by
     * submit_button.
     */
    @NonNull
    public final LoadingButton submitButton;

    @NonNull
    public final SCTextView tvOr;

    @NonNull
    public final SCTextView usernameMessageTextView;

    /**
     * Private, so callers obtain instances only through bind or inflate. Adjacent parameters of
     * the same type, such as the SCTextInputEditText and SCTextInputLayout pairs, can be swapped
     * at the call site without a compile error.
     */
    private NativeFragmentForgotUsernameBinding(@NonNull ConstraintLayout rootView,
                                                @NonNull SCTextInputEditText countryCodeInputEditText,
                                                @NonNull SCTextInputLayout countryCodeInputLayout,
                                                @NonNull SCTextInputEditText emailInputEditText,
                                                @NonNull SCTextInputLayout emailInputLayout,
                                                @NonNull Guideline guidelineEnd,
                                                @NonNull Guideline guidelineStart,
                                                @NonNull Guideline guidelineTop,
                                                @NonNull NativeOnBoardingHeaderBinding header,
                                                @NonNull SCTextInputEditText mobileInputEditText,
                                                @NonNull SCTextInputLayout mobileInputLayout,
                                                @NonNull LoadingButton submitButton,
                                                @NonNull SCTextView tvOr,
                                                @NonNull SCTextView usernameMessageTextView) {
        this.rootView = rootView;
        this.countryCodeInputEditText = countryCodeInputEditText;
        this.countryCodeInputLayout = countryCodeInputLayout;
        this.emailInputEditText = emailInputEditText;
        this.emailInputLayout = emailInputLayout;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.guidelineTop = guidelineTop;
        this.header = header;
        this.mobileInputEditText = mobileInputEditText;
        this.mobileInputLayout = mobileInputLayout;
        this.submitButton = submitButton;
        this.tvOr = tvOr;
        this.usernameMessageTextView = usernameMessageTextView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form with no parent, so the returned root has no container layout parameters
     * until the caller adds it somewhere.
     */
    @NonNull
    public static NativeFragmentForgotUsernameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NativeFragmentForgotUsernameBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout parameters only. The explicit addView below attaches the
        // view when attachToParent is true, which then needs parent to be non-null.
        View root = inflater.inflate(R.layout.native_fragment_forgot_username, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NativeFragmentForgotUsernameBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view is reported by name below.
        int id;
        missingId:
        {
            // The first lookup. If the country code edit text is absent, the message names
            // country_code_input_edit_text regardless of what else is missing.
            id = R.id.country_code_input_edit_text;
            SCTextInputEditText countryCodeInputEditText = (SCTextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (countryCodeInputEditText == null) {
                break missingId;
            }

            id = R.id.country_code_input_layout;
            SCTextInputLayout countryCodeInputLayout = (SCTextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (countryCodeInputLayout == null) {
                break missingId;
            }

            // The email pair is checked before the mobile pair. A layout missing both
            // email_input_edit_text and mobile_input_edit_text reports the email one.
            id = R.id.email_input_edit_text;
            SCTextInputEditText emailInputEditText = (SCTextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (emailInputEditText == null) {
                break missingId;
            }

            id = R.id.email_input_layout;
            SCTextInputLayout emailInputLayout = (SCTextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (emailInputLayout == null) {
                break missingId;
            }

            // Guidelines go through the same null check as visible views. A missing guideline
            // aborts binding.
            id = R.id.guideline_end;
            Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = R.id.guideline_start;
            Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineStart == null) {
                break missingId;
            }

            id = R.id.guideline_top;
            Guideline guidelineTop = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineTop == null) {
                break missingId;
            }

            // Kept as a plain View here. It becomes typed only through the nested bind below, once
            // it is known to be non-null.
            id = R.id.header;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            // An exception from this nested bind leaves this method unchanged and skips the
            // missing-id message built after the labelled block.
            NativeOnBoardingHeaderBinding binding_header = NativeOnBoardingHeaderBinding.bind(header);

            // From here id is reassigned again, so a missing mobile field is reported by its own
            // name, not the header's.
            id = R.id.mobile_input_edit_text;
            SCTextInputEditText mobileInputEditText = (SCTextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (mobileInputEditText == null) {
                break missingId;
            }

            id = R.id.mobile_input_layout;
            SCTextInputLayout mobileInputLayout = (SCTextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (mobileInputLayout == null) {
                break missingId;
            }

            id = R.id.submit_button;
            LoadingButton submitButton = (LoadingButton) ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            // Failing here means every earlier child, the header included, was found and bound.
            id = R.id.tv_or;
            SCTextView tvOr = (SCTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvOr == null) {
                break missingId;
            }

            id = R.id.username_message_text_view;
            SCTextView usernameMessageTextView = (SCTextView) ViewBindings.findChildViewById(rootView, id);
            if (usernameMessageTextView == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups returned non-null. The header argument is the
            // nested binding, not the view found at R.id.header.
            return new NativeFragmentForgotUsernameBinding((ConstraintLayout) rootView,
                    countryCodeInputEditText, countryCodeInputLayout, emailInputEditText,
                    emailInputLayout, guidelineEnd, guidelineStart, guidelineTop, binding_header,
                    mobileInputEditText, mobileInputLayout, submitButton, tvOr,
                    usernameMessageTextView);
        }
        // getResourceName turns the id left by the failed lookup into a name of the form
        // package:id/entry. For a missing submit button, the entry is submit_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
