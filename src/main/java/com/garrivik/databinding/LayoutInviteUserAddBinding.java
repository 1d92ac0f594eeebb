/*
 * Wraps the inflated invite-add layout, a FrameLayout root holding one MaterialButton, so callers
 * reach the button through a field. Both inflate overloads end in bind, which looks the button up
 * once and throws if it is absent.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.garrivik.R;

public final class LayoutInviteUserAddBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnAddAnotherUser;

  private LayoutInviteUserAddBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnAddAnotherUser) {
    this.rootView = rootView;
    this.btnAddAnotherUser = btnAddAnotherUser;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInviteUserAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInviteUserAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets parent supply layout params, and makes the call return the new root
    // instead of parent; attaching is then done by hand so bind gets the inflated view. With
    // attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_invite_user_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInviteUserAddBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_add_another_user;
      MaterialButton btnAddAnotherUser = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAnotherUser == null) {
        break missingId;
      }

      return new LayoutInviteUserAddBinding((FrameLayout) rootView, btnAddAnotherUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
