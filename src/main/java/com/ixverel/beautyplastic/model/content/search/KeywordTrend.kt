/*
 * Classifies a keyword's rank movement as up, down or unchanged.
 */
package com.ixverel.beautyplastic.model.content.search

enum class KeywordTrend {
    UP, DOWN, SAME;

    companion object {
        /**
         * A smaller rank number counts as higher, so prevRank 5 to rank 2 gives UP.
         */
        fun fromRankChange(rank: Int, prevRank: Int): KeywordTrend {
            return when {
                prevRank > rank -> UP
                prevRank < rank -> DOWN
                else -> SAME
            }
        }
    }
}
