/*
 * Android card view that binds a feed post's interaction strip: the reaction and comment buttons,
 * the view or read count, the row of avatars of users who reacted, the "more comments" link, a
 * preview of the first comment, the group chip and the translation toggle. It also sends taps on
 * these to screens of the hosting BaseActivity. initView must run before the post is bound,
 * because it finds every child view that the binding methods later use. setPost stores the post
 * shared by all methods, inflatingCommentInteractionLayout renders the full strip, and
 * updatePostByPayload repaints only the part named by a payload string. A reaction is shown on the
 * card at once by changing the local Post, copied into the cached copies held by the feed list
 * state managers, and then sent through IFeedService.
 */
package com.garrivik.milestone.views.custom.postCardViews;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.garrivik.R;
import com.garrivik.base.quilltospan.ConvertTextToSpan;
import com.garrivik.base.quilltospan.data.ProcessedText;
import com.garrivik.base.quilltospan.listener.SpanListener;
import com.garrivik.milestone.AppHolder;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.core.OfflineRequestUtil;
import com.garrivik.milestone.core.feed.ActivityFeedUtil;
import com.garrivik.milestone.core.feed.FeedApiService;
import com.garrivik.milestone.core.feed.GroupFeedUtil;
import com.garrivik.milestone.core.feed.IFeedService;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.event.UserListLikeEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.extension.PostExtKt;
import com.garrivik.milestone.fragments.FeedDetailFragment;
import com.garrivik.milestone.fragments.PinPostsFeedListFragment;
import com.garrivik.milestone.fragments.UserFeedList;
import com.garrivik.milestone.home.SpotHomeFragment;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.home.feedslist.group.GroupPostListFragment;
import com.garrivik.milestone.home.feedslist.state_manager.ActivityFeedListStateManager;
import com.garrivik.milestone.home.feedslist.state_manager.FeedListStateManager;
import com.garrivik.milestone.home.feedslist.state_manager.GroupFeedListStateManager;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.FullScreenImageDetails;
import com.garrivik.milestone.models.LikesData;
import com.garrivik.milestone.models.NewComment;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.RichText;
import com.garrivik.milestone.models.request.ImageFilePaths;
import com.garrivik.milestone.models.request.PostCreateRequest;
import com.garrivik.milestone.models.response.Groups;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.reactions.PopupGravity;
import com.garrivik.milestone.reactions.ReactionPopup;
import com.garrivik.milestone.reactions.ReactionsConfigBuilder;
import com.garrivik.milestone.service.UploadAttachmentService;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.translate.TranslateUtil;
import com.garrivik.milestone.translate.events.ReloadPostEvent;
import com.garrivik.milestone.utils.BaseConstants;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.FireBaseUtil;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.HelpScreenJSonCacheManager;
import com.garrivik.milestone.utils.HelpScreenManager;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.Utils;
import com.garrivik.milestone.utils.file.FileUtils;
import com.garrivik.milestone.utils.refactor.file_uploader.models.FileUploaderModel;
import com.garrivik.milestone.utils.uploadProgress.CancelUploadToServer;
import com.garrivik.milestone.views.OneUserLikedView;
import com.garrivik.milestone.views.ThreeUserLikedView;
import com.garrivik.milestone.views.TwoUserLikedView;
import com.garrivik.milestone.views.custom.ExpandableTextView;
import com.garrivik.milestone.views.custom.PinMenuLayout;
import com.garrivik.milestone.views.custom.SCTextView;
import com.garrivik.milestone.views.custom.comments.FeedCommentView;
import com.garrivik.milestone.views.custom.postCardViews.Feedheader.FeedHeaderView;
import com.garrivik.milestone.views.custom.postCardViews.postCardInterface.IBasePostCardView;
import com.garrivik.milestone.views.custom.tooltips.ToolTipRelativeLayout;
import com.garrivik.milestone.viewsAndLikes.CommentLikesViewFragment;
import com.garrivik.milestone.viewsAndLikes.OnlyViewFragment;
import com.garrivik.milestone.viewsAndLikes.ViewsLikesFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.bson.types.ObjectId;

/**
 * The host context is cast to BaseActivity or Activity throughout, so this card works only when it
 * is inflated inside a BaseActivity.
 */
public class BasePostCardView extends FrameLayout implements View.OnClickListener, IBasePostCardView, FeedCommentView.CommentsInteractionListener {
    /**
     * Delayed work posted here runs on the main thread, whatever thread calls in: the like button
     * is enabled again after 500 ms, and the upload overlay is cleared 1000 ms after an upload
     * ends.
     */
    private final Handler notLeakyHandler = new Handler(Looper.getMainLooper());
    /**
     * Dismissed and set back to null in onDetachedFromWindow, so a menu opened from this card does
     * not stay on screen after the card leaves the window.
     */
    public PopupMenu popup = null;
    public FeedHeaderView feedHeaderView;
    public FeedCommentView feedCommentView;
    protected MaterialButton btnComment;
    protected MaterialButton btnLike;
    protected MaterialButton btnTranslate;
    protected RelativeLayout relativeOverlay;
    protected RelativeLayout txtFeedPost;
    protected View interactionDivider;
    protected LinearLayout interactionLayout;
    protected int deviceWidth;
    protected LinearLayout translationLayout;
    protected ImageView translateBranding;
    protected RelativeLayout viewslikescount;
    public ToolTipRelativeLayout mToolTipFrameLayout;
    /**
     * Built by showReactions only while the user has not yet reacted, and dismissed in
     * onDetachedFromWindow if it exists.
     */
    ReactionPopup mReactionPopup = null;
    /**
     * Set back to false when a reaction is picked and when the card is detached.
     */
    boolean isPopUpVisible = false;
    protected String channelId;
    private RelativeLayout groupPostLayout;
    private SCTextView groupName;
    private View interactionDivider_views;
    private SCTextView more;
    private SCTextView viewCount;
    private LinearLayout likedViewRootLinearLayout;
    /**
     * Filled on first use by getFeedService and then reused for every react, unreact and delete
     * request.
     */
    private FeedApiService feedService;
    /**
     * The post that nearly every method reads. Taps such as the like button use it without a null
     * check, so setPost must run before the user can interact with the card.
     */
    private Post post;

    public BasePostCardView(Context context) {
        super(context);
    }

