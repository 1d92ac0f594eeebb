// Stand-in for the Giphy UI SDK (com.giphy.sdk:ui, not served; an outside service): only the members the app calls.
package com.giphy.sdk.core.models.enums;

public enum MediaType {
    gif, sticker, text, emoji
}
