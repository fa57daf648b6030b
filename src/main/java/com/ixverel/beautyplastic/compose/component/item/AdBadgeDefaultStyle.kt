/*
 * Default colour set for the ad badge, using semantic tokens for a subtle overlay background,
 * subtle neutral outline and inverse text.
 */
package com.ixverel.beautyplastic.compose.component.item

import com.pritalix.com.core.ui.component.unit.AdBadgeStyle
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

object AdBadgeDefaultStyle : AdBadgeStyle {
    override val backgroundColor = SemanticColorToken.Background.Overlay.subtle
    override val borderColor = SemanticColorToken.Outline.Neutral.subtle
    override val textColor = SemanticColorToken.Content.Neutral.inverse
}
