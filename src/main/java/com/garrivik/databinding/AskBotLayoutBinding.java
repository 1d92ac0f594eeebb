/*
 * Binds the ask_bot_layout layout: a RelativeLayout root containing a LinearLayout action area and
 * an SCTextView. bind resolves both in order, throws with the first missing resource name, and
 * only then casts the root and builds the holder. Both inflate overloads end in bind.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class AskBotLayoutBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llAskBotAction;

  @NonNull
  public final SCTextView tvAskBot;

  private AskBotLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llAskBotAction, @NonNull SCTextView tvAskBot) {
    this.rootView = rootView;
    this.llAskBotAction = llAskBotAction;
    this.tvAskBot = tvAskBot;
  }

  @NonNull
  public static AskBotLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ll_askBot_action is checked before tv_askBot. If both are absent, only ll_askBot_action
      // appears in the message.
      LinearLayout llAskBotAction = ViewBindings.findChildViewById(rootView, R.id.ll_askBot_action);
      if (llAskBotAction == null) {
        id = R.id.ll_askBot_action;
        break missingId;
      }

      SCTextView tvAskBot = ViewBindings.findChildViewById(rootView, R.id.tv_askBot);
      if (tvAskBot == null) {
        id = R.id.tv_askBot;
        break missingId;
      }

      // Reached only when both lookups succeeded. A root that is not a RelativeLayout fails here
      // with ClassCastException.
      return new AskBotLayoutBinding((RelativeLayout) rootView, llAskBotAction, tvAskBot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AskBotLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AskBotLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout parameters. Attaching happens below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.ask_bot_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns the RelativeLayout root passed to bind, the view to attach or set as content.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
