package com.garrivik.milestone.events.channelSwitching;

/**
 * This Event occurs when the SpotsFragment Switch Button is clicked and wifi list is opened
 */
public class ContainerClickEvent {
}
