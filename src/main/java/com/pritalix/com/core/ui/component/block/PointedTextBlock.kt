/*
 * Draws a short text block in a Material3 Text that cuts off with an ellipsis after maxLines. One
 * overload takes a ready AnnotatedString. The other asks a PointedTextGettable for a string in
 * which braces mark highlighted segments. It turns each brace into an HTML font tag in the pointed
 * colour, runs the result through fromHtml and toAnnotatedString, and passes it to the first
 * overload.
 */
package com.pritalix.com.core.ui.component.block

import android.text.SpannableStringBuilder
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import com.pritalix.com.core.ui.component.unit.PreviewColumn
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.pritalix.core.util.fromHtml
import com.ixverel.beautyplastic.extension.toAnnotatedString

@PreviewPritalix
@Composable
fun PointedTextBlockPreview() = PreviewColumn({
    // 샘플
})

@Composable
fun PointedTextSmallBlockComponent(
    text: AnnotatedString,
    color: Color = SemanticColorToken.Content.Neutral.default,
    style: TextStyle = BdsTypography.titleSDefault,
    fontWeight: FontWeight? = null,
    maxLines: Int = 2,
    minLines: Int = 1,
) {
    // Empty text composes nothing, so minLines reserves no space in that case.
    if (text.isEmpty()) {
        return
    }

    Text(
        text = text,
        color = color,
        fontWeight = fontWeight,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        minLines = minLines,
        style = style,
    )
}

@Composable
fun PointedTextSmallBlockComponent(
    pointedTextGettable: PointedTextGettable,
    color: Color = SemanticColorToken.Content.Neutral.default,
    style: TextStyle = BdsTypography.titleSDefault,
    fontWeight: FontWeight? = null,
    maxLines: Int = 2,
    minLines: Int = 1,
    bold: Boolean = false,
) {
    var pointedText = pointedTextGettable.GetPointedText()
    val pointedTextColor = pointedTextGettable.GetPointedTextColor()
    // Alpha is masked off so the font tag gets #RRGGBB, for example opaque red 0xFFFF0000 becomes
    // #FF0000.
    val colorFormat = String.format("#%06X", 0xFFFFFF and pointedTextColor.toArgb())
    if (pointedText.isNotEmpty()) {
        // With red and bold off, a{b}c becomes a<font color='#FF0000'>b</font>c, and each newline
        // becomes a br tag in the markup.
        pointedText = pointedText
            .replace("\n", "<br/>")
            .replace("{", String.format("<font color='%s'>%s", colorFormat, if (bold) "<b>" else ""))
            .replace("}", "${if (bold) "</b>" else ""}</font>")
    }
    // color and fontWeight cover the whole text, while bold and the pointed colour reach only the
    // braced segments.
    PointedTextSmallBlockComponent(
        text = SpannableStringBuilder(pointedText.fromHtml()).toAnnotatedString(),
        color = color,
        style = style,
        fontWeight = fontWeight,
        maxLines = maxLines,
        minLines = minLines,
    )
}
