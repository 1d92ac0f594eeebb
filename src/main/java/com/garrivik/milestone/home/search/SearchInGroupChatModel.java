/*
 * One row of the search list: a type code plus a group, a chat or an int title, depending on which
 * constructor was used. The fields that constructor does not set keep their default of null or 0,
 * so the type tells readers which getter holds the row's content.
 */
package com.garrivik.milestone.home.search;

import com.garrivik.milestone.models.Chats;
import com.garrivik.milestone.models.response.Groups;

/**
 * Class to hold search items for chat feed list.
 */

public class SearchInGroupChatModel {

    private int type;
    private int title;

    public
    Chats getChat() {
        return chat;
    }

    public
    Groups getGroup() {
        return group;
    }

    private Chats chat;
    private Groups group;

    public
    SearchInGroupChatModel(final int type, final Groups group) {
        this.type = type;
        this.group = group;
    }

    public
    int getTitle() {
        return title;
    }

    public
    int getType() {
        return type;
    }

    public
    SearchInGroupChatModel(final int type, final Chats chatItem) {
        this.type = type;
        this.chat = chatItem;
    }

    public
    SearchInGroupChatModel(final int type, final int title) {
        this.type = type;
        this.title = title;
    }
}
