/*
 * Draws one row from a ContentText: an optional start icon, the text, and an optional end icon. A
 * preview shows the row's variants. Colors, alignment, font size and vertical padding come from
 * the ContentText, with fallbacks when a value is unset. The width mode decides whether the text
 * spans all free width or shrinks to its content, with the end icon following it.
 */
package com.ixverel.beautyplastic.compose.component.item

import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources3.DrawableRes
import app.ui.toAnnotatedString
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.extension.toSpanned
import com.ixverel.beautyplastic.model.content.etc.ContentText

/**
 * Shows the shared contentTextItemLambda preview, then the default test text, then a copy set to
 * WRAP_CONTENT, so both width modes can be compared.
 */
@Preview(showBackground = true)
@Composable
fun ContentItemPreview() {
    previewColumnArray(
        ContentItemSingletons.contentTextItemLambda,
        {
            ContentTextItemComponent(createTestText())
        },
        {
            val text = createTestText()
            text.widthMode = WRAP_CONTENT
            ContentTextItemComponent(text)
        }
    )
}

/**
 * Builds a ContentText with the same icon on both sides. It is composable, so it can only be
 * called during composition, as the preview lambdas do.
 */
@Composable
private fun createTestText(): ContentText {
    return ContentText("텍스트", color = SemanticColorToken.Content.Neutral.default.toArgb()).apply {
        startIcon = DrawableRes.sampleIcon
        endIcon = DrawableRes.sampleIcon
    }
}

@Composable
fun ContentTextItemComponent(data: ContentText) {
    val textStyle = TextStyle.Default.copy(fontSize = data.textSize.sp)
    // Icons take data.color when it is set, else the subtle neutral token. Text falls back to this
    // same color when data.textColor is null.
    val iconColor = data.color?.let { Color(it) } ?: SemanticColorToken.Content.Neutral.subtle
    val textColor = data.textColor?.let { Color(it.toInt()) } ?: iconColor
    val gravity = data.composeAlignment ?: TextAlign.Start
    // Only MATCH_PARENT counts as full width. WRAP_CONTENT or any other value gives the shrinking
    // layout.
    val isChangeUnit = data.widthMode == MATCH_PARENT
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 18.dp)
            .padding(top = data.paddingTop?.dp ?: 12.dp, bottom = data.paddingBottom?.dp ?: 12.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        data.startIcon?.let {
            Icon(
                painterResource(it),
                null,
                tint = iconColor
            )
        }
        // With fill true, the box takes all width left after the icons and the 4 dp gaps. With
        // fill false, it may take at most that width but shrinks to the text, which puts the end
        // icon right after it.
        Box(
            modifier = if (isChangeUnit) Modifier.weight(1F) else Modifier.weight(1F, fill = false),
            contentAlignment = Alignment.TopStart
        ) {
            // Text source order: a prepared spannable string wins, then data.data parsed as HTML
            // when isHtml is set, then data.data as plain text.
            val spannedText = data.spannableString
            if (spannedText != null) {
                // In full-width mode fillMaxWidth gives the text the whole box, so textAlign can
                // move it. Otherwise the text is only as wide as its content.
                Text(
                    modifier = if (isChangeUnit) Modifier.fillMaxWidth() else Modifier,
                    text = spannedText.toAnnotatedString(),
                    color = textColor,
                    textAlign = gravity,
                    style = textStyle
                )
            } else {
                if (data.isHtml) {
                    Text(
                        modifier = if (isChangeUnit) Modifier.fillMaxWidth() else Modifier,
                        text = data.data.toSpanned().toAnnotatedString(),
                        color = textColor,
                        textAlign = gravity,
                        style = textStyle
                    )
                } else {
                    Text(
                        modifier = if (isChangeUnit) Modifier.fillMaxWidth() else Modifier,
                        text = data.data,
                        color = textColor,
                        textAlign = gravity,
                        style = textStyle
                    )
                }
            }
        }
        data.endIcon?.let {
            Icon(
                painterResource(it),
                null,
                tint = iconColor
            )
        }
    }
}
