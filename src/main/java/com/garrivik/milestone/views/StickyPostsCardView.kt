/*
 * Shows a horizontal, card-by-card list of pinned posts with a "current of total" counter and an
 * expand button that opens the full list in a fragment. Callers push changes through
 * updatePostByPayload, which swaps in the new list, routes by payload name to an insert, refresh,
 * update or move helper on the adapter, and then recomputes the counter from the layout manager.
 * The scroll listener keeps the counter in step when the user swipes and the list settles.
 * prepareForSpotlightPosts switches the card into a stripped-down mode that hides the header,
 * counter and expand button. setMerchantCard sets the group flag and fills the list.
 */
package com.garrivik.milestone.views

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.garrivik.R
import com.garrivik.milestone.base.BaseActivity
import com.garrivik.milestone.core.user.event.RemoveStickyFeedsContainerEvent
import com.garrivik.milestone.events.BusProvider
import com.garrivik.milestone.fragments.PinPostsFeedListFragment
import com.garrivik.milestone.home.feedslist.StickyFeedRecyclerAdapter
import com.garrivik.milestone.models.Post
import com.garrivik.milestone.models.StickyPayLoad
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.utils.ColoriseUtil
import com.garrivik.milestone.utils.FragmentUtils
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.views.custom.SCTextView
import com.garrivik.milestone.views.itemdecoration.EqualSpacingItemDecoration
import java.util.ArrayList

class StickyPostsCardView : ConstraintLayout {

    private var pinIconImageView: ImageView? = null
    private var pinTextView: SCTextView? = null
    private var pinCountTextView: SCTextView? = null
    private var mStickyPostsProgressBar: ProgressBar? = null
    private var mStickyPostsRecyclerView: RecyclerView? = null
    private var mStickyPostsAdapter: StickyFeedRecyclerAdapter? = null
    private var isGroupFeed: Boolean = false
    private var isSpotlightView: Boolean = false
    private var expandButton: MaterialButton? = null
    /**
     * Bound to the main looper, so every delayed runnable below runs on the UI thread.
     */
    private var notLeakyHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Replaced wholesale by each payload, never mutated here; every helper and delayed runnable
     * reads whatever list is current when it runs.
     */
    private var mStickyPostList: List<Post> = ArrayList()
    /**
     * Index shown by the counter, kept at -1 until setPinCount first lands on a valid index;
     * setMerchantCard treats -1 as nothing to restore.
     */
    private var currentPosition: Int = -1
    /**
     * Last settled index the scroll listener reported, so repeated idle events at the same card
     * skip recounting.
     */
    private var previousResizedPosition: Int = -1

    constructor(context: Context) : super(context) {
        SCLogsManager.getSCLogger().logDebug("Inflated Sticky Post Cards View")
        // Inflating with this as the attached root returns this view, so the lookups below search
        // the card's own children.
        val constraintLayout: ConstraintLayout =
            LayoutInflater.from(getContext()).inflate(R.layout.card_sticky_posts, this) as ConstraintLayout
        // Overrides any size given by the parent or XML so the card fills the width and wraps its
        // height.
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        // Shared setup for both constructors; it must run after inflation because it looks up the
        // inflated children.
        initializeStickyPostsContainer(constraintLayout)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        SCLogsManager.getSCLogger().logDebug("Inflated Sticky Post Cards View")
        val constraintLayout: ConstraintLayout =
            LayoutInflater.from(getContext()).inflate(R.layout.card_sticky_posts, this) as ConstraintLayout
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        initializeStickyPostsContainer(constraintLayout)
    }

