/*
 * Builds a fake event model whose answers are fixed sample values, chosen by the TestType,
 * TestSize and carousel flag passed to the constructor. Each override switches on testType to
 * decide which optional parts are present: badges, frames, VAT text, discount price, button chip
 * and rating. The size setting and the carousel flag only change the thumbnail dimensions. The
 * three settings are set only in the constructors and never change afterwards. The no-argument
 * constructor leaves testType null, so every switch falls to its else branch.
 */
package com.ixverel.beautyplastic.compose.component._0_test_data

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.pritalix.com.core.ui.component.block.BadgeData
import com.pritalix.com.core.ui.theme.color.AtomicColorPalette
import com.ixverel.beautyplastic.compose.component.block.BadgeFrames
import com.ixverel.beautyplastic.compose.component.block.ButtonChipData
import com.ixverel.beautyplastic.compose.component.block.ThumbnailBadgeGettable
import com.ixverel.beautyplastic.compose.component.block.ThumbnailFrameGettable
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.BackgroundColor
import com.ixverel.beautyplastic.model.content.event.EventModelGettable
import ui.util.getDefaultBadge
import common.Action2
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

open class TestDataEvent : TestDataModel, EventModelGettable {
    /**
     * When this is null, every when takes its else branch. The model then has no badges, empty VAT
     * and sub-description text, a zero discount, NONE as its thumbnail badge and SURGERY as its
     * service type.
     */
    private var testType: TestType? = null
    private var size: TestSize = TestSize.LARGE
    /**
     * Only the two thumbnail size methods read this flag, and when it is true it takes priority
     * over size.
     */
    private var isCarousel: Boolean = false

    constructor() : super()

    constructor(
        testType: TestType,
        testSize: TestSize = TestSize.LARGE,
        isCarousel: Boolean = false
    ) : super() {
        this.testType = testType
        this.size = testSize
        this.isCarousel = isCarousel
    }

    /**
     * GetModelScrapable uses the same three types as this method. ALL_BADGES returns true here,
     * yet GetBadgeList still gives it an empty list.
     */
    override fun GetIsAdBadge(): Boolean = when (testType) {
        TestType.PREPAYMENT, TestType.MAX, TestType.ALL_BADGES -> true
        else -> false
    }

    override fun GetModelScrapable(): Boolean = when (testType) {
        TestType.PREPAYMENT, TestType.MAX, TestType.ALL_BADGES -> true
        else -> false
    }

    /**
     * Returns an empty string rather than null for every type except PREPAYMENT and MAX.
     */
    override fun getVatText(): String =
        when (testType) {
            TestType.PREPAYMENT, TestType.MAX -> "VAT 포함"
            else -> ""
        }

    val isMaxType: Boolean
        get() = testType == TestType.MAX

    /**
     * isCarousel overrides size and always gives a 104 by 104 thumbnail. Otherwise LARGE and
     * ASK_MEMO both give 90 wide by 64 high, and SMALL gives 64 by 56. Keep this in step with
     * getThumbnailWidth.
     */
    override fun getThumbnailHeight(): Dp =
        if (isCarousel) {
            104.dp
        } else {
            when (size) {
                TestSize.LARGE -> 64.dp
                TestSize.SMALL -> 56.dp
                TestSize.ASK_MEMO -> 64.dp
            }
        }

    /**
     * This method mirrors getThumbnailHeight. For example, SMALL without carousel gives 64 wide by
     * 56 high. The when covers every TestSize value, so a new size constant needs a branch here
     * and in the height method.
     */
    override fun getThumbnailWidth(): Dp =
        if (isCarousel) {
            104.dp
        } else {
            when (size) {
                TestSize.LARGE -> 90.dp
                TestSize.SMALL -> 64.dp
                TestSize.ASK_MEMO -> 90.dp
            }
        }

    override fun GetBadgeList(): List<BadgeData> {
        // A single gradient badge is built on each call and the same instance is repeated in the
        // list: twice for PREPAYMENT and four times for MAX.
        val badge = getDefaultBadge().copy(
            gradientBackground = Brush.horizontalGradient(
                listOf(
                    AtomicColorPalette.Pink.c500,
                    Color(0xFFFF2F76),
                    Color(0xFFF25EFF)
                )
            )
        )
        return when (testType) {
            TestType.PREPAYMENT -> listOf(badge, badge)
            TestType.MAX -> listOf(badge, badge, badge, badge)
            else -> emptyList()
        }
    }

    /**
     * These two frame objects are built once per instance and are returned only for PREPAYMENT and
     * MAX.
     */
    private val thumbnailFrameData = ThumbnailFrameGettable.ThumbnailFrameData(
        text = "기획전여섯자",
        textColor = Color.White,
        color = Color.Black
    )

    private val badgeFrameData = BadgeFrames.BadgeFrameData(
        text = "기획전여섯자",
        color = "#FFFFFF",
        border = "#FF8300"
    )

    override fun GetDateTime(): String = "2024-05-27"

    override fun GetDateTimeName(): String = "날짜"

    override fun GetDescription(): String = "DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION "

    @Composable
    override fun GetDesignBackgroundColor() =
        BackgroundColor.DEFAULT.getBackgroundColorValue()

    override fun GetHeaderSubTitle(): String = "헤더서브"
    override fun GetHeaderTitle(): String = "헤더메인"

    /**
     * Only MAX reports itself as scraped. PREPAYMENT and ALL_BADGES are scrapable but not scraped.
     */
    override fun GetModelScraped(): Boolean = testType == TestType.MAX

