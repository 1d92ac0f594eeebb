/*
 * Binds the custom_user_error_dialog layout: a LoadingButton, two SCTextViews and four Guidelines
 * inside a ConstraintLayout root. inflate builds the layout and hands it to bind. bind resolves
 * all seven children in order and passes them to the private constructor. The four Guidelines are
 * bound like any other child, so a layout lacking any one of them fails binding even though
 * Guidelines draw nothing.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCTextView;

public final class CustomUserErrorDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingButton dialogButton;

  @NonNull
  public final SCTextView dialogSubtitle;

  @NonNull
  public final SCTextView dialogTitle;

  /**
   * A Guideline is an invisible ConstraintLayout helper that other views are constrained against;
   * its position is changed through its layout params.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  /**
   * Receives only non-null views, since bind returns before construction whenever a lookup fails.
   */
  private CustomUserErrorDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingButton dialogButton, @NonNull SCTextView dialogSubtitle,
      @NonNull SCTextView dialogTitle, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineTop) {
    this.rootView = rootView;
    this.dialogButton = dialogButton;
    this.dialogSubtitle = dialogSubtitle;
    this.dialogTitle = dialogTitle;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomUserErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomUserErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept apart from inflation because inflating with attachToRoot true would return
    // the parent instead of the dialog's root. When attachToParent is true, the parent must not be
    // null.
    View root = inflater.inflate(R.layout.custom_user_error_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomUserErrorDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Lookups run in declaration order and stop at the first gap. For example, a layout lacking
    // guideline_end and guideline_top reports guideline_end, the fifth ID checked, and never
    // reaches guideline_top, the seventh.
    missingId: {
      id = R.id.dialog_button;
      LoadingButton dialogButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogButton == null) {
        break missingId;
      }

      id = R.id.dialog_subtitle;
      SCTextView dialogSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogSubtitle == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      SCTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new CustomUserErrorDialogBinding((ConstraintLayout) rootView, dialogButton,
          dialogSubtitle, dialogTitle, guidelineBottom, guidelineEnd, guidelineStart, guidelineTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
