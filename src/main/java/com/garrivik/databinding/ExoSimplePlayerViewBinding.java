/*
 * Binds exo_simple_player_view, whose views are inflated straight into a caller-supplied parent,
 * so the parent itself serves as the binding root. inflate requires a parent, adds the layout's
 * views to it, and then has bind search under the parent for six required children. Those children
 * are the artwork, content frame, controller placeholder, overlay, shutter and subtitles. A miss
 * on any one stops the search and throws with that view's resource name; otherwise the binding
 * holds all six plus the parent.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.garrivik.R;

import androidx.viewbinding.ViewBindings;

public final class ExoSimplePlayerViewBinding implements ViewBinding {
  /**
   * Typed View rather than a specific layout class, because the root is whatever view was passed
   * to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView exoArtwork;

  @NonNull
  public final AspectRatioFrameLayout exoContentFrame;

  @NonNull
  public final View exoControllerPlaceholder;

  @NonNull
  public final FrameLayout exoOverlay;

  @NonNull
  public final View exoShutter;

  @NonNull
  public final SubtitleView exoSubtitles;

  private ExoSimplePlayerViewBinding(@NonNull View rootView, @NonNull ImageView exoArtwork,
      @NonNull AspectRatioFrameLayout exoContentFrame, @NonNull View exoControllerPlaceholder,
      @NonNull FrameLayout exoOverlay, @NonNull View exoShutter,
      @NonNull SubtitleView exoSubtitles) {
    this.rootView = rootView;
    this.exoArtwork = exoArtwork;
    this.exoContentFrame = exoContentFrame;
    this.exoControllerPlaceholder = exoControllerPlaceholder;
    this.exoOverlay = exoOverlay;
    this.exoShutter = exoShutter;
    this.exoSubtitles = exoSubtitles;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only this inflate form exists; there is no detached option, so the parent is mandatory.
   */
  @NonNull
  public static ExoSimplePlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails with the message "parent" before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, and bind then receives
    // parent rather than the view that inflate returns.
    inflater.inflate(R.layout.exo_simple_player_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ExoSimplePlayerViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by resource name.
    int id;
    // id is set before every lookup so that the error path after the block reports the exact view
    // that was not found.
    missingId: {
      id = R.id.exo_artwork;
      ImageView exoArtwork = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (exoArtwork == null) {
        break missingId;
      }

      id = R.id.exo_content_frame;
      AspectRatioFrameLayout exoContentFrame =
          (AspectRatioFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (exoContentFrame == null) {
        break missingId;
      }

      id = R.id.exo_controller_placeholder;
      View exoControllerPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (exoControllerPlaceholder == null) {
        break missingId;
      }

      id = R.id.exo_overlay;
      FrameLayout exoOverlay = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (exoOverlay == null) {
        break missingId;
      }

      id = R.id.exo_shutter;
      View exoShutter = ViewBindings.findChildViewById(rootView, id);
      if (exoShutter == null) {
        break missingId;
      }

      id = R.id.exo_subtitles;
      SubtitleView exoSubtitles = (SubtitleView) ViewBindings.findChildViewById(rootView, id);
      if (exoSubtitles == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View subclass is accepted as the root here.
      return new ExoSimplePlayerViewBinding(rootView, exoArtwork, exoContentFrame,
          exoControllerPlaceholder, exoOverlay, exoShutter, exoSubtitles);
    }
    // Reached only through a break; getResourceName converts id into a name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
