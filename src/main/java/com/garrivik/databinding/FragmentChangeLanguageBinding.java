/*
 * Holds the views of R.layout.fragment_change_language: a ConstraintLayout root with a
 * LinearLayout, a LoadingButton, a RecycleEmptyErrorView, a ProgressBar and an SCTextView. inflate
 * creates the tree and passes it to bind. bind looks up the five ids in order and builds the
 * binding only when all are present, or throws with the first missing id's resource name.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garrivik.R;
import com.garrivik.milestone.utils.RecycleEmptyErrorView;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class FragmentChangeLanguageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout applyLayout;

  @NonNull
  public final LoadingButton btnActionApply;

  /**
   * bind casts the view at language_list to RecycleEmptyErrorView, so the layout must declare that
   * class there or the cast throws ClassCastException.
   */
  @NonNull
  public final RecycleEmptyErrorView languageList;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final SCTextView tvNoResult;

  private FragmentChangeLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout applyLayout, @NonNull LoadingButton btnActionApply,
      @NonNull RecycleEmptyErrorView languageList, @NonNull ProgressBar pbLoading,
      @NonNull SCTextView tvNoResult) {
    this.rootView = rootView;
    this.applyLayout = applyLayout;
    this.btnActionApply = btnActionApply;
    this.languageList = languageList;
    this.pbLoading = pbLoading;
    this.tvNoResult = tvNoResult;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, which would then return the parent. Here root is
    // always the inflated ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_change_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeLanguageBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Lookups go apply_layout, btn_action_apply, language_list, pb_loading, tv_no_result; only
      // the first missing one is reported.
      id = R.id.apply_layout;
      LinearLayout applyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (applyLayout == null) {
        break missingId;
      }

      id = R.id.btn_action_apply;
      LoadingButton btnActionApply = (LoadingButton) ViewBindings.findChildViewById(rootView, id);
      if (btnActionApply == null) {
        break missingId;
      }

      id = R.id.language_list;
      RecycleEmptyErrorView languageList =
          (RecycleEmptyErrorView) ViewBindings.findChildViewById(rootView, id);
      if (languageList == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_no_result;
      SCTextView tvNoResult = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoResult == null) {
        break missingId;
      }

      // Only reached when all five views were found. The root cast requires a ConstraintLayout
      // root.
      return new FragmentChangeLanguageBinding((ConstraintLayout) rootView, applyLayout,
          btnActionApply, languageList, pbLoading, tvNoResult);
    }
    // For example, with tv_no_result absent and the other four present, id is R.id.tv_no_result
    // and the message ends in id/tv_no_result.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
