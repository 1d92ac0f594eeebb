// Stand-in for the Giphy UI SDK (com.giphy.sdk:ui, not served; an outside service): only the members the app calls.
package com.giphy.sdk.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.GridLayout;

import com.giphy.sdk.core.models.Image;
import com.giphy.sdk.core.models.Images;
import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.ui.GiphyLoadingProvider;
import com.giphy.sdk.ui.pagination.GPHContent;

/**
 * A grid of the content's items. No Giphy service is reached: each content shows CELL_COUNT
 * placeholder cells, and tapping one reports it to the callback. A cell's GIF URL is
 * "<giphy.url>/<media type>/<cell>.gif", where the system property giphy.url names the host
 * standing in for Giphy's; without it the URL is empty.
 */
public class GiphyGridView extends FrameLayout {

    private static final int CELL_COUNT = 10;
    private static final int CELL_SIZE = 200;

    private final GridLayout grid;
    private int cellPadding;
    private boolean fixedSizeCells;
    private boolean showViewOnGiphy;
    private boolean showCheckeredBackground;
    private int spanCount = 2;
    private GPHContent content;
    private GPHGridCallback callback;

    public GiphyGridView(Context context) {
        this(context, null);
    }

    public GiphyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        grid = new GridLayout(context);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Accepted; the cells always fill rows of spanCount. */
    public void setDirection(int direction) {
    }

    public int getCellPadding() {
        return cellPadding;
    }

    public void setCellPadding(int cellPadding) {
        this.cellPadding = cellPadding;
        showContent();
    }

    public boolean getFixedSizeCells() {
        return fixedSizeCells;
    }

    public void setFixedSizeCells(boolean fixedSizeCells) {
        this.fixedSizeCells = fixedSizeCells;
    }

    public boolean getShowViewOnGiphy() {
        return showViewOnGiphy;
    }

    public void setShowViewOnGiphy(boolean showViewOnGiphy) {
        this.showViewOnGiphy = showViewOnGiphy;
    }

    public boolean getShowCheckeredBackground() {
        return showCheckeredBackground;
    }

    public void setShowCheckeredBackground(boolean showCheckeredBackground) {
        this.showCheckeredBackground = showCheckeredBackground;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        showContent();
    }

    public GPHContent getContent() {
        return content;
    }

    public void setContent(GPHContent content) {
        this.content = content;
        showContent();
        if (callback != null && content != null) {
            callback.contentDidUpdate(CELL_COUNT);
        }
    }

    public void setCallback(GPHGridCallback callback) {
        this.callback = callback;
    }

    /** Accepted; nothing loads here, so cells show a plain placeholder. */
    public void setGiphyLoadingProvider(GiphyLoadingProvider giphyLoadingProvider) {
    }

    private void showContent() {
        grid.removeAllViews();
        if (content == null) {
            return;
        }
        grid.setColumnCount(spanCount);
        String base = System.getProperty("giphy.url", "");
        for (int i = 0; i < CELL_COUNT; i++) {
            String url = base.isEmpty() ? "" : base + "/" + content.getMediaType().name() + "/" + i + ".gif";
            final Media media = new Media(new Images(new Image(url, CELL_SIZE, CELL_SIZE)));
            GifView cell = new GifView(getContext());
            cell.setPadding(cellPadding, cellPadding, cellPadding, cellPadding);
            cell.setImageDrawable(new ColorDrawable(Color.LTGRAY));
            cell.setOnClickListener(v -> {
                if (callback != null) {
                    callback.didSelectMedia(media);
                }
            });
            grid.addView(cell, new GridLayout.LayoutParams(new LayoutParams(CELL_SIZE, CELL_SIZE)));
        }
    }
}
