package com.garrivik.milestone.events;

/**
 * Event to open camera
 */
public class OpenCameraEvent {

}
