/*
 * Wraps the qr_code_item_add_user layout, whose root is a CardView, in an object with fifteen
 * final fields for its child views, so callers can reach them without calling findViewById. Both
 * inflate overloads build the view tree from the layout resource and pass its root to bind. bind
 * looks up each child by id in a fixed order and calls the private constructor only after every
 * lookup has succeeded. If an id cannot be found, the search stops there and a
 * NullPointerException names that id, so a binding never holds a missing view.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class QrCodeItemAddUserBinding {
  /**
   * The CardView that bind received. It is private and is exposed only through getRoot.
   */
  @NonNull
  private final CardView rootView;

  /**
   * A ConstraintLayout Guideline is a layout helper that positions other children and draws
   * nothing itself.
   */
  @NonNull
  public final Guideline guidelineMid;

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final FrameLayout ivContentContainer;

  @NonNull
  public final ImageView ivCopyLink;

  @NonNull
  public final ImageView ivRightArrow;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Guideline shimmerGuidelineMid;

  /**
   * This field is typed as plain View, like shimmerIvTitle and shimmerTvSubTitle, so only View
   * methods are available without a cast.
   */
  @NonNull
  public final View shimmerIvContentContainer;

  @NonNull
  public final View shimmerIvTitle;

  @NonNull
  public final ConstraintLayout shimmerRootLayout;

  @NonNull
  public final View shimmerTvSubTitle;

  /**
   * A ShimmerFrameLayout from the Facebook shimmer library. bind only locates it and does not
   * start or stop any animation.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final SCTextView tvAction;

  @NonNull
  public final SCTextView tvSubTitle;

  @NonNull
  public final SCTextView tvTitle;

  /**
   * Private, so instances come only from bind, which passes views it has already found to be
   * non-null.
   */
  private QrCodeItemAddUserBinding(@NonNull CardView rootView, @NonNull Guideline guidelineMid,
      @NonNull ImageView ivContent, @NonNull FrameLayout ivContentContainer,
      @NonNull ImageView ivCopyLink, @NonNull ImageView ivRightArrow,
      @NonNull ConstraintLayout rootLayout, @NonNull Guideline shimmerGuidelineMid,
      @NonNull View shimmerIvContentContainer, @NonNull View shimmerIvTitle,
      @NonNull ConstraintLayout shimmerRootLayout, @NonNull View shimmerTvSubTitle,
      @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull SCTextView tvAction,
      @NonNull SCTextView tvSubTitle, @NonNull SCTextView tvTitle) {
    this.rootView = rootView;
    this.guidelineMid = guidelineMid;
    this.ivContent = ivContent;
    this.ivContentContainer = ivContentContainer;
    this.ivCopyLink = ivCopyLink;
    this.ivRightArrow = ivRightArrow;
    this.rootLayout = rootLayout;
    this.shimmerGuidelineMid = shimmerGuidelineMid;
    this.shimmerIvContentContainer = shimmerIvContentContainer;
    this.shimmerIvTitle = shimmerIvTitle;
    this.shimmerRootLayout = shimmerRootLayout;
    this.shimmerTvSubTitle = shimmerTvSubTitle;
    this.shimmerViewContainer = shimmerViewContainer;
    this.tvAction = tvAction;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same object that bind was given; after inflate, that is the freshly inflated root.
   */
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout root's layout_ attributes get no LayoutParams, and the view stays
   * detached.
   */
  @NonNull
  public static QrCodeItemAddUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only to build LayoutParams during inflation. Attachment happens through the
   * explicit addView, which needs a non-null parent when attachToParent is true. Because addView
   * runs before bind, a failing bind leaves the view already added to parent.
   */
  @NonNull
  public static QrCodeItemAddUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qr_code_item_add_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CardView. The cast happens only in the final constructor call, so a root of
   * another type throws ClassCastException after all fifteen lookups have succeeded.
   */
  @NonNull
  public static QrCodeItemAddUserBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which is reported below.
    int id;
    // id is reassigned before each lookup, so after a break it holds the id that failed. For
    // example, if guideline_mid is found but iv_content is not, the message names iv_content and
    // no later id is checked.
    missingId: {
      id = R.id.guideline_mid;
      // findChildViewById searches each child's subtree in order and never the root itself. Its
      // generic result is cast to the variable's type, so a view with this id but a different
      // class throws ClassCastException.
      Guideline guidelineMid = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMid == null) {
        break missingId;
      }

      id = R.id.iv_content;
      ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.iv_content_container;
      FrameLayout ivContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (ivContentContainer == null) {
        break missingId;
      }

      id = R.id.iv_copy_link;
      ImageView ivCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyLink == null) {
        break missingId;
      }

      id = R.id.iv_right_arrow;
      ImageView ivRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRightArrow == null) {
        break missingId;
      }

      id = R.id.root_layout;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.shimmer_guideline_mid;
      Guideline shimmerGuidelineMid = ViewBindings.findChildViewById(rootView, id);
      if (shimmerGuidelineMid == null) {
        break missingId;
      }

      id = R.id.shimmer_iv_content_container;
      View shimmerIvContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerIvContentContainer == null) {
        break missingId;
      }

      id = R.id.shimmer_iv_title;
      View shimmerIvTitle = ViewBindings.findChildViewById(rootView, id);
      if (shimmerIvTitle == null) {
        break missingId;
      }

      id = R.id.shimmer_root_layout;
      ConstraintLayout shimmerRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerRootLayout == null) {
        break missingId;
      }

      id = R.id.shimmer_tv_sub_title;
      View shimmerTvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (shimmerTvSubTitle == null) {
        break missingId;
      }

      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.tv_action;
      SCTextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      SCTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      SCTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This line is reached only when all lookups succeed. Many parameters share a type (three
      // ImageViews, three SCTextViews, three plain Views), so a swapped argument would still
      // compile and bind the wrong view.
      return new QrCodeItemAddUserBinding((CardView) rootView, guidelineMid, ivContent,
          ivContentContainer, ivCopyLink, ivRightArrow, rootLayout, shimmerGuidelineMid,
          shimmerIvContentContainer, shimmerIvTitle, shimmerRootLayout, shimmerTvSubTitle,
          shimmerViewContainer, tvAction, tvSubTitle, tvTitle);
    }
    // Only a break reaches this line. getResourceName returns the package:type/entry form, so the
    // message ends with, for example, id/iv_content.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of constructing with a null field, keeps callers from ever seeing a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
