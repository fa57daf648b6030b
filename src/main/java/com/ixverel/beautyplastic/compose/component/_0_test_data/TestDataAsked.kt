/*
 * Sample data for an asked item, implementing AskedModelGettable. Values depend on testType: MAX
 * fills badges, question count, price, rating, the blind flag and a button chip, while MIN and the
 * null type left by the no-arg constructor get empty, zero or false values. Only GetDescription
 * tells MIN apart from null, returning a short placeholder for MIN and an empty string for null.
 * The remaining getters return the same constants for every type.
 */
package com.ixverel.beautyplastic.compose.component._0_test_data

import androidx.compose.ui.unit.Dp
import com.pritalix.com.core.ui.component.block.BadgeData
import com.ixverel.beautyplastic.compose.component.block.ButtonChipData
import com.ixverel.beautyplastic.compose.component.unit.RatingStarSize
import com.ixverel.beautyplastic.model.content.user.AskedModelGettable
import ui.util.getDefaultBadge

class TestDataAsked() : AskedModelGettable, TestDataModel() {
    private var testType: TestType? = null

    constructor(testType: TestType) : this() {
        this.testType = testType
    }

    override fun GetSubBadgeList(): List<BadgeData> {
        // Two default badges for MAX and an empty list otherwise; GetBadgeList follows the same
        // rule.
        return if (testType == TestType.MAX) listOf(getDefaultBadge(), getDefaultBadge()) else listOf()
    }

    override fun GetBadgeList(): List<BadgeData> {
        return if (testType == TestType.MAX) listOf(getDefaultBadge(), getDefaultBadge()) else listOf()
    }

    override fun GetTitle(): String {
        return "Title Title Title Title Title Title Title Title Title Title Title Title "
    }

    override fun getQuestionCount(): Int {
        return if (testType == TestType.MAX) 4 else 0;
    }

    override fun GetIsBlindMine(): Boolean {
        return testType == TestType.MAX;
    }

    override fun GetBlindText(): String {
        return "임시 게시중단된 게시물"
    }

    override fun GetRealPrice(): Int {
        return if (testType == TestType.MAX) 50000 else 0
    }

    override fun GetDescription(): String {
        // A when over a nullable enum needs the else branch, which covers the null testType left
        // by the no-arg constructor.
        return when (testType) {
            TestType.MAX -> {
                "두줄 후기 문구가 노출됩니다 한줄을 써도 두줄을 고정영역으로 비우고 들어갑니다 한줄을 써도 두줄을 고정영역으로 비우고 들어갑니다"
            }

            TestType.MIN -> {
                "내용없음"
            }

            else -> {
                ""
            }
        }
    }

    override fun GetImageThumbnail(): String {
        return "https://images.example/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg"
    }

    override fun GetDateTime(): String {
        return "2024-05-17"
    }

    /**
     * MAX gives a score of 4; MIN and null give 0.
     */
    override fun GetRatingScore(): Float {
        return if (testType == TestType.MAX) 4f else 0f
    }

    override fun GetRegionInfo(): String {
        return "지역 지역구"
    }

    override fun GetHospitalName(): String {
        return "성형외과병원이름"
    }

    override fun GetRatingSpaceBetween(): Dp {
        // A fixed 2 dp gap between rating stars, the same for every testType.
        return Dp(2f)
    }

    override fun GetRatingStarSize(): RatingStarSize {
        return RatingStarSize.SMALL
    }


    override fun GetButtonChip(): ButtonChipData? {
        // Only MAX gets a chip; MIN and null both return null, so callers must handle a missing
        // chip.
        return when (testType) {
            TestType.MAX -> {
                ButtonChipData("버튼")
            }

            else -> {
                null
            }
        }
    }

    enum class TestType {
        MAX, MIN
    }
}
