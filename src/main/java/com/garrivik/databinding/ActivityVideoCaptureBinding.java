/*
 * Binds the activity_video_capture layout, whose root must be a ConstraintLayout holding a
 * K4LVideoTrimmer with ID timeLine. inflate creates the view tree and hands it to bind. bind then
 * resolves the child, casts the root and builds the holder, or it throws a NullPointerException
 * that names the missing ID.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garrivik.R;
import com.garrivik.base.videotrimmer.K4LVideoTrimmer;

import androidx.viewbinding.ViewBindings;

public final class ActivityVideoCaptureBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final K4LVideoTrimmer timeLine;

  private ActivityVideoCaptureBinding(@NonNull ConstraintLayout rootView,
      @NonNull K4LVideoTrimmer timeLine) {
    this.rootView = rootView;
    this.timeLine = timeLine;
  }

  @NonNull
  public static ActivityVideoCaptureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // When timeLine is absent, its ID is stored and control breaks to the error path below. A
      // holder with a null field is therefore never built.
      K4LVideoTrimmer timeLine = ViewBindings.findChildViewById(rootView, R.id.timeLine);
      if (timeLine == null) {
        id = R.id.timeLine;
        break missingId;
      }

      // The cast throws ClassCastException if the root is some other view type, even when timeLine
      // was found.
      return new ActivityVideoCaptureBinding((ConstraintLayout) rootView, timeLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityVideoCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters here. Attaching is done by addView below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_video_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
