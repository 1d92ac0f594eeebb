/*
 * Holds the state of a search over chats: the search text, the list of matching ids, the index of
 * the current match, the matched Chats item, and the Chats lists before and after it. The
 * constructor starts all three lists as Kotlin empty lists, so they read as non-null until a
 * setter stores null. currentMatchIdIdx and match start as null.
 */
package com.garrivik.milestone.models;

import com.garrivik.milestone.utils.ObjectHelper;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ChatSearchResponse {
    private Integer currentMatchIdIdx;
    private String searchText;
    /**
     * The wildcard type lets setters accept lists of any Chats subtype. The getters cast these
     * lists to List<Chats> without a check, which is sound only for reading from them.
     */
    private List<? extends Chats> previous;
    private List<? extends Chats> next;
    private List<String> matchIds;
    private Chats match;

    public final Integer getCurrentMatchIdIdx() {
        return this.currentMatchIdIdx;
    }

    public final void setCurrentMatchIdIdx(Integer currentMatchIdIdx) {
        this.currentMatchIdIdx = currentMatchIdIdx;
    }

    public final String getSearchText() {
        return this.searchText;
    }

    public final void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public final List<Chats> getPrevious() {
        return (List<Chats>) this.previous;
    }

    public final void setPrevious(List<? extends Chats> previous) {
        this.previous = previous;
    }

    public final List<Chats> getNext() {
        return (List<Chats>) this.next;
    }

    public final void setNext(List<? extends Chats> next) {
        this.next = next;
    }

    public final List<String> getMatchIds() {
        return this.matchIds;
    }

    public final void setMatchIds(List<String> matchIds) {
        this.matchIds = matchIds;
    }

    public final Chats getMatch() {
        return this.match;
    }

    public final void setMatch(Chats match) {
        this.match = match;
    }

    @Override
    public String toString() {
        // Prints the sizes of previous and next, taken from ObjectHelper.getSize, in place of
        // their contents, but prints matchIds in full.
        return "ChatSearchResponse(currentMatchIdIdx=" + this.currentMatchIdIdx + ", searchText=" + this.searchText + ", previous=" + ObjectHelper.getSize(this.previous) + ", next=" + ObjectHelper.getSize(this.next) + ", matchIds=" + this.matchIds + "), match=" + this.match;
    }

    public ChatSearchResponse() {
        // Kotlin's emptyList is read-only, so adding to a list before a setter replaces it throws
        // UnsupportedOperationException.
        this.previous = CollectionsKt.emptyList();
        this.next = CollectionsKt.emptyList();
        this.matchIds = CollectionsKt.emptyList();
    }
}
