/*
 * Gives typed access to the eight required views of a two-image post layout: an action text,
 * expandable text views, a title, an image container and two images. inflate builds the tree and
 * calls bind, or bind wraps a tree the caller already has. bind looks up each child in a fixed
 * order, throws naming the first one not found, and otherwise passes every reference to the
 * private constructor, which stores them in final fields.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.ExpandableTextView;
import com.garrivik.milestone.views.custom.NoScrollTextView;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class SponsoredPostView2Binding {
    /**
     * Cast to RelativeLayout only in the final return of bind, after all lookups succeeded.
     */
    private final RelativeLayout rootView;

    public final SCTextView actionButton;

    public final SCTextView expandCollapse;

    public final NoScrollTextView expandableText;

    public final RelativeLayout imageContainer;

    public final ImageView postImage1;

    /**
     * Same type as postImage1; the two are told apart only by post_image_1 and post_image_2 in
     * bind.
     */
    public final ImageView postImage2;

    public final ExpandableTextView selfieContestText;

    public final SCTextView selfieContestTitle;

    /**
     * postImage1 and postImage2, and the SCTextView parameters, share types, so swapped arguments
     * in bind would compile but put the wrong view in a field; keep this order matching that call.
     */
    private SponsoredPostView2Binding(RelativeLayout rootView, SCTextView actionButton,
            SCTextView expandCollapse, NoScrollTextView expandableText,
            RelativeLayout imageContainer, ImageView postImage1,
            ImageView postImage2, ExpandableTextView selfieContestText,
            SCTextView selfieContestTitle) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.expandCollapse = expandCollapse;
        this.expandableText = expandableText;
        this.imageContainer = imageContainer;
        this.postImage1 = postImage1;
        this.postImage2 = postImage2;
        this.selfieContestText = selfieContestText;
        this.selfieContestTitle = selfieContestTitle;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static SponsoredPostView2Binding inflate(LayoutInflater inflater) {
        // Passes no parent and no attach, so the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    /**
     * The inflater always gets false and returns the card root; attaching is a separate addView
     * done only when asked, so a true flag with a null parent throws NullPointerException.
     */
    public static SponsoredPostView2Binding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sponsored_post_view_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SponsoredPostView2Binding bind(View rootView) {
        // Looks up each required child; on the first missing one, breaks out with its id.
        int id;
        // Each step stores its id before searching, so at a break id is the id of the view that
        // was not found.
        missingId: {
            id = R.id.action_button;
            SCTextView actionButton = (SCTextView) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.expand_collapse;
            SCTextView expandCollapse = (SCTextView) ViewBindings.findChildViewById(rootView, id);
            if (expandCollapse == null) {
                break missingId;
            }

            id = R.id.expandable_text;
            NoScrollTextView expandableText = (NoScrollTextView) ViewBindings.findChildViewById(rootView, id);
            if (expandableText == null) {
                break missingId;
            }

            id = R.id.image_container;
            RelativeLayout imageContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (imageContainer == null) {
                break missingId;
            }

            id = R.id.post_image_1;
            ImageView postImage1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (postImage1 == null) {
                break missingId;
            }

            // Checked separately from post_image_1; if post_image_1 is present and this one
            // absent, the error names post_image_2.
            id = R.id.post_image_2;
            ImageView postImage2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (postImage2 == null) {
                break missingId;
            }

            id = R.id.selfie_contest_text;
            ExpandableTextView selfieContestText = (ExpandableTextView) ViewBindings.findChildViewById(rootView, id);
            if (selfieContestText == null) {
                break missingId;
            }

            id = R.id.selfie_contest_title;
            SCTextView selfieContestTitle = (SCTextView) ViewBindings.findChildViewById(rootView, id);
            if (selfieContestTitle == null) {
                break missingId;
            }

            // Reached only when all eight lookups found their view.
            return new SponsoredPostView2Binding((RelativeLayout) rootView, actionButton,
                    expandCollapse, expandableText, imageContainer, postImage1, postImage2,
                    selfieContestText, selfieContestTitle);
        }
        // Reached only through a break. Example: if image_container is absent and the three
        // earlier views exist, id is R.id.image_container and the message ends with that id's full
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
