/*
 * Renders one comment or reply as a card on a feed detail screen: author, text, time, reaction
 * button and count, nested replies, attachments, upload progress and a translation toggle. It runs
 * in one of two modes. The Post constructor binds the card to a post. The task constructor uses
 * caseId and processId with explicit reply and reaction switches, and leaves mPost null. Both end
 * in init, which inflates the layout, finds the child views and builds the ReplyAdapter. Callers
 * then pass a comment to setCommentCard, which fills every view; updateCommentByPayload and
 * updateReplyUploadProgress refresh parts of a card that is already bound. Taps go through
 * onClick, which updates the comment locally, in both feed-list state managers and in the local
 * DB, or hands the work to FeedDetailFragment or the event bus.
 */
package com.garrivik.milestone.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.AppHolder;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.core.comment.PostCommentUtil;
import com.garrivik.milestone.core.data.DBUtil;
import com.garrivik.milestone.core.feed.FeedApiService;
import com.garrivik.milestone.core.feed.IFeedService;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.DeleteCommentOnUiEvent;
import com.garrivik.milestone.events.EditCommentOnUiEvent;
import com.garrivik.milestone.events.ReportSpamCommentEvent;
import com.garrivik.milestone.fragments.FeedDetailFragment;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.home.feed.detail.ReplyAdapter;
import com.garrivik.milestone.home.feedslist.state_manager.ActivityFeedListStateManager;
import com.garrivik.milestone.home.feedslist.state_manager.FeedListStateManager;
import com.garrivik.milestone.home.feedslist.state_manager.GroupFeedListStateManager;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.CommentReplyPayload;
import com.garrivik.milestone.models.NewComment;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.reactions.PopupGravity;
import com.garrivik.milestone.reactions.ReactionPopup;
import com.garrivik.milestone.reactions.ReactionsConfigBuilder;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.translate.TranslateUtil;
import com.garrivik.milestone.translate.events.ReloadPostEvent;
import com.garrivik.milestone.utils.BaseConstants;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.DeviceDimensionsHelper;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.Utils;
import com.garrivik.milestone.views.custom.DetailTextView;
import com.garrivik.milestone.views.custom.SCTextView;
import com.garrivik.milestone.views.custom.comments.CommentDetailFileView;
import com.garrivik.milestone.views.custom.comments.CommentDetailImageView;
import com.garrivik.milestone.views.custom.comments.CommentDetailLinkView;
import com.garrivik.milestone.views.custom.comments.CommentDetailVideoView;
import com.garrivik.milestone.views.custom.comments.CommentProgressCardView;
import com.garrivik.milestone.viewsAndLikes.CommentLikesViewFragment;

import java.util.Collections;

/**
 * The card is its own click listener for the report icon, like button, reply box, load-more text,
 * like count and translate button; onClick tells them apart by view id or by view identity.
 */
public class FeedDetailsCardView extends FrameLayout implements View.OnClickListener {

    /**
     * Bound to the main looper, so its delayed callbacks run on the UI thread; it is used only to
     * turn the like button back on 500 ms after a tap.
     */
    private final Handler notLeakyHandler = new Handler(Looper.getMainLooper());
    private ImageView ivReportComment;
    private DetailTextView expand_text_view;
    private SCTextView tvUserName;
    private SCTextView tvTimeDiff;
    private SCTextView tvUserInitial;
    private MaterialButton cbLikeComment;
    private CheckBox cbReplyComment;

    private SCTextView tvReplyCount;
    private RecyclerView rvReplies;
    private SCTextView tvLoadMoreReply;
    private SCTextView tvLikeCount;
    private ShapeableImageView ivUserImage;
    /**
     * Kept in a field so onDetachedFromWindow can dismiss a report menu that is still open when
     * the card leaves the window.
     */
    private PopupMenu popup = null;
    private RelativeLayout attachmentLayout;
    private RelativeLayout commentProgressContainer;
    private ConstraintLayout commentContentLayout;
    /**
     * The comment currently shown; it stays null until setCommentCard gets a non-null comment or
     * updateCommentByPayload runs, and most click paths read it without a null check.
     */
    private NewComment mComment;
    private ReplyAdapter replyAdapter;
    /**
     * Defaults are replies off, reactions on and load-more off; the Post constructor keeps these
     * unless a setter changes them before setCommentCard.
     */
    private boolean enableReply = false;
    private boolean enableReaction = true;
    private boolean showLoadMore = false;
    /**
     * Page index passed to fetchCommentReply and post-incremented there, so the first load-more
     * tap asks for page 0, the next for page 1, and so on; binding a new comment does not reset
     * it.
     */
    private int replyPageNumber = 0;
    /**
     * Null in task mode; its presence decides the channel and post ids for reactions, the
     * ReplyAdapter constructor, the translate path and the shape of the delete request.
     */
    private Post mPost;
    private MaterialButton btnTranslate;
    private LinearLayout translationLayout;
    private ImageView translateBranding;
    private String caseId;
    private String processId;
    private FeedApiService feedService;
    /**
     * Rebuilt by showReactions on every like tap made while the user has no reaction.
     */
    private ReactionPopup mReactionPopup = null;

    /**
     * mPost is assigned before init because init picks the ReplyAdapter constructor from whether
     * mPost is set.
     */
    public FeedDetailsCardView(Context context, Post post) {
        super(context);
        this.mPost = post;
        init();
    }

