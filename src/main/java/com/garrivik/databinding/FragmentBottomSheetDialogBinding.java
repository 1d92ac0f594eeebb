/*
 * Binds R.layout.fragment_bottom_sheet_dialog, a LinearLayout root with twenty-six required
 * children: nine SCTextViews, eight ImageViews, eight LinearLayouts and one plain View. inflate
 * creates the tree and hands it to bind. bind looks up all twenty-six ids in a fixed order and
 * casts each to its field's type. It either returns a binding with every field set or throws
 * naming the first id it could not find. The binding keeps no other state; its fields are final
 * references into that one view tree.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class FragmentBottomSheetDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.attach_media and checked first in bind, so when several views are missing its
   * absence is the one reported.
   */
  @NonNull
  public final SCTextView attachMedia;

  @NonNull
  public final ImageView camera;

  @NonNull
  public final ImageView contact;

  /**
   * Typed as plain View, so bind applies no cast and any view class under divider_profile is
   * accepted.
   */
  @NonNull
  public final View dividerProfile;

  @NonNull
  public final ImageView document;

  @NonNull
  public final ImageView gallery;

  @NonNull
  public final ImageView gifs;

  @NonNull
  public final LinearLayout llCamera;

  @NonNull
  public final LinearLayout llContact;

  @NonNull
  public final LinearLayout llDocument;

  @NonNull
  public final LinearLayout llGallery;

  @NonNull
  public final LinearLayout llGifs;

  @NonNull
  public final LinearLayout llLocation;

  @NonNull
  public final LinearLayout llRemoveImage;

  @NonNull
  public final LinearLayout llVideo;

  @NonNull
  public final ImageView location;

  /**
   * Bound from R.id.remove. The LinearLayout field that shares this wording is llRemoveImage, from
   * ll_remove_image, not llRemove.
   */
  @NonNull
  public final ImageView remove;

  @NonNull
  public final SCTextView tvCamera;

  @NonNull
  public final SCTextView tvContact;

  @NonNull
  public final SCTextView tvDocument;

  @NonNull
  public final SCTextView tvGallery;

  @NonNull
  public final SCTextView tvGifs;

  @NonNull
  public final SCTextView tvLocation;

  @NonNull
  public final SCTextView tvRemove;

  @NonNull
  public final SCTextView tvVideo;

  @NonNull
  public final ImageView video;

  /**
   * Only stores references, and runs only from bind after all twenty-six lookups have succeeded,
   * so no field is ever null.
   */
  private FragmentBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull SCTextView attachMedia, @NonNull ImageView camera, @NonNull ImageView contact,
      @NonNull View dividerProfile, @NonNull ImageView document, @NonNull ImageView gallery,
      @NonNull ImageView gifs, @NonNull LinearLayout llCamera, @NonNull LinearLayout llContact,
      @NonNull LinearLayout llDocument, @NonNull LinearLayout llGallery,
      @NonNull LinearLayout llGifs, @NonNull LinearLayout llLocation,
      @NonNull LinearLayout llRemoveImage, @NonNull LinearLayout llVideo,
      @NonNull ImageView location, @NonNull ImageView remove, @NonNull SCTextView tvCamera,
      @NonNull SCTextView tvContact, @NonNull SCTextView tvDocument, @NonNull SCTextView tvGallery,
      @NonNull SCTextView tvGifs, @NonNull SCTextView tvLocation, @NonNull SCTextView tvRemove,
      @NonNull SCTextView tvVideo, @NonNull ImageView video) {
    this.rootView = rootView;
    this.attachMedia = attachMedia;
    this.camera = camera;
    this.contact = contact;
    this.dividerProfile = dividerProfile;
    this.document = document;
    this.gallery = gallery;
    this.gifs = gifs;
    this.llCamera = llCamera;
    this.llContact = llContact;
    this.llDocument = llDocument;
    this.llGallery = llGallery;
    this.llGifs = llGifs;
    this.llLocation = llLocation;
    this.llRemoveImage = llRemoveImage;
    this.llVideo = llVideo;
    this.location = location;
    this.remove = remove;
    this.tvCamera = tvCamera;
    this.tvContact = tvContact;
    this.tvDocument = tvDocument;
    this.tvGallery = tvGallery;
    this.tvGifs = tvGifs;
    this.tvLocation = tvLocation;
    this.tvRemove = tvRemove;
    this.tvVideo = tvVideo;
    this.video = video;
  }

  @NonNull
  public View getRoot() {
    // Both getters return the same LinearLayout; this one exposes it as a View.
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching. The caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the inflated LinearLayout. With true the inflater
    // would return the parent, and bind would cast and search the wrong view.
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws NullPointerException
    // before any lookup happens.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id for the error message.
    int id;
    // The labeled block gives all twenty-six lookups one shared error path. Each failure breaks
    // out with id set, and the block can only end by return or break because its last statement
    // returns.
    missingId: {
      id = R.id.attach_media;
      // Each cast relies on the layout. If attach_media were some other view class, this throws
      // ClassCastException instead of the NullPointerException below.
      SCTextView attachMedia = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (attachMedia == null) {
        break missingId;
      }

      id = R.id.camera;
      ImageView camera = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.contact;
      ImageView contact = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.divider_profile;
      View dividerProfile = ViewBindings.findChildViewById(rootView, id);
      if (dividerProfile == null) {
        break missingId;
      }

      id = R.id.document;
      ImageView document = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (document == null) {
        break missingId;
      }

      id = R.id.gallery;
      ImageView gallery = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      id = R.id.gifs;
      ImageView gifs = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (gifs == null) {
        break missingId;
      }

      id = R.id.ll_camera;
      LinearLayout llCamera = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCamera == null) {
        break missingId;
      }

      id = R.id.ll_contact;
      LinearLayout llContact = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llContact == null) {
        break missingId;
      }

      id = R.id.ll_document;
      LinearLayout llDocument = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llDocument == null) {
        break missingId;
      }

      id = R.id.ll_gallery;
      LinearLayout llGallery = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llGallery == null) {
        break missingId;
      }

      id = R.id.ll_gifs;
      LinearLayout llGifs = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llGifs == null) {
        break missingId;
      }

      id = R.id.ll_location;
      LinearLayout llLocation = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llLocation == null) {
        break missingId;
      }

      // The message for a miss here would name ll_remove_image, the id, rather than the field
      // llRemoveImage.
      id = R.id.ll_remove_image;
      LinearLayout llRemoveImage = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llRemoveImage == null) {
        break missingId;
      }

      id = R.id.ll_video;
      LinearLayout llVideo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llVideo == null) {
        break missingId;
      }

      id = R.id.location;
      ImageView location = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.remove;
      ImageView remove = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      id = R.id.tv_camera;
      SCTextView tvCamera = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCamera == null) {
        break missingId;
      }

      id = R.id.tv_contact;
      SCTextView tvContact = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tv_document;
      SCTextView tvDocument = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDocument == null) {
        break missingId;
      }

      id = R.id.tv_gallery;
      SCTextView tvGallery = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGallery == null) {
        break missingId;
      }

      id = R.id.tv_gifs;
      SCTextView tvGifs = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGifs == null) {
        break missingId;
      }

      id = R.id.tv_location;
      SCTextView tvLocation = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_remove;
      SCTextView tvRemove = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRemove == null) {
        break missingId;
      }

      id = R.id.tv_video;
      SCTextView tvVideo = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVideo == null) {
        break missingId;
      }

      // Last lookup: a missing video is reported only if every one of the preceding twenty-five
      // ids was found.
      id = R.id.video;
      ImageView video = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters. Many share a type, so swapping two
      // ImageViews or two SCTextViews would still compile but bind the wrong views.
      return new FragmentBottomSheetDialogBinding((LinearLayout) rootView, attachMedia, camera,
          contact, dividerProfile, document, gallery, gifs, llCamera, llContact, llDocument,
          llGallery, llGifs, llLocation, llRemoveImage, llVideo, location, remove, tvCamera,
          tvContact, tvDocument, tvGallery, tvGifs, tvLocation, tvRemove, tvVideo, video);
    }
    // For example, if gallery is absent while the six ids before it were found, id equals
    // R.id.gallery here and the message ends in id/gallery.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
