/*
 * Computes display sizes for feed images from screen and image dimensions.
 */
package com.garrivik.milestone.utils;

public class ImageLoaderUtils {

    public static int getWidhtHeightForTwoImages( int screenWidth, int screenHeight) {

        int imgsize;
        // Each of two images gets a square side no larger than the width or half the height: 1080
        // by 1920 gives min(1080, 960) = 960.
        screenHeight = screenHeight / 2;
        imgsize = (screenWidth < screenHeight) ? screenWidth : screenHeight;
        return imgsize;
    }

    public static int[] getWidhtHeightforSingleImage(int intrinsicWidth, int intrinsicHeight, int imageWidth, int imageHeight) {
        int[] imgsize = new int[2];
        // Width is capped at the intrinsic width and height follows the aspect ratio. Example:
        // intrinsic 2000 by 3000 with limits 1000 by 1200 gives 1000 by 1500, then ratio 0.8
        // yields 800 by 1200.
        imageWidth = intrinsicWidth < imageWidth ? intrinsicWidth : imageWidth;
        int scaledHeight = (int) ((intrinsicHeight / (float) intrinsicWidth) * imageWidth);

        // scale both sides down when the height exceeds the allowed maximum
        if (scaledHeight > imageHeight) {
            float ratio = (float) imageHeight / (float) scaledHeight;
            scaledHeight = (int) (scaledHeight * ratio);
            imageWidth = (int) (imageWidth * ratio);
        }
        imgsize[0] = imageWidth;
        imgsize[1] = scaledHeight;
        return imgsize;
    }
}
