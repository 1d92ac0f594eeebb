/*
 * Declares an empty public class with no fields or methods.
 */
package com.garrivik.milestone.utils;

public class SmartImageCropping {
}
