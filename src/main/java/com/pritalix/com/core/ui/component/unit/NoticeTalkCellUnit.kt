/*
 * Renders one tappable list row: a one-line prefix label and title side by side, an optional
 * one-line body under them, and an optional 40dp rounded thumbnail at the right end. The text
 * column takes whatever width the thumbnail leaves, and inside it the title takes whatever the
 * prefix leaves, so the title is ellipsized first. An empty body or a null or empty image URL
 * drops that part entirely instead of leaving blank space. Background, colors and typography all
 * come from the shared theme tokens.
 */
package com.pritalix.com.core.ui.component.unit

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.pritalix.com.core.ui.annotation.UnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

/**
 * Notice/Talk 리스트 셀 (화면 무관 공통 UI).
 * imageUrl 이 null 이거나 비어 있으면 썸네일을 붙이지 않음. fallbackImageRes 가 있으면 썸네일의 placeholder/error 이미지로 사용.
 */
@UnitComponent
@Composable
fun NoticeTalkCellUnit(
    title: String,
    body: String,
    noticePrefixText: String,
    prefixColor: Color,
    imageUrl: String?,
    fallbackImageRes: Int? = null,
    onClick: () -> Unit,
) {
    // Background and clickable come before padding, so the fill and the tap area both cover the
    // 18dp/12dp margins, not just the content; moving padding earlier would shrink both.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(SemanticColorToken.Background.Neutral.default)
            .clickable(onClick = onClick)
            .padding(horizontal = 18.dp, vertical = 12.dp),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) lets this column measure after the thumbnail (40dp plus 12dp spacing), so
            // a long title cannot push the thumbnail out of the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(1.dp),
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The prefix has no weight, so it is measured first at its natural width and
                    // the weighted title gets the rest of the line.
                    Text(
                        text = noticePrefixText,
                        style = BdsTypography.captionMStrong,
                        color = prefixColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    Text(
                        text = title,
                        modifier = Modifier.weight(1f),
                        style = BdsTypography.titleSDefault,
                        color = SemanticColorToken.Content.Neutral.default,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
                // Only an empty body is skipped; a body of spaces still renders a line.
                if (body.isNotEmpty()) {
                    Text(
                        text = body,
                        style = BdsTypography.bodySDefault,
                        color = SemanticColorToken.Content.Neutral.subtle,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }

            // isNullOrEmpty covers both null and "", so no image request is made for an empty URL
            // and the text column spans the full row width.
            if (!imageUrl.isNullOrEmpty()) {
                val shape = RoundedCornerShape(8.dp)
                // clip precedes the border so the image and its faint 4% black outline both follow
                // the 8dp corners.
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .clip(shape)
                        .border(BorderStroke(1.dp, Color.Black.copy(alpha = 0.04f)), shape),
                ) {
                    // One painter serves as both placeholder and error image; with no fallback
                    // resource both are null, so nothing but the outline shows while loading or
                    // after a failed load.
                    val placeholder = if (fallbackImageRes == null) null else painterResource(fallbackImageRes)
                    // Crop fills the whole 40dp square and cuts off overflow instead of
                    // letterboxing non-square images.
                    AsyncImage(
                        model = imageUrl,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        placeholder = placeholder,
                        error = placeholder,
                        contentScale = ContentScale.Crop,
                    )
                }
            }
        }
    }
}
