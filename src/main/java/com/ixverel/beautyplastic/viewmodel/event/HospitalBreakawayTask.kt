/*
 * Sends a hospital breakaway tracking action; a null hospital or prepayment event passes its id on
 * as null.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.user_tracking.EventTracker

/**
 * 병원 이탈 트래킹 동작을 sideEffectChannel 로 방출한다.
 */
internal class HospitalBreakawayTask(
    private val model: EventAskViewModel,
    private val hospital: Hospital?,
) {
    /**
     * Only the lambda is emitted, so the prepayment event id is read when the receiver invokes it,
     * not here.
     */
    suspend fun run() = model.sideEffectChannel.emit {
        EventTracker.trackBreakaway(
            "병원",
            model.prepaymentEvent?.id,
            null,
            hospitalId = hospital?.id,
        )
    }
}
