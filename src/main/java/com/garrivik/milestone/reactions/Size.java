/*
 * Immutable pair of integer width and height, set once in the constructor and read back through
 * two getters.
 */
package com.garrivik.milestone.reactions;

final class Size {
    private final int width;
    private final int height;

    public Size(int width, int height){
        this.width = width;
        this.height = height;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getWidth() {
        return this.width;
    }
}
