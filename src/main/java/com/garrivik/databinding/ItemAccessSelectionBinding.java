/*
 * Binds the item_access_selection layout, whose root must be a ConstraintLayout, to typed fields
 * for its two pairs of texts, two selection controls, a border line and two nested layouts.
 * Callers either use inflate, which creates the row and optionally adds it to a parent, or call
 * bind on a view that was inflated elsewhere; both paths end in bind. bind checks the nine child
 * ids in order and stops at the first missing one, throwing with its resource name. Only when all
 * nine are present does it cast the root and build the instance.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class ItemAccessSelectionBinding {
  /**
   * Kept as a ConstraintLayout so getRoot needs no cast; bind enforces the type through its cast
   * at construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SCTextView accessDescription;

  @NonNull
  public final SCTextView accessText;

  @NonNull
  public final View bottomBorderLine;

  @NonNull
  public final SCTextView defaultAccessDescription;

  @NonNull
  public final SCTextView defaultAccessText;

  @NonNull
  public final View defaultCbBtn;

  @NonNull
  public final ConstraintLayout defaultLayout;

  @NonNull
  public final View radioBtn;

  @NonNull
  public final ConstraintLayout selectionLayout;

  private ItemAccessSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull SCTextView accessDescription, @NonNull SCTextView accessText,
      @NonNull View bottomBorderLine, @NonNull SCTextView defaultAccessDescription,
      @NonNull SCTextView defaultAccessText, @NonNull View defaultCbBtn,
      @NonNull ConstraintLayout defaultLayout, @NonNull View radioBtn,
      @NonNull ConstraintLayout selectionLayout) {
    this.rootView = rootView;
    this.accessDescription = accessDescription;
    this.accessText = accessText;
    this.bottomBorderLine = bottomBorderLine;
    this.defaultAccessDescription = defaultAccessDescription;
    this.defaultAccessText = defaultAccessText;
    this.defaultCbBtn = defaultCbBtn;
    this.defaultLayout = defaultLayout;
    this.radioBtn = radioBtn;
    this.selectionLayout = selectionLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccessSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached row with no parent, so no parent layout parameters are applied and the
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccessSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachToParent is true. This way the inflater uses parent only for
    // layout parameters and returns the new row itself rather than parent; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.item_access_selection, parent, false);
    // A true attachToParent requires a non-null parent. The one-argument overload always passes
    // false, so parent is never touched on that path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccessSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is stored before its lookup so that a break leaves id pointing at the missing
      // view. For example, if access_text is absent, the first lookup passes, the second returns
      // null and the error names access_text.
      id = R.id.access_description;
      SCTextView accessDescription = ViewBindings.findChildViewById(rootView, id);
      if (accessDescription == null) {
        break missingId;
      }

      id = R.id.access_text;
      SCTextView accessText = ViewBindings.findChildViewById(rootView, id);
      if (accessText == null) {
        break missingId;
      }

      id = R.id.bottom_border_line;
      View bottomBorderLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorderLine == null) {
        break missingId;
      }

      id = R.id.default_access_description;
      SCTextView defaultAccessDescription = ViewBindings.findChildViewById(rootView, id);
      if (defaultAccessDescription == null) {
        break missingId;
      }

      id = R.id.default_access_text;
      SCTextView defaultAccessText = ViewBindings.findChildViewById(rootView, id);
      if (defaultAccessText == null) {
        break missingId;
      }

      id = R.id.default_cb_btn;
      View defaultCbBtn = ViewBindings.findChildViewById(rootView, id);
      if (defaultCbBtn == null) {
        break missingId;
      }

      id = R.id.default_layout;
      ConstraintLayout defaultLayout = ViewBindings.findChildViewById(rootView, id);
      if (defaultLayout == null) {
        break missingId;
      }

      id = R.id.radio_btn;
      View radioBtn = ViewBindings.findChildViewById(rootView, id);
      if (radioBtn == null) {
        break missingId;
      }

      id = R.id.selection_layout;
      ConstraintLayout selectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectionLayout == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed. A root of another type that has every child
      // present therefore fails here with ClassCastException instead of the missing-view error.
      return new ItemAccessSelectionBinding((ConstraintLayout) rootView, accessDescription,
          accessText, bottomBorderLine, defaultAccessDescription, defaultAccessText, defaultCbBtn,
          defaultLayout, radioBtn, selectionLayout);
    }
    // Only reached through a break; the message carries the full resource name of the first absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
