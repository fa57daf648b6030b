/*
 * Holds one doctor entry of a highlight banner and answers the banner getters from nullable
 * fields, turning missing text into empty strings and missing numbers into zero.
 */
package com.ixverel.beautyplastic.model.content.etc

import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.compose.component.block.ThumbnailBadgeGettable
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable

data class HighlightBannerDoctorItem(
    val title: String?,
    val hospitalName: String?,
    val views: Int?,
    val rating: Float?,
    val thumbnail: String?,
    val rank: Int?
) : Model(), HighlightBannerDoctorGettable, ModelComposable {

    override fun GetTitle(): String = title.orEmpty()

    override fun GetThumbnailBadgeType(): ThumbnailBadgeGettable.BadgeType {
        // The badge returned is the RANKING constant with rankingValue set to this item's rank,
        // which may be null.
        return ThumbnailBadgeGettable.BadgeType.RANKING.apply {
            this.rankingValue = rank
        }
    }

    override fun GetHospitalName(): String  = hospitalName.orEmpty()

    override fun GetImageThumbnail(): String = thumbnail.orEmpty()

    override fun GetViewCount(): Int = views?:0

    /**
     * Maps the inherited appServiceType onto AppServiceType.Type by constant name; valueOf throws
     * IllegalArgumentException if no constant has that name.
     */
    override fun GetModeServiceType(): AppServiceType.Type = AppServiceType.Type.valueOf(appServiceType.name)

    /**
     * Only an average rating is stored, so the count is always 0.
     */
    override fun GetRatingCount(): Int = 0

    override fun GetRatingAvg(): Float = rating?:0f

    companion object {
        fun testData(): HighlightBannerDoctorItem {
            return HighlightBannerDoctorItem(title = "일이삼사오육칠팔구십일이삼", hospitalName = "일이삼사오육칠팔구십일이삼", views = 123456, thumbnail = "", rank = 1, rating = 4.9f)
        }
    }
}
