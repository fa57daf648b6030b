/*
 * Fakes a PointDetailGettable row for point history, where testType picks the title, the signed
 * amount text and the amount color. Each of the three TestType values has its own branch in every
 * when, and no branch uses else. Adding a constant therefore stops compilation until each when is
 * extended. Both date getters return the literal pattern text, not a date.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.model.content.etc.PointDetailGettable

data class TestPointDetailGettable(
    private val testType: TestType,
) : PointDetailGettable {

    enum class TestType {
        EARN,
        USED,
        EXPIRATION,
    }

    override fun GetTitle(): String {
        return when(testType) {
            TestType.EARN -> "앱결제 시술 구경 포인트 적립"
            TestType.USED -> "앱결제 시술 구경 포인트 사용"
            TestType.EXPIRATION -> "앱결제 시술 구경 포인트 소멸"
        }
    }

    override fun GetDateTime(): String = "YYYY-MM-DD"
    override fun GetExpirationDateTime(): String = "YYYY-MM-DD"

    /**
     * USED and EXPIRATION both return "-50", so only the title and the color tell those rows
     * apart.
     */
    override fun GetPointedText(): String {
        return when(testType) {
            TestType.EARN -> "+50"
            TestType.USED -> "-50"
            TestType.EXPIRATION -> "-50"
        }
    }

    @Composable
    override fun GetPointedTextColor(): Color = when(testType) {
        TestType.EARN -> SemanticColorToken.Content.Pink.default
        TestType.USED -> SemanticColorToken.Content.Neutral.default
        TestType.EXPIRATION -> SemanticColorToken.Content.Neutral.soft
    }
}
