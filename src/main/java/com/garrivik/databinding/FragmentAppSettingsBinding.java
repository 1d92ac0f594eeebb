/*
 * Wraps the inflated app-settings screen and gives typed, non-null references to its rows, icons,
 * labels, dividers and visibility groups. The caller builds an instance through either inflate
 * overload or by passing an existing root to bind, and inflate always ends in bind. bind looks up
 * every required view by id in a fixed order and hands them all to the private constructor in one
 * call. If any id is absent, no object is built; the first absent id is reported in a
 * NullPointerException instead. The outermost view must be a ScrollView, which is exposed both as
 * getRoot() and as topViewOverlay.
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
import androidx.constraintlayout.widget.Group;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Fields are public final and set once in the constructor, so a holder never points at a different
 * view tree after bind returns; a fresh tree needs a fresh bind.
 */
public final class FragmentAppSettingsBinding {
  /**
   * Kept private and exposed through getRoot(); it is the same object that bind stores in
   * topViewOverlay.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout clRootLayout;

  /**
   * Dividers are typed as plain View, so bind only checks that they exist and applies no cast; any
   * view class with this id is accepted.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final View divider6;

  @NonNull
  public final View divider7;

  @NonNull
  public final View divider8;

  @NonNull
  public final View divider9;

  @NonNull
  public final View dividerExtra1;

  @NonNull
  public final View dividerExtra3;

  @NonNull
  public final View dividerManageDevice;

  @NonNull
  public final View dividerSignout;

  @NonNull
  public final View dividerWorkspace;

  /**
   * ConstraintLayout Group helpers, not containers: changing a Group's visibility applies to every
   * view it references, so one call can show or hide a whole settings row.
   */
  @NonNull
  public final Group grpChangeLanguage;

  @NonNull
  public final Group grpChangePin;

  @NonNull
  public final Group grpManageDevice;

  @NonNull
  public final Group grpUpdateServerUrl;

  @NonNull
  public final Group grpWmDev;

  @NonNull
  public final Group grpWorkspace;

  /**
   * Row icons; bind casts them to ImageView, so a view of another class under the same id fails
   * with ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final ImageView ivChangePin;

  @NonNull
  public final ImageView ivLanguage;

  @NonNull
  public final ImageView ivManageDevice;

  @NonNull
  public final ImageView ivPrivacyPolicy;

  @NonNull
  public final ImageView ivRateApp;

  @NonNull
  public final ImageView ivShareApp;

  @NonNull
  public final ImageView ivShareFeedback;

  @NonNull
  public final ImageView ivTermsOfUse;

  /**
   * Each settings row is its own ConstraintLayout nested inside clRootLayout, which gives each row
   * a single view to take clicks.
   */
  @NonNull
  public final ConstraintLayout layoutAppVersion;

  @NonNull
  public final ConstraintLayout layoutChangePin;

  @NonNull
  public final ConstraintLayout layoutLanguage;

  @NonNull
  public final ConstraintLayout layoutManageDevice;

  @NonNull
  public final ConstraintLayout layoutPrivacyPolicy;

  @NonNull
  public final ConstraintLayout layoutRateApp;

  @NonNull
  public final ConstraintLayout layoutShareApp;

  @NonNull
  public final ConstraintLayout layoutShareFeedback;

  @NonNull
  public final ConstraintLayout layoutSignout;

  @NonNull
  public final ConstraintLayout layoutTermsOfUse;

  @NonNull
  public final ConstraintLayout layoutUpdateServerUrl;

  @NonNull
  public final ConstraintLayout layoutWmDev;

  @NonNull
  public final ConstraintLayout layoutWorkspace;

  /**
   * Not looked up by id: bind casts the outermost view to ScrollView and stores it here, so this
   * equals getRoot().
   */
  @NonNull
  public final ScrollView topViewOverlay;

  /**
   * Labels use the app's SCTextView type; bind casts each found view to it.
   */
  @NonNull
  public final SCTextView tvAppVersion;

  @NonNull
  public final SCTextView tvChangePin;

  @NonNull
  public final SCTextView tvLanguage;

  @NonNull
  public final SCTextView tvManageDevice;

  @NonNull
  public final SCTextView tvPrivacyPolicy;

