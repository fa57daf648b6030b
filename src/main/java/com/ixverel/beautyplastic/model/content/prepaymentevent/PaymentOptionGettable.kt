/*
 * Describes one selectable payment option through default-returning queries that implementers
 * override only where they differ. The defaults describe an available, non-recommended option with
 * quantity fixed at one, no prices and no point range. The derived count and the default enabled
 * flag call these overridable queries, so overriding a base query also changes them.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailGettable
import common.Action2
import com.pritalix.com.core.ui.component.block.SingleBadgeGettable
import com.ixverel.beautyplastic.compose.component.block.BlockComponentGettable
import com.ixverel.beautyplastic.compose.component.block.DescriptionGettable2
import com.ixverel.beautyplastic.compose.component.block.DiscountDisplayable
import com.ixverel.beautyplastic.compose.component.block.DiscountPercentGettable
import com.ixverel.beautyplastic.compose.component.block.DiscountProvider
import com.ixverel.beautyplastic.compose.component.block.TitleGettable2
import com.ixverel.beautyplastic.model.ModelGettable

interface PaymentOptionGettable :
    ImageThumbnailGettable, ModelGettable,
    TitleGettable2, DescriptionGettable2, DiscountProvider, DiscountDisplayable,
    DiscountPercentGettable, SingleBadgeGettable, BlockComponentGettable {

    /**
     * Null means no selection state is held, which is not the same as false.
     */
    fun isSelected(): Boolean? =
        null

    fun isAvailable(): Boolean =
        true

    fun isRecommended(): Boolean =
        false

    override fun getOriginalPrice(): Int? =
        null

    fun getDiscountedPrice(): Int? =
        null

    fun getDiscountType(): Action2? =
        null

    fun getItemList(): List<*>? =
        null

    fun getMinQuantity(): Int =
        1

    fun getMaxQuantity(): Int =
        1

    fun getMinPointAmount(): Int =
        0

    /**
     * Uses the remaining quantity when it is positive, else the minimum quantity. With all
     * defaults, remaining is 0, so the count is 1. An override returning 3 remaining gives 3.
     */
    fun getDisplayCount(): Int {
        return when {
            hasRemainingQuantity() -> getRemainingDisplayCount()
            else -> getDefaultDisplayCount()
        }
    }

    fun hasRemainingQuantity(): Boolean =
        getRemainingQuantity() > 0

    fun getRemainingQuantity(): Int =
        0

    fun getRemainingDisplayCount(): Int =
        getRemainingQuantity()

    fun getDefaultDisplayCount(): Int =
        getMinQuantity()

    fun getMaxPointAmount(): Int =
        0

    /**
     * Follows isAvailable unless it is overridden itself.
     */
    fun isEnabledByDefault(): Boolean =
        isAvailable()
}
