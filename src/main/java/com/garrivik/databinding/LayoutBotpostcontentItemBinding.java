/*
 * Binds the layout_botpostcontent_item view, a LinearLayout root with an image, a separator View
 * and an SCTextView, all required. inflate builds the view from the layout, and bind resolves each
 * child by ID in that order and throws, naming the first missing ID, so no partly filled binding
 * is returned.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

public final class LayoutBotpostcontentItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView ivBotpostcontentImage;

  public final View sepratorBotpostcontent;

  public final SCTextView tvBotpostcontentText;

  private LayoutBotpostcontentItemBinding(LinearLayout rootView, ImageView ivBotpostcontentImage,
      View sepratorBotpostcontent, SCTextView tvBotpostcontentText) {
    this.rootView = rootView;
    this.ivBotpostcontentImage = ivBotpostcontentImage;
    this.sepratorBotpostcontent = sepratorBotpostcontent;
    this.tvBotpostcontentText = tvBotpostcontentText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutBotpostcontentItemBinding bind(View rootView) {
    // id holds the view currently looked up, so a missing one can be reported
    int id;
    missingId: {
      id = R.id.iv_botpostcontent_image;
      ImageView ivBotpostcontentImage = ViewBindings.findChildViewById(rootView, id);
      if (ivBotpostcontentImage == null) {
        break missingId;
      }

      id = R.id.seprator_botpostcontent;
      // Any View subclass with this ID is accepted, since the field is typed as plain View.
      View sepratorBotpostcontent = ViewBindings.findChildViewById(rootView, id);
      if (sepratorBotpostcontent == null) {
        break missingId;
      }

      id = R.id.tv_botpostcontent_text;
      SCTextView tvBotpostcontentText = ViewBindings.findChildViewById(rootView, id);
      if (tvBotpostcontentText == null) {
        break missingId;
      }

      // Every field is non-null at this point; the root cast fails with a ClassCastException if
      // the layout root is not a LinearLayout.
      return new LayoutBotpostcontentItemBinding((LinearLayout) rootView, ivBotpostcontentImage,
          sepratorBotpostcontent, tvBotpostcontentText);
    }
    // getResourceName turns the numeric ID back into its package:type/entry name, so a missing
    // tv_botpostcontent_text appears by that entry rather than as a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static LayoutBotpostcontentItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutBotpostcontentItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_botpostcontent_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
