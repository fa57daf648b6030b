/*
 * Renders a caption-style text block with Compose's Text, using soft neutral color and caption
 * typography by default. Three overloads share one parameter set. The first takes the string
 * directly. The other two read it from a DescriptionGettable or SubDescriptionGettable and pass
 * it, with every styling argument, to the string version, so its empty-text check and ellipsis
 * overflow cover all three. A preview stacks one-, two- and three-line samples.
 */
package com.pritalix.com.core.ui.component.block

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.pritalix.com.core.ui.component.unit.PreviewColumn
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

/**
 * A null fontWeight keeps the weight already set in style.
 */
@Composable
fun DescriptionBlockComponent(
    text: String,
    color: Color = SemanticColorToken.Content.Neutral.soft,
    style: TextStyle = BdsTypography.captionMDefault,
    fontWeight: FontWeight? = null,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    textAlign: TextAlign = TextAlign.Start,
) {
    // Nothing is drawn for an empty description
    if (text.isEmpty()) return
    // Text is cut only when the caller lowers maxLines, since the default Int.MAX_VALUE never
    // truncates. For example, maxLines = 2 on three-line text shows two lines, the second ending
    // in an ellipsis.
    Text(
        text = text,
        color = color,
        style = style,
        fontWeight = fontWeight,
        textAlign = textAlign,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        minLines = minLines,
    )
}

@Composable
fun DescriptionBlockComponent(
    descriptionGettable: DescriptionGettable,
    color: Color = SemanticColorToken.Content.Neutral.soft,
    style: TextStyle = BdsTypography.captionMDefault,
    fontWeight: FontWeight? = null,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    textAlign: TextAlign = TextAlign.Start,
) {
    // GetDescription returns an empty string unless overridden, so an implementer that skips it
    // draws nothing.
    DescriptionBlockComponent(
        text = descriptionGettable.GetDescription(),
        color = color,
        style = style,
        fontWeight = fontWeight,
        maxLines = maxLines,
        minLines = minLines,
        textAlign = textAlign
    )
}

@Composable
fun DescriptionBlockComponent(
    subDescriptionGettable: SubDescriptionGettable,
    color: Color = SemanticColorToken.Content.Neutral.soft,
    style: TextStyle = BdsTypography.captionMDefault,
    fontWeight: FontWeight? = null,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    textAlign: TextAlign = TextAlign.Start,
) {
    // Only the source of the text differs from the DescriptionGettable overload; all styling is
    // forwarded unchanged.
    DescriptionBlockComponent(
        text = subDescriptionGettable.GetSubDescription(),
        color = color,
        style = style,
        fontWeight = fontWeight,
        maxLines = maxLines,
        minLines = minLines,
        textAlign = textAlign
    )
}

// MARK: - Components 프리뷰 헬퍼

@Preview(showBackground = true)
@Composable
fun DescriptionBlockPreview() {
    PreviewColumn(
        { DescriptionBlockComponent("디스크립션") },
        { DescriptionBlockComponent("디스크립션 디스크립션 Description Description 1줄") },
        { DescriptionBlockComponent("디스크립션 디스크립션 2줄\nDescription Description 2줄") },
        {
            // Passing maxLines explicitly at its default value shows all three lines.
            DescriptionBlockComponent(
                "디스크립션 디스크립션 3줄\nDescription Description 3줄\n디스크립션 Description 3줄",
                maxLines = Int.MAX_VALUE
            )
        }
    )
}
