/*
 * Binds the fragment_user_directory layout into a holder of nine child references under a
 * ConstraintLayout root. These are two progress bars, a RecyclerView, three text views, an arrow
 * image, a RelativeLayout and a ConstraintLayout Group. inflate builds the tree and passes it to
 * bind. bind resolves each child by ID in a fixed order and returns a populated instance, or
 * throws naming the first ID that yielded no view.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

public final class FragmentUserDirectoryBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar bottomPbLoading;

  /**
   * A Group is a ConstraintLayout helper that applies visibility to the views it references; it is
   * found by ID like any other child.
   */
  @NonNull
  public final Group grpLoading;

  @NonNull
  public final ImageView ivRightArrow;

  @NonNull
  public final RelativeLayout layoutPendingApprovalCount;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * The list container; this class sets neither its adapter nor its layout manager.
   */
  @NonNull
  public final RecyclerView rvUserList;

  @NonNull
  public final SCTextView tvLoading;

  @NonNull
  public final SCTextView tvNoMember;

  @NonNull
  public final SCTextView tvPendingApprovalCount;

  /**
   * Reached only from bind, after all nine lookups returned non-null views.
   */
  private FragmentUserDirectoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar bottomPbLoading, @NonNull Group grpLoading,
      @NonNull ImageView ivRightArrow, @NonNull RelativeLayout layoutPendingApprovalCount,
      @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvUserList,
      @NonNull SCTextView tvLoading, @NonNull SCTextView tvNoMember,
      @NonNull SCTextView tvPendingApprovalCount) {
    this.rootView = rootView;
    this.bottomPbLoading = bottomPbLoading;
    this.grpLoading = grpLoading;
    this.ivRightArrow = ivRightArrow;
    this.layoutPendingApprovalCount = layoutPendingApprovalCount;
    this.pbLoading = pbLoading;
    this.rvUserList = rvUserList;
    this.tvLoading = tvLoading;
    this.tvNoMember = tvNoMember;
    this.tvPendingApprovalCount = tvPendingApprovalCount;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is left detached and without parent-derived layout params.
   */
  @NonNull
  public static FragmentUserDirectoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserDirectoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false. Attaching is done by the addView below, so this method
    // returns the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_user_directory, parent, false);
    // parent must be non-null here, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserDirectoryBinding bind(@NonNull View rootView) {
    // The first required view that is missing breaks out to the error below.
    int id;
    missingId: {
      // Setting id first keeps the failed ID available after the break.
      // ViewBindings.findChildViewById returns null for an absent view rather than throwing.
      id = R.id.bottom_pb_loading;
      ProgressBar bottomPbLoading = ViewBindings.findChildViewById(rootView, id);
      if (bottomPbLoading == null) {
        break missingId;
      }

      id = R.id.grp_loading;
      Group grpLoading = ViewBindings.findChildViewById(rootView, id);
      if (grpLoading == null) {
        break missingId;
      }

      id = R.id.iv_right_arrow;
      ImageView ivRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRightArrow == null) {
        break missingId;
      }

      id = R.id.layout_pending_approval_count;
      RelativeLayout layoutPendingApprovalCount = ViewBindings.findChildViewById(rootView, id);
      if (layoutPendingApprovalCount == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rv_user_list;
      RecyclerView rvUserList = ViewBindings.findChildViewById(rootView, id);
      if (rvUserList == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      SCTextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tv_no_member;
      SCTextView tvNoMember = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMember == null) {
        break missingId;
      }

      id = R.id.tv_pending_approval_count;
      SCTextView tvPendingApprovalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingApprovalCount == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentUserDirectoryBinding((ConstraintLayout) rootView, bottomPbLoading,
          grpLoading, ivRightArrow, layoutPendingApprovalCount, pbLoading, rvUserList, tvLoading,
          tvNoMember, tvPendingApprovalCount);
    }
    // If, say, both pb_loading and rv_user_list are absent, only pb_loading is named, since it is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
