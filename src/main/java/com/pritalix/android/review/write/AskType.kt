package com.pritalix.android.review.write

/**
 * askType enum.
 * - DOCTOR  → askType=8 (의사)
 * - HOSPITAL→ askType=9 (병원)
 * - 그 외    → askType=1  (일반)
 */
enum class AskType(val value: Int) {
    NORMAL(1),
    DOCTOR(8),
    HOSPITAL(9);

    companion object {
        /**
         * Null and any unknown value fall back to NORMAL instead of throwing.
         */
        fun fromValue(value: Int?): AskType = when (value) {
            8 -> DOCTOR
            9 -> HOSPITAL
            else -> NORMAL
        }

        /**
         * askType 값을 UBL 타입 이름으로 변환.
         * 의사/병원이 아닌 경우 [isAppPayment]에 따라 "앱 결제" 또는 "이벤트".
         */
        fun toUblTypeName(value: Int?, isAppPayment: Boolean): String = when (value) {
            // Uses the same 8/9 split as fromValue; other values depend only on isAppPayment.
            8 -> "의사"
            9 -> "병원"
            else -> if (isAppPayment) "앱 결제" else "이벤트"
        }
    }
}
