/*
 * Binds the language selection item layout. bind fetches the done icon and the two text views
 * beneath the root, and casts the root itself to ConstraintLayout. Both inflate methods end in
 * bind. A missing child stops the lookups and raises a NullPointerException naming its id, and
 * parentLayout and the root field hold the same object.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

public final class ItemLanguageSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDone;

  /**
   * Same object as rootView, taken by casting the root rather than by a child lookup.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final SCTextView tvLanguage;

  @NonNull
  public final SCTextView tvScriptLanguage;

  private ItemLanguageSelectionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDone,
      @NonNull ConstraintLayout parentLayout, @NonNull SCTextView tvLanguage,
      @NonNull SCTextView tvScriptLanguage) {
    this.rootView = rootView;
    this.ivDone = ivDone;
    this.parentLayout = parentLayout;
    this.tvLanguage = tvLanguage;
    this.tvScriptLanguage = tvScriptLanguage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind receives the layout root, then attaches by hand. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_language_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageSelectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_done;
      ImageView ivDone = ViewBindings.findChildViewById(rootView, R.id.iv_done);
      if (ivDone == null) {
        break missingId;
      }

      // The cast comes after the iv_done lookup, so a root lacking iv_done reports that id before
      // any ClassCastException can arise from a root of another type.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.tv_language;
      SCTextView tvLanguage = ViewBindings.findChildViewById(rootView, R.id.tv_language);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_script_language;
      SCTextView tvScriptLanguage = ViewBindings.findChildViewById(rootView, R.id.tv_script_language);
      if (tvScriptLanguage == null) {
        break missingId;
      }

      return new ItemLanguageSelectionBinding((ConstraintLayout) rootView, ivDone, parentLayout,
          tvLanguage, tvScriptLanguage);
    }
    // id holds whichever lookup returned null first, whether iv_done, tv_language or
    // tv_script_language, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
