/*
 * Implements PaymentOptionGettable with fixed sample values. Constructor defaults supply the
 * description and the treatment attributes, and isRecommended mirrors isSpecialDiscount.
 */
package com.ixverel.beautyplastic.compose.component.item

import com.pritalix.com.core.ui.component.block.BadgeData
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOptionGettable

class PaymentOptionPlaceholder(
    private val name: String =
        "올리지오X 200샷 페이스팁 + 써마지 400샷 FLX(4세대) + 풀페이스 2cc 레스틸렌 (수면마취 포함, 리터치 포함)",
    private val number: Int? = 2,
    private val isSpecialDiscount: Boolean = false,
    private val optionCount: Int? = 2,
    private val discount: Boolean = true,
    private val attributes: List<Event.TreatmentAttribute>? = getSampleTreatmentAttributes()
) : PaymentOptionGettable {
    override val optionList: List<Event.TreatmentAttribute>?
        get() = attributes
    override val isRecommended: Boolean
        get() = isSpecialDiscount

    override fun GetDescription(): String {
        return name
    }

    override fun GetTitle(): String {
        return ""
    }

    override fun GetSingleBadge(): BadgeData {
        return BadgeData("")
    }

    /**
     * Returns 30 when discount is true, which is the default, and 0 otherwise. With the defaults,
     * 700000 is 30% below the regular price of 1000000.
     */
    override fun getDiscountRate(): Int {
        return if (discount) {
            30
        } else {
            0
        }
    }

    /**
     * Returns the optionCount parameter, which is 2 with the defaults.
     */
    override fun getOriginalPrice(): Int? {
        return optionCount
    }

    /**
     * Returns the number parameter, which is 2 with the defaults.
     */
    override fun getDiscountedPrice(): Int? {
        return number
    }

    override fun getSalePrice(): Int {
        return 700000
    }

    override fun getRegularPrice(): Int {
        return 1000000
    }

}
