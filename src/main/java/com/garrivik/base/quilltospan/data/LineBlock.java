/*
 * Represents one line as an ordered list of content runs, with its content kind, list indent and a
 * slot for translated text. getTextForTranslation flattens the runs into one markup string. The
 * translated result is stored separately through setTranslatedText and leaves the runs unchanged.
 */
package com.garrivik.base.quilltospan.data;

import java.util.ArrayList;

public final class LineBlock {
    private final ArrayList<ContentInfo> contentList = new ArrayList<>();
    @Attributes.Content.Type
    private int contentType;
    private int listIndent;
    private String translatedText = "";

    public final ArrayList<ContentInfo> getContentList() {
        return contentList;
    }

    public final int getContentType() {
        return contentType;
    }

    public final int getListIndent() {
        return listIndent;
    }

    public final String getTextForTranslation() {
        StringBuilder builder = new StringBuilder();
        for (ContentInfo info : contentList) {
            // Runs are appended in list order. A meta type other than 0, 1 or -1 has no case, so
            // that run is left out of the output.
            switch (info.getMeta().getType()) {
                // For a URL run with text "see" and url "x", the output is: see <span
                // class="notranslate">[x]</span> with one space on each side of the span.
                case 0:
                    builder.append(info.getText());
                    builder.append(" <span class=\"notranslate\">[");
                    builder.append(info.getMeta().getUrl());
                    builder.append("]</span> ");
                    break;
                case 1:
                    builder.append("<span class=\"notranslate\">");
                    builder.append(info.getText());
                    builder.append("</span>");
                    break;
                // Type -1, the default, appends the text with no wrapping.
                case -1:
                    builder.append(info.getText());
                    break;
            }
        }

        return builder.toString();
    }

    public final String getTranslatedText() {
        return translatedText;
    }

    public final void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public final void setListIndent(int listIndent) {
        this.listIndent = listIndent;
    }

    public final void setTranslatedText(String translatedText) {
        this.translatedText = translatedText;
    }

    public String toString() {
        return "LineBlock(contentList=" + contentList + ", contentType=" + contentType + ")";
    }
}
