/*
 * Binds the fragment_validity_pending layout into a holder of eleven references under a
 * ConstraintLayout root. inflate builds the tree and passes it to bind, which checks children by
 * ID in a fixed order and throws, naming the first one that is absent. Unlike the other children,
 * bgApprovalPending is not looked up: it is the root itself, so it and getRoot return the same
 * object.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

public final class FragmentValidityPendingBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root rather than by ID lookup.
   */
  @NonNull
  public final ConstraintLayout bgApprovalPending;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final SCTextView differentPhoneNumberTextView;

  /**
   * Guidelines are ConstraintLayout helpers used for positioning. They are bound like the other
   * children, and all four must exist.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final SCTextView registerAgain;

  @NonNull
  public final SCTextView resendMessage;

  @NonNull
  public final SCTextView spotName;

  @NonNull
  public final SCTextView tvAdminApproval;

  /**
   * Called only from bind after every lookup has succeeded; rootView and bgApprovalPending arrive
   * as the same reference.
   */
  private FragmentValidityPendingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bgApprovalPending, @NonNull ImageView btnClose,
      @NonNull SCTextView differentPhoneNumberTextView, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineTop, @NonNull SCTextView registerAgain,
      @NonNull SCTextView resendMessage, @NonNull SCTextView spotName,
      @NonNull SCTextView tvAdminApproval) {
    this.rootView = rootView;
    this.bgApprovalPending = bgApprovalPending;
    this.btnClose = btnClose;
    this.differentPhoneNumberTextView = differentPhoneNumberTextView;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.registerAgain = registerAgain;
    this.resendMessage = resendMessage;
    this.spotName = spotName;
    this.tvAdminApproval = tvAdminApproval;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is returned detached, with no layout params derived from a
   * container.
   */
  @NonNull
  public static FragmentValidityPendingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentValidityPendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. The separate addView below attaches the root, so the
    // returned value is the inflated view.
    View root = inflater.inflate(R.layout.fragment_validity_pending, parent, false);
    // With attachToParent true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentValidityPendingBinding bind(@NonNull View rootView) {
    // The first required view that is missing breaks out to the error below.
    int id;
    missingId: {
      // The root's own ID is not searched for, because ViewBindings.findChildViewById only looks
      // through the root's descendants, so the root is used directly. This cast runs before any
      // lookup and throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout bgApprovalPending = (ConstraintLayout) rootView;

      // From here on, each id is recorded before its lookup, so the message after a break names
      // the right view.
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.different_phone_number_text_view;
      SCTextView differentPhoneNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (differentPhoneNumberTextView == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      // There are four separate guideline lookups. If guideline_bottom and guideline_top are both
      // absent, only guideline_bottom is reported.
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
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

      id = R.id.register_again;
      SCTextView registerAgain = ViewBindings.findChildViewById(rootView, id);
      if (registerAgain == null) {
        break missingId;
      }

      id = R.id.resend_message;
      SCTextView resendMessage = ViewBindings.findChildViewById(rootView, id);
      if (resendMessage == null) {
        break missingId;
      }

      id = R.id.spot_name;
      SCTextView spotName = ViewBindings.findChildViewById(rootView, id);
      if (spotName == null) {
        break missingId;
      }

      id = R.id.tv_admin_approval;
      SCTextView tvAdminApproval = ViewBindings.findChildViewById(rootView, id);
      if (tvAdminApproval == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument; both casts yield the same
      // reference.
      return new FragmentValidityPendingBinding((ConstraintLayout) rootView, bgApprovalPending,
          btnClose, differentPhoneNumberTextView, guidelineBottom, guidelineEnd, guidelineStart,
          guidelineTop, registerAgain, resendMessage, spotName, tvAdminApproval);
    }
    // getResourceName gives the ID's full resource name, in the form package:id/entry, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
