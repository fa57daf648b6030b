package com.ixverel.beautyplastic.activity.prepaymentevent

const val EXTRA_PREPAYMENT_COUPON_BOOK_ID = "extra_prepayment_coupon_book_id"
private const val SHARE_ID = 1
private const val SCRAP_ID = 2
/**
 * Masking with 0xff keeps this request code between 0 and 255.
 */
val REQUEST_CODE_PREPAYMENT_COUPON_LIST = PrepaymentCouponListActivity::class.hashCode() and 0xff
