/*
 * Wraps a ViewsLikesAnalyticsData payload in its own type, so reaction data can be told apart from
 * views data, which OnViewsDataReceived carries in the same payload type; the setter can replace
 * the payload.
 */
package com.garrivik.milestone.viewsAndLikes.event;

import com.garrivik.milestone.viewsAndLikes.models.response.ViewsLikesAnalyticsData;

public class OnReactDataReceived {

    ViewsLikesAnalyticsData viewsLikesAnalyticsData;

    public OnReactDataReceived(ViewsLikesAnalyticsData viewsLikesAnalyticsData) {
        this.viewsLikesAnalyticsData = viewsLikesAnalyticsData;
    }

    public ViewsLikesAnalyticsData getViewsLikesAnalyticsData() {
        return viewsLikesAnalyticsData;
    }

    public void setViewsLikesAnalyticsData(ViewsLikesAnalyticsData viewsLikesAnalyticsData) {
        this.viewsLikesAnalyticsData = viewsLikesAnalyticsData;
    }

}
