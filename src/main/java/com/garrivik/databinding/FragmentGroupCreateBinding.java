/*
 * Holds typed references to the views of the group creation form, whose root is a
 * ConstraintLayout. inflate builds the layout and passes its root to bind, and callers can also
 * call bind on a tree they inflated themselves. bind searches for twenty-two views by id in a
 * fixed order, under a labeled block it breaks out of at the first missing one. If all are found,
 * the root is cast and a binding is returned whose fields are all non-null. Otherwise a
 * NullPointerException names the missing view's resource. The binding holds only these final
 * references; reading values from the text fields and check boxes is left to its callers.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextInputEditText;
import com.garrivik.milestone.views.custom.SCTextInputLayout;
import com.garrivik.milestone.views.custom.SCTextView;

public final class FragmentGroupCreateBinding {
  /**
   * Private; callers reach it through getRoot(), and it is the view bind received, cast only after
   * every child lookup has passed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView accessSelectionList;

  @NonNull
  public final SCTextView accessText;

  @NonNull
  public final CheckBox cbShowGroup;

  @NonNull
  public final SCTextView displayPictureText;

  @NonNull
  public final SCTextInputEditText etGroupDescription;

  /**
   * Typed to the library's edit text subclass; bind's assignment casts to this type, so a plain
   * view with this id would throw ClassCastException in bind.
   */
  @NonNull
  public final SCTextInputEditText etGroupName;

  @NonNull
  public final NestedScrollView groupCreateScrollView;

  @NonNull
  public final SCTextView likeCommentAllowedLayout;

  @NonNull
  public final ConstraintLayout likeView;

  @NonNull
  public final SCTextView postAllowedLayout;

  @NonNull
  public final ConstraintLayout postView;

  /**
   * rbLike and rbPost are CheckBoxes, not radio buttons, so each can be checked on its own;
   * nothing in this class links their states.
   */
  @NonNull
  public final CheckBox rbLike;

  @NonNull
  public final CheckBox rbPost;

  @NonNull
  public final SCTextView showGroupEnabledLayout;

  @NonNull
  public final ConstraintLayout showGroupView;

  @NonNull
  public final SCTextView socialSettingsText;

  @NonNull
  public final SCTextInputLayout textInputGroupDescription;

  @NonNull
  public final SCTextInputLayout textInputGroupName;

  @NonNull
  public final ImageView uploadIcon;

  @NonNull
  public final ShapeableImageView uploadImage;

  @NonNull
  public final RelativeLayout uploadImageLayout;

  @NonNull
  public final SCTextView uploadImageText;

  /**
   * Private, so the only way to obtain an instance is through bind, which calls this once all
   * twenty-two child views exist.
   */
  private FragmentGroupCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView accessSelectionList, @NonNull SCTextView accessText,
      @NonNull CheckBox cbShowGroup, @NonNull SCTextView displayPictureText,
      @NonNull SCTextInputEditText etGroupDescription, @NonNull SCTextInputEditText etGroupName,
      @NonNull NestedScrollView groupCreateScrollView,
      @NonNull SCTextView likeCommentAllowedLayout, @NonNull ConstraintLayout likeView,
      @NonNull SCTextView postAllowedLayout, @NonNull ConstraintLayout postView,
      @NonNull CheckBox rbLike, @NonNull CheckBox rbPost,
      @NonNull SCTextView showGroupEnabledLayout, @NonNull ConstraintLayout showGroupView,
      @NonNull SCTextView socialSettingsText,
      @NonNull SCTextInputLayout textInputGroupDescription,
      @NonNull SCTextInputLayout textInputGroupName, @NonNull ImageView uploadIcon,
      @NonNull ShapeableImageView uploadImage, @NonNull RelativeLayout uploadImageLayout,
      @NonNull SCTextView uploadImageText) {
    this.rootView = rootView;
    this.accessSelectionList = accessSelectionList;
    this.accessText = accessText;
    this.cbShowGroup = cbShowGroup;
    this.displayPictureText = displayPictureText;
    this.etGroupDescription = etGroupDescription;
    this.etGroupName = etGroupName;
    this.groupCreateScrollView = groupCreateScrollView;
    this.likeCommentAllowedLayout = likeCommentAllowedLayout;
    this.likeView = likeView;
    this.postAllowedLayout = postAllowedLayout;
    this.postView = postView;
    this.rbLike = rbLike;
    this.rbPost = rbPost;
    this.showGroupEnabledLayout = showGroupEnabledLayout;
    this.showGroupView = showGroupView;
    this.socialSettingsText = socialSettingsText;
    this.textInputGroupDescription = textInputGroupDescription;
    this.textInputGroupName = textInputGroupName;
    this.uploadIcon = uploadIcon;
    this.uploadImage = uploadImage;
    this.uploadImageLayout = uploadImageLayout;
    this.uploadImageText = uploadImageText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root's layout attributes have no container to
    // produce layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed for attaching, so the inflater returns the layout's own root, which
    // bind needs; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_group_create, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException, so that
    // pairing is not allowed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupCreateBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // Each lookup searches the root's descendants for the id stored just before it, and on a null
    // result the break leaves that id in place for the message. The views are checked in the order
    // below, so reordering the steps changes which id is reported when several are missing.
    missingId: {
      id = R.id.access_selection_list;
      RecyclerView accessSelectionList = ViewBindings.findChildViewById(rootView, id);
      if (accessSelectionList == null) {
        break missingId;
      }

      id = R.id.access_text;
      SCTextView accessText = ViewBindings.findChildViewById(rootView, id);
      if (accessText == null) {
        break missingId;
      }

      id = R.id.cb_show_group;
      CheckBox cbShowGroup = ViewBindings.findChildViewById(rootView, id);
      if (cbShowGroup == null) {
        break missingId;
      }

      id = R.id.display_picture_text;
      SCTextView displayPictureText = ViewBindings.findChildViewById(rootView, id);
      if (displayPictureText == null) {
        break missingId;
      }

      id = R.id.et_group_description;
      SCTextInputEditText etGroupDescription = ViewBindings.findChildViewById(rootView, id);
      if (etGroupDescription == null) {
        break missingId;
      }

      // As with every lookup here, a view that exists with the right id but the wrong class fails
      // with ClassCastException at this assignment, not with the missing-view message.
      id = R.id.et_group_name;
      SCTextInputEditText etGroupName = ViewBindings.findChildViewById(rootView, id);
      if (etGroupName == null) {
        break missingId;
      }

      id = R.id.group_create_scroll_view;
      NestedScrollView groupCreateScrollView = ViewBindings.findChildViewById(rootView, id);
      if (groupCreateScrollView == null) {
        break missingId;
      }

      id = R.id.like_comment_allowed_layout;
      SCTextView likeCommentAllowedLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeCommentAllowedLayout == null) {
        break missingId;
      }

      id = R.id.like_view;
      ConstraintLayout likeView = ViewBindings.findChildViewById(rootView, id);
      if (likeView == null) {
        break missingId;
      }

      id = R.id.post_allowed_layout;
      SCTextView postAllowedLayout = ViewBindings.findChildViewById(rootView, id);
      if (postAllowedLayout == null) {
        break missingId;
      }

      id = R.id.post_view;
      ConstraintLayout postView = ViewBindings.findChildViewById(rootView, id);
      if (postView == null) {
        break missingId;
      }

      id = R.id.rb_like;
      CheckBox rbLike = ViewBindings.findChildViewById(rootView, id);
      if (rbLike == null) {
        break missingId;
      }

      id = R.id.rb_post;
      CheckBox rbPost = ViewBindings.findChildViewById(rootView, id);
      if (rbPost == null) {
        break missingId;
      }

      id = R.id.show_group_enabled_layout;
      SCTextView showGroupEnabledLayout = ViewBindings.findChildViewById(rootView, id);
      if (showGroupEnabledLayout == null) {
        break missingId;
      }

      id = R.id.show_group_view;
      ConstraintLayout showGroupView = ViewBindings.findChildViewById(rootView, id);
      if (showGroupView == null) {
        break missingId;
      }

      id = R.id.social_settings_text;
      SCTextView socialSettingsText = ViewBindings.findChildViewById(rootView, id);
      if (socialSettingsText == null) {
        break missingId;
      }

      id = R.id.text_input_group_description;
      SCTextInputLayout textInputGroupDescription = ViewBindings.findChildViewById(rootView, id);
      if (textInputGroupDescription == null) {
        break missingId;
      }

      id = R.id.text_input_group_name;
      SCTextInputLayout textInputGroupName = ViewBindings.findChildViewById(rootView, id);
      if (textInputGroupName == null) {
        break missingId;
      }

      id = R.id.upload_icon;
      ImageView uploadIcon = ViewBindings.findChildViewById(rootView, id);
      if (uploadIcon == null) {
        break missingId;
      }

      id = R.id.upload_image;
      ShapeableImageView uploadImage = ViewBindings.findChildViewById(rootView, id);
      if (uploadImage == null) {
        break missingId;
      }

      id = R.id.upload_image_layout;
      RelativeLayout uploadImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (uploadImageLayout == null) {
        break missingId;
      }

      id = R.id.upload_image_text;
      SCTextView uploadImageText = ViewBindings.findChildViewById(rootView, id);
      if (uploadImageText == null) {
        break missingId;
      }

      // This cast happens last, so a root that is not a ConstraintLayout is only detected after
      // all twenty-two lookups pass. Argument order must match the constructor, because swapped
      // arguments of the same type, such as the two check boxes, still compile.
      return new FragmentGroupCreateBinding((ConstraintLayout) rootView, accessSelectionList,
          accessText, cbShowGroup, displayPictureText, etGroupDescription, etGroupName,
          groupCreateScrollView, likeCommentAllowedLayout, likeView, postAllowedLayout, postView,
          rbLike, rbPost, showGroupEnabledLayout, showGroupView, socialSettingsText,
          textInputGroupDescription, textInputGroupName, uploadIcon, uploadImage, uploadImageLayout,
          uploadImageText);
    }
    // Reached only by a break; getResourceName gives the readable package:type/entry form of the
    // stored id, and the method then throws instead of returning a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
