/*
 * Collects twenty-two views of the admin settings layout under a ScrollView root: a
 * ConstraintLayout, four dividers, and four each of Group, ImageView, ConstraintLayout and
 * SCTextView. inflate produces the root and passes it to bind, or a caller binds a root it already
 * holds. bind resolves twenty-one children by id in a fixed order and builds the holder only when
 * all of them are present. The root is stored twice, as rootView and as topViewOverlay, so both
 * point to one object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

/**
 * Holds references to the views of {@code R.layout.fragment_admin_settings} without the need to
 * use {@code findViewById(int)}.
 */
@SuppressWarnings("ALL")
public final class FragmentAdminSettingsBinding implements ViewBinding {
  /**
   * Same object as topViewOverlay, because bind passes the root cast to both.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout clRootLayout;

  /**
   * Declared as a plain View, so any view class carrying divider_1 satisfies bind. The typed
   * fields below instead throw ClassCastException if their id sits on a view of another class.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  /**
   * A ConstraintLayout Group helper; it has its own id, so it is looked up like any other child
   * and must be present.
   */
  @NonNull
  public final Group grpContentCollaboration;

  @NonNull
  public final Group grpInviteUser;

  @NonNull
  public final Group grpLogoAndCover;

  @NonNull
  public final Group grpManageUser;

  @NonNull
  public final ImageView ivContentCollaboration;

  @NonNull
  public final ImageView ivCoverLogo;

  @NonNull
  public final ImageView ivInviteUsers;

  @NonNull
  public final ImageView ivManageUsers;

  @NonNull
  public final ConstraintLayout layoutContentCollaboration;

  @NonNull
  public final ConstraintLayout layoutCoverLogo;

  @NonNull
  public final ConstraintLayout layoutInviteUsers;

  @NonNull
  public final ConstraintLayout layoutManageUsers;

  /**
   * Set from the root cast rather than an id lookup, so it is the scroll container itself and not
   * a child.
   */
  @NonNull
  public final ScrollView topViewOverlay;

  @NonNull
  public final SCTextView tvContentCollaboration;

  @NonNull
  public final SCTextView tvCoverLogo;

  @NonNull
  public final SCTextView tvInviteUsers;

  @NonNull
  public final SCTextView tvManageUsers;

