/*
 * Loads images and GIFs into an ImageView through the GlideApp builder; each static loader builds
 * one request chain and ends with into on the target view. Every request tags its cache entries
 * with an ObjectKey made from the source string, an attachment URL or a drawable, and skips the
 * memory cache, so any reuse comes only from the disk cache. Several loaders turn local paths into
 * a Uri (a file, document, MediaStore or Utils.getFileUri Uri); some do so only on API 29 and
 * later for non-network URLs and load the plain string otherwise. Variants differ in decode type,
 * size override, crop and rounding, placeholder, error and fallback images, and an optional
 * GlideListener.
 */
package com.garrivik.milestone.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.garrivik.milestone.glide.GlideApp;
import com.garrivik.milestone.glide.GlideListener;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.GalleryAsset;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.signature.ObjectKey;

/**
 * <h1>GlideUtils</h1>
 * <p>
 * The helper class for loading images
 *
 */
public final class GlideUtils {

    /**
     * Private so the class cannot be instantiated; every member is static.
     */
    private GlideUtils() {
    }

    /**
     * Every loader below follows one pattern: a ObjectKey built from the load source, a
     * thumbnail request for that same source, the memory cache skipped and a disk strategy taken
     * from DiskCacheStrategy. Keep new loaders in line with it so that cached results stay consistent.
     */
    public static void loadImage(final String url, final ImageView imageView) {
        // Decodes to Glide's default Drawable type, with a fitCenter thumbnail request on the same
        // url started alongside and shown if it completes before the full image. DATA keeps the
        // fetched source bytes on disk, so a repeat call with the same url decodes again from disk
        // instead of fetching again, because the memory cache is skipped.
        final ObjectKey key = new ObjectKey(url);
        // Glide ties the request to the lifecycle of the view's context, such as its Activity, and
        // into clears any earlier request on the same ImageView, so a recycled view does not
        // receive a stale image.
        GlideApp.with(imageView.getContext())
                .load(url)
                .signature(key)
                .thumbnail(GlideApp.with(imageView.getContext())
                        .load(url)
                        .signature(key)
                        .fitCenter())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(imageView);
    }

