/*
 * Binds the item_search_in_group_chat_title layout, a LinearLayout root with a single required
 * text view, giving callers typed access to both; inflate delegates to bind, which throws if
 * tv_title is absent.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class ItemSearchInGroupChatTitleBinding {
  private final LinearLayout rootView;

  public final SCTextView tvTitle;

  private ItemSearchInGroupChatTitleBinding(LinearLayout rootView,
      SCTextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemSearchInGroupChatTitleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemSearchInGroupChatTitleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the layout root is what bind gets; attaching to parent happens by
    // hand below.
    View root = inflater.inflate(R.layout.item_search_in_group_chat_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With only one child there is one lookup, so any failure message names tv_title.
   */
  public static ItemSearchInGroupChatTitleBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_title;
      SCTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after tv_title was
      // found.
      return new ItemSearchInGroupChatTitleBinding((LinearLayout) rootView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
