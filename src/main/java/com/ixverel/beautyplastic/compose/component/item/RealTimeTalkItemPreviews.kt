/*
 * Previews the real-time talk list cells in a PreviewColumn: three large and three small, each
 * built from sampleRealTimeTalk. The sample puts the channel description into the data field as a
 * JSON object under the key from RealTimeTalkManager.CustomKey.DATA_CHANNEL_DESCRIPTION,
 * serialised with toString. Its _createdAt, 1704339397, and its last message time, 1704339397000,
 * are the same instant in seconds and in milliseconds. Every row receives its own freshly built
 * object, so a component that changes its input cannot affect the other rows.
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
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalkMessage
import com.ixverel.beautyplastic.manager.RealTimeTalkManager
import com.sendbird.android.channel.ChannelType
import org.json.JSONObject

/**
 * showBackground draws the standard preview background behind all six rows.
 */
@Preview(showBackground = true)
@Composable
fun RealTimeTalkItemPreview() {
    // Each lambda is one preview row: three large items followed by three small ones, all built
    // from the same sample data.
    PreviewColumn(
        {
            // The sample is built inline rather than remembered, so each recomposition of this
            // lambda builds a new RealTimeTalk. The values never change between builds.
            val realTimeTalk1 = sampleRealTimeTalk()
            // The large cell fed the shared sample. The next two rows are identical renders of it.
            RealTimeTalkListLargeItemComponent(realTimeTalk1)
        },
        {
            val realTimeTalk1 = sampleRealTimeTalk()
            RealTimeTalkListLargeItemComponent(realTimeTalk1)
        },
        {
            val realTimeTalk1 = sampleRealTimeTalk()
            RealTimeTalkListLargeItemComponent(realTimeTalk1)
        },
        {
            // From here on, the same sample is drawn through the small cell. This lets both sizes
            // be compared on identical data.
            val realTimeTalk1 = sampleRealTimeTalk()
            // The small cell gets exactly the fields the large one did.
            RealTimeTalkListSmallItemComponent(realTimeTalk1)
        },
        {
            val realTimeTalk1 = sampleRealTimeTalk()
            RealTimeTalkListSmallItemComponent(realTimeTalk1)
        },
        {
            val realTimeTalk1 = sampleRealTimeTalk()
            RealTimeTalkListSmallItemComponent(realTimeTalk1)
        }
    )
}

/**
 * The sample every row draws: channel "테스트채널" with 1,000 members, no cover image, the title as
 * its name, the content as its last message and the description in the channel data.
 */
private fun sampleRealTimeTalk(): RealTimeTalk = RealTimeTalk(
    channelUrl = "1",
    name = "리얼타임 톡 타이틀",
    coverUrl = "",
    customType = null,
    _createdAt = 1704339397,
    data = JSONObject().put(RealTimeTalkManager.CustomKey.DATA_CHANNEL_DESCRIPTION.key, "리얼타임 톡 description").toString(),
    channelType = ChannelType.GROUP,
    unreadMessageCount = 0,
    members = null,
    joinedMemberCount = 1000,
    memberCount = 1000,
    lastMessage = RealTimeTalkMessage(
        1L,
        RealTimeTalkMessage.MessageType.MESSAGE,
        "",
        "1",
        null,
        "리얼타임 톡 컨텐츠",
        "",
        1704339397000
    ),
    joinedAt = null,
    hospitalId = null,
    realInfoCount = null,
    tag = "테스트채널",
)
