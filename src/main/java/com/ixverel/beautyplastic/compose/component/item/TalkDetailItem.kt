/*
 * Draws the detail header of a talk post as one Compose column: an optional badge row, the title,
 * the author profile line, a divider, body text with images, an optional vote block, hashtag
 * chips, like and scrap actions, and a thick closing divider. Every section reads from the same
 * TalkDetailGettable, and each tap is routed back to it: the profile row to clickAction, images to
 * the talk's image click handler, hashtags to selectionHandler with the tag index, and likes and
 * scraps to likeAction and scrapAction. The body, images and vote sections check for the concrete
 * Talk type first. Profile taps and the action bar are withheld while GetIsBlindMine() is true.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pritalix.com.core.ui.component.block.BadgeData
import com.pritalix.com.core.ui.component.block.BadgeFlowBlockComponent
import com.pritalix.com.core.ui.component.unit.BadgeColorStyle
import com.pritalix.com.core.ui.component.unit.BadgeSizeStyle
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.NetworkImageUnitComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlockComponent
import com.ixverel.beautyplastic.compose.component.block.PostUserProfileBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.model.Wrapper
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.model.content.talk.TalkDetailGettable
import com.ixverel.beautyplastic.model.content.user.User

import block.DividerHorizontalComponent as DividerLine

import com.ixverel.beautyplastic.compose.component.block.PostActionBlockComponent

import com.ixverel.beautyplastic.R

import theme.appShapes

@Composable
fun TalkDetailItemComponent(
    talk: TalkDetailGettable,
) {
    // The badge row appears when either a badge or any attachment exists, but the slash separator
    // needs both. A badge plus two attachments gives badge, slash, chips; attachments alone give
    // only the chips.
    val hasAttachments: Boolean = talk.badgeData != null || talk.attachments.isNotEmpty()
    val shouldShowSlash: Boolean = talk.badgeData != null && talk.attachments.isNotEmpty()
    Column(
        modifier = Modifier
            .background(
                color = SemanticColorToken.Background.Neutral.default,
            )
    ) {
        // Only this inner column gets the 18dp side padding. The action bar and the 8dp divider
        // below sit outside it and span the full width.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp)
        ) {
            Spacer(modifier = Modifier.height(6.dp))

            if (hasAttachments) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Each badge field is passed straight to the local badge drawer; a null
                    // badgeData draws nothing here.
                    talk.badgeData?.let { badge ->
                        TalkBadgeUnitComponent(
                            badge.text,
                            badge.badgeSize,
                            badge.badgeColor,
                            badge.iconId,
                            badge.iconTint,
                            badge.onClick
                        )
                    }
                    if (shouldShowSlash) {
                        Image(
                            painter = painterResource(R.drawable.ic_slash),
                            contentDescription = "ic_slash",
                        )
                    }
                    // Only attachments that are BadgeData become chips; filterIsInstance skips
                    // every other entry.
                    BadgeFlowBlockComponent(talk.attachments.filterIsInstance<BadgeData>())
                }
                // This 12dp gap belongs to the badge row, so it disappears along with it.
                Spacer(modifier = Modifier.height(12.dp))
            }

            TitleBlockComponent(
                text = talk.GetTitle(),
                style = BdsTypography.headingMDefault,
            )

            Spacer(modifier = Modifier.height(8.dp))

            PostUserProfileBlockComponent(
                nickname = talk.GetNickname(),
                profileImageThumbnail = talk.GetProfileImageThumbnail(),
                dateTime = talk.GetPostUserProfileDateTime(),
                identityText = talk.GetIdentityText(),
                hasEndBadge = talk.hasEndBadge(),
                onClick = {
                    onProfileClick(talk)
                },
            )

            Spacer(modifier = Modifier.height(16.dp))

            DividerLine(
                color = SemanticColorToken.Container.Neutral.bright,
            )

            Spacer(modifier = Modifier.height(16.dp))

            Content(talk)

            // The smart cast to Talk is needed because isVote is read from Talk; a null isVote
            // counts as no vote.
            if (talk is Talk && talk.isVote == true) {
                Spacer(modifier = Modifier.height(16.dp))
                VoteSection(talk)
            }

            // The hashtag section and its 24dp top gap appear only when tags exist.
            if (talk.tags.isNotEmpty()) {
                Spacer(modifier = Modifier.height(24.dp))
                HashTagSection(talk)
            }
        }

        // The action bar and its 32dp gap are hidden for the user's own blinded post, matching the
        // guard on profile taps.
        if (talk.GetIsBlindMine().not()) {
            Spacer(modifier = Modifier.height(32.dp))
            PostAction(talk)
        }

        DividerLine(
            thickness = 8.dp,
            color = SemanticColorToken.Background.Neutral.soft,
        )

        Spacer(modifier = Modifier.height(12.dp))
    }
}

/**
 * Used by the profile row's onClick; returns without calling clickAction when GetIsBlindMine() is
 * true.
 */
