package com.garrivik.milestone.events;

/**
 * Event to track activityResume/OnInternet change to join
 * channel
 */
public class ChannelJoinOnResumeOrInternetChangeEvent {
}
