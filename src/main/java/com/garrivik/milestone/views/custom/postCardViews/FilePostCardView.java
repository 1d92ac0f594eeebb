/*
 * Renders a feed card for a post whose attachments are documents, on top of the base post card.
 * The constructor inflates the layout, binds the sub-heading, "show more" row and containers, and
 * registers this view as their click handler. setMerchantCard then fills the card from one post:
 * header, up to two document previews, layout rules and the overlay. The post and attachments
 * fields keep the last bound values. The sub-heading listener and the "show more" click read them,
 * so they only act on real data after setMerchantCard has run.
 */
package com.garrivik.milestone.views.custom.postCardViews;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garrivik.R;
import com.garrivik.milestone.fragments.FullDocumentViewFragment;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.BaseConstants;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.DeviceDimensionsHelper;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikCacheUtils;
import com.garrivik.milestone.views.DocumentFeedView;
import com.garrivik.milestone.views.custom.ExpandableTextView;
import com.garrivik.milestone.views.custom.SCTextView;
import com.garrivik.milestone.views.custom.postCardViews.Feedheader.FeedHeaderView;
import com.garrivik.milestone.views.custom.tooltips.ToolTipRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class FilePostCardView extends BasePostCardView {
    public ExpandableTextView subHead;
    View rootView;
    public View mRoot;
    public LinearLayout postDocumentContainer;
    List<Attachment> attachments = null;
    RelativeLayout showMoreDoc;
    SCTextView showMoreDocText;
    public Post post;
    private int deviceHeight;


    public FilePostCardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The channel id is read once from the currently selected spot when the card is built, not
        // from each post bound later.
        channelId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        // Must run before the lookups below, because those views and rootView only exist after the
        // layout is inflated into this card.
        initialiseView();
        postDocumentContainer = (LinearLayout) findViewById(R.id.post_image_container);
        mToolTipFrameLayout = (ToolTipRelativeLayout) findViewById(R.id.activity_main_tooltipframelayout);

        subHead = (ExpandableTextView) rootView.findViewById(R.id.sub_head);
        subHead.setBehavior(ExpandableTextView.NAVIGATE);
        // With NAVIGATE behaviour, expanding opens the detail view for the post field instead of
        // expanding in place; that field is null until setMerchantCard runs.
        subHead.setOnExpandStateChangeListener((view, expanded) -> {
            loadFeedDetailView(post, 0);
        });
        subHead.setTextColor(AppTheme.getInstance(getContext()).getDarkTextColor());
        mRoot = findViewById(R.id.txt_feed);
        txtFeedPost = (RelativeLayout) findViewById(R.id.txt_feed_post);
        showMoreDoc = (RelativeLayout) findViewById(R.id.show_more_doc);
        ColoriseUtil.coloriseShapeDrawable(showMoreDoc, AppTheme.getInstance(showMoreDoc.getContext()).getPrimaryColor(), AppTheme.getInstance(getContext()).getPrimaryColor(), 1);
        showMoreDoc.setVisibility(View.GONE);
        showMoreDocText = (SCTextView) findViewById(R.id.show_more_doc_text);

        // Display width minus 16dp on each side; if 16dp converts to 48px, a 1080px display gives
        // 1080 - 96 = 984.
        deviceWidth = (int) (DeviceDimensionsHelper.getDisplayWidth(getContext()) - (DeviceDimensionsHelper.convertDpToPixel(16, getContext()) * 2));
        deviceHeight = DeviceDimensionsHelper.getDisplayHeight(getContext());
        // Clicks on these three views reach the onClick override below.
        txtFeedPost.setOnClickListener(this);
        postDocumentContainer.setOnClickListener(this);
        showMoreDoc.setOnClickListener(this);
        ColoriseUtil.coloriseText(showMoreDocText, AppTheme.getInstance(showMoreDocText.getContext()).getWhiteTextColor());
    }


    /**
     * initialise pivate elements of the file post card view.
     */
    private void initialiseView() {
        // Inflating with this as the parent attaches the layout and returns this card, so rootView
        // is the card itself.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.file_feed_postcard_view, this);
        initView(rootView, getContext());
        feedHeaderView = new FeedHeaderView(getContext());
        feedHeaderView.initHeaderView(rootView, getContext());
    }




    /**
     * Inflate the first two documents of the post
     *
     * @param post post whose attachments are shown
     */
    public void inflateDocumentView(Post post) {

        // A null or empty attachment list becomes a fresh empty list, so the size checks and
        // loadFullDocumentView never see null.
        if (post.getAttachments() != null && post.getAttachments().size() > 0) {
            attachments = post.getAttachments();
        } else {
            attachments = new ArrayList<>();
            SCLogsManager.getSCLogger().logWarn("PostObject attachment is null: " );
        }

        // The label counts only the hidden documents: 5 attachments give a quantity of 3, while
        // exactly 2 hide the row.
        if(attachments.size()>2){
            showMoreDocText.setText(getResources().getQuantityString(R.plurals.more_document,attachments.size()-2,attachments.size()-2));
            showMoreDoc.setVisibility(View.VISIBLE);
        }else {
            showMoreDoc.setVisibility(View.GONE);
        }
        postDocumentContainer.setVisibility(View.VISIBLE);
        // Clearing first keeps previews from piling up when the same card is rebound to another
        // post.
        postDocumentContainer.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < attachments.size(); i++) {
            if (attachments.get(i) != null) {
                // Index 2 ends the loop, so only indexes 0 and 1 can render. A null entry is
                // skipped but still uses its index, so a null at 0 leaves one preview.
                if(i>1){
                    break;
                }
                DocumentFeedView documentFeedView = new DocumentFeedView(getContext());

                documentFeedView.setData(post, attachments.get(i), i, null);
                // After the loop the tag holds the index of the last preview added.
                postDocumentContainer.setTag(i);
                postDocumentContainer.addView(documentFeedView.getRootView(), params);
            }
        }
    }


    @Override
    public void initialiseOverlay(Post post) {
        // The base overlay is set up first, then the document previews are rebuilt for the same
        // post.
        super.initialiseOverlay(post);
        inflateDocumentView(post);
    }

    public void loadFullDocumentView(List<Attachment> attachments) {
        Bundle bundle = new Bundle();
        // The cast needs attachments to be an ArrayList, and the later cast needs the context to
        // be an Activity. The fragment is added with the last bound post.
        bundle.putParcelableArrayList("documentList", (ArrayList<? extends Parcelable>) attachments);
        bundle.putParcelable("post",  post);
        FragmentUtils.getInstance().loadFragmentWithTagForAdd((Activity) getContext(), FullDocumentViewFragment.class, bundle, true, true);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the "show more" row is handled here; every other click is left to the base class.
        if (v.equals(showMoreDoc)) {
            loadFullDocumentView(attachments);
        }
    }

    /**
     * The post is set, the card and interaction layouts are inflated and the header gets the post
     * before the try block. Any exception after that point is logged rather than thrown.
     */
    public void setMerchantCard(final Post feed, boolean isMerchantFeed) {
        setPost(feed);
        inflateCardView();
        inflatingCommentInteractionLayout(feed,isMerchantFeed);
        feedHeaderView.setPostValue(feed);
        try {
            post = feed;
            feedHeaderView.initialiseBadgeValue();
            feedHeaderView.setHeaderValues();
            post = feed;
            if (feed != null) {
                inflateDocumentView(feed);
                if (feed.get_user() != null) {
                    // Applies only when the post has a user and a non-null type that does not
                    // match FEED_TYPE_SPONSORED, ignoring case. Such posts get side margins and
                    // the border background.
                    if (feed.getType() != null &&
                            !feed.getType().equalsIgnoreCase(BaseConstants.FEED_TYPE_SPONSORED)) {
                        FrameLayout.LayoutParams mRootParams = (FrameLayout.LayoutParams) mRoot.getLayoutParams();
                        mRootParams.leftMargin = (int) getResources().getDimension(R.dimen.post_card_margin_start_end);
                        mRootParams.rightMargin = (int) getResources().getDimension(R.dimen.post_card_margin_start_end);
                        mRoot.setLayoutParams(mRootParams);
                        txtFeedPost.setBackgroundResource(R.drawable.sponsored_feed_border);
                    }
                }
                displayText(subHead);

                // Places the translation block below the "show more" row and the comment view
                // below the "more" view, so neither overlaps the documents.
                RelativeLayout.LayoutParams translationlayoutParams = (RelativeLayout.LayoutParams) translationLayout.getLayoutParams();
                translationlayoutParams.addRule(RelativeLayout.BELOW, R.id.show_more_doc);
                translationLayout.requestLayout();

                RelativeLayout.LayoutParams feedCommentViewparams = (RelativeLayout.LayoutParams) feedCommentView.getLayoutParams();
                feedCommentViewparams.addRule(RelativeLayout.BELOW, R.id.more);
                feedCommentView.requestLayout();


                // The sub-heading is shown only for non-blank text. This method never hides it, so
                // a reused card keeps whatever visibility it had before.
                if (!subHead.getText().toString().trim().isEmpty()) {
                    subHead.setVisibility(View.VISIBLE);
                }

                GarriVikCacheUtils.getPostWithImageObjectById(feed.get_id());

            } else {
                SCLogsManager.getSCLogger().logError("PostObject is null: ");
            }
            // Runs for a null feed as well. A failure in it is caught and logged by the handler
            // below.
            initialiseOverlay(feed);
        } catch (final Exception ex) {
            SCLogsManager.getSCLogger().logError(ex);
        }
    }


    /**
     * remove the truncation limit of the post card
     */
    public void showCompleteText() {
        if (subHead != null) {
            // Setting 999 lines in practice removes the collapse limit for detail display.
            subHead.setMaxCollapsedLines(999);
        }
    }
}
