/*
 * Maps each voucher list query type to its string value; fromValue matches that value ignoring
 * case and returns null for null or unknown input.
 */
package com.ixverel.beautyplastic.viewmodel.prepaymentevent

/**
 * 할인권 조회 타입.
 */
enum class DiscountVoucherListType(val value: String) {
    DEFAULT("default"),
    WALLET("wallet"),
    SELECT("select");

    companion object {
        fun fromValue(type: String?): DiscountVoucherListType? =
            entries.find { it.value.equals(type, ignoreCase = true) }
    }
}
