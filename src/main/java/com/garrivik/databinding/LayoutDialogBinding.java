/*
 * Holds the views of the layout_dialog layout: a ConstraintLayout root with a RadioGroup of
 * options and two SCTextViews for the message and the title. A caller gets an instance from
 * inflate, which inflates the layout and optionally attaches it before delegating to bind, or
 * calls bind directly on a view it has already inflated. bind requires all three ids and throws a
 * NullPointerException naming the first absent one.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class LayoutDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the group itself is bound; individual radio buttons have no fields here and must be
   * reached through this group.
   */
  @NonNull
  public final RadioGroup rgOptions;

  @NonNull
  public final SCTextView tvAlertMessage;

  @NonNull
  public final SCTextView tvAlertTitle;

  private LayoutDialogBinding(@NonNull ConstraintLayout rootView, @NonNull RadioGroup rgOptions,
      @NonNull SCTextView tvAlertMessage, @NonNull SCTextView tvAlertTitle) {
    this.rootView = rootView;
    this.rgOptions = rgOptions;
    this.tvAlertMessage = tvAlertMessage;
    this.tvAlertTitle = tvAlertTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens through addView below, so the
    // returned root is always the dialog's ConstraintLayout.
    View root = inflater.inflate(R.layout.layout_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rg_options;
      RadioGroup rgOptions = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (rgOptions == null) {
        break missingId;
      }

      id = R.id.tv_alert_message;
      SCTextView tvAlertMessage = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAlertMessage == null) {
        break missingId;
      }

      id = R.id.tv_alert_title;
      SCTextView tvAlertTitle = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAlertTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new LayoutDialogBinding((ConstraintLayout) rootView, rgOptions, tvAlertMessage,
          tvAlertTitle);
    }
    // id holds whichever of rg_options, tv_alert_message or tv_alert_title failed first, in that
    // order of checking.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
