package com.ixverel.beautyplastic.activity.prepaymentevent

object CouponListIntents {
    /**
     * The mask keeps the code in 0..255, whatever the class hash is.
     */
    private val couponListRequestCode = CouponListActivity::class.hashCode() and 0xFF

    val requestCode: Int
        get() = couponListRequestCode

    private const val modeSingle = 1
    private const val modeMulti = 2

}
