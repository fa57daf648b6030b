/*
 * Deletes a prepayment event question through the shared resource-target-action endpoint and
 * returns the same question object to the caller on success.
 */
package com.ixverel.beautyplastic.domain.usecase.delete

import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEventQna
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager

class DeletePrepaymentEventQnaUseCase {

    operator fun invoke(
        prepaymentEventQna: PrepaymentEventQna,
        successHandler: (PrepaymentEventQna) -> Unit
    ) {
        // The question's id is passed as the third argument, after the fixed "question" segment.
        DataRequestService.api()
            .deleteResourcesTargetAction(
                "prepayment_events",
                "question",
                prepaymentEventQna.id
            ).also { call ->
                NetworkManager.request(call) {
                    successHandler(prepaymentEventQna)
                }
            }
    }
}
