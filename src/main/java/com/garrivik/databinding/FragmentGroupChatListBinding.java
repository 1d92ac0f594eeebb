/*
 * Holds typed references to the views of the group chat list layout, whose root is a
 * RelativeLayout. Callers get an instance from inflate, which inflates the layout and passes its
 * root to bind, or from bind on an existing tree. bind casts the root first and reuses it as the
 * chatBackground field instead of searching for it. It then finds the other twenty views by id,
 * one after another, stopping at the first one missing. The result is either a binding whose
 * twenty-one public view fields are all non-null, or an exception naming the missing id. Nothing
 * here changes after construction, so the binding can be held for as long as its views live.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.garrivik.R;
import com.garrivik.milestone.views.ChatReplyPreviewCard;
import com.garrivik.milestone.views.custom.ChatScrollBottomView;
import com.garrivik.milestone.views.custom.SCTextView;

public final class FragmentGroupChatListBinding {
  /**
   * Private and reachable only through getRoot(); bind passes in the same object that also fills
   * chatBackground.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not looked up by id: bind assigns the root view itself here, so chatBackground and getRoot()
   * return the same RelativeLayout object, and changes made through one show on the other.
   */
  @NonNull
  public final RelativeLayout chatBackground;

  @NonNull
  public final RelativeLayout chatError;

  @NonNull
  public final ImageView chatMedia;

  @NonNull
  public final ChatScrollBottomView chatScrollBottomView;

  @NonNull
  public final ConstraintLayout clSearch;

  @NonNull
  public final FrameLayout flSearch;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPrev;

  @NonNull
  public final Chip loaderChip;

  @NonNull
  public final SCTextView ohSnap;

  @NonNull
  public final ImageView problemChat;

  @NonNull
  public final Button retryButtonChat;

  @NonNull
  public final ChatReplyPreviewCard rlReplyPreview;

  @NonNull
  public final RelativeLayout rlUserChatEdit;

  @NonNull
  public final RelativeLayout rlUserChatTypeLayout;

  @NonNull
  public final RecyclerView rvGroupChat;

  @NonNull
  public final SearchView svSearch;

  @NonNull
  public final SCTextView textview2;

  @NonNull
  public final SCTextView tvCount;

  @NonNull
  public final ImageView tvUserChatReply;

  @NonNull
  public final View viewHorizontalLine;

  /**
   * Private, so every instance is built by bind, and only once all twenty looked-up views and the
   * root are in hand.
   */
  private FragmentGroupChatListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout chatBackground, @NonNull RelativeLayout chatError,
      @NonNull ImageView chatMedia, @NonNull ChatScrollBottomView chatScrollBottomView,
      @NonNull ConstraintLayout clSearch, @NonNull FrameLayout flSearch, @NonNull ImageView ivNext,
      @NonNull ImageView ivPrev, @NonNull Chip loaderChip, @NonNull SCTextView ohSnap,
      @NonNull ImageView problemChat, @NonNull Button retryButtonChat,
      @NonNull ChatReplyPreviewCard rlReplyPreview, @NonNull RelativeLayout rlUserChatEdit,
      @NonNull RelativeLayout rlUserChatTypeLayout, @NonNull RecyclerView rvGroupChat,
      @NonNull SearchView svSearch, @NonNull SCTextView textview2, @NonNull SCTextView tvCount,
      @NonNull ImageView tvUserChatReply, @NonNull View viewHorizontalLine) {
    this.rootView = rootView;
    this.chatBackground = chatBackground;
    this.chatError = chatError;
    this.chatMedia = chatMedia;
    this.chatScrollBottomView = chatScrollBottomView;
    this.clSearch = clSearch;
    this.flSearch = flSearch;
    this.ivNext = ivNext;
    this.ivPrev = ivPrev;
    this.loaderChip = loaderChip;
    this.ohSnap = ohSnap;
    this.problemChat = problemChat;
    this.retryButtonChat = retryButtonChat;
    this.rlReplyPreview = rlReplyPreview;
    this.rlUserChatEdit = rlUserChatEdit;
    this.rlUserChatTypeLayout = rlUserChatTypeLayout;
    this.rvGroupChat = rvGroupChat;
    this.svSearch = svSearch;
    this.textview2 = textview2;
    this.tvCount = tvCount;
    this.tvUserChatReply = tvUserChatReply;
    this.viewHorizontalLine = viewHorizontalLine;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupChatListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes have no container to build layout params
    // from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupChatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater: passing false keeps the return value as the
    // layout's own root, with parent used only for layout params.
    View root = inflater.inflate(R.layout.fragment_group_chat_list, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws NullPointerException
    // before bind is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupChatListBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // The id variable is set just before each lookup, so a break out of this block leaves it
    // holding the id of the first view that was not found.
    missingId: {
      // Unlike the other lookups, this cast comes first, so a root that is not a RelativeLayout
      // throws ClassCastException before any child id is checked.
      RelativeLayout rootRelativeLayout = (RelativeLayout) rootView;

      id = R.id.chat_error;
      RelativeLayout chatError = ViewBindings.findChildViewById(rootView, id);
      if (chatError == null) {
        break missingId;
      }

      id = R.id.chat_media;
      // findChildViewById is generic, so assigning its result to a typed variable inserts a cast:
      // a view that exists but is not an ImageView throws ClassCastException here rather than
      // taking the missing-view path.
      ImageView chatMedia = ViewBindings.findChildViewById(rootView, id);
      if (chatMedia == null) {
        break missingId;
      }

      id = R.id.chat_scroll_bottom_view;
      ChatScrollBottomView chatScrollBottomView = ViewBindings.findChildViewById(rootView, id);
      if (chatScrollBottomView == null) {
        break missingId;
      }

      id = R.id.cl_search;
      ConstraintLayout clSearch = ViewBindings.findChildViewById(rootView, id);
      if (clSearch == null) {
        break missingId;
      }

      id = R.id.fl_search;
      FrameLayout flSearch = ViewBindings.findChildViewById(rootView, id);
      if (flSearch == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_prev;
      ImageView ivPrev = ViewBindings.findChildViewById(rootView, id);
      if (ivPrev == null) {
        break missingId;
      }

      id = R.id.loader_chip;
      Chip loaderChip = ViewBindings.findChildViewById(rootView, id);
      if (loaderChip == null) {
        break missingId;
      }

      id = R.id.oh_snap;
      SCTextView ohSnap = ViewBindings.findChildViewById(rootView, id);
      if (ohSnap == null) {
        break missingId;
      }

      id = R.id.problem_chat;
      ImageView problemChat = ViewBindings.findChildViewById(rootView, id);
      if (problemChat == null) {
        break missingId;
      }

      id = R.id.retry_button_chat;
      Button retryButtonChat = ViewBindings.findChildViewById(rootView, id);
      if (retryButtonChat == null) {
        break missingId;
      }

      id = R.id.rl_reply_preview;
      ChatReplyPreviewCard rlReplyPreview = ViewBindings.findChildViewById(rootView, id);
      if (rlReplyPreview == null) {
        break missingId;
      }

      id = R.id.rl_user_chat_edit;
      RelativeLayout rlUserChatEdit = ViewBindings.findChildViewById(rootView, id);
      if (rlUserChatEdit == null) {
        break missingId;
      }

      id = R.id.rl_user_chat_type_layout;
      RelativeLayout rlUserChatTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlUserChatTypeLayout == null) {
        break missingId;
      }

      id = R.id.rv_group_chat;
      RecyclerView rvGroupChat = ViewBindings.findChildViewById(rootView, id);
      if (rvGroupChat == null) {
        break missingId;
      }

      id = R.id.sv_search;
      SearchView svSearch = ViewBindings.findChildViewById(rootView, id);
      if (svSearch == null) {
        break missingId;
      }

      id = R.id.textview2;
      SCTextView textview2 = ViewBindings.findChildViewById(rootView, id);
      if (textview2 == null) {
        break missingId;
      }

      id = R.id.tv_count;
      SCTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_user_chat_reply;
      ImageView tvUserChatReply = ViewBindings.findChildViewById(rootView, id);
      if (tvUserChatReply == null) {
        break missingId;
      }

      id = R.id.view_horizontal_line;
      View viewHorizontalLine = ViewBindings.findChildViewById(rootView, id);
      if (viewHorizontalLine == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly; several parameters share
      // a type, such as the six ImageViews, so swapping two of them still compiles but binds the
      // wrong views to the fields.
      return new FragmentGroupChatListBinding((RelativeLayout) rootView, rootRelativeLayout,
          chatError, chatMedia, chatScrollBottomView, clSearch, flSearch, ivNext, ivPrev, loaderChip,
          ohSnap, problemChat, retryButtonChat, rlReplyPreview, rlUserChatEdit, rlUserChatTypeLayout,
          rvGroupChat, svSearch, textview2, tvCount, tvUserChatReply, viewHorizontalLine);
    }
    // Only a break gets here; getResourceName converts the stored numeric id into its resource
    // name, and an id with no resource entry would make this call throw its own exception instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
