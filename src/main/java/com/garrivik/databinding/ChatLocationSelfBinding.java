/*
 * Wraps the chat_location_self layout in an object that holds its RelativeLayout root and final,
 * typed references to eleven id-bearing children, among them a Google Maps MapView and the
 * readStatus views. Callers either inflate, which builds the tree and passes it to bind, or call
 * bind on a tree they already hold. bind resolves each id and alone calls the private constructor.
 * A finished instance has no null fields. A layout missing any required id makes bind throw a
 * NullPointerException naming the first one absent.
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
import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCImageView;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class ChatLocationSelfBinding{
  /**
   * The view passed to bind, cast to RelativeLayout and reached through getRoot and getRootLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SCTextView address;

  @NonNull
  public final SCTextView addressTitle;

  @NonNull
  public final RelativeLayout chatTextContainer;

  @NonNull
  public final RelativeLayout chatTimestamp;

  @NonNull
  public final LinearLayout llChatContainer;

  /**
   * Only stored here. The MapView's lifecycle calls such as onCreate and onResume must be
   * forwarded by whoever holds this binding, since nothing in this class makes them.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final FrameLayout postImageContainer;

  @NonNull
  public final RelativeLayout readStatus;

  @NonNull
  public final SCImageView readStatusView;

  @NonNull
  public final RelativeLayout rootSelftext;

  @NonNull
  public final SCTextView tvTimestamp;

  /**
   * Invoked only by bind after all lookups have returned views, so every argument is non-null.
   */
  private ChatLocationSelfBinding(@NonNull RelativeLayout rootView, @NonNull SCTextView address,
      @NonNull SCTextView addressTitle, @NonNull RelativeLayout chatTextContainer,
      @NonNull RelativeLayout chatTimestamp, @NonNull LinearLayout llChatContainer,
      @NonNull MapView mapView, @NonNull FrameLayout postImageContainer,
      @NonNull RelativeLayout readStatus, @NonNull SCImageView readStatusView,
      @NonNull RelativeLayout rootSelftext, @NonNull SCTextView tvTimestamp) {
    this.rootView = rootView;
    this.address = address;
    this.addressTitle = addressTitle;
    this.chatTextContainer = chatTextContainer;
    this.chatTimestamp = chatTimestamp;
    this.llChatContainer = llChatContainer;
    this.mapView = mapView;
    this.postImageContainer = postImageContainer;
    this.readStatus = readStatus;
    this.readStatusView = readStatusView;
    this.rootSelftext = rootSelftext;
    this.tvTimestamp = tvTimestamp;
  }

  /**
   * Same instance as getRootLayout, typed as View.
   */
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the root gets no parent layout params.
   */
  @NonNull
  public static ChatLocationSelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so parent only supplies layout params. Attaching is a
   * separate addView call made when attachToParent is true.
   */
  @NonNull
  public static ChatLocationSelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_location_self, parent, false);
    // A null parent here with attachToParent true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout. Its cast runs only after all eleven lookups pass, so a
   * wrong root type throws ClassCastException instead of the missing-id error.
   */
  @NonNull
  public static ChatLocationSelfBinding bind(@NonNull View rootView) {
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

      id = R.id.ll_chat_container;
      LinearLayout llChatContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llChatContainer == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = (MapView) ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.post_image_container;
      FrameLayout postImageContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (postImageContainer == null) {
        break missingId;
      }

      id = R.id.readStatus;
      RelativeLayout readStatus = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (readStatus == null) {
        break missingId;
      }

      id = R.id.readStatusView;
      // A view with this id that is not an SCImageView fails the cast with ClassCastException.
      SCImageView readStatusView = (SCImageView) ViewBindings.findChildViewById(rootView, id);
      if (readStatusView == null) {
        break missingId;
      }

      id = R.id.root_selftext;
      RelativeLayout rootSelftext = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rootSelftext == null) {
        break missingId;
      }

      id = R.id.tv_timestamp;
      SCTextView tvTimestamp = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimestamp == null) {
        break missingId;
      }

      return new ChatLocationSelfBinding((RelativeLayout) rootView, address, addressTitle,
          chatTextContainer, chatTimestamp, llChatContainer, mapView, postImageContainer,
          readStatus, readStatusView, rootSelftext, tvTimestamp);
    }
    // id holds the lookup that broke out. With both mapView and root_selftext absent, lookups stop
    // at mapView, so only mapView is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
