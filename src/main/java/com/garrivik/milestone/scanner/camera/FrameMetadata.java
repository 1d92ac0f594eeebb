/*
 * Immutable value set once by the constructor and read back through three getters, with no checks
 * on the numbers.
 */
package com.garrivik.milestone.scanner.camera;

/**
 * Size and rotation (degrees) of one camera frame.
 */
public class FrameMetadata {

    private final int width;
    private final int height;
    private final int rotation;

    public FrameMetadata(int width, int height, int rotation) {
        this.width = width;
        this.height = height;
        // Rotation is kept as passed, not normalized: 450 stays 450.
        this.rotation = rotation;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }
}
