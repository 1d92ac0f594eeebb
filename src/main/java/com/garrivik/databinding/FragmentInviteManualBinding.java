/*
 * Binds the fragment_invite_manual layout, rooted at a ConstraintLayout, to two buttons, a
 * RecyclerView and a plain view. inflate builds the tree without letting the inflater attach it,
 * adds it to the parent only on request, and passes it to bind. bind checks btn_negative,
 * btn_positive, rv_manual_invite and view_shadow_bottom in that order and throws a
 * NullPointerException naming the first one absent.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.garrivik.R;

public final class FragmentInviteManualBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnNegative;

  @NonNull
  public final MaterialButton btnPositive;

  @NonNull
  public final RecyclerView rvManualInvite;

  @NonNull
  public final View viewShadowBottom;

  private FragmentInviteManualBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnNegative, @NonNull MaterialButton btnPositive,
      @NonNull RecyclerView rvManualInvite, @NonNull View viewShadowBottom) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.rvManualInvite = rvManualInvite;
    this.viewShadowBottom = viewShadowBottom;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInviteManualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInviteManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; with attachToParent true the parent must not be null, because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_invite_manual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInviteManualBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup so the code after the labeled block knows which id failed.
    int id;
    missingId: {
      id = R.id.btn_negative;
      MaterialButton btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      MaterialButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.rv_manual_invite;
      RecyclerView rvManualInvite = ViewBindings.findChildViewById(rootView, id);
      if (rvManualInvite == null) {
        break missingId;
      }

      id = R.id.view_shadow_bottom;
      View viewShadowBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewShadowBottom == null) {
        break missingId;
      }

      // Reached only after all four lookups; the cast throws ClassCastException if the root is not
      // a ConstraintLayout.
      return new FragmentInviteManualBinding((ConstraintLayout) rootView, btnNegative, btnPositive,
          rvManualInvite, viewShadowBottom);
    }
    // Example: with rv_manual_invite missing, both button lookups pass and id still holds
    // R.id.rv_manual_invite when the message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
