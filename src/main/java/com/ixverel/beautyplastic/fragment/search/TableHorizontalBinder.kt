/*
 * Wraps the detail handler of every item inside a horizontal table section so clicks are logged
 * before the earlier handler runs. The AI events variant logs a type and id pair through
 * logAiEventItemClick. Every other type, on the search result home screen, scans the whole list to
 * find the header above the table and the selected AI tag, then logs a section item click whose
 * fields depend on whether the item is an Event, a PrepaymentReview or a ContentMore. Both
 * branches call the earlier handler with the item.
 */
package com.ixverel.beautyplastic.fragment.search

import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.model.content.etc.TagAiDetails
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.event.hasTreatmentAttributes
import com.ixverel.beautyplastic.model.content.event.isMaxBenefitPriceTarget
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentReview
import com.ixverel.beautyplastic.model.content.review.ReviewSquare
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.search.SearchResultHomeViewModel

internal class TableHorizontalBinder : ModelBinder<SectionTableHorizontal> {

    override fun bindView(data: SectionTableHorizontal, context: Context, viewModel: ActionViewModel) {
    }

    override fun bindActions(data: SectionTableHorizontal, viewModel: ActionViewModel) {
        super.bindActions(data, viewModel)

        // Only this exact type takes the AI events path; any other value, including unknown ones,
        // takes the section logging path.
        when (data.type) {
            "section.table.horizontal.search_ai_events" -> {
                data.items.forEach { item ->
                    val listener = item.detailHandler
                    // Items other than Event, ReviewSquare and SearchDoctor yield no key and are
                    // forwarded without a log.
                    item.detailHandler = { model ->
                        val key: Pair<String, String>? = when (item) {
                            is Event -> "event" to item.eventId.toString()
                            is ReviewSquare -> "procedure.review" to item.id.toString()
                            is SearchDoctor -> "doctor" to item.id.toString()
                            else -> { null }
                        }
                        key?.let {
                            EventTracker.logAiEventItemClick(it.first, it.second)
                        }
                        listener?.invoke(item)
                    }
                }
            }
            else -> {
                data.items.forEach { item ->
                    val listener = item.detailHandler
                    item.detailHandler = { model ->

                        @Suppress("NON_EXHAUSTIVE_WHEN_STATEMENT")
                        when (viewModel) {
                            is SearchResultHomeViewModel -> {
                                // Find the SectionHeader of the section holding this item and the selected AI tag
                                val items = viewModel.items
                                // Name of the first selected tag in the last TagAiDetails seen
                                // before the match; it is not reset when a new header appears.
                                var carouselTag: String? = null
                                var found: Model? = null
                                run loop@{
                                    items?.forEachIndexed { i, m ->
                                        if (m is SectionHeader &&
                                            (m.type == "section.table.horizontal" ||
                                                m.type == "section.table.horizontal.ai.tag")
                                        ) {
                                            found = m
                                        }
                                        // The scan stops only when this table holds the clicked
                                        // item and that item is a PrepaymentReview, Event or
                                        // ContentMore.
                                        if (m is SectionTableHorizontal && m == data) {
                                            m.items.forEach { n ->
                                                if ((n is PrepaymentReview || n is Event || n is ContentMore) &&
                                                    n == item
                                                ) {
                                                    return@loop
                                                }
                                            }
                                        } else if (i == items.size - 1) {
                                            found = null
                                        } else if (m is TagAiDetails) {
                                            // firstOrNull gives null when no tag is selected.
                                            carouselTag = m.tagDetails.firstOrNull { tag -> tag.isSelected }?.name
                                        }
                                    }
                                }
                                val header = found as SectionHeader?

                                header?.takeIf { it.type == "section.table.horizontal.ai.tag" }?.let {
                                }

                                // A null tag means the click is forwarded without a log.
                                val metaEventTag = when (item) {
                                    is ContentMore -> "더보기"
                                    is Event -> "event"
                                    is PrepaymentReview -> "review"
                                    else -> null
                                }
                                val metaEventName = when (item) {
                                    is Event -> item.eventId.toString()
                                    is PrepaymentReview -> item.id
                                    else -> null
                                }
                                // Only more items carry the selected tag. Example: for [header A,
                                // TagAiDetails with x selected, this table holding a ContentMore],
                                // the log gets title A, the more label, no name and x.
                                val metaCarouselInfo = when (item) {
                                    is ContentMore -> carouselTag
                                    else -> null
                                }
                                if (header != null && metaEventTag != null) {
                                    // Ad-related fields come only from payment events; for any
                                    // other Event they are all null.
                                    val event = (item as? Event)?.takeIf { it.isEventPayment() }
                                    EventTracker.logSectionItemClick(
                                        header.title,
                                        metaEventTag,
                                        metaEventName,
                                        metaCarouselInfo,
                                        event?.getUblImpressionContext()?.objectIndex?.toLong(),
                                        event?.isMaxBenefitPriceTarget(),
                                        event?.hasTreatmentAttributes(),
                                        event?.biddingType?.getNonStandardApiValue(),
                                        event?.adScore?.toString(),
                                    )
                                }
                            }
                        }

                        listener?.invoke(item)
                    }
                }
            }
        }
    }
}
