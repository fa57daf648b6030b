/*
 * Draws comment rows with Jetpack Compose, reading every value from a CommentGettable during
 * composition and keeping no state of its own. The named, reply, anonymous and anonymous-reply
 * rows share one layout: a thumbnail column on the left and a content column on the right. They
 * differ only in start padding (18 or 44 dp), thumbnail size and which author header they use.
 * Each of these four ends with CommonCommentItem, which stacks the blind block, the spannable
 * text, an optional image and the action row. Deleted comments and the user's own comment list use
 * separate layouts, and clicks go to handler lambdas taken from the comment.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component._etc.DividedRowGroup
import com.ixverel.beautyplastic.compose.component._etc.RowDividerType
import com.pritalix.com.core.ui.component.block.BadgeData
import com.pritalix.com.core.ui.component.unit.BadgeComponent
import com.ixverel.beautyplastic.compose.component.block.blindBlockComponent
import com.ixverel.beautyplastic.compose.component.block.CommentReplyGettable
import com.ixverel.beautyplastic.compose.component.block.DescriptionBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DescriptionGettable
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailGettable
import com.ixverel.beautyplastic.compose.component.block.InfoBlockComponent
import com.ixverel.beautyplastic.compose.component.block.ModelDeleteGettable
import com.ixverel.beautyplastic.compose.component.block.ModelLikeGettable
import com.ixverel.beautyplastic.compose.component.block.ModelReportGettable
import com.ixverel.beautyplastic.compose.component.block.ProfileImageThumbnailSmallBlockUrlComponent
import com.ixverel.beautyplastic.compose.component.block.SpannableDescriptionBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.BadgeComponent
import com.ixverel.beautyplastic.compose.component.unit.BadgeSize
import com.ixverel.beautyplastic.compose.component.unit.NetworkImageUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiTypography
import com.ixverel.beautyplastic.extension.AnnotatedPattern
import com.ixverel.beautyplastic.model.content.comment.CommentGettable
import com.ixverel.beautyplastic.model.content.etc.ColorTextProperty

/**
 * Top-level named comment row and the only variant that paints a background, from
 * GetDesignBackgroundColor. It has 12dp top padding and none at the bottom, because the bottom gap
 * comes from CommentActions.
 */
@Composable
fun CommentItemComponent(
    comment: CommentGettable,
) = Row(
    modifier = Modifier
        .background(comment.GetDesignBackgroundColor())
        .fillMaxWidth()
        .padding(start = 18.dp, end = 18.dp, top = 12.dp),
    verticalAlignment = Alignment.Top
) {
    // The lambda calls getNoOpActionHandler on each tap, so the handler is fetched at click time,
    // whereas ReplyItemComponent passes the handler it got at composition.
    CommentUserProfileThumbnail(
        profileImage = comment.GetProfileImageThumbnail(),
        badge = comment.GetSingleBadge(),
        onClick = { comment.getNoOpActionHandler().invoke() }
    )
    // Fixed 12dp gap between the thumbnail column and the content column, used the same way by all
    // four row variants.
    Spacer(Modifier.size(12.dp))
    Column(horizontalAlignment = Alignment.Start) {
        // Whatever getNoOpClickHandler returns goes straight to onCommentClick; a null value makes
        // CommentUserProfile omit the trailing collection link.
        CommentUserProfile(
            userName = comment.GetNickname(),
            identity = comment.GetIdentity(),
            createdAt = comment.GetDateTime(),
            onNameClick = { comment.getNoOpActionHandler().invoke() },
            onCommentClick = comment.getNoOpClickHandler()
        )
        // Body shared with the other three row variants, placed below the author line inside the
        // content column.
        CommonCommentItem(comment)
    }
}

/**
 * Reply row: indented to 44dp instead of 18dp, with a 24dp thumbnail instead of the 32dp default
 * and no background colour.
 */
