/*
 * Shows the page given in the "url" argument inside a WebView with JavaScript and file access
 * turned on and the device user agent set, and shows the host activity's progress dialog while
 * each page loads. The first completed load only dismisses that dialog. On each later completed
 * load, if no dialog is showing, the fragment asks the activity to close it when the page's host
 * differs from the first URL's host. getDomain extracts both hosts, and the WebView callbacks
 * share the loaded flag and loadUrlDomain.
 */
package com.garrivik.milestone.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.garrivik.R;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.SCDeviceUtil;
import com.garrivik.milestone.utils.SCLogsManager;

public class BotActionWebFragment extends BaseFragment {
    WebView webView;
    /**
     * Stays false until the first onPageFinished. After that, every finished page is treated as a
     * later navigation that may close the fragment.
     */
    boolean loaded = false;
    ImageView home;

    final String TAG = "botActionWeb";
    private Drawable mActionBarBackgroundDrawable;
    /**
     * Host of the first URL, or null if it could not be extracted. onPageFinished compares each
     * later page's host with it.
     */
    String loadUrlDomain= null;

    // Returns the host part between "//" and the next '/' (or the end of the URL), or null if it cannot be found
    private String getDomain(String url){
        String domain = null;
        try{
            int startIndex = url.indexOf("//") + 2;
            int endIndex = url.indexOf('/',startIndex);
            domain = url.substring(startIndex, endIndex < 0 ? url.length() : endIndex);
        } catch(Exception e){
            // A null url throws NullPointerException. domain is still null here, so null is
            // returned.
            return domain;
        }
        return domain;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        SCLogsManager.getSCLogger().logInfo("Loading web based bot action: ");
        View view = inflater.inflate(R.layout.fragment_web_botaction, container, false);
        // The fragment must be created with arguments holding a "url" string; with no arguments
        // this line throws.
        String loadingUrl = getArguments().getString("url");
        webView = (WebView) view.findViewById(R.id.webView1);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setUserAgentString(SCDeviceUtil.getUserAgentString());
        webView.loadUrl(loadingUrl);
        // Recorded once, for the URL passed in. Redirects and later pages are measured against
        // this host.
        loadUrlDomain= getDomain(loadingUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Logger.d("User agent: " + view.getSettings().getUserAgentString());
                // The instanceof check keeps the progress dialog optional for other hosts.
                // onPageFinished casts without a check, but its outer catch turns a failed cast
                // into a logged warning.
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).showProgressDialog(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {

                    ((BaseActivity) getActivity()).dismissProgressDialog();
                    // The first finished load is the page that was asked for, so it must never
                    // count as leaving the domain.
                    if (!loaded){
                        loaded = true;
                        ((BaseActivity) getActivity()).dismissProgressDialog();

                        SCLogsManager.getSCLogger().logDebug(TAG,"onPageFinished dismissProgressDialog" + loaded);
                    } else if(!((BaseActivity) getActivity()).isProgressDialogDisplaying()) {
                        try {
                            // Close the fragment once navigation leaves the originally loaded domain
                            if(!loadUrlDomain.equalsIgnoreCase(getDomain(url))){
                                ((BaseActivity) getActivity()).finishCurrentFragment();

                            }
                            // Runs whether or not the fragment was finished, so it does not show
                            // which branch was taken.
                            SCLogsManager.getSCLogger().logDebug(TAG,"onPageFinished finishCurrentFragment" + loaded);
                        }catch (Exception e ){
                            SCLogsManager.getSCLogger().logError(e);
                        }
                    }else{
                        SCLogsManager.getSCLogger().logDebug(TAG,"onPageFinished dont finishCurrentFragment" + loaded);
                    }
                } catch (Exception e) {
                    SCLogsManager.getSCLogger().logWarn(e);}
            }
        });
        return view;
    }


}
