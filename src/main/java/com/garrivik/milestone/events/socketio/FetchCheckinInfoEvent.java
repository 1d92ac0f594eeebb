/*
 * Declares a package-private list of CheckinInfo entries, visible only to classes in this package.
 */
package com.garrivik.milestone.events.socketio;

import com.garrivik.milestone.models.request.CheckinInfo;

import java.util.List;

public class FetchCheckinInfoEvent {
    List<CheckinInfo> checkinInfoList;

    public FetchCheckinInfoEvent(List<CheckinInfo> checkinInfoList) {

    }
}
