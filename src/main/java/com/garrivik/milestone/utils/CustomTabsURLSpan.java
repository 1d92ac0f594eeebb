package com.garrivik.milestone.utils;

import android.text.style.URLSpan;
import android.util.Patterns;
import android.view.View;

import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.StartBrowserActivity;

/**
 * This class posts a browser event for web URLs, else falls back to the default URL handling
 */

public class CustomTabsURLSpan extends URLSpan {

    public CustomTabsURLSpan(String url) {
        super(url);
    }

    @Override
    public void onClick(View widget) {

        String url = getURL();

        // Only a whole-string web URL goes to the in-app browser event. Other schemes use
        // URLSpan's default handling.
        if (Patterns.WEB_URL.matcher(url).matches()) {
            BusProvider.getInstance().post(new StartBrowserActivity(url, null));
        } else {
            super.onClick(widget);
        }
    }
}
