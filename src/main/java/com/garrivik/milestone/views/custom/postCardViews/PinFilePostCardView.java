/*
 * Renders a feed card for a post whose attachments are documents: the optional post text, at most
 * two document rows, and a pill counting the rest. The constructor inflates the layout, then
 * applies theme colours, then wires listeners, because theming and listeners both use views found
 * during inflation. setMerchantCard is the binding entry point. It fills the shared header and
 * counters from the base class and decides whether the text is shown. Only then does it build the
 * document rows, since the row limit depends on the text's visibility. Tapping the pill opens a
 * fragment listing all attachments of the post.
 */
package com.garrivik.milestone.views.custom.postCardViews;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.garrivik.R;
import com.garrivik.milestone.fragments.FullDocumentViewFragment;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.views.PinDocumentFeedView;
import com.garrivik.milestone.views.custom.ExpandableTextView;
import com.garrivik.milestone.views.custom.SCTextView;

import java.util.ArrayList;

/**
 * Feed File post card layout
 */
public class PinFilePostCardView extends PinBasePostCardView {

    /**
     * Layout inflated into this view; the base views and the text and pill children are looked up
     * from it.
     */
    private View rootView;
    private LinearLayout postDocumentContainer;
    private LinearLayout showMoreDocumentContainer;
    private SCTextView showMoreDocumentText;
    private ExpandableTextView feedTextView;
    private ConstraintSet constraintSet;

