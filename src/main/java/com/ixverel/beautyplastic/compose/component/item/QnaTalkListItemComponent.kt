/*
 * Renders one row of a Q&A talk list from a QnaTalkModelGettable. The row has an optional
 * thumbnail beside badges, a title and a one-line description, followed by an optional doctor
 * reply box, an optional nickname/answer-count footer, a blind block and a divider. The main
 * composable reads every value through the model's getters. The hideAuthor flag removes both the
 * doctor header inside the reply box and the footer, but leaves the reply text in place. The
 * preview builds items from every test type and stacks them with previewColumnList.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import app.resources3.DrawableRes

import block.DividerHorizontalComponent

import com.pritalix.com.core.ui.component.block.SingleBadgeBlockComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.DescriptionBlockComponent
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.ProfileImageThumbnailSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlock
import com.ixverel.beautyplastic.compose.component.block.TitleText
import com.ixverel.beautyplastic.compose.component.block.blindBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.previewColumnList
import com.ixverel.beautyplastic.model.content.talk.QnaTalkModelGettable

import ui.util.clickableWithHandler

/**
 * hideAuthor defaults to false, so callers that pass only talk get both the doctor header and the
 * footer. The whole padded item is made tappable through clickableWithHandler, which receives the
 * talk itself.
 */
