/*
 * Sends a hospital-map button click event with a fixed label and the current category name, then
 * navigates through the model.
 */
package com.ixverel.beautyplastic.fragment.event

import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.event.EventTreatmentsComposeViewModel

/** [model] 하나로 이벤트 분석 추적과 병원 지도 화면 이동을 직접 수행 */
internal class EventTreatmentsHospitalMapClickAction(
    private val model: EventTreatmentsComposeViewModel,
) : () -> Unit {
    override fun invoke() {
        EventTracker.shared.sendClickHospitalMapButton(
            "이벤트",
            model.eventUiState.value.currentCategory?.name ?: ""
        )
        // Calling EventTreatmentsHospitalMapNavAction() builds the URL now, so location agreement
        // is read at click time.
        model.navigate(null, EventTreatmentsHospitalMapNavAction())
    }
}
