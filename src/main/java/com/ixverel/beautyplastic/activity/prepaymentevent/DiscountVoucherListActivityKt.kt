/*
 * Intent extra keys and a request code for the discount voucher list.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

const val EXTRA_MINIMUM_PURCHASE_AMOUNT = "extra_prepayment_coupon"
const val EXTRA_APPLIED_DISCOUNT_VOUCHER = "extra_applied_discount_voucher"
/**
 * Masking with 0xff keeps the hash's low 8 bits, giving a request code from 0 to 255.
 */
val REQUEST_CODE_DISCOUNT_VOUCHER_LIST = DiscountVoucherListActivity::class.hashCode() and 0xff
