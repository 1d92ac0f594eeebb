/*
 * Holds the views of R.layout.fragment_botchat, a FrameLayout root with one RecyclerView. inflate
 * builds the tree and passes it to bind. bind looks the RecyclerView up by id and returns a
 * binding holding both references, or throws when it is absent.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentBotchatBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Bound from R.id.rv_botchat. It is never null once a binding exists, because bind throws rather
   * than construct one without it.
   */
  @NonNull
  public final RecyclerView rvBotchat;

  private FragmentBotchatBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvBotchat) {
    this.rootView = rootView;
    this.rvBotchat = rvBotchat;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentBotchatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBotchatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by hand below, so the
    // inflater returns the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_botchat, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBotchatBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.rv_botchat;
      RecyclerView rvBotchat = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvBotchat == null) {
        break missingId;
      }

      // The root is cast, so a layout whose root is not a FrameLayout throws ClassCastException
      // here.
      return new FragmentBotchatBinding((FrameLayout) rootView, rvBotchat);
    }
    // Reached only by a break, with id still holding the failed lookup. For example, a missing
    // rv_botchat gives a message ending in id/rv_botchat.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
