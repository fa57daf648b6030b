/*
 * Holds the request code and extra keys for the coupon-use verify screen; the code is computed
 * lazily.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

object PrepaymentUseCouponIntents {
    /**
     * The code is computed on the first read of requestCode and then cached. lazy's default mode
     * synchronizes that first computation across threads.
     */
    private val requestCodeHolder: Lazy<Int> = lazy { computeRequestCode() }

    // 요청 코드는 액티비티 클래스 해시의 하위 8비트
    private fun computeRequestCode(): Int =
        PrepaymentUseCouponVerifyActivity::class.java.hashCode() and 0xFF

    val requestCode: Int
        get() = requestCodeHolder.value

    const val extraPrepaymentCoupon = "extra_prepayment_coupon"
    const val extraPrepaymentBottomPopup = "extra_prepayment_bottom_popup"
}
