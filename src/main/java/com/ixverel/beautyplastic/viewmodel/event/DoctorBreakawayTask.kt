/*
 * Sends a doctor breakaway tracking action; a null doctor or prepayment event passes its id on as
 * null.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.user_tracking.EventTracker

/**
 * 의사 이탈 트래킹 동작을 sideEffectChannel 로 방출한다.
 */
internal class DoctorBreakawayTask(
    private val model: EventAskViewModel,
    private val doctor: SearchDoctor?,
) {
    /**
     * Only the lambda is emitted, so the prepayment event id is read when the receiver invokes it,
     * not here.
     */
    suspend fun run() = model.sideEffectChannel.emit {
        EventTracker.trackBreakaway(
            "의사",
            model.prepaymentEvent?.id,
            null,
            doctorId = doctor?.id,
        )
    }
}
