/*
 * Holds one highlight-banner event's nullable fields and serves them through getters that turn
 * null into an empty string or 0. The region goes through StringUtil.toRegionTitle, the discount
 * percent is computed from both prices, and the badge is the ranking badge carrying rank.
 */
package com.ixverel.beautyplastic.model.content.etc

import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.compose.component.block.ThumbnailBadgeGettable
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.utils.StringUtil

data class HighlightBannerEventItem(
    val title: String?,
    val region: String?,
    val hospitalName: String?,
    val originalPrice: Int?,
    val price: Int?,
    val thumbnail: String?,
    val rank: Int?
) : Model(), HighlightBannerEventGettable, ModelComposable {

    companion object {
        /**
         * Fixed sample instance: 13-character title and hospital name, empty thumbnail, rank 1,
         * and prices 5900 and 3900, which give a 33 percent discount.
         */
        fun testData() = HighlightBannerEventItem(
            "일이삼사오육칠팔구십일이삼",
            "잠실",
            "일이삼사오육칠팔구십일이삼",
            5900, 3900, "", 1
        )
    }

    /**
     * Looks up the Type entry whose name equals appServiceType's name; valueOf throws if no entry
     * has that name.
     */
    override fun GetModeServiceType(): AppServiceType.Type = AppServiceType.Type.valueOf(appServiceType.name)

    override fun GetTitle(): String = title ?: ""

    override fun GetRegionInfo(): String = StringUtil.toRegionTitle(region)

    override fun GetHospitalName(): String = hospitalName ?: ""

    override fun GetDiscountPrice(): Int = price ?: 0

    /**
     * Returns 0 when either price is null or zero, so the division never has a zero divisor.
     */
    override fun GetDiscountPercent(): Int {
        originalPrice?.let { original ->
            price?.let { discount ->
                if (original != 0 && discount != 0) {
                    // Integer division truncates: (5900 - 3900) * 100 / 5900 = 200000 / 5900 = 33.
                    return (original - discount) * 100 / original
                }
            }
        }
        return 0
    }

    override fun GetImageThumbnail(): String = thumbnail ?: ""

    /**
     * The rank is written onto the RANKING entry itself before it is returned, and a null rank
     * passes through unchanged.
     */
    override fun GetThumbnailBadgeType(): ThumbnailBadgeGettable.BadgeType {
        val type = ThumbnailBadgeGettable.BadgeType.RANKING
        type.rankingValue = rank
        return type
    }
}
