/*
 * Connects code to the action_view_create_group layout, whose ConstraintLayout root holds one
 * LoadingButton. inflate builds the tree and, if asked, adds it to the parent, then calls bind.
 * bind requires the button to exist somewhere below the root and keeps it with the root.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.LoadingButton;

public final class ActionViewCreateGroupBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LoadingButton lbCreate;

  private ActionViewCreateGroupBinding(ConstraintLayout rootView,
      LoadingButton lbCreate) {
    this.rootView = rootView;
    this.lbCreate = lbCreate;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActionViewCreateGroupBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActionViewCreateGroupBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is a separate addView call, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.action_view_create_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActionViewCreateGroupBinding bind(View rootView) {
    int id;
    // There is only one lookup, so any failure here names lb_create.
    missingId: {
      id = R.id.lb_create;
      LoadingButton lbCreate = ViewBindings.findChildViewById(rootView, id);
      if (lbCreate == null) {
        break missingId;
      }

      return new ActionViewCreateGroupBinding((ConstraintLayout) rootView, lbCreate);
    }
    // Reached only through the break above; id then holds the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
