/*
 * Binds the six child views of the sponsored post view layout, whose root is a RelativeLayout, to
 * final fields. inflate builds the tree and defers to bind. bind finds each id in order and casts
 * it to its type, then builds the binding only when none is missing. Unlike the card bindings
 * here, no field repeats the root.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.ExpandableTextView;
import com.garrivik.milestone.views.custom.NoScrollTextView;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class PinSponsoredPostView1Binding {
  /**
   * Exposed through getRoot, typed as RelativeLayout to match the layout's root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SCTextView expandCollapse;

  @NonNull
  public final NoScrollTextView expandableText;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final ImageView postImage1;

  @NonNull
  public final ExpandableTextView selfieContestText;

  @NonNull
  public final SCTextView selfieContestTitle;

  /**
   * Private: instances exist only after bind has found all six views.
   */
  private PinSponsoredPostView1Binding(@NonNull RelativeLayout rootView,
      @NonNull SCTextView expandCollapse, @NonNull NoScrollTextView expandableText,
      @NonNull FrameLayout imageContainer, @NonNull ImageView postImage1,
      @NonNull ExpandableTextView selfieContestText, @NonNull SCTextView selfieContestTitle) {
    this.rootView = rootView;
    this.expandCollapse = expandCollapse;
    this.expandableText = expandableText;
    this.imageContainer = imageContainer;
    this.postImage1 = postImage1;
    this.selfieContestText = selfieContestText;
    this.selfieContestTitle = selfieContestTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinSponsoredPostView1Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinSponsoredPostView1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the next step rather than by the inflater, so the returned view is
    // always the layout root and never the parent.
    View root = inflater.inflate(R.layout.pin_sponsored_post_view_1, parent, false);
    // Needs a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinSponsoredPostView1Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The id reported is the first one missing in this order. For example, with image_container
    // and post_image_1 both absent, image_container is named.
    missingId: {
      id = R.id.expand_collapse;
      SCTextView expandCollapse = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (expandCollapse == null) {
        break missingId;
      }

      id = R.id.expandable_text;
      NoScrollTextView expandableText = (NoScrollTextView) ViewBindings.findChildViewById(rootView, id);
      if (expandableText == null) {
        break missingId;
      }

      id = R.id.image_container;
      FrameLayout imageContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.post_image_1;
      ImageView postImage1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (postImage1 == null) {
        break missingId;
      }

      id = R.id.selfie_contest_text;
      // A view with this id of another type makes the cast throw ClassCastException rather than
      // reach the break.
      ExpandableTextView selfieContestText = (ExpandableTextView) ViewBindings.findChildViewById(rootView, id);
      if (selfieContestText == null) {
        break missingId;
      }

      id = R.id.selfie_contest_title;
      SCTextView selfieContestTitle = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (selfieContestTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a RelativeLayout, even after
      // all six lookups have succeeded.
      return new PinSponsoredPostView1Binding((RelativeLayout) rootView, expandCollapse,
          expandableText, imageContainer, postImage1, selfieContestText, selfieContestTitle);
    }
    // Resolves the id to a name like com.garrivik:id/post_image_1 for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
