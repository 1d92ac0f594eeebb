/*
 * Connects code to the activity_home layout, whose root is a DrawerLayout. Under it sit an app bar
 * with a collapsing toolbar, a title area, a bottom navigation bar, a floating action button, a
 * fragment container, a navigation drawer and a loading overlay. inflate builds the tree,
 * optionally adds it to the parent, and calls bind. bind fetches fifteen child views in a fixed
 * order, takes the drawer directly from the root, and builds one holder with all seventeen
 * references. The first view it cannot find stops the process with a NullPointerException naming
 * that view, so no holder is ever created with a null field.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.garrivik.R;
import com.garrivik.milestone.views.ProfileView;
import com.garrivik.milestone.views.custom.SCTextView;

public final class ActivityHomeBinding implements ViewBinding {
  /**
   * This is the same object as drawerLayout; bind passes the root in for both.
   */
  private final DrawerLayout rootView;

  /**
   * App Bar
   */
  public final AppBarLayout appBar;

  public final BottomNavigationView bottomNav;

  public final ConstraintLayout clTitleRoot;

  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Holds the root itself, not a child. getRoot and this field return the same DrawerLayout.
   */
  public final DrawerLayout drawerLayout;

  public final FloatingActionButton fabCreatePost;

  public final FrameLayout fragmentContainer;

  public final CoordinatorLayout homeCl;

  public final ImageView ivBanner;

  public final ImageView ivUserStatus;

  /**
   * The NavigationView is reached by id, like any other child, even though a DrawerLayout
   * typically hosts it.
   */
  public final NavigationView navigationFragmentContainer;

  public final ProfileView pvToolbar;

  public final RelativeLayout rlHomeNotificationLoading;

  public final Toolbar toolbar;

  public final SCTextView toolbarSubTitle;

  public final SCTextView toolbarTitle;

  /**
   * Private, so bind is the only way to build an instance. The parameter order must match the
   * argument order in bind, because the compiler cannot catch two swapped views of the same type,
   * such as ivBanner and ivUserStatus.
   */
  private ActivityHomeBinding(DrawerLayout rootView, AppBarLayout appBar,
      BottomNavigationView bottomNav, ConstraintLayout clTitleRoot,
      CollapsingToolbarLayout collapsingToolbar, DrawerLayout drawerLayout,
      FloatingActionButton fabCreatePost, FrameLayout fragmentContainer,
      CoordinatorLayout homeCl, ImageView ivBanner,
      ImageView ivUserStatus, NavigationView navigationFragmentContainer,
      ProfileView pvToolbar, RelativeLayout rlHomeNotificationLoading,
      Toolbar toolbar, SCTextView toolbarSubTitle,
      SCTextView toolbarTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottomNav = bottomNav;
    this.clTitleRoot = clTitleRoot;
    this.collapsingToolbar = collapsingToolbar;
    this.drawerLayout = drawerLayout;
    this.fabCreatePost = fabCreatePost;
    this.fragmentContainer = fragmentContainer;
    this.homeCl = homeCl;
    this.ivBanner = ivBanner;
    this.ivUserStatus = ivUserStatus;
    this.navigationFragmentContainer = navigationFragmentContainer;
    this.pvToolbar = pvToolbar;
    this.rlHomeNotificationLoading = rlHomeNotificationLoading;
    this.toolbar = toolbar;
    this.toolbarSubTitle = toolbarSubTitle;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  public DrawerLayout getRoot() {
    return rootView;
  }

  public static ActivityHomeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityHomeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params. When attachToParent is true, addView
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityHomeBinding bind(View rootView) {
    int id;
    // Lookups run in the same order as the fields are declared, and each one sets id first. The
    // first failed check breaks to the throw with id still naming that view. Example: if
    // fab_create_post is missing, every lookup after it is skipped and the error names
    // fab_create_post.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottom_nav;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.cl_title_root;
      ConstraintLayout clTitleRoot = ViewBindings.findChildViewById(rootView, id);
      if (clTitleRoot == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // The child lookup searches below the root and does not match the root itself. The drawer is
      // therefore taken by casting rootView, with no null check and no id step. A root of another
      // type throws a ClassCastException here, before any later view is checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.fab_create_post;
      FloatingActionButton fabCreatePost = ViewBindings.findChildViewById(rootView, id);
      if (fabCreatePost == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.home_cl;
      CoordinatorLayout homeCl = ViewBindings.findChildViewById(rootView, id);
      if (homeCl == null) {
        break missingId;
      }

      id = R.id.iv_banner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.iv_user_status;
      ImageView ivUserStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivUserStatus == null) {
        break missingId;
      }

      id = R.id.navigation_fragment_container;
      // The field name suggests a fragment container, but the view is found and typed as a
      // NavigationView. A layout change to another type would fail at the cast inside the lookup.
      NavigationView navigationFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (navigationFragmentContainer == null) {
        break missingId;
      }

      id = R.id.pv_toolbar;
      ProfileView pvToolbar = ViewBindings.findChildViewById(rootView, id);
      if (pvToolbar == null) {
        break missingId;
      }

      id = R.id.rl_home_notification_loading;
      RelativeLayout rlHomeNotificationLoading = ViewBindings.findChildViewById(rootView, id);
      if (rlHomeNotificationLoading == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_sub_title;
      SCTextView toolbarSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      SCTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field. Both casts refer to one object, so the
      // root and drawerLayout are the same.
      return new ActivityHomeBinding((DrawerLayout) rootView, appBar, bottomNav, clTitleRoot,
          collapsingToolbar, drawerLayout, fabCreatePost, fragmentContainer, homeCl, ivBanner,
          ivUserStatus, navigationFragmentContainer, pvToolbar, rlHomeNotificationLoading, toolbar,
          toolbarSubTitle, toolbarTitle);
    }
    // Resolving the name here means that a layout edit which removes or renames one of the fifteen
    // ids shows up as a readable entry name in the crash message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
