/*
 * Holds typed references to the views of the menu layout, so callers reach each widget through a
 * field instead of looking it up by ID. A caller gets an instance through inflate, which inflates
 * R.layout.fragment_menu and hands the result to bind, or by calling bind directly on a view
 * inflated elsewhere. bind looks up each ID in a fixed order, gives up at the first one it cannot
 * find, and throws an exception naming that ID. Only when every lookup succeeds does bind call the
 * private constructor, which stores the references in final fields. After that the instance never
 * changes, and getRoot returns the same ScrollView that bind received.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Instances can only come from bind, because the constructor is private. Every field is final, so
 * each reference is fixed for the life of the binding, and the binding does not follow views that
 * are swapped out of the hierarchy later.
 */
public final class FragmentMenuBinding {
  /**
   * The view bind was given, cast to ScrollView. It is private and exposed through getRoot, and it
   * is the same object that topViewOverlay holds.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field below holds the view bind found under the matching R.id. None can be null
   * once an instance exists, because bind throws before it reaches the constructor if any lookup
   * fails.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clRootLayout;

  @NonNull
  public final ConstraintLayout currentSpot;

  @NonNull
  public final View dividerAppSettings;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerProfile;

  @NonNull
  public final View dividerSignout;

  @NonNull
  public final ImageView ivAdmin;

  @NonNull
  public final ImageView ivAppScanner;

  @NonNull
  public final ImageView ivAppSetting;

  @NonNull
  public final ImageView ivBot;

  @NonNull
  public final ImageView ivDebugSocket;

  @NonNull
  public final ImageView ivNotification;

  /**
   * Declared as ShapeableImageView rather than plain ImageView, so callers can use that class's
   * API without a cast. The view the layout declares under iv_profile_pic must be of that class or
   * a subclass, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final ShapeableImageView ivProfilePic;

  @NonNull
  public final ImageView ivRightArrow;

  @NonNull
  public final ImageView ivSignout;

  @NonNull
  public final ImageView ivSpotLogo;

  @NonNull
  public final ImageView ivSpotSetting;

  @NonNull
  public final ImageView ivSwitchBundle;

  @NonNull
  public final ImageView ivSwitchSpot;

  @NonNull
  public final ImageView ivUserDirectory;

  @NonNull
  public final ConstraintLayout layoutAdminSetting;

  @NonNull
  public final ConstraintLayout layoutAppScanner;

  @NonNull
  public final ConstraintLayout layoutAppSetting;

  @NonNull
  public final ConstraintLayout layoutAppUpdate;

  @NonNull
  public final ConstraintLayout layoutBots;

  @NonNull
  public final ConstraintLayout layoutDebugSocket;

  @NonNull
  public final ConstraintLayout layoutNotificationSetting;

  @NonNull
  public final ConstraintLayout layoutSignout;

  @NonNull
  public final ConstraintLayout layoutSpotSetting;

  @NonNull
  public final ConstraintLayout layoutSwitchBundle;

  @NonNull
  public final ConstraintLayout layoutUserDirectory;

  /**
   * Both switches are typed as SwitchCompat. As with every field here, the view under the ID must
   * be of that type, or the lookup in bind fails with a cast error rather than with the
   * missing-view message.
   */
  @NonNull
  public final SwitchCompat switchBundle;

  @NonNull
  public final SwitchCompat switchDebugSocket;

  /**
   * This field is not found by ID. bind casts the root view itself into it, so it is the same
   * reference as the one getRoot returns.
   */
  @NonNull
  public final ScrollView topViewOverlay;

  @NonNull
  public final SCTextView tvAdmin;

  @NonNull
  public final SCTextView tvAppScanner;

  @NonNull
  public final SCTextView tvAppSetting;

  @NonNull
  public final SCTextView tvBot;

  @NonNull
  public final SCTextView tvDebugSocket;

  @NonNull
  public final SCTextView tvInitialName;

  @NonNull
  public final SCTextView tvNotificationSetting;

  @NonNull
  public final SCTextView tvPendingApprovalCount;

  @NonNull
  public final SCTextView tvSignout;

  @NonNull
  public final SCTextView tvSpot;

  @NonNull
  public final SCTextView tvSpotName;

  @NonNull
  public final SCTextView tvSpotSetting;

