/*
 * Connects code to the activity_live_barcode_kotlin layout, a ScrollView holding a camera preview,
 * a prompt chip, an image preview area, a progress bar, a bottom container and four included
 * sub-layouts. inflate builds the tree, optionally adds it to the parent, and calls bind. For
 * plain views, bind stores the found view. For each included sub-layout, it finds the included
 * root under this root and passes it to that layout's own binding class's bind, storing the
 * resulting nested binding. Checks run in a fixed order, and the first missing view ends the
 * process with a NullPointerException naming it.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.garrivik.R;
import com.garrivik.milestone.scanner.camera.CameraSourcePreview;

public final class ActivityLiveBarcodeKotlinBinding implements ViewBinding {
  private final ScrollView rootView;

  public final Chip bottomImagePromptChip;

  public final CameraSourcePreview cameraPreview;

  /**
   * A nested binding rather than a view. Its child views are reached through this object, and its
   * root through getRoot.
   */
  public final CameraPreviewOverlayKotlinBinding cameraPreviewOverlayKotlin;

  public final LinearLayout imageContainer;

  public final ImageView imagePreview;

  /**
   * A nested binding for an included layout. Callers reach the barcode reader's views through this
   * object.
   */
  public final LayoutBarcodeReaderBinding layoutBarcodeReader;

  public final ProgressBar loadingScan;

  public final FrameLayout scannerBottomContainer;

  /**
   * A nested binding for an included layout. The field name differs from the type's name, but bind
   * links it through the spot_discovery_code_layout id.
   */
  public final LayoutSpotDiscoveryCodeBinding spotDiscoveryCodeLayout;

  /**
   * A nested binding for the included top action bar, created in bind after every earlier view has
   * been found.
   */
  public final TopActionBarInLiveCameraBinding topActionBarInLiveCamera;

  private ActivityLiveBarcodeKotlinBinding(ScrollView rootView,
      Chip bottomImagePromptChip, CameraSourcePreview cameraPreview,
      CameraPreviewOverlayKotlinBinding cameraPreviewOverlayKotlin,
      LinearLayout imageContainer, ImageView imagePreview,
      LayoutBarcodeReaderBinding layoutBarcodeReader, ProgressBar loadingScan,
      FrameLayout scannerBottomContainer,
      LayoutSpotDiscoveryCodeBinding spotDiscoveryCodeLayout,
      TopActionBarInLiveCameraBinding topActionBarInLiveCamera) {
    this.rootView = rootView;
    this.bottomImagePromptChip = bottomImagePromptChip;
    this.cameraPreview = cameraPreview;
    this.cameraPreviewOverlayKotlin = cameraPreviewOverlayKotlin;
    this.imageContainer = imageContainer;
    this.imagePreview = imagePreview;
    this.layoutBarcodeReader = layoutBarcodeReader;
    this.loadingScan = loadingScan;
    this.scannerBottomContainer = scannerBottomContainer;
    this.spotDiscoveryCodeLayout = spotDiscoveryCodeLayout;
    this.topActionBarInLiveCamera = topActionBarInLiveCamera;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static ActivityLiveBarcodeKotlinBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityLiveBarcodeKotlinBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the addView below, so a null parent with attachToParent true
    // fails there.
    View root = inflater.inflate(R.layout.activity_live_barcode_kotlin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityLiveBarcodeKotlinBinding bind(View rootView) {
    int id;
    // Each id is set before its lookup, so the break exits with id on the failing view. Example:
    // if the chip and the camera preview exist but the overlay does not, the error names
    // camera_preview_overlay_kotlin, and no nested binding has been created yet.
    missingId: {
      id = R.id.bottom_image_prompt_chip;
      Chip bottomImagePromptChip = ViewBindings.findChildViewById(rootView, id);
      if (bottomImagePromptChip == null) {
        break missingId;
      }

      id = R.id.camera_preview;
      CameraSourcePreview cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.camera_preview_overlay_kotlin;
      // The included root is fetched as a plain View, because its binding class, not this method,
      // decides its type.
      View cameraPreviewOverlayKotlin = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreviewOverlayKotlin == null) {
        break missingId;
      }
      // This runs as soon as the overlay is found, before image_container is checked. If the
      // nested bind fails, its own error propagates out of this method, and views further down are
      // not checked.
      CameraPreviewOverlayKotlinBinding binding_cameraPreviewOverlayKotlin = CameraPreviewOverlayKotlinBinding.bind(cameraPreviewOverlayKotlin);

      id = R.id.image_container;
      LinearLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.image_preview;
      ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.layout_barcode_reader;
      View layoutBarcodeReader = ViewBindings.findChildViewById(rootView, id);
      if (layoutBarcodeReader == null) {
        break missingId;
      }
      // Same pattern as the overlay: the nested bind runs immediately after its root is found, so
      // a failure inside it ends this method there.
      LayoutBarcodeReaderBinding binding_layoutBarcodeReader = LayoutBarcodeReaderBinding.bind(layoutBarcodeReader);

      id = R.id.loading_scan;
      ProgressBar loadingScan = ViewBindings.findChildViewById(rootView, id);
      if (loadingScan == null) {
        break missingId;
      }

      id = R.id.scanner_bottom_container;
      FrameLayout scannerBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (scannerBottomContainer == null) {
        break missingId;
      }

      id = R.id.spot_discovery_code_layout;
      View spotDiscoveryCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (spotDiscoveryCodeLayout == null) {
        break missingId;
      }
      // Bound before the top action bar is looked up, so a problem in this sub-layout is reported
      // even if the action bar is also missing.
      LayoutSpotDiscoveryCodeBinding binding_spotDiscoveryCodeLayout = LayoutSpotDiscoveryCodeBinding.bind(spotDiscoveryCodeLayout);

      id = R.id.top_action_bar_in_live_camera;
      View topActionBarInLiveCamera = ViewBindings.findChildViewById(rootView, id);
      if (topActionBarInLiveCamera == null) {
        break missingId;
      }
      // The last lookup. Once it passes, every plain view and all four nested bindings exist and
      // are non-null.
      TopActionBarInLiveCameraBinding binding_topActionBarInLiveCamera = TopActionBarInLiveCameraBinding.bind(topActionBarInLiveCamera);

      // Nested bindings, not raw views, are passed for the four included layouts. Their position
      // in the argument list must match the constructor's parameter order.
      return new ActivityLiveBarcodeKotlinBinding((ScrollView) rootView, bottomImagePromptChip,
          cameraPreview, binding_cameraPreviewOverlayKotlin, imageContainer, imagePreview,
          binding_layoutBarcodeReader, loadingScan, scannerBottomContainer,
          binding_spotDiscoveryCodeLayout, binding_topActionBarInLiveCamera);
    }
    // Reached only through a break in this method, so the name is always that of an id looked up
    // here, never an id inside an included layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
