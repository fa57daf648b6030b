/*
 * Draws a full-width rounded callout row holding a location icon and a fixed Korean caption,
 * tinted with neutral semantic colors; the preview function below renders it unchanged.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.borderWithPadding
import com.ixverel.beautyplastic.R

@Composable
internal fun CurrentRegionCallOutItemComponent() {
    // Modifier order matters: the first padding comes before clip and background, so it acts as an
    // outer margin, while the last padding insets the icon and text inside the filled shape.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp, vertical = 4.dp)
            .clip(RoundedCornerShape(8.dp))
            .borderWithPadding(1.dp, SemanticColorToken.Outline.Overlay.subtle)
            .background(SemanticColorToken.Container.Neutral.bright)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Icon and text share the same subtle content color, so the callout reads as one muted
        // unit.
        Icon(
            painter = painterResource(R.drawable.ic_location),
            contentDescription = "icon location",
            tint = SemanticColorToken.Content.Neutral.subtle
        )
        Spacer(Modifier.width(4.dp))
        // The text has no weight, so in the Row it takes only its own width; center alignment
        // matters only when the caption wraps within that width.
        Text(
            "실시간 내 위치 기반의 인기 이벤트를 불러왔어요!",
            Modifier.wrapContentWidth(),
            color = SemanticColorToken.Content.Neutral.subtle,
            textAlign = TextAlign.Center,
            style = BdsTypography.captionMStrong
        )
    }
}

@Composable
fun CurrentRegionCallOutItemComponentPreview() {
    CurrentRegionCallOutItemComponent()
}
