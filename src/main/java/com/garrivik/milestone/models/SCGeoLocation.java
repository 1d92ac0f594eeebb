package com.garrivik.milestone.models;

/**
 * Geofence of a spot location, read by SCGeofenceDeserialser.
 */
public class SCGeoLocation {
}
