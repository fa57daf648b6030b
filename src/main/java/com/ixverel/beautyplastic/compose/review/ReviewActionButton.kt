/*
 * Builds the floating action button on the review detail screen from a ContentButton. Color,
 * enabled state, left icon and outline keep the ButtonItemProvider defaults. The label is looked
 * up from ContentFloatingButtonType, and the title, icons and colors are fixed. A tap pushes the
 * button's scheme through the view model.
 */
package com.ixverel.beautyplastic.compose.review

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.pritalix.com.core.ui.component.unit.ButtonColorTypeStyle
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.item.ButtonItemProvider
import com.ixverel.beautyplastic.model.content.etc.ContentButton
import com.ixverel.beautyplastic.model.content.etc.ContentFloatingButtonType
import com.ixverel.beautyplastic.viewmodel.review.ReviewDetailViewModel

internal class ReviewActionButton(
    private val button: ContentButton,
    private val model: ReviewDetailViewModel
) : ButtonItemProvider {
    override fun GetButtonColorType(): ButtonColorTypeStyle {
        return super.GetButtonColorType()
    }

    override fun GetButtonEnabled(): Boolean {
        return super.GetButtonEnabled()
    }

    override fun GetButtonLeftIcon(): Int? {
        return super.GetButtonLeftIcon()
    }

    override fun GetButtonListener(): () -> Unit {
        // Each call returns a new lambda, and each tap passes button.scheme to model.push.
        return { openScheme(model, button) }
    }

    override fun GetButtonOutlined(): Boolean {
        return super.GetButtonOutlined()
    }

    override fun GetButtonRightIcon(): Int? {
        return R.drawable.ic_arrow
    }

    /**
     * The label comes from the first ContentFloatingButtonType entry whose type equals
     * button.type, in declaration order. If no entry matches, the label is an empty string.
     */
    override fun GetButtonText(): String {
        return ContentFloatingButtonType.values().find {
            it.type == button.type
        }?.text ?: ""
    }

    override fun GetTitle(): String {
        return "지금 본 후기, 그대로 시술받기"
    }

    override fun GetTitleIcon(): Int? {
        return R.raw.ic_title
    }

    @Composable
    override fun GetBackgroundColor(): Color {
        return SemanticColorToken.Container.Primary.default
    }

    @Composable
    override fun GetTitleColor(): Color {
        return SemanticColorToken.Content.Neutral.inverse
    }

    private fun openScheme(
        model: ReviewDetailViewModel,
        button: ContentButton
    ) {
        model.push(button.scheme)
    }
}
