/*
 * Binds the view_scan_barcode_wso2 layout, a ConstraintLayout root, to typed fields for its
 * sign-in button, nested new-user container, three guidelines, a spacer, an image and four text
 * views. inflate builds the tree and hands it to bind. bind looks up eleven ids in alphabetical
 * order, casting each to its declared type. It throws a NullPointerException naming only the first
 * id missing in that order, and builds the binding only when all are present.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewScanBarcodeWso2Binding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSignIn;

  /**
   * A nested ConstraintLayout found as a child by its own id; it is a different object from the
   * root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout clNewUser;

  /**
   * Guideline and Space children are required exactly like visible views: removing any of them
   * from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  /**
   * joinMessage and tvJoinMessage are separate views with ids join_message and tv_join_message;
   * changing one does not affect the other.
   */
  @NonNull
  public final SCTextView joinMessage;

  @NonNull
  public final SCTextView newUser;

  @NonNull
  public final ImageView scanQrcode;

  @NonNull
  public final Space space;

  @NonNull
  public final SCTextView tvJoinMessage;

  @NonNull
  public final SCTextView tvReturningUser;

  private ViewScanBarcodeWso2Binding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnSignIn, @NonNull ConstraintLayout clNewUser,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineTop, @NonNull SCTextView joinMessage,
      @NonNull SCTextView newUser, @NonNull ImageView scanQrcode, @NonNull Space space,
      @NonNull SCTextView tvJoinMessage, @NonNull SCTextView tvReturningUser) {
    this.rootView = rootView;
    this.btnSignIn = btnSignIn;
    this.clNewUser = clNewUser;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.joinMessage = joinMessage;
    this.newUser = newUser;
    this.scanQrcode = scanQrcode;
    this.space = space;
    this.tvJoinMessage = tvJoinMessage;
    this.tvReturningUser = tvReturningUser;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewScanBarcodeWso2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewScanBarcodeWso2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the view is added to it below when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.view_scan_barcode_wso2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewScanBarcodeWso2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.btn_sign_in;
      // Each lookup casts before checking null, so a view with the right id but a different class
      // throws ClassCastException instead of reaching the missing-view message.
      MaterialButton btnSignIn = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      // Checks stop at the first miss: if both cl_new_user and space were missing, only
      // cl_new_user is reported, and space shows up on the next bind after that is restored.
      id = R.id.cl_new_user;
      ConstraintLayout clNewUser = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clNewUser == null) {
        break missingId;
      }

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

      id = R.id.join_message;
      SCTextView joinMessage = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (joinMessage == null) {
        break missingId;
      }

      id = R.id.new_user;
      SCTextView newUser = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (newUser == null) {
        break missingId;
      }

      id = R.id.scan_qrcode;
      ImageView scanQrcode = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (scanQrcode == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = (Space) ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_join_message;
      SCTextView tvJoinMessage = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvJoinMessage == null) {
        break missingId;
      }

      id = R.id.tv_returning_user;
      SCTextView tvReturningUser = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReturningUser == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all eleven children are found; argument
      // order must match the constructor's parameter order.
      return new ViewScanBarcodeWso2Binding((ConstraintLayout) rootView, btnSignIn, clNewUser,
          guidelineEnd, guidelineStart, guidelineTop, joinMessage, newUser, scanQrcode, space,
          tvJoinMessage, tvReturningUser);
    }
    // id holds the last id assigned before the break, so the message ends with that view's
    // resource name, e.g. ending in id/tv_returning_user if only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
