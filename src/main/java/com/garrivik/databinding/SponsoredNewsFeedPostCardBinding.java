/*
 * Holds typed references to the views of one inflated card layout so callers need not look them up
 * again. Either inflate overload builds the view tree and passes it to bind; a caller that already
 * has the tree calls bind directly. bind resolves each required child and only then calls the
 * private constructor, which just stores the references. If a child is missing, bind throws
 * instead of returning a partial object, so every field of a returned instance refers to a found
 * view.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class SponsoredNewsFeedPostCardBinding {
    /**
     * The root given to bind; the casts in bind require it to be a RelativeLayout, or a
     * ClassCastException is thrown before any instance exists.
     */
    private final RelativeLayout rootView;

    public final RelativeLayout gameCard;

    public final ImageView ivNewsBackground;

    public final RelativeLayout newsheader;

    public final ImageView overlayImage;

    public final SCTextView tvNewsContent;

    public final SCTextView tvNewsHeadline;

    /**
     * Same object as rootView: bind stores the cast root here instead of searching for a child.
     */
    public final RelativeLayout txtFeed;

    public final RelativeLayout txtFeedPost;

    private SponsoredNewsFeedPostCardBinding(
            RelativeLayout rootView, RelativeLayout gameCard,
            ImageView ivNewsBackground, RelativeLayout newsheader,
            ImageView overlayImage, SCTextView tvNewsContent,
            SCTextView tvNewsHeadline, RelativeLayout txtFeed,
            RelativeLayout txtFeedPost) {
        this.rootView = rootView;
        this.gameCard = gameCard;
        this.ivNewsBackground = ivNewsBackground;
        this.newsheader = newsheader;
        this.overlayImage = overlayImage;
        this.tvNewsContent = tvNewsContent;
        this.tvNewsHeadline = tvNewsHeadline;
        this.txtFeed = txtFeed;
        this.txtFeedPost = txtFeedPost;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static SponsoredNewsFeedPostCardBinding inflate(
            LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToParent forced to false so the inflater returns the card root and not
     * the parent; the parent is still passed so the root gets layout params from it. When
     * attachToParent is true the root is added afterwards, so a null parent then fails in addView
     * with a NullPointerException.
     */
    public static SponsoredNewsFeedPostCardBinding inflate(
            LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.sponsored_news_feed_post_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SponsoredNewsFeedPostCardBinding bind(View rootView) {
        // Looks up each required child; on the first missing one, breaks out with its id.
        int id;
        // Each step writes id before its search, so at a break id names the view not found; with
        // several missing, only the earliest in this order is reported.
        missingId: {
            id = R.id.game_card;
            RelativeLayout gameCard = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (gameCard == null) {
                break missingId;
            }

            id = R.id.ivNewsBackground;
            ImageView ivNewsBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivNewsBackground == null) {
                break missingId;
            }

            id = R.id.newsheader;
            RelativeLayout newsheader = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (newsheader == null) {
                break missingId;
            }

            id = R.id.overlayImage;
            ImageView overlayImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (overlayImage == null) {
                break missingId;
            }

            id = R.id.tvNewsContent;
            SCTextView tvNewsContent = (SCTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNewsContent == null) {
                break missingId;
            }

            id = R.id.tvNewsHeadline;
            SCTextView tvNewsHeadline = (SCTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNewsHeadline == null) {
                break missingId;
            }

            // No lookup and no null check here, so this step cannot break out; the root itself
            // serves as txtFeed.
            RelativeLayout txtFeed = (RelativeLayout) rootView;

            id = R.id.txt_feed_post;
            RelativeLayout txtFeedPost = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (txtFeedPost == null) {
                break missingId;
            }

            return new SponsoredNewsFeedPostCardBinding((RelativeLayout) rootView, gameCard,
                    ivNewsBackground, newsheader, overlayImage, tvNewsContent, tvNewsHeadline,
                    txtFeed, txtFeedPost);
        }
        // Reached only through a break. Example: if tvNewsHeadline is absent and the five views
        // before it are found, id is R.id.tvNewsHeadline and the message ends with that id's full
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