@Composable
fun QnaTalkListItemComponent(
    talk: QnaTalkModelGettable,
    hideAuthor: Boolean = false
) {
    // Three levels of the neutral content token are used. default is for the title, description,
    // doctor name and reply text. subtle is for the speciality and the separator dot. soft is for
    // the post time, nickname and answer count.
    val colorSemanticContent = SemanticColorToken.Content.Neutral
    val typography = BdsTypography
    // Modifier order matters: both paddings come before background and clickableWithHandler, so the
    // 18dp side margins and 12dp top gap stay outside the painted area and do not respond to taps.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding( horizontal = 18.dp, vertical = 0.dp)
            .padding(top = 12.dp)
            .background(SemanticColorToken.Background.Neutral.default)
            .clickableWithHandler(talk),
        contentAlignment = Alignment.Center
    ) {

        Column {
            Row(
                modifier = Modifier.fillMaxWidth()
            ) {
                // The 44dp thumbnail and its 8dp gap are added together, and only when
                // GetImageThumbnail() is non-empty. Without an image, the text column starts at
                // the left edge of the item.
                if (talk.GetImageThumbnail().isNotEmpty()) {
                    ImageThumbnailSmallBlockComponent(imageThumbnailGettable = talk, size = 44.dp)
                    Spacer(modifier = Modifier.width(8.dp))
                }
                Column {
                    Row {
                        // A null badge list draws no badges. A badge with empty text is skipped
                        // together with its trailing 6dp spacer. The Row has no vertical
                        // alignment, so its children are top-aligned, and the 3.5dp top padding
                        // shifts each badge down relative to the title.
                        talk.GetBadgeList()?.forEach { badge ->
                            if (badge.text.isNotEmpty()) {
                                Box(
                                    modifier = Modifier.padding(top = 3.5.dp)
                                ) {
                                    SingleBadgeBlockComponent(badge)
                                }
                                Spacer(modifier = Modifier.width(6.dp))
                            }
                        }
                        TitleBlock(
                            text = talk.GetTitle(),
                            color = colorSemanticContent.default,
                            style = typography.bodyMStrong,
                        )
                    }
                    Spacer(modifier = Modifier.height(2.dp))
                    // The description is clipped to a single line, so each list row keeps a
                    // predictable height regardless of text length.
                    DescriptionBlockComponent(
                        text = talk.GetDescription(),
                        color = colorSemanticContent.default,
                        style = typography.bodySDefault,
                        maxLines = 1
                    )
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            // The reply box appears only when HasDoctorReplyBox() is true. Its 12dp padding comes
            // after background, so the inset lies inside the soft, medium-shaped painted area.
            if (talk.HasDoctorReplyBox()) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(SemanticColorToken.Background.Neutral.soft, MaterialTheme.shapes.medium)
                        .padding(12.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // With hideAuthor set, the doctor header row is dropped, but the reply text
                    // below is still shown.
                    if (hideAuthor.not()) {
                        Row(
                            modifier = Modifier
                                .padding(bottom = 8.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            if (talk.GetProfileImageThumbnail().isNotEmpty()) {
                                Box(modifier = Modifier.size(32.dp)) {
                                    ProfileImageThumbnailSmallBlockComponent(
                                        profileImageThumbnailGettable = talk
                                    )
                                }
                            }
                            // weight(1f, fill = false) lets the doctor name take at most the width
                            // left over after the other row items. It also keeps it at its natural
                            // width when short. Combined with maxLines = 1, a long name is cut off
                            // instead of pushing the speciality, dot and time out of the row.
                            Box(modifier = Modifier
                                .weight(1f, fill = false)
                                .padding(start = 8.dp)
                            ) {
                                TitleText(
                                    text = talk.GetDoctorName(),
                                    color = colorSemanticContent.default,
                                    style = typography.captionMStrong,
                                    maxLines = 1
                                )
                            }
                            // An empty speciality is skipped entirely. The dot and post time are
                            // drawn whenever the header is shown, even if the speciality is
                            // missing.
                            if (talk.GetDoctorSpeciality().isNotEmpty()) {
                                Box(modifier = Modifier.padding(start = 4.dp)) {
                                    TitleText(
                                        text = talk.GetDoctorSpeciality(),
                                        color = colorSemanticContent.subtle,
                                        style = typography.captionMDefault,
                                    )
                                }
                            }

                            Text(modifier = Modifier.padding(start = 4.dp),text = "・", style = typography.captionMDefault, color = colorSemanticContent.subtle)
                            Box(modifier = Modifier.padding(start = 4.dp)){
                                TitleText(
                                    text = talk.GetDoctorPostTime(),
                                    color = colorSemanticContent.soft,
                                    style = typography.captionSDefault
                                )
                            }
                        }
                    }
                    // The reply text is limited to two lines, one more than the question
                    // description above.
                    DescriptionBlockComponent(
                        text = talk.GetDoctorReplyText(),
                        color = colorSemanticContent.default,
                        style = typography.bodySDefault,
                        maxLines = 2
                    )
                }
            }
            // The footer follows the same hideAuthor rule as the doctor header, so one flag hides
            // all author information in the item.
            if (hideAuthor.not()) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(top = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    DescriptionBlockComponent(
                        text = talk.GetNickname(),
                        color = colorSemanticContent.soft,
                        style = typography.captionSDefault,
                        maxLines = 1
                    )
                    // The weighted spacer takes all free width, pushing the comment icon and the
                    // count to the right end of the row while the nickname stays at the left.
                    Spacer(modifier = Modifier.weight(1f))
                    Image(
                        painter = painterResource(id = com.ixverel.beautyplastic.R.drawable.ic_comment),
                        contentDescription = null,
                        modifier = Modifier.padding(end = 2.dp)
                    )
                    // The label is the fixed prefix "답변 " followed by the count. For example, a
                    // count of 3 gives "답변 3".
                    Text(
                        text = "답변 " + talk.GetCommentCount(),
                        color = colorSemanticContent.soft,
                        style = typography.captionSDefault
                    )
                }
            }
            // The blind block is called for every item, whatever hideAuthor is. It sits after the
            // footer and before the 12dp gap and the divider that closes the item.
            blindBlockComponent(talk)
            Spacer(modifier = Modifier.height(12.dp))
            DividerHorizontalComponent()
        }
    }
}

/**
 * The first test type appears twice: once unlabeled at the top, then again in the loop after its
 * name label. With N test types, the list holds 1 + 2N entries; for example, three types give
 * seven.
 */
@Preview
@Composable
fun QnaTalkListItemComponentPreview(){
    // The list holds composable lambdas rather than rendered content. previewColumnList receives
    // them all and lays them out in order.
    val list = mutableListOf<@Composable () -> Unit>()
    list.add {
        QnaTalkListItemComponent(
            talk = TestQnaTalkModelGettableQnaAnswer(testType = TestQnaTalkModelGettableQnaAnswer.TestType.values().first())
        )
    }
    for (type in TestQnaTalkModelGettableQnaAnswer.TestType.values()) {
        list.add { Text(text = type.name, modifier = Modifier.padding(4.dp)) }
        list.add { QnaTalkListItemComponent(talk = TestQnaTalkModelGettableQnaAnswer(testType = type)) }
    }
    previewColumnList(list)

}