private fun onProfileClick(gettable: TalkDetailGettable) {
    if (gettable.GetIsBlindMine()) {
        return
    }
    gettable.clickAction()
}

@Composable
private fun PostAction(
    gettable: TalkDetailGettable,
) {
    // The current like and scrap states and their handlers are all taken from the talk itself and
    // handed on unchanged.
    PostActionBlockComponent(
        likable = gettable.GetModelLikable(),
        liked = gettable.GetModelLiked(),
        likeHandler = gettable.likeAction,
        scrapable = gettable.GetModelScrapable(),
        scraped = gettable.GetModelScraped(),
        scrapHandler = gettable.scrapAction,
    )
}

@Composable
private fun HashTagSection(gettable: TalkDetailGettable) {
    // In this header row, the weighted spacer pushes the label and the hint to opposite edges.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = "태그",
            color = SemanticColorToken.Content.Neutral.default,
            style = BdsTypography.titleSDefault,
        )

        Spacer(modifier = Modifier.weight(1f))

        Text(
            text = "선택하여 게시글 모아보기",
            color = SemanticColorToken.Content.Blue.subtle,
            style = BdsTypography.captionSDefault,
        )
    }
    Spacer(modifier = Modifier.height(8.dp))
    val textList = ArrayList<BadgeData>()
    // Each tag becomes a chip with a leading '#'. For example, tag "lip" at index 2 shows "#lip",
    // and tapping it calls selectionHandler(2), so the handler gets the position in tags, not the
    // text.
    gettable.tags.forEachIndexed { index, tag ->
        textList.add(
            BadgeData(
                text = "#$tag",
                badgeSize = object : BadgeSizeStyle {
                    override val badgeHeight: Dp = 28.dp
                    override val badgeRadius: Int = 8
                    override val iconSize: Int = 16
                    override val padding: Int = 8
                    override val iconPadding: Int = 4
                    override val fontSize: TextUnit = 12.sp
                    override val fontWeight: FontWeight = FontWeight.Normal
                },
                badgeColor = BadgeColor.COMMUNITY_100,
                onClick = {
                    gettable.selectionHandler.invoke(index)
                }
            )
        )
    }
    BadgeFlowBlockComponent(textList)
}

