/*
 * Deletes a doctor event ask through its breakaway path, then returns the same search doctor entry
 * to the caller on success.
 */
package com.ixverel.beautyplastic.domain.usecase.delete

import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager

class DeleteSearchDoctorUseCase {

    operator fun invoke(searchDoctor: SearchDoctor, successHandler: (SearchDoctor) -> Unit) {
        // Without a doctor event id the call returns at once, so nothing is sent and the handler
        // is not called.
        val doctorEventId = searchDoctor.doctorEventId ?: return

        DataRequestService.api()
            .deleteUrl("doctor_events/$doctorEventId/ask/breakaway")
            .also { call ->
                NetworkManager.request(call) {
                    successHandler(searchDoctor)
                }
            }
    }
}
