/*
 * Span that, when tapped, reads the tag text it covers from the TextView and shows search results
 * for it, and draws that text in the theme's primary colour with a medium sans-serif face. Taps do
 * nothing when the span was built as non-clickable or while chat selection mode is on. Otherwise
 * the search screen is either refreshed through the event bus or opened over the current
 * activity's fragments.
 */
package com.garrivik.milestone.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.HashtagRefreshEvent;
import com.garrivik.milestone.fragments.FeedDetailFragment;
import com.garrivik.milestone.fragments.UserFeedList;
import com.garrivik.milestone.home.SpotHomeFragment;
import com.garrivik.milestone.home.chats.ChatFragment;
import com.garrivik.milestone.home.feedslist.group.GroupPostListFragment;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.search.SearchHomeFragment;
import com.garrivik.milestone.theme.AppTheme;

/**
 * Clickable span for a hashtag that opens the search screen for the tagged text.
 */
public class Hashtag extends ClickableSpan {

    private Context context;
    private boolean isClicked;
    /**
     * Defaults to true; the two-argument constructor lets a tag be drawn styled but ignore taps.
     */
    private boolean isClickable = true;

    public Hashtag(Context mContext) {

        this.context = mContext;

    }


    public Hashtag(Context mContext, boolean isClickable) {

        this.context = mContext;
        this.isClickable = isClickable;

    }

    @Override
    public void onClick(View view) {
        if (!isClickable)
            return;
        if (PreferenceManager.isChatinselectionMode())
            return;
        if (!isClicked) {
            // The span's own start and end in the view's text give the tag string, so the view
            // must be a TextView whose text is a Spanned holding this span.
            Spanned textComment = (Spanned) ((TextView) view).getText();
            String userTaggedStr = textComment.subSequence(textComment.getSpanStart(this), textComment.getSpanEnd(this)).toString();
            Bundle bundle = new Bundle();
            bundle.putString("search_string", userTaggedStr);
            bundle.putInt("tab_selection", 2);
            // When search is already the current fragment, a HashtagRefreshEvent carries the tag
            // to it over the bus instead of opening a second search screen. The view's context
            // must be a BaseActivity for this cast.
            if (((BaseActivity) view.getContext()).getCurrentFragment() instanceof SearchHomeFragment) {
                BusProvider.getInstance().post(new HashtagRefreshEvent(userTaggedStr));
            } else {
                Fragment fregment =  ((BaseActivity) view.getContext()).getCurrentFragment();
                // Over the five listed fragments the search screen is added on top, so they stay
                // beneath it; over any other fragment it replaces the current one.
                if (!(fregment instanceof SpotHomeFragment || fregment instanceof GroupPostListFragment || fregment instanceof ChatFragment ||
                        fregment instanceof FeedDetailFragment || fregment instanceof UserFeedList)) {
                    FragmentUtils.getInstance().loadFragmentWithTagForReplace((Activity) view.getContext(), SearchHomeFragment.class, bundle, true);
                } else {
                    FragmentUtils.getInstance().loadFragmentWithTagForAdd((Activity) view.getContext(), SearchHomeFragment.class, bundle, true, true);
                }
            }
        }
        isClicked = false;
    }

    @Override
    public void updateDrawState(TextPaint ds) {// override updateDrawState
        // super is not called, so ClickableSpan's default link colour and underline are not
        // applied; only this colour and typeface are.
        ds.setColor(AppTheme.getInstance(context).getPrimaryColor());
        Typeface tf = Typeface.create("sans-serif-medium",
                Typeface.NORMAL);
        ds.setTypeface(tf);
    }

}
