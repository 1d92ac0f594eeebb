/*
 * Wraps the new_update_button layout, whose root is itself a single SCTextView. bind therefore
 * looks nothing up and stores that same view both as the root and as updateMessage.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

public final class NewUpdateButtonBinding implements ViewBinding {
  @NonNull
  private final SCTextView rootView;

  @NonNull
  public final SCTextView updateMessage;

  private NewUpdateButtonBinding(@NonNull SCTextView rootView, @NonNull SCTextView updateMessage) {
    this.rootView = rootView;
    this.updateMessage = updateMessage;
  }

  @Override
  @NonNull
  public SCTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewUpdateButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewUpdateButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_update_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewUpdateButtonBinding bind(@NonNull View rootView) {
    // Unlike the other bindings, no child lookup would dereference rootView, so null is rejected
    // explicitly here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the text view, so updateMessage and getRoot() are the same object. A root that
    // is not an SCTextView throws ClassCastException here.
    SCTextView updateMessage = (SCTextView) rootView;

    return new NewUpdateButtonBinding((SCTextView) rootView, updateMessage);
  }
}
