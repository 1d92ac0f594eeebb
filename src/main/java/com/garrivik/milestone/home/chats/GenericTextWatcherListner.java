/*
 * Callbacks through which GenericTextWatcher drives the mention pop-up and reports each text
 * change.
 */
package com.garrivik.milestone.home.chats;

public interface GenericTextWatcherListner {
    void dismissMentionsPopUpWindow();
    void updateSearchAdapter(final String s);
    void searchUserList(final String s);
    void afterTextChanged(String text);
}
