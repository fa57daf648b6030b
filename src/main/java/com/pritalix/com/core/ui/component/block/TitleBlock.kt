/*
 * Draws a design-system text title and draws nothing when the text is empty. The overload that
 * takes a TitleGettable reads GetTitle() and passes it, with every other parameter unchanged, to
 * the overload that takes a String. Both overloads therefore share the same empty check and the
 * same ellipsis cut at maxLines. The preview shows four cases: an empty title, one line, a
 * two-line text split by a newline, and three lines with maxLines raised to Int.MAX_VALUE.
 */
package com.pritalix.com.core.ui.component.block

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.TextStyle
import com.pritalix.com.core.ui.component.unit.PreviewColumn
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.graphics.Color

@Composable
fun TitleBlockComponent(
    text: String,
    color: Color = SemanticColorToken.Content.Neutral.default,
    style: TextStyle = BdsTypography.titleSDefault,
    fontWeight: FontWeight? = null,
    maxLines: Int = 2,
    minLines: Int = 1,
    textAlign: TextAlign = TextAlign.Start,
) {
    // Nothing is drawn for an empty title
    if (text.isEmpty()) return

    // Text past maxLines, which defaults to 2, is cut using the TextOverflow.Ellipsis overflow setting.
    Text(
        text = text,
        color = color,
        fontWeight = fontWeight,
        textAlign = textAlign,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        minLines = minLines,
        style = style,
    )
}

@Composable
fun TitleBlockComponent(
    titleGettable: TitleGettable,
    color: Color = SemanticColorToken.Content.Neutral.default,
    style: TextStyle = BdsTypography.titleSDefault,
    fontWeight: FontWeight? = null,
    maxLines: Int = 2,
    minLines: Int = 1,
    textAlign: TextAlign = TextAlign.Start,
) {
    // GetTitle defaults to "", so an implementer that does not override it shows no title, because
    // the String overload returns early.
    TitleBlockComponent(
        text = titleGettable.GetTitle(),
        color = color,
        fontWeight = fontWeight,
        textAlign = textAlign,
        maxLines = maxLines,
        minLines = minLines,
        style = style,
    )
}

@Composable
fun TitleBlockPreview() {
    PreviewColumn(
        {
            // This slot composes nothing, because the String overload returns early for empty
            // text.
            TitleBlockComponent(text = "")
        },
        {
            TitleBlockComponent(text = "타이틀 타이틀 Title Title 1줄")
        },
        {
            TitleBlockComponent(text = "타이틀 타이틀 2줄 타이틀 타이틀 2줄 타이틀 타이틀\nTitle Title 2줄")
        },
        {
            // Int.MAX_VALUE replaces the default limit of 2, so all three newline-separated lines
            // show and none is ellipsized.
            TitleBlockComponent(text = "타이틀 타이틀 3줄\nTitle Title 3줄\n타이틀 Title 3줄", maxLines = Int.MAX_VALUE)
        },
    )
}
