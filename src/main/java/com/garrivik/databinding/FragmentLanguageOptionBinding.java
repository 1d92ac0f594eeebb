/*
 * Gives typed access to the views of the language-option screen, whose root is a ScrollView. Both
 * inflate methods build the layout and pass its root to bind. Bind finds each of the sixteen
 * children by id in field order and casts them, but takes topViewOverlay from the root itself.
 * Binding stops at the first missing id with a NullPointerException that names it. A wrong widget
 * type under an id fails earlier, at its cast, with a ClassCastException. The finished binding
 * keeps final references that never change after construction.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

@SuppressWarnings("ALL")
public final class FragmentLanguageOptionBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout autoTranslate;

  @NonNull
  public final SCTextView autoTranslateText;

  @NonNull
  public final ConstraintLayout clRootLayout;

  /**
   * Declared as a plain View with no cast, so whatever widget carries divider_2 is accepted.
   */
  @NonNull
  public final View divider2;

  @NonNull
  public final ImageView ivDisplayLanguage;

  @NonNull
  public final ImageView ivInlineTranslation;

  @NonNull
  public final ConstraintLayout layoutDisplayLanguage;

  @NonNull
  public final ConstraintLayout layoutInlineTranslation;

  @NonNull
  public final SwitchCompat switchAutoTranslateChat;

  /**
   * Not found by id; bind fills it with the root view, so it duplicates rootView under a public
   * name.
   */
  @NonNull
  public final ScrollView topViewOverlay;

  @NonNull
  public final SCTextView tvDisplayLanguage;

  @NonNull
  public final SCTextView tvDisplayLanguageDescription;

  @NonNull
  public final SCTextView tvInlineTranslation;

  @NonNull
  public final SCTextView tvInlineTranslationDescription;

  @NonNull
  public final SCTextView tvSelectedInlineTranslation;

  @NonNull
  public final SCTextView tvSelectedLanguage;

  /**
   * Arguments are positional, and seven of them share the SCTextView type while four share
   * ConstraintLayout. Swapping two of the same type still compiles but binds fields to the wrong
   * views, so the call in bind must keep this exact order.
   */
  private FragmentLanguageOptionBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout autoTranslate, @NonNull SCTextView autoTranslateText,
      @NonNull ConstraintLayout clRootLayout, @NonNull View divider2,
      @NonNull ImageView ivDisplayLanguage, @NonNull ImageView ivInlineTranslation,
      @NonNull ConstraintLayout layoutDisplayLanguage,
      @NonNull ConstraintLayout layoutInlineTranslation,
      @NonNull SwitchCompat switchAutoTranslateChat, @NonNull ScrollView topViewOverlay,
      @NonNull SCTextView tvDisplayLanguage, @NonNull SCTextView tvDisplayLanguageDescription,
      @NonNull SCTextView tvInlineTranslation,
      @NonNull SCTextView tvInlineTranslationDescription,
      @NonNull SCTextView tvSelectedInlineTranslation, @NonNull SCTextView tvSelectedLanguage) {
    this.rootView = rootView;
    this.autoTranslate = autoTranslate;
    this.autoTranslateText = autoTranslateText;
    this.clRootLayout = clRootLayout;
    this.divider2 = divider2;
    this.ivDisplayLanguage = ivDisplayLanguage;
    this.ivInlineTranslation = ivInlineTranslation;
    this.layoutDisplayLanguage = layoutDisplayLanguage;
    this.layoutInlineTranslation = layoutInlineTranslation;
    this.switchAutoTranslateChat = switchAutoTranslateChat;
    this.topViewOverlay = topViewOverlay;
    this.tvDisplayLanguage = tvDisplayLanguage;
    this.tvDisplayLanguageDescription = tvDisplayLanguageDescription;
    this.tvInlineTranslation = tvInlineTranslation;
    this.tvInlineTranslationDescription = tvInlineTranslationDescription;
    this.tvSelectedInlineTranslation = tvSelectedInlineTranslation;
    this.tvSelectedLanguage = tvSelectedLanguage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLanguageOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays unattached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLanguageOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done separately below. When
    // attachToParent is true, parent must not be null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_language_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLanguageOptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every lookup writes id before searching, so a break from any step leaves the failing id in
    // place for the message after the block. A successful pass returns from inside and never
    // reaches that throw.
    missingId: {
      id = R.id.auto_translate;
      ConstraintLayout autoTranslate = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (autoTranslate == null) {
        break missingId;
      }

      id = R.id.auto_translate_text;
      SCTextView autoTranslateText = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (autoTranslateText == null) {
        break missingId;
      }

      // A child container found by id, separate from the ScrollView root; it must be a descendant,
      // because the root itself is never matched by findChildViewById.
      id = R.id.cl_rootLayout;
      ConstraintLayout clRootLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clRootLayout == null) {
        break missingId;
      }

      id = R.id.divider_2;
      // With no cast this step cannot throw ClassCastException; only a missing view stops binding
      // here.
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.iv_display_language;
      ImageView ivDisplayLanguage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDisplayLanguage == null) {
        break missingId;
      }

      id = R.id.iv_inline_translation;
      ImageView ivInlineTranslation = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivInlineTranslation == null) {
        break missingId;
      }

      id = R.id.layout_display_language;
      ConstraintLayout layoutDisplayLanguage =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutDisplayLanguage == null) {
        break missingId;
      }

      id = R.id.layout_inline_translation;
      ConstraintLayout layoutInlineTranslation =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutInlineTranslation == null) {
        break missingId;
      }

      id = R.id.switch_auto_translate_chat;
      // If the layout places some other widget under this id, the cast throws ClassCastException,
      // not the NullPointerException with the id name.
      SwitchCompat switchAutoTranslateChat = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchAutoTranslateChat == null) {
        break missingId;
      }

      // findChildViewById cannot return the root, so the root is cast and reused here instead of
      // being looked up.
      ScrollView topViewOverlay = (ScrollView) rootView;

      id = R.id.tv_display_language;
      SCTextView tvDisplayLanguage = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayLanguage == null) {
        break missingId;
      }

      id = R.id.tv_display_language_description;
      SCTextView tvDisplayLanguageDescription =
          (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayLanguageDescription == null) {
        break missingId;
      }

      id = R.id.tv_inline_translation;
      SCTextView tvInlineTranslation = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInlineTranslation == null) {
        break missingId;
      }

      id = R.id.tv_inline_translation_description;
      SCTextView tvInlineTranslationDescription =
          (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInlineTranslationDescription == null) {
        break missingId;
      }

      id = R.id.tv_selected_inline_translation;
      SCTextView tvSelectedInlineTranslation =
          (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedInlineTranslation == null) {
        break missingId;
      }

      id = R.id.tv_selected_language;
      SCTextView tvSelectedLanguage = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedLanguage == null) {
        break missingId;
      }

      // This cast repeats the one used for topViewOverlay, so both fields refer to one ScrollView.
      return new FragmentLanguageOptionBinding((ScrollView) rootView, autoTranslate,
          autoTranslateText, clRootLayout, divider2, ivDisplayLanguage, ivInlineTranslation,
          layoutDisplayLanguage, layoutInlineTranslation, switchAutoTranslateChat, topViewOverlay,
          tvDisplayLanguage, tvDisplayLanguageDescription, tvInlineTranslation,
          tvInlineTranslationDescription, tvSelectedInlineTranslation, tvSelectedLanguage);
    }
    // Only a break reaches this line. For example, if tv_display_language is the first id missing,
    // the message names that id, and later views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
