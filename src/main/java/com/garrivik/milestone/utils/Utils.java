/*
 * Static helpers for the app's screens and data: rounding image corners, converting dp to pixels,
 * mapping a badge count to a color, formatting chat timestamps against the current day, turning
 * files and content URIs into URIs or paths, reading string resources by name and filling "{key}"
 * placeholders, and checking group, tenant and fingerprint settings. The date formatters call
 * getDays, which calls getStartDate to drop the time of day, so differences are counted in
 * calendar days. getStringByIdName feeds getTranlatedString, and isFingerPrintEnabled uses
 * getTenantDomain. The class holds no fields and reads shared state from singletons such as
 * UserUtil, SpotHomeUtilsMemoryCache and AppHolder.
 */
package com.garrivik.milestone.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.core.content.ContextCompat;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.garrivik.R;
import com.garrivik.milestone.AppHolder;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.core.push_notification.TemplateData;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.Chats;
import com.garrivik.milestone.models.FullScreenImageDetails;
import com.garrivik.milestone.utils.file.FileOperationsKt;
import com.garrivik.milestone.views.custom.SCTextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Utils {

    /**
     * The size argument is a dimension resource id that getDimension turns into pixels. toBuilder
     * starts from the view's current shape model, so only the corners change, all four rounded
     * with that radius.
     */
    public static void addRoundedCorner(ShapeableImageView shapeableImageView, int size) {
        float radius = shapeableImageView.getResources().getDimension(size);
        ShapeAppearanceModel shapeAppearanceModel = shapeableImageView.getShapeAppearanceModel()
                .toBuilder()
                .setAllCorners(CornerFamily.ROUNDED, radius)
                .build();

        shapeableImageView.setShapeAppearanceModel(shapeAppearanceModel);
    }

    /**
     * Appends "?url=" with the referral code and "&branch_key=" with the key string resource to
     * the given URL, in that order and without encoding. For a base URL "base" and code "ABC" the
     * result is "base?url=ABC&branch_key=" followed by the resource value.
     */
    public static String buildBranchurl(final String url, final String referralCode) {
        StringBuilder branch_url = new StringBuilder(url);
        branch_url.append("?url=");
        branch_url.append(referralCode);
        branch_url.append("&branch_key=");
        branch_url.append(AppHolder.getContext().getResources().getString(R.string.branch_key));
        return branch_url.toString();
    }

    /**
     * This method will convert dp to pixel used to set view height, width, margin, padding etc.
     * on view
     *
     * @param dp        size in dp which is to be converted to pixel
     * @param resources resource of current activity
     * @return size value converted from dp to pixel
     */
    public static int dpToPx(float dp, Resources resources) {
        // applyDimension multiplies by the display density and the cast truncates, so 10dp at
        // density 2.625 gives 26.25, returned as 26.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /**
     * A null count is treated as 0. Thresholds are tested from the highest down and the first
     * match wins, so 250 fails the 320 and 280 tests and takes belt8 from the 240 test. Counts
     * from 0 to 80 get belt3, and a negative count matches no branch and returns 0.
     */
    public static int getBadgeColor(Context context, Long badgeCount) {
        Context applicationContext = context.getApplicationContext();
        int color = 0;
        if (badgeCount == null)
            badgeCount = 0l;

        if (badgeCount > 320)
            color = applicationContext.getResources().getColor(R.color.belt9);
        else if (badgeCount > 280)
            color = applicationContext.getResources().getColor(R.color.belt8);
        else if (badgeCount > 240)
            color = applicationContext.getResources().getColor(R.color.belt8);
        else if (badgeCount > 200)
            color = applicationContext.getResources().getColor(R.color.belt7);
        else if (badgeCount > 160)
            color = applicationContext.getResources().getColor(R.color.belt6);
        else if (badgeCount > 120)
            color = applicationContext.getResources().getColor(R.color.belt5);
        else if (badgeCount > 80)
            color = applicationContext.getResources().getColor(R.color.belt4);
        else if (badgeCount > 40)
            color = applicationContext.getResources().getColor(R.color.belt3);
        else if (badgeCount >= 0)
            color = applicationContext.getResources().getColor(R.color.belt3);

        return color;

    }

    /**
     * Chooses the format from the calendar-day distance returned by getDays: 0 shows only "hh:mm
     * a", 1 prefixes the localized "yesterday" string, up to 6 shows the short weekday, and older
     * dates show day and month, with the year added only when it differs from the current year. A
     * post modified on Monday, viewed on Thursday, is 3 days old and shows like "Mon 09:05 AM".
     */
    public static String getDateTime(Chats postMetaCount, Context context) {
        Calendar dateModifiedAt;
        dateModifiedAt = Calendar.getInstance();
        dateModifiedAt.setTime(postMetaCount.getModifiedAt());
        SimpleDateFormat simpleDateFormatForYear = new SimpleDateFormat("yyyy");

        final Date today = new Date();

        long day = getDays(new Date(), postMetaCount.getModifiedAt());
        if (day == 0)
            return new SimpleDateFormat("hh:mm a").format(dateModifiedAt.getTime());
        else if (day == 1)
            return context.getString(R.string.yesterday) + " " + new SimpleDateFormat("hh:mm a").format(dateModifiedAt.getTime());
        else if (day <= 6)
            return new SimpleDateFormat("EEE " + "hh:mm a").format(dateModifiedAt.getTime());
        else if (simpleDateFormatForYear.format(today).equalsIgnoreCase(simpleDateFormatForYear.format(dateModifiedAt.getTime())))
            return new SimpleDateFormat("dd MMM " + "hh:mm a").format(dateModifiedAt.getTime());
        else
            return new SimpleDateFormat("dd MMM yyyy " + "hh:mm a").format(dateModifiedAt.getTime());
    }

    /**
     * Same day buckets as getDateTime, but only today's entries show a time; yesterday shows the
     * bare label and older dates show weekday, day and month, or day, month and year.
     */
    public static String getDateTimeGroupListing(Date date, Context context) {
        Calendar dateModifiedAt;
        dateModifiedAt = Calendar.getInstance();
        dateModifiedAt.setTime(date);

        long day = getDays(new Date(), date);
        SimpleDateFormat simpleDateFormatForYear = new SimpleDateFormat("yyyy");
        final Date today = new Date();
        if (day == 0)
            return new SimpleDateFormat("hh:mm a").format(dateModifiedAt.getTime());
        else if (day == 1) {
            new SimpleDateFormat("hh:mm a");
            return context.getString(R.string.yesterday);
        } else if (day <= 6)
            return new SimpleDateFormat("EEE").format(dateModifiedAt.getTime());
        else if (simpleDateFormatForYear.format(today).equalsIgnoreCase(simpleDateFormatForYear.format(dateModifiedAt.getTime())))
            return new SimpleDateFormat("dd MMM").format(dateModifiedAt.getTime());
        else
            return new SimpleDateFormat("dd MMM yyyy").format(dateModifiedAt.getTime());
    }

    /**
     * Both dates are moved to local midnight before subtracting, so the result counts calendar
     * days, not 24-hour spans: 23:50 yesterday against 00:10 today gives 1. Either date being null
     * returns -1.
     */
    public static long getDays(Date todayDate, Date oupush_serververDate) {
        if (todayDate == null || oupush_serververDate == null) {
            return -1; // Invalid
        } else {
            Calendar todayCalendar = getStartDate(todayDate);
            Calendar oupush_serververCalendar = getStartDate(oupush_serververDate);

            long milliSecondsForDiff = todayCalendar.getTimeInMillis() - oupush_serververCalendar.getTimeInMillis();
            long days = TimeUnit.MILLISECONDS.toDays(milliSecondsForDiff);
            return days;
        }
    }

    /**
     * Every "file:" in the path is removed first so the File points at a plain filesystem path.
     */
    public static Uri getFileUri(Context context, File file, Attachment attachment) {
        Uri pickedProfileUri;
        File finalFile = file;
        if (file.getPath().contains("file:")) {
            String finalPath = file.getPath().replace("file:", "");
            finalFile = new File(finalPath);
        }

        // On Android 10 and later the MediaStore image URI is tried first, then the video URI,
        // then the attachment's stored document URI; the result stays null when none applies.
        // Older versions build a FileProvider URI whose authority must match the provider declared
        // for the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            pickedProfileUri = FileOperationsKt.getImageContentUri(context.getApplicationContext(), finalFile);

            if (pickedProfileUri == null) {
                pickedProfileUri = FileOperationsKt.getVideoContentUri(context.getApplicationContext(), finalFile);
            }

            if (pickedProfileUri == null && ObjectHelper.isNotEmpty(attachment) && ObjectHelper.isNotEmpty(attachment.getDocumentUri())) {
                pickedProfileUri = Uri.parse(attachment.getDocumentUri());
            }

        } else {
            pickedProfileUri = FileProvider.getUriForFile(context.getApplicationContext(), "com.garrivik.groupeapp.provider", finalFile);
        }

        return pickedProfileUri;
    }


    /**
     * This function will return actual path from content uri of file
     *
     * @param contentURI document path in form of URI referred by provider
     * @return the actual file path
     */
    public static String getRealPathFromURI(Uri contentURI) {
        // Reads the MediaStore DATA column of the first row. Any failure, including a null cursor,
        // a missing column or an empty result where getString throws, is logged and the URI's
        // string form is returned instead; the finally block closes the cursor on both paths.
        Cursor cursor = null;
        String fileId = null;
        try {
            String[] projection = {MediaStore.Images.Media.DATA};
            cursor = AppHolder.getContext().getContentResolver().query(contentURI, projection, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {
            Logger.e("getRealPathFromURI Exception : " + e.toString());
            fileId = String.valueOf(contentURI);
            return fileId;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Adds each view's left offset while walking up the parents until the view whose id is
     * android.R.id.content, giving an x position inside the content frame plus that frame's own
     * left. A view at left 16 in a parent at left 32 directly under content yields 48 plus the
     * content view's left. The view must sit under the content view, since each parent is cast to
     * View.
     */
    public static int getRelativeLeft(View myView) {
        if (myView.getId() == android.R.id.content)
            return myView.getLeft();
        else
            return myView.getLeft() + getRelativeLeft((View) myView.getParent());
    }

    /**
     * Same parent walk as getRelativeLeft, summing top offsets instead.
     */
    public static int getRelativeTop(View myView) {
        if (myView.getId() == android.R.id.content)
            return myView.getTop();
        else
            return myView.getTop() + getRelativeTop((View) myView.getParent());
    }

    /**
     * Returns a Calendar for local midnight of the given date in the default time zone, so two
     * such values differ by whole days.
     */
    public static Calendar getStartDate(Date date) {
        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.setTime(date);
        todayCalendar.set(Calendar.HOUR_OF_DAY, 0);
        todayCalendar.set(Calendar.MINUTE, 0);
        todayCalendar.set(Calendar.SECOND, 0);
        todayCalendar.set(Calendar.MILLISECOND, 0);
        return todayCalendar;
    }


    /**
     * Resolves the resource id from its name at run time; an unknown name yields id 0, getString
     * then throws, and the method returns null.
     */
    public static String getStringByIdName(Context context, String name) {
        try {
            Resources res = context.getResources();
            int id = res.getIdentifier(name, "string", context.getPackageName());
            return res.getString(id);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Spaces become underscores before the lookup, so "Sponsored Post" looks up "Sponsored_Post".
     * A missing resource, an empty value or any exception falls back to the original key.
     */
    public static String getStringForSponsored(Context context, String key) {
        try {
            String resourceKey = key.replaceAll(" ", "_");
            Resources res = context.getResources();
            int id = res.getIdentifier(resourceKey, "string", context.getPackageName());
            String result = res.getString(id);
            if (ObjectHelper.isEmpty(result)) {
                result = key;
            }
            return result;
        } catch (Exception e) {
            return key;
        }
    }


    /**
     * The user's tenant domain wins when it is not empty; otherwise the current spot's domain is
     * used, and null is returned when neither exists.
     */
    public static String getTenantDomain() {
        String tenatDomain = null;
        if (!ObjectHelper.isEmpty(UserUtil.getInstance().getTenantDomain())) {
            tenatDomain = UserUtil.getInstance().getTenantDomain();

        } else if (SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo() != null && SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo().getTenantDomain() != null) {
            tenatDomain = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo().getTenantDomain();
        }
        return tenatDomain;
    }

    public static String getTimeFromFile(String url) {
        // Only non-empty URLs starting with "http" are trimmed; anything else, and any URL whose
        // trimming throws, is returned unchanged.
        if (!ObjectHelper.isEmpty(url) && url.startsWith("http")) {
            try {
                // file name between the last '/' and the last '.'
                String temp = url.substring(url.lastIndexOf('/'), url.lastIndexOf('.'));

                // its last 13 characters (or fewer) hold the timestamp
                temp = temp.substring(temp.length() - Math.min(13, temp.length()));
                // The start index is the slash itself, so a short name keeps it: ".../ab.png"
                // returns "/ab".
                return temp;
            } catch (Exception e) {
                SCLogsManager.getSCLogger().logInfo("user image url caught in exception " + e.getMessage() + " hence returning original url");
            }
        }
        return url;
    }

    /**
     * Looks the key up as a string resource, decodes HTML entities, then replaces each "{key}"
     * with its value and decodes again after every replacement. "Hi {name}" with name "Ann"
     * becomes "Hi Ann". A missing or empty resource returns null, and the placeholder list is only
     * read when a string was found.
     */
    public static String getTranlatedString(Context context, String key, List<TemplateData> placeholders) {
        String translatedString = Utils.getStringByIdName(context, key);
        translatedString = GarriVikUtils.decodeHTMLCodes(translatedString);
        if (!ObjectHelper.isEmpty(translatedString)) {
            for (TemplateData templateData : placeholders) {
                String placeholderKey = "{" + templateData.getKey() + "}";
                translatedString = translatedString.replace(placeholderKey, templateData.getValue());
                translatedString = GarriVikUtils.decodeHTMLCodes(translatedString);
            }
            return translatedString;
        }
        return null;
    }

    /**
     * Returns false only when the preferences of the current {@link Spot} explicitly disable groups.
     *
     * @return false if groups are disabled for the current spot, true otherwise.
     */
    public static boolean hasGroups() {
        Spot spot = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo();

        if (spot != null &&
                spot.getPreferences() != null &&
                spot.getPreferences().getGroups_enabled() != null
                && !spot.getPreferences().getGroups_enabled()) {
            return false;
        }

        return true;
    }

    /**
     * The view's tag must hold the clicked post's id. Attachments of all posts are flattened into
     * one URL list in post order, and the position is overwritten for each attachment of the
     * matching post, so it ends at that post's last image. Posts A with 2 and B with 3
     * attachments, tag B, give 5 URLs and position 4. If the matching post has no attachments the
     * position is its post index.
     */
    public static void imageOnClick(View imageView, List<Chats> postMetaCount, Chats getChats,
                                    BaseActivity baseActivity) {
        SCLogsManager.getSCLogger().logInfo("On Post image clicked: ");
        String id = imageView.getTag().toString();
        int position = 0;
        int i = 0;
        ArrayList<String> imageUrls = new ArrayList<>();
        for (int j = 0; j < postMetaCount.size(); j++) {
            List<Attachment> attachments = postMetaCount.get(j).getAttachments();
            if (postMetaCount.get(j).get_id().equalsIgnoreCase(id)) {
                position = j;
            }
            for (Attachment attachment : attachments) {
                imageUrls.add(attachment.getImageLoadingUrl());
                if (postMetaCount.get(j).get_id().equalsIgnoreCase(id)) {
                    position = i;
                }
                i++;
            }
        }
        Bundle extras = new Bundle();
        extras.putStringArrayList("imageList", imageUrls);
        extras.putInt("position", position);
        extras.putString("postId", getChats.get_id());
        // The image's screen position and size go to the full-screen view along with the list and
        // position.
        int[] screenLocation = new int[2];
        imageView.getLocationOnScreen(screenLocation);
        FullScreenImageDetails fullScreenImageDetails = new FullScreenImageDetails();
        fullScreenImageDetails.setImageList(imageUrls);
        fullScreenImageDetails.setPosition(position);
        fullScreenImageDetails.setLeft(screenLocation[0]);
        fullScreenImageDetails.setTop(screenLocation[1]);
        fullScreenImageDetails.setWidth(imageView.getWidth());
        fullScreenImageDetails.setHeight(imageView.getHeight());

        baseActivity.loadFullScreenImageActivity(fullScreenImageDetails);
    }

    /**
     * Only the last ";"-separated segment is checked, so "data:image/png;base64,AAA" is true
     * because "base64,AAA" contains "base64", while a URL without ";" is false.
     */
    public static boolean isBase64(String url) {
        if (!url.contains(";")) {
            return false;
        }

        String[] split = url.split(";");
        String base64 = split[split.length - 1];
        return base64.contains("base64");
    }

    /**
     * Returns false for a null context, for HYBRID auth, and for NATIVE auth when a tenant domain
     * exists.
     */
    public static boolean isFingerPrintEnabled(Context context) {
        if (context == null) {
            return false;
        } else if (BaseConstants.getAppAuth() == BaseConstants.appAuth.HYBRID) {
            return false;
        } else if (BaseConstants.getAppAuth() == BaseConstants.appAuth.NATIVE && !ObjectHelper.isEmpty(getTenantDomain())) {
            return false;
        }
        boolean b = false;
        // On Marshmallow and later the result is true only when USE_FINGERPRINT is granted, the
        // service exists and hardware is detected; earlier versions always get false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManager fingerprintManager = (FingerprintManager) context.getApplicationContext().getSystemService(Context.FINGERPRINT_SERVICE);

            if (ContextCompat.checkSelfPermission(context.getApplicationContext(), Manifest.permission.USE_FINGERPRINT) ==
                    PackageManager.PERMISSION_GRANTED
                    && fingerprintManager != null
                    && fingerprintManager.isHardwareDetected()) {
                b = true;
            }
            return b;
        }
        return b;

    }

    /**
     * Applies the same thresholds and colors as getBadgeColor directly to the text view; a
     * negative count leaves its color unchanged. Any exception is logged and not rethrown.
     */
    public static void setTextColor(Context context, Long badgeCount, SCTextView unseenCount) {
        try {
            Context applicationContext = context.getApplicationContext();
            if (badgeCount == null)
                badgeCount = 0l;

            if (badgeCount > 320)
                unseenCount.setTextColor(applicationContext.getResources().getColor(R.color.belt9));
            else if (badgeCount > 280)
                unseenCount.setTextColor(applicationContext.getResources().getColor(R.color.belt8));
            else if (badgeCount > 240)
                unseenCount.setTextColor(applicationContext.getResources().getColor(R.color.belt8));
            else if (badgeCount > 200)
                unseenCount.setTextColor(applicationContext.getResources().getColor(R.color.belt7));
            else if (badgeCount > 160)
                unseenCount.setTextColor(applicationContext.getResources().getColor(R.color.belt6));
            else if (badgeCount > 120)
                unseenCount.setTextColor(applicationContext.getResources().getColor(R.color.belt5));
            else if (badgeCount > 80)
                unseenCount.setTextColor(applicationContext.getResources().getColor(R.color.belt4));
            else if (badgeCount > 40)
                unseenCount.setTextColor(applicationContext.getResources().getColor(R.color.belt3));
            else if (badgeCount >= 0)
                unseenCount.setTextColor(applicationContext.getResources().getColor(R.color.belt3));
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);

        }


    }
}
