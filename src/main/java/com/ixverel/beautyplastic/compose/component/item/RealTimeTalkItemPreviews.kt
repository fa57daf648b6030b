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

@Preview(showBackground = true)
@Composable
fun RealTimeTalkItemPreview() {
    // Each lambda is one preview row: three large items followed by three small ones, all built
    // from the same sample data.
    PreviewColumn(
        {
            val realTimeTalk1 = RealTimeTalk(
                articleSeq = 1L,
                channelSeq = 1L,
                channelName = "테스트채널",
                channelImgUrl = "",
                title = "리얼타임 톡 타이틀",
                content = "리얼타임 톡 컨텐츠",
                description = "리얼타임 톡 description",
                count1 = 1000,
                imgUrl1 = "",
                isThumbnailVisible = false,
            ) {
            }
            RealTimeTalkListLargeItemComponent(realTimeTalk1)
        },
        {
            val realTimeTalk1 = RealTimeTalk(
                articleSeq = 1L,
                channelSeq = 1L,
                channelName = "테스트채널",
                channelImgUrl = "",
                title = "리얼타임 톡 타이틀",
                content = "리얼타임 톡 컨텐츠",
                description = "리얼타임 톡 description",
                count1 = 1000,
                imgUrl1 = "",
                isThumbnailVisible = false,
            ) {
            }
            RealTimeTalkListLargeItemComponent(realTimeTalk1)
        },
        {
            val realTimeTalk1 = RealTimeTalk(
                articleSeq = 1L,
                channelSeq = 1L,
                channelName = "테스트채널",
                channelImgUrl = "",
                title = "리얼타임 톡 타이틀",
                content = "리얼타임 톡 컨텐츠",
                description = "리얼타임 톡 description",
                count1 = 1000,
                imgUrl1 = "",
                isThumbnailVisible = false,
            ) {
            }
            RealTimeTalkListLargeItemComponent(realTimeTalk1)
        },
        {
            val realTimeTalk1 = RealTimeTalk(
                articleSeq = 1L,
                channelSeq = 1L,
                channelName = "테스트채널",
                channelImgUrl = "",
                title = "리얼타임 톡 타이틀",
                content = "리얼타임 톡 컨텐츠",
                description = "리얼타임 톡 description",
                count1 = 1000,
                imgUrl1 = "",
                isThumbnailVisible = false,
            ) {
            }
            RealTimeTalkListSmallItemComponent(realTimeTalk1)
        },
        {
            val realTimeTalk1 = RealTimeTalk(
                articleSeq = 1L,
                channelSeq = 1L,
                channelName = "테스트채널",
                channelImgUrl = "",
                title = "리얼타임 톡 타이틀",
                content = "리얼타임 톡 컨텐츠",
                description = "리얼타임 톡 description",
                count1 = 1000,
                imgUrl1 = "",
                isThumbnailVisible = false,
            ) {
            }
            RealTimeTalkListSmallItemComponent(realTimeTalk1)
        },
        {
            val realTimeTalk1 = RealTimeTalk(
                articleSeq = 1L,
                channelSeq = 1L,
                channelName = "테스트채널",
                channelImgUrl = "",
                title = "리얼타임 톡 타이틀",
                content = "리얼타임 톡 컨텐츠",
                description = "리얼타임 톡 description",
                count1 = 1000,
                imgUrl1 = "",
                isThumbnailVisible = false,
            ) {
            }
            RealTimeTalkListSmallItemComponent(realTimeTalk1)
        }
    )
}

