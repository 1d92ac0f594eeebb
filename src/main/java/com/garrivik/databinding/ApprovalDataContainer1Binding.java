/*
 * Binds the approval_data_container_1 layout, a RelativeLayout root holding a NoScrollTextView, a
 * key SCTextView and a value DetailTextView. bind looks these up in that order and stops at the
 * first one missing, throwing with its resource name. Only when all three are present does it
 * build the holder. inflate builds the view tree and delegates to bind.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.DetailTextView;
import com.garrivik.milestone.views.custom.NoScrollTextView;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class ApprovalDataContainer1Binding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NoScrollTextView expandableText;

  @NonNull
  public final SCTextView textKey;

  @NonNull
  public final DetailTextView textValue;

  private ApprovalDataContainer1Binding(@NonNull RelativeLayout rootView,
      @NonNull NoScrollTextView expandableText, @NonNull SCTextView textKey,
      @NonNull DetailTextView textValue) {
    this.rootView = rootView;
    this.expandableText = expandableText;
    this.textKey = textKey;
    this.textValue = textValue;
  }

  @NonNull
  public static ApprovalDataContainer1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById is generic, so its result is assigned without a visible cast. A view of
      // another class under expandable_text fails here with ClassCastException, not through the
      // missing-ID path.
      NoScrollTextView expandableText = ViewBindings.findChildViewById(rootView, R.id.expandable_text);
      if (expandableText == null) {
        id = R.id.expandable_text;
        break missingId;
      }

      SCTextView textKey = ViewBindings.findChildViewById(rootView, R.id.text_key);
      if (textKey == null) {
        id = R.id.text_key;
        break missingId;
      }

      DetailTextView textValue = ViewBindings.findChildViewById(rootView, R.id.text_value);
      if (textValue == null) {
        id = R.id.text_value;
        break missingId;
      }

      // All three children are known to be non-null here. The only remaining failure is a root
      // that is not a RelativeLayout, which raises ClassCastException.
      return new ApprovalDataContainer1Binding((RelativeLayout) rootView, expandableText, textKey,
          textValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ApprovalDataContainer1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApprovalDataContainer1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated layout root, not parent, is what bind receives.
    // parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.approval_data_container_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
