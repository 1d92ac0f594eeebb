package com.garrivik.milestone.models;

/**
 * Spot details carried by UpdateChannelInfoEvent.
 */
public class NewChannelInfo {
}
