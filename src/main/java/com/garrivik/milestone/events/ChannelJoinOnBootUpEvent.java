package com.garrivik.milestone.events;

/**
 * Event to join channel on boot up
 */
public class ChannelJoinOnBootUpEvent {
}
