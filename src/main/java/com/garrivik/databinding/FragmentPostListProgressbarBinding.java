/*
 * Binds the post list progress layout, a RelativeLayout root holding a ProgressBar and a
 * LinearLayout. The root appears both through getRoot and as the progressRootview field. inflate
 * ends in bind. bind resolves pbLoading, then progressBar, and throws naming the first missing id.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrivik.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentPostListProgressbarBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * Despite its name, this field holds a LinearLayout; the actual ProgressBar is pbLoading.
   */
  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final RelativeLayout progressRootview;

  private FragmentPostListProgressbarBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar pbLoading, @NonNull LinearLayout progressBar,
      @NonNull RelativeLayout progressRootview) {
    this.rootView = rootView;
    this.pbLoading = pbLoading;
    this.progressBar = progressBar;
    this.progressRootview = progressRootview;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostListProgressbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostListProgressbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added below only if requested. A null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_post_list_progressbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostListProgressbarBinding bind(@NonNull View rootView) {
    // Looks up each required child; id keeps the one to report if it is missing.
    int id;
    missingId: {
      id = R.id.pbLoading;
      ProgressBar pbLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // A view with this id that is not a LinearLayout makes the cast throw ClassCastException
      // rather than being reported as missing.
      LinearLayout progressBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is reused instead of being looked up, so progressRootview and getRoot always
      // return the same object.
      RelativeLayout progressRootview = (RelativeLayout) rootView;

      return new FragmentPostListProgressbarBinding((RelativeLayout) rootView, pbLoading,
          progressBar, progressRootview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