    /**
     * All four fields are assigned before init, which passes them to the ReplyAdapter; mPost stays
     * null, which puts the card in task mode.
     */
    public FeedDetailsCardView(Context context, String caseId, String processId, boolean enableReply, boolean enableReaction) {
        super(context);
        this.caseId = caseId;
        this.processId = processId;
        this.enableReply = enableReply;
        this.enableReaction = enableReaction;
        init();
    }

    /**
     * Switches the footer between the upload state and the normal state. It runs at the end of
     * setCommentCard, so its visibility choices override the ones made earlier in that method. One
     * example is the reply box: setCommentCard shows it whenever enableReply is set, but here it
     * also needs the post to allow comments.
     */
    private void handleUploadingLayout() {
        // Cleared first so that binding again does not stack a second progress card in the
        // container.
        commentProgressContainer.removeAllViews();
        if (mComment != null && mComment.isUploading()) {
            SCLogsManager.getSCLogger().logDebug("Comment is Uploading. Adding CommentProgressCardView to the layout");
            cbLikeComment.setVisibility(GONE);
            cbReplyComment.setVisibility(GONE);
            // INVISIBLE rather than GONE keeps the count's space in the layout while the other
            // footer controls collapse.
            tvLikeCount.setVisibility(INVISIBLE);
            ivReportComment.setVisibility(GONE);
            tvTimeDiff.setVisibility(GONE);
            commentProgressContainer.setVisibility(VISIBLE);
            // A fresh progress card is made for each binding. updateCommentByPayload and
            // updateReplyUploadProgress later find it as child 0 of this container.
            CommentProgressCardView progressCard = new CommentProgressCardView(getContext(), null);
            commentProgressContainer.addView(progressCard);
            progressCard.setData(mComment);
        } else {
            SCLogsManager.getSCLogger().logDebug("Hiding CommentProgressCardView View");
            commentProgressContainer.setVisibility(GONE);
            ivReportComment.setVisibility(VISIBLE);
            // The reply box needs both the post-level comment setting and this card's enableReply
            // flag.
            if (GarriVikUtils.isCommentEnableDisable(mPost) && enableReply)
                cbReplyComment.setVisibility(VISIBLE);
            else {
                cbReplyComment.setVisibility(GONE);
            }
            tvTimeDiff.setVisibility(VISIBLE);
            // The like button needs both the post-level like setting and this card's
            // enableReaction flag.
            if (GarriVikUtils.islikeButtonEnabled(mPost)
                    && enableReaction) {
                cbLikeComment.setVisibility(VISIBLE);
            } else {
                cbLikeComment.setVisibility(GONE);
            }
            // Refreshed here so that leaving the upload state restores the count's visibility,
            // which the upload branch made INVISIBLE.
            setLikeCount();
        }
    }

    /**
     * The order matters. Inflation must come before any findViewById, and the theme colours need
     * the looked-up views. The adapter choice reads mPost, caseId, processId and the two flags, so
     * the constructors set those fields before calling this method.
     */
    private void init() {
        inflate(getContext(), R.layout.feed_detail_comment, this);
        // Full width and height that wraps the content, so the card stacks vertically in its
        // parent.
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        expand_text_view = findViewById(R.id.etv_comment_text);
        tvUserName = findViewById(R.id.tv_user_name);
        tvTimeDiff = findViewById(R.id.tv_time_diff);
        ivReportComment = findViewById(R.id.iv_report_comment);
        // Report and like start enabled; setCommentCard enables them again on every binding.
        ivReportComment.setEnabled(true);
        cbLikeComment = findViewById(R.id.cb_like_comment);
        cbReplyComment = findViewById(R.id.cb_reply_comment);
        tvReplyCount = findViewById(R.id.tv_reply_count);
        rvReplies = findViewById(R.id.rv_replies);
        tvLoadMoreReply = findViewById(R.id.tv_load_more_reply);
        tvLikeCount = findViewById(R.id.tv_like_count);
        commentContentLayout = findViewById(R.id.comment_content_layout);
        attachmentLayout = findViewById(R.id.attachment_layout);
        commentProgressContainer = findViewById(R.id.comment_progress_view);
        ivReportComment.setOnClickListener(this);
        cbLikeComment.setOnClickListener(this);
        cbLikeComment.setEnabled(true);
        cbReplyComment.setOnClickListener(this);
        tvLoadMoreReply.setOnClickListener(this);
        ivUserImage = findViewById(R.id.iv_user_image);
        // The avatar and the initial stay hidden until setProfileImage decides which of them to
        // show.
        ivUserImage.setVisibility(GONE);
        tvUserInitial = findViewById(R.id.tv_user_initial);
        tvUserInitial.setVisibility(GONE);
        tvLikeCount.setOnClickListener(this);
        setUiThemeColor();
        // A post-mode adapter gets the whole post; a task-mode adapter gets the case and process
        // ids and the same reply and reaction switches as this card.
        if (mPost != null) {
            replyAdapter = new ReplyAdapter(mPost);
        } else {
            replyAdapter = new ReplyAdapter(caseId, processId, enableReply, enableReaction);
        }
        rvReplies.setLayoutManager(new LinearLayoutManager(getContext()));
        rvReplies.setAdapter(replyAdapter);
        // Wires the translate button and sets its default label; setCommentCard decides later
        // whether the translation row is visible.
        initialiseTranslationView();
    }

