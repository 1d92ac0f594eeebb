/*
 * Binds the layout_botpostaction_vertical view: a LinearLayout root holding an SCTextView and a
 * plain View, both required. bind looks each one up by ID among the root's descendants and throws,
 * naming the first one missing, before any binding is created.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

public final class LayoutBotpostactionVerticalBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final SCTextView btnCustompostAction;

  public final View sepratorBotpostcontent;

  private LayoutBotpostactionVerticalBinding(LinearLayout rootView,
      SCTextView btnCustompostAction, View sepratorBotpostcontent) {
    this.rootView = rootView;
    this.btnCustompostAction = btnCustompostAction;
    this.sepratorBotpostcontent = sepratorBotpostcontent;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutBotpostactionVerticalBinding bind(View rootView) {
    // id holds the view currently looked up, so a missing one can be reported
    int id;
    missingId: {
      id = R.id.btn_custompost_action;
      SCTextView btnCustompostAction = ViewBindings.findChildViewById(rootView, id);
      if (btnCustompostAction == null) {
        break missingId;
      }

      id = R.id.seprator_botpostcontent;
      // The field is typed as plain View, so any view class carrying this ID satisfies the lookup;
      // only its absence fails.
      View sepratorBotpostcontent = ViewBindings.findChildViewById(rootView, id);
      if (sepratorBotpostcontent == null) {
        break missingId;
      }

      return new LayoutBotpostactionVerticalBinding((LinearLayout) rootView, btnCustompostAction,
          sepratorBotpostcontent);
    }
    // id still holds the ID whose lookup failed, since each break happens right after its own
    // assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static LayoutBotpostactionVerticalBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutBotpostactionVerticalBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_botpostaction_vertical, parent, false);
    // Calling with attachToParent true and a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
