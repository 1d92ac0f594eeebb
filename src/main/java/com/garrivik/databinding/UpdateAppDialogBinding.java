/*
 * Wraps the update app dialog layout in typed fields: an inner overlay and three text views under
 * a FrameLayout root. inflate builds the layout and passes its root to bind, which finds each
 * child by id in order and throws on the first absent one. A returned object therefore has all
 * four children set.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

/**
 * UpdateAppDialogBinding
 *
 * Binding class for the update app dialog layout.
 * Provides access to the overlay layout and the title, message and update text views,
 * with a FrameLayout as the root view.
 */
public final class UpdateAppDialogBinding {
  /**
   * The view given to bind and returned by getRoot; unlike some sibling bindings it is not also
   * exposed as a public field.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A RelativeLayout inside the FrameLayout root, found by id, so it is a separate view from the
   * root.
   */
  @NonNull
  public final RelativeLayout rootOverLay;

  @NonNull
  public final SCTextView updateMessage;

  @NonNull
  public final SCTextView updateTitle;

  @NonNull
  public final SCTextView updateView;

  private UpdateAppDialogBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout rootOverLay, @NonNull SCTextView updateMessage,
      @NonNull SCTextView updateTitle, @NonNull SCTextView updateView) {
    this.rootView = rootView;
    this.rootOverLay = rootOverLay;
    this.updateMessage = updateMessage;
    this.updateTitle = updateTitle;
    this.updateView = updateView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateAppDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateAppDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true relies on a non-null parent because attaching happens through addView
    // below.
    View root = inflater.inflate(R.layout.update_app_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateAppDialogBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    // Checked in the order root_over_lay, update_message, update_title, update_view; if
    // update_title alone is absent, id holds R.id.update_title when the block is left.
    missingId: {
      id = R.id.root_over_lay;
      RelativeLayout rootOverLay = ViewBindings.findChildViewById(rootView, id);
      if (rootOverLay == null) {
        break missingId;
      }

      id = R.id.update_message;
      SCTextView updateMessage = ViewBindings.findChildViewById(rootView, id);
      if (updateMessage == null) {
        break missingId;
      }

      id = R.id.update_title;
      SCTextView updateTitle = ViewBindings.findChildViewById(rootView, id);
      if (updateTitle == null) {
        break missingId;
      }

      id = R.id.update_view;
      SCTextView updateView = ViewBindings.findChildViewById(rootView, id);
      if (updateView == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all four lookups succeed, so a root of another type
      // fails here with ClassCastException.
      return new UpdateAppDialogBinding((FrameLayout) rootView, rootOverLay, updateMessage,
          updateTitle, updateView);
    }
    // The message carries the full resource name of the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
