/*
 * Binds the fragment_update_app_configs layout, whose LinearLayout root holds an EditText and a
 * Button, into a holder with one final field per view. inflate creates the tree and hands it to
 * bind, which looks up both views by ID and throws, naming the first one that is absent.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;

public final class FragmentUpdateAppConfigsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText serverUrl;

  @NonNull
  public final Button submitUrl;

  private FragmentUpdateAppConfigsBinding(@NonNull LinearLayout rootView,
      @NonNull EditText serverUrl, @NonNull Button submitUrl) {
    this.rootView = rootView;
    this.serverUrl = serverUrl;
    this.submitUrl = submitUrl;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdateAppConfigsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdateAppConfigsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets matching layout params. The explicit addView below
    // does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_update_app_configs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdateAppConfigsBinding bind(@NonNull View rootView) {
    // The first required view that is missing breaks out to the error below.
    int id;
    missingId: {
      // Lookup order decides the message: if both views are missing, only server_url is named,
      // because the first null breaks out.
      id = R.id.server_url;
      EditText serverUrl = ViewBindings.findChildViewById(rootView, id);
      if (serverUrl == null) {
        break missingId;
      }

      id = R.id.submit_url;
      Button submitUrl = ViewBindings.findChildViewById(rootView, id);
      if (submitUrl == null) {
        break missingId;
      }

      // The root itself is not looked up; the cast throws ClassCastException if it is not a
      // LinearLayout.
      return new FragmentUpdateAppConfigsBinding((LinearLayout) rootView, serverUrl, submitUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
