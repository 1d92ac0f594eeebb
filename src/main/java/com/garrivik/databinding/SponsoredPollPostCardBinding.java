/*
 * Binds the views of a poll card layout to typed public fields, so code that fills the card can
 * reach its header, text, buttons and option list directly. The two inflate overloads create the
 * tree and hand it to bind; bind can also take an existing tree. bind searches for twenty-one
 * required children one by one, stops at the first missing one and throws with its resource name,
 * and otherwise passes all of them to the private constructor. The constructor stores the
 * references and nothing more, so the object never changes after bind returns.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.ExpandableTextView;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.NoScrollTextView;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class SponsoredPollPostCardBinding {
    /**
     * Root of the tree; bind's final cast makes a non-RelativeLayout root fail with
     * ClassCastException even when every child was found.
     */
    private final RelativeLayout rootView;

    /**
     * Kept as a plain View; bind does not cast it, so any view type with this id is accepted.
     */
    public final View appHeaderSeparator;

    public final SCTextView appName;

    public final RelativeLayout appNameContainer;

    public final RelativeLayout appNameLayout;

    public final SCTextView appPostTime;

    /**
     * ConstraintLayout helper; it takes part in layout positioning and draws nothing itself.
     */
    public final Barrier bottomBarrier;

    public final MaterialButton btnMoreOptions;

    /**
     * btnRefresh and btnSubmit share the LoadingButton type; they are told apart only by their
     * separate ids in bind.
     */
    public final LoadingButton btnRefresh;

    public final LoadingButton btnSubmit;

    public final SCTextView expandCollapse;

    public final NoScrollTextView expandableText;

    public final ImageView ivPoll;

    public final ConstraintLayout layoutPollInfo;

    public final LinearLayout layoutPollOptions;

    /**
     * Only located here; nothing in this class sets an adapter or layout manager on it.
     */
    public final RecyclerView rvPollOptions;

    public final ExpandableTextView tvPollContent;

    public final SCTextView tvPollLastDate;

    public final SCTextView tvPollSubtitle;

    public final RelativeLayout txtFeedPost;

    /**
     * Many parameters share a type (six SCTextView, two LoadingButton, three RelativeLayout), so
     * two arguments swapped in bind's call would still compile and the fields would silently point
     * at the wrong views; keep this order matching that call.
     */
    private SponsoredPollPostCardBinding(
            RelativeLayout rootView, View appHeaderSeparator, SCTextView appName,
            RelativeLayout appNameContainer, RelativeLayout appNameLayout,
            SCTextView appPostTime, Barrier bottomBarrier,
            MaterialButton btnMoreOptions, LoadingButton btnRefresh,
            LoadingButton btnSubmit, SCTextView expandCollapse,
            NoScrollTextView expandableText, ImageView ivPoll,
            ConstraintLayout layoutPollInfo, LinearLayout layoutPollOptions,
            RecyclerView rvPollOptions, ExpandableTextView tvPollContent,
            SCTextView tvPollLastDate, SCTextView tvPollSubtitle,
            RelativeLayout txtFeedPost) {
        this.rootView = rootView;
        this.appHeaderSeparator = appHeaderSeparator;
        this.appName = appName;
        this.appNameContainer = appNameContainer;
        this.appNameLayout = appNameLayout;
        this.appPostTime = appPostTime;
        this.bottomBarrier = bottomBarrier;
        this.btnMoreOptions = btnMoreOptions;
        this.btnRefresh = btnRefresh;
        this.btnSubmit = btnSubmit;
        this.expandCollapse = expandCollapse;
        this.expandableText = expandableText;
        this.ivPoll = ivPoll;
        this.layoutPollInfo = layoutPollInfo;
        this.layoutPollOptions = layoutPollOptions;
        this.rvPollOptions = rvPollOptions;
        this.tvPollContent = tvPollContent;
        this.tvPollLastDate = tvPollLastDate;
        this.tvPollSubtitle = tvPollSubtitle;
        this.txtFeedPost = txtFeedPost;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static SponsoredPollPostCardBinding inflate(
            LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout params from a parent and is not attached.
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent is not handed to the inflater: it always receives false and returns the card
     * root, and the root is added to parent afterwards only if asked. A true flag with a null
     * parent throws NullPointerException in addView.
     */
    public static SponsoredPollPostCardBinding inflate(
            LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.sponsored_poll_post_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SponsoredPollPostCardBinding bind(View rootView) {
        // Looks up each required child; on the first missing one, breaks out with its id.
        int id;
        // Every step sets id first, so a break leaves id naming the view that was not found;
        // lookups run in this order, so only the first missing id is reported even if several are
        // absent.
        missingId: {
            id = R.id.app_header_separator;
            // No cast, so only absence can fail this step; later steps can also throw
            // ClassCastException when a view with the right id has another type.
            View appHeaderSeparator = ViewBindings.findChildViewById(rootView, id);
            if (appHeaderSeparator == null) {
                break missingId;
            }

            id = R.id.app_name;
            SCTextView appName = (SCTextView) ViewBindings.findChildViewById(rootView, id);
            if (appName == null) {
                break missingId;
            }

            id = R.id.app_name_container;
            RelativeLayout appNameContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (appNameContainer == null) {
                break missingId;
            }

            id = R.id.app_name_layout;
            RelativeLayout appNameLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (appNameLayout == null) {
                break missingId;
            }

            id = R.id.app_post_time;
            SCTextView appPostTime = (SCTextView) ViewBindings.findChildViewById(rootView, id);
            if (appPostTime == null) {
                break missingId;
            }

            id = R.id.bottom_barrier;
            // A Barrier is a view inside the layout, so it is searched for and null-checked like
            // the visible children.
            Barrier bottomBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (bottomBarrier == null) {
                break missingId;
            }

            id = R.id.btn_more_options;
            MaterialButton btnMoreOptions = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnMoreOptions == null) {
                break missingId;
            }

            id = R.id.btn_refresh;
            LoadingButton btnRefresh = (LoadingButton) ViewBindings.findChildViewById(rootView, id);
            if (btnRefresh == null) {
                break missingId;
            }

            id = R.id.btn_submit;
            LoadingButton btnSubmit = (LoadingButton) ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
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

            id = R.id.iv_poll;
            ImageView ivPoll = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivPoll == null) {
                break missingId;
            }

            id = R.id.layout_poll_info;
            ConstraintLayout layoutPollInfo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutPollInfo == null) {
                break missingId;
            }

            id = R.id.layout_poll_options;
            LinearLayout layoutPollOptions = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutPollOptions == null) {
                break missingId;
            }

            id = R.id.rv_poll_options;
            RecyclerView rvPollOptions = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvPollOptions == null) {
                break missingId;
            }

            id = R.id.tv_poll_content;
            ExpandableTextView tvPollContent = (ExpandableTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPollContent == null) {
                break missingId;
            }

            id = R.id.tv_poll_last_date;
            SCTextView tvPollLastDate = (SCTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPollLastDate == null) {
                break missingId;
            }

            id = R.id.tv_poll_subtitle;
            SCTextView tvPollSubtitle = (SCTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPollSubtitle == null) {
                break missingId;
            }

            id = R.id.txt_feed_post;
            RelativeLayout txtFeedPost = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (txtFeedPost == null) {
                break missingId;
            }

            // Reached only when all twenty lookups found their view; arguments must stay in
            // constructor order, since most types repeat.
            return new SponsoredPollPostCardBinding((RelativeLayout) rootView, appHeaderSeparator,
                    appName, appNameContainer, appNameLayout, appPostTime, bottomBarrier,
                    btnMoreOptions, btnRefresh, btnSubmit, expandCollapse, expandableText, ivPoll,
                    layoutPollInfo, layoutPollOptions, rvPollOptions, tvPollContent, tvPollLastDate,
                    tvPollSubtitle, txtFeedPost);
        }
        // Reached only through a break. Example: if btn_submit is absent and every earlier view
        // exists, id is R.id.btn_submit and the message ends with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
