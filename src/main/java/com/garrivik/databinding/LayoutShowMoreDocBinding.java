/*
 * Binds the show-more-doc layout, whose ConstraintLayout root holds an attachment ImageView and an
 * SCTextView. inflate inflates against the optional parent, attaches only on request, then calls
 * bind. bind looks up each child in order, treats the root itself as the showMoreDoc field, and
 * throws a NullPointerException naming the first missing ID.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class LayoutShowMoreDocBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAttachment;

  @NonNull
  public final ConstraintLayout showMoreDoc;

  @NonNull
  public final SCTextView showMoreDocText;

  private LayoutShowMoreDocBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAttachment, @NonNull ConstraintLayout showMoreDoc,
      @NonNull SCTextView showMoreDocText) {
    this.rootView = rootView;
    this.ivAttachment = ivAttachment;
    this.showMoreDoc = showMoreDoc;
    this.showMoreDocText = showMoreDocText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShowMoreDocBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShowMoreDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null or addView throws NullPointerException;
    // with false, parent only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.layout_show_more_doc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShowMoreDocBinding bind(@NonNull View rootView) {
    // Every required child view must be present; the first missing one is reported by its ID.
    int id;
    missingId: {
      ImageView ivAttachment = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_attachment);
      if (ivAttachment == null) {
        id = R.id.iv_attachment;
        break missingId;
      }
      // showMoreDoc is the root itself, so it is cast rather than searched for, and it and
      // rootView always refer to the same object.
      ConstraintLayout showMoreDoc = (ConstraintLayout) rootView;

      SCTextView showMoreDocText = (SCTextView) ViewBindings.findChildViewById(rootView, R.id.show_more_doc_text);
      if (showMoreDocText == null) {
        id = R.id.show_more_doc_text;
        break missingId;
      }
      return new LayoutShowMoreDocBinding((ConstraintLayout) rootView, ivAttachment, showMoreDoc,
          showMoreDocText);
    }
    // Reached only through break missingId. For example, if show_more_doc_text is absent, id holds
    // R.id.show_more_doc_text and the message ends with its full resource name. The String local
    // may share the label's name because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
