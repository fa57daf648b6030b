/*
 * Draws an info banner as a rounded, tinted card, and previews every test variant of it. The icon,
 * title, trailing button and description all come from an InfoBannerGettable. A tap on the card
 * calls the banner's optional onModelDetailClick, while the small trailing icon box has its own
 * click that calls GetButtonListener. An icon id of -1 hides the matching icon together with its
 * spacer.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixverel.beautyplastic.compose.component.block.IconBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn
import com.ixverel.beautyplastic.compose.theme.getBabiColorScheme
import com.ixverel.beautyplastic.compose.theme.getBabiTypography
import com.ixverel.beautyplastic.model.content.banner.InfoBannerGettable

@Composable
fun InfoBannerItem(
    infoBanner: InfoBannerGettable
) {
    // The 18dp padding comes before the clip, so it acts as an outer margin. The background is
    // drawn after the clip, so it fills the 8dp rounded shape, and the second padding insets the
    // content by 16dp.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 18.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(infoBanner.GetBackgroundColor())
            .padding(16.dp)
            .clickable {
                // The safe call makes a card tap do nothing when no detail handler is set.
                infoBanner.onModelDetailClick?.invoke()
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The leading icon shows only when the id is non-null and not -1; for either of those
            // values the title starts at the row edge with no gap.
            infoBanner.GetIconId()?.let { icon ->
                if (icon != -1) {
                    Box(
                        modifier = Modifier.size(16.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        IconBlockComponent(
                            iconId = icon,
                            tint = infoBanner.GetIconColor()
                        )
                    }
                    Spacer(modifier = Modifier.width(8.dp))
                }
            }

            // weight(1f) gives the title whatever width the icons leave, so a long title is cut to
            // one ellipsized line and does not push the button out of the row.
            Text(
                modifier = Modifier.weight(1f),
                text = infoBanner.GetTitle(),
                color = infoBanner.GetTitleColor(),
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.getBabiTypography().title2
            )

            // Only -1 hides the button. The spacer sits inside this branch so the 8dp gap exists
            // only when the button is drawn.
            if (infoBanner.GetButtonIconId() != -1) {
                Spacer(modifier = Modifier.width(8.dp))
                Box(
                    modifier = Modifier
                        .size(16.dp)
                        .clickable {
                            // This inner clickable takes taps on the 16dp button, so they go to
                            // the button listener rather than the card's detail handler.
                            infoBanner.GetButtonListener().invoke()
                        },
                    contentAlignment = Alignment.Center
                ) {
                    IconBlockComponent(
                        iconId = infoBanner.GetButtonIconId(),
                        tint = infoBanner.GetButtonIconColor()
                    )
                }
            }
        }

        // The description has no line limit, so it wraps in full. Its color comes from the theme,
        // not from the banner.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            text = infoBanner.GetDescription(),
            color = MaterialTheme.getBabiColorScheme().labelCommon5,
            style = MaterialTheme.getBabiTypography().title2
        )
    }
}

@Preview(showBackground = true)
@Composable
fun InfoBannerItemComponentPreview() {
    // Each entry is one preview row. After the empty first entry, each TestType adds a name label
    // and then its banner, so three types give seven entries.
    val contents = ArrayList<@Composable () -> Unit>()
    contents.add {}
    TestInfoBannerGettable.TestType.values().forEach {
        contents.add { Text(text = it.name, modifier = Modifier.padding(4.dp)) }
        contents.add { InfoBannerItem(TestInfoBannerGettable(it)) }
    }
    PreviewColumn(contents)
}
