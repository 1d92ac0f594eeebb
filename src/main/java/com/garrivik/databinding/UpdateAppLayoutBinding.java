/*
 * Wraps the update app layout, a RelativeLayout root holding one image view, in a typed field.
 * inflate builds the layout and passes its root to bind, which requires the update_app child and
 * throws if it cannot be found.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCImageView;

import androidx.viewbinding.ViewBindings;

/**
 * UpdateAppLayoutBinding
 *
 * Binding class for the update app layout.
 * Provides access to the update app image view inside the RelativeLayout root.
 */
public final class UpdateAppLayoutBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SCImageView updateApp;

  private UpdateAppLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull SCImageView updateApp) {
    this.rootView = rootView;
    this.updateApp = updateApp;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateAppLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateAppLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; attachToParent true then adds the root via addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.update_app_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateAppLayoutBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    // Only one lookup, so any exception from this block always names update_app.
    missingId: {
      id = R.id.update_app;
      SCImageView updateApp = ViewBindings.findChildViewById(rootView, id);
      if (updateApp == null) {
        break missingId;
      }

      // The RelativeLayout cast runs after the child is found, so a root of another type fails
      // here.
      return new UpdateAppLayoutBinding((RelativeLayout) rootView, updateApp);
    }
    // Turns the id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