    public PinFilePostCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialiseView();
        setTheme();
        registerListeners();
    }

    /**
     * Inflate document views if available. Binding the document view items
     * with doc contents.
     *
     * @param post The post object which contains all the post details
     */
    private void inflateDocumentView(Post post) {
        // Counts rows actually added; null attachment entries are skipped and not counted.
        int documentCount = 0;
        // At most two rows when the text is hidden; the loop lowers this to one when the text is
        // visible.
        int limit = 2;
        postDocumentContainer.setVisibility(VISIBLE);
        // Cleared on every bind so a reused card does not keep rows from the post it showed
        // before.
        postDocumentContainer.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < post.getAttachments().size(); i++) {
            if (post.getAttachments().get(i) != null) {
                // Parsed as (text visible && i > 0) || i > 1, so with text shown only index 0 can
                // be added, otherwise indices 0 and 1. The test uses the list index, so a null
                // entry at index 0 still takes up a slot.
                if (feedTextView.getVisibility() == VISIBLE && i > 0 || i > (limit - 1)) {
                    break;
                }
                documentCount++;
                // Each row is a new PinDocumentFeedView given the whole post, the attachment and
                // its index, and is added full width with wrapping height.
                PinDocumentFeedView pinDocumentFeedView = new PinDocumentFeedView(getContext());
                pinDocumentFeedView.setData(post, post.getAttachments().get(i), i);
                postDocumentContainer.addView(pinDocumentFeedView.getRootView(), layoutParams);
            }
        }
        // Example: five attachments with text visible give one row and a pill for four more; with
        // text hidden, two rows and three more. The remainder is passed twice, once to pick the
        // plural form and once as the format argument.
        if (documentCount < post.getAttachments().size()) {
            showMoreDocumentText.setText(
                    getResources().getQuantityString(R.plurals.more_document,
                            post.getAttachments().size() - documentCount,
                            post.getAttachments().size() - documentCount));
            showMoreDocumentContainer.setVisibility(VISIBLE);
        } else {
            showMoreDocumentContainer.setVisibility(GONE);
        }
    }

    private void initialiseView() {
        rootView = LayoutInflater.from(getContext())
                .inflate(R.layout.pin_file_feed_post_card, this);
        initBaseViews(rootView, getContext());
        postDocumentContainer = (LinearLayout) findViewById(R.id.post_document_container);
        showMoreDocumentContainer = (LinearLayout) findViewById(
                R.id.show_more_document_container);
        showMoreDocumentText = rootView.findViewById(R.id.show_more_doc_text);
        feedTextView = (ExpandableTextView) rootView.findViewById(R.id.feed_text_view);
        // Set before registerListeners runs; the expand-state listener added there opens the
        // detail view on any state change.
        feedTextView.setBehavior(ExpandableTextView.NAVIGATE);
        constraintSet = new ConstraintSet();
        ConstraintLayout constraintLayout = rootView.findViewById(R.id.pin_file_feed_post_card);
        constraintSet.clone(constraintLayout);
    }


    private void registerListeners() {
        // The lambda reads the inherited post field when it fires, not when registered, so it
        // always targets the post bound most recently.
        feedTextView.setOnExpandStateChangeListener((textView, isExpanded) -> loadFeedDetailView(post, 0));
        // Both containers route to onClick, which handles only the show-more container itself,
        // after the base handling.
        postDocumentContainer.setOnClickListener(this);
        showMoreDocumentContainer.setOnClickListener(this);
    }


    private void setTheme() {
        feedTextView.setTextColor(AppTheme.getInstance(feedTextView.getContext()).getGreyTextColor());
        /* Show more container theme */
        ColoriseUtil.coloriseShapeDrawable(showMoreDocumentContainer, AppTheme.getInstance(getContext()).getPrimaryColor(),
                AppTheme.getInstance(getContext()).getPrimaryColor(), 1);
        ColoriseUtil.coloriseText(showMoreDocumentText, AppTheme.getInstance(showMoreDocumentText.getContext()).getWhiteTextColor());
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first for every click, even when no post is bound.
        super.onClick(v);
        // check the post object is there or not
        if (post != null) {
            // Spotlight cards never open the document list.
            if (!isSpotlight) {
                if (v.equals(showMoreDocumentContainer)) {
                    Bundle bundle = new Bundle();
                    // The cast needs getAttachments to return an ArrayList at run time, otherwise
                    // a ClassCastException is thrown; the list and the post are passed under the
                    // keys documentList and post.
                    bundle.putParcelableArrayList("documentList", (ArrayList<? extends Parcelable>) post.getAttachments());
                    bundle.putParcelable("post", post);
                    // Requires this view's context to be an Activity, or the cast throws.
                    FragmentUtils.getInstance().loadFragmentWithTagForAdd((Activity) getContext(), FullDocumentViewFragment.class, bundle, true, true);
                }
            }
        } else {
            SCLogsManager.getSCLogger().logError("PostObject is null: ");
        }
    }

    /**
     * set the merchant card
     *
     * @param post                  post object
     * @param isAdminFollowEligible passed on to the header values
     */
    public void setMerchantCard(Post post, boolean isAdminFollowEligible) {
        // setPost comes first because the argument-less calls below, such as displayText, can only
        // work from the stored post.
        setPost(post);
        updateHeight(findViewById(R.id.pin_file_feed_post_card));
        enablingDisablingCommentLikeView();
        pinFeedHeaderView.setSpotlight(isSpotlight);
        pinFeedHeaderView.setPostValue(post);
        pinFeedHeaderView.setHeaderValues(isAdminFollowEligible);
        // Text is hidden only when both the plain text and the rich text data are empty; a rich
        // text object whose data is empty counts as empty.
        if (ObjectHelper.isEmpty(post.getText()) &&
                (ObjectHelper.isEmpty(post.getRichText()) || ObjectHelper.isEmpty(post.getRichText().getData()))) {
            feedTextView.setVisibility(GONE);
        } else {
            feedTextView.setVisibility(VISIBLE);
            // Collapsed to two lines; a change of expand state fires the listener from
            // registerListeners.
            feedTextView.setMaxCollapsedLines(2);
        }
        displayText(feedTextView);
        /* Set the document view */
        if (post.getAttachments() == null || post.getAttachments().isEmpty()) {
            postDocumentContainer.setVisibility(GONE);
        } else {
            // A sponsored post with a non-empty app name shows no documents, even when it has
            // attachments.
            if (post.getSponsoredData() != null && post.getSponsoredData().getAppName() != null &&
                    !post.getSponsoredData().getAppName().equalsIgnoreCase("")) {
                // not set document for the sponsored post type
                postDocumentContainer.setVisibility(GONE);
            } else {
                // Must run after the text visibility is set above, since the row limit reads it.
                inflateDocumentView(post);
            }
        }
        updateLikeCount(post);
        updateCommentCount(post);
        updateTranslation(post);
    }
}
