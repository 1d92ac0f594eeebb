/*
 * Inflates the fragment_content_collaboration layout, resolves each required child view by id and
 * exposes it as a public final field. Creation goes through inflate, which calls bind, which calls
 * the private constructor; bind can also be used alone on a view inflated elsewhere. bind checks
 * the ids one at a time in a fixed order and stops at the first one that is absent, throwing a
 * NullPointerException that names it. Because the constructor is private and only bind calls it,
 * an instance exists only with every field non-null. The root view is held twice, as rootView and
 * as topViewOverlay.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCImageView;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Holds references to the views of one inflated layout and keeps no other state, so it does no
 * work after construction.
 */
public final class FragmentContentCollaborationBinding {
  /**
   * The view bind was given, cast to ConstraintLayout; it is private and reached through getRoot,
   * while the same object is also public as topViewOverlay.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottom;

  /**
   * Found under the root by id, and ViewBindings skips the root itself, so this is a different
   * view from rootView even though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout clRootLayout;

  @NonNull
  public final ConstraintLayout constraintActivityFeed1;

  @NonNull
  public final ConstraintLayout constraintActivityFeed2;

  @NonNull
  public final ConstraintLayout constraintActivityFeed2OnAdmin;

  @NonNull
  public final ConstraintLayout constraintStyleFeed1;

  @NonNull
  public final ConstraintLayout constraintStyleFeed2;

  @NonNull
  public final ConstraintLayout constraintStyleFeed2OnAdmin;

  /**
   * Typed as plain View, so bind does no cast here: any view class carrying divider_1 satisfies
   * the binding, unlike typed fields such as ivSortFeeds where a different class raises
   * ClassCastException.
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
  public final View dividerAdminPost;

  /**
   * bind casts the found view to SCImageView, so the layout element with id iv_sort_feeds must be
   * that class or a subclass; otherwise bind fails with ClassCastException before its null check
   * runs.
   */
  @NonNull
  public final SCImageView ivSortFeeds;

  @NonNull
  public final ConstraintLayout layoutAllowDownload;

  @NonNull
  public final ConstraintLayout layoutFeedSort;

  @NonNull
  public final ConstraintLayout layoutUsersCanChatWithPeers;

  @NonNull
  public final ConstraintLayout layoutUsersCanLikeAndComment;

  @NonNull
  public final ConstraintLayout layoutUsersCanLikeAndCommentOnAdmin;

  @NonNull
  public final ConstraintLayout layoutUsersCanPostIn;

  /**
   * Same cast rule: the save_button element must be a LoadingButton for bind to succeed.
   */
  @NonNull
  public final LoadingButton saveButton;

  /**
   * The field name mirrors the resource id R.id.scroolview used in bind; changing the id in the
   * layout means changing the lookup too.
   */
  @NonNull
  public final ScrollView scroolview;

  /**
   * Each SwitchCompat field is cast from its lookup, so the matching layout element must be an
   * androidx SwitchCompat or a subclass, not a platform Switch.
   */
  @NonNull
  public final SwitchCompat switchActivityFeed1;

  @NonNull
  public final SwitchCompat switchActivityFeed2;

  @NonNull
  public final SwitchCompat switchActivityFeed2OnAdmin;

  @NonNull
  public final SwitchCompat switchAllowDownload;

  @NonNull
  public final SwitchCompat switchFeedStylegroups1;

  @NonNull
  public final SwitchCompat switchFeedStylegroups2;

  @NonNull
  public final SwitchCompat switchFeedStylegroups2OnAdmin;

  @NonNull
  public final SwitchCompat switchUsersCanChatWithPeers;

  /**
   * Not looked up by id: bind assigns it the root view itself, so it is the same object as
   * rootView and as the result of getRoot().
   */
  @NonNull
  public final ConstraintLayout topViewOverlay;

  /**
   * SCTextView fields are cast like the others; a view with the right id but another text view
   * class makes bind throw ClassCastException.
   */
  @NonNull
  public final SCTextView tvActivityFeed1;

  @NonNull
  public final SCTextView tvActivityFeed2;

  @NonNull
  public final SCTextView tvActivityFeed2OnAdmin;

