/*
 * String keys for passing before and after image sets, a coupon id and a coupon book id.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

object PrepaymentExtras {
    const val BEFORE_IMAGES_KEY = "extra_before_images"
    const val AFTER_IMAGES_KEY = "extra_after_images"
    const val COUPON_ID_KEY = "extra_coupon_id"
    const val COUPON_BOOK_ID_KEY = "extra_coupon_book_id"
}