    /**
     * Toggles the current user's reaction. Example: a comment with 3 reactions and none from the
     * user, and the user picks clap (1). The icon becomes clap, the count becomes 4, the flag
     * becomes true, both state managers are updated and doReactRequest sends reaction 1. On the
     * next tap onClick calls this with -1. The stored reaction becomes -1, the icon returns to the
     * outline, the count drops to 3 and doUnReactRequest is sent.
     */
    private void likeDislikeCue(int index) {
        if (mComment != null) {
            // Stored before the branch, so the react path reads the newly chosen index; on
            // un-react it becomes -1.
            mComment.setUserReaction(index);
            // A task comment has no post: it is sent in the current spot, as its delete is.
            String channelId = mPost != null ? mPost.get_channel() : SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
            // A task comment has no post, so the comment's own post field supplies the post id.
            String postId = mPost != null ? mPost.get_id() : mComment.get_post();
            if (mComment.isUserReacted()) {
                cbLikeComment.setIcon(ColoriseUtil.getTintedDrawable(getResources(), R.drawable.ic_like_unchecked, AppTheme.getInstance(cbLikeComment.getContext()).getDarkColor()));
                // Never lowers the count below zero; a count that is already 0 stays 0.
                if (mComment.getReactions() > 0) {
                    mComment.setReactions(mComment.getReactions() - 1);
                }
                setLikeCount();
                mComment.setUserReacted(false);
                // Both the activity feed and the group feed state managers get the change, so
                // either list shows the new count when the user returns to it.
                if (getFeedListStateManager() != null) {
                    getFeedListStateManager().updateCommentInPostList(mComment);
                }
                if (getGroupFeedListStateManager() != null) {
                    getGroupFeedListStateManager().updateCommentInPostList(mComment);
                }
                // The request goes out after the local state has changed, so the UI updates
                // without waiting for the server.
                getFeedService().doUnReactRequest(channelId, postId, mComment.get_id());
            } else {
                // Sets the icon from the index stored at the top of this method.
                setUserReaction(mComment.getUserReaction());
                mComment.setReactions(mComment.getReactions() + 1);
                mComment.setUserReacted(true);
                setLikeCount();
                if (getFeedListStateManager() != null) {
                    getFeedListStateManager().updateCommentInPostList(mComment);
                }
                if (getGroupFeedListStateManager() != null) {
                    getGroupFeedListStateManager().updateCommentInPostList(mComment);
                }
                getFeedService().doReactRequest(channelId, postId, mComment.get_id(), mComment.getUserReaction());
            }

            // Both branches persist the comment to the local DB last; this step is skipped when no
            // PostCommentUtil instance exists.
            PostCommentUtil postCommentUtil = PostCommentUtil.getInstance();
            if (postCommentUtil != null) {
                postCommentUtil.updateCommentInDb(mComment);
            }
        } else {
            SCLogsManager.getSCLogger().logError("CommentObject is null: ");
        }
    }

    /**
     * Opens the list of users who reacted to the comment. The casts need the card's context to be
     * a BaseActivity. When the detail screen is the current fragment the tagged add variant is
     * used; otherwise the fragment is loaded normally.
     */
    private void loadCommentLikeFragment(String commentId) {
        // The keyboard is hidden first so it does not stay open over the new screen.
        GarriVikUtils.hideKeyboard(this);
        Bundle bundle = new Bundle();
        bundle.putString(BaseConstants.COMMENT_ID, commentId);

        if (((BaseActivity) this.getContext()).getCurrentFragment() instanceof FeedDetailFragment) {
            FragmentUtils.getInstance().loadFragmentWithTagForAdd((Activity) getContext(), CommentLikesViewFragment.class, bundle, true, true);
        } else {
            FragmentUtils.getInstance().loadFragment((Activity) getContext(), CommentLikesViewFragment.class, bundle, true);
        }
    }

    /**
     * Hides the count when the comment is missing, has no count or has zero reactions. Otherwise
     * it shows the plural text from plurals.reactions for that number, so 1 and 5 pick their own
     * quantity forms.
     */
    private void setLikeCount() {
        if (mComment != null && mComment.getReactions() != null) {
            if (mComment.getReactions() == 0) {
                tvLikeCount.setVisibility(GONE);
            } else {
                tvLikeCount.setVisibility(VISIBLE);
                tvLikeCount.setText(GarriVikUtils.getPluralValue(R.plurals.reactions, mComment.getReactions(), tvLikeCount.getContext()));
                ColoriseUtil.coloriseText(tvLikeCount, AppTheme.getInstance(getContext()).getGreyTextColor());
            }
        } else {
            tvLikeCount.setVisibility(GONE);
        }
    }

