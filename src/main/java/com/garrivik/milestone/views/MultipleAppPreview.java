/*
 * A LinearLayout that inflates a micro-app row into a detached root view, shows a quick action's
 * name and icon, and on tap hands a list of web apps to a MultipleAppPreviewCallback. setData
 * stores the quick action's URL, the position, the action's app and a copy of the given list. On a
 * tap, onClick sends the whole list when a URL is present, or only the single app otherwise. Both
 * setCallback and setData have to run before a tap. Only the one-argument constructor inflates the
 * row; the attribute-set constructor leaves the child views null.
 */
package com.garrivik.milestone.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.garrivik.R;
import com.garrivik.milestone.callbacks.MultipleAppPreviewCallback;
import com.garrivik.milestone.models.WebAppInfo;
import com.garrivik.milestone.quick_action.model.QuickActions;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.views.custom.SCTextView;

import java.util.ArrayList;
import java.util.List;

public class MultipleAppPreview extends LinearLayout implements View.OnClickListener {

    View rootView;
    LinearLayout selectApp;
    ImageView microAppIcon;
    SCTextView microAppName;
    MultipleAppPreviewCallback multipleAppPreviewCallback;
    List<WebAppInfo> webAppInfoList =new ArrayList<>();
    WebAppInfo webAppInfo;
    int position=-1;

    String url=null;

    public MultipleAppPreview(Context context) {
        super(context);
        init(context);

    }

    private void init(Context context) {
        // The row is inflated with a null parent, so it is not added to this layout. Callers take
        // it through getRootView.
        rootView = LayoutInflater.from(context).inflate(R.layout.multiple_app, null);
        microAppName = (SCTextView) rootView.findViewById(R.id.microapp_name);
        microAppIcon = (ImageView) rootView.findViewById(R.id.microapp_icon);
        selectApp = (LinearLayout) rootView.findViewById(R.id.select_microapp);
        selectApp.setOnClickListener(this);
    }

    /**
     * Overrides View.getRootView to return the inflated row instead of the top of the view
     * hierarchy.
     */
    @Override
    public View getRootView() {
        return rootView;
    }

    public MultipleAppPreview(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public void onClick(View view) {
        List<WebAppInfo> webAppData = new ArrayList<>();
        // Example: a non-empty URL with three stored apps sends all three. An empty URL sends a
        // one-item list holding only the quick action's app.
        if(!ObjectHelper.isEmpty(url)){
            webAppData.addAll(webAppInfoList);
        }else {
            webAppData.add(webAppInfo);
        }
        multipleAppPreviewCallback.searchAppResult(webAppData,position,url);
    }
    public void setCallback(MultipleAppPreviewCallback multipleAppPreviewCallback){
        this.multipleAppPreviewCallback=multipleAppPreviewCallback;
    }

    public void setData(List<WebAppInfo> webAppInfoList, int pos, QuickActions quickActions) {
        url = quickActions.getUrl();
        this.position = pos;
        this.webAppInfoList.clear();
        this.webAppInfoList.addAll(webAppInfoList);
        webAppInfo = quickActions.getApp();
        // Falls back to the app's own name when the quick action has no name of its own.
        String webAppInfoName =ObjectHelper.isEmpty(quickActions.getName())? webAppInfo.getName():quickActions.getName();
        microAppName.setText(webAppInfoName);
        ColoriseUtil.coloriseText(microAppName,ContextCompat.getColor(microAppName.getContext(),R.color.th_primary));
        microAppName.setTextColor(ContextCompat.getColor(microAppName.getContext(),R.color.th_primary));
        GlideUtils.loadImage(webAppInfo.getIcon(),microAppIcon);
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }
}
