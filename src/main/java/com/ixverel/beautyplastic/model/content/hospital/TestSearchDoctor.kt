package com.ixverel.beautyplastic.model.content.hospital

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.resources2.ResourcePrimary
import app.resources3.DrawableRes
import app.talk.cell.BadgeParams
import com.pritalix.bds.block.variable.BadgeDefault
import com.pritalix.com.core.ui.component.block.BadgeData
import com.ixverel.beautyplastic.model.BackgroundColor
import com.ixverel.beautyplastic.model.content.talk.Talk

/**
 * Every getter returns a fixed value, so this model always renders the same doctor card, with no
 * data source behind it.
 */
class TestSearchDoctor : SearchDoctorGettable {
    @Composable
    override fun GetDesignBackgroundColor(): Color = BackgroundColor.DEFAULT.getBackgroundColorValue()
    override fun GetProfileImageThumbnail(): String = "test"
    override fun GetModelId(): String = "test"
    override fun GetModelScraped(): Boolean = true
    override fun GetModelScrapable(): Boolean = true

    /**
     * Doctor badges are outlined and carry an explicit colour. Category badges below are filled
     * and leave the colour at its default.
     */
    fun getDoctorBadges(): List<BadgeParams> {
        return listOf(
            BadgeParams(
                BadgeDefault.Type.OUTLINE,
                BadgeDefault.Size.SMALL,
                BadgeDefault.ColorStyle.NEUTRAL_SOFT_DARK,
                "의사상담",
                color = ResourcePrimary.getPrimaryT2()
            ),
            BadgeParams(
                BadgeDefault.Type.OUTLINE,
                BadgeDefault.Size.SMALL,
                BadgeDefault.ColorStyle.NEUTRAL_SOFT_DARK,
                "1분닥터",
                color = ResourcePrimary.getPrimaryN1()
            )
        )
    }

    fun getCategoryBadges(): List<BadgeParams> {
        return listOf(
            BadgeParams(
                BadgeDefault.Type.FILL,
                BadgeDefault.Size.SMALL,
                BadgeDefault.ColorStyle.NEUTRAL_SOFT_LIGHT,
                "안면윤곽/양악"
            ),
            BadgeParams(
                BadgeDefault.Type.FILL,
                BadgeDefault.Size.SMALL,
                BadgeDefault.ColorStyle.NEUTRAL_SOFT_LIGHT,
                "남자성형"
            )
        )
    }

    override fun getLayoutType(): Int {
        return 2
    }

    override fun getRank(): Int = 1
    override fun getCount(): Int = 3
    override fun getImageUrl(): String? = "HOT"
    /**
     * Three subjects repeated three times, so getBadges yields nine entries.
     */
    override fun getTitle(): String = "지방이식, 지방흡입, 필러/보톡스/쁘띠, 지방이식, 지방흡입, 필러/보톡스/쁘띠, 지방이식, 지방흡입, 필러/보톡스/쁘띠"
    override fun getDescription(): String = "test"
    override fun getProfileUrl(): String = "5년차"
    override fun getHospitalName(): String = "병원 이름"
    override fun GetTitle(): String = "테스트 의사"
    override fun getSubtitle(): String = "외과 전문의"
    override fun getLocation(): String? = "5년 11개월"
    override fun getTags(): List<Talk> {
        return listOf(Talk.createSample(), Talk.createSample())
    }

    // One rank entry per comma-separated subject of the title, ranked by position
    override fun getBadges(): List<SubjectRank> {
        // The split needs ", " exactly, so a comma without a space is not split. Ranks start at 0
        // and duplicates are kept. Here "지방이식" gets ranks 0, 3 and 6 out of nine entries.
        return getTitle().split(", ").mapIndexed { index, s -> SubjectRank(name = s, rank = index) }
    }

    override fun GetIsAdBadge(): Boolean = true

    override fun isHighlighted(): Boolean = true

    /**
     * All three actions do nothing when invoked.
     */
    override fun getFirstNoopAction(): () -> Unit = {}
    override fun getSecondNoopAction(): () -> Unit = {}
    override fun getThirdNoopAction(): () -> Unit = {}

    /**
     * The return type allows null, but this always returns the same gold "1위" badge.
     */
    override fun GetSingleBadge(): BadgeData? {
        return BadgeData(title = "1위", backgroundColor = DiagonalGradient.GOLD.getGradient(), iconRes = DrawableRes.badgeIcon)
    }
}
