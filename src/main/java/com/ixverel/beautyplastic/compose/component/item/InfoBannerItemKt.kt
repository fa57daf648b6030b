/*
 * Renders an info banner card from an InfoBannerGettable: a header row with an optional leading
 * icon, a one-line title and an optional tappable trailing icon, followed by a description. An
 * icon ID of -1 means absent and drops that icon together with its spacing. A preview function
 * stacks a list-header preview and every TestInfoBannerGettable test type, each labeled with its
 * name.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.iconBlockTinted
import com.ixverel.beautyplastic.compose.component.unit.previewColumnList
import com.ixverel.beautyplastic.model.content.banner.InfoBannerGettable

import ui.util.applyBorder

/**
 * 안내배너 렌더링
 *
 * @param infoBanner 안내배너 정보
 */
@Composable
fun InfoBannerItem(
    infoBanner: InfoBannerGettable
) {
    // Modifier order matters here. The 18dp horizontal padding stays outside the rounded clip, and
    // the banner's background fills the clipped 8dp-corner shape. applyBorder is chained after the
    // 16dp inner padding, so it receives the inset content area rather than the card edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 18.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(infoBanner.GetBackgroundColor())
            .padding(16.dp)
            .applyBorder(infoBanner)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // When the icon ID is -1, both the icon box and its 8dp spacer are skipped, so the
            // title starts at the content's left edge.
            infoBanner.GetIconId().takeIf { it != -1 }?.let {
                Box(
                    modifier = Modifier.size(16.dp),
                    contentAlignment = Alignment.Center
                ) {
                    iconBlockTinted(
                        id = it,
                        tint = infoBanner.GetIconColor()
                    )
                }

                Spacer(Modifier.width(8.dp))
            }

            // Weight 1f gives the title all row width left after the icons, which keeps the button
            // at the right end. Titles that are too long are cut to one line with an ellipsis.
            Text(
                modifier = Modifier
                    .weight(1f),
                text = infoBanner.GetTitle(),
                color = infoBanner.GetTitleColor(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = BdsTypography.bodyMStrong
            )

            if (infoBanner.GetButtonIconId() != -1) {
                Spacer(Modifier.width(8.dp))
                // The listener is fetched from the banner at tap time and then invoked. The 16dp
                // box is the whole touch target.
                Box(
                    modifier = Modifier
                        .size(16.dp)
                        .clickable { infoBanner.GetButtonListener().invoke() },
                    contentAlignment = Alignment.Center
                ) {
                    iconBlockTinted(
                        id = infoBanner.GetButtonIconId(),
                        tint = infoBanner.GetButtonIconColor()
                    )
                }
            }
        }

        // Unlike the title, the description uses a fixed soft neutral color and has no line limit
        // or overflow handling.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            text = infoBanner.GetDescription(),
            color = SemanticColorToken.Content.Neutral.soft,
            style = BdsTypography.bodyMDefault
        )
    }
}

@Composable
fun InfoBannerItemComponentPreview() {
    val previews = ArrayList<@Composable () -> Unit>()
    previews.add(ListHeaderPreviews.infoBannerItem)
    /* 테스트 */
    for (type in TestInfoBannerGettable.TestType.values()) {
        previews.add {
            Text(
                modifier = Modifier.padding(4.dp),
                text = type.name
            )
        }
        previews.add {
            InfoBannerItem(TestInfoBannerGettable(type))
        }
    }
    previewColumnList(previews)
}
