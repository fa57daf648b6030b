/*
 * Renders one exhibition as a tappable card: a header with an optional image, badges, title,
 * subtitle and a "More" icon, then a sideways-scrolling strip of the exhibition's events, then a
 * "더보기" button. Taps on the card go to onHeaderClick, and the button's own handler calls
 * onMoreClick. All content and actions come from the ExhibitionGettable passed in, and the
 * composable keeps no state of its own beyond the strip's scroll position.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.component.block.BadgeFlowBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.BottomButtonUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.compose.list.ModelComposer
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.content.event.ExhibitionGettable
import com.ixverel.beautyplastic.R
import ui.util.applyBorder
import androidx.compose.foundation.clickable

@Composable
fun ExhibitionItemComponent(exhibition: ExhibitionGettable) {
    // Because clickable comes before padding in the chain, the 40dp top padding is also part of
    // the tap area.
    Column(
        Modifier
            .fillMaxWidth()
            .clickable {
                onHeaderClick(exhibition)
            }
            .padding(top = 40.dp),
    ) {
        // One color is picked for both title and subtitle: a non-empty thumbnail background switches both
        // to the inverse token.
        val textColor = if (exhibition.thumbnailBackgroundValue.isNotEmpty()) {
            SemanticColorToken.Content.Neutral.inverse
        } else {
            SemanticColorToken.Content.Neutral.default
        }
        Row(
            Modifier
                .fillMaxWidth()
                .padding(start = 18.dp, end = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text column whatever width the icon leaves, so a long title or
            // subtitle is cut off with an ellipsis instead of pushing the "More" icon out of the
            // row.
            Column(modifier = Modifier.weight(1f)) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The app-payment image shows only for a planned exhibition.
                    if (exhibition.hasPlannedTag()) {
                        Image(
                            painter = painterResource(R.drawable.app_event),
                            contentDescription = "앱결제 이벤트",
                        )
                    }
                    // spacedBy(4.dp) puts the gap only between children that are present, so when
                    // the image is absent the badges start flush at the left.
                    BadgeFlowBlockComponent(exhibition)
                }
                Spacer(Modifier.height(12.dp))
                Text(
                    text = exhibition.GetTitle(),
                    color = textColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = BdsTypography.titleSDefault,
                )
                Spacer(Modifier.height(4.dp))
                Text(
                    text = exhibition.GetSubTitle(),
                    color = textColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = BdsTypography.titleSDefault,
                )
            }
            // The icon has no click handler of its own, so a tap on it reaches the card's
            // clickable and runs onHeaderClick.
            Icon(painter = painterResource(R.drawable.more), "More")
        }
        Spacer(Modifier.height(16.dp))
        // The padding comes before horizontalScroll, so the 14dp inset stays fixed while the
        // events scroll inside it. rememberScrollState keeps the scroll offset across
        // recompositions.
        Row(
            Modifier
                .padding(horizontal = 14.dp, vertical = 8.dp)
                .horizontalScroll(rememberScrollState())
                .width(IntrinsicSize.Max),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // Events that are not ModelComposable are skipped. With an empty list the row has no
            // children but still takes 16dp of height from its 8dp top and bottom padding.
            exhibition.exhibitionEvents.forEach { model ->
                if (model is ModelComposable) {
                    ModelComposer(model)
                }
            }
        }
        Spacer(Modifier.height(8.dp))
        // Padding comes after height, so the button keeps its 52dp height and its content is inset
        // 18dp on each side of the full width.
        BottomButtonUnitComponent(
            onClick = { onMoreClick(exhibition) },
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .padding(horizontal = 18.dp),
            text = "더보기",
            enabled = true,
            type = ButtonColorType.PLASTIC_SURGERY,
        )
    }
}

/**
 * createTrackingAction returns a function instead of acting itself. The trailing () calls it at
 * once, and nothing is stored between taps.
 */
private fun onHeaderClick(exhibition: ExhibitionGettable) {
    // The tracking action is looked up by this label and called right away, so a tap reports the
    // "테마영역" area.
    exhibition.createTrackingAction("테마영역")()
}

/**
 * A button tap reports two things in a row, the click action and then a "더보기" tracking action,
 * while a header tap reports only one.
 */
private fun onMoreClick(exhibition: ExhibitionGettable) {
    // The click action always runs before the "더보기" tracking action.
    exhibition.createClickAction()()
    exhibition.createTrackingAction("더보기")()
}
