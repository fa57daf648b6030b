/*
 * Turns each upstream list of (SectionType, EventSection) pairs into one flat list of display
 * items. Each section goes to a matching EventDetailViewModel mapping method, in the order the
 * sections arrive. Some sections depend on others in the same emission: personal events are
 * rendered right after the discount vouchers, and the benefit calculator and target option
 * sections each check the other's presence. An emission where every section is empty is skipped;
 * otherwise each upstream emission yields exactly one downstream list.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.viewmodel.event.EventDetailViewModel.EventSection
import com.ixverel.beautyplastic.viewmodel.event.EventDetailViewModel.SectionType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SectionsMapNotNullFlow(
    private val source: Flow<List<Pair<SectionType, EventSection>>>,
    private val viewModel: EventDetailViewModel
) : Flow<List<Any>> {

    override suspend fun collect(collector: FlowCollector<List<Any>>) {
        source.collect { sections ->
            // Nothing is emitted while every section is still empty
            if (sections.all { it.second.itemList.isEmpty() }) return@collect

            val result = mutableListOf<Any>()
            // These are read once up front because they are added inside the DISCOUNT_VOUCHERS
            // branch. If no discount voucher entry exists, personal events never appear.
            val personalEventsItems = sections.find { it.first == SectionType.PERSONAL_EVENTS }?.second?.itemList
                ?: emptyList()
            // Both flags are false when their section is absent or has no items.
            val hasBenefitCalculatorItems = sections
                .find { it.first == SectionType.EVENT_BENEFIT_CALCULATOR }?.second?.itemList?.isNotEmpty() == true
            val hasTargetOptionItems = sections
                .find { it.first == SectionType.EVENT_TARGET_OPTION }?.second?.itemList?.isNotEmpty() == true

            sections.forEach { (type, section) ->
                when (type) {
                    // Skipped at its own position, since its items were already placed after the
                    // discount vouchers.
                    SectionType.PERSONAL_EVENTS -> Unit

                    SectionType.DISCOUNT_VOUCHERS -> {
                        result.addAll(viewModel.mapModels(section.itemList))
                        result.addAll(viewModel.filterLocked(personalEventsItems))
                    }
                    SectionType.EVENT_BENEFIT_CALCULATOR -> result.addAll(
                        viewModel.mapSectionsWithTargetOption(section.itemList, hasTargetOptionItems)
                    )
                    SectionType.EVENT_ASK_MEMOS_CAROUSEL -> result.addAll(viewModel.mapEventAskMemos(section.itemList))
                    SectionType.EVENT_OPTIONS -> result.addAll(viewModel.decorateItemsWithoutBenefit(section.itemList))

                    SectionType.EVENT_TARGET_OPTION -> result.addAll(
                        viewModel.filterByBenefit(section.itemList, hasBenefitCalculatorItems)
                    )
                    SectionType.EVENT_IMAGES -> result.addAll(viewModel.decorateItems(section.itemList))
                    SectionType.REVIEWS -> result.addAll(viewModel.toPrepaymentModels(section.itemList))
                    SectionType.EVENT_ASK_MEMOS -> result.addAll(viewModel.mapSectionsWithHeaders(section.itemList))
                    SectionType.PREPAYMENT_REVIEWS -> {
                        result.addAll(viewModel.toReviewModels(section.itemList))
                        // Unlike the other branches, this passes the whole sections list rather
                        // than just this section's items.
                        result.addAll(viewModel.mapSectionsWithOptions(sections))
                    }
                    SectionType.EVENT_HOSPITAL -> result.addAll(viewModel.mapSectionsWithDiscounts(section.itemList))
                    SectionType.PREPAYMENT_ADVANTAGE -> result.addAll(viewModel.toEventModels(section.itemList))
                }
            }
            // Each call builds a fresh result list.
            collector.emit(result)
        }
    }
}
