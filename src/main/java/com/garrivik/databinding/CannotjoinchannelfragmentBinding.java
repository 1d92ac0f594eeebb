/*
 * Wraps the cannotjoinchannelfragment layout: a RelativeLayout root with two SCTextView children,
 * sorry and sorryTextView. The private field root backs getRoot, while the public field named
 * rootView holds that same root view, because bind passes the cast root for both.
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

public final class CannotjoinchannelfragmentBinding {
  /**
   * Returned by getRoot. Despite the naming, it and the public rootView field refer to one view.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SCTextView sorry;

  @NonNull
  public final SCTextView sorryTextView;

  private CannotjoinchannelfragmentBinding(@NonNull RelativeLayout root,
      @NonNull RelativeLayout rootView, @NonNull SCTextView sorry,
      @NonNull SCTextView sorryTextView) {
    this.root = root;
    this.rootView = rootView;
    this.sorry = sorry;
    this.sorryTextView = sorryTextView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static CannotjoinchannelfragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CannotjoinchannelfragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cannotjoinchannelfragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CannotjoinchannelfragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rootView_ is the root cast once more and is carried into the public rootView field. The
      // trailing underscore keeps it apart from the parameter.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.sorry;
      SCTextView sorry = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (sorry == null) {
        break missingId;
      }

      // Looked up after sorry, so if both are missing the exception names sorry.
      id = R.id.sorryTextView;
      SCTextView sorryTextView = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (sorryTextView == null) {
        break missingId;
      }

      return new CannotjoinchannelfragmentBinding((RelativeLayout) rootView, rootView_, sorry,
          sorryTextView);
    }
    // The resource name of the failed ID goes into the message, not its raw integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
