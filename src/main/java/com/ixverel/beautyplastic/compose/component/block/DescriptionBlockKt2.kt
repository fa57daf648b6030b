/*
 * Renders short description text in Compose. Two overloads read a string from an object, one
 * through GetDescription and one through GetSubDescription, and pass it with their styling
 * arguments to the String overload, which draws plain Text ending in an ellipsis. A separate
 * clickable variant builds an annotated string from the given patterns and, on tap, sends any LINK
 * annotation at the tapped offset to SchemeHandler. Both String versions compose nothing for an
 * empty string.
 */
package com.ixverel.beautyplastic.compose.component.block

import android.app.Activity
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.extension.AnnotatedPattern
import com.ixverel.beautyplastic.extension.annotatedString
import com.ixverel.beautyplastic.extension.linkPatterns
import com.ixverel.beautyplastic.helper.SchemeHandler

/**
 * Styling arguments after text are passed by position, so they must stay in the same order as the
 * String overload's parameters.
 */
@Composable
fun DescriptionBlockComponent(
    descriptionGettable: DescriptionGettable2,
    color: Color = SemanticColorToken.Content.Neutral.soft,
    style: TextStyle = BdsTypography.captionMDefault,
    fontWeight: FontWeight? = null,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    textAlign: TextAlign = TextAlign.Start
) =
    DescriptionBlockComponent(
        text = descriptionGettable.GetDescription(),
        color, style, fontWeight, maxLines, minLines, textAlign
    )

/**
 * Same forwarding as the overload above, but the text comes from GetSubDescription on a
 * TitleProvider.
 */
@Composable
fun DescriptionBlockComponent(
    subDescriptionGettable: TitleProvider,
    color: Color = SemanticColorToken.Content.Neutral.soft,
    style: TextStyle = BdsTypography.captionMDefault,
    fontWeight: FontWeight? = null,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    textAlign: TextAlign = TextAlign.Start
) = DescriptionBlockComponent(
    text = subDescriptionGettable.GetSubDescription(),
    color, style, fontWeight, maxLines, minLines,
    textAlign
)

@Composable
fun DescriptionBlockComponent(
    text: String,
    color: Color = SemanticColorToken.Content.Neutral.soft,
    style: TextStyle = BdsTypography.captionMDefault,
    fontWeight: FontWeight? = null,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    textAlign: TextAlign = TextAlign.Start
) {
    // Returning early keeps minLines = 1 from reserving an empty line of height for a blank
    // description.
    if (text.isEmpty()) return
    // A null fontWeight leaves the weight set in style unchanged.
    Text(
        text = text,
        color = color,
        fontWeight = fontWeight,
        textAlign = textAlign,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        minLines = minLines,
        style = style
    )
}

@Preview
@Composable
fun DescriptionBlockPreview() = previewColumnArray(
    { DescriptionBlockComponent(text = "Description") },
    { DescriptionBlockComponent(text = "디스크립션 디스크립션 Description Description 1줄") },
    { DescriptionBlockComponent(text = "디스크립션 디스크립션 2줄\nDescription Description 2줄") },
    {
        // Passes the default maxLines explicitly, so all three lines show without an ellipsis.
        DescriptionBlockComponent(
            text = "디스크립션 디스크립션 3줄\nDescription Description 3줄\n디스크립션 Description 3줄",
            maxLines = Int.MAX_VALUE
        )
    },
)

/**
 * Defaults to Clip overflow rather than Ellipsis, and to linkPatterns for marking spans.
 */
@Composable
fun SpannableDescriptionBlockComponent(
    text: String,
    color: Color = SemanticColorToken.Content.Neutral.soft,
    style: TextStyle = BdsTypography.captionMDefault,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    patterns: Array<AnnotatedPattern> = linkPatterns,
) {
    if (text.isEmpty()) return
    // The pattern array is spread into the vararg, so an empty array still yields an annotated
    // string with no annotations.
    val annotatedString = annotatedString(text, *patterns)
    // Read during composition because the onClick lambda runs outside composition and cannot read
    // a CompositionLocal.
    val context = LocalContext.current
    ClickableText(
        text = annotatedString,
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(bottom = 1.dp),
        style = style.copy(color = color),
        overflow = overflow,
        maxLines = maxLines,
        onClick = { offset ->
            // Hand link annotations at the tapped offset to the scheme handler
            AnnotatedPattern.AnnotationTag.values().asSequence().mapNotNull { tag ->
                annotatedString.getStringAnnotations(tag.name, offset, offset).firstOrNull()
            }.forEach {
                // Only the LINK tag is acted on and other tags are ignored. The context is passed
                // as null when it is not an Activity.
                when (it.tag) {
                    "LINK" -> SchemeHandler.handleLink(
                        context as? Activity,
                        it.item
                    )
                }
            }
        }
    )
}
