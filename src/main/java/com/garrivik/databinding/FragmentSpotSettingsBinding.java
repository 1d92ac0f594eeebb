/*
 * Wraps the fragment_spot_settings view tree with typed references to its named views. inflate
 * builds the tree from the layout and hands it to bind. bind resolves each child by id and throws
 * NullPointerException naming the first one missing; otherwise it constructs the binding. The
 * ScrollView root is held twice: as the private root returned by getRoot and as the public field
 * topViewOverlay.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

public final class FragmentSpotSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout clRootLayout;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final ImageView ivNotificationSettings;

  @NonNull
  public final ConstraintLayout layoutExitSpot;

  @NonNull
  public final ConstraintLayout layoutNotificationSetting;

  /**
   * Always the same object as rootView, because bind takes it by casting the root rather than by
   * an id lookup, so this field and getRoot() return one ScrollView.
   */
  @NonNull
  public final ScrollView topViewOverlay;

  @NonNull
  public final SCTextView tvExitSpot;

  @NonNull
  public final SCTextView tvNotificationSettings;

  /**
   * Private, so every instance comes from bind with all views already checked for null.
   */
  private FragmentSpotSettingsBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout clRootLayout, @NonNull View divider1, @NonNull View divider2,
      @NonNull ImageView ivNotificationSettings, @NonNull ConstraintLayout layoutExitSpot,
      @NonNull ConstraintLayout layoutNotificationSetting, @NonNull ScrollView topViewOverlay,
      @NonNull SCTextView tvExitSpot, @NonNull SCTextView tvNotificationSettings) {
    this.rootView = rootView;
    this.clRootLayout = clRootLayout;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.ivNotificationSettings = ivNotificationSettings;
    this.layoutExitSpot = layoutExitSpot;
    this.layoutNotificationSetting = layoutNotificationSetting;
    this.topViewOverlay = topViewOverlay;
    this.tvExitSpot = tvExitSpot;
    this.tvNotificationSettings = tvNotificationSettings;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpotSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it. With
   * false, parent only shapes the root's LayoutParams during inflation.
   */
  @NonNull
  public static FragmentSpotSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_spot_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpotSettingsBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id to report it below.
    int id;
    // Any break leaves this block with id set to the lookup that missed, skipping the return and
    // reaching the exception below.
    missingId: {
      id = R.id.cl_rootLayout;
      ConstraintLayout clRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (clRootLayout == null) {
        break missingId;
      }

      id = R.id.divider_1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.iv_notification_settings;
      ImageView ivNotificationSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivNotificationSettings == null) {
        break missingId;
      }

      id = R.id.layout_exit_spot;
      ConstraintLayout layoutExitSpot = ViewBindings.findChildViewById(rootView, id);
      if (layoutExitSpot == null) {
        break missingId;
      }

      id = R.id.layout_notification_setting;
      ConstraintLayout layoutNotificationSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotificationSetting == null) {
        break missingId;
      }

      // findChildViewById searches only beneath the root and would not match the root itself. The
      // root is therefore taken by cast, with no null check, and a non-ScrollView root fails here
      // with ClassCastException.
      ScrollView topViewOverlay = (ScrollView) rootView;

      id = R.id.tv_exit_spot;
      SCTextView tvExitSpot = ViewBindings.findChildViewById(rootView, id);
      if (tvExitSpot == null) {
        break missingId;
      }

      id = R.id.tv_notification_settings;
      SCTextView tvNotificationSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationSettings == null) {
        break missingId;
      }

      // rootView is cast again, giving the same object already held in topViewOverlay.
      return new FragmentSpotSettingsBinding((ScrollView) rootView, clRootLayout, divider1, divider2,
          ivNotificationSettings, layoutExitSpot, layoutNotificationSetting, topViewOverlay,
          tvExitSpot, tvNotificationSettings);
    }
    // The numeric id of the failed lookup becomes its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
