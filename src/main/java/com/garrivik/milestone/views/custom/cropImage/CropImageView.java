/*
 * The crop window is held in cropRect in pixels of the loaded bitmap, not of the view. onDraw maps
 * it through the image matrix to draw it, and onTouchEvent divides finger movement by the matrix
 * scale to move it. setImageUriAsync decodes on a worker thread and posts the bitmap back; that
 * bitmap then sizes resetCropRect and keepWindowInImage and is the source for
 * getCroppedImageAsync. Until a bitmap has loaded, no overlay is drawn and touches go to the
 * superclass.
 */
package com.garrivik.milestone.views.custom.cropImage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.garrivik.R;

import java.io.InputStream;

/**
 * Shows an image with a crop window (rectangle or oval) over it. Dragging moves the window inside
 * the image; with a fixed aspect ratio the window keeps it. The image is loaded and cropped off
 * the main thread, and the listeners are called back on it. Layout attributes: cropShape
 * (rectangle/oval), cropFixAspectRatio, cropAspectRatioX, cropAspectRatioY.
 */
public class CropImageView extends AppCompatImageView {

    public enum CropShape {
        RECTANGLE,
        OVAL
    }

    public enum Guidelines {
        OFF,
        ON_TOUCH,
        ON
    }

    /**
     * Largest width or height of a loaded image, in pixels.
     */
    private static final int MAX_IMAGE_SIZE = 2048;

    /**
     * Fills the part of the view outside the crop window.
     */
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Strokes the window's outline and its guidelines; its width is set to 2 dp in the
     * constructor.
     */
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The window in bitmap pixels, moved back inside the bitmap by keepWindowInImage after each
     * drag.
     */
    private final RectF cropRect = new RectF();
    /**
     * Set only on the main thread by the posted block in setImageUriAsync; null until the first
     * load succeeds.
     */
    private Bitmap bitmap;
    private CropShape cropShape = CropShape.RECTANGLE;
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private boolean fixAspectRatio;
    private boolean showCropOverlay = true;
    private boolean showProgressBar = true;
    private boolean autoZoomEnabled = true;
    private int maxZoom = 4;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; with ON_TOUCH guidelines it decides
     * whether onDraw shows them.
     */
    private boolean touching;
    /**
     * The last pointer position in view pixels, from which each move's delta is taken.
     */
    private float lastX;
    private float lastY;
    private OnSetImageUriCompleteListener onSetImageUriCompleteListener;
    private OnCropImageCompleteListener onCropImageCompleteListener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attrs is null when the view is built in code; the default passed to each getter below
        // then applies.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CropImageView, 0, 0);
        // The attribute's integer indexes the enum in declaration order: 0 gives RECTANGLE and 1
        // gives OVAL, and any other value throws.
        cropShape = CropShape.values()[a.getInt(R.styleable.CropImageView_cropShape, 0)];
        fixAspectRatio = a.getBoolean(R.styleable.CropImageView_cropFixAspectRatio, false);
        aspectRatioX = a.getInt(R.styleable.CropImageView_cropAspectRatioX, 1);
        aspectRatioY = a.getInt(R.styleable.CropImageView_cropAspectRatioY, 1);
        a.recycle();
        // FIT_CENTER gives a uniform scale plus a translation, which is why onTouchEvent can read
        // the scale from MSCALE_X alone.
        setScaleType(ScaleType.FIT_CENTER);
        dimPaint.setColor(0xAA000000);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        // On a density of 3 the line is 6 px wide.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * Loads the image at uri (scaled down to at most 2048 px a side) and resets the crop window.
     */
    public void setImageUriAsync(Uri uri) {
        // The worker thread reads only the application context.
        Context context = getContext().getApplicationContext();
        new Thread(() -> {
            Bitmap loaded = null;
            Exception error = null;
            try {
                loaded = decode(context, uri);
            } catch (Exception e) {
                error = e;
            }
            // The lambda below needs effectively final locals, so the outcome is copied into them.
            Bitmap result = loaded;
            Exception failure = error;
            // post runs the block on the main thread, where the bitmap and the view may be
            // changed.
            post(() -> {
                // On failure the previous bitmap and window stay as they were; the listener still
                // runs, with the error.
                if (result != null) {
                    bitmap = result;
                    setImageBitmap(result);
                    resetCropRect();
                }
                if (onSetImageUriCompleteListener != null) {
                    onSetImageUriCompleteListener.onSetImageUriComplete(this, uri, failure);
                }
            });
        }).start();
    }

