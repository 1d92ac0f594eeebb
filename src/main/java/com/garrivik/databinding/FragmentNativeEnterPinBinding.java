/*
 * Binds the enter-PIN screen's layout, with its normal-entry views, error views and
 * maximum-attempts error views, to typed fields. Either inflate overload builds the tree from
 * R.layout.fragment_native_enter_pin and calls bind. bind looks up seventeen required children by
 * id in a fixed order, wrapping the header in its own NativeOnBoardingHeaderBinding, and passes
 * everything with the ScrollView root to the private constructor. A missing id stops bind with a
 * NullPointerException naming the first one absent, so every field of a constructed instance is
 * set.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCImageView;
import com.garrivik.milestone.views.custom.SCTextView;
import com.garrivik.milestone.views.custom.pintextview.PinTextView;

/**
 * Each public field is final and assigned once, so the same view objects stay bound for the
 * binding's whole lifetime.
 */
public final class FragmentNativeEnterPinBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Both Group fields are ConstraintLayout Groups, which pass their visibility and elevation to
   * all the views they reference, letting one call show or hide a set of views.
   */
  @NonNull
  public final Group enterPinErrorGroup;

  @NonNull
  public final SCImageView enterPinErrorImageView;

  @NonNull
  public final SCTextView enterPinErrorTextView;

  @NonNull
  public final Group enterPinGroup;

  @NonNull
  public final SCTextView enterPinHintTextView;

  @NonNull
  public final SCTextView forgotPinTextView;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  /**
   * Holds the nested binding for the view under R.id.header rather than the raw view.
   */
  @NonNull
  public final NativeOnBoardingHeaderBinding header;

  @NonNull
  public final SCImageView maxAttemptsErrorImageView;

  /**
   * Looked up on its own, as are the image and text views beside it, so each of these ids must
   * exist separately for bind to succeed.
   */
  @NonNull
  public final ConstraintLayout maxAttemptsErrorLayout;

  @NonNull
  public final SCTextView maxAttemptsErrorTextView;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final ConstraintLayout pinLayout;

  @NonNull
  public final PinTextView pinView;

  @NonNull
  public final LoadingButton submitButton;

  /**
   * Only bind calls this, with arguments in this exact order. Several parameters share a type: two
   * Groups, two SCImageViews, four SCTextViews and three ConstraintLayouts. A swapped pair would
   * compile but bind the wrong views.
   */
  private FragmentNativeEnterPinBinding(@NonNull ScrollView rootView,
      @NonNull Group enterPinErrorGroup, @NonNull SCImageView enterPinErrorImageView,
      @NonNull SCTextView enterPinErrorTextView, @NonNull Group enterPinGroup,
      @NonNull SCTextView enterPinHintTextView, @NonNull SCTextView forgotPinTextView,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineTop, @NonNull NativeOnBoardingHeaderBinding header,
      @NonNull SCImageView maxAttemptsErrorImageView,
      @NonNull ConstraintLayout maxAttemptsErrorLayout, @NonNull SCTextView maxAttemptsErrorTextView,
      @NonNull ConstraintLayout parentLayout, @NonNull ConstraintLayout pinLayout,
      @NonNull PinTextView pinView, @NonNull LoadingButton submitButton) {
    this.rootView = rootView;
    this.enterPinErrorGroup = enterPinErrorGroup;
    this.enterPinErrorImageView = enterPinErrorImageView;
    this.enterPinErrorTextView = enterPinErrorTextView;
    this.enterPinGroup = enterPinGroup;
    this.enterPinHintTextView = enterPinHintTextView;
    this.forgotPinTextView = forgotPinTextView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.header = header;
    this.maxAttemptsErrorImageView = maxAttemptsErrorImageView;
    this.maxAttemptsErrorLayout = maxAttemptsErrorLayout;
    this.maxAttemptsErrorTextView = maxAttemptsErrorTextView;
    this.parentLayout = parentLayout;
    this.pinLayout = pinLayout;
    this.pinView = pinView;
    this.submitButton = submitButton;
  }

  /**
   * Returns the root as a ScrollView, narrowing the View type that ViewBinding declares.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params built from a
   * parent.
   */
  @NonNull
  public static FragmentNativeEnterPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Shares the one inflation path with the single-argument overload and ends in bind, so a missing
   * required id fails here as well.
   */
  @NonNull
  public static FragmentNativeEnterPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's root, not parent. That root is the
    // view bind needs, while parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_native_enter_pin, parent, false);
    // Attaching is done by hand afterwards, so parent must be non-null whenever attachToParent is
    // true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the binding only if every required child is found. rootView must be a ScrollView or the
   * final cast throws ClassCastException.
   */
  @NonNull
  public static FragmentNativeEnterPinBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks past the return with id holding the failed id, so only the first
    // missing view in this order is reported.
    missingId: {
      id = R.id.enter_pin_error_group;
      Group enterPinErrorGroup = ViewBindings.findChildViewById(rootView, id);
      if (enterPinErrorGroup == null) {
        break missingId;
      }

      id = R.id.enter_pin_error_image_view;
      SCImageView enterPinErrorImageView = ViewBindings.findChildViewById(rootView, id);
      if (enterPinErrorImageView == null) {
        break missingId;
      }

      id = R.id.enter_pin_error_text_view;
      SCTextView enterPinErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterPinErrorTextView == null) {
        break missingId;
      }

      id = R.id.enter_pin_group;
      Group enterPinGroup = ViewBindings.findChildViewById(rootView, id);
      if (enterPinGroup == null) {
        break missingId;
      }

      id = R.id.enter_pin_hint_text_view;
      SCTextView enterPinHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterPinHintTextView == null) {
        break missingId;
      }

      id = R.id.forgot_pin_text_view;
      SCTextView forgotPinTextView = ViewBindings.findChildViewById(rootView, id);
      if (forgotPinTextView == null) {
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

      id = R.id.header;
      // Found as a plain View because only the nested binding needs its concrete type.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs after the null check, so the nested bind never receives null. An exception from it
      // leaves this method directly and skips the message below.
      NativeOnBoardingHeaderBinding headerBinding = NativeOnBoardingHeaderBinding.bind(header);

      id = R.id.max_attempts_error_image_view;
      SCImageView maxAttemptsErrorImageView = ViewBindings.findChildViewById(rootView, id);
      if (maxAttemptsErrorImageView == null) {
        break missingId;
      }

      id = R.id.max_attempts_error_layout;
      ConstraintLayout maxAttemptsErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (maxAttemptsErrorLayout == null) {
        break missingId;
      }

      id = R.id.max_attempts_error_text_view;
      SCTextView maxAttemptsErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (maxAttemptsErrorTextView == null) {
        break missingId;
      }

      id = R.id.parent_layout;
      ConstraintLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.pin_layout;
      ConstraintLayout pinLayout = ViewBindings.findChildViewById(rootView, id);
      if (pinLayout == null) {
        break missingId;
      }

      id = R.id.pin_view;
      PinTextView pinView = ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }

      id = R.id.submit_button;
      LoadingButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded.
      return new FragmentNativeEnterPinBinding((ScrollView) rootView, enterPinErrorGroup,
          enterPinErrorImageView, enterPinErrorTextView, enterPinGroup, enterPinHintTextView,
          forgotPinTextView, guidelineEnd, guidelineStart, guidelineTop, headerBinding,
          maxAttemptsErrorImageView, maxAttemptsErrorLayout, maxAttemptsErrorTextView,
          parentLayout, pinLayout, pinView, submitButton);
    }
    // For example, if every lookup before pin_layout succeeded, id holds R.id.pin_layout, and
    // getResourceName yields the package:id/pin_layout form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Not caught here, so it reaches the caller of bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
