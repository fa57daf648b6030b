/*
 * Adapts one ContentButton into the ButtonItemProvider shape that FloatingButtonItem renders. The
 * title, icons and colors are fixed, while the label and the click action come from the button's
 * data and the view model.
 */
package com.ixverel.beautyplastic.compose.review

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.item.ButtonItemProvider
import com.ixverel.beautyplastic.model.content.etc.ContentButton
import com.ixverel.beautyplastic.model.content.etc.ContentFloatingButtonType
import com.ixverel.beautyplastic.viewmodel.event.EventAskMemoDetailViewModel
import resources.Drawables
import icons.IconResources

internal class ActionButton(
    private val button: ContentButton,
    private val model: EventAskMemoDetailViewModel
) : ButtonItemProvider {
    override fun GetTitle(): String = "지금 본 견적, 그대로 시술받기"

    @Composable
    override fun GetTitleColor(): Color = SemanticColorToken.Content.Neutral.inverse

    /**
     * The label comes from the first ContentFloatingButtonType whose type equals button.type; an
     * unknown or missing type gives an empty label instead of an error.
     */
    override fun GetButtonText(): String =
        ContentFloatingButtonType.entries.firstOrNull { it.type == button.type }?.text ?: ""

    override fun GetIcon(): Int? = IconResources.floating_button_icon

    override fun GetButtonRightIcon(): Int? = Drawables.img_chevron_right_line

    @Composable
    override fun GetBackgroundColor(): Color = SemanticColorToken.Container.Primary.default

    /**
     * Each click hands the button's scheme to the view model's push.
     */
    override fun GetButtonListener(): () -> Unit = { model.push(button.scheme) }
}
