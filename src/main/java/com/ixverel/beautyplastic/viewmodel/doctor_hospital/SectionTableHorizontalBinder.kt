/*
 * Adds click tracking to the Event items of horizontal section tables whose id contains the
 * recommendation key. Each item gets an "event_tracking" handler that logs the section's header
 * title, the clicked event's id text and its 1-based position. The title is looked up only when
 * the click happens, by finding a SectionHeader whose id equals the section id.
 */
package com.ixverel.beautyplastic.viewmodel.doctor_hospital

import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.DataListViewModel

/**
 * `SectionTableHorizontal` 섹션의 가로 스크롤 이벤트 클릭을 트래킹하는 바인더.
 * - 섹션 id에 추천 스킴 키가 포함된 섹션에서만 동작한다.
 * - 아이템 클릭 시 `trackSectionItemClick`를 통해 섹션/아이템 메타를 기록한다.
 */
class SectionTableHorizontalBinder : ModelBinder<SectionTableHorizontal> {

    private companion object {
        /**
         * This is checked as a substring of the section id, not as an exact match.
         */
        const val RECOMMENDATION_SCHEME_KEY = "recommendation_scheme_id"

        private fun trackSectionItemClick(
            viewModel: ActionViewModel,
            index: Int,
            sectionId: String,
            model: Model,
        ) {
            // Because this runs on each click, it reads the list's current items. The title is
            // null if no header matches or the view model is not a DataListViewModel.
            val sectionTitle = (viewModel as? DataListViewModel)?.items
                ?.firstOrNull { it is SectionHeader && it.id == sectionId }
                ?.let { (it as? SectionHeader)?.title }
            // eventIdText is null when the clicked model is not an Event.
            EventTracker.logSectionItemClick(sectionTitle, (model as? Event)?.eventIdText, index + 1)
        }
    }

    override fun prepare(data: SectionTableHorizontal, context: Context, viewModel: ActionViewModel) {}

    override fun bind(data: SectionTableHorizontal, viewModel: ActionViewModel) {
        // Sections without an id get no tracking handler.
        val sectionId = data.id ?: return
        if (!sectionId.contains(RECOMMENDATION_SCHEME_KEY)) return
        // The index counts only Event items. In [Banner, E1, E2], E2 gets index 1 and is logged as
        // 2.
        data.items.filterIsInstance<Event>().forEachIndexed { index, event ->
            event.handlers["event_tracking"] = { model: Model ->
                trackSectionItemClick(viewModel, index, sectionId, model)
            }
        }
    }
}
