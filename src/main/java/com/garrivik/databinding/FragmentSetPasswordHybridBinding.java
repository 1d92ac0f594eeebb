/*
 * Holds typed references to the views of the fragment_set_password_hybrid layout, whose root is a
 * ScrollView wrapping a ConstraintLayout that bind finds by ID as clRoot. Either inflate overload
 * creates the tree and passes its root to bind, and bind can also be called on a tree inflated
 * elsewhere. bind looks up sixteen children in a fixed order and stops at the first one it cannot
 * find. It then throws with that view's resource name, so it returns a binding only when every
 * field is set. Two ConstraintLayout Group views are exposed, so callers can change the visibility
 * of every view a group references in one step.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCTextInputEditText;
import com.garrivik.milestone.views.custom.SCTextInputLayout;
import com.garrivik.milestone.views.custom.SCTextView;

public final class FragmentSetPasswordHybridBinding implements ViewBinding {
  /**
   * Root of the inflated tree. Because it is a ScrollView, clRoot below is a separate descendant,
   * not this view.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LoadingButton btnSubmit;

  /**
   * Found by a descendant lookup rather than a cast of the root, so a layout without the cl_root
   * ID makes bind throw.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  /**
   * A ConstraintLayout Group: a visibility change on it applies to every view it references, and
   * those references are set in the layout, not here.
   */
  @NonNull
  public final Group grpCreatePassword;

  @NonNull
  public final Group grpLoader;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final SCTextView textLoader;

  /**
   * The tiet edit texts and the til layouts are looked up independently by ID. bind does not check
   * that either edit text sits inside its matching layout.
   */
  @NonNull
  public final SCTextInputEditText tietConfirmPassword;

  @NonNull
  public final SCTextInputEditText tietPassword;

  @NonNull
  public final SCTextInputLayout tilConfirmPassword;

  @NonNull
  public final SCTextInputLayout tilPassword;

  @NonNull
  public final SCTextView tvCreatePassword;

  @NonNull
  public final SCTextView tvDomainName;

  @NonNull
  public final SCTextView tvPasswordHint;

  private FragmentSetPasswordHybridBinding(@NonNull ScrollView rootView,
      @NonNull LoadingButton btnSubmit, @NonNull ConstraintLayout clRoot,
      @NonNull Group grpCreatePassword, @NonNull Group grpLoader, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineTop,
      @NonNull ProgressBar pbLoading, @NonNull SCTextView textLoader,
      @NonNull SCTextInputEditText tietConfirmPassword, @NonNull SCTextInputEditText tietPassword,
      @NonNull SCTextInputLayout tilConfirmPassword, @NonNull SCTextInputLayout tilPassword,
      @NonNull SCTextView tvCreatePassword, @NonNull SCTextView tvDomainName,
      @NonNull SCTextView tvPasswordHint) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.clRoot = clRoot;
    this.grpCreatePassword = grpCreatePassword;
    this.grpLoader = grpLoader;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.pbLoading = pbLoading;
    this.textLoader = textLoader;
    this.tietConfirmPassword = tietConfirmPassword;
    this.tietPassword = tietPassword;
    this.tilConfirmPassword = tilConfirmPassword;
    this.tilPassword = tilPassword;
    this.tvCreatePassword = tvCreatePassword;
    this.tvDomainName = tvDomainName;
    this.tvPasswordHint = tvPasswordHint;
  }

  /**
   * Returns the same view passed to bind, typed as ScrollView because bind cast it before
   * constructing.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetPasswordHybridBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the root gets no container layout params, and the caller is
    // left to place it in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetPasswordHybridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but never attaching lets the root take that parent's layout params
    // while inflate still returns the root itself. addView then attaches only when asked. A true
    // flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_set_password_hybrid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetPasswordHybridBinding bind(@NonNull View rootView) {
    // Look up each child view in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block gives all sixteen null checks a single exit. Each step stores its ID in id
    // first, so after a break id names the missing view and no later lookups run.
    missingId: {
      id = R.id.btn_submit;
      LoadingButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cl_root;
      ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.grp_create_password;
      Group grpCreatePassword = ViewBindings.findChildViewById(rootView, id);
      if (grpCreatePassword == null) {
        break missingId;
      }

      id = R.id.grp_loader;
      Group grpLoader = ViewBindings.findChildViewById(rootView, id);
      if (grpLoader == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.text_loader;
      SCTextView textLoader = ViewBindings.findChildViewById(rootView, id);
      if (textLoader == null) {
        break missingId;
      }

      id = R.id.tiet_confirm_password;
      SCTextInputEditText tietConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (tietConfirmPassword == null) {
        break missingId;
      }

      id = R.id.tiet_password;
      SCTextInputEditText tietPassword = ViewBindings.findChildViewById(rootView, id);
      if (tietPassword == null) {
        break missingId;
      }

      id = R.id.til_confirm_password;
      SCTextInputLayout tilConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilConfirmPassword == null) {
        break missingId;
      }

      id = R.id.til_password;
      SCTextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.tv_create_password;
      SCTextView tvCreatePassword = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatePassword == null) {
        break missingId;
      }

      id = R.id.tv_domain_name;
      SCTextView tvDomainName = ViewBindings.findChildViewById(rootView, id);
      if (tvDomainName == null) {
        break missingId;
      }

      id = R.id.tv_password_hint;
      SCTextView tvPasswordHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordHint == null) {
        break missingId;
      }

      // The ScrollView cast is checked only here, after all lookups. A root of another type that
      // still contains every ID passes each lookup and then throws ClassCastException.
      return new FragmentSetPasswordHybridBinding((ScrollView) rootView, btnSubmit, clRoot,
          grpCreatePassword, grpLoader, guidelineEnd, guidelineStart, guidelineTop, pbLoading,
          textLoader, tietConfirmPassword, tietPassword, tilConfirmPassword, tilPassword,
          tvCreatePassword, tvDomainName, tvPasswordHint);
    }
    // Converts the stored numeric ID into its resource name for the message. The failure is an
    // unchecked NullPointerException, so callers are not forced to catch it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
