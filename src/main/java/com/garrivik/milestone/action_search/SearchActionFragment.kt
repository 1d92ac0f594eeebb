/*
 * Shows a set of web apps in a sticky-header grid or list and runs search-as-you-type from a
 * toolbar SearchView. onCreate reads the arguments to get either one app or a list of apps.
 * onViewCreated attaches the presenter and builds the adapter. Queries of three or more characters
 * go to SearchActionPresenter. The presenter answers through the contract methods
 * (searchAppResult, showMultiPleApp, updateSearchListUI), which hand view changes to
 * runOnUIThread. Emptying the query restores the list from the arguments, and onDestroyView
 * detaches the presenter.
 */
package com.garrivik.milestone.action_search

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrivik.R
import com.garrivik.milestone.activities.HomeActivity
import com.garrivik.milestone.adapters.WebAppListAdapter
import com.garrivik.milestone.base.BaseFragment
import com.garrivik.milestone.base.marker.BackAndTitleOnly
import com.garrivik.milestone.base.marker.HandleBackPress
import com.garrivik.milestone.callbacks.MultipleAppPreviewCallback
import com.garrivik.milestone.models.WebAppInfo
import com.garrivik.milestone.prefs.PreferenceManager
import com.garrivik.milestone.quick_action.ActionService
import com.garrivik.milestone.quick_action.model.QuickActions
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.GarriVikUtils
import com.garrivik.milestone.views.MultipleAppPreview
import com.garrivik.milestone.views.SpacesItemDecoration
import com.garrivik.milestone.views.stickyheader.StickyHeadersGridLayoutManager

/**
 * Registers itself as the view of SearchActionPresenter and as the callback of every
 * MultipleAppPreview it builds in showMultiPleApp.
 */
