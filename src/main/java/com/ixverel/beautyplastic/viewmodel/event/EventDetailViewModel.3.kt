package com.ixverel.beautyplastic.viewmodel.event

import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.content.etc.Rating
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SectionHeaderBarModel
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucher
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucherTotalDiscountPrice
import com.ixverel.beautyplastic.model.content.prepaymentevent.EventOptions
import com.ixverel.beautyplastic.model.content.prepaymentevent.firstAffordable
import com.ixverel.beautyplastic.model.content.prepaymentevent.firstIssuable
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import app.resources3.ColorRes
import resources.ResourceIds

/**
 * Builds the event detail list. Each section builder returns an empty list for empty input, so a
 * section with no data adds no header or spacing.
 */
class EventDetailViewModel(private val event: Event) : DataListViewModel() {

    enum class SectionType {
        EVENT_BENEFIT_CALCULATOR,
        EVENT_TARGET_OPTION,
        DISCOUNT_VOUCHERS,
        EVENT_ASK_MEMOS_CAROUSEL,
        EVENT_OPTIONS,
        EVENT_IMAGES,
        PREPAYMENT_ADVANTAGE,
        REVIEWS,
        EVENT_ASK_MEMOS,
        PREPAYMENT_REVIEWS,
        EVENT_HOSPITAL,
        PERSONAL_EVENTS,
    }

    private val uiState = MutableStateFlow(UiState())

    private fun reloadData(it: Unit) { loadData() }

    private fun buildBenefitCalculatorModels(models: List<Model>, hasBenefit: Boolean): List<Model> {
        if (models.isEmpty())
            return emptyList()

        // The 12-high top gap is added only when hasBenefit is false. For example, two models give
        // four rows without a benefit and three rows with one.
        return listOfNotNull(
            if (!hasBenefit) SeparatorLine(height = 12) else null
        ) + models + SeparatorLine(height = 24)
    }

    private fun buildDiscountVoucherModels(
        models: List<Model>,
    ): List<Model> {
        if (models.isEmpty()) return emptyList()
        val eventValue = uiState.value.content.eventValue
        val voucherList = models
            .filterIsInstance<DiscountVoucher>()
        // The first voucher affordable at the event's discount price (0 when no event value is
        // loaded) is marked applied in place on the passed model. If none is affordable, the first
        // issuable voucher represents the section.
        val minPriceAvailable = voucherList
            .firstAffordable(price = eventValue?.discountPrice ?: 0)
            ?.apply { applied = true }
        val representativeVoucher = minPriceAvailable ?: voucherList.firstIssuable()
        // Only issuable vouchers count toward the total. With issuable 3000 and 5000 and a
        // non-issuable 2000, the total is 8000, and the total row shows only when the sum is above
        // zero.
        val downloadableAmount = voucherList.filter { it.isIssuable }.sumOf { it.discountAmount }
        val showTotal = downloadableAmount > 0

        val isSingleImpressiveItem = models.isNotEmpty()
        return listOfNotNull(
            SeparatorLine(height = 8, backgroundColor = ColorRes.divider).apply {
                composeSeparatorColor = SemanticColorToken.Divider.Default
            },
            if (representativeVoucher != null) SeparatorLine(height = 24, backgroundColor = ColorRes.sectionBackground) else null,
            if (representativeVoucher != null) SectionHeaderBarModel(
                title = Global.newImageLoader().getString(ResourceIds.discountVoucherTitle),
                totalCount = models.size
            ).apply {
                if (isSingleImpressiveItem)
                    scheme = "app://v6/detail/prepayment_events/discount_voucher/list"
            }
            else null,
            if (representativeVoucher != null) separatorLine() else null,
            representativeVoucher,
            if (showTotal) DiscountVoucherTotalDiscountPrice(downloadableAmount).apply {
                scheme = "app://v6/detail/prepayment_events/discount_voucher/list" } else null,
            SeparatorLine(height = 24),
        )
    }

    private fun buildHospitalModels(models: List<Model>): List<Model> {
        if (models.isEmpty()) return emptyList()
        // Only the first Hospital is changed, and the change is made in place on the caller's
        // model.
        models.filterIsInstance<Hospital>().firstOrNull()?.list = false

        return listOf(
            SeparatorLine(8, ColorRes.divider).apply {
                composeSeparatorColor = SemanticColorToken.Divider.Default
            },
            SeparatorLine(24, ColorRes.sectionBackground),
            SectionHeaderBarModel(title = "병원 정보", totalCount = 0).apply {
                id = EventDetailSectionId.EVENT_HOSPITAL.id
                // The header links to the first Hospital's scheme. It is null when models holds no
                // Hospital.
                scheme = models.filterIsInstance<Hospital>().firstOrNull()?.scheme
            },
            SeparatorLine(12, ColorRes.sectionBackground),
        ) + models + SeparatorLine(24)
    }

    private fun buildEventOptionModels(models: List<Model>): List<Model> {
        if (models.isEmpty())
            return emptyList()
        // The section is dropped unless the first EventOptions has at least one item. When it is
        // kept, every model is emitted, not only the options.
        val eventOptions = models
            .filterIsInstance<EventOptions>()
            .firstOrNull()
            ?.items
            ?.takeIf { it.isNotEmpty() }
            ?: return emptyList()

        return listOf(
            SeparatorLine(height = 8, backgroundColor = ColorRes.divider).apply {
                composeSeparatorColor = SemanticColorToken.Divider.Default
            },
            SeparatorLine(height = 24, backgroundColor = ColorRes.sectionBackground),
            SectionHeaderBarModel(title = "옵션"),
            separatorLine(),
        ) + models + SeparatorLine(height = 24)
    }

