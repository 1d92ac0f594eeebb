/*
 * Pairs one run of text with its metadata and its formatting.
 */
package com.garrivik.base.quilltospan.data;

public final class ContentInfo {
    private StringBuilder text;
    private ContentMeta meta;
    private Attributes attributes;

    public ContentInfo() {
        // getText returns this live builder, so callers append to it in place. Attributes stays
        // null until setAttributes is called, while meta starts with type -1.
        text = new StringBuilder();
        meta = new ContentMeta();
    }

    public final Attributes getAttributes() {
        return attributes;
    }

    public final ContentMeta getMeta() {
        return meta;
    }

    public final StringBuilder getText() {
        return text;
    }

    public final void setAttributes(Attributes attributes) {
        this.attributes = attributes;
    }

    public final void setMeta(ContentMeta meta) {
        this.meta = meta;
    }

    public final void setText(StringBuilder text) {
        this.text = text;
    }
}
