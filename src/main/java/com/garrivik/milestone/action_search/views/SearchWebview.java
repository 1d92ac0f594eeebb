/*
 * Custom FrameLayout that shows a shimmer placeholder until a web page has loaded into its
 * WebView. The view is inflated in the constructor. setCardValue then resets the placeholder,
 * marks the history for clearing and calls setupWebView, which loads the URL. When the page
 * finishes, the client hides the shimmer and shows the page. A null URL hides both views.
 */
package com.garrivik.milestone.action_search.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.garrivik.R;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.SCDeviceUtil;

public class SearchWebview extends FrameLayout {

  ShimmerFrameLayout container;
  WebView webView;
  Context context;
  /**
   * One-shot flag: setCardValue sets it, and the next onPageFinished clears it after wiping the
   * history.
   */
  boolean clearHistoryOnLoad;

  public SearchWebview(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initialiseView();
  }

  private void setupWebView(String url) {
    if (url != null) {

      webView.getSettings().setJavaScriptEnabled(true);

      // enable Cache
      webView.getSettings().setAppCacheEnabled(true);
      webView.getSettings().setDomStorageEnabled(true);
      webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

      // When there is no network, the cache mode switches to use cached content first. It
      // otherwise stays at LOAD_DEFAULT.
      if (!NetworkUtils.isNetworkConnected()) {
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
      }

      webView.loadUrl(url);
      // The client is attached after loadUrl is called, and a new client replaces the old one on
      // every setupWebView call.
      webView.setWebViewClient(new WebViewClient() {
        @Override
        public void onLoadResource(WebView view, String url) {
          super.onLoadResource(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
          super.onPageStarted(view, url, favicon);
          Logger.d("User agent: " + view.getSettings().getUserAgentString());
        }

        @Override
        public void onPageFinished(WebView view, String url) {
          super.onPageFinished(view, url);

          // The flag is reset before clearHistory, so later page loads in the same card keep their
          // history.
          if (clearHistoryOnLoad) {
            clearHistoryOnLoad = false;
            view.clearHistory();
          }

          // Swaps the placeholder for the page and stops the shimmer animation.
          webView.setVisibility(VISIBLE);
          container.setVisibility(GONE);
          container.stopShimmer();
        }
      });

    }
    else {
      // With no URL, neither the page nor the placeholder is shown, so the view appears empty.
      webView.setVisibility(GONE);
      container.setVisibility(GONE);

    }
  }

  /**
   * Called from the constructor. The layout is inflated with this view as root, so the WebView and
   * shimmer container become children of this FrameLayout. The view starts in the placeholder
   * state.
   */
  public void initialiseView() {

    View view = LayoutInflater.from(context).inflate(R.layout.action_search_webview, this);

    webView = (WebView) view.findViewById(R.id.webview_search);
    container = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_view_container);


    webView.setVisibility(GONE);
    webView.getSettings().setAllowFileAccess(true);
    webView.getSettings().setUserAgentString(SCDeviceUtil.getUserAgentString());
    container.setVisibility(VISIBLE);
    container.startShimmer();
  }

  @JavascriptInterface
  public void resize(final float height) {
  }


  /**
   * Resets to placeholder state and clears history once the new page finishes, so back navigation
   * cannot reach the previous card's page.
   */
  public void setCardValue(String url) {

    webView.setVisibility(GONE);
    container.setVisibility(VISIBLE);
    container.startShimmer();
    webView.clearHistory();
    webView.clearView();
    clearHistoryOnLoad = true;

    setupWebView(url);

  }

  /**
   * Puts the view back into the loading placeholder state without touching the page or its
   * history.
   */
  public void setShimmer() {
    webView.setVisibility(GONE);
    container.setVisibility(VISIBLE);
    container.startShimmer();
  }
}
