/*
 * Loads one notification tab's alarms page by page into the DataListViewModel list and keeps their
 * read state in step with the server. The tab chosen at construction sets the category path
 * segment used by every request, the tracking title and the navigation event. onLoadCallbacks
 * wraps each loaded Alarm so that a click opens its scheme, marks it read and tracks events.
 * markAllRead and markAlarmRead replace listed alarms with read copies, emit on tabEvents (0 after
 * read-all, 1 after a single read) and recompute readState. Banner calls go to the supplied
 * AlarmBannerHolder.
 */
package com.ixverel.beautyplastic.viewmodel.notification

import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.core.ModelBinder
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.notification.NotificationComposeActivity.NotificationTab
import com.ixverel.beautyplastic.model.content.notification.Alarm
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.apiService
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.HashMap

open class NotificationListViewModel(
    tab: NotificationTab = NotificationTab.BENEFIT,
    alarmBannerHolder: AlarmBannerHolder = BannerNotificationViewModel(),
    customBinderList: List<ModelBinder<*>> = emptyList()
) :
    DataListViewModel(
        customBinderList
    ),
    AlarmBannerHolder by alarmBannerHolder {

    /**
     * With replay = 1, a collector that subscribes late still receives the most recent tab event.
     */
    private val mutableTabEvents = MutableSharedFlow<Int>(replay = 1)
    val tabEvents: SharedFlow<Int> = mutableTabEvents

    private val mutableReadState = MutableStateFlow(false)
    val readState: StateFlow<Boolean> = mutableReadState
    /**
     * This is the path segment for the list, read-all and single-read endpoints; any other tab
     * maps to an empty segment.
     */
    private val category = when (tab) {
        NotificationTab.BENEFIT -> "benefit"
        NotificationTab.MARKETING -> "marketing"
        NotificationTab.ACTIVITY -> "activities"
        else -> ""
    }
    /**
     * Resolved once at construction and sent with every click's tracking event.
     */
    private val tabTitle = Global.appContext.getString(tab.textId)
    /**
     * For other tabs this is null, so no navigation event is tracked.
     */
    private val navigation = when (tab) {
        NotificationTab.BENEFIT -> UblNavigation.ALARM_BENEFIT
        NotificationTab.MARKETING -> UblNavigation.ALARM_NEWS
        NotificationTab.ACTIVITY -> UblNavigation.ALARM_ACTIVITY
        else -> null
    }

    fun markAllRead(
        startHandler: () -> Unit,
        successHandler: (Int) -> Unit,
        endHandler: () -> Unit
    ) {
        val call = apiService.postFormUrl(
            "notification/$category/read/all",
            HashMap()
        )
        NetworkManager.enqueueRequest(
            call,
            { startHandler() },
            {
                // This lazy sequence pairs each Alarm with its list index and skips other models,
                // and each terminal call walks it again. Counting runs before the replacements, so
                // it sees the old flags: for [unread alarm, other model, read alarm] it yields (0,
                // a) and (2, c), reports 1, then replaces both.
                val alarms = items.asSequence().withIndex()
                    .mapNotNull { (index, item) -> (item as? Alarm)?.let { index to it } }
                successHandler(alarms.count { it.second.isUnread })
                alarms.forEach { (index, alarm) ->
                    replaceItem(index, alarm.copy(isUnread = false))
                }
                // Emitting 0 tells the host that this tab's badge is cleared.
                viewModelScope.launch { mutableTabEvents.emit(0) }
            },
            null,
            {
                // readState is recomputed before endHandler runs, so the host sees the updated
                // state when it is notified.
                refreshReadState()
                endHandler()
            })
    }

    override fun onLoadCallbacks(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // A non-empty next-page link takes precedence; a null or empty link means the first page
        // of this category.
        val call = if (!nextPageLink.isNullOrEmpty()) {
            apiService.getUrl(nextPageLink.orEmpty())
        } else {
            apiService.getResource("notification", category)
        }
        NetworkManager.enqueueRequest(
            call,
            startHandler,
            { response ->
                runCallback(successHandler)
                // Each click handler captures this alarm.
                val models = parseModels(response.body()).mapNotNull { model ->
                    if (model is Alarm) {
                        // Both handlers capture the parsed model rather than this copy, so
                        // markAlarmRead receives that object.
                        model.copy(
                            itemClick = { onAlarmClicked(model) },
                            btnClick = { onAlarmClicked(model) }
                        )
                    } else {
                        model
                    }
                }
                // Models are appended before the pagination count is read, so a malformed meta
                // block never blocks the list.
                appendData(models.toMutableList())
                try {
                    // The body is parsed a second time for meta.pagination.count; for
                    // {"meta":{"pagination":{"count":42}}} with a total of 30, totalCount becomes
                    // 42.
                    val json = JsonParser.parseString(response.body()).asJsonObject
                    val count = json.get("meta").asJsonObject
                        .get("pagination").asJsonObject
                        .get("count").asInt
                    if (count != totalCount.value) {
                        totalCount.value = count
                    }
                } catch (e: Exception) {
                    // The pagination count is optional; the current total stays when it can't be read.
                }
            },
            null,
            {
                refreshReadState()
                endHandler?.run()
            })
    }

    private fun markAlarmRead(notification: Alarm, successHandler: ((Int) -> Unit)?) {
        // An alarm that is already read sends no request.
        if (!notification.isUnread) return
        val call = apiService.postFormUrl(
            "notification/$category/read/" + notification.id,
            HashMap()
        )
        NetworkManager.executeWithSuccess(
            call
        ) {
            // Marks the captured alarm read and puts a read copy of the listed one, which keeps its
            // click handlers, back at its position in the list.
            val position = items.indexOf(notification)
            // Mutating the captured alarm makes a second click on it return at the isUnread check
            // without another request.
            notification.isUnread = false
            (items.getOrNull(position) as? Alarm)?.let { replaceItem(position, it.copy(isUnread = false)) }
            successHandler?.invoke(1)
            // Emitting 1 tells the host that one alarm was read.
            viewModelScope.launch { mutableTabEvents.emit(1) }
            refreshReadState()
        }
    }

    /** Tells the host that this tab's new badge is seen (0 clears it, as after read-all). */
    fun clearNewBadge() {
        viewModelScope.launch { mutableTabEvents.emit(0) }
    }

    private fun refreshReadState() {
        // readState is true while any listed alarm is unread and false for an empty list.
        mutableReadState.update { _ -> items.filterIsInstance<Alarm>().any { it.isUnread } }
    }

    private fun onAlarmClicked(alarm: Alarm) {
        // A null or empty scheme skips opening, but the alarm is still marked read and tracked.
        if (!alarm.scheme.isNullOrEmpty()) {
            push(Uri.parse(alarm.scheme).toString(), "")
        }
        markAlarmRead(alarm) { }
        EventTracker.trackNotificationTab(tabTitle)
        // The marketing (news) tab never tracks navigation.
        navigation?.takeIf { it != UblNavigation.ALARM_NEWS }
            ?.let { EventTracker.trackNavigation(it, alarm.getTargetRoute()) }
    }
}
