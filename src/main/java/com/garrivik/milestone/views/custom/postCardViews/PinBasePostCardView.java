/*
 * Renders a pinned post as a card and handles its text, its like and comment bar, its translation
 * toggle and a "spotlight" display mode. The card routes taps to the feed API, the event bus and
 * the host activity. initBaseViews must run before any display or update method, because it binds
 * the child views those methods touch. The post and isSpotlight fields drive every branch. A like
 * flows from onClick through the reaction popup to likeDislikeCue, which edits the post in place,
 * syncs the copy held by the list state manager and sends the request; updatePostInPostList then
 * broadcasts the change. Parsed rich-text spans are cached on the post so that later binds reuse
 * them.
 */
package com.garrivik.milestone.views.custom.postCardViews;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.garrivik.milestone.core.feed.FeedApiService;
import com.garrivik.milestone.core.feed.IFeedService;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.event.HideSpotlightListEvent;
import com.garrivik.milestone.core.user.event.SpotlightPostClickEvent;
import com.garrivik.milestone.core.user.event.UserListLikeEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.fragments.FeedDetailFragment;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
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
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.reactions.PopupGravity;
import com.garrivik.milestone.reactions.ReactionPopup;
import com.garrivik.milestone.reactions.ReactionsConfigBuilder;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.translate.TranslateUtil;
import com.garrivik.milestone.translate.events.ReloadPostEvent;
import com.garrivik.milestone.utils.BaseConstants;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.DeviceDimensionsHelper;
import com.garrivik.milestone.utils.FireBaseUtil;
import com.garrivik.milestone.utils.HelpScreenJSonCacheManager;
import com.garrivik.milestone.utils.HelpScreenManager;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.file.FileUtils;
import com.garrivik.milestone.utils.refactor.file_uploader.models.FileUploaderModel;
import com.garrivik.milestone.views.custom.ExpandableTextView;
import com.garrivik.milestone.views.custom.SCTextView;
import com.garrivik.milestone.views.custom.postCardViews.Feedheader.PinFeedHeaderView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.bson.types.ObjectId;

/**
 * Base card view that subclasses fill in. It registers itself as the click listener for the like
 * button, the comment button and both translation views, so onClick tells them apart by identity.
 */
public class PinBasePostCardView extends FrameLayout implements View.OnClickListener {
    protected Post post;
    protected String channelId;
    protected PinFeedHeaderView pinFeedHeaderView;
    protected MaterialButton likeButton;
    protected MaterialButton commentButton;
    /**
     * Main-looper handler used only to re-enable the like button 500 ms after a tap.
     */
    private final Handler notLeakyHandler = new Handler(Looper.getMainLooper());
    ConstraintLayout pinPostBottomLayout;
    protected ImageView pinPostUntranslatedImageView;
    protected ImageView pinPostTranslatedImageView;
    protected FrameLayout pinPostTranslatedImageViewContainer;
    protected FrameLayout pinPostTranslationContainer;
    /**
     * Container size in pixels. initialiseData sets fixed defaults, and initImageContainerDimen
     * replaces them in spotlight mode when updateHeight runs.
     */
    protected int imageContainerWidth;
    protected int imageContainerHeight;
    private MaterialButton btnClose;
    /**
     * Stays null until the first like tap on a post the user has not reacted to. showReactions
     * then builds a new popup on every such tap.
     */
    ReactionPopup mReactionPopup=null;
    /**
     * Filled lazily by getFeedApiService.
     */
    private FeedApiService feedApiService;
    /**
     * In the shown code this is set only by updatePostByPayload. Text clicks, button visibility,
     * line limits and image sizing all branch on it, so it must be set before those run.
     */
    protected  boolean isSpotlight = false;


