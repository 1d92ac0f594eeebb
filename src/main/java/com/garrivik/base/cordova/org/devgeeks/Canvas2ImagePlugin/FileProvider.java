/*
 * Subclasses the AndroidX FileProvider unchanged, giving it its own class name.
 */
package com.garrivik.base.cordova.org.devgeeks.Canvas2ImagePlugin;

public class FileProvider extends androidx.core.content.FileProvider {
}
