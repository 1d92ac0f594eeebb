/*
 * Binds the approval_data_container_2 layout. Its RelativeLayout root holds three divider views, a
 * LinearLayout, two key SCTextViews and two value SCTextViews. bind resolves all eight in a fixed
 * order, and a failed lookup jumps to one shared error path that reports the first missing
 * resource name. The holder is constructed only after every lookup succeeds, so each public field
 * is non-null in a returned instance. Both inflate overloads end in bind.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class ApprovalDataContainer2Binding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final SCTextView textKey1;

  @NonNull
  public final SCTextView textKey2;

  @NonNull
  public final SCTextView textValue1;

  @NonNull
  public final SCTextView textValue2;

  private ApprovalDataContainer2Binding(@NonNull RelativeLayout rootView, @NonNull View divider1,
      @NonNull View divider2, @NonNull View divider3, @NonNull LinearLayout linearLayout,
      @NonNull SCTextView textKey1, @NonNull SCTextView textKey2, @NonNull SCTextView textValue1,
      @NonNull SCTextView textValue2) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.linearLayout = linearLayout;
    this.textKey1 = textKey1;
    this.textKey2 = textKey2;
    this.textValue1 = textValue1;
    this.textValue2 = textValue2;
  }

  @NonNull
  public static ApprovalDataContainer2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order divider_1, divider_2, divider_3, linearLayout, text_key_1,
      // text_key_2, text_value_1, text_value_2. For example, if divider_2 and text_key_1 are both
      // absent, the exception names divider_2.
      View divider1 = ViewBindings.findChildViewById(rootView, R.id.divider_1);
      if (divider1 == null) {
        id = R.id.divider_1;
        break missingId;
      }

      View divider2 = ViewBindings.findChildViewById(rootView, R.id.divider_2);
      if (divider2 == null) {
        id = R.id.divider_2;
        break missingId;
      }

      View divider3 = ViewBindings.findChildViewById(rootView, R.id.divider_3);
      if (divider3 == null) {
        id = R.id.divider_3;
        break missingId;
      }

      // This ID is spelled in camel case, unlike the underscored IDs around it. A rename in the
      // layout has to match this exact spelling.
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, R.id.linearLayout);
      if (linearLayout == null) {
        id = R.id.linearLayout;
        break missingId;
      }

      SCTextView textKey1 = ViewBindings.findChildViewById(rootView, R.id.text_key_1);
      if (textKey1 == null) {
        id = R.id.text_key_1;
        break missingId;
      }

      SCTextView textKey2 = ViewBindings.findChildViewById(rootView, R.id.text_key_2);
      if (textKey2 == null) {
        id = R.id.text_key_2;
        break missingId;
      }

      SCTextView textValue1 = ViewBindings.findChildViewById(rootView, R.id.text_value_1);
      if (textValue1 == null) {
        id = R.id.text_value_1;
        break missingId;
      }

      SCTextView textValue2 = ViewBindings.findChildViewById(rootView, R.id.text_value_2);
      if (textValue2 == null) {
        id = R.id.text_value_2;
        break missingId;
      }

      // The argument order must match the constructor: dividers first, then linearLayout, then
      // both keys, then both values. Swapping textKey2 and textValue1 would still compile, because
      // both are SCTextView.
      return new ApprovalDataContainer2Binding((RelativeLayout) rootView, divider1, divider2,
          divider3, linearLayout, textKey1, textKey2, textValue1, textValue2);
    }
    // getResourceName gives a package:id/entry name, so the message shows which of the eight views
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ApprovalDataContainer2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApprovalDataContainer2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches only on request. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.approval_data_container_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
