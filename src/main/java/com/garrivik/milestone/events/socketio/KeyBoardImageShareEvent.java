/*
 * Holds either a Uri or a file type string. Each constructor sets only one of them, so the other
 * getter returns null.
 */
package com.garrivik.milestone.events.socketio;

import android.net.Uri;

public class KeyBoardImageShareEvent {
    private Uri uri;
    private String fileType;

    public KeyBoardImageShareEvent(Uri uri) {
        this.uri = uri;
    }

    public KeyBoardImageShareEvent(String fileType) {
        this.fileType = fileType;
    }

    public String getFileType() {
        return fileType;
    }

    public Uri getUri() {
        return uri;
    }
}
