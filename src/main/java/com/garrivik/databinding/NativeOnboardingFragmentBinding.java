/*
 * Inflates or wraps the native_onboarding_fragment layout, whose root is a ScrollView, and gives
 * callers typed references to its eighteen named children. The inflate overloads create the view
 * tree and hand it to bind. bind looks up every required id in turn under the root. Only when all
 * of them are found does it call the private constructor, which stores each view in a public final
 * field. A missing view stops the lookups at once, and a NullPointerException names that view's
 * resource.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

public final class NativeOnboardingFragmentBinding implements ViewBinding {
  /**
   * This is kept private and exposed only through getRoot. It is the inflated or supplied root,
   * cast to ScrollView in bind.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Guideline is a ConstraintLayout positioning helper that draws nothing. Each of the six
   * guidelines must still carry its id in the layout, or bind fails just as it does for a visible
   * view.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineEndSignIn;

  @NonNull
  public final Guideline guidelineMid;

  @NonNull
  public final Guideline guidelineMidHorizontal;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineStartSignin;

  @NonNull
  public final ImageView ivCreateSpot;

  @NonNull
  public final ImageView ivHeaderLogo;

  @NonNull
  public final ImageView ivJoinSpot;

  @NonNull
  public final LinearLayout llCreateSpot;

  @NonNull
  public final LinearLayout llJoinSpot;

  /**
   * This field and wsoSignInButton are both MaterialButton instances, found by separate ids, so a
   * click handler set on one does not affect the other.
   */
  @NonNull
  public final MaterialButton signInButton;

  @NonNull
  public final SCTextView signInUsing;

  @NonNull
  public final SCTextView tvCreateSpot;

  @NonNull
  public final SCTextView tvJoinSpot;

  @NonNull
  public final SCTextView tvNewUser;

  @NonNull
  public final SCTextView whatIsASpot;

  @NonNull
  public final MaterialButton wsoSignInButton;

  private NativeOnboardingFragmentBinding(@NonNull ScrollView rootView,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineEndSignIn,
      @NonNull Guideline guidelineMid, @NonNull Guideline guidelineMidHorizontal,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineStartSignin,
      @NonNull ImageView ivCreateSpot, @NonNull ImageView ivHeaderLogo,
      @NonNull ImageView ivJoinSpot, @NonNull LinearLayout llCreateSpot,
      @NonNull LinearLayout llJoinSpot, @NonNull MaterialButton signInButton,
      @NonNull SCTextView signInUsing, @NonNull SCTextView tvCreateSpot,
      @NonNull SCTextView tvJoinSpot, @NonNull SCTextView tvNewUser,
      @NonNull SCTextView whatIsASpot, @NonNull MaterialButton wsoSignInButton) {
    this.rootView = rootView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineEndSignIn = guidelineEndSignIn;
    this.guidelineMid = guidelineMid;
    this.guidelineMidHorizontal = guidelineMidHorizontal;
    this.guidelineStart = guidelineStart;
    this.guidelineStartSignin = guidelineStartSignin;
    this.ivCreateSpot = ivCreateSpot;
    this.ivHeaderLogo = ivHeaderLogo;
    this.ivJoinSpot = ivJoinSpot;
    this.llCreateSpot = llCreateSpot;
    this.llJoinSpot = llJoinSpot;
    this.signInButton = signInButton;
    this.signInUsing = signInUsing;
    this.tvCreateSpot = tvCreateSpot;
    this.tvJoinSpot = tvJoinSpot;
    this.tvNewUser = tvNewUser;
    this.whatIsASpot = whatIsASpot;
    this.wsoSignInButton = wsoSignInButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent. The root then gets no layout params from a
    // container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false means layout params are derived from parent while adding the view
    // is left to the explicit check below.
    View root = inflater.inflate(R.layout.native_onboarding_fragment, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeOnboardingFragmentBinding bind(@NonNull View rootView) {
    // On a failed lookup, id still holds the missing view's id for the error message.
    int id;
    // Lookups run in declaration order, from guideline_end through wso_sign_in_button. If, say,
    // iv_join_spot and tv_new_user are both missing, the loop stops at iv_join_spot and only that
    // name appears in the message.
    missingId: {
      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_end_sign_in;
      Guideline guidelineEndSignIn = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEndSignIn == null) {
        break missingId;
      }

      id = R.id.guideline_mid;
      Guideline guidelineMid = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMid == null) {
        break missingId;
      }

      id = R.id.guideline_mid_horizontal;
      Guideline guidelineMidHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMidHorizontal == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guideline_start_signin;
      Guideline guidelineStartSignin = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStartSignin == null) {
        break missingId;
      }

      id = R.id.iv_create_spot;
      ImageView ivCreateSpot = ViewBindings.findChildViewById(rootView, id);
      if (ivCreateSpot == null) {
        break missingId;
      }

      id = R.id.iv_header_logo;
      ImageView ivHeaderLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderLogo == null) {
        break missingId;
      }

      id = R.id.iv_join_spot;
      ImageView ivJoinSpot = ViewBindings.findChildViewById(rootView, id);
      if (ivJoinSpot == null) {
        break missingId;
      }

      id = R.id.ll_create_spot;
      LinearLayout llCreateSpot = ViewBindings.findChildViewById(rootView, id);
      if (llCreateSpot == null) {
        break missingId;
      }

      id = R.id.ll_join_spot;
      LinearLayout llJoinSpot = ViewBindings.findChildViewById(rootView, id);
      if (llJoinSpot == null) {
        break missingId;
      }

      id = R.id.sign_in_button;
      MaterialButton signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.sign_in_using;
      SCTextView signInUsing = ViewBindings.findChildViewById(rootView, id);
      if (signInUsing == null) {
        break missingId;
      }

      id = R.id.tv_create_spot;
      SCTextView tvCreateSpot = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateSpot == null) {
        break missingId;
      }

      id = R.id.tv_join_spot;
      SCTextView tvJoinSpot = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinSpot == null) {
        break missingId;
      }

      id = R.id.tv_new_user;
      SCTextView tvNewUser = ViewBindings.findChildViewById(rootView, id);
      if (tvNewUser == null) {
        break missingId;
      }

      id = R.id.what_is_a_spot;
      SCTextView whatIsASpot = ViewBindings.findChildViewById(rootView, id);
      if (whatIsASpot == null) {
        break missingId;
      }

      id = R.id.wso_sign_in_button;
      MaterialButton wsoSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (wsoSignInButton == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ScrollView; anything else throws
      // ClassCastException here, after all nineteen lookups have passed.
      return new NativeOnboardingFragmentBinding((ScrollView) rootView, guidelineEnd,
          guidelineEndSignIn, guidelineMid, guidelineMidHorizontal, guidelineStart,
          guidelineStartSignin, ivCreateSpot, ivHeaderLogo, ivJoinSpot, llCreateSpot, llJoinSpot,
          signInButton, signInUsing, tvCreateSpot, tvJoinSpot, tvNewUser, whatIsASpot,
          wsoSignInButton);
    }
    // This is reached only through a break, so id holds a real resource id. getResourceName turns
    // it into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
