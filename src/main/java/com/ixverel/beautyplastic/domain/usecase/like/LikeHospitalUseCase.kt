/*
 * Toggles a like on a hospital with empty params: DELETE on the "hospitals" like action when
 * isLiked is true, POST otherwise. Only after success is the flag flipped and likeCount recomputed
 * from the flipped value. The same hospital object is then returned through the callback.
 */
package com.ixverel.beautyplastic.domain.usecase.like

import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager

class LikeHospitalUseCase {

    operator fun invoke(
        hospital: Hospital,
        successHandler: (Hospital) -> Unit
    ) {
        // Example: a liked hospital with likeCount 10 sends a DELETE; on success isLiked becomes
        // false, so likeCount becomes 9.
        NetworkManager.request(
            api = if (hospital.isLiked) {
                DataRequestService.api().deleteResourcesTargetAction(
                    resource = "hospitals",
                    target = hospital.id,
                    action = "like",
                    params = hashMapOf()
                )
            } else {
                DataRequestService.api().postResourcesTargetAction(
                    resource = "hospitals",
                    target = hospital.id,
                    action = "like",
                    params = hashMapOf()
                )
            },
            successHandler = {
                hospital.toggleLike()
                hospital.likeCount = if (hospital.isLiked) hospital.likeCount + 1 else hospital.likeCount - 1
                successHandler(hospital)
            }
        )
    }
}
