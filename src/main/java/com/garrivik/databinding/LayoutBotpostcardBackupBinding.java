/*
 * Binds the layout_botpostcard_backup view tree, a LinearLayout root with eight required children,
 * to typed fields. inflate creates the view from the layout and passes it to bind, which resolves
 * the children by ID in field order and stops with an exception naming the first one not found.
 * The root is exposed twice, through getRoot and as llRootLayout, which is filled from the root
 * itself rather than by lookup. Several fields are app-specific view classes, so the layout must
 * declare those exact types for the casts to succeed.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.BotPostActionHorizontalView;
import com.garrivik.milestone.views.BotPostActionVerticalView;
import com.garrivik.milestone.views.BotPostContentView;
import com.garrivik.milestone.views.BotPostCustomDataHorizontalView;
import com.garrivik.milestone.views.BotPostCustomDataVerticalView;
import com.garrivik.milestone.views.custom.SCTextView;

public final class LayoutBotpostcardBackupBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final BotPostCustomDataHorizontalView hsBotpostHorizontalCustomData;

  public final ImageView ivBotpostIcon;

  public final BotPostContentView llBotpostContent;

  public final BotPostActionHorizontalView llBotpostHorizontalAction;

  public final BotPostActionVerticalView llBotpostVerticalAction;

  public final BotPostCustomDataVerticalView llBotpostVerticalCustomData;

  public final LinearLayout llRootLayout;

  public final LinearLayout llRootcontentHolder;

  public final SCTextView tvBotname;

  private LayoutBotpostcardBackupBinding(LinearLayout rootView,
      BotPostCustomDataHorizontalView hsBotpostHorizontalCustomData, ImageView ivBotpostIcon,
      BotPostContentView llBotpostContent, BotPostActionHorizontalView llBotpostHorizontalAction,
      BotPostActionVerticalView llBotpostVerticalAction,
      BotPostCustomDataVerticalView llBotpostVerticalCustomData, LinearLayout llRootLayout,
      LinearLayout llRootcontentHolder, SCTextView tvBotname) {
    this.rootView = rootView;
    this.hsBotpostHorizontalCustomData = hsBotpostHorizontalCustomData;
    this.ivBotpostIcon = ivBotpostIcon;
    this.llBotpostContent = llBotpostContent;
    this.llBotpostHorizontalAction = llBotpostHorizontalAction;
    this.llBotpostVerticalAction = llBotpostVerticalAction;
    this.llBotpostVerticalCustomData = llBotpostVerticalCustomData;
    this.llRootLayout = llRootLayout;
    this.llRootcontentHolder = llRootcontentHolder;
    this.tvBotname = tvBotname;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutBotpostcardBackupBinding bind(View rootView) {
    // id holds the view currently looked up, so a missing one can be reported
    int id;
    missingId: {
      id = R.id.hs_botpost_horizontalCustomData;
      // The declared type drives the cast inside findChildViewById, so a view with this ID but of
      // another class fails with a ClassCastException instead of yielding null.
      BotPostCustomDataHorizontalView hsBotpostHorizontalCustomData =
          ViewBindings.findChildViewById(rootView, id);
      if (hsBotpostHorizontalCustomData == null) {
        break missingId;
      }

      id = R.id.iv_botpost_icon;
      ImageView ivBotpostIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBotpostIcon == null) {
        break missingId;
      }

      id = R.id.ll_botpost_content;
      BotPostContentView llBotpostContent = ViewBindings.findChildViewById(rootView, id);
      if (llBotpostContent == null) {
        break missingId;
      }

      id = R.id.ll_botpost_horizontalAction;
      BotPostActionHorizontalView llBotpostHorizontalAction =
          ViewBindings.findChildViewById(rootView, id);
      if (llBotpostHorizontalAction == null) {
        break missingId;
      }

      id = R.id.ll_botpost_verticalAction;
      BotPostActionVerticalView llBotpostVerticalAction =
          ViewBindings.findChildViewById(rootView, id);
      if (llBotpostVerticalAction == null) {
        break missingId;
      }

      id = R.id.ll_botpost_verticalCustomData;
      BotPostCustomDataVerticalView llBotpostVerticalCustomData =
          ViewBindings.findChildViewById(rootView, id);
      if (llBotpostVerticalCustomData == null) {
        break missingId;
      }

      // Taken from the root directly, not looked up: findChildViewById searches only beneath the
      // root, so an ID on the root itself would never be found. No id is assigned here, so a later
      // failure still reports the next looked-up ID.
      LinearLayout llRootLayout = (LinearLayout) rootView;

      // A second LinearLayout, distinct from llRootLayout, found among the root's descendants.
      id = R.id.ll_rootcontent_holder;
      LinearLayout llRootcontentHolder = ViewBindings.findChildViewById(rootView, id);
      if (llRootcontentHolder == null) {
        break missingId;
      }

      id = R.id.tv_botname;
      SCTextView tvBotname = ViewBindings.findChildViewById(rootView, id);
      if (tvBotname == null) {
        break missingId;
      }

      // Reached only when all eight lookups return non-null; rootView and llRootLayout are passed
      // as the same object.
      return new LayoutBotpostcardBackupBinding((LinearLayout) rootView,
          hsBotpostHorizontalCustomData, ivBotpostIcon, llBotpostContent, llBotpostHorizontalAction,
          llBotpostVerticalAction, llBotpostVerticalCustomData, llRootLayout, llRootcontentHolder,
          tvBotname);
    }
    // For example, if ll_botpost_content is missing, the later lookups never run and only that
    // name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static LayoutBotpostcardBackupBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutBotpostcardBackupBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater only borrows parent for layout params here; attaching is left to addView, so
    // bind always runs on the inflated root and not on the parent the inflater would return when
    // attaching.
    View root = inflater.inflate(R.layout.layout_botpostcard_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
