package com.garrivik.milestone.views.custom.autolink;

import android.text.Spannable;
import android.text.SpannableString;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * Link helpers: clickable web links in a text view and the query parameters of a URL.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * Receives the text of the tapped link.
     */
    public interface OnLinkClickListener {
        void onLinkClick(String url);
    }

    /**
     * Makes each web address in the view's current text a link that reports its text to the
     * listener (drawn in the view's link colour, highlighted while pressed).
     */
    public static void setLinkclickEvent(TextView textView, OnLinkClickListener listener) {
        SpannableString text = new SpannableString(textView.getText());
        int normalColor = textView.getLinkTextColors().getDefaultColor();
        int selectedColor = textView.getHighlightColor();
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        while (matcher.find()) {
            final AutoLinkMatch match = new AutoLinkMatch(matcher.start(), matcher.end(),
                    matcher.group(), AutoLinkMode.MODE_URL);
            text.setSpan(new AutoLinkSpan(normalColor, selectedColor, true) {
                @Override
                public void onClick(View widget) {
                    listener.onLinkClick(match.getText());
                }
            }, match.getStart(), match.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
        textView.setMovementMethod(new AutoLinkMovementMethod());
    }

    /**
     * The query parameters of url, decoded, in their order. For example
     * "https://host/p?appId=12&x=a%20b" gives {appId=12, x=a b}. A parameter without "=" maps to
     * "".
     */
    public static Map<String, String> splitQuery(String url)
            throws MalformedURLException, UnsupportedEncodingException {
        Map<String, String> queryPairs = new LinkedHashMap<>();
        String query = new URL(url).getQuery();
        if (query == null) {
            return queryPairs;
        }
        for (String pair : query.split("&")) {
            int idx = pair.indexOf('=');
            String key = idx < 0 ? pair : pair.substring(0, idx);
            String value = idx < 0 ? "" : pair.substring(idx + 1);
            queryPairs.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return queryPairs;
    }
}
