/*
 * Decorates the detail handlers of items in a horizontal section so that taps are reported to
 * EventTracker and then run the item's earlier handler. Events, review squares, ask memos and
 * specific "more" cells each get a different tracking call, and any other item type is left
 * untouched. Titles sent with tracking are read from header bar models in an
 * EventDetailViewModel's items, with fixed fallback strings through orElseIfBlank. bind does
 * nothing, so handlers exist only after bindHandlers has been called.
 */
package com.ixverel.beautyplastic.activity.event

import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.extension.orElseIfBlank
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.content.etc.SectionHeaderBarModel
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.model.content.etc.buildFullText
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import com.ixverel.beautyplastic.model.content.review.ReviewSquare
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.event.EventDetailViewModel
import com.ixverel.beautyplastic.viewmodel.event.EventDetailViewModel.EventDetailSectionId

class SectionTableHorizontalBinder : ModelBinder<SectionTableHorizontal> {
    override fun bindHandlers(data: SectionTableHorizontal, viewModel: ActionViewModel) {
        super.bindHandlers(data, viewModel)

        data.items.forEach { model ->
            when (model) {
                is Event -> {
                    val detailHandler = model.detailHandler
                    // Only events in the personal-event section are tracked. The flag and position
                    // are computed once per item at bind time and captured by the lambda, so later
                    // changes to data.items do not change them.
                    val isPersonalEvent = data.id == EventDetailSectionId.PERSONAL_EVENT.id
                    val personalEventPosition = if (isPersonalEvent) {
                        // The position counts only Event items and starts at 1. For example, in
                        // [Event A, ContentMore, Event B], B gets 2. indexOf returns the first
                        // element equal to the model.
                        data.items.filterIsInstance<Event>().indexOf(model) + 1
                    } else {
                        0
                    }
                    model.detailHandler = { m ->
                        if (isPersonalEvent) {
                            EventTracker.trackPersonalEvent(
                                model.eventIdText,
                                personalEventPosition
                            )
                        }
                        detailHandler?.invoke(m)
                    }
                }
                is ReviewSquare -> {
                    val detailHandler = model.detailHandler
                    model.detailHandler = { m ->
                        EventTracker.trackReviewSection(getReviewSectionTitle(viewModel))
                        detailHandler?.invoke(m)
                    }
                }
                is EventAskMemo -> {
                    val detailHandler = model.detailHandler
                    model.detailHandler = { m ->
                        EventTracker.trackAskMemo(getProductTitle(viewModel, m))
                        detailHandler?.invoke(m)
                    }
                }
                is ContentMore -> {
                    // Only the more cell whose id is the ask-memo carousel id plus "_more" gets
                    // carousel tracking. A more cell in the personal-event section gets generic
                    // event-more tracking instead. Any other more cell keeps its handler
                    // unchanged.
                    val moreId = "${EventDetailSectionId.EVENT_ASK_MEMO_CAROUSEL.id}_more"
                    if (model.id == moreId) {
                        val detailHandler = model.detailHandler
                        model.detailHandler = { m ->
                            EventTracker.trackAskMemoCarousel(
                                getProductTitle(viewModel, EventDetailSectionId.EVENT_ASK_MEMO_CAROUSEL.id)
                            )
                            detailHandler?.invoke(m)
                        }
                    } else if (data.id == EventDetailSectionId.PERSONAL_EVENT.id) {
                        val detailHandler = model.detailHandler
                        model.detailHandler = { m ->
                            EventTracker.trackEventMore()
                            detailHandler?.invoke(m)
                        }
                    }
                }
            }
        }
    }

    /**
     * Finds the item whose id matches the review section and takes its full text if it is a
     * SectionHeaderBarModel. The result is null when the view model is not an
     * EventDetailViewModel, no item matches, or the match has another type, and then the fixed
     * fallback title is used.
     */
    private fun getReviewSectionTitle(viewModel: ActionViewModel?): String {
        val title = (viewModel as? EventDetailViewModel)
            ?.items
            ?.find { it?.id == EventDetailSectionId.REVIEW.id }
            ?.let { it as? SectionHeaderBarModel }
            ?.buildFullText
        return title.orElseIfBlank { "직접 시술받고 작성한 시술후기" }
    }

    private fun getProductTitle(viewModel: ActionViewModel?, model: Model): String {
        val sectionId: String = when {
            // A carousel cell maps to the carousel section's header and every other ask memo maps
            // to the plain ask-memo section. Tracking therefore reports the header matching the
            // memo's cell type.
            model.type == EventAskMemo.ModelType.CELL_CAROUSEL.value ->
                EventDetailSectionId.EVENT_ASK_MEMO_CAROUSEL.id
            else -> EventDetailSectionId.EVENT_ASK_MEMO.id
        }
        return getProductTitle(viewModel, sectionId)
    }

    private fun getProductTitle(viewModel: ActionViewModel?, sectionId: String): String {
        val title = (viewModel as? EventDetailViewModel)
            ?.items
            ?.find { it?.id == sectionId }
            ?.let { it as? SectionHeaderBarModel }
            ?.buildFullText
        return title.orElseIfBlank { "실제 상담받고 작성한 발품후기" }
    }

    override fun bind(data: SectionTableHorizontal, context: Context, viewModel: ActionViewModel) {
        // Handlers are only attached in bindHandlers.
    }

    override fun canBind(model: Model): Boolean {
        return super.canBind(model)
    }
}
