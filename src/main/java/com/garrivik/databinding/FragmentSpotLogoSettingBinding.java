/*
 * Binds the views of the fragment_spot_logo_setting layout to typed, final fields, so callers
 * reach the image views, hint texts, edit icons, guidelines and save button without repeated
 * lookups. An instance comes from one of the inflate overloads, which both end in bind, or from
 * calling bind on a root that is already inflated. bind looks up every required id under the root
 * in a fixed order. It either returns a fully populated binding or throws at the first id it
 * cannot find, so no instance ever holds a missing view.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCTextView;

/**
 * Only bind creates instances, because the constructor is private. Each public field is final and
 * set once there, so a binding never changes after creation, and every field refers to a view
 * found under getRoot().
 */
public final class FragmentSpotLogoSettingBinding {
  /**
   * The layout's top-level view, kept private and exposed through getRoot(). bind casts it to
   * ScrollView, so a root of any other type fails with ClassCastException before a binding exists.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView addCoverView;

  @NonNull
  public final ImageView addLogoView;

  @NonNull
  public final ConstraintLayout clRootLayout;

  @NonNull
  public final SCTextView coverHintText;

  @NonNull
  public final SCTextView coverImageHintText;

  @NonNull
  public final ImageView editCoverIcon;

  @NonNull
  public final ImageView editLogoIcon;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView icAddCover;

  @NonNull
  public final ImageView icAddLogo;

  @NonNull
  public final SCTextView logoHintText;

  @NonNull
  public final SCTextView logoImageHintText;

  @NonNull
  public final LoadingButton saveButton;

  @NonNull
  public final SCTextView uploadCoverImageHintText;

  @NonNull
  public final SCTextView uploadLogoHintText;

  /**
   * Stores views that bind has already checked. It does no lookups or null checks of its own and
   * relies on bind having verified every argument.
   */
  private FragmentSpotLogoSettingBinding(@NonNull ScrollView rootView,
      @NonNull ImageView addCoverView, @NonNull ImageView addLogoView,
      @NonNull ConstraintLayout clRootLayout, @NonNull SCTextView coverHintText,
      @NonNull SCTextView coverImageHintText, @NonNull ImageView editCoverIcon,
      @NonNull ImageView editLogoIcon, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineTop,
      @NonNull ImageView icAddCover, @NonNull ImageView icAddLogo, @NonNull SCTextView logoHintText,
      @NonNull SCTextView logoImageHintText, @NonNull LoadingButton saveButton,
      @NonNull SCTextView uploadCoverImageHintText, @NonNull SCTextView uploadLogoHintText) {
    this.rootView = rootView;
    this.addCoverView = addCoverView;
    this.addLogoView = addLogoView;
    this.clRootLayout = clRootLayout;
    this.coverHintText = coverHintText;
    this.coverImageHintText = coverImageHintText;
    this.editCoverIcon = editCoverIcon;
    this.editLogoIcon = editLogoIcon;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.icAddCover = icAddCover;
    this.icAddLogo = icAddLogo;
    this.logoHintText = logoHintText;
    this.logoImageHintText = logoImageHintText;
    this.saveButton = saveButton;
    this.uploadCoverImageHintText = uploadCoverImageHintText;
    this.uploadLogoHintText = uploadLogoHintText;
  }

  /**
   * Returns the exact root object that bind received. This is the view to attach or display, since
   * every field refers to one of its descendants.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false. With no parent, the inflated root gets no layout params from a
   * container, and nothing is attached.
   */
  @NonNull
  public static FragmentSpotLogoSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpotLogoSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so inflate returns the layout's own root rather
    // than the parent, which bind needs. Here parent only supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_spot_logo_setting, parent, false);
    // Attaching is done by hand afterwards. parent must be non-null whenever attachToParent is
    // true, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a ScrollView holding all required ids, including one
   * inflated elsewhere. Lookups run in declaration order, so when several views are missing the
   * error names only the first. For example, if both save_button and upload_logo_hint_text are
   * absent, the message names save_button.
   */
  @NonNull
  public static FragmentSpotLogoSettingBinding bind(@NonNull View rootView) {
    // The first view that cannot be found breaks out with its id left in `id`.
    int id;
    missingId: {
      id = R.id.add_cover_view;
      // findChildViewById is generic, so assigning its result to ImageView is an unchecked cast. A
      // view with this id but a different class fails here with ClassCastException rather than
      // producing null.
      ImageView addCoverView = ViewBindings.findChildViewById(rootView, id);
      if (addCoverView == null) {
        break missingId;
      }

      id = R.id.add_logo_view;
      ImageView addLogoView = ViewBindings.findChildViewById(rootView, id);
      if (addLogoView == null) {
        break missingId;
      }

      id = R.id.cl_rootLayout;
      ConstraintLayout clRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (clRootLayout == null) {
        break missingId;
      }

      id = R.id.cover_hint_text;
      SCTextView coverHintText = ViewBindings.findChildViewById(rootView, id);
      if (coverHintText == null) {
        break missingId;
      }

      id = R.id.cover_image_hint_text;
      SCTextView coverImageHintText = ViewBindings.findChildViewById(rootView, id);
      if (coverImageHintText == null) {
        break missingId;
      }

      id = R.id.edit_cover_icon;
      ImageView editCoverIcon = ViewBindings.findChildViewById(rootView, id);
      if (editCoverIcon == null) {
        break missingId;
      }

      id = R.id.edit_logo_icon;
      ImageView editLogoIcon = ViewBindings.findChildViewById(rootView, id);
      if (editLogoIcon == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      // Guidelines are looked up like any other child, so the layout must keep them with these
      // ids. A removed guideline makes the whole bind throw, even though it only positions other
      // views.
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.ic_add_cover;
      ImageView icAddCover = ViewBindings.findChildViewById(rootView, id);
      if (icAddCover == null) {
        break missingId;
      }

      id = R.id.ic_add_logo;
      ImageView icAddLogo = ViewBindings.findChildViewById(rootView, id);
      if (icAddLogo == null) {
        break missingId;
      }

      id = R.id.logo_hint_text;
      SCTextView logoHintText = ViewBindings.findChildViewById(rootView, id);
      if (logoHintText == null) {
        break missingId;
      }

      id = R.id.logo_image_hint_text;
      SCTextView logoImageHintText = ViewBindings.findChildViewById(rootView, id);
      if (logoImageHintText == null) {
        break missingId;
      }

      id = R.id.save_button;
      LoadingButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.upload_cover_image_hint_text;
      SCTextView uploadCoverImageHintText = ViewBindings.findChildViewById(rootView, id);
      if (uploadCoverImageHintText == null) {
        break missingId;
      }

      id = R.id.upload_logo_hint_text;
      SCTextView uploadLogoHintText = ViewBindings.findChildViewById(rootView, id);
      if (uploadLogoHintText == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, so each @NonNull field of the new
      // binding holds a real view.
      return new FragmentSpotLogoSettingBinding((ScrollView) rootView, addCoverView, addLogoView,
          clRootLayout, coverHintText, coverImageHintText, editCoverIcon, editLogoIcon, guidelineEnd,
          guidelineStart, guidelineTop, icAddCover, icAddLogo, logoHintText, logoImageHintText,
          saveButton, uploadCoverImageHintText, uploadLogoHintText);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable name of
    // the form package:id/entry, for example one ending in id/save_button when that view was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, makes the failure appear at bind time with the
    // missing id named, rather than later at a field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
