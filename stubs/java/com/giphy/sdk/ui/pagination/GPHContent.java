// Stand-in for the Giphy UI SDK (com.giphy.sdk:ui, not served; an outside service): only the members the app calls.
package com.giphy.sdk.ui.pagination;

import com.giphy.sdk.core.models.enums.MediaType;

/** What a GiphyGridView shows: the trending items of a media type, or a search. */
public class GPHContent {

    public static final GPHContent trendingGifs = new GPHContent(MediaType.gif);
    public static final GPHContent trendingStickers = new GPHContent(MediaType.sticker);
    public static final GPHContent trendingText = new GPHContent(MediaType.text);
    public static final GPHContent emoji = new GPHContent(MediaType.emoji);

    private final MediaType mediaType;

    private GPHContent(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    /** Shows the same placeholder items as the trending content of the type. */
    public static GPHContent searchQuery(String search, MediaType mediaType) {
        return new GPHContent(mediaType);
    }

    public MediaType getMediaType() {
        return mediaType;
    }
}
