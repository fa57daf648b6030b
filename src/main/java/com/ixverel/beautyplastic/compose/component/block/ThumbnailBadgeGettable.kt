/*
 * Describes which badge a thumbnail shows and turns that choice into display text plus a
 * ThumbnailBadgeStyle. Callers pick a BadgeType constant, set any extra fields that constant
 * reads, and then call getThumbnailBadgeData to get a ThumbnailBadgeData value.
 */
package com.ixverel.beautyplastic.compose.component.block

import com.ixverel.beautyplastic.compose.component.unit.ThumbnailBadgeStyle

interface ThumbnailBadgeGettable {

    fun GetThumbnailBadgeType(): BadgeType = BadgeType.NONE

    /**
     * Enum constants are singletons, so the var fields below are shared by every use of the same
     * constant and should be set right before the data is read.
     */
    enum class BadgeType {
        NONE, HOT, BEST, RANKING, RANKING_GREY, TEXT;

        var rankingValue: Int? = null
        var badgeText: String? = null
        var thumbnailBadgeStyle: ThumbnailBadgeStyle? = null

        /**
         * Text starts empty and the style starts as PURPLE, so NONE, which goes through the empty
         * else branch, yields exactly those.
         */
        fun getThumbnailBadgeData(): ThumbnailBadgeData {
            var badgeText = ""
            var badgeStyle = ThumbnailBadgeStyle.PURPLE

            when (this) {
                HOT -> badgeText = "HOT"
                BEST -> badgeText = "BEST"
                RANKING -> {
                    // The rank is followed by 위, so 2 gives "2위" with SILVER_GRADIENT. A null rank
                    // gives empty text and falls to else, giving PURPLE.
                    badgeText = rankingValue?.let { "${it}위" } ?: ""
                    badgeStyle = when (rankingValue) {
                        1 ->
                            ThumbnailBadgeStyle.GOLD_GRADIENT

                        2 ->
                            ThumbnailBadgeStyle.SILVER_GRADIENT

                        3 ->
                            ThumbnailBadgeStyle.BRONZE_GRADIENT

                        else -> ThumbnailBadgeStyle.PURPLE
                    }
                }
                // Works like RANKING, except ranks outside 1 to 3 use GREY, so 4 gives "4위" in
                // GREY.
                RANKING_GREY -> {
                    badgeText = rankingValue?.let { "${it}위" } ?: ""
                    badgeStyle = when (rankingValue) {
                        1 ->
                            ThumbnailBadgeStyle.GOLD_GRADIENT

                        2 ->
                            ThumbnailBadgeStyle.SILVER_GRADIENT

                        3 ->
                            ThumbnailBadgeStyle.BRONZE_GRADIENT

                        else -> ThumbnailBadgeStyle.GREY
                    }
                }
                // Only TEXT reads badgeText and thumbnailBadgeStyle, falling back to empty text
                // and PURPLE when they are unset.
                TEXT -> {
                    badgeText = this.badgeText ?: ""
                    badgeStyle = this.thumbnailBadgeStyle ?: ThumbnailBadgeStyle.PURPLE
                }
                else -> {
                }
            }

            return ThumbnailBadgeData(badgeText, badgeStyle)
        }
    }

    data class ThumbnailBadgeData(
        val badgeText: String,
        val badgeStyle: ThumbnailBadgeStyle
    )
}
