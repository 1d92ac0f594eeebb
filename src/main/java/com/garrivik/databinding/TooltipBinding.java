/*
 * Binds the tooltip layout, rooted in a RelativeLayout, to seven typed child fields. Every one of
 * those fields is found by id below the root, so none of them is the root itself. inflate creates
 * the tree and passes it to bind. bind checks the seven ids in order and throws a
 * NullPointerException naming the first absent one. Both pointer images are required, so a layout
 * lacking either one cannot be bound.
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

public final class TooltipBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView toolTipCloseImage;

  @NonNull
  public final RelativeLayout tooltipContentholder;

  @NonNull
  public final SCTextView tooltipContenttv;

  @NonNull
  public final ImageView tooltipPointerDown;

  @NonNull
  public final ImageView tooltipPointerUp;

  @NonNull
  public final View tooltipShadow;

  @NonNull
  public final SCTextView tooltipTitletv;

  private TooltipBinding(@NonNull RelativeLayout rootView, @NonNull ImageView toolTipCloseImage,
      @NonNull RelativeLayout tooltipContentholder, @NonNull SCTextView tooltipContenttv,
      @NonNull ImageView tooltipPointerDown, @NonNull ImageView tooltipPointerUp,
      @NonNull View tooltipShadow, @NonNull SCTextView tooltipTitletv) {
    this.rootView = rootView;
    this.toolTipCloseImage = toolTipCloseImage;
    this.tooltipContentholder = tooltipContentholder;
    this.tooltipContenttv = tooltipContenttv;
    this.tooltipPointerDown = tooltipPointerDown;
    this.tooltipPointerUp = tooltipPointerUp;
    this.tooltipShadow = tooltipShadow;
    this.tooltipTitletv = tooltipTitletv;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TooltipBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), which returns a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TooltipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only lends layout params, and attachToRoot false keeps the returned view as the
    // root. addView attaches it afterwards on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TooltipBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Order is tool_tip_close_image, tooltip_contentholder, tooltip_contenttv,
    // tooltip_pointer_down, tooltip_pointer_up, tooltip_shadow, tooltip_titletv. For example, with
    // only tooltip_shadow absent, the message names tooltip_shadow and tooltip_titletv is never
    // searched.
    missingId: {
      id = R.id.tool_tip_close_image;
      ImageView toolTipCloseImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolTipCloseImage == null) {
        break missingId;
      }

      id = R.id.tooltip_contentholder;
      RelativeLayout tooltipContentholder = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (tooltipContentholder == null) {
        break missingId;
      }

      id = R.id.tooltip_contenttv;
      SCTextView tooltipContenttv = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tooltipContenttv == null) {
        break missingId;
      }

      id = R.id.tooltip_pointer_down;
      ImageView tooltipPointerDown = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tooltipPointerDown == null) {
        break missingId;
      }

      id = R.id.tooltip_pointer_up;
      ImageView tooltipPointerUp = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tooltipPointerUp == null) {
        break missingId;
      }

      id = R.id.tooltip_shadow;
      View tooltipShadow = ViewBindings.findChildViewById(rootView, id);
      if (tooltipShadow == null) {
        break missingId;
      }

      id = R.id.tooltip_titletv;
      SCTextView tooltipTitletv = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tooltipTitletv == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new TooltipBinding((RelativeLayout) rootView, toolTipCloseImage, tooltipContentholder,
          tooltipContenttv, tooltipPointerDown, tooltipPointerUp, tooltipShadow, tooltipTitletv);
    }
    // getResourceName turns the recorded id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
