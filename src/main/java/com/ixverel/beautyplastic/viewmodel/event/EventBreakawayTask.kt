package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.user_tracking.EventTracker

/**
 * 이벤트 이탈 트래킹 동작을 sideEffectChannel 로 방출한다.
 * 이벤트 서비스가 SURGERY 인지에 따라 성형/시술 구분 값을 정한다.
 */
internal class EventBreakawayTask(
    private val model: EventAskViewModel,
    private val event: Event?,
) {
    /**
     * A null event or any service other than SURGERY counts as non-surgery; a null event also
     * sends null category and id.
     */
    suspend fun run() = model.sideEffectChannel.emit {
        EventTracker.trackBreakaway(
            if (event?.service == "SURGERY") "일반_성형" else "일반_쁘띠/피부",
            model.prepaymentEvent?.id,
            event?.categoryName,
            event?.id,
            consultType = if (event?.service == "SURGERY") "상담_성형" else "상담_시술",
        )
    }
}
