/*
 * Two Compose cards render one EventAskMemoModelGettable: a medium card with a fixed 240dp width
 * and a large card that fills the available width. Each one reads every field straight from the
 * model and runs the model's GetModelDetailHandler when tapped. Both build the same modifier
 * chain, in the same order, to get a rounded, bordered, clickable surface with a minimum height of
 * 180dp. The large card adds a rating that only appears when the score is nonzero, a choice
 * between a blind-price image and the price, and a row with the nickname and date.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixverel.beautyplastic.compose.component.borderWithPadding
import com.ixverel.beautyplastic.compose.component._etc.DividedRowGroup
import com.ixverel.beautyplastic.compose.component._etc.RowDividerType
import com.pritalix.com.core.ui.component.block.SingleBadgeBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DateTimeBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DescriptionBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DiscountPriceBlockComponent
import com.ixverel.beautyplastic.compose.component.block.InfoBlockComponent
import com.ixverel.beautyplastic.compose.component.block.NicknameSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn
import com.pritalix.com.core.ui.component.unit.RatingUnitComponent
import com.ixverel.beautyplastic.compose.theme.BabiColorPalette
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiTypography
import com.ixverel.beautyplastic.model.content.event.EventAskMemoModelGettable

/**
 * Medium card. Its width is fixed, so it fits a horizontally scrolling list. Its content runs top
 * to bottom: a badge and rating row, the title, a region and hospital row, the description, then
 * the discount price.
 */
@Composable
fun EventAskMemoMediumItemComponent(
	eventAskMemoModelGettable: EventAskMemoModelGettable
) {
    // Modifier order matters. The outer 4dp padding stays outside the tappable area. The clip
    // comes before clickable so the ripple stays inside the 12dp corners. The inner 16dp padding
    // is applied last, so it insets the content inside the border and background.
    Column(modifier = Modifier
		.padding(horizontal = 4.dp)
		.clip(RoundedCornerShape(12.dp))
		.clickable { eventAskMemoModelGettable.GetModelDetailHandler().invoke() }
            .borderWithPadding(1.dp, MaterialTheme.babiColorScheme.outlineCommon3, RoundedCornerShape(12.dp))
            .background(MaterialTheme.babiColorScheme.containerCommon1)
            .width(240.dp)
            .heightIn(min = 180.dp)
            .padding(16.dp),
            horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        // 상단 영역
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // SpaceBetween puts the badge at the start and the rating at the end. This card shows
            // the rating even when the score is zero, unlike the large card.
            SingleBadgeBlockComponent(eventAskMemoModelGettable)
            RatingUnitComponent(eventAskMemoModelGettable)
        }

        Spacer(modifier = Modifier.size(8.dp))

        // 제목
        TitleBlockComponent(eventAskMemoModelGettable, maxLines = 1)

        Spacer(modifier = Modifier.size(8.dp))

        // 구분선
        DividedRowGroup(
            items = kotlin.collections.listOf<@Composable () -> Unit>(
                {
                    // The two info entries go to DividedRowGroup as separate composable lambdas so
                    // that a LINE divider is drawn between them. Region comes first, then the
                    // hospital name.
                    InfoBlockComponent(
                        eventAskMemoModelGettable.getRegionName()
                    )
                },
                {
                    InfoBlockComponent(
                        eventAskMemoModelGettable.getHospitalNameText()
                    )
                }
            ),
            dividerType = RowDividerType.LINE
        )

        // The description below is drawn in grey500 when its text equals "내용없음" exactly and in
        // grey800 otherwise. Setting minLines and maxLines both to 2 reserves two lines, so cards
        // with short descriptions keep the same height.
        Spacer(modifier = Modifier.size(8.dp))

        // 내용박스
        DescriptionBlockComponent(
            eventAskMemoModelGettable,
            color = if(eventAskMemoModelGettable.GetDescription() == "내용없음") BabiColorPalette.grey500 else BabiColorPalette.grey800,
            style = MaterialTheme.babiTypography.body4,
            maxLines = 2,
            minLines = 2
        )

        Spacer(modifier = Modifier.size(4.dp))

        // The price block keeps its own default unit here. The large card turns that unit off and
        // adds its own.
        DiscountPriceBlockComponent(
            eventAskMemoModelGettable,
            color = MaterialTheme.babiColorScheme.labelPlasticSurgery9,
        )

    }

}

