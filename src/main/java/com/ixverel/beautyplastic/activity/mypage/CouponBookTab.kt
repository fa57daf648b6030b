/*
 * Maps coupon book tab names to positional indexes, matching names case-insensitively and falling
 * back to AVAILABLE for null or unknown names.
 */
package com.ixverel.beautyplastic.activity.mypage

/**
 * Enum class for coupon book tabs
 */
enum class CouponBookTab(
    private val index: Int
) {
    AVAILABLE(0),
    COMPLETE(1);

    fun getIndex(): Int {
        return index
    }

    companion object {
        fun fromName(value: String?): CouponBookTab {
            return entries.find { it.name.equals(value, ignoreCase = true) }
                ?: AVAILABLE
        }
    }
}
