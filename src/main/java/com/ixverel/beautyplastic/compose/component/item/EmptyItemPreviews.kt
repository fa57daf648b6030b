/*
 * Previews EmptyListSmallItemComponent with four Empty models that differ in which fields they
 * set: a title and description only, then with buttonTitle added, then different text with
 * buttonTitle, and last without viewHeight. Each case is its own composable lambda handed to
 * previewColumnArray, so each one builds its own Empty when it composes. Comparing neighbouring
 * cases isolates one field at a time.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.badge.ButtonDefaultText
import com.pritalix.bds.block.variable.ButtonDefault
import com.pritalix.bds.component.rule.ButtonRule
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.DescriptionBlockComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlock
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.model.content.etc.Empty

/**
 * showBackground = true draws the preview on a background.
 */
@Preview(showBackground = true)
@Composable
fun EmptyItemPreview() {
    // The explicit @Composable () -> Unit element type lets the lambdas call composables.
    previewColumnArray(
        arrayOf<@Composable () -> Unit>(
            {
                // buttonTitle keeps Empty's default here. This is the only fixed-height case
                // without it, and the \n in the description forces a line break.
                EmptyListSmallItemComponent(
                    Empty(
                        title = "예약 중인 시술이 없어요",
                        description = "내 시술/예약에서\n바로 확인할 수 있어요.",
                        viewHeight = 180,
                    )
                )
            },
            {
                // Uses the same title, description and height as the first case with buttonTitle
                // added, so the two differ in that field only.
                EmptyListSmallItemComponent(
                    Empty(
                        title = "예약 중인 시술이 없어요",
                        description = "내 시술/예약에서\n바로 확인할 수 있어요.",
                        buttonTitle = "내 시술/예약 바로가기",
                        viewHeight = 180,
                    )
                )
            },
            {
                // Uses a different title and description with the same buttonTitle and height as
                // the second case, so only the text changes between them.
                EmptyListSmallItemComponent(
                    Empty(
                        title = "준비가 끝나면 추천할게요",
                        description = "이벤트 페이지로\n이동해 볼까요?",
                        buttonTitle = "내 시술/예약 바로가기",
                        viewHeight = 180,
                    )
                )
            },
            {
                // This is the only case without viewHeight. It shows the composeViewHeight or
                // fill-height fallback.
                EmptyListSmallItemComponent(
                    Empty(
                        title = "준비가 끝나면 추천할게요",
                        description = "이벤트 페이지로\n이동해 볼까요?",
                    )
                )
            }
        )
    )
}
