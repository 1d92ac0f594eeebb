/*
 * Binds the video_progress_card_chat layout, a RelativeLayout root that contains a FrameLayout and
 * an included progress card. bind finds both children, then hands the card's view to
 * VideoProgessCardBinding.bind, so the result nests one binding inside another. attachmentProgress
 * is the root itself, reached by cast.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;

public final class VideoProgressCardChatBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout attachmentProgress;

  public final FrameLayout flContainer;

  /**
   * Nested binding for the included card; its views are reached through this object, not as fields
   * of this class.
   */
  public final VideoProgessCardBinding videoProgressCard;

  private VideoProgressCardChatBinding(RelativeLayout rootView, RelativeLayout attachmentProgress,
      FrameLayout flContainer, VideoProgessCardBinding videoProgressCard) {
    this.rootView = rootView;
    this.attachmentProgress = attachmentProgress;
    this.flContainer = flContainer;
    this.videoProgressCard = videoProgressCard;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoProgressCardChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoProgressCardChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_progress_card_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoProgressCardChatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is this container, so it is cast rather than looked up.
      RelativeLayout attachmentProgress = (RelativeLayout) rootView;

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.video_progress_card;
      // Looked up as a plain View because it is only passed on to the nested bind.
      View videoProgressCard = ViewBindings.findChildViewById(rootView, id);
      if (videoProgressCard == null) {
        break missingId;
      }
      // Outside the null checks, if the included card lacks one of its own required views, this
      // call throws its own NullPointerException naming that inner ID, and the throw below is
      // never reached.
      VideoProgessCardBinding binding_videoProgressCard = VideoProgessCardBinding.bind(videoProgressCard);

      return new VideoProgressCardChatBinding((RelativeLayout) rootView, attachmentProgress,
          flContainer, binding_videoProgressCard);
    }
    // Only a missing fl_container or video_progress_card reaches here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
