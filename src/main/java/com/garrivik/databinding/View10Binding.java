/*
 * Wraps the RelativeLayout inflated from R.layout.view_10 and exposes ten of its descendants as
 * final fields, so callers reach them without repeated lookups. Both inflate overloads build the
 * view tree and pass it to bind. bind finds each child by ID, casts the root and calls the private
 * constructor. bind also works on a tree inflated elsewhere, and the view references never change
 * once set.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.LayoutRipple;
import com.garrivik.milestone.views.custom.SCTextView;

public final class View10Binding {
  /**
   * Same object as the view passed to bind, reachable from outside only through getRoot.
   */
  private final RelativeLayout rootView;

  public final SCTextView buttonMoreSpot;

  public final SCTextView channelNameSpotCueSupport;

  public final SCTextView channelNameSpotCueTour;

  public final LinearLayout circleSpotCueSupport;

  public final LinearLayout circleSpotCueTour;

  public final SCTextView onlineCountSpotCueSupport;

  public final SCTextView onlineCountSpotCueTour;

  public final LayoutRipple rippleButtonMoreSpot;

  public final ImageView securityIconSpotCueSupport;

  public final ImageView securityIconSpotCueTour;

  private View10Binding(RelativeLayout rootView,
      SCTextView buttonMoreSpot, SCTextView channelNameSpotCueSupport,
      SCTextView channelNameSpotCueTour, LinearLayout circleSpotCueSupport,
      LinearLayout circleSpotCueTour, SCTextView onlineCountSpotCueSupport,
      SCTextView onlineCountSpotCueTour, LayoutRipple rippleButtonMoreSpot,
      ImageView securityIconSpotCueSupport, ImageView securityIconSpotCueTour) {
    this.rootView = rootView;
    this.buttonMoreSpot = buttonMoreSpot;
    this.channelNameSpotCueSupport = channelNameSpotCueSupport;
    this.channelNameSpotCueTour = channelNameSpotCueTour;
    this.circleSpotCueSupport = circleSpotCueSupport;
    this.circleSpotCueTour = circleSpotCueTour;
    this.onlineCountSpotCueSupport = onlineCountSpotCueSupport;
    this.onlineCountSpotCueTour = onlineCountSpotCueTour;
    this.rippleButtonMoreSpot = rippleButtonMoreSpot;
    this.securityIconSpotCueSupport = securityIconSpotCueSupport;
    this.securityIconSpotCueTour = securityIconSpotCueTour;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is
   * attached nowhere; the caller must add getRoot() itself.
   */
  public static View10Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static View10Binding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attachment is always false here so the inflater returns the layout's own root, not the
    // parent; a non-null parent still lets it derive the root's layout parameters.
    View root = inflater.inflate(R.layout.view_10, parent, false);
    if (attachToParent) {
      // Attaching is done by hand; passing true with a null parent reaches this call and fails
      // with a NullPointerException.
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing child throws even though the root was already
    // added to the parent.
    return bind(root);
  }

  /**
   * findChildViewById searches the root's descendants, not the root itself, and returns null for
   * an absent ID.
   */
  public static View10Binding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.button_more_spot;
      SCTextView buttonMoreSpot = ViewBindings.findChildViewById(rootView, id);
      if (buttonMoreSpot == null) {
        break missingId;
      }

      id = R.id.channel_nameSpotCueSupport;
      SCTextView channelNameSpotCueSupport = ViewBindings.findChildViewById(rootView, id);
      if (channelNameSpotCueSupport == null) {
        break missingId;
      }

      id = R.id.channel_nameSpotCueTour;
      SCTextView channelNameSpotCueTour = ViewBindings.findChildViewById(rootView, id);
      if (channelNameSpotCueTour == null) {
        break missingId;
      }

      id = R.id.circleSpotCueSupport;
      LinearLayout circleSpotCueSupport = ViewBindings.findChildViewById(rootView, id);
      if (circleSpotCueSupport == null) {
        break missingId;
      }

      id = R.id.circleSpotCueTour;
      LinearLayout circleSpotCueTour = ViewBindings.findChildViewById(rootView, id);
      if (circleSpotCueTour == null) {
        break missingId;
      }

      id = R.id.online_countSpotCueSupport;
      SCTextView onlineCountSpotCueSupport = ViewBindings.findChildViewById(rootView, id);
      if (onlineCountSpotCueSupport == null) {
        break missingId;
      }

      id = R.id.online_countSpotCueTour;
      SCTextView onlineCountSpotCueTour = ViewBindings.findChildViewById(rootView, id);
      if (onlineCountSpotCueTour == null) {
        break missingId;
      }

      id = R.id.ripple_button_more_spot;
      LayoutRipple rippleButtonMoreSpot = ViewBindings.findChildViewById(rootView, id);
      if (rippleButtonMoreSpot == null) {
        break missingId;
      }

      id = R.id.security_iconSpotCueSupport;
      ImageView securityIconSpotCueSupport = ViewBindings.findChildViewById(rootView, id);
      if (securityIconSpotCueSupport == null) {
        break missingId;
      }

      id = R.id.security_iconSpotCueTour;
      ImageView securityIconSpotCueTour = ViewBindings.findChildViewById(rootView, id);
      if (securityIconSpotCueTour == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the root's cast is checked last, so a
      // non-RelativeLayout root fails here with ClassCastException.
      return new View10Binding((RelativeLayout) rootView, buttonMoreSpot, channelNameSpotCueSupport,
          channelNameSpotCueTour, circleSpotCueSupport, circleSpotCueTour,
          onlineCountSpotCueSupport, onlineCountSpotCueTour, rippleButtonMoreSpot,
          securityIconSpotCueSupport, securityIconSpotCueTour);
    }
    // id still holds the ID that failed, so if button_more_spot and channel_nameSpotCueSupport are
    // found but channel_nameSpotCueTour is not, the message names channel_nameSpotCueTour and no
    // later ID is tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
