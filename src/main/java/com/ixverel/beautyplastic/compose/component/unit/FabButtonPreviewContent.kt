/*
 * Previews FabButtonUnitComponent three times, with lists holding one, two and three references to
 * the same button passed to the constructor, showing how the layout changes as the button count
 * grows.
 */
package com.ixverel.beautyplastic.compose.component.unit

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

internal class FabButtonPreviewContent(
    private val button: FabButton
) : @Composable (
    Composer, Int
) -> Unit {
    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        FabButtonUnitComponent(
            buttons = listOf(button)
        )
        FabButtonUnitComponent(
            buttons = listOf(button, button)
        )
        FabButtonUnitComponent(
            buttons = listOf(button, button, button)
        )
    }
}
