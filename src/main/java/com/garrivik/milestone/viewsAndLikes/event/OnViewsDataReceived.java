/*
 * Wraps a ViewsLikesAnalyticsData payload in its own type, so views data can be told apart from
 * reaction data, which OnReactDataReceived carries in the same payload type; the setter can
 * replace the payload.
 */
package com.garrivik.milestone.viewsAndLikes.event;

import com.garrivik.milestone.viewsAndLikes.models.response.ViewsLikesAnalyticsData;

public class OnViewsDataReceived {

    ViewsLikesAnalyticsData viewsLikesAnalyticsData;

    public OnViewsDataReceived(ViewsLikesAnalyticsData viewsLikesAnalyticsData) {
        this.viewsLikesAnalyticsData = viewsLikesAnalyticsData;
    }

    public ViewsLikesAnalyticsData getViewsLikesAnalyticsData() {
        return viewsLikesAnalyticsData;
    }

    public void setViewsLikesAnalyticsData(ViewsLikesAnalyticsData viewsLikesAnalyticsData) {
        this.viewsLikesAnalyticsData = viewsLikesAnalyticsData;
    }

}
