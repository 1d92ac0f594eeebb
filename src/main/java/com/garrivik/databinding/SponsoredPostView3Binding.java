/*
 * Holds typed references to the views of the sponsored_post_view_3 layout so callers can reach
 * them without repeated id lookups. Either inflate overload inflates that layout and passes the
 * root to bind. bind can also wrap a root that was inflated elsewhere. bind finds each required
 * child by id and builds the binding through the private constructor. All fields are final and are
 * set once, so a binding keeps pointing at the views found when it was bound. A missing child
 * stops binding with a NullPointerException naming the absent id.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.ExpandableTextView;
import com.garrivik.milestone.views.custom.NoScrollTextView;
import com.garrivik.milestone.views.custom.SCTextView;

public final class SponsoredPostView3Binding {
  /**
   * The inflated layout root, kept private and exposed only through getRoot; bind casts it to
   * RelativeLayout, so the layout root must be that type.
   */
  private final RelativeLayout rootView;

  public final SCTextView expandCollapse;

  public final NoScrollTextView expandableText;

  public final RelativeLayout firstImageContainer;

  public final RelativeLayout imageLayout;

  public final ImageView postImage1;

  public final ImageView postImage2;

  public final ImageView postImage3;

  public final RelativeLayout secondaryImageContainer;

  public final ExpandableTextView selfieContestText;

  public final SCTextView selfieContestTitle;

  /**
   * Only bind calls this, and only after every lookup returned non-null, so none of the public
   * view fields is ever null.
   */
  private SponsoredPostView3Binding(RelativeLayout rootView, SCTextView expandCollapse,
      NoScrollTextView expandableText, RelativeLayout firstImageContainer,
      RelativeLayout imageLayout, ImageView postImage1, ImageView postImage2, ImageView postImage3,
      RelativeLayout secondaryImageContainer, ExpandableTextView selfieContestText,
      SCTextView selfieContestTitle) {
    this.rootView = rootView;
    this.expandCollapse = expandCollapse;
    this.expandableText = expandableText;
    this.firstImageContainer = firstImageContainer;
    this.imageLayout = imageLayout;
    this.postImage1 = postImage1;
    this.postImage2 = postImage2;
    this.postImage3 = postImage3;
    this.secondaryImageContainer = secondaryImageContainer;
    this.selfieContestText = selfieContestText;
    this.selfieContestTitle = selfieContestTitle;
  }

  /**
   * Returns the same object that was passed to bind, so adding this to a container adds the whole
   * layout.
   */
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false, so the root gets no layout params from any container.
   */
  public static SponsoredPostView3Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SponsoredPostView3Binding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation always passes false, so the inflater returns the layout root itself rather than
    // the parent, which is the view bind needs; attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.sponsored_post_view_3, parent, false);
    // When attachToParent is true, parent is dereferenced by addView, so a parent must be supplied
    // in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up ten children in a fixed order and keeps each one in a local. For example, if both
   * expand_collapse and post_image_2 are absent, only expand_collapse is reported, because the
   * checks stop at the first null.
   */
  public static SponsoredPostView3Binding bind(View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Every null check jumps past the return to the throw below. At that point id still holds the
    // id that failed, so reaching the return means all ten views were found.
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

      id = R.id.first_image_container;
      RelativeLayout firstImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstImageContainer == null) {
        break missingId;
      }

      id = R.id.image_layout;
      RelativeLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.post_image_1;
      ImageView postImage1 = ViewBindings.findChildViewById(rootView, id);
      if (postImage1 == null) {
        break missingId;
      }

      id = R.id.post_image_2;
      ImageView postImage2 = ViewBindings.findChildViewById(rootView, id);
      if (postImage2 == null) {
        break missingId;
      }

      id = R.id.post_image_3;
      ImageView postImage3 = ViewBindings.findChildViewById(rootView, id);
      if (postImage3 == null) {
        break missingId;
      }

      id = R.id.secondary_image_container;
      RelativeLayout secondaryImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondaryImageContainer == null) {
        break missingId;
      }

      id = R.id.selfie_contest_text;
      ExpandableTextView selfieContestText = ViewBindings.findChildViewById(rootView, id);
      if (selfieContestText == null) {
        break missingId;
      }

      id = R.id.selfie_contest_title;
      SCTextView selfieContestTitle = ViewBindings.findChildViewById(rootView, id);
      if (selfieContestTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout, even when every
      // child was found.
      return new SponsoredPostView3Binding((RelativeLayout) rootView, expandCollapse,
          expandableText, firstImageContainer, imageLayout, postImage1, postImage2, postImage3,
          secondaryImageContainer, selfieContestText, selfieContestTitle);
    }
    // getResourceName turns the numeric id into its readable resource name, which makes the
    // message identify the view missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
