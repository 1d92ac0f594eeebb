/*
 * Shows a sponsored poll post as a feed card and lets the user vote on it. setMerchantCard binds a
 * Post. It first rebuilds the selected answer ids from the options' isSelected flags, then picks
 * single or multiple choice, then fills the header, text, image, end date and option list. The
 * shared selectedPollAnswers set ties the parts together: the option adapter reports taps through
 * onPollSelected, which edits the set, copies it back onto the options and toggles the submit
 * button. Submit sends the set in a JSON body. Payload updates either redraw only the options area
 * or rebind the whole card.
 */
package com.garrivik.milestone.views.custom.postCardViews

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.Target

import com.garrivik.R
import com.garrivik.databinding.SponsoredPollPostCardBinding
import com.garrivik.milestone.adapters.OnPollOptionSelectedListener
import com.garrivik.milestone.adapters.PollOptionAdapter
import com.garrivik.milestone.base.BaseActivity
import com.garrivik.milestone.core.feed.FeedApiService
import com.garrivik.milestone.core.user.UserUtil
import com.garrivik.milestone.fragments.FeedDetailFragment
import com.garrivik.milestone.glide.GlideListener
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache
import com.garrivik.milestone.models.Attachment
import com.garrivik.milestone.models.Poll
import com.garrivik.milestone.models.PollAnswerOption
import com.garrivik.milestone.models.PollKt.getUserSelectedOptions
import com.garrivik.milestone.models.Post
import com.garrivik.milestone.models.request.CommentOptionRequest
import com.garrivik.milestone.models.request.FeedOptionRequest
import com.garrivik.milestone.models.request.FeedRequest
import com.garrivik.milestone.models.request.LikeOptionRequest
import com.garrivik.milestone.prefs.PreferenceManager
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.utils.ColoriseUtil
import com.garrivik.milestone.utils.DateUtils
import com.garrivik.milestone.utils.DeviceDimensionsHelper
import com.garrivik.milestone.utils.GlideUtils
import com.garrivik.milestone.utils.NetworkUtils
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.GarriVikUtils
import com.garrivik.milestone.views.custom.ExpandableTextView

import org.json.JSONArray
import org.json.JSONObject

import java.util.Locale

/*Sponsored feed card view.*/
class SponsoredPollPostCardView : BasePostCardView , OnPollOptionSelectedListener{
    /**
     * Becomes true only through showCompleteText. When true, the next bind drops the root side
     * margins, lists every option instead of cutting off after four, and passes the flag to the
     * adapter.
     */
    private var isExpanded = false
    private val mBinding: SponsoredPollPostCardBinding
    /**
     * Set to single choice in the constructor and reset from the post's poll type on each bind
     * with a non-null post. In onPollSelected it decides whether a tap replaces the selection or
     * adds to it.
     */
    private var pollType: Poll.PollType
    /**
     * The same set instance is handed to the adapter, refilled from the model in
     * updateSelectedPollAnswers, and sent as answerOptions on submit.
     */
    private val selectedPollAnswers: MutableSet<String> = mutableSetOf() // answerOption Ids
    /**
     * A new adapter replaces this one each time the options list is built. It stays null until
     * then, so the refresh call in onPollSelected does nothing before that.
     */
    private var pollOptionAdapter: PollOptionAdapter? = null

    /**
     * Inflation must come first because initialiseView and setTheme both read mBinding.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mBinding = SponsoredPollPostCardBinding.inflate(LayoutInflater.from(context), this, true)
        pollType = Poll.PollType.SINGLE_CHOICE
        initialiseView()
        setTheme()
    }

    /*Create json object for request to api to save poll answers.*/
    private fun createSavePollAnswerRequest(): JSONObject {
        // Ids go into the array in set iteration order. The current user id is written under both
        // _owner and _user, and the current spot id under both channelId and _channel.
        val answerOptions = JSONArray()
        for (i in selectedPollAnswers) {
            answerOptions.put(i)
        }
        val jsonObject = JSONObject()
        jsonObject.put("_poll", post.sponsoredData?.poll?.id)
        jsonObject.put("answerOptions", answerOptions)
        jsonObject.put("token", PreferenceManager.getAppToken())
        jsonObject.put("_owner", UserUtil.getInstance().currentUserId)
        jsonObject.put("_user", UserUtil.getInstance().currentUserId)
        jsonObject.put("channelId", SpotHomeUtilsMemoryCache.getInstance().currentSpotId)
        jsonObject.put("_channel", SpotHomeUtilsMemoryCache.getInstance().currentSpotId)
        return jsonObject
    }

