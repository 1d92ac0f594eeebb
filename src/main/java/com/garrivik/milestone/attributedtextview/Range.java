package com.garrivik.milestone.attributedtextview;

/**
 * A span of text: start inclusive, end exclusive.
 */
public class Range {

    public final int start;
    public final int end;

    public Range(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
