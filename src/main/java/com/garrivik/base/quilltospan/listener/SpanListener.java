package com.garrivik.base.quilltospan.listener;

// Click callbacks do nothing by default; subclasses override the ones they need.
public class SpanListener {
    public void onHashTagClick(String hashTag) {
    }

    /**
     * Receives the mention's id and name as two separate values.
     */
    public void onMentionClick(String id, String name) {
    }

    public void onUrlClick(String url) {
    }
}
