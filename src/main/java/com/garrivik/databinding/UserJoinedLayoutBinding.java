/*
 * Wraps the user joined layout, a RelativeLayout root with one text view, in a typed field.
 * inflate builds the layout and passes its root to bind, which requires the tv_user_joiined child
 * and throws if it is absent.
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

/**
 * UserJoinedLayoutBinding
 *
 * Binding class for the user joined layout.
 * Provides access to the user joined text view inside the RelativeLayout root.
 */
public final class UserJoinedLayoutBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SCTextView tvUserJoiined;

  private UserJoinedLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull SCTextView tvUserJoiined) {
    this.rootView = rootView;
    this.tvUserJoiined = tvUserJoiined;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserJoinedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserJoinedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; attachToParent true adds the root with addView, so it requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.user_joined_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserJoinedLayoutBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    // Single lookup, so any exception from this block always names tv_user_joiined.
    missingId: {
      id = R.id.tv_user_joiined;
      SCTextView tvUserJoiined = ViewBindings.findChildViewById(rootView, id);
      if (tvUserJoiined == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException after the child is
      // found.
      return new UserJoinedLayoutBinding((RelativeLayout) rootView, tvUserJoiined);
    }
    // Converts the id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
