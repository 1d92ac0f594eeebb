/*
 * Stores a type code plus id, mention value and URL strings for one run of text.
 */
package com.garrivik.base.quilltospan.data;

public final class ContentMeta {
    private int type;
    private String id;
    private String mentionValue;
    private String url;

    public ContentMeta() {
        // Type -1 equals Attributes.Content.Meta.TYPE_NONE, so new metadata means plain text. The
        // strings start empty rather than null, so appending the URL never adds the word null.
        type = -1;
        id = "";
        mentionValue = "";
        url = "";
    }

    public final String getId() {
        return id;
    }

    public final String getMentionValue() {
        return mentionValue;
    }

    public final int getType() {
        return type;
    }

    public final String getUrl() {
        return url;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setMentionValue(String mentionValue) {
        this.mentionValue = mentionValue;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