  /**
   * Private, so every instance comes from bind with all twenty-two references checked non-null.
   */
  private FragmentAdminSettingsBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout clRootLayout, @NonNull View divider1, @NonNull View divider2,
      @NonNull View divider3, @NonNull View divider4, @NonNull Group grpContentCollaboration,
      @NonNull Group grpInviteUser, @NonNull Group grpLogoAndCover, @NonNull Group grpManageUser,
      @NonNull ImageView ivContentCollaboration, @NonNull ImageView ivCoverLogo,
      @NonNull ImageView ivInviteUsers, @NonNull ImageView ivManageUsers,
      @NonNull ConstraintLayout layoutContentCollaboration,
      @NonNull ConstraintLayout layoutCoverLogo, @NonNull ConstraintLayout layoutInviteUsers,
      @NonNull ConstraintLayout layoutManageUsers, @NonNull ScrollView topViewOverlay,
      @NonNull SCTextView tvContentCollaboration, @NonNull SCTextView tvCoverLogo,
      @NonNull SCTextView tvInviteUsers, @NonNull SCTextView tvManageUsers) {
    this.rootView = rootView;
    this.clRootLayout = clRootLayout;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.grpContentCollaboration = grpContentCollaboration;
    this.grpInviteUser = grpInviteUser;
    this.grpLogoAndCover = grpLogoAndCover;
    this.grpManageUser = grpManageUser;
    this.ivContentCollaboration = ivContentCollaboration;
    this.ivCoverLogo = ivCoverLogo;
    this.ivInviteUsers = ivInviteUsers;
    this.ivManageUsers = ivManageUsers;
    this.layoutContentCollaboration = layoutContentCollaboration;
    this.layoutCoverLogo = layoutCoverLogo;
    this.layoutInviteUsers = layoutInviteUsers;
    this.layoutManageUsers = layoutManageUsers;
    this.topViewOverlay = topViewOverlay;
    this.tvContentCollaboration = tvContentCollaboration;
    this.tvCoverLogo = tvCoverLogo;
    this.tvInviteUsers = tvInviteUsers;
    this.tvManageUsers = tvManageUsers;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdminSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is inflated without parent layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdminSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when attachToParent is true, which keeps root as the ScrollView that
    // bind casts instead of the parent. addView then attaches it, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_admin_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the ids in a fixed order and writes id before each lookup, so a break leaves id on the
   * first absent view. Example: the four dividers are found but grp_content_collaboration is not,
   * so the block exits with id set to that Group's id. The later ids are never checked, so only
   * one absent view is reported per call. The root must be a ScrollView or the casts fail.
   */
  @NonNull
  public static FragmentAdminSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // First lookup; clRootLayout is found among the root's descendants, so it is distinct from
      // the ScrollView root.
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

      id = R.id.grp_content_collaboration;
      Group grpContentCollaboration = ViewBindings.findChildViewById(rootView, id);
      if (grpContentCollaboration == null) {
        break missingId;
      }

      id = R.id.grp_invite_user;
      Group grpInviteUser = ViewBindings.findChildViewById(rootView, id);
      if (grpInviteUser == null) {
        break missingId;
      }

      id = R.id.grp_logo_and_cover;
      Group grpLogoAndCover = ViewBindings.findChildViewById(rootView, id);
      if (grpLogoAndCover == null) {
        break missingId;
      }

      id = R.id.grp_manage_user;
      Group grpManageUser = ViewBindings.findChildViewById(rootView, id);
      if (grpManageUser == null) {
        break missingId;
      }

      id = R.id.iv_content_collaboration;
      ImageView ivContentCollaboration = ViewBindings.findChildViewById(rootView, id);
      if (ivContentCollaboration == null) {
        break missingId;
      }

      id = R.id.iv_cover_logo;
      ImageView ivCoverLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverLogo == null) {
        break missingId;
      }

      id = R.id.iv_invite_users;
      ImageView ivInviteUsers = ViewBindings.findChildViewById(rootView, id);
      if (ivInviteUsers == null) {
        break missingId;
      }

      id = R.id.iv_manage_users;
      ImageView ivManageUsers = ViewBindings.findChildViewById(rootView, id);
      if (ivManageUsers == null) {
        break missingId;
      }

      // Resolved by its own id, separately from cl_rootLayout, although both are
      // ConstraintLayouts.
      id = R.id.layout_content_collaboration;
      ConstraintLayout layoutContentCollaboration = ViewBindings.findChildViewById(rootView, id);
      if (layoutContentCollaboration == null) {
        break missingId;
      }

      id = R.id.layout_cover_logo;
      ConstraintLayout layoutCoverLogo = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoverLogo == null) {
        break missingId;
      }

      id = R.id.layout_invite_users;
      ConstraintLayout layoutInviteUsers = ViewBindings.findChildViewById(rootView, id);
      if (layoutInviteUsers == null) {
        break missingId;
      }

      id = R.id.layout_manage_users;
      ConstraintLayout layoutManageUsers = ViewBindings.findChildViewById(rootView, id);
      if (layoutManageUsers == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so id keeps R.id.layout_manage_users and no
      // break can happen here.
      ScrollView topViewOverlay = (ScrollView) rootView;

      // Lookups resume with the text views; id is reset first, so an absent
      // tv_content_collaboration is reported under its own name.
      id = R.id.tv_content_collaboration;
      SCTextView tvContentCollaboration = ViewBindings.findChildViewById(rootView, id);
      if (tvContentCollaboration == null) {
        break missingId;
      }

      id = R.id.tv_cover_logo;
      SCTextView tvCoverLogo = ViewBindings.findChildViewById(rootView, id);
      if (tvCoverLogo == null) {
        break missingId;
      }

      id = R.id.tv_invite_users;
      SCTextView tvInviteUsers = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteUsers == null) {
        break missingId;
      }

      id = R.id.tv_manage_users;
      SCTextView tvManageUsers = ViewBindings.findChildViewById(rootView, id);
      if (tvManageUsers == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeed; the root appears twice in the argument
      // list, as rootView and as topViewOverlay.
      return new FragmentAdminSettingsBinding((ScrollView) rootView, clRootLayout, divider1,
          divider2, divider3, divider4, grpContentCollaboration, grpInviteUser, grpLogoAndCover,
          grpManageUser, ivContentCollaboration, ivCoverLogo, ivInviteUsers, ivManageUsers,
          layoutContentCollaboration, layoutCoverLogo, layoutInviteUsers, layoutManageUsers,
          topViewOverlay, tvContentCollaboration, tvCoverLogo, tvInviteUsers, tvManageUsers);
    }
    // Converts the stored id to its package-qualified resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
