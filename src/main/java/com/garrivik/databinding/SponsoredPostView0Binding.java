/*
 * Gives typed access to the five required views of a post layout that has an action text, an
 * expandable text block and a title. inflate builds the tree and calls bind; bind can also wrap an
 * existing tree. bind looks up each child in a fixed order and either throws naming the first one
 * missing or builds the object through the private constructor, which only stores the references.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.ExpandableTextView;
import com.garrivik.milestone.views.custom.NoScrollTextView;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class SponsoredPostView0Binding {
    private final RelativeLayout rootView;

    public final SCTextView actionButton;

    /**
     * expandCollapse, expandableText and selfieContestText are three separate views found by three
     * ids; bind does not link them to each other.
     */
    public final SCTextView expandCollapse;

    public final NoScrollTextView expandableText;

    public final ExpandableTextView selfieContestText;

    public final SCTextView selfieContestTitle;

    private SponsoredPostView0Binding(RelativeLayout rootView,
            SCTextView actionButton, SCTextView expandCollapse,
            NoScrollTextView expandableText, ExpandableTextView selfieContestText,
            SCTextView selfieContestTitle) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.expandCollapse = expandCollapse;
        this.expandableText = expandableText;
        this.selfieContestText = selfieContestText;
        this.selfieContestTitle = selfieContestTitle;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attach, so the root gets no layout params from a parent.
     */
    public static SponsoredPostView0Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater always gets false and returns the root itself; attaching is done afterwards
     * with addView only when requested, which needs a non-null parent.
     */
    public static SponsoredPostView0Binding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sponsored_post_view_0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SponsoredPostView0Binding bind(View rootView) {
        // Looks up each required child; on the first missing one, breaks out with its id.
        int id;
        // id is written before each search, so after a break it holds the id of the view that was
        // not found.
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

            // The root is cast only here, after every child was found, so a root that is not a
            // RelativeLayout fails with ClassCastException and not with the missing-view error.
            return new SponsoredPostView0Binding((RelativeLayout) rootView, actionButton,
                    expandCollapse, expandableText, selfieContestText, selfieContestTitle);
        }
        // Reached only through a break. Example: if selfie_contest_text is absent and the three
        // earlier views exist, the message ends with the full resource name of
        // R.id.selfie_contest_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
