/*
 * Binds the create-PIN screen's layout to typed fields. Either inflate overload builds the tree
 * from R.layout.fragment_native_create_pin and passes it to bind. bind looks up twelve required
 * children by id and gives them, with the ScrollView root, to the private constructor. The header
 * is found as a plain View and wrapped in its own NativeOnBoardingHeaderBinding, so callers reach
 * the header's parts through that nested object. The first missing id ends bind with a
 * NullPointerException that names it, so a built instance holds every view.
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
import com.garrivik.milestone.views.custom.SCTextView;
import com.garrivik.milestone.views.custom.pintextview.PinTextView;

public final class FragmentNativeCreatePinBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final PinTextView confirmPinView;

  @NonNull
  public final SCTextView confirmSignInPinTextView;

  /**
   * A ConstraintLayout Group applies its visibility and elevation to the views it references, so
   * this one field controls them together.
   */
  @NonNull
  public final Group createPinGroup;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  /**
   * Holds the nested binding built from the view found under R.id.header, not that view itself.
   */
  @NonNull
  public final NativeOnBoardingHeaderBinding header;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final SCTextView passwordHint;

  @NonNull
  public final SCTextView pinHintTextView;

  @NonNull
  public final PinTextView pinView;

  @NonNull
  public final LoadingButton submitButton;

  /**
   * Only bind calls this, and the arguments must arrive in this order. pinView and confirmPinView
   * share a type, as do the three SCTextView parameters, so swapped arguments would compile yet
   * bind the wrong views.
   */
  private FragmentNativeCreatePinBinding(@NonNull ScrollView rootView,
      @NonNull PinTextView confirmPinView, @NonNull SCTextView confirmSignInPinTextView,
      @NonNull Group createPinGroup, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineTop,
      @NonNull NativeOnBoardingHeaderBinding header, @NonNull ConstraintLayout parentLayout,
      @NonNull SCTextView passwordHint, @NonNull SCTextView pinHintTextView,
      @NonNull PinTextView pinView, @NonNull LoadingButton submitButton) {
    this.rootView = rootView;
    this.confirmPinView = confirmPinView;
    this.confirmSignInPinTextView = confirmSignInPinTextView;
    this.createPinGroup = createPinGroup;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.header = header;
    this.parentLayout = parentLayout;
    this.passwordHint = passwordHint;
    this.pinHintTextView = pinHintTextView;
    this.pinView = pinView;
    this.submitButton = submitButton;
  }

  /**
   * Returns the ScrollView bind was given, narrowing the View type that ViewBinding declares.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNativeCreatePinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the returned View is the layout root that bind needs. It
   * adds that root to parent only when attachToParent is true, which then requires a non-null
   * parent.
   */
  @NonNull
  public static FragmentNativeCreatePinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_native_create_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails on the first missing id in lookup order. A rootView that is not a ScrollView makes the
   * final cast throw ClassCastException.
   */
  @NonNull
  public static FragmentNativeCreatePinBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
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

      id = R.id.create_pin_group;
      Group createPinGroup = ViewBindings.findChildViewById(rootView, id);
      if (createPinGroup == null) {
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
      // Taken as a plain View because only the nested binding needs its concrete type.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never receives null. Any exception it
      // throws leaves this method directly rather than through the labelled break.
      NativeOnBoardingHeaderBinding headerBinding = NativeOnBoardingHeaderBinding.bind(header);

      id = R.id.parent_layout;
      ConstraintLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.password_hint;
      SCTextView passwordHint = ViewBindings.findChildViewById(rootView, id);
      if (passwordHint == null) {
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

      return new FragmentNativeCreatePinBinding((ScrollView) rootView, confirmPinView,
          confirmSignInPinTextView, createPinGroup, guidelineEnd, guidelineStart, guidelineTop,
          headerBinding, parentLayout, passwordHint, pinHintTextView, pinView, submitButton);
    }
    // id names the last lookup tried. For example, if every view before password_hint was found,
    // getResourceName gives the package:id/password_hint form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
