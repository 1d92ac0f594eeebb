/*
 * Searches the current spot's locally stored groups or chats by name as the user types, and shows
 * the matches in a list. On view creation the mode from the arguments decides which lists are read
 * from the database, and the query listener in the options menu filters those stored lists through
 * search(), with no request made while typing. Matches become SearchInGroupChatModel rows that the
 * adapter shows, with header rows splitting sections in chat mode. A presenter, attached while the
 * view exists, handles join requests and calls back through the contract methods so the rows and
 * stored lists reflect the new membership.
 */
package com.garrivik.milestone.home.search

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrivik.R
import com.garrivik.databinding.FragmentSearchInGroupChatBinding
import com.garrivik.milestone.base.BaseFragment
import com.garrivik.milestone.base.marker.BackAndTitleOnly
import com.garrivik.milestone.core.chat.ChatUtil
import com.garrivik.milestone.core.feed.GroupFeedUtil
import com.garrivik.milestone.core.feedGroup.FeedGroupService
import com.garrivik.milestone.extension.OnItemClickListener
import com.garrivik.milestone.extension.ViewExtKt.addOnItemClickListener
import com.garrivik.milestone.extension.containsIgnoreCase
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache
import com.garrivik.milestone.home.chats.ChatFragment
import com.garrivik.milestone.home.feedslist.group.GroupPostListFragment
import com.garrivik.milestone.models.Chats
import com.garrivik.milestone.models.GroupChatListModel
import com.garrivik.milestone.models.response.Groups
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.utils.ColoriseUtil
import com.garrivik.milestone.utils.FragmentUtils
import com.garrivik.milestone.utils.Logger
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.GarriVikUtils

/**
 * Acts as the contract's View. The presenter reads the mode, spot id and current rows through the
 * getters, and pushes group and loader changes through the update methods.
 */
class SearchInGroupChatListFragment : BaseFragment(), BackAndTitleOnly, SearchInGroupChatListPresenterContract.View {

    /**
     * Current query text. The three filter methods read it directly, so it must be set before
     * search() runs.
     */
    private var searchString: String = ""
    /**
     * Reset to 0 on every non-empty query; search() itself always passes 0 to processGroupResult,
     * so a new query replaces the rows.
     */
    private var pageNumber = 0
    /**
     * Mode string that picks the query hint, the list loaded, the filter used, the click handling
     * and the no-result text. Defaults to joined groups and is overwritten from the arguments in
     * onViewCreated.
     */
    private var searchIn: String? = SEARCH_IN_GROUP_JOINED
    private var searchInGroupChatListAdapter: SearchInGroupChatListAdapter? = null
    private var presenter: SearchInGroupChatListPresenter? = null
    private lateinit var fragmentSearchInGroupChatBinding: FragmentSearchInGroupChatBinding
    private var searchView: SearchView? = null
    /**
     * Joined chats for the spot; its chats are scanned both for one-to-one and for group
     * conversations.
     */
    private var chatListModel: GroupChatListModel? = null
    /**
     * Explore data for the spot; only its groupsToJoin list is searched, under the all-groups
     * header.
     */
    private var chatListExplore: GroupChatListModel? = null
    private var svSearch: ConstraintLayout? = null
    private var viewShadow: View? = null
    private var joinedFeedGroupList: List<Groups>? = null
    /**
     * Kept as an ArrayList because updateGroup removes a group from it once that group has been
     * joined.
     */
    private var unjoinedFeedGroupList: ArrayList<Groups>? = null

