package com.garrivik.milestone.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.garrivik.R;
import com.garrivik.milestone.core.data.DatabaseManager;
import com.garrivik.milestone.core.deep_linking.BranchParamInfo;
import com.garrivik.milestone.core.feed.FeedApiService;
import com.garrivik.milestone.core.feed.GroupFeedUtil;
import com.garrivik.milestone.core.push_notification.UserAlert;
import com.garrivik.milestone.core.spot.SpotUtil;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.models.UserAgent;
import com.garrivik.milestone.core.user.models.UserCreate;
import com.garrivik.milestone.extension.PostExtKt;
import com.garrivik.milestone.extension.StringExtKt;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.models.Action;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.Chats;
import com.garrivik.milestone.models.GalleryAsset;
import com.garrivik.milestone.models.NewComment;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.SponsoredData;
import com.garrivik.milestone.models.SpotPrefrences;
import com.garrivik.milestone.models.UserNameMetaInfo;
import com.garrivik.milestone.models.request.DeleteCommentRequest;
import com.garrivik.milestone.models.response.Groups;
import com.garrivik.milestone.models.response.SCPermissions;
import com.garrivik.milestone.prefs.BasePreferenceManager;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.file.FileOperationsKt;
import com.garrivik.milestone.utils.file.FileUtils;
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread;
import com.garrivik.milestone.views.custom.tooltips.ToolTip;
import com.garrivik.milestone.views.custom.tooltips.ToolTipRelativeLayout;
import com.garrivik.milestone.views.custom.tooltips.ToolTipView;
import com.nguyenhoanglam.imagepicker.model.Asset;

import io.branch.referral.Branch;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Helpers shared by the screens: sizes, keyboard, post text with tagged users, list look-ups,
 * validation, spot permissions and files.
 * <p>
 * Post and chat text marks a tagged user as {@code <__sc_user__ id="ID">Name</__sc_user__>}; the
 * plain text shows the name alone.
 */
public final class GarriVikUtils {

    private static final Pattern USER_TAG = Pattern.compile("<__sc_user__ id=[\"']?([^\"'>]*)[\"']?>(.*?)</__sc_user__>");
    private static final Pattern HASH_TAG = Pattern.compile("#\\w+");
    private static final String NO_TRANSLATE_START = "<span class=\"notranslate\">";
    private static final Pattern NO_TRANSLATE_SPAN = Pattern.compile("<span class=\"notranslate\">(.*?)</span>");
    private static final String FILE_PROVIDER_AUTHORITY = "com.garrivik.groupeapp.provider";
    private static final String REGISTRATION_VERIFICATION_UI_NAVIGATION = "registration_verification_ui_navigation";
    private static final int PASSWORD_MIN_LENGTH = 8;
    private static final int PASSWORD_MAX_LENGTH = 16;
    /** Documents larger than this many bytes are not previewed. */
    private static final long MAX_PREVIEW_SIZE = 10L * 1024 * 1024;
    /** Longer side of a scaled upload image, in pixels. */
    private static final int MAX_SCALED_IMAGE_SIZE = 1600;
    /** Country (ISO 3166) and its calling code. */
    private static final String COUNTRY_CODES = "AD376,AE971,AF93,AG1,AI1,AL355,AM374,AO244,AR54,AS1,AT43,AU61,AW297,"
            + "AZ994,BA387,BB1,BD880,BE32,BF226,BG359,BH973,BI257,BJ229,BM1,BN673,BO591,BR55,BS1,BT975,BW267,BY375,"
            + "BZ501,CA1,CD243,CF236,CG242,CH41,CI225,CK682,CL56,CM237,CN86,CO57,CR506,CU53,CV238,CY357,CZ420,DE49,"
            + "DJ253,DK45,DM1,DO1,DZ213,EC593,EE372,EG20,ER291,ES34,ET251,FI358,FJ679,FM691,FO298,FR33,GA241,GB44,"
            + "GD1,GE995,GH233,GI350,GL299,GM220,GN224,GQ240,GR30,GT502,GU1,GW245,GY592,HK852,HN504,HR385,HT509,"
            + "HU36,ID62,IE353,IL972,IN91,IQ964,IR98,IS354,IT39,JM1,JO962,JP81,KE254,KG996,KH855,KI686,KM269,KN1,"
            + "KP850,KR82,KW965,KY1,KZ7,LA856,LB961,LC1,LI423,LK94,LR231,LS266,LT370,LU352,LV371,LY218,MA212,"
            + "MC377,MD373,ME382,MG261,MH692,MK389,ML223,MM95,MN976,MO853,MR222,MT356,MU230,MV960,MW265,MX52,"
            + "MY60,MZ258,NA264,NE227,NG234,NI505,NL31,NO47,NP977,NR674,NZ64,OM968,PA507,PE51,PG675,PH63,PK92,"
            + "PL48,PR1,PS970,PT351,PW680,PY595,QA974,RO40,RS381,RU7,RW250,SA966,SB677,SC248,SD249,SE46,SG65,"
            + "SI386,SK421,SL232,SM378,SN221,SO252,SR597,SS211,ST239,SV503,SY963,SZ268,TD235,TG228,TH66,TJ992,"
            + "TL670,TM993,TN216,TO676,TR90,TT1,TV688,TW886,TZ255,UA380,UG256,US1,UY598,UZ998,VA39,VC1,VE58,"
            + "VG1,VI1,VN84,VU678,WS685,YE967,ZA27,ZM260,ZW263";

    private GarriVikUtils() {
    }

    // ---------------------------------------------------------------- sizes, colours, views