@Composable
private fun Content(
    gettable: TalkDetailGettable,
) {
    // Only a Talk gets a body; any other TalkDetailGettable renders nothing in this section.
    when (gettable) {
        is Talk -> {
            Text(
                text = gettable.getTrimmedText(),
                color = SemanticColorToken.Content.Neutral.subtle,
                style = BdsTypography.bodyMDefault,
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Each image fills the width at its own aspect ratio, is clipped and outlined with the
            // theme's content shape, and reports its index when tapped.
            gettable.GetImageList().forEachIndexed { index, url ->
                NetworkImageUnitComponent(
                    url = url,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(MaterialTheme.appShapes.contentShape)
                        .border(
                            1.dp,
                            SemanticColorToken.Outline.Overlay.subtle,
                            MaterialTheme.appShapes.contentShape,
                        )
                        .clickable {
                            onContentItemClick(gettable, index)
                        },
                    scale = ContentScale.FillWidth,
                )
                // The 12dp gap goes only between images. Two images get one gap after index 0 and
                // none after the last.
                if (index != gettable.GetImageList().size - 1) {
                    Spacer(modifier = Modifier.height(12.dp))
                }
            }
        }
    }
}

/**
 * Called only from the Talk branch of Content, which is why the cast to Talk holds.
 */
private fun onContentItemClick(
    gettable: TalkDetailGettable,
    index: Int,
) {
    val talk = gettable as Talk
    talk.GetImageListClickHandler().invoke(index)
}

@Composable
private fun VoteSection(
    gettable: TalkDetailGettable,
) {
    // Renders nothing unless the talk has a vote, whatever the caller checked.
    if (gettable is Talk && gettable.isVote == true) {
        // The vote item also receives the talk's GetIsMine() result.
        VoteItemComponent(gettable, gettable.GetIsMine())
    }
}

@Composable
private fun TalkBadgeUnitComponent(
    text: String,
    badgeSize: BadgeSizeStyle,
    badgeColor: BadgeColorStyle? = null,
    iconId: Int? = null,
    iconTint: Color? = null,
    onClick: (() -> Unit)? = null,
) {
    // badgeRadius is an Int read as dp; a value of 8 gives 8dp corners, and the same shape is used
    // for clipping, border and background.
    val shape = RoundedCornerShape(badgeSize.badgeRadius.dp)
    var modifier = Modifier
        .wrapContentWidth()
        .height(badgeSize.badgeHeight)
        .clip(shape)
    // Clipping comes before clickable so the touch feedback stays inside the rounded shape.
    modifier = if (onClick != null) {
        modifier.clickable {
            onClick()
        }
    } else {
        modifier
    }

    // stroke pairs a border width in dp with its color, and colors pairs the fill color with the
    // text color used below. Without a color style, border and fill are both skipped.
    modifier = if (badgeColor != null) {
        modifier
            .border(
                border = BorderStroke(
                    width = badgeColor.stroke.first.dp,
                    color = badgeColor.stroke.second,
                ),
                shape = shape,
            )
            .background(
                color = badgeColor.colors.first,
                shape = shape,
            )
    } else {
        modifier
    }
    // Padding is added last so the fill and border also cover it; a padding of 8 gives 8dp inside
    // each side edge.
    modifier = modifier.padding(horizontal = badgeSize.padding.dp)
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(badgeSize.iconPadding.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text,
            color = badgeColor?.colors?.second ?: Color.Unspecified,
            fontWeight = badgeSize.fontWeight,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle.Default.copy(fontSize = badgeSize.fontSize),
        )
        // The optional icon is drawn as a square of iconSize dp after the text, spaced by
        // iconPadding. A null tint leaves the icon's own colors untouched.
        if (iconId != null) {
            Image(
                painter = painterResource(id = iconId),
                contentDescription = null,
                modifier = Modifier
                    .height(badgeSize.iconSize.dp)
                    .width(badgeSize.iconSize.dp),
                colorFilter = iconTint?.let {
                    ColorFilter.tint(it)
                }
            )
        }
    }
}

@Preview
@Composable
fun TalkDetailItemComponentPreview() {
    // Builds a sample Talk with a user, two image URLs and isVote set, so the preview goes through
    // the body, image list and vote branches.
    val talk = Talk()
    talk.title = "테스트입니다."
    val user = User()
    user.name = "테스트이용자"
    talk.wUser = Wrapper.WUser(user)
    talk.createdAt = "24.06.19"
    talk.isBlind = false // 예를 들어, 블라인드되지 않은 상태
    talk.isMine = true // 예를 들어, 현재 사용자가 작성한 글
    talk.text = "테스트입니다. 테스트예요. 이 텍스트는 미리보기에서 보여질 내용입니다."
    talk.setImageUrlList(
        arrayListOf(
            "https://example.com/image1.jpg",
            "https://example.com/image2.jpg",
        )
    )
    talk.isBest = true // 베스트 톡으로 설정
    talk.isNotice = false // 공지사항이 아님
    talk.isVote = true // 투표 기능이 활성화됨
    talk.commentCount = 5
    talk.likeCount = 100
    talk.scrapCount = 50
    talk.viewCount = 1000

    TalkDetailItemComponent(talk = talk)
}