  @NonNull
  public final SCTextView tvSwitchBundle;

  @NonNull
  public final SCTextView tvUpdate;

  @NonNull
  public final SCTextView tvUserDesignation;

  @NonNull
  public final SCTextView tvUserDirectory;

  @NonNull
  public final SCTextView tvUserName;

  @NonNull
  public final SCTextView tvViewProfile;

  /**
   * This view is bound from R.id.update and is a different view from tvUpdate, which comes
   * from R.id.tv_update.
   */
  @NonNull
  public final SCTextView update;

  /**
   * The constructor only stores its arguments and runs no null checks of its own; it relies on
   * bind having checked every reference first. Parameters are matched by position, so adding or
   * removing a view means changing the field, this parameter list, the assignments and the call in
   * bind together. Two adjacent views of the same type swapped out of order would still compile.
   */
  private FragmentMenuBinding(@NonNull ScrollView rootView, @NonNull ConstraintLayout clRoot,
      @NonNull ConstraintLayout clRootLayout, @NonNull ConstraintLayout currentSpot,
      @NonNull View dividerAppSettings, @NonNull View dividerBottom, @NonNull View dividerProfile,
      @NonNull View dividerSignout, @NonNull ImageView ivAdmin, @NonNull ImageView ivAppScanner,
      @NonNull ImageView ivAppSetting, @NonNull ImageView ivBot, @NonNull ImageView ivDebugSocket,
      @NonNull ImageView ivNotification, @NonNull ShapeableImageView ivProfilePic,
      @NonNull ImageView ivRightArrow, @NonNull ImageView ivSignout,
      @NonNull ImageView ivSpotLogo, @NonNull ImageView ivSpotSetting,
      @NonNull ImageView ivSwitchBundle, @NonNull ImageView ivSwitchSpot,
      @NonNull ImageView ivUserDirectory, @NonNull ConstraintLayout layoutAdminSetting,
      @NonNull ConstraintLayout layoutAppScanner, @NonNull ConstraintLayout layoutAppSetting,
      @NonNull ConstraintLayout layoutAppUpdate, @NonNull ConstraintLayout layoutBots,
      @NonNull ConstraintLayout layoutDebugSocket,
      @NonNull ConstraintLayout layoutNotificationSetting, @NonNull ConstraintLayout layoutSignout,
      @NonNull ConstraintLayout layoutSpotSetting, @NonNull ConstraintLayout layoutSwitchBundle,
      @NonNull ConstraintLayout layoutUserDirectory, @NonNull SwitchCompat switchBundle,
      @NonNull SwitchCompat switchDebugSocket, @NonNull ScrollView topViewOverlay,
      @NonNull SCTextView tvAdmin, @NonNull SCTextView tvAppScanner, @NonNull SCTextView tvAppSetting,
      @NonNull SCTextView tvBot, @NonNull SCTextView tvDebugSocket,
      @NonNull SCTextView tvInitialName, @NonNull SCTextView tvNotificationSetting,
      @NonNull SCTextView tvPendingApprovalCount, @NonNull SCTextView tvSignout,
      @NonNull SCTextView tvSpot, @NonNull SCTextView tvSpotName,
      @NonNull SCTextView tvSpotSetting, @NonNull SCTextView tvSwitchBundle,
      @NonNull SCTextView tvUpdate, @NonNull SCTextView tvUserDesignation,
      @NonNull SCTextView tvUserDirectory, @NonNull SCTextView tvUserName,
      @NonNull SCTextView tvViewProfile, @NonNull SCTextView update) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.clRootLayout = clRootLayout;
    this.currentSpot = currentSpot;
    this.dividerAppSettings = dividerAppSettings;
    this.dividerBottom = dividerBottom;
    this.dividerProfile = dividerProfile;
    this.dividerSignout = dividerSignout;
    this.ivAdmin = ivAdmin;
    this.ivAppScanner = ivAppScanner;
    this.ivAppSetting = ivAppSetting;
    this.ivBot = ivBot;
    this.ivDebugSocket = ivDebugSocket;
    this.ivNotification = ivNotification;
    this.ivProfilePic = ivProfilePic;
    this.ivRightArrow = ivRightArrow;
    this.ivSignout = ivSignout;
    this.ivSpotLogo = ivSpotLogo;
    this.ivSpotSetting = ivSpotSetting;
    this.ivSwitchBundle = ivSwitchBundle;
    this.ivSwitchSpot = ivSwitchSpot;
    this.ivUserDirectory = ivUserDirectory;
    this.layoutAdminSetting = layoutAdminSetting;
    this.layoutAppScanner = layoutAppScanner;
    this.layoutAppSetting = layoutAppSetting;
    this.layoutAppUpdate = layoutAppUpdate;
    this.layoutBots = layoutBots;
    this.layoutDebugSocket = layoutDebugSocket;
    this.layoutNotificationSetting = layoutNotificationSetting;
    this.layoutSignout = layoutSignout;
    this.layoutSpotSetting = layoutSpotSetting;
    this.layoutSwitchBundle = layoutSwitchBundle;
    this.layoutUserDirectory = layoutUserDirectory;
    this.switchBundle = switchBundle;
    this.switchDebugSocket = switchDebugSocket;
    this.topViewOverlay = topViewOverlay;
    this.tvAdmin = tvAdmin;
    this.tvAppScanner = tvAppScanner;
    this.tvAppSetting = tvAppSetting;
    this.tvBot = tvBot;
    this.tvDebugSocket = tvDebugSocket;
    this.tvInitialName = tvInitialName;
    this.tvNotificationSetting = tvNotificationSetting;
    this.tvPendingApprovalCount = tvPendingApprovalCount;
    this.tvSignout = tvSignout;
    this.tvSpot = tvSpot;
    this.tvSpotName = tvSpotName;
    this.tvSpotSetting = tvSpotSetting;
    this.tvSwitchBundle = tvSwitchBundle;
    this.tvUpdate = tvUpdate;
    this.tvUserDesignation = tvUserDesignation;
    this.tvUserDirectory = tvUserDirectory;
    this.tvUserName = tvUserName;
    this.tvViewProfile = tvViewProfile;
    this.update = update;
  }

  /**
   * Returns the view bind received. For an instance made by inflate, that is the freshly inflated
   * root of fragment_menu, which a fragment can return as its content view.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the returned root belongs to no view group yet.
   * LayoutInflater creates no layout params for the root when there is no parent, so the root's
   * own layout_ attributes have no effect until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because it is dereferenced to add the
   * view. When parent is given but attachToParent is false, parent only supplies layout params for
   * the root and the view stays unattached.
   */
  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With attachToRoot set to true, LayoutInflater
    // returns the parent instead of the inflated view, and bind would then search the parent and
    // cast it to ScrollView.
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    // Attaching by hand after inflation keeps root pointing at the layout's own top view while
    // still honouring the caller's attachToParent request.
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups and the missing-view check happen in bind, so inflate and a direct bind give
    // identical results for the same hierarchy.
    return bind(root);
  }

  /**
   * Works on any view whose hierarchy holds the expected IDs, not only one created by inflate.
   * rootView must be a ScrollView, because it is cast to that type both for topViewOverlay and for
   * the root field.
   */
  @NonNull
  public static FragmentMenuBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be reported by name.
    int id;
    // A labelled block stands in for a chain of nested ifs. A break jumps straight past the block
    // to the error path, and the success path returns from inside the block, so the code after it
    // runs only when a lookup has failed.
    missingId: {
      id = R.id.cl_root;
      // ViewBindings.findChildViewById searches the views below rootView, not rootView itself, and
      // returns null when the ID is absent. Its generic return type is cast to the declared local
      // type, so a view of the wrong class fails here with a ClassCastException instead of the
      // missing-view message.
      ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, R.id.cl_root);
      if (clRoot == null) {
        break missingId;
      }

      // Lookups run in a fixed order and stop at the first failure, so only one missing ID is ever
      // reported. For example, if both iv_bot and tv_bot were absent, the message would name
      // iv_bot, because that lookup comes earlier and the tv_bot check is never reached.
      id = R.id.cl_rootLayout;
      ConstraintLayout clRootLayout = ViewBindings.findChildViewById(rootView, R.id.cl_rootLayout);
      if (clRootLayout == null) {
        break missingId;
      }

      id = R.id.current_spot;
      ConstraintLayout currentSpot = ViewBindings.findChildViewById(rootView, R.id.current_spot);
      if (currentSpot == null) {
        break missingId;
      }

      id = R.id.divider_app_settings;
      View dividerAppSettings = ViewBindings.findChildViewById(rootView, R.id.divider_app_settings);
      if (dividerAppSettings == null) {
        break missingId;
      }

      id = R.id.divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, R.id.divider_bottom);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.divider_profile;
      View dividerProfile = ViewBindings.findChildViewById(rootView, R.id.divider_profile);
      if (dividerProfile == null) {
        break missingId;
      }

      id = R.id.divider_signout;
      View dividerSignout = ViewBindings.findChildViewById(rootView, R.id.divider_signout);
      if (dividerSignout == null) {
        break missingId;
      }

      id = R.id.iv_admin;
      ImageView ivAdmin = ViewBindings.findChildViewById(rootView, R.id.iv_admin);
      if (ivAdmin == null) {
        break missingId;
      }

      id = R.id.iv_app_scanner;
      ImageView ivAppScanner = ViewBindings.findChildViewById(rootView, R.id.iv_app_scanner);
      if (ivAppScanner == null) {
        break missingId;
      }

      id = R.id.iv_app_setting;
      ImageView ivAppSetting = ViewBindings.findChildViewById(rootView, R.id.iv_app_setting);
      if (ivAppSetting == null) {
        break missingId;
      }

      id = R.id.iv_bot;
      ImageView ivBot = ViewBindings.findChildViewById(rootView, R.id.iv_bot);
      if (ivBot == null) {
        break missingId;
      }

      id = R.id.iv_debug_socket;
      ImageView ivDebugSocket = ViewBindings.findChildViewById(rootView, R.id.iv_debug_socket);
      if (ivDebugSocket == null) {
        break missingId;
      }

      id = R.id.iv_notification;
      ImageView ivNotification = ViewBindings.findChildViewById(rootView, R.id.iv_notification);
      if (ivNotification == null) {
        break missingId;
      }

      id = R.id.iv_profile_pic;
      ShapeableImageView ivProfilePic = ViewBindings.findChildViewById(rootView, R.id.iv_profile_pic);
      if (ivProfilePic == null) {
        break missingId;
      }

      id = R.id.iv_right_arrow;
      ImageView ivRightArrow = ViewBindings.findChildViewById(rootView, R.id.iv_right_arrow);
      if (ivRightArrow == null) {
        break missingId;
      }

      id = R.id.iv_signout;
      ImageView ivSignout = ViewBindings.findChildViewById(rootView, R.id.iv_signout);
      if (ivSignout == null) {
        break missingId;
      }

      id = R.id.iv_spot_logo;
      ImageView ivSpotLogo = ViewBindings.findChildViewById(rootView, R.id.iv_spot_logo);
      if (ivSpotLogo == null) {
        break missingId;
      }

      id = R.id.iv_spot_setting;
      ImageView ivSpotSetting = ViewBindings.findChildViewById(rootView, R.id.iv_spot_setting);
      if (ivSpotSetting == null) {
        break missingId;
      }

      id = R.id.iv_switch_bundle;
      ImageView ivSwitchBundle = ViewBindings.findChildViewById(rootView, R.id.iv_switch_bundle);
      if (ivSwitchBundle == null) {
        break missingId;
      }

      id = R.id.iv_switch_spot;
      ImageView ivSwitchSpot = ViewBindings.findChildViewById(rootView, R.id.iv_switch_spot);
      if (ivSwitchSpot == null) {
        break missingId;
      }

      id = R.id.iv_user_directory;
      ImageView ivUserDirectory = ViewBindings.findChildViewById(rootView, R.id.iv_user_directory);
      if (ivUserDirectory == null) {
        break missingId;
      }

      id = R.id.layout_admin_setting;
      ConstraintLayout layoutAdminSetting = ViewBindings.findChildViewById(rootView, R.id.layout_admin_setting);
      if (layoutAdminSetting == null) {
        break missingId;
      }

      id = R.id.layout_app_scanner;
      ConstraintLayout layoutAppScanner = ViewBindings.findChildViewById(rootView, R.id.layout_app_scanner);
      if (layoutAppScanner == null) {
        break missingId;
      }

      id = R.id.layout_app_setting;
      ConstraintLayout layoutAppSetting = ViewBindings.findChildViewById(rootView, R.id.layout_app_setting);
      if (layoutAppSetting == null) {
        break missingId;
      }

      id = R.id.layout_app_update;
      ConstraintLayout layoutAppUpdate = ViewBindings.findChildViewById(rootView, R.id.layout_app_update);
      if (layoutAppUpdate == null) {
        break missingId;
      }

      id = R.id.layout_bots;
      ConstraintLayout layoutBots = ViewBindings.findChildViewById(rootView, R.id.layout_bots);
      if (layoutBots == null) {
        break missingId;
      }

      id = R.id.layout_debug_socket;
      ConstraintLayout layoutDebugSocket = ViewBindings.findChildViewById(rootView, R.id.layout_debug_socket);
      if (layoutDebugSocket == null) {
        break missingId;
      }

      id = R.id.layout_notification_setting;
      ConstraintLayout layoutNotificationSetting = ViewBindings.findChildViewById(rootView, R.id.layout_notification_setting);
      if (layoutNotificationSetting == null) {
        break missingId;
      }

      id = R.id.layout_signout;
      ConstraintLayout layoutSignout = ViewBindings.findChildViewById(rootView, R.id.layout_signout);
      if (layoutSignout == null) {
        break missingId;
      }

      id = R.id.layout_spot_setting;
      ConstraintLayout layoutSpotSetting = ViewBindings.findChildViewById(rootView, R.id.layout_spot_setting);
      if (layoutSpotSetting == null) {
        break missingId;
      }

      id = R.id.layout_switch_bundle;
      ConstraintLayout layoutSwitchBundle = ViewBindings.findChildViewById(rootView, R.id.layout_switch_bundle);
      if (layoutSwitchBundle == null) {
        break missingId;
      }

      id = R.id.layout_user_directory;
      ConstraintLayout layoutUserDirectory = ViewBindings.findChildViewById(rootView, R.id.layout_user_directory);
      if (layoutUserDirectory == null) {
        break missingId;
      }

      id = R.id.switch_bundle;
      SwitchCompat switchBundle = ViewBindings.findChildViewById(rootView, R.id.switch_bundle);
      if (switchBundle == null) {
        break missingId;
      }

      id = R.id.switch_debug_socket;
      SwitchCompat switchDebugSocket = ViewBindings.findChildViewById(rootView, R.id.switch_debug_socket);
      if (switchDebugSocket == null) {
        break missingId;
      }

      // No ID is recorded here, because the root is taken by cast rather than by lookup. If
      // rootView is not a ScrollView, this line throws a ClassCastException, but only after every
      // lookup above has succeeded. A missing child earlier in the list is reported first.
      ScrollView topViewOverlay = (ScrollView) rootView;

      id = R.id.tv_admin;
      SCTextView tvAdmin = ViewBindings.findChildViewById(rootView, R.id.tv_admin);
      if (tvAdmin == null) {
        break missingId;
      }

      id = R.id.tv_app_scanner;
      SCTextView tvAppScanner = ViewBindings.findChildViewById(rootView, R.id.tv_app_scanner);
      if (tvAppScanner == null) {
        break missingId;
      }

      id = R.id.tv_app_setting;
      SCTextView tvAppSetting = ViewBindings.findChildViewById(rootView, R.id.tv_app_setting);
      if (tvAppSetting == null) {
        break missingId;
      }

      id = R.id.tv_bot;
      SCTextView tvBot = ViewBindings.findChildViewById(rootView, R.id.tv_bot);
      if (tvBot == null) {
        break missingId;
      }

      id = R.id.tv_debug_socket;
      SCTextView tvDebugSocket = ViewBindings.findChildViewById(rootView, R.id.tv_debug_socket);
      if (tvDebugSocket == null) {
        break missingId;
      }

      id = R.id.tv_initial_name;
      SCTextView tvInitialName = ViewBindings.findChildViewById(rootView, R.id.tv_initial_name);
      if (tvInitialName == null) {
        break missingId;
      }

      id = R.id.tv_notification_setting;
      SCTextView tvNotificationSetting = ViewBindings.findChildViewById(rootView, R.id.tv_notification_setting);
      if (tvNotificationSetting == null) {
        break missingId;
      }

      id = R.id.tv_pending_approval_count;
      SCTextView tvPendingApprovalCount = ViewBindings.findChildViewById(rootView, R.id.tv_pending_approval_count);
      if (tvPendingApprovalCount == null) {
        break missingId;
      }

      id = R.id.tv_signout;
      SCTextView tvSignout = ViewBindings.findChildViewById(rootView, R.id.tv_signout);
      if (tvSignout == null) {
        break missingId;
      }

      id = R.id.tv_spot;
      SCTextView tvSpot = ViewBindings.findChildViewById(rootView, R.id.tv_spot);
      if (tvSpot == null) {
        break missingId;
      }

      id = R.id.tv_spot_name;
      SCTextView tvSpotName = ViewBindings.findChildViewById(rootView, R.id.tv_spot_name);
      if (tvSpotName == null) {
        break missingId;
      }

      id = R.id.tv_spot_setting;
      SCTextView tvSpotSetting = ViewBindings.findChildViewById(rootView, R.id.tv_spot_setting);
      if (tvSpotSetting == null) {
        break missingId;
      }

      id = R.id.tv_switch_bundle;
      SCTextView tvSwitchBundle = ViewBindings.findChildViewById(rootView, R.id.tv_switch_bundle);
      if (tvSwitchBundle == null) {
        break missingId;
      }

      // tv_update and the update ID further down are separate lookups. A layout that declared only
      // one of them fails at the other.
      id = R.id.tv_update;
      SCTextView tvUpdate = ViewBindings.findChildViewById(rootView, R.id.tv_update);
      if (tvUpdate == null) {
        break missingId;
      }

      id = R.id.tv_user_designation;
      SCTextView tvUserDesignation = ViewBindings.findChildViewById(rootView, R.id.tv_user_designation);
      if (tvUserDesignation == null) {
        break missingId;
      }

      id = R.id.tv_user_directory;
      SCTextView tvUserDirectory = ViewBindings.findChildViewById(rootView, R.id.tv_user_directory);
      if (tvUserDirectory == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      SCTextView tvUserName = ViewBindings.findChildViewById(rootView, R.id.tv_user_name);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_view_profile;
      SCTextView tvViewProfile = ViewBindings.findChildViewById(rootView, R.id.tv_view_profile);
      if (tvViewProfile == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means every required view was found
      // and none of the constructor arguments is null.
      id = R.id.update;
      SCTextView update = ViewBindings.findChildViewById(rootView, R.id.update);
      if (update == null) {
        break missingId;
      }

      // rootView is cast to ScrollView again for the private root field, so the root field and
      // topViewOverlay end up as the same reference. The argument order must match the
      // constructor's parameter order exactly.
      return new FragmentMenuBinding((ScrollView) rootView, clRoot, clRootLayout, currentSpot,
          dividerAppSettings, dividerBottom, dividerProfile, dividerSignout, ivAdmin, ivAppScanner,
          ivAppSetting, ivBot, ivDebugSocket, ivNotification, ivProfilePic, ivRightArrow,
          ivSignout, ivSpotLogo, ivSpotSetting, ivSwitchBundle, ivSwitchSpot, ivUserDirectory,
          layoutAdminSetting, layoutAppScanner, layoutAppSetting, layoutAppUpdate, layoutBots,
          layoutDebugSocket, layoutNotificationSetting, layoutSignout, layoutSpotSetting,
          layoutSwitchBundle, layoutUserDirectory, switchBundle, switchDebugSocket, topViewOverlay,
          tvAdmin, tvAppScanner, tvAppSetting, tvBot, tvDebugSocket, tvInitialName,
          tvNotificationSetting, tvPendingApprovalCount, tvSignout, tvSpot, tvSpotName,
          tvSpotSetting, tvSwitchBundle, tvUpdate, tvUserDesignation, tvUserDirectory, tvUserName,
          tvViewProfile, update);
    }
    // Execution reaches this point only through a break, so id still holds the last ID assigned,
    // the one whose lookup returned null. getResourceName turns it into the full resource name in
    // package:type/entry form, for example com.garrivik:id/tv_bot, which tells a reader which view
    // the layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException carrying the resource name, not
    // through a null return. A caller therefore never receives a partly bound instance, and the
    // failure surfaces at binding time rather than at the first use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
