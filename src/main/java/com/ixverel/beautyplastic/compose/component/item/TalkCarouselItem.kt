/*
 * Draws one fixed-size, clickable card for a Talk, with badges, a title and body text at the top
 * and comment count, view count and date at the bottom. TalkCarouselItemComponent sets the card
 * frame and click handling, then calls TextGroup, which calls BadgeRow, and InfoRow. Each of these
 * reads straight from the same Talk, and none of them holds state. The preview functions build
 * sample Talk objects through createSampleTalk so the card can be checked with long text and with
 * no badges.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import block.DividerVerticalComponent
import app.badge.badgeDefault
import app.resources2.ResourcePrimary
import app.resources3.ResourceIds2
import theme.shapes
import theme.BabiTheme

import com.pritalix.bds.block.variable.BadgeDefault
import com.pritalix.bds.block.variable.DividerVertical
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.utils.FormatUtils

@Composable
fun TalkCarouselItemComponent(
    talk: Talk
) {
    // The same shape is passed to clip, background and border, so the fill and the 1dp outline
    // follow the same corners.
    val shape = BabiTheme.shapes.card

    // The card's width and height are fixed, so long text cannot grow it; the child Text calls cut
    // it off with an ellipsis instead. SpaceBetween pushes the text group to the top and the info
    // row to the bottom of the 146dp height. The click uses a safe call, so when getDetailAction()
    // returns null a tap does nothing.
    Column(
        modifier = Modifier
            .width(CARD_WIDTH)          // ✅ 고정폭
            .height(CARD_HEIGHT)        // ✅ 고정 높이
            .clickable(onClick ={talk.getDetailAction()?.invoke()})
            .clip(shape)
            .background(
                SemanticColorToken.Background.Neutral.default,
                shape
            )
            .border(
                width = 1.dp,
                color = SemanticColorToken.Outline.Neutral.soft,
                shape = shape
            )
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        TextGroup(talk = talk)

        InfoRow(
            talk = talk
        )
    }
}

/**
 * These defaults are read only by createSampleTalk.
 */
private const val DEFAULT_TITLE = "졸려 보이는 눈, 시술하면 나아질까요?"
private const val DEFAULT_BODY =
    "눈이 항상 피곤해 보인대요. 쌍꺼풀은 있는데 눈매가 처져서 고민이에요. 비절개 눈매교정 괜찮을까요?"

private val CARD_WIDTH = 280.dp
private val CARD_HEIGHT = 146.dp

