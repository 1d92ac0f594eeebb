/*
 * Holds typed references to the camera_gallery_picker_dialog layout: the root LinearLayout,
 * exposed both by getRoot and as rootLl, and the two SCTextView entries select_camera and
 * select_gallery. inflate creates the tree and defers to bind, which fails with the missing view's
 * resource name if either entry is absent.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class CameraGalleryPickerDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootLl;

  @NonNull
  public final SCTextView selectCamera;

  @NonNull
  public final SCTextView selectGallery;

  private CameraGalleryPickerDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootLl, @NonNull SCTextView selectCamera,
      @NonNull SCTextView selectGallery) {
    this.rootView = rootView;
    this.rootLl = rootLl;
    this.selectCamera = selectCamera;
    this.selectGallery = selectGallery;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraGalleryPickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraGalleryPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the dialog layout's root. Adding it to
    // parent is a separate step.
    View root = inflater.inflate(R.layout.camera_gallery_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraGalleryPickerDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a break leaves the failing ID in place for the message
    // below.
    missingId: {
      // The root doubles as rootLl. A root that is not a LinearLayout fails this cast with
      // ClassCastException before any lookup runs.
      LinearLayout rootLl = (LinearLayout) rootView;

      id = R.id.select_camera;
      SCTextView selectCamera = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (selectCamera == null) {
        break missingId;
      }

      id = R.id.select_gallery;
      SCTextView selectGallery = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (selectGallery == null) {
        break missingId;
      }

      return new CameraGalleryPickerDialogBinding((LinearLayout) rootView, rootLl, selectCamera,
          selectGallery);
    }
    // Turns the last assigned ID into its resource name. If select_camera is missing,
    // select_gallery is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
