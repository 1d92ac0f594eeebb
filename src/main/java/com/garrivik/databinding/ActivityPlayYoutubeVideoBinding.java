/*
 * Binds the activity_play_youtube_video layout, whose root is a RelativeLayout holding one
 * required YouTubePlayerView. Both inflate overloads build the view tree and pass it to bind. bind
 * either finds the player and builds the holder, or throws with the missing ID's resource name, so
 * any instance it returns has a non-null player.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.youtube.player.YouTubePlayerView;
import com.garrivik.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityPlayYoutubeVideoBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final YouTubePlayerView player;

  private ActivityPlayYoutubeVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull YouTubePlayerView player) {
    this.rootView = rootView;
    this.player = player;
  }

  @NonNull
  public static ActivityPlayYoutubeVideoBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup sets id and breaks out of this labeled block to the shared error path. A
    // successful lookup returns from inside the block, so the code after it runs only on failure.
    missingId: {
      YouTubePlayerView player = ViewBindings.findChildViewById(rootView, R.id.player);
      if (player == null) {
        id = R.id.player;
        break missingId;
      }

      return new ActivityPlayYoutubeVideoBinding((RelativeLayout) rootView, player);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:id/player, so
    // the exception message names the view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityPlayYoutubeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayYoutubeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters without adding the
    // view. Attaching happens afterwards, only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_play_youtube_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
