package com.ixverel.beautyplastic.compose.component.block

/**
 * Zero average and zero count are the defaults for implementers without ratings.
 */
interface RatingGettable {
    fun GetRatingAvg() : Float = 0f
    fun GetRatingCount() : Int = 0

    /**
     * How the count is written: STANDARD with thousands separators, COMPACT in Korean units.
     */
    fun getCountDisplayFormat(): CountDisplayFormat = CountDisplayFormat.COMPACT

    enum class CountDisplayFormat { STANDARD, COMPACT }
}
