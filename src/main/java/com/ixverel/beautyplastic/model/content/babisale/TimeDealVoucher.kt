package com.ixverel.beautyplastic.model.content.babisale

import java.util.Date

data class TimeDealVoucher(
    val discountVoucherId: String,
    val discountVoucherIssuedId: String?,
    val name: String,
    val discountAmount: Int,
    val minimumPurchaseAmount: Int,
    val state: State,                       // "closed" | "issuable" | "issued" | "upcoming"
    val issueStartDatetime: Date?,
    val issueEndDatetime: Date?,
    val issuedAt: Date?,
    val expiryAt: Date?,
) {

    enum class State(val value: String) {
        /** 발급 시작 전. */
        UPCOMING("upcoming"),
        /** 발급 가능. */
        ISSUABLE("issuable"),
        /** 이미 발급. */
        ISSUED("issued"),
        /** 종료. */
        CLOSED("closed"),
        ;

        /**
         * 카드 정렬용 우선순위. 낮을수록 먼저 온다 — 발급 가능 → 발급 예정 → 발급 완료 → 종료 순.
         */
        fun sortRank(): Int = when (this) {
            ISSUABLE -> 0
            UPCOMING -> 1
            ISSUED -> 2
            CLOSED -> 3
        }

        companion object {
            /**
             * Matches the wire value, not the enum name. A null or unknown string yields null
             * instead of throwing.
             */
            fun fromValue(value: String?): State? = entries.firstOrNull { it.value == value }
        }
    }

    /**
     * A missing issueStartDatetime becomes Long.MAX_VALUE, so it sorts after every real start time
     * in its state. For example, ISSUABLE at 1000 ms comes before ISSUABLE with no start.
     */
    companion object {
        /**
         * 발급 가능/예정/발급 완료/종료 4종 쿠폰의 표시 순서.
         *
         * 1. [State.sortRank] 낮은 그룹 우선
         * 2. 그룹 내부에서는 발급 시작 시각이 빠른 순(이른 시각의 쿠폰이 위)
         *
         * 발급 시작 시각이 없는 카드는 그룹 내에서 맨 뒤로 둔다.
         */
        val DISPLAY_ORDER: Comparator<TimeDealVoucher> = compareBy(
            { it.state.sortRank() },
            { it.issueStartDatetime?.time ?: Long.MAX_VALUE },
        )
    }
}
