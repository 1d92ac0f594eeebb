/*
 * Binds a pin_post_file_preview tree, rooted in a ConstraintLayout, to typed references for its
 * file-attachment views. These are the name and size texts, a type image and stripe, a download
 * image, a guideline and an inner container. inflate builds the tree and calls bind, which
 * searches below the root for seven ids in a fixed order. bind throws NullPointerException naming
 * the first id not found, and only when all seven are present does it build the binding with its
 * final fields.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

public final class PinPostFilePreviewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SCTextView attachmentName;

  @NonNull
  public final SCTextView attachmentSize;

  @NonNull
  public final ImageView attachmentTypeImage;

  /**
   * Typed as plain View, so any view class carrying this id passes the lookup.
   */
  @NonNull
  public final View attachmentTypeStripe;

  @NonNull
  public final ImageView downloadImage;

  /**
   * A Guideline is itself a view, so bind finds it by id and null-checks it like the other
   * children.
   */
  @NonNull
  public final Guideline guidelineMid;

  @NonNull
  public final ConstraintLayout pinPostAttachmentContainer;

  /**
   * Refers to the same object as rootView; bind takes it by cast, not by id search.
   */
  @NonNull
  public final ConstraintLayout pinPostMainContainer;

  private PinPostFilePreviewBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull SCTextView attachmentName,
                                    @NonNull SCTextView attachmentSize,
                                    @NonNull ImageView attachmentTypeImage,
                                    @NonNull View attachmentTypeStripe,
                                    @NonNull ImageView downloadImage,
                                    @NonNull Guideline guidelineMid,
                                    @NonNull ConstraintLayout pinPostAttachmentContainer,
                                    @NonNull ConstraintLayout pinPostMainContainer) {
    this.rootView = rootView;
    this.attachmentName = attachmentName;
    this.attachmentSize = attachmentSize;
    this.attachmentTypeImage = attachmentTypeImage;
    this.attachmentTypeStripe = attachmentTypeStripe;
    this.downloadImage = downloadImage;
    this.guidelineMid = guidelineMid;
    this.pinPostAttachmentContainer = pinPostAttachmentContainer;
    this.pinPostMainContainer = pinPostMainContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view given to bind, already typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static PinPostFilePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinPostFilePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the parent only supplies layout params; attaching happens in the next
    // step.
    View root = inflater.inflate(R.layout.pin_post_file_preview, parent, false);
    // parent.addView runs only on this branch, so a true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinPostFilePreviewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.attachment_name;
      // The cast to SCTextView happens at this assignment; a view with this id but another class
      // throws ClassCastException here instead of failing the null check.
      SCTextView attachmentName = ViewBindings.findChildViewById(rootView, id);
      if (attachmentName == null) {
        break missingId;
      }

      id = R.id.attachment_size;
      SCTextView attachmentSize = ViewBindings.findChildViewById(rootView, id);
      if (attachmentSize == null) {
        break missingId;
      }

      id = R.id.attachment_type_image;
      ImageView attachmentTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (attachmentTypeImage == null) {
        break missingId;
      }

      id = R.id.attachment_type_stripe;
      View attachmentTypeStripe = ViewBindings.findChildViewById(rootView, id);
      if (attachmentTypeStripe == null) {
        break missingId;
      }

      id = R.id.download_image;
      ImageView downloadImage = ViewBindings.findChildViewById(rootView, id);
      if (downloadImage == null) {
        break missingId;
      }

      id = R.id.guideline_mid;
      Guideline guidelineMid = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMid == null) {
        break missingId;
      }

      id = R.id.pin_post_attachment_container;
      ConstraintLayout pinPostAttachmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (pinPostAttachmentContainer == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups. A missing child is therefore reported
      // before a wrong root type, and a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout pinPostMainContainer = (ConstraintLayout) rootView;

      return new PinPostFilePreviewBinding((ConstraintLayout) rootView, attachmentName,
          attachmentSize, attachmentTypeImage, attachmentTypeStripe, downloadImage, guidelineMid,
          pinPostAttachmentContainer, pinPostMainContainer);
    }
    // id holds the value set just before the failed lookup. For example, a missing download_image
    // leaves id at R.id.download_image after four successful lookups, and getResourceName makes
    // that readable for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
