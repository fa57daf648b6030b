/*
 * Holds one highlight-banner talk post's nullable fields and serves them through
 * HighlightBannerTalkGettable, with null text read as an empty string and null counts read as 0.
 * The badge is the ranking badge carrying rank.
 */
package com.ixverel.beautyplastic.model.content.etc

import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.compose.component.block.ThumbnailBadgeGettable
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable

data class HighlightBannerTalkItem(
    val title: String?,
    val content: String?,
    val thumbnail: String?,
    val views: Int?,
    val commentCount: Int?,
    val rank: Int?
) : Model(), HighlightBannerTalkGettable, ModelComposable {

    /**
     * Maps appServiceType to the Type entry of the same name and throws if none matches.
     */
    override fun GetModeServiceType(): AppServiceType.Type = AppServiceType.Type.valueOf(appServiceType.name)

    override fun GetTitle(): String = title ?: ""

    override fun GetDescription(): String = content ?: ""

    override fun GetViewCount(): Int = views ?: 0

    override fun GetCommentCount(): Int = commentCount ?: 0

    override fun GetImageThumbnail(): String = thumbnail ?: ""

    /**
     * Sets rankingValue on the RANKING entry, which may be null, and returns that entry.
     */
    override fun GetThumbnailBadgeType(): ThumbnailBadgeGettable.BadgeType {
        val type = ThumbnailBadgeGettable.BadgeType.RANKING
        type.rankingValue = rank
        return type
    }

    companion object {
        /**
         * Fixed sample with 13-character title and content, an empty thumbnail, 123456 views and
         * comments, and rank 1.
         */
        fun testData() = HighlightBannerTalkItem("일이삼사오육칠팔구십일이삼", "일이삼사오육칠팔구십일이삼", "", 123456, 123456, 1)
    }
}
