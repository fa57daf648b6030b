/*
 * Supplies fixed info banner content through InfoBannerGettable. The title, description and
 * pointed text are constants, the button text is empty, and the listeners do nothing. TestType
 * affects only the two icon ids: MAX gives drawable resources and MIN gives -1. All colors come
 * from SemanticColorToken inside @Composable getters, so they can only be read during composition.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.model.content.banner.InfoBannerGettable
import app.resources3.DrawableRes

data class TestInfoBannerGettable(
    private val testType: TestType
): InfoBannerGettable {

    enum class TestType {
        MAX,
        MIN,
    }

    override fun GetTitle(): String {
        return "Title Title Title Title Title Title Title Title Title Title Title Title "
    }

    override fun GetDescription(): String {
        return "DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION "
    }

    override fun GetButtonText(): String {
        return ""
    }

    /**
     * The return type allows null, but neither branch returns it. MIN signals no icon with -1.
     */
    override fun GetIconId(): Int? {
        return when (testType) {
            TestType.MAX -> DrawableRes.infoBannerIcon
            TestType.MIN -> -1
        }
    }

    @Composable
    override fun GetBackgroundColor(): Color {
        return SemanticColorToken.Container.Neutral.inverse
    }

    @Composable
    override fun GetTitleColor(): Color {
        return SemanticColorToken.Content.Neutral.soft
    }

    @Composable
    override fun GetIconColor(): Color {
        return SemanticColorToken.Content.Primary.default
    }

    override fun GetPointedText(): String {
        // The text holds a line break and a literal {POINTED} marker. GetPointedTextColor supplies
        // a separate color for the pointed part.
        return "TEXT TEXT\n{POINTED} TEXT"
    }

    @Composable
    override fun GetPointedTextColor(): Color {
        return SemanticColorToken.Content.Primary.default
    }

    override fun GetButtonListener(): () -> Unit {
        return {}
    }

    /**
     * This mirrors GetIconId: MAX gives a drawable id and MIN gives -1.
     */
    override fun GetButtonIconId(): Int {
        return when (testType) {
            TestType.MAX -> DrawableRes.infoBannerButtonIcon
            TestType.MIN -> -1
        }
    }

    @Composable
    override fun GetButtonIconColor(): Color {
        return SemanticColorToken.Content.Primary.default
    }

    /**
     * Although the type is nullable, the getter always returns a non-null no-op lambda, built
     * fresh on each read.
     */
    override val onModelDetailClick: (() -> Unit)?
        get() = {}
}
