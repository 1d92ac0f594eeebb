/*
 * Pages through image URLs in a ViewPager, one zoomable TouchImageView per page. Each Glide
 * request is sized to the screen width and a height scaled from stored image dimensions. Those
 * dimensions come from the post's image attachments, or else from the first attachment of the chat
 * at the same index. GIF URLs and still images use separate loaders. When a load fails, the
 * matching "new API" loader is posted to the main looper as a retry.
 */
package com.garrivik.milestone.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.Target;
import com.garrivik.R;
import com.garrivik.milestone.glide.GlideListener;
import com.garrivik.milestone.models.Chats;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.utils.DeviceDimensionsHelper;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.TouchImageView;

import java.util.List;

public class FullScreenImageAdapter extends PagerAdapter {

    /**
     * Used for the inflater service and the display dimensions on every page.
     */
    private Activity _activity;
    private List<String> imagePaths;
    private LayoutInflater inflater;
    /**
     * Optional. When its image attachments cover the page index, they supply that page's width and
     * height.
     */
    Post post;
    /**
     * Optional and used only when the post gives no dimensions. Entries are read by page index, so
     * they must line up with imagePaths.
     */
    List<Chats> chats;

    public FullScreenImageAdapter(Activity activity, List<String> imagePaths) {
        this._activity = activity;
        this.imagePaths = imagePaths;
    }

    /**
     * The three constructors differ only in which dimension sources they supply. Without either
     * source, each page gets a square size request.
     */
    public FullScreenImageAdapter(Activity activity, List<String> imagePaths, Post post) {
        this._activity = activity;
        this.imagePaths = imagePaths;
        this.post = post;
    }

    public FullScreenImageAdapter(Activity activity, List<String> imagePaths, Post post, List<Chats> chats) {
        this._activity = activity;
        this.imagePaths = imagePaths;
        this.post = post;
        this.chats = chats;
    }

    @Override
    public int getCount() {
        // The page count follows imagePaths only, so any post or chat list used for dimensions
        // must cover the same indices.
        return this.imagePaths.size();
    }

    public List<String> getImagePaths() {
        return imagePaths;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        final TouchImageView imgDisplay;
        inflater = (LayoutInflater) _activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewLayout = inflater.inflate(R.layout.image_pager_view, container, false);
        imgDisplay = viewLayout.findViewById(R.id.imageView);
        imgDisplay.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        float screenWidth = DeviceDimensionsHelper.getDisplayWidth(_activity);
        DeviceDimensionsHelper.getDisplayHeight(_activity);
        // Both default to 1, so with no dimension source the calculated height equals the screen
        // width.
        float aspectRatio = 1;
        float imageHeight = 1;

        // Post dimensions are used only when the index lies inside the post's image attachment
        // list. Otherwise the chat list is tried. Widths and heights are parsed as integers, so
        // non-numeric text throws NumberFormatException.
        if (post != null && ObjectHelper.getSize(post.getImageAttachments()) > 0 && position <= ObjectHelper.getSize(post.getImageAttachments()) - 1) {

            aspectRatio = Integer.parseInt(post.getImageAttachments().get(position).getWidth());
            imageHeight = Integer.parseInt(post.getImageAttachments().get(position).getHeight());
        } else {
            if (chats != null && !chats.isEmpty()) {
                aspectRatio = Integer.parseInt(chats.get(position).getAttachments().get(0).getWidth());
                imageHeight = Integer.parseInt(chats.get(position).getAttachments().get(0).getHeight());
            }
        }

        // aspectRatio holds the stored width here. For example, a screen 1080 wide and an image
        // 540 by 300 give a ratio of 2 and a height of 600.
        float widthRatio = screenWidth / aspectRatio;
        float calculatedHeight = imageHeight * widthRatio;


        // The GIF or still decision is made from the URL alone.
        if (GarriVikUtils.isGIFUrl(imagePaths.get(position))) {

            GlideUtils.loadGifImage(imagePaths.get(position), (int) screenWidth, (int) calculatedHeight, R.drawable.imageplaceholder, R.drawable.noimage, new GlideListener<GifDrawable>() {

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {

                    // The retry reuses the same size and drawables. Its listener overrides only
                    // onResourceReady, so a second failure is not retried again.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // retry with the new API on the main thread
                            GlideUtils.loadGifImageNewApi(imagePaths.get(position), (int) screenWidth, (int) calculatedHeight, R.drawable.imageplaceholder,
                                    R.drawable.noimage, new GlideListener<GifDrawable>() {
                                        @Override
                                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                            super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                                            // Once an image is ready, this clears the drawable set
                                            // by resource and switches from CENTER_INSIDE, which
                                            // is set at inflation, to MATRIX.
                                            imgDisplay.setImageResource(0);
                                            imgDisplay.setScaleType(ImageView.ScaleType.MATRIX);
                                            return false;
                                        }
                                    }, imgDisplay);
                        }
                    });
                    return false;
                }

                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                    imgDisplay.setImageResource(0);
                    imgDisplay.setScaleType(ImageView.ScaleType.MATRIX);
                    return false;
                }
            }, imgDisplay);
        } else {

            GlideUtils.loadImage(imagePaths.get(position), (int) screenWidth, (int) calculatedHeight, R.drawable.imageplaceholder, R.drawable.noimage, new GlideListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // retry with the new API on the main thread
                            GlideUtils.loadImageNewApi(imagePaths.get(position), (int) screenWidth, (int) calculatedHeight, R.drawable.imageplaceholder, R.drawable.noimage, new GlideListener<Bitmap>() {
                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                                    imgDisplay.setImageResource(0);
                                    imgDisplay.setScaleType(ImageView.ScaleType.MATRIX);
                                    return false;
                                }
                            }, imgDisplay);
                        }
                    });
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                    imgDisplay.setImageResource(0);
                    imgDisplay.setScaleType(ImageView.ScaleType.MATRIX);
                    return false;
                }
            }, imgDisplay);

        }

        // The inflated page itself is the key returned to the pager, which is why isViewFromObject
        // compares by identity.
        container.addView(viewLayout);

        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires image_pager_view's root to be a LinearLayout.
        container.removeView((LinearLayout) object);
    }
}
