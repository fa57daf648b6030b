/*
 * Coupon book summary. Its status is nullable, so it may match none of the states.
 */
package com.pritalix.android.data.model

data class CouponBook(
    val id: String,
    val name: String,
    val hospitalName: String,
    val eventImage: String?,
    val status: CouponBookStatus?
) {
    /**
     * The four states a coupon book can be in.
     */
    enum class CouponBookStatus {
        /**
         * 미사용
         */
        NOT_USED,

        /**
         * 진행 중
         */
        IN_USE,

        /**
         * 완료
         */
        COMPLETED,

        /**
         * 환불
         */
        REFUNDED
    }
}