    public BasePostCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows or hides the like and comment buttons. The like button is hidden when reactions are
     * off for the post or when the post is a sticky post seen outside the detail, pinned-post or
     * user lists. When it is hidden, the comment button gets 12 dp start padding and 5 dp top and
     * bottom padding and margin, so it sits alone at the start of the row. The comment button
     * follows the same sticky rule and the per-post comment setting.
     */
    private void enablingDisablingCommentLikeView() {
        if (!GarriVikUtils.islikeButtonEnabled(post) || disableStickyPostViews()) {
            btnLike.setVisibility(GONE);
            btnComment.setPaddingRelative(GarriVikUtils.convertDpToPixel(12, getContext()), GarriVikUtils.convertDpToPixel(5, getContext()), 0, GarriVikUtils.convertDpToPixel(5, getContext()));
            GarriVikUtils.setMargins(btnComment, GarriVikUtils.convertDpToPixel(0, getContext()), GarriVikUtils.convertDpToPixel(5, getContext()), GarriVikUtils.convertDpToPixel(0, getContext()), GarriVikUtils.convertDpToPixel(5, getContext()));
        } else {
            btnLike.setVisibility(View.VISIBLE);
        }
        if (disableStickyPostViews() || !GarriVikUtils.isCommentEnableDisable(post)) {
            btnComment.setVisibility(GONE);
        } else {
            btnComment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call builds a new listener that sends taps on a hashtag, URL or mention inside rich
     * text to the screen on top. A tap is ignored when that screen is not a BaseFragment.
     */
    private SpanListener getSpanListener() {
        return new SpanListener() {
            @Override
            public void onHashTagClick(String hashTag) {
                Logger.d("hashTag : " + hashTag);
                Fragment currentFragment = ((BaseActivity) getContext()).getCurrentFragment();
                if (currentFragment instanceof BaseFragment) {
                    ((BaseFragment) currentFragment).searchHashTag(hashTag);
                }
            }

            @Override
            public void onUrlClick(String url) {
                Logger.d("url : " + url);
                Fragment currentFragment = ((BaseActivity) getContext()).getCurrentFragment();
                if (currentFragment instanceof BaseFragment) {
                    ((BaseFragment) currentFragment).loadChromeCustomTabs(url);
                }
            }

            @Override
            public void onMentionClick(String mentionedUserId, String mentionedUserName) {
                Logger.d(String.format("id %s name %s", mentionedUserId, mentionedUserName));
                Fragment currentFragment = ((BaseActivity) getContext()).getCurrentFragment();
                if (currentFragment instanceof BaseFragment) {
                    ((BaseFragment) currentFragment).handleUserClick(mentionedUserId, mentionedUserName, 101);
                }
            }
        };
    }

    /**
     * Returns "video" or "image" from the type of the first attachment only, compared without
     * regard to case. Returns an empty string when there are no attachments or the first one is of
     * another type.
     */
    private String getVideoImageFeed(Post post) {
        String type = "";
        if (post.getAttachments().size() > 0) {
            if (post.getAttachments().get(0).getType().equalsIgnoreCase("video")) {
                type = "video";
            } else if (post.getAttachments().get(0).getType().equalsIgnoreCase("image")) {
                type = "image";
            }
        }
        return type;
    }

    /**
     * The post body container and the upload overlay found here are used later by
     * initialiseOverlay, setUiThemeColor and removeFeedListInfo.
     */
    private void initViewOverlay(View convertView) {
        txtFeedPost = convertView.findViewById(R.id.txt_feed_post);
        relativeOverlay = convertView.findViewById(R.id.rl_overlay);
    }

    /**
     * Opens the list of users who liked a comment. On the home, group-post and user-feed screens
     * the fragment is added with a tag; on any other screen loadFragment is used instead.
     */
    private void loadCommentLikeFragment(String commentId) {
        Bundle bundle = new Bundle();
        bundle.putString(BaseConstants.COMMENT_ID, commentId);
        Fragment currentFragment = ((BaseActivity) getContext()).getCurrentFragment();
        boolean isSpotHomeFragment = currentFragment instanceof SpotHomeFragment ||
                currentFragment instanceof GroupPostListFragment || currentFragment instanceof UserFeedList;
        if (isSpotHomeFragment)
            FragmentUtils.getInstance().loadFragmentWithTagForAdd((Activity) getContext(), CommentLikesViewFragment.class, bundle, true, true);
        else
            FragmentUtils.getInstance().loadFragment((Activity) getContext(), CommentLikesViewFragment.class, bundle, true);
    }

    /**
     * The group is read from the local database using the current spot id and the post's group id.
     * The group screen opens only when that record exists and Utils.hasGroups() is true; otherwise
     * a debug line is logged and nothing opens.
     */
    private void loadGroupPostListFragment() {
        Groups group = GroupFeedUtil.getInstance().getGroupFromDB(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId(), post.getGroupInfo().get_id());
        if (ObjectHelper.isNotEmpty(group) && Utils.hasGroups()) {
            Bundle args = new Bundle();
            args.putParcelable("group", group);
            FragmentUtils.getInstance().loadFragmentWithTagForAdd((Activity) getContext(), GroupPostListFragment.class, args, true, true);
        } else {
            SCLogsManager.getSCLogger().logDebug("Group data is not available in DB");
        }
    }

    /**
     * The title, which is "viewCount", "readCount" or "likeCount" from onClick, is passed to the
     * fragment under the "viewCount" key.
     */
    private void loadOnlyViewFragment(String postId, String title) {
        Bundle bundle = new Bundle();
        bundle.putString(BaseConstants.POST_ID, postId);
        bundle.putString("viewCount", title);
        FragmentUtils.getInstance().loadFragmentWithTagForAdd((Activity) getContext(), OnlyViewFragment.class, bundle, true, true);
    }

    /**
     * Called by the reaction popup with the index of the picked reaction. -1 means nothing was
     * picked and is ignored. Any other value applies the reaction, then pushes the post to the
     * list managers tagged "LIKE_POST".
     */
    private void setReactionValue(int selctedValue) {
        if (selctedValue != -1) {
            likeDislikeCue(selctedValue);
            updatePostInPostList(post, "LIKE_POST");
        }
    }

    /**
     * Sets the summary line shown for a like. "You" is always the actor, and the owner part comes
     * from a case-insensitive match of the author against the current user name: your own post
     * uses the "your" string, and any other author named X gives "X's".
     */
    private void setRecentActivityForPostLike(Post item) {
        if (item != null) {
            String postCreter;
            String curUser;
            curUser = getResources().getString(R.string.you);
            if (item.getUser().equalsIgnoreCase(UserUtil.getInstance().getCurrentUserName())) {
                postCreter = getResources().getString(R.string.your);
            } else {
                postCreter = item.getUser() + "'s";
            }
            item.setRecentActivityText(String.format(getContext().getString(R.string.user_liked_post), curUser, postCreter));
        }
    }

    /**
     * Colours the more link, the view count and, when present, the post body background with the
     * current AppTheme. Called again on every full bind, so a theme change shows up on the next
     * bind.
     */
    private void setUiThemeColor() {
        ColoriseUtil.coloriseText(more, AppTheme.getInstance(more.getContext()).getDarkTextColor());
        ColoriseUtil.coloriseText(viewCount, AppTheme.getInstance(viewCount.getContext()).getGreyTextColor());
        if (txtFeedPost != null)
            ColoriseUtil.coloriseBackgroundView(txtFeedPost, AppTheme.getInstance(txtFeedPost.getContext()).getLightColor());
    }

    /**
     * Maps reaction indexes 0 to 4 to the like, clap, happy, sad and angry icons, in the same
     * order as the animations in showReactions. The tint is cleared so each icon shows its own
     * colours. Any other value leaves the current icon unchanged.
     */
    private void setUserReaction(int reactionValue) {
        switch (reactionValue) {
            case 0:
                btnLike.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_like, null));
                btnLike.setIconTint(null);
                break;
            case 1:
                btnLike.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_clap, null));
                btnLike.setIconTint(null);
                break;
            case 2:
                btnLike.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_happy, null));
                btnLike.setIconTint(null);
                break;
            case 3:
                btnLike.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_sad, null));
                btnLike.setIconTint(null);
                break;
            case 4:
                btnLike.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_angry, null));
                btnLike.setIconTint(null);
                break;
        }
    }

    /**
     * Builds the reaction popup only when the user has not reacted yet. The label lambda looks up
     * mStrings by the reaction index, so the asset list, the labels and the cases of
     * setUserReaction must keep the same length and order. onClick shows the popup right after
     * this returns by calling mReactionPopup.onClick.
     */
    private void showReactions() {
        String[] mStrings = {"Like", "Clap", "Laugh", "Sad", "Angry"};
        if (!post.isUserReacted()) {
            int n = getResources().getDimensionPixelSize(R.dimen.crypto_item_margin);
            mReactionPopup = new ReactionPopup(getContext(),
                    new ReactionsConfigBuilder(AppHolder.getContext())
                            .withReactions(new String[]{
                                    "reactions/like.json",
                                    "reactions/clap.json",
                                    "reactions/happy.json",
                                    "reactions/sad.json",
                                    "reactions/angry.json"
                            }).withReactionTexts(i -> mStrings[i])
                            .withPopupColor(Color.BLACK)
                            .withHorizontalMargin(n)
                            .withVerticalMargin(getResources().getDimensionPixelSize(R.dimen.crypto_item_vertical))
                            .withTextColor(Color.WHITE)
                            .withTextSize(getResources().getDimension(R.dimen.reactions_text_size))
                            .withPopupGravity(PopupGravity.PARENT_LEFT)
                            .withPopupMargin(getResources().getDimensionPixelSize(R.dimen.reaction_vertical_margin))
                            .build());
            // When a reaction is picked it is applied and stored, the popup is closed and the like
            // button is enabled again. Returning true reports the selection as handled to the
            // popup.
            mReactionPopup.setReactionSelectedListener(integer -> {
                setReactionValue(integer);
                mReactionPopup.dismiss();
                isPopUpVisible = false;
                btnLike.setEnabled(true);
                return true;
            });
        } else {
            Toast.makeText(getContext(), "hello", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Refreshes the parts that a like on a comment changes. The counts row is hidden when the
     * sticky rule applies, or when there are no views, no reactions and read receipts are off. For
     * example, 0 views with one reaction still shows the row. The comment preview is then
     * refreshed with the first stored comment.
     */
    private void updateCommentLike(Post post) {
        if (disableStickyPostViews() || (post.getViews() <= 0 && (post.get_reactions() == null || post.get_reactions().size() <= 0) && !GarriVikUtils.isDigitalReadReceiptEnabled(post))) {
            viewslikescount.setVisibility(View.GONE);
            interactionDivider.setVisibility(View.GONE);
        } else {
            viewslikescount.setVisibility(View.VISIBLE);
            interactionDivider.setVisibility(View.VISIBLE);
        }

        if (feedCommentView != null && ObjectHelper.isNotEmpty(post.get_comments()))
            feedCommentView.updateData(post.get_comments().get(0), post);
    }

    /**
     * Stores the post and rebuilds the avatar row from scratch, because removeAllViews runs on
     * every call. With 1, 2 or more reactions it uses the one-, two- or three-avatar view. With no
     * reactions, or with likes turned off, the row becomes INVISIBLE, so it keeps its space in the
     * layout.
     */
    private void updatelikeView(Post post) {
        this.post = post;
        likedViewRootLinearLayout.setVisibility(View.VISIBLE);
        likedViewRootLinearLayout.removeAllViews();
        if (disableStickyPostViews() || (post.getViews() <= 0 && (post.get_reactions() == null || post.get_reactions().size() <= 0) && !GarriVikUtils.isDigitalReadReceiptEnabled(post))) {
            viewslikescount.setVisibility(View.GONE);
            interactionDivider.setVisibility(View.GONE);
        } else {
            viewslikescount.setVisibility(View.VISIBLE);
            interactionDivider.setVisibility(View.VISIBLE);
            viewCount.setVisibility(View.VISIBLE);
            // When read receipts are on, the read count is shown instead of the view count. With
            // both off and 0 views, the count label is hidden while the row stays visible for the
            // reactions.
            if (GarriVikUtils.isDigitalReadReceiptEnabled(post))
                viewCount.setText(GarriVikUtils.getPluralValue(R.plurals.read, post.getReadCount(), getContext()));
            else if (post.getViews() > 0)
                viewCount.setText(GarriVikUtils.getPluralValue(R.plurals.view, post.getViews(), getContext()));
            else
                viewCount.setVisibility(View.GONE);
        }

        if (!ObjectHelper.isEmpty(post.get_reactions()) && GarriVikUtils.islikeButtonEnabled(post)) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            if (post.get_reactions().size() == 1) {
                OneUserLikedView view = new OneUserLikedView(getContext());
                view.setData(post);
                likedViewRootLinearLayout.addView(view._getRootView(), params);
            } else if (post.get_reactions().size() == 2) {
                TwoUserLikedView view = new TwoUserLikedView(getContext());
                view.setData(post);
                likedViewRootLinearLayout.addView(view._getRootView(), params);
            } else {
                if (post.get_reactions().size() > 2) {
                    ThreeUserLikedView view = new ThreeUserLikedView(getContext());
                    view.setData(post);
                    likedViewRootLinearLayout.addView(view._getRootView(), params);
                }
            }
        } else {
            likedViewRootLinearLayout.setVisibility(INVISIBLE);
        }
        // setRotation sets an absolute angle, so calling it on every rebind does not add up past
        // 180 degrees.
        likedViewRootLinearLayout.setRotation(180);

        // The icon follows isUserReacted, so after a full bind this call decides the final icon,
        // whatever inflatingCommentInteractionLayout set before it.
        if (post.isUserReacted()) {
            setUserReaction(post.getUserReaction());
        } else {
            btnLike.setIcon(ColoriseUtil.getTintedDrawable(getResources(), R.drawable.ic_like_unchecked, AppTheme.getInstance(btnLike.getContext()).getDarkColor()));
        }
    }

    /**
     * On the detail screen it only moves keyboard focus to the comment box. Anywhere else it
     * increments the "VIEW_CUE_DETAILS" help-screen counter and opens the detail screen at index
     * 1, with the flag saying the user tapped the comments.
     */
    @Override
    public void commentButtonClicked() {
        Fragment currentFragment = ((BaseActivity) getContext()).getCurrentFragment();
        if (currentFragment instanceof FeedDetailFragment) {
            ((FeedDetailFragment) currentFragment).requestKeyboardFocus();
        } else {
            int count = HelpScreenJSonCacheManager.getInstance().getActionCount("VIEW_CUE_DETAILS");
            HelpScreenManager.getInsatance().saveActions("VIEW_CUE_DETAILS", ++count);
            Bundle bundle = new Bundle();
            bundle.putString(BaseConstants.POST_ID, post.get_id());
            bundle.putParcelable(BaseConstants.POST, post);
            bundle.putInt(BaseConstants.INDEX, 1);
            bundle.putParcelable(BaseConstants.COMMENT, null);
            bundle.putBoolean(BaseConstants.IS_TAP_ON_COMMENTS, true);
            PreferenceManager.setFromFeedListPage(true);
            ((BaseActivity) getContext()).loadFeedDetail(bundle);
        }
    }

    /**
     * Walks the view tree depth first. Every ViewGroup is set to the flag and then searched; every
     * leaf view is set to the flag and also made non-focusable. Focus is turned off even when the
     * flag is true, so enabling a view again does not restore its focus.
     */
    protected void disableLayout(ViewGroup layout, boolean flag) {
        layout.setEnabled(flag);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof ViewGroup) {
                disableLayout((ViewGroup) child, flag);
            } else {
                child.setEnabled(flag);
                child.setFocusable(false);
                child.setFocusableInTouchMode(false);
            }
        }
    }

    /**
     * Returns true only for a sticky post on a screen other than detail, pinned posts or the user
     * feed; a null post gives false. Each call reads the screen on top again, so the answer
     * follows navigation without any cached state.
     */
    public boolean disableStickyPostViews() {
        if (post == null) {
            return false;
        }
        Fragment currentFragment = ((BaseActivity) getContext()).getCurrentFragment();
        if (currentFragment instanceof FeedDetailFragment || currentFragment instanceof PinPostsFeedListFragment || currentFragment instanceof UserFeedList) {
            return false;
        } else {
            return post.isSticky();
        }
    }

    /**
     * Renders the admin rich text using the ProcessedText cached on the post. The Quill data is
     * parsed again only when the cache is missing or lacks its spannable or block list, and the
     * result is saved back so later binds reuse it. A translated post rebuilds its span from the
     * blocks on each call. When no processed text is available, the view is hidden.
     */
    protected void displayRichText(RichText richText, ExpandableTextView textView) {
        SpanListener listener = getSpanListener();
        ConvertTextToSpan convertTextToSpan = new ConvertTextToSpan();
        ProcessedText processedText = post.getProcessedTextAdmin();
        textView.setVisibility(View.VISIBLE);

        if (ObjectHelper.isNotEmpty(richText) && ObjectHelper.isNotEmpty(richText.getData()) &&
                (processedText == null || ObjectHelper.isEmpty(processedText.getSpannable()) || ObjectHelper.isEmpty(processedText.getBlockList()))) {
            processedText = convertTextToSpan.getSpanFromQuill(richText.getData(), AppTheme.getInstance(getContext()).getColorProps(), listener);
            post.setProcessedTextAdmin(processedText);
        }

        if (processedText != null) {
            if (post.isTranslated()) {
                textView.setText(convertTextToSpan.getTranslatedSpan(processedText.getBlockList(), AppTheme.getInstance(getContext()).
                        getColorProps(), listener));
            } else {
                textView.setText(processedText.getSpannable());
            }
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Works like displayRichText, but for the post's own text and its own cache. When the post has
     * no rich text, or parsing produced nothing, the plain text is turned into a span with
     * GarriVikUtils.getSpannablePostText. Even a cached ProcessedText is ignored unless rich text
     * exists.
     */
    public void displayText(ExpandableTextView textView) {
        ConvertTextToSpan convertTextToSpan = new ConvertTextToSpan();
        SpanListener listener = getSpanListener();
        ProcessedText processedText = post.getProcessedText();

        if (ObjectHelper.isNotEmpty(post.getRichText()) && ObjectHelper.isNotEmpty(post.getRichText().getData()) &&
                (processedText == null || ObjectHelper.isEmpty(processedText.getSpannable()) || ObjectHelper.isEmpty(processedText.getBlockList()))) {
            processedText = convertTextToSpan.getSpanFromQuill(post.getRichText().getData(), AppTheme.getInstance(getContext()).getColorProps(), listener);
            post.setProcessedText(processedText);
        }

        if (ObjectHelper.isNotEmpty(post.getRichText()) && processedText != null) {
            if (post.isTranslated()) {
                textView.setText(convertTextToSpan.getTranslatedSpan(processedText.getBlockList(), AppTheme.getInstance(getContext()).
                        getColorProps(), listener));
            } else {
                textView.setText(processedText.getSpannable());
            }
        } else {
            textView.setText(GarriVikUtils.getSpannablePostText(post.getText(), getContext()));
        }
    }

    /**
     * Can be overridden. The base card returns the activity-feed singleton, and updatePost and the
     * cancel dialog work with whatever this returns.
     */
    public FeedListStateManager getFeedListStateManager() {
        return ActivityFeedListStateManager.getInstance();
    }

    /**
     * Created once on first use and then reused from the field.
     */
    public IFeedService getFeedService() {
        if (feedService == null) {
            feedService = FeedApiService.getInstance();
        }
        return feedService;
    }

    /**
     * Builds an upload job keyed by the post id. The post's fields are copied into a
     * PostCreateRequest and stored as JSON, and one ImageFilePaths entry is added per attachment
     * with its url, upload state and image size. Because inJustDecodeBounds is set, BitmapFactory
     * only reads the snapshot file's header; if the file cannot be decoded, width and height stay
     * -1 and are stored as "-1".
     */
    protected FileUploaderModel getFileUploaderModel(Post post) {
        FileUploaderModel fileUploaderModel = new FileUploaderModel();
        fileUploaderModel.setUniqueId(post.get_id());

        PostCreateRequest request = new PostCreateRequest();
        request.set_id(post.get_id());
        request.set_channel(post.get_channel());
        request.set_group(post.get_group());
        request.set_user(post.get_user().get_id());
        request.setUser(post.getUser());
        request.setAttachments(post.getAttachments());
        request.setEdit(post.isEdit());
        request.setText(post.getText());
        request.setType(post.getType());

        fileUploaderModel.setRequest(JsonParseUtils.getGson().toJson(request));
        List<ImageFilePaths> allImgesPathList = new ArrayList<>();

        // ObjectHelper.getSize is used here instead of calling size() directly, so the loop simply
        // does not run when there are no attachments.
        int size = ObjectHelper.getSize(post.getAttachments());
        for (int position = 0; position < size; position++) {
            Attachment attachment = post.getAttachments().get(position);
            ImageFilePaths paths = new ImageFilePaths();
            paths.setUrl(attachment.getUrl());
            paths.setIsUploaded(attachment.isUploaded());
            // Read only the image bounds, without decoding the bitmap
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(attachment.getSnapshot_url(), options);
            int imageHeight = options.outHeight;
            int imageWidth = options.outWidth;
            paths.setHeight(String.valueOf(imageHeight));
            paths.setWidth(String.valueOf(imageWidth));
            paths.setAttachment(attachment);

            allImgesPathList.add(paths);
        }

        fileUploaderModel.setImageFilePathsList(allImgesPathList);
        // The job's creation time is the post's createdAt in milliseconds since the epoch, so a
        // post without createdAt cannot be turned into a job.
        fileUploaderModel.setRequestCreatedTime(post.getCreatedAt().getTime());
        fileUploaderModel.setFileUploadType(0);

        return fileUploaderModel;
    }

    /**
     * Can be overridden. The base card returns the group-feed singleton, which updatePost checks
     * before the activity-feed manager.
     */
    public FeedListStateManager getGroupFeedListStateManager() {
        return GroupFeedListStateManager.getInstance();
    }

    public Post getPost() {
        return post;
    }

    public void inflateCardView() {
        post = getPost();
    }

    /**
     * Full bind of the interaction area. The view or read count is set first; updatelikeView then
     * repeats the row check and redraws the avatars and the like icon. The comment list is set to
     * an empty list when it is missing. The more link shows the comment count minus one, so 5
     * comments give 4 in the plural "more" text. The group chip is hidden when the call comes from
     * a payload refresh. Last, the theme, the button visibility and the first-comment preview are
     * applied.
     */
    @Override
    public void inflatingCommentInteractionLayout(Post post, boolean isCalledFromPayLoads) {

        if (post.isUserLiked()) {
            setUserReaction(post.getUserReaction());
        } else {
            btnLike.setIcon(ColoriseUtil.getTintedDrawable(getResources(), R.drawable.ic_like_unchecked, AppTheme.getInstance(btnLike.getContext()).getDarkColor()));
        }

        if (disableStickyPostViews() || (post.getViews() <= 0 && (post.get_reactions() == null || post.get_reactions().size() <= 0) && !GarriVikUtils.isDigitalReadReceiptEnabled(post))) {
            viewslikescount.setVisibility(View.GONE);
            interactionDivider.setVisibility(View.GONE);
        } else {
            viewslikescount.setVisibility(View.VISIBLE);
            interactionDivider.setVisibility(View.VISIBLE);
        }

        if (disableStickyPostViews() || (post.getViews() <= 0 && !GarriVikUtils.isDigitalReadReceiptEnabled(post))) {
            viewCount.setVisibility(View.GONE);
        } else {
            viewCount.setVisibility(View.VISIBLE);
            if (GarriVikUtils.isDigitalReadReceiptEnabled(post))
                viewCount.setText(GarriVikUtils.getPluralValue(R.plurals.read, post.getReadCount(), getContext()));
            else if (post.getViews() > 0)
                viewCount.setText(GarriVikUtils.getPluralValue(R.plurals.view, post.getViews(), getContext()));
            else
                viewCount.setVisibility(View.GONE);
        }

        updatelikeView(post);

        // Replacing a null list means that later reads of the comments, here and in
        // updateCommentLike, get a list rather than null.
        if (post.get_comments() == null) {
            post.set_comments(new ArrayList<>());
        }

        if (post.getComments() > 1 && !disableStickyPostViews()) {
            more.setVisibility(VISIBLE);
            int moreCount = post.getComments() - 1;
            more.setText(getResources().getQuantityString(R.plurals.more_offers, moreCount, moreCount));
        } else {
            more.setVisibility(GONE);
        }

        if (post.getComments() > 0 && !disableStickyPostViews()) {
            interactionDivider_views.setVisibility(VISIBLE);
        } else {
            interactionDivider_views.setVisibility(GONE);
        }

        // With a payload refresh, a missing group or group name, or a layout that has no group
        // chip, the chip is hidden when it exists; otherwise it shows the group name.
        if (isCalledFromPayLoads || post.getGroupInfo() == null || ObjectHelper.isEmpty(post.getGroupInfo().getName()) || groupPostLayout == null) {
            if (groupPostLayout != null)
                groupPostLayout.setVisibility(View.GONE);
        } else {
            groupPostLayout.setVisibility(VISIBLE);
            groupName.setText(post.getGroupInfo().getName() + "");
        }
        setUiThemeColor();
        enablingDisablingCommentLikeView();
        // The preview is hidden on the detail screen and for sticky posts there. Elsewhere it is
        // placed below the more link, shown only when the comment count is above 0, and given a
        // list holding at most the first comment. This card listens for its clicks.
        if (feedCommentView != null) {
            Fragment currentFragment = ((BaseActivity) getContext()).getCurrentFragment();
            if (currentFragment instanceof FeedDetailFragment || disableStickyPostViews()) {
                feedCommentView.setVisibility(GONE);
            } else {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) feedCommentView.getLayoutParams();
                params.addRule(RelativeLayout.BELOW, R.id.more);
                if (post.getComments() == 0) {
                    feedCommentView.setVisibility(GONE);
                } else {
                    feedCommentView.setVisibility(VISIBLE);
                }
                List<NewComment> commentList = new ArrayList<>();

                if (ObjectHelper.isNotEmpty(post.get_comments()))
                    commentList.add(post.get_comments().get(0));
                feedCommentView.setData(commentList, post);

                feedCommentView.setCommentInteractionListener(this);
            }
        }
    }

    /**
     * The order matters: initialiseLikeView must run before initialiseCommentView, because the
     * comment icon takes its theme colour from btnLike's context. Each call also creates a new
     * FeedHeaderView for the header popup menu.
     */
    public void initView(View convertView, Context context) {
        feedHeaderView = new FeedHeaderView(context);

        initialiseLikeView(convertView);
        initialiseCommentView(convertView);
        initialiseMoreButtonView(convertView);
        initialiseCommentInteractionView(convertView);
        initialiseGroupNameView(convertView);
        initialiseViewCountAndLikeView(convertView);
        initViewOverlay(convertView);
        initialiseTranslationView(convertView);
    }

    /**
     * The two dividers and the interaction layout are looked up in this card's own hierarchy, not
     * in convertView, so they are found only when convertView sits inside this card. The comment
     * preview is looked up in convertView.
     */
    @Override
    public void initialiseCommentInteractionView(View convertView) {
        interactionDivider = findViewById(R.id.interaction_divider);
        interactionDivider_views = findViewById(R.id.interaction_divider1);
        interactionLayout = (LinearLayout) findViewById(R.id.interaction_layout);
        feedCommentView = convertView.findViewById(R.id.feed_comment_view);
    }

    @Override
    public void initialiseCommentView(View convertView) {
        // The comment icon takes its tint from btnLike's context, so the like button must already
        // be set up.
        btnComment = convertView.findViewById(R.id.btn_post_comment);
        btnComment.setIcon(ColoriseUtil.getTintedDrawable(getResources(), R.drawable.ic_comment, AppTheme.getInstance(btnLike.getContext()).getDarkColor()));
        btnComment.setOnClickListener(this);
        btnComment.setEnabled(true);
    }

    @Override
    public void initialiseGroupNameView(View convertView) {
        // Taps on the group chip reach onClick, which opens the group's post list.
        groupPostLayout = convertView.findViewById(R.id.groupPostName);
        groupName = convertView.findViewById(R.id.groupName);
        ColoriseUtil.coloriseText(groupName, AppTheme.getInstance(getContext()).getWhiteTextColor());
        ColoriseUtil.coloriseViewBackground(groupName, AppTheme.getInstance(groupName.getContext()).getSecondaryColor());
        ColoriseUtil.coloriseText(groupName, AppTheme.getInstance(groupName.getContext()).getPrimaryDarkColor());
        groupPostLayout.setOnClickListener(this);
    }

    /**
     * The like button starts with the unchecked icon tinted with the theme's dark colour; the bind
     * methods later swap it for the user's reaction.
     */
    @Override
    public void initialiseLikeView(View convertView) {
        btnLike = convertView.findViewById(R.id.btn_post_like);
        convertView.findViewById(R.id.view_count);
        btnLike.setIcon(ColoriseUtil.getTintedDrawable(getResources(), R.drawable.ic_like_unchecked, AppTheme.getInstance(btnLike.getContext()).getDarkColor()));
        btnLike.setEnabled(true);
        btnLike.setOnClickListener(this);
    }

    @Override
    public void initialiseMoreButtonView(View convertView) {
        more = convertView.findViewById(R.id.more);
        more.setOnClickListener(this);
    }

    /**
     * Sets the card's look from the upload state. For posts without attachments, or for link
     * posts, any leftover upload state is cleared when the post is not syncing, and the method
     * always returns there. For attachment posts, while syncing the body is faded to 20% opacity
     * and disabled, and the action row is hidden. After the upload, a post at 100% first has its
     * backup deleted from the original-post database, and after 1000 ms the normal card comes
     * back.
     */
    @Override
    public void initialiseOverlay(Post post) {
        if (ObjectHelper.isEmpty(post.getAttachments()) || BaseConstants.FEED_TYPE_LINK.equalsIgnoreCase(post.getTemplate())) {
            if ((!post.isInSync()) && (!post.isInSync())) {
                post.setUploadPercent(0);
                post.setUploading(false);
                txtFeedPost.setAlpha(1);
                relativeOverlay.setVisibility(GONE);
                disableLayout(txtFeedPost, true);
                interactionLayout.setVisibility(VISIBLE);
            }
            return;
        }
        if (post.isInSync()) {
            relativeOverlay.setVisibility(VISIBLE);
            txtFeedPost.setAlpha(0.2f);
            interactionLayout.setVisibility(GONE);
            disableLayout(txtFeedPost, false);
        } else if ((!post.isInSync()) && (post.isUploading())) {
            if (post.getUploadPercent() == 100) {
                ActivityFeedUtil.getInstance().deletePostFromOriginalPostDb(post.get_id());
            }
            // The reset is delayed by one second instead of running at once. Both the reset and
            // the flags it changes act on the same Post object that the card holds.
            notLeakyHandler.postDelayed(() -> {
                post.setUploadPercent(0);
                post.setUploading(false);
                txtFeedPost.setAlpha(1);
                relativeOverlay.setVisibility(GONE);
                disableLayout(txtFeedPost, true);
                interactionLayout.setVisibility(VISIBLE);
                notLeakyHandler.removeCallbacksAndMessages(this);
            }, 1000);
        } else if (!post.isInSync()) {
            relativeOverlay.setVisibility(GONE);
            txtFeedPost.setAlpha(1);
            disableLayout(txtFeedPost, true);
            interactionLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * The button label starts as "view translation". translatePostButtonClicked compares the label
     * with that string to choose between asking for a translation and going back to the original,
     * so the label holds the toggle's state.
     */
    @Override
    public void initialiseTranslationView(View convertView) {
        translationLayout = findViewById(R.id.translation_layout);
        btnTranslate = findViewById(R.id.btn_translate);
        translateBranding = findViewById(R.id.translate_branding);
        btnTranslate.setOnClickListener(this);
        btnTranslate.setText(R.string.view_translation);
        ColoriseUtil.coloriseText(btnTranslate, AppTheme.getInstance(btnTranslate.getContext()).getPrimaryColor());
    }

    @Override
    public void initialiseViewCountAndLikeView(View convertView) {
        // Taps on the count label and on the avatar row both reach onClick, which opens the viewer
        // or reaction lists.
        viewslikescount = convertView.findViewById(R.id.viewslikescount);
        viewCount = convertView.findViewById(R.id.view_count);
        viewCount.setEnabled(true);
        viewCount.setOnClickListener(this);
        likedViewRootLinearLayout = convertView.findViewById(R.id.ll_likedview_root);
        likedViewRootLinearLayout.setOnClickListener(this);
    }

    /**
     * Applies or removes the current user's reaction on the card before the server answers. The
     * button is disabled, and enabling it again is scheduled for 500 ms later. Adding a reaction
     * raises the count, for example from 3 to 4. Removing one lowers the count but never below 0.
     * Either way, any older entry of the current user is removed from the reaction list first.
     * updatePost copies the new state into the cached list posts, and then the react or unreact
     * request is sent.
     */
    @Override
    public void likeDislikeCue(int reactionValue) {
        SCLogsManager.getSCLogger().logInfo("On Like button clicked: ");

        btnLike.setEnabled(false);
        notLeakyHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                btnLike.setEnabled(true);
                notLeakyHandler.removeCallbacksAndMessages(this);
            }
        }, 500);
        Bundle bundle = new Bundle();
        bundle.putParcelable("feed", post);

        if (!post.isUserReacted()) {
            post.setUserReacted(true);
            post.setReactions(post.getReactions() + 1);
            post.setUserReaction(reactionValue);
            List<LikesData> likesList = post.get_reactions();
            if (ObjectHelper.isEmpty(likesList)) {
                likesList = new ArrayList<>();
            }
            // Only the first entry whose user id matches is removed, without regard to case, so
            // the list keeps at most one entry for the current user after the insert below.
            for (int i = 0; i < likesList.size(); i++) {
                if (likesList.get(i).get_user().get_id().equalsIgnoreCase(UserUtil.getInstance().getCurrentUserId())) {
                    likesList.remove(i);
                    break;
                }
            }

            // A new ObjectId made on the device serves as the id of the new reaction entry, with
            // the current spot as its channel and the same timestamp for created and modified
            // times.
            LikesData data = new LikesData();
            String id = new ObjectId().toString();

            data.set_id(id);
            data.set_channel(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
            data.set_post(post.get_id());
            data.setUser(UserUtil.getInstance().getCurrentUserId());
            data.setReaction(post.getUserReaction());
            long currentTime = System.currentTimeMillis();
            data.setCreatedAt(new Date(currentTime));
            data.setModifiedAt(new Date(currentTime));

            NewUser user = new NewUser();
            user.set_id(UserUtil.getInstance().getCurrentUserId());
            user.setCreatedAt(String.valueOf(new Date(currentTime)));
            user.setEmail(UserUtil.getInstance().getUserInfo().getEmail());
            user.setName(UserUtil.getInstance().getCurrentUserName());
            user.setPoints(UserUtil.getInstance().getUserInfo().getPoints());
            // The profile picture is set only when a non-empty URL is stored in preferences;
            // otherwise the entry has no image.
            if (PreferenceManager.getProfilePicServerUrl() != null && !PreferenceManager.getProfilePicServerUrl().isEmpty()) {
                user.setProfileImage(PreferenceManager.getProfilePicServerUrl());
            }
            data.set_user(user);

            // Inserting at index 0 puts the current user first in the list that updatelikeView
            // uses to draw the avatars.
            likesList.add(0, data);
            post.set_reactions(likesList);

            if (post.isUserReacted()) {
                setUserReaction(post.getUserReaction());
            } else {
                btnLike.setIcon(ColoriseUtil.getTintedDrawable(getResources(), R.drawable.ic_like_unchecked, AppTheme.getInstance(btnLike.getContext()).getDarkColor()));
            }

            if (post.getViews() == 0) {
                viewCount.setVisibility(View.GONE);
            } else if (post.getViews() > 0) {
                viewCount.setVisibility(View.VISIBLE);
            }
            updatePost();
            btnLike.setEnabled(true);
            IFeedService feedService = getFeedService();

            feedService.doReactRequest(post.get_channel(), post.get_id(), null, post.getUserReaction());
        } else {
            // The else branch runs when the user has already reacted; onClick reaches it with -1,
            // and that value is not used here.
            FireBaseUtil.getInstance().triggerEvent("post_unike");

            post.setUserReacted(false);
            List<LikesData> likesList = post.get_reactions();
            if (ObjectHelper.isEmpty(likesList)) {
                likesList = new ArrayList<>();
            }
            for (int i = 0; i < likesList.size(); i++) {
                if (likesList.get(i).get_user().get_id().equalsIgnoreCase(UserUtil.getInstance().getCurrentUserId())) {
                    likesList.remove(i);
                    break;
                }
            }
            post.set_reactions(likesList);
            if (post.getReactions() > 0) {
                post.setReactions(post.getReactions() - 1);
            }
            if (post.isUserReacted()) {
                setUserReaction(post.getUserReaction());
            } else {
                btnLike.setIcon(ColoriseUtil.getTintedDrawable(getResources(), R.drawable.ic_like_unchecked, AppTheme.getInstance(getContext()).getDarkColor()));
            }
            if (post.getViews() == 0) {
                viewCount.setVisibility(View.GONE);
            } else if (post.getViews() > 0) {
                viewCount.setVisibility(View.VISIBLE);
            }
            updatePost();
            IFeedService feedService = getFeedService();
            feedService.doUnReactRequest(post.get_channel(), post.get_id(), null);
        }
        // Let the detail screen refresh its view of the liked post
        Fragment currentFragment = ((BaseActivity) getContext()).getCurrentFragment();
        if (currentFragment instanceof FeedDetailFragment)
            ((FeedDetailFragment) currentFragment).notifyPostViewOnLike(post);
    }

    @Override
    public void loadFeedDetailView(Post post, int position) {
        loadFeedDetailView(post, position, false, false);
    }

    public void loadFullScreenImageActivity(View view, int pos) {
        loadFullScreenImageActivity(view, pos, false);
    }

    /**
     * Opens the combined views and reactions screen. The fragment gets the post, the kind of list
     * picked, and the list of interactions allowed for the post. Its title is the app name for a
     * sponsored post, and "post by" with the author's name otherwise.
     */
    public void loadViewsLikesFragment(String title) {
        Bundle bundle = new Bundle();
        bundle.putString(BaseConstants.POST_ID, post.get_id());
        bundle.putParcelable(BaseConstants.POST, post);
        bundle.putString(BaseConstants.VIEWORLIKE, title);
        bundle.putStringArrayList(BaseConstants.LIST_OF_INTERACTIONS, GarriVikUtils.getListOfPostInteractions(post));
        if (PostExtKt.isSponsoredPost(post)) {
            bundle.putString("title", post.getSponsoredData().getAppName());
        } else {
            bundle.putString("title", getContext().getString(R.string.post_by, post.get_user().getName()));
        }

        FragmentUtils.getInstance().loadFragmentWithTagForAdd((Activity) getContext(), ViewsLikesFragment.class, bundle, true, true);
    }

    /**
     * Opens the detail screen at index 1 with the more-comments flag set.
     */
    @Override
    public void moreButtonClicked() {
        SCLogsManager.getSCLogger().logInfo("On More comments button clicked: ");
        loadFeedDetailView(post, 1, false, true);
    }

    /**
     * Finds the tapped view by comparing it with each stored child. Whether the count label shows
     * reads is decided by a lower-case search for the "read" string in its text. A like tap on a
     * post that already has a reaction removes it at once and pushes "LIKE_POST". Otherwise the
     * popup is built and opened on the button, and the list update waits until a reaction is
     * picked.
     */
    @Override
    public void onClick(View v) {
        Logger.d("APPROVAL btn translate");
        if (v.equals(btnTranslate)) {
            Logger.d("APPROVAL btn translate");

            translatePostButtonClicked(btnTranslate);
        } else if (v.equals(viewCount)) {
            if (post != null && viewCount.getText() != null && viewCount.getText().toString().toLowerCase().contains(viewCount.getResources().getString(R.string.read)))
                postViewsButtonClicked(post, "readCount");
            else
                postViewsButtonClicked(post, "viewCount");
        } else if (v.equals(likedViewRootLinearLayout)) {
            postViewsButtonClicked(post, "likeCount");
        } else if (v.equals(btnComment)) {
            FireBaseUtil.getInstance().triggerEvent("comment_btn_clicked");
            commentButtonClicked();
        } else if (v.equals(btnLike)) {
            if (post.isUserReacted()) {
                likeDislikeCue(-1);
                updatePostInPostList(post, "LIKE_POST");
            } else {
                showReactions();
                mReactionPopup.onClick(btnLike);
            }
        } else if (v.equals(more)) {
            moreButtonClicked();
        } else if (groupPostLayout != null && v.equals(groupPostLayout)) {
            loadGroupPostListFragment();
        }
    }

    /**
     * Both comment callbacks open the detail screen at the tapped position with the read-more flag
     * set.
     */
    @Override
    public void onCommentClick(int pos, NewComment comment) {
        loadFeedDetailView(getPost(), pos, true, false);
    }

    @Override
    public void onCommentExpanded(int pos, NewComment comment) {
        loadFeedDetailView(getPost(), pos, true, false);

    }

    @Override
    public void onCommentTranslateClick(int pos, NewComment comment) {
        // Decides between translating the comment and going back to its original; see
        // translateCommentClicked.
        translateCommentClicked(getPost(), comment);
    }

    /**
     * Closes the header menu, the popup menu and the reaction popup before detaching, so none of
     * them stays attached to a window the card has left.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (feedHeaderView != null) {
            feedHeaderView.dismissPopupMenu(getContext());
        }
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
        if (mReactionPopup != null) {
            mReactionPopup.dismiss();
            isPopUpVisible = false;
        }

        super.onDetachedFromWindow();
    }

    /**
     * When likes are off for the post, only the viewer list opens. Otherwise the combined views
     * and reactions screen opens. A null post takes the second branch, which then reads the stored
     * post instead.
     */
    @Override
    public void postViewsButtonClicked(Post post, String title) {
        if (post != null && !GarriVikUtils.islikeButtonEnabled(post)) {
            loadOnlyViewFragment(post.get_id(), title);
        } else {
            loadViewsLikesFragment(title);
        }
    }

    /**
     * Changes a list card for the detail screen. The parent of the post body gets MATCH_PARENT
     * with zero margins, the detail background is applied, and the more link, the comment preview
     * and the group chip are hidden. An approval card, when present, gets the same parent layout
     * and background, and its group-name header is hidden.
     */
    public void removeFeedListInfo() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = 0;
        layoutParams.topMargin = 0;
        layoutParams.rightMargin = 0;
        layoutParams.bottomMargin = 0;

        if (txtFeedPost != null) {
            txtFeedPost.setBackgroundColor(ContextCompat.getColor(txtFeedPost.getContext(), R.color.card_bg_feed_detail));
            if (txtFeedPost.getParent() instanceof ViewGroup) {
                ((ViewGroup) txtFeedPost.getParent()).setLayoutParams(layoutParams);
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) txtFeedPost.getLayoutParams();
            params.bottomMargin = 0;
            if (more != null)
                more.setVisibility(View.GONE);
            if (feedCommentView != null) {
                feedCommentView.setVisibility(View.GONE);
            }
            if (groupPostLayout != null)
                groupPostLayout.setVisibility(View.GONE);
        }
        View approvalCardView = findViewById(R.id.approval_feed_card);
        if (approvalCardView != null) {
            if (findViewById(R.id.groupname_header) != null) {
                findViewById(R.id.groupname_header).setVisibility(View.GONE);
            }
            ((ViewGroup) approvalCardView.getParent()).setLayoutParams(layoutParams);
            approvalCardView.setBackgroundColor(ContextCompat.getColor(approvalCardView.getContext()
                    , R.color.card_bg_feed_detail));
        }
    }

    /**
     * Stores the post and sets up the translation bar. The bar shows only in spots with
     * translation enabled and for posts that need it. A translated post shows "show original" with
     * the translation branding; any other post shows "view translation" without it.
     */
    public void setPost(Post post) {
        this.post = post;
        if (SpotHomeUtilsMemoryCache.getInstance().isTranslationSpot()) {
            if (SpotHomeUtilsMemoryCache.getInstance().needToShowTranslationViewForPost(post)) {
                translationLayout.setVisibility(View.VISIBLE);
                if (post.isTranslated()) {
                    btnTranslate.setText(R.string.show_original);
                    translateBranding.setVisibility(VISIBLE);
                } else {
                    btnTranslate.setText(R.string.view_translation);
                    translateBranding.setVisibility(GONE);
                }
            } else {
                translationLayout.setVisibility(View.GONE);
            }
        } else {
            translationLayout.setVisibility(View.GONE);
        }
    }

    /**
     * First posts a CancelUploadToServer event for the post, then asks the user to confirm. Yes
     * marks the upload as cancelled, posts the event again, deletes the offline request, tells
     * UploadAttachmentService to stop the upload and deletes the post on the server. No clears the
     * pause flag and posts the event so the upload goes on. The dialog cannot be dismissed without
     * picking one of the two.
     */
    public void showCancelPopUpConfirmation(Post post1) {
        CancelUploadToServer cancelUploadToServer = new CancelUploadToServer(post1.get_id(), true);
        BusProvider.getInstance().post(cancelUploadToServer);
        @SuppressLint("InflateParams") View rootViewAlert = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog, null, false);
        TextView tvTitle = rootViewAlert.findViewById(R.id.tv_alert_title);
        TextView tvMessage = rootViewAlert.findViewById(R.id.tv_alert_message);

        ColoriseUtil.coloriseText(tvTitle, AppTheme.getInstance(tvTitle.getContext()).getDarkTextColor());
        tvTitle.setText(R.string.confirm);
        tvMessage.setText(R.string.sure_cancel);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(rootViewAlert);
        builder.setPositiveButton(R.string.yes, (dialog, which) -> {
            cancelUploadToServer.setCancelUpload(true);
            BusProvider.getInstance().post(cancelUploadToServer);
            OfflineRequestUtil.getInstance().deleteOfflineRequest(post1.get_id());
            Intent intent = new Intent(getContext(), UploadAttachmentService.class);
            intent.setAction("action_stop_upload");
            intent.putExtra("com.garrivik.groupeapp.extra_post_id", cancelUploadToServer.getPostId());
            getContext().startService(intent);

            // In each list manager, the post is put back to its stored original when the
            // original-post database holds one, or removed from the list when it does not.
            if (getFeedListStateManager() != null) {
                Post cachePost = ActivityFeedUtil.getInstance().getPostFromOriginalPostDb(post1.get_id());
                if (cachePost != null) {
                    updatePostInPostListDontStoreUpdate(cachePost);
                    getFeedListStateManager().revertPostFromPostList(post1.get_id(), cachePost);
                } else {
                    getFeedListStateManager().removePostFromPostList(post1.get_id());
                }
            }
            if (getGroupFeedListStateManager() != null) {
                Post cachePost = ActivityFeedUtil.getInstance().getPostFromOriginalPostDb(post1.get_id());
                if (cachePost != null) {
                    updatePostInPostListDontStoreUpdate(cachePost);
                    getGroupFeedListStateManager().revertPostFromPostList(post1.get_id(), cachePost);
                } else {
                    getGroupFeedListStateManager().removePostFromPostList(post1.get_id());
                }
            }
            getFeedService().deletePost(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId(), post1.get_id());
            dialog.dismiss();
        });
        builder.setNegativeButton(R.string.no, (dialog, which) -> {
            cancelUploadToServer.setPauseUpload(false);
            BusProvider.getInstance().post(cancelUploadToServer);
            dialog.dismiss();
        });
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The buttons are coloured after show(), because AlertDialog.getButton returns null until
        // the dialog has been created.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(AppTheme.getInstance(alertDialog.getContext()).getPrimaryColor());
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(AppTheme.getInstance(alertDialog.getContext()).getGreyTextColor());
    }

    /**
     * Only sponsored posts whose layout has an app-name container get a pin-menu area. It is added
     * once and found again by its id on later binds, aligned to the end and centred vertically.
     * The app name is kept to the start of the menu and cut off with an ellipsis when too long.
     * The menu icon shows only when the post has options, and tapping it opens the header popup
     * for this post.
     */
    public void showPinPost() {
        if (post == null) {
            return;
        }

        post.setSticky(post.isSticky());

        ViewGroup appNameContainer = findViewById(R.id.app_name_container);
        if (post.getType().equalsIgnoreCase(BaseConstants.FEED_TYPE_SPONSORED) && appNameContainer != null) {
            appNameContainer.setMinimumHeight(GarriVikUtils.convertDpToPixel(32, appNameContainer.getContext()));
            PinMenuLayout extraLayoutContainer = appNameContainer.findViewById(R.id.parent_layout);
            View headerSeparator = appNameContainer.findViewById(R.id.app_header_separator);
            if (extraLayoutContainer == null) {
                extraLayoutContainer = new PinMenuLayout(appNameContainer.getContext());
                appNameContainer.addView(extraLayoutContainer);
                // The cast works only because the container is a RelativeLayout, whose addView
                // gives the new child RelativeLayout params.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) extraLayoutContainer.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_END);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                extraLayoutContainer.setLayoutParams(params);
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headerSeparator.getLayoutParams();
            params.addRule(RelativeLayout.BELOW, R.id.app_name_layout);
            SCTextView app_name = appNameContainer.findViewById(R.id.app_name);
            if (app_name != null) {
                RelativeLayout app_name_layout = appNameContainer.findViewById(R.id.app_name_layout);
                if (app_name_layout != null) {
                    RelativeLayout.LayoutParams appNameParams = (RelativeLayout.LayoutParams) app_name_layout.getLayoutParams();
                    appNameParams.addRule(RelativeLayout.LEFT_OF, R.id.parent_layout);
                    appNameParams.addRule(RelativeLayout.START_OF, R.id.parent_layout);
                }
                app_name.setEllipsize(TextUtils.TruncateAt.END);
            }
            if (post.isHasPostOptions()) {
                extraLayoutContainer.iv_menu_pin.setVisibility(VISIBLE);
                ImageView imageView = extraLayoutContainer.iv_menu_pin;
                imageView.setOnClickListener(view -> {
                    if (feedHeaderView != null) {
                        feedHeaderView.showPopUpMenu(imageView, post);
                    }
                });
            } else {
                extraLayoutContainer.iv_menu_pin.setVisibility(GONE);
            }
        }
    }

    /**
     * For a comment that is not yet translated, a translation is requested for a top-level comment
     * or, when it has a parent, for a reply. For a translated comment, a ReloadPostEvent with the
     * comment's id, parent and language is posted so the original comes back.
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
     * Uses the button label as state: while it reads "view translation" a translation is
     * requested; any other label posts a ReloadPostEvent to go back to the original text.
     */
    public void translatePostButtonClicked(MaterialButton btn) {
        SCLogsManager.getSCLogger().logInfo("On Translate post button clicked: ");
        if (btn.getText().equals(getContext().getString(R.string.view_translation))) {
            TranslateUtil.getInstance().requestTranslatedPost(post);
        } else {
            BusProvider.getInstance().post(new ReloadPostEvent(post.get_id(), null, null, post.getLang()));
        }
    }

    /**
     * Copies this card's reaction state into the matching cached post. The group manager is tried
     * first, looking in its post list and then its sticky list, and stops when neither has the
     * post; only there is the summary line for a like set. The activity manager is used only when
     * the group manager is null.
     */
    @Override
    public void updatePost() {

        if (getGroupFeedListStateManager() != null) {
            Post item = getGroupFeedListStateManager().getPostFromPostList(post.get_id());
            if (item == null) {
                item = getGroupFeedListStateManager().getPostFromStickyPostList(post.get_id());
            }
            if (item == null) {
                return;
            }

            if (post.isUserReacted()) {
                setRecentActivityForPostLike(item);
            }

            updatePost(item);
        } else if (getFeedListStateManager() != null) {
            Post item = getFeedListStateManager().getPostFromPostList(post.get_id());
            if (item == null) {
                item = getFeedListStateManager().getPostFromStickyPostList(post.get_id());
            }
            if (item == null) {
                return;
            }
            updatePost(item);
        }
    }

    /**
     * Copies only the reacted flag and the reaction count. The reaction type and the reaction list
     * of the cached post are left unchanged.
     */
    public void updatePost(Post item) {
        if (item != null) {
            item.setUserReacted(post.isUserReacted());
            item.setReactions(post.getReactions());
        }
    }

    /**
     * Repaints only the part named by the payload: "LIKE_POST" and "UPDATE_VIEW_LIKE" redraw the
     * reactions, "UPLOAD_PROGRESS" the upload overlay, "COMMENT_LIKE" the counts and comment
     * preview, and "DELETE_COMMENT" and "ENABLE_DISABLE_COMMENT" do a full interaction bind. A
     * payload that is empty or not in this list changes nothing.
     */
    public void updatePostByPayload(Post post, Object payLoadString, boolean isCalledFromPayLoads) {
        if (!ObjectHelper.isEmpty(payLoadString) && (payLoadString.equals("LIKE_POST") || payLoadString.equals("UPDATE_VIEW_LIKE"))) {
            updatelikeView(post);
        } else if (!ObjectHelper.isEmpty(payLoadString) && payLoadString.equals("UPLOAD_PROGRESS")) {
            initialiseOverlay(post);
        } else if (!ObjectHelper.isEmpty(payLoadString) && payLoadString.equals("DELETE_COMMENT")) {
            inflatingCommentInteractionLayout(post, isCalledFromPayLoads);
        } else if (!ObjectHelper.isEmpty(payLoadString) && payLoadString.equals("COMMENT_LIKE")) {
            updateCommentLike(post);
        } else if (!ObjectHelper.isEmpty(payLoadString) && payLoadString.equals("ENABLE_DISABLE_COMMENT")) {
            inflatingCommentInteractionLayout(post, isCalledFromPayLoads);
        }
    }

    /**
     * Updates the post in both list managers with the source tag, then posts a UserListLikeEvent
     * on the bus for any other listeners.
     */
    public void updatePostInPostList(Post post, String source) {
        if (getFeedListStateManager() != null) {
            getFeedListStateManager().updatePostInList(post, source);
        }
        if (getGroupFeedListStateManager() != null) {
            getGroupFeedListStateManager().updatePostInList(post, source);
        }
        BusProvider.getInstance().post(new UserListLikeEvent(post));
    }

    /**
     * Same two managers as updatePostInPostList, but through their update method that does not
     * store the change, and with no bus event.
     */
    public void updatePostInPostListDontStoreUpdate(Post post) {
        if (getFeedListStateManager() != null) {
            getFeedListStateManager().updatePostInListDontStoreUpdate(post);
        }
        if (getGroupFeedListStateManager() != null) {
            getGroupFeedListStateManager().updatePostInListDontStoreUpdate(post);
        }
    }

    /**
     * Does nothing when the detail screen is already on top. Otherwise it increments the
     * "VIEW_CUE_DETAILS" help-screen counter before saving it, so a stored 3 becomes 4. It then
     * opens the detail screen with the post, the start index and the two flags saying whether
     * "read more" or "more comments" was tapped.
     */
    public void loadFeedDetailView(Post post, int position, boolean isReadMoreClicked, boolean isMoreComment) {
        Fragment currentFragment = ((BaseActivity) getContext()).getCurrentFragment();
        if (currentFragment instanceof FeedDetailFragment)
            return;
        int count = HelpScreenJSonCacheManager.getInstance().getActionCount("VIEW_CUE_DETAILS");
        HelpScreenManager.getInsatance().saveActions("VIEW_CUE_DETAILS", ++count);
        Bundle bundle = new Bundle();
        bundle.putString(BaseConstants.POST_ID, post.get_id());
        bundle.putParcelable(BaseConstants.POST, post);
        bundle.putInt(BaseConstants.INDEX, position);
        bundle.putParcelable(BaseConstants.COMMENT, null);
        bundle.putBoolean(BaseConstants.IS_FROM_READ_MORE, isReadMoreClicked);
        bundle.putBoolean(BaseConstants.IS_FROM_MORE_COMMENT, isMoreComment);

        PreferenceManager.setFromFeedListPage(true);
        ((BaseActivity) getContext()).loadFeedDetail(bundle);
    }

    /**
     * Collects the image URLs to show full screen. An attachment counts as an image by its MIME
     * type or by a check on its file. In preview mode, only inline attachments are included. pos
     * is passed on unchanged, together with the tapped view's position on screen and its size.
     */
    public void loadFullScreenImageActivity(View view, int pos, boolean isForPreview) {
        List<String> imagesList = new ArrayList<>();
        List<Attachment> attachmentList = post.getAttachments();
        if (isForPreview) {
            for (Attachment attachment : attachmentList) {
                if (attachment.isInline() && (FileUtils.isImage(attachment.getMimeType()) || GarriVikUtils.isValidImageFile(new File(attachment.getUrl())))) {
                    imagesList.add(attachment.getImageLoadingUrl());
                }
            }
        } else {
            for (Attachment attachment : attachmentList) {
                if (FileUtils.isImage(attachment.getMimeType()) || GarriVikUtils.isValidImageFile(new File(attachment.getUrl()))) {
                    imagesList.add(attachment.getImageLoadingUrl());
                }
            }
        }
        int[] screenLocation = new int[2];
        view.getLocationOnScreen(screenLocation);

        FullScreenImageDetails fullScreenImageDetails = new FullScreenImageDetails();
        fullScreenImageDetails.setImageList(imagesList);
        fullScreenImageDetails.setPosition(pos);
        fullScreenImageDetails.setPost(post);
        fullScreenImageDetails.setLeft(screenLocation[0]);
        fullScreenImageDetails.setTop(screenLocation[1]);
        fullScreenImageDetails.setWidth(view.getWidth());
        fullScreenImageDetails.setHeight(view.getHeight());
        ((BaseActivity) getContext()).loadFullScreenImageActivity(fullScreenImageDetails);
    }
}
