/*
 * Contract for an event model that feeds many display blocks. Beyond the blocks it defines a
 * benefit path: remainingQuantity subtracts benefitAmount from quantity, hasBenefitDiscount checks
 * exposure, enablement and a positive amount, and getDiscountRate turns totalQuantity and
 * remainingQuantity into a whole percent. Every hook here defaults to false, empty or null, so an
 * implementer that overrides none of them reports no benefit. The other defaults hide notices,
 * selection and highlighting.
 */
package com.ixverel.beautyplastic.model.content.event

import com.ixverel.beautyplastic.compose.component.block.ButtonChipGettable
import com.ixverel.beautyplastic.compose.component.block.RegionInfoGettable
import com.pritalix.com.core.ui.component.block.AdBadgeGettable
import com.pritalix.com.core.ui.component.block.BadgeListGettable
import com.pritalix.com.core.ui.component.block.SingleBadgeGettable
import com.pritalix.com.core.ui.component.block.SingleSubBadgeGettable
import com.pritalix.com.core.ui.component.block.SubBadgeListGettable
import com.pritalix.com.core.ui.component.block.TagBadgeListGettable
import com.ixverel.beautyplastic.compose.component.block.AgreementBlock
import com.ixverel.beautyplastic.compose.component.block.BadgeFrames
import com.ixverel.beautyplastic.compose.component.block.ContentBlockGettable
import com.ixverel.beautyplastic.compose.component.block.CountBlock
import com.ixverel.beautyplastic.compose.component.block.CountGettable
import com.ixverel.beautyplastic.compose.component.block.DateTimeGettable2
import com.ixverel.beautyplastic.compose.component.block.DescriptionGettable2
import com.ixverel.beautyplastic.compose.component.block.DiscountDisplayable
import com.ixverel.beautyplastic.compose.component.block.DiscountPercentGettable
import com.ixverel.beautyplastic.compose.component.block.DiscountProvider
import com.ixverel.beautyplastic.compose.component.block.EventImageThumbnailGettable
import com.ixverel.beautyplastic.compose.component.block.HeaderSubTitleGettable
import com.ixverel.beautyplastic.compose.component.block.HeaderTitleGettable
import com.ixverel.beautyplastic.compose.component.block.InfoBlockGettable
import com.ixverel.beautyplastic.compose.component.block.ItemBlockGettable
import com.ixverel.beautyplastic.compose.component.block.LabelProvider
import com.ixverel.beautyplastic.compose.component.block.MemoGettable
import com.ixverel.beautyplastic.compose.component.block.ModelServiceTypeGettable
import com.ixverel.beautyplastic.compose.component.block.PositionGettable
import com.ixverel.beautyplastic.compose.component.block.ProductGettable
import com.ixverel.beautyplastic.compose.component.block.RankGettable
import com.ixverel.beautyplastic.compose.component.block.ExhibitionBadgeGettable
import com.ixverel.beautyplastic.compose.component.block.RatingGettable
import com.ixverel.beautyplastic.compose.component.block.SubtitleGettable
import com.ixverel.beautyplastic.compose.component.block.TextGettable
import com.ixverel.beautyplastic.compose.component.block.TextInfoGettable
import com.ixverel.beautyplastic.compose.component.block.TitleGettable2
import com.ixverel.beautyplastic.compose.component.block.TitleProvider
import com.ixverel.beautyplastic.model.ModelGettable

interface EventModelGettable :
    ButtonChipGettable, RegionInfoGettable, ModelGettable,
    TitleGettable2,
    DescriptionGettable2,
    RatingGettable,
    DiscountDisplayable,
    DiscountPercentGettable,
    DiscountProvider,
    LabelProvider,
    TitleProvider,
    EventImageThumbnailGettable,
    TextInfoGettable,
    ContentBlockGettable,
    InfoBlockGettable,
    BadgeListGettable,
    SubBadgeListGettable,
    AgreementBlock,
    AdBadgeGettable,
    CountBlock,
    ItemBlockGettable,
    DateTimeGettable2,
    ProductGettable,
    MemoGettable,
    BadgeFrames,
    PositionGettable,
    RankGettable,
    CountGettable,
    TagBadgeListGettable,
    TextGettable,
    SingleBadgeGettable,
    SingleSubBadgeGettable,
    SubtitleGettable,
    HeaderTitleGettable,
    HeaderSubTitleGettable,
    ExhibitionBadgeGettable,
    ModelServiceTypeGettable {

    /**
     * Defaults to false, which keeps hasBenefitDiscount false unless overridden.
     */
    fun isExposed(): Boolean = false

    /**
     * Clamped at zero. For example, quantity 10 with benefitAmount 3 gives 7; a null amount counts
     * as 0 and gives 10; an amount of 15 gives 0 instead of -5.
     */
    val remainingQuantity: Int
        get() = (quantity - (benefitAmount ?: 0)).coerceAtLeast(0)

    val isBenefitEnabled: Boolean
        get() = false

    /**
     * Null by default. Both remainingQuantity and hasBenefitDiscount read null as 0.
     */
    val benefitAmount: Int?
        get() = null

    /**
     * Empty by default, so callers that list extra items show none unless an implementer overrides
     * this.
     */
    fun getExtraItems(): List<*> = emptyList<Any?>()

    /**
     * All three conditions must hold. With benefitAmount null or 0 it is false, even when the
     * event is exposed and enabled.
     */
    val hasBenefitDiscount: Boolean
        get() {
            return isExposed() && isBenefitEnabled && (benefitAmount ?: 0) > 0
        }

    /**
     * Returns an integer percent, truncated. For example, totalQuantity 10 with remainingQuantity
     * 7 gives (3 * 100) / 10 = 30, and 3 with 2 gives 100 / 3 = 33. A zero total returns 0 before
     * any division, and a zero remainder also returns 0 rather than 100.
     */
    fun getDiscountRate(): Int {
        val originalPrice = totalQuantity
        val salePrice = remainingQuantity
        return when {
            originalPrice == 0 -> 0
            salePrice == 0 -> 0
            else -> (((originalPrice - salePrice) * 100) / originalPrice)
        }
    }

    /**
     * Empty by default, so any text built from it is blank unless overridden.
     */
    val defaultText: String
        get() = ""

    /**
     * False by default, so events are not selectable unless an implementer opts in.
     */
    fun isSelectable(): Boolean = false

    /**
     * False by default, so no event is highlighted unless overridden.
     */
    fun isHighlighted(): Boolean = false

    /**
     * The disclaimer's combination and inquiry sections; each is hidden while its text is empty.
     */
    fun combinationNotice(): String = ""

    fun inquiryNotice(): String = ""

    /**
     * Up to three attribute lines the event card lists under its title; none by default.
     */
    fun GetSubjectList(): List<subject.SubjectItem> = emptyList()

    /**
     * The option block's data, or null when the event shows no option block.
     */
    fun getOptionData(): com.ixverel.beautyplastic.compose.component.block.OptionBlock.Data? = null
}
