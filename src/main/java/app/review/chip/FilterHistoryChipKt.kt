/*
 * Draws a chip with a filter label beside a close icon, and only the icon is tappable, calling
 * onRemove. The caller's modifier is chained ahead of the fixed 32dp height, shape clip, subtle
 * background and inner horizontal padding.
 */
package app.review.chip

import com.ixverel.beautyplastic.R

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources2.ResourcePrimary
import theme.appShapes
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

/**
 * 제거 아이콘이 있는 필터 히스토리 칩
 */
@Composable
fun FilterHistoryChip(
    text: String,
    onRemove: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The text colour and the icon tint both read this one default content colour, so the two
    // always match.
    val colors = SemanticColorToken.Content.Primary
    val shape = MaterialTheme.appShapes.medium

    // Clip comes before background so the fill follows the shape, and padding comes last so it
    // insets the content inside the filled area.
    Row(
        modifier = modifier
            .height(32.dp)
            .clip(shape)
            .background(SemanticColorToken.Container.Primary.subtle)
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text,
            style = BdsTypography.captionMDefault,
            color = colors.default
        )

        Icon(
            painter = painterResource(R.drawable.close),
            contentDescription = "제거",
            tint = colors.default,
            modifier = Modifier
                .size(12.dp)
                .clickable(onClick = onRemove)
        )
    }
}
