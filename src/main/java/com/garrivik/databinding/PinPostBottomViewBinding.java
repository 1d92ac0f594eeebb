/*
 * Holds typed references to one inflated pin_post_bottom_view tree: its ConstraintLayout root and
 * six child views. Both inflate overloads build the view and hand its root to bind. bind looks up
 * each required child under the root in a fixed order and throws on the first one that is absent.
 * If all are found, it passes them to the private constructor, whose final fields then stay tied
 * to that one tree.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.garrivik.R;

public final class PinPostBottomViewBinding {
  /**
   * The view passed to bind; pinPostBottomView refers to this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Assigned in bind by casting the root rather than by an id search, because the child search in
   * bind only covers views below the root, never the root itself.
   */
  @NonNull
  public final ConstraintLayout pinPostBottomView;

  @NonNull
  public final MaterialButton pinPostComment;

  @NonNull
  public final MaterialButton pinPostLike;

  @NonNull
  public final FrameLayout pinPostTranslatedImageContainer;

  @NonNull
  public final ImageView pinPostTranslatedImageview;

  @NonNull
  public final FrameLayout pinPostTranslationContainer;

  @NonNull
  public final ImageView pinPostUntranslatedImageView;

  private PinPostBottomViewBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull ConstraintLayout pinPostBottomView,
                                   @NonNull MaterialButton pinPostComment,
                                   @NonNull MaterialButton pinPostLike,
                                   @NonNull FrameLayout pinPostTranslatedImageContainer,
                                   @NonNull ImageView pinPostTranslatedImageview,
                                   @NonNull FrameLayout pinPostTranslationContainer,
                                   @NonNull ImageView pinPostUntranslatedImageView) {
    this.rootView = rootView;
    this.pinPostBottomView = pinPostBottomView;
    this.pinPostComment = pinPostComment;
    this.pinPostLike = pinPostLike;
    this.pinPostTranslatedImageContainer = pinPostTranslatedImageContainer;
    this.pinPostTranslatedImageview = pinPostTranslatedImageview;
    this.pinPostTranslationContainer = pinPostTranslationContainer;
    this.pinPostUntranslatedImageView = pinPostUntranslatedImageView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view handed to bind; after inflate with attachToParent true, it is already a
    // child of that parent.
    return rootView;
  }

  @NonNull
  public static PinPostBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinPostBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means the parent only supplies layout params for the root; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.pin_post_bottom_view, parent, false);
    // addView is called on parent, so a true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinPostBottomViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Casting before any lookup means a root of another type fails with ClassCastException
      // before any child is checked.
      ConstraintLayout pinPostBottomView = (ConstraintLayout) rootView;

      id = R.id.pin_post_comment;
      // The generic result is cast to MaterialButton on assignment, so a view with this id but
      // another class throws ClassCastException rather than reaching the null check.
      MaterialButton pinPostComment = ViewBindings.findChildViewById(rootView, id);
      if (pinPostComment == null) {
        break missingId;
      }

      id = R.id.pin_post_like;
      MaterialButton pinPostLike = ViewBindings.findChildViewById(rootView, id);
      if (pinPostLike == null) {
        break missingId;
      }

      id = R.id.pin_post_translated_image_container;
      FrameLayout pinPostTranslatedImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (pinPostTranslatedImageContainer == null) {
        break missingId;
      }

      id = R.id.pin_post_translated_imageview;
      ImageView pinPostTranslatedImageview = ViewBindings.findChildViewById(rootView, id);
      if (pinPostTranslatedImageview == null) {
        break missingId;
      }

      id = R.id.pin_post_translation_container;
      FrameLayout pinPostTranslationContainer = ViewBindings.findChildViewById(rootView, id);
      if (pinPostTranslationContainer == null) {
        break missingId;
      }

      id = R.id.pin_post_untranslated_image_view;
      ImageView pinPostUntranslatedImageView = ViewBindings.findChildViewById(rootView, id);
      if (pinPostUntranslatedImageView == null) {
        break missingId;
      }

      return new PinPostBottomViewBinding((ConstraintLayout) rootView, pinPostBottomView,
          pinPostComment, pinPostLike, pinPostTranslatedImageContainer, pinPostTranslatedImageview,
          pinPostTranslationContainer, pinPostUntranslatedImageView);
    }
    // Example: if pin_post_like is absent, id still holds R.id.pin_post_like from just before that
    // lookup, and getResourceName turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
