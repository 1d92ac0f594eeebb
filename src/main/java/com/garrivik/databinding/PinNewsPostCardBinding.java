/*
 * Binds the pinned news post card layout, exposing a text view for the news content, an image view
 * and the ConstraintLayout root, which is also held as pinSponsoredPostCard. Both inflate
 * overloads pass the inflated root to bind, which finds the two children and builds the binding
 * only when both exist.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

public final class PinNewsPostCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SCTextView newsContent;

  @NonNull
  public final ImageView newsImage;

  @NonNull
  public final ConstraintLayout pinSponsoredPostCard;

  private PinNewsPostCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull SCTextView newsContent, @NonNull ImageView newsImage,
      @NonNull ConstraintLayout pinSponsoredPostCard) {
    this.rootView = rootView;
    this.newsContent = newsContent;
    this.newsImage = newsImage;
    this.pinSponsoredPostCard = pinSponsoredPostCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinNewsPostCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout_ attributes on the card root produce no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinNewsPostCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so bind gets the card root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.pin_news_post_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinNewsPostCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.news_content;
      SCTextView newsContent = ViewBindings.findChildViewById(rootView, id);
      if (newsContent == null) {
        break missingId;
      }

      id = R.id.news_image;
      ImageView newsImage = ViewBindings.findChildViewById(rootView, id);
      if (newsImage == null) {
        break missingId;
      }

      // Cast after both lookups, so a root of another type only throws ClassCastException when
      // both children were found; otherwise the missing-view error comes first.
      ConstraintLayout pinSponsoredPostCard = (ConstraintLayout) rootView;

      return new PinNewsPostCardBinding((ConstraintLayout) rootView, newsContent, newsImage,
          pinSponsoredPostCard);
    }
    // Example: if news_image is absent, news_content was found, id holds R.id.news_image and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
