/*
 * Wraps a hospital's click handlers so each click is logged through EventTracker before the
 * handler that was set earlier runs. bind swaps the hospital's detailHandler and each popular
 * event's detailHandler for closures that capture the previous handler. It also gives each popular
 * event a UblImpressionContext carrying its 1-based index and the list's default navigation.
 * prepare does nothing.
 */
package com.ixverel.beautyplastic.viewmodel.doctor_hospital

import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.hospital.HospitalPopularEvent
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import impressions.UblImpressionContext

/**
 * 병원 모델의 클릭 이벤트를 트래킹하는 바인더.
 * - 병원 전체 행 클릭 시 `trackHospitalClick`
 * - 인기 이벤트 아이템 클릭 시 `trackPopularEventClick`
 */
class HospitalBinder : ModelBinder<Hospital> {

    private companion object {
        /**
         * Logs the event id with a 1-based position, so index 0 is logged as 1, then forwards the
         * click to the earlier handler if there was one.
         */
        private fun trackPopularEventClick(
            event: HospitalPopularEvent,
            position: Int,
            original: ((Model) -> Unit)?,
            model: Model,
        ) {
            EventTracker.logHospitalPopularEventClick(event.eventId, position + 1)
            original?.invoke(model)
        }

        private fun trackHospitalClick(
            viewModel: ActionViewModel,
            data: Hospital,
            original: ((Model) -> Unit)?,
            model: Model,
        ) {
            // The position counts only Hospital items and matches by identity. For example, in
            // items [Header, H1, Ad, H2], clicking H2 finds index 1 and logs 2.
            val dataList = viewModel as? DataListViewModel
            val list = dataList?.items?.filterIsInstance<Hospital>()
            // 목록 내 병원들 중 1부터 시작하는 위치, 없으면 null
            val position = list?.indexOfFirst { it === data }?.takeIf { it >= 0 }?.plus(1)
            EventTracker.logHospitalClick(data.id, position)
            // The earlier handler runs after logging, and runs even when the position is null.
            original?.invoke(model)
        }
    }

    override fun prepare(data: Hospital, context: Context, viewModel: ActionViewModel) {}

    override fun bind(data: Hospital, viewModel: ActionViewModel) {
        // The old handler must be captured into a local first. A closure that read
        // data.detailHandler would call itself.
        val originalHospitalHandler = data.detailHandler
        data.detailHandler = { m -> trackHospitalClick(viewModel, data, originalHospitalHandler, m) }

        // This is null when the view model is not a DataListViewModel. In that case the impression
        // context has no navigation.
        val baseContext = (viewModel as? DataListViewModel)?.impressionInjectionConfig?.defaultNavigation
        data.popularEvents?.forEachIndexed { index, event ->
            event.ublImpressionContext = UblImpressionContext(objectIndex = index + 1, navigation = baseContext)
            // Each event keeps its own earlier handler, captured before reassignment.
            val original = event.detailHandler
            event.detailHandler = { m -> trackPopularEventClick(event, index, original, m) }
        }
    }
}
