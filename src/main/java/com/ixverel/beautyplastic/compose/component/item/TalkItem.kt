package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import app.talk.cell.TalkCellBadge
import app.badge.NoticeTalkCellComponent
import app.badge.TalkCellComponent
import com.ixverel.beautyplastic.R

import com.pritalix.bds.block.variable.BadgeDefault.ColorStyle
import com.pritalix.bds.block.variable.TalkCell
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.utils.FormatUtils

@Composable
fun TalkDefaultItemComponent(
    talk: Talk,
    showDivider: Boolean = false,
) {
    // A badge color that is null or not a BadgeColor falls back to NEUTRAL_SOFT_LIGHT, the same
    // style GREY_100 maps to.
    val badges = talk.GetBadgeList().map { data ->
        TalkCellBadge(
            text = data.text,
            color = (data.badgeColor as? BadgeColor)?.toBadgeStyle()
                ?: ColorStyle.NEUTRAL_SOFT_LIGHT
        )
    }

    Column {
        // The click lambdas call detailAction(), deleteAction() and runHandler("restore") only
        // when tapped, so each tap gets the handler Talk returns at that moment rather than one
        // captured during composition. A blinded talk uses the SHUTDOWN cell type, and an empty
        // thumbnail URL is passed as null, never as an empty string.
        TalkCellComponent(
            type = if (talk.isBlind) TalkCell.Type.SHUTDOWN else TalkCell.Type.DEFAULT,
            title = talk.GetTitle(),
            description = talk.GetDescription(),
            hasVote = talk.hasVote(),
            voteLabel = stringResource(R.string.pla_colon),
            badges = badges,
            imageUrl = talk.GetImageThumbnail().ifEmpty { null },
            imageRes = R.drawable.img_talk_thumbnail_default,
            nickname = talk.GetNickname(),
            commentCount = FormatUtils.formatKoreanCount(talk.GetCommentCount()),
            viewCount = FormatUtils.formatKoreanCount(talk.GetViewCount()),
            dateTime = talk.GetDateTime(),
            blindText = talk.GetBlindText(),
            isBlindCell = talk.isBlindCell(),
            hasText = talk.hasText(),
            replyLabel = stringResource(R.string.pla_reply),
            likeLabel = stringResource(R.string.pla_like),
            scrapLabel = stringResource(R.string.pla_scrap),
            shareLabel = stringResource(R.string.pla_share),
            detailClick = { talk.detailAction().invoke() },
            icClick = { talk.deleteAction().invoke() },
            restoreClick = { talk.runHandler("restore").invoke() }
        )
        // Small items pass true and are drawn without a divider.
        if (!showDivider) {
            // This draws a 1dp rule inset 18dp on each side, and it matches the rule under notice
            // items.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp)
                    .height(1.dp)
                    .background(SemanticColorToken.Divider.default)
            )
        }
    }
}

/**
 * Any BadgeColor not listed here also falls back to NEUTRAL_SOFT_LIGHT, so adding a new color
 * never fails but renders it as GREY_100 until a branch is added.
 */
fun BadgeColor.toBadgeStyle(): ColorStyle {
    return when (this) {
        BadgeColor.COMMUNITY_600 -> ColorStyle.BLUE_DEFAULT
        BadgeColor.COMMUNITY_100 -> ColorStyle.BLUE_SUBTLE
        BadgeColor.GREY_800 -> ColorStyle.NEUTRAL_SOFT_DARK
        BadgeColor.GREY_500 -> ColorStyle.NEUTRAL_SUBTLE
        BadgeColor.GREY_100 -> ColorStyle.NEUTRAL_SOFT_LIGHT
        else -> ColorStyle.NEUTRAL_SOFT_LIGHT
    }
}

@Composable
fun TalkNoticeItemComponent(talk: Talk) {
    Column {
        NoticeTalkCellComponent(
            title = talk.GetTitle(),
            subtitle = talk.GetDescription(),
            notice = stringResource(R.string.pla_verified_medical_team),
            onClick = { talk.getDetailAction()?.invoke() }
        )
        // Notice items have no flag, so they always end with the divider.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp)
                .height(1.dp)
                .background(SemanticColorToken.Divider.default)
        )
    }
}

/**
 * This is the default cell with the same content and actions, and only the trailing divider is
 * dropped.
 */
@Composable
fun TalkSmallItemComponent(talk: Talk) {
    TalkDefaultItemComponent(talk, showDivider = true)
}

@Preview(showBackground = true)
@Composable
fun TalkItemPreview() {
    val arrayTalk = arrayOf<@Composable () -> Unit>(
        { TalkNoticeItemComponent(Talk.emot(Constants.TYPE_NOTICE_DEFAULT)) },
        { TalkNoticeItemComponent(Talk.emot(Constants.TYPE_NOTICE_BARE)) },
        { TalkNoticeItemComponent(Talk.emot(Constants.TYPE_NOTICE_WITH_IMAGE)) },
        { TalkDefaultItemComponent(Talk.emot(Constants.TYPE_DEFAULT)) },
        { TalkDefaultItemComponent(Talk.emot(Constants.TYPE_BEST_WITH_IMAGE)) },
        { TalkNoticeItemComponent(Talk.emot(Constants.TYPE_NOTICE_CARD)) },
        { TalkDefaultItemComponent(Talk.emot(Constants.TYPE_BEST_VOTE)) },
        { TalkDefaultItemComponent(Talk.emot(Constants.TYPE_BEST_MINE_WITH_IMAGE)) },
        { TalkDefaultItemComponent(Talk.emot(Constants.TYPE_BLIND_MINE)) },
        { TalkSmallItemComponent(Talk.emot(Constants.TYPE_SMALL)) },
        { TalkDefaultItemComponent(Talk.emot(Constants.TYPE_BEST_VOTE_CARD)) },
        { TalkDefaultItemComponent(Talk.emot(Constants.TYPE_BEST_MINE_IMAGE)) },
    )

    previewColumnArray(arrayTalk)
}
