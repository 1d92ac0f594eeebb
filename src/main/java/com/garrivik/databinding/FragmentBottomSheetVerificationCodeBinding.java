/*
 * Holds the views of R.layout.fragment_bottom_sheet_verification_code: under a ConstraintLayout
 * root, a MaterialButton, a constraint Group, a ProgressBar and two SCTextViews. inflate builds
 * the tree and calls bind. bind looks up the five ids in order and returns a binding only if all
 * exist, otherwise it throws naming the first missing id.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.button.MaterialButton;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class FragmentBottomSheetVerificationCodeBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnShare;

  /**
   * Group is a View subclass, so it is found by id like the other children and is just as required
   * for bind to succeed.
   */
  @NonNull
  public final Group grpVerification;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final SCTextView tvLabel;

  @NonNull
  public final SCTextView tvVerificationCode;

  /**
   * Reached only from bind, so every reference passed in has already been checked for null.
   */
  private FragmentBottomSheetVerificationCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnShare, @NonNull Group grpVerification,
      @NonNull ProgressBar pbLoading, @NonNull SCTextView tvLabel,
      @NonNull SCTextView tvVerificationCode) {
    this.rootView = rootView;
    this.btnShare = btnShare;
    this.grpVerification = grpVerification;
    this.pbLoading = pbLoading;
    this.tvLabel = tvLabel;
    this.tvVerificationCode = tvVerificationCode;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomSheetVerificationCodeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root's layout_ attributes produce no layout params until the
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomSheetVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root, which bind needs; attaching, when
    // asked for, happens below with addView.
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_verification_code, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSheetVerificationCodeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // btn_share is checked first and tv_verification_code last; a break skips every lookup after
      // the one that failed.
      id = R.id.btn_share;
      MaterialButton btnShare = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.grp_verification;
      Group grpVerification = (Group) ViewBindings.findChildViewById(rootView, id);
      if (grpVerification == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_label;
      SCTextView tvLabel = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_verification_code;
      SCTextView tvVerificationCode = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVerificationCode == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentBottomSheetVerificationCodeBinding((ConstraintLayout) rootView, btnShare,
          grpVerification, pbLoading, tvLabel, tvVerificationCode);
    }
    // For example, a missing pb_loading, after btn_share and grp_verification were found, leaves
    // id at R.id.pb_loading, so the message ends in id/pb_loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
