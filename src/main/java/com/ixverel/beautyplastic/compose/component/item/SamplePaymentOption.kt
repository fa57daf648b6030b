/*
 * Implements PaymentOptionGettable with fixed values, except that availability and the badge
 * depend on a random bucket drawn once per instance.
 */
package com.ixverel.beautyplastic.compose.component.item

import com.pritalix.com.core.ui.component.block.BadgeData
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.BadgeSize
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOptionGettable

import kotlin.random.Random

class SamplePaymentOption(
    private val isSpecialDiscount: Boolean = false,
    private val optionCount: Int = 1
) : PaymentOptionGettable {
    override val minCount: Int
        get() = 9999999
    override val maxCount: Int
        get() = 9999999
    override val rank: Int
        get() = 99

    /**
     * Holds 0, 1 or 2, drawn once at construction, so isAvailable and GetSingleBadge agree for the
     * object's whole life.
     */
    private val randomBucket: Int = Random.nextInt(3)

    override fun GetTitle(): String = "title"

    override fun GetDescription(): String = "description"

    override val isRecommended: Boolean
        get() = isSpecialDiscount

    /**
     * The bucket is already below 3, so % 3 leaves it unchanged; this is true only for bucket 0,
     * about one instance in three.
     */
    override val isAvailable: Boolean
        get() = (this.randomBucket % 3) == 0

    override val maxQuantity: Int
        get() = this.optionCount

    override val minQuantity: Int
        get() = 2

    override val minPointAmount: Int
        get() = 10000

    override fun GetSingleBadge(): BadgeData? {
        // Buckets 1 and 2 fall back to the interface's default badge, so only instances that
        // report available get the small PRIMARY_100 badge.
        if (this.randomBucket != 0) return super.GetSingleBadge()
        return BadgeData(
            "1회체험가",
            BadgeSize.SMALL,
            BadgeColor.PRIMARY_100
        )
    }
}
