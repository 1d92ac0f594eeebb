/*
 * Wraps the fragment_submit_mail view tree: a RelativeLayout root holding an EditText, a Button
 * and an SCTextView, bound as email, submitMail and textview. inflate creates the tree and passes
 * it to bind. bind resolves the three children by id in that order and either builds the binding
 * or throws NullPointerException naming the first id missing.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

public final class FragmentSubmitMailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText email;

  @NonNull
  public final Button submitMail;

  @NonNull
  public final SCTextView textview;

  private FragmentSubmitMailBinding(@NonNull RelativeLayout rootView, @NonNull EditText email,
      @NonNull Button submitMail, @NonNull SCTextView textview) {
    this.rootView = rootView;
    this.email = email;
    this.submitMail = submitMail;
    this.textview = textview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubmitMailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true. Attaching happens after
   * inflation, so bind still receives the layout's root rather than parent.
   */
  @NonNull
  public static FragmentSubmitMailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_submit_mail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubmitMailBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id to report it below.
    int id;
    missingId: {
      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.submit_mail;
      // Any Button subclass passes this typed assignment. A view with this id of an unrelated
      // class throws ClassCastException instead of reaching the null branch.
      Button submitMail = ViewBindings.findChildViewById(rootView, id);
      if (submitMail == null) {
        break missingId;
      }

      id = R.id.textview;
      SCTextView textview = ViewBindings.findChildViewById(rootView, id);
      if (textview == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The root cast fails with ClassCastException
      // if the root is not a RelativeLayout.
      return new FragmentSubmitMailBinding((RelativeLayout) rootView, email, submitMail, textview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
