/*
 * Read-only view of a voucher total, exposing whether it is receivable and the discount amount
 * formatted for display.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

import com.ixverel.beautyplastic.model.ModelGettable

interface DiscountVoucherTotalDiscountPriceGettable: ModelGettable {
    val isReceivable: Boolean
    val formattedTotalDiscountPrice: String
}
