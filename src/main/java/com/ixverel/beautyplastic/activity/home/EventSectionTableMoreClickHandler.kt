/*
 * Handles a tap on the more button of a horizontal event section table. It finds the ranking
 * header placed just before the table, logs a more-button click with that header's title and
 * ranking, passes the table's contents id to updateContentsView, and forwards the more item to an
 * optional callback.
 */
package com.ixverel.beautyplastic.activity.home

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.content.etc.RankingSectionHeader
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingEventViewModel

class EventSectionTableMoreClickHandler(
    private val viewModel: ActionViewModel,
    private val binder: CategoryRankingActivity.EventSectionTableHorizontalSideEffectBinder,
    private val horizontal: SectionTableHorizontal,
    private val onClick: ((Model) -> Unit)?,
    private val more: ContentMore
) : (Model) -> Unit {
    override fun invoke(model: Model) {
        val contents = (viewModel as CategoryRankingEventViewModel).dataList
        // The section header is expected right before its table in the list
        val index = contents.indexOfFirst { it?.id == horizontal.id } - 1
        // A preceding item of another type also leaves header null, and the log then sends a null
        // title and ranking.
        val header: RankingSectionHeader? = contents.getOrNull(index) as? RankingSectionHeader

        val state = viewModel.uiState.value
        val category = state.pageCategory.midCategories
            .getOrNull(
                state.pageCategory.selectedCategoryIndex ?: -1
            )
        EventTracker.shared.sendClickCategoryRaking(
            viewModel.mainCategory?.id,
            header?.title,
            "이벤트",
            category?.name,
            "more button",
            header?.ranking,
            binder.serviceType
        )
        horizontal.contentsId?.let {
            viewModel.updateContentsView(it)
        }
        // The more item is forwarded here, not the table or the tapped model.
        onClick?.invoke(more)
    }
}
