/*
 * Wraps the translation view layout in typed fields for its button, branding image and root.
 * inflate builds the layout and feeds its root to bind, which finds the two children by id and
 * throws if either is absent. The root LinearLayout is stored twice, as the private root and as
 * translationLayout.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.garrivik.R;

import androidx.viewbinding.ViewBindings;

/**
 * TranslationViewBinding
 *
 * Binding class for the translation view layout.
 * Provides access to the translate button, the translate branding image and the
 * translation layout, which is the root view itself.
 */
public final class TranslationViewBinding {
  /**
   * The view given to bind; getRoot returns it and translationLayout refers to the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnTranslate;

  @NonNull
  public final ImageView translateBranding;

  @NonNull
  public final LinearLayout translationLayout;

  private TranslationViewBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnTranslate, @NonNull ImageView translateBranding,
      @NonNull LinearLayout translationLayout) {
    this.rootView = rootView;
    this.btnTranslate = btnTranslate;
    this.translateBranding = translateBranding;
    this.translationLayout = translationLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TranslationViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TranslationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView after inflating, so attachToParent true requires a parent; a
    // parent with false only shapes the root's layout params.
    View root = inflater.inflate(R.layout.translation_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TranslationViewBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    // btn_translate is checked before translate_branding, so if both are absent the message names
    // btn_translate.
    missingId: {
      id = R.id.btn_translate;
      MaterialButton btnTranslate = ViewBindings.findChildViewById(rootView, id);
      if (btnTranslate == null) {
        break missingId;
      }

      id = R.id.translate_branding;
      ImageView translateBranding = ViewBindings.findChildViewById(rootView, id);
      if (translateBranding == null) {
        break missingId;
      }

      // The root doubles as the translation layout and needs no lookup; a non-LinearLayout root
      // throws ClassCastException here.
      LinearLayout translationLayout = (LinearLayout) rootView;

      return new TranslationViewBinding((LinearLayout) rootView, btnTranslate, translateBranding,
          translationLayout);
    }
    // Converts the id of the failed lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
