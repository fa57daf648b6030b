/*
 * Supplies the ad badge colors for the search banner: light neutral text, a transparent border and
 * an alternate overlay container background.
 */
package com.ixverel.beautyplastic.compose.search

import androidx.compose.ui.graphics.Color
import com.pritalix.com.core.ui.component.unit.AdBadgeStyle
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

internal class AdBadgeStyleImpl : AdBadgeStyle {
    override val textColor: Color = SemanticColorToken.Content.Neutral.light
    override val borderColor: Color = Color.Transparent
    override val backgroundColor: Color = SemanticColorToken.Container.Overlay.alter
}
