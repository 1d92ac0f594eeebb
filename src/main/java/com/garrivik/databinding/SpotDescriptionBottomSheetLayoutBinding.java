/*
 * Holds typed references to the views of the spot_description_bottom_sheet_layout layout, so
 * callers need no id lookups. Either inflate overload creates the view tree and hands it to bind.
 * bind finds each required child by id, casts it, and builds the instance through the private
 * constructor. bind can also be called directly on a view that is already inflated. The root must
 * be a ConstraintLayout and every listed id must exist below it, otherwise bind throws instead of
 * returning. The header view is wrapped in its own NativeOnBoardingHeaderBinding rather than kept
 * as a plain view.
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

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class SpotDescriptionBottomSheetLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SCTextView description;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final NativeOnBoardingHeaderBinding header;

  @NonNull
  public final ImageView spotDescriptionImage;

  @NonNull
  public final SCTextView title;

  private SpotDescriptionBottomSheetLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull SCTextView description, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineTop,
      @NonNull NativeOnBoardingHeaderBinding header, @NonNull ImageView spotDescriptionImage,
      @NonNull SCTextView title) {
    this.rootView = rootView;
    this.description = description;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.header = header;
    this.spotDescriptionImage = spotDescriptionImage;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpotDescriptionBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the attach branch in the three-argument overload is never taken and the
    // returned root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpotDescriptionBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from the parent
    // while still returning the inflated root, which bind needs. Attaching happens separately
    // below, and when attachToParent is true, parent must be non-null because addView is called on
    // it.
    View root = inflater.inflate(R.layout.spot_description_bottom_sheet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpotDescriptionBottomSheetLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id naming the absent
    // view. For example, if description is found but guideline_end is not, the message names
    // guideline_end and the later ids are never looked up.
    missingId: {
      id = R.id.description;
      SCTextView description = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header binding is created as soon as the header view is found, before
      // spot_description_image and title are looked up.
      NativeOnBoardingHeaderBinding headerBinding = NativeOnBoardingHeaderBinding.bind(header);

      id = R.id.spot_description_image;
      ImageView spotDescriptionImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (spotDescriptionImage == null) {
        break missingId;
      }

      id = R.id.title;
      SCTextView title = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException; the casts
      // above throw the same way if a found view has another class.
      return new SpotDescriptionBottomSheetLayoutBinding((ConstraintLayout) rootView, description,
          guidelineEnd, guidelineStart, guidelineTop, headerBinding, spotDescriptionImage, title);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
