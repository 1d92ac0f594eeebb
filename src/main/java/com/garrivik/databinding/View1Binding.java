/*
 * Holds the RelativeLayout inflated from R.layout.view_1 and its circle child; inflate builds the
 * tree, and bind turns any such tree into this holder.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.garrivik.R;

public final class View1Binding {
  private final RelativeLayout rootView;

  public final LinearLayout circle;

  public final RelativeLayout channelViewContainer;

  private View1Binding(RelativeLayout rootView, RelativeLayout channelViewContainer,
      LinearLayout circle) {
    this.rootView = rootView;
    this.circle = circle;
    this.channelViewContainer = channelViewContainer;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static View1Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static View1Binding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters; attaching happens below, and asking to attach
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static View1Binding bind(View rootView) {
    // The root itself is the channel view container; only the circle is looked up.
    int id;
    missingId: {
      // This cast runs before the lookup, so a root that is not a RelativeLayout throws
      // ClassCastException even when circle exists.
      RelativeLayout channelViewContainer = (RelativeLayout) rootView;

      id = R.id.circle;
      LinearLayout circle = ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      return new View1Binding((RelativeLayout) rootView, channelViewContainer, circle);
    }
    // Only R.id.circle can be missing here, so the message always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
