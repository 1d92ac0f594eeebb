/*
 * Binds the blocked-message layout, whose RelativeLayout root doubles as the bgBlockedMgg
 * background, and finds its message text, logo image and name label by id. inflate always ends in
 * bind, which builds the holder only when all three children exist and otherwise throws a
 * NullPointerException naming the first absent id.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class FragmentBlockedMessageBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root itself, cast in bind without a lookup, so it is the same object getRoot() returns.
   */
  @NonNull
  public final RelativeLayout bgBlockedMgg;

  @NonNull
  public final SCTextView msgBlocked;

  @NonNull
  public final ImageView spotLogo;

  @NonNull
  public final SCTextView spotName;

  private FragmentBlockedMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bgBlockedMgg, @NonNull SCTextView msgBlocked,
      @NonNull ImageView spotLogo, @NonNull SCTextView spotName) {
    this.rootView = rootView;
    this.bgBlockedMgg = bgBlockedMgg;
    this.msgBlocked = msgBlocked;
    this.spotLogo = spotLogo;
    this.spotName = spotName;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBlockedMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since addView is called on it after inflating
   * with attachment off.
   */
  @NonNull
  public static FragmentBlockedMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_blocked_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBlockedMessageBinding bind(@NonNull View rootView) {
    int id;
    // id stays set to the failed lookup when a break leaves this block, which the error path below
    // relies on.
    missingId: {
      // A root that is not a RelativeLayout fails here with ClassCastException before any child
      // lookup.
      RelativeLayout bgBlockedMgg = (RelativeLayout) rootView;

      id = R.id.msg_blocked;
      SCTextView msgBlocked = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (msgBlocked == null) {
        break missingId;
      }

      // Lookups run message, logo, then name; the first one that is absent is the one reported.
      id = R.id.spot_Logo;
      ImageView spotLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (spotLogo == null) {
        break missingId;
      }

      id = R.id.spot_name;
      SCTextView spotName = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (spotName == null) {
        break missingId;
      }

      return new FragmentBlockedMessageBinding((RelativeLayout) rootView, bgBlockedMgg, msgBlocked,
          spotLogo, spotName);
    }
    // Resolves the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
