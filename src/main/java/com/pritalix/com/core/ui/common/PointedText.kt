/*
 * Turns braced segments into HTML font tags, parses that HTML into spans, and shows the result as
 * a non-wrapping Text that ellipsizes past maxLines.
 */
package com.pritalix.com.core.ui.common

import android.text.SpannableStringBuilder
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.pritalix.core.util.fromHtml
import com.ixverel.beautyplastic.extension.toAnnotatedString

/**
 * 중괄호({ })로 감싼 부분을 강조 색상(과 선택적으로 굵게)으로 표시하는 Text 입니다.
 */
@Composable
fun PointedText(
    pointedText: String,
    highlightColor: Color? = null,
    color: Color = SemanticColorToken.Content.Neutral.default,
    textStyle: TextStyle = BdsTypography.titleSDefault,
    fontWeight: FontWeight? = null,
    maxLines: Int = 2,
    minLines: Int = 1,
    bold: Boolean = false,
) {
    // Without a highlight color, the braced parts take the normal text color.
    val textColor = highlightColor ?: color

    // Masking off alpha keeps six hex digits; for example, opaque red 0xFFFF0000 becomes #FF0000.
    val htmlText = String.format("#%06X", 0xFFFFFF and textColor.toArgb())
    // Newlines are rewritten as <br/> tags so they remain line breaks in the HTML markup.
    val teamNameHtml = pointedText
        .replace("\n", "<br/>")
        .run {
            if (pointedText.isNotEmpty()) {
                // Each { and } is replaced on its own, and with bold the <b> tag nests inside
                // <font> so the closing order mirrors the opening order.
                replace("{", String.format("<font color='%s'>${if (bold) "<b>" else ""}", htmlText))
                    .replace("}", "${if (bold) "</b>" else ""}</font>")
            } else {
                this
            }
        }
    val teamNameText = SpannableStringBuilder(teamNameHtml.fromHtml()).toAnnotatedString()

    Text(
        text = teamNameText,
        color = color,
        fontWeight = fontWeight,
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = maxLines,
        minLines = minLines,
        style = textStyle,
    )
}
