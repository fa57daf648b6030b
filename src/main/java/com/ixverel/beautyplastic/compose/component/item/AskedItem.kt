/*
 * Renders one list row for an AskedModelGettable: a thumbnail, a column of text blocks that takes
 * the remaining width, and an optional button chip at the end. The row and the rating component
 * both call the same detail handler, so tapping either starts the same action. The labeled lines
 * for application date, rating, estimate price and trust score appear only when their value is
 * present. Each one goes through AskedInfo, so all labels share one fixed width. trustScoreBar
 * turns the numeric score into five colored dots.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ui.util.isScreenWidthSmall
import com.pritalix.com.core.ui.component.block.BadgeFlowBlockComponent
import com.ixverel.beautyplastic.compose.component.block.blindBlockComponent
import com.ixverel.beautyplastic.compose.component.block.ButtonChipBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DateTimeBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DiscountPriceBlockComponent
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.InfoBlockComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlockComponent
import com.pritalix.com.core.ui.component.block.VerticalBadgeStackBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn
import com.pritalix.com.core.ui.component.unit.RatingUnitComponent
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiShape
import com.ixverel.beautyplastic.compose.theme.babiTypography
import com.ixverel.beautyplastic.model.content.user.AskedModelGettable

// 모델을 Asked 스타일로 표시하는 컴포저블
@Composable
fun AskedListItemComponent(
    gettable: AskedModelGettable,
) {
    // clickable comes after padding, so the tap and ripple area is the content inside the 18dp by
    // 12dp padding, not the padded margin around it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 18.dp, vertical = 12.dp)
            .clickable(onClick = {
                gettable.GetModelDetailHandler().invoke()
            }),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The thumbnail size is picked on each composition, 64dp when isScreenWidthSmall reports a
        // small screen and 90dp otherwise.
        ImageThumbnailSmallBlockComponent(
            gettable,
            if (isScreenWidthSmall()) {
                64.dp
            } else {
                90.dp
            }
        )
        // weight(1f) gives this column whatever width is left after the thumbnail, the optional
        // chip and the 12dp gaps, so long text shrinks instead of pushing the chip out of the row.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                blindBlockComponent(gettable)
                VerticalBadgeStackBlockComponent(
                    badgeListGettable = gettable
                )
                // maxLines = 1 keeps the title to one line so rows stay a similar height.
                TitleBlockComponent(gettable, maxLines = 1)
                InfoBlockComponent(hospitalNameGettable = gettable)
                // The date line is skipped when the string is empty, and GetDateTime is read again
                // for the value itself.
                if (gettable.GetDateTime().isNotEmpty()) {
                    AskedInfo("신청일") {
                        DateTimeBlockComponent(
                            gettable.GetDateTime(),
                            color = MaterialTheme.babiColorScheme.labelCommon9,
                            style = MaterialTheme.babiTypography.title4,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
                // A score of zero or less hides the rating line. Its onClick calls the same detail
                // handler as the whole row.
                if (gettable.GetRatingScore() > 0) {
                    AskedInfo("별점") {
                        RatingUnitComponent(
                            ratingBarGettable = gettable,
                            onClick = { gettable.GetModelDetailHandler().invoke() }
                        )
                    }
                }
                // The real estimate price line shows only for a positive price, so a zero price
                // hides it instead of showing 0.
                if (gettable.GetRealPrice() > 0) {
                    AskedInfo("실견적가") {
                        DiscountPriceBlockComponent(
                            gettable.GetRealPrice(),
                            color = MaterialTheme.babiColorScheme.labelCommon9,
                            style = MaterialTheme.babiTypography.title4,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
                // Only positive scores reach trustScoreBar, so the all-empty case (score 0) is
                // never drawn.
                if (gettable.GetTrustScore() > 0) {
                    AskedInfo("신뢰지수") {
                        trustScoreBar(
                            score = gettable.GetTrustScore()
                        )
                    }
                }
                BadgeFlowBlockComponent(subBadgeListGettable = gettable)
            }
        }
        // The chip is added only when GetButtonChip is non-null. It is centered vertically while
        // the rest of the row is top-aligned.
        if (gettable.GetButtonChip() != null) {
            Box(
                modifier = Modifier
                    .align(Alignment.CenterVertically),
                contentAlignment = Alignment.TopStart
            ) {
                ButtonChipBlockComponent(gettable)
            }
        }
    }
}

/**
 * The label has a fixed 48dp width, so the content of consecutive AskedInfo lines starts at the
 * same x position, 8dp after the label.
 */
@Composable
private fun AskedInfo(
    title: String,
    content: @Composable () -> Unit
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = title,
            modifier = Modifier.width(48.dp),
            color = MaterialTheme.babiColorScheme.labelCommon9,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.babiTypography.title4
        )
        content()
    }
}

// 5단 신뢰 지수 점수 표시
@Composable
private fun trustScoreBar(
    score: Int,
) {
    // Scores 1 and 2 use the error label color, 3 uses an amber value, and 4 and 5 use a green
    // value. Any other value falls back to black.
    val trustColor = when (score) {
        1 -> MaterialTheme.babiColorScheme.labelError
        2 -> MaterialTheme.babiColorScheme.labelError
        3 -> Color(0xFFFFBC33)
        4 -> Color(0xFF36B37E)
        5 -> Color(0xFF36B37E)
        else -> Color.Black
    }
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Dot idx is filled when idx <= score. For example, score 3 gives three amber dots
        // followed by two containerCommon5 dots. A score above 5 fills all five dots in black,
        // because it falls into the else color branch.
        for (idx in 1..5) {
            Box(
                modifier = Modifier
                    .size(10.dp)
                    .clip(MaterialTheme.babiShape.circle)
                    .background(
                        color = if (idx <= score) {
                            trustColor
                        } else {
                            MaterialTheme.babiColorScheme.containerCommon5
                        }
                    )
            )
        }
    }
}
