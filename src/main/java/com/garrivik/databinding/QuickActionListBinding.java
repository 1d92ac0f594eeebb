/*
 * Binds the quick_action_list layout, a RelativeLayout root with one required child, tvAction.
 * bind looks that child up by id and throws a NullPointerException naming the id if it is absent,
 * instead of returning a binding.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class QuickActionListBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SCTextView tvAction;

  private QuickActionListBinding(@NonNull RelativeLayout rootView, @NonNull SCTextView tvAction) {
    this.rootView = rootView;
    this.tvAction = tvAction;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickActionListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply LayoutParams for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickActionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quick_action_list, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null; the view is added before bind checks
      // it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickActionListBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.tv_action;
      SCTextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      // The root is cast only after tvAction is found. So if the root is not a RelativeLayout and
      // the child is also missing, the missing id is reported rather than a ClassCastException.
      return new QuickActionListBinding((RelativeLayout) rootView, tvAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
