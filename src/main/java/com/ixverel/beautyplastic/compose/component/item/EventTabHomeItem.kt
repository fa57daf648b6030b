/*
 * Draws one fixed-size event card: a thumbnail, a one-line title and a discount line in a row, a
 * scrap icon pinned top-right, and a corner badge top-left. The tab object supplies all content,
 * the click handler and the scrap source. When showLogin is false the whole card fades to 30%
 * opacity and the badge is left out.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import com.ixverel.beautyplastic.compose.component.block.DiscountPercentBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DiscountPriceBlockComponent
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailSmallBlockUrlComponent
import com.ixverel.beautyplastic.compose.component.block.cornerBadgeBlockComponent
import com.ixverel.beautyplastic.compose.component.block.IconButtonSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.model.content.home.EventTabGettable
import ui.util.clickableWithHandler
import theme.ThemeHospitalShape
import theme.getBabiShape

// 로그인하지 않은 상태의 투명도
private const val disabledAlpha = 0.3f
/**
 * Public, unlike the other sizes; the card stays 280dp by 72dp whatever its text length.
 */
val eventTabItemWidth = 280.dp
private val eventTabItemHeight = 72.dp
private val thumbnailSize = 40.dp
private val scrapIconSize = 16.dp
private val scrapPadding = 12.dp
private val titleEndPadding = 12.dp

/**
 * 이벤트 탭용 Item 컴포넌트
 */
@Composable
public fun EventTabHomeItemComponent(
    tab: EventTabGettable,
    showLogin: Boolean,
    isMainTab:Boolean = false
){
    // One medium shape is shared by background, border and clip, so all three follow the same
    // rounded outline.
    val shape = ThemeHospitalShape.getBabiShape().medium

    // Kept as a var so the fade can be added before background and border are chained on; alpha
    // placed first dims everything inside, children included.
    var mainModifier: Modifier =
        Modifier
            .width(eventTabItemWidth)
            .height(eventTabItemHeight)

    // Only the look changes here: the click handler added below stays attached either way.
    if (showLogin.not()) {
        mainModifier = mainModifier.alpha(disabledAlpha)
    }

    // Clip follows background and border and precedes the click modifier, so child content and the
    // pressed area are bounded by the rounded shape.
    Box(
        modifier = mainModifier
            .background(
                color = SemanticColorToken.Container.Neutral.inverse,
                shape = shape
            )
            .border(
                width = 1.dp,
                color = SemanticColorToken.Outline.Overlay.default,
                shape = shape
            )
            .clip(shape)
            .clickableWithHandler(tab)
    ){

        // 텍스트 레이아웃
        Row (
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    horizontal = 16.dp
                ),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ){
            // 이미지 섬네일
            ImageThumbnailSmallBlockUrlComponent(
                url = tab.GetImageThumbnail(),
                size = thumbnailSize
            )
            // Weight 1f gives this column the width left after the 16dp side padding, the 40dp
            // thumbnail and the 12dp gap. With its 12dp end padding the text stops 16 + 12 = 28dp
            // from the right edge, matching the scrap icon's 12dp inset plus its 16dp size.
            Column(modifier = Modifier
                .weight(1f)
                .padding(end = titleEndPadding)) {
                Text(
                    text = tab.GetTitle(),
                    color = SemanticColorToken.Content.Neutral.default,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = BdsTypography.captionMDefault,
                )

                // 할인가 정보 레이아웃
                Row(
                    modifier = Modifier.padding(bottom = 2.dp),
                    horizontalArrangement = Arrangement.spacedBy(3.dp)
                ) {
                    // The percent comes from its getter, while the price block receives the whole
                    // tab; both use the same strong body style.
                    DiscountPercentBlockComponent(
                        tab.GetDiscountPercent(),
                        style = BdsTypography.bodySStrong
                    )
                    DiscountPriceBlockComponent(
                        tab,
                        style = BdsTypography.bodySStrong,
                    )
                }
            }
        }

        // Both flags are required, so a faded card never shows the badge. TopStart aligns it to
        // the Box corner, layered over the row rather than placed in it.
        if (showLogin && isMainTab){
            // 뱃지 제목
            var bottomBadgeTitle = stringResource(id = R.string.event_tab_badge)

            // 뱃지
            cornerBadgeBlockComponent(
                text = bottomBadgeTitle,
                modifier = Modifier.align(Alignment.TopStart)
            )
        }

        // 스크랩 아이콘
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(scrapPadding)
        ) {
            // Declared last in the outer Box, so it draws above the row and badge and gets taps
            // before the card's own click handler.
            IconButtonSmallBlockComponent(
                modelScrapGettable = tab,
                size = scrapIconSize,
                tint = SemanticColorToken.Content.Neutral.soft
            )
        }
    }
}


