// Stand-in for the Giphy UI SDK (com.giphy.sdk:ui, not served; an outside service): only the members the app calls.
package com.giphy.sdk.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ScrollView;

import com.giphy.sdk.core.models.Image;
import com.giphy.sdk.core.models.Images;
import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.ui.GiphyLoadingProvider;
import com.giphy.sdk.ui.pagination.GPHContent;

/**
 * A grid of the content's items, scrolled up and down. No Giphy service is reached: each content
 * shows CELL_COUNT placeholder cells, spanCount to a row across the grid's width, each labelled
 * with its media type and number, and tapping one reports it to the callback. A cell's GIF is
 * "<server_url>/giphy/<media type>/<cell>.gif", PICTURE_SIZE square, which the stand-in server
 * (stubs/server), at the app's server_url setting, draws in place of Giphy's host.
 */
public class GiphyGridView extends FrameLayout {

    private static final int CELL_COUNT = 10;
    private static final int PICTURE_SIZE = 200;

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
        ScrollView scroll = new ScrollView(context);
        scroll.addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            post(this::showContent);
        }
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
        if (content == null || getWidth() == 0) {
            return;
        }
        grid.setColumnCount(spanCount);
        int size = getWidth() / spanCount;
        String base = com.garrivik.milestone.prefs.PreferenceManager.getServerURL() + "/giphy/";
        for (int i = 0; i < CELL_COUNT; i++) {
            String url = base + content.getMediaType().name() + "/" + (i + 1) + ".gif";
            final Media media = new Media(new Images(new Image(url, PICTURE_SIZE, PICTURE_SIZE)));
            GifView cell = new GifView(getContext());
            cell.setPadding(cellPadding, cellPadding, cellPadding, cellPadding);
            String label = content.getMediaType().name() + " " + (i + 1);
            cell.setContentDescription(label);
            cell.setImageDrawable(new Placeholder(label));
            cell.setOnClickListener(v -> {
                if (callback != null) {
                    callback.didSelectMedia(media);
                }
            });
            grid.addView(cell, new GridLayout.LayoutParams(new LayoutParams(size, size)));
        }
    }

    /** A light grey tile with its item's label in dark grey; an emoji's is a face, too small a tile for words. */
    private static final class Placeholder extends Drawable {
        private final String label;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Placeholder(String label) {
            this.label = label;
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            float x = getBounds().exactCenterX();
            float y = getBounds().exactCenterY();
            float r = getBounds().width() / 2f;
            paint.setColor(Color.LTGRAY);
            canvas.drawRect(getBounds(), paint);
            if (label.startsWith("emoji")) {
                paint.setColor(Color.YELLOW);
                canvas.drawCircle(x, y, r, paint);
                paint.setColor(Color.DKGRAY);
                canvas.drawCircle(x - r / 3, y - r / 4, r / 8, paint);
                canvas.drawCircle(x + r / 3, y - r / 4, r / 8, paint);
                canvas.drawRect(x - r / 3, y + r / 3, x + r / 3, y + r / 2, paint);
                return;
            }
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(r / 3);
            canvas.drawText(label, x, y + paint.getTextSize() / 3, paint);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }
}
