/*
 * Presents quick-action search results. prepareSearchRequest passes the criteria and the current
 * spot id to actionService, and results arrive through onActionSearchEvent on the Otto bus. The
 * presenter only receives those events between attachView, which registers it on the bus, and
 * detachView, which unregisters it. Each event rebuilds a de-duplicated list of apps and counts
 * the actions that have a URL. More than one URL shows the multiple-app layout. Otherwise the
 * plain search list is shown, with the single URL, if any, as the card to load.
 */
package com.garrivik.milestone.action_search

import android.view.View

import com.garrivik.milestone.action_search.event.ActionSearchEvent
import com.garrivik.milestone.base.AbsBasePresenter
import com.garrivik.milestone.base.BaseView
import com.garrivik.milestone.events.BusProvider
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache
import com.garrivik.milestone.models.WebAppInfo
import com.garrivik.milestone.quick_action.ActionService
import com.garrivik.milestone.quick_action.model.QuickActions
import com.garrivik.milestone.utils.Logger
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.SCLogsManager
import com.squareup.otto.Subscribe

class SearchActionPresenter(private val actionService: ActionService) : AbsBasePresenter(),
    SearchActionFragmentContract.Presenter {

    private lateinit var webAppInfo: WebAppInfo
    private var view: SearchActionFragmentContract.View? = null

    private var webAppInfoListSearch: MutableList<WebAppInfo> = mutableListOf()

    private var quickActionsList: MutableList<QuickActions> = mutableListOf()

    private var count = 0

    private var cardUrlToLoad: String? = null

    /**
     * The cast throws if the view is null or not the contract View, and then the bus is never
     * registered.
     */
    override fun attachView(view: BaseView?) {
        this.view = view as SearchActionFragmentContract.View
        registerEventBus()
    }

    override fun detachView() {
        view = null
        unRegisterEventBus()
    }

    override fun isAttached(): Boolean {
        return view != null
    }

    @Subscribe
    fun onActionSearchEvent(event: ActionSearchEvent?) {
        // A null event, a null list and an empty list all take the else branch, which shows an
        // empty search list.
        if (event?.quickActionsList != null && event.quickActionsList.isNotEmpty()) {
            webAppInfoListSearch.clear()
            count = 0
            cardUrlToLoad = null
            // For example, actions (A with URL, A with URL, B without) give count 2 and the list
            // [A, B], because contains() uses equality to skip the duplicate A.
            event.quickActionsList.forEach {
                if (!ObjectHelper.isEmpty(it.url)) {
                    count++
                }
                webAppInfo = it.app
                if (!webAppInfoListSearch.contains(webAppInfo)) {
                    webAppInfoListSearch.add(webAppInfo)
                }
            }
            view?.setSearchList(webAppInfoListSearch)
            // With count 1 this picks up the only non-empty URL. With count 0 cardUrlToLoad stays
            // null from the reset above.
            if (count <= 1) {
                event.quickActionsList.forEach {
                    if (!ObjectHelper.isEmpty(it.url)) {
                        cardUrlToLoad = it.url
                    }
                }
            }
            if (count > 1) {
                view?.showLayoutVisibility(View.VISIBLE, View.GONE)
                quickActionsList.clear()
                quickActionsList.addAll(event.quickActionsList)
                view?.showMultiPleApp(quickActionsList)
            } else {
                view?.showLayoutVisibility(View.GONE, View.VISIBLE)
                view?.updateSearchListUI(webAppInfoListSearch, true, true, cardUrlToLoad)
            }
        } else {
            webAppInfoListSearch.clear()
            cardUrlToLoad = null
            view?.showLayoutVisibility(View.GONE, View.VISIBLE)
            view?.updateSearchListUI(webAppInfoListSearch, true, true, cardUrlToLoad)
        }
    }

    override fun prepareSearchRequest(criteria: String?) {
        actionService.fetchSearchList(
            SpotHomeUtilsMemoryCache.getInstance().currentSpotId,
            criteria
        )
    }

    /**
     * A registration failure is logged and swallowed, so the presenter then gets no search events.
     */
    override fun registerEventBus() {
        Logger.d("registering event bus")
        try {
            BusProvider.getInstance().register(this)
        } catch (e: Exception) {
            SCLogsManager.getSCLogger().logError(e)
        }
    }

    override fun unRegisterEventBus() {
        Logger.d("unregistering event bus")
        try {
            BusProvider.getInstance().unregister(this)
        } catch (e: Exception) {
            SCLogsManager.getSCLogger().logError(e)
        }
    }
}
