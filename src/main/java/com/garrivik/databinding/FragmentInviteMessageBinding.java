/*
 * Binds the fragment_invite_message layout, whose root is a NestedScrollView, to six typed
 * children: a LoadingButton, a ProgressBar, a text input layout with an edit text, and two text
 * views. Both inflate overloads end in bind, which looks the six ids up in field order and
 * constructs the binding only when all are present. A missing id stops the lookup at once and is
 * reported by resource name in a NullPointerException.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCTextInputEditText;
import com.garrivik.milestone.views.custom.SCTextInputLayout;
import com.garrivik.milestone.views.custom.SCTextView;

public final class FragmentInviteMessageBinding {
  /**
   * Private; bind stores the view it was given here, cast to NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LoadingButton btnSendInvitation;

  @NonNull
  public final ProgressBar progress;

  /**
   * Found under its own id, separately from tilCustomMessage; bind does not check that one sits
   * inside the other.
   */
  @NonNull
  public final SCTextInputEditText tietCustomMessage;

  @NonNull
  public final SCTextInputLayout tilCustomMessage;

  @NonNull
  public final SCTextView tvDefaultMsg;

  @NonNull
  public final SCTextView tvMsgPreview;

  private FragmentInviteMessageBinding(@NonNull NestedScrollView rootView,
      @NonNull LoadingButton btnSendInvitation, @NonNull ProgressBar progress,
      @NonNull SCTextInputEditText tietCustomMessage, @NonNull SCTextInputLayout tilCustomMessage,
      @NonNull SCTextView tvDefaultMsg, @NonNull SCTextView tvMsgPreview) {
    this.rootView = rootView;
    this.btnSendInvitation = btnSendInvitation;
    this.progress = progress;
    this.tietCustomMessage = tietCustomMessage;
    this.tilCustomMessage = tilCustomMessage;
    this.tvDefaultMsg = tvDefaultMsg;
    this.tvMsgPreview = tvMsgPreview;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Convenience overload: no parent, no attaching.
   */
  @NonNull
  public static FragmentInviteMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInviteMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; the parent only shapes layout params. A true attachToParent
    // needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_invite_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInviteMessageBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so a break leaves it naming the missing view.
    int id;
    missingId: {
      id = R.id.btn_send_invitation;
      LoadingButton btnSendInvitation = ViewBindings.findChildViewById(rootView, id);
      if (btnSendInvitation == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tiet_custom_message;
      SCTextInputEditText tietCustomMessage = ViewBindings.findChildViewById(rootView, id);
      if (tietCustomMessage == null) {
        break missingId;
      }

      id = R.id.til_custom_message;
      SCTextInputLayout tilCustomMessage = ViewBindings.findChildViewById(rootView, id);
      if (tilCustomMessage == null) {
        break missingId;
      }

      id = R.id.tv_default_msg;
      SCTextView tvDefaultMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultMsg == null) {
        break missingId;
      }

      id = R.id.tv_msg_preview;
      SCTextView tvMsgPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgPreview == null) {
        break missingId;
      }

      // Reached only when all six ids resolved; the cast throws ClassCastException if the root is
      // not a NestedScrollView.
      return new FragmentInviteMessageBinding((NestedScrollView) rootView, btnSendInvitation,
          progress, tietCustomMessage, tilCustomMessage, tvDefaultMsg, tvMsgPreview);
    }
    // Example: if tv_msg_preview, the last id, is missing, the other five were found but are
    // dropped when the exception is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
