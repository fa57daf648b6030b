/*
 * Toggles a talk's scrap state on the server, then flips the local flag, adjusts the count by one
 * and hands the talk to the handler.
 */
package com.ixverel.beautyplastic.domain.usecase.scrap

import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager

class ScrapTalkUseCase
{
    operator fun invoke(talk: Talk, successHandler: (content: Talk) -> Unit)
    {
        val wasScraped = talk.isScraped
        val request = if (talk.isScraped) DataRequestService.api().deleteResourcesTargetAction("talks", talk.id, "scrap", HashMap()) else DataRequestService.api().postResourcesTargetAction("talks", talk.id, "scrap", HashMap())

        NetworkManager.request(request, null, { _ ->
            if (talk.isScraped != wasScraped) return@request
            talk.toggleScraped()

            talk.scrapCount += if (talk.isScraped) 1 else -1
            successHandler(talk)
        }, null, null)
    }
}
