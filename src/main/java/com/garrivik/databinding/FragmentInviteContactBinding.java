/*
 * Binds the fragment_invite_contact layout, rooted at a ConstraintLayout, to thirteen typed
 * fields: four buttons, two ConstraintLayout Group helpers, a progress bar, a RecyclerView, two
 * text views, two plain views and the root itself. The inflate overloads inflate without
 * attaching, optionally add the root to a parent, and then pass the tree to bind. bind resolves
 * twelve children by id in the order the fields are declared and stops at the first missing one
 * with a NullPointerException naming it. clInviteUserList is not looked up; it is the root. A
 * returned binding therefore holds every view.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

public final class FragmentInviteContactBinding {
  /**
   * Private; exposed through getRoot and also stored a second time as clInviteUserList.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnDeselectAll;

  @NonNull
  public final MaterialButton btnNegative;

  @NonNull
  public final MaterialButton btnPositive;

  @NonNull
  public final MaterialButton btnSelectAll;

  /**
   * Same object as rootView: bind assigns the root view here instead of searching for a child with
   * its own id.
   */
  @NonNull
  public final ConstraintLayout clInviteUserList;

  /**
   * Group is a ConstraintLayout helper; it is found by id like any other child, and a missing one
   * aborts bind just as a missing button would.
   */
  @NonNull
  public final Group grpBottomViews;

  @NonNull
  public final Group grpTopViews;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvUsers;

  @NonNull
  public final SCTextView tvNoContacts;

  @NonNull
  public final SCTextView tvSelectedCount;

  /**
   * Typed as plain View, so any view class under view_shadow_bottom satisfies the lookup; only its
   * absence fails. The same holds for viewShadowTop.
   */
  @NonNull
  public final View viewShadowBottom;

  @NonNull
  public final View viewShadowTop;

  private FragmentInviteContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnDeselectAll, @NonNull MaterialButton btnNegative,
      @NonNull MaterialButton btnPositive, @NonNull MaterialButton btnSelectAll,
      @NonNull ConstraintLayout clInviteUserList, @NonNull Group grpBottomViews,
      @NonNull Group grpTopViews, @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvUsers,
      @NonNull SCTextView tvNoContacts, @NonNull SCTextView tvSelectedCount,
      @NonNull View viewShadowBottom, @NonNull View viewShadowTop) {
    this.rootView = rootView;
    this.btnDeselectAll = btnDeselectAll;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.btnSelectAll = btnSelectAll;
    this.clInviteUserList = clInviteUserList;
    this.grpBottomViews = grpBottomViews;
    this.grpTopViews = grpTopViews;
    this.pbLoading = pbLoading;
    this.rvUsers = rvUsers;
    this.tvNoContacts = tvNoContacts;
    this.tvSelectedCount = tvSelectedCount;
    this.viewShadowBottom = viewShadowBottom;
    this.viewShadowTop = viewShadowTop;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload: no parent, no attaching.
   */
  @NonNull
  public static FragmentInviteContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInviteContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; the parent only supplies layout params. With attachToParent true
    // the parent must not be null, because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_invite_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInviteContactBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so a break leaves it pointing at the missing view.
    int id;
    missingId: {
      id = R.id.btn_deselect_all;
      MaterialButton btnDeselectAll = ViewBindings.findChildViewById(rootView, id);
      if (btnDeselectAll == null) {
        break missingId;
      }

      id = R.id.btn_negative;
      MaterialButton btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      MaterialButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.btn_select_all;
      MaterialButton btnSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAll == null) {
        break missingId;
      }

      // This cast sits between the btn_select_all and grp_bottom_views lookups; a root that is not
      // a ConstraintLayout throws ClassCastException here, before the remaining ids are checked.
      ConstraintLayout clInviteUserList = (ConstraintLayout) rootView;

      id = R.id.grp_bottom_views;
      Group grpBottomViews = ViewBindings.findChildViewById(rootView, id);
      if (grpBottomViews == null) {
        break missingId;
      }

      id = R.id.grp_top_views;
      Group grpTopViews = ViewBindings.findChildViewById(rootView, id);
      if (grpTopViews == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rv_users;
      RecyclerView rvUsers = ViewBindings.findChildViewById(rootView, id);
      if (rvUsers == null) {
        break missingId;
      }

      id = R.id.tv_no_contacts;
      SCTextView tvNoContacts = ViewBindings.findChildViewById(rootView, id);
      if (tvNoContacts == null) {
        break missingId;
      }

      id = R.id.tv_selected_count;
      SCTextView tvSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCount == null) {
        break missingId;
      }

      id = R.id.view_shadow_bottom;
      View viewShadowBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewShadowBottom == null) {
        break missingId;
      }

      id = R.id.view_shadow_top;
      View viewShadowTop = ViewBindings.findChildViewById(rootView, id);
      if (viewShadowTop == null) {
        break missingId;
      }

      // All twelve lookups succeeded; the root is passed twice, once as rootView and once as
      // clInviteUserList.
      return new FragmentInviteContactBinding((ConstraintLayout) rootView, btnDeselectAll,
          btnNegative, btnPositive, btnSelectAll, clInviteUserList, grpBottomViews, grpTopViews,
          pbLoading, rvUsers, tvNoContacts, tvSelectedCount, viewShadowBottom, viewShadowTop);
    }
    // Example: if grp_top_views is missing, id was last set to R.id.grp_top_views before its null
    // check broke out, so that resource name goes into the message and the views found so far are
    // discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