    /**
     * An empty selection leaves submit disabled at 0.8 alpha; one or more picks enable it at full
     * alpha.
     */
    private fun enableDisableSubmitBtn() {
        mBinding.btnSubmit.setButtonEnabled(selectedPollAnswers.size > 0)
        mBinding.btnSubmit.setButtonAlpha(if (selectedPollAnswers.size > 0) 1f else 0.8f)
    }

    /**
     * Asks for a forced reload of this single post: page 0 with one feed item, one comment, three
     * likes, and view data. Nothing here reads the response. The refresh button's loading state
     * ends the next time setPollOptionsView runs.
     */
    private fun fetchPost() {
        val feedRequest = FeedRequest()
        feedRequest._id = post._id
        feedRequest._user = UserUtil.getInstance().currentUserId
        feedRequest._channel = SpotHomeUtilsMemoryCache.getInstance().currentSpotId
        val feedOptionRequest = FeedOptionRequest()
        feedOptionRequest.setPageNumber(0)
        feedOptionRequest.setPageSize(1)
        val commentOptions = CommentOptionRequest()
        commentOptions.setPageSize(1)
        commentOptions.setPageNumber(0)
        val likeOptionRequest = LikeOptionRequest()
        likeOptionRequest.setPageSize(3)
        likeOptionRequest.setPageNumber(0)
        feedOptionRequest.setCommentsOptions(commentOptions)
        feedOptionRequest.setLikesOptions(likeOptionRequest)
        feedOptionRequest.setViewsOptions(true)
        feedRequest.setForce(true)
        feedRequest.setOptions(feedOptionRequest)
        SCLogsManager.getSCLogger().logDebug("Refreshing post on Click of Poll Refresh Button")
        FeedApiService.getInstance().getFeed(feedRequest)
    }

    /**
     * The cast of context to BaseActivity requires the card to be created inside one. Otherwise
     * this throws during construction.
     */
    private fun initialiseView() {
        this.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        initView(rootView, context)
        setClickListenersForViews()
        val currentFragment =
            (context as BaseActivity).currentFragment
        val marginSpacing =
            if (currentFragment is FeedDetailFragment) DeviceDimensionsHelper.convertDpToPixel(
                9f,
                context
            ) else DeviceDimensionsHelper.convertDpToPixel(24f, context)
        // The usable width is the screen width minus a side margin on each side: 9dp inside
        // FeedDetailFragment, 24dp elsewhere. For example, a 1080px screen at 3x density outside
        // the detail view gives 1080 - 2*72 = 936 px.
        deviceWidth =
            (DeviceDimensionsHelper.getDisplayWidth(this.context) - (2 * marginSpacing)).toInt()
        mBinding.btnSubmit.setButtonText(resources.getString(R.string.submit_init_cap))
        mBinding.btnSubmit.setTextAllCaps(true)
        mBinding.btnRefresh.setButtonText(resources.getString(R.string.refresh))
        mBinding.btnRefresh.setTextAllCaps(false)
    }

