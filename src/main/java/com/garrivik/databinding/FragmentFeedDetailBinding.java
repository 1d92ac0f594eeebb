/*
 * Holds the views of the fragment_feed_detail layout under a RelativeLayout root: a RecyclerView,
 * a CreateCommentView, a ProgressBar with its LinearLayout container and an SCTextView, and a
 * failure SCTextView with a MaterialButton and its container. inflate creates the layout and
 * passes its root to bind. bind searches for eight child views by id in a fixed order and builds
 * the binding only if all are found. When one is absent it throws a NullPointerException naming
 * that view's resource, so callers never get a binding with a null field.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;
import com.garrivik.milestone.views.custom.comments.CreateCommentView;

public final class FragmentFeedDetailBinding {
  /**
   * Root exposed by getRoot; bind obtains it by casting the given view to RelativeLayout.
   */
  private final RelativeLayout rootView;

  public final CreateCommentView createCommentView;

  public final ProgressBar feedDetailProgressBar;

  public final LinearLayout feedDetailProgressBarContainer;

  public final LinearLayout fetchPostFailureButtonContainer;

  public final SCTextView fetchPostFailureText;

  public final MaterialButton fetchPostFailureTryAgain;

  public final SCTextView progressText;

  public final RecyclerView rvFeedDetail;

  /**
   * Reachable only from bind, which calls it after all eight lookups return non-null views.
   */
  private FragmentFeedDetailBinding(RelativeLayout rootView,
      CreateCommentView createCommentView, ProgressBar feedDetailProgressBar,
      LinearLayout feedDetailProgressBarContainer,
      LinearLayout fetchPostFailureButtonContainer,
      SCTextView fetchPostFailureText, MaterialButton fetchPostFailureTryAgain,
      SCTextView progressText, RecyclerView rvFeedDetail) {
    this.rootView = rootView;
    this.createCommentView = createCommentView;
    this.feedDetailProgressBar = feedDetailProgressBar;
    this.feedDetailProgressBarContainer = feedDetailProgressBarContainer;
    this.fetchPostFailureButtonContainer = fetchPostFailureButtonContainer;
    this.fetchPostFailureText = fetchPostFailureText;
    this.fetchPostFailureTryAgain = fetchPostFailureTryAgain;
    this.progressText = progressText;
    this.rvFeedDetail = rvFeedDetail;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attach, so the inflater has no parent to build
   * the root's layout params from.
   */
  public static FragmentFeedDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater so it returns the inflated root instead of parent; adding it to
   * parent afterwards still attaches it, and parent must be non-null whenever attachToParent is
   * true.
   */
  public static FragmentFeedDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_feed_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentFeedDetailBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run top to bottom and stop at the first null, so if both create_comment_view and
      // rv_feed_detail are missing, the message names only create_comment_view.
      id = R.id.create_comment_view;
      CreateCommentView createCommentView = ViewBindings.findChildViewById(rootView, id);
      if (createCommentView == null) {
        break missingId;
      }

      id = R.id.feed_detail_progress_bar;
      ProgressBar feedDetailProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (feedDetailProgressBar == null) {
        break missingId;
      }

      id = R.id.feed_detail_progress_bar_container;
      LinearLayout feedDetailProgressBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (feedDetailProgressBarContainer == null) {
        break missingId;
      }

      id = R.id.fetch_post_failure_button_container;
      LinearLayout fetchPostFailureButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (fetchPostFailureButtonContainer == null) {
        break missingId;
      }

      id = R.id.fetch_post_failure_text;
      SCTextView fetchPostFailureText = ViewBindings.findChildViewById(rootView, id);
      if (fetchPostFailureText == null) {
        break missingId;
      }

      id = R.id.fetch_post_failure_try_again;
      MaterialButton fetchPostFailureTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (fetchPostFailureTryAgain == null) {
        break missingId;
      }

      id = R.id.progress_text;
      SCTextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.rv_feed_detail;
      RecyclerView rvFeedDetail = ViewBindings.findChildViewById(rootView, id);
      if (rvFeedDetail == null) {
        break missingId;
      }

      return new FragmentFeedDetailBinding((RelativeLayout) rootView, createCommentView,
          feedDetailProgressBar, feedDetailProgressBarContainer, fetchPostFailureButtonContainer,
          fetchPostFailureText, fetchPostFailureTryAgain, progressText, rvFeedDetail);
    }
    // Converts the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
