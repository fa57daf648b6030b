/*
 * Holds the string key for passing a discount voucher list type.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

object DiscountVoucherListExtras {
    const val LIST_TYPE_KEY = "extra_discount_voucher_list_type"
}
