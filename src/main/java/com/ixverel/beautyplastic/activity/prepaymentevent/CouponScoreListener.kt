package com.ixverel.beautyplastic.activity.prepaymentevent

interface CouponScoreListener {
    /**
     * @param couponId 쿠폰 ID
     * @param score 점수
     */
    fun onCouponScored(couponId: String, score: Int)
}
