/*
 * Binds the poll option row layout. The layout has both a CheckBox and a RadioButton for
 * selection, a progress view, a barrier and two text views inside a nested ConstraintLayout under
 * the root. Either inflate method ends in bind, which looks up the children in field order, casts
 * the root for rootLayout and builds the binding. If a child is absent, bind instead throws a
 * NullPointerException naming the first missing id. rootLayout and the private root field refer to
 * the same ConstraintLayout.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

public final class ItemPollOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both selection controls must be present in the layout, whichever one a caller later uses,
   * because bind throws if either is missing.
   */
  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final ConstraintLayout childConstraintLayout;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View pollProgressView;

  @NonNull
  public final RadioButton rbSelect;

  @NonNull
  public final Barrier rightBarrier;

  /**
   * Same object as rootView. It is taken by a cast because the root carries this view, and child
   * lookups never match the root itself.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SCTextView tvPollCount;

  @NonNull
  public final SCTextView tvPollOption;

  private ItemPollOptionBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbSelect,
      @NonNull ConstraintLayout childConstraintLayout, @NonNull View pollProgressView,
      @NonNull RadioButton rbSelect, @NonNull Barrier rightBarrier,
      @NonNull ConstraintLayout rootLayout, @NonNull SCTextView tvPollCount,
      @NonNull SCTextView tvPollOption) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.childConstraintLayout = childConstraintLayout;
    this.pollProgressView = pollProgressView;
    this.rbSelect = rbSelect;
    this.rightBarrier = rightBarrier;
    this.rootLayout = rootLayout;
    this.tvPollCount = tvPollCount;
    this.tvPollOption = tvPollOption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPollOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPollOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for layout params. Attachment happens below so that bind
    // gets the row root.
    View root = inflater.inflate(R.layout.item_poll_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPollOptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.cb_select;
      CheckBox cbSelect = ViewBindings.findChildViewById(rootView, R.id.cb_select);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.child_constraint_layout;
      ConstraintLayout childConstraintLayout = ViewBindings.findChildViewById(rootView, R.id.child_constraint_layout);
      if (childConstraintLayout == null) {
        break missingId;
      }

      id = R.id.poll_progress_view;
      View pollProgressView = ViewBindings.findChildViewById(rootView, R.id.poll_progress_view);
      if (pollProgressView == null) {
        break missingId;
      }

      id = R.id.rb_select;
      RadioButton rbSelect = ViewBindings.findChildViewById(rootView, R.id.rb_select);
      if (rbSelect == null) {
        break missingId;
      }

      id = R.id.right_barrier;
      Barrier rightBarrier = ViewBindings.findChildViewById(rootView, R.id.right_barrier);
      if (rightBarrier == null) {
        break missingId;
      }

      // No lookup happens here, so id still holds R.id.right_barrier. Each failure after this
      // point sets its own id before breaking.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tv_poll_count;
      SCTextView tvPollCount = ViewBindings.findChildViewById(rootView, R.id.tv_poll_count);
      if (tvPollCount == null) {
        break missingId;
      }

      id = R.id.tv_poll_option;
      SCTextView tvPollOption = ViewBindings.findChildViewById(rootView, R.id.tv_poll_option);
      if (tvPollOption == null) {
        break missingId;
      }

      // Casts rootView again for the root field, and both casts yield the same object as
      // rootLayout.
      return new ItemPollOptionBinding((ConstraintLayout) rootView, cbSelect, childConstraintLayout,
          pollProgressView, rbSelect, rightBarrier, rootLayout, tvPollCount, tvPollOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
