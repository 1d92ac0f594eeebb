/*
 * Binds the fragment_giphy layout, whose root is itself a GiphyGridView, so bind does no child
 * lookups and both getRoot and the giphyGridView field return the root object.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.giphy.sdk.ui.views.GiphyGridView;
import com.garrivik.R;

public final class FragmentGiphyBinding {
  private final GiphyGridView rootView;

  /**
   * The same instance as the private root field.
   */
  public final GiphyGridView giphyGridView;

  private FragmentGiphyBinding(GiphyGridView rootView,
      GiphyGridView giphyGridView) {
    this.rootView = rootView;
    this.giphyGridView = giphyGridView;
  }

  public GiphyGridView getRoot() {
    return rootView;
  }

  public static FragmentGiphyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentGiphyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_giphy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A null root throws NullPointerException with the message rootView, and a root that is not a
   * GiphyGridView throws ClassCastException at the cast.
   */
  public static FragmentGiphyBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    GiphyGridView giphyGridView = (GiphyGridView) rootView;

    return new FragmentGiphyBinding((GiphyGridView) rootView, giphyGridView);
  }
}
