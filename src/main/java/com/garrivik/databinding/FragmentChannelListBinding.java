/*
 * Wraps the view tree of R.layout.fragment_channel_list in an object whose final fields hold typed
 * references to its named descendants, so callers need no repeated lookups or casts. Both inflate
 * overloads build the tree from the layout resource and pass its root to bind. bind can also be
 * called directly on a root that is already inflated. It looks up each required view by id and
 * calls the private constructor only after all lookups succeed. A binding is therefore either
 * complete, with every field non-null, or never created, because the first missing id makes bind
 * throw.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCImageView;
import com.garrivik.milestone.views.custom.SCTextView;
import com.garrivik.milestone.views.custom.tooltips.ToolTipRelativeLayout;

/**
 * The constructor is private, so bind is the only way to create an instance. The fields are final,
 * so a binding stays tied to the one view tree it was built from.
 */
public final class FragmentChannelListBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is the same object that rootLayout holds.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolTipRelativeLayout activityMainTooltipframelayout;

  @NonNull
  public final SCImageView appSetting;

  @NonNull
  public final MaterialButton createNetwork;

  @NonNull
  public final SCImageView createSpot;

  @NonNull
  public final MaterialButton joinSpot;

  @NonNull
  public final MaterialButton joinSpotBottomButton;

  @NonNull
  public final SCTextView networkText;

  @NonNull
  public final LinearLayout noSpotLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressSpot;

  /**
   * Not found by id: bind casts the root view itself into this field, so this field and getRoot()
   * refer to one object.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final FrameLayout spotLayout;

  @NonNull
  public final SCTextView spotUpdatedMesssage;

  @NonNull
  public final RecyclerView staggeredGrid;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final SCTextView txtNotification;

  @NonNull
  public final SCTextView userInfoText;

  private FragmentChannelListBinding(@NonNull LinearLayout rootView,
      @NonNull ToolTipRelativeLayout activityMainTooltipframelayout, @NonNull SCImageView appSetting,
      @NonNull MaterialButton createNetwork, @NonNull SCImageView createSpot,
      @NonNull MaterialButton joinSpot, @NonNull MaterialButton joinSpotBottomButton,
      @NonNull SCTextView networkText, @NonNull LinearLayout noSpotLayout,
      @NonNull ProgressBar progressBar, @NonNull ProgressBar progressSpot,
      @NonNull LinearLayout rootLayout, @NonNull FrameLayout spotLayout,
      @NonNull SCTextView spotUpdatedMesssage, @NonNull RecyclerView staggeredGrid,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull SCTextView txtNotification,
      @NonNull SCTextView userInfoText) {
    this.rootView = rootView;
    this.activityMainTooltipframelayout = activityMainTooltipframelayout;
    this.appSetting = appSetting;
    this.createNetwork = createNetwork;
    this.createSpot = createSpot;
    this.joinSpot = joinSpot;
    this.joinSpotBottomButton = joinSpotBottomButton;
    this.networkText = networkText;
    this.noSpotLayout = noSpotLayout;
    this.progressBar = progressBar;
    this.progressSpot = progressSpot;
    this.rootLayout = rootLayout;
    this.spotLayout = spotLayout;
    this.spotUpdatedMesssage = spotUpdatedMesssage;
    this.staggeredGrid = staggeredGrid;
    this.swipeContainer = swipeContainer;
    this.txtNotification = txtNotification;
    this.userInfoText = userInfoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the tree is built with no parent, so the root gets
    // no layout params from one and stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the root's layout params can be made for that parent's type, but
    // attachToRoot is always false. Attaching happens by hand below so that the value returned is
    // the layout root; LayoutInflater returns the parent instead when it attaches the view itself.
    View root = inflater.inflate(R.layout.fragment_channel_list, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it with
    // no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelListBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below; a binding is
    // built only if the end of the block is reached. Lookups run in the written order, so when
    // several ids are missing the first one checked is reported. For example, if app_setting and
    // create_spot are both absent, the message names app_setting.
    missingId: {
      id = R.id.activity_main_tooltipframelayout;
      // findChildViewById returns null when no descendant has the id. The result type is inferred
      // from the variable, so a view of another class under this id fails with ClassCastException
      // rather than returning null.
      ToolTipRelativeLayout activityMainTooltipframelayout = ViewBindings.findChildViewById(rootView, id);
      if (activityMainTooltipframelayout == null) {
        break missingId;
      }

      id = R.id.app_setting;
      SCImageView appSetting = ViewBindings.findChildViewById(rootView, id);
      if (appSetting == null) {
        break missingId;
      }

      id = R.id.create_network;
      MaterialButton createNetwork = ViewBindings.findChildViewById(rootView, id);
      if (createNetwork == null) {
        break missingId;
      }

      id = R.id.create_spot;
      SCImageView createSpot = ViewBindings.findChildViewById(rootView, id);
      if (createSpot == null) {
        break missingId;
      }

      id = R.id.join_spot;
      MaterialButton joinSpot = ViewBindings.findChildViewById(rootView, id);
      if (joinSpot == null) {
        break missingId;
      }

      id = R.id.join_spot_bottom_button;
      MaterialButton joinSpotBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (joinSpotBottomButton == null) {
        break missingId;
      }

      id = R.id.network_text;
      SCTextView networkText = ViewBindings.findChildViewById(rootView, id);
      if (networkText == null) {
        break missingId;
      }

      id = R.id.noSpotLayout;
      LinearLayout noSpotLayout = ViewBindings.findChildViewById(rootView, id);
      if (noSpotLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_spot;
      ProgressBar progressSpot = ViewBindings.findChildViewById(rootView, id);
      if (progressSpot == null) {
        break missingId;
      }

      // The root itself is used here with no id check; the cast throws ClassCastException if bind
      // is given a root that is not a LinearLayout.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.spot_layout;
      FrameLayout spotLayout = ViewBindings.findChildViewById(rootView, id);
      if (spotLayout == null) {
        break missingId;
      }

      id = R.id.spot_updated_messsage;
      SCTextView spotUpdatedMesssage = ViewBindings.findChildViewById(rootView, id);
      if (spotUpdatedMesssage == null) {
        break missingId;
      }

      id = R.id.staggeredGrid;
      RecyclerView staggeredGrid = ViewBindings.findChildViewById(rootView, id);
      if (staggeredGrid == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.txtNotification;
      SCTextView txtNotification = ViewBindings.findChildViewById(rootView, id);
      if (txtNotification == null) {
        break missingId;
      }

      id = R.id.user_info_text;
      SCTextView userInfoText = ViewBindings.findChildViewById(rootView, id);
      if (userInfoText == null) {
        break missingId;
      }

      return new FragmentChannelListBinding((LinearLayout) rootView,
          activityMainTooltipframelayout, appSetting, createNetwork, createSpot, joinSpot,
          joinSpotBottomButton, networkText, noSpotLayout, progressBar, progressSpot, rootLayout,
          spotLayout, spotUpdatedMesssage, staggeredGrid, swipeContainer, txtNotification,
          userInfoText);
    }
    // getResourceName turns the saved int id into its package:type/entry name, so the message says
    // which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout without a required view therefore fails when bind runs, not later when the field is
    // first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
