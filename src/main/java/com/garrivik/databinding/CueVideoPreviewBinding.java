/*
 * Binds the cue_video_preview layout to two ImageViews under a RelativeLayout root. inflate
 * creates the layout and passes its root to bind. bind finds both images by ID and builds the
 * binding, or throws a NullPointerException naming the missing ID.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;

public final class CueVideoPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivRemoveVideo;

  @NonNull
  public final ImageView videoPreview;

  private CueVideoPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivRemoveVideo, @NonNull ImageView videoPreview) {
    this.rootView = rootView;
    this.ivRemoveVideo = ivRemoveVideo;
    this.videoPreview = videoPreview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CueVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CueVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the layout's own view, which is what bind expects.
    // addView then attaches it only when asked, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.cue_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CueVideoPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // iv_remove_Video is checked before videoPreview, so if both are absent the exception names
    // iv_remove_Video. The IDs are used exactly as declared, including their case.
    missingId: {
      id = R.id.iv_remove_Video;
      ImageView ivRemoveVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoveVideo == null) {
        break missingId;
      }

      id = R.id.videoPreview;
      ImageView videoPreview = ViewBindings.findChildViewById(rootView, id);
      if (videoPreview == null) {
        break missingId;
      }

      return new CueVideoPreviewBinding((RelativeLayout) rootView, ivRemoveVideo, videoPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
