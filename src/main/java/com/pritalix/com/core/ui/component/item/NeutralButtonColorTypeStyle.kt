/*
 * Maps neutral semantic colour tokens onto the ButtonColors that a ButtonColorTypeStyle must
 * return during composition.
 */
package com.pritalix.com.core.ui.component.item

import androidx.compose.runtime.Composable
import com.pritalix.com.core.ui.component.unit.ButtonColorTypeStyle
import com.pritalix.com.core.ui.component.unit.ButtonColors
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

class NeutralButtonColorTypeStyle : ButtonColorTypeStyle {
    @Composable
    override fun toButtonColors(): ButtonColors {
        val contentColor = SemanticColorToken.Content.Neutral
        val containerColor = SemanticColorToken.Container.Neutral
        // Both disabled colours come from the content token, so a disabled button's fill is the
        // content default shade, not a container shade.
        return ButtonColors(
            containerColor = containerColor.default,
            contentColor = contentColor.inverse,
            borderColor = contentColor.bright,
            disableContainerColor = contentColor.default,
            disableContentColor = contentColor.subtle
        )
    }
}
