/*
 * Binds the device list item layout, which has two guidelines and three text views under a
 * ConstraintLayout root. Either inflate method produces the root detached, attaches it only when
 * asked, and passes it to bind. bind fetches each child by id in field order and throws a
 * NullPointerException naming the first one that is absent.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

public final class ItemManageDeviceListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines are layout helpers that draw nothing, yet bind still requires them, so removing one
   * from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guidelineEnd1;

  @NonNull
  public final Guideline guidelineStart1;

  @NonNull
  public final SCTextView tvDeviceDescription;

  @NonNull
  public final SCTextView tvDeviceName;

  @NonNull
  public final SCTextView tvDeviceSignOut;

  private ItemManageDeviceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineEnd1, @NonNull Guideline guidelineStart1,
      @NonNull SCTextView tvDeviceDescription, @NonNull SCTextView tvDeviceName,
      @NonNull SCTextView tvDeviceSignOut) {
    this.rootView = rootView;
    this.guidelineEnd1 = guidelineEnd1;
    this.guidelineStart1 = guidelineStart1;
    this.tvDeviceDescription = tvDeviceDescription;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceSignOut = tvDeviceSignOut;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemManageDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only supplies layout params during inflation. Attaching happens
   * afterwards so that bind is handed the item root and not the parent.
   */
  @NonNull
  public static ItemManageDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_manage_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemManageDeviceListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.guideline_end1;
      Guideline guidelineEnd1 = ViewBindings.findChildViewById(rootView, R.id.guideline_end1);
      if (guidelineEnd1 == null) {
        break missingId;
      }

      id = R.id.guideline_start1;
      Guideline guidelineStart1 = ViewBindings.findChildViewById(rootView, R.id.guideline_start1);
      if (guidelineStart1 == null) {
        break missingId;
      }

      id = R.id.tv_device_description;
      SCTextView tvDeviceDescription = ViewBindings.findChildViewById(rootView, R.id.tv_device_description);
      if (tvDeviceDescription == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      SCTextView tvDeviceName = ViewBindings.findChildViewById(rootView, R.id.tv_device_name);
      if (tvDeviceName == null) {
        break missingId;
      }

      // The id keeps the mixed case of its resource name. The R.id constant must match the
      // layout's id exactly, or this lookup returns null and bind throws.
      id = R.id.tv_device_signOut;
      SCTextView tvDeviceSignOut = ViewBindings.findChildViewById(rootView, R.id.tv_device_signOut);
      if (tvDeviceSignOut == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded. A ViewGroup root of another
      // type fails with ClassCastException instead of the missing-id message.
      return new ItemManageDeviceListBinding((ConstraintLayout) rootView, guidelineEnd1,
          guidelineStart1, tvDeviceDescription, tvDeviceName, tvDeviceSignOut);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
