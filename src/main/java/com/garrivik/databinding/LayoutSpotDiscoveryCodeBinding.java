/*
 * Binds the spot-discovery-code form: a submit LoadingButton, a text input layout with its edit
 * field, and three SCTextViews under a ConstraintLayout root. Callers inflate through either
 * overload, both of which finish in bind, or call bind on a view that is already inflated. bind
 * resolves the six children in field order and stops at the first absent one, so a layout missing
 * several IDs reports only the earliest in that order. getRoot returns the root that bind cast to
 * ConstraintLayout.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCTextInputEditText;
import com.garrivik.milestone.views.custom.SCTextInputLayout;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class LayoutSpotDiscoveryCodeBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingButton btnSubmit;

  @NonNull
  public final SCTextInputEditText tietDiscoveryCode;

  @NonNull
  public final SCTextInputLayout tilDiscoveryCode;

  @NonNull
  public final SCTextView tvInvitationCodeHint;

  @NonNull
  public final SCTextView tvOr;

  @NonNull
  public final SCTextView tvUploadQrCode;

  private LayoutSpotDiscoveryCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingButton btnSubmit, @NonNull SCTextInputEditText tietDiscoveryCode,
      @NonNull SCTextInputLayout tilDiscoveryCode, @NonNull SCTextView tvInvitationCodeHint,
      @NonNull SCTextView tvOr, @NonNull SCTextView tvUploadQrCode) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.tietDiscoveryCode = tietDiscoveryCode;
    this.tilDiscoveryCode = tilDiscoveryCode;
    this.tvInvitationCodeHint = tvInvitationCodeHint;
    this.tvOr = tvOr;
    this.tvUploadQrCode = tvUploadQrCode;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSpotDiscoveryCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSpotDiscoveryCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must not be null, because the addView call below would
    // then throw NullPointerException.
    View root = inflater.inflate(R.layout.layout_spot_discovery_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSpotDiscoveryCodeBinding bind(@NonNull View rootView) {
    // Every required child view must be present; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Each lookup is cast to its declared widget type, so a view with a matching ID but a
      // different class throws ClassCastException instead of reaching the null check.
      LoadingButton btnSubmit = (LoadingButton) ViewBindings.findChildViewById(rootView, R.id.btn_submit);
      if (btnSubmit == null) {
        id = R.id.btn_submit;
        break missingId;
      }
      SCTextInputEditText tietDiscoveryCode = (SCTextInputEditText) ViewBindings.findChildViewById(rootView, R.id.tiet_discovery_code);
      if (tietDiscoveryCode == null) {
        id = R.id.tiet_discovery_code;
        break missingId;
      }
      SCTextInputLayout tilDiscoveryCode = (SCTextInputLayout) ViewBindings.findChildViewById(rootView, R.id.til_discovery_code);
      if (tilDiscoveryCode == null) {
        id = R.id.til_discovery_code;
        break missingId;
      }
      SCTextView tvInvitationCodeHint = (SCTextView) ViewBindings.findChildViewById(rootView, R.id.tv_invitation_code_hint);
      if (tvInvitationCodeHint == null) {
        id = R.id.tv_invitation_code_hint;
        break missingId;
      }
      SCTextView tvOr = (SCTextView) ViewBindings.findChildViewById(rootView, R.id.tv_or);
      if (tvOr == null) {
        id = R.id.tv_or;
        break missingId;
      }
      // This is the last required child; control reaches the constructor only when all six lookups
      // succeed.
      SCTextView tvUploadQrCode = (SCTextView) ViewBindings.findChildViewById(rootView, R.id.tv_upload_qr_code);
      if (tvUploadQrCode == null) {
        id = R.id.tv_upload_qr_code;
        break missingId;
      }
      return new LayoutSpotDiscoveryCodeBinding((ConstraintLayout) rootView, btnSubmit,
          tietDiscoveryCode, tilDiscoveryCode, tvInvitationCodeHint, tvOr, tvUploadQrCode);
    }
    // Example: if tiet_discovery_code is missing, btn_submit has already been found, id is set to
    // R.id.tiet_discovery_code, and the thrown message names that entry even if later children are
    // missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
