/*
 * Wraps the view tree of the fragment_group_fragment_version2 layout and exposes each required
 * child as a typed final field. Callers either inflate the layout through one of the inflate
 * overloads or pass an existing tree to bind. Both paths end in bind, which looks up every child
 * by resource id and then calls the private constructor. Lookup stops at the first missing id and
 * throws, so a returned instance never has an unset field. The root must be a RelativeLayout, and
 * topRl refers to that same root view rather than to a child.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

public final class FragmentGroupFragmentVersion2Binding {
  /**
   * Private, and reachable only through getRoot; bind sets it to the exact view it was given, cast
   * to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Chip chatChip;

  @NonNull
  public final ImageView imagviewNomember;

  @NonNull
  public final ImageView ivContact;

  @NonNull
  public final SCTextView joinGrpTxt;

  @NonNull
  public final LinearLayout llStartConversation;

  @NonNull
  public final RecyclerView recyclerviewGroupslist;

  @NonNull
  public final RelativeLayout rlNoMembers;

  @NonNull
  public final SCTextView textviewNomember;

  /**
   * Not looked up by id: bind assigns the root view itself here, so topRl and getRoot() return the
   * same object.
   */
  @NonNull
  public final RelativeLayout topRl;

  @NonNull
  public final SCTextView tvStartConversation;

  private FragmentGroupFragmentVersion2Binding(@NonNull RelativeLayout rootView,
      @NonNull Chip chatChip, @NonNull ImageView imagviewNomember, @NonNull ImageView ivContact,
      @NonNull SCTextView joinGrpTxt, @NonNull LinearLayout llStartConversation,
      @NonNull RecyclerView recyclerviewGroupslist, @NonNull RelativeLayout rlNoMembers,
      @NonNull SCTextView textviewNomember, @NonNull RelativeLayout topRl,
      @NonNull SCTextView tvStartConversation) {
    this.rootView = rootView;
    this.chatChip = chatChip;
    this.imagviewNomember = imagviewNomember;
    this.ivContact = ivContact;
    this.joinGrpTxt = joinGrpTxt;
    this.llStartConversation = llStartConversation;
    this.recyclerviewGroupslist = recyclerviewGroupslist;
    this.rlNoMembers = rlNoMembers;
    this.textviewNomember = textviewNomember;
    this.topRl = topRl;
    this.tvStartConversation = tvStartConversation;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentGroupFragmentVersion2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupFragmentVersion2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; a parent, when given, only lets the inflater build layout
    // params for the root. Attaching is done by hand below, so a non-null parent is required
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_group_fragment_version2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether the root was attached or not, the same tree is resolved by bind, so a layout lacking
    // a required id fails at this point.
    return bind(root);
  }

  @NonNull
  public static FragmentGroupFragmentVersion2Binding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so when a lookup returns null and breaks out of the labeled
    // block, id still holds the view that was missing.
    int id;
    // Breaking out of this block is the only way to reach the throw below; passing every null
    // check reaches the return inside it.
    missingId: {
      id = R.id.chat_chip;
      Chip chatChip = ViewBindings.findChildViewById(rootView, id);
      if (chatChip == null) {
        break missingId;
      }

      id = R.id.imagview_nomember;
      ImageView imagviewNomember = ViewBindings.findChildViewById(rootView, id);
      if (imagviewNomember == null) {
        break missingId;
      }

      id = R.id.iv_contact;
      ImageView ivContact = ViewBindings.findChildViewById(rootView, id);
      if (ivContact == null) {
        break missingId;
      }

      id = R.id.join_grp_txt;
      SCTextView joinGrpTxt = ViewBindings.findChildViewById(rootView, id);
      if (joinGrpTxt == null) {
        break missingId;
      }

      id = R.id.ll_start_conversation;
      LinearLayout llStartConversation = ViewBindings.findChildViewById(rootView, id);
      if (llStartConversation == null) {
        break missingId;
      }

      id = R.id.recyclerview_groupslist;
      RecyclerView recyclerviewGroupslist = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewGroupslist == null) {
        break missingId;
      }

      id = R.id.rl_no_members;
      RelativeLayout rlNoMembers = ViewBindings.findChildViewById(rootView, id);
      if (rlNoMembers == null) {
        break missingId;
      }

      id = R.id.textview_nomember;
      SCTextView textviewNomember = ViewBindings.findChildViewById(rootView, id);
      if (textviewNomember == null) {
        break missingId;
      }

      // A cast, not a lookup; it throws ClassCastException if the root is not a RelativeLayout,
      // before tv_start_conversation is checked.
      RelativeLayout topRl = (RelativeLayout) rootView;

      id = R.id.tv_start_conversation;
      SCTextView tvStartConversation = ViewBindings.findChildViewById(rootView, id);
      if (tvStartConversation == null) {
        break missingId;
      }

      return new FragmentGroupFragmentVersion2Binding((RelativeLayout) rootView, chatChip,
          imagviewNomember, ivContact, joinGrpTxt, llStartConversation, recyclerviewGroupslist,
          rlNoMembers, textviewNomember, topRl, tvStartConversation);
    }
    // Turns the failing id into its resource name for the message. Example: if chat_chip is
    // absent, id still holds R.id.chat_chip and the message names that entry. The local variable
    // shares the label's name, which Java allows because labels and variables are separate
    // namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