    /**
     * Binds the child views, applies theme colours and the click listener, then sets up the list.
     * The adapter starts empty and with the group flag still false, because the real flag and
     * posts arrive later through setMerchantCard or a payload.
     */
    private fun initializeStickyPostsContainer(container: View) {
        pinIconImageView = container.findViewById(R.id.pin_image_view)
        pinTextView = container.findViewById(R.id.pin_text_View)
        mStickyPostsProgressBar = container.findViewById(R.id.sticky_posts_progress_bar)
        mStickyPostsRecyclerView = container.findViewById(R.id.sticky_posts_list_recycler_view)
        pinCountTextView = container.findViewById(R.id.pin_count_text_view)
        expandButton = container.findViewById(R.id.pin_expand)
        setStickyPostsContainerTheme()
        registerListeners()
        // Snap the horizontal list one card at a time
        val pagerSnapHelper: PagerSnapHelper = PagerSnapHelper()
        pagerSnapHelper.attachToRecyclerView(mStickyPostsRecyclerView)

        if (mStickyPostsRecyclerView != null) {
            val defaultItemAnimator: DefaultItemAnimator = DefaultItemAnimator()
            defaultItemAnimator.supportsChangeAnimations = true
            mStickyPostsRecyclerView!!.itemAnimator = defaultItemAnimator
            mStickyPostsRecyclerView!!.setHasFixedSize(true)
            // isGroupFeed is always false at this point; insertStickyPostsContent pushes the real
            // value to the adapter later.
            mStickyPostsAdapter = StickyFeedRecyclerAdapter(ArrayList(), isGroupFeed)
            mStickyPostsRecyclerView!!.adapter = mStickyPostsAdapter
            val linearLayoutManager: LinearLayoutManager = LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false)
            var itemSpacing: Int = resources.getDimensionPixelSize(R.dimen.dimen_10)
            mStickyPostsRecyclerView!!.addItemDecoration(
                EqualSpacingItemDecoration(
                    itemSpacing, 0
                )
            )
            // Layout managers are not configured anywhere else, so changing these flags or the
            // orientation changes how the swipe list behaves.
            linearLayoutManager.isMeasurementCacheEnabled = false
            linearLayoutManager.isItemPrefetchEnabled = true
            mStickyPostsRecyclerView!!.layoutManager = linearLayoutManager

            mStickyPostsRecyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    when(newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            SCLogsManager.getSCLogger().logDebug("Swipe State", "SCROLL_STATE_IDLE")
                            // Returns -1 while no card is fully on screen, for example mid-snap,
                            // and the check below then leaves the counter as it was.
                            val position: Int = linearLayoutManager.findLastCompletelyVisibleItemPosition()
                            if (position != -1 && previousResizedPosition != position) {
                                setPinCount(position)
                                previousResizedPosition = position
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Fills the list only when posts exist. With an empty list the progress bar stays visible and
     * the list keeps whatever visibility the layout gave it. In spotlight mode the expand button
     * stays hidden.
     */
    private fun insertStickyPostsContent() {
        if (mStickyPostList.isEmpty()) {
            return
        }
        if (mStickyPostsRecyclerView != null) {
            mStickyPostsRecyclerView!!.visibility = View.VISIBLE
        }
        if (mStickyPostsProgressBar != null) {
            mStickyPostsProgressBar!!.visibility = View.GONE
        }
        expandButton?.visibility = if (isSpotlightView) View.GONE else View.VISIBLE
        if (mStickyPostsAdapter != null) {
            mStickyPostsAdapter!!.setGroupFeed(isGroupFeed)
        }
        if (mStickyPostsAdapter != null) {
            mStickyPostsAdapter!!.setPostsList(mStickyPostList, isSpotlightView)
        }
    }

    /**
     * Negative indices are ignored. With isAutoLoad the list jumps back to the first card 200 ms
     * later, after the adapter has taken the new list.
     */
    private fun insertStickyPostsContentAtIndex(index: Int, isAutoLoad: Boolean) {
        if (index < 0) {
            return
        }
        if (isAutoLoad) {
            notLeakyHandler.postDelayed(object : Runnable {
                override fun run() {
                    mStickyPostsRecyclerView?.scrollToPosition(0)
                    notLeakyHandler.removeCallbacksAndMessages(this)
                }
            }, 200)
        }
        if (mStickyPostsAdapter != null) {
            mStickyPostsAdapter!!.insertPostList(mStickyPostList, index)
        }
    }

    /**
     * Passes the whole current list and the index to the adapter; a negative index is ignored.
     */
    private fun refreshStickyPostsContentAtIndex(index: Int) {
        if (index < 0) {
            return
        }
        if (mStickyPostsAdapter != null) {
            mStickyPostsAdapter!!.refreshPost(mStickyPostList, index)
        }
    }

    private fun registerListeners() {
        if (expandButton != null) {
            // Hands a copy of the current list to the fragment, since putParcelableArrayList needs
            // an ArrayList. The cast throws ClassCastException if the view's context is not a
            // BaseActivity.
            expandButton!!.setOnClickListener {
                val bundle: Bundle = Bundle()
                bundle.putParcelableArrayList(
                    "BUNDLE_KEY_FEED_LIST",
                    ArrayList(mStickyPostList)
                )
                bundle.putBoolean("BUNDLE_KEY_IS_GROUP_FEED", isGroupFeed)
                FragmentUtils.getInstance().loadFragmentWithTagForAdd(
                    getContext() as BaseActivity, PinPostsFeedListFragment::class.java, bundle, true, true
                )
            }
        }
    }

    /**
     * Both indices must be non-negative or nothing happens. The optional jump back to the start is
     * delayed the same 200 ms as in the insert path.
     */
    private fun removeAndInsertStickyPostsContentAtIndex(
        removeIndex: Int,
        insertIndex: Int,
        isAutoLoad: Boolean
    ) {
        if (removeIndex < 0 || insertIndex < 0) {
            return
        }
        if (isAutoLoad) {

            notLeakyHandler.postDelayed(object : Runnable {
                override fun run() {
                    mStickyPostsRecyclerView?.scrollToPosition(0)
                    notLeakyHandler.removeCallbacksAndMessages(this)
                }
            }, 200)
        }
        if (mStickyPostsAdapter != null) {
            mStickyPostsAdapter!!.removeAndInsertPost(mStickyPostList, removeIndex, insertIndex)
        }
    }

    /**
     * Clamps the index into the list and formats the counter as one-based position over size.
     * Example: size 3, index 5 becomes 2, giving 3 and 3. With an empty list the clamp yields -1,
     * the range check fails, currentPosition keeps its old value and the total shows 0.
     */
    internal fun setPinCount(index: Int) {
        var position: Int = index
        if (position < 0) {
            position = 0
        } else if (position > mStickyPostList.size - 1) {
            position = mStickyPostList.size - 1
        }
        SCLogsManager.getSCLogger().logDebug("Current Sticky Post Position: $position")
        if (position in 0..(mStickyPostList.size - 1)) {
            currentPosition = position
        }
        if (pinCountTextView != null) {
            pinCountTextView!!.text = String.format(
                getContext().getString(R.string.pin_count),
                currentPosition + 1, mStickyPostList.size
            )
        }
        // Spotlight mode hides the counter, even though the text above is still updated.
        pinCountTextView?.visibility = if (isSpotlightView) View.GONE else View.VISIBLE
    }

    private fun setStickyPostsContainerTheme() {
        ColoriseUtil.coloriseBackgroundView(
            mStickyPostsRecyclerView,
            ContextCompat.getColor(getContext(), R.color.white)
        )
        ColoriseUtil.coloriseProgressDrawable(
            mStickyPostsProgressBar,
            AppTheme.getInstance(getContext()).primaryColor
        )
        // The recycler background is white, the progress bar and button text use the theme's
        // primary colour, and the button tint uses its tertiary light colour.
        ColoriseUtil.coloriseText(pinCountTextView, ContextCompat.getColor(getContext(), R.color.th_text_tertiary))
        expandButton?.setTextColor(AppTheme.getInstance(getContext()).primaryColor)
        expandButton?.backgroundTintList = ColorStateList.valueOf(
            AppTheme.getInstance(getContext()).tertiaryLightColor
        )
    }

    /**
     * The adapter edit runs at once. The empty-list check runs 200 ms later against whatever list
     * is current by then. Only a "REMOVE" outside spotlight mode that leaves no posts posts the
     * event asking for this card to be removed, with the flags set to not-group and group.
     */
    private fun updateStickyPostsContentAtIndex(index: Int, mutableLiveDataString: String?) {
        if (index < 0) {
            return
        }
        if (mStickyPostsAdapter != null) {
            mStickyPostsAdapter!!.editPost(index, mutableLiveDataString)
        }
        notLeakyHandler.postDelayed({
            if (!isSpotlightView && "REMOVE" == mutableLiveDataString) {
                if (mStickyPostList.isEmpty()) {
                    BusProvider.getInstance().post(
                        RemoveStickyFeedsContainerEvent(!isGroupFeed, isGroupFeed)
                    )
                }
            }
        }, 200)
    }

    val postList: List<Post>
        get() = mStickyPostList

    fun prepareForSpotlightPosts() {
        pinIconImageView?.visibility = View.GONE
        expandButton?.visibility = View.GONE
        pinTextView?.visibility = View.GONE
        pinCountTextView?.visibility = View.GONE
        isSpotlightView = true
        // setMargins takes pixels, so the 16 top margin is not scaled for screen density.
        val layoutParams: LayoutParams? = mStickyPostsRecyclerView?.layoutParams as LayoutParams?
        layoutParams?.setMargins(0, 16, 0, 0)
    }

    /**
     * Re-applies the group flag and content. Then, if a position was shown before, it scrolls back
     * to that card and recounts from the first visible item.
     */
    fun setMerchantCard(isGroupFeed: Boolean) {
        SCLogsManager.getSCLogger().logDebug("Sticky Posts Set Merchant Card called")
        this.isGroupFeed = isGroupFeed
        insertStickyPostsContent()

        if (currentPosition != -1) {
            val layoutManager: RecyclerView.LayoutManager? = mStickyPostsRecyclerView?.layoutManager
            layoutManager?.let {
                val linearLayoutManager: LinearLayoutManager = layoutManager as LinearLayoutManager
                linearLayoutManager.scrollToPosition(currentPosition)
                // Runs right after scrollToPosition, before the new layout pass, so it reads the
                // first visible item from the previous layout.
                setPinCount(linearLayoutManager.findFirstVisibleItemPosition())
            }
        }
    }

    fun updatePostByPayload(payLoad: StickyPayLoad?) {
        SCLogsManager.getSCLogger().logDebug("Sticky Posts Update Payload called", payLoad)
        if (payLoad != null) {
            // The list is replaced before the name is checked, so even an unknown name, which
            // returns below without touching the counter, leaves the new list in place.
            mStickyPostList = payLoad.stickyPostsList
            when (payLoad.name) {
                PAYLOAD_STICKY_POSTS_UPDATE_AT_INDEX -> {
                    updateStickyPostsContentAtIndex(payLoad.index, payLoad.payLoad)
                }
                PAYLOAD_STICKY_POSTS_INSERT_AT_INDEX -> {
                    insertStickyPostsContentAtIndex(payLoad.index, payLoad.needToScrollToStart)
                }
                PAYLOAD_STICKY_POSTS_INSERT -> {
                    insertStickyPostsContent()
                }
                PAYLOAD_STICKY_POSTS_REFRESH_AT_INDEX -> {
                    refreshStickyPostsContentAtIndex(payLoad.index)
                }
                PAYLOAD_STICKY_POSTS_REMOVE_INSERT_AT_INDEX -> {
                    val removeIndex: Int = payLoad.removeIndex
                    val insertIndex: Int = payLoad.insertIndex
                    removeAndInsertStickyPostsContentAtIndex(removeIndex, insertIndex, payLoad.needToScrollToStart)
                }
                else -> return
            }
            val layoutManager: RecyclerView.LayoutManager? = mStickyPostsRecyclerView?.layoutManager
            layoutManager?.let {
                // When a jump to the start was requested, 0 is used directly because the delayed
                // scroll has not happened yet and the first visible position would still be the
                // old one.
                val position: Int = if (payLoad.needToScrollToStart) 0 else
                    (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                setPinCount(position)
            }
        }
    }

    /**
     * Payload names matched against StickyPayLoad.name in updatePostByPayload. Each value equals
     * its constant's name.
     */
    companion object {
        const val PAYLOAD_STICKY_POSTS_UPDATE_AT_INDEX = "PAYLOAD_STICKY_POSTS_UPDATE_AT_INDEX"
        const val PAYLOAD_STICKY_POSTS_INSERT_AT_INDEX = "PAYLOAD_STICKY_POSTS_INSERT_AT_INDEX"
        const val PAYLOAD_STICKY_POSTS_INSERT = "PAYLOAD_STICKY_POSTS_INSERT"
        const val PAYLOAD_STICKY_POSTS_REFRESH_AT_INDEX = "PAYLOAD_STICKY_POSTS_REFRESH_AT_INDEX"
        const val PAYLOAD_STICKY_POSTS_REMOVE_INSERT_AT_INDEX = "PAYLOAD_STICKY_POSTS_REMOVE_INSERT_AT_INDEX"
    }
}