@Composable
private fun TextGroup(talk: Talk) {
    Column(
        verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {

        // The inner column puts 4dp between the badges and the title. The outer column puts 2dp
        // between that block and the body text.
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
                // If BadgeRow returns early, it emits nothing, so the title sits at the top with
                // no leading gap.
                BadgeRow(talk = talk)

            Text(
                text = talk.GetTitle(),
                color = SemanticColorToken.Content.Neutral.default,
                style = BdsTypography.titleSDefault,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        // A null text is shown as an empty string. The body may wrap to two lines before the
        // ellipsis.
        Text(
            text = talk.text?:"",
            color = SemanticColorToken.Content.Neutral.subtle,
            style = BdsTypography.captionMDefault,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}

/**
 * Example: names ["A", "", "B", "C"] become ["A", "B", "C"] after the blank filter, which gives an
 * "A" badge and a "+2" badge. A single name gives only the first badge.
 */
@Composable
private fun BadgeRow(talk: Talk) {
    // 1) subcategories에서 name만 추출 + null/blank 제거
    val names = talk.getSubcategories()
        .mapNotNull { it.name }
        .filter { it.isNotBlank() }

    // 2) 없으면 BadgeRow 영역 전체를 미노출
    val firstName = names.firstOrNull() ?: return

    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // 3) 첫 번째 카테고리만 Badge(FILL/SMALL/NEUTRAL_SUBTLE)로 노출
        badgeDefault(type = BadgeDefault.Type.FILL, size = BadgeDefault.Size.SMALL, color = BadgeDefault.ColorStyle.NEUTRAL_SUBTLE, text = firstName)

        // 4) 2개 이상이면 +N Badge(FILL/SMALL/NEUTRAL_SOFT_LIGHT) 추가 노출
        if (names.size > 1) {
            // The count shown is the number of remaining names, not the total.
            badgeDefault(type = BadgeDefault.Type.FILL, size = BadgeDefault.Size.SMALL, color = BadgeDefault.ColorStyle.NEUTRAL_SOFT_LIGHT, text = "+${ names.size - 1 }")

        }
    }
}


@Composable
private fun InfoRow(talk: Talk) {
    // The outer row puts the counts group on the left and the date on the right.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) makes this group be measured after the date Text, so the date keeps its full
        // width. When space is short, this group shrinks and the view-count text ellipsizes.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 댓글 수
                Icon(
                    painter = painterResource(ResourcePrimary.instance.primaryJ2 ),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = SemanticColorToken.Content.Neutral.subtle
                )
                // The comment count is shown without a suffix; the icon alone labels it.
                Text(
                    text = FormatUtils.formatKoreanCount(talk.GetCommentCount()),
                    modifier = Modifier.padding(start = 4.dp),
                    color = SemanticColorToken.Content.Neutral.subtle,
                    style = BdsTypography.captionSDefault,
                    maxLines = 1
                )
            }

            DividerVerticalComponent(type = DividerVertical.Type.DOT)

            // The view count string is the formatted number, a space, and then the localized
            // suffix resource.
            Text(
                text = FormatUtils.formatKoreanCount(talk.GetViewCount())+" "+stringResource( ResourceIds2.viewCountSuffix),
                color = SemanticColorToken.Content.Neutral.soft,
                style = BdsTypography.captionSDefault,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        Text(
            text = talk.GetDateTime(),
            color = SemanticColorToken.Content.Neutral.soft,
            style = BdsTypography.captionSDefault,
            maxLines = 1
        )
    }
}

private fun createSampleTalk(
    withBadges: Boolean = true,
    title: String = DEFAULT_TITLE,
    body: String = DEFAULT_BODY
): Talk {
    // apply sets each field on a new Talk and returns it. The counts and the date are the same
    // fixed values for every preview.
    return Talk().apply {
        this.title = title
        this.text = body
        this.createdAt = "26.09.10"
        viewCount = 123456
        commentCount = 12

        // When withBadges is false, isBest and categoryName keep whatever defaults Talk gives
        // them.
        if (withBadges) {
            isBest = true
            categoryName = "눈"
        }
    }
}



/**
 * The title is too long for one line and the body is repeated twice, so this preview shows both
 * ellipsis cases.
 */
@Preview(showBackground = true)
@Composable
private fun TalkCarouselItemEllipsisPreview() {
    TalkCarouselItemComponent(
        talk = createSampleTalk(
            title = "졸려 보이는 눈, 시술하면 나아질까요?"+
                " 눈매교정 하신 분들 후기 좀 알려주세요",
            body = "눈이 항상 피곤해 보인대요. 쌍꺼풀은 있는데 눈매가 처져서 고민이에요. 비절개 눈매교정 괜찮을까요?"+"눈이 항상 피곤해 보인대요. 쌍꺼풀은 있는데 눈매가 처져서 고민이에요. 비절개 눈매교정 괜찮을까요?"
        )
    )
}

/**
 * This preview renders the card without setting isBest or categoryName, for comparison with the
 * default sample.
 */
@Preview(showBackground = true)
@Composable
private fun TalkCarouselItemNoBadgePreview() {
    TalkCarouselItemComponent(
        talk = createSampleTalk(
            withBadges = false
        )
    )
}

@Preview(showBackground = true)
@Composable
private fun TalkCarouselItemPreview() {
    TalkCarouselItemComponent(
        talk = createSampleTalk()
    )
}
