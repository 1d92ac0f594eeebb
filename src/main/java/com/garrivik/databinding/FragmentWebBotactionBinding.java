/*
 * Wraps the fragment_web_botaction layout, whose LinearLayout root must contain one WebView with
 * id webView1.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.garrivik.R;

public final class FragmentWebBotactionBinding {
  private final LinearLayout rootView;

  public final WebView webView1;

  private FragmentWebBotactionBinding(LinearLayout rootView, WebView webView1) {
    this.rootView = rootView;
    this.webView1 = webView1;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentWebBotactionBinding bind(View rootView) {
    // id is set before the lookup so the failure path below can turn it into a resource name for
    // the message.
    int id;
    missingId: {
      id = R.id.webView1;
      WebView webView1 = ViewBindings.findChildViewById(rootView, id);
      if (webView1 == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only once webView1 has been found.
      return new FragmentWebBotactionBinding((LinearLayout) rootView, webView1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentWebBotactionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentWebBotactionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false; addView does any attaching and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_web_botaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
