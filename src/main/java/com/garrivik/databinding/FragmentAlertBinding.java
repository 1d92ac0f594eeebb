/*
 * Holds the views of the alert list layout under a ConstraintLayout root: three buttons, a
 * selection Group, two progress bars, the RecyclerView, two texts and a shadow view. inflate
 * creates that root and passes it to bind, or bind takes one the caller already has. bind resolves
 * ten children by id and throws on the first it cannot find, so a built instance always has every
 * field set. clAlert is the root itself, so clAlert and getRoot return the same object.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

/**
 * Holds references to the views of {@code R.layout.fragment_alert} without the need to use
 * {@code findViewById(int)}.
 */
@SuppressWarnings("ALL")
public final class FragmentAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnDeselectAll;

  @NonNull
  public final MaterialButton btnMarkAsRead;

  /**
   * Filled from the root cast rather than an id lookup, so it is the outer ConstraintLayout and
   * not a child.
   */
  @NonNull
  public final ConstraintLayout clAlert;

  @NonNull
  public final Group grpAlertSelection;

  @NonNull
  public final ProgressBar pbAlertLoader;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvAlert;

  @NonNull
  public final SCTextView tvNoAlerts;

  @NonNull
  public final SCTextView tvSelectedCount;

  /**
   * Plain View type, so any view class under view_shadow is accepted.
   */
  @NonNull
  public final View viewShadow;

  /**
   * Private; only bind calls it, after every lookup has passed.
   */
  private FragmentAlertBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnCancel,
      @NonNull MaterialButton btnDeselectAll, @NonNull MaterialButton btnMarkAsRead,
      @NonNull ConstraintLayout clAlert, @NonNull Group grpAlertSelection,
      @NonNull ProgressBar pbAlertLoader, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView rvAlert, @NonNull SCTextView tvNoAlerts,
      @NonNull SCTextView tvSelectedCount, @NonNull View viewShadow) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDeselectAll = btnDeselectAll;
    this.btnMarkAsRead = btnMarkAsRead;
    this.clAlert = clAlert;
    this.grpAlertSelection = grpAlertSelection;
    this.pbAlertLoader = pbAlertLoader;
    this.pbLoading = pbLoading;
    this.rvAlert = rvAlert;
    this.tvNoAlerts = tvNoAlerts;
    this.tvSelectedCount = tvSelectedCount;
    this.viewShadow = viewShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so root is the inflated ConstraintLayout rather than the parent,
    // as bind needs. A true attachToParent then attaches it through addView and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs the lookups in field order inside a labeled block, setting id before each so a null
   * result breaks out with id on the absent view. Example: btn_cancel and btn_deselect_all are
   * found and btn_mark_as_read is absent, so the message names btn_mark_as_read and the remaining
   * seven ids are not checked. A root that is not a ConstraintLayout throws ClassCastException at
   * the casts.
   */
  @NonNull
  public static FragmentAlertBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_cancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_deselect_all;
      MaterialButton btnDeselectAll = ViewBindings.findChildViewById(rootView, id);
      if (btnDeselectAll == null) {
        break missingId;
      }

      id = R.id.btn_mark_as_read;
      MaterialButton btnMarkAsRead = ViewBindings.findChildViewById(rootView, id);
      if (btnMarkAsRead == null) {
        break missingId;
      }

      // No lookup here: id still holds R.id.btn_mark_as_read, and this step cannot break out.
      ConstraintLayout clAlert = (ConstraintLayout) rootView;

      id = R.id.grp_alert_selection;
      Group grpAlertSelection = ViewBindings.findChildViewById(rootView, id);
      if (grpAlertSelection == null) {
        break missingId;
      }

      id = R.id.pb_alert_loader;
      ProgressBar pbAlertLoader = ViewBindings.findChildViewById(rootView, id);
      if (pbAlertLoader == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rv_alert;
      RecyclerView rvAlert = ViewBindings.findChildViewById(rootView, id);
      if (rvAlert == null) {
        break missingId;
      }

      id = R.id.tv_no_alerts;
      SCTextView tvNoAlerts = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAlerts == null) {
        break missingId;
      }

      id = R.id.tv_selected_count;
      SCTextView tvSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCount == null) {
        break missingId;
      }

      id = R.id.view_shadow;
      View viewShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewShadow == null) {
        break missingId;
      }

      // rootView is cast again and passed alongside clAlert, so both fields hold the same object.
      return new FragmentAlertBinding((ConstraintLayout) rootView, btnCancel, btnDeselectAll,
          btnMarkAsRead, clAlert, grpAlertSelection, pbAlertLoader, pbLoading, rvAlert,
          tvNoAlerts, tvSelectedCount, viewShadow);
    }
    // Only a break reaches here; getResourceName turns the id into a readable name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
