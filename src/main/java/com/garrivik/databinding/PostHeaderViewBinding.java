/*
 * Holds typed references to the views of the post_header_view layout, so callers can reach them
 * without repeated lookups. Both inflate overloads create the layout and pass its root to bind.
 * bind finds each required child by id and builds the instance through the private constructor.
 * Callers may also call bind directly on a root inflated elsewhere. Every field is final and set
 * once, and bind throws rather than return a partial result when a view is absent.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

public final class PostHeaderViewBinding {
  /**
   * The layout root returned by getRoot; headerContainer refers to this same object.
   */
  private final RelativeLayout rootView;

  public final SCTextView appNameHeader;

  public final FrameLayout badgeFrameLayout;

  public final SCTextView feedLocation;

  public final SCTextView feedName;

  public final RelativeLayout feedNameContainer;

  /**
   * Not looked up by id: bind fills this with the root itself, cast to RelativeLayout.
   */
  public final RelativeLayout headerContainer;

  public final ImageView report;

  public final SCTextView senderName;

  public final View simpleDotSeperator;

  public final SCTextView timeDiff;

  public final ShapeableImageView userProfilePic;

  public final RelativeLayout wrapperAppname;

  private PostHeaderViewBinding(RelativeLayout rootView, SCTextView appNameHeader,
      FrameLayout badgeFrameLayout, SCTextView feedLocation,
      SCTextView feedName, RelativeLayout feedNameContainer,
      RelativeLayout headerContainer, ImageView report,
      SCTextView senderName, View simpleDotSeperator,
      SCTextView timeDiff, ShapeableImageView userProfilePic,
      RelativeLayout wrapperAppname) {
    this.rootView = rootView;
    this.appNameHeader = appNameHeader;
    this.badgeFrameLayout = badgeFrameLayout;
    this.feedLocation = feedLocation;
    this.feedName = feedName;
    this.feedNameContainer = feedNameContainer;
    this.headerContainer = headerContainer;
    this.report = report;
    this.senderName = senderName;
    this.simpleDotSeperator = simpleDotSeperator;
    this.timeDiff = timeDiff;
    this.userProfilePic = userProfilePic;
    this.wrapperAppname = wrapperAppname;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and its layout_ attributes are not
   * resolved against any container.
   */
  public static PostHeaderViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PostHeaderViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that inflate returns the layout root, not parent, because
    // bind needs the root. Passing parent still lets the inflater build layout parameters for the
    // root.
    View root = inflater.inflate(R.layout.post_header_view, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PostHeaderViewBinding bind(View rootView) {
    // Views are looked up in turn; the id of the first missing one is reported.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the view that was
    // not found, and later lookups are skipped. For example, if sender_name is absent, the first
    // six lookups succeed and id is R.id.sender_name when the break runs.
    missingId: {
      id = R.id.app_name_header;
      SCTextView appNameHeader = ViewBindings.findChildViewById(rootView, id);
      if (appNameHeader == null) {
        break missingId;
      }

      id = R.id.badge_frameLayout;
      FrameLayout badgeFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeFrameLayout == null) {
        break missingId;
      }

      id = R.id.feed_location;
      SCTextView feedLocation = ViewBindings.findChildViewById(rootView, id);
      if (feedLocation == null) {
        break missingId;
      }

      id = R.id.feed_name;
      SCTextView feedName = ViewBindings.findChildViewById(rootView, id);
      if (feedName == null) {
        break missingId;
      }

      id = R.id.feed_name_container;
      RelativeLayout feedNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (feedNameContainer == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the view carrying the root's own id is
      // taken by casting rootView. A root that is not a RelativeLayout throws ClassCastException
      // here.
      RelativeLayout headerContainer = (RelativeLayout) rootView;

      id = R.id.report;
      ImageView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.sender_name;
      SCTextView senderName = ViewBindings.findChildViewById(rootView, id);
      if (senderName == null) {
        break missingId;
      }

      id = R.id.simple_dot_seperator;
      View simpleDotSeperator = ViewBindings.findChildViewById(rootView, id);
      if (simpleDotSeperator == null) {
        break missingId;
      }

      id = R.id.timeDiff;
      SCTextView timeDiff = ViewBindings.findChildViewById(rootView, id);
      if (timeDiff == null) {
        break missingId;
      }

      id = R.id.user_profile_pic;
      ShapeableImageView userProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (userProfilePic == null) {
        break missingId;
      }

      id = R.id.wrapperAppname;
      RelativeLayout wrapperAppname = ViewBindings.findChildViewById(rootView, id);
      if (wrapperAppname == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The root is passed twice, as rootView and as
      // headerContainer.
      return new PostHeaderViewBinding((RelativeLayout) rootView, appNameHeader, badgeFrameLayout,
          feedLocation, feedName, feedNameContainer, headerContainer, report, senderName,
          simpleDotSeperator, timeDiff, userProfilePic, wrapperAppname);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
