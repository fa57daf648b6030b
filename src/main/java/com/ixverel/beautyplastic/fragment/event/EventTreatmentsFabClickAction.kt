/*
 * Sends a recent-view funnel event, then navigates through the model.
 * EventTreatmentsFabNavAction() calls that object's invoke, so the model receives its
 * Intent-building lambda.
 */
package com.ixverel.beautyplastic.fragment.event

import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.event.EventTreatmentsComposeViewModel

/** [model] 하나로 이벤트 분석 추적과 화면 이동을 직접 수행 */
internal class EventTreatmentsFabClickAction(
    private val model: EventTreatmentsComposeViewModel,
) : () -> Unit {
    override fun invoke() {
        EventTracker.shared.sendFunnelRecentViewEvent()
        model.navigate(null, EventTreatmentsFabNavAction())
    }
}
