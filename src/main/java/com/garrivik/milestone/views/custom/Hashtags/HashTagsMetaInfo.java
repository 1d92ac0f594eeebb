/*
 * Mutable record of one hashtag found in text, holding its string, its start and end offsets and
 * the span that marks it. Instances sort by start offset, so a sorted list follows the order of
 * the tags in the text.
 */
package com.garrivik.milestone.views.custom.Hashtags;

public class HashTagsMetaInfo implements Comparable<HashTagsMetaInfo>{

    String hashTag;
    /**
     * Both offsets stay at -1 until they are set, so -1 means no position has been recorded yet.
     */
    int startIndex = -1;
    int endIndex = -1;
    HashTagSpan hashTagSpan;

    public int getEndIndex() {
        return endIndex;
    }

    public String getHashTag() {
        return hashTag;
    }

    public HashTagSpan getHashTagSpan() {
        return hashTagSpan;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public void setHashTag(String hashTag) {
        this.hashTag = hashTag;
    }

    public void setHashTagSpan(HashTagSpan hashTagSpan) {
        this.hashTagSpan = hashTagSpan;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    @Override
    public String toString() {
        return "HashTagsMetaInfo{" +
                "hashTag='" + hashTag + '\'' +
                ", startIndex=" + startIndex +
                ", endIndex=" + endIndex +
                ", hashTagSpan=" + hashTagSpan +
                '}';
    }

    @Override
    public int compareTo(HashTagsMetaInfo hashTagMetaInfo) {

        // Orders by start offset only, so two tags with the same start compare equal even when
        // their text differs; starts 3 and 10 give a negative result.
        return Integer.compare(startIndex, hashTagMetaInfo.getStartIndex());
    }
}
