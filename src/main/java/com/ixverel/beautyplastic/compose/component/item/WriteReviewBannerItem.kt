/*
 * Draws a fixed banner that invites the user to write a review: a 40dp write icon, a title and
 * description from string resources stacked in the middle, and a right chevron. Its only input is
 * an optional click handler. The preview renders it once without a handler and once with one.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.component.unit.PreviewColumn
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.R
import app.resources2.ResourcePrimary
import app.resources2.ResourceSecondary

@Composable
fun WriteReviewBannerItemComponent(
    onClick: (() -> Unit)? = null,
) {
    // The bottom padding is applied before background and clickable, so the 16dp gap under the
    // banner stays uncolored and outside the tap area.
    val modifier = Modifier
        .fillMaxWidth()
        .padding(bottom = 16.dp)
        .background(
            color = SemanticColorToken.Container.Neutral.inverse
        )
        .then(
            if (onClick != null) {
                // With a handler, the whole colored area becomes tappable, including the Row's
                // inner padding added below.
                Modifier.clickable(onClick = onClick)
            } else {
                // With a null handler, the empty Modifier adds nothing, so the banner gets no
                // click handling, no ripple and no clickable semantics.
                Modifier
            }
        )

    Row(
        modifier = modifier
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 좌측 아이콘
        Image(
            painter = painterResource(id = R.drawable.ic_write),
            modifier = Modifier.size(40.dp),
            contentDescription = null
        )

        // weight(1f) lets the text column fill the width between the two fixed-size icons, and 1dp
        // separates the title from the description.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(1.dp),
        ) {

            Text(
                text = stringResource(R.string.common_write_review_title),
                color = SemanticColorToken.Content.Neutral.default,
                style = BdsTypography.titleSDefault,
            )

            Text(
                text = stringResource(R.string.common_write_review_description),
                color = SemanticColorToken.Content.Neutral.soft,
                style = BdsTypography.captionMDefault,
            )
        }

        // 우측 아이콘
        Icon(
            modifier = Modifier.size(16.dp),
            painter = painterResource(id = R.drawable.ic_chevron_right),
            contentDescription = null,
            tint = SemanticColorToken.Content.Neutral.subtle,
        )
    }
}

@Preview
@Composable
fun WriteReviewBannerPreview() {
    PreviewColumn(
        { WriteReviewBannerItemComponent() },
        { WriteReviewBannerItemComponent(onClick = {}) },
    )
}
