/*
 * Wraps the views of the live camera top action bar layout in typed fields, so callers reach each
 * child without repeated lookups. Either inflate call builds the layout and hands its root to
 * bind, or a caller passes an already inflated root straight to bind. bind resolves every required
 * child in a fixed order and throws if one is absent, so a returned object always holds all five
 * views. The root layout itself doubles as topActionBar.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

/**
 * TopActionBarInLiveCameraBinding
 *
 * Binding class for the top action bar in the live camera screen.
 * Provides access to the close, flash and gallery buttons and the join text view.
 */
public final class TopActionBarInLiveCameraBinding {
  /**
   * The view given to bind; getRoot returns this same object, which is also stored as
   * topActionBar.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView flashButton;

  @NonNull
  public final ImageView galleryButton;

  @NonNull
  public final RelativeLayout topActionBar;

  @NonNull
  public final SCTextView tvJoin;

  private TopActionBarInLiveCameraBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeButton, @NonNull ImageView flashButton,
      @NonNull ImageView galleryButton, @NonNull RelativeLayout topActionBar,
      @NonNull SCTextView tvJoin) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.flashButton = flashButton;
    this.galleryButton = galleryButton;
    this.topActionBar = topActionBar;
    this.tvJoin = tvJoin;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopActionBarInLiveCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root attributes are not turned into layout params and nothing
    // is attached; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopActionBarInLiveCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets a non-null parent supply layout params for the root, while
    // attaching happens separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.top_action_bar_in_live_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopActionBarInLiveCameraBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    // Lookups run in a fixed order and id always holds the one being tried, so the first absent
    // view decides the message: with close_button found and flash_button absent, the break leaves
    // id at R.id.flash_button.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.flash_button;
      ImageView flashButton = ViewBindings.findChildViewById(rootView, id);
      if (flashButton == null) {
        break missingId;
      }

      id = R.id.gallery_button;
      ImageView galleryButton = ViewBindings.findChildViewById(rootView, id);
      if (galleryButton == null) {
        break missingId;
      }

      // The root is the action bar container, so it needs no lookup; a root of another type fails
      // here with a ClassCastException.
      RelativeLayout topActionBar = (RelativeLayout) rootView;

      id = R.id.tv_join;
      SCTextView tvJoin = ViewBindings.findChildViewById(rootView, id);
      if (tvJoin == null) {
        break missingId;
      }

      return new TopActionBarInLiveCameraBinding((RelativeLayout) rootView, closeButton,
          flashButton, galleryButton, topActionBar, tvJoin);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception names the
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
