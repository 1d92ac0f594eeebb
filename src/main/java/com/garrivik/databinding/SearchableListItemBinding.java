/*
 * Binds the searchable_list_item layout, whose root is a RelativeLayout, to six child views found
 * by id. inflate builds the tree and passes its root to bind. bind looks up the children in a
 * fixed order, constructs the binding only when all six are present, and otherwise throws a
 * NullPointerException naming the first id it could not find.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class SearchableListItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SCTextView email;

  @NonNull
  public final FrameLayout flUserPhoto;

  @NonNull
  public final SCTextView individualName;

  /**
   * Typed SCTextView. bind casts whatever view carries list_view to that type, so a view of any
   * other class throws ClassCastException.
   */
  @NonNull
  public final SCTextView listView;

  @NonNull
  public final LinearLayout llUserDetail;

  @NonNull
  public final ShapeableImageView userPhoto;

  /**
   * Private, so bind is the only way to obtain an instance.
   */
  private SearchableListItemBinding(@NonNull RelativeLayout rootView, @NonNull SCTextView email,
      @NonNull FrameLayout flUserPhoto, @NonNull SCTextView individualName,
      @NonNull SCTextView listView, @NonNull LinearLayout llUserDetail,
      @NonNull ShapeableImageView userPhoto) {
    this.rootView = rootView;
    this.email = email;
    this.flUserPhoto = flUserPhoto;
    this.individualName = individualName;
    this.listView = listView;
    this.llUserDetail = llUserDetail;
    this.userPhoto = userPhoto;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchableListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no LayoutParams and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchableListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build LayoutParams. The explicit addView then needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.searchable_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchableListItemBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which is reported below.
    int id;
    // For example, if email is found but fl_user_photo is not, id still holds fl_user_photo when
    // the block is left. The message names it, and the later ids are never checked.
    missingId: {
      id = R.id.email;
      SCTextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.fl_user_photo;
      FrameLayout flUserPhoto = ViewBindings.findChildViewById(rootView, id);
      if (flUserPhoto == null) {
        break missingId;
      }

      id = R.id.individual_name;
      SCTextView individualName = ViewBindings.findChildViewById(rootView, id);
      if (individualName == null) {
        break missingId;
      }

      id = R.id.list_view;
      SCTextView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.ll_user_detail;
      LinearLayout llUserDetail = ViewBindings.findChildViewById(rootView, id);
      if (llUserDetail == null) {
        break missingId;
      }

      id = R.id.user_photo;
      ShapeableImageView userPhoto = ViewBindings.findChildViewById(rootView, id);
      if (userPhoto == null) {
        break missingId;
      }

      // Both SCTextView arguments, email and individualName, share a type with listView, so their
      // positions must match the constructor.
      return new SearchableListItemBinding((RelativeLayout) rootView, email, flUserPhoto,
          individualName, listView, llUserDetail, userPhoto);
    }
    // Reached only through a break. getResourceName turns the failing id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
