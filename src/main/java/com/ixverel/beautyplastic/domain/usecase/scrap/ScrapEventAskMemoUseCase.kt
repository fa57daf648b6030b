/*
 * Toggles an event ask memo's scrap state on the server, deleting the scrap if present and posting
 * one otherwise, then mirrors the change locally and passes the same object to the handler.
 */
package com.ixverel.beautyplastic.domain.usecase.scrap

import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager

class ScrapEventAskMemoUseCase
{
    operator fun invoke(eventAskMemo: EventAskMemo, successHandler: (content: EventAskMemo) -> Unit)
    {
        val scrapStatus = eventAskMemo.isScraped

        val request = if (scrapStatus) DataRequestService.api().deleteResourcesTargetAction("event_ask_memo", eventAskMemo.id, "scrap") else DataRequestService.api().postResourcesTargetAction("event_ask_memo", eventAskMemo.id, "scrap")

        NetworkManager.request(request, null, { _ ->
            if (scrapStatus.not())
                eventAskMemo.scrapCount++
            else
                eventAskMemo.scrapCount--

            eventAskMemo.isScraped = scrapStatus.not()
            successHandler(eventAskMemo)
        }, null, null)
    }
}
