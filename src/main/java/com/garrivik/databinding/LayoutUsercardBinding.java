/*
 * Binds the user-card layout: a LinearLayout root containing a RelativeLayout card and an
 * SCTextView. Both inflate overloads funnel into bind, which looks up the two children below the
 * root and casts them to their declared types. It throws a NullPointerException carrying the
 * resource name of the first child not found.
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

public final class LayoutUsercardBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SCTextView tvUsercardResponse;

  @NonNull
  public final RelativeLayout userCard;

  private LayoutUsercardBinding(@NonNull LinearLayout rootView,
      @NonNull SCTextView tvUsercardResponse, @NonNull RelativeLayout userCard) {
    this.rootView = rootView;
    this.tvUsercardResponse = tvUsercardResponse;
    this.userCard = userCard;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUsercardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUsercardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, and parent, if given, only supplies layout parameters.
    // addView attaches it on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_usercard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUsercardBinding bind(@NonNull View rootView) {
    // Every required child view must be present; the first missing one is reported by its ID.
    int id;
    missingId: {
      SCTextView tvUsercardResponse = (SCTextView) ViewBindings.findChildViewById(rootView, R.id.tv_usercard_response);
      if (tvUsercardResponse == null) {
        id = R.id.tv_usercard_response;
        break missingId;
      }
      // This lookup comes after tv_usercard_response, so when both are missing the error names
      // tv_usercard_response.
      RelativeLayout userCard = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.user_card);
      if (userCard == null) {
        id = R.id.user_card;
        break missingId;
      }
      // Casting the root to LinearLayout throws ClassCastException if the layout's root is any
      // other type.
      return new LayoutUsercardBinding((LinearLayout) rootView, tvUsercardResponse, userCard);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
