/*
 * Binds the native_create_spot layout, a ScrollView whose descendants are the logo and cover-image
 * views, three text input pairs, hint texts, guidelines, a shimmer container, a create button and
 * an included header. inflate inflates the layout and calls bind. bind looks up every child in a
 * fixed sequence, recording each id before searching so the first absent one can be named in the
 * exception. The header is found as a plain view and then wrapped in its own
 * NativeOnBoardingHeaderBinding. The result is exposed as a nested binding rather than a raw view.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCTextInputEditText;
import com.garrivik.milestone.views.custom.SCTextInputLayout;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class NativeCreateSpotBinding {
    /**
     * Private and exposed through getRoot. It is the object passed to bind, cast to ScrollView.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ImageView addLogoView;

    @NonNull
    public final LoadingButton createButton;

    @NonNull
    public final SCTextInputEditText createNetworkInputEditText;

    @NonNull
    public final SCTextInputLayout createNetworkInputLayout;

    @NonNull
    public final ImageView deleteIcon;

    @NonNull
    public final ImageView editIcon;

    @NonNull
    public final ConstraintLayout emailContainer;

    @NonNull
    public final SCTextView emailHelperText;

    @NonNull
    public final SCTextInputEditText emailInputEditText;

    @NonNull
    public final SCTextInputLayout emailInputLayout;

    /**
     * Guidelines are views in the tree, so they are looked up and checked like any other child. If
     * one is missing, bind throws just as it does for a visible view.
     */
    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final Guideline guidelineStart;

    @NonNull
    public final Guideline guidelineTop;

    /**
     * Holds a binding object for the included header, not the header view itself. Reach the
     * header's own children through this field.
     */
    @NonNull
    public final NativeOnBoardingHeaderBinding header;

    @NonNull
    public final ImageView icAdd;

    @NonNull
    public final SCTextView logoHintText;

    @NonNull
    public final SCTextView logoImageHintText;

    @NonNull
    public final SCTextView networkHintText;

    /**
     * A ShimmerFrameLayout from the Facebook shimmer library, found by id like the other children.
     */
    @NonNull
    public final ShimmerFrameLayout shimmerViewContainer;

    @NonNull
    public final SCTextInputEditText spotTypeInputEditText;

    @NonNull
    public final SCTextInputLayout spotTypeInputLayout;

    @NonNull
    public final SCTextView uploadCoverImageHintText;

    /**
     * Private, so every instance has passed all null checks in bind. Many neighbouring parameters
     * share a type, such as the three Guidelines and several SCTextView and SCTextInputEditText
     * pairs. Swapping two of them at the call site would still compile but would store views in
     * the wrong fields.
     */
    private NativeCreateSpotBinding(@NonNull ScrollView rootView, @NonNull ImageView addLogoView,
                                    @NonNull LoadingButton createButton,
                                    @NonNull SCTextInputEditText createNetworkInputEditText,
                                    @NonNull SCTextInputLayout createNetworkInputLayout,
                                    @NonNull ImageView deleteIcon, @NonNull ImageView editIcon,
                                    @NonNull ConstraintLayout emailContainer,
                                    @NonNull SCTextView emailHelperText,
                                    @NonNull SCTextInputEditText emailInputEditText,
                                    @NonNull SCTextInputLayout emailInputLayout,
                                    @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
                                    @NonNull Guideline guidelineTop,
                                    @NonNull NativeOnBoardingHeaderBinding header,
                                    @NonNull ImageView icAdd, @NonNull SCTextView logoHintText,
                                    @NonNull SCTextView logoImageHintText,
                                    @NonNull SCTextView networkHintText,
                                    @NonNull ShimmerFrameLayout shimmerViewContainer,
                                    @NonNull SCTextInputEditText spotTypeInputEditText,
                                    @NonNull SCTextInputLayout spotTypeInputLayout,
                                    @NonNull SCTextView uploadCoverImageHintText) {
        this.rootView = rootView;
        this.addLogoView = addLogoView;
        this.createButton = createButton;
        this.createNetworkInputEditText = createNetworkInputEditText;
        this.createNetworkInputLayout = createNetworkInputLayout;
        this.deleteIcon = deleteIcon;
        this.editIcon = editIcon;
        this.emailContainer = emailContainer;
        this.emailHelperText = emailHelperText;
        this.emailInputEditText = emailInputEditText;
        this.emailInputLayout = emailInputLayout;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.guidelineTop = guidelineTop;
        this.header = header;
        this.icAdd = icAdd;
        this.logoHintText = logoHintText;
        this.logoImageHintText = logoImageHintText;
        this.networkHintText = networkHintText;
        this.shimmerViewContainer = shimmerViewContainer;
        this.spotTypeInputEditText = spotTypeInputEditText;
        this.spotTypeInputLayout = spotTypeInputLayout;
        this.uploadCoverImageHintText = uploadCoverImageHintText;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so layout parameters come only from the layout's
     * own root. The caller must add getRoot to a container itself.
     */
    @NonNull
    public static NativeCreateSpotBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NativeCreateSpotBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is false here, so the inflater uses parent only for layout parameters.
        // The explicit addView below then attaches the view, and it needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.native_create_spot, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NativeCreateSpotBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view is reported by name below.
        int id;
        missingId:
        {
            // The cast on each lookup throws ClassCastException if the id names a view of another
            // type. That error is not routed through the missing-id message below.
            id = R.id.add_logo_view;
            ImageView addLogoView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (addLogoView == null) {
                break missingId;
            }

            id = R.id.create_button;
            LoadingButton createButton = (LoadingButton) ViewBindings.findChildViewById(rootView, id);
            if (createButton == null) {
                break missingId;
            }

            // The edit text and its layout are looked up independently, even though the edit text
            // presumably sits inside the layout. The search covers all views below the root, not
            // only direct children.
            id = R.id.create_network_input_edit_text;
            SCTextInputEditText createNetworkInputEditText = (SCTextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (createNetworkInputEditText == null) {
                break missingId;
            }

            // If the edit text was found but this layout is absent, id now holds
            // create_network_input_layout, and that is the name the exception reports.
            id = R.id.create_network_input_layout;
            SCTextInputLayout createNetworkInputLayout = (SCTextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (createNetworkInputLayout == null) {
                break missingId;
            }

            id = R.id.delete_icon;
            ImageView deleteIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (deleteIcon == null) {
                break missingId;
            }

            id = R.id.edit_icon;
            ImageView editIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (editIcon == null) {
                break missingId;
            }

            // Found as a ConstraintLayout. Views inside this container are still looked up from
            // the root, not from this container.
            id = R.id.email_container;
            ConstraintLayout emailContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (emailContainer == null) {
                break missingId;
            }

            id = R.id.email_helper_text;
            SCTextView emailHelperText = (SCTextView) ViewBindings.findChildViewById(rootView, id);
            if (emailHelperText == null) {
                break missingId;
            }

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

            // The three guidelines are checked in the order end, start, top. A layout missing all
            // three reports guideline_end.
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

            // Fetched as a plain View because its concrete type comes from the included layout.
            // Only a null result takes the missing-id path.
            id = R.id.header;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            // Runs only after the null check above. Any exception thrown by the nested bind
            // propagates out of this method directly, not through the labelled block's message.
            NativeOnBoardingHeaderBinding binding_header = NativeOnBoardingHeaderBinding.bind(header);

            // Reassigning id after the header means a failure from here on names the later view,
            // not the header.
            id = R.id.ic_add;
            ImageView icAdd = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icAdd == null) {
                break missingId;
            }

            id = R.id.logo_hint_text;
            SCTextView logoHintText = (SCTextView) ViewBindings.findChildViewById(rootView, id);
            if (logoHintText == null) {
                break missingId;
            }

            id = R.id.logo_image_hint_text;
            SCTextView logoImageHintText = (SCTextView) ViewBindings.findChildViewById(rootView, id);
            if (logoImageHintText == null) {
                break missingId;
            }

            id = R.id.network_hint_text;
            SCTextView networkHintText = (SCTextView) ViewBindings.findChildViewById(rootView, id);
            if (networkHintText == null) {
                break missingId;
            }

            // If this lookup fails, every earlier child exists. The message names
            // shimmer_view_container even when later ids are also missing.
            id = R.id.shimmer_view_container;
            ShimmerFrameLayout shimmerViewContainer = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (shimmerViewContainer == null) {
                break missingId;
            }

            id = R.id.spot_type_input_edit_text;
            SCTextInputEditText spotTypeInputEditText = (SCTextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (spotTypeInputEditText == null) {
                break missingId;
            }

            id = R.id.spot_type_input_layout;
            SCTextInputLayout spotTypeInputLayout = (SCTextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (spotTypeInputLayout == null) {
                break missingId;
            }

            // The last of twenty lookups. Only when it succeeds does control reach the
            // constructor.
            id = R.id.upload_cover_image_hint_text;
            SCTextView uploadCoverImageHintText = (SCTextView) ViewBindings.findChildViewById(rootView, id);
            if (uploadCoverImageHintText == null) {
                break missingId;
            }

            // Passes the nested header binding, not the raw header view, in the header position.
            // The argument order mirrors the field order of the constructor.
            return new NativeCreateSpotBinding((ScrollView) rootView, addLogoView, createButton,
                    createNetworkInputEditText, createNetworkInputLayout, deleteIcon, editIcon,
                    emailContainer, emailHelperText, emailInputEditText, emailInputLayout,
                    guidelineEnd, guidelineStart, guidelineTop, binding_header, icAdd, logoHintText,
                    logoImageHintText, networkHintText, shimmerViewContainer, spotTypeInputEditText,
                    spotTypeInputLayout, uploadCoverImageHintText);
        }
        // If, say, create_button is missing, id holds its value and the message ends with a name
        // of the form package:id/create_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
