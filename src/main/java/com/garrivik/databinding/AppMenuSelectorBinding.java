/*
 * Binds the app_menu_selector layout: a LinearLayout root with five SCTextView entries and a
 * divider view. bind looks up the six children one by one in a fixed order. The first one missing
 * ends the search and produces a NullPointerException naming its resource ID. Only when all six
 * exist does it cast the root and build the holder, so every public field is non-null in a
 * returned instance.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class AppMenuSelectorBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SCTextView attachMedia;

  @NonNull
  public final SCTextView cancelSelector;

  @NonNull
  public final View dividerProfile;

  @NonNull
  public final SCTextView tvAppInfo;

  @NonNull
  public final SCTextView tvNotif;

  @NonNull
  public final SCTextView tvQuickAccess;

  private AppMenuSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull SCTextView attachMedia, @NonNull SCTextView cancelSelector,
      @NonNull View dividerProfile, @NonNull SCTextView tvAppInfo, @NonNull SCTextView tvNotif,
      @NonNull SCTextView tvQuickAccess) {
    this.rootView = rootView;
    this.attachMedia = attachMedia;
    this.cancelSelector = cancelSelector;
    this.dividerProfile = dividerProfile;
    this.tvAppInfo = tvAppInfo;
    this.tvNotif = tvNotif;
    this.tvQuickAccess = tvQuickAccess;
  }

  @NonNull
  public static AppMenuSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of the checks is attach_media, cancel_selector, divider_profile, tv_app_info,
      // tv_notif, tv_quick_access. For example, if tv_notif and tv_quick_access are both absent,
      // the message names only tv_notif.
      SCTextView attachMedia = ViewBindings.findChildViewById(rootView, R.id.attach_media);
      if (attachMedia == null) {
        id = R.id.attach_media;
        break missingId;
      }

      SCTextView cancelSelector = ViewBindings.findChildViewById(rootView, R.id.cancel_selector);
      if (cancelSelector == null) {
        id = R.id.cancel_selector;
        break missingId;
      }

      // dividerProfile is typed as plain View, so a view of any class under that ID satisfies this
      // lookup.
      View dividerProfile = ViewBindings.findChildViewById(rootView, R.id.divider_profile);
      if (dividerProfile == null) {
        id = R.id.divider_profile;
        break missingId;
      }

      SCTextView tvAppInfo = ViewBindings.findChildViewById(rootView, R.id.tv_app_info);
      if (tvAppInfo == null) {
        id = R.id.tv_app_info;
        break missingId;
      }

      SCTextView tvNotif = ViewBindings.findChildViewById(rootView, R.id.tv_notif);
      if (tvNotif == null) {
        id = R.id.tv_notif;
        break missingId;
      }

      SCTextView tvQuickAccess = ViewBindings.findChildViewById(rootView, R.id.tv_quick_access);
      if (tvQuickAccess == null) {
        id = R.id.tv_quick_access;
        break missingId;
      }

      // The root cast to LinearLayout comes last. A root of another type fails with
      // ClassCastException only after all six children were found.
      return new AppMenuSelectorBinding((LinearLayout) rootView, attachMedia, cancelSelector,
          dividerProfile, tvAppInfo, tvNotif, tvQuickAccess);
    }
    // The resource name, for example package:id/tv_notif, replaces the raw integer ID in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AppMenuSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppMenuSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout parameters to the inflation. The explicit addView attaches the
    // root, and it needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.app_menu_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns the LinearLayout root that bind received, not any of the looked-up children.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