@Composable
fun ReplyItemComponent(
    comment: CommentGettable,
) = Row(
    modifier = Modifier
        .fillMaxWidth()
        .padding(start = 44.dp, end = 18.dp, top = 12.dp),
    verticalAlignment = Alignment.Top
) {
    // Here the handler is read once at composition and passed as is, rather than wrapped in a
    // lambda as in CommentItemComponent.
    CommentUserProfileThumbnail(
        profileImage = comment.GetProfileImageThumbnail(),
        profileImageSize = 24.dp,
        badge = comment.GetSingleBadge(),
        onClick = comment.getNoOpActionHandler()
    )
    Spacer(Modifier.size(12.dp))
    Column(horizontalAlignment = Alignment.Start) {
        CommentUserProfile(
            userName = comment.GetNickname(),
            identity = comment.GetIdentity(),
            createdAt = comment.GetDateTime(),
            onNameClick = comment.getNoOpActionHandler(),
            onCommentClick = comment.getNoOpClickHandler()
        )
        CommonCommentItem(comment)
    }
}

/**
 * Anonymous row: no profile URL, no identity badge and no click targets in the header. The
 * thumbnail drawable depends only on GetIsWriter.
 */
@Composable
fun AnonymousCommentItemComponent(
    comment: CommentGettable,
) = Row(
    modifier = Modifier
        .fillMaxWidth()
        .padding(start = 18.dp, end = 18.dp, top = 12.dp),
    verticalAlignment = Alignment.Top
) {
    CommentAnonymousUserProfileThumbnail(
        isWriter = comment.GetIsWriter(),
        badge = comment.GetSingleBadge()
    )
    Spacer(Modifier.size(12.dp))
    Column(horizontalAlignment = Alignment.Start) {
        // The anonymous header receives GetIsMine only to tint the name, and GetIsSecret only to
        // add a lock icon.
        CommentAnonymousUserProfile(
            userName = comment.GetNickname(),
            createdAt = comment.GetDateTime(),
            isSecret = comment.GetIsSecret(),
            isMine = comment.GetIsMine(),
        )
        CommonCommentItem(comment)
    }
}

/**
 * Anonymous reply: same 44dp indent and 24dp thumbnail as ReplyItemComponent, combined with the
 * anonymous header and thumbnail.
 */
@Composable
fun AnonymousReplyItemComponent(
    comment: CommentGettable,
) = Row(
    modifier = Modifier
        .fillMaxWidth()
        .padding(start = 44.dp, end = 18.dp, top = 12.dp),
    verticalAlignment = Alignment.Top
) {
    CommentAnonymousUserProfileThumbnail(
        isWriter = comment.GetIsWriter(),
        profileImageSize = 24.dp,
        badge = comment.GetSingleBadge()
    )
    Spacer(Modifier.size(12.dp))
    Column(horizontalAlignment = Alignment.Start) {
        CommentAnonymousUserProfile(
            userName = comment.GetNickname(),
            createdAt = comment.GetDateTime(),
            isSecret = comment.GetIsSecret(),
            isMine = comment.GetIsMine(),
        )
        CommonCommentItem(comment)
    }
}

/**
 * Deleted comment placeholder: fixed 50dp height with SpaceBetween, so the two dividers sit at the
 * top and bottom edges and the icon row stays between them. There is no author line, image or
 * action row.
 */
@Composable
fun DeletedCommentItemComponent(
    comment: CommentGettable
) = Column(
    modifier = Modifier
        .fillMaxWidth()
        .height(50.dp)
        .padding(horizontal = 18.dp),
    verticalArrangement = Arrangement.SpaceBetween,
    horizontalAlignment = Alignment.Start,
) {
    HorizontalDivider(
        color = MaterialTheme.babiColorScheme.dividerCommon1
    )
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(
            painter = painterResource(R.drawable.icon_caution),
            contentDescription = "삭제된 댓글",
            tint = MaterialTheme.babiColorScheme.labelCommon5
        )
        Spacer(Modifier.size(8.dp))
        // The description is shown through InfoBlockComponent as plain info text, not through the
        // spannable text used for live comments.
        InfoBlockComponent(comment.GetDescription())
    }
    HorizontalDivider(
        color = MaterialTheme.babiColorScheme.dividerCommon1,
    )
}

/**
 * Row for a list of the user's comments: the whole column opens GetModelDetailHandler. Vertical
 * padding is 12dp when a thumbnail exists and 14dp when it does not.
 */
