/*
 * Holds typed references to the views of the layout_botpostcustomdata_vertical layout, whose root
 * is a LinearLayout. A caller either inflates the layout through one of the two inflate overloads
 * or passes an already inflated view to bind. Both paths end in bind, which looks up six required
 * child ids in a fixed order. It then either returns a binding holding all six or throws a
 * NullPointerException naming the first id it could not find. The binding keeps no state beyond
 * the view references set once in the private constructor.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrivik.R;
import com.garrivik.milestone.views.MaterialSpinner;
import com.garrivik.milestone.views.custom.SCTextInputEditText;
import com.garrivik.milestone.views.custom.SCTextInputLayout;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class LayoutBotpostcustomdataVerticalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SCTextInputEditText etBotpostcustomInput;

  @NonNull
  public final LinearLayout llBotpostKeyvalue;

  @NonNull
  public final MaterialSpinner spinner;

  @NonNull
  public final SCTextInputLayout tvBotpostcustomInput;

  @NonNull
  public final SCTextView tvBotpostcustomKey;

  @NonNull
  public final SCTextView tvBotpostcustomValue;

  private LayoutBotpostcustomdataVerticalBinding(@NonNull LinearLayout rootView,
      @NonNull SCTextInputEditText etBotpostcustomInput, @NonNull LinearLayout llBotpostKeyvalue,
      @NonNull MaterialSpinner spinner, @NonNull SCTextInputLayout tvBotpostcustomInput,
      @NonNull SCTextView tvBotpostcustomKey, @NonNull SCTextView tvBotpostcustomValue) {
    this.rootView = rootView;
    this.etBotpostcustomInput = etBotpostcustomInput;
    this.llBotpostKeyvalue = llBotpostKeyvalue;
    this.spinner = spinner;
    this.tvBotpostcustomInput = tvBotpostcustomInput;
    this.tvBotpostcustomKey = tvBotpostcustomKey;
    this.tvBotpostcustomValue = tvBotpostcustomValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBotpostcustomdataVerticalBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build LayoutParams from, so layout_*
    // attributes on the layout root are not applied until a caller adds the root somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBotpostcustomdataVerticalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root's layout params be built for that container. attachToRoot
    // is always false, so inflate returns the layout root itself instead of the parent, and
    // attaching is done by hand just below.
    View root = inflater.inflate(R.layout.layout_botpostcustomdata_vertical, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, because addView is called on
      // it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBotpostcustomdataVerticalBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so after a break the id variable names the view
    // that was missing. A break skips the constructor call and falls through to the throw below
    // the block.
    missingId: {
      id = R.id.et_botpostcustom_input;
      SCTextInputEditText etBotpostcustomInput =
          (SCTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etBotpostcustomInput == null) {
        break missingId;
      }

      id = R.id.ll_botpost_keyvalue;
      LinearLayout llBotpostKeyvalue = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBotpostKeyvalue == null) {
        break missingId;
      }

      id = R.id.spinner;
      MaterialSpinner spinner = (MaterialSpinner) ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.tv_botpostcustom_input;
      SCTextInputLayout tvBotpostcustomInput =
          (SCTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tvBotpostcustomInput == null) {
        break missingId;
      }

      id = R.id.tv_botpostcustom_key;
      SCTextView tvBotpostcustomKey = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBotpostcustomKey == null) {
        break missingId;
      }

      id = R.id.tv_botpostcustom_value;
      SCTextView tvBotpostcustomValue = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBotpostcustomValue == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a view of another type fails here with
      // a ClassCastException instead of the missing-id message.
      return new LayoutBotpostcustomdataVerticalBinding((LinearLayout) rootView,
          etBotpostcustomInput, llBotpostKeyvalue, spinner, tvBotpostcustomInput,
          tvBotpostcustomKey, tvBotpostcustomValue);
    }
    // getResourceName turns the int id into its full resource name. With spinner absent, for
    // example, the break leaves id = R.id.spinner and the message ends in <package>:id/spinner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
