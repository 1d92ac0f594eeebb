/*
 * Wraps the views of the fragment_set_password_wso2 layout in one object of final typed fields, so
 * callers reach each view without their own findViewById calls. Callers either inflate the layout
 * through one of the inflate overloads, which end by calling bind, or pass an already-inflated
 * root straight to bind. bind looks up twenty child views in a fixed order. Only when all of them
 * are present does it call the private constructor and return a binding; the first absent view
 * aborts with a NullPointerException naming that view's resource. The object holds nothing beyond
 * these references, and none of them change after construction.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCTextInputEditText;
import com.garrivik.milestone.views.custom.SCTextInputLayout;
import com.garrivik.milestone.views.custom.SCTextView;

public final class FragmentSetPasswordWso2Binding {
    /**
     * Kept private and typed as ScrollView because bind casts the given root to ScrollView;
     * callers read it only through getRoot.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final LoadingButton btnSubmit;

    @NonNull
    public final ConstraintLayout clRoot;

    @NonNull
    public final Group grpCreatePassword;

    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final Guideline guidelineStart;

    @NonNull
    public final Guideline guidelineTop;

    @NonNull
    public final ProgressBar pbLoading;

    @NonNull
    public final SCTextInputEditText tietConfirmPassword;

    @NonNull
    public final SCTextInputEditText tietPassword;

    @NonNull
    public final SCTextInputLayout tilConfirmPassword;

    @NonNull
    public final SCTextInputLayout tilPassword;

    @NonNull
    public final SCTextView tvCreatePassword;

    @NonNull
    public final SCTextView tvDomainName;

    @NonNull
    public final SCTextView tvPasswordHint;

    @NonNull
    public final SCTextView tvValidationLowercase;

    @NonNull
    public final SCTextView tvValidationNumber;

    @NonNull
    public final SCTextView tvValidationRange;

    @NonNull
    public final SCTextView tvValidationSpecial;

    @NonNull
    public final SCTextView tvValidationUppercase;

    @NonNull
    public final ChipGroup viewPasswordValidation;

    private FragmentSetPasswordWso2Binding(@NonNull ScrollView rootView,
            @NonNull LoadingButton btnSubmit, @NonNull ConstraintLayout clRoot,
            @NonNull Group grpCreatePassword, @NonNull Guideline guidelineEnd,
            @NonNull Guideline guidelineStart, @NonNull Guideline guidelineTop,
            @NonNull ProgressBar pbLoading, @NonNull SCTextInputEditText tietConfirmPassword,
            @NonNull SCTextInputEditText tietPassword,
            @NonNull SCTextInputLayout tilConfirmPassword, @NonNull SCTextInputLayout tilPassword,
            @NonNull SCTextView tvCreatePassword, @NonNull SCTextView tvDomainName,
            @NonNull SCTextView tvPasswordHint, @NonNull SCTextView tvValidationLowercase,
            @NonNull SCTextView tvValidationNumber, @NonNull SCTextView tvValidationRange,
            @NonNull SCTextView tvValidationSpecial, @NonNull SCTextView tvValidationUppercase,
            @NonNull ChipGroup viewPasswordValidation) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.clRoot = clRoot;
        this.grpCreatePassword = grpCreatePassword;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.guidelineTop = guidelineTop;
        this.pbLoading = pbLoading;
        this.tietConfirmPassword = tietConfirmPassword;
        this.tietPassword = tietPassword;
        this.tilConfirmPassword = tilConfirmPassword;
        this.tilPassword = tilPassword;
        this.tvCreatePassword = tvCreatePassword;
        this.tvDomainName = tvDomainName;
        this.tvPasswordHint = tvPasswordHint;
        this.tvValidationLowercase = tvValidationLowercase;
        this.tvValidationNumber = tvValidationNumber;
        this.tvValidationRange = tvValidationRange;
        this.tvValidationSpecial = tvValidationSpecial;
        this.tvValidationUppercase = tvValidationUppercase;
        this.viewPasswordValidation = viewPasswordValidation;
    }

    /**
     * Returns the same view that was passed to bind. After inflate with attachToParent false, this
     * is the view the caller must place into a hierarchy itself.
     */
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static FragmentSetPasswordWso2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only while attachToParent is false, because the true branch calls addView
     * on it.
     */
    @NonNull
    public static FragmentSetPasswordWso2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false, because inflate with true would return the
        // parent instead of the layout's own root, and bind needs that root both to search for the
        // child views and to cast it to ScrollView. Passing parent still lets the root take layout
        // params generated by that container.
        View root = inflater.inflate(R.layout.fragment_set_password_wso2, parent, false);
        // Adding the root by hand after inflation places it in parent as attaching would, while
        // keeping the root reference that bind needs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view whose hierarchy holds these IDs, including one inflated elsewhere;
     * rootView must also be a ScrollView, or the cast in the return throws ClassCastException.
     */
    @NonNull
    public static FragmentSetPasswordWso2Binding bind(@NonNull View rootView) {
        // Set to each ID just before its lookup, so when a lookup fails it still holds the failing
        // ID once control leaves the block.
        int id;
        // Any break missingId skips the return and lands at the error code after the block. The
        // label shares its name with the later local String, which Java allows because labels and
        // variables live in separate namespaces.
        missingId: {
            id = R.id.btn_submit;
            // findChildViewById searches the views beneath rootView, not rootView itself, and
            // gives null when none of them has the ID.
            LoadingButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.cl_root;
            ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
            if (clRoot == null) {
                break missingId;
            }

            id = R.id.grp_create_password;
            Group grpCreatePassword = ViewBindings.findChildViewById(rootView, id);
            if (grpCreatePassword == null) {
                break missingId;
            }

            id = R.id.guideline_end;
            Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = R.id.guideline_start;
            Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineStart == null) {
                break missingId;
            }

            id = R.id.guideline_top;
            Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
            if (guidelineTop == null) {
                break missingId;
            }

            id = R.id.pb_loading;
            ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }

            id = R.id.tiet_confirm_password;
            SCTextInputEditText tietConfirmPassword = ViewBindings.findChildViewById(rootView, id);
            if (tietConfirmPassword == null) {
                break missingId;
            }

            id = R.id.tiet_password;
            SCTextInputEditText tietPassword = ViewBindings.findChildViewById(rootView, id);
            if (tietPassword == null) {
                break missingId;
            }

            id = R.id.til_confirm_password;
            SCTextInputLayout tilConfirmPassword = ViewBindings.findChildViewById(rootView, id);
            if (tilConfirmPassword == null) {
                break missingId;
            }

            id = R.id.til_password;
            SCTextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
            if (tilPassword == null) {
                break missingId;
            }

            id = R.id.tv_create_password;
            SCTextView tvCreatePassword = ViewBindings.findChildViewById(rootView, id);
            if (tvCreatePassword == null) {
                break missingId;
            }

            id = R.id.tv_domain_name;
            SCTextView tvDomainName = ViewBindings.findChildViewById(rootView, id);
            if (tvDomainName == null) {
                break missingId;
            }

            id = R.id.tv_password_hint;
            SCTextView tvPasswordHint = ViewBindings.findChildViewById(rootView, id);
            if (tvPasswordHint == null) {
                break missingId;
            }

            id = R.id.tv_validation_lowercase;
            SCTextView tvValidationLowercase = ViewBindings.findChildViewById(rootView, id);
            if (tvValidationLowercase == null) {
                break missingId;
            }

            id = R.id.tv_validation_number;
            SCTextView tvValidationNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvValidationNumber == null) {
                break missingId;
            }

            id = R.id.tv_validation_range;
            SCTextView tvValidationRange = ViewBindings.findChildViewById(rootView, id);
            if (tvValidationRange == null) {
                break missingId;
            }

            id = R.id.tv_validation_special;
            SCTextView tvValidationSpecial = ViewBindings.findChildViewById(rootView, id);
            if (tvValidationSpecial == null) {
                break missingId;
            }

            id = R.id.tv_validation_uppercase;
            SCTextView tvValidationUppercase = ViewBindings.findChildViewById(rootView, id);
            if (tvValidationUppercase == null) {
                break missingId;
            }

            id = R.id.view_password_validation;
            // Last of the twenty lookups; reaching the return below means all of them found a
            // view.
            ChipGroup viewPasswordValidation = ViewBindings.findChildViewById(rootView, id);
            if (viewPasswordValidation == null) {
                break missingId;
            }

            // The cast relies on rootView being a ScrollView; none of the lookups above check the
            // root's own type.
            return new FragmentSetPasswordWso2Binding((ScrollView) rootView, btnSubmit, clRoot,
                grpCreatePassword, guidelineEnd, guidelineStart, guidelineTop, pbLoading,
                tietConfirmPassword, tietPassword, tilConfirmPassword, tilPassword,
                tvCreatePassword, tvDomainName, tvPasswordHint, tvValidationLowercase,
                tvValidationNumber, tvValidationRange, tvValidationSpecial, tvValidationUppercase,
                viewPasswordValidation);
        }
        // Turns the numeric ID left in id into its full resource name, of the form
        // package:id/entry, so the message names the view instead of a raw number. For example, if
        // tv_domain_name and tv_password_hint are both absent, the thirteenth lookup breaks out
        // first and only tv_domain_name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a binding with an empty
        // field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
