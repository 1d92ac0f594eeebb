/*
 * Pairs a string label with an int index as plain mutable fields; nothing is validated, so any
 * string, including null, and any int are kept as given.
 */
package com.garrivik.milestone.models;

public class UserListingSideIndexModel {
    String alphabet;
    int scrollToIndex;

    public String getAlphabet() {
        return alphabet;
    }

    public int getScrollToIndex() {
        return scrollToIndex;
    }

    public void setAlphabet(String alphabet) {
        this.alphabet = alphabet;
    }

    public void setScrollToIndex(int scrollToIndex) {
        this.scrollToIndex = scrollToIndex;
    }

    public UserListingSideIndexModel(String character, int scrollToIndex) {
        this.alphabet = character;
        this.scrollToIndex = scrollToIndex;
    }

    /**
     * Leaves alphabet null and scrollToIndex 0 until the setters are called.
     */
    public UserListingSideIndexModel() {

    }
}
