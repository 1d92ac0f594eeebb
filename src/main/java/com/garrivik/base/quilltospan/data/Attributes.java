/*
 * Holds the formatting of one piece of rich text as mutable fields, plus nested holders of the
 * integer and string codes that the other data classes use for block kinds, content kinds and link
 * metadata. An Attributes object is filled through its setters and read back through the matching
 * getters. Nothing checks or links the fields, so any mix of values can be stored. The nested
 * classes only hold constants, and their private constructors leave INSTANCE as the one object of
 * each.
 */
package com.garrivik.base.quilltospan.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class Attributes {
    private String color;
    private String background;
    /**
     * Booleans start false, and color, background, link and list start null until a setter runs,
     * so readers must handle null strings.
     */
    private boolean bold;
    private boolean italic;
    private boolean strike;
    private boolean underline;
    private boolean blockquote;
    private String link;
    private String list;
    /**
     * Indent and header start at 0, and the setters accept any int, including negatives.
     */
    private int indent;
    private int header;

    public final String getBackground() {
        return background;
    }

    public final boolean getBlockquote() {
        return blockquote;
    }

    public final boolean getBold() {
        return bold;
    }

    public final String getColor() {
        return color;
    }

    public final int getHeader() {
        return header;
    }

    public final int getIndent() {
        return indent;
    }

    public final boolean getItalic() {
        return italic;
    }

    public final String getLink() {
        return link;
    }

    public final String getList() {
        return list;
    }

    public final boolean getStrike() {
        return strike;
    }

    public final boolean getUnderline() {
        return underline;
    }

    public final void setBackground(String background) {
        this.background = background;
    }

    public final void setBlockquote(boolean blockquote) {
        this.blockquote = blockquote;
    }

    public final void setBold(boolean bold) {
        this.bold = bold;
    }

    public final void setColor(String color) {
        this.color = color;
    }

    public final void setHeader(int header) {
        this.header = header;
    }

    public final void setIndent(int indent) {
        this.indent = indent;
    }

    public final void setItalic(boolean italic) {
        this.italic = italic;
    }

    public final void setLink(String link) {
        this.link = link;
    }

    public final void setList(String list) {
        this.list = list;
    }

    public final void setStrike(boolean strike) {
        this.strike = strike;
    }

    public final void setUnderline(boolean underline) {
        this.underline = underline;
    }

    /**
     * Block codes run PARAGRAPH 0, BLOCKQUOTE 1, LIST_ORDERED 2 and LIST_BULLET 3, then headings
     * H1 to H6 as 4 to 9, so heading level n maps to n + 3; for example, H3 is 3 + 3 = 6.
     */
    public static final class Block {
        public static final int BLOCKQUOTE = 0x00000001;
        public static final int LIST_BULLET = 0x00000003;
        public static final int LIST_ORDERED = 0x00000002;
        public static final int PARAGRAPH = 0x00000000;
        public static final int H1 = 0x00000004;
        public static final int H2 = 0x00000005;
        public static final int H3 = 0x00000006;
        public static final int H4 = 0x00000007;
        public static final int H5 = 0x00000008;
        public static final int H6 = 0x00000009;
        public static final Block INSTANCE = new Block();

        private Block() { }

        /**
         * Source retention drops this marker at compile time, and it declares no allowed values,
         * so it documents intent but checks nothing.
         */
        @Retention(RetentionPolicy.SOURCE)
        public static @interface Type {

        }
    }

    public static final class Content {
        /**
         * Content repeats the Block codes value for value, so a code taken from one class equals
         * the code of the same name in the other.
         */
        public static final int BLOCKQUOTE = 0x00000001;
        public static final int LIST_BULLET = 0x00000003;
        public static final int LIST_ORDERED = 0x00000002;
        public static final int PARAGRAPH = 0x00000000;
        public static final int H1 = 0x00000004;
        public static final int H2 = 0x00000005;
        public static final int H3 = 0x00000006;
        public static final int H4 = 0x00000007;
        public static final int H5 = 0x00000008;
        public static final int H6 = 0x00000009;
        public static final Content INSTANCE = new Content();

        private Content() { }

        @Retention(RetentionPolicy.SOURCE)
        public static @interface Type {

        }

        public static final class Meta {
            /**
             * These are the values LineBlock switches on as -1, 0 and 1 when it builds translation
             * text.
             */
            public static final int TYPE_MENTION = 0x00000001;
            public static final int TYPE_NONE = -1;
            public static final int TYPE_URL = 0x00000000;
            public static final Meta INSTANCE = new Meta();

            private Meta() { }
        }
    }

    public static final class Style {
        /**
         * The list field is a String, so list kinds appear here as text, while Block and Content
         * encode the same kinds as ints.
         */
        public static final String LIST_BULLET = "bullet";
        public static final String LIST_ORDERED = "ordered";
        public static final Style INSTANCE = new Style();

        private Style() { }
    }
}
