/*
 * Binds the PIN reset layout, whose root is a ConstraintLayout, to typed fields that each hold one
 * required view. Both inflate overloads delegate to bind, which looks up each child by id in field
 * order and throws, naming the first id it cannot find. The root also fills the parentLayout
 * field: bind casts it instead of searching for it by id.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCTextView;
import com.garrivik.milestone.views.custom.pintextview.PinTextView;

public final class FragmentResetPinBinding implements ViewBinding {
  /**
   * Same object as parentLayout; bind assigns both from the one root view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingButton btnSubmit;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final PinTextView etConfirmPin;

  @NonNull
  public final PinTextView etPin;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  /**
   * Not looked up by id, because findChildViewById searches only below the root. This field is the
   * root view cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final SCTextView tvConfirmPin;

  @NonNull
  public final SCTextView tvEnterPin;

  @NonNull
  public final SCTextView tvResetPin;

  @NonNull
  public final SCTextView tvResetPinSuccessful;

  /**
   * A ConstraintLayout Group that shares settings such as visibility across the views it
   * references; bind checks only that the Group exists.
   */
  @NonNull
  public final Group viewsPin;

  /**
   * Reached only from bind, which guarantees every argument is non-null.
   */
  private FragmentResetPinBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingButton btnSubmit, @NonNull ImageView closeButton,
      @NonNull PinTextView etConfirmPin, @NonNull PinTextView etPin,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineTop, @NonNull ConstraintLayout parentLayout,
      @NonNull SCTextView tvConfirmPin, @NonNull SCTextView tvEnterPin,
      @NonNull SCTextView tvResetPin, @NonNull SCTextView tvResetPinSuccessful,
      @NonNull Group viewsPin) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.closeButton = closeButton;
    this.etConfirmPin = etConfirmPin;
    this.etPin = etPin;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.parentLayout = parentLayout;
    this.tvConfirmPin = tvConfirmPin;
    this.tvEnterPin = tvEnterPin;
    this.tvResetPin = tvResetPin;
    this.tvResetPinSuccessful = tvResetPinSuccessful;
    this.viewsPin = viewsPin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root passed to bind, which is also the view held in parentLayout.
    return rootView;
  }

  @NonNull
  public static FragmentResetPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the layout root; attachment, if requested, happens just
    // below.
    View root = inflater.inflate(R.layout.fragment_reset_pin, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetPinBinding bind(@NonNull View rootView) {
    int id;
    // Each null check breaks out of this labeled block with id still naming the failed lookup, so
    // only the first missing view is reported. For example, if et_pin is absent, btn_submit,
    // close_button and et_confirm_pin resolve first, and the error names et_pin.
    missingId: {
      id = R.id.btn_submit;
      LoadingButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.et_confirm_pin;
      PinTextView etConfirmPin = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPin == null) {
        break missingId;
      }

      id = R.id.et_pin;
      PinTextView etPin = ViewBindings.findChildViewById(rootView, id);
      if (etPin == null) {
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

      // A failed cast here throws ClassCastException rather than the missing-view error, because
      // the root is never searched for by id.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.tv_confirm_pin;
      SCTextView tvConfirmPin = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmPin == null) {
        break missingId;
      }

      id = R.id.tv_enter_pin;
      SCTextView tvEnterPin = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterPin == null) {
        break missingId;
      }

      id = R.id.tv_reset_pin;
      SCTextView tvResetPin = ViewBindings.findChildViewById(rootView, id);
      if (tvResetPin == null) {
        break missingId;
      }

      id = R.id.tv_reset_pin_successful;
      SCTextView tvResetPinSuccessful = ViewBindings.findChildViewById(rootView, id);
      if (tvResetPinSuccessful == null) {
        break missingId;
      }

      id = R.id.views_pin;
      Group viewsPin = ViewBindings.findChildViewById(rootView, id);
      if (viewsPin == null) {
        break missingId;
      }

      // The root is cast a second time, yielding the same object as parentLayout.
      return new FragmentResetPinBinding((ConstraintLayout) rootView, btnSubmit, closeButton,
          etConfirmPin, etPin, guidelineEnd, guidelineStart, guidelineTop, parentLayout,
          tvConfirmPin, tvEnterPin, tvResetPin, tvResetPinSuccessful, viewsPin);
    }
    // id holds the last id tried, so the name resolved here is the missing view's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