    private fun setClickListenersForViews() {
        mBinding.appNameContainer.setOnClickListener(this)
        mBinding.ivPoll.setOnClickListener(this)
        mBinding.btnMoreOptions.setOnClickListener(this)
        // Submit is registered through the button wrapper, so onClick matches it by
        // btnSubmit.button.id rather than btnSubmit's own id.
        mBinding.btnSubmit.setButtonOnClickListener(this)
        // Expanding the text does not expand it in place. It opens the detail view at position 0
        // instead.
        mBinding.tvPollContent.setOnExpandStateChangeListener { _, _ ->
            loadFeedDetailView(post, 0)
        }
        mBinding.btnRefresh.setButtonOnClickListener {
            // When online, the icon is tinted with colour 0 (fully transparent) and loading starts
            // before the fetch. When offline, loading is stopped and a toast is shown instead.
            if (NetworkUtils.isNetworkConnected()) {
                setRefreshBtnDrawable(0)
                mBinding.btnRefresh.onStartLoading()
                fetchPost()
            } else {
                mBinding.btnRefresh.onStopLoading()
                Toast.makeText(
                    context,
                    context?.getString(R.string.no_internet_conn),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    private fun setHeaderInfo() {
        // Without an app name the header views are hidden.
        if (post.sponsoredData?.appName != null) {
            mBinding.appNameContainer.visibility = VISIBLE
            mBinding.appName.visibility = VISIBLE
            // Locale.ROOT makes the uppercase result the same whatever the device language is.
            mBinding.appName.text = post.sponsoredData.appName.uppercase(Locale.ROOT)
            val postTime = GarriVikUtils.getTimeDiffText(context, post.createdAt.time)
            mBinding.appPostTime.text = postTime
            mBinding.appPostTime.visibility = VISIBLE
        } else {
            mBinding.appNameContainer.visibility = GONE
            mBinding.appName.visibility = GONE
            mBinding.appPostTime.visibility = GONE
        }

    }

    private fun setMarginForRootView() {
        // The cast needs the root's layout params to be FrameLayout params. Any other type throws,
        // and setMerchantCard catches and logs the exception.
        val layoutParams = mBinding.root.layoutParams as FrameLayout.LayoutParams
        // post_card_margin_start_end applies to both sides unless the card is expanded, in which
        // case both margins are zero.
        val margin = if (isExpanded) 0 else resources.getDimension(R.dimen.post_card_margin_start_end)
            .toInt()
        val rightMargin =  if (isExpanded) 0 else resources.getDimension(R.dimen.post_card_margin_start_end)
            .toInt()
        layoutParams.leftMargin = margin
        layoutParams.rightMargin = rightMargin
        mBinding.root.layoutParams = layoutParams
    }

    /*Set Imageview using Glide Utils.*/
    private fun setPollImageview() {
        // Collects the inline image attachments; only the first one is displayed.
        val pollAttachments = ArrayList<Attachment>()
        for (i in post.attachments.indices) {
            if (post.attachments[i].type.equals("image", ignoreCase = true)
                && post.attachments[i].isInline
            ) {
                pollAttachments.add(post.attachments[i])
            }
        }
        if (pollAttachments.size > 0) {
            mBinding.ivPoll.visibility = VISIBLE
            val attachment = pollAttachments[0]
            val imageWidth = deviceWidth
            // The division happens before the multiplication, so the height is truncated first. A
            // width of 936 gives 936/16 = 58, then 58*9 = 522 px, a close 16:9 box.
            val imageHeight = (imageWidth / 16) * 9
            mBinding.ivPoll.layoutParams.width = imageWidth
            mBinding.ivPoll.layoutParams.height = imageHeight
            mBinding.ivPoll.requestLayout()
            if (attachment.type.equals("image", ignoreCase = true)) {
                val cornerRadius = resources.getDimension(R.dimen.dimen_8).toInt()
                val url = attachment.imageLoadingUrl
                // An empty loading URL hides the image view instead of showing a placeholder.
                if (ObjectHelper.isNotEmpty(url))  {
                    // GIF URLs go through the GIF loader with a GifDrawable listener, and other
                    // URLs load as Bitmaps. Both use the same rounded corner, placeholder and
                    // error drawables.
                    if (GarriVikUtils.isGIFUrl(url)) {
                        GlideUtils.loadGifImageRoundedCorner(
                            url,
                            imageWidth,
                            imageHeight,
                            cornerRadius,
                            R.drawable.imageplaceholder,
                            R.drawable.noimage,
                            object : GlideListener<GifDrawable>() {
                                override fun onResourceReady(
                                    resource: GifDrawable,
                                    model: Any,
                                    target: Target<GifDrawable>,
                                    dataSource: DataSource,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    super.onResourceReady(
                                        resource, model, target,
                                        dataSource, isFirstResource
                                    )
                                    // Clears the set resource and switches to center crop.
                                    // Returning false lets Glide still put the loaded drawable
                                    // into the target view.
                                    mBinding.ivPoll.setImageResource(0)
                                    mBinding.ivPoll.scaleType = ImageView.ScaleType.CENTER_CROP
                                    return false
                                }
                            },
                            mBinding.ivPoll
                        )
                    } else {
                        GlideUtils.loadImageRoundedCorner(
                            url,
                            imageWidth,
                            imageHeight,
                            cornerRadius,
                            R.drawable.imageplaceholder,
                            R.drawable.noimage,
                            object : GlideListener<Bitmap>() {
                                override fun onResourceReady(
                                    resource: Bitmap,
                                    model: Any,
                                    target: Target<Bitmap>,
                                    dataSource: DataSource,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    super.onResourceReady(
                                        resource, model, target,
                                        dataSource, isFirstResource
                                    )
                                    // Same as the GIF path except the scale type is left as it
                                    // already is.
                                    mBinding.ivPoll.setImageResource(0)
                                    return false
                                }
                            },
                            mBinding.ivPoll
                        )
                    }
                } else {
                    mBinding.ivPoll.visibility = GONE
                }
            }
        } else {
            mBinding.ivPoll.visibility = GONE
        }
    }

    /**
     * Fills the subtitle, body text, image, end date and options, in that order.
     */
    private fun setPollInfo() {
        if (ObjectHelper.isNotEmpty(post.subtitle)) {
            mBinding.tvPollSubtitle.visibility = VISIBLE
            mBinding.tvPollSubtitle.text = GarriVikUtils.getSpannablePostText(post.subtitle, context)
        } else {
            mBinding.tvPollSubtitle.visibility = GONE
        }
        mBinding.tvPollContent.setBehavior(ExpandableTextView.NAVIGATE)
        val descriptionRichText = post.templateData?.descriptionRichText
        // The body uses the first that applies: the post's rich text, then the template's
        // description rich text, then plain content. If none applies, the text view keeps whatever
        // it showed before.
        when {
            post.contentRichText != null
                    && ObjectHelper.isNotEmpty(post.contentRichText.data) -> {
                displayRichText(post.contentRichText, mBinding.tvPollContent)
            }
            ObjectHelper.isNotEmpty(descriptionRichText)
                    && ObjectHelper.isNotEmpty(descriptionRichText!!.data) -> {
                displayRichText(descriptionRichText, mBinding.tvPollContent)
            }
            post.content != null -> {
                mBinding.tvPollContent.text = GarriVikUtils.getSpannablePostText(post.content, context)
            }
        }
        setPollImageview()
        // The end date appears inside the last_date string, formatted as dd MMM yyyy. A missing
        // end date hides the label.
        if (ObjectHelper.isNotEmpty(post.sponsoredData?.poll?.endDate)) {
            mBinding.tvPollLastDate.visibility = VISIBLE
            mBinding.tvPollLastDate.text = resources.getString(
                R.string.last_date,
                DateUtils.dateAsStringOfFormat(post.sponsoredData.poll.endDate,"dd MMM yyyy")
            )
        } else {
            mBinding.tvPollLastDate.visibility = GONE
        }
        setPollOptionsView()
    }

    private fun setPollOptionsListUI(poll: Poll) {
        // The adapter gets the poll, the expanded flag, the user's saved choices from
        // getUserSelectedOptions, and the live selection set with this view as its listener.
        pollOptionAdapter = PollOptionAdapter(
            poll, isExpanded, getUserSelectedOptions(poll),
            selectedPollAnswers, this
        )
        // Nested scrolling is turned off so the option list does not take nested scroll events
        // itself.
        mBinding.rvPollOptions.isNestedScrollingEnabled = false
        mBinding.rvPollOptions.adapter = pollOptionAdapter
        mBinding.rvPollOptions.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    /*Set poll UI*/
    private fun setPollOptionsView() {
        // Stops both loading states and restores the themed refresh icon. This is how a
        // SPONSORED_ACTION payload, which calls only this method, ends a submit or refresh in
        // progress.
        mBinding.btnSubmit.onStopLoading()
        mBinding.btnRefresh.onStopLoading()
        setRefreshBtnDrawable()
        val options: List<PollAnswerOption>? = post.sponsoredData?.poll?.answerOptions
        // Refresh shows only once the user has participated; a null participated value counts as
        // not participated.
        mBinding.btnRefresh.visibility = if (post.sponsoredData?.poll?.participated == true)
            View.VISIBLE else View.GONE

        val set = ConstraintSet()
        set.clone(mBinding.layoutPollInfo)
        // When refresh is visible, the last-date label is bottom-aligned to it. Otherwise the
        // bottom constraint is cleared, so the label is not tied to a hidden view.
        if (mBinding.btnRefresh.visibility == View.GONE) {
            set.clear(mBinding.tvPollLastDate.id, ConstraintSet.BOTTOM)
        } else {
            set.connect(mBinding.tvPollLastDate.id, ConstraintSet.BOTTOM,
                mBinding.btnRefresh.id, ConstraintSet.BOTTOM)
        }
        set.applyTo(mBinding.layoutPollInfo)

        if (options != null && options.isNotEmpty()) {
            mBinding.layoutPollOptions.visibility = VISIBLE
            // A collapsed card with more than four options hides submit and shows a link counting
            // the rest: 7 options show 3 more. The adapter still receives every option.
            if (options.size > 4 && !isExpanded) {
                mBinding.btnSubmit.visibility = GONE
                mBinding.btnMoreOptions.visibility = VISIBLE
                mBinding.btnMoreOptions.text = resources.getString(
                    R.string.more_option, (options.size - 4)
                )
            } else {
                // Submit is hidden once the user has participated or the poll is explicitly
                // inactive. A null isActive keeps it visible.
                val visibility = if (post.sponsoredData?.poll?.participated == true
                    || post.sponsoredData?.poll?.isActive == false) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                mBinding.btnSubmit.visibility = visibility
                mBinding.btnMoreOptions.visibility = View.GONE
            }
            post.sponsoredData?.poll?.let { setPollOptionsListUI(it) }
        } else {
            // With no options, the whole options area and both buttons are hidden.
            mBinding.btnSubmit.visibility = GONE
            mBinding.btnMoreOptions.visibility = GONE
            mBinding.layoutPollOptions.visibility = GONE
        }
    }

    /**
     * The default tint is the theme primary colour. Refresh passes 0 just before it starts
     * loading.
     */
    private fun setRefreshBtnDrawable(
        color: Int = AppTheme.getInstance(context).primaryColor
    ) {
        val icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_refresh, null)
        icon?.setTint(color)
        mBinding.btnRefresh.setButtonDrawables(icon)
    }

    /**
     * Copies the selection set back onto the model: each option's isSelected becomes true exactly
     * when its id is in the set, so unticked options are cleared too. This keeps the model's flags
     * in step for updateSelectedPollAnswers on the next bind.
     */
    private fun setSelectedPollAnswers() {
        val options: List<PollAnswerOption>? = post.sponsoredData?.poll?.answerOptions
        if (options != null && options.isNotEmpty()) {
            for (i in options.indices) {
                val option = options[i]
                option.isSelected = selectedPollAnswers.contains(option.id)
            }
        }
    }

    /*Set up Theme or Color Scheme*/
    private fun setTheme() {
        ColoriseUtil.coloriseText(mBinding.appName, AppTheme.getInstance(context).darkTextColor)
        ColoriseUtil.coloriseText(mBinding.appPostTime, AppTheme.getInstance(context).lightGreyTextColor)
        ColoriseUtil.coloriseText(mBinding.tvPollSubtitle, AppTheme.getInstance(context).darkTextColor)
        ColoriseUtil.coloriseText(mBinding.tvPollLastDate, AppTheme.getInstance(context).darkTextColor)
        ColoriseUtil.coloriseText(mBinding.btnMoreOptions, AppTheme.getInstance(context).primaryColor)
        mBinding.tvPollContent.setTextColor(AppTheme.getInstance(context).darkTextColor)
        mBinding.btnSubmit.setButtonColor(AppTheme.getInstance(context).primaryColor)
        mBinding.btnSubmit.setTextColor(AppTheme.getInstance(context).lightColor)
        mBinding.btnRefresh.setTextColor(AppTheme.getInstance(context).primaryColor)
        mBinding.btnRefresh.setButtonColor(AppTheme.getInstance(context).tertiaryLightColor)
        // The refresh icon gets the primary tint once here, so it has an icon before any post is
        // bound.
        setRefreshBtnDrawable()
    }

    /**
     * Does the reverse of setSelectedPollAnswers. It empties the set, then adds the id of each
     * option flagged isSelected and skips null ids. This means a rebound card starts from the
     * model's flags, not from the previous post's picks.
     */
    private fun updateSelectedPollAnswers() {
        selectedPollAnswers.clear()
        val options: List<PollAnswerOption>? = post.sponsoredData?.poll?.answerOptions

        if (options != null && options.isNotEmpty()) {
            for (i in options.indices) {
                val option = options[i]
                if (option.isSelected) {
                    option.id?.let { selectedPollAnswers.add(it) }
                }
            }
        }
    }

    override fun onClick(view: View?) {
        // The base handling runs for every click; the rest is skipped when there is no post.
        super.onClick(view)
        if (post == null) {
            return
        }
        when (view?.id) {
            // The header and more-options both open the detail view with -1. The image opens full
            // screen at index 0.
            mBinding.appNameContainer.id -> {  // app name and post time header
                SCLogsManager.getSCLogger().logInfo("On Feed Header clicked: ")
                loadFeedDetailView(post, -1)
            }
            mBinding.ivPoll.id -> {
                loadFullScreenImageActivity(mBinding.ivPoll, 0)
            }
            mBinding.btnMoreOptions.id -> {
                loadFeedDetailView(post, -1)
            }

            // Submit needs a non-empty selection and at least one sponsored action. It posts the
            // JSON body and poll id to the first action's setState, then shows loading. With no
            // actions, nothing happens. When offline, it stops loading and shows a toast.
            mBinding.btnSubmit.button.id -> {
                if (selectedPollAnswers.size > 0) {
                    if (post.sponsoredData?.actions?.isNotEmpty() == true) {
                        if (NetworkUtils.isNetworkConnected()) {
                            val action = post.sponsoredData.actions[0]
                            FeedApiService.getInstance().actionSetCall(action.setState ,
                                createSavePollAnswerRequest(),
                                post.sponsoredData?.poll?.id)
                            mBinding.btnSubmit.onStartLoading()
                        } else {
                            mBinding.btnSubmit.onStopLoading()
                            Toast.makeText(
                                context,
                                context?.getString(R.string.no_internet_conn),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            }
        }
    }

    override fun onPollSelected(
        isSelected: Boolean,
        pollAnswerOption: PollAnswerOption
    ) {
        // In single choice the set is cleared first, so picking B after A leaves {B}, and
        // unticking leaves it empty. In multiple choice only the tapped id is added or removed.
        if (pollType == Poll.PollType.SINGLE_CHOICE) {
            selectedPollAnswers.clear()
            if (isSelected) pollAnswerOption.id?.let { selectedPollAnswers.add(it) }
        } else if (isSelected) {
            pollAnswerOption.id?.let { selectedPollAnswers.add(it) }
        } else {
            pollAnswerOption.id?.let { selectedPollAnswers.remove(it) }
        }
        // The order matters. The adapter redraws from the set, then the flags are written back to
        // the options, and finally submit is enabled or disabled.
        pollOptionAdapter?.refresh(selectedPollAnswers)
        setSelectedPollAnswers()
        enableDisableSubmitBtn()
    }

    /*Set and update Sponsored feed card view.*/
    fun setMerchantCard(post: Post?, isOpeningHighlightsFeed: Boolean) {
        // Each step runs inside try, so a failure is logged as a warning and leaves the card
        // partly bound. The selection is rebuilt and submit toggled before the base card parts are
        // inflated.
        try {
            this.post = post
            updateSelectedPollAnswers()
            enableDisableSubmitBtn()
            this.post = post
            inflateCardView()
            inflatingCommentInteractionLayout(post, isOpeningHighlightsFeed)
            initialiseOverlay(post)
            setMarginForRootView()
            txtFeedPost.setBackgroundResource(R.drawable.sponsored_feed_border)
            this.post = post
            if (post != null) {
                // Only an exact match with the single-choice type string gives single choice.
                // Anything else, including a missing poll, is treated as multiple choice.
                pollType = if (post.sponsoredData?.poll?.pollType == Poll.PollType.SINGLE_CHOICE.type) {
                    Poll.PollType.SINGLE_CHOICE
                } else {
                    Poll.PollType.MULTIPLE_CHOICE
                }

                setHeaderInfo()
                setPollInfo()
                // The pinned marker is shown only for posts with an app name, the same condition
                // that shows the header.
                if (post.sponsoredData?.appName != null) showPinPost()
            } else SCLogsManager.getSCLogger().logError("PostObject is null: ")
        } catch (e: Exception) {
            SCLogsManager.getSCLogger().logWarn(e)
        }

    }

    /*Shows the complete poll text and marks the card as expanded.*/
    fun showCompleteText() {
        // Allowing 999 collapsed lines removes the truncation in practice. Nothing is redrawn
        // here, so isExpanded only affects margins and options on later binds.
        mBinding.tvPollContent.setMaxCollapsedLines(999)
        isExpanded = true
    }

    /*Updates the card for a payload-based partial refresh.*/
    override fun updatePostByPayload(
        post: Post,
        payload: Any,
        isOpeningHighlightsFeed: Boolean
    ) {
        // The base payload handling runs first. SPONSORED_ACTION redraws only the buttons and
        // options from the card's current post field. UPLOAD_PROGRESS rebinds the whole card with
        // the given post. Any other payload changes nothing here.
        super.updatePostByPayload(post, payload, isOpeningHighlightsFeed)
        if (payload == "SPONSORED_ACTION") {
            setPollOptionsView()
        } else if (payload == "UPLOAD_PROGRESS") {
            setMerchantCard(post, isOpeningHighlightsFeed)
        }
    }
}