@Composable
fun UserCommentItemComponent(
    comment: CommentGettable,
) {
    // Computed once and reused for both the padding choice and the image block, so the two always
    // agree.
    val isExistImage = comment.GetImageThumbnail().isNotEmpty()
    Column(
        modifier = Modifier
            .clickable { comment.GetModelDetailHandler().invoke() }
            .fillMaxWidth()
            .padding(
                horizontal = 18.dp,
                vertical = if (isExistImage) 12.dp else 14.dp,
            ),
        horizontalAlignment = Alignment.Start
    ) {
        // Same condition as in CommonCommentItem: the blind block is composed only when
        // GetIsBlindPage returns false.
        if (!comment.GetIsBlindPage()) {
            blindBlockComponent(comment)
        }
        // The text is capped at three lines. The 2dp spacer is added only together with it, so an
        // empty description leaves no stray gap.
        if (comment.GetDescription().isNotEmpty()) {
            DescriptionBlockComponent(
                comment,
                MaterialTheme.babiColorScheme.labelCommon9,
                MaterialTheme.babiTypography.body2,
                maxLines = 3,
            )
            Spacer(Modifier.size(2.dp))
        }
        // The 82dp thumbnail has no click of its own; a tap falls through to the column's detail
        // handler.
        if (isExistImage) {
            Box(
                modifier = Modifier
                    .size(82.dp)
                    .clip(RoundedCornerShape(6.dp))
            ) {
                NetworkImageUnitComponent(comment.GetImageThumbnail())
            }
            Spacer(Modifier.size(4.dp))
        }
        // Metadata line separated by dots. Building a list of composable lambdas lets an empty
        // nickname be dropped entirely, so the line becomes "label · date" rather than showing two
        // dots around nothing.
        DividedRowGroup(
            items = buildList<@Composable () -> Unit> {
                add {
                    Text(
                        text = "댓글",
                        color = MaterialTheme.babiColorScheme.labelCommon5,
                        style = MaterialTheme.babiTypography.caption2
                    )
                }
                if (comment.GetNickname().isNotEmpty()) {
                    add {
                        InfoBlockComponent(comment.GetNickname())
                    }
                }
                add {
                    InfoBlockComponent(comment.GetDateTime())
                }
            },
            dividerType = RowDividerType.DOT,
        )
    }
}

/**
 * Body shared by the four comment-row variants, in this order: blind block, spannable text,
 * optional image, then action row.
 */
@Composable
private fun CommonCommentItem(comment: CommentGettable) {
    if (!comment.GetIsBlindPage()) {
        blindBlockComponent(comment)
    }
    // Null entries are dropped so the array has a non-null element type before it is spread into
    // the vararg of CommentText.
    CommentText(comment, comment.annotatedPatterns.filterNotNull().toTypedArray())
    // The comment's image detail action becomes the tap handler of the image box.
    CommentImage(comment, comment.getImageDetailAction())
    // The same comment object is passed four times because CommentGettable satisfies all four
    // action interfaces that CommentActions takes.
    CommentActions(comment, comment, comment, comment)
}

/**
 * Action row whose buttons are each shown independently, always in the order like, reply, report,
 * delete.
 */
