/*
 * Binds the post bottom sheet layout, whose LinearLayout root holds one required RecyclerView
 * stored as contentAppsList. inflate builds the view tree detached, adds it to parent only on
 * request, then calls bind. bind is also the entry point for views inflated elsewhere.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentPostBottomSheetBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView contentAppsList;

  private FragmentPostBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView contentAppsList) {
    this.rootView = rootView;
    this.contentAppsList = contentAppsList;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root comes back without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_post_bottom_sheet, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostBottomSheetBinding bind(@NonNull View rootView) {
    // Looks up each required child; id keeps the one to report if it is missing.
    int id;
    missingId: {
      id = R.id.content_apps_list;
      RecyclerView contentAppsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      // When the list is missing, control jumps to the throw with id still equal to
      // content_apps_list.
      if (contentAppsList == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new FragmentPostBottomSheetBinding((LinearLayout) rootView, contentAppsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
