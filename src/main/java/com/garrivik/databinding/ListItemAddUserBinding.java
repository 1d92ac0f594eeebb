/*
 * Gives typed access to the views of the list_item_add_user layout, whose root is a CardView. The
 * inflate methods create the layout and delegate to bind, and bind can also be called on a root
 * inflated elsewhere. bind finds ten child ids in a fixed order and casts each to its declared
 * type, including a Guideline and a ShimmerFrameLayout. Only when all are present does it build
 * the holder through the private constructor. A missing id stops the remaining lookups and
 * produces a NullPointerException that names it.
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

public final class ListItemAddUserBinding {
  /**
   * Root of the layout. bind casts the passed view to CardView, so a root of any other type fails
   * at that cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final FrameLayout ivContentContainer;

  @NonNull
  public final ImageView ivCopyLink;

  @NonNull
  public final ImageView ivRightArrow;

  /**
   * A child ConstraintLayout found by the root_layout id. It is not the binding's root, which
   * getRoot returns instead.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final SCTextView tvAction;

  @NonNull
  public final SCTextView tvSubTitle;

  @NonNull
  public final SCTextView tvTitle;

  /**
   * Private, so instances exist only through bind, and every field is non-null once the object is
   * built.
   */
  private ListItemAddUserBinding(@NonNull CardView rootView, @NonNull Guideline guidelineStart,
      @NonNull ImageView ivContent, @NonNull FrameLayout ivContentContainer,
      @NonNull ImageView ivCopyLink, @NonNull ImageView ivRightArrow,
      @NonNull ConstraintLayout rootLayout, @NonNull ShimmerFrameLayout shimmerViewContainer,
      @NonNull SCTextView tvAction, @NonNull SCTextView tvSubTitle, @NonNull SCTextView tvTitle) {
    this.rootView = rootView;
    this.guidelineStart = guidelineStart;
    this.ivContent = ivContent;
    this.ivContentContainer = ivContentContainer;
    this.ivCopyLink = ivCopyLink;
    this.ivRightArrow = ivRightArrow;
    this.rootLayout = rootLayout;
    this.shimmerViewContainer = shimmerViewContainer;
    this.tvAction = tvAction;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no parent layout params are applied and the view is returned
   * detached for the caller to place.
   */
  @NonNull
  public static ListItemAddUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Giving the parent with attach set to false lets the inflater build layout params for the root
   * while still returning the root itself, which is then added by hand if requested.
   * attachToParent set to true needs a non-null parent.
   */
  @NonNull
  public static ListItemAddUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_add_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if it throws, the view stays attached to the parent.
    return bind(root);
  }

  /**
   * Checks the ten ids in order and throws at the first whose ViewBindings.findChildViewById result is null, so later
   * missing ids go unreported. A found view of the wrong type fails its cast with a
   * ClassCastException instead.
   */
  @NonNull
  public static ListItemAddUserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every lookup assigns id first. A break jumps past the return with id naming the failed
    // lookup.
    missingId: {
      id = R.id.guideline_start;
      Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.iv_content;
      ImageView ivContent = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.iv_content_container;
      FrameLayout ivContentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (ivContentContainer == null) {
        break missingId;
      }

      id = R.id.iv_copy_link;
      ImageView ivCopyLink = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCopyLink == null) {
        break missingId;
      }

      id = R.id.iv_right_arrow;
      ImageView ivRightArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRightArrow == null) {
        break missingId;
      }

      id = R.id.root_layout;
      ConstraintLayout rootLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.shimmer_view_container;
      // The view with this id must be a ShimmerFrameLayout from the com.facebook.shimmer package,
      // or a subclass of it. Otherwise the cast throws ClassCastException.
      ShimmerFrameLayout shimmerViewContainer = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.tv_action;
      SCTextView tvAction = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      SCTextView tvSubTitle = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      SCTextView tvTitle = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast happens only after all ten children are found, so a wrong root type shows up
      // here as a ClassCastException, not as a missing-id message.
      return new ListItemAddUserBinding((CardView) rootView, guidelineStart, ivContent,
          ivContentContainer, ivCopyLink, ivRightArrow, rootLayout, shimmerViewContainer, tvAction,
          tvSubTitle, tvTitle);
    }
    // Resolves the numeric id to its resource name for the message. getResourceName throws
    // Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
