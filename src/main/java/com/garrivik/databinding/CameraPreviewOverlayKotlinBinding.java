/*
 * Binds the camera_preview_overlay_kotlin layout into a holder of typed views. These are a Chip, a
 * GraphicOverlay, a toolbar ConstraintLayout with a close ImageView and two SCTextView labels, and
 * the root FrameLayout, which is exposed both by getRoot and as flJoinASpot. The inflate overloads
 * create the tree and hand it to bind. bind resolves six IDs in a fixed order and stops at the
 * first absent one. That order matters only for errors: when several views are missing, the one
 * reported is the earliest in the sequence.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.chip.Chip;
import com.garrivik.R;
import com.garrivik.milestone.scanner.camera.GraphicOverlay;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class CameraPreviewOverlayKotlinBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Chip bottomPromptChip;

  @NonNull
  public final GraphicOverlay cameraPreviewGraphicOverlay;

  /**
   * Not looked up by ID. bind fills it with the root itself, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final FrameLayout flJoinASpot;

  @NonNull
  public final ImageView integratedCloseButton;

  @NonNull
  public final ConstraintLayout integratedScannerToolbar;

  @NonNull
  public final SCTextView integratedTvJoin;

  @NonNull
  public final SCTextView integratedTvJoinSubtitle;

  private CameraPreviewOverlayKotlinBinding(@NonNull FrameLayout rootView,
      @NonNull Chip bottomPromptChip, @NonNull GraphicOverlay cameraPreviewGraphicOverlay,
      @NonNull FrameLayout flJoinASpot, @NonNull ImageView integratedCloseButton,
      @NonNull ConstraintLayout integratedScannerToolbar, @NonNull SCTextView integratedTvJoin,
      @NonNull SCTextView integratedTvJoinSubtitle) {
    this.rootView = rootView;
    this.bottomPromptChip = bottomPromptChip;
    this.cameraPreviewGraphicOverlay = cameraPreviewGraphicOverlay;
    this.flJoinASpot = flJoinASpot;
    this.integratedCloseButton = integratedCloseButton;
    this.integratedScannerToolbar = integratedScannerToolbar;
    this.integratedTvJoin = integratedTvJoin;
    this.integratedTvJoinSubtitle = integratedTvJoinSubtitle;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraPreviewOverlayKotlinBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there are no container LayoutParams, and the overlay is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraPreviewOverlayKotlinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_preview_overlay_kotlin, parent, false);
    // Attaching after inflation keeps root as the inflated FrameLayout. With attachToRoot true the
    // inflater would return parent instead, and the casts in bind would apply to the wrong view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraPreviewOverlayKotlinBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup jump to one shared error path. id records which
    // lookup was running.
    missingId: {
      id = R.id.bottom_prompt_chip;
      // The cast assumes the layout declares this ID on a Chip. A view of another type throws
      // ClassCastException here rather than the missing-view error.
      Chip bottomPromptChip = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (bottomPromptChip == null) {
        break missingId;
      }

      id = R.id.camera_preview_graphic_overlay;
      GraphicOverlay cameraPreviewGraphicOverlay = (GraphicOverlay) ViewBindings.findChildViewById(rootView, id);
      if (cameraPreviewGraphicOverlay == null) {
        break missingId;
      }

      // The root is cast here with no ID check. A root that is not a FrameLayout fails at this
      // point, after two lookups have already succeeded.
      FrameLayout flJoinASpot = (FrameLayout) rootView;

      id = R.id.integrated_close_button;
      ImageView integratedCloseButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (integratedCloseButton == null) {
        break missingId;
      }

      id = R.id.integrated_scanner_toolbar;
      ConstraintLayout integratedScannerToolbar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (integratedScannerToolbar == null) {
        break missingId;
      }

      id = R.id.integrated_tv_join;
      SCTextView integratedTvJoin = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (integratedTvJoin == null) {
        break missingId;
      }

      id = R.id.integrated_tv_join_subtitle;
      SCTextView integratedTvJoinSubtitle = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (integratedTvJoinSubtitle == null) {
        break missingId;
      }

      return new CameraPreviewOverlayKotlinBinding((FrameLayout) rootView, bottomPromptChip,
          cameraPreviewGraphicOverlay, flJoinASpot, integratedCloseButton,
          integratedScannerToolbar, integratedTvJoin, integratedTvJoinSubtitle);
    }
    // Builds the message from the ID's resource name. A missing integrated_tv_join is reported
    // only if every lookup before it succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
