/*
 * Binds the layout_botpostcard_typing view, a LinearLayout root with a LinearLayout holder and an
 * ImageView, both required. bind reuses the root as llRootLayout, looks up the other two by ID,
 * and throws with the resource name of the first one missing.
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

public final class LayoutBotpostcardTypingBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout llRootLayout;

  public final LinearLayout llRootcontentHolder;

  public final ImageView simulator;

  private LayoutBotpostcardTypingBinding(LinearLayout rootView, LinearLayout llRootLayout,
      LinearLayout llRootcontentHolder, ImageView simulator) {
    this.rootView = rootView;
    this.llRootLayout = llRootLayout;
    this.llRootcontentHolder = llRootcontentHolder;
    this.simulator = simulator;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutBotpostcardTypingBinding bind(View rootView) {
    // id holds the view currently looked up, so a missing one can be reported
    int id;
    missingId: {
      // This runs before any id is set, but it can only fail with a ClassCastException, never
      // through the missing-ID path, so id is always assigned before any break.
      LinearLayout llRootLayout = (LinearLayout) rootView;

      id = R.id.ll_rootcontent_holder;
      LinearLayout llRootcontentHolder = ViewBindings.findChildViewById(rootView, id);
      if (llRootcontentHolder == null) {
        break missingId;
      }

      id = R.id.simulator;
      // As the last lookup, its failure is only reported when ll_rootcontent_holder was found.
      ImageView simulator = ViewBindings.findChildViewById(rootView, id);
      if (simulator == null) {
        break missingId;
      }

      return new LayoutBotpostcardTypingBinding((LinearLayout) rootView, llRootLayout,
          llRootcontentHolder, simulator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static LayoutBotpostcardTypingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutBotpostcardTypingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Both inflate overloads reach this line, so this layout resource fixes which view tree bind
    // receives.
    View root = inflater.inflate(R.layout.layout_botpostcard_typing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
