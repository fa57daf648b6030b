/*
 * Toggles a doctor video's scrap state on the server with DELETE or POST depending on the current
 * flag, and on success flips only the local flag before passing the object back.
 */
package com.ixverel.beautyplastic.domain.usecase.scrap

import com.ixverel.beautyplastic.model.content.video.OneDoctor
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager

class ScrapOneDoctorUseCase
{
    operator fun invoke(oneDoctor: OneDoctor, successHandler: (content: OneDoctor) -> Unit)
    {
        // A null scrap flag stops here with no request or callback.
        val scrapStatus = oneDoctor.isScraped ?: return

        val request = if (scrapStatus) DataRequestService.api().deleteResourcesTargetAction("onemindoctors", oneDoctor.id, "scrap") else DataRequestService.api().postResourcesTargetAction("onemindoctors", oneDoctor.id, "scrap")

        NetworkManager.request(request, null, { _ ->
            oneDoctor.isScraped = scrapStatus.not()
            successHandler(oneDoctor)
        }, null, null)
    }
}
