/*
 * Binds the activity_videoexo_player layout: a FrameLayout root holding an ExoPlayer PlayerView
 * and a ProgressBar. inflate builds the tree and passes it to bind. bind looks up both children in
 * a fixed order, stops at the first one missing and reports its resource name. A holder is built
 * only when both are present, so both fields are non-null in any returned instance.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ui.PlayerView;
import com.garrivik.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityVideoexoPlayerBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityVideoexoPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull PlayerView playerView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.playerView = playerView;
    this.progressBar = progressBar;
  }

  @NonNull
  public static ActivityVideoexoPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order playerView, then progressBar. The first one that fails decides
      // the ID in the message, so with both absent the exception names only playerView.
      PlayerView playerView = ViewBindings.findChildViewById(rootView, R.id.playerView);
      if (playerView == null) {
        id = R.id.playerView;
        break missingId;
      }

      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
      if (progressBar == null) {
        id = R.id.progressBar;
        break missingId;
      }

      // The root is cast to FrameLayout only after both children are found. A root of another type
      // throws ClassCastException at this point.
      return new ActivityVideoexoPlayerBinding((FrameLayout) rootView, playerView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityVideoexoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoexoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned root is the inflated layout itself and not parent.
    // bind therefore receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_videoexo_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
