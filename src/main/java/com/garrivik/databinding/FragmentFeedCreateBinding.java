/*
 * Binds the views of the fragment_feed_create layout: an SCConstraintLayout root holding a
 * RichTextWebView with a ProgressBar, several ImageView icons, an attachment ConstraintLayout with
 * a Group and a SelectedAttachmentsView, a RecyclerView and two plain View dividers. inflate
 * builds the layout and hands the root to bind, which checks thirteen child views by id in order
 * and throws on the first missing one. The root appears in two fields, the private one behind
 * getRoot and the public rootView field, and bind fills both from the same root object rather than
 * from a lookup.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.RichTextWebView;
import com.garrivik.milestone.views.custom.SCConstraintLayout;
import com.garrivik.milestone.views.custom.comments.SelectedAttachmentsView;

public final class FragmentFeedCreateBinding {
  /**
   * Backs getRoot; the trailing underscore keeps it apart from the public rootView field, which
   * refers to the same object.
   */
  private final SCConstraintLayout rootView_;

  public final ImageView attachment;

  public final ConstraintLayout attachmentContainer;

  public final ImageView camera;

  public final RecyclerView contentAppsList;

  public final View divider;

  public final View dividerBottom;

  public final ImageView gifs;

  /**
   * A ConstraintLayout Group is found by id like the other views, so it too must be present for
   * bind to succeed.
   */
  public final Group grpAttachment;

  public final ProgressBar pbRichText;

  public final ImageView photo;

  public final RichTextWebView richText;

  /**
   * Same object as the private root, because bind passes the cast root for both constructor
   * arguments.
   */
  public final SCConstraintLayout rootView;

  public final SelectedAttachmentsView selectedAttachmentsView;

  public final ImageView video;

  /**
   * rootView2 fills the public rootView field while rootView_ fills the private one, and bind
   * supplies the same instance to both.
   */
  private FragmentFeedCreateBinding(SCConstraintLayout rootView_,
      ImageView attachment, ConstraintLayout attachmentContainer,
      ImageView camera, RecyclerView contentAppsList, View divider,
      View dividerBottom, ImageView gifs, Group grpAttachment,
      ProgressBar pbRichText, ImageView photo, RichTextWebView richText,
      SCConstraintLayout rootView2,
      SelectedAttachmentsView selectedAttachmentsView, ImageView video) {
    this.rootView_ = rootView_;
    this.attachment = attachment;
    this.attachmentContainer = attachmentContainer;
    this.camera = camera;
    this.contentAppsList = contentAppsList;
    this.divider = divider;
    this.dividerBottom = dividerBottom;
    this.gifs = gifs;
    this.grpAttachment = grpAttachment;
    this.pbRichText = pbRichText;
    this.photo = photo;
    this.richText = richText;
    this.rootView = rootView2;
    this.selectedAttachmentsView = selectedAttachmentsView;
    this.video = video;
  }

  public SCConstraintLayout getRoot() {
    return rootView_;
  }

  public static FragmentFeedCreateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so the returned view is the layout root, which bind casts to
   * SCConstraintLayout; with attachToParent true a null parent fails at addView.
   */
  public static FragmentFeedCreateBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_feed_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentFeedCreateBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.attachment;
      ImageView attachment = ViewBindings.findChildViewById(rootView, id);
      if (attachment == null) {
        break missingId;
      }

      id = R.id.attachment_container;
      ConstraintLayout attachmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachmentContainer == null) {
        break missingId;
      }

      id = R.id.camera;
      ImageView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.content_apps_list;
      RecyclerView contentAppsList = ViewBindings.findChildViewById(rootView, id);
      if (contentAppsList == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.gifs;
      ImageView gifs = ViewBindings.findChildViewById(rootView, id);
      if (gifs == null) {
        break missingId;
      }

      id = R.id.grp_attachment;
      Group grpAttachment = ViewBindings.findChildViewById(rootView, id);
      if (grpAttachment == null) {
        break missingId;
      }

      id = R.id.pb_rich_text;
      ProgressBar pbRichText = ViewBindings.findChildViewById(rootView, id);
      if (pbRichText == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.richText;
      RichTextWebView richText = ViewBindings.findChildViewById(rootView, id);
      if (richText == null) {
        break missingId;
      }

      // Taken from the root itself with a cast instead of a lookup, so no null check is needed; a
      // root of another type throws ClassCastException here, after the first eleven lookups have
      // passed.
      SCConstraintLayout rootView2 = (SCConstraintLayout) rootView;

      id = R.id.selected_attachments_view;
      SelectedAttachmentsView selectedAttachmentsView = ViewBindings.findChildViewById(rootView, id);
      if (selectedAttachmentsView == null) {
        break missingId;
      }

      id = R.id.video;
      ImageView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      return new FragmentFeedCreateBinding((SCConstraintLayout) rootView, attachment,
          attachmentContainer, camera, contentAppsList, divider, dividerBottom, gifs, grpAttachment,
          pbRichText, photo, richText, rootView2, selectedAttachmentsView, video);
    }
    // Only reached by a break, and the last id assigned is the one that failed; for example, a
    // missing video view leaves id at R.id.video.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
