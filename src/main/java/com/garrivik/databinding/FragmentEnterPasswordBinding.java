/*
 * Gives typed access to the views of the fragment_enter_password layout: a ConstraintLayout root
 * with an SCTextInputEditText inside an SCTextInputLayout, a LoadingButton, a MaterialButton, two
 * SCTextView children and three Guideline objects. inflate creates the layout and passes its root
 * to bind, and bind can also be called on a root inflated elsewhere. bind finds each of the nine
 * child views by id, one after another. It constructs the binding only when every lookup succeeds
 * and otherwise throws with the name of the first id that had no match.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCTextInputEditText;
import com.garrivik.milestone.views.custom.SCTextInputLayout;
import com.garrivik.milestone.views.custom.SCTextView;

public final class FragmentEnterPasswordBinding {
  /**
   * Returned by getRoot; it is the object passed to bind, cast to ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final MaterialButton btnForgotPassword;

  public final LoadingButton btnSubmit;

  /**
   * The three guidelines are required like any other view, so a layout without one of them makes
   * bind throw even though a Guideline draws nothing.
   */
  public final Guideline guidelineEnd;

  public final Guideline guidelineStart;

  public final Guideline guidelineTop;

  public final SCTextInputEditText tietPassword;

  public final SCTextInputLayout tilPassword;

  public final SCTextView tvTitle;

  public final SCTextView tvUsername;

  /**
   * Only bind calls this constructor, and only once all nine views have been found, so none of the
   * public fields is null.
   */
  private FragmentEnterPasswordBinding(ConstraintLayout rootView,
      MaterialButton btnForgotPassword, LoadingButton btnSubmit,
      Guideline guidelineEnd, Guideline guidelineStart,
      Guideline guidelineTop, SCTextInputEditText tietPassword,
      SCTextInputLayout tilPassword, SCTextView tvTitle,
      SCTextView tvUsername) {
    this.rootView = rootView;
    this.btnForgotPassword = btnForgotPassword;
    this.btnSubmit = btnSubmit;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.tietPassword = tietPassword;
    this.tilPassword = tilPassword;
    this.tvTitle = tvTitle;
    this.tvUsername = tvUsername;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentEnterPasswordBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the returned View is the layout root itself; passing true
   * would make the inflater return parent instead. parent may be null only when attachToParent is
   * false, since addView is called on it.
   */
  public static FragmentEnterPasswordBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_enter_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentEnterPasswordBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // If this lookup returns null the block is left with id still set to this value, and the
      // same holds for each later step; for example, a layout lacking tv_username passes eight
      // checks and fails at the last.
      id = R.id.btn_forgot_password;
      MaterialButton btnForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotPassword == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      LoadingButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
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

      id = R.id.tiet_password;
      SCTextInputEditText tietPassword = ViewBindings.findChildViewById(rootView, id);
      if (tietPassword == null) {
        break missingId;
      }

      id = R.id.til_password;
      SCTextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.tv_title;
      SCTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_username;
      SCTextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      return new FragmentEnterPasswordBinding((ConstraintLayout) rootView, btnForgotPassword,
          btnSubmit, guidelineEnd, guidelineStart, guidelineTop, tietPassword, tilPassword, tvTitle,
          tvUsername);
    }
    // Resolves the id left by the failing step into its resource name, so the NullPointerException
    // message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
