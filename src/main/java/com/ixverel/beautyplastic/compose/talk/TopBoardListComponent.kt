/*
 * Draws a horizontally scrolling strip of pill-shaped buttons, one per entry in
 * boardListModel.boards, inside a full-width container that animates in and out as visible
 * changes. Each pill shows the entry's name and, when present, a small badge, and tapping it calls
 * that entry's own onButtonClick, so click handling comes from the model rather than from this
 * function. Colours come from SemanticColorToken and shapes from MaterialTheme.getAppShape(), an
 * aliased import of getBabiShape, with button shapes for the pills and badge shapes for the
 * badges.
 */
package com.ixverel.beautyplastic.compose.talk

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.getBabiShape as getAppShape
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.model.content.talk.BoardListModel

@Composable
fun TopBoardListComponent(
    boardListModel: BoardListModel,
    visible: Boolean,
) {
    // Enter pairs a fade with a vertical expand and exit a fade with a vertical shrink, so the
    // strip's height animates to and from zero and the surrounding layout moves with it; once the
    // exit finishes the content leaves the composition.
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn() + expandVertically(),
        exit = fadeOut() + shrinkVertically(),
    ) {
        // Background comes before padding, so the inverse colour also fills the 4dp top and 12dp
        // bottom padding; TopCenter centres the row horizontally when its items are narrower than
        // the screen.
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(SemanticColorToken.Container.Neutral.inverse)
                    .padding(top = 4.dp, bottom = 12.dp),
            contentAlignment = Alignment.TopCenter,
        ) {
            // The 18dp horizontal content padding insets the first and last pills while still
            // letting items scroll through it, and spacedBy puts 8dp only between neighbouring
            // pills, not at the ends.
            LazyRow(
                contentPadding = PaddingValues(horizontal = 18.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // No key is given, so items are tracked by position and a reordered list
                // recomposes each slot with whatever entry now sits at that index.
                items(boardListModel.boards) { tabButtonModel ->
                    // 개별 탭 버튼
                    Row(
                        modifier =
                            Modifier
                                .background(SemanticColorToken.Container.Neutral.inverse, MaterialTheme.getAppShape().button)
                                .border(1.5.dp, SemanticColorToken.Outline.Neutral.soft, MaterialTheme.getAppShape().button)
                                .clip(MaterialTheme.getAppShape().button)
                                .clickable {
                                    // Background and border are drawn before clip, and clip comes
                                    // before clickable so the press ripple stays inside the button
                                    // shape; padding is applied last, so the tappable area
                                    // includes the 10dp by 5.5dp inner padding.
                                    tabButtonModel.onButtonClick.invoke()
                                }.padding(horizontal = 10.dp, vertical = 5.5.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = tabButtonModel.name,
                            color = SemanticColorToken.Content.Neutral.default,
                            style = BdsTypography.bodySStrong,
                        )
                        // The 4dp spacer is always added, so a pill without a badge still ends
                        // with that gap after its name; when badge is non-null it renders as 7sp
                        // bold text with a 12sp centred line height, and Trim.None keeps that full
                        // height, so every badge has the same height however its text is set.
                        Spacer(modifier = Modifier.width(4.dp))

                        // 배지
                        tabButtonModel.badge?.let { badge ->
                            Text(
                                text = badge,
                                modifier =
                                    Modifier
                                        .background(SemanticColorToken.Container.Blue.default, MaterialTheme.getAppShape().badge)
                                        .padding(horizontal = 3.dp)
                                        .padding(bottom = 1.dp),
                                color = SemanticColorToken.Content.Neutral.inverse,
                                textAlign = TextAlign.Center,
                                style =
                                    TextStyle(
                                        fontSize = 7.sp,
                                        fontWeight = FontWeight.Bold,
                                        lineHeight = 12.sp,
                                        lineHeightStyle =
                                            LineHeightStyle(
                                                alignment = LineHeightStyle.Alignment.Center,
                                                trim = LineHeightStyle.Trim.None,
                                            ),
                                    ),
                            )
                        }
                    }
                }
            }
        }
    }
}
