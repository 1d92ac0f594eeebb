/*
 * Binds the change-PIN screen's layout to typed fields, so callers reach its views directly
 * instead of searching by id. Either inflate overload builds the view tree from
 * R.layout.fragment_native_change_pin and hands it to bind. bind looks up sixteen child views by
 * id and, only when all are found, passes them with the ScrollView root to the private
 * constructor. A missing id stops construction with a NullPointerException that names it, so any
 * instance that exists holds every view. The only state is the final fields, written once in the
 * constructor.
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
import com.garrivik.milestone.views.custom.SCTextInputEditText;
import com.garrivik.milestone.views.custom.SCTextInputLayout;
import com.garrivik.milestone.views.custom.SCTextView;
import com.garrivik.milestone.views.custom.pintextview.PinTextView;

/**
 * Implements ViewBinding, whose one required method is getRoot; all public fields are final and
 * non-null by the time a caller can see an instance.
 */
public final class FragmentNativeChangePinBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; it is the same object bind received, cast to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final PinTextView confirmPinView;

  @NonNull
  public final SCTextView confirmSignInPinTextView;

  @NonNull
  public final SCTextInputEditText currentPasswordEditText;

  @NonNull
  public final SCTextInputLayout currentPasswordInputLayout;

  @NonNull
  public final ConstraintLayout currentPasswordPinContainer;

  /**
   * A ConstraintLayout Group applies its visibility and elevation to every view it references, so
   * changing this one field affects those views together.
   */
  @NonNull
  public final Group currentPinGroup;

  @NonNull
  public final SCTextView currentPinHintTextView;

  @NonNull
  public final PinTextView currentPinView;

  /**
   * Guidelines are zero-size positioning aids in ConstraintLayout, yet bind still requires each to
   * exist before it builds the binding.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final SCTextView pinHintTextView;

  @NonNull
  public final PinTextView pinView;

  @NonNull
  public final LoadingButton submitButton;

  /**
   * Private, so bind is the only caller, and it calls only after every lookup has succeeded. Three
   * parameters are PinTextView and three are SCTextView, so swapping two of them in bind's call
   * would still compile but bind the wrong views.
   */
  private FragmentNativeChangePinBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout clBottom, @NonNull PinTextView confirmPinView,
      @NonNull SCTextView confirmSignInPinTextView,
      @NonNull SCTextInputEditText currentPasswordEditText,
      @NonNull SCTextInputLayout currentPasswordInputLayout,
      @NonNull ConstraintLayout currentPasswordPinContainer, @NonNull Group currentPinGroup,
      @NonNull SCTextView currentPinHintTextView, @NonNull PinTextView currentPinView,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineTop, @NonNull ConstraintLayout parentLayout,
      @NonNull SCTextView pinHintTextView, @NonNull PinTextView pinView,
      @NonNull LoadingButton submitButton) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.confirmPinView = confirmPinView;
    this.confirmSignInPinTextView = confirmSignInPinTextView;
    this.currentPasswordEditText = currentPasswordEditText;
    this.currentPasswordInputLayout = currentPasswordInputLayout;
    this.currentPasswordPinContainer = currentPasswordPinContainer;
    this.currentPinGroup = currentPinGroup;
    this.currentPinHintTextView = currentPinHintTextView;
    this.currentPinView = currentPinView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.parentLayout = parentLayout;
    this.pinHintTextView = pinHintTextView;
    this.pinView = pinView;
    this.submitButton = submitButton;
  }

  /**
   * Returns the root bind received, declared as ScrollView rather than the plain View type the
   * ViewBinding interface declares.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has nothing to build the root's layout params from, so the
   * layout's own root-level layout attributes are not applied.
   */
  @NonNull
  public static FragmentNativeChangePinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Builds the tree, optionally attaches it, then runs bind on it. A layout missing any required
   * id therefore fails here too.
   */
  @NonNull
  public static FragmentNativeChangePinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than parent,
    // which is the view bind expects; parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_native_change_pin, parent, false);
    // Attaching is done by hand after inflation, so parent must be non-null whenever
    // attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order and returns a binding only if all are present.
   * rootView must be a ScrollView, or the cast below throws ClassCastException.
   */
  @NonNull
  public static FragmentNativeChangePinBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out past the return with id still holding the id that failed, so
    // only the first missing view, in this order, is reported.
    missingId: {
      id = R.id.cl_bottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.confirm_pin_view;
      PinTextView confirmPinView = ViewBindings.findChildViewById(rootView, id);
      if (confirmPinView == null) {
        break missingId;
      }

      id = R.id.confirm_sign_in_pin_text_view;
      SCTextView confirmSignInPinTextView = ViewBindings.findChildViewById(rootView, id);
      if (confirmSignInPinTextView == null) {
        break missingId;
      }

      id = R.id.current_password_edit_text;
      SCTextInputEditText currentPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (currentPasswordEditText == null) {
        break missingId;
      }

      id = R.id.current_password_input_layout;
      SCTextInputLayout currentPasswordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentPasswordInputLayout == null) {
        break missingId;
      }

      id = R.id.current_password_pin_container;
      ConstraintLayout currentPasswordPinContainer = ViewBindings.findChildViewById(rootView, id);
      if (currentPasswordPinContainer == null) {
        break missingId;
      }

      id = R.id.current_pin_group;
      Group currentPinGroup = ViewBindings.findChildViewById(rootView, id);
      if (currentPinGroup == null) {
        break missingId;
      }

      id = R.id.current_pin_hint_text_view;
      SCTextView currentPinHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentPinHintTextView == null) {
        break missingId;
      }

      id = R.id.current_pin_view;
      PinTextView currentPinView = ViewBindings.findChildViewById(rootView, id);
      if (currentPinView == null) {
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

      id = R.id.parent_layout;
      ConstraintLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.pin_hint_text_view;
      SCTextView pinHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (pinHintTextView == null) {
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

      // Reached only when no lookup broke out. The cast assumes the layout's root element is a
      // ScrollView.
      return new FragmentNativeChangePinBinding((ScrollView) rootView, clBottom, confirmPinView,
          confirmSignInPinTextView, currentPasswordEditText, currentPasswordInputLayout,
          currentPasswordPinContainer, currentPinGroup, currentPinHintTextView, currentPinView,
          guidelineEnd, guidelineStart, guidelineTop, parentLayout, pinHintTextView, pinView,
          submitButton);
    }
    // getResourceName gives the package:type/entry form. For example, if cl_bottom is found but
    // confirm_pin_view is not, id still holds R.id.confirm_pin_view, and the message ends with the
    // app's package followed by :id/confirm_pin_view.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches the exception, so it reaches whoever called bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
