/*
 * Models the badge choices for a thumbnail as a sealed set of variants, each supplying the text
 * and style that ThumbnailBadgeGettable.BadgeType asks for. Fixed-label variants take their text
 * and style as constructor values, while both ranking variants compute them from a rank number on
 * every read. Ranks 1 to 3 map to gold, silver and bronze gradients; any other rank falls back to
 * purple or grey, depending on the variant.
 */
package com.ixverel.beautyplastic.compose.component.block

import com.pritalix.com.core.ui.component.block.ThumbnailBadgeGettable
import com.pritalix.com.core.ui.component.unit.ThumbnailBadgeStyle
import com.ixverel.beautyplastic.compose.component.unit.ThumbnailBadgeColor

sealed class ThumbnailBadgeVariant : ThumbnailBadgeGettable.BadgeType {

    data class Text(
        override val badgeText: String?,
        override val thumbnailBadgeStyle: ThumbnailBadgeStyle = ThumbnailBadgeColor.PURPLE,
    ) : ThumbnailBadgeVariant()

    data class Ranking(
        val rankingValue: Int?,
    ) : ThumbnailBadgeVariant() {
        /**
         * A null rank gives an empty string rather than null; rank 2 gives "2" followed by the
         * fixed suffix.
         */
        override val badgeText: String get() = rankingValue?.let { "${it}위" } ?: ""
        /**
         * Zero, negative numbers, ranks above 3 and null all take the else branch.
         */
        override val thumbnailBadgeStyle: ThumbnailBadgeStyle
            get() = when (rankingValue) {
                1 -> ThumbnailBadgeColor.GOLD_GRADIENT
                2 -> ThumbnailBadgeColor.SILVER_GRADIENT
                3 -> ThumbnailBadgeColor.BRONZE_GRADIENT
                else -> ThumbnailBadgeColor.PURPLE
            }
    }

    data class RankingGrey(
        val rankingValue: Int? = null,
    ) : ThumbnailBadgeVariant() {
        override val badgeText: String get() = rankingValue?.let { "${it}위" } ?: ""
        /**
         * Same mapping as Ranking, except that ranks outside 1 to 3, including the default null,
         * fall back to GREY instead of PURPLE.
         */
        override val thumbnailBadgeStyle: ThumbnailBadgeStyle
            get() = when (rankingValue) {
                1 -> ThumbnailBadgeColor.GOLD_GRADIENT
                2 -> ThumbnailBadgeColor.SILVER_GRADIENT
                3 -> ThumbnailBadgeColor.BRONZE_GRADIENT
                else -> ThumbnailBadgeColor.GREY
            }
    }

    data class Hot(
        override val badgeText: String? = "HOT",
        override val thumbnailBadgeStyle: ThumbnailBadgeStyle? = ThumbnailBadgeColor.PURPLE,
    ) : ThumbnailBadgeVariant()

    data class Best(
        override val badgeText: String? = "BEST",
        override val thumbnailBadgeStyle: ThumbnailBadgeStyle? = ThumbnailBadgeColor.PURPLE,
    ) : ThumbnailBadgeVariant()

    /**
     * The default badgeText is null, so this variant carries no label but still has a PURPLE
     * style.
     */
    data class None(
        override val badgeText: String? = null,
        override val thumbnailBadgeStyle: ThumbnailBadgeStyle? = ThumbnailBadgeColor.PURPLE,
    ) : ThumbnailBadgeVariant()
}
