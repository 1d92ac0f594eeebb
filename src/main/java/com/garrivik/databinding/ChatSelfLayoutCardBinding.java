/*
 * Holds typed references to the views of the chat_self_layout_card layout so callers can reach
 * them without repeated lookups. Either inflate overload creates the layout and hands its root to
 * bind. bind finds the eight child views by ID, then passes them with the root to the private
 * constructor. bind can also be called directly on a view that is already inflated. All references
 * are final and set once, so a binding mirrors one view tree for its whole life. Binding fails
 * with a NullPointerException naming the first child ID it cannot find.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.DetailTextView;
import com.garrivik.milestone.views.custom.NoScrollTextView;
import com.garrivik.milestone.views.custom.SCImageView;
import com.garrivik.milestone.views.custom.SCTextView;

public final class ChatSelfLayoutCardBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout chatTextContainer;

  @NonNull
  public final RelativeLayout chatTimestamp;

  @NonNull
  public final NoScrollTextView expandableText;

  @NonNull
  public final RelativeLayout readStatus;

  @NonNull
  public final SCImageView readStatusView;

  @NonNull
  public final RelativeLayout rootSelftext;

  @NonNull
  public final SCTextView tvTimestamp;

  @NonNull
  public final DetailTextView tvTitleSelf;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field is ever null.
   */
  private ChatSelfLayoutCardBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout chatTextContainer, @NonNull RelativeLayout chatTimestamp,
      @NonNull NoScrollTextView expandableText, @NonNull RelativeLayout readStatus,
      @NonNull SCImageView readStatusView, @NonNull RelativeLayout rootSelftext,
      @NonNull SCTextView tvTimestamp, @NonNull DetailTextView tvTitleSelf) {
    this.rootView = rootView;
    this.chatTextContainer = chatTextContainer;
    this.chatTimestamp = chatTimestamp;
    this.expandableText = expandableText;
    this.readStatus = readStatus;
    this.readStatusView = readStatusView;
    this.rootSelftext = rootSelftext;
    this.tvTimestamp = tvTimestamp;
    this.tvTitleSelf = tvTitleSelf;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatSelfLayoutCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatSelfLayoutCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params for the
    // root from the parent, while attaching stays a separate step. Calling with attachToParent
    // true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_self_layout_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatSelfLayoutCardBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // A lookup that returns null breaks out of this labeled block, skipping the return and
    // reaching the throw below with id still holding the ID that failed. Checks run in a fixed
    // order, so if both chat_timestamp and tv_title_self were absent, the message would name
    // chat_timestamp.
    missingId: {
      id = R.id.chat_text_container;
      LinearLayout chatTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatTextContainer == null) {
        break missingId;
      }

      id = R.id.chat_timestamp;
      RelativeLayout chatTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (chatTimestamp == null) {
        break missingId;
      }

      id = R.id.expandable_text;
      NoScrollTextView expandableText = ViewBindings.findChildViewById(rootView, id);
      if (expandableText == null) {
        break missingId;
      }

      id = R.id.readStatus;
      RelativeLayout readStatus = ViewBindings.findChildViewById(rootView, id);
      if (readStatus == null) {
        break missingId;
      }

      id = R.id.readStatusView;
      SCImageView readStatusView = ViewBindings.findChildViewById(rootView, id);
      if (readStatusView == null) {
        break missingId;
      }

      id = R.id.root_selftext;
      RelativeLayout rootSelftext = ViewBindings.findChildViewById(rootView, id);
      if (rootSelftext == null) {
        break missingId;
      }

      id = R.id.tv_timestamp;
      SCTextView tvTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvTimestamp == null) {
        break missingId;
      }

      id = R.id.tv_title_self;
      DetailTextView tvTitleSelf = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSelf == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other type fails here with
      // ClassCastException.
      return new ChatSelfLayoutCardBinding((RelativeLayout) rootView, chatTextContainer,
          chatTimestamp, expandableText, readStatus, readStatusView, rootSelftext, tvTimestamp,
          tvTitleSelf);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
