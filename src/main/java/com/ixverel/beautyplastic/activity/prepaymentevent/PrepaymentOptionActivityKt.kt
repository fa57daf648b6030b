/*
 * Defines the request code and intent extra keys used with the prepayment option screen.
 */
@file:JvmName("PrepaymentOptionActivityKt")

package com.ixverel.beautyplastic.activity.prepaymentevent

/**
 * Masking keeps only the low 8 bits of the class hash, so the code is always 0 to 255; a hash
 * ending in 0x1A5 gives 0xA5, which is 165.
 */
val REQUEST_CODE_PREPAYMENT_OPTION = PrepaymentOptionActivity::class.hashCode() and 0xff

const val EXTRA_START_PAYMENT_OPTION = "extra_start_payment_option"
const val EXTRA_PAYMENT_OPTION_LIST = "extra_payment_option_list"
const val EXTRA_SELECT_PAYMENT_OPTION_LIST = "extra_select_payment_option_list"
const val EXTRA_SELECTED_DISCOUNT_VOUCHER_ISSUED_ID = "extra_selected_discount_voucher_issued_id"
const val EXTRA_DISCOUNT_VOUCHER_LIST = "extra_discount_voucher"
const val EXTRA_HAS_MULTI_COUPON_OPTION = "extra_has_multi_coupon_option"
