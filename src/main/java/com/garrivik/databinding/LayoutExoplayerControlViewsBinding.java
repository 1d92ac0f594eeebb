/*
 * Gives typed access to the eleven required views of the layout_exoplayer_control_views layout,
 * whose root is a ConstraintLayout. They are two Barriers, rewind, play, pause and fast-forward
 * ImageButtons, position and duration TextViews, a DefaultTimeBar, a go-live text view and a
 * LinearLayout time container. Both inflate overloads end in bind, which checks the ids in a fixed
 * order. bind then either builds the binding or throws a NullPointerException naming the first
 * missing id. Every one of the eleven ids is required, so a layout variant that drops any control
 * cannot be bound by this class.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.garrivik.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutExoplayerControlViewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barriers are ConstraintLayout helpers that are still Views with ids, so they are looked up and
   * required just like the visible children.
   */
  @NonNull
  public final Barrier barrierLeft;

  @NonNull
  public final Barrier barrierRight;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageButton exoFfwd;

  /**
   * Declared as AppCompatTextView, unlike the other two text fields, so the view under exo_go_live
   * must be that class or a subclass.
   */
  @NonNull
  public final AppCompatTextView exoGoLive;

  @NonNull
  public final ImageButton exoPause;

  @NonNull
  public final ImageButton exoPlay;

  @NonNull
  public final TextView exoPosition;

  /**
   * DefaultTimeBar comes from ExoPlayer's UI library; the view under exo_progress must be that
   * class or a subclass, or the cast in bind fails.
   */
  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final ImageButton exoRew;

  @NonNull
  public final LinearLayout videoTimeContainer;

  /**
   * Stores each reference once; all fields are final, so a binding never points at views from a
   * different inflation.
   */
  private LayoutExoplayerControlViewsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierLeft, @NonNull Barrier barrierRight, @NonNull TextView exoDuration,
      @NonNull ImageButton exoFfwd, @NonNull AppCompatTextView exoGoLive,
      @NonNull ImageButton exoPause, @NonNull ImageButton exoPlay, @NonNull TextView exoPosition,
      @NonNull DefaultTimeBar exoProgress, @NonNull ImageButton exoRew,
      @NonNull LinearLayout videoTimeContainer) {
    this.rootView = rootView;
    this.barrierLeft = barrierLeft;
    this.barrierRight = barrierRight;
    this.exoDuration = exoDuration;
    this.exoFfwd = exoFfwd;
    this.exoGoLive = exoGoLive;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.exoRew = exoRew;
    this.videoTimeContainer = videoTimeContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExoplayerControlViewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach getRoot() and supply layout params
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExoplayerControlViewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root, not the parent, reaches bind; with
    // attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.layout_exoplayer_control_views, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExoplayerControlViewsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in alphabetical order of id name, from barrier_left to videoTimeContainer, and
      // that order decides which id is reported when several are missing.
      id = R.id.barrier_left;
      Barrier barrierLeft = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrierLeft == null) {
        break missingId;
      }

      id = R.id.barrier_right;
      Barrier barrierRight = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrierRight == null) {
        break missingId;
      }

      id = R.id.exo_duration;
      TextView exoDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_ffwd;
      ImageButton exoFfwd = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (exoFfwd == null) {
        break missingId;
      }

      id = R.id.exo_go_live;
      AppCompatTextView exoGoLive = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (exoGoLive == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      ImageButton exoPause = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (exoPause == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageButton exoPlay = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      DefaultTimeBar exoProgress = (DefaultTimeBar) ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.exo_rew;
      ImageButton exoRew = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (exoRew == null) {
        break missingId;
      }

      id = R.id.videoTimeContainer;
      LinearLayout videoTimeContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (videoTimeContainer == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; the Barriers only make sense inside one.
      return new LayoutExoplayerControlViewsBinding((ConstraintLayout) rootView, barrierLeft,
          barrierRight, exoDuration, exoFfwd, exoGoLive, exoPause, exoPlay, exoPosition,
          exoProgress, exoRew, videoTimeContainer);
    }
    // If exo_play were absent but exo_pause present, the break at exo_play leaves id =
    // R.id.exo_play, and the message ends in <package>:id/exo_play.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
