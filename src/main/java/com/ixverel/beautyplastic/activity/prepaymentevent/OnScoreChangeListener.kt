/*
 * Callback that passes a coupon id, which may be null, and an integer score.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

interface OnScoreChangeListener {

    fun onChanged(couponId: String?, score: Int)
}
