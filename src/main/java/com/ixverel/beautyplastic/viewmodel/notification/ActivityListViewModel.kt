/*
 * Loads the activity notification list page by page and marks activities as read on the server.
 * getDataList fetches the first page or the stored next link, appends the parsed models and
 * refreshes totalCount from the pagination meta. readActivity and readAllActivities PATCH the read
 * action and then clear isUnread locally. After a successful read the shared flow emits 1 for a
 * single activity or 0 for read-all.
 */
package com.ixverel.beautyplastic.viewmodel.notification

import androidx.lifecycle.viewModelScope
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.model.content.notification.Activity
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class ActivityListViewModel(
    customBinderList: List<DataBinder<*>> = emptyList()
) : DataListViewModel(customBinderList) {

    /**
     * replay = 1 keeps the latest emission, so a collector that subscribes after a read still
     * receives it.
     */
    private val _readActivityAction = MutableSharedFlow<Int>(replay = 1)
    val readActivityAction: SharedFlow<Int> = _readActivityAction



    /* LOAD activities START */
    override fun getDataList(startHandler: Runnable?, successHandler: Runnable?, failureHandler: Runnable?, endHandler: Runnable?) {
        // A non-empty nextLink asks for a later page; null or empty starts again from the first
        // page of activities.
        val call = if (!(nextLink == null || nextLink!!.isEmpty())) {
            DataRequestService.api().getUrl(nextLink)
        } else {
            DataRequestService.api().getResources("activities")
        }

        NetworkManager.request(call, startHandler, { response ->
            runCallback(successHandler)
            appendDataList(parseModels(response.body()))

            // If meta, pagination or count is missing, or the body is not a JSON object, the parse
            // throws and is ignored, so totalCount keeps its old value.
            try {
                val bodyJson = JsonParser.parseString(response.body()).asJsonObject
                val count =  bodyJson.get("meta").asJsonObject.get("pagination").asJsonObject.get("count").asInt
                if (count != totalCount.get()) {
                    totalCount.set(count)
                }
            } catch (_: Exception) {

            }

        }, null, endHandler)
    }
    /* LOAD activities END */


    /* 開始閱讀單一 Activity START */
    fun readActivity(activity: Activity, successHandler: ((Int) -> Unit)?) {
        // isUnread is nullable: only an explicit false skips the request, while true or null still
        // sends it.
        if (activity.isUnread == false) return
        val call = DataRequestService.api().patchResourcesTargetAction(
            "activities",
            "read",
            activity.id,
            HashMap()
        )
        NetworkManager.request(call, { response ->
            activity.isUnread = false
            successHandler?.invoke(1)

            viewModelScope.launch { _readActivityAction.emit(1) }
        })
    }
    /* 開始閱讀單一 Activity END */

    /* 全讀 START */
    fun readAllActivities(
        startHandler: () -> Unit,
        successHandler: (Int) -> Unit,
        endHandler: () -> Unit
    ) {
        val call = DataRequestService.api().patchResourcesTargetAction(
            "activities",
            "read",
            "all",
            HashMap()
        )
        NetworkManager.request(call, { startHandler() }, { response ->
            var readCount = 0
            // Unread items must be counted before the loop below clears their flags. For example,
            // 5 loaded activities with 2 unread pass 2 to successHandler. Only items already in
            // dataList are counted.
            for (item in dataList) {
                if (item is Activity) {
                    if (item.isUnread == true) {
                        readCount += 1
                    }
                }
            }

            successHandler(readCount)
            for (item in dataList) {
                if (item is Activity) {
                    item.isUnread = false
                }
            }
            viewModelScope.launch { _readActivityAction.emit(0) }

        }, null, { endHandler() })

    }
    /* 全讀 END */

}
