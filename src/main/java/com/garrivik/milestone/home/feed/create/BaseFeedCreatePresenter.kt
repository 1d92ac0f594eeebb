/*
 * Presenter for the post-creation screen. It holds the attached view and subscribes itself to the
 * Otto bus while attached. It forwards bus events to that view: new and fetched posts, Giphy
 * picks, group choices, keyboard requests and post-button toggles. It also fetches embed details
 * for a URL on a background thread and hands the parsed EmbedlyInfo to the view. attachView
 * performs the bus registration, and detachView clears the view and unregisters.
 */
package com.garrivik.milestone.home.feed.create

import com.google.gson.GsonBuilder
import com.garrivik.milestone.base.AbsBasePresenter
import com.garrivik.milestone.base.BaseView
import com.garrivik.milestone.core.feed.FeedApiService
import com.garrivik.milestone.core.user.event.GiphyMediaSelectedEvent
import com.garrivik.milestone.embedly.Api
import com.garrivik.milestone.events.BusProvider
import com.garrivik.milestone.events.GroupBottomSheetDismissEvent
import com.garrivik.milestone.events.GroupSelectedEvent
import com.garrivik.milestone.events.ShowKeyboard
import com.garrivik.milestone.events.TogglePostEvent
import com.garrivik.milestone.events.socketio.CreatePostEvent
import com.garrivik.milestone.events.socketio.FetchPostByIdEvent
import com.garrivik.milestone.models.EmbedlyInfo
import com.garrivik.milestone.prefs.PreferenceManager
import com.garrivik.milestone.prefs.security.SecureUtils
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread
import com.squareup.otto.Subscribe

import java.lang.reflect.Modifier

import org.json.JSONArray
import org.json.JSONException

/**
 * The Base Feed Create Presenter
 */
class BaseFeedCreatePresenter(private val feedApiService: FeedApiService) : AbsBasePresenter(),
    BaseFeedCreatePresenterContract.Presenter {

    private var view: BaseFeedCreatePresenterContract.View? = null

    override fun attachView(view: BaseView?) {
        // The argument must be a non-null view implementing this contract's View; anything else
        // throws before the bus is registered.
        this.view = view as BaseFeedCreatePresenterContract.View
        registerEventBus()
    }

    override fun detachView() {
        view = null
        unRegisterEventBus()
    }

    /**
     * Calls oembed with the given parameters, re-serializes the first result element and parses it
     * with Gson, then stores the caller's url parameter as raw_link. Any failure, such as an empty
     * result array or a missing url entry, is logged as a warning and the view receives nothing.
     */
    override fun getEmbedlyDetails(urlParams: HashMap<String, Any>) {
        GarriVikBackgroundThread.runHeavyWeightTask(Runnable {
            var api: Api?
            val embedlyKey = SecureUtils.decrypt("5C42EC8184667D167391203C804C5F8D7A5952E7FB1B32FFEFC9C0F53F06FCC003ED0B573C4F3D3BC3882CA9C3A2665E")
            api = Api("", embedlyKey, null)

            try {
                val ret: JSONArray = api.oembed(urlParams)
                val jsonObject = ret.get(0)
                val json = jsonObject.toString()
                // A custom modifier exclusion replaces Gson's default, so final fields, including
                // those behind Kotlin val properties, are skipped along with transient and static
                // ones.
                val gsonInstance = GsonBuilder()
                    .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                    .create()
                val embedlyInfo = gsonInstance.fromJson(json, EmbedlyInfo::class.java)
                embedlyInfo.raw_link = urlParams["url"] as String
                SCLogsManager.getSCLogger().logInfo("embedlyInfo created")

                // The request can outlast the screen, so the result is dropped if detachView ran
                // in the meantime.
                if (!isAttached()) {
                    return@Runnable
                }
                view?.onEmbedlyDetailReceived(embedlyInfo)
            } catch (e: Exception) {
                SCLogsManager.getSCLogger().logWarn(e)
            }
        })
    }

    override fun isAttached(): Boolean {
        return view != null
    }

    @Subscribe
    fun onCreateNewPost(createPostEvent: CreatePostEvent) {
        if (!isAttached()) {
            return
        }
        view?.onCreateNewPost(createPostEvent)
    }

    @Subscribe
    fun onFetchPost(fetchEvent: FetchPostByIdEvent) {
        if (!isAttached()) {
            return
        }
        // If the fetched post has a non-empty transcodeStatus, its id is removed from the stored
        // transcode post ids before the view is notified.
        if (ObjectHelper.isNotEmpty(fetchEvent.post.transcodeStatus)) {
            PreferenceManager.removeFromTranscodePostIds(fetchEvent.post._id)
        }
        view?.onFetchPost(fetchEvent)
    }

    @Subscribe
    fun onGiphyMediaSelectedEvent(selectEvent: GiphyMediaSelectedEvent) {
        if (!isAttached()) {
            return
        }
        view?.initGiphyShare(selectEvent)
    }

    @Subscribe
    fun onGroupBottomSheetDismiss(event: GroupBottomSheetDismissEvent?) {
        if (!isAttached()) return
        view?.dismissGroupBottomSheet()
    }

    @Subscribe
    @Throws(JSONException::class)
    fun onGroupSelectEvent(selectEvent: GroupSelectedEvent) {
        if (isAttached()) {
            // If the post text contains a mention, a group switch goes through a confirmation
            // dialog instead of updating the group directly.
            if (view?.isMentionPresent() == true) {
                view?.showGroupChangeAlertDialog(selectEvent.selectedGroupModel)
            } else {
                view?.updateGroup(selectEvent.selectedGroupModel)
            }
        }
    }

    @Subscribe
    fun onTogglePostButton(status: TogglePostEvent) {
        if (!isAttached()) {
            return
        }
        view?.togglePostButton(status)
    }

    override fun registerEventBus() {
        try {
            BusProvider.getInstance().register(this)
        } catch (e: Exception) {
            SCLogsManager.getSCLogger().logWarn(e)
        }
    }

    @Subscribe
    fun showKeyboard(showKeyboard: ShowKeyboard) {
        if (!isAttached()) {
            return
        }
        view?.showKeyboard(showKeyboard.editText)
    }

    override fun unRegisterEventBus() {
        try {
            // Otto throws on invalid calls, such as unregistering an object that was never
            // registered; here those errors are logged instead of reaching detachView.
            BusProvider.getInstance().unregister(this)
        } catch (e: Exception) {
            SCLogsManager.getSCLogger().logWarn(e)
        }
    }


}