  @NonNull
  public final SCTextView tvRateApp;

  @NonNull
  public final SCTextView tvShareApp;

  @NonNull
  public final SCTextView tvShareFeedback;

  @NonNull
  public final SCTextView tvSignout;

  @NonNull
  public final SCTextView tvTermsOfUse;

  @NonNull
  public final SCTextView tvUpdateServerUrl;

  @NonNull
  public final SCTextView tvVersion;

  @NonNull
  public final SCTextView tvWmDev;

  @NonNull
  public final SCTextView workspaceNameHeading;

  @NonNull
  public final SCTextView workspaceNameValue;

  /**
   * Private, so bind is the only way to get an instance; the parameter order must match the single
   * call in bind exactly, since many arguments share a type and a swap would compile but bind the
   * wrong view.
   */
  private FragmentAppSettingsBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout clRootLayout, @NonNull View divider1, @NonNull View divider2,
      @NonNull View divider3, @NonNull View divider4, @NonNull View divider5,
      @NonNull View divider6, @NonNull View divider7, @NonNull View divider8,
      @NonNull View divider9, @NonNull View dividerExtra1, @NonNull View dividerExtra3,
      @NonNull View dividerManageDevice, @NonNull View dividerSignout, @NonNull View dividerWorkspace,
      @NonNull Group grpChangeLanguage, @NonNull Group grpChangePin, @NonNull Group grpManageDevice,
      @NonNull Group grpUpdateServerUrl, @NonNull Group grpWmDev, @NonNull Group grpWorkspace,
      @NonNull ImageView ivChangePin, @NonNull ImageView ivLanguage,
      @NonNull ImageView ivManageDevice, @NonNull ImageView ivPrivacyPolicy,
      @NonNull ImageView ivRateApp, @NonNull ImageView ivShareApp,
      @NonNull ImageView ivShareFeedback, @NonNull ImageView ivTermsOfUse,
      @NonNull ConstraintLayout layoutAppVersion, @NonNull ConstraintLayout layoutChangePin,
      @NonNull ConstraintLayout layoutLanguage, @NonNull ConstraintLayout layoutManageDevice,
      @NonNull ConstraintLayout layoutPrivacyPolicy, @NonNull ConstraintLayout layoutRateApp,
      @NonNull ConstraintLayout layoutShareApp, @NonNull ConstraintLayout layoutShareFeedback,
      @NonNull ConstraintLayout layoutSignout, @NonNull ConstraintLayout layoutTermsOfUse,
      @NonNull ConstraintLayout layoutUpdateServerUrl, @NonNull ConstraintLayout layoutWmDev,
      @NonNull ConstraintLayout layoutWorkspace, @NonNull ScrollView topViewOverlay,
      @NonNull SCTextView tvAppVersion, @NonNull SCTextView tvChangePin,
      @NonNull SCTextView tvLanguage, @NonNull SCTextView tvManageDevice,
      @NonNull SCTextView tvPrivacyPolicy, @NonNull SCTextView tvRateApp,
      @NonNull SCTextView tvShareApp, @NonNull SCTextView tvShareFeedback,
      @NonNull SCTextView tvSignout, @NonNull SCTextView tvTermsOfUse,
      @NonNull SCTextView tvUpdateServerUrl, @NonNull SCTextView tvVersion,
      @NonNull SCTextView tvWmDev, @NonNull SCTextView workspaceNameHeading,
      @NonNull SCTextView workspaceNameValue) {
    // No null checks here: bind only reaches the constructor after every lookup returned a view,
    // which is what the @NonNull annotations rely on.
    this.rootView = rootView;
    this.clRootLayout = clRootLayout;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.divider7 = divider7;
    this.divider8 = divider8;
    this.divider9 = divider9;
    this.dividerExtra1 = dividerExtra1;
    this.dividerExtra3 = dividerExtra3;
    this.dividerManageDevice = dividerManageDevice;
    this.dividerSignout = dividerSignout;
    this.dividerWorkspace = dividerWorkspace;
    this.grpChangeLanguage = grpChangeLanguage;
    this.grpChangePin = grpChangePin;
    this.grpManageDevice = grpManageDevice;
    this.grpUpdateServerUrl = grpUpdateServerUrl;
    this.grpWmDev = grpWmDev;
    this.grpWorkspace = grpWorkspace;
    this.ivChangePin = ivChangePin;
    this.ivLanguage = ivLanguage;
    this.ivManageDevice = ivManageDevice;
    this.ivPrivacyPolicy = ivPrivacyPolicy;
    this.ivRateApp = ivRateApp;
    this.ivShareApp = ivShareApp;
    this.ivShareFeedback = ivShareFeedback;
    this.ivTermsOfUse = ivTermsOfUse;
    this.layoutAppVersion = layoutAppVersion;
    this.layoutChangePin = layoutChangePin;
    this.layoutLanguage = layoutLanguage;
    this.layoutManageDevice = layoutManageDevice;
    this.layoutPrivacyPolicy = layoutPrivacyPolicy;
    this.layoutRateApp = layoutRateApp;
    this.layoutShareApp = layoutShareApp;
    this.layoutShareFeedback = layoutShareFeedback;
    this.layoutSignout = layoutSignout;
    this.layoutTermsOfUse = layoutTermsOfUse;
    this.layoutUpdateServerUrl = layoutUpdateServerUrl;
    this.layoutWmDev = layoutWmDev;
    this.layoutWorkspace = layoutWorkspace;
    this.topViewOverlay = topViewOverlay;
    this.tvAppVersion = tvAppVersion;
    this.tvChangePin = tvChangePin;
    this.tvLanguage = tvLanguage;
    this.tvManageDevice = tvManageDevice;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvRateApp = tvRateApp;
    this.tvShareApp = tvShareApp;
    this.tvShareFeedback = tvShareFeedback;
    this.tvSignout = tvSignout;
    this.tvTermsOfUse = tvTermsOfUse;
    this.tvUpdateServerUrl = tvUpdateServerUrl;
    this.tvVersion = tvVersion;
    this.tvWmDev = tvWmDev;
    this.workspaceNameHeading = workspaceNameHeading;
    this.workspaceNameValue = workspaceNameValue;
  }

  /**
   * Returns the outermost ScrollView that bind received, for a fragment or activity to use as its
   * content view.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the returned root has no layout parameters
   * from any container until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentAppSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because the root is added
   * to it after inflation.
   */
  @NonNull
  public static FragmentAppSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters that match parent from
    // the layout's root attributes while leaving attachment to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_app_settings, parent, false);
    if (attachToParent) {
      // Attaching here instead of inside inflate keeps the returned View the layout root itself
      // rather than the parent.
      parent.addView(root);
    }
    // Inflation and binding share one path, so a layout missing a required id fails here just as a
    // direct bind call would.
    return bind(root);
  }

  /**
   * Fills every field from rootView's children or throws; it never returns a partly filled
   * binding. rootView must be a ScrollView or the casts for topViewOverlay and the constructor
   * argument throw ClassCastException.
   */
  @NonNull
  public static FragmentAppSettingsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    // Labeled block: each failed lookup breaks out to the error path after the block, and a
    // complete run returns from inside it, so control only falls past the block on failure.
    missingId: {
      // The id is stored before each lookup so the error path reports exactly the id that was not
      // found.
      id = R.id.cl_rootLayout;
      // Returns null when no view under rootView carries this id; a found view of the wrong class
      // throws ClassCastException from the cast instead.
      ConstraintLayout clRootLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      // Checks run in declaration order, so with several ids absent only the first is reported;
      // for example, if both tv_signout and tv_version are absent, the message names tv_signout
      // because it is checked earlier.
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

      id = R.id.divider_3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider_4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.divider_5;
      View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.divider_6;
      View divider6 = ViewBindings.findChildViewById(rootView, id);
      if (divider6 == null) {
        break missingId;
      }

      id = R.id.divider_7;
      View divider7 = ViewBindings.findChildViewById(rootView, id);
      if (divider7 == null) {
        break missingId;
      }

      id = R.id.divider_8;
      View divider8 = ViewBindings.findChildViewById(rootView, id);
      if (divider8 == null) {
        break missingId;
      }

      id = R.id.divider_9;
      View divider9 = ViewBindings.findChildViewById(rootView, id);
      if (divider9 == null) {
        break missingId;
      }

      id = R.id.divider_extra1;
      View dividerExtra1 = ViewBindings.findChildViewById(rootView, id);
      if (dividerExtra1 == null) {
        break missingId;
      }

      id = R.id.divider_extra3;
      View dividerExtra3 = ViewBindings.findChildViewById(rootView, id);
      if (dividerExtra3 == null) {
        break missingId;
      }

      id = R.id.divider_manage_device;
      View dividerManageDevice = ViewBindings.findChildViewById(rootView, id);
      if (dividerManageDevice == null) {
        break missingId;
      }

      id = R.id.divider_signout;
      View dividerSignout = ViewBindings.findChildViewById(rootView, id);
      if (dividerSignout == null) {
        break missingId;
      }

      id = R.id.divider_workspace;
      View dividerWorkspace = ViewBindings.findChildViewById(rootView, id);
      if (dividerWorkspace == null) {
        break missingId;
      }

      // Groups are ConstraintLayout helper views carrying ids like any other view, so they are
      // found by the same child lookup.
      id = R.id.grp_change_language;
      Group grpChangeLanguage = (Group) ViewBindings.findChildViewById(rootView, id);
      if (grpChangeLanguage == null) {
        break missingId;
      }

      id = R.id.grp_change_pin;
      Group grpChangePin = (Group) ViewBindings.findChildViewById(rootView, id);
      if (grpChangePin == null) {
        break missingId;
      }

      id = R.id.grp_manage_device;
      Group grpManageDevice = (Group) ViewBindings.findChildViewById(rootView, id);
      if (grpManageDevice == null) {
        break missingId;
      }

      id = R.id.grp_update_server_url;
      Group grpUpdateServerUrl = (Group) ViewBindings.findChildViewById(rootView, id);
      if (grpUpdateServerUrl == null) {
        break missingId;
      }

      id = R.id.grp_wm_dev;
      Group grpWmDev = (Group) ViewBindings.findChildViewById(rootView, id);
      if (grpWmDev == null) {
        break missingId;
      }

      id = R.id.grp_workspace;
      Group grpWorkspace = (Group) ViewBindings.findChildViewById(rootView, id);
      if (grpWorkspace == null) {
        break missingId;
      }

      id = R.id.iv_change_pin;
      ImageView ivChangePin = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivChangePin == null) {
        break missingId;
      }

      id = R.id.iv_language;
      ImageView ivLanguage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLanguage == null) {
        break missingId;
      }

      id = R.id.iv_manage_device;
      ImageView ivManageDevice = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivManageDevice == null) {
        break missingId;
      }

      id = R.id.iv_privacy_policy;
      ImageView ivPrivacyPolicy = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.iv_rate_app;
      ImageView ivRateApp = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRateApp == null) {
        break missingId;
      }

      id = R.id.iv_share_app;
      ImageView ivShareApp = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivShareApp == null) {
        break missingId;
      }

      id = R.id.iv_share_feedback;
      ImageView ivShareFeedback = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivShareFeedback == null) {
        break missingId;
      }

      id = R.id.iv_terms_of_use;
      ImageView ivTermsOfUse = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTermsOfUse == null) {
        break missingId;
      }

      // Row containers; the first, layout_app_version, has a matching tvAppVersion and tvVersion
      // looked up later in the same way.
      id = R.id.layout_app_version;
      ConstraintLayout layoutAppVersion = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutAppVersion == null) {
        break missingId;
      }

      id = R.id.layout_change_pin;
      ConstraintLayout layoutChangePin = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutChangePin == null) {
        break missingId;
      }

      id = R.id.layout_language;
      ConstraintLayout layoutLanguage = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutLanguage == null) {
        break missingId;
      }

      id = R.id.layout_manage_device;
      ConstraintLayout layoutManageDevice = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutManageDevice == null) {
        break missingId;
      }

      id = R.id.layout_privacy_policy;
      ConstraintLayout layoutPrivacyPolicy = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.layout_rate_app;
      ConstraintLayout layoutRateApp = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutRateApp == null) {
        break missingId;
      }

      id = R.id.layout_share_app;
      ConstraintLayout layoutShareApp = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutShareApp == null) {
        break missingId;
      }

      id = R.id.layout_share_feedback;
      ConstraintLayout layoutShareFeedback = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutShareFeedback == null) {
        break missingId;
      }

      id = R.id.layout_signout;
      ConstraintLayout layoutSignout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSignout == null) {
        break missingId;
      }

      id = R.id.layout_terms_of_use;
      ConstraintLayout layoutTermsOfUse = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTermsOfUse == null) {
        break missingId;
      }

      id = R.id.layout_update_server_url;
      ConstraintLayout layoutUpdateServerUrl = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutUpdateServerUrl == null) {
        break missingId;
      }

      id = R.id.layout_wm_dev;
      ConstraintLayout layoutWmDev = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutWmDev == null) {
        break missingId;
      }

      id = R.id.layout_workspace;
      ConstraintLayout layoutWorkspace = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutWorkspace == null) {
        break missingId;
      }

      // No lookup and no null check: this is the root passed in, cast directly, so a
      // non-ScrollView root fails here with ClassCastException.
      ScrollView topViewOverlay = (ScrollView) rootView;

      // Text labels are looked up last; any failure here still reaches the same error path with id
      // set to this label.
      id = R.id.tv_app_version;
      SCTextView tvAppVersion = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tv_change_pin;
      SCTextView tvChangePin = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChangePin == null) {
        break missingId;
      }

      id = R.id.tv_language;
      SCTextView tvLanguage = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_manage_device;
      SCTextView tvManageDevice = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvManageDevice == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      SCTextView tvPrivacyPolicy = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_rate_app;
      SCTextView tvRateApp = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRateApp == null) {
        break missingId;
      }

      id = R.id.tv_share_app;
      SCTextView tvShareApp = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvShareApp == null) {
        break missingId;
      }

      id = R.id.tv_share_feedback;
      SCTextView tvShareFeedback = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvShareFeedback == null) {
        break missingId;
      }

      id = R.id.tv_signout;
      SCTextView tvSignout = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSignout == null) {
        break missingId;
      }

      id = R.id.tv_terms_of_use;
      SCTextView tvTermsOfUse = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTermsOfUse == null) {
        break missingId;
      }

      id = R.id.tv_update_server_url;
      SCTextView tvUpdateServerUrl = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateServerUrl == null) {
        break missingId;
      }

      id = R.id.tv_version;
      SCTextView tvVersion = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_wm_dev;
      SCTextView tvWmDev = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWmDev == null) {
        break missingId;
      }

      id = R.id.workspace_name_heading;
      SCTextView workspaceNameHeading = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (workspaceNameHeading == null) {
        break missingId;
      }

      id = R.id.workspace_name_value;
      SCTextView workspaceNameValue = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (workspaceNameValue == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; rootView is cast again for the private
      // root field, giving the same object as topViewOverlay.
      return new FragmentAppSettingsBinding((ScrollView) rootView, clRootLayout, divider1, divider2,
          divider3, divider4, divider5, divider6, divider7, divider8, divider9, dividerExtra1,
          dividerExtra3, dividerManageDevice, dividerSignout, dividerWorkspace, grpChangeLanguage,
          grpChangePin, grpManageDevice, grpUpdateServerUrl, grpWmDev, grpWorkspace, ivChangePin,
          ivLanguage, ivManageDevice, ivPrivacyPolicy, ivRateApp, ivShareApp, ivShareFeedback,
          ivTermsOfUse, layoutAppVersion, layoutChangePin, layoutLanguage, layoutManageDevice,
          layoutPrivacyPolicy, layoutRateApp, layoutShareApp, layoutShareFeedback, layoutSignout,
          layoutTermsOfUse, layoutUpdateServerUrl, layoutWmDev, layoutWorkspace, topViewOverlay,
          tvAppVersion, tvChangePin, tvLanguage, tvManageDevice, tvPrivacyPolicy, tvRateApp,
          tvShareApp, tvShareFeedback, tvSignout, tvTermsOfUse, tvUpdateServerUrl, tvVersion,
          tvWmDev, workspaceNameHeading, workspaceNameValue);
    }
    // Turns the numeric id into its resource name, in package:type/entry form, so the message
    // names the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the reported type for an absent required view, so callers catching
    // ClassCastException for wrong-class views will not see this one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
