/*
 * Declares an empty final class with no fields, methods or state.
 */
package com.garrivik.milestone.models;

public final class ModelsMarker {
}
