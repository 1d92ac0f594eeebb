/*
 * Binds an image-crop layout with cancel and choose text views around a CropImageView under a
 * ConstraintLayout root. The fields and lookup order match FragmentMainRectBinding; only the
 * inflated layout differs. Bind finds the three children in order and throws a
 * NullPointerException naming the first missing id.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;
import com.garrivik.milestone.views.custom.cropImage.CropImageView;

import androidx.viewbinding.ViewBindings;

@SuppressWarnings("ALL")
public final class FragmentMainOvalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SCTextView cancel;

  @NonNull
  public final SCTextView choose;

  /**
   * Typed as the custom CropImageView, so the view found under cropImageView must be that class or
   * the cast in bind throws.
   */
  @NonNull
  public final CropImageView cropImageView;

  private FragmentMainOvalBinding(@NonNull ConstraintLayout rootView, @NonNull SCTextView cancel,
      @NonNull SCTextView choose, @NonNull CropImageView cropImageView) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.choose = choose;
    this.cropImageView = cropImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainOvalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainOvalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below, and parent must be non-null
    // if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_main_oval, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainOvalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves id set to the absent view for the message after the block; reaching the
    // return means all three were found.
    missingId: {
      id = R.id.cancel;
      SCTextView cancel = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.choose;
      SCTextView choose = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (choose == null) {
        break missingId;
      }

      id = R.id.cropImageView;
      CropImageView cropImageView = (CropImageView) ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      return new FragmentMainOvalBinding((ConstraintLayout) rootView, cancel, choose, cropImageView);
    }
    // If both choose and cropImageView are missing, only choose is reported, because lookups stop
    // at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
