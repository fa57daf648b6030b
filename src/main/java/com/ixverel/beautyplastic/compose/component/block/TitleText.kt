package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

/**
 * A title line, drawn by TitleBlockComponent; nothing is drawn for an empty text. Callers name the
 * text either text or title.
 */
@Composable
fun TitleText(
    text: String? = null,
    color: Color = SemanticColorToken.Content.Neutral.default,
    style: TextStyle = BdsTypography.titleSDefault,
    maxLines: Int = 2,
    textAlign: TextAlign = TextAlign.Start,
    title: String? = null,
) {
    TitleBlockComponent(
        text = text ?: title.orEmpty(),
        color = color,
        style = style,
        maxLines = maxLines,
        textAlign = textAlign,
    )
}
