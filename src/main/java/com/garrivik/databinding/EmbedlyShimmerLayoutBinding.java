/*
 * Wraps the embedly_shimmer_layout hierarchy. inflate creates the views and hands the root to
 * bind, which finds the single loading_image child and keeps both references for typed access.
 * Both paths end in bind, so a layout without that child fails when the binding is created rather
 * than later.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrivik.R;

import androidx.viewbinding.ViewBindings;

public final class EmbedlyShimmerLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View loadingImage;

  private EmbedlyShimmerLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull View loadingImage) {
    this.rootView = rootView;
    this.loadingImage = loadingImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmbedlyShimmerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmbedlyShimmerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToParent false lets the parent supply layout params, but
    // attachment happens only through addView below; with attachToParent true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.embedly_shimmer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmbedlyShimmerLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by resource name.
    int id;
    // Falling out of this labeled block skips the return, so only a failed lookup reaches the
    // error report after it.
    missingId: {
      id = R.id.loading_image;
      View loadingImage = ViewBindings.findChildViewById(rootView, id);
      if (loadingImage == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; any other root type throws ClassCastException.
      return new EmbedlyShimmerLayoutBinding((RelativeLayout) rootView, loadingImage);
    }
    // getResourceName turns the numeric id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