@Composable
private fun CommentActions(
    like: ModelLikeGettable,
    reply: CommentReplyGettable,
    report: ModelReportGettable,
    delete: ModelDeleteGettable,
) {
    // If none of the four actions is available, a 10dp spacer is composed instead, so the item
    // keeps some bottom spacing, and nothing else is emitted.
    if (!(like.GetModelLikable() || reply.GetReplyable() || report.GetModelReportable() || delete.GetModelDeletable())) {
        Spacer(Modifier.size(10.dp))
        return
    }
    // Each action box applies clip, then clickable, then padding. Because the padding sits inside
    // the click area, the whole padded pill is tappable and its ripple is clipped to the circle
    // shape.
    val paddings = PaddingValues(horizontal = 8.dp, vertical = 10.dp)
    // The start padding is resolved as LTR, which gives 8dp. Since the horizontal padding is
    // symmetric, the offset would be the same under RTL.
    val paddingStartDp = paddings.calculateStartPadding(LayoutDirection.Ltr)
    // Shift left by the action padding so the first label lines up with the content edge
    Row(modifier = Modifier.offset(x = -paddingStartDp)) {
        if (like.GetModelLikable()) {
            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .clickable { like.GetModelLikeHandler().invoke() }
                    .padding(paddings)
            ) {
                Text(
                    text = when {
                        // The count is appended only when positive. For example, a count of 3
                        // gives the like label followed by " 3", and a count of 0 gives the bare
                        // label.
                        like.GetModelLikeCount() > 0 -> stringResource(R.string.like_text) + " ${like.GetModelLikeCount()}"
                        else -> stringResource(R.string.like_text)
                    },
                    color = when {
                        // Liked state changes only the label colour, not its text or size.
                        like.GetModelLiked() -> MaterialTheme.babiColorScheme.labelPlasticSurgery9
                        else -> MaterialTheme.babiColorScheme.labelCommon5
                    },
                    style = MaterialTheme.babiTypography.body4
                )
            }
        }
        if (reply.GetReplyable()) {
            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .clickable { reply.GetReplyHandler().invoke() }
                    .padding(paddings)
            ) {
                Text(
                    text = stringResource(R.string.recomment),
                    color = MaterialTheme.babiColorScheme.labelCommon5,
                    style = MaterialTheme.babiTypography.body4
                )
            }
        }
        if (report.GetModelReportable()) {
            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .clickable { report.GetModelReportHandler().invoke() }
                    .padding(paddings)
            ) {
                Text(
                    text = stringResource(R.string.report_text),
                    color = MaterialTheme.babiColorScheme.labelCommon5,
                    style = MaterialTheme.babiTypography.body4
                )
            }
        }
        if (delete.GetModelDeletable()) {
            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .clickable { delete.GetModelDeleteHandler().invoke() }
                    .padding(paddings)
            ) {
                Text(
                    text = stringResource(R.string.delete_text),
                    color = MaterialTheme.babiColorScheme.labelCommon5,
                    style = MaterialTheme.babiTypography.body4
                )
            }
        }
    }
}

@Composable
private fun CommentText(comment: DescriptionGettable, commentPatterns: Array<AnnotatedPattern>) {
    // The pattern array is spread into the vararg parameter with the * operator, which covers both
    // an empty array and one with several patterns.
    SpannableDescriptionBlockComponent(
        text = comment.GetDescription(),
        patterns = *commentPatterns,
        color = MaterialTheme.babiColorScheme.labelCommon9,
        style = MaterialTheme.babiTypography.body2,
    )
}

/**
 * Named thumbnail column. The clipped Box has no size of its own: the URL component receives
 * profileImageSize, but the placeholder drawable is drawn at its intrinsic size.
 */
@Composable
private fun CommentUserProfileThumbnail(
    profileImage: String,
    profileImageSize: Dp = 32.dp,
    badge: BadgeData,
    onClick: () -> Unit
) = Column(horizontalAlignment = Alignment.CenterHorizontally) {
    Box(modifier = Modifier
        .clip(CircleShape)
        .clickable { onClick() }) {
        // An empty URL shows the placeholder drawable; any other string is handed to the URL
        // thumbnail component.
        when (profileImage.isEmpty()) {
            true -> {
                Image(
                    painter = painterResource(R.drawable.profile_unknown),
                    contentDescription = "유저 이미지가 없습니다"
                )
            }

            false -> {
                ProfileImageThumbnailSmallBlockUrlComponent(
                    profileImage,
                    profileImageSize
                )
            }
        }
    }
    // The badge appears only for non-empty text, 6dp below the thumbnail. A null badgeColor falls
    // back to PRIMARY_600.
    if (badge.text.isNotEmpty()) {
        Spacer(Modifier.size(6.dp))
        BadgeComponent(
            badge.text,
            badge.badgeSize,
            badge.badgeColor ?: BadgeColor.PRIMARY_600
        )
    }
}

/**
 * Anonymous thumbnail: the Box is sized to profileImageSize, so either drawable is constrained to
 * 32dp or 24dp. Unlike the named thumbnail, it is not clickable.
 */
@Composable
private fun CommentAnonymousUserProfileThumbnail(
    isWriter: Boolean,
    profileImageSize: Dp = 32.dp,
    badge: BadgeData,
) = Column(horizontalAlignment = Alignment.CenterHorizontally) {
    Box(
        modifier = Modifier
            .size(profileImageSize)
            .clip(CircleShape)
    ) {
        // Writers get the coloured drawable; everyone else gets the same placeholder used for
        // named users without an image.
        Image(
            painter = painterResource(
                when (isWriter) {
                    true -> R.drawable.image_profile_unknown_colour_medium
                    false -> R.drawable.profile_unknown
                }
            ),
            contentDescription = "익명 유저 프로필 사진"
        )
    }
    // Same badge rule as the named thumbnail: hidden when the text is empty, PRIMARY_600 when no
    // colour is given.
    if (badge.text.isNotEmpty()) {
        Spacer(Modifier.size(6.dp))
        BadgeComponent(
            badge.text,
            badge.badgeSize,
            badge.badgeColor ?: BadgeColor.PRIMARY_600
        )
    }
}

