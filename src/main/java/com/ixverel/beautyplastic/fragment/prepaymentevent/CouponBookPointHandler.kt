/*
 * Function object that takes a coupon book point and a flag, and does nothing with either.
 */
package com.ixverel.beautyplastic.fragment.prepaymentevent

import com.ixverel.beautyplastic.model.content.etc.CouponBookPoint

object CouponBookPointHandler : (CouponBookPoint?, Boolean) -> Unit {
    override fun invoke(p1: CouponBookPoint?, p2: Boolean) {}
}
