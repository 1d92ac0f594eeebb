/*
 * Connects code to the activity_chat_user_form layout: a submit view, a LinearLayout that holds
 * the form, and a socket status text view under a RelativeLayout root. inflate builds the tree,
 * optionally adds it to the parent, and calls bind. bind looks up the three views in order and
 * keeps them in final fields, or throws a NullPointerException naming the first missing one.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

public final class ActivityChatUserFormBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * Typed as SCTextView rather than a button class, so any click handling has to be set on this
   * view directly.
   */
  public final SCTextView btnUserformSubmit;

  /**
   * User form holding layout
   */
  public final LinearLayout bvUserform;

  public final SCTextView tvChatBotSocketStatus;

  private ActivityChatUserFormBinding(RelativeLayout rootView,
      SCTextView btnUserformSubmit, LinearLayout bvUserform,
      SCTextView tvChatBotSocketStatus) {
    this.rootView = rootView;
    this.btnUserformSubmit = btnUserformSubmit;
    this.bvUserform = bvUserform;
    this.tvChatBotSocketStatus = tvChatBotSocketStatus;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityChatUserFormBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityChatUserFormBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // A null parent with attachToParent true fails at addView, because attaching is not left to
    // the inflater.
    View root = inflater.inflate(R.layout.activity_chat_user_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityChatUserFormBinding bind(View rootView) {
    int id;
    // Checks stop at the first missing view. If the submit view is present but bv_userform is not,
    // the status view is never searched for and the error names bv_userform.
    missingId: {
      id = R.id.btn_userform_submit;
      SCTextView btnUserformSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnUserformSubmit == null) {
        break missingId;
      }

      id = R.id.bv_userform;
      LinearLayout bvUserform = ViewBindings.findChildViewById(rootView, id);
      if (bvUserform == null) {
        break missingId;
      }

      // The resource entry name mixes snake case and camel case, and it must match the layout's id
      // exactly for this lookup to succeed.
      id = R.id.tv_chat_bot_socketStatus;
      SCTextView tvChatBotSocketStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvChatBotSocketStatus == null) {
        break missingId;
      }

      return new ActivityChatUserFormBinding((RelativeLayout) rootView, btnUserformSubmit,
          bvUserform, tvChatBotSocketStatus);
    }
    // The name is looked up only on failure, so the success path does no resource work.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
