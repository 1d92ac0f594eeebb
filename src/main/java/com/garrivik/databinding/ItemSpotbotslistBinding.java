/*
 * Binds the item_spotbotslist layout, a CardView root with an icon and two text views, so callers
 * reach them as fields. inflate creates the tree and passes it to bind, which searches for the
 * three children in order and throws naming the first one absent.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class ItemSpotbotslistBinding {
  private final CardView rootView;

  public final ShapeableImageView ivBotIcon;

  public final SCTextView tvBotDesc;

  public final SCTextView tvBotName;

  private ItemSpotbotslistBinding(CardView rootView,
      ShapeableImageView ivBotIcon, SCTextView tvBotDesc,
      SCTextView tvBotName) {
    this.rootView = rootView;
    this.ivBotIcon = ivBotIcon;
    this.tvBotDesc = tvBotDesc;
    this.tvBotName = tvBotName;
  }

  public CardView getRoot() {
    return rootView;
  }

  public static ItemSpotbotslistBinding inflate(LayoutInflater inflater) {
    // With no parent, the root is created without layout params from a container and left
    // unattached.
    return inflate(inflater, null, false);
  }

  public static ItemSpotbotslistBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the CardView root, not parent, comes back and is what bind
    // receives.
    View root = inflater.inflate(R.layout.item_spotbotslist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labeled block sends any failed lookup to the shared throw, where id names the missing
   * view.
   */
  public static ItemSpotbotslistBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_bot_icon;
      ShapeableImageView ivBotIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBotIcon == null) {
        break missingId;
      }

      id = R.id.tv_bot_desc;
      SCTextView tvBotDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBotDesc == null) {
        break missingId;
      }

      id = R.id.tv_bot_name;
      SCTextView tvBotName = ViewBindings.findChildViewById(rootView, id);
      if (tvBotName == null) {
        break missingId;
      }

      // A root that is not a CardView throws ClassCastException here, but only after all three
      // children were found.
      return new ItemSpotbotslistBinding((CardView) rootView, ivBotIcon, tvBotDesc, tvBotName);
    }
    // If both tv_bot_desc and tv_bot_name are absent, only tv_bot_desc is named, since the search
    // stops at it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
