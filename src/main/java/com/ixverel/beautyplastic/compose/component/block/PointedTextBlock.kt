/*
 * Renders short text blocks in which brace-wrapped segments are highlighted in a given color. The
 * PointedTextGettable overload rewrites braces into HTML font tags, turns that markup into a
 * Spanned and then an AnnotatedString, and passes it to the AnnotatedString overload, which draws
 * one ellipsized Text.
 */
package com.ixverel.beautyplastic.compose.component.block

import android.text.SpannableStringBuilder
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.extension.toSpanned
import app.ui.toAnnotatedString

@Composable
fun PointedTextBlockPreview() {
    previewColumnArray(
        PointedTextBlockSingletons.smallBlockPreview,
        PointedTextBlockSingletons.titleBlockPreview,
        PointedTextBlockSingletons.activityBlockPreview
    )
}

@Composable
fun PointedTextSmallBlockComponent(
    text: AnnotatedString,
    color: Color = SemanticColorToken.Content.Neutral.default,
    style: TextStyle = BdsTypography.titleSDefault,
    fontWeight: FontWeight? = null,
    maxLines: Int = 2,
    minLines: Int = 1,
) {
    // Empty text draws nothing, so minLines reserves no space.
    if(text.isEmpty()) return
    // With softWrap false, lines break only at explicit newlines, and anything past maxLines is
    // cut with an ellipsis.
    Text(
        text = text,
        color = color,
        fontWeight = fontWeight,
        overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = maxLines,
        minLines = minLines,
        style = style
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
    // Masking drops the alpha byte so only RGB is written; for example ARGB 0x80FF8800 becomes
    // "#FF8800".
    val colorHex =
        String.format(
            "#%06X",
            0xFFFFFF and pointedTextGettable.GetPointedTextColor().toArgb()
        )
    // For example, "Get {50%} off" with bold false becomes "Get <font color='#FF8800'>50%</font>
    // off"; newlines become br tags so breaks survive as markup.
    if(pointedText.isNotEmpty()) {
        // Text inside braces is highlighted: braces become font tags in the pointed color
        pointedText = pointedText.replace("\n", "<br/>")
            .replace("{", "<font color='%s'>${if (bold) "<b>" else ""}".format(colorHex))
            .replace("}", "${if (bold) "</b>" else ""}</font>")
    }
    // Delegates so both overloads share the same empty check and Text setup.
    PointedTextSmallBlockComponent(
        SpannableStringBuilder(pointedText.toSpanned()).toAnnotatedString(),
        color, style, fontWeight, maxLines, minLines
    )
}
