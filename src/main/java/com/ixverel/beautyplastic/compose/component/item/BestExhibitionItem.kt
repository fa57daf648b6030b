/*
 * Draws one exhibition card: a header tinted with the exhibition's parsed background colour,
 * holding badges, title, subtitle and a thumbnail, then a horizontally scrolling strip of the
 * exhibition's event models over a band of the same colour, then a more button. The colour is
 * parsed once and reused for the header, the band and the choice of text colour. Tapping the card
 * goes to onItemClick and the button to onMoreClick, both defined below.
 */
package com.ixverel.beautyplastic.compose.component.item

import android.graphics.Color

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text

import com.pritalix.com.core.ui.component.block.BadgeFlowBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.BottomButtonUnitComponent
import com.pritalix.com.core.ui.component.unit.NetworkImageUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.compose.list.ModelComposer
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.content.event.ExhibitionGettable
import com.ixverel.beautyplastic.utils.ImageUtils
import com.ixverel.beautyplastic.R
import ui.util.clickableWithHandler

@Composable
fun BestExhibitionItemComponent(
    exhibition: ExhibitionGettable
) {
    // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a
    // malformed thumbnailBackgroundValue fails this composition.
    val colorInt = Color.parseColor(exhibition.thumbnailBackgroundValue)
    // Readings above 127 pick the default neutral content token and 127 or below pick the inverse
    // one, so 200 gives default and 127 gives inverse; both title texts share this colour.
    val textColor = if(ImageUtils.pixelLuminance(colorInt) > 127) SemanticColorToken.Content.Neutral.default else SemanticColorToken.Content.Neutral.inverse
    // The clickable modifier comes before the bottom padding, so the 28dp padding is part of the
    // tappable area.
    Column(
        modifier = Modifier.fillMaxWidth()
            .clickableWithHandler(exhibition) { onItemClick(exhibition) }
            .padding(bottom = 28.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Padding is only on the start and top, so the thumbnail sits flush with the end and
        // bottom of the coloured header.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(ComposeColor(colorInt)) // 1. 아이템 배경색
                .padding(start = 18.dp, top = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The weight lets the text column take whatever width is left after the fixed 160dp
            // thumbnail and the 4dp gap.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The franchise image is shown only when the exhibition has a planned tag; the
                    // badge block is always drawn after it.
                    if(exhibition.hasPlannedTag()) {
                        Image(
                            painter = painterResource(R.drawable.img_main_franchise),
                            contentDescription = "앱결제 이벤트",
                        )
                    }
                    BadgeFlowBlockComponent(exhibition)
                }
                Spacer(Modifier.height(12.dp))
                // Title and subtitle each stay on one line and are cut with an ellipsis when too
                // long.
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
            // The fixed 160 by 120dp size also sets the header's height, since it is taller than
            // the text column.
            NetworkImageUnitComponent(
                exhibition.GetImageThumbnail(),
                modifier = Modifier.size(width = 160.dp, height = 120.dp)
            )
        }

        // 2. 외부 박스 (이 박스는 투명하며, 자식의 크기를 감쌉니다.)
        Box(
            modifier = Modifier.offset(y = (-8).dp), // 바로 위 줄에 8dp 겹침
            contentAlignment = Alignment.TopStart
        ) {
            // 3. 가로 스크롤 영역 뒤에 깔리는 배경 띠
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .offset(y = 8.dp) // 아래로 8dp 내림
                    .height(45.dp)
                    .background(ComposeColor(colorInt))
                    .align(Alignment.TopCenter)
            )
            // An offset moves only the drawing, so the Spacer below is placed after the Box's
            // unshifted bounds; the scroll state is remembered so the strip keeps its position
            // across recompositions.
            Row(
                modifier = Modifier.align(Alignment.TopCenter)
                    .horizontalScroll(rememberScrollState())
                    .padding(bottom = 8.dp)
                    .padding(horizontal = 14.dp)
                    .width(IntrinsicSize.Max),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Events are drawn in list order, and any entry that is not a ModelComposable is
                // skipped without placeholder.
                for(model in exhibition.exhibitionEvents) {
                    if (model is ModelComposable) {
                        ModelComposer(model)
                    }
                }
            }
        }
        Spacer(Modifier.height(8.dp))
        // The button is always enabled; its click is routed through onMoreClick.
        BottomButtonUnitComponent(
            onClick = { onMoreClick(exhibition) },
            modifier = Modifier.fillMaxWidth()
                .height(52.dp)
                .padding(horizontal = 18.dp),
            text = "더보기",
            enabled = true,
            type = ButtonColorType.PLASTIC_SURGERY,
        )
    }
}

/**
 * Only the tracking action is called here.
 */
private fun onItemClick(item: ExhibitionGettable) {
    // createTrackingAction returns an action that is invoked straight away with the label for the
    // card area.
    item.createTrackingAction("테마영역").invoke()
}

private fun onMoreClick(item: ExhibitionGettable) {
    // The click action runs before the tracking action.
    item.createClickAction().invoke()
    // The tracking label here differs from the card's, so the two taps can be told apart.
    item.createTrackingAction("더보기").invoke()
}
