package com.garrivik.milestone.models.request;

/**
 * A check-in carried by FetchCheckinInfoEvent.
 */
public class CheckinInfo {
}
