/*
 * Binds the multiple-bot-feed layout, a LinearLayout wrapping one RecyclerView. inflate creates
 * the tree and passes its root to bind, which resolves the list by id and returns a binding whose
 * root and list field stay fixed.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;

public final class LayoutMultipleBotFeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView multipleBotFeed;

  private LayoutMultipleBotFeedBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView multipleBotFeed) {
    this.rootView = rootView;
    this.multipleBotFeed = multipleBotFeed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMultipleBotFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMultipleBotFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false here so the returned value is the new LinearLayout rather than parent.
    // addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.layout_multiple_bot_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMultipleBotFeedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.multiple_bot_feed;
      // The search covers children of the root but not the root itself, so the RecyclerView cannot
      // be the root element.
      RecyclerView multipleBotFeed = ViewBindings.findChildViewById(rootView, id);
      if (multipleBotFeed == null) {
        break missingId;
      }

      // The RecyclerView reference is returned with no adapter or layout manager set on it in this
      // class.
      return new LayoutMultipleBotFeedBinding((LinearLayout) rootView, multipleBotFeed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
