/*
 * Toggles a side-effect review's scrap state on the server, deleting or posting the scrap by the
 * current flag, and on success flips only the local flag before returning the object.
 */
package com.ixverel.beautyplastic.domain.usecase.scrap

import com.ixverel.beautyplastic.model.content.review.SideEffect
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager

class ScrapSideEffectUseCase
{
    operator fun invoke(sideEffect: SideEffect, successHandler: (content: SideEffect) -> Unit)
    {
        // A null scrap flag ends the call without any request.
        val scrapStatus = sideEffect.isScraped ?: return

        val request = if (scrapStatus) DataRequestService.api().deleteResourcesTargetAction("side_effect_reviews", sideEffect.id, "scrap", HashMap()) else DataRequestService.api().postResourcesTargetAction("side_effect_reviews", sideEffect.id, "scrap", HashMap())

        NetworkManager.request(request, null, { _ ->
            sideEffect.isScraped = scrapStatus.not()
            successHandler(sideEffect)
        }, null, null)
    }
}
