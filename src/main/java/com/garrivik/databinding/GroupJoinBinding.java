/*
 * Binds the group_join layout, rooted in a RelativeLayout, to typed views. These include
 * ConstraintLayout helpers (a Barrier and a Guideline) and a plain View. inflate creates the tree
 * and passes the root to bind, which finds eleven children by id and takes the root itself as
 * swipe. If a child is absent, bind stops with a NullPointerException naming the first absent one.
 * The holder is immutable, so rootView and swipe refer to the same RelativeLayout for its whole
 * life.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

public final class GroupJoinBinding implements ViewBinding {
  /**
   * Same object as swipe; returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final CardView cv;

  @NonNull
  public final SCTextView groupBadge;

  @NonNull
  public final SCTextView groupDescription;

  @NonNull
  public final SCTextView groupName;

  @NonNull
  public final ShapeableImageView groupPhoto;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView muteGrp;

  /**
   * Not a child: bind sets it to the root, so it is the same view that getRoot returns.
   */
  @NonNull
  public final RelativeLayout swipe;

  @NonNull
  public final ConstraintLayout topRl;

  @NonNull
  public final SCTextView tvTime;

  /**
   * Typed as plain View, so any widget with this id satisfies the lookup.
   */
  @NonNull
  public final View view;

  /**
   * Private; reached only from bind once every lookup has succeeded.
   */
  private GroupJoinBinding(@NonNull RelativeLayout rootView, @NonNull Barrier barrier,
      @NonNull CardView cv, @NonNull SCTextView groupBadge, @NonNull SCTextView groupDescription,
      @NonNull SCTextView groupName, @NonNull ShapeableImageView groupPhoto,
      @NonNull Guideline guideline, @NonNull ImageView muteGrp, @NonNull RelativeLayout swipe,
      @NonNull ConstraintLayout topRl, @NonNull SCTextView tvTime, @NonNull View view) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.cv = cv;
    this.groupBadge = groupBadge;
    this.groupDescription = groupDescription;
    this.groupName = groupName;
    this.groupPhoto = groupPhoto;
    this.guideline = guideline;
    this.muteGrp = muteGrp;
    this.swipe = swipe;
    this.topRl = topRl;
    this.tvTime = tvTime;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupJoinBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is left unattached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the inflated root; attachment happens below
    // when asked for.
    View root = inflater.inflate(R.layout.group_join, parent, false);
    // parent must not be null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupJoinBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // A break jumps to the throw with id naming the lookup that failed. For example, if barrier
    // through group_photo succeed and guideline is absent, the message names guideline.
    missingId: {
      id = R.id.barrier;
      // Barrier and Guideline are views too, so they are found like any other child.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.cv;
      CardView cv = ViewBindings.findChildViewById(rootView, id);
      if (cv == null) {
        break missingId;
      }

      id = R.id.group_badge;
      SCTextView groupBadge = ViewBindings.findChildViewById(rootView, id);
      if (groupBadge == null) {
        break missingId;
      }

      id = R.id.group_description;
      SCTextView groupDescription = ViewBindings.findChildViewById(rootView, id);
      if (groupDescription == null) {
        break missingId;
      }

      id = R.id.group_name;
      SCTextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.group_photo;
      ShapeableImageView groupPhoto = ViewBindings.findChildViewById(rootView, id);
      if (groupPhoto == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.mute_grp;
      ImageView muteGrp = ViewBindings.findChildViewById(rootView, id);
      if (muteGrp == null) {
        break missingId;
      }

      // Taken from the root by cast, with no lookup and no change to id; a root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout swipe = (RelativeLayout) rootView;

      id = R.id.top_rl;
      ConstraintLayout topRl = ViewBindings.findChildViewById(rootView, id);
      if (topRl == null) {
        break missingId;
      }

      id = R.id.tv_time;
      SCTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.view;
      // Only checks that some descendant has this id; its class is never restricted.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all eleven lookups return non-null.
      return new GroupJoinBinding((RelativeLayout) rootView, barrier, cv, groupBadge,
          groupDescription, groupName, groupPhoto, guideline, muteGrp, swipe, topRl, tvTime, view);
    }
    // Converts the failed id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
