/*
 * Toggles a doctor's like on the server. In the request callback it stores the negated flag on the
 * same object, then passes that object to successHandler. No count is kept.
 */
package com.ixverel.beautyplastic.domain.usecase.like

import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager

class LikeSearchDoctorUseCase {

    fun invoke(searchDoctor: SearchDoctor, successHandler: (SearchDoctor) -> Unit) {
        // With no known like state, nothing is sent and successHandler is never called.
        if (searchDoctor.isLiked == null) {
            return
        }
        val isFavorite = searchDoctor.isLiked as Boolean
        val call = if (isFavorite) {
            DataRequestService.api()
                .deleteResourcesTargetAction("search_doctors", searchDoctor.id, "like")
        } else {
            DataRequestService.api()
                .postResourcesTargetAction("search_doctors", searchDoctor.id, "like")
        }
        NetworkManager.request(call, successHandler = {
            searchDoctor.isLiked = isFavorite.not()
            successHandler(searchDoctor)

        })
    }
}
