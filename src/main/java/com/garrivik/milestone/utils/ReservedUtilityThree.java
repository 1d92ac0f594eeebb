/*
 * Declares an empty final class with no fields or methods.
 */
package com.garrivik.milestone.utils;

public final class ReservedUtilityThree {
}
