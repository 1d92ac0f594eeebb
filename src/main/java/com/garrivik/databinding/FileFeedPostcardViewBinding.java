/*
 * Gives typed, ready-resolved access to the views of the postcard feed layout. A caller either
 * inflates the layout through inflate, which hands the new root to bind, or passes an existing
 * root straight to bind. bind finds each required child by id and only then builds the holder, so
 * a layout lacking any of them fails at once instead of on first use. Every field is final and set
 * once, and txtFeed is the root itself, the same object getRoot returns.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.ExpandableTextView;
import com.garrivik.milestone.views.custom.NoScrollTextView;
import com.garrivik.milestone.views.custom.SCTextView;

/**
 * Holds references to the views of {@code R.layout.file_feed_postcard_view} without the need to
 * use {@code findViewById(int)}.
 */
@SuppressWarnings("ALL")
public final class FileFeedPostcardViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SCTextView expandCollapse;

  @NonNull
  public final NoScrollTextView expandableText;

  @NonNull
  public final ImageView ivAttachment;

  @NonNull
  public final LinearLayout postImageContainer;

  @NonNull
  public final RelativeLayout showMoreDoc;

  @NonNull
  public final SCTextView showMoreDocText;

  @NonNull
  public final ExpandableTextView subHead;

  @NonNull
  public final RelativeLayout subHeadRl;

  /**
   * Filled by casting the root rather than by an id lookup, so it always equals rootView.
   */
  @NonNull
  public final RelativeLayout txtFeed;

  @NonNull
  public final RelativeLayout txtFeedPost;

  /**
   * Private, so bind is the only way to build an instance, and every field has passed its null
   * check first.
   */
  private FileFeedPostcardViewBinding(@NonNull RelativeLayout rootView,
      @NonNull SCTextView expandCollapse, @NonNull NoScrollTextView expandableText,
      @NonNull ImageView ivAttachment, @NonNull LinearLayout postImageContainer,
      @NonNull RelativeLayout showMoreDoc, @NonNull SCTextView showMoreDocText,
      @NonNull ExpandableTextView subHead, @NonNull RelativeLayout subHeadRl,
      @NonNull RelativeLayout txtFeed, @NonNull RelativeLayout txtFeedPost) {
    this.rootView = rootView;
    this.expandCollapse = expandCollapse;
    this.expandableText = expandableText;
    this.ivAttachment = ivAttachment;
    this.postImageContainer = postImageContainer;
    this.showMoreDoc = showMoreDoc;
    this.showMoreDocText = showMoreDocText;
    this.subHead = subHead;
    this.subHeadRl = subHeadRl;
    this.txtFeed = txtFeed;
    this.txtFeedPost = txtFeedPost;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileFeedPostcardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileFeedPostcardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true, so root is the layout's
    // own top view, which bind casts, rather than the parent; the parent still supplies layout
    // params. With attachToParent true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.file_feed_postcard_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores the id before its lookup, so a null result breaks out with id naming the view
   * that was not found. Example: expand_collapse is found and expandable_text is absent, so the
   * block exits with id = R.id.expandable_text and the exception names that resource. The root
   * must be a RelativeLayout, or the casts throw ClassCastException.
   */
  @NonNull
  public static FileFeedPostcardViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.expand_collapse;
      SCTextView expandCollapse = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapse == null) {
        break missingId;
      }

      id = R.id.expandable_text;
      NoScrollTextView expandableText = ViewBindings.findChildViewById(rootView, id);
      if (expandableText == null) {
        break missingId;
      }

      id = R.id.iv_attachment;
      ImageView ivAttachment = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachment == null) {
        break missingId;
      }

      id = R.id.post_image_container;
      LinearLayout postImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (postImageContainer == null) {
        break missingId;
      }

      id = R.id.show_more_doc;
      RelativeLayout showMoreDoc = ViewBindings.findChildViewById(rootView, id);
      if (showMoreDoc == null) {
        break missingId;
      }

      id = R.id.show_more_doc_text;
      SCTextView showMoreDocText = ViewBindings.findChildViewById(rootView, id);
      if (showMoreDocText == null) {
        break missingId;
      }

      id = R.id.sub_head;
      ExpandableTextView subHead = ViewBindings.findChildViewById(rootView, id);
      if (subHead == null) {
        break missingId;
      }

      id = R.id.sub_head_rl;
      RelativeLayout subHeadRl = ViewBindings.findChildViewById(rootView, id);
      if (subHeadRl == null) {
        break missingId;
      }

      // No lookup and no id change here, so this step cannot break out.
      RelativeLayout txtFeed = (RelativeLayout) rootView;

      id = R.id.txt_feed_post;
      RelativeLayout txtFeedPost = ViewBindings.findChildViewById(rootView, id);
      if (txtFeedPost == null) {
        break missingId;
      }

      return new FileFeedPostcardViewBinding((RelativeLayout) rootView, expandCollapse,
          expandableText, ivAttachment, postImageContainer, showMoreDoc, showMoreDocText, subHead,
          subHeadRl, txtFeed, txtFeedPost);
    }
    // Reached only through a break; getResourceName gives the package-qualified name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