    private fun buildEventAskMemoCarouselModels(models: List<Model>): List<Model> {
        if (models.isEmpty()) return emptyList()

        val moreItem = ContentMore().apply {
            // The more item's id is the section id with "_more" appended.
            id = "${EventDetailSectionId.EVENT_ASK_MEMO_CAROUSEL.id}_more"
            type = ContentMore.ModelType.MORE_HORIZONTAL_SQUARE.type
            scheme = "app://v7/detail/events/" + event.id + "/event_ask_memo"
        }
        // The more item is appended in place to the first horizontal table. Calling this again on
        // the same models appends it again.
        models.filterIsInstance<SectionTableHorizontal>().firstOrNull()?.apply {
            this.items += moreItem
        }

        return listOf(
            SeparatorLine(8, ColorRes.divider).apply {
                composeSeparatorColor = SemanticColorToken.Divider.Default
            },
            SeparatorLine(24, ColorRes.sectionBackground),
            SectionHeaderBarModel(
                title = "상담받은 후기"
            ).apply {
                id = EventDetailSectionId.EVENT_ASK_MEMO_CAROUSEL.id
            },
            SeparatorLine(16, ColorRes.sectionBackground),
        ) + models + SeparatorLine(24)
    }

    private fun buildEventAskMemoModels(models: List<Model>): List<Model> {
        if (models.isEmpty()) return emptyList()

        // The header and rating are pulled out here and removed from the body below, because the
        // header bar already shows them.
        val sectionHeader = models.filterIsInstance<SectionHeader>().firstOrNull()?.apply {
            id = EventDetailSectionId.EVENT_ASK_MEMO.id
        }
        val rating = models.filterIsInstance<Rating>().firstOrNull()

        return listOfNotNull(
            SeparatorLine(8, ColorRes.divider).apply {
                composeSeparatorColor = SemanticColorToken.Divider.Default
            },
            SeparatorLine(24, ColorRes.sectionBackground),
            sectionHeader?.let {
                it.createSectionHeaderBarModel(
                    rating = rating?.score,
                    reviewCount = rating?.count
                )
            },
            SeparatorLine(16),
        ) + (models - listOfNotNull(sectionHeader, rating)) + SeparatorLine(24)
    }

    // The empty-review placeholder is shown only when no review section has any items.
    private fun buildReviewSectionModels(sections: List<Pair<SectionType, EventSection>>): List<Model> {
        val reviewSectionTypes = setOf(
            SectionType.REVIEWS,
            SectionType.EVENT_ASK_MEMOS,
            SectionType.PREPAYMENT_REVIEWS,
        )
        // This is false when no review-type section is present or all of them are empty. The ==
        // true turns the null from takeIf into false.
        val hasReviews = sections
            .filter { it.first in reviewSectionTypes }
            .takeIf { it.isNotEmpty() }
            ?.any { it.second.itemList.isNotEmpty() } == true
        if (hasReviews) return emptyList()

        val isLive = uiState.value.isLiveState
        val eventValue = uiState.value.content.eventValue

        return listOf(
            SeparatorLine(height = 8, backgroundColor = ColorRes.divider).apply {
                composeSeparatorColor = SemanticColorToken.Divider.Default
            },
            EventReviewEmpty(
                rvId = EventDetailSectionId.REVIEW.id,
                isAsk = isLive && eventValue != null && eventValue.isAsk,
            )
        )
    }

    private fun buildEventImageModels(models: List<Model>): List<Model> {
        if (models.isEmpty()) return emptyList()
        return listOf(
            SeparatorLine(height = 8, backgroundColor = ColorRes.divider).apply {
                composeSeparatorColor = SemanticColorToken.Divider.Default
            },
            SeparatorLine(height = 24, backgroundColor = ColorRes.sectionBackground),
            SectionHeaderBarModel(
                title = "이벤트 설명"
            ).apply {
                id = EventDetailSectionId.EVENT_IMAGE.id
            },
            SeparatorLine(height = 4, backgroundColor = ColorRes.sectionBackground),
        ) + models + SeparatorLine(height = 24, backgroundColor = ColorRes.imageSectionBackground)
    }

    private fun buildSeparatedSectionModels(
        models: List<Model>,
        hasTargetOption: Boolean,
    ): List<Model> {
        if (models.isEmpty()) return emptyList()
        // The trailing gap is 12 when a target option section is present, otherwise 24.
        return models + SeparatorLine(height = if (hasTargetOption) 12 else 24)
    }

    private fun SectionHeader.createSectionHeaderBarModel(
        rating: Float?,
        reviewCount: Int?,
    ): SectionHeaderBarModel {
        // A null header title becomes an empty string.
        val model = SectionHeaderBarModel(
            title = this.title ?: "",
            image = this.image,
            prevTitle = this.prevTitle,
            rating = rating,
            reviewCount = reviewCount,
            // the header's own count is shown only when no rating summary is given
            totalCount = if (rating == null && reviewCount == null) this.totalCount else 0,
        )
        // The header's id, scheme and extras are copied so the bar keeps the same identity and
        // link.
        model.id = this.id
        model.scheme = this.scheme
        model.extras = this.extras
        return model
    }
}
