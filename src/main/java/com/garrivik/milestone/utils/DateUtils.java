package com.garrivik.milestone.utils;

import android.content.Context;

import com.garrivik.R;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Class for handling date/time related functions
 */
public class DateUtils {

    /**
     * parseDate tries these in order and the first success wins. Because parse accepts a matching
     * prefix, "yyyy-MM-dd" comes after the full ISO pattern, so an ISO timestamp keeps its time;
     * other timestamps that start with a date (e.g. with a zone) still come out as midnight.
     */
    private static final String[] formats = {DateKeys.DATE_FORMAT_SEARCH_UI,
            DateKeys.DATE_FORMAT_TIME_ONLY, DateKeys.DATE_FORMAT_DATE_ONLY,
            DateKeys.DATE_FORMAT_TMP_FILE_NAME, DateKeys.DATE_FORMAT_ISO, DateKeys.DATE_FORMAT_SEARCH_API, DateKeys.DATE_FORMAT_ISO_NO_TIME,
            DateKeys.COOKIE_DATE, DateKeys.DATE_WITH_TIMEZONE};

    /**
     * Method to return a date into an iso-format standard date string
     */
    public static String dateAsString(Date date) {

        if (ObjectHelper.isEmpty(date)) {
            return null;
        }

        // UTC here matches the literal 'Z' that the format appends.
        SimpleDateFormat sdf = new SimpleDateFormat(DateKeys.DATE_FORMAT_ISO);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        return sdf.format(date);
    }

    /**
     * Method to return a date into a custom format string
     */
    public static String dateAsStringOfFormat(Date date, String format) {

        if (ObjectHelper.isEmpty(date)) {
            return null;
        }

        // Uses the device time zone, unlike dateAsString.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        sdf.setTimeZone(TimeZone.getDefault());

        return sdf.format(date);
    }

    /**
     * Method to check whether provided date is after a particular date
     *
     * @param strDate      Date string in ISO format
     * @param otherDateStr Date string in ISO format
     */
    public static Boolean datesAfter(String strDate, String otherDateStr) {

        if (ObjectHelper.isEmpty(strDate) || ObjectHelper.isEmpty(otherDateStr)) {
            return false;
        }

        Boolean isOlder = false;

        // No zone is set, so both strings are read in the device zone. Both shift equally, so the
        // comparison holds. Equal dates and parse failures give false.
        SimpleDateFormat sdf = new SimpleDateFormat(DateKeys.DATE_FORMAT_ISO);

        try {
            Date strDateObj = sdf.parse(strDate);
            Date otherDateObj = sdf.parse(otherDateStr);
            isOlder = strDateObj.after(otherDateObj);
        } catch (ParseException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }

        return isOlder;
    }

    /**
     * Returns the true if the date is before yesterday.
     *
     * @param strDate The date (in ISO format) in string.
     * @return Returns the true if the date is before yesterday.
     */
    public static boolean isBeforeYesterday(String strDate) {
        Logger.d("dateAsString: " + strDate);

        final SimpleDateFormat sdf = new SimpleDateFormat(DateKeys.DATE_FORMAT_ISO);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {

            final Date date = sdf.parse(strDate);
            // The cutoff is exactly 24 hours before now, not the start of a calendar day.
            return date.before(new Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000));
        } catch (final ParseException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }

        return false;
    }

    /**
     * Method to check if a data is of yesterday.
     */
    public static boolean isYesterday(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat(DateKeys.DATE_FORMAT_ISO, Locale.US);
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        boolean isOneDayBefore = false;
        try {
            Date parseDate = formatter.parse(date);
            // Adds one day and asks isToday, so any time in the calendar day before today (device
            // zone) counts.
            isOneDayBefore = android.text.format.DateUtils.isToday(parseDate.getTime() + android.text.format.DateUtils.DAY_IN_MILLIS);

        } catch (ParseException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return isOneDayBefore;
    }


    public static String parseDate(String inputDate, String outputFormatString) {

        // Stays "" when no format parses the input.
        String outputDate = "";

        for (String formatString : formats) {
            SimpleDateFormat inputFormat = new SimpleDateFormat(formatString, Locale.US);
            Date date;
            try {
                date = inputFormat.parse(inputDate);
                // The input is parsed with the US locale, so month and day names parse on any
                // device. The output uses the device locale.
                SimpleDateFormat outputFormat = new SimpleDateFormat(outputFormatString, Locale.getDefault());
                outputDate = outputFormat.format(date);
                break;
            } catch (ParseException e) {
                // try the next format
            }

        }
        return outputDate;
    }

    public static Long parseNotificationDate(String strDate) {

        Long dateMillis = null;

        SimpleDateFormat sdf = new SimpleDateFormat(DateKeys.DATE_FORMAT_ISO, Locale.US);
        // UTC, so the returned millis are correct for 'Z' timestamps. A parse failure returns
        // null.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            Date strDateObj = sdf.parse(strDate);
            dateMillis = strDateObj.getTime();
        } catch (ParseException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return dateMillis;
    }

    /**
     * -1 means unknown and returns null. For example, 125000 ms gives "02" and "05". Minutes are
     * not capped, so 6000000 ms gives "100".
     */
    public static String parseTime(long durationInMillis, Context inputContext) {
        final Context context = new WeakReference<>(inputContext.getApplicationContext()).get();
        if (durationInMillis == -1 || context == null) {
            return null;
        }
        long seconds = durationInMillis / 1000;
        long minutes = seconds / 60;
        seconds = seconds % 60;
        final String min;
        final String sec;
        StringBuilder sb = new StringBuilder();
        if (minutes < 10) {
            sb.append("0");
            sb.append(minutes);
        } else {
            sb.append(minutes);
        }
        min = sb.toString();
        sb = new StringBuilder();
        if (seconds < 10) {
            sb.append("0");
            sb.append(seconds);
        } else {
            sb.append(seconds);
        }
        sec = sb.toString();

        return String.format(context.getResources().getString(R.string.video_length), min, sec);
    }

    //Date format keys
    public interface DateKeys {
        String DATE_FORMAT_ISO = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
        String DATE_FORMAT_POLL_LAST_DATE = "dd MMM yyyy";
        String DATE_FORMAT_END_DATE = "h:mma  '('z')'";
        String DATE_FORMAT_START_DATE = "E, MMM d, yyyy, h:mma '('z')'";
        String COOKIE_DATE = "EEE MMM dd HH:mm:ss zzz yyyy";
        String DATE_FORMAT_SEARCH_API = "yyyy-MM-dd";
        String DATE_FORMAT_SEARCH_UI = "dd/MM/yyyy";
        String DATE_FORMAT_TMP_FILE_NAME = "yyyyMMdd_HHmmss";
        /**
         * The time part is literal text, so formatting always writes midnight whatever the date's
         * time is.
         */
        String DATE_FORMAT_ISO_NO_TIME = "yyyy-MM-dd'T00:00:00.000Z'";
        String DATE_FORMAT_CUSTOM_ATTRIBUTE = "MMM dd, yyyy";
        String DATE_FORMAT_DATE_ONLY = "MM/dd/yyyy";
        String DATE_FORMAT_TIME_ONLY = "hh:mm:ss a";
        String DATE_WITH_TIMEZONE = "yyyy-MM-dd HH:mm:ss Z";
    }
}
