/*
 * Maps a numeric tier to a display group, with 3 and 0 treated as LARGE and 4 as MISS.
 */
package com.ixverel.beautyplastic.activity.pointreward

enum class PointRewardTierGroup {
    NORMAL,
    LARGE,
    MISS;

    companion object {
        fun fromTier(tier: Int): PointRewardTierGroup {
            return when (tier) {
                3, 0 -> LARGE
                4 -> MISS
                else -> NORMAL
            }
        }
    }
}
