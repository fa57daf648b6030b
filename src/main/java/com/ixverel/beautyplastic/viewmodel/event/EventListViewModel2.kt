/*
 * Loads the current user's events page by page and tracks up to two of them chosen for comparison.
 * The first page also decides whether selecting switches on. selectedEvents and selecting are
 * Compose state, so UI that reads them recomposes when they change.
 */
package com.ixverel.beautyplastic.viewmodel.event

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import retrofit2.Response

class EventListViewModel2 : DataListViewModel(listOf(EventCompareCellBinder())) {

    val selectedEvents = mutableStateListOf<Event>()

    var selecting by mutableStateOf(false)
        private set

    override fun onLoadCallbacks(startHandler: Runnable?, successHandler: Runnable?, failureHandler: Runnable?, endHandler: Runnable?) {
        this.runCallback(startHandler)
        // Captured before the request so the success handler knows whether this response is the
        // first page.
        val firstPage = !this.hasNextPage()
        var call = if (this.hasNextPage()
            ) ApiFactory.getApiService().getUrl(this.nextPageLink.orEmpty())
        else ApiFactory.getApiService().getUrl(EVENTS_URL)
        request(
            call,
            startHandler,
            { response: Response<String> ->
                this.onLoadSuccess(
                    successHandler,
                    firstPage,
                    response
                )
            },
            { response: Response<String> ->
                this.onLoadFailure(
                    failureHandler,
                    response
                )
            },
            endHandler
        )
    }

    private fun onLoadSuccess(successHandler: Runnable?, firstPage: Boolean, response: Response<String>) {
        this.runCallback(successHandler)
        this.appendData(prepareModels(this.parseJson(response.body())))
        this.updateTotalCount(response.body())
        // A first page reporting a total of zero or one turns selecting on, and nothing in this
        // class turns it off.
        if (firstPage && this.totalCount.value in 0..1) {
            this.selecting = true
        }
    }

    private fun onLoadFailure(failureHandler: Runnable?, response: Response<String>) {
        NetworkErrorHandler.handleResponseError(response, null)
        this.runCallback(failureHandler)
    }

    /**
     * If the event's id is already selected, every entry with that id is removed and the event is
     * unflagged. Otherwise it is added only while fewer than two are held. Example: with e1 and e2
     * selected, toggling e3 changes nothing, while toggling e1 leaves only e2.
     */
    fun toggleEvent(event: Event) {

        if (this.selectedEvents.isNotEmpty()) {
            for (selectedEvent in this.selectedEvents) {
                if (selectedEvent.id == event.id) {
                    this.selectedEvents.removeAll { isSameEvent(event, it) }
                    event.isCompareSelected = false
                    return
                }
            }
        }

        // 最多可选择两个活动
        if (this.selectedEvents.size < 2) {
            this.selectedEvents.add(event)
            event.isCompareSelected = true
        }

    }

    private fun isSameEvent(event: Event, it: Event) = it.id == event.id

    companion object {

        private const val EVENTS_URL = "users/me/events" + "?service=ALL"
    }
}
