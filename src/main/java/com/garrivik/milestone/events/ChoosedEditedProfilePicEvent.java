/*
 * Carries a picture as either a Uri or a Bitmap. Each one-argument constructor sets one of them
 * and leaves the other null, and the no-argument constructor leaves both null.
 */
package com.garrivik.milestone.events;

import android.graphics.Bitmap;
import android.net.Uri;

public class ChoosedEditedProfilePicEvent {
    private Uri uri = null;
    private Bitmap bitmap = null;

    public ChoosedEditedProfilePicEvent() {
    }

    /**
     * Returns null when the event was built from a Uri or with no arguments.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public String toString() {
        return "ChoosedEditedProfilePicEvent{" +
                "uri=" + uri +
                ", bitmap=" + bitmap +
                '}';
    }

    public ChoosedEditedProfilePicEvent(Uri uri) {
        this.uri = uri;
    }

    public ChoosedEditedProfilePicEvent(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
