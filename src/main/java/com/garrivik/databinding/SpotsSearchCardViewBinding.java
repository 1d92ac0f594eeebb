/*
 * Binds the views of the spots_search_card_view layout, whose root is a LinearLayout, to typed
 * public fields. The inflate overloads create the tree and delegate to bind. bind finds six
 * children by id in a fixed order, casts each one, and passes them with the root to the private
 * constructor. If any of the six ids is absent below the root, bind throws a NullPointerException
 * naming it instead of returning a partly filled object.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.LayoutRipple;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class SpotsSearchCardViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SCTextView channelName;

  @NonNull
  public final ImageView channelPhoto;

  @NonNull
  public final CardView cv;

  @NonNull
  public final ImageView moreSpotLock;

  @NonNull
  public final LayoutRipple rippleChannelCardView;

  @NonNull
  public final SCTextView usersCount;

  private SpotsSearchCardViewBinding(@NonNull LinearLayout rootView,
      @NonNull SCTextView channelName, @NonNull ImageView channelPhoto, @NonNull CardView cv,
      @NonNull ImageView moreSpotLock, @NonNull LayoutRipple rippleChannelCardView,
      @NonNull SCTextView usersCount) {
    this.rootView = rootView;
    this.channelName = channelName;
    this.channelPhoto = channelPhoto;
    this.cv = cv;
    this.moreSpotLock = moreSpotLock;
    this.rippleChannelCardView = rippleChannelCardView;
    this.usersCount = usersCount;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpotsSearchCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), so the result is not attached to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpotsSearchCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent supplies layout params, while attachToRoot false keeps the returned view as
    // the layout root that bind expects. addView then attaches it only on request, and it needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.spots_search_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpotsSearchCardViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in the order channel_name, channel_photo, cv, more_spot_lock,
    // rippleChannelCardView, usersCount. The first null result breaks out with id still set to
    // that lookup's id.
    missingId: {
      id = R.id.channel_name;
      SCTextView channelName = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      id = R.id.channel_photo;
      ImageView channelPhoto = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (channelPhoto == null) {
        break missingId;
      }

      id = R.id.cv;
      CardView cv = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cv == null) {
        break missingId;
      }

      id = R.id.more_spot_lock;
      ImageView moreSpotLock = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (moreSpotLock == null) {
        break missingId;
      }

      id = R.id.rippleChannelCardView;
      LayoutRipple rippleChannelCardView = (LayoutRipple) ViewBindings.findChildViewById(rootView, id);
      if (rippleChannelCardView == null) {
        break missingId;
      }

      id = R.id.usersCount;
      SCTextView usersCount = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (usersCount == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view; the root cast throws ClassCastException
      // for any root type other than LinearLayout.
      return new SpotsSearchCardViewBinding((LinearLayout) rootView, channelName, channelPhoto, cv,
          moreSpotLock, rippleChannelCardView, usersCount);
    }
    // Converts the recorded id to its resource name. For example, when only the last lookup fails,
    // the name ends in id/usersCount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
