/*
 * Binds the layout_barcode_reader view tree to typed fields: inflate creates the view from the
 * layout, and bind looks up eight required children by ID, in a fixed order, beneath a
 * ConstraintLayout root. bind stops at the first lookup that returns null and throws with that
 * view's resource name, so a binding object only exists when every field is non-null. The fields
 * are final and public, so callers read the views directly once the binding is built.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCChipGroup;
import com.garrivik.milestone.views.custom.SCTextInputEditText;
import com.garrivik.milestone.views.custom.SCTextInputLayout;
import com.garrivik.milestone.views.custom.SCTextView;

public final class LayoutBarcodeReaderBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LoadingButton addButton;

  public final SCChipGroup barcodeChipGroup;

  public final ConstraintLayout barcodeContainer;

  public final LoadingButton doneButton;

  public final SCTextInputEditText enterBarcodeEditText;

  public final SCTextInputLayout enterBarcodeInputLayout;

  public final SCTextView scannedBarcodeCountText;

  public final SCTextView scannedBarcodesText;

  private LayoutBarcodeReaderBinding(ConstraintLayout rootView, LoadingButton addButton,
      SCChipGroup barcodeChipGroup, ConstraintLayout barcodeContainer, LoadingButton doneButton,
      SCTextInputEditText enterBarcodeEditText, SCTextInputLayout enterBarcodeInputLayout,
      SCTextView scannedBarcodeCountText, SCTextView scannedBarcodesText) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.barcodeChipGroup = barcodeChipGroup;
    this.barcodeContainer = barcodeContainer;
    this.doneButton = doneButton;
    this.enterBarcodeEditText = enterBarcodeEditText;
    this.enterBarcodeInputLayout = enterBarcodeInputLayout;
    this.scannedBarcodeCountText = scannedBarcodeCountText;
    this.scannedBarcodesText = scannedBarcodesText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutBarcodeReaderBinding bind(View rootView) {
    // id holds the view currently looked up, so a missing one can be reported
    int id;
    // The labelled block acts as a goto: each break skips the constructor call and falls through
    // to the error path below, with id still naming the view that was not found.
    missingId: {
      id = R.id.add_button;
      // findChildViewById searches the root's descendants, and its generic result is cast to the
      // declared type, so a view with this ID but a different class raises a ClassCastException
      // rather than returning null.
      LoadingButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.barcode_chip_group;
      SCChipGroup barcodeChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (barcodeChipGroup == null) {
        break missingId;
      }

      id = R.id.barcode_container;
      ConstraintLayout barcodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (barcodeContainer == null) {
        break missingId;
      }

      id = R.id.done_button;
      LoadingButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.enter_barcode_edit_text;
      SCTextInputEditText enterBarcodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (enterBarcodeEditText == null) {
        break missingId;
      }

      id = R.id.enter_barcode_input_layout;
      SCTextInputLayout enterBarcodeInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterBarcodeInputLayout == null) {
        break missingId;
      }

      id = R.id.scanned_barcode_count_text;
      SCTextView scannedBarcodeCountText = ViewBindings.findChildViewById(rootView, id);
      if (scannedBarcodeCountText == null) {
        break missingId;
      }

      id = R.id.scanned_barcodes_text;
      SCTextView scannedBarcodesText = ViewBindings.findChildViewById(rootView, id);
      if (scannedBarcodesText == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the root cast assumes the layout's top-level
      // element is a ConstraintLayout.
      return new LayoutBarcodeReaderBinding((ConstraintLayout) rootView, addButton,
          barcodeChipGroup, barcodeContainer, doneButton, enterBarcodeEditText,
          enterBarcodeInputLayout, scannedBarcodeCountText, scannedBarcodesText);
    }
    // getResourceName gives the full name in package:type/entry form; for example, if add_button
    // and barcode_chip_group were found but barcode_container was not, the message ends with the
    // entry barcode_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static LayoutBarcodeReaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutBarcodeReaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false keeps the inflater from attaching, while parent still supplies layout params for the
    // root; attaching, when requested, is done by addView afterwards, before binding.
    View root = inflater.inflate(R.layout.layout_barcode_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
