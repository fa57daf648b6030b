/*
 * Enum of seven hospital reasons, each carrying a private display text.
 */
package com.pritalix.android.review.write.model

enum class HospitalReason(private val displayText: String) {
    PRICE("가격"), LOCATION("위치"), REVIEWS("후기"), BRAND("브랜드 인지도"), DOCTORS("의료진 프로필"), CONSULTATION("상담 만족"), OTHER("기타")
}