    public static int convertDpToPixel(float dp, Context context) {
        return (int) DeviceDimensionsHelper.convertDpToPixel(dp, context);
    }

    public static float convertPixelsToDp(float px, Context context) {
        return DeviceDimensionsHelper.convertPixelsToDp(px, context);
    }

    /**
     * The colour with its alpha scaled by ratio: 0.2f keeps a fifth of it.
     */
    public static int getColorWithAlpha(int color, float ratio) {
        return Color.argb(Math.round(Color.alpha(color) * ratio), Color.red(color), Color.green(color), Color.blue(color));
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * Starts the ripple of the layout from the centre of its first child once it is laid out. The
     * platform ripple has no speed setting, so speed is not applied.
     */
    public static void setOriginRiple(View layoutRipple, int speed) {
        layoutRipple.post(() -> {
            View child = layoutRipple instanceof ViewGroup && ((ViewGroup) layoutRipple).getChildCount() > 0
                    ? ((ViewGroup) layoutRipple).getChildAt(0) : layoutRipple;
            Drawable foreground = layoutRipple.getForeground();
            if (foreground != null) {
                foreground.setHotspot(child.getX() + child.getWidth() / 2f, child.getY() + child.getHeight() / 2f);
            }
        });
    }

    /**
     * Shows a tool tip with the title and description pointing at view, replacing toolTipView if
     * one is showing; animated from the top, or appearing at once when animate is false.
     */
    public static ToolTipView addBlueToolTipView(ToolTipRelativeLayout layout, ToolTipView toolTipView, View view,
                                                 String title, String description, boolean isGroupsTab, boolean animate) {
        if (toolTipView != null) {
            toolTipView.remove();
        }
        ToolTip toolTip = new ToolTip()
                .withTitleText(title)
                .withContentText(description)
                .withColor(AppTheme.getInstance(layout.getContext()).getPrimaryColor())
                .withTextColor(AppTheme.getInstance(layout.getContext()).getWhiteTextColor())
                .withAnimationType(animate ? ToolTip.AnimationType.FROM_TOP : ToolTip.AnimationType.NONE);
        return layout.showToolTipForView(toolTip, view, isGroupsTab);
    }

    /**
     * Hides the download button when the spot does not allow downloads.
     */
    public static void disableDownloadOption(View downloadView) {
        downloadView.setVisibility(isDownloadEnabled() ? View.VISIBLE : View.GONE);
    }

    /**
     * Icon for the document's type, as the search results show it.
     */
    public static void setDocumentIcon(ImageView imageView, String mimeType) {
        int icon = getDocumentIcon(mimeType);
        if (icon != 0) {
            imageView.setImageResource(icon);
        }
    }

    /**
     * Icon for the attachment's type; the stripe behind it takes the spot's primary colour.
     */
    public static void setDocumentIcon(ImageView imageView, Attachment attachment, GradientDrawable stripe, Context context) {
        stripe.setColor(AppTheme.getInstance(context).getPrimaryColor());
        setDocumentIcon(imageView, attachment.getMimeType());
    }

    private static int getDocumentIcon(String mimeType) {
        if (FileUtils.isPdf(mimeType)) return R.drawable.icon_pdf;
        if (FileUtils.isPowerPoint(mimeType)) return R.drawable.icon_ppt;
        if (FileUtils.isRtf(mimeType)) return R.drawable.icon_rtf;
        if (FileUtils.isWordFile(mimeType)) return R.drawable.icon_word;
        if (FileUtils.isPlainFile(mimeType)) return R.drawable.icon_text;
        if (FileUtils.isZipFile(mimeType)) return R.drawable.icon_zip;
        if (FileUtils.isXml(mimeType)) return R.drawable.icon_xml;
        if (FileUtils.isCsv(mimeType)) return R.drawable.icon_csv;
        if (FileUtils.isXls(mimeType)) return R.drawable.icon_xls;
        if (FileUtils.isImage(mimeType)) return R.drawable.image_icon;
        if (FileUtils.isMp4(mimeType)) return R.drawable.video_icn;
        if (FileUtils.isAudio(mimeType)) return R.drawable.icon_audio;
        return mimeType != null ? R.drawable.icon_unknown : 0;
    }

    // ---------------------------------------------------------------- keyboard and threads

    public static void hideKeyboard(View view) {
        if (view != null) {
            getInputMethodManager(view).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(View view) {
        if (view != null) {
            view.requestFocus();
            getInputMethodManager(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void toggleSoftInput(View view) {
        if (view != null) {
            getInputMethodManager(view).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    private static InputMethodManager getInputMethodManager(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runOnBackground(Runnable runnable) {
        GarriVikBackgroundThread.runHeavyWeightTask(runnable);
    }

    // ---------------------------------------------------------------- text

    public static SpannableStringBuilder getSpannablePostText(String text, Context context) {
        return getSpannablePostText(text, context, true, false);
    }

    public static SpannableStringBuilder getSpannablePostText(String text, Context context, boolean isClickable) {
        return getSpannablePostText(text, context, isClickable, false);
    }

    /**
     * The text with each tagged user shown by name, as a UserTag span that opens the user's feed,
     * or their profile when openUserProfile is set, and each #tag as a Hashtag span that opens
     * search for it. A null text gives an empty builder.
     */
    public static SpannableStringBuilder getSpannablePostText(String text, Context context, boolean isClickable, boolean openUserProfile) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (text == null) {
            return builder;
        }
        Matcher matcher = USER_TAG.matcher(text);
        int copied = 0;
        while (matcher.find()) {
            builder.append(text, copied, matcher.start());
            int start = builder.length();
            builder.append(matcher.group(2));
            builder.setSpan(new UserTag(context, matcher.group(1), matcher.group(2), isClickable, openUserProfile),
                    start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            copied = matcher.end();
        }
        builder.append(text, copied, text.length());
        Matcher tags = HASH_TAG.matcher(builder);
        while (tags.find()) {
            builder.setSpan(new Hashtag(context, isClickable), tags.start(), tags.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * The text as the user edits it: tagged users by name only.
     */
    public static String getEditablePostText(String text) {
        return text == null ? null : USER_TAG.matcher(text).replaceAll("$2");
    }

    /**
     * Tagged users of the text with their range in the editable text; the end index is inclusive.
     */
    public static List<UserNameMetaInfo> getMetainfoList(String text, Context context) {
        List<UserNameMetaInfo> list = new ArrayList<>();
        if (text == null) {
            return list;
        }
        Matcher matcher = USER_TAG.matcher(text);
        while (matcher.find()) {
            UserNameMetaInfo info = new UserNameMetaInfo();
            info.setUserId(matcher.group(1));
            info.setName(matcher.group(2));
            info.setStart(toPlainIndex(text, matcher.start()));
            info.setEnd(info.getStart() + matcher.group(2).length() - 1);
            list.add(info);
        }
        return list;
    }

    /**
     * Id of the first tagged user in the text; null when there is none.
     */
    public static String getUserIdFromUserTag(String text, Context context) {
        Matcher matcher = USER_TAG.matcher(text == null ? "" : text);
        return matcher.find() ? matcher.group(1) : null;
    }

    /**
     * Start and end positions in the raw text moved to the same places in the plain text.
     */
    public static int[] getIndexInPlainText(int startIndex, int endIndex, String text) {
        return new int[]{toPlainIndex(text, startIndex), toPlainIndex(text, endIndex)};
    }

    private static int toPlainIndex(String text, int index) {
        int removed = 0;
        Matcher matcher = USER_TAG.matcher(text == null ? "" : text);
        while (matcher.find() && matcher.start() < index) {
            int nameLength = matcher.group(2).length();
            if (index < matcher.end()) {
                return matcher.start() - removed + Math.max(0, Math.min(index - matcher.start(2), nameLength));
            }
            removed += matcher.end() - matcher.start() - nameLength;
        }
        return index - removed;
    }

    /**
     * Range of the first match of the search term, ignoring case; {-1, -1} when there is none.
     */
    public static int[] getIndexInSpannable(String searchTerm, Spannable spannable) {
        int start = searchTerm == null || searchTerm.isEmpty() ? -1
                : spannable.toString().toLowerCase(Locale.getDefault()).indexOf(searchTerm.toLowerCase(Locale.getDefault()));
        return start < 0 ? new int[]{-1, -1} : new int[]{start, start + searchTerm.length()};
    }

    /**
     * First web address in the text; empty when it has none.
     */
    public static String checkForLinksInText(String text) {
        Matcher matcher = Patterns.WEB_URL.matcher(text == null ? "" : text);
        return matcher.find() ? matcher.group() : "";
    }

    /**
     * Replaces the HTML character codes &amp;lt; &amp;gt; &amp;amp; &amp;nbsp; &amp;apos; &amp;quot;.
     */
    public static String decodeHTMLCodes(String text) {
        return text == null ? null : StringExtKt.getHtmlStr(text);
    }

    public static String removeHtmlTags(String text) {
        return text == null ? null : text.replaceAll("<[^>]*>", "");
    }

    public static Post decodeContentInPost(Post post) {
        if (post != null) {
            post.setText(decodeHTMLCodes(post.getText()));
            decodeContentInCommentsText(post.get_comments());
        }
        return post;
    }

    public static void decodeContentInSearchPosts(List<Post> posts) {
        if (posts != null) {
            for (Post post : posts) {
                decodeContentInPost(post);
            }
        }
    }

    public static void decodeContentInCommentsText(List<NewComment> comments) {
        if (comments != null) {
            for (NewComment comment : comments) {
                comment.setText(decodeHTMLCodes(comment.getText()));
                decodeContentInCommentsText(comment.getReplyOnComment());
            }
        }
    }

    public static Chats decodeContentInChat(Chats chat) {
        if (chat != null) {
            chat.setText(decodeHTMLCodes(chat.getText()));
            if (chat.getParent() != null) {
                chat.getParent().setText(decodeHTMLCodes(chat.getParent().getText()));
            }
        }
        return chat;
    }

    public static List<Chats> decodeContentInChatsText(List<Chats> chats) {
        if (chats != null) {
            for (Chats chat : chats) {
                decodeContentInChat(chat);
            }
        }
        return chats;
    }

    /**
     * Wraps the tagged users in notranslate spans, so translation leaves them as they are.
     */
    public static String addFilteredTextForTranslation(String text) {
        return text == null ? null : USER_TAG.matcher(text).replaceAll(Matcher.quoteReplacement(NO_TRANSLATE_START) + "$0</span>");
    }

    /**
     * Removes the notranslate spans from a translation, keeping what they hold.
     */
    public static String getFilteredTextForTranslation(String text) {
        return text == null ? null : NO_TRANSLATE_SPAN.matcher(text).replaceAll("$1");
    }

    /**
     * The parts of the text that need translating: the text between tagged users, without blank
     * parts.
     */
    public static ArrayList<String> getNoTranslateSpans(String text) {
        ArrayList<String> parts = new ArrayList<>();
        for (String part : USER_TAG.split(text == null ? "" : text)) {
            if (!part.trim().isEmpty()) {
                parts.add(part);
            }
        }
        return parts;
    }

    public static String getPluralValue(int pluralsId, int count, Context context) {
        return context.getResources().getQuantityString(pluralsId, count, count);
    }

    public static String getPluralValue(int pluralsId, long count, Context context) {
        return context.getResources().getQuantityString(pluralsId, (int) count, count);
    }

    public static String getURLEncodedString(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * How long ago the time was, e.g. "5 minutes ago".
     */
    public static String getTimeDiffText(Context context, long timeInMillis) {
        return android.text.format.DateUtils.getRelativeTimeSpanString(timeInMillis, System.currentTimeMillis(),
                android.text.format.DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /**
     * Seconds as "m:ss", or "h:mm:ss" from an hour on: 75 gives "1:15".
     */
    public static String getDurationBySec(long seconds) {
        long hours = seconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    public static String getDurationBySec(int seconds) {
        return getDurationBySec((long) seconds);
    }

    /**
     * Length in seconds of a video trimmed from start to end, both in milliseconds.
     */
    public static long getVideoDuration(int trimStartMillis, int trimEndMillis) {
        return (trimEndMillis - trimStartMillis) / 1000;
    }

    public static long getCurrentTimeInSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Now as ISO-8601 text in UTC.
     */
    public static String getUTCTime() {
        return DateUtils.dateAsString(new Date());
    }

    /**
     * Offset of the device's time zone from UTC, e.g. "+05:30".
     */
    public static String findCurrentTimeZoneOffset() {
        int minutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        return String.format(Locale.US, "%s%02d:%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60);
    }

    // ---------------------------------------------------------------- validation

    public static boolean isMailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * "+" and one to four digits, e.g. "+91".
     */
    public static boolean isValidCountryCode(String countryCode) {
        return countryCode != null && countryCode.matches("\\+[0-9]{1,4}");
    }

    /**
     * Six to fifteen digits, optionally after a "+".
     */
    public static boolean isValidMobileNumber(String mobileNumber) {
        return mobileNumber != null && mobileNumber.matches("\\+?[0-9]{6,15}");
    }

    public static boolean isValidLength(String password) {
        return password != null && isValidLength(PASSWORD_MIN_LENGTH, PASSWORD_MAX_LENGTH, password.length());
    }

    public static boolean isValidLength(int minLength, int maxLength, int length) {
        return length >= minLength && length <= maxLength;
    }

    public static boolean isUppercaseAvailable(String password) {
        return password != null && password.chars().anyMatch(Character::isUpperCase);
    }

    public static boolean isLowercaseAvailable(String password) {
        return password != null && password.chars().anyMatch(Character::isLowerCase);
    }

    public static boolean isNumberAvailable(String password) {
        return password != null && password.chars().anyMatch(Character::isDigit);
    }

    public static boolean isSpecialCharAvailable(String password) {
        return password != null && password.chars().anyMatch(c -> !Character.isLetterOrDigit(c) && !Character.isWhitespace(c));
    }

    /**
     * True when the password matches the policy's pattern; any password passes an empty pattern.
     */
    public static boolean isValidPassword(String password, String pattern) {
        return pattern == null || pattern.isEmpty() || (password != null && password.matches(pattern));
    }

    // ---------------------------------------------------------------- posts, comments, alerts

    public static int getPostIndexFromList(List<Post> posts, String postId) {
        return postId == null ? -1 : FeedApiService.getPostIndexFromList(posts, postId);
    }

    public static int getIndexOfPostFromList(List<Post> posts, String postId) {
        return getPostIndexFromList(posts, postId);
    }

    public static Post getPostFromList(List<Post> posts, String postId) {
        int index = getPostIndexFromList(posts, postId);
        return index < 0 ? null : posts.get(index);
    }

    /**
     * Every post in the list that an action's answer names; never null. The cards send the post's id, its sponsored
     * event's id (event and approval cards) or its poll's id (poll cards) with the action.
     */
    public static List<Post> getReadReceiptPostFromList(List<Post> posts, String postId) {
        List<Post> matches = new ArrayList<>();
        if (posts != null && postId != null) {
            for (Post post : posts) {
                SponsoredData sponsored = post.getSponsoredData();
                if (postId.equalsIgnoreCase(post.get_id()) || (sponsored != null && (postId.equalsIgnoreCase(sponsored.getEventId())
                        || (sponsored.getPoll() != null && postId.equalsIgnoreCase(sponsored.getPoll().getId()))))) {
                    matches.add(post);
                }
            }
        }
        return matches;
    }

    /**
     * Where the post belongs in the newest-first list: before the first other post created
     * earlier. Copies of the post itself are not counted, so the index stays valid after the old
     * copy is removed.
     */
    public static int getIndexOfSyncedPost(List<Post> posts, Post post) {
        int index = 0;
        for (Post other : posts) {
            if (ObjectHelper.isSame(other.get_id(), post.get_id())) {
                continue;
            }
            if (ObjectHelper.compareDate(other.getCreatedAt(), post.getCreatedAt()) < 0) {
                break;
            }
            index++;
        }
        return index;
    }

    /**
     * True when the list holds this post, with the same id and modification time.
     */
    public static boolean compareCacheAndNewFeedList(Post post, List<Post> posts) {
        for (Post other : posts) {
            if (ObjectHelper.isSame(other.get_id(), post.get_id())
                    && ObjectHelper.compareDate(other.getModifiedAt(), post.getModifiedAt()) == 0) {
                return true;
            }
        }
        return false;
    }

    public static int getCommentIndex(List<NewComment> comments, String commentId) {
        if (comments != null && commentId != null) {
            for (int i = 0; i < comments.size(); i++) {
                if (commentId.equalsIgnoreCase(comments.get(i).get_id())) {
                    return i;
                }
            }
        }
        return -1;
    }

    public static NewComment getCommentFromList(List<NewComment> comments, String commentId) {
        int index = getCommentIndex(comments, commentId);
        return index < 0 ? null : comments.get(index);
    }

    public static DeleteCommentRequest getDeleteCommentRequest(Post post, NewComment comment) {
        DeleteCommentRequest request = getDeleteCommentRequest(comment);
        request.set_post(post.get_id());
        request.set_channel(post.get_channel());
        return request;
    }

    public static DeleteCommentRequest getDeleteCommentRequest(String caseId, String spotId, NewComment comment) {
        DeleteCommentRequest request = getDeleteCommentRequest(comment);
        request.setCaseId(caseId);
        request.set_post(comment.get_post());
        request.set_channel(spotId);
        return request;
    }

    private static DeleteCommentRequest getDeleteCommentRequest(NewComment comment) {
        DeleteCommentRequest request = new DeleteCommentRequest();
        request.set_id(comment.get_id());
        request.set_user(UserUtil.getInstance().getCurrentUserId());
        return request;
    }

    /**
     * Tabs of the post's interactions screen: readers or viewers, then reactions.
     */
    public static ArrayList<String> getListOfPostInteractions(Post post) {
        ArrayList<String> interactions = new ArrayList<>();
        interactions.add(isDigitalReadReceiptEnabled(post) ? "readCount" : "viewCount");
        interactions.add("likeCount");
        return interactions;
    }

    /**
     * The alerts newest first, each day group led by a header row: today, yesterday, earlier.
     */
    public static ArrayList<UserAlert> sortAlertWithTitle(List<UserAlert> alerts) {
        List<UserAlert> sorted = new ArrayList<>(alerts);
        Collections.sort(sorted);
        ArrayList<UserAlert> withHeaders = new ArrayList<>();
        int currentHeader = 0;
        for (UserAlert alert : sorted) {
            long days = Utils.getDays(new Date(), alert.getModifiedAt());
            int header = days == 0 ? R.string.today : days == 1 ? R.string.yesterday : R.string.earlier;
            if (header != currentHeader) {
                UserAlert headerRow = new UserAlert();
                headerRow.setHeader(true);
                headerRow.setHeaderText(header);
                withHeaders.add(headerRow);
                currentHeader = header;
            }
            withHeaders.add(alert);
        }
        return withHeaders;
    }

    // ---------------------------------------------------------------- spot and post permissions

    private static Spot getCurrentSpot() {
        return SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo();
    }

    private static SpotPrefrences getCurrentSpotPreferences() {
        Spot spot = getCurrentSpot();
        return spot == null ? null : spot.getPreferences();
    }

    /**
     * Comments are on unless the post, or else the spot, turns them off (the sponsored setting for
     * sponsored posts).
     */
    public static boolean isCommentEnableDisable(Post post) {
        return isPostFeatureEnabled(post, false);
    }

    /**
     * Likes are on unless the post, or else the spot, turns them off (the sponsored setting for
     * sponsored posts).
     */
    public static boolean islikeButtonEnabled(Post post) {
        return isPostFeatureEnabled(post, true);
    }

    private static boolean isPostFeatureEnabled(Post post, boolean like) {
        boolean sponsored = PostExtKt.isSponsoredPost(post);
        Boolean enabled = getPostFeature(post.getPreferences(), like, sponsored);
        if (enabled == null) {
            enabled = getPostFeature(getCurrentSpotPreferences(), like, sponsored);
        }
        return enabled == null || enabled;
    }

    private static Boolean getPostFeature(SpotPrefrences preferences, boolean like, boolean sponsored) {
        if (preferences == null) return null;
        if (like) return sponsored ? preferences.getSponsored_like_enabled() : preferences.getLike_enabled();
        return sponsored ? preferences.getSponsored_comment_enabled() : preferences.getComment_enabled();
    }

    public static boolean isDigitalReadReceiptEnabled(Post post) {
        return post != null && post.getSponsoredData() != null && post.getSponsoredData().isReadReceiptEnabled();
    }

    /**
     * True once the user has accepted the read receipt on any of its actions.
     */
    public static boolean isReadReceiptMarked(SponsoredData sponsoredData) {
        if (sponsoredData != null && sponsoredData.getActions() != null) {
            for (Action action : sponsoredData.getActions()) {
                if (Boolean.TRUE.equals(action.getUserAccepted())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Whether the user may pin posts where this post is: in its group, or else in the spot.
     */
    public static boolean isPinPostEnabled(Post post) {
        Spot spot = getCurrentSpot();
        SCPermissions permissions;
        if (post.getGroupInfo() != null && post.getGroupInfo().get_id() != null && spot != null) {
            Groups group = GroupFeedUtil.getInstance().getGroupFromDB(spot.get_id(), post.getGroupInfo().get_id());
            permissions = group == null ? null : group.getSCPermissions();
        } else {
            permissions = spot == null ? null : spot.getSCPermissions();
        }
        return permissions != null && permissions.isCanPinPosts();
    }

    /**
     * The line under a group's name in the group list: its recent activity, or its description
     * while it has none.
     */
    public static String getGroupRecentActivityText(Context context, Groups group) {
        if (!ObjectHelper.isEmpty(group.getRecentActivitText())) {
            return group.getRecentActivitText();
        }
        return group.getDescription();
    }

    public static boolean canAdminPostContent(Groups group) {
        return group != null && group.getSCPermissions() != null && group.getSCPermissions().getCanPostContent();
    }

    /**
     * Whether the spot lets the app create, edit and delete groups.
     */
    public static boolean isGroupCRUDEnabled() {
        SpotPrefrences preferences = getCurrentSpotPreferences();
        return preferences != null && Boolean.TRUE.equals(preferences.getManipGroupFromApp());
    }

    /**
     * Chat is on unless the spot turns chat or one-to-one chat off.
     */
    public static boolean isChatEnabled() {
        SpotPrefrences preferences = getCurrentSpotPreferences();
        return preferences == null || (!Boolean.FALSE.equals(preferences.getChat_enabled())
                && !Boolean.TRUE.equals(preferences.getOne_1_chat_disabled()));
    }

    /**
     * Downloads are on unless the spot disables attachment downloads.
     */
    public static boolean isDownloadEnabled() {
        SpotPrefrences preferences = getCurrentSpotPreferences();
        return preferences == null || !Boolean.TRUE.equals(preferences.getAttachment_download_disabled());
    }

    /**
     * Whether the user may create content in the spot: allowed to post, or the spot leaves user
     * content on.
     */
    public static boolean isSpotPostContentEnabled() {
        Spot spot = getCurrentSpot();
        if (spot == null) {
            return false;
        }
        return (spot.getSCPermissions() != null && spot.getSCPermissions().getCanPostContent())
                || spot.getPreferences() == null || !Boolean.FALSE.equals(spot.getPreferences().getUgc_enabled());
    }

    // ---------------------------------------------------------------- spots, user, app

    /**
     * Puts the spot in place of the stored one with its id, or first when there is none, and
     * stores the list.
     */
    public static void updateChannelListOnSamePosition(List<Spot> spots, Spot spot) {
        if (spots == null || spot == null) {
            return;
        }
        int index = getSpotIndex(spots, spot.get_id());
        if (index < 0) {
            spots.add(0, spot);
        } else {
            spots.set(index, spot);
        }
        SpotUtil.getInstance().storeSpots(spots);
    }

    /**
     * Moves the spot to the front of the list, replacing the one with its id, and stores the list.
     */
    public static void updateChannelList(List<Spot> spots, Spot spot) {
        int index = getSpotIndex(spots, spot.get_id());
        if (index >= 0) {
            spots.remove(index);
        }
        spots.add(0, spot);
        SpotUtil.getInstance().storeSpots(spots);
    }

    public static void removeChannel(List<Spot> spots, String spotId) {
        if (spots == null) {
            return;
        }
        int index = getSpotIndex(spots, spotId);
        if (index >= 0) {
            spots.remove(index);
            SpotUtil.getInstance().storeSpots(spots);
        }
    }

    private static int getSpotIndex(List<Spot> spots, String spotId) {
        for (int i = 0; i < spots.size(); i++) {
            if (ObjectHelper.isSame(spots.get(i).get_id(), spotId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The email the user registered with in this spot, or else the mobile number.
     */
    public static String getUsernameFromSpot(Spot spot) {
        return ObjectHelper.isNotEmpty(spot.getUserEmail()) ? spot.getUserEmail() : spot.getUserMobile();
    }

    /**
     * The signed-in user as author of a message being sent.
     */
    public static NewUser buildUser() {
        NewUser user = new NewUser();
        UserCreate userInfo = UserUtil.getInstance().getUserInfo();
        if (userInfo != null) {
            user.set_id(userInfo.get_id());
            user.setName(userInfo.getName());
            user.setFirstName(userInfo.getFirstName());
            user.setLastName(userInfo.getLastName());
            user.setProfileImage(userInfo.getProfileImage());
            user.setThumbNailImage(userInfo.getThumbNailImage());
        }
        return user;
    }

    /**
     * Keeps the user's first and last name in the preferences.
     */
    public static void setUserInfo(UserCreate userCreate) {
        if (userCreate != null) {
            BasePreferenceManager.saveString(PreferenceManager.USER_FIRST_NAME, userCreate.getFirstName());
            BasePreferenceManager.saveString(PreferenceManager.USER_LAST_NAME, userCreate.getLastName());
        }
    }

    public static UserAgent getUserData() {
        return SCDeviceUtil.getUserData();
    }

    /**
     * Parameters of the link that opened the app.
     */
    public static BranchParamInfo getBranchInfo() {
        return new Gson().fromJson(Branch.getInstance().getLatestReferringParams().toString(), BranchParamInfo.class);
    }

    /**
     * Where registration or verification goes when closed: "spots_list", "sign_in" or
     * "sign_in_new"; null until set.
     */
    public static void setRegistrationVerificationUiNavigation(String navigation) {
        BasePreferenceManager.saveString(REGISTRATION_VERIFICATION_UI_NAVIGATION, navigation);
    }

    public static String getRegistrationVerificationUiNavigation() {
        return BasePreferenceManager.getString(REGISTRATION_VERIFICATION_UI_NAVIGATION, null);
    }

    /**
     * Calling code of the SIM's or network's country, else the device locale's, e.g. "+91"; "+1"
     * when unknown.
     */
    public static String getCountryCode(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = telephony == null ? null : telephony.getSimCountryIso();
        if (ObjectHelper.isEmpty(country) && telephony != null) {
            country = telephony.getNetworkCountryIso();
        }
        if (ObjectHelper.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        Matcher matcher = Pattern.compile("(?:^|,)" + country.toUpperCase(Locale.US) + "(\\d+)").matcher(COUNTRY_CODES);
        return "+" + (matcher.find() && !country.isEmpty() ? matcher.group(1) : "1");
    }

    /**
     * Name of the connected Wi-Fi network, without quotes.
     */
    public static String getCurrentSSID(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null || wifiManager.getConnectionInfo() == null) {
            return null;
        }
        String ssid = wifiManager.getConnectionInfo().getSSID();
        return ssid == null ? null : ssid.replace("\"", "");
    }

    public static String getApplicationName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * Deletes the push instance id in the background, so this device gets no more pushes for the
     * user.
     */
    public static void clearFirebaseInstanceId() {
        GarriVikBackgroundThread.runHeavyWeightTask(() -> {
            try {
                FirebaseInstanceId.getInstance().deleteInstanceId();
            } catch (IOException e) {
                SCLogsManager.getSCLogger().logWarn(e);
            }
        });
    }

    /**
     * Empties the app's database tables.
     */
    public static void deleteDatabase() {
        DatabaseManager.getOperations().deleteDataBase();
    }

    public static void openEmailClient(String email, Context context) {
        startActivity(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
    }

    /**
     * Opens a new email with the subject, for the user's feedback.
     */
    public static void postFeedBack(String subject, Context context) {
        startActivity(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(Intent.EXTRA_SUBJECT, subject));
    }

    private static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    // ---------------------------------------------------------------- files and media

    public static boolean isGIFUrl(String url) {
        return url != null && url.split("\\?")[0].toLowerCase(Locale.US).endsWith(".gif");
    }

    public static boolean isValidImageFile(File file) {
        return file.getName().toLowerCase(Locale.US).matches(".*\\.(jpe?g|png|gif|bmp|webp|heic|heif)");
    }

    public static boolean isValidVideoFile(File file) {
        return file.getName().toLowerCase(Locale.US).matches(".*\\.(mp4|3gp|mkv|webm|mov|avi|m4v)");
    }

    public static boolean isGreaterThanMaxPreviewSize(String sizeInBytes) {
        try {
            return Long.parseLong(sizeInBytes.trim()) > MAX_PREVIEW_SIZE;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Last path segment of the address, without its query.
     */
    public static String getfileName(String url) {
        String path = url == null ? "" : url.split("\\?")[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Extension of the file with its dot, e.g. ".pdf"; "" when it has none.
     */
    public static String getFileExtension(File file) {
        String name = file.getName();
        return name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.'));
    }

    public static String getMimeType(Uri uri, Context context) {
        String mimeType = context.getContentResolver().getType(uri);
        return mimeType != null ? mimeType
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
    }

    /**
     * Sets the file as the intent's data, shared through the app's file provider.
     */
    public static void openFile(File file, Intent intent, Context context) {
        openFile(FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file), intent, context);
    }

    public static void openFile(Uri uri, Intent intent, Context context) {
        intent.setDataAndType(uri, getMimeType(uri, context));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    /**
     * Below Android 10 asks for storage permission when it is missing, and returns whether it is
     * granted now; from Android 10 on no permission is needed.
     */
    public static boolean isStoragePermissionGranted(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        return false;
    }

    /**
     * A new file path in the app's pictures folder for a keyboard image of the given type, e.g.
     * ".gif".
     */
    public static String getApplicationGifDirectory(Context context, String fileType) {
        File folder = new File(getPicturesFolder(context), "gif");
        folder.mkdirs();
        return new File(folder, "GIF_" + System.currentTimeMillis() + fileType).getAbsolutePath();
    }

    private static File getPicturesFolder(Context context) {
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return folder != null ? folder : context.getFilesDir();
    }

    /**
     * Unpacks path/zipName into path; false when it fails.
     */
    public static boolean unpackZip(String path, String zipName) {
        File target = new File(path);
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(new File(target, zipName)))) {
            String targetPath = target.getCanonicalPath() + File.separator;
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(target, entry.getName());
                if (!file.getCanonicalPath().startsWith(targetPath)) {
                    throw new IOException("Zip entry outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    int count;
                    while ((count = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            SCLogsManager.getSCLogger().logError(e);
            return false;
        }
    }

    public static String encodeFileToBase64Binary(String filePath) throws IOException {
        try (InputStream in = new FileInputStream(filePath)) {
            byte[] bytes = new byte[(int) new File(filePath).length()];
            int read = 0;
            while (read < bytes.length) {
                int count = in.read(bytes, read, bytes.length - read);
                if (count < 0) break;
                read += count;
            }
            return Base64.encodeToString(bytes, 0, read, Base64.NO_WRAP);
        }
    }

    /**
     * The video's width and height from its metadata, {0, 0} when they can't be read.
     */
    public static int[] getVideoSize(Context context, Uri uri) {
        int[] size = {0, 0};
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            size[0] = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            size[1] = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e.getMessage());
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                SCLogsManager.getSCLogger().logWarn(e);
            }
        }
        return size;
    }

    /**
     * Writes a frame from the start of the video to the file as PNG, as its thumbnail.
     */
    public static void decodeVideoFile(File photo, String videoPath) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime();
            if (frame != null) {
                try (FileOutputStream out = new FileOutputStream(photo)) {
                    frame.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
        } finally {
            retriever.release();
        }
    }

    /**
     * The PHOTO line of a vCard ("PHOTO;ENCODING=b;TYPE=JPEG:&lt;base64&gt;"), with folded lines
     * joined; null when it has none.
     */
    public static String calculateVCFData(String vcf) {
        if (vcf == null) {
            return null;
        }
        for (String line : vcf.replaceAll("\r?\n[ \t]", "").split("\r?\n")) {
            if (line.toUpperCase(Locale.US).startsWith("PHOTO")) {
                return line;
            }
        }
        return null;
    }

    /**
     * The image of the asset with the text written over its lower part, saved as a new JPEG; returns
     * its path.
     */
    public static String drawMultilineTextToBitmap(Context context, GalleryAsset galleryAsset, String text) throws IOException {
        Bitmap bitmap = decodeImage(context, galleryAsset.getUri(), galleryAsset.getUrl(), 1)
                .copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(bitmap.getWidth() / 20f);
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        int textWidth = bitmap.getWidth() * 9 / 10;
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, textWidth)
                .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
        canvas.translate((bitmap.getWidth() - textWidth) / 2f, bitmap.getHeight() - layout.getHeight() - bitmap.getHeight() / 20f);
        layout.draw(canvas);
        File file = new File(context.getCacheDir(), "EMBOSS_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    // ---------------------------------------------------------------- picked media

    /**
     * Replaces each picked image with a copy no larger than 1600 pixels a side, for upload; the
     * asset's url then points at the copy. GIFs keep their original.
     */
    public static void createScaledImages(List<GalleryAsset> assets, Context context) {
        if (assets == null || context == null) {
            return;
        }
        for (GalleryAsset asset : assets) {
            String scaled = isGIFUrl(asset.getUrl()) ? null : createScaledImage(context, asset.getUri(), asset.getUrl());
            if (scaled != null) {
                asset.setUrl(scaled);
            }
        }
    }

    /**
     * As createScaledImages, for photos taken with the camera.
     */
    public static void createScaledImagesForCamera(List<Attachment> attachments, Context context) {
        if (attachments == null || context == null) {
            return;
        }
        for (Attachment attachment : attachments) {
            String scaled = isGIFUrl(attachment.getUrl()) ? null : createScaledImage(context, null, attachment.getUrl());
            if (scaled != null) {
                attachment.setUrl(scaled);
            }
        }
    }

    private static String createScaledImage(Context context, Uri uri, String path) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = openImage(context, uri, path)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            int sampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / sampleSize > MAX_SCALED_IMAGE_SIZE) {
                sampleSize *= 2;
            }
            Bitmap bitmap = decodeImage(context, uri, path, sampleSize);
            float scale = Math.min(1f, (float) MAX_SCALED_IMAGE_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From Q on the callers find the copy in the media store by its path (Utils.getFileUri).
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, "IMG_" + System.nanoTime() + ".jpg");
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                Uri item = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                try (OutputStream out = context.getContentResolver().openOutputStream(item)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                }
                return Utils.getRealPathFromURI(item);
            }
            File folder = new File(context.getCacheDir(), "scaled");
            folder.mkdirs();
            File file = new File(folder, "IMG_" + System.nanoTime() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
            return null;
        }
    }

    private static InputStream openImage(Context context, Uri uri, String path) throws IOException {
        return uri != null ? context.getContentResolver().openInputStream(uri) : new FileInputStream(path);
    }

    private static Bitmap decodeImage(Context context, Uri uri, String path, int sampleSize) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        try (InputStream in = openImage(context, uri, path)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null) {
                throw new IOException("Not an image: " + (uri != null ? uri : path));
            }
            return bitmap;
        }
    }

    /**
     * Attachments of the given type ("image", "video" or "file") from the list.
     */
    public static List<Attachment> getAttachmentList(List<Attachment> attachments, String type) {
        List<Attachment> result = new ArrayList<>();
        for (Attachment attachment : attachments) {
            if (ObjectHelper.isSame(attachment.getType(), type)) {
                result.add(attachment);
            }
        }
        return result;
    }

    /**
     * Image attachments for the picked assets, in the same order.
     */
    public static List<Attachment> getAttachmentListFromAssets(Context context, ArrayList<Asset> assets) {
        List<Attachment> attachments = new ArrayList<>();
        for (Asset asset : assets) {
            Uri uri = asset.getUri();
            attachments.add(newImageAttachment(context, asset.getPath(), uri));
        }
        return attachments;
    }

    /**
     * Gallery assets for the picked images; null when a video was picked.
     */
    @SuppressWarnings("unchecked")
    public static List<GalleryAsset> getGalleryAssetFromAssets(ArrayList<? extends Parcelable> assets, boolean isVideoSelected) {
        return isVideoSelected ? null : FileUtils.getGalleryAssetsFromAssets((ArrayList<Asset>) assets);
    }

    /**
     * Image attachments for files given by path, in the same order.
     */
    public static List<Attachment> getAttachmentListFromUris(Context context, List<String> paths) {
        List<Attachment> attachments = new ArrayList<>();
        for (String path : paths) {
            attachments.add(newImageAttachment(context, path, Uri.fromFile(new File(path))));
        }
        return attachments;
    }

    /**
     * As getAttachmentListFromUris, from Android 10 on, where a file is read through its
     * MediaStore entry when it has one.
     */
    public static List<Attachment> getAttachmentListFromUrisPostQ(Context context, List<String> paths) {
        List<Attachment> attachments = new ArrayList<>();
        for (String path : paths) {
            Uri uri = FileOperationsKt.getImageContentUri(context, new File(path));
            attachments.add(newImageAttachment(context, path, uri != null ? uri : Uri.fromFile(new File(path))));
        }
        return attachments;
    }

    private static Attachment newImageAttachment(Context context, String path, Uri uri) {
        Attachment attachment = new Attachment();
        attachment.setType("image");
        attachment.setUrl(path);
        attachment.setFileName(new File(path).getName());
        if (uri != null) {
            attachment.setDocumentUri(uri.toString());
            attachment.setMimeType(getMimeType(uri, context));
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = openImage(context, uri, path)) {
            BitmapFactory.decodeStream(in, null, bounds);
        } catch (IOException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        if (bounds.outWidth > 0 && bounds.outHeight > 0) {
            attachment.setWidth(String.valueOf(bounds.outWidth));
            attachment.setHeight(String.valueOf(bounds.outHeight));
        }
        return attachment;
    }
}
