/*
 * Renders description text as Compose text blocks. Two overloads read the string from a
 * SubDescriptionGettable or a DescriptionGettable and pass every styling argument to the String
 * overload, which draws a plain Text. A separate spannable variant turns the string into an
 * annotated string using link patterns. A tap in that variant is matched to the annotation at the
 * tapped offset, and LINK annotations are handed to SchemeHandler. Empty text draws nothing in
 * both variants.
 */
package com.ixverel.beautyplastic.compose.component.block

import android.app.Activity
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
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

import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiTypography
import com.ixverel.beautyplastic.extension.AnnotatedPattern
import com.ixverel.beautyplastic.extension.DEFAULT_LINK_PATTERNS
import com.ixverel.beautyplastic.extension.annotatedString
import com.ixverel.beautyplastic.helper.SchemeHandler

/**
 * Each styling argument is passed on explicitly, so only this overload's own defaults apply on
 * this path. Changing a default in the String overload does not reach callers of this overload.
 */
@Composable
fun DescriptionBlockComponent(
        subDescriptionGettable: SubDescriptionGettable,
        color: Color = MaterialTheme.babiColorScheme.labelCommon5,
        style: TextStyle = MaterialTheme.babiTypography.body3,
        weight: FontWeight? = FontWeight.Normal,
        maxLines: Int = Int.MAX_VALUE,
        minLines: Int = 1,
        textAlign: TextAlign = TextAlign.Start
) {
    DescriptionBlockComponent(
            text = subDescriptionGettable.GetSubDescription(),
            color = color,
            style = style,
            weight = weight,
            maxLines = maxLines,
            minLines = minLines,
            textAlign = textAlign
    )
}

@Composable
fun DescriptionBlockComponent(
        descriptionGettable: DescriptionGettable,
        color: Color = MaterialTheme.babiColorScheme.labelCommon5,
        style: TextStyle = MaterialTheme.babiTypography.body3,
        weight: FontWeight? = FontWeight.Normal,
        maxLines: Int = Int.MAX_VALUE,
        minLines: Int = 1,
        textAlign: TextAlign = TextAlign.Start
) {
    // Same forwarding as the overload above, but the text comes from GetDescription instead of
    // GetSubDescription.
    DescriptionBlockComponent(
            text = descriptionGettable.GetDescription(),
            color = color,
            style = style,
            weight = weight,
            maxLines = maxLines,
            minLines = minLines,
            textAlign = textAlign
    )
}

@Composable
fun DescriptionBlockComponent(
        text: String,
        color: Color = MaterialTheme.babiColorScheme.labelCommon5,
        style: TextStyle = MaterialTheme.babiTypography.body3,
        weight: FontWeight? = FontWeight.Normal,
        maxLines: Int = Int.MAX_VALUE,
        minLines: Int = 1,
        textAlign: TextAlign = TextAlign.Start
) {
    // Returning early emits no node at all, so empty text takes no space, even though minLines is
    // at least 1.
    if(text.isEmpty()) { return }
    // The ellipsis only appears when maxLines is below the text's line count. With the default
    // Int.MAX_VALUE, text is never cut.
    Text(
            text = text,
            color = color,
            fontWeight = weight,
            textAlign = textAlign,
            overflow = TextOverflow.Ellipsis,
            minLines = minLines,
            maxLines = maxLines,
            style = style
    )
}

/**
 * Because patterns is a vararg after defaulted parameters, callers must pass it by name or supply
 * every earlier argument. Overflow defaults to Clip here, not Ellipsis.
 */
@Composable
fun SpannableDescriptionBlockComponent(
        text: String,
        color: Color = MaterialTheme.babiColorScheme.labelCommon5,
        style: TextStyle = MaterialTheme.babiTypography.body3,
        maxLines: Int = Int.MAX_VALUE,
        overflow: TextOverflow = TextOverflow.Clip,
        vararg patterns: AnnotatedPattern = DEFAULT_LINK_PATTERNS
) {
    if(text.isEmpty()) { return }
    val annotatedString = text.annotatedString(arrayOf(*patterns))
    // The context is read during composition so that the click lambda can still use it when a tap
    // happens later.
    val context = LocalContext.current
    // On a tap, every AnnotationTag name is queried over the range offset..offset, and the first
    // annotation per tag is kept. A tap inside a link span yields its LINK annotation, whose item
    // is sent on. A tap on plain text yields nothing.
    ClickableText(
            modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(bottom = 1.dp),
            text = annotatedString,
            style = style.copy(color = color),
            overflow = overflow,
            maxLines = maxLines,
            onClick = { offset ->
                AnnotatedPattern.AnnotationTag.values().asSequence()
                        .mapNotNull { annotatedString.getStringAnnotations(it.name, offset, offset).firstOrNull() }
                        .forEach { result ->
                            when(result.tag) {
                                "LINK" -> {
                                    // The safe cast passes null whenever the composition's context
                                    // is not an Activity.
                                    SchemeHandler.push(context as? Activity, result.item)
                                }
                                else -> {
                                    // 아직 지원하지 않는 span
                                }
                            }
                        }
            }
    )
}

@Composable
@Preview(showBackground = true)
fun DescriptionBlockPreview() {
    PreviewColumn(
            {
                Text(text = "45 Composable")
            },
            {
                DescriptionBlockComponent(text = "디스크립션 디스크립션 Description Description 1줄")
            },
            {
                DescriptionBlockComponent(text = "디스크립션 디스크립션 2줄\nDescription Description 2줄")
            },
            {
                // Passing Int.MAX_VALUE matches the default, so all three lines render without
                // truncation.
                DescriptionBlockComponent(text = "디스크립션 디스크립션 3줄\nDescription Description 3줄\n디스크립션 Description 3줄", maxLines = Int.MAX_VALUE)
            }
    )
}
