/*
 * Direction options: TOP, BOTTOM, or TWO_WAY covering both ends.
 */
package com.garrivik.milestone.views.scrollListener;

public enum EndlessScrollDirection {
    TOP,
    BOTTOM,
    TWO_WAY
}
