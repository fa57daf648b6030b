/*
 * Holds the request code and extra keys used with the discount voucher list screen's intents.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

object DiscountVoucherListIntents {
    /**
     * The class hash is masked to its low eight bits, so the code is 0 to 255.
     */
    val requestCode = DiscountVoucherListActivity::class.hashCode() and 0xFF
    const val extraPrepaymentCoupon = "extra_prepayment_coupon"
    const val extraAppliedDiscountVoucher = "extra_applied_discount_voucher"
    const val extraSecretVoucherId = "extra_secret_voucher_id"
}
