/*
 * Gives typed, non-null access to the views of the fragment_native_invite_user_option layout,
 * whose root is a ConstraintLayout. inflate delegates to bind, which looks up each required child
 * in a fixed order. If one is missing, bind stops with a NullPointerException naming it; otherwise
 * it builds the instance. parentLayout is not searched for: bind assigns the root itself to it, so
 * that field and getRoot return the same object.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.LoadingButton;

import androidx.viewbinding.ViewBindings;

public final class FragmentNativeInviteUserOptionBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout childFragmentContainer;

  @NonNull
  public final LoadingButton goToNetworkBtn;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final NativeOnBoardingHeaderBinding header;

  @NonNull
  public final ConstraintLayout parentLayout;

  /**
   * Takes rootView and parentLayout as separate parameters even though bind passes the same
   * ConstraintLayout for both.
   */
  private FragmentNativeInviteUserOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout childFragmentContainer, @NonNull LoadingButton goToNetworkBtn,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineTop, @NonNull NativeOnBoardingHeaderBinding header,
      @NonNull ConstraintLayout parentLayout) {
    this.rootView = rootView;
    this.childFragmentContainer = childFragmentContainer;
    this.goToNetworkBtn = goToNetworkBtn;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.header = header;
    this.parentLayout = parentLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNativeInviteUserOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout parameters are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNativeInviteUserOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view separately. The parent still shapes the root's layout
    // parameters, and addView throws if the flag is true while parent is null.
    View root = inflater.inflate(R.layout.fragment_native_invite_user_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNativeInviteUserOptionBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so a null result breaks out with id naming the missing view.
    // Only the first missing id in this order is reported.
    missingId: {
      id = R.id.child_fragment_container;
      FrameLayout childFragmentContainer = ViewBindings.findChildViewById(rootView, R.id.child_fragment_container);
      if (childFragmentContainer == null) {
        break missingId;
      }

      id = R.id.go_to_network_btn;
      LoadingButton goToNetworkBtn = ViewBindings.findChildViewById(rootView, R.id.go_to_network_btn);
      if (goToNetworkBtn == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, R.id.guideline_end);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, R.id.guideline_start);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, R.id.guideline_top);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.header;
      // Looked up as a plain View, then handed to the header's own bind to resolve the views
      // inside it.
      View header = ViewBindings.findChildViewById(rootView, R.id.header);
      if (header == null) {
        break missingId;
      }
      NativeOnBoardingHeaderBinding binding_header = NativeOnBoardingHeaderBinding.bind(header);

      // The root view itself is the parent layout.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      // Reached only after all six lookups pass. By then the cast on the line above has already
      // rejected, with ClassCastException, a root that is not a ConstraintLayout.
      return new FragmentNativeInviteUserOptionBinding((ConstraintLayout) rootView,
          childFragmentContainer, goToNetworkBtn, guidelineEnd, guidelineStart, guidelineTop,
          binding_header, parentLayout);
    }
    // Example: if go_to_network_btn is missing, child_fragment_container is found and id is
    // R.id.go_to_network_btn at the break. The exception message then carries that resource's full
    // name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
