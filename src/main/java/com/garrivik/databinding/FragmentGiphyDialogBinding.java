/*
 * Exposes the views of the fragment_giphy_dialog layout: a ConstraintLayout root holding a
 * ConstraintLayout container, an SCEditText, two ImageView icons, a TabLayout, a plain View
 * divider and a GiphyGridView. inflate builds the layout and routes its root to bind. bind looks
 * up seven child views by id in order and either returns a binding with all of them or throws
 * naming the first missing id.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.giphy.sdk.ui.views.GiphyGridView;
import com.google.android.material.tabs.TabLayout;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCEditText;

public final class FragmentGiphyDialogBinding {
  private final ConstraintLayout rootView;

  public final View divider;

  public final ConstraintLayout editTextContainer;

  public final ImageView giphyCloseImage;

  public final SCEditText giphyEditText;

  public final GiphyGridView giphyGridView;

  public final ImageView giphySearchImage;

  public final TabLayout giphyTabLayout;

  /**
   * Private; bind invokes it only once all seven views have been found, so no public field is
   * null.
   */
  private FragmentGiphyDialogBinding(ConstraintLayout rootView, View divider,
      ConstraintLayout editTextContainer, ImageView giphyCloseImage,
      SCEditText giphyEditText, GiphyGridView giphyGridView,
      ImageView giphySearchImage, TabLayout giphyTabLayout) {
    this.rootView = rootView;
    this.divider = divider;
    this.editTextContainer = editTextContainer;
    this.giphyCloseImage = giphyCloseImage;
    this.giphyEditText = giphyEditText;
    this.giphyGridView = giphyGridView;
    this.giphySearchImage = giphySearchImage;
    this.giphyTabLayout = giphyTabLayout;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentGiphyDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is not asked to attach, so the returned root can go straight to bind; attaching
   * happens through addView, which needs a non-null parent when attachToParent is true.
   */
  public static FragmentGiphyDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_giphy_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentGiphyDialogBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Given a layout lacking giphy_edit_text, the first three lookups succeed, the fourth
      // returns null, and id stays at R.id.giphy_edit_text for the message.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.edit_text_container;
      ConstraintLayout editTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (editTextContainer == null) {
        break missingId;
      }

      id = R.id.giphy_close_image;
      ImageView giphyCloseImage = ViewBindings.findChildViewById(rootView, id);
      if (giphyCloseImage == null) {
        break missingId;
      }

      id = R.id.giphy_edit_text;
      SCEditText giphyEditText = ViewBindings.findChildViewById(rootView, id);
      if (giphyEditText == null) {
        break missingId;
      }

      id = R.id.giphy_grid_View;
      GiphyGridView giphyGridView = ViewBindings.findChildViewById(rootView, id);
      if (giphyGridView == null) {
        break missingId;
      }

      id = R.id.giphy_search_image;
      ImageView giphySearchImage = ViewBindings.findChildViewById(rootView, id);
      if (giphySearchImage == null) {
        break missingId;
      }

      id = R.id.giphy_tab_layout;
      TabLayout giphyTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (giphyTabLayout == null) {
        break missingId;
      }

      return new FragmentGiphyDialogBinding((ConstraintLayout) rootView, divider, editTextContainer,
          giphyCloseImage, giphyEditText, giphyGridView, giphySearchImage, giphyTabLayout);
    }
    // Turns the failing id into a resource name of the form package:id/entry, so the exception
    // identifies which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
