package com.ixverel.beautyplastic.compose.component.block

/**
 * Zero average and zero count are the defaults for implementers without ratings.
 */
interface RatingGettable {
    fun GetRatingAvg() : Float = 0f
    fun GetRatingCount() : Int = 0

    /** How the review count is written: COMPACT in Korean units, STANDARD with thousands separators. */
    fun getCountDisplayFormat(): CountDisplayFormat = CountDisplayFormat.COMPACT

    enum class CountDisplayFormat {
        COMPACT,
        STANDARD,
    }
}
