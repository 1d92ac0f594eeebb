/*
 * Holds typed references to every view that bind needs from the fragment_send_username layout, so
 * callers use fields instead of repeated lookups. Either inflate overload builds the view tree and
 * hands its root to bind. Callers can also pass an already inflated root to bind directly. bind
 * looks up each required child by ID and builds the instance through the private constructor, and
 * the root itself must be a ConstraintLayout. A missing child makes bind throw rather than return
 * a partly filled binding, and every field is final and set once, so one instance stays tied to
 * one view tree.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCTextView;

public final class FragmentSendUsernameBinding implements ViewBinding {
  /**
   * Root passed to bind, and the same object as rootLayout, since both come from casting that one
   * view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final Guideline midConstraint;

  @NonNull
  public final SCTextView notReceivedTextView;

  @NonNull
  public final SCTextView registeredEmailMobileTextView;

  @NonNull
  public final LoadingButton resendButton;

  /**
   * Not found by a child lookup: bind fills this by casting the root itself, so it is the same
   * ConstraintLayout that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final MaterialButton signInButton;

  @NonNull
  public final SCTextView usernameSentTextView;

  /**
   * Private, so instances come only from bind, which has already checked every view argument for
   * null before calling.
   */
  private FragmentSendUsernameBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineTop, @NonNull Guideline midConstraint,
      @NonNull SCTextView notReceivedTextView, @NonNull SCTextView registeredEmailMobileTextView,
      @NonNull LoadingButton resendButton, @NonNull ConstraintLayout rootLayout,
      @NonNull MaterialButton signInButton, @NonNull SCTextView usernameSentTextView) {
    this.rootView = rootView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.midConstraint = midConstraint;
    this.notReceivedTextView = notReceivedTextView;
    this.registeredEmailMobileTextView = registeredEmailMobileTextView;
    this.resendButton = resendButton;
    this.rootLayout = rootLayout;
    this.signInButton = signInButton;
    this.usernameSentTextView = usernameSentTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendUsernameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a container
    // and the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendUsernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout params be built for that container, but inflation is
    // always unattached, so inflate returns the layout root rather than the parent. Attaching
    // happens separately below. A true attachToParent with a null parent fails at addView, so true
    // needs a real container.
    View root = inflater.inflate(R.layout.fragment_send_username, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendUsernameBinding bind(@NonNull View rootView) {
    // Look up each child view in turn; the first missing one is reported by its ID.
    int id;
    // Each step sets id before its lookup, so after a break the variable holds the ID of the first
    // view that came back null, and no later views are looked up.
    missingId: {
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

      id = R.id.mid_constraint;
      Guideline midConstraint = ViewBindings.findChildViewById(rootView, id);
      if (midConstraint == null) {
        break missingId;
      }

      id = R.id.not_received_text_view;
      SCTextView notReceivedTextView = ViewBindings.findChildViewById(rootView, id);
      if (notReceivedTextView == null) {
        break missingId;
      }

      id = R.id.registered_email_mobile_text_view;
      SCTextView registeredEmailMobileTextView = ViewBindings.findChildViewById(rootView, id);
      if (registeredEmailMobileTextView == null) {
        break missingId;
      }

      id = R.id.resend_button;
      LoadingButton resendButton = ViewBindings.findChildViewById(rootView, id);
      if (resendButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and it runs only
      // after the seven lookups above have succeeded.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.sign_in_button;
      MaterialButton signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.username_sent_text_view;
      SCTextView usernameSentTextView = ViewBindings.findChildViewById(rootView, id);
      if (usernameSentTextView == null) {
        break missingId;
      }

      return new FragmentSendUsernameBinding((ConstraintLayout) rootView, guidelineEnd,
          guidelineStart, guidelineTop, midConstraint, notReceivedTextView,
          registeredEmailMobileTextView, resendButton, rootLayout, signInButton,
          usernameSentTextView);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // names the missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