  @NonNull
  public final SCTextView tvAllowDownload;

  @NonNull
  public final SCTextView tvAllowDownloadDescription;

  @NonNull
  public final SCTextView tvFeedSort;

  @NonNull
  public final SCTextView tvFeedStylegroups1;

  @NonNull
  public final SCTextView tvFeedStylegroups2;

  @NonNull
  public final SCTextView tvFeedStylegroups2OnAdmin;

  @NonNull
  public final SCTextView tvSortSelected;

  @NonNull
  public final SCTextView tvUsersCanChatWithPeers;

  @NonNull
  public final SCTextView tvUsersCanLikeAndComment;

  @NonNull
  public final SCTextView tvUsersCanLikeAndCommentOnAdmin;

  @NonNull
  public final SCTextView tvUsersCanPostIn;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null. Arguments are
   * positional and many share a type, so swapping two ConstraintLayout or SCTextView arguments
   * still compiles but binds fields to the wrong views; keep the call in bind in this exact order.
   */
  private FragmentContentCollaborationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull ConstraintLayout clRootLayout,
      @NonNull ConstraintLayout constraintActivityFeed1,
      @NonNull ConstraintLayout constraintActivityFeed2,
      @NonNull ConstraintLayout constraintActivityFeed2OnAdmin,
      @NonNull ConstraintLayout constraintStyleFeed1,
      @NonNull ConstraintLayout constraintStyleFeed2,
      @NonNull ConstraintLayout constraintStyleFeed2OnAdmin, @NonNull View divider1,
      @NonNull View divider2, @NonNull View divider3, @NonNull View divider4,
      @NonNull View dividerAdminPost, @NonNull SCImageView ivSortFeeds,
      @NonNull ConstraintLayout layoutAllowDownload, @NonNull ConstraintLayout layoutFeedSort,
      @NonNull ConstraintLayout layoutUsersCanChatWithPeers,
      @NonNull ConstraintLayout layoutUsersCanLikeAndComment,
      @NonNull ConstraintLayout layoutUsersCanLikeAndCommentOnAdmin,
      @NonNull ConstraintLayout layoutUsersCanPostIn, @NonNull LoadingButton saveButton,
      @NonNull ScrollView scroolview, @NonNull SwitchCompat switchActivityFeed1,
      @NonNull SwitchCompat switchActivityFeed2,
      @NonNull SwitchCompat switchActivityFeed2OnAdmin, @NonNull SwitchCompat switchAllowDownload,
      @NonNull SwitchCompat switchFeedStylegroups1, @NonNull SwitchCompat switchFeedStylegroups2,
      @NonNull SwitchCompat switchFeedStylegroups2OnAdmin,
      @NonNull SwitchCompat switchUsersCanChatWithPeers,
      @NonNull ConstraintLayout topViewOverlay, @NonNull SCTextView tvActivityFeed1,
      @NonNull SCTextView tvActivityFeed2, @NonNull SCTextView tvActivityFeed2OnAdmin,
      @NonNull SCTextView tvAllowDownload, @NonNull SCTextView tvAllowDownloadDescription,
      @NonNull SCTextView tvFeedSort, @NonNull SCTextView tvFeedStylegroups1,
      @NonNull SCTextView tvFeedStylegroups2, @NonNull SCTextView tvFeedStylegroups2OnAdmin,
      @NonNull SCTextView tvSortSelected, @NonNull SCTextView tvUsersCanChatWithPeers,
      @NonNull SCTextView tvUsersCanLikeAndComment,
      @NonNull SCTextView tvUsersCanLikeAndCommentOnAdmin,
      @NonNull SCTextView tvUsersCanPostIn) {
    // Plain assignments with no checks; the non-null guarantee comes entirely from bind.
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.clRootLayout = clRootLayout;
    this.constraintActivityFeed1 = constraintActivityFeed1;
    this.constraintActivityFeed2 = constraintActivityFeed2;
    this.constraintActivityFeed2OnAdmin = constraintActivityFeed2OnAdmin;
    this.constraintStyleFeed1 = constraintStyleFeed1;
    this.constraintStyleFeed2 = constraintStyleFeed2;
    this.constraintStyleFeed2OnAdmin = constraintStyleFeed2OnAdmin;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.dividerAdminPost = dividerAdminPost;
    this.ivSortFeeds = ivSortFeeds;
    this.layoutAllowDownload = layoutAllowDownload;
    this.layoutFeedSort = layoutFeedSort;
    this.layoutUsersCanChatWithPeers = layoutUsersCanChatWithPeers;
    this.layoutUsersCanLikeAndComment = layoutUsersCanLikeAndComment;
    this.layoutUsersCanLikeAndCommentOnAdmin = layoutUsersCanLikeAndCommentOnAdmin;
    this.layoutUsersCanPostIn = layoutUsersCanPostIn;
    this.saveButton = saveButton;
    this.scroolview = scroolview;
    this.switchActivityFeed1 = switchActivityFeed1;
    this.switchActivityFeed2 = switchActivityFeed2;
    this.switchActivityFeed2OnAdmin = switchActivityFeed2OnAdmin;
    this.switchAllowDownload = switchAllowDownload;
    this.switchFeedStylegroups1 = switchFeedStylegroups1;
    this.switchFeedStylegroups2 = switchFeedStylegroups2;
    this.switchFeedStylegroups2OnAdmin = switchFeedStylegroups2OnAdmin;
    this.switchUsersCanChatWithPeers = switchUsersCanChatWithPeers;
    this.topViewOverlay = topViewOverlay;
    this.tvActivityFeed1 = tvActivityFeed1;
    this.tvActivityFeed2 = tvActivityFeed2;
    this.tvActivityFeed2OnAdmin = tvActivityFeed2OnAdmin;
    this.tvAllowDownload = tvAllowDownload;
    this.tvAllowDownloadDescription = tvAllowDownloadDescription;
    this.tvFeedSort = tvFeedSort;
    this.tvFeedStylegroups1 = tvFeedStylegroups1;
    this.tvFeedStylegroups2 = tvFeedStylegroups2;
    this.tvFeedStylegroups2OnAdmin = tvFeedStylegroups2OnAdmin;
    this.tvSortSelected = tvSortSelected;
    this.tvUsersCanChatWithPeers = tvUsersCanChatWithPeers;
    this.tvUsersCanLikeAndComment = tvUsersCanLikeAndComment;
    this.tvUsersCanLikeAndCommentOnAdmin = tvUsersCanLikeAndCommentOnAdmin;
    this.tvUsersCanPostIn = tvUsersCanPostIn;
  }

  /**
   * Returns the view passed to bind, which is also topViewOverlay; after inflate this is the
   * inflated layout root, never the parent.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root is inflated without a parent's layout params and is not
   * attached; the caller adds it to a container.
   */
  @NonNull
  public static FragmentContentCollaborationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentCollaborationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because LayoutInflater.inflate would otherwise return the
    // parent instead of the inflated view, and bind needs the layout root. A given parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_content_collaboration, parent, false);
    // Attaching is done by hand instead; parent must be non-null when attachToParent is true, or
    // addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing the exception is thrown with the
    // root already attached to parent.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout; its cast for topViewOverlay runs only after all earlier
   * lookups succeed, so a wrong root type shows up as ClassCastException there rather than as a
   * missing id.
   */
  @NonNull
  public static FragmentContentCollaborationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be named in the exception.
    int id;
    // A successful run returns from inside this labeled block; every break jumps past that return
    // to the exception code after it, with id holding the lookup that failed.
    missingId: {
      id = R.id.cl_bottom;
      // ViewBindings.findChildViewById searches the children of rootView, returns null when no
      // view has the id, and does not match rootView itself.
      ConstraintLayout clBottom = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cl_bottom);
      if (clBottom == null) {
        break missingId;
      }

      // Only the first missing id in this sequence is reported: if both cl_rootLayout and
      // tv_sort_selected were absent, the message would name cl_rootLayout and tv_sort_selected
      // would never be checked.
      id = R.id.cl_rootLayout;
      ConstraintLayout clRootLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cl_rootLayout);
      if (clRootLayout == null) {
        break missingId;
      }

      id = R.id.constraint_activity_feed1;
      ConstraintLayout constraintActivityFeed1 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.constraint_activity_feed1);
      if (constraintActivityFeed1 == null) {
        break missingId;
      }

      id = R.id.constraint_activity_feed2;
      ConstraintLayout constraintActivityFeed2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.constraint_activity_feed2);
      if (constraintActivityFeed2 == null) {
        break missingId;
      }

      id = R.id.constraint_activity_feed2_on_admin;
      ConstraintLayout constraintActivityFeed2OnAdmin = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.constraint_activity_feed2_on_admin);
      if (constraintActivityFeed2OnAdmin == null) {
        break missingId;
      }

      id = R.id.constraint_style_feed1;
      ConstraintLayout constraintStyleFeed1 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.constraint_style_feed1);
      if (constraintStyleFeed1 == null) {
        break missingId;
      }

      id = R.id.constraint_style_feed2;
      ConstraintLayout constraintStyleFeed2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.constraint_style_feed2);
      if (constraintStyleFeed2 == null) {
        break missingId;
      }

      id = R.id.constraint_style_feed2_on_admin;
      ConstraintLayout constraintStyleFeed2OnAdmin = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.constraint_style_feed2_on_admin);
      if (constraintStyleFeed2OnAdmin == null) {
        break missingId;
      }

      id = R.id.divider_1;
      // No cast for the dividers, since their fields are plain View.
      View divider1 = ViewBindings.findChildViewById(rootView, R.id.divider_1);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View divider2 = ViewBindings.findChildViewById(rootView, R.id.divider_2);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider_3;
      View divider3 = ViewBindings.findChildViewById(rootView, R.id.divider_3);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider_4;
      View divider4 = ViewBindings.findChildViewById(rootView, R.id.divider_4);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.divider_admin_post;
      View dividerAdminPost = ViewBindings.findChildViewById(rootView, R.id.divider_admin_post);
      if (dividerAdminPost == null) {
        break missingId;
      }

      id = R.id.iv_sort_feeds;
      SCImageView ivSortFeeds = (SCImageView) ViewBindings.findChildViewById(rootView, R.id.iv_sort_feeds);
      if (ivSortFeeds == null) {
        break missingId;
      }

      id = R.id.layout_allow_download;
      ConstraintLayout layoutAllowDownload = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layout_allow_download);
      if (layoutAllowDownload == null) {
        break missingId;
      }

      id = R.id.layout_feed_sort;
      ConstraintLayout layoutFeedSort = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layout_feed_sort);
      if (layoutFeedSort == null) {
        break missingId;
      }

      id = R.id.layout_users_can_chat_with_peers;
      ConstraintLayout layoutUsersCanChatWithPeers = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layout_users_can_chat_with_peers);
      if (layoutUsersCanChatWithPeers == null) {
        break missingId;
      }

      id = R.id.layout_users_can_like_and_comment;
      ConstraintLayout layoutUsersCanLikeAndComment = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layout_users_can_like_and_comment);
      if (layoutUsersCanLikeAndComment == null) {
        break missingId;
      }

      id = R.id.layout_users_can_like_and_comment_on_admin;
      ConstraintLayout layoutUsersCanLikeAndCommentOnAdmin = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layout_users_can_like_and_comment_on_admin);
      if (layoutUsersCanLikeAndCommentOnAdmin == null) {
        break missingId;
      }

      id = R.id.layout_users_can_post_in;
      ConstraintLayout layoutUsersCanPostIn = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layout_users_can_post_in);
      if (layoutUsersCanPostIn == null) {
        break missingId;
      }

      id = R.id.save_button;
      LoadingButton saveButton = (LoadingButton) ViewBindings.findChildViewById(rootView, R.id.save_button);
      if (saveButton == null) {
        break missingId;
      }

      // Cast to the platform ScrollView; a NestedScrollView would fail this cast, since it does
      // not extend ScrollView.
      id = R.id.scroolview;
      ScrollView scroolview = (ScrollView) ViewBindings.findChildViewById(rootView, R.id.scroolview);
      if (scroolview == null) {
        break missingId;
      }

      id = R.id.switch_activity_feed1;
      SwitchCompat switchActivityFeed1 = (SwitchCompat) ViewBindings.findChildViewById(rootView, R.id.switch_activity_feed1);
      if (switchActivityFeed1 == null) {
        break missingId;
      }

      id = R.id.switch_activity_feed2;
      SwitchCompat switchActivityFeed2 = (SwitchCompat) ViewBindings.findChildViewById(rootView, R.id.switch_activity_feed2);
      if (switchActivityFeed2 == null) {
        break missingId;
      }

      id = R.id.switch_activity_feed2_on_admin;
      SwitchCompat switchActivityFeed2OnAdmin = (SwitchCompat) ViewBindings.findChildViewById(rootView, R.id.switch_activity_feed2_on_admin);
      if (switchActivityFeed2OnAdmin == null) {
        break missingId;
      }

      id = R.id.switch_allow_download;
      SwitchCompat switchAllowDownload = (SwitchCompat) ViewBindings.findChildViewById(rootView, R.id.switch_allow_download);
      if (switchAllowDownload == null) {
        break missingId;
      }

      id = R.id.switch_feed_stylegroups1;
      SwitchCompat switchFeedStylegroups1 = (SwitchCompat) ViewBindings.findChildViewById(rootView, R.id.switch_feed_stylegroups1);
      if (switchFeedStylegroups1 == null) {
        break missingId;
      }

      id = R.id.switch_feed_stylegroups2;
      SwitchCompat switchFeedStylegroups2 = (SwitchCompat) ViewBindings.findChildViewById(rootView, R.id.switch_feed_stylegroups2);
      if (switchFeedStylegroups2 == null) {
        break missingId;
      }

      id = R.id.switch_feed_stylegroups2_on_admin;
      SwitchCompat switchFeedStylegroups2OnAdmin = (SwitchCompat) ViewBindings.findChildViewById(rootView, R.id.switch_feed_stylegroups2_on_admin);
      if (switchFeedStylegroups2OnAdmin == null) {
        break missingId;
      }

      id = R.id.switch_users_can_chat_with_peers;
      SwitchCompat switchUsersCanChatWithPeers = (SwitchCompat) ViewBindings.findChildViewById(rootView, R.id.switch_users_can_chat_with_peers);
      if (switchUsersCanChatWithPeers == null) {
        break missingId;
      }

      // No lookup and no id update: id still holds switch_users_can_chat_with_peers, but the next
      // step overwrites it before any break can read it.
      ConstraintLayout topViewOverlay = (ConstraintLayout) rootView;

      id = R.id.tv_activity_feed1;
      SCTextView tvActivityFeed1 = (SCTextView) ViewBindings.findChildViewById(rootView, R.id.tv_activity_feed1);
      if (tvActivityFeed1 == null) {
        break missingId;
      }

      id = R.id.tv_activity_feed2;
      SCTextView tvActivityFeed2 = (SCTextView) ViewBindings.findChildViewById(rootView, R.id.tv_activity_feed2);
      if (tvActivityFeed2 == null) {
        break missingId;
      }

      id = R.id.tv_activity_feed2_on_admin;
      SCTextView tvActivityFeed2OnAdmin = (SCTextView) ViewBindings.findChildViewById(rootView, R.id.tv_activity_feed2_on_admin);
      if (tvActivityFeed2OnAdmin == null) {
        break missingId;
      }

      id = R.id.tv_allow_download;
      SCTextView tvAllowDownload = (SCTextView) ViewBindings.findChildViewById(rootView, R.id.tv_allow_download);
      if (tvAllowDownload == null) {
        break missingId;
      }

      id = R.id.tv_allow_download_description;
      SCTextView tvAllowDownloadDescription = (SCTextView) ViewBindings.findChildViewById(rootView, R.id.tv_allow_download_description);
      if (tvAllowDownloadDescription == null) {
        break missingId;
      }

      id = R.id.tv_feed_sort;
      SCTextView tvFeedSort = (SCTextView) ViewBindings.findChildViewById(rootView, R.id.tv_feed_sort);
      if (tvFeedSort == null) {
        break missingId;
      }

      id = R.id.tv_feed_stylegroups1;
      SCTextView tvFeedStylegroups1 = (SCTextView) ViewBindings.findChildViewById(rootView, R.id.tv_feed_stylegroups1);
      if (tvFeedStylegroups1 == null) {
        break missingId;
      }

      id = R.id.tv_feed_stylegroups2;
      SCTextView tvFeedStylegroups2 = (SCTextView) ViewBindings.findChildViewById(rootView, R.id.tv_feed_stylegroups2);
      if (tvFeedStylegroups2 == null) {
        break missingId;
      }

      id = R.id.tv_feed_stylegroups2_on_admin;
      SCTextView tvFeedStylegroups2OnAdmin = (SCTextView) ViewBindings.findChildViewById(rootView, R.id.tv_feed_stylegroups2_on_admin);
      if (tvFeedStylegroups2OnAdmin == null) {
        break missingId;
      }

      id = R.id.tv_sort_selected;
      SCTextView tvSortSelected = (SCTextView) ViewBindings.findChildViewById(rootView, R.id.tv_sort_selected);
      if (tvSortSelected == null) {
        break missingId;
      }

      id = R.id.tv_users_can_chat_with_peers;
      SCTextView tvUsersCanChatWithPeers = (SCTextView) ViewBindings.findChildViewById(rootView, R.id.tv_users_can_chat_with_peers);
      if (tvUsersCanChatWithPeers == null) {
        break missingId;
      }

      id = R.id.tv_users_can_like_and_comment;
      SCTextView tvUsersCanLikeAndComment = (SCTextView) ViewBindings.findChildViewById(rootView, R.id.tv_users_can_like_and_comment);
      if (tvUsersCanLikeAndComment == null) {
        break missingId;
      }

      id = R.id.tv_users_can_like_and_comment_on_admin;
      SCTextView tvUsersCanLikeAndCommentOnAdmin = (SCTextView) ViewBindings.findChildViewById(rootView, R.id.tv_users_can_like_and_comment_on_admin);
      if (tvUsersCanLikeAndCommentOnAdmin == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means every one of the required views was found.
      id = R.id.tv_users_can_post_in;
      SCTextView tvUsersCanPostIn = (SCTextView) ViewBindings.findChildViewById(rootView, R.id.tv_users_can_post_in);
      if (tvUsersCanPostIn == null) {
        break missingId;
      }

      // rootView is cast again for the private root field; this cannot fail here, since the same
      // cast already succeeded for topViewOverlay.
      return new FragmentContentCollaborationBinding((ConstraintLayout) rootView, clBottom,
          clRootLayout, constraintActivityFeed1, constraintActivityFeed2,
          constraintActivityFeed2OnAdmin, constraintStyleFeed1, constraintStyleFeed2,
          constraintStyleFeed2OnAdmin, divider1, divider2, divider3, divider4, dividerAdminPost,
          ivSortFeeds, layoutAllowDownload, layoutFeedSort, layoutUsersCanChatWithPeers,
          layoutUsersCanLikeAndComment, layoutUsersCanLikeAndCommentOnAdmin, layoutUsersCanPostIn,
          saveButton, scroolview, switchActivityFeed1, switchActivityFeed2,
          switchActivityFeed2OnAdmin, switchAllowDownload, switchFeedStylegroups1,
          switchFeedStylegroups2, switchFeedStylegroups2OnAdmin, switchUsersCanChatWithPeers,
          topViewOverlay, tvActivityFeed1, tvActivityFeed2, tvActivityFeed2OnAdmin, tvAllowDownload,
          tvAllowDownloadDescription, tvFeedSort, tvFeedStylegroups1, tvFeedStylegroups2,
          tvFeedStylegroups2OnAdmin, tvSortSelected, tvUsersCanChatWithPeers, tvUsersCanLikeAndComment,
          tvUsersCanLikeAndCommentOnAdmin, tvUsersCanPostIn);
    }
    // getResourceName returns the package:type/entry form, so a missing divider_3 gives a message
    // like "Missing required view with ID: <package>:id/divider_3".
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException rather than a custom type, so callers that want to recover from a
    // mismatched layout must catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