    companion object {
        /**
         * Argument key holding one of the three mode strings below.
         */
        const val EXTRA_SEARCH_IN = "extra_search_in"
        const val SEARCH_IN_CHAT = "search_in_chat"
        const val SEARCH_IN_GROUP_JOINED = "search_in_group_joined"
        const val SEARCH_IN_GROUP_UNJOINED = "search_in_group_unjoined"

        /**
         * Row types for the adapter. TYPE_TITLE rows are section headers built from a string
         * resource rather than from data.
         */
        const val TYPE_TITLE = 100
        const val TYPE_GROUP = 101
        const val TYPE_CHAT_INDIVIDUAL = 102
        const val TYPE_CHAT_GROUP = 103
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so that onCreateOptionsMenu is called and the SearchView gets placed in the
        // toolbar.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search, menu)
        val searchItem = menu.findItem(R.id.item_search)
        // The menu item's action view must be a SearchView, or this cast throws.
        searchView = searchItem.actionView as SearchView
        // Puts back any stored query without submitting it, so a menu that is built again keeps
        // its text.
        searchView?.setQuery(searchString, false)
        // A width cap of Int.MAX_VALUE lets the SearchView fill the whole toolbar.
        searchView?.maxWidth = Int.MAX_VALUE
        searchView?.isIconified = false
        searchView?.requestFocusFromTouch()
        searchView?.let {
            // Both group modes share one hint; a mode that matches none of the three gets a single
            // space as its hint.
            it.queryHint = if (ObjectHelper.isExactlySame(searchIn, SEARCH_IN_GROUP_JOINED)) {
                getString(R.string.search_groups)
            } else if (ObjectHelper.isExactlySame(searchIn, SEARCH_IN_GROUP_UNJOINED)) {
                getString(R.string.search_groups)
            } else if (ObjectHelper.isExactlySame(searchIn, SEARCH_IN_CHAT)) {
                getString(R.string.search_conversations)
            } else {
                " "
            }
        }
        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Shared by submit and change events. An empty query clears the adapter instead of
            // searching. Any other text resets the page and filters the stored lists again, so
            // each keystroke gives a fresh result.
            private fun onQueryReceived(query: String?) {
                searchString = query ?: ""
                if (ObjectHelper.isEmpty(searchString)) {
                    searchInGroupChatListAdapter?.initDataList(arrayListOf())
                } else {
                    pageNumber = 0
                    search()
                }
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                onQueryReceived(query)
                // Submit reports the event as handled; the change callback returns false and
                // leaves the SearchView's default handling in place.
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                onQueryReceived(newText)
                return false
            }
        })
        // Closing the SearchView leaves the screen by going back, and returning true stops the
        // view's own close behaviour.
        searchView?.setOnCloseListener{
            activity?.onBackPressed()
            true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is lateinit; anything that touches it before this point throws.
        fragmentSearchInGroupChatBinding = FragmentSearchInGroupChatBinding.inflate(inflater, container, false)
        return fragmentSearchInGroupChatBinding.root
    }

    override fun onDestroyView() {
        // Teardown order: clear the query and hide results, drop the adapter's join callback,
        // detach the presenter so it stops calling back into this view, and hide the keyboard
        // before the view goes.
        clearSearch()
        removeListener()
        presenter?.detachView()
        GarriVikUtils.hideKeyboard(searchView)
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The keyboard is hidden on every visibility change, and the action bar is set up again
        // whenever the fragment is shown.
        GarriVikUtils.hideKeyboard(view)
        if (!hidden) {
            setupActionBar()
        }
    }

    override fun onResume() {
        super.onResume()
        setupActionBar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These two views are looked up by id rather than through the binding.
        svSearch = view.findViewById(R.id.sv_search)
        viewShadow =
            view.findViewById(R.id.view_shadow_bottom)
        // The presenter is attached before any data loads, so its callbacks have a view as soon as
        // the lists exist.
        initPresenter()
        // A missing argument falls back to joined groups. Each branch reads only the list its mode
        // filters, as a snapshot for the current spot; a mode string matching none of them loads
        // nothing.
        searchIn = arguments?.getString(EXTRA_SEARCH_IN, SEARCH_IN_GROUP_JOINED)
        when {
            ObjectHelper.isExactlySame(searchIn, SEARCH_IN_CHAT) -> {
                getChatListForSearch()
            }
            ObjectHelper.isExactlySame(searchIn, SEARCH_IN_GROUP_UNJOINED) -> {
                getUnjoinedGroupForSearch()
            }
            ObjectHelper.isExactlySame(searchIn, SEARCH_IN_GROUP_JOINED) -> {
                getJoinedGroupForSearch()
            }
        }
        if (getView() != null) {
            setupActionBar()
            colorizeUI()
            // The adapter is only created here, so adapter calls made earlier go through null-safe
            // calls and add no rows.
            initRecyclerView()
        }
    }

    /**
     * Keeps the existing rows and adds the new ones; used for pages after the first.
     */
    private fun appendDataInAdapter(chatList: ArrayList<SearchInGroupChatModel>) {
        fragmentSearchInGroupChatBinding.tvNoResult.visibility = View.GONE
        fragmentSearchInGroupChatBinding.rvSearchResult.visibility = View.VISIBLE
        searchInGroupChatListAdapter?.appendDataList(chatList)
    }

    /**
     * Empties the stored query and the SearchView text without submitting, and hides both the
     * result list and the no-result text.
     */
    private fun clearSearch() {
        searchString = ""
        searchView?.setQuery("", false)
        if (ObjectHelper.isExactlySame(searchIn, SEARCH_IN_CHAT) && !ObjectHelper.isEmpty(searchString)) {
            // reload complete list
            getChatListForSearch()
        } else {
            fragmentSearchInGroupChatBinding.tvNoResult.visibility = View.GONE
            fragmentSearchInGroupChatBinding.rvSearchResult.visibility = View.GONE
        }
    }

    /**
     * Applies the theme's tertiary light colour to the search container and the dark text colour
     * to the no-result message.
     */
    private fun colorizeUI() {
        ColoriseUtil.coloriseBackgroundView(
            svSearch,
            AppTheme.getInstance(svSearch?.context).getTertiaryLightColor()
        )
        ColoriseUtil.coloriseText(fragmentSearchInGroupChatBinding.tvNoResult,
            AppTheme.getInstance(fragmentSearchInGroupChatBinding.tvNoResult.context).getDarkTextColor())
    }

    /**
     * Chat mode needs both snapshots: joined chats give the people and group-chat sections, and
     * explore data gives the groups still open to join.
     */
    private fun getChatListForSearch() {
        chatListModel = ChatUtil.getInstance().getJoinedChatListFromDb(
            SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId())
        chatListExplore = ChatUtil.getInstance().getExploreChatListFromDb(
            SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId())
    }

    private fun getJoinedGroupForSearch() {
        // The flag is true here and false in getUnjoinedGroupForSearch; that flag alone separates
        // the two lists read from the same method.
        joinedFeedGroupList = GroupFeedUtil.getInstance().getJoinGroupLisFromDB(
            SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId(),
            true)
    }

    private fun getUnjoinedGroupForSearch() {
        // Cast to ArrayList so updateGroup can later remove joined groups from it.
        unjoinedFeedGroupList = GroupFeedUtil.getInstance().getJoinGroupLisFromDB(
            SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId(),
            false) as ArrayList<Groups>
    }

    /**
     * Replaces all rows with the new result and swaps the no-result text for the list.
     */
    private fun initDataInAdapter(chatList: ArrayList<SearchInGroupChatModel>) {
        fragmentSearchInGroupChatBinding.tvNoResult.visibility = View.GONE
        fragmentSearchInGroupChatBinding.rvSearchResult.visibility = View.VISIBLE
        searchInGroupChatListAdapter?.initDataList(chatList)
    }

    private fun initPresenter() {
        // Created only once and reused when the view is built again; attachView runs every time
        // because onDestroyView detaches it.
        if (presenter == null) {
            presenter = SearchInGroupChatListPresenter(
                FeedGroupService.getInstance()
            )
        }
        presenter?.attachView(this)

    }

    private fun initRecyclerView() {
        // The adapter gets the mode, with null mapped to an empty string.
        searchInGroupChatListAdapter = SearchInGroupChatListAdapter(searchIn ?: "")
        // Join buttons in rows go to onJoinClickListener, which forwards to the presenter.
        searchInGroupChatListAdapter?.setOnJoinClick(onJoinClickListener)
        val linearLayoutManager = LinearLayoutManager(activity)
        fragmentSearchInGroupChatBinding.rvSearchResult.layoutManager = linearLayoutManager
        val dividerItemDecoration = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
        fragmentSearchInGroupChatBinding.rvSearchResult.addItemDecoration(dividerItemDecoration)
        fragmentSearchInGroupChatBinding.rvSearchResult.adapter = searchInGroupChatListAdapter
        // Clicks are resolved by position through the adapter's data; if getDataAt returns null,
        // nothing happens. Rows that match no branch below, such as group rows in unjoined or chat
        // mode, open nothing from here.
        addOnItemClickListener(fragmentSearchInGroupChatBinding.rvSearchResult, object :
            OnItemClickListener {
            override fun onItemClicked(position: Int, view: View) {
                val model = searchInGroupChatListAdapter?.getDataAt(position)
                model?.let {
                    when {
                        // if searching in group and clicked on type group and searching is in joined list
                        it.type == TYPE_GROUP && ObjectHelper.isExactlySame(searchIn, SEARCH_IN_GROUP_JOINED) -> {
                            // In joined mode only groups where the user is a member open the
                            // group's post list, with the group passed under the key "group".
                            if (it.group.isMember()) {
                                val bundle = Bundle()
                                bundle.putParcelable("group", it.group)
                                FragmentUtils.getInstance().loadFragmentWithTagForAdd(
                                    activity,
                                    GroupPostListFragment::class.java,
                                    bundle,
                                    true,
                                    true
                                )
                            }
                        }

                        // if searching in chat and clicked on type chat
                        it.type == TYPE_CHAT_GROUP && ObjectHelper.isExactlySame(searchIn, SEARCH_IN_CHAT) -> {
                            // Rows built by searchInGroupChat carry a chat, not a group, so the
                            // group is usually null and the id and name come from the chat's group
                            // instead.
                            val groupId = if (it.group!=null) it.group.get_id()
                            else it.chat.get_group().get_id()

                            val groupName = if (it.group!=null) it.group.getName()
                            else it.chat.get_group().getName()

                            val bundle = Bundle()
                            bundle.putString("groupId", groupId)
                            bundle.putString("groupName", groupName)
                            FragmentUtils.getInstance()
                                .loadFragmentWithTagForAdd(
                                    context as Activity,
                                    ChatFragment::class.java, bundle, true,
                                    true
                                )
                        }

                        // one to one chat clicked and searching in chat
                        it.type == TYPE_CHAT_INDIVIDUAL && ObjectHelper.isExactlySame(searchIn, SEARCH_IN_CHAT) -> {
                            // One-to-one rows open ChatFragment with the other user's id, their
                            // name under "groupName", the user object, the blocked flag and the
                            // profile image.
                            val targetNewUserId = it.chat.get_user().get_id()
                            val targetNewUserName = it.chat.get_user().getName()

                            val bundle = Bundle()
                            bundle.putString("targetUsersId", targetNewUserId)
                            bundle.putString("groupName", targetNewUserName)
                            bundle.putParcelable("newUserObject", it.chat.get_user())
                            bundle.putBoolean("isBlocked", it.chat.isBlocked())
                            bundle.putString(
                                "userProfileImage",
                                it.chat.get_user().getProfileImage()
                            )
                            FragmentUtils.getInstance().loadFragmentWithTagForAdd(
                                context as Activity,
                                ChatFragment::class.java, bundle, true, true
                            )
                        }
                    }
                }
            }
        })
    }

    override fun onJoinedGroupList(searchText: String, pageNumber: Int, groups: List<Groups>?) {
    }

    override fun onUnjoinedGroupList(searchText: String, pageNumber: Int, groups: List<Groups>?) {

    }

    /**
     * Filters the groups by name and applies the result by page. Example: a query "run" against
     * groups named "Running Club" and "Book Club" gives one TYPE_GROUP row; with page 0 it
     * replaces the list. An empty result on page 0 shows the no-data text, while an empty result
     * on a later page leaves the list untouched.
     */
    private fun processGroupResult(
        title: Int,
        pageNumber: Int,
        feedGroup: List<Groups>?
    ) {
        val chatList =
            ArrayList<SearchInGroupChatModel>()
        if (!feedGroup.isNullOrEmpty()) {
            val tempList = searchInGroup(feedGroup)
            if (!tempList.isNullOrEmpty()) {
                chatList.addAll(tempList)
            }
        }
        Logger.d("search result: $chatList")
        when {
            // no data found
            pageNumber == 0 && chatList.isNullOrEmpty() -> {
                showNoData()
            }

            chatList.isNotEmpty() -> {
                if (pageNumber == 0) {
                    initDataInAdapter(chatList)
                } else if (pageNumber > 0) {
                    appendDataInAdapter(chatList)
                }
            }
        }
    }

    /**
     * Sends a join request for the tapped group together with the current spot id.
     */
    private val onJoinClickListener = object : SearchInGroupChatListAdapter.OnJoinClick {
        override fun joinGroup(
            groupId: String
        ) {
            presenter?.joinGroup(
                groupId,
                SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId()
            )
        }
    }

    /**
     * Drops the adapter's reference to the join callback while the view is destroyed.
     */
    private fun removeListener() {
        searchInGroupChatListAdapter?.setOnJoinClick(null)
    }

    /**
     * Every filtering pass starts here. Group modes pass page 0 with their stored list, while chat
     * mode builds its result in full on each call.
     */
    private fun search() {
        Logger.d("searching for $searchString")
        when {
            ObjectHelper.isExactlySame(searchIn, SEARCH_IN_GROUP_JOINED) -> {
                processGroupResult(
                    R.string.my_groups,
                    0,
                    joinedFeedGroupList
                )
            }

            ObjectHelper.isExactlySame(searchIn, SEARCH_IN_GROUP_UNJOINED) -> {
                processGroupResult(
                    R.string.all_groups,
                    0,
                    unjoinedFeedGroupList
                )
            }

            ObjectHelper.isExactlySame(searchIn, SEARCH_IN_CHAT) -> {
                // Sections appear in a fixed order: people, then group chats, then groups to join.
                // A header is added only when its section has at least one match; for example, a
                // query that matches one user name and nothing else gives a people header followed
                // by one row.
                val chatList = arrayListOf<SearchInGroupChatModel>()
                if (!ObjectHelper.isEmpty(chatListModel) && !chatListModel?.chats.isNullOrEmpty()) {
                    val tempList =
                        searchInOneToOneChat(chatListModel?.chats!!)
                    if (!tempList.isNullOrEmpty()) {
                        chatList.add(
                            SearchInGroupChatModel(
                                TYPE_TITLE,
                                R.string.people
                            )
                        )
                        chatList.addAll(tempList)
                    }
                }
                // Scans the same chats as the block above; here the chat's group name is matched
                // instead of the user name, so one chat can appear in either section depending on
                // which part it has.
                if (!ObjectHelper.isEmpty(chatListModel) && !chatListModel?.chats.isNullOrEmpty()) {
                    val tempList =
                        searchInGroupChat(chatListModel?.chats!!)
                    if (!tempList.isNullOrEmpty()) {
                        chatList.add(
                            SearchInGroupChatModel(
                                TYPE_TITLE,
                                R.string.my_chat
                            )
                        )
                        chatList.addAll(tempList)
                    }
                }

                // Groups still open to join come from the explore snapshot, not from the joined
                // chats.
                if (!ObjectHelper.isEmpty(chatListExplore) && !chatListExplore?.groupsToJoin.isNullOrEmpty()) {
                    val tempList =
                        searchInGroup(chatListExplore?.groupsToJoin!!)
                    if (!tempList.isNullOrEmpty()) {
                        chatList.add(
                            SearchInGroupChatModel(
                                TYPE_TITLE,
                                R.string.all_groups
                            )
                        )
                        chatList.addAll(tempList)
                    }
                }
                Logger.d("search result: $chatList")
                when {
                    // no data found
                    chatList.isNullOrEmpty() -> {
                        showNoData()
                    }
                    else -> {
                        initDataInAdapter(chatList)
                    }
                }
            }
        }
    }

    /**
     * Case-insensitive substring match on each group name, keeping the input order; each match
     * becomes a TYPE_GROUP row that holds the group itself.
     */
    private fun searchInGroup(feedGroupList: List<Groups>): List<SearchInGroupChatModel> {
        val membersList = arrayListOf<SearchInGroupChatModel>()
        feedGroupList.forEach { feedGroup ->
            val groupName = feedGroup.getName()
            if (groupName.containsIgnoreCase(searchString)) {
                val model = SearchInGroupChatModel(
                    TYPE_GROUP,
                    feedGroup
                )
                membersList.add(model)
            }
        }
        return membersList
    }

    /**
     * Chats whose group or group name is empty are skipped. Each match becomes a TYPE_CHAT_GROUP
     * row that holds the chat, which is why the click handler falls back to the chat's group.
     */
    private fun searchInGroupChat(chatList: List<Chats>): List<SearchInGroupChatModel> {
        val membersList = arrayListOf<SearchInGroupChatModel>()

        chatList.forEach { chat ->
            Logger.d("matching with name: ${chat.get_group()}")
            if (!ObjectHelper.isEmpty(chat.get_group()) && !ObjectHelper.isEmpty(chat.get_group().getName())) {
                chat.get_group().getName().let {
                    if (it.containsIgnoreCase(searchString)) {
                        Logger.d("$searchString matched with ${chat.get_group().getName()}")
                        val model = SearchInGroupChatModel(
                            TYPE_CHAT_GROUP,
                            chat
                        )
                        Logger.d("value of model: $model" + "value of chat : ${chat}")
                        membersList.add(model)
                    }
                }
            }
        }
        return membersList
    }

    /**
     * Same matching as searchInGroupChat, applied to the chat's user name; chats without a user or
     * user name are skipped, and matches become TYPE_CHAT_INDIVIDUAL rows.
     */
    private fun searchInOneToOneChat(
        chatList: List<Chats>
    ): List<SearchInGroupChatModel> {
        val membersList = arrayListOf<SearchInGroupChatModel>()

        chatList.forEach { chat ->
            Logger.d("matching with name: ${chat.getUser()}")
            if (!ObjectHelper.isEmpty(chat.get_user()) && !ObjectHelper.isEmpty(chat.get_user().getName())) {
                chat.get_user().getName().let {
                    if (it.containsIgnoreCase(searchString)) {
                        Logger.d("$searchString matched with ${chat.getUser()}")
                        val model = SearchInGroupChatModel(
                            TYPE_CHAT_INDIVIDUAL,
                            chat
                        )
                        Logger.d("value of model: $model" + "value of chat : ${chat}")
                        membersList.add(model)
                    }
                }
            }
        }
        return membersList
    }

    /**
     * Returns the adapter's current rows, or null before the adapter exists.
     */
    override fun getDataList(): ArrayList<SearchInGroupChatModel>? {
        return searchInGroupChatListAdapter?.getDataList()
    }

    override fun getPresneter(): SearchInGroupChatListPresenterContract.Presenter? {
        return presenter
    }

    /**
     * The mode with null mapped to an empty string, so the presenter always gets a non-null value.
     */
    override fun getSearchIn(): String {
        return searchIn ?: ""
    }

    /**
     * Spot id read from the memory cache at call time, so it follows the current spot.
     */
    override fun getSpotId(): String {
        return SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId()
    }

    /**
     * Sets the message for the mode, leaving the previous text when the mode matches none, then
     * shows the message in place of the list.
     */
    private fun showNoData() {
        when {
            ObjectHelper.isExactlySame(searchIn, SEARCH_IN_GROUP_JOINED) -> {
                fragmentSearchInGroupChatBinding.tvNoResult.text =
                    getText(R.string.no_groups_found)
            }
            ObjectHelper.isExactlySame(searchIn, SEARCH_IN_GROUP_UNJOINED) -> {
                fragmentSearchInGroupChatBinding.tvNoResult.text =
                    getText(R.string.no_groups_found)
            }
            ObjectHelper.isExactlySame(searchIn, SEARCH_IN_CHAT) -> {
                fragmentSearchInGroupChatBinding.tvNoResult.text =
                    getText(R.string.no_conversation_found)
            }
        }
        fragmentSearchInGroupChatBinding.tvNoResult.visibility = View.VISIBLE
        fragmentSearchInGroupChatBinding.rvSearchResult.visibility = View.GONE
    }

    override fun setupActionBar() {
        super.setupActionBar()
        // A single space is used as the title, so the toolbar shows no visible title next to the
        // search field.
        setTitle(" ")
    }

    /**
     * After a 500 ms delay the joined and explore lists are read from the database again. On a
     * join the group is marked as a member, removed by id from the explore groups, and both lists
     * are stored. Otherwise the matching group in the freshly read explore list gets the status
     * "pending" and that list replaces and is stored as the explore data.
     */
    override fun updateChatList(group: Groups, joined: Boolean) {
        notLeakyHandler.postDelayed({

            val chatList = ChatUtil.getInstance().getJoinedChatListFromDb(
                SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId())
            val availableGroupList =
                ChatUtil.getInstance().getExploreChatListFromDb(
                    SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId())


            if (joined) {
                group.setMember(true)
                val updatedGroupList =
                    availableGroupList.groupsToJoin?.filter { it.get_id() != group.get_id() } as ArrayList<Groups>?
                chatListModel = chatList
                // The filtered list is set on the explore model already held here, so when
                // chatListExplore is null nothing is updated before it is stored.
                chatListExplore?.groupsToJoin = updatedGroupList
                ChatUtil.getInstance().storeJoinedChatData(
                    chatList,
                    SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId()
                )
                ChatUtil.getInstance().storeExploreChatData(chatListExplore)
            } else {
                availableGroupList.groupsToJoin.forEach {
                    if (it.get_id() == group.get_id()) {
                        it.setStatus("pending")
                    }
                }
                chatListExplore = availableGroupList
                ChatUtil.getInstance().storeExploreChatData(chatListExplore)
            }
        }, 500L)
    }

    /**
     * Runs on the UI thread. The first unjoined group with the same id is removed, and the loop
     * breaks at once so it never reads past the shortened list; for example, with [A, B, C] and
     * group B, index 1 is removed and [A, C] remains. The adapter then updates the row at the
     * given position.
     */
    override fun updateGroup(group: Groups, position: Int) {
        runOnUIThread(Runnable {
            // update unjoined groups data
            val unjoinedGroupListSize = ObjectHelper.getSize(unjoinedFeedGroupList)
            val status = -1
            if (unjoinedGroupListSize > 0) {
                for (i in 0..(unjoinedGroupListSize - 1)) {
                    if (ObjectHelper.isExactlySame(unjoinedFeedGroupList?.get(i)?.get_id(), group.get_id())) {
                        unjoinedFeedGroupList?.removeAt(i)
                        break
                    }
                }
            }
            Logger.d("joined at index " + status)
            searchInGroupChatListAdapter?.updateFeedGroup(
                group,
                position
            )
        })
    }

    /**
     * Showing the loader is posted to the RecyclerView, so addLoader runs in a later pass of the
     * UI thread; hiding it is done at once.
     */
    override fun updatePaginationLoader(show: Boolean) {
        runOnUIThread(Runnable {
            if (show) {
                fragmentSearchInGroupChatBinding.rvSearchResult.post(Runnable {
                    if (show) {
                        searchInGroupChatListAdapter?.addLoader()
                    }
                })
            } else {
                searchInGroupChatListAdapter?.removeLoader()
            }
        })
    }

    /**
     * After the adapter updates the group's status, an adapter that is empty or missing counts as
     * zero rows, and then the mode's no-result message replaces the list.
     */
    override fun updateGroupStatus(group: Groups) {
        runOnUIThread(Runnable {
            searchInGroupChatListAdapter?.updateJoinedGroupStatus(
                group
            )

            when {
                (searchInGroupChatListAdapter?.getItemCount() ?: 0) == 0 -> {
                    if (ObjectHelper.isExactlySame(searchIn, SEARCH_IN_GROUP_JOINED)) {
                        fragmentSearchInGroupChatBinding.tvNoResult.text =
                            getText(R.string.no_groups_found)
                    } else if (ObjectHelper.isExactlySame(searchIn, SEARCH_IN_GROUP_UNJOINED)) {
                        fragmentSearchInGroupChatBinding.tvNoResult.text =
                            getText(R.string.no_groups_found)
                    } else if (ObjectHelper.isExactlySame(searchIn, SEARCH_IN_CHAT)) {
                        fragmentSearchInGroupChatBinding.tvNoResult.text =
                            getText(R.string.no_conversation_found)
                    }
                    fragmentSearchInGroupChatBinding.tvNoResult.visibility = View.VISIBLE
                    fragmentSearchInGroupChatBinding.rvSearchResult.visibility = View.GONE
                }
            }
        })
    }
}
