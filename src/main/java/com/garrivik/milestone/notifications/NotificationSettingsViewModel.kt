/*
 * Requests and saves notification settings through SpotApiService, then turns the bus events that
 * answer them into NotificationUIModel items. Fetch results go on one channel and save results on
 * another. Each request first emits Progress(true), and the matching @Subscribe handler later
 * emits Progress(false) along with the result. The fetch handler flattens the response into a
 * sorted stream of Group, SubGroup and Setting items. The ViewModel stays registered on the bus
 * from construction until onCleared.
 */
package com.garrivik.milestone.notifications

import androidx.lifecycle.viewModelScope
import com.garrivik.milestone.core.BaseViewModel
import com.garrivik.milestone.core.spot.SpotApiService
import com.garrivik.milestone.utils.ObjectHelper
import com.squareup.otto.Subscribe
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import org.json.JSONObject

class NotificationSettingsViewModel : BaseViewModel() {

    /**
     * Buffered to 10 items: once ten wait unread, each further send suspends its coroutine until a
     * collector receives one.
     */
    val notificationSettingFetchChannel = Channel<NotificationUIModel>(10)
    /**
     * Carries only the Progress and Update items for saves.
     */
    val notificationSettingUpdateChannel = Channel<NotificationUIModel>(10)

    init {
        // Registering at construction lets the handlers below receive answers to requests made
        // right afterwards.
        registerEventBus()
    }

    /**
     * The result arrives only later, through handleNotificationSettingsFetchEvent.
     */
    fun getNotificationSettings() {
        viewModelScope.launch {
            notificationSettingFetchChannel.send(
                NotificationUIModel.Progress(
                    true
                )
            )
        }
        SpotApiService.getInstance().getNotificationSettings()
    }

    /**
     * Follows the same pattern as the fetch, answered by handleNotificationSettingsUpdateEvent.
     */
    fun saveNotificationSettings(request: JSONObject) {
        viewModelScope.launch {
            notificationSettingUpdateChannel.send(NotificationUIModel.Progress(true))
        }
        SpotApiService.getInstance().updateNotificationSettings(request)
    }

    override fun onCleared() {
        // Pairs with the registration in init, so the bus stops delivering events to this cleared
        // instance.
        unRegisterEventBus()
        super.onCleared()
    }

    /**
     * Has three outcomes. A non-empty group list emits its items and returns. A reported error
     * emits Progress(false) and then that error. Anything else, such as a null response or empty
     * groups, falls through to the generic error.
     */
    @Subscribe
    fun handleNotificationSettingsFetchEvent(notificationSettingsFetchEvent: NotificationSettingsFetchEvent) {
        viewModelScope.launch {
            val error = notificationSettingsFetchEvent.error
            if (ObjectHelper.isEmpty(error)) {
                notificationSettingsFetchEvent.notificationSettingsResponse?.let { response ->
                    val groups = response.notificationSettings
                    // Sorts the response's own list in place, using the elements' natural
                    // ordering.
                    groups.sort()
                    if (ObjectHelper.isNotEmpty(groups)) {
                        groups.forEach { group ->
                            notificationSettingFetchChannel.send(
                                NotificationUIModel.Group(
                                    group.name,
                                    group.order
                                )
                            )
                            val subGroups = group.subGroups
                            if (ObjectHelper.isNotEmpty(subGroups)) {
                                // A subgroup whose label is empty emits no SubGroup header, but
                                // its settings are still emitted after the previous header.
                                subGroups.forEach { subGroup ->
                                    if (ObjectHelper.isNotEmpty(subGroup.groupLabel)) {
                                        notificationSettingFetchChannel.send(
                                            NotificationUIModel.SubGroup(
                                                subGroup.group,
                                                subGroup.groupLabel
                                            )
                                        )
                                    }

                                    val keys = subGroup.keys
                                    if (ObjectHelper.isNotEmpty(keys)) {
                                        // Emit copies of the settings rather than the response objects
                                        val notificationSettings = arrayListOf<NotificationSetting>()
                                        // Only keyName, value, name and order are set on each new
                                        // NotificationSetting.
                                        keys.forEach { key ->
                                            notificationSettings.add(
                                                NotificationSetting().also { notificationSetting ->
                                                    notificationSetting.keyName = key.keyName
                                                    notificationSetting.value = key.value
                                                    notificationSetting.name = key.name
                                                    notificationSetting.order = key.order
                                                }
                                            )
                                        }
                                        // Sorting the copies leaves the response's key list in its
                                        // received order.
                                        notificationSettings.sort()
                                        notificationSettings.forEach { key ->
                                            notificationSettingFetchChannel.send(
                                                NotificationUIModel.Setting(key)
                                            )
                                        }
                                    }
                                }
                            }
                        }
                        // Comes after every item, so a collector reacting to Progress(false)
                        // already has the full list.
                        notificationSettingFetchChannel.send(
                            NotificationUIModel.Progress(
                                false
                            )
                        )
                        return@launch
                    }
                }
            } else {
                if (error != null) {
                    notificationSettingFetchChannel.send(
                        NotificationUIModel.Progress(
                            false
                        )
                    )
                    notificationSettingFetchChannel.send(
                        NotificationUIModel.Error(
                            error.message,
                            error.code
                        )
                    )
                    // Skips the generic error below.
                    return@launch
                }
            }
            // Reached when no error was reported but there was no response or no groups; the code
            // -1 marks this case.
            notificationSettingFetchChannel.send(NotificationUIModel.Progress(false))
            notificationSettingFetchChannel.send(
                NotificationUIModel.Error(
                    "Some Error Occurred",
                    -1
                )
            )
        }
    }

    @Subscribe
    fun handleNotificationSettingsUpdateEvent(notificationSettingsUpdateEvent: NotificationSettingsUpdateEvent) {
        // Ends progress first, then reports success or failure, in the same order as the fetch
        // handler.
        viewModelScope.launch {
            notificationSettingUpdateChannel.send(NotificationUIModel.Progress(false))
            notificationSettingUpdateChannel.send(
                NotificationUIModel.Update(
                    notificationSettingsUpdateEvent.success
                )
            )
        }
    }

}
