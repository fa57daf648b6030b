/*
 * Toggles a like on a OneDoctor item through the "onemindoctors" like action. DELETE or POST is
 * chosen from a captured copy of its liked state. On success the favourite count moves through
 * increaseFavs or decreaseFavs, then the flipped state is stored and the same object is returned.
 */
package com.ixverel.beautyplastic.domain.usecase.like

import com.ixverel.beautyplastic.model.content.video.OneDoctor
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager

class LikeOneDoctorUseCase {

    operator fun invoke(
        oneDoctor: OneDoctor,
        successHandler: (OneDoctor) -> Unit
    ) {
        // A null isLiked ends the call immediately, so no request is sent and the callback never
        // runs.
        val isLiked = oneDoctor.isLiked ?: return
        NetworkManager.request(
            api = if (isLiked) {
                DataRequestService.api().deleteResourcesTargetAction(
                    resource = "onemindoctors",
                    target = oneDoctor.id,
                    action = "like"
                )
            } else {
                DataRequestService.api().postResourcesTargetAction(
                    resource = "onemindoctors",
                    target = oneDoctor.id,
                    action = "like"
                )
            },
            successHandler = {
                if (!isLiked) {
                    oneDoctor.increaseFavs()
                } else {
                    oneDoctor.decreaseFavs()
                }
                oneDoctor.isLiked = !isLiked
                successHandler(oneDoctor)
            }
        )
    }

}
