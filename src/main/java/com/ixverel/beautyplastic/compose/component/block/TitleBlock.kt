/*
 * Draws a title as one styled Text that ends in an ellipsis instead of wrapping. A second overload
 * reads the string from a TitleGettable2 and forwards everything to the string overload. Empty
 * titles emit nothing, and the preview covers the empty, one-, two- and three-line cases.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray

@Composable
fun TitleBlockComponent(
    titleGettable: TitleGettable2,
    color: Color = SemanticColorToken.Content.Neutral.default,
    style: TextStyle = BdsTypography.titleSDefault,
    fontWeight: FontWeight? = null,
    maxLines: Int =2,
    minLines: Int = 1,
    textAlign: TextAlign = TextAlign.Start
) {
    // Only the title is resolved here; every styling argument passes straight through, so the
    // string overload holds all the drawing logic.
    TitleBlockComponent(
        text = titleGettable.GetTitle(),
        color = color,
        style = style,
        fontWeight = fontWeight,
        maxLines = maxLines,
        minLines = minLines,
        textAlign = textAlign
    )
}

@Composable
fun TitleBlockComponent(
    text: String,
    color: Color = SemanticColorToken.Content.Neutral.default,
    style: TextStyle = BdsTypography.titleSDefault,
    fontWeight: FontWeight? = null,
    maxLines: Int =2,
    minLines: Int = 1,
    textAlign: TextAlign = TextAlign.Start
) {
    // Nothing is drawn for an empty title
    if (text.isEmpty()) return

    // With softWrap off, lines break only at explicit newlines, and a line wider than the space
    // ends in an ellipsis. With the default maxLines of 2, any text after the second newline is
    // dropped, so the three-line preview sets Int.MAX_VALUE.
    Text(
        text = text,
        color = color,
        style = style,
        fontWeight = fontWeight,
        textAlign = textAlign,
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = maxLines,
        minLines = minLines,
    )
}


@Composable
fun TitleBlockPreview() {
    // The first case passes an empty string, so it renders nothing and checks the early return.
    previewColumnArray(
        { TitleBlockComponent(text = "") },
        { TitleBlockComponent("타이틀 타이틀 Title Title 1줄") },
        { TitleBlockComponent("타이틀 타이틀 2줄 타이틀 타이틀 2줄 타이틀 타이틀\nTitle Title 2줄") },
        { TitleBlockComponent("타이틀 타이틀 3줄\nTitle Title 3줄\n타이틀 Title 3줄", maxLines = Int.MAX_VALUE) },
    )
}
