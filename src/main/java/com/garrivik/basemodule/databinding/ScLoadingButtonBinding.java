/*
 * Exposes the two views of the sc_loading_button layout, a MaterialButton and a ProgressBar, as
 * public final fields of an abstract ViewDataBinding. Every inflate overload ends in
 * inflateInternal with R.layout.sc_loading_button, and bind casts what the base bind returns for
 * an existing view. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). A concrete subclass finds the views and hands them to the
 * protected constructor.
 */
package com.garrivik.basemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.garrivik.basemodule.R;

public abstract class ScLoadingButtonBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A subclass must pass the button first, then the progress bar. The fields are set once here and
   * never reassigned.
   */
  protected ScLoadingButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton button, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.progressBar = progressBar;
  }

  @NonNull
  public static ScLoadingButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root is only used to build the layout params of the inflated
    // view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ScLoadingButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScLoadingButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ScLoadingButtonBinding>inflateInternal(inflater, R.layout.sc_loading_button, root, attachToRoot, component);
  }

  @Deprecated
  public static ScLoadingButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the inflated root gets no layout params
    // from a parent.
    return ViewDataBinding.<ScLoadingButtonBinding>inflateInternal(inflater, R.layout.sc_loading_button, null, false, component);
  }

  @NonNull
  public static ScLoadingButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScLoadingButtonBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view's layout is sc_loading_button, because the base bind picks
    // the binding by that layout id.
    return (ScLoadingButtonBinding)bind(component, view, R.layout.sc_loading_button);
  }
}