    public PinBasePostCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs before any post is bound, so it may read only the current spot id and the default
        // image sizes.
        initialiseData();
        Logger.d("this is "+this);
    }




    /**
     * Builds a new listener for each text bind. Every callback resolves the host activity through
     * pinFeedHeaderView at click time, so initBaseViews must have run first. Hashtag and mention
     * taps are ignored in spotlight mode, while URL taps work in both modes.
     */
    private SpanListener getSpanListener() {
        return new SpanListener() {
            @Override
            public void onHashTagClick(String tag) {
                Logger.d("hashTag : " + tag+" spotlight "+isSpotlight);
                Activity activityContext = pinFeedHeaderView.getActivityContext(getContext());
                // Does nothing unless the card is outside spotlight mode, the host is a
                // BaseActivity and its current fragment is a BaseFragment.
                if (!isSpotlight&&activityContext instanceof BaseActivity) {
                    Fragment fragment = ((BaseActivity) activityContext).getCurrentFragment();
                    if (fragment instanceof BaseFragment) {
                        if (isSpotlight)
                            BusProvider.getInstance().post(new HideSpotlightListEvent());
                        ((BaseFragment) fragment).searchHashTag(tag);
                    }
                }
            }

            @Override
            public void onMentionClick(String userId, String userName) {
                Logger.d(String.format("id %s name %s spotlight %b", userId, userName,isSpotlight));
                Activity activityContext = pinFeedHeaderView.getActivityContext(getContext());
                // Uses the same gate as hashtags: no spotlight mode, and a BaseActivity host with
                // a BaseFragment on screen.
                if (!isSpotlight&&activityContext instanceof BaseActivity) {
                    Fragment fragment = ((BaseActivity) activityContext).getCurrentFragment();
                    if (fragment instanceof BaseFragment) {
                        if (isSpotlight)
                            BusProvider.getInstance().post(new HideSpotlightListEvent());
                        ((BaseFragment) fragment).handleUserClick(userId,userName , 101);
                    }
                }
            }

            @Override
            public void onUrlClick(String url) {
                Logger.d("url : " + url);
                Activity activityContext = pinFeedHeaderView.getActivityContext(getContext());
                // This gate has no spotlight check, so links open from spotlight cards too.
                if (activityContext instanceof BaseActivity) {
                    Fragment fragment = ((BaseActivity) activityContext).getCurrentFragment();
                    if (fragment instanceof BaseFragment) {
                        // In spotlight mode the overlay list is hidden first, so the custom tab
                        // does not open behind it.
                        if (isSpotlight)
                            BusProvider.getInstance().post(new HideSpotlightListEvent());
                        ((BaseFragment) fragment).loadChromeCustomTabs(url);
                    }
                }
            }
        };
    }

    /**
     * Needs btnClose bound by initSpotlightCloseButton; otherwise it throws. The close button is
     * shown only in spotlight mode.
     */
    private void handleDeleteButton() {
       if (isSpotlight){
           btnClose.setVisibility(View.VISIBLE);
       }else {
           btnClose.setVisibility(View.GONE);
       }
    }
    /**
     * Only the first attachment sets the spotlight size. Its width and height strings must parse
     * as integers, or parseInt throws. Example with a display width of 1080: defaultImageHeight =
     * 918 and defaultImageWidth = 918*3/4 = 688. For a 1200x800 image, correctHeight =
     * 800*918/1200 = 612, the ratio is 0.67, so the container becomes 918x612. For an 800x1200
     * image, correctHeight = 1377 and the ratio is 1.5, so the height is capped at 688.
     */
    private void initImageContainerDimen(){
        Logger.d("isSpotLight: "+isSpotlight);
        if (isSpotlight && ObjectHelper.isNotEmpty(post.getAttachments())) {
            int maxWidth = DeviceDimensionsHelper.getDisplayWidth(getContext());
            Attachment attachment = post.getAttachments().get(0);
            int attachmentWidth = Integer.parseInt(attachment.getWidth());
            int attachmentHeight = Integer.parseInt(attachment.getHeight());
            int defaultImageHeight = (int) (maxWidth * 0.85F);
            int defaultImageWidth = defaultImageHeight * 3 / 4;
            // A zero or negative dimension skips the aspect math and falls back to the default
            // 918x688-style box. This also keeps the division away from a zero width.
            if (attachmentWidth > 0 && attachmentHeight > 0) {
                int correctHeight = attachmentHeight * defaultImageHeight / attachmentWidth;
                float heightByWidthRatio = correctHeight * 1.0F / defaultImageHeight;
                imageContainerWidth = defaultImageHeight;
                if (heightByWidthRatio > 1.0F) {
                    imageContainerHeight = defaultImageWidth;
                } else {
                    imageContainerHeight = correctHeight;
                }
            } else {
                imageContainerWidth = defaultImageHeight;
                imageContainerHeight = defaultImageWidth;
            }
        }else {
            // Outside spotlight mode, or when there are no attachments, the card uses the same
            // fixed size as initialiseData.
            imageContainerWidth=(int) DeviceDimensionsHelper.convertDpToPixel(getResources().getDimension(R.dimen.dimen_280),getContext());
            imageContainerHeight=(int) DeviceDimensionsHelper.convertDpToPixel(getResources().getDimension(R.dimen.dimen_175dp),getContext());
        }
    }

    /**
     * Reads the spot id once at construction, so a card that outlives a spot switch keeps the old
     * channelId.
     */
    private void initialiseData() {
        channelId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        imageContainerWidth=(int) DeviceDimensionsHelper.convertDpToPixel(getResources().getDimension(R.dimen.dimen_280),getContext());
        imageContainerHeight=(int) DeviceDimensionsHelper.convertDpToPixel(getResources().getDimension(R.dimen.dimen_175dp),getContext());
    }

    /**
     * The parsed spans are cached on the post as processedTextAdmin. The richText argument is
     * parsed only when that cache is null, and the result is stored back, so later binds skip the
     * Quill parse. richText must be non-null whenever the cache is empty. Translated posts rebuild
     * their spans from the block list on every call. In spotlight mode a tap on the text opens the
     * detail screen with comment index -1.
     */
    protected void displayRichText(RichText richText, SCTextView postRichText) {
        SpanListener spanListener = getSpanListener();
        ConvertTextToSpan convertTextToSpan = new ConvertTextToSpan();
        ProcessedText processedText = post.getProcessedTextAdmin();
        // The view is shown up front and hidden again below only if parsing returned null.
        postRichText.setVisibility(View.VISIBLE);
        if (processedText == null) {
            processedText = convertTextToSpan.getSpanFromQuill(richText.getData(),
                    AppTheme.getInstance(getContext()).getColorProps(), spanListener);
            post.setProcessedTextAdmin(processedText);
        }

        // A null result means nothing could be built from the Quill data, so the view is hidden
        // rather than left holding stale text.
        if (processedText != null) {
            if (post.isTranslated()) {
                postRichText.setText(convertTextToSpan.getTranslatedSpan(processedText.getBlockList(),
                        AppTheme.getInstance(getContext()).getColorProps(), spanListener));
            } else {
                postRichText.setText(processedText.getSpannable());
            }

            if(isSpotlight) {
                postRichText.setOnClickListener(v -> {
                    loadFeedDetailView(post,-1);
                });
            }
            postRichText.setVisibility(View.VISIBLE);
        } else {
            postRichText.setVisibility(View.GONE);
        }
    }

    /**
     * Matches the SCTextView overload line for line, using the same cache, translation branch and
     * spotlight tap. A change to one should be mirrored in the other.
     */
    protected void displayRichText(RichText richText, ExpandableTextView postRichText) {
        SpanListener spanListener = getSpanListener();
        ConvertTextToSpan convertTextToSpan = new ConvertTextToSpan();
        ProcessedText processedText = post.getProcessedTextAdmin();
        postRichText.setVisibility(View.VISIBLE);
        if (processedText == null) {
            processedText = convertTextToSpan.getSpanFromQuill(richText.getData(),
                    AppTheme.getInstance(getContext()).getColorProps(), spanListener);
            post.setProcessedTextAdmin(processedText);
        }

        if (processedText != null) {
            if (post.isTranslated()) {
                postRichText.setText(convertTextToSpan.getTranslatedSpan(processedText.getBlockList(),
                        AppTheme.getInstance(getContext()).getColorProps(), spanListener));
            } else {
                postRichText.setText(processedText.getSpannable());
            }

            if(isSpotlight) {
                postRichText.setOnClickListener(v -> {
                    loadFeedDetailView(post,-1);
                });
            }
            postRichText.setVisibility(View.VISIBLE);
        } else {
            postRichText.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the processedText cache, which is separate from the processedTextAdmin cache used by
     * displayRichText. When the post has no rich text or nothing could be parsed, it falls back to
     * the plain text field formatted by GarriVikUtils.
     */
    public void displayText(ExpandableTextView postText) {
        ConvertTextToSpan convertTextToSpan = new ConvertTextToSpan();
        SpanListener spanListener = getSpanListener();
        prepareProcessedText(convertTextToSpan, spanListener);
        ProcessedText processedText = post.getProcessedText();


        // Both conditions are needed. A cached processedText can remain after richText is cleared,
        // and the rich text can be present while parsing failed.
        if (ObjectHelper.isNotEmpty(post.getRichText()) && processedText != null) {

            if (post.isTranslated()) {
                postText.setText(convertTextToSpan.getTranslatedSpan(processedText.getBlockList(),
                        AppTheme.getInstance(getContext()).getColorProps(), spanListener));
            } else {
                postText.setText(processedText.getSpannable());
            }
        } else {
            postText.setText(GarriVikUtils.getSpannablePostText(post.getText(), getContext()));
        }
    }

    /**
     * Same logic as the ExpandableTextView overload, keyed on the same post cache.
     */
    public void displayText(SCTextView postText) {
        ConvertTextToSpan convertTextToSpan = new ConvertTextToSpan();
        SpanListener spanListener = getSpanListener();
        prepareProcessedText(convertTextToSpan, spanListener);
        ProcessedText processedText = post.getProcessedText();


        if (ObjectHelper.isNotEmpty(post.getRichText()) && processedText != null) {

            if (post.isTranslated()) {
                postText.setText(convertTextToSpan.getTranslatedSpan(processedText.getBlockList(),
                        AppTheme.getInstance(getContext()).getColorProps(), spanListener));
            } else {
                postText.setText(processedText.getSpannable());
            }
        } else {
            postText.setText(GarriVikUtils.getSpannablePostText(post.getText(), getContext()));
        }
    }

    /**
     * Re-parses only when the post has non-empty Quill data and the cache is missing or partial.
     * For example, a cached entry with a spannable but an empty block list is rebuilt, because the
     * translated path reads the block list. The result is written back to the post.
     */
    private void prepareProcessedText(ConvertTextToSpan convertTextToSpan, SpanListener spanListener) {
        ProcessedText processedText = post.getProcessedText();
        if (ObjectHelper.isNotEmpty(post.getRichText()) && ObjectHelper.isNotEmpty(post.getRichText().getData()) &&
                (processedText == null || ObjectHelper.isEmpty(processedText.getSpannable()) || ObjectHelper.isEmpty(processedText.getBlockList()))) {
            processedText = convertTextToSpan.getSpanFromQuill(post.getRichText().getData(),
                    AppTheme.getInstance(getContext()).getColorProps(), spanListener);
            post.setProcessedText(processedText);
        }
    }

    /**
     * Needs initBaseViews to have run. In spotlight mode the bar is hidden outright. Otherwise the
     * bar is hidden and the method returns early when both likes and comments are disabled. When
     * only likes are disabled, the like button is removed and the comment button gets 12 dp start
     * padding with 5 dp top and bottom padding and margins, so it sits flush at the start.
     */
    public void enablingDisablingCommentLikeView(){
        handleDeleteButton();
        if(isSpotlight){
            pinPostBottomLayout.setVisibility(View.GONE);
        }else {
            if (!GarriVikUtils.islikeButtonEnabled(post)&&!GarriVikUtils.isCommentEnableDisable(post)){
                pinPostBottomLayout.setVisibility(View.GONE);
                return;
            } else {
                pinPostBottomLayout.setVisibility(View.VISIBLE);
            }
            if(!GarriVikUtils.islikeButtonEnabled(post)){
                likeButton.setVisibility(View.GONE);
                commentButton.setPaddingRelative(GarriVikUtils.convertDpToPixel(12,getContext()),
                        GarriVikUtils.convertDpToPixel(5,getContext()),
                        0,
                        GarriVikUtils.convertDpToPixel(5,getContext()));

                GarriVikUtils.setMargins(commentButton,GarriVikUtils.convertDpToPixel(0,getContext()),
                        GarriVikUtils.convertDpToPixel(5,getContext()),
                        GarriVikUtils.convertDpToPixel(0,getContext()),
                        GarriVikUtils.convertDpToPixel(5,getContext()));
            }
            else
                likeButton.setVisibility(View.VISIBLE);

            // This is reached only when at least one of like or comment is enabled, so the bar
            // stays visible even if this hides the comment button.
            if (GarriVikUtils.isCommentEnableDisable(post))
                commentButton.setVisibility(View.VISIBLE);
            else
                commentButton.setVisibility(View.GONE);
        }


    }

    /**
     * Fetches the singleton once and reuses the cached reference afterwards.
     */
    public IFeedService getFeedApiService() {
        if (feedApiService == null) {
            feedApiService = FeedApiService.getInstance();
        }
        return feedApiService;
    }


    public FeedListStateManager getFeedListStateManager() {
        return ActivityFeedListStateManager.getInstance();
    }

    /**
     * Builds an upload job keyed by the post id. The request is a PostCreateRequest serialized
     * with the shared Gson instance. For each attachment, only the bounds of the file at
     * snapshot_url are decoded, which reads width and height without loading pixels. If that file
     * cannot be decoded, BitmapFactory reports -1 for both values and they are stored as "-1". The
     * post's user and createdAt must be non-null.
     */
    protected FileUploaderModel getFileUploaderModel(Post post) {
        FileUploaderModel model = new FileUploaderModel();
        model.setUniqueId(post.get_id());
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
        model.setRequest(JsonParseUtils.getGson().toJson(request));
        List<ImageFilePaths> imageFilePathsList = new ArrayList<>();
        int imageSize = ObjectHelper.getSize(post.getAttachments());
        for (int i = 0; i < imageSize; i++) {
            Attachment imageModel = post.getAttachments().get(i);
            ImageFilePaths imageFilePaths = new ImageFilePaths();
            imageFilePaths.setUrl(imageModel.getUrl());
            imageFilePaths.setIsUploaded(imageModel.isUploaded());
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imageModel.getSnapshot_url(), options);
            int imageHeight = options.outHeight;
            int imageWidth = options.outWidth;
            imageFilePaths.setHeight(String.valueOf(imageHeight));
            imageFilePaths.setWidth(String.valueOf(imageWidth));
            imageFilePaths.setAttachment(imageModel);
            imageFilePathsList.add(imageFilePaths);
        }
        model.setImageFilePathsList(imageFilePathsList);
        model.setRequestCreatedTime(post.getCreatedAt().getTime());
        model.setFileUploadType(0);
        return model;
    }

    public FeedListStateManager getGroupFeedListStateManager() {
        return GroupFeedListStateManager.getInstance();
    }


    /**
     * Text-only posts collapse at 5 lines, posts with attachments at 7 and all others at 9.
     */
    protected int getMaxCollapsedLines(boolean isTextOnly, boolean isMyPost) {
        if (isTextOnly)
            return 5;
        else if (ObjectHelper.isNotEmpty(post.getAttachments()))
            return 7;
        return 9;
    }

    /**
     * Spotlight mode wins over every other case with 6 lines. Otherwise a text-only post gets 1
     * line if it is the user's own and 2 if not, and all other posts get 4.
     */
    protected int getMaxLines(boolean isTextOnly, boolean isMyPost) {
        if(isSpotlight)
            return 6;
        if (isTextOnly)
            return isMyPost ? 1 : 2;
        return 4;
    }

    /**
     * Spotlight titles get 3 lines. Otherwise text-only posts get 1 line and the rest get 2.
     */
    protected int getMaxLinesTitle(boolean isTextOnly){
        if(isSpotlight)
            return 3;
        else
            return isTextOnly ? 1 : 2;
    }

    public Post getPost() {
        return post;
    }

    /**
     * Binds every child view that the other methods use, so it must run before any display, update
     * or click handling. itemView must contain all the referenced ids, or the following setters
     * throw on null. activityContext is handed only to the header.
     */
    public void initBaseViews(View itemView,Context activityContext) {
        initialiseHeaderView(itemView,activityContext);
        initialiseLikeView(itemView);
        initialiseCommentView(itemView);
        initialisePinPostTranslationLayout(itemView);
        initialisePinPostInteractionLayout(itemView);
        initSpotlightCloseButton(itemView);
    }

    public void initSpotlightCloseButton(View itemView) {
        btnClose = itemView.findViewById(R.id.btn_cancel);
        ColoriseUtil.coloriseText(btnClose, AppTheme.getInstance(btnClose.getContext()).getPrimaryColor());
        // post is read when the tap happens, not when the listener is set, so a later setPost
        // changes which id is sent.
        btnClose.setOnClickListener(view -> BusProvider.getInstance().post(new SpotlightPostClickEvent(post.get_id(),false,true)));
    }

    /**
     * The icon is tinted with the theme's dark color. Taps go to onClick, which dispatches on view
     * identity.
     */
    public void initialiseCommentView(View itemView) {
        commentButton = itemView.findViewById(R.id.pin_post_comment);
        commentButton.setIcon(ColoriseUtil.getTintedDrawable(getResources(), R.drawable.ic_comment, AppTheme.getInstance(getContext()).getDarkColor()));
        commentButton.setTextColor(ContextCompat.getColor(getContext(), R.color.th_dark));
        commentButton.setEnabled(true);

        commentButton.setOnClickListener(this);
    }

    public void initialiseHeaderView(View itemView,Context activityContext) {
        pinFeedHeaderView = new PinFeedHeaderView(activityContext, itemView);
    }

    /**
     * The initial state is the unchecked icon in the dark theme color. updateLikeCount replaces it
     * once the reaction state is known.
     */
    public void initialiseLikeView(View itemView) {
        likeButton = itemView.findViewById(R.id.pin_post_like);
        likeButton.setIcon(ColoriseUtil.getTintedDrawable(getResources(), R.drawable.ic_like_unchecked, AppTheme.getInstance(getContext()).getDarkColor()));
        likeButton.setTextColor(ContextCompat.getColor(getContext(), R.color.th_dark));
        likeButton.setEnabled(true);

        likeButton.setOnClickListener(this);
    }

    public void initialisePinPostInteractionLayout(View itemView) {
         pinPostBottomLayout = itemView.findViewById(R.id.pin_post_bottom_view);
    }

    /**
     * Both translation views report to onClick. Only one of them is visible at a time, as chosen
     * by updateTranslation.
     */
    public void initialisePinPostTranslationLayout(View itemView) {
        pinPostTranslationContainer = itemView.findViewById(R.id.pin_post_translation_container);
        pinPostUntranslatedImageView = itemView.findViewById(R.id.pin_post_untranslated_image_view);
        pinPostTranslatedImageView = itemView.findViewById(R.id.pin_post_translated_imageview);
        pinPostTranslatedImageViewContainer = itemView.findViewById(R.id.pin_post_translated_image_container);

        pinPostUntranslatedImageView.setOnClickListener(this);
        pinPostTranslatedImageViewContainer.setOnClickListener(this);

        ColoriseUtil.coloriseImageView(pinPostTranslatedImageView, AppTheme.getInstance(getContext()).getPrimaryColor());
        ColoriseUtil.coloriseBackgroundView(pinPostTranslatedImageViewContainer, AppTheme.getInstance(getContext()).getPrimaryColor());
        // Drawable alpha runs from 0 to 255, so 17 leaves only a faint primary-color wash behind
        // the translated icon.
        pinPostTranslatedImageViewContainer.getBackground().setAlpha(17);
        ColoriseUtil.coloriseImageView(pinPostUntranslatedImageView, AppTheme.getInstance(getContext()).getPrimaryColor());
    }

    /**
     * The same entry point handles react (any reaction code) and un-react (called with -1 when the
     * post is already reacted). Which branch runs depends on post.isUserReacted, not on the
     * argument. The button is disabled and a delayed task re-enables it after 500 ms on the main
     * thread.
     */
    public void likeDislikeCue(int reaction) {
        SCLogsManager.getSCLogger().logInfo("On Like button clicked: ");
        likeButton.setEnabled(false);
        notLeakyHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                likeButton.setEnabled(true);
                notLeakyHandler.removeCallbacksAndMessages(this);
            }
        }, 500);
        Bundle bundle = new Bundle();
        bundle.putParcelable("feed", post);
        // React branch. It sets the flag, increments the count (for example 4 to 5) and stores the
        // chosen reaction. It then replaces the current user's entry in the reaction list with a
        // new one at index 0. Next it refreshes the button, syncs the list copy and sends the
        // react request.
        if (!post.isUserReacted()) {
                post.setUserReacted(true);
                post.setReactions(post.getReactions() + 1);
                post.setUserReaction(reaction);
                List<LikesData> likesData = post.get_reactions();
                // A null or empty list is replaced with a new one, and set_reactions stores it
                // back on the post below.
                if (ObjectHelper.isEmpty(likesData))
                    likesData = new ArrayList<>();

                for (int i = 0; i < likesData.size(); i++) {
                    // Ids are compared case-insensitively, and only the first match is removed.
                    // Every entry must have a non-null user with a non-null id.
                    if (likesData.get(i).get_user().get_id().equalsIgnoreCase(UserUtil.getInstance().getCurrentUserId())) {
                        likesData.remove(i);
                        break;
                    }
                }

                LikesData item = new LikesData();
                // The new ObjectId gives the local entry a unique id. This entry is built on the
                // device and sent nowhere; the server call below carries only the channel, the
                // post and the reaction.
                item.set_id(new ObjectId().toString());
                item.set_channel(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
                item.set_post(post.get_id());
                item.setUser(UserUtil.getInstance().getCurrentUserId());
                item.setReaction(post.getUserReaction());
                long time = System.currentTimeMillis();
                item.setCreatedAt(new Date(time));
                item.setModifiedAt(new Date(time));
                NewUser userInfo = new NewUser();
                userInfo.set_id(UserUtil.getInstance().getCurrentUserId());
                userInfo.setCreatedAt("" + new Date(time));
                userInfo.setEmail(UserUtil.getInstance().getUserInfo().getEmail());
                userInfo.setName(UserUtil.getInstance().getCurrentUserName());
                userInfo.setPoints(UserUtil.getInstance().getUserInfo().getPoints());
                // The profile image is set only when a non-empty server URL is stored. Otherwise
                // the field keeps NewUser's default.
                if (PreferenceManager.getProfilePicServerUrl() != null && !PreferenceManager.getProfilePicServerUrl().isEmpty()) {
                    userInfo.setProfileImage(PreferenceManager.getProfilePicServerUrl());
                }
                item.set_user(userInfo);

                likesData.add(0, item);
                post.set_reactions(likesData);

                updateLikeCount(post);
                updatePost();
                likeButton.setEnabled(true);
                getFeedApiService().doReactRequest(post.get_channel(), post.get_id(), null, post.getUserReaction());

        } else {
            // Un-react branch. It removes the user's entry and decrements the count, but never
            // below zero, so a count of 0 stays 0.
            FireBaseUtil.getInstance().triggerEvent("post_unike");
            post.setUserReacted(false);
            List<LikesData> likesData = post.get_reactions();
            if (ObjectHelper.isEmpty(likesData))
                likesData = new ArrayList<>();

            for (int i = 0; i < likesData.size(); i++) {
                if (likesData.get(i).get_user().get_id().equalsIgnoreCase(UserUtil.getInstance().getCurrentUserId())) {
                    likesData.remove(i);
                    break;
                }
            }
            post.set_reactions(likesData);
            if (post.getReactions() > 0)
                post.setReactions(post.getReactions() - 1);
            updateLikeCount(post);
            updatePost();
            getFeedApiService().doUnReactRequest(post.get_channel(), post.get_id(), null);
        }

        // Runs after either branch, so an open detail screen picks up the change. The context must
        // be a BaseActivity, or the cast throws.
        Fragment fragment = ((BaseActivity) getContext()).getCurrentFragment();
        if (fragment instanceof FeedDetailFragment) {
            ((FeedDetailFragment) fragment).notifyPostViewOnLike(post);
        }

    }

    /**
     * On the detail screen it only focuses the comment input. Elsewhere it increments the
     * VIEW_CUE_DETAILS action count (for example 3 becomes 4) and opens the detail screen with
     * index 1 and the comments-tap flag set. The context must be a BaseActivity.
     */
    public void commentButtonClicked (){
        Fragment fragment = ((BaseActivity)getContext()).getCurrentFragment();
        if(fragment instanceof FeedDetailFragment) {
            ((FeedDetailFragment) fragment).requestKeyboardFocus();
        } else {

            int commentsCount = HelpScreenJSonCacheManager.getInstance().getActionCount("VIEW_CUE_DETAILS");
            HelpScreenManager.getInsatance().saveActions("VIEW_CUE_DETAILS", ++commentsCount);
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
     * Shortcut with no new comment and the read-more flag off.
     */
    public void loadFeedDetailView(Post post, int commentIndex) {
        loadFeedDetailView(post, commentIndex, null);
    }

    /**
     * Collects URLs only for attachments that are images by MIME type or by a file check on their
     * URL. position is passed through unchanged, alongside this filtered list. The thumbnail's
     * on-screen left, top, width and height are recorded with it.
     */
    public void loadFullScreenImageActivity (View imageView,int position){
        List<String> imageUrls = new ArrayList<>();
        for (Attachment attachmentModel : post.getAttachments()) {
            if (FileUtils.isImage(attachmentModel.getMimeType())
                    || (GarriVikUtils.isValidImageFile(new File(attachmentModel.getUrl())))) {
                imageUrls.add(attachmentModel.getImageLoadingUrl());
            }
        }
        final int[] location = new int[2];
        imageView.getLocationOnScreen(location);
        FullScreenImageDetails mImageDetails = new FullScreenImageDetails();
        mImageDetails.setImageList(imageUrls);
        mImageDetails.setPosition(position);
        mImageDetails.setPost(post);
        mImageDetails.setLeft(location[0]);
        mImageDetails.setTop(location[1]);
        mImageDetails.setWidth(imageView.getWidth());
        mImageDetails.setHeight(imageView.getHeight());
        BaseActivity baseActivity=null;
        // In spotlight mode the activity is resolved through the header, and the cast assumes it
        // is a BaseActivity. Otherwise the view's own context is used only if it is one.
        if (isSpotlight){
            baseActivity = (BaseActivity) pinFeedHeaderView.getActivityContext(getContext());
        }else if (getContext() instanceof BaseActivity) {
            baseActivity = (BaseActivity) getContext();
        }
        if (baseActivity != null) {
            // The spotlight list is hidden in both modes whenever an activity was found, before
            // the full-screen viewer opens.
            BusProvider.getInstance().post(new HideSpotlightListEvent());
            baseActivity.loadFullScreenImageActivity(mImageDetails);
        }
    }

    //common click listeners for all like and comment button that appears the bottom of postview
    @Override
    public void onClick(View v) {
        // A tap on an already reacted like button removes the reaction at once. A tap on an
        // unreacted one only opens the popup, and the reaction is applied later by the popup's
        // listener.
        if (v.equals(commentButton)) {
            FireBaseUtil.getInstance().triggerEvent("comment_btn_clicked");
            commentButtonClicked();
        } else if (v.equals(likeButton)) {
            if (post.isUserReacted()) {
                likeDislikeCue(-1);
                updatePostInPostList(post, "LIKE_POST");
            } else {
                showReactions();
                // showReactions has just replaced mReactionPopup, so this always opens a fresh
                // popup anchored to the like button.
                mReactionPopup.onClick(likeButton); //show popup
            }
        } else if (v.equals(pinPostTranslatedImageViewContainer)) {
            // The translated icon posts a reload event carrying the post's id and language. The
            // untranslated icon asks TranslateUtil for a translation.
            BusProvider.getInstance().post(new ReloadPostEvent(post.get_id(),null, null, post.getLang()));
        } else if (v.equals(pinPostUntranslatedImageView)) {
            TranslateUtil.getInstance().requestTranslatedPost(post);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The header is null if initBaseViews never ran. Its popup menu is dismissed so it does
        // not stay open after the card leaves the window.
        if(pinFeedHeaderView!=null)
            pinFeedHeaderView.dismissPopupMenu();
        super.onDetachedFromWindow();
    }

    /**
     * Only stores the reference; no view is refreshed.
     */
    public void setPost(Post reactivePost) {
        post = reactivePost;
    }

    /**
     * Replaces the card's post, then either hides the bar in spotlight mode or writes the comment
     * count using the shared like and comment count format.
     */
    public void updateCommentCount(Post post) {
        this.post = post;
        if(isSpotlight){
            pinPostBottomLayout.setVisibility(View.GONE);
        }else {
            pinPostBottomLayout.setVisibility(pinPostBottomLayout.getVisibility());
            commentButton.setText(String.format(getContext().getString(R.string.pin_like_comment_count), post.getComments()));
        }
    }

    /**
     * Only in spotlight mode: sizes v to 80% of the display height and 90% of its width. For
     * example, a 2400x1080 display gives 1920x972. It then recomputes the image container, so post
     * must already be set.
     */
    protected void updateHeight(View v) {
        if (isSpotlight) {
            int newH = DeviceDimensionsHelper.getDisplayHeight(getContext());
            v.getLayoutParams().height = (int) (newH * 0.80F);

            int newW = DeviceDimensionsHelper.getDisplayWidth(getContext());
            v.getLayoutParams().width = (int)(newW * 0.90F);

            initImageContainerDimen();
        }
    }
    /**
     * Builds the "liked" activity line. The owner part is the "your" string when the post's user
     * matches the current user's name case-insensitively, or "<name>'s" otherwise, so "Ana"
     * becomes "Ana's". The post's user must be non-null.
     */
    private void setRecentActivityForPostLike(Post post){
        String userName=post != null ? (post.getUser().equalsIgnoreCase( UserUtil.getInstance().getCurrentUserName())
                ? getResources().getString(R.string.your) : post.getUser() + "'s" )
                : "";
        String you=getResources().getString(R.string.you);
        if(post != null) {
            post.setRecentActivityText (String.format(getContext().getString(R.string.user_liked_post), you,userName));
        }
    }

    /**
     * Replaces the card's post and writes the reaction count. When the user has reacted, the icon
     * shows their reaction. Otherwise the text color and unchecked icon are reset, undoing a
     * previous reaction state on a reused view.
     */
    public void updateLikeCount(Post post) {
        this.post = post;
        likeButton.setText(String.format(getContext().getString(R.string.pin_like_comment_count), post.getReactions()));
        if(isSpotlight)
            pinPostBottomLayout.setVisibility(View.GONE);
        else if (post.isUserReacted()) {
            pinPostBottomLayout.setVisibility(pinPostBottomLayout.getVisibility());
            setUserReaction(post.getUserReaction());
        } else {
            pinPostBottomLayout.setVisibility(pinPostBottomLayout.getVisibility());
            likeButton.setTextColor(AppTheme.getInstance(likeButton.getContext()).getDarkTextColor());
            likeButton.setIcon(ColoriseUtil.getTintedDrawable(getResources(), R.drawable.ic_like_unchecked, AppTheme.getInstance(getContext()).getDarkColor()));
        }
    }

    /**
     * Codes 0 to 4 map to the like, clap, happy, sad and angry drawables. The tint is cleared so
     * the drawable's own colors show. Any other code leaves the current icon untouched.
     */
    private void setUserReaction(int reaction){
        switch (reaction){
            case 0:
                likeButton.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_like,null));
                likeButton.setIconTint(null);
                break;
            case 1:
                likeButton.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_clap,null));
                likeButton.setIconTint(null);
                break;
            case 2:
                likeButton.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_happy,null));
                likeButton.setIconTint(null);
                break;
            case 3:
                likeButton.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_sad,null));
                likeButton.setIconTint(null);
                break;
            case 4:
                likeButton.setIconTint(null);
                likeButton.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_angry,null));
        }
    }

    /**
     * The five animation assets and reactionTexts are in the same order, and reactionTexts is
     * indexed by the reaction type. An index outside 0 to 4 would throw when its label is looked
     * up.
     */
    private void showReactions(){
        String[] reactionTexts = new String[]{"Like", "Clap", "Laugh", "Sad", "Angry"};
        int popupMarginX = getResources().getDimensionPixelSize(R.dimen.crypto_item_margin_pin);
        mReactionPopup = new ReactionPopup(getContext(), new ReactionsConfigBuilder(AppHolder.getContext())
                .withReactions(new String[]{"reactions/like.json", "reactions/clap.json", "reactions/happy.json", "reactions/sad.json", "reactions/angry.json"})
                .withReactionTexts(reactiontype -> reactionTexts[reactiontype])
                .withPopupColor(Color.BLACK)
                .withHorizontalMargin(popupMarginX)
                .withVerticalMargin(getResources().getDimensionPixelSize(R.dimen.crypto_item_vertical))
                .withTextColor(Color.WHITE)
                .withReactionSize(getResources().getDimensionPixelSize(R.dimen.reactions_item_size_pin))
                .withTextSize(getResources().getDimension(R.dimen.reactions_text_size))
                .withPopupGravity(PopupGravity.PARENT_LEFT)
                .withPopupMargin(getResources().getDimensionPixelSize(R.dimen.reaction_vertical_margin_pin))
                .build());
        // Applies the chosen reaction, closes the popup and re-enables the like button. It returns
        // true for every selection.
        mReactionPopup.setReactionSelectedListener(reaction -> {
            setReactionValue(reaction);
            mReactionPopup.dismiss();
            likeButton.setEnabled(true);
            return true;
        });
    }

    /**
     * isSpotlight is assigned before the payload checks, so each branch works in the new mode. A
     * LIKE_POST or DELETE_COMMENT payload replaces the card's post with updatedPost.
     * ENABLE_DISABLE_COMMENT re-evaluates the post already on the card. Any other payload,
     * including null, changes only the mode flag.
     */
    public void updatePostByPayload(Post updatedPost, Object payLoad, boolean isPostLiked,boolean isSpotlight) {
        this.isSpotlight = isSpotlight;
        if (!ObjectHelper.isEmpty(payLoad) && payLoad.equals("LIKE_POST")) {
            updateLikeCount(updatedPost);
        } else if (!ObjectHelper.isEmpty(payLoad) && payLoad.equals("DELETE_COMMENT")) {
            updateCommentCount(updatedPost);
        } else if (!ObjectHelper.isEmpty(payLoad) && payLoad.equals("ENABLE_DISABLE_COMMENT")) {
            enablingDisablingCommentLikeView();
        }
    }




    /**
     * -1 means no reaction was picked and is ignored. Any other code likes the post and broadcasts
     * it as LIKE_POST.
     */
    private void setReactionValue(int reaction) {
        if (reaction == -1)
            return;
        likeDislikeCue(reaction);
        updatePostInPostList(post, "LIKE_POST");
    }


    /**
     * Pushes the same post into both the activity and the group feed state managers, then posts a
     * UserListLikeEvent so other listeners can refresh.
     */
    public void updatePostInPostList(final Post post, String type) {
        if (getFeedListStateManager() != null)
            getFeedListStateManager().updatePostInList(post, type);
        if (getGroupFeedListStateManager() != null) {
            getGroupFeedListStateManager().updatePostInList(post, type);
        }

        BusProvider.getInstance().post(new UserListLikeEvent(post));
    }

    /**
     * Copies the card's like state onto the list manager's copy of the post, so both copies agree.
     * A null fullPost is ignored.
     */
    public void updatePost(Post fullPost) {
        if (fullPost != null) {
            // The liked flag is copied only when the post's user equals the current user name; the
            // like count is always copied.
            if (post.getUser().equalsIgnoreCase(UserUtil.getInstance().getCurrentUserName()))
                fullPost.setUserLiked(post.isUserLiked());
            fullPost.setLikes(post.getLikes());
        }
    }

    /**
     * The group manager is checked first. The post is looked up by id in the regular list, then in
     * the sticky list, and the method returns quietly if neither holds it. Only the group branch
     * also sets the recent-activity text when the post is liked.
     */
    public void updatePost() {
        if (getGroupFeedListStateManager() != null) {
            Post fullPost = getGroupFeedListStateManager().getPostFromPostList(post.get_id());
            if (fullPost == null)
                fullPost = getGroupFeedListStateManager().getPostFromStickyPostList(post.get_id());
            if (fullPost == null)
                return;
            if(post.isUserLiked()){
                setRecentActivityForPostLike(fullPost);
            }
            updatePost(fullPost);
        } else if (getFeedListStateManager() != null) {
            Post fullPost = getFeedListStateManager().getPostFromPostList(post.get_id());
            if (fullPost == null)
                fullPost = getFeedListStateManager().getPostFromStickyPostList(post.get_id());

            if (fullPost == null)
                return;

            updatePost(fullPost);
        }
    }

    /**
     * The translation controls are shown only when the spot supports translation and the post
     * qualifies. Within them, exactly one icon is visible: the translated container for a
     * translated post, the untranslated icon otherwise.
     */
    public void updateTranslation(Post post) {
        if (SpotHomeUtilsMemoryCache.getInstance().isTranslationSpot()){
            if (SpotHomeUtilsMemoryCache.getInstance().needToShowTranslationViewForPost(post)) {
                pinPostTranslationContainer.setVisibility(View.VISIBLE);
                if (post.isTranslated()) {
                    pinPostTranslatedImageViewContainer.setVisibility(View.VISIBLE);
                    pinPostUntranslatedImageView.setVisibility(View.GONE);
                } else {
                    pinPostTranslatedImageViewContainer.setVisibility(View.GONE);
                    pinPostUntranslatedImageView.setVisibility(View.VISIBLE);
                }
            } else {
                pinPostTranslationContainer.setVisibility(View.GONE);
            }
        }else {
            pinPostTranslationContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the read-more flag off.
     */
    public void loadFeedDetailView(Post post, int commentIndex, NewComment newComment) {
        loadFeedDetailView(post, commentIndex, newComment, false);
    }

    /**
     * The SpotlightPostClickEvent is posted before the fragment check, so it fires even when the
     * detail screen is already showing and nothing else happens. Otherwise it increments
     * VIEW_CUE_DETAILS and opens the detail screen with the given comment index and read-more
     * flag. A host that is not a BaseActivity gets only a warning log.
     */
    public void loadFeedDetailView(Post post, int commentIndex, NewComment newComment, boolean isFromReadMore) {
        Activity activityContext = pinFeedHeaderView.getActivityContext(getContext());
        if (activityContext instanceof BaseActivity) {
            BusProvider.getInstance().post(new SpotlightPostClickEvent(post.get_id(),true,false));
            Fragment fragment = ((BaseActivity) activityContext).getCurrentFragment();
            if (fragment instanceof FeedDetailFragment) {
                return;
            }

            int commentsCount = HelpScreenJSonCacheManager.getInstance().getActionCount("VIEW_CUE_DETAILS");
            HelpScreenManager.getInsatance().saveActions("VIEW_CUE_DETAILS", ++commentsCount);

            Bundle bundle = new Bundle();
            bundle.putString(BaseConstants.POST_ID, post.get_id());
            bundle.putParcelable(BaseConstants.POST, post);
            bundle.putInt(BaseConstants.INDEX, commentIndex);
            bundle.putParcelable(BaseConstants.COMMENT, null);
            bundle.putBoolean(BaseConstants.IS_FROM_READ_MORE, isFromReadMore);
            PreferenceManager.setFromFeedListPage(true);
            ((BaseActivity) activityContext).loadFeedDetail(bundle);
        }else {
            SCLogsManager.getSCLogger().logWarn("activityContext is: " + activityContext);
        }
    }


}
