/*
 * Draws talk rows in Compose from a Talk. The default row builds badge pairs, button colors and
 * formatted counts, and hands them with the talk's text and actions to TalkCellUnit, then may draw
 * a 1dp divider. The notice row hands the title, description and a fixed notice string to
 * NoticeTalkCellComponent and always draws the same divider. The small row reuses the default row
 * and turns the divider off. The composables share no state: each value is read from the Talk on
 * every composition.
 */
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

import app.badge.NoticeTalkCellComponent
import com.pritalix.bds.component.rule.ButtonRule
import com.pritalix.com.core.ui.component.unit.TalkCellUnit
import com.ixverel.beautyplastic.R

import com.pritalix.bds.block.variable.BadgeDefault.ColorStyle
import com.pritalix.bds.block.variable.TalkCell
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.utils.FormatUtils

/**
 * The divider under the cell appears only when showDivider is false. With the default false, a
 * caller that passes only a Talk gets a divided row.
 */
@Composable
fun TalkDefaultItemComponent(
    talk: Talk,
    showDivider: Boolean = false,
) {
    // Each badge becomes a (text, fill) pair. If badgeColor is null or not a BadgeColor, the safe
    // cast yields null and the badge uses NEUTRAL_SOFT_LIGHT. For example, COMMUNITY_600 gives
    // ColorStyle.BLUE_DEFAULT.fill.
    val badges = talk.GetBadgeList().map { data ->
        data.text to ((data.badgeColor as? BadgeColor)?.toBadgeStyle()
            ?: ColorStyle.NEUTRAL_SOFT_LIGHT).fill
    }
    // Delete uses the subtle neutral set and restore uses the default neutral set. Each set's
    // containerColor feeds the button background and its labelColor feeds the button content.
    val deleteColors = ButtonRule.ColorSet.NEUTRAL_SUBTLE.fill()
    val restoreColors = ButtonRule.ColorSet.NEUTRAL_DEFAULT.fill()

    Column {
        // The click lambdas call getDetailAction(), getDeleteAction() and runHandler("restore") only
        // when tapped, so each tap gets the handler Talk returns at that moment rather than one
        // captured during composition. A blinded talk shows the delete and restore buttons, and an empty
        // thumbnail URL is passed as null, never as an empty string.
        TalkCellUnit(
            isMine = talk.GetIsBlindMine(),
            title = talk.GetTitle(),
            body = talk.GetDescription(),
            showVotePrefix = talk.IsVote(),
            votePrefixText = stringResource(R.string.pla_colon),
            votePrefixColor = SemanticColorToken.Content.Blue.default,
            badges = badges,
            imageUrl = talk.GetImageThumbnail().ifEmpty { null },
            iconRes = R.drawable.img_talk_thumbnail_default,
            nickname = talk.GetNickname(),
            commentText = FormatUtils.formatKoreanCount(talk.GetCommentCount()),
            viewText = FormatUtils.formatKoreanCount(talk.GetViewCount()),
            dateTime = talk.GetDateTime(),
            nicknameIconRes = R.drawable.view_user,
            commentIconRes = R.drawable.ic_comment,
            viewIconRes = R.drawable.ic_eye,
            blindIconRes = R.drawable.ic_report_blind,
            blindText = talk.GetBlindText(),
            showDelete = talk.isBlind,
            isRestoreRequested = talk.restoreReservationAt != null,
            deleteText = stringResource(R.string.delete),
            restoreText = stringResource(R.string.restore),
            restoreRequestedText = stringResource(R.string.restore_requested),
            blindFallbackText = stringResource(R.string.blind_default_text),
            deleteButtonBackground = deleteColors.containerColor,
            deleteButtonContent = deleteColors.labelColor,
            restoreButtonBackground = restoreColors.containerColor,
            restoreButtonContent = restoreColors.labelColor,
            onClick = { talk.getDetailAction()?.invoke() },
            onDelete = { talk.getDeleteAction().invoke() },
            onRestore = { talk.runHandler("restore").invoke() }
        )
        // Small items pass true and are drawn without a divider.
        if (!showDivider) {
            // A 1dp line inset 18dp from each side, drawn in the semantic divider color.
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
 * Maps the item's own BadgeColor values onto the design system's ColorStyle. COMMUNITY shades map
 * to blue styles and GREY shades map to neutral styles. GREY_100 and any value not listed give
 * NEUTRAL_SOFT_LIGHT, which is also the fallback that TalkDefaultItemComponent uses for
 * non-BadgeColor badges.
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

/**
 * Shows only the title, the description and the fixed verified-medical-team label. It has no
 * badges, counts or blind controls. A tap runs the detail action only when Talk returns one.
 */
@Composable
fun TalkNoticeItemComponent(talk: Talk) {
    Column {
        NoticeTalkCellComponent(
            title = talk.GetTitle(),
            subtitle = talk.GetDescription(),
            notice = stringResource(R.string.pla_verified_medical_team),
            onClick = { talk.getDetailAction()?.invoke() }
        )
        // Drawn without any condition, so a notice row is always followed by the divider, whatever
        // a default row would do.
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
 * The same cell as the default row, with showDivider set to true so that no divider is drawn below
 * it.
 */
@Composable
fun TalkSmallItemComponent(talk: Talk) {
    TalkDefaultItemComponent(talk, showDivider = true)
}
