/*
 * Supplies fixed section-header data whose content depends on one enum. MAX fills every optional
 * field, MIN keeps text minimal with an empty image, empty badge text and a zero count, and
 * ONLY_COUNT matches MIN except for its count of 1234. The color getters are @Composable, so they
 * can only be called during composition.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.component.block.BadgeData
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.BadgeSize
import com.ixverel.beautyplastic.model.BackgroundColor
import com.ixverel.beautyplastic.model.content.etc.SectionHeaderModelGettable
import ui.util.SampleData

data class TestSectionHeaderGettable(private val testType: TestType) : SectionHeaderModelGettable {
    enum class TestType {
        MAX, MIN, ONLY_COUNT
    }

    override fun GetDescription() = "DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION " +
            "DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION "

    /**
     * The MAX text holds a line break and a {POINTED} marker. The other types return a single
     * word.
     */
    override fun GetPointedText() = when (testType) {
        TestType.MAX -> "TEXT TEXT\n{POINTED} TEXT"
        TestType.MIN, TestType.ONLY_COUNT -> "TEXT"
    }

    override fun GetImageThumbnail() = when (testType) {
        TestType.MAX -> "https://images.sample.example/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg"
        TestType.MIN, TestType.ONLY_COUNT -> ""
    }

    override fun GetSingleBadge() = when (testType) {
        TestType.MAX -> SampleData.defaultBadge
        // Non-MAX types still return a BadgeData with empty text, not null.
        TestType.MIN, TestType.ONLY_COUNT -> BadgeData("", BadgeSize.SMALL, BadgeColor.PRIMARY_600)
    }

    override fun GetPaddingValues() = PaddingValues(18.dp, 6.dp, 18.dp, 6.dp)

    /**
     * Both the click and the dismiss action point to private functions that do nothing.
     */
    override fun getClickAction(): () -> Unit = ::emptyClickAction

    override fun getDismissAction(): () -> Unit = ::emptyAction

    /**
     * ONLY_COUNT differs from MIN only here, with 1234 against 0.
     */
    override fun GetMoreTextCount() = when (testType) {
        TestType.MAX -> 1234
        TestType.MIN -> 0
        TestType.ONLY_COUNT -> 1234
    }

    /**
     * Only MAX returns true, so ONLY_COUNT has a count while this flag stays false.
     */
    override fun GetMoreTextSchemeable() = when (testType) {
        TestType.MAX -> true
        else -> false
    }

    @Composable
    override fun GetBackgroundColor() = SemanticColorToken.Container.Neutral.inverse

    @Composable
    override fun GetDesignBackgroundColor() = BackgroundColor.DEFAULT.getBackgroundColor()

    @Composable
    override fun GetPointedTextColor() = SemanticColorToken.Content.Primary.default

    /**
     * Returns false for every test type.
     */
    override fun isEnabled() = false

    private fun emptyAction() = Unit

    private fun emptyClickAction() = Unit
}
