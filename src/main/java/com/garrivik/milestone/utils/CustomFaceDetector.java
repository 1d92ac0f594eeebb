/*
 * Empty class with no fields or methods; it carries no behavior.
 */
package com.garrivik.milestone.utils;

public class CustomFaceDetector {
}
