/*
 * Holds the views of R.layout.fragment_bottom_sheet_chat_options_dialog: under a ConstraintLayout
 * root, two ImageViews, two LinearLayouts and two SCTextViews. Callers get a binding from inflate,
 * which builds the tree and defers to bind, or from bind on a tree they already have. bind
 * resolves the six ids one after another and constructs the binding only when every one is found.
 * The first miss ends the lookups and throws with that id's resource name. The fields are final
 * and set once by the private constructor.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class FragmentBottomSheetChatOptionsDialogBinding {
  /**
   * Private and read through getRootLayout, or through getRoot where only a View is wanted.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCreateChatGroup;

  @NonNull
  public final ImageView ivUserDirectory;

  @NonNull
  public final LinearLayout llCreateChatGroup;

  @NonNull
  public final LinearLayout llUserDirectory;

  @NonNull
  public final SCTextView tvCreateChatGroup;

  @NonNull
  public final SCTextView tvStartChat;

  private FragmentBottomSheetChatOptionsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCreateChatGroup, @NonNull ImageView ivUserDirectory,
      @NonNull LinearLayout llCreateChatGroup, @NonNull LinearLayout llUserDirectory,
      @NonNull SCTextView tvCreateChatGroup, @NonNull SCTextView tvStartChat) {
    this.rootView = rootView;
    this.ivCreateChatGroup = ivCreateChatGroup;
    this.ivUserDirectory = ivUserDirectory;
    this.llCreateChatGroup = llCreateChatGroup;
    this.llUserDirectory = llUserDirectory;
    this.tvCreateChatGroup = tvCreateChatGroup;
    this.tvStartChat = tvStartChat;
  }

  @NonNull
  public View getRoot() {
    // Delegates, so both getters return the same object; getRoot only widens its type to View.
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomSheetChatOptionsDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes give it none until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomSheetChatOptionsDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, the inflater would return the parent instead
    // of the inflated root, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_chat_options_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSheetChatOptionsDialogBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Lookups run in field order. If both iv_create_chat_group and tv_start_chat are missing,
      // only iv_create_chat_group is named, since the break skips every later lookup.
      id = R.id.iv_create_chat_group;
      ImageView ivCreateChatGroup = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCreateChatGroup == null) {
        break missingId;
      }

      id = R.id.iv_user_directory;
      ImageView ivUserDirectory = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivUserDirectory == null) {
        break missingId;
      }

      id = R.id.ll_create_chat_group;
      LinearLayout llCreateChatGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCreateChatGroup == null) {
        break missingId;
      }

      id = R.id.ll_user_directory;
      LinearLayout llUserDirectory = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llUserDirectory == null) {
        break missingId;
      }

      id = R.id.tv_create_chat_group;
      SCTextView tvCreateChatGroup = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCreateChatGroup == null) {
        break missingId;
      }

      id = R.id.tv_start_chat;
      SCTextView tvStartChat = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStartChat == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views. The root cast throws ClassCastException
      // if the layout root is not a ConstraintLayout.
      return new FragmentBottomSheetChatOptionsDialogBinding((ConstraintLayout) rootView,
          ivCreateChatGroup, ivUserDirectory, llCreateChatGroup, llUserDirectory, tvCreateChatGroup,
          tvStartChat);
    }
    // id still holds the value set just before the failed lookup, which is why each step assigns
    // it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
