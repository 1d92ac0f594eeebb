/*
 * Connects code to the action_view_search_chat layout, a LinearLayoutCompat root holding one
 * SearchView. inflate hands the built tree to bind. bind finds the search view under the root or
 * throws a NullPointerException naming it.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;

public final class ActionViewSearchChatBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final SearchView searchView;

  private ActionViewSearchChatBinding(LinearLayoutCompat rootView,
      SearchView searchView) {
    this.rootView = rootView;
    this.searchView = searchView;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static ActionViewSearchChatBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActionViewSearchChatBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false, then calling addView, keeps the returned view as the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.action_view_search_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActionViewSearchChatBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The cast to LinearLayoutCompat is unchecked, so the root view passed in must be that type.
      return new ActionViewSearchChatBinding((LinearLayoutCompat) rootView, searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