    /**
     * Only MAX gets sub-badges: two references to one default badge with the PRIMARY_100 colour.
     */
    override fun GetSubBadgeList(): List<BadgeData> {
        val badge = getDefaultBadge().copy(
            badgeColor = BadgeColor.PRIMARY_100,
        )
        return when (testType) {
            TestType.MAX -> listOf(badge, badge)
            else -> emptyList()
        }
    }

    override fun GetSubDescription(): String =
        when (testType) {
            TestType.PREPAYMENT -> "6개월 할부시 월 xx,xxx원"
            TestType.MAX -> "DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION "
            else -> ""
        }

    /**
     * For other types, a new empty-text frame is built on each call, so this method never returns
     * null. getBadgeFrameData returns null in the same case.
     */
    override fun GetThumbnailFrameData(): ThumbnailFrameGettable.ThumbnailFrameData =
        when (testType) {
            TestType.PREPAYMENT,
            TestType.MAX -> thumbnailFrameData
            else -> ThumbnailFrameGettable.ThumbnailFrameData(
                text = "",
                textColor = Color.White,
                color = Color.Black)
        }

    override fun getBadgeFrameData(): BadgeFrames.BadgeFrameData? =
        when (testType) {
            TestType.PREPAYMENT,
            TestType.MAX -> badgeFrameData
            else -> null
        }

    override fun GetTitle(): String = "Title Title Title Title Title Title Title Title Title Title Title Title "

    override fun getImageUrl(): String {
        return "https://images.app.example/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg"
    }

    /**
     * MAX and SPECIAL_DISCOUNT share the same discount and every other type gives 0. getSalePrice
     * returns 650000 whatever the type.
     */
    override fun getSpecialDiscountPrice(): Int {
        return when (testType) {
            TestType.MAX -> 1000000
            TestType.SPECIAL_DISCOUNT -> 1000000
            else -> 0
        }
    }

    /**
     * Only MAX gets a chip. The explicit null branches give the same result as else.
     */
    override fun GetButtonChip(): ButtonChipData? {
        return when (testType) {
            TestType.PREPAYMENT -> null
            TestType.MAX -> ButtonChipData("버튼명")
            TestType.SPECIAL_DISCOUNT -> null
            else -> null
        }
    }

    override fun getSalePrice(): Int = 650000

    /**
     * 종류 max: 모든 항목 노출, min: 제목, 이미지 만
     */
    enum class TestType {
        MAX,
        MIN,
        PREPAYMENT,
        SPECIAL_DISCOUNT,
        ALL_BADGES,
    }
    /**
     * These values affect only the thumbnail size and are ignored when isCarousel is true.
     */
    enum class TestSize {
        LARGE,
        SMALL,
        ASK_MEMO
    }

    /**
     * PREPAYMENT and ALL_BADGES both map to HOT and MAX maps to BEST. MIN, SPECIAL_DISCOUNT and a
     * null type all give NONE.
     */
    override fun GetThumbnailBadgeType(): ThumbnailBadgeGettable.BadgeType =
        when (testType) {
            TestType.PREPAYMENT -> ThumbnailBadgeGettable.BadgeType.HOT
            TestType.MAX -> ThumbnailBadgeGettable.BadgeType.BEST
            TestType.MIN -> ThumbnailBadgeGettable.BadgeType.NONE
            TestType.ALL_BADGES -> ThumbnailBadgeGettable.BadgeType.HOT
            else -> ThumbnailBadgeGettable.BadgeType.NONE
        }

    /**
     * This getter builds a new list on every read and does not depend on testType; agreementList
     * works the same way.
     */
    override val descriptions: List<String> get() {
        return listOf(
                "이용자 동의 설명 이용자 동의 설명 이용자 동의 설명 이용자 동의 설명 이용자 동의 설명 이용자 동의 설명 이용자 동의 설명 이용자 동의 설명",
                "이용자 동의 설명 이용자 동의 설명 이용자 동의 설명 이용자 동의 설명 이용자 동의 설명 이용자 동의 설명 이용자 동의 설명 이용자 동의 설명",
        )
    }

    /**
     * Only PREPAYMENT maps to TREATMENTS; every other type, null included, gives SURGERY.
     */
    override fun getServiceType(): AppServiceType.Type {
        return when (testType) {
            TestType.PREPAYMENT -> AppServiceType.Type.TREATMENTS
            else -> AppServiceType.Type.SURGERY
        }
    }

    /**
     * Returns 35 for the same two types that get frames and VAT text, and 0 for every other type.
     */
    fun getExtraSpacing(): Int {
        return when (testType) {
            TestType.PREPAYMENT -> 35
            TestType.MAX -> 35
            else -> 0
        }
    }

    fun getFixedId(): Int {
        return 1234
    }


    override fun getRegionName(): String {
        return "지역 지역구"
    }

    override fun getHospitalNameText(): String {
        return "성형외과병원이름"
    }

    fun getClinicName(): String {
        return "성형외과병원이름"
    }

    /**
     * Returns a non-null lambda with an empty body, so invoking it has no effect.
     */
    fun getOnClickAction(): Action2? {
        return {  }
    }

    /**
     * Only MAX has a rating; every other type, and a null type, gives 0f.
     */
    override fun getRatingValue(): Float {
        return when (testType) {
            TestType.MAX -> 3.5f
            else -> 0f
        }
    }

    override val title: String get() {
        return "동의 제목"
    }

    override val agreementList: List<Pair<String, String>> get() {
        return listOf(
                "동의 항목 동의 항목" to "",
                "동의 항목 동의 항목" to "",
        )
    }
}
