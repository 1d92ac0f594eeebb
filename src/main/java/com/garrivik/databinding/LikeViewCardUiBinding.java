/*
 * Binds the like/view card row: a LinearLayout root holding a CardView, two ShapeableImageViews,
 * five SCTextViews and a plain View. inflate inflates the row against an optional parent, attaches
 * it only when asked, and passes the root to bind. bind finds all nine children in field order,
 * casting each to its declared type. It either returns a binding with every field set or throws a
 * NullPointerException naming the first ID it could not find. The fields are public and final, so
 * callers read the views directly and cannot replace them.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class LikeViewCardUiBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cv;

  @NonNull
  public final SCTextView individualName;

  @NonNull
  public final ShapeableImageView individualNamePhoto;

  /**
   * This field is typed only as View, so any widget class may carry its ID without a cast failure.
   */
  @NonNull
  public final View simpleDotSeperator;

  @NonNull
  public final SCTextView timeDiff;

  @NonNull
  public final SCTextView userContact;

  @NonNull
  public final SCTextView userDesignation;

  @NonNull
  public final SCTextView userName;

  @NonNull
  public final ShapeableImageView userPhoto;

  private LikeViewCardUiBinding(@NonNull LinearLayout rootView, @NonNull CardView cv,
      @NonNull SCTextView individualName, @NonNull ShapeableImageView individualNamePhoto,
      @NonNull View simpleDotSeperator, @NonNull SCTextView timeDiff,
      @NonNull SCTextView userContact, @NonNull SCTextView userDesignation,
      @NonNull SCTextView userName, @NonNull ShapeableImageView userPhoto) {
    this.rootView = rootView;
    this.cv = cv;
    this.individualName = individualName;
    this.individualNamePhoto = individualNamePhoto;
    this.simpleDotSeperator = simpleDotSeperator;
    this.timeDiff = timeDiff;
    this.userContact = userContact;
    this.userDesignation = userDesignation;
    this.userName = userName;
    this.userPhoto = userPhoto;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LikeViewCardUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LikeViewCardUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent for the addView call; false leaves attaching to
    // the caller.
    View root = inflater.inflate(R.layout.like_view_card_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LikeViewCardUiBinding bind(@NonNull View rootView) {
    // Every required child view must be present; the first missing one is reported by its ID.
    int id;
    missingId: {
      CardView cv = (CardView) ViewBindings.findChildViewById(rootView, R.id.cv);
      if (cv == null) {
        id = R.id.cv;
        break missingId;
      }
      SCTextView individualName = (SCTextView) ViewBindings.findChildViewById(rootView, R.id.individual_name);
      if (individualName == null) {
        id = R.id.individual_name;
        break missingId;
      }
      ShapeableImageView individualNamePhoto = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.individual_name_photo);
      if (individualNamePhoto == null) {
        id = R.id.individual_name_photo;
        break missingId;
      }
      // There is no cast here because the field is a plain View, so the only possible failure is a
      // missing ID.
      View simpleDotSeperator = ViewBindings.findChildViewById(rootView, R.id.simple_dot_seperator);
      if (simpleDotSeperator == null) {
        id = R.id.simple_dot_seperator;
        break missingId;
      }
      SCTextView timeDiff = (SCTextView) ViewBindings.findChildViewById(rootView, R.id.timeDiff);
      if (timeDiff == null) {
        id = R.id.timeDiff;
        break missingId;
      }
      SCTextView userContact = (SCTextView) ViewBindings.findChildViewById(rootView, R.id.userContact);
      if (userContact == null) {
        id = R.id.userContact;
        break missingId;
      }
      SCTextView userDesignation = (SCTextView) ViewBindings.findChildViewById(rootView, R.id.user_designation);
      if (userDesignation == null) {
        id = R.id.user_designation;
        break missingId;
      }
      SCTextView userName = (SCTextView) ViewBindings.findChildViewById(rootView, R.id.user_name);
      if (userName == null) {
        id = R.id.user_name;
        break missingId;
      }
      // This is the last of nine checks. For example, a row lacking only user_photo still runs the
      // eight earlier lookups before failing with user_photo's name.
      ShapeableImageView userPhoto = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.user_photo);
      if (userPhoto == null) {
        id = R.id.user_photo;
        break missingId;
      }
      // Reached only when all nine lookups succeed. The root cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new LikeViewCardUiBinding((LinearLayout) rootView, cv, individualName,
          individualNamePhoto, simpleDotSeperator, timeDiff, userContact, userDesignation, userName,
          userPhoto);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