class SearchActionFragment : BaseFragment(), MultipleAppPreviewCallback, SearchActionFragmentContract.View,
    BackAndTitleOnly,
    HandleBackPress {
    private var recyclerViewActions: RecyclerView? = null
    private var multipleapps: RelativeLayout? = null
    private var multipleAppContainer: LinearLayout? = null
    private var presenter: SearchActionPresenter? = null
    private lateinit var webAppListAdapter: WebAppListAdapter
    /**
     * Holds the list from the arguments. onCreate either adds the single passed app to it or
     * replaces it with the "webAppList" parcelable list, which is null when that key is absent.
     */
    private var webAppInfoList: MutableList<WebAppInfo>? = ArrayList()
    private var actionName: String? = null
    private var fromSearch: Boolean = false
    /**
     * Set only when a single app was passed, and handed to the adapter in setupRecyclerView.
     */
    private var launchUrl: String? = null

    /**
     * Debounces prepareChatTypingRequest. finalizer keeps the pending Runnable so the next call or
     * an emptied query can cancel it.
     */
    private val timeoutHandler = Handler()
    private var finalizer: Runnable? = null
    private var searchString: String = ""
    /**
     * Any Runnable held in finalizerRec is removed in onDestroyView.
     */
    private val timeoutHandlerRec = Handler()
    private var finalizerRec: Runnable? = null
    /**
     * Holds the latest presenter results. It is cleared and refilled in place, and the same list
     * is given to each MultipleAppPreview.
     */
    private var webAppInfoListSearch: MutableList<WebAppInfo> = ArrayList()

    private var searchView: SearchView? = null
    /**
     * True only while onViewCreated runs setupActionBar, so that setupActionBar skips the keyboard
     * toggle on first setup.
     */
    private var settingUpFromViewCreated = false

    private val generalTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    /**
     * Keeps one presenter across view recreations. attachView runs each time a view is created and
     * pairs with detachView in onDestroyView.
     */
    private fun initPresenter() {
        if (presenter == null) {
            presenter = SearchActionPresenter(ActionService.getInstance())
        }
        presenter?.attachView(this)
    }

    private fun initView(view: View) {
        recyclerViewActions = view.findViewById(R.id.rv_search_action)
        multipleapps = view.findViewById(R.id.multipleapp_container)
        multipleAppContainer = view.findViewById(R.id.microapp_container)
        // Starts with the multiple-app panel hidden and the action list shown.
        multipleapps!!.visibility = View.GONE
        recyclerViewActions!!.visibility = View.VISIBLE
        setupRecyclerView(recyclerViewActions!!)
    }

    /**
     * Setup adapter and layout for recycler view
     * @param recyclerView
     */
    private fun setupRecyclerView(
        recyclerView: RecyclerView
    ) {
        // The adapter takes webAppInfoList as it stands now, so onCreate must already have read
        // the arguments. This also initialises the lateinit adapter that updateSearchListUI
        // depends on.
        webAppListAdapter = WebAppListAdapter(activity, webAppInfoList, true, true, launchUrl)

        //Open web url on adapter item click
        webAppListAdapter.setOnWebAppItemClickListener { url ->
            loadChromeCustomTabs(url)
        }

        // A three-column grid where web-view rows span all 3 columns and other items take 1. For
        // example, two headers and six apps give two full-width rows and two rows of three.
        val gridLayoutManager = StickyHeadersGridLayoutManager<WebAppListAdapter>(activity, 3)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(i: Int): Int {
                return if (webAppListAdapter.isWebViewType(i)) 3
                else 1
            }
        }
        recyclerView.layoutManager = gridLayoutManager
        if (activity != null) {
            recyclerView.addItemDecoration(
                SpacesItemDecoration(
                    requireActivity(), R.dimen.spacing, false, true, 0
                )
            )
        }
        recyclerView.adapter = webAppListAdapter

        // List mode comes from the preference, so a saved list choice swaps the grid for one
        // column right after setup.
        if (!PreferenceManager.isGridType()) {
            switchToLayoutList(recyclerView, !PreferenceManager.isGridType())
        }
    }

    /**
     * Switch to layout list or grid
     * @param recyclerView
     * @param flag
     */
    private fun switchToLayoutList(
        recyclerView: RecyclerView,
        flag: Boolean
    ) {
        // When flag is true, rebuilds as one column unless the current manager already has span
        // count 1. The adapter is set again after the new layout manager.
        if (flag) {
            if ((recyclerView.layoutManager as StickyHeadersGridLayoutManager<WebAppListAdapter>).spanCount == 1) {
                return
            }

            val mLayoutManager = StickyHeadersGridLayoutManager<WebAppListAdapter>(activity, 1)
            mLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(i: Int): Int {
                    // With a single column, every position, header or not, spans the one column.
                    return if (webAppListAdapter.isStickyHeader(i) || webAppListAdapter.isHeader(i)) {
                        1
                    } else 1
                }
            }
            recyclerView.layoutManager = mLayoutManager
            recyclerView.adapter = this.webAppListAdapter

        } else {

            if ((recyclerView.layoutManager as StickyHeadersGridLayoutManager<WebAppListAdapter>).spanCount == 2) {
                return
            }

            // Rebuilds the three-column grid, in which sticky headers and headers fill the row (3
            // spans) and apps take one cell.
            val mLayoutManager = StickyHeadersGridLayoutManager<WebAppListAdapter>(activity, 3)
            mLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(i: Int): Int {
                    return if (webAppListAdapter.isStickyHeader(i) || webAppListAdapter.isHeader(i)) {
                        3
                    } else 1
                }
            }
            recyclerView.layoutManager = mLayoutManager
            recyclerView.adapter = this.webAppListAdapter

        }
    }

    override fun getPresenter(): SearchActionFragmentContract.Presenter? {
        return presenter
    }

    /**
     * Hides the keyboard from this fragment's view before asking HomeActivity to finish the
     * current fragment. Nothing is finished when the fragment has no activity.
     */
    override fun handleBack() {
        if (view != null)
            GarriVikUtils.hideKeyboard(view)

        (activity as HomeActivity?)?.finishCurrentFragment()

    }

    override fun hideKeyboard() {
        GarriVikUtils.hideKeyboard(activity?.currentFocus)
    }

    /**
     * Two argument modes. With "webAppInfo", the list gets that one app, actionName comes from
     * "keyword", fromSearch is false and launchUrl is the app's url. Otherwise the list comes from
     * "webAppList", actionName from the "fromSearch" string, and fromSearch is true.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        arguments?.let {
            val webAppInfo = it.getParcelable<WebAppInfo>("webAppInfo")
            if (webAppInfo != null) {
                webAppInfoList?.add(webAppInfo)
                actionName = arguments?.getString("keyword")
                fromSearch = false
                launchUrl = webAppInfo.url
            } else {
                webAppInfoList = it.getParcelableArrayList("webAppList")
                actionName = arguments?.getString("fromSearch")
                fromSearch = true
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search, menu)
        val searchItem = menu.findItem(R.id.item_search)
        searchView = searchItem.actionView as SearchView
        // MAX_VALUE lets the field fill the toolbar. Setting isIconified to false expands it at
        // once, and the hint tells the user about the three-character minimum enforced below.
        searchView?.maxWidth = Integer.MAX_VALUE

        searchView?.isIconified = false
        searchView?.requestFocusFromTouch()
        if (searchView != null) {
            searchView?.queryHint = searchView?.context?.getString(R.string.minimum_3_char)
        }
        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                searchString = query
                if (activity != null) {
                    GarriVikUtils.hideKeyboard(activity?.currentFocus)
                }

                // A query of only whitespace or control characters (trim drops anything <= ' '),
                // such as "  ", only clears focus and starts no search.
                if (searchString.isNotEmpty() && searchString.trim { it <= ' ' }.length == 0) {
                    if (searchView == null) return true
                    searchView!!.clearFocus()
                    return true
                }
                // When ObjectHelper reports the query empty and it trims to nothing, this cancels
                // any pending debounced search and shows the argument list again.
                if (!ObjectHelper.isNotEmpty(searchString)) {
                    val emptySearch = searchString.trim { it <= ' ' }
                    if (emptySearch.isEmpty()) {
                        if (finalizer != null) {
                            timeoutHandler.removeCallbacks(finalizer!!)
                        }

                        showLayoutVisibility(View.GONE, View.VISIBLE)
                        updateSearchListUI(webAppInfoList, true, true, null)
                    }
                    return true
                }

                // Only queries of at least 3 characters reach the presenter: "ab" is ignored and
                // "abc" is sent.
                if (searchString.length >= 3) {
                    presenter?.prepareSearchRequest(
                        searchString
                    )
                }
                return true
            }

            //Called after every new character typed in search view
            override fun onQueryTextChange(newText: String): Boolean {
                // Follows the submit logic but does not hide the keyboard and returns false. Each
                // change of three or more characters goes to the presenter at once, not through
                // the timeoutHandler delay.
                searchString = newText
                if (searchString.isNotEmpty() && searchString.trim { it <= ' ' }.isEmpty()) {
                    if (searchView == null) return false
                    searchView!!.clearFocus()
                    return false
                }
                if (!ObjectHelper.isNotEmpty(searchString)) {
                    val emptySearch = searchString.trim { it <= ' ' }
                    if (emptySearch.isEmpty()) {
                        if (finalizer != null) {
                            timeoutHandler.removeCallbacks(finalizer!!)
                        }

                        showLayoutVisibility(View.GONE, View.VISIBLE)
                        updateSearchListUI(webAppInfoList, true, true, null)
                    }
                    return false
                }

                if (searchString.length >= 3) {
                    presenter?.prepareSearchRequest(
                        searchString
                    )
                }
                return false
            }
        })

        // Closing the SearchView is treated as going back through the activity's back press.
        searchView?.setOnCloseListener {
            activity?.onBackPressed()
            true
        }

        searchView?.setOnSearchClickListener { view ->
            setTitle("")
        }
    }

    private fun clearSearchText() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.view_action_search, container, false)
    }

    /**
     * Cancels pending work and detaches the presenter so that later results do not reach view
     * fields whose widgets are gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        finalizerRec?.let { timeoutHandlerRec.removeCallbacks(it) }
        presenter?.detachView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When shown again, redoes the action bar (which may toggle the keyboard for search mode).
        // When hidden, closes the keyboard.
        if (!hidden) {
            setupActionBar()
        } else {
            hideKeyboard()
        }
    }

    override fun onResume() {
        super.onResume()
        setupActionBar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPresenter()

        // The flag wraps only this setupActionBar call. initView runs after it, so the presenter
        // is attached before the adapter exists.
        this.view?.let {
            settingUpFromViewCreated = true
            setupActionBar()
            settingUpFromViewCreated = false
            initView(it)
        }
    }

    /**
     * Handle chat typing requests
     * @param text
     */
    fun prepareChatTypingRequest(text: String) {
        // Each call cancels the previous Runnable and schedules a new one 1000 ms later. For
        // example, calls at 0 ms and 400 ms lead to one search at 1400 ms with the second text.
        if (finalizer != null) {
            timeoutHandler.removeCallbacks(finalizer!!)
        }

        finalizer = Runnable {
            if (presenter != null) {
                presenter?.prepareSearchRequest(text
                )
            }
        }

        timeoutHandler.postDelayed(
            finalizer!!, 1000L
        )

        // While the delay runs, the result list is cleared and the adapter shows it empty with an
        // empty callType.
        webAppInfoListSearch.clear()
        showLayoutVisibility(View.GONE, View.VISIBLE)
        updateSearchListUI(webAppInfoListSearch, true, true, "")
    }

    /**
     * Copies the results into webAppInfoListSearch, so the adapter and the previews share one
     * list, then shows the action list with the given callType.
     */
    override fun searchAppResult(webAppInfoList: List<WebAppInfo>, count: Int, callType: String?) {
        webAppInfoListSearch.clear()
        webAppInfoListSearch.addAll(webAppInfoList)
        showLayoutVisibility(View.GONE, View.VISIBLE)
        updateSearchListUI(webAppInfoListSearch, true, true, callType)
    }

    /**
     * Replaces the stored results without refreshing the adapter. A null list leaves it empty.
     */
    override fun setSearchList(webAppInfoArrayList: List<WebAppInfo>?) {
        webAppInfoListSearch.clear()
        webAppInfoArrayList?.let { webAppInfoListSearch.addAll(it) }
    }

    /**
     * Clears the title before the base setup, then colours the toolbar with the theme's primary
     * dark colour when attached.
     */
    override fun setupActionBar() {
        setTitle("")
        super.setupActionBar()
        if (activity != null) {
            setToolbarBgColor(
                (AppTheme.getInstance(
                    toolbar.context
                )
                    .primaryDarkColor)
            )
        }
        // Opened from search, the fragment toggles the soft keyboard when the action bar is set up
        // on resume or on being shown, but not from onViewCreated.
        if (fromSearch && !settingUpFromViewCreated) {
            GarriVikUtils.toggleSoftInput(view)
        }
    }

    /**
     * Goes through runOnUIThread because presenter callbacks use it. The first value applies to
     * the multiple-app panel and the second to the action list.
     */
    override fun showLayoutVisibility(multipleVisibility: Int, actionVisibility: Int) {
        runOnUIThread {
            multipleapps!!.visibility = multipleVisibility
            recyclerViewActions!!.visibility = actionVisibility
        }
    }

    /**
     * Removes old previews first, then adds one MultipleAppPreview per quick action, each given
     * its index and the current search results.
     */
    override fun showMultiPleApp(quickActions: List<QuickActions>) {
        runOnUIThread {
            multipleAppContainer!!.visibility = View.VISIBLE
            multipleAppContainer!!.removeAllViews()
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)

            for (i in quickActions.indices) {
                val multipleAppPreview = MultipleAppPreview(context)
                multipleAppPreview.setCallback(this@SearchActionFragment)
                multipleAppPreview.setData(webAppInfoListSearch, i, quickActions[i])
                multipleAppContainer!!.tag = i
                multipleAppContainer!!.addView(multipleAppPreview.rootView, params)
            }
        }
    }

    /**
     * Passes the list and flags straight to the adapter. It needs setupRecyclerView to have run
     * first, since webAppListAdapter is lateinit.
     */
    override fun updateSearchListUI(
        arrayList: List<WebAppInfo>?,
        isFromSearch: Boolean,
        addCreateApp: Boolean,
        callType: String?
    ) {
        runOnUIThread {
            webAppListAdapter.setWebAppListAdapter(
                arrayList, isFromSearch, addCreateApp, callType
            )
        }
    }
}