/**
 * Large card. It fills the width and lists more details than the medium card, using the same model
 * getters and the same tap handler.
 */
@Composable
fun EventAskMemoLargeItemComponent(
	eventAskMemoModelGettable: EventAskMemoModelGettable
) {
    // The vertical and horizontal padding applied before the clip becomes the gap between stacked
    // cards, and that gap cannot be tapped.
    Column(modifier = Modifier
		.padding(vertical = 8.dp, horizontal = 18.dp)
		.clip(RoundedCornerShape(12.dp))
		.clickable { eventAskMemoModelGettable.GetModelDetailHandler().invoke() }
            .borderWithPadding(1.dp, MaterialTheme.babiColorScheme.outlineCommon3, RoundedCornerShape(12.dp))
            .background(MaterialTheme.babiColorScheme.containerCommon1)
            .fillMaxWidth()
            .heightIn(min = 180.dp)
            .padding(16.dp),
            horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        // 제목 + " 견적"
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // The model's title is drawn in the accent color. The suffix that follows uses the
            // block's default color. Each part is limited to one line.
            TitleBlockComponent(eventAskMemoModelGettable
            , color = MaterialTheme.babiColorScheme.labelPlasticSurgery9, maxLines = 1)
            TitleBlockComponent(" 견적", maxLines = 1)
        }

        Spacer(modifier = Modifier.size(8.dp))

        DividedRowGroup(
            items = kotlin.collections.listOf<@Composable () -> Unit>(
                {
                    InfoBlockComponent(
                        eventAskMemoModelGettable.getRegionName()
                    )
                },
                {
                    InfoBlockComponent(
                        eventAskMemoModelGettable.getHospitalNameText()
                    )
                }
            ),
            dividerType = RowDividerType.LINE
        )

        // This is an exact float comparison. A score of 0f hides the rating and its spacer, while
        // any other value, such as 0.1f, shows them.
        if(eventAskMemoModelGettable.GetRatingScore() != 0f) {
            Spacer(modifier = Modifier.size(8.dp))
            RatingUnitComponent(
                eventAskMemoModelGettable
            )
        }

        Spacer(modifier = Modifier.size(8.dp))
        // There is no minLines here, so a one-line description lets the card shrink instead of
        // keeping two lines of space.
        DescriptionBlockComponent(
            eventAskMemoModelGettable,
            color = if(eventAskMemoModelGettable.GetDescription() == "내용없음") BabiColorPalette.grey500 else BabiColorPalette.grey800,
            style = MaterialTheme.babiTypography.body4,
            maxLines = 2
        )
        Spacer(modifier = Modifier.size(8.dp))

        // 블라인드 가격 이미지가 있으면 이미지를, 아니면 할인가를 표시
        if(eventAskMemoModelGettable.GetShowBlindPrice() && eventAskMemoModelGettable.GetBlindPriceImage() != -1) {
            // This branch runs only when the blind-price flag is set and the image id is not -1.
            // If the flag is true but the id is -1, the price row is shown instead, so
            // painterResource never receives -1.
            Image(
                painter = painterResource(id = eventAskMemoModelGettable.GetBlindPriceImage()),
                contentDescription = "Blind Price Image"
            )
        } else {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Bottom) {
                // The block's own unit is turned off, and a "원" unit follows. Bottom alignment lines
                // the small unit up with the bottom of the larger header2 price.
                DiscountPriceBlockComponent(
                    eventAskMemoModelGettable,
                    color = MaterialTheme.babiColorScheme.labelPlasticSurgery9,
                    style = MaterialTheme.babiTypography.header2,
                    withUnit = false,
                )
                // A 2dp gap keeps the price and the "원" unit visually apart.
                Spacer(modifier = Modifier.size(2.dp))
                Text(text = "원",
                    color = MaterialTheme.babiColorScheme.labelCommon7, style = MaterialTheme.babiTypography.body3)
            }
        }

        Spacer(modifier = Modifier.size(10.dp))
        // Bottom alignment lines the nickname up with the date text, which may differ in size.
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Bottom) {
            // The nickname block takes the string from GetNickname, not the whole model like the
            // other blocks.
            NicknameSmallBlockComponent(eventAskMemoModelGettable.GetNickname())
            Spacer(modifier = Modifier.size(8.dp))
            DateTimeBlockComponent(eventAskMemoModelGettable)
        }

    }
}