    /**
     * Shows the author's picture when a URL is present. Otherwise it shows the first letter of the
     * trimmed, upper-cased name over the tinted avatar circle; for the name " maria" that letter
     * is M. Any exception is caught and logged so binding can continue, for example a missing user
     * or an empty name, where charAt(0) throws.
     */
    private void setProfileImage() {
        try {
            String imageUrl = mComment.get_user().getProfileImage();
            if (imageUrl != null && !imageUrl.isEmpty()) {
                setProfileImage(imageUrl);
            } else {
                tvUserInitial.setVisibility(VISIBLE);
                tvUserInitial.setText(String.valueOf(mComment.get_user().getName().trim().toUpperCase().charAt(0)));
                ColoriseUtil.coloriseText(tvUserInitial, AppTheme.getInstance(getContext()).getPrimaryDarkColor());
                ivUserImage.setVisibility(VISIBLE);
                // In the letter case the image view acts as a coloured backdrop; the URL overload
                // clears this filter again so a loaded photo is not tinted.
                ivUserImage.setColorFilter(AppTheme.getInstance(getContext()).getSecondaryColor());
                ivUserImage.setBackground(null);
            }
            // Rounded corners are applied in both branches.
            Utils.addRoundedCorner(ivUserImage, R.dimen.dimen_16);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    /**
     * Clears the tint left by the letter avatar and hides the letter; the group placeholder shows
     * while Glide loads the URL.
     */
    private void setProfileImage(String imageUrl) {
        ivUserImage.setVisibility(VISIBLE);
        ivUserImage.clearColorFilter();
        tvUserInitial.setVisibility(GONE);
        GlideUtils.loadImage(imageUrl, R.drawable.group_placeholder, ivUserImage);
    }

    //set reaction
    private void setReactionValue(int index) {
        // Drops -1, so likeDislikeCue runs only with an index the popup reported as chosen.
        if (index == -1) {
            //do nothing
            return;
        }
        likeDislikeCue(index);
    }

    /**
     * Sorts the comment's own reply list in place by creation date using ObjectHelper.compareDate.
     * Pairs that contain a null compare as equal. The same list is handed to the adapter. Because
     * the sort changes the list itself, its first element afterwards is the listTopId that the
     * load-more click sends.
     */
    private void setReplyView() {
        if (ObjectHelper.isNotEmpty(mComment)
                && ObjectHelper.isNotEmpty(mComment.getReplyOnComment())) {
            Collections.sort(mComment.getReplyOnComment(), (lhs, rhs) -> {
                if (lhs != null && rhs != null) {
                    return ObjectHelper.compareDate(lhs.getCreatedAt(), rhs.getCreatedAt());
                }
                return 0;
            });
            replyAdapter.setReplyList(mComment.getReplyOnComment());
            // A full refresh is needed because the list was replaced and reordered.
            replyAdapter.notifyDataSetChanged();
            rvReplies.setVisibility(VISIBLE);
        } else {
            // With no replies the list collapses entirely.
            rvReplies.setVisibility(GONE);
        }
    }

    /**
     * Runs once from init; colours come from the current AppTheme, apart from the fixed grey for
     * the time and the menu-dots colour for the report icon.
     */
    private void setUiThemeColor() {
        ColoriseUtil.coloriseText(tvUserName, AppTheme.getInstance(getContext()).getDarkTextColor());
        ColoriseUtil.coloriseText(tvTimeDiff, ContextCompat.getColor(getContext(), R.color.grey));
        ColoriseUtil.coloriseImageView(ivReportComment, ContextCompat.getColor(ivReportComment.getContext(), R.color.three_dots_color));
        expand_text_view.setTextColor(AppTheme.getInstance(expand_text_view.getContext()).getDarkTextColor());
        ColoriseUtil.setCheckBoxTint(cbReplyComment, AppTheme.getInstance(getContext()).getDarkColor());
        ColoriseUtil.coloriseText(tvLoadMoreReply, AppTheme.getInstance(tvLoadMoreReply.getContext()).getDarkColor());
        ColoriseUtil.coloriseViewBackground(tvLoadMoreReply, AppTheme.getInstance(tvLoadMoreReply.getContext()).getTertiaryLightColor());
    }

    /**
     * Maps reaction types 0 to 4 to the like, clap, happy, sad and angry icons. This is the same
     * order as the popup's animations and labels, so an index chosen there matches the type stored
     * on the comment. The tint is cleared so the icons keep their own colours. Any other value
     * leaves the current icon unchanged.
     */
    private void setUserReaction(int type) {

        switch (type) {
            case 0: {
                cbLikeComment.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_like, null));
                cbLikeComment.setIconTint(null);
                break;
            }
            case 1: {
                cbLikeComment.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_clap, null));
                cbLikeComment.setIconTint(null);
                break;
            }
            case 2: {
                cbLikeComment.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_happy, null));
                cbLikeComment.setIconTint(null);
                break;
            }
            case 3: {
                cbLikeComment.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_sad, null));
                cbLikeComment.setIconTint(null);
                break;
            }
            case 4: {
                cbLikeComment.setIconTint(null);
                cbLikeComment.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_angry, null));
                break;
            }
        }
    }

    /**
     * Builds a new reaction popup on each call, with five entries whose positions match the
     * reaction types in setUserReaction.
     */
    private void showReactions() {
        // Labels looked up by the index the popup passes to the text callback; index 2 gives
        // Laugh, shown over the happy animation.
        final String[] reactionTexts = {
                "Like",
                "Clap",
                "Laugh",
                "Sad",
                "Angry"
        };

        int marginHorizontal = getResources().getDimensionPixelSize(R.dimen.crypto_item_margin_pin);
        // The config builder takes the application context from AppHolder, while the popup itself
        // uses this view's context.
        mReactionPopup = new ReactionPopup(getContext(),
                new ReactionsConfigBuilder(AppHolder.getContext())
                        .withReactions(new String[]{
                                "reactions/like.json",
                                "reactions/clap.json",
                                "reactions/happy.json",
                                "reactions/sad.json",
                                "reactions/angry.json"
                        })
                        .withReactionTexts(integer -> reactionTexts[integer])
                        .withPopupColor(Color.BLACK)
                        .withHorizontalMargin(marginHorizontal)
                        .withVerticalMargin(getResources().getDimensionPixelSize(R.dimen.crypto_item_vertical))
                        .withTextColor(Color.WHITE)
                        .withReactionSize(getResources().getDimensionPixelSize(R.dimen.reactions_item_size_pin))
                        .withTextSize(getResources().getDimension(R.dimen.reactions_text_size))
                        .withPopupGravity(PopupGravity.PARENT_LEFT)
                        .withPopupMargin(getResources().getDimensionPixelSize(R.dimen.reaction_vertical_margin_pin))
                        .build()
        );
        // After a pick the reaction is applied, the popup closes and the button is enabled again
        // at once, without waiting for the 500 ms handler.
        mReactionPopup.setReactionSelectedListener(index -> {
            setReactionValue(index);
            mReactionPopup.dismiss();
            cbLikeComment.setEnabled(true);
            return true;
        });
    }

    /**
     * Returns the activity feed list singleton; every caller checks it for null.
     */
    public FeedListStateManager getFeedListStateManager() {
        return ActivityFeedListStateManager.getInstance();
    }

    /**
     * Created lazily and then cached in feedService for later calls from this card.
     */
    public IFeedService getFeedService() {
        if (feedService == null) {
            feedService = FeedApiService.getInstance();
        }
        return feedService;
    }

    public FeedListStateManager getGroupFeedListStateManager() {
        return GroupFeedListStateManager.getInstance();
    }

    /**
     * Public, but init already calls it; the button starts with the view-translation label and
     * setCommentCard switches it to show-original for translated comments.
     */
    public void initialiseTranslationView() {
        translationLayout = findViewById(R.id.translation_layout);
        btnTranslate = findViewById(R.id.btn_translate);
        translateBranding = findViewById(R.id.translate_branding);
        btnTranslate.setOnClickListener(this);
        btnTranslate.setText(R.string.view_translation);
        ColoriseUtil.coloriseText(btnTranslate, AppTheme.getInstance(btnTranslate.getContext()).getPrimaryColor());
    }

    @Override
    public void onClick(View v) {
        // The translate button is matched by identity first; report and like are matched by id,
        // and the rest by identity.
        int id = v.getId();
        if (v.equals(btnTranslate)) {
            // Post-mode comments are translated in the context of their post; task comments use
            // caseId.
            if (mPost != null) {
                translateCommentClicked(mPost, mComment);
            } else {
                translateTaskCommentClicked(caseId, mComment);
            }
        } else if (id == R.id.iv_report_comment) {
            if (mComment != null) {
                SCLogsManager.getSCLogger().logInfo("ReportComment", "Reporting comment", mComment);
                // The theme wrapper gives the menu its list style; the menu is anchored to the
                // report icon and aligned to the end.
                Context wrapper = new ContextThemeWrapper(getContext(), R.style.PopupMenuListView);
                popup = new PopupMenu(wrapper, ivReportComment, Gravity.END);
                // Own comments (user ids compared case-insensitively) get the menu with edit; edit
                // is shown only when the post allows comments.
                if (mComment.get_user()
                        .get_id().equalsIgnoreCase(UserUtil.getInstance().getCurrentUserId())) {
                    popup.getMenuInflater().inflate(R.menu.report_comment_context_menu_with_edit, popup.getMenu());
                    popup.getMenu().findItem(R.id.edit_post).setVisible(GarriVikUtils.isCommentEnableDisable(mPost));
                } else {
                    popup.getMenuInflater().inflate(R.menu.report_comment_context_menu, popup.getMenu());
                }
                popup.setOnMenuItemClickListener(item -> {
                    if (R.id.report_cue == item.getItemId()) {
                        // Reporting needs a connection; otherwise a long toast says there is none.
                        // The progress dialog is shown only when the context is a BaseActivity.
                        if (NetworkUtils.isNetworkConnected()) {
                            if (getContext() instanceof BaseActivity) {
                                ((BaseActivity) getContext()).showProgressDialog("/spamtypes");
                            }
                            // The event carries the comment so the handler that receives the spam
                            // types knows which comment is being reported.
                            BusProvider.getInstance().post(new ReportSpamCommentEvent(mComment));
                            getFeedService().getSpamTypes(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId(), 1001);
                        } else {
                            if (getContext() != null) {
                                Toast.makeText(getContext(), getContext().getResources().getString(R.string.no_internet_conn), Toast.LENGTH_LONG).show();
                            }
                        }
                    } else if (R.id.edit_post == item.getItemId()) {
                        // Post mode stamps the post id on the comment before the edit event; task
                        // comments keep their own post field.
                        if (mPost != null) {
                            mComment.set_post(mPost.get_id());
                        }
                        BusProvider.getInstance().post(new EditCommentOnUiEvent(mComment));
                    } else if (R.id.delete == item.getItemId()) {
                        onCommentDeleteConfirmation(mComment);
                    }
                    return true;
                });
                popup.show();
            } else {
                SCLogsManager.getSCLogger().logError("CommentObject is null: ");
            }
        } else if (id == R.id.cb_like_comment) {
            // The button is disabled for 500 ms to absorb double taps; clearing all callbacks
            // afterwards leaves no pending message on the handler.
            cbLikeComment.setEnabled(false);
            notLeakyHandler.postDelayed(() -> {
                cbLikeComment.setEnabled(true);
                notLeakyHandler.removeCallbacksAndMessages(null);
            }, 500);
            // An existing reaction is removed directly, with -1 as the index; otherwise the popup
            // is built and opened anchored on the button.
            if (mComment.isUserReacted()) {
                likeDislikeCue(-1);
            } else {
                showReactions();
                mReactionPopup.onClick(cbLikeComment);
            }
        } else if (v.equals(tvLikeCount)) {
            loadCommentLikeFragment(mComment.get_id());
        } else if (v.equals(cbReplyComment)) {
            // Replying works only from the detail screen. A reply to a reply targets the parent
            // thread: for reply R2 under comment C1, the target is C1, while R2's author is
            // mentioned and R2's id is passed as well.
            Fragment fragment = ((BaseActivity) getContext()).getCurrentFragment();
            if (fragment instanceof FeedDetailFragment) {
                String targetCommentId = mComment.get_id();
                if (ObjectHelper.isNotEmpty(mComment.getParent())) {
                    targetCommentId = mComment.getParent();
                }
                ((FeedDetailFragment) fragment).requestKeyboardFocusWithMention(mComment.get_user().get_id(), mComment.get_user().getName(), targetCommentId, mComment.get_id());
            }
        } else if (v.equals(tvLoadMoreReply)) {
            Fragment fragment = ((BaseActivity) getContext()).getCurrentFragment();
            if (fragment instanceof FeedDetailFragment) {
                // The first reply id, or null when none are loaded, is sent with the current page;
                // the page counter then increases by one.
                String listTopId = ObjectHelper.isNotEmpty(mComment.getReplyOnComment()) ? mComment.getReplyOnComment().get(0).get_id() : null;
                ((FeedDetailFragment) fragment).fetchCommentReply(mComment.get_id(), replyPageNumber++, listTopId);
            }
        }
    }

    /**
     * Asks for confirmation in a dialog that cannot be dismissed by tapping outside it, so the
     * user must pick yes or no.
     */
    public void onCommentDeleteConfirmation(NewComment cueComments) {
        SCLogsManager.getSCLogger().logDebug("User clicked on Delete Comment. Showing a Confirmation Dialog");
        // Inflated with no parent because the dialog supplies the container.
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog, null, false);
        SCTextView title = dialogView.findViewById(R.id.tv_alert_title);
        SCTextView message = dialogView.findViewById(R.id.tv_alert_message);
        ColoriseUtil.coloriseText(title, AppTheme.getInstance(title.getContext()).getDarkTextColor());
        title.setText(R.string.delete);
        message.setText(R.string.delete_confirmation);

        //Create the Dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(dialogView);
        // On yes, the comment is removed from both state managers and the local DB, the server
        // delete is sent and DeleteCommentOnUiEvent tells the screen to drop it. In task mode
        // mPost is null, so the state managers receive a null post, and the request is built from
        // caseId and the current spot.
        builder.setPositiveButton(R.string.yes, (dialog, which) -> {
            if (getFeedListStateManager() != null) {
                getFeedListStateManager().removeCommentInPost(mPost, cueComments.get_id());
            }
            if (getGroupFeedListStateManager() != null) {
                getGroupFeedListStateManager().removeCommentInPost(mPost, cueComments.get_id());
            }
            PostCommentUtil postCommentUtil = PostCommentUtil.getInstance();
            if (postCommentUtil != null) {
                postCommentUtil.deleteCommentInDb(cueComments.get_id());
            }
            SCLogsManager.getSCLogger().logDebug("User clicked on yes to delete Comment. Making a delete comment request to Server");
            if (mPost != null) {
                getFeedService().deleteComment(GarriVikUtils.getDeleteCommentRequest(mPost, cueComments));
            } else {
                getFeedService().deleteComment(GarriVikUtils.getDeleteCommentRequest(caseId, SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId(), cueComments));
            }
            BusProvider.getInstance().post(new DeleteCommentOnUiEvent(cueComments));
            dialog.dismiss();
        });
        builder.setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss());
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // Button colours are set after show because AlertDialog creates its buttons only when it
        // is shown.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(AppTheme.getInstance(alertDialog.getContext()).getPrimaryColor());
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(AppTheme.getInstance(alertDialog.getContext()).getGreyTextColor());

    }

    @Override
    protected void onDetachedFromWindow() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * A null comment is ignored and the previous binding stays. The order matters: the like button
     * and padding come first, then replies, load-more, likes, author, text, time and attachments,
     * and handleUploadingLayout runs last because it overrides several of the visibilities set
     * above.
     */
    public void setCommentCard(NewComment comment) {
        if (comment != null) {
            mComment = comment;
            // The like button is updated here only when the current spot and its preferences
            // exist; otherwise it keeps its previous visibility until handleUploadingLayout.
            if (SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo() != null &&
                    SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo().getPreferences() != null) {
                if (GarriVikUtils.islikeButtonEnabled(mPost) &&
                        enableReaction) {
                    cbLikeComment.setVisibility(VISIBLE);
                } else {
                    cbLikeComment.setVisibility(GONE);
                }
            }
            // 2 dp in pixels; a top-level comment gets 5 times that (10 dp) at the start, so on a
            // density of 3 the values are 6 px vertical and 30 px start.
            int cuttedPadding = (int) DeviceDimensionsHelper.convertDpToPixel(2, getContext());
            int alpha100 = AppTheme.getInstance(commentContentLayout.getContext()).getTertiaryLightColor();
            if (ObjectHelper.isEmpty(comment.getParent())) {
                findViewById(R.id.cl_root).setPaddingRelative(cuttedPadding * 5, cuttedPadding, 0, cuttedPadding);
                // SRC_IN replaces the background's colour with the theme colour and keeps the
                // background's shape.
                commentContentLayout.getBackground().setColorFilter(alpha100, PorterDuff.Mode.SRC_IN);
            } else {
                findViewById(R.id.cl_root).setPaddingRelative(0, cuttedPadding, 0, cuttedPadding);
                // 154 of 255 is about 60 percent opacity, so replies get a lighter tint than
                // top-level comments.
                int alpha60 = ColorUtils.setAlphaComponent(alpha100, 154);
                commentContentLayout.getBackground().setColorFilter(alpha60, PorterDuff.Mode.SRC_IN);
            }
            if (enableReply) {
                if (comment.getComments() != null) {
                    setReplyView();
                    // The count is capped at 2 only to choose the plural form; the real count is
                    // still formatted in, so 7 replies choose the form for 2 and show 7, 1 shows
                    // the singular and 0 hides the text.
                    int teaseReply = comment.getComments() > 1 ? 2 : comment.getComments().intValue();
                    if (teaseReply == 0) {
                        tvReplyCount.setVisibility(GONE);
                    } else {
                        tvReplyCount.setText(getResources().getQuantityString(R.plurals.reply, teaseReply, comment.getComments()));
                        tvReplyCount.setVisibility(VISIBLE);
                    }
                } else {
                    tvReplyCount.setVisibility(GONE);
                }
                // Shown whenever replies are enabled; handleUploadingLayout may hide it again.
                cbReplyComment.setVisibility(VISIBLE);
            } else {
                tvReplyCount.setVisibility(GONE);
                cbReplyComment.setVisibility(GONE);
            }
            // Load-more appears only when it is enabled and fewer replies are loaded than the
            // total. Example: 10 replies with 3 in the adapter show the text for 7 previous
            // replies.
            if (showLoadMore && mComment.getComments() != null &&
                    ObjectHelper.getSize(mComment.getReplyOnComment()) < mComment.getComments()) {
                tvLoadMoreReply.setVisibility(showLoadMore ? VISIBLE : GONE);
                if (showLoadMore && replyAdapter != null) {
                    int diff = comment.getComments().intValue() - replyAdapter.getItemCount();
                    tvLoadMoreReply.setText(getResources().getQuantityString(R.plurals.previous_replies, diff, diff));
                } else {
                    tvLoadMoreReply.setText("");
                }
            } else {
                tvLoadMoreReply.setVisibility(GONE);
                tvLoadMoreReply.setText("");
            }
            // The like count is set here and, in the normal state, again in handleUploadingLayout.
            setLikeCount();
            // A reacted comment shows its chosen reaction icon; otherwise the outline icon is
            // tinted with the theme's dark colour.
            if (mComment.isUserReacted()) {
                setUserReaction(mComment.getUserReaction());
            } else {
                cbLikeComment.setIcon(ColoriseUtil.getTintedDrawable(getResources(), R.drawable.ic_like_unchecked, AppTheme.getInstance(cbLikeComment.getContext()).getDarkColor()));
            }
            NewUser user = mComment.get_user();
            // The user's own comments show the you string, and the user's points for the current
            // spot are copied from the DB onto the comment's user object.
            if (UserUtil.getInstance()
                    .getCurrentUserId()
                    .equals(comment.get_user().get_id())) {
                tvUserName.setText(R.string.txt_you);
                user.setPoints(DBUtil.getInstance().getUserPointsForSpot(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId()));
            } else {
                tvUserName.setText(comment.get_user().getName().trim());
            }
            setProfileImage();
            // The listener reads mComment when tapped, so it opens the profile of whichever
            // comment is bound at that moment.
            ivUserImage.setOnClickListener(v -> {
                GarriVikUtils.hideKeyboard(FeedDetailsCardView.this);
                Bundle bundle = new Bundle();
                bundle.putParcelable("extra_user_info", mComment.get_user());
                FragmentUtils.getInstance().loadUserProfile((Activity) getContext(), bundle);
            });
            expand_text_view.setText(GarriVikUtils.getSpannablePostText(comment.getText(), getContext()));
            tvTimeDiff.setText(GarriVikUtils.getTimeDiffText(getContext(), comment.getCreatedAt().getTime()));
            // Enabled again in case the 500 ms like lock or an earlier binding left them disabled.
            cbLikeComment.setEnabled(true);
            ivReportComment.setEnabled(true);

            // Only the first attachment's type picks the view, but each view gets the whole list.
            // Comments with template data of a set type get the link card whatever their
            // attachment type. Unsupported types collapse the area.
            if (mComment != null && mComment.getAttachments() != null && mComment.getAttachments().size() > 0) {
                attachmentLayout.setVisibility(View.VISIBLE);
                // Cleared before adding so rebinding a recycled card does not stack attachment
                // views.
                attachmentLayout.removeAllViews();
                Attachment attachment = mComment.getAttachments().get(0);
                SCLogsManager.getSCLogger().logDebug("Comment has Attachments. Inflating Attachments Layout in Comment");
                if (ObjectHelper.isEmpty(mComment.getTemplateData()) || ObjectHelper.isEmpty(mComment.getTemplateData().getType())) {
                    if (attachment.getType().equalsIgnoreCase("file")) {
                        SCLogsManager.getSCLogger().logDebug("Inflating File Attachment View in Comment");
                        CommentDetailFileView commentDetailFileView = new CommentDetailFileView(getContext(), null);
                        // Replies get the narrower file view, since the flag is true when the
                        // comment has a parent.
                        commentDetailFileView.setMaxWidth(ObjectHelper.isNotEmpty(mComment.getParent()));
                        attachmentLayout.addView(commentDetailFileView);
                        commentDetailFileView.setData(mComment.getAttachments());
                    } else if (attachment.getType().equalsIgnoreCase("image")) {
                        SCLogsManager.getSCLogger().logDebug("Inflating Image Attachment View in Comment");
                        CommentDetailImageView commentDetailImageView = new CommentDetailImageView(getContext(), null);
                        attachmentLayout.addView(commentDetailImageView);
                        commentDetailImageView.setData(mComment.getAttachments());
                    } else if (attachment.getType().equalsIgnoreCase("video")) {
                        SCLogsManager.getSCLogger().logDebug("Inflating Video Attachment View in Comment");
                        CommentDetailVideoView commentDetailVideoView = new CommentDetailVideoView(getContext(), null);
                        attachmentLayout.addView(commentDetailVideoView);
                        commentDetailVideoView.setData(mComment.getAttachments());
                    } else {
                        SCLogsManager.getSCLogger().logDebug("Comment has Attachments. But this FileType View is not supported, so removing all Attachment related Views");
                        attachmentLayout.removeAllViews();
                        attachmentLayout.setVisibility(View.GONE);
                        commentContentLayout.requestLayout();
                    }
                } else {
                    SCLogsManager.getSCLogger().logDebug("Inflating Embedly Card View in Comment");
                    CommentDetailLinkView commentDetailLinkView = new CommentDetailLinkView(getContext(), null);
                    attachmentLayout.addView(commentDetailLinkView);
                    commentDetailLinkView.setData(mComment);
                }

            } else {
                SCLogsManager.getSCLogger().logDebug("Comment doesn't contain Attachments. Removing all Attachment related Views");
                attachmentLayout.removeAllViews();
                attachmentLayout.setVisibility(View.GONE);
                commentContentLayout.requestLayout();
            }
            // Runs after the rest of the binding so the upload state can hide the footer controls
            // set above.
            handleUploadingLayout();

            // The translation row appears only in translation spots for comments the cache marks
            // as needing it; translated comments show the show-original label and the branding.
            if (SpotHomeUtilsMemoryCache.getInstance().isTranslationSpot()) {
                if (SpotHomeUtilsMemoryCache.getInstance().needToShowTranslationViewForComment(mComment)) {
                    translationLayout.setVisibility(VISIBLE);
                    if (mComment.isTranslated()) {
                        btnTranslate.setText(R.string.show_original);
                        translateBranding.setVisibility(View.VISIBLE);
                    } else {
                        btnTranslate.setText(R.string.view_translation);
                        translateBranding.setVisibility(View.GONE);
                    }
                } else {
                    translationLayout.setVisibility(GONE);
                }
            } else {
                translationLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * Takes effect on the next setCommentCard; the ReplyAdapter keeps the value it received in
     * init.
     */
    public void setEnableReaction(boolean enableReaction) {
        this.enableReaction = enableReaction;
    }

    /**
     * Takes effect on the next setCommentCard; the ReplyAdapter keeps the value it received in
     * init.
     */
    public void setEnableReply(boolean enableReply) {
        this.enableReply = enableReply;
    }

    /**
     * Read only in setCommentCard, so it must be set before binding.
     */
    public void setShowLoadMore(boolean showLoadMore) {
        this.showLoadMore = showLoadMore;
    }

    /**
     * An untranslated comment is sent to TranslateUtil, through the comment or the reply request
     * depending on its parent. A translated one posts ReloadPostEvent with the ids and language,
     * the action behind the show-original label.
     */
    public void translateCommentClicked(Post post, NewComment comment) {
        SCLogsManager.getSCLogger().logInfo("On Translate comment clicked: ");
        if (!comment.isTranslated()) {
            if (ObjectHelper.isEmpty(comment.getParent())) {
                TranslateUtil.getInstance().requestTranslatedComment(post, comment);
            } else {
                TranslateUtil.getInstance().requestTranslatedCommentReply(post, comment);
            }
        } else {
            BusProvider.getInstance().post(new ReloadPostEvent(post.get_id(), comment.get_id(), comment.getParent(), comment.getLang()));
        }
    }

    /**
     * Same flow as the post version, with the task id in place of the post id; onClick passes
     * caseId.
     */
    public void translateTaskCommentClicked(String taskId, NewComment comment) {
        SCLogsManager.getSCLogger().logInfo("On Translate comment clicked: ");
        if (!comment.isTranslated()) {
            if (ObjectHelper.isEmpty(comment.getParent())) {
                TranslateUtil.getInstance().requestTranslatedComment(taskId, comment);
            } else {
                TranslateUtil.getInstance().requestTranslatedCommentReply(taskId, comment);
            }
        } else {
            BusProvider.getInstance().post(new ReloadPostEvent(taskId, comment.get_id(), comment.getParent(), comment.getLang()));
        }
    }

    /**
     * Replaces the bound comment without redrawing the card. An UPLOAD_PROGRESS payload updates
     * the progress card, if one is present. A CommentReplyPayload makes the adapter rebind the
     * reply at its index with that payload. An empty or other payload only swaps the comment.
     */
    public void updateCommentByPayload(NewComment updatedComment, Object payload) {
        mComment = updatedComment;
        if (!ObjectHelper.isEmpty(payload)) {
            Logger.d("payload: " + payload);
            if (payload.equals("UPLOAD_PROGRESS")) {
                SCLogsManager.getSCLogger().logDebug("Updating Comment by Payload : " + payload.toString());
                if (commentProgressContainer.getChildCount() > 0 && commentProgressContainer.getChildAt(0) instanceof CommentProgressCardView) {
                    ((CommentProgressCardView) commentProgressContainer.getChildAt(0)).setData(updatedComment);
                }
            } else if (payload instanceof CommentReplyPayload) {
                replyAdapter.notifyItemChanged(((CommentReplyPayload) payload).getReplyIndex(), payload);
            }
        }
    }

    public void updateReplyUploadProgress(NewComment uploadingReply) {
        // Works only when the bound comment was uploading at binding time, since the progress card
        // exists only then; the reply's progress is then shown in that same card.
        if (commentProgressContainer.getChildCount() > 0 && commentProgressContainer.getChildAt(0) instanceof CommentProgressCardView) {
            ((CommentProgressCardView) commentProgressContainer.getChildAt(0)).setData(uploadingReply);
        }
    }
}
