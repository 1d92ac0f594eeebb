/*
 * Gives typed access to the single SCTextView inside the view_liked_textview layout, whose root
 * must be a RelativeLayout. inflate produces the tree, and bind finds the text view by id,
 * throwing a NullPointerException naming tv_liked_text if it is absent.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the view_liked_textview.xml layout file.
 */
public final class ViewLikedTextviewBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The liked text view.
   */
  @NonNull
  public final SCTextView tvLikedText;

  private ViewLikedTextviewBinding(@NonNull RelativeLayout rootView,
      @NonNull SCTextView tvLikedText) {
    this.rootView = rootView;
    this.tvLikedText = tvLikedText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLikedTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLikedTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so bind gets the layout root. Attaching follows only when
    // attachToParent is true, and it then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_liked_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLikedTextviewBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the break can only carry tv_liked_text, so that is the only id the
    // error message can name.
    missingId: {
      id = R.id.tv_liked_text;
      SCTextView tvLikedText = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLikedText == null) {
        break missingId;
      }

      return new ViewLikedTextviewBinding((RelativeLayout) rootView, tvLikedText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
