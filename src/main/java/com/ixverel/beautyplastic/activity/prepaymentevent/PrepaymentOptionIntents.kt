/*
 * Holds the request code and extra keys shared by callers of the prepayment option screen.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

object PrepaymentOptionIntents {
    /**
     * The class hash is masked to its low eight bits, giving 0 to 255.
     */
    val requestCode = PrepaymentOptionActivity::class.hashCode() and 0xFF
    const val extraPrepaymentEvent = "extra_prepayment_event"

    const val extraPaymentOptionList = "extra_payment_option_list"

    const val extraStartPaymentOption = "extra_start_payment_option"

    const val extraHasMultiCouponOption = "extra_has_multi_coupon_option"
    const val extraSelectPaymentOptionList = "extra_select_payment_option_list"

    const val extraDiscountVoucher = "extra_discount_voucher"

    const val extraSelectedDiscountVoucherIssuedId = "extra_selected_discount_voucher_issued_id"
}
