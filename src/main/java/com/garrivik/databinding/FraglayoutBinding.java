/*
 * Binds the single RecyclerView of the fraglayout layout under a LinearLayout root, built either
 * by inflate, which calls bind, or by bind directly.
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

/**
 * Holds references to the views of {@code R.layout.fraglayout} without the need to use
 * {@code findViewById(int)}.
 */
@SuppressWarnings("ALL")
public final class FraglayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView mRecyerID;

  private FraglayoutBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView mRecyerID) {
    this.rootView = rootView;
    this.mRecyerID = mRecyerID;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FraglayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FraglayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so root is the layout itself; a true attachToParent then needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.fraglayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With one lookup, the only failure is an absent mRecyerID child, which throws
   * NullPointerException with its resource name. A root other than a LinearLayout throws
   * ClassCastException at the cast.
   */
  @NonNull
  public static FraglayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mRecyerID;
      RecyclerView mRecyerID = ViewBindings.findChildViewById(rootView, id);
      if (mRecyerID == null) {
        break missingId;
      }

      return new FraglayoutBinding((LinearLayout) rootView, mRecyerID);
    }
    // Turns the numeric id into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
