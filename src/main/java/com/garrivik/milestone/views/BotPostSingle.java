/*
 * Renders one bot post card as a LinearLayout in one of two modes chosen by the constructor: a
 * typing indicator (two-argument constructor, then the no-argument setMerchantCard to play the
 * GIF) or a full card (four-argument constructor, then a data-binding setMerchantCard). For full
 * cards, init() finds the child views and gets a content width, either cached in preferences or
 * measured once on first layout and then saved, with a NotifyDataChanged event posted on the bus.
 * Binding first runs setBotParam for the name, icon and background. It then fills the content,
 * custom-data and action sections, picking the vertical or horizontal child view from each
 * section's orientation string. Failures are logged rather than thrown.
 */
package com.garrivik.milestone.views;

import static com.garrivik.milestone.utils.DeviceDimensionsHelper.convertDpToPixel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garrivik.R;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.NotifyDataChanged;
import com.garrivik.milestone.events.PostClickHandler;
import com.garrivik.milestone.glide.GlideApp;
import com.garrivik.milestone.models.BotPost;
import com.garrivik.milestone.models.BotPostData;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.DeviceDimensionsHelper;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.views.custom.SCTextView;

/**
 * The typing constructor leaves every field set by init() null, so the data-binding overloads only
 * work after the four-argument constructor.
 */
public class BotPostSingle extends LinearLayout {

    /**
     * Holds mMainLayout's params, which setLayoutParamForHorizontal edits in place and then
     * applies back.
     */
    LinearLayout.LayoutParams lpView;
    LinearLayout mMainLayout;
    LinearLayout mRootLayout;
    BotPostContentView mBotPostContentView;
    public BotPostCustomDataVerticalView mBotPostCustomVerticalView;
    BotPostCustomDataHorizontalView mBotPostCustomDataHorizontalView;
    BotPostActionVerticalView mBotPostActionVerticalView;
    BotPostActionHorizontalView mBotPostActionHorizontalView;
    SCTextView mBotNameTextView;
    LinearLayout mRootContentContainer;
    public ImageView mBotpostIcon;
    public ImageView mSimulator;
    /**
     * These are compared case-insensitively; an orientation matching neither leaves the section's
     * views as they were, except where a branch hides them explicitly.
     */
    final String ORIENTATION_VERTICAL = "VERTICAL";
    final String ORIENTATION_HORIZONTAL = "HORIZONTAL";
    /**
     * Content width in pixels passed to BotPostContentView.bindData. Without a cached value it
     * stays 0 until the layout listener fires, so a card bound before then gets 0.
     */
    int viewWidth;
    /**
     * These two flags decide the name and icon visibility, the background, and whether actions are
     * shown.
     */
    boolean isFullForm = false;
    boolean isParentBotChat = false;

