/*
 * Supplies a thumbnail badge as a BadgeType, and toThumbnailBadgeData turns its nullable text and
 * style into a ThumbnailBadgeData with no nulls.
 */
package com.pritalix.com.core.ui.component.block

import com.pritalix.com.core.ui.component.unit.DEFAULT_THUMBNAIL_BADGE_STYLE
import com.pritalix.com.core.ui.component.unit.ThumbnailBadgeStyle

interface ThumbnailBadgeGettable {
    data class ThumbnailBadgeData(
        val badgeText: String,
        val badgeStyle: ThumbnailBadgeStyle,
    )

    /**
     * By default returns an anonymous BadgeType with empty text and the default thumbnail badge
     * style.
     */
    fun GetThumbnailBadgeType(): BadgeType {
        return object : BadgeType {
            override val badgeText: String = ""

            override val thumbnailBadgeStyle: ThumbnailBadgeStyle = DEFAULT_THUMBNAIL_BADGE_STYLE
        }
    }

    interface BadgeType {
        val badgeText: String?
        val thumbnailBadgeStyle: ThumbnailBadgeStyle?

        fun toThumbnailBadgeData(): ThumbnailBadgeData {
            // A null text becomes an empty string and a null style becomes
            // DEFAULT_THUMBNAIL_BADGE_STYLE, so the returned data never holds nulls.
            return ThumbnailBadgeData(
                badgeText ?: "",
                thumbnailBadgeStyle ?: DEFAULT_THUMBNAIL_BADGE_STYLE,
            )
        }
    }
}
