/*
 * Binds the likes layout, whose root is a RelativeLayout, into typed fields. Five of those fields
 * are nested TabLayoutBinding objects rather than plain views. Bind finds each child by id in
 * field order. A view found for a button id is passed to TabLayoutBinding.bind before the next
 * lookup, and the resulting nested binding is stored. Any missing id ends binding with a
 * NullPointerException that names it. The inflate methods build the layout first and then pass its
 * root to bind.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

@SuppressWarnings("ALL")
public final class FragmentLikesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This and the other four button fields hold nested bindings, each built by
   * TabLayoutBinding.bind from a child found by its own id.
   */
  @NonNull
  public final TabLayoutBinding buttonAngry;

  @NonNull
  public final TabLayoutBinding buttonClap;

  @NonNull
  public final TabLayoutBinding buttonHappy;

  @NonNull
  public final TabLayoutBinding buttonLike;

  @NonNull
  public final TabLayoutBinding buttonSad;

  @NonNull
  public final RecyclerView likeViewCount;

  @NonNull
  public final RelativeLayout rlNoLikesYetRoot;

  @NonNull
  public final LinearLayout tabs;

  @NonNull
  public final SCTextView textviewNoLikesYet;

  /**
   * Only bind calls this, passing the nested bindings and views in this exact positional order.
   */
  private FragmentLikesBinding(@NonNull RelativeLayout rootView,
      @NonNull TabLayoutBinding buttonAngry, @NonNull TabLayoutBinding buttonClap,
      @NonNull TabLayoutBinding buttonHappy, @NonNull TabLayoutBinding buttonLike,
      @NonNull TabLayoutBinding buttonSad, @NonNull RecyclerView likeViewCount,
      @NonNull RelativeLayout rlNoLikesYetRoot, @NonNull LinearLayout tabs,
      @NonNull SCTextView textviewNoLikesYet) {
    this.rootView = rootView;
    this.buttonAngry = buttonAngry;
    this.buttonClap = buttonClap;
    this.buttonHappy = buttonHappy;
    this.buttonLike = buttonLike;
    this.buttonSad = buttonSad;
    this.likeViewCount = likeViewCount;
    this.rlNoLikesYetRoot = rlNoLikesYetRoot;
    this.tabs = tabs;
    this.textviewNoLikesYet = textviewNoLikesYet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLikesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the returned root is unattached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLikesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here. When attachToParent is true, parent must be
    // non-null or the addView call below throws.
    View root = inflater.inflate(R.layout.fragment_likes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLikesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The block has one exit for failure: a break jumps to the throw with id still set to the view
    // that was not found, while success returns from inside.
    missingId: {
      id = R.id.button_angry;
      View buttonAngry = ViewBindings.findChildViewById(rootView, id);
      if (buttonAngry == null) {
        break missingId;
      }
      // Runs only after the null check, so TabLayoutBinding.bind never receives null. Any
      // exception that call raises propagates out of this method directly, not through the
      // missing-id message below.
      TabLayoutBinding binding_buttonAngry = TabLayoutBinding.bind(buttonAngry);

      id = R.id.button_clap;
      View buttonClap = ViewBindings.findChildViewById(rootView, id);
      if (buttonClap == null) {
        break missingId;
      }
      TabLayoutBinding binding_buttonClap = TabLayoutBinding.bind(buttonClap);

      id = R.id.button_happy;
      View buttonHappy = ViewBindings.findChildViewById(rootView, id);
      if (buttonHappy == null) {
        break missingId;
      }
      TabLayoutBinding binding_buttonHappy = TabLayoutBinding.bind(buttonHappy);

      id = R.id.button_like;
      View buttonLike = ViewBindings.findChildViewById(rootView, id);
      if (buttonLike == null) {
        break missingId;
      }
      TabLayoutBinding binding_buttonLike = TabLayoutBinding.bind(buttonLike);

      id = R.id.button_sad;
      View buttonSad = ViewBindings.findChildViewById(rootView, id);
      if (buttonSad == null) {
        break missingId;
      }
      TabLayoutBinding binding_buttonSad = TabLayoutBinding.bind(buttonSad);

      id = R.id.likeViewCount;
      RecyclerView likeViewCount = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (likeViewCount == null) {
        break missingId;
      }

      id = R.id.rl_no_likes_yet_root;
      RelativeLayout rlNoLikesYetRoot = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlNoLikesYetRoot == null) {
        break missingId;
      }

      id = R.id.tabs;
      LinearLayout tabs = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.textview_no_likes_yet;
      SCTextView textviewNoLikesYet = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (textviewNoLikesYet == null) {
        break missingId;
      }

      // Stores the five nested bindings built above in place of the raw button views, in the order
      // the constructor expects.
      return new FragmentLikesBinding((RelativeLayout) rootView, binding_buttonAngry,
          binding_buttonClap, binding_buttonHappy, binding_buttonLike, binding_buttonSad,
          likeViewCount, rlNoLikesYetRoot, tabs, textviewNoLikesYet);
    }
    // For example, if button_happy is absent, the angry and clap nested bindings have already been
    // built, and the message then names button_happy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
