/*
 * Gives typed access to the chat_group_swipe_layout views: a RelativeLayout root holding image and
 * text views, a CardView, and ConstraintLayout Barrier and Guideline helpers. inflate parses the
 * layout and delegates to bind, which can also wrap a root inflated elsewhere. bind looks up
 * eighteen child ids in a fixed order, takes the root itself by cast for the swipe field, and
 * builds the binding only when every lookup succeeds. On the first failed lookup it throws a
 * NullPointerException naming that id, so no field of a returned binding is null.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

/**
 * Twenty final references set once by the private constructor; bind is the only place one is
 * created.
 */
public final class ChatGroupSwipeLayoutBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView blockUser;

  @NonNull
  public final CardView cv;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final SCTextView groupDescription;

  @NonNull
  public final SCTextView groupName;

  @NonNull
  public final ShapeableImageView groupPhoto;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final SCTextView individualName;

  @NonNull
  public final ImageView muteChat;

  /**
   * Same object as the private root; bind fills it by casting the root rather than by a lookup.
   */
  @NonNull
  public final RelativeLayout swipe;

  @NonNull
  public final ImageView tvBlock;

  @NonNull
  public final RelativeLayout tvDelete;

  @NonNull
  public final ImageView tvExit;

  @NonNull
  public final SCTextView tvJoin;

  @NonNull
  public final ImageView tvMute;

  @NonNull
  public final SCTextView tvTime;

  @NonNull
  public final SCTextView unreadChatCount;

  /**
   * Typed as plain View, so a widget of any class carrying this id satisfies its lookup.
   */
  @NonNull
  public final View view;

  /**
   * Twenty parameters, many sharing a type such as ImageView or SCTextView, so a swap in the call
   * from bind would compile but mix up fields.
   */
  private ChatGroupSwipeLayoutBinding(@NonNull RelativeLayout rootView, @NonNull Barrier barrier,
      @NonNull ImageView blockUser, @NonNull CardView cv, @NonNull ImageView deleteIcon,
      @NonNull SCTextView groupDescription, @NonNull SCTextView groupName,
      @NonNull ShapeableImageView groupPhoto, @NonNull Guideline guideline,
      @NonNull SCTextView individualName, @NonNull ImageView muteChat,
      @NonNull RelativeLayout swipe, @NonNull ImageView tvBlock, @NonNull RelativeLayout tvDelete,
      @NonNull ImageView tvExit, @NonNull SCTextView tvJoin, @NonNull ImageView tvMute,
      @NonNull SCTextView tvTime, @NonNull SCTextView unreadChatCount, @NonNull View view) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.blockUser = blockUser;
    this.cv = cv;
    this.deleteIcon = deleteIcon;
    this.groupDescription = groupDescription;
    this.groupName = groupName;
    this.groupPhoto = groupPhoto;
    this.guideline = guideline;
    this.individualName = individualName;
    this.muteChat = muteChat;
    this.swipe = swipe;
    this.tvBlock = tvBlock;
    this.tvDelete = tvDelete;
    this.tvExit = tvExit;
    this.tvJoin = tvJoin;
    this.tvMute = tvMute;
    this.tvTime = tvTime;
    this.unreadChatCount = unreadChatCount;
    this.view = view;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatGroupSwipeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatGroupSwipeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; parent, if given, only
    // supplies its layout params here.
    View root = inflater.inflate(R.layout.chat_group_swipe_layout, parent, false);
    // Attaching dereferences parent, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatGroupSwipeLayoutBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.barrier;
      // Barrier and Guideline are ConstraintLayout helper views; they are looked up and stored
      // like any other child and are just as required.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.block_user;
      ImageView blockUser = ViewBindings.findChildViewById(rootView, id);
      if (blockUser == null) {
        break missingId;
      }

      id = R.id.cv;
      CardView cv = ViewBindings.findChildViewById(rootView, id);
      if (cv == null) {
        break missingId;
      }

      id = R.id.delete_icon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.group_description;
      SCTextView groupDescription = ViewBindings.findChildViewById(rootView, id);
      if (groupDescription == null) {
        break missingId;
      }

      id = R.id.group_name;
      SCTextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.group_photo;
      ShapeableImageView groupPhoto = ViewBindings.findChildViewById(rootView, id);
      if (groupPhoto == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.individual_name;
      SCTextView individualName = ViewBindings.findChildViewById(rootView, id);
      if (individualName == null) {
        break missingId;
      }

      id = R.id.mute_chat;
      ImageView muteChat = ViewBindings.findChildViewById(rootView, id);
      if (muteChat == null) {
        break missingId;
      }

      // No lookup and no id change here: the root is cast directly, so a root that is not a
      // RelativeLayout throws ClassCastException rather than a missing-view error.
      RelativeLayout swipe = (RelativeLayout) rootView;

      // Some ids here are camelCase, such as tvBlock, and others snake_case, such as tv_join; each
      // lookup uses the exact resource name, so the layout must keep these spellings.
      id = R.id.tvBlock;
      ImageView tvBlock = ViewBindings.findChildViewById(rootView, id);
      if (tvBlock == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      // Unlike its tv-prefixed neighbours, this one is looked up as a RelativeLayout, so the
      // layout must declare it as one.
      RelativeLayout tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvExit;
      ImageView tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      id = R.id.tv_join;
      SCTextView tvJoin = ViewBindings.findChildViewById(rootView, id);
      if (tvJoin == null) {
        break missingId;
      }

      id = R.id.tvMute;
      ImageView tvMute = ViewBindings.findChildViewById(rootView, id);
      if (tvMute == null) {
        break missingId;
      }

      id = R.id.tv_time;
      SCTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.unread_chat_count;
      SCTextView unreadChatCount = ViewBindings.findChildViewById(rootView, id);
      if (unreadChatCount == null) {
        break missingId;
      }

      id = R.id.view;
      // Last lookup; reaching the return below means all eighteen searched ids were found.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root is cast a second time here, giving the private rootView field the same object
      // already held in swipe.
      return new ChatGroupSwipeLayoutBinding((RelativeLayout) rootView, barrier, blockUser, cv,
          deleteIcon, groupDescription, groupName, groupPhoto, guideline, individualName, muteChat,
          swipe, tvBlock, tvDelete, tvExit, tvJoin, tvMute, tvTime, unreadChatCount, view);
    }
    // Reached only through a break, so id names the first missing view in the lookup order above,
    // rendered by getResourceName as package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