    /**
     * Picks the model by OS level and URL kind: on API 29 and later, a url that
     * NetworkUtils.isNetworkUri does not report as a network address is read as a file path and
     * loaded as a file Uri; network URLs and older devices go through loadImage(String, ImageView)
     * unchanged.
     */
    public static void loadImageGallery(final String url, final ImageView imageView) {
        final ObjectKey key = new ObjectKey(url);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!NetworkUtils.isNetworkUri(Uri.parse(url))) {
                Uri uri = Uri.fromFile(new File(url));
                GlideApp.with(imageView.getContext())
                        .load(uri)
                        .signature(key)
                        .thumbnail(GlideApp.with(imageView.getContext())
                                .load(uri)
                                .signature(key)
                                .fitCenter())
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(imageView);
            }else{
                loadImage(url, imageView);
            }
        }else{
            loadImage(url, imageView);
        }
    }

    /**
     * The key and the network check both use galleryAsset.getUrl(), but on API 29 and later a
     * non-network asset is loaded from galleryAsset.getUri(); every other case loads the URL
     * string. The three branches otherwise build identical requests, so a change to one usually
     * belongs in all three.
     */
    public static void loadImageGalleryAsset(final GalleryAsset galleryAsset, final ImageView imageView) {
        final ObjectKey key = new ObjectKey(galleryAsset.getUrl());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!NetworkUtils.isNetworkUri(Uri.parse(galleryAsset.getUrl()))) {
                GlideApp.with(imageView.getContext())
                        .load(galleryAsset.getUri())
                        .signature(key)
                        .thumbnail(GlideApp.with(imageView.getContext())
                                .load(galleryAsset.getUri())
                                .signature(key)
                                .fitCenter())
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(imageView);
            }else{
                // A network URL on API 29 or later takes the same string path as older devices
                // below.
                GlideApp.with(imageView.getContext())
                        .load(galleryAsset.getUrl())
                        .signature(key)
                        .thumbnail(GlideApp.with(imageView.getContext())
                                .load(galleryAsset.getUrl())
                                .signature(key)
                                .fitCenter())
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(imageView);
            }
        }else{
            GlideApp.with(imageView.getContext())
                    .load(galleryAsset.getUrl())
                    .signature(key)
                    .thumbnail(GlideApp.with(imageView.getContext())
                            .load(galleryAsset.getUrl())
                            .signature(key)
                            .fitCenter())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(imageView);
        }

    }



    /**
     * Loads an already-built Drawable, so no network or file read happens. The ObjectKey wraps the
     * Drawable object itself, so its cache identity follows that object's equals and hashCode.
     */
    public static void loadImage(final Drawable drawable, final ImageView imageView) {
        final ObjectKey key = new ObjectKey(drawable);
        GlideApp.with(imageView.getContext())
                .load(drawable)
                .signature(key)
                .thumbnail(GlideApp.with(imageView.getContext())
                        .load(drawable)
                        .signature(key)
                        .fitCenter())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(imageView);
    }

    /**
     * One resource serves as both placeholder and error image, so the view shows the same picture
     * while loading and after a failed load. With no fallback set, a null url is treated by Glide
     * as a failure and the error resource applies.
     */
    public static void loadImage(final String url, final int errorResource, final ImageView imageView) {
        final ObjectKey key = new ObjectKey(url);
        GlideApp.with(imageView.getContext())
                .load(url)
                .placeholder(errorResource)
                .error(errorResource)
                .signature(key)
                .thumbnail(GlideApp.with(imageView.getContext())
                        .load(url)
                        .signature(key)
                        .fitCenter())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(imageView);
    }

    /**
     * override fixes the decoded size of the main request at width by height pixels instead of
     * measuring the ImageView; the thumbnail request does not inherit it and is center-cropped at
     * the view's own size. For example, with 200 by 200 a 4000 by 3000 source is downsampled
     * toward that size before display.
     */
    public static void loadImage(final String url, final int width, final int height, final ImageView imageView) {
        final ObjectKey key = new ObjectKey(url);
        GlideApp.with(imageView.getContext())
                .load(url)
                .signature(key)
                .thumbnail(GlideApp.with(imageView.getContext())
                        .load(url)
                        .signature(key)
                        .centerCrop())
                .override(width, height)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(imageView);
    }

    /**
     * Bitmap loader with a size override and no thumbnail. errorResource covers both a failed load
     * and a null url through fallback; with no placeholder the view stays blank until the result
     * arrives. As a Glide RequestListener, glideListener is called on success and failure, and
     * returning true from its callbacks stops Glide from setting the result on the view itself.
     */
    public static void loadImage(final String url, final int width, final int height, final int errorResource, final GlideListener<Bitmap> glideListener, final ImageView imageView) {
        final ObjectKey key = new ObjectKey(url);
        GlideApp.with(imageView.getContext())
                .asBitmap()
                .load(url)
                .signature(key)
                .error(errorResource)
                .fallback(errorResource)
                .override(width, height)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(glideListener)
                .into(imageView);

    }

    /**
     * Adds centerCrop, which scales the Bitmap to fill width by height and trims the excess. For a
     * 400 by 300 source and a 100 by 100 override, the image is scaled to about 133 by 100 and
     * roughly 16 pixels are cut from each side.
     */
    public static void loadImage(final String url, final int width, final int height, final int errorResource, final GlideListener<Bitmap> glideListener, final ImageView imageView, final boolean centerCrop) {
        final ObjectKey key = new ObjectKey(url);
        GlideApp.with(imageView.getContext())
                .asBitmap()
                .load(url)
                .signature(key)
                .error(errorResource)
                .fallback(errorResource)
                .centerCrop()
                .override(width, height)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(glideListener)
                .into(imageView);

    }

    /**
     * Bitmap loader with a centerCrop thumbnail at the view's size and the main request sized by
     * override; no placeholder, error or fallback is set, so the listener is the only signal of a
     * failed load.
     */
    public static void loadImage(final String url, final int width, final int height, final GlideListener<Bitmap> glideListener, final ImageView imageView) {
        final ObjectKey key = new ObjectKey(url);
        GlideApp.with(imageView.getContext())
                .asBitmap()
                .load(url)
                .signature(key)
                .thumbnail(GlideApp.with(imageView.getContext())
                        .asBitmap()
                        .load(url)
                        .signature(key)
                        .centerCrop())
                .override(width, height)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(glideListener)
                .into(imageView);

    }

    /**
     * Loads from a Uri only when three conditions hold: API 29 or later, an attachment type other
     * than "video", and a url that is not a network URI. The Uri is then chosen in priority order:
     * the stored document Uri when ObjectHelper reports it non-empty, else Utils.getFileUri for
     * the attachment's path when it has no asset id, else a MediaStore Images content Uri from the
     * asset id. Otherwise the url string is loaded. In both cases the cache key comes from
     * attachment.getUrl(), not from the url argument.
     */
    public static void loadImage(final Attachment attachment, final String url, final int width, final int height, final ImageView imageView) {
        final ObjectKey key = new ObjectKey(attachment.getUrl());
        // On API 29 and later getType() is dereferenced, so the attachment needs a non-null type
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !attachment.getType().equals("video") && !NetworkUtils.isNetworkUri(Uri.parse(url))) {
            Uri uri;
            if(ObjectHelper.isNotEmpty(attachment.getDocumentUri())){
                uri = Uri.parse(attachment.getDocumentUri());
            }else{
                if(attachment.getAssetId()==null){
                    uri = Utils.getFileUri(imageView.getContext(), new File(attachment.getUrl().replace("file://","")),attachment);
                }else{
                    uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, attachment.getAssetId());
                }
            }
            GlideApp.with(imageView.getContext())
                    .load(uri)
                    .signature(key)
                    .thumbnail(GlideApp.with(imageView.getContext())
                            .load(uri)
                            .signature(key)
                            .centerCrop())
                    .override(width, height)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(imageView);
        } else {
            GlideApp.with(imageView.getContext())
                    .load(url)
                    .signature(key)
                    .thumbnail(GlideApp.with(imageView.getContext())
                            .load(url)
                            .signature(key)
                            .centerCrop())
                    .override(width, height)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(imageView);
        }
    }

    /**
     * The transforms run in the order listed: CenterCrop first, then RoundedCorners with
     * cornerRadius. errorResource also acts as the fallback for a null url.
     */
    public static void loadImageRoundedCorner(final String url, final int width, final int height, final int cornerRadius, final int errorResource, final GlideListener<Bitmap> glideListener, final ImageView imageView) {
        // RoundedCorners measures cornerRadius in pixels of the bitmap that override fixes at
        // width by height, so a radius of 16 on a 100 by 100 result rounds 16 of the 100 pixels
        // along each edge at every corner.
        final ObjectKey key = new ObjectKey(url);
        GlideApp.with(imageView.getContext())
                .asBitmap()
                .transform(new CenterCrop(), new RoundedCorners(cornerRadius))
                .load(url)
                .signature(key)
                .error(errorResource)
                .fallback(errorResource)
                .override(width, height)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(glideListener)
                .into(imageView);

    }

    /**
     * The thumbnail carries the same two transforms before fitCenter. Unlike the other bitmap
     * loaders, this one uses DiskCacheStrategy.AUTOMATIC.
     */
    public static void loadImageRoundedCorner(final String url, final int cornerRadius, final GlideListener<Bitmap> glideListener, final ImageView imageView) {
        // No override is given, so the bitmap is sized from the ImageView's measured size before
        // the crop and rounding run.
        final ObjectKey key = new ObjectKey(url);
        GlideApp.with(imageView.getContext())
                .asBitmap()
                .transform(new CenterCrop(), new RoundedCorners(cornerRadius))
                .load(url)
                .signature(key)
                .thumbnail(GlideApp.with(imageView.getContext())
                        .asBitmap()
                        .transform(new CenterCrop(), new RoundedCorners(cornerRadius))
                        .load(url)
                        .signature(key)
                        .fitCenter())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .listener(glideListener)
                .into(imageView);

    }

    /**
     * Same as the sized Bitmap loader with an error resource, plus a separate placeholderResource
     * shown while loading; errorResource still serves both failure and a null url.
     */
    public static void loadImage(final String url, final int width, final int height, final int placeholderResource, final int errorResource, final GlideListener<Bitmap> glideListener, final ImageView imageView) {
        final ObjectKey key = new ObjectKey(url);
        GlideApp.with(imageView.getContext())
                .asBitmap()
                .load(url)
                .signature(key)
                .placeholder(placeholderResource)
                .error(errorResource)
                .fallback(errorResource)
                .override(width, height)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(glideListener)
                .into(imageView);

    }
    public static void loadImageNewApi(final String url, final int width, final int height, final int placeholderResource, final int errorResource, final GlideListener<Bitmap> glideListener, final ImageView imageView) {
        File file = new File(url.replace("file://",""));
        Uri uri = Utils.getFileUri(imageView.getContext(), file,null);
        final ObjectKey key = new ObjectKey(url);
        GlideApp.with(imageView.getContext())
                .asBitmap()
                .load(uri)
                .signature(key)
                .placeholder(placeholderResource)
                .error(errorResource)
                .fallback(errorResource)
                .override(width, height)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(glideListener)
                .into(imageView);

    }
    /**
     * Resolves the Uri like loadImage(Attachment, ...) but on every OS level and with video
     * assets: a non-empty document Uri wins, then Utils.getFileUri for an attachment without an
     * asset id, then a MediaStore Video or Images content Uri chosen by type.
     */
    public static void loadImageNewApi(final Attachment attachment, final String url, final int width, final int height, final int placeholderResource, final int errorResource, final GlideListener<Bitmap> glideListener, final ImageView imageView) {
        final ObjectKey key = new ObjectKey(attachment.getUrl());
        Uri uri;
        if(ObjectHelper.isNotEmpty(attachment.getDocumentUri())){
            uri = Uri.parse(attachment.getDocumentUri());
        }else{
            if(attachment.getAssetId()==null){
                uri = Utils.getFileUri(imageView.getContext(), new File(attachment.getUrl().replace("file://","")),attachment);
            }else{
                // Only the type "video" maps to the Video collection and any other type maps to
                // Images; getType() must be non-null whenever an asset id is present.
                if(attachment.getType().equals("video")){
                    uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, attachment.getAssetId());
                }else{
                    uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, attachment.getAssetId());
                }
            }
        }
        GlideApp.with(imageView.getContext())
                .asBitmap()
                .load(uri)
                .signature(key)
                .placeholder(placeholderResource)
                .error(errorResource)
                .fallback(errorResource)
                .override(width, height)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(glideListener)
                .into(imageView);

    }

    /**
     * Same resolution and request as the overload above, taking every input from the attachment
     * alone.
     */
    public static void loadImageNewApi(final Attachment attachment, final int width, final int height, final int placeholderResource, final int errorResource, final GlideListener<Bitmap> glideListener, final ImageView imageView) {
        final ObjectKey key = new ObjectKey(attachment.getUrl());
        Uri uri;
        if(ObjectHelper.isNotEmpty(attachment.getDocumentUri())){
            uri = Uri.parse(attachment.getDocumentUri());
        }else{
            if(attachment.getAssetId()==null){
                uri = Utils.getFileUri(imageView.getContext(), new File(attachment.getUrl().replace("file://","")),attachment);
            }else{
                if(attachment.getType().equals("video")){
                    uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, attachment.getAssetId());
                }else{
                    uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, attachment.getAssetId());
                }
            }
        }
        GlideApp.with(imageView.getContext())
                .asBitmap()
                .load(uri)
                .signature(key)
                .placeholder(placeholderResource)
                .error(errorResource)
                .fallback(errorResource)
                .override(width, height)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(glideListener)
                .into(imageView);

    }

    /**
     * Bitmap loader with a fitCenter thumbnail and a placeholder shown until either request
     * delivers; with no error or fallback set, Glide shows the placeholder again after a failure
     * or for a null url.
     */
    public static void loadImage(final String url, final int placeholderResource, final GlideListener<Bitmap> glideListener, final ImageView imageView) {
        final ObjectKey key = new ObjectKey(url);
        GlideApp.with(imageView.getContext())
                .asBitmap()
                .load(url)
                .signature(key)
                .placeholder(placeholderResource)
                .thumbnail(GlideApp.with(imageView.getContext())
                        .asBitmap()
                        .load(url)
                        .signature(key)
                        .fitCenter())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(glideListener)
                .into(imageView);

    }

    /**
     * Default-type counterpart of loadImageNewApi(Attachment, ...) that resolves a Uri only on API
     * 29 and later for non-network urls, video assets included, and otherwise loads url directly.
     * Unlike loadImage(Attachment, ...), the cache key here is the url argument rather than
     * attachment.getUrl().
     */
    public static void loadImageWithNewApi(final Attachment attachment, final String url, final ImageView imageView) {
        final ObjectKey key = new ObjectKey(url);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !NetworkUtils.isNetworkUri(Uri.parse(url))) {
            Uri uri;
            if(ObjectHelper.isNotEmpty(attachment.getDocumentUri())){
                uri = Uri.parse(attachment.getDocumentUri());
            }else{
                if(attachment.getAssetId()==null){
                    uri = Utils.getFileUri(imageView.getContext(), new File(attachment.getUrl().replace("file://","")),attachment);
                }else{
                    if(attachment.getType().equals("video")){
                        uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, attachment.getAssetId());
                    }else{
                        uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, attachment.getAssetId());
                    }
                }
            }
            // No override, so both requests size to the ImageView; the thumbnail reuses the same
            // Uri and key.
            GlideApp.with(imageView.getContext())
                    .load(uri)
                    .signature(key)
                    .thumbnail(GlideApp.with(imageView.getContext())
                            .load(uri)
                            .signature(key)
                            .fitCenter())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(imageView);
        } else {
            GlideApp.with(imageView.getContext())
                    .load(url)
                    .signature(key)
                    .thumbnail(GlideApp.with(imageView.getContext())
                            .load(url)
                            .signature(key)
                            .fitCenter())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(imageView);
        }
    }

    /**
     * Bitmap version of loadImage(String, ImageView) that also reports the outcome to
     * glideListener; only the main request carries the listener, so the thumbnail's result is not
     * reported.
     */
    public static void loadImage(final String url, final GlideListener<Bitmap> glideListener, final ImageView imageView) {
        final ObjectKey key = new ObjectKey(url);
        GlideApp.with(imageView.getContext())
                .asBitmap()
                .load(url)
                .signature(key)
                .thumbnail(GlideApp.with(imageView.getContext())
                        .asBitmap()
                        .load(url)
                        .signature(key)
                        .fitCenter())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(glideListener)
                .into(imageView);
    }

    /**
     * A single Bitmap request with no thumbnail, scaled with fitCenter so the whole picture fits
     * inside the view with its aspect ratio kept; the position of skipMemoryCache in the chain
     * does not change the result, since options are collected before the load starts.
     */
    public static void loadProfileImage(final String url, final GlideListener<Bitmap> glideListener, final ImageView imageView) {
        final ObjectKey key = new ObjectKey(url);
        GlideApp.with(imageView.getContext())
                .asBitmap()
                .load(url)
                .signature(key)
                .skipMemoryCache(true)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(glideListener)
                .into(imageView);
    }

    /**
     * asGif only accepts GIF data, so other formats fail to decode. GIF loads use
     * DiskCacheStrategy.AUTOMATIC instead of DATA.
     */
    public static void loadGifImage(final String url, final ImageView imageView) {
        // AUTOMATIC lets Glide choose per source, storing original data for a remote url and
        // possibly the decoded result for a local one. The GifDrawable starts animating once Glide
        // sets it on the view.
        final ObjectKey key = new ObjectKey(url);
        GlideApp.with(imageView.getContext())
                .asGif()
                .load(url)
                .signature(key)
                .thumbnail(GlideApp.with(imageView.getContext())
                        .asGif()
                        .load(url)
                        .signature(key)
                        .fitCenter())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(imageView);
    }

    public static void loadGifImage(final Attachment attachment, final String url, final int width, final int height, final ImageView imageView) {
        final ObjectKey key = new ObjectKey(url);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !NetworkUtils.isNetworkUri(Uri.parse(url))) {
            File file = new File(url.replace("file://",""));
            Uri uri = Utils.getFileUri(imageView.getContext(), file,attachment);
            GlideApp.with(imageView.getContext())
                    .asGif()
                    .load(uri)
                    .signature(key)
                    .thumbnail(GlideApp.with(imageView.getContext())
                            .asGif()
                            .load(uri)
                            .signature(key)
                            .centerCrop())
                    .override(width, height)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(imageView);
        } else {
            GlideApp.with(imageView.getContext())
                    .asGif()
                    .load(url)
                    .signature(key)
                    .thumbnail(GlideApp.with(imageView.getContext())
                            .asGif()
                            .load(url)
                            .signature(key)
                            .centerCrop())
                    .override(width, height)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(imageView);
        }
    }

    /**
     * Both the main request and the thumbnail apply CenterCrop, then RoundedCorners, in
     * that order.
     */
    public static void loadGifImageRoundedCorner(final String url, final int cornerRadius, final GlideListener<GifDrawable> glideListener, final ImageView imageView) {
        // The transforms run on every frame of the GIF; without override, frames are sized from
        // the ImageView, and no error image is set, so a failure shows nothing.
        final ObjectKey key = new ObjectKey(url);
        GlideApp.with(imageView.getContext())
                .asGif()
                .transform(new CenterCrop(), new RoundedCorners(cornerRadius))
                .load(url)
                .signature(key)
                .thumbnail(GlideApp.with(imageView.getContext())
                        .asGif()
                        .transform(new CenterCrop(), new RoundedCorners(cornerRadius))
                        .load(url)
                        .signature(key)
                        .fitCenter())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .listener(glideListener)
                .into(imageView);

    }

    /**
     * Sized variant without a thumbnail: each frame is center-cropped to width by height and
     * rounded, errorResource covers failure and a null url, and the listener receives GifDrawable
     * results.
     */
    public static void loadGifImageRoundedCorner(final String url, final int width, final int height, final int cornerRadius, final int errorResource, final GlideListener<GifDrawable> glideListener, final ImageView imageView) {
        final ObjectKey key = new ObjectKey(url);
        GlideApp.with(imageView.getContext())
                .asGif()
                .transform(new CenterCrop(), new RoundedCorners(cornerRadius))
                .load(url)
                .signature(key)
                .error(errorResource)
                .fallback(errorResource)
                .override(width, height)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .listener(glideListener)
                .into(imageView);

    }

    /**
     * Adds placeholderResource, shown until the first frame is ready, to the sized rounded GIF
     * loader above.
     */
    public static void loadGifImageRoundedCorner(final String url, final int width, final int height, final int cornerRadius, final int placeholderResource, final int errorResource, final GlideListener<GifDrawable> glideListener, final ImageView imageView) {
        final ObjectKey key = new ObjectKey(url);
        GlideApp.with(imageView.getContext())
                .asGif()
                .transform(new CenterCrop(), new RoundedCorners(cornerRadius))
                .load(url)
                .signature(key)
                .placeholder(placeholderResource)
                .error(errorResource)
                .fallback(errorResource)
                .override(width, height)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .listener(glideListener)
                .into(imageView);
    }

    /**
     * This is the bitmap counterpart of the loader above. It uses DATA rather than
     * AUTOMATIC.
     */
    public static void loadImageRoundedCorner(final String url, final int width, final int height, final int cornerRadius, final int placeholderResource, final int errorResource, final GlideListener<Bitmap> glideListener, final ImageView imageView) {
        // Placeholder and error images do not pass through the CenterCrop and RoundedCorners
        // transforms, so they appear with square corners unless the resources themselves are
        // rounded.
        final ObjectKey key = new ObjectKey(url);
        GlideApp.with(imageView.getContext())
                .asBitmap()
                .transform(new CenterCrop(), new RoundedCorners(cornerRadius))
                .load(url)
                .signature(key)
                .placeholder(placeholderResource)
                .error(errorResource)
                .fallback(errorResource)
                .override(width, height)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(glideListener)
                .into(imageView);
    }

    /**
     * Sized GIF loader with placeholder, error and null-url fallback; with no explicit transform,
     * Glide applies an optional one chosen from the ImageView's scaleType.
     */
    public static void loadGifImage(final String url, final int width, final int height, final int placeholderResource, final int errorResource, final GlideListener<GifDrawable> glideListener, final ImageView imageView) {
        final ObjectKey key = new ObjectKey(url);
        GlideApp.with(imageView.getContext())
                .asGif()
                .load(url)
                .signature(key)
                .placeholder(placeholderResource)
                .error(errorResource)
                .fallback(errorResource)
                .override(width, height)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .listener(glideListener)

                .into(imageView);

    }
    /**
     * Always loads the GIF through the Uri that Utils.getFileUri returns for new File(url), with
     * no OS-level or network check; url is handed to File as given, so it should be a plain
     * filesystem path.
     */
    public static void loadGifImageNewApi(final String url, final int width, final int height, final int placeholderResource, final int errorResource, final GlideListener<GifDrawable> glideListener, final ImageView imageView) {
        final ObjectKey key = new ObjectKey(url);
        File file = new File(url);
        Uri uri = Utils.getFileUri(imageView.getContext(), file,null);
        GlideApp.with(imageView.getContext())
                .asGif()
                .load(uri)
                .signature(key)
                .placeholder(placeholderResource)
                .error(errorResource)
                .fallback(errorResource)
                .override(width, height)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .listener(glideListener)
                .into(imageView);

    }
    /**
     * Same as the overload above, but the path and cache key come from attachment.getUrl(), and
     * the attachment is passed on to Utils.getFileUri; no document Uri or asset id lookup happens
     * here.
     */
    public static void loadGifImageNewApi(final Attachment attachment, final int width, final int height, final int placeholderResource, final int errorResource, final GlideListener<GifDrawable> glideListener, final ImageView imageView) {
        final ObjectKey key = new ObjectKey(attachment.getUrl());
        File file = new File(attachment.getUrl());
        Uri uri = Utils.getFileUri(imageView.getContext(), file,attachment);
        GlideApp.with(imageView.getContext())
                .asGif()
                .load(uri)
                .signature(key)
                .placeholder(placeholderResource)
                .error(errorResource)
                .fallback(errorResource)
                .override(width, height)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .listener(glideListener)
                .into(imageView);

    }

    /**
     * Sized GIF loader with errorResource for both failure and a null url, and no placeholder or
     * thumbnail.
     */
    public static void loadGifImage(final String url, final int width, final int height, final int errorResource, final GlideListener<GifDrawable> glideListener, final ImageView imageView) {
        final ObjectKey key = new ObjectKey(url);
        GlideApp.with(imageView.getContext())
                .asGif()
                .load(url)
                .signature(key)
                .error(errorResource)
                .fallback(errorResource)
                .override(width, height)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .listener(glideListener)
                .into(imageView);

    }

    /**
     * GIF version of loadImage(String, GlideListener, ImageView): a fitCenter thumbnail plus a
     * main request, with only the main request reporting to glideListener.
     */
    public static void loadGifImage(final String url, final GlideListener<GifDrawable> glideListener, final ImageView imageView) {
        final ObjectKey key = new ObjectKey(url);
        GlideApp.with(imageView.getContext())
                .asGif()
                .load(url)
                .signature(key)
                .thumbnail(GlideApp.with(imageView.getContext())
                        .asGif()
                        .load(url)
                        .signature(key)
                        .fitCenter())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .listener(glideListener)
                .into(imageView);
    }

    /**
     * GIF counterpart of loadImageWithNewApi: on API 29 and later for non-network urls it resolves
     * a document, file or MediaStore Video or Images Uri in the same order, falls back to the raw
     * url otherwise, and uses the url argument as the cache key.
     */
    public static void loadGifImageWithNewApi(final Attachment attachment, final String url, final ImageView imageView) {
        final ObjectKey key = new ObjectKey(url);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !NetworkUtils.isNetworkUri(Uri.parse(url))) {
            Uri uri;
            if(ObjectHelper.isNotEmpty(attachment.getDocumentUri())){
                uri = Uri.parse(attachment.getDocumentUri());
            }else{
                if(attachment.getAssetId()==null){
                    uri = Utils.getFileUri(imageView.getContext(), new File(attachment.getUrl().replace("file://","")),attachment);
                }else{
                    if(attachment.getType().equals("video")){
                        uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, attachment.getAssetId());
                    }else{
                        uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, attachment.getAssetId());
                    }
                }
            }
            GlideApp.with(imageView.getContext())
                    .asGif()
                    .load(uri)
                    .signature(key)
                    .thumbnail(GlideApp.with(imageView.getContext())
                            .asGif()
                            .load(uri)
                            .signature(key)
                            .fitCenter())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(imageView);
        } else {
            GlideApp.with(imageView.getContext())
                    .asGif()
                    .load(url)
                    .signature(key)
                    .thumbnail(GlideApp.with(imageView.getContext())
                            .asGif()
                            .load(url)
                            .signature(key)
                            .fitCenter())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(imageView);
        }
    }
}
