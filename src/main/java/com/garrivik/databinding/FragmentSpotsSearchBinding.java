/*
 * Wraps the fragment_spots_search view tree: a RelativeLayout root holding an EditText bound as
 * searchText and a RecyclerView bound as spotsSearchListRecylerView. Instances come only from
 * bind, called directly or through inflate. bind looks up both children by id and throws
 * NullPointerException naming the first one absent.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;

public final class FragmentSpotsSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText searchText;

  @NonNull
  public final RecyclerView spotsSearchListRecylerView;

  private FragmentSpotsSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText searchText, @NonNull RecyclerView spotsSearchListRecylerView) {
    this.rootView = rootView;
    this.searchText = searchText;
    this.spotsSearchListRecylerView = spotsSearchListRecylerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpotsSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so that bind gets the layout's own root. It adds the root to parent
   * afterwards only on request, and parent must be non-null in that case.
   */
  @NonNull
  public static FragmentSpotsSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_spots_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpotsSearchBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id to report it below.
    int id;
    // searchText is looked up before the list, so when both are missing, the message names
    // searchText's id.
    missingId: {
      id = R.id.searchText;
      EditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.spots_search_list_recyler_view;
      // A view with this id that is not a RecyclerView fails the typed assignment with
      // ClassCastException, not through the null branch.
      RecyclerView spotsSearchListRecylerView = ViewBindings.findChildViewById(rootView, id);
      if (spotsSearchListRecylerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new FragmentSpotsSearchBinding((RelativeLayout) rootView, searchText,
          spotsSearchListRecylerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
