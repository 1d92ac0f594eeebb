/*
 * Binds the layout_gdpr layout, a LinearLayout root containing one CheckBox and three TextViews
 * named checkBox2, textView3, tvPolicy and tvTerm. Inflation through either overload, or a direct
 * call to bind with an existing view, yields a binding only when all four ids are found beneath
 * the root. Otherwise bind throws a NullPointerException carrying the resource name of the first
 * id that failed.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrivik.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutGdprBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final TextView tvTerm;

  private LayoutGdprBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox2,
      @NonNull TextView textView3, @NonNull TextView tvPolicy, @NonNull TextView tvTerm) {
    this.rootView = rootView;
    this.checkBox2 = checkBox2;
    this.textView3 = textView3;
    this.tvPolicy = tvPolicy;
    this.tvTerm = tvTerm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGdprBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is returned detached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGdprBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root matching layout params while still
    // returning the root itself; attaching afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_gdpr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGdprBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkBox2;
      // findChildViewById searches below the root, so the checkbox must be a descendant, not the
      // root view itself.
      CheckBox checkBox2 = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBox2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.tvPolicy;
      TextView tvPolicy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      id = R.id.tvTerm;
      TextView tvTerm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTerm == null) {
        break missingId;
      }

      // All four children must exist; a layout variant missing textView3, for instance, fails at
      // that lookup before tvPolicy or tvTerm are checked.
      return new LayoutGdprBinding((LinearLayout) rootView, checkBox2, textView3, tvPolicy, tvTerm);
    }
    // With textView3 missing, id = R.id.textView3 and the message reads "Missing required view
    // with ID: " followed by <package>:id/textView3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
