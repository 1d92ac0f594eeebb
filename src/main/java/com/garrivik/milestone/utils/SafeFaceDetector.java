/*
 * Declares an empty class with no fields or methods.
 */
package com.garrivik.milestone.utils;

public class SafeFaceDetector {
}
