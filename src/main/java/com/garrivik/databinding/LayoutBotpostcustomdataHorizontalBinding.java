/*
 * Binds the layout_botpostcustomdata_horizontal view, a LinearLayout root with two required
 * SCTextView children for a key and a value. bind finds both by ID, key first, and throws with the
 * name of the first one absent; the inflate methods create the view and pass it to bind.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

public final class LayoutBotpostcustomdataHorizontalBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final SCTextView tvBotpostcustomhKey;

  public final SCTextView tvBotpostcustomhValue;

  private LayoutBotpostcustomdataHorizontalBinding(LinearLayout rootView,
      SCTextView tvBotpostcustomhKey, SCTextView tvBotpostcustomhValue) {
    this.rootView = rootView;
    this.tvBotpostcustomhKey = tvBotpostcustomhKey;
    this.tvBotpostcustomhValue = tvBotpostcustomhValue;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutBotpostcustomdataHorizontalBinding bind(View rootView) {
    // id holds the view currently looked up, so a missing one can be reported
    int id;
    missingId: {
      // If the key view is missing, the value lookup is skipped and only the key's ID is reported.
      id = R.id.tv_botpostcustomh_key;
      SCTextView tvBotpostcustomhKey = ViewBindings.findChildViewById(rootView, id);
      if (tvBotpostcustomhKey == null) {
        break missingId;
      }

      id = R.id.tv_botpostcustomh_value;
      SCTextView tvBotpostcustomhValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBotpostcustomhValue == null) {
        break missingId;
      }

      return new LayoutBotpostcustomdataHorizontalBinding((LinearLayout) rootView,
          tvBotpostcustomhKey, tvBotpostcustomhValue);
    }
    // The exception type is NullPointerException even though the cause is a missing view, so
    // callers catching by type must use that class.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static LayoutBotpostcustomdataHorizontalBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutBotpostcustomdataHorizontalBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_botpostcustomdata_horizontal, parent, false);
    if (attachToParent) {
      // addView with no index places the root after parent's existing children.
      parent.addView(root);
    }
    return bind(root);
  }
}