/**
 * Returns before emitting anything when the thumbnail is empty, so the 10dp spacer above the image
 * disappears as well.
 */
@Composable
private fun CommentImage(
    comment: ImageThumbnailGettable,
    onClick: () -> Unit,
) {
    if (comment.GetImageThumbnail().isEmpty()) {
        return
    }
    // Separates the text from a 160dp square image clipped to 6dp corners.
    Spacer(Modifier.size(10.dp))
    Box(
        modifier = Modifier
            .size(160.dp)
            .clip(RoundedCornerShape(6.dp))
            .clickable { onClick() }
    ) {
        NetworkImageUnitComponent(comment.GetImageThumbnail())
    }
}

/**
 * Public author line. onNameClick defaults to doing nothing, and onCommentClick defaults to a
 * non-null empty lambda, so the collection link appears unless a caller passes null.
 */
@Composable
fun CommentUserProfile(
    userName: String,
    identity: ColorTextProperty?,
    createdAt: String,
    onNameClick: () -> Unit = {},
    onCommentClick: (() -> Unit)? = {},
) = Row(verticalAlignment = Alignment.CenterVertically) {
    Text(
        text = userName,
        modifier = Modifier.clickable { onNameClick() },
        color = MaterialTheme.babiColorScheme.labelCommon9,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = MaterialTheme.babiTypography.title2,
    )
    // A null identity shows no badge, and null text becomes an empty string. Only the
    // backgroundColor "pink_100" maps to TREATMENT_100; any other value, including null, gives
    // GREY_100.
    if (identity != null) {
        Spacer(Modifier.size(6.dp))
        BadgeComponent(
            identity.text ?: "",
            BadgeSize.SMALL,
            when (identity.backgroundColor) {
                "pink_100" -> BadgeColor.TREATMENT_100
                else -> BadgeColor.GREY_100
            }
        )
    }
    Spacer(Modifier.size(6.dp))
    Text(
        text = createdAt,
        color = MaterialTheme.babiColorScheme.labelCommon5,
        style = MaterialTheme.babiTypography.body4
    )
    // The weighted spacer takes the remaining width, pushing the collection link to the trailing
    // edge. A long name is kept to one line and ends in an ellipsis.
    Spacer(Modifier.weight(1f))
    if (onCommentClick != null) {
        Text(
            text = stringResource(R.string.btn_comment_collection),
            modifier = Modifier.clickable { onCommentClick() },
            color = MaterialTheme.babiColorScheme.labelCommon5,
            style = MaterialTheme.babiTypography.body4
        )
    }
}

/**
 * Anonymous author line: no click targets and no identity badge. isMine changes only the name
 * colour, and isSecret adds a lock icon after the date.
 */
@Composable
fun CommentAnonymousUserProfile(
    userName: String,
    createdAt: String,
    isSecret: Boolean,
    isMine: Boolean,
) = Row(verticalAlignment = Alignment.CenterVertically) {
    Text(
        text = userName,
        color = when (isMine) {
            true -> MaterialTheme.babiColorScheme.labelSkinTreatment9
            false -> MaterialTheme.babiColorScheme.labelCommon9
        },
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = MaterialTheme.babiTypography.title2
    )
    Spacer(Modifier.size(6.dp))
    Text(
        text = createdAt,
        color = MaterialTheme.babiColorScheme.labelCommon5,
        style = MaterialTheme.babiTypography.body4
    )
    // The lock icon follows the date with a 4dp gap and is composed only for secret comments.
    if (isSecret) {
        Spacer(Modifier.size(4.dp))
        Image(
            painter = painterResource(R.drawable.icon_lock_small),
            contentDescription = "비밀 댓글"
        )
    }
}

/**
 * The preview hands eight empty lambdas to PreviewColumn and does not call any of the item
 * composables above with sample data.
 */
@Composable
@Preview(showBackground = true)
fun CommentItemComponentPreview() = PreviewColumn(
    {},
    {},
    {},
    {},
    {},
    {},
    {},
    {}
)
