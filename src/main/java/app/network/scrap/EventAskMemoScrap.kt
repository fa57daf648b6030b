/*
 * Toggles an event ask memo's scrap state on the server and mirrors it locally. scrapEventAskMemo
 * sends a delete action when the memo is already scraped and a post action otherwise. The success
 * callback then flips isScraped and moves scrapCount by one before handing the same memo back to
 * the caller.
 */
package app.network.scrap

import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.apiService
import retrofit2.Response

class EventAskMemoScrap {
    private fun handleEventAskMemoScrapResponse(originalIsScraped: Boolean, eventAskMemo: EventAskMemo, successHandler: (EventAskMemo) -> Unit, response: Response<*>) {
        if (!originalIsScraped)
            eventAskMemo.scrapCount = eventAskMemo.scrapCount + 1
        else
            eventAskMemo.scrapCount = eventAskMemo.scrapCount - 1
        eventAskMemo.isScraped = !originalIsScraped
        successHandler.invoke(eventAskMemo)
    }

    fun scrapEventAskMemo(eventAskMemo: EventAskMemo, successHandler: (EventAskMemo) -> Unit) {
        // Captured before the request so the response is applied against the state that chose the
        // call.
        val originalIsScraped = eventAskMemo.isScraped
        val call = if (originalIsScraped)
            apiService.deleteAction("event_ask_memo", eventAskMemo.id, "scrap")
        else
            apiService.postAction("event_ask_memo", eventAskMemo.id, "scrap")

        NetworkManager.request(call, startHandler = null, successHandler = { response -> handleEventAskMemoScrapResponse(originalIsScraped, eventAskMemo, successHandler, response) }, null, null)
    }
}
