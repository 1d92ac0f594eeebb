/*
 * Binds the eight required views of a single-image post layout to typed fields: an image, an
 * overlay image, a duration text, a title and expandable text views. inflate creates the tree and
 * passes it to bind, or a caller calls bind on a tree it already has. bind resolves the children
 * in a fixed order and throws naming the first missing id; otherwise it hands them all to the
 * private constructor, which only stores them. Fields are final, so each instance keeps the views
 * it was built with.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.ExpandableTextView;
import com.garrivik.milestone.views.custom.NoScrollTextView;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class SponsoredPostView1Binding {
    /**
     * Must be a RelativeLayout; bind casts it only after every child is found.
     */
    private final RelativeLayout rootView;

    public final SCTextView expandCollapse;

    public final NoScrollTextView expandableText;

    public final RelativeLayout imageContainer;

    public final ImageView postImage1;

    public final ExpandableTextView selfieContestText;

    public final SCTextView selfieContestTitle;

    /**
     * Declared as a plain TextView where other texts use SCTextView, so bind's cast accepts any
     * TextView with this id.
     */
    public final TextView tvVideoDuration;

    /**
     * Distinct from postImage1: both are ImageView and are told apart only by their ids in bind.
     */
    public final ImageView videoOverlayPostImage1;

    /**
     * postImage1 and videoOverlayPostImage1 share a type, as do several SCTextView parameters;
     * swapped arguments in bind would compile and mix up the fields, so the order must match that
     * call.
     */
    private SponsoredPostView1Binding(RelativeLayout rootView,
            SCTextView expandCollapse, NoScrollTextView expandableText,
            RelativeLayout imageContainer, ImageView postImage1,
            ExpandableTextView selfieContestText, SCTextView selfieContestTitle,
            TextView tvVideoDuration, ImageView videoOverlayPostImage1) {
        this.rootView = rootView;
        this.expandCollapse = expandCollapse;
        this.expandableText = expandableText;
        this.imageContainer = imageContainer;
        this.postImage1 = postImage1;
        this.selfieContestText = selfieContestText;
        this.selfieContestTitle = selfieContestTitle;
        this.tvVideoDuration = tvVideoDuration;
        this.videoOverlayPostImage1 = videoOverlayPostImage1;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static SponsoredPostView1Binding inflate(LayoutInflater inflater) {
        // No parent and no attach, so the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    /**
     * The inflater always gets false, so it returns the card root; when attachToParent is true the
     * root is added with addView afterwards, and a null parent then throws NullPointerException.
     */
    public static SponsoredPostView1Binding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sponsored_post_view_1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SponsoredPostView1Binding bind(View rootView) {
        // Looks up each required child; on the first missing one, breaks out with its id.
        int id;
        // Each step assigns id before its search, so after a break id names the view that was not
        // found; only the first missing view in this order is reported.
        missingId: {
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

            id = R.id.tv_video_duration;
            // A view with this id of any TextView subclass passes; a non-TextView throws
            // ClassCastException instead of the missing-view error.
            TextView tvVideoDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvVideoDuration == null) {
                break missingId;
            }

            id = R.id.video_overlay_post_image_1;
            ImageView videoOverlayPostImage1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (videoOverlayPostImage1 == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeeded.
            return new SponsoredPostView1Binding((RelativeLayout) rootView, expandCollapse,
                    expandableText, imageContainer, postImage1, selfieContestText,
                    selfieContestTitle, tvVideoDuration, videoOverlayPostImage1);
        }
        // Reached only through a break. Example: if tv_video_duration is absent and the six views
        // before it exist, id is R.id.tv_video_duration and the message ends with its full
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
