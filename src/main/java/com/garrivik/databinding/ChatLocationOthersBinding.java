/*
 * Wraps the chat_location_others layout in an object with final, typed references to its
 * LinearLayout root and to twelve id-bearing children, including a Google Maps MapView. inflate
 * builds the tree and passes it to bind, or bind takes a tree from elsewhere. bind resolves every
 * id and is the sole caller of the private constructor. All fields of a built instance are
 * non-null. Any missing required id ends bind with a NullPointerException naming the first one
 * absent.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.MapView;
import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class ChatLocationOthersBinding{
  /**
   * The view handed to bind, cast to LinearLayout and exposed through getRoot and getRootLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SCTextView address;

  @NonNull
  public final SCTextView addressTitle;

  @NonNull
  public final LinearLayout chatContainer;

  @NonNull
  public final RelativeLayout chatTextContainer;

  @NonNull
  public final RelativeLayout chatTimestamp;

  @NonNull
  public final FrameLayout flSenderPhoto;

  /**
   * Only a reference is kept. Nothing in this class forwards lifecycle calls such as onCreate or
   * onResume, which the Maps SDK expects the holder of a MapView to do before a map is drawn.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final LinearLayout rlContainerMessage;

  @NonNull
  public final SCTextView senderName;

  @NonNull
  public final ShapeableImageView senderPhoto;

  @NonNull
  public final SCTextView tvChatReceiverInfo;

  @NonNull
  public final SCTextView tvTimestamp;

  /**
   * Reached only from bind once every lookup has returned a view, so all arguments are non-null.
   */
  private ChatLocationOthersBinding(@NonNull LinearLayout rootView, @NonNull SCTextView address,
      @NonNull SCTextView addressTitle, @NonNull LinearLayout chatContainer,
      @NonNull RelativeLayout chatTextContainer, @NonNull RelativeLayout chatTimestamp,
      @NonNull FrameLayout flSenderPhoto, @NonNull MapView mapView,
      @NonNull LinearLayout rlContainerMessage, @NonNull SCTextView senderName,
      @NonNull ShapeableImageView senderPhoto, @NonNull SCTextView tvChatReceiverInfo,
      @NonNull SCTextView tvTimestamp) {
    this.rootView = rootView;
    this.address = address;
    this.addressTitle = addressTitle;
    this.chatContainer = chatContainer;
    this.chatTextContainer = chatTextContainer;
    this.chatTimestamp = chatTimestamp;
    this.flSenderPhoto = flSenderPhoto;
    this.mapView = mapView;
    this.rlContainerMessage = rlContainerMessage;
    this.senderName = senderName;
    this.senderPhoto = senderPhoto;
    this.tvChatReceiverInfo = tvChatReceiverInfo;
    this.tvTimestamp = tvTimestamp;
  }

  /**
   * Returns getRootLayout's LinearLayout typed as View.
   */
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is built without parent layout params and
   * left detached.
   */
  @NonNull
  public static ChatLocationOthersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses parent only as a source of layout params and never lets the inflater attach; addView
   * attaches afterwards if requested.
   */
  @NonNull
  public static ChatLocationOthersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_location_others, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    // A failure in bind leaves a root already added to parent in place.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout. The cast happens only after all twelve lookups succeed, so
   * another root type throws ClassCastException, not the missing-id error.
   */
  @NonNull
  public static ChatLocationOthersBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.address;
      SCTextView address = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.address_title;
      SCTextView addressTitle = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (addressTitle == null) {
        break missingId;
      }

      id = R.id.chat_container;
      LinearLayout chatContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (chatContainer == null) {
        break missingId;
      }

      id = R.id.chat_text_container;
      RelativeLayout chatTextContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (chatTextContainer == null) {
        break missingId;
      }

      id = R.id.chat_timestamp;
      RelativeLayout chatTimestamp = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (chatTimestamp == null) {
        break missingId;
      }

      id = R.id.fl_sender_photo;
      FrameLayout flSenderPhoto = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flSenderPhoto == null) {
        break missingId;
      }

      id = R.id.mapView;
      // A view with the mapView id that is not a MapView throws ClassCastException here rather
      // than reaching the missing-id branch.
      MapView mapView = (MapView) ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.rl_container_message;
      LinearLayout rlContainerMessage = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlContainerMessage == null) {
        break missingId;
      }

      id = R.id.sender_name;
      SCTextView senderName = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (senderName == null) {
        break missingId;
      }

      id = R.id.sender_photo;
      ShapeableImageView senderPhoto = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (senderPhoto == null) {
        break missingId;
      }

      id = R.id.tv_chat_receiver_info;
      SCTextView tvChatReceiverInfo = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChatReceiverInfo == null) {
        break missingId;
      }

      id = R.id.tv_timestamp;
      SCTextView tvTimestamp = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimestamp == null) {
        break missingId;
      }

      return new ChatLocationOthersBinding((LinearLayout) rootView, address, addressTitle,
          chatContainer, chatTextContainer, chatTimestamp, flSenderPhoto, mapView,
          rlContainerMessage, senderName, senderPhoto, tvChatReceiverInfo, tvTimestamp);
    }
    // Reached only by a break, so id names the first absent view in lookup order. A tree lacking
    // both address and mapView reports address only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
