/*
 * Shows the spotlight posts passed in arguments as a bottom sheet that stays expanded, and edits
 * the list shown by cvSpotlight. Every change copies cvSpotlight.postList, edits the copy and
 * sends it to updatePostByPayload inside a StickyPayLoad that carries an index and a payload name.
 * The fragment creates and attaches a SpotlightPresenter in onCreateView and detaches it in
 * onDestroyView. The contract callbacks that change the sheet run on the UI thread through the
 * activity and do nothing when no activity is attached. The sheet dismisses itself when there are
 * no posts at start or the last one is removed.
 */
package com.garrivik.milestone.home.spotlight

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garrivik.databinding.FragmentSpotlightBinding
import com.garrivik.milestone.core.feed.FeedApiService
import com.garrivik.milestone.models.Post
import com.garrivik.milestone.models.StickyPayLoad
import com.garrivik.milestone.utils.Logger
import com.garrivik.milestone.utils.ObjectHelper

class SpotlightFragment: BottomSheetDialogFragment(), SpotlightPresenterContract.View {

    /**
     * Null outside the span from onCreateView to onDestroyView, so calls through it are skipped
     * then.
     */
    private var presenter: SpotlightPresenter? = null
    /**
     * Assigned in onCreateView; any post method called before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var spotlightBinding: FragmentSpotlightBinding

    companion object {
        @JvmStatic
        fun getInstance(): SpotlightFragment {
            return SpotlightFragment()
        }

        /**
         * Argument key for the ParcelableArrayList of posts read in onViewCreated; getInstance
         * sets no arguments, so callers must add them.
         */
        const val EXTRA_SPOTLIGHT_POSTS = "extra_spotlight_posts"
    }


    private fun setUpPosts(postList: List<Post>) {
        // Loads the whole list as one insert at index 0, after prepareForSpotlightPosts has run.
        spotlightBinding.cvSpotlight.setMerchantCard( false )
        val payLoad = StickyPayLoad()
        payLoad.index = 0
        payLoad.stickyPostsList = java.util.ArrayList<Post>( postList )
        payLoad.name = "PAYLOAD_STICKY_POSTS_INSERT"
        spotlightBinding.cvSpotlight.prepareForSpotlightPosts()
        spotlightBinding.cvSpotlight.updatePostByPayload( payLoad )
    }

    fun addToList(post: Post) {
        val stickyPayLoad = StickyPayLoad()
        val postList = spotlightBinding.cvSpotlight.postList
        // Prepends to a copy, so the new post takes index 0 and every existing post shifts down by
        // one.
        val posts = ArrayList<Post>( postList )
        posts.add(0, post )
        stickyPayLoad.index = 0
        stickyPayLoad.stickyPostsList = posts
        stickyPayLoad.name = "PAYLOAD_STICKY_POSTS_INSERT_AT_INDEX"
        spotlightBinding.cvSpotlight.updatePostByPayload( stickyPayLoad )
    }

    fun getPostList(): List<Post>? {
        return spotlightBinding.cvSpotlight.postList
    }

    override fun getPosts(): List<Post>? {
        return getPostList()
    }

    override fun hideSpotlightDialog() {
        // Dismissal is posted to the UI thread; with no activity attached nothing happens.
        activity?.runOnUiThread {
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        spotlightBinding = FragmentSpotlightBinding.inflate(inflater, container, false)
        val feedApiService = FeedApiService.getInstance()
        presenter = SpotlightPresenter(feedApiService)
        presenter?.attachView(this)
        return spotlightBinding.root
    }

    override fun onDestroyView() {
        presenter?.detachView()
        presenter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing or empty list dismisses the sheet at once. Otherwise the sheet opens expanded,
        // the presenter receives the list through getActionState, and the posts are loaded.
        val postList = arguments?.getParcelableArrayList<Post>(EXTRA_SPOTLIGHT_POSTS)
        if( postList != null && !ObjectHelper.isEmpty( postList ) ) {
            dialog?.let {
                if (it is BottomSheetDialog) {
                    Logger.d("setting state expanded")
                    val bottomSheetBehavior = it.behavior
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    bottomSheetBehavior.addBottomSheetCallback(object :
                        BottomSheetBehavior.BottomSheetCallback() {
                        override fun onStateChanged(bottomSheet: View, newState: Int) {
                            // Keep the sheet expanded when the user drags it
                            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                            }
                        }

                        override fun onSlide(bottomSheet: View, slideOffset: Float) {

                        }
                    })
                }
            }
            presenter?.getActionState(postList)
            setUpPosts(postList)
        }
        else
        {
            dismiss()
        }
    }

    /**
     * Finds the last post whose id matches, because a later match overwrites index. It removes
     * that post from a copy and sends a REMOVE update at that index. For example, ids [a, b, c]
     * with postId b give index 1 and the list [a, c]. An unmatched id sends no update.
     */
    fun removePost( postId: String )
    {
        val postList = spotlightBinding.cvSpotlight.postList
        val posts = ArrayList<Post>( postList )
        var index = -1
        posts.forEachIndexed { position, item ->
            if( ObjectHelper.isSame( postId, item.get_id() ) )
            {
                index = position
            }
        }
        if( index > -1 )
            posts.removeAt( index )
        if( index > -1 ) {
            val stickyPayLoad = StickyPayLoad()
            stickyPayLoad.index = index
            stickyPayLoad.name = "PAYLOAD_STICKY_POSTS_UPDATE_AT_INDEX"
            stickyPayLoad.payLoad = "REMOVE"
            stickyPayLoad.stickyPostsList = ArrayList( posts )
            spotlightBinding.cvSpotlight.updatePostByPayload( stickyPayLoad )
        }
        // Checked against cvSpotlight's list after the update, so the sheet closes once the view
        // reports no posts left.
        if( ObjectHelper.isEmpty( spotlightBinding.cvSpotlight.postList ) )
        {
            dismiss()
        }
    }

    override fun removeSpotlightPost( postId: String )
    {
        activity?.runOnUiThread {
            removePost( postId )
        }
    }

    override fun updateSponsoredFeedOnActionGet(post: Post, index: Int, payload: String) {
        activity?.runOnUiThread {
            val postList = spotlightBinding.cvSpotlight.postList
            val postArray = ArrayList<Post>(postList)
            // Replaces the post at index in a copy; an index at or past the size changes nothing.
            // With 3 posts, index 2 is replaced and index 3 returns early.
            if (ObjectHelper.getSize(postArray) > index)
                postArray.removeAt(index)
            else
                return@runOnUiThread
            postArray.add(index, post)
            val stickyPayLoad = StickyPayLoad()
            stickyPayLoad.index = index
            stickyPayLoad.name = "PAYLOAD_STICKY_POSTS_UPDATE_AT_INDEX"
            stickyPayLoad.payLoad = payload
            stickyPayLoad.stickyPostsList = postArray
            spotlightBinding.cvSpotlight.updatePostByPayload(stickyPayLoad)
        }
    }

    /**
     * The progress and message callbacks from the contract do nothing in this sheet.
     */
    override fun showProgress() {

    }

    override fun hideProgress() {

    }

    override fun showErrorMessage(messageId: Int) {

    }

    override fun showInfoMessage(message: String?) {

    }

    override fun showDialogMessage(message: String?) {

    }

    override fun showErrorMessage(message: String?) {

    }
}
