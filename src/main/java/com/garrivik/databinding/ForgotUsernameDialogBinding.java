/*
 * Resolves the two child views of the forgot-username dialog layout, a button and a hint text,
 * into a holder whose root is a ConstraintLayout. An instance comes from inflate, which calls
 * bind, or from bind on an existing root. bind fails with a NullPointerException naming the first
 * child it cannot find.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

/**
 * Holds references to the views of {@code R.layout.forgot_username_dialog} without the need to
 * use {@code findViewById(int)}.
 */
@SuppressWarnings("ALL")
public final class ForgotUsernameDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnForgotUsername;

  @NonNull
  public final SCTextView hintUsername;

  private ForgotUsernameDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnForgotUsername, @NonNull SCTextView hintUsername) {
    this.rootView = rootView;
    this.btnForgotUsername = btnForgotUsername;
    this.hintUsername = hintUsername;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgotUsernameDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgotUsernameDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so root is the inflated layout and not the parent; a true
    // attachToParent then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.forgot_username_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the button first and then the hint, so if both are absent the message names
   * btn_forgot_username. A root that is not a ConstraintLayout throws ClassCastException at the
   * cast.
   */
  @NonNull
  public static ForgotUsernameDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_forgot_username;
      MaterialButton btnForgotUsername = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotUsername == null) {
        break missingId;
      }

      id = R.id.hint_username;
      SCTextView hintUsername = ViewBindings.findChildViewById(rootView, id);
      if (hintUsername == null) {
        break missingId;
      }

      return new ForgotUsernameDialogBinding((ConstraintLayout) rootView, btnForgotUsername,
          hintUsername);
    }
    // id still holds the value set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
