/*
 * Wraps the list_item_alert_header layout, a ConstraintLayout root with one SCTextView child.
 * Either inflate method creates the layout and hands it to bind. bind finds that single child by
 * id, casts it and builds the holder. If the child is missing, it throws a NullPointerException
 * naming the id.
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

public final class ListItemAlertHeaderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SCTextView tvAlertHeader;

  /**
   * Private, so only bind creates instances, and only after the child lookup succeeds.
   */
  private ListItemAlertHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull SCTextView tvAlertHeader) {
    this.rootView = rootView;
    this.tvAlertHeader = tvAlertHeader;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAlertHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so the returned view is the layout root, not the parent, then adds it by
   * hand when asked. attachToParent set to true requires a non-null parent.
   */
  @NonNull
  public static ListItemAlertHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_alert_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails only if tv_alert_header gives a null ViewBindings.findChildViewById result. If a view is found that is not an
   * SCTextView, a ClassCastException is thrown instead.
   */
  @NonNull
  public static ListItemAlertHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With only one lookup, a break here always means tv_alert_header was missing.
    missingId: {
      id = R.id.tv_alert_header;
      SCTextView tvAlertHeader = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAlertHeader == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other root throws ClassCastException here, even
      // after the child was found.
      return new ListItemAlertHeaderBinding((ConstraintLayout) rootView, tvAlertHeader);
    }
    // getResourceName gives the id's full resource name for the message, or throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
