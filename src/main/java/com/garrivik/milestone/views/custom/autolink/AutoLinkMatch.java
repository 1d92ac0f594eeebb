/*
 * Holds one detected link: its start and end offsets, the matched text and its AutoLinkMode. The
 * fields are set once in the constructor and are only read after that.
 */
package com.garrivik.milestone.views.custom.autolink;

class AutoLinkMatch {

    private int start;

    private int end;

    private String text;

    private AutoLinkMode mode;


    AutoLinkMatch(int start, int end, String text, AutoLinkMode mode) {
        this.start = start;
        this.end = end;
        this.text = text;
        this.mode = mode;
    }

    AutoLinkMode getMode() {
        return mode;
    }

    int getEnd() {
        return end;
    }

    String getText() {
        return text;
    }

    int getStart() {
        return start;
    }
}
