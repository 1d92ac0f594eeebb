/*
 * Exposes the two CheckBox views of the sticky_filter_view layout, plus its ConstraintLayout root,
 * through typed fields. inflate creates the tree and calls bind. bind looks up cardBtn and listBtn
 * by id and uses the root itself as filterView. If either id is absent, bind throws a
 * NullPointerException naming it, and cardBtn is checked first.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garrivik.R;

import androidx.viewbinding.ViewBindings;

public final class StickyFilterViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cardBtn;

  /**
   * Same instance as rootView; bind assigns it from the root without a lookup.
   */
  @NonNull
  public final ConstraintLayout filterView;

  @NonNull
  public final CheckBox listBtn;

  private StickyFilterViewBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cardBtn,
      @NonNull ConstraintLayout filterView, @NonNull CheckBox listBtn) {
    this.rootView = rootView;
    this.cardBtn = cardBtn;
    this.filterView = filterView;
    this.listBtn = listBtn;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickyFilterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickyFilterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, is returned. addView runs
    // only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.sticky_filter_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickyFilterViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cardBtn;
      CheckBox cardBtn = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cardBtn == null) {
        break missingId;
      }

      // There is no lookup here, so the root can never be reported as missing.
      ConstraintLayout filterView = (ConstraintLayout) rootView;

      id = R.id.listBtn;
      CheckBox listBtn = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (listBtn == null) {
        break missingId;
      }

      return new StickyFilterViewBinding((ConstraintLayout) rootView, cardBtn, filterView, listBtn);
    }
    // Only cardBtn or listBtn can be named here, since they are the only ids searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
