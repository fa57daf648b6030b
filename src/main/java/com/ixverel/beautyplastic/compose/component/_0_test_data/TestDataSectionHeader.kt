/*
 * Provides sample section-header content whose optional TestType picks one of three variants. MAX
 * is the full variant and MIN the minimal one. ONLY_COUNT keeps MIN's text and badge but still
 * reports a more-count. A null type, from the no-arg constructor, falls to each else branch and
 * gives the same output as MIN. The description, padding and both colors are the same for every
 * type.
 */
package com.ixverel.beautyplastic.compose.component._0_test_data

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.component.block.BadgeData
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.BadgeSize
import com.ixverel.beautyplastic.model.content.etc.SectionHeaderModelGettable
import ui.util.getDefaultBadge

/**
 * test data section header
 */
internal open class TestDataSectionHeader : TestDataModel, SectionHeaderModelGettable {

    private var testType: TestType? = null

    constructor() {

    }

    constructor(testType: TestType) {
        this.testType = testType
    }

    override fun GetImageThumbnail(): String {
        return when (testType) {
            TestType.MAX -> "https://images.photoapp.example/talks/sample/small/sample/0.jpg"
            TestType.MIN -> ""
            else -> ""
        }
    }

    /**
     * The MAX text spans two lines and carries a {POINTED} marker; every other type returns plain
     * TEXT.
     */
    override fun GetPointedText(): String {
        return when (testType) {
            TestType.MAX -> "TEXT TEXT\n{POINTED} TEXT"
            TestType.MIN -> "TEXT"
            TestType.ONLY_COUNT -> "TEXT"
            else -> "TEXT"
        }
    }

    override fun GetDescription(): String {
        return "DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION "
    }

    /**
     * Only MAX uses the shared default badge; all other types get a small PRIMARY_600 badge with
     * empty text.
     */
    override fun GetSingleBadge(): BadgeData {
        return when (testType) {
            TestType.MAX -> getDefaultBadge()
            TestType.MIN -> BadgeData("", BadgeSize.SMALL, BadgeColor.PRIMARY_600)
            TestType.ONLY_COUNT -> BadgeData("", BadgeSize.SMALL, BadgeColor.PRIMARY_600)
            else -> BadgeData("", BadgeSize.SMALL, BadgeColor.PRIMARY_600)
        }
    }

    /**
     * True only for MAX, so ONLY_COUNT reports 1234 from GetMoreTextCount while this stays false.
     */
    override fun GetMoreTextSchemeable(): Boolean {
        return (testType == TestType.MAX)
    }

    override fun GetMoreTextCount(): Int {
        return when (testType) {
            TestType.MAX -> 1234
            TestType.MIN -> 0
            TestType.ONLY_COUNT -> 1234
            else -> 0
        }
    }

    /**
     * The arguments run start, top, end, bottom: 18 dp on each side and 6 dp above and below.
     */
    override fun GetPaddingValues(): PaddingValues {
        return PaddingValues(
            18.dp,
            6.dp,
            18.dp,
            6.dp,
        )
    }

    @Composable
    override fun GetPointedTextColor(): Color {
        return SemanticColorToken.Content.Primary.default
    }

    /**
     * Adds nothing over the inherited behavior; it only calls the super implementation.
     */
    override fun GetFullClickable(): Boolean {
        return super.GetFullClickable()
    }

    @Composable
    override fun GetBackgroundColor(): Color {
        return SemanticColorToken.Container.Neutral.inverse
    }

    enum class TestType {
        MAX,
        MIN,
        ONLY_COUNT
    }
}