    /**
     * Used for XML inflation; builds only the typing-indicator layout.
     */
    public BotPostSingle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTyping();
    }

    /**
     * The flags are stored here and read later by setBotParam and the bind methods, not by init().
     */
    public BotPostSingle(final Context context, final AttributeSet attrs, boolean isFullForm, boolean isParentBotChat) {
        super(context, attrs);
        this.isFullForm = isFullForm;
        this.isParentBotChat = isParentBotChat;
        init();
    }

    private void init() {
        try {
            // With a non-null root, inflate attaches the layout under this view and returns the
            // root, so mRootLayout is this view itself.
            mRootLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_botpostcard_backup, this);
            mMainLayout = (LinearLayout) mRootLayout.findViewById(R.id.ll_root_layout);
            mBotPostContentView = (BotPostContentView) mRootLayout.findViewById(R.id.ll_botpost_content);
            mBotPostCustomVerticalView = (BotPostCustomDataVerticalView) mRootLayout.findViewById(R.id.ll_botpost_verticalCustomData);
            mBotPostCustomDataHorizontalView = (BotPostCustomDataHorizontalView) mRootLayout.findViewById(R.id.hs_botpost_horizontalCustomData);
            mBotPostActionVerticalView = (BotPostActionVerticalView) mRootLayout.findViewById(R.id.ll_botpost_verticalAction);
            mBotPostActionHorizontalView = (BotPostActionHorizontalView) mRootLayout.findViewById(R.id.ll_botpost_horizontalAction);
            mBotNameTextView = (SCTextView) mRootLayout.findViewById(R.id.tv_botname);
            mRootContentContainer = (LinearLayout) mRootLayout.findViewById(R.id.ll_rootcontent_holder);
            mBotpostIcon = mRootLayout.findViewById(R.id.iv_botpost_icon);
            // A value of 0 or less means no width has been saved yet.
            int savedWidth = PreferenceManager.getViewWidthForCallOutsCard();
            if (savedWidth <= 0) {
                // Measure the content width once and cache it for later cards
                mBotPostContentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Global layout fires many times, so the listener removes itself first and
                        // the measurement runs once.
                        mBotPostContentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        viewWidth = mBotPostContentView.getMeasuredWidth();
                        PreferenceManager.saveViewWidthForCallOutsCard(viewWidth);
                        // The event is sent after the width is saved, so subscribers that rebind
                        // cards can pick up the new width.
                        BusProvider.getInstance().post(new NotifyDataChanged());
                    }
                });
            } else {
                viewWidth = savedWidth;
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }

    }

    /**
     * Sets up the typing bubble only; there is no width measurement and the card fields stay
     * unset.
     */
    private void initTyping() {
        mRootLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_botpostcard_typing, this);
        mSimulator = mRootLayout.findViewById(R.id.simulator);
        // This local shadows the field of the same name, so the field is not assigned on this
        // path.
        LinearLayout mRootContentContainer = mRootLayout.findViewById(R.id.ll_rootcontent_holder);
        mRootContentContainer.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.chat_others_norepeat));
        // Fill and stroke use the same tertiary light colour, which matches the bot-chat case in
        // setBotParam.
        ColoriseUtil.coloriseShapeDrawable(mRootContentContainer, AppTheme.getInstance(getContext()).getTertiaryLightColor(), AppTheme.getInstance(getContext()).getTertiaryLightColor(), 1);
    }

    /**
     * The bubble background is shown only when the post has a non-empty name or icon. Example:
     * name "X", no icon, both flags false gives a hidden name and icon, the chat bubble, margins
     * of 8, 18, 8 and 18 dp, and white colouring.
     */
    private void setBotParam(BotPost post) {
        boolean isContainerVisible = false;
        if (post.getName() != null && !post.getName().isEmpty()) {
            isContainerVisible = true;
            // The name text appears only in full form or inside a bot chat, even when a name
            // exists.
            if (!(isFullForm || isParentBotChat)) {
                mBotNameTextView.setVisibility(View.GONE);
            } else {
                mBotNameTextView.setVisibility(View.VISIBLE);
            }

        } else {
            mBotNameTextView.setVisibility(View.GONE);
        }
        if (post.getIcon() != null && !post.getIcon().isEmpty()) {
            // In full form the icon's visibility is left as the layout or an earlier bind set it,
            // but the image is still loaded.
            if (!isFullForm) {
                mBotpostIcon.setVisibility(View.VISIBLE);
            }
            isContainerVisible = true;
            GlideUtils.loadImage(post.getIcon(), mBotpostIcon);
        } else {
            mBotpostIcon.setVisibility(View.GONE);
        }
        if (isContainerVisible && !isFullForm) {
            mRootContentContainer.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.chat_others_norepeat));
            // Inside this branch isFullForm is false, so only isParentBotChat chooses between the
            // tertiary colour and the white, margined layout.
            if (isFullForm || isParentBotChat) {
                ColoriseUtil.coloriseShapeDrawable(mRootContentContainer, AppTheme.getInstance(getContext()).getTertiaryLightColor(), AppTheme.getInstance(getContext()).getTertiaryLightColor(), 1);
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.setMargins((int) convertDpToPixel(8.0f, getContext()), (int) convertDpToPixel(18.0f, getContext()), (int) convertDpToPixel(8.0f, getContext()), (int) convertDpToPixel(18.0f, getContext()));
                // Start and end are set as well as left and right so the horizontal margins also
                // hold under right-to-left layout direction.
                params.setMarginStart((int) convertDpToPixel(8.0f, getContext()));
                params.setMarginEnd((int) convertDpToPixel(8.0f, getContext()));
                mMainLayout.setLayoutParams(params);
                ColoriseUtil.coloriseShapeDrawable(mRootContentContainer, AppTheme.getInstance(getContext()).getWhiteTextColor(), AppTheme.getInstance(getContext()).getWhiteTextColor(), 1);
            }
        } else {
            // Used in full form, or when neither a name nor an icon is present.
            mRootContentContainer.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.game_card_bg));
        }
    }

    /**
     * A tap posts a PostClickHandler event carrying this post on the bus, leaving the handling to
     * bus subscribers.
     */
    public void setClickHandler(final Post data) {
        try {
            setOnClickListener(v -> BusProvider.getInstance().post(new PostClickHandler(data)));
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * Sizes a card inside a horizontal list to 90% of the display width. For example, 1080 px
     * gives 1080 − 108 = 972.
     */
    public void setLayoutParamForHorizontal(BotPost post, BotPostData data) {
        int devicewidth = DeviceDimensionsHelper.getDisplayWidth(getContext());
        int margin8dp;
        int margin5dp;
        lpView = (LinearLayout.LayoutParams) mMainLayout.getLayoutParams();
        // Converts dp to pixels; at density 2.75, 8 dp becomes 22 px and 5 dp truncates to 13 px.
        float scale = getContext().getResources().getDisplayMetrics().density;
        margin8dp = (int) (8 * scale);
        margin5dp = (int) (5 * scale);

        lpView.width = (int) (devicewidth - (devicewidth * 0.1));                      //device width - 10% of screen width

        // indexOf matches by equals. The first item gets an 8 dp start margin, middle items 5 dp,
        // and the last item 5 dp start with an 8 dp end. A one-item list takes the first branch,
        // and an item not in the list (−1) matches none and keeps its old margins.
        if (post.getData().indexOf(data) == 0) {
            lpView.setMargins(margin8dp, lpView.topMargin, 0, lpView.bottomMargin);
            lpView.setMarginStart(margin8dp);
            lpView.setMarginEnd(lpView.bottomMargin);
        } else if (post.getData().indexOf(data) >= 1 && post.getData().indexOf(data) < post.getData().size() - 1) {
            lpView.setMargins(margin5dp, lpView.topMargin, 0, lpView.bottomMargin);
            lpView.setMarginStart(margin5dp);
            lpView.setMarginEnd(lpView.bottomMargin);

        } else if (post.getData().indexOf(data) == post.getData().size() - 1) {
            lpView.setMargins(margin5dp, lpView.topMargin, margin8dp, lpView.bottomMargin);
            lpView.setMarginStart(margin5dp);
            lpView.setMarginEnd(margin8dp);
        }

        mMainLayout.setLayoutParams(lpView);
    }

    /**
     * Binds a specific data item rather than the first one. Unlike the Post overload, it shows
     * actions even in full form and passes a null post to the vertical custom-data view.
     */
    public void setMerchantCard(final BotPost post, final BotPostData data, Post cardData) {
        if (post != null) {
            try {
                setBotParam(post);
                // By this point the header is already bound, so a null data item leaves the
                // content, custom-data and action sections in their previous state.
                if (data == null) {
                    return;
                }
                try {
                    if (data.getContent() != null) {
                        mBotPostContentView.bindData(data.getContent(), viewWidth, isFullForm, isParentBotChat);
                    }
                } catch (Exception e) {
                    SCLogsManager.getSCLogger().logInfo("Botpostcardview", "Exception in content " + e.getMessage());
                }
                // A missing custom-data block hides both orientations, so a recycled card does not
                // show stale rows.
                if (data.getCustomData() != null) {
                    try {
                        if (ORIENTATION_VERTICAL.equalsIgnoreCase(data.getCustomData().getOrientation())) {
                            mBotPostCustomVerticalView.bindData(data.getCustomData().getData(), this, getContext(), null);
                            mBotPostCustomVerticalView.setVisibility(View.VISIBLE);
                            mBotPostCustomDataHorizontalView.setVisibility(View.GONE);
                        } else if (ORIENTATION_HORIZONTAL.equalsIgnoreCase(data.getCustomData().getOrientation())) {
                            mBotPostCustomDataHorizontalView.bindData(data.getCustomData().getData());
                            mBotPostCustomDataHorizontalView.setVisibility(View.VISIBLE);
                            mBotPostCustomVerticalView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        SCLogsManager.getSCLogger().logError(e);
                        SCLogsManager.getSCLogger().logInfo("Botpostcardview", "Exception in custom data " + e.getMessage());
                    }
                } else {
                    mBotPostCustomVerticalView.setVisibility(View.GONE);
                    mBotPostCustomDataHorizontalView.setVisibility(View.GONE);
                }
                // The same rule applies to actions: null hides both action views.
                if (data.getActions() != null) {
                    try {
                        if (ORIENTATION_VERTICAL.equalsIgnoreCase(data.getActions().getOrientation())) {
                            mBotPostActionVerticalView.bindData(data.getActions(), this, cardData);
                            mBotPostActionVerticalView.setVisibility(View.VISIBLE);
                            mBotPostActionHorizontalView.setVisibility(View.GONE);
                        } else if (ORIENTATION_HORIZONTAL.equalsIgnoreCase(data.getActions().getOrientation())) {
                            mBotPostActionHorizontalView.bindData(data.getActions());
                            mBotPostActionHorizontalView.setVisibility(View.VISIBLE);
                            mBotPostActionVerticalView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        SCLogsManager.getSCLogger().logWarn(e);
                        SCLogsManager.getSCLogger().logWarn("Botpostcardview", "Exception in custom action " + e.getMessage());
                    }
                } else {
                    mBotPostActionVerticalView.setVisibility(View.GONE);
                    mBotPostActionHorizontalView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                SCLogsManager.getSCLogger().logWarn(e);
            }
        }
    }

    /**
     * Plays the typing GIF. mSimulator is set only by the typing constructor, so on a full card
     * this does nothing.
     */
    public void setMerchantCard() {
        if (mSimulator != null) {
            GlideApp.with(getContext())
                    .asGif()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .load(R.drawable.bot_typing)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mSimulator);
        }
    }

    /**
     * Treats the post as not being the last message, so its custom data stays enabled.
     */
    public void setMerchantCard(Post post) {
        setMerchantCard(post, false);
    }

    /**
     * Binds the first data entry of the post's feed data. An empty data list throws inside the try
     * block and is only logged, leaving the header bound by setBotParam.
     */
    public void setMerchantCard(final Post model, boolean isLastMessage) {
        try {

            BotPost post = model.getGenericFeedData();
            if (post == null) return;
            setBotParam(post);
            BotPostData data = post.getData().get(0);
            if (data == null) return;
            try {
                if (data.getContent() != null) {
                    mBotPostContentView.bindData(data.getContent(), viewWidth, isFullForm, isParentBotChat);
                }
            } catch (Exception exception) {
                SCLogsManager.getSCLogger().logWarn(exception);
            }
            if (data.getCustomData() != null) {
                try {
                    if (ORIENTATION_VERTICAL.equalsIgnoreCase(data.getCustomData().getOrientation())) {
                        mBotPostCustomVerticalView.bindData(data.getCustomData().getData(), this, getContext(), model);
                        mBotPostCustomVerticalView.setVisibility(View.VISIBLE);
                        mBotPostCustomDataHorizontalView.setVisibility(View.GONE);
                        // When this is the last message, the custom-data view is disabled after
                        // binding.
                        if (isLastMessage) {
                            mBotPostCustomVerticalView.setEnabled(false);
                        }
                    } else if (ORIENTATION_HORIZONTAL.equalsIgnoreCase(data.getCustomData().getOrientation())) {
                        mBotPostCustomDataHorizontalView.bindData(data.getCustomData().getData());
                        mBotPostCustomDataHorizontalView.setVisibility(View.VISIBLE);
                        mBotPostCustomVerticalView.setVisibility(View.GONE);
                        if (isLastMessage) {
                            mBotPostCustomDataHorizontalView.setEnabled(false);
                        }
                    } else {
                        mBotPostCustomVerticalView.setVisibility(View.GONE);
                        mBotPostCustomDataHorizontalView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    SCLogsManager.getSCLogger().logWarn(e);
                    SCLogsManager.getSCLogger().logDebug("Botpostcardview", "Exception in custom data " + e.getMessage());
                }
            } else {
                mBotPostCustomVerticalView.setVisibility(View.GONE);
                mBotPostCustomDataHorizontalView.setVisibility(View.GONE);
            }
            if (data.getActions() != null) {
                // Actions are hidden in the full form view
                if (!isFullForm) {
                    try {
                        if (ORIENTATION_VERTICAL.equalsIgnoreCase(data.getActions().getOrientation())) {
                            mBotPostActionVerticalView.bindData(data.getActions(), this, model);
                            mBotPostActionVerticalView.setVisibility(View.VISIBLE);
                            mBotPostActionHorizontalView.setVisibility(View.GONE);
                        } else if (ORIENTATION_HORIZONTAL.equalsIgnoreCase(data.getActions().getOrientation())) {
                            mBotPostActionHorizontalView.bindData(data.getActions());
                            mBotPostActionHorizontalView.setVisibility(View.VISIBLE);
                            mBotPostActionVerticalView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        SCLogsManager.getSCLogger().logWarn(e);
                        SCLogsManager.getSCLogger().logDebug("Botpostcardview", "Exception in custom action " + e.getMessage());
                    }
                } else {
                    mBotPostActionVerticalView.setVisibility(View.GONE);
                    mBotPostActionHorizontalView.setVisibility(View.GONE);
                }
            } else {
                mBotPostActionVerticalView.setVisibility(View.GONE);
                mBotPostActionHorizontalView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }
}
