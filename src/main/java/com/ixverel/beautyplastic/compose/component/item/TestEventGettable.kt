/*
 * Supplies fixed sample values for an event item through EventModelGettable, with TestType
 * choosing how much is filled in. MAX fills every optional part and MIN leaves them empty.
 * ALL_BADGES turns on the ad and HOT thumbnail badges and scrapping, but returns no badge lists.
 * Prices, title, hospital, region, rating count and agreement texts are the same for all types,
 * and every handler is an empty lambda.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.ui.graphics.Color
import com.ixverel.beautyplastic.compose.component.TEST_BADGE_DATA
import com.ixverel.beautyplastic.compose.component.block.BadgeData
import com.ixverel.beautyplastic.compose.component.block.EventImageThumbnailGettable
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.theme.BabiColorPalette
import com.ixverel.beautyplastic.model.content.event.EventModelGettable

data class TestEventGettable(
    private val testType: TestType
) : EventModelGettable {

    enum class TestType{
        MAX,
        MIN,
        ALL_BADGES
    }

    /**
     * The badge gets the benefit gradient. MAX repeats the same copy four times, while MIN and
     * ALL_BADGES (the latter through else) get an empty list.
     */
    override fun GetBadgeList(): List<BadgeData> {
        val data = TEST_BADGE_DATA.copy(gradient = BabiColorPalette.gradientBenefit)
        return when(testType) {
            TestType.MAX -> {
                listOf(
                    data
                    ,data
                    ,data
                    ,data
                )
            }
            TestType.MIN -> listOf()
            else -> listOf()
        }
    }

    override fun GetButtonListener(): () -> Unit {
        return {
        }
    }

    /**
     * Only MAX has button text; other types return an empty string.
     */
    override fun GetButtonText(): String {
        return when(testType) {
            TestType.MAX -> {
                "버튼명"
            }
            else -> {
                ""
            }
        }
    }

    override fun GetDescription(): String {
        return "DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION "
    }

    override fun GetDiscountPercent(): Int {
        return 35
    }

    /**
     * Only MAX shows the discount as a badge.
     */
    override fun GetDiscountPercentIsBadge(): Boolean {
        return when(testType) {
            TestType.MAX -> {
                true
            }
            else -> false
        }
    }

    /**
     * Matches the fixed 35 percent off the 1,000,000 original: 1,000,000 minus 350,000 is 650,000.
     */
    override fun GetDiscountPrice(): Int {
        return 650000
    }

    /**
     * The same sample thumbnail address is returned for every type.
     */
    override fun GetEventImageThumbnail(): String {
        return "https://images.example/talks/sample/small/sample/0.jpg"
    }

    override fun GetEventImageThumbnailBadge(): EventImageThumbnailGettable.BadgeType {
        return when(testType) {
            TestType.MAX -> EventImageThumbnailGettable.BadgeType.BEST
            TestType.MIN -> EventImageThumbnailGettable.BadgeType.NONE
            TestType.ALL_BADGES -> EventImageThumbnailGettable.BadgeType.HOT
            else -> EventImageThumbnailGettable.BadgeType.NONE
        }
    }

    override fun GetEventImageThumbnailExhibitionColor(): Color {
        return BabiColorPalette.grey900
    }

    /**
     * Only MAX gets a fixed Korean exhibition label; the colours around it are the same for every
     * type.
     */
    override fun GetEventImageThumbnailExhibitionText(): String {
        return when(testType) {
            TestType.MAX -> {
                "기획전여섯자"
            }
            else -> {
                ""
            }
        }
    }

    override fun GetEventImageThumbnailExhibitionTextColor(): Color {
        return BabiColorPalette.white
    }

    override fun GetHospitalName(): String {
        return "성형외과병원이름"
    }

    override fun GetIsAdBadge(): Boolean {
        return when(testType) {
            TestType.MAX,
            TestType.ALL_BADGES-> {
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * Never deletable but always detailable, whatever the type.
     */
    override fun GetModelDeletable(): Boolean = false

    override fun GetModelDeleteHandler(): () -> Unit {
        return {
        }
    }

    override fun GetModelDetailable(): Boolean {
        return true
    }

    override fun GetModelDetailHandler(): () -> Unit {
        return {
        }
    }

    override fun GetModelScrapHandler(): () -> Unit {
        return {
        }
    }

    override fun GetModelScraped(): Boolean {
        return when(testType) {
            TestType.MAX -> {
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * Scrappable for MAX and ALL_BADGES but scraped only for MAX, so ALL_BADGES shows the
     * unscraped state and MIN shows no scrap option.
     */
    override fun GetModelScrappable(): Boolean {
        return when(testType) {
            TestType.MAX,
            TestType.ALL_BADGES -> true
            else -> false
        }
    }

    override fun GetOriginalPrice(): Int {
        return 1000000
    }

    /**
     * VAT text only for MAX; other types return an empty string.
     */
    override fun GetPriceVat(): String {
        return when(testType) {
            TestType.MAX -> {
                "VAT 포함"
            }
            else -> {
                ""
            }
        }
    }

    /**
     * The average is 3.5 only for MAX, while the count below is 1234 for every type, so MIN and
     * ALL_BADGES pair a zero average with a non-zero count.
     */
    override fun GetRatingAvg(): Float {
        return when(testType) {
            TestType.MAX -> 3.5f
            else -> 0.0f
        }
    }

    override fun GetRatingCount(): Int {
        return 1234
    }

    override fun GetRegionInfo(): String {
        return "지역 지역구"
    }

    /**
     * Sub-badges use PRIMARY_100 instead of a gradient. MAX gets four copies, and other types get
     * none.
     */
    override fun GetSubBadgeList(): List<BadgeData> {
        val data = TEST_BADGE_DATA.copy(color = BadgeColor.PRIMARY_100)
        return when(testType) {
            TestType.MAX -> {
                listOf(
                    data
                    ,data
                    ,data
                    ,data
                )
            }
            TestType.MIN -> emptyList()
            else -> emptyList()
        }
    }

    /**
     * The long sub-description is returned only for MAX.
     */
    override fun GetSubDescription(): String {
        return when(testType) {
            TestType.MAX -> {
                "DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION "
            }
            else -> {
                ""
            }
        }
    }

    override fun GetTitle(): String {
        return "Title Title Title Title Title Title Title Title Title Title Title Title "
    }

    /**
     * Two identical Korean sample lines, returned for every type.
     */
    override fun GetUserAgreementInfoList(): List<String> {
        return listOf(
            "이용자 동의 설명 이용자 동의 설명 이용자 동의 설명 이용자 동의 설명 이용자 동의 설명 이용자 동의 설명 이용자 동의 설명 이용자 동의 설명",
            "이용자 동의 설명 이용자 동의 설명 이용자 동의 설명 이용자 동의 설명 이용자 동의 설명 이용자 동의 설명 이용자 동의 설명 이용자 동의 설명",
        )
    }

    /**
     * Two agreement pairs with identical labels and an empty second element.
     */
    override fun GetUserAgreementList(): List<Pair<String, String>> {
        return listOf(
            Pair("동의 항목 동의 항목", ""),
            Pair("동의 항목 동의 항목", ""),
        )
    }

    override fun GetUserAgreementTitle(): String {
        return "동의 제목"
    }
}
