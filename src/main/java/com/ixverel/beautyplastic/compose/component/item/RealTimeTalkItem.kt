/*
 * Renders a RealTimeTalk as a list row in two sizes, both built the same way: a clickable Box
 * whose Row holds a small thumbnail on the left and a weighted Column of text blocks to its right.
 * Each block component is handed the RealTimeTalk itself, or its GetTitle() text, so the two items
 * differ only in which blocks they stack, their vertical padding and spacing, and the small item's
 * trailing single badge. A tap on either item calls realTimeTalk.runDetail().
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
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixverel.beautyplastic.compose.component._etc.DividedRowGroup
import com.ixverel.beautyplastic.compose.component._etc.RowDividerType
import com.ixverel.beautyplastic.compose.component.block.CountSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DateTimeBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DescriptionBlockComponent
import com.ixverel.beautyplastic.compose.component.block.HorizontalBadgeStackBlockComponent
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.InfoBlockComponent
import com.ixverel.beautyplastic.compose.component.block.SingleBadgeBlockComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalk

/**
 * 리얼타임톡 LargeSize Item
 *
 * 썸네일, 타이틀, 본문내용, 좋아요 댓글수, 배지
 * 현재는 채널 썸네일 미사용
 *
 * @param realTimeTalk RealTimeTalk
 * */
@Composable
fun RealTimeTalkListLargeItemComponent(
    realTimeTalk: RealTimeTalk
) {
    // Modifier order matters here: the background is drawn over the full box, padding then insets
    // the content, and clickable comes after padding, so only the inner area (without the 18dp
    // side and 12dp top and bottom padding) reacts to taps.
    Box(
        modifier = Modifier
            .background(MaterialTheme.babiColorScheme.containerCommon1)
            .padding(horizontal = 18.dp, vertical = 12.dp)
            .clickable {
                realTimeTalk.runDetail()
            },
        contentAlignment = Alignment.TopStart
    ) {
        // The thumbnail and the text column are centered vertically against each other, with 8dp
        // between them.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            modifier = Modifier.fillMaxWidth()
        ) {
            ImageThumbnailSmallBlockComponent(realTimeTalk)
            // weight(1f) gives the column all the row width left after the thumbnail, so long
            // titles are cut at one line instead of pushing the layout.
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(6.dp),
                modifier = Modifier.weight(1f),
            ) {
                HorizontalBadgeStackBlockComponent(realTimeTalk)
                TitleBlockComponent(text = realTimeTalk.GetTitle(), maxLines = 1)
                InfoBlockComponent(realTimeTalk)
                // The count and date-time blocks are passed to DividedRowGroup as two composable
                // lambdas, together with a DOT divider type and the dividerCommon5 color.
                DividedRowGroup(
                    items = listOf(
                        { CountSmallBlockComponent(realTimeTalk) },
                        { DateTimeBlockComponent(realTimeTalk) }
                    ),
                    dividerType = RowDividerType.DOT,
                    dividerColor = MaterialTheme.babiColorScheme.dividerCommon5
                )
            }
        }
    }
}

/**
 * 리얼타임톡 SmallSize Item
 *
 * 썸네일, 타이틀, 본문내용, 좋아요 댓글수, 배지
 * 현재는 채널 썸네일 미사용
 *
 * @param realTimeTalk RealTimeTalk
 *
 * */
@Composable
fun RealTimeTalkListSmallItemComponent(
    realTimeTalk: RealTimeTalk
) {
    // Same structure as the large item, but with 16dp vertical padding. Because clickable follows
    // padding, the padded edges do not respond to taps.
    Box(
        modifier = Modifier
            .background(MaterialTheme.babiColorScheme.containerCommon1)
            .padding(horizontal = 18.dp, vertical = 16.dp)
            .clickable {
                realTimeTalk.runDetail()
            },
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            modifier = Modifier.fillMaxWidth()
        ) {
            ImageThumbnailSmallBlockComponent(realTimeTalk)
            // Spacing is 4dp here, tighter than the 6dp of the large item. There is no badge stack
            // or info block; a one-line description takes their place.
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(4.dp),
                modifier = Modifier.weight(1f),
            ) {
                TitleBlockComponent(text = realTimeTalk.GetTitle(), maxLines = 1)
                // The description is drawn in labelCommon7 and cut to a single line, matching the
                // one-line title above it.
                DescriptionBlockComponent(realTimeTalk, MaterialTheme.babiColorScheme.labelCommon7, maxLines = 1)
                DividedRowGroup(
                    items = listOf(
                        { CountSmallBlockComponent(realTimeTalk) },
                        { DateTimeBlockComponent(realTimeTalk) }
                    ),
                    dividerType = RowDividerType.DOT,
                    dividerColor = MaterialTheme.babiColorScheme.dividerCommon5
                )
            }

            // Placed after the weighted column, so the badge sits at the row's end. The column
            // shrinks to leave room for the badge, and the thumbnail keeps its space on the left.
            SingleBadgeBlockComponent(realTimeTalk)
        }
    }
}
