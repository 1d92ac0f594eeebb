/*
 * Helpers for recorded video files that share no state and can be called in any order. isLongVideo
 * reads the file's duration through MediaMetadataRetriever and compares it to 180 seconds.
 * compressVideo only derives a new path string. getThumnailForVideo creates a PNG temp file in the
 * app cache directory, passes it to GarriVikUtils.decodeVideoFile and returns that file's path.
 */
package com.garrivik.milestone.media.video.recording;

import android.media.MediaMetadataRetriever;

import com.garrivik.milestone.AppHolder;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.GarriVikUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VideoRecordingUtils {


    /**
     * Returned by getThumnailForVideo in place of a path when any step there throws.
     */
    public static final String ERROR_IN_THUMBNAIL_CRATION="error";


    public static boolean isLongVideo(String path) throws IOException{

        String durationStr;
        // The try-with-resources block releases the retriever before the duration string is
        // parsed.
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(path);
            durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        }
        // If the file carries no duration entry, extractMetadata gives null, and parseLong then
        // throws an unchecked NumberFormatException.
        long millSecond = Long.parseLong(durationStr);
        // Integer division drops the remainder, so 180999 ms becomes 180 s and is not long, while
        // 181000 ms becomes 181 s and is long.
        long second = millSecond / 1000;
        long minute = (second - ((second / 3600) * 3600)) / 60;

        // Videos longer than three minutes count as long
        if (second > 180) {
            return true;
        }
        return false;
    }

    public static String compressVideo(String videoPath) {
        // replace swaps every occurrence, so "clip.mp4" becomes "clipcompressed.mp4", and a path
        // without ".mp4" comes back unchanged; no file is read or written.
        String compressedPath=videoPath.replace(".mp4","compressed.mp4");
        return  compressedPath;
    }

    public static String getThumnailForVideo(String videoPath){

        String thumbnail=videoPath.replace(".mp4",".png");
        try {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
            File photo=File.createTempFile("thumb"+timeStamp,".png",AppHolder.getContext().getCacheDir());
            GarriVikUtils.decodeVideoFile(photo,videoPath);
            thumbnail=photo.getAbsolutePath();
        }catch (Exception e){
            Logger.e(e);
            thumbnail=ERROR_IN_THUMBNAIL_CRATION;
        }
        return thumbnail;
    }
}