    private static Bitmap decode(Context context, Uri uri) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, so the sample size can be chosen before any pixels
        // are decoded.
        options.inJustDecodeBounds = true;
        // Each pass opens its own stream because the first pass consumes the stream it reads.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inSampleSize = 1;
        // The sample size doubles until the longer side fits. For 5000 x 3000 it goes 1, 2, 4, and
        // 5000 / 4 = 1250 stops the loop, giving about 1250 x 750. If the size could not be read,
        // outWidth is -1 and the loop does not run.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_IMAGE_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap decoded = BitmapFactory.decodeStream(in, null, options);
            // decodeStream gives null for data it cannot read; the exception makes the listener
            // see an error instead.
            if (decoded == null) {
                throw new IllegalArgumentException("Not an image: " + uri);
            }
            return decoded;
        }
    }

    /**
     * Crops the image to the window and reports the bitmap to the OnCropImageCompleteListener.
     */
    public void getCroppedImageAsync() {
        // The bitmap reference and a rounded copy of the window are taken on the calling thread,
        // so later drags or loads do not change this crop.
        Bitmap source = bitmap;
        Rect rect = new Rect();
        cropRect.round(rect);
        new Thread(() -> {
            CropResult result;
            try {
                // No image, or a window of zero width or height, is reported to the listener as an
                // error.
                if (source == null || rect.isEmpty()) {
                    throw new IllegalStateException("No image to crop");
                }
                // Clips the rectangle to the bitmap, so (-5, 0, 105, 50) on a 100-pixel-wide
                // bitmap becomes (0, 0, 100, 50). Without any overlap it is left as it was, and an
                // exception from createBitmap becomes the error.
                rect.intersect(0, 0, source.getWidth(), source.getHeight());
                result = new CropResult(Bitmap.createBitmap(source, rect.left, rect.top, rect.width(), rect.height()), null, null);
            } catch (Exception e) {
                result = new CropResult(null, null, e);
            }
            CropResult done = result;
            // The listener runs on the main thread whether the crop succeeded or not.
            post(() -> {
                if (onCropImageCompleteListener != null) {
                    onCropImageCompleteListener.onCropImageComplete(this, done);
                }
            });
        }).start();
    }

    /**
     * Puts the window back to its start: centred, 80% of the image, in the aspect ratio if fixed.
     */
    public void resetCropRect() {
        // Without a bitmap there is no size to work from, so the window is left as it is.
        if (bitmap == null) {
            return;
        }
        // For a 1000 x 500 image with a fixed 1:1 ratio, w = 800 and h = 400. Since 800 / 400 > 1,
        // w becomes 400, and the window is (300, 50, 700, 450).
        float w = bitmap.getWidth() * 0.8f;
        float h = bitmap.getHeight() * 0.8f;
        if (fixAspectRatio) {
            float ratio = (float) aspectRatioX / aspectRatioY;
            if (w / h > ratio) {
                w = h * ratio;
            } else {
                h = w / ratio;
            }
        }
        float left = (bitmap.getWidth() - w) / 2f;
        float top = (bitmap.getHeight() - h) / 2f;
        cropRect.set(left, top, left + w, top + h);
        invalidate();
    }

    /**
     * Sets the window, in pixels of the loaded image.
     */
    public void setCropRect(Rect rect) {
        // The window is moved, not resized, to lie inside the image.
        cropRect.set(rect);
        keepWindowInImage();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first so the overlay lies on top of it.
        super.onDraw(canvas);
        if (bitmap == null || !showCropOverlay) {
            return;
        }
        // A copy is mapped so cropRect stays in bitmap pixels.
        RectF window = new RectF(cropRect);
        // The image matrix maps bitmap pixels into the content area; adding the padding gives view
        // coordinates.
        Matrix matrix = new Matrix(getImageMatrix());
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        matrix.mapRect(window);

        Path outside = new Path();
        // With EVEN_ODD the window's area lies inside both shapes and stays unfilled, so only the
        // outside is dimmed.
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (cropShape == CropShape.OVAL) {
            outside.addOval(window, Path.Direction.CW);
            canvas.drawPath(outside, dimPaint);
            canvas.drawOval(window, borderPaint);
        } else {
            outside.addRect(window, Path.Direction.CW);
            canvas.drawPath(outside, dimPaint);
            canvas.drawRect(window, borderPaint);
        }
        if (guidelines == Guidelines.ON || (guidelines == Guidelines.ON_TOUCH && touching)) {
            // i of 1 and 2 draws lines at one and two thirds of the window, forming a
            // three-by-three grid.
            for (int i = 1; i < 3; i++) {
                float x = window.left + window.width() * i / 3f;
                float y = window.top + window.height() * i / 3f;
                canvas.drawLine(x, window.top, x, window.bottom, borderPaint);
                canvas.drawLine(window.left, y, window.right, y, borderPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true for ACTION_DOWN is what lets the view receive the ACTION_MOVE
                // events that follow.
                touching = true;
                break;
            case MotionEvent.ACTION_MOVE:
                float[] values = new float[9];
                getImageMatrix().getValues(values);
                // The zero guard avoids dividing by zero; with the image shown at scale 0.5, a 10
                // px drag moves the window 20 bitmap pixels.
                float scale = values[Matrix.MSCALE_X] == 0 ? 1f : values[Matrix.MSCALE_X];
                cropRect.offset((event.getX() - lastX) / scale, (event.getY() - lastY) / scale);
                keepWindowInImage();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
            default:
                break;
        }
        // When the first pointer lifts while another stays down, the position is read from the
        // second pointer, so the next delta starts from a finger that is still down.
        int index = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        lastX = event.getX(index);
        lastY = event.getY(index);
        // Redrawing on every event makes the window and the ON_TOUCH guidelines follow the finger.
        invalidate();
        return true;
    }

    private void keepWindowInImage() {
        if (bitmap == null) {
            // setCropRect may run before any image has loaded.
            return;
        }
        // The first offset pushes the window right or down past a negative edge; the second pulls
        // it back from the far edges. On a 1000-wide image, 900..1100 becomes 800..1000.
        cropRect.offset(Math.max(0, -cropRect.left), Math.max(0, -cropRect.top));
        cropRect.offset(Math.min(0, bitmap.getWidth() - cropRect.right), Math.min(0, bitmap.getHeight() - cropRect.bottom));
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        onSetImageUriCompleteListener = listener;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        onCropImageCompleteListener = listener;
    }

    public CropShape getCropShape() {
        return cropShape;
    }

    public void setCropShape(CropShape cropShape) {
        this.cropShape = cropShape;
        invalidate();
    }

    public Guidelines getGuidelines() {
        return guidelines;
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public Pair<Integer, Integer> getAspectRatio() {
        // A new Pair is built on each call.
        return new Pair<>(aspectRatioX, aspectRatioY);
    }

    /**
     * Sets and fixes the window's aspect ratio.
     */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        fixAspectRatio = true;
        // Resetting puts the window into the new ratio at once.
        resetCropRect();
    }

    public boolean isFixAspectRatio() {
        return fixAspectRatio;
    }

    public void setFixedAspectRatio(boolean fixAspectRatio) {
        this.fixAspectRatio = fixAspectRatio;
        // The window is reset either way, so turning the ratio off also returns it to 80% of the
        // image.
        resetCropRect();
    }

    /**
     * Has no effect: the window is moved with one finger and not resized.
     */
    public void setMultiTouchEnabled(boolean multiTouchEnabled) {
    }

    public boolean isShowCropOverlay() {
        return showCropOverlay;
    }

    public void setShowCropOverlay(boolean showCropOverlay) {
        this.showCropOverlay = showCropOverlay;
        invalidate();
    }

    /**
     * Kept as a setting only: this view shows no progress bar of its own.
     */
    public boolean isShowProgressBar() {
        return showProgressBar;
    }

    public void setShowProgressBar(boolean showProgressBar) {
        this.showProgressBar = showProgressBar;
    }

    /**
     * Kept as a setting only: this view does not zoom.
     */
    public boolean isAutoZoomEnabled() {
        return autoZoomEnabled;
    }

    public void setAutoZoomEnabled(boolean autoZoomEnabled) {
        this.autoZoomEnabled = autoZoomEnabled;
    }

    public int getMaxZoom() {
        return maxZoom;
    }

    public void setMaxZoom(int maxZoom) {
        this.maxZoom = maxZoom;
    }

    public interface OnSetImageUriCompleteListener {
        /**
         * error is null when the image loaded.
         */
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /**
     * The outcome of a crop: the cropped bitmap or the Uri of the cropped image, or the error.
     */
    public static class CropResult {
        /**
         * The shown code fills a result with a bitmap from getCroppedImageAsync, with a Uri from
         * CropImage, or with an error and the other two null.
         */
        private final Bitmap bitmap;
        private final Uri uri;
        private final Exception error;

        public CropResult(Bitmap bitmap, Uri uri, Exception error) {
            this.bitmap = bitmap;
            this.uri = uri;
            this.error = error;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            // Null on success; check it before reading the bitmap or the Uri.
            return error;
        }

        @Override
        public String toString() {
            return "CropResult{uri=" + uri + ", bitmap=" + bitmap + ", error=" + error + "}";
        }
    }
}
