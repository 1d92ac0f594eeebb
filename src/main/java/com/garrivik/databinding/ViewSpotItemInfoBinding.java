/*
 * Binds the view_spot_item_info layout, a LinearLayout root holding two icons and three text
 * views. inflate builds the tree and defers to bind, which finds the five children by id in
 * alphabetical order and casts each to its field type. It throws a NullPointerException naming the
 * first id it cannot find; the binding is built only when all five are present.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewSpotItemInfoBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * categoryIcon and securityIcon are both plain ImageViews, and channelName, onlineCount and
   * spotAlertCount are all SCTextViews, so within each type only the ids tell the fields apart.
   */
  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final SCTextView channelName;

  @NonNull
  public final SCTextView onlineCount;

  @NonNull
  public final ImageView securityIcon;

  @NonNull
  public final SCTextView spotAlertCount;

  private ViewSpotItemInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView categoryIcon, @NonNull SCTextView channelName,
      @NonNull SCTextView onlineCount, @NonNull ImageView securityIcon,
      @NonNull SCTextView spotAlertCount) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.channelName = channelName;
    this.onlineCount = onlineCount;
    this.securityIcon = securityIcon;
    this.spotAlertCount = spotAlertCount;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSpotItemInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSpotItemInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent below only when attachToParent is true, which then needs a
    // non-null parent; otherwise parent only supplies layout params.
    View root = inflater.inflate(R.layout.view_spot_item_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSpotItemInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.category_icon;
      // Casts before the null check, so a view with this id that is not an ImageView throws
      // ClassCastException instead of the missing-view message.
      ImageView categoryIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.channel_name;
      SCTextView channelName = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      // Lookups stop at the first miss: with both online_count and spot_alert_count absent, only
      // online_count is reported.
      id = R.id.online_count;
      SCTextView onlineCount = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (onlineCount == null) {
        break missingId;
      }

      id = R.id.security_icon;
      ImageView securityIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (securityIcon == null) {
        break missingId;
      }

      id = R.id.spot_alert_count;
      SCTextView spotAlertCount = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (spotAlertCount == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout last, after all five children are found; argument order
      // must match the constructor's parameters.
      return new ViewSpotItemInfoBinding((LinearLayout) rootView, categoryIcon, channelName,
          onlineCount, securityIcon, spotAlertCount);
    }
    // id holds the failed lookup: a layout lacking only security_icon gives a message ending in
    // id/security_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
