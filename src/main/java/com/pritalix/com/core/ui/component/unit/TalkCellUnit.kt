/*
 * Draws one row of a talk list in Compose: a header with optional badges, a vote prefix, the
 * title, a one-line body and an optional thumbnail, then a meta row, then optional delete and
 * restore buttons. The cell holds no state of its own. Every flag and string comes from the
 * caller, and every tap goes out through onClick, onDelete or onRestore. isMine switches the meta
 * row between an error-tinted blind notice and the nickname, comment and view counters, and
 * together with showDelete it adds the button row. The private dot divider separates the counters
 * in the non-owner meta row.
 */
package com.pritalix.com.core.ui.component.unit

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.pritalix.com.core.ui.annotation.UnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

// 톡 셀 보조 영역의 작은 점 구분선이다.
@Composable
private fun TalkCellDotDivider() {
    // The outer box fills whatever height the parent row gives it. In the counters row that is the
    // intrinsic minimum height set below, and the box centres the dot inside that height.
    Box(
        modifier = Modifier.fillMaxHeight(),
        contentAlignment = Alignment.Center
    ) {
        // clip comes before background, so the divider colour fills only the 3dp circle and not a
        // square.
        Box(
            modifier = Modifier
                .size(3.dp)
                .clip(CircleShape)
                .background(SemanticColorToken.Divider.default)
        )
    }
}

// 투표 상태 배지, 이미지, 작성자 메타, 삭제/복구 제어를 조합하는 톡 목록 셀 유닛이다.
@UnitComponent
@Composable
fun TalkCellUnit(
    isMine: Boolean,
    title: String,
    body: String,
    showVotePrefix: Boolean,
    votePrefixText: String,
    votePrefixColor: Color,
    badges: List<Pair<String, BadgeColorStyle>>,
    imageUrl: String?,
    // 이미지 placeholder/error 상태에서 표시할 drawable 리소스다.
    iconRes: Int? = null,
    nickname: String,
    commentText: String,
    viewText: String,
    dateTime: String,
    nicknameIconRes: Int,
    commentIconRes: Int,
    viewIconRes: Int,
    blindIconRes: Int,
    blindText: String,
    showDelete: Boolean,
    isRestoreRequested: Boolean,
    deleteText: String,
    restoreText: String,
    restoreRequestedText: String,
    blindFallbackText: String,
    deleteButtonBackground: Color,
    deleteButtonContent: Color,
    restoreButtonBackground: Color,
    restoreButtonContent: Color,
    onClick: () -> Unit,
    onDelete: () -> Unit,
    onRestore: () -> Unit
) {
    // These are local aliases only, used to shorten the typography and neutral content colour
    // lookups below.
    val typography = BdsTypography
    val neutral = SemanticColorToken.Content.Neutral

    // background, clickable and padding are applied in that order, so the coloured area and the
    // tap target both cover the whole cell, including the 18dp horizontal and 12dp vertical
    // padding.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(SemanticColorToken.Background.Neutral.default)
            .clickable { onClick() }
            .padding(horizontal = 18.dp, vertical = 12.dp)
    ) {
        // The text column takes weight 1f, so it gets whatever width is left after the fixed 40dp
        // thumbnail and the 12dp gap.
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // When the list is empty the badge row is not composed at all, so the column's 6dp
                // spacing adds no empty gap above the title.
                if (badges.isNotEmpty()) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        badges.forEach {
                            // Each pair holds the badge label in first and its style in second.
                            // The style's colors pair and the second value of its stroke fill
                            // BadgeDefaultUnit's colour slots in order, and colors.second is
                            // passed twice. The sizes passed are fixed.
                            val colors = it.second.colors
                            BadgeDefaultUnit(
                                false,
                                18.dp,
                                4.dp,
                                4.dp,
                                BdsTypography.label10Bold.fontSize,
                                FontWeight.Bold,
                                12.dp,
                                2.dp,
                                colors.first,
                                colors.second,
                                it.second.stroke.second,
                                colors.second,
                                it.first
                            )
                        }
                    }
                }

                Column(verticalArrangement = Arrangement.spacedBy(1.dp)) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The prefix is measured first at its natural width and is cut with an
                        // ellipsis only if it alone overflows. The weighted title then gets the
                        // remaining width and is cut first when space runs short.
                        if (showVotePrefix) {
                            Text(
                                text = votePrefixText,
                                color = votePrefixColor,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = BdsTypography.captionMStrong
                            )
                        }
                        Text(
                            text = title,
                            modifier = Modifier.weight(1f),
                            color = neutral.default,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = typography.titleSDefault
                        )
                    }

                    // An empty body is skipped completely, so the title block keeps no blank line
                    // and no 1dp gap.
                    if (body.isNotEmpty()) {
                        Text(
                            text = body,
                            color = neutral.subtle,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = typography.bodySDefault
                        )
                    }
                }
            }

            // A null URL and an empty string are handled the same way: no thumbnail is drawn, and
            // the text column takes the full width.
            if (!imageUrl.isNullOrEmpty()) {
                val imageShape = RoundedCornerShape(8.dp)
                // The same rounded shape is used for both clip and border, so the faint 4% black
                // outline follows the 8dp corners. The 4dp top padding moves the thumbnail down
                // from the row's top edge.
                Box(
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .size(40.dp)
                        .clip(imageShape)
                        .border(BorderStroke(1.dp, Color.Black.copy(alpha = 0.04f)), imageShape)
                ) {
                    // One painter serves as both the loading placeholder and the error image. When
                    // iconRes is null, no placeholder painter is passed for either state.
                    val placeholder = iconRes?.let { painterResource(it) }
                    AsyncImage(
                        model = imageUrl,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        placeholder = placeholder,
                        error = placeholder,
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }

        // The meta row has a fixed height of 20dp. The left box takes weight 1f, so the date text
        // stays at the trailing end at its natural width.
        Row(
            modifier = Modifier
                .padding(top = 6.dp)
                .height(20.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.CenterStart
            ) {
                // When isMine is true, the error-coloured blind icon and text replace the nickname
                // and the counters completely.
                if (isMine) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(blindIconRes),
                            contentDescription = null,
                            tint = SemanticColorToken.Content.Error.default
                        )
                        // If blindText is empty, blindFallbackText is shown instead. For example,
                        // an empty blindText with a non-empty fallback shows the fallback string.
                        Text(
                            text = blindText.ifEmpty { blindFallbackText },
                            color = SemanticColorToken.Content.Error.default,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = typography.captionSStrong
                        )
                    }
                } else {
                    // IntrinsicSize.Min gives this row a definite height equal to its tallest
                    // child. This is what lets the dot dividers' fillMaxHeight resolve to a real
                    // height.
                    Row(
                        modifier = Modifier.height(IntrinsicSize.Min),
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // With an empty nickname, both the nickname group and its trailing dot are
                        // skipped, so the row starts with the comment count and has no leading
                        // divider.
                        if (nickname.isNotEmpty()) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Icon(
                                    painter = painterResource(nicknameIconRes),
                                    contentDescription = null,
                                    tint = neutral.soft
                                )
                                Text(
                                    text = nickname,
                                    modifier = Modifier.padding(start = 2.dp),
                                    color = neutral.soft,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = typography.captionSDefault
                                )
                            }
                            TalkCellDotDivider()
                        }

                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Icon(
                                painter = painterResource(commentIconRes),
                                contentDescription = null,
                                tint = neutral.soft
                            )
                            // Unlike the nickname, the counter texts set no overflow. Compose's
                            // default clip applies, so a long value is cut off without an
                            // ellipsis.
                            Text(
                                text = commentText,
                                modifier = Modifier.padding(start = 2.dp),
                                color = neutral.soft,
                                maxLines = 1,
                                style = typography.captionSDefault
                            )
                        }
                        // This divider is always composed, because the comment and view counters
                        // are always shown in the non-owner branch.
                        TalkCellDotDivider()
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Icon(
                                painter = painterResource(viewIconRes),
                                contentDescription = null,
                                tint = neutral.soft
                            )
                            Text(
                                text = viewText,
                                modifier = Modifier.padding(start = 2.dp),
                                color = neutral.soft,
                                maxLines = 1,
                                style = typography.captionSDefault
                            )
                        }
                    }
                }
            }

            // The date sits outside the weighted box, so it is measured first and keeps its full
            // width. The left content shrinks around it.
            Text(
                text = dateTime,
                color = neutral.soft,
                maxLines = 1,
                style = typography.captionMDefault
            )
        }

        // The button row appears only when both isMine and showDelete are true. A non-owner cell
        // never shows it, whatever showDelete says.
        if (isMine && showDelete) {
            Row(
                modifier = Modifier.padding(vertical = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Each button sits in a box with weight 1f, so the two buttons split the row width
                // equally with an 8dp gap between them.
                Box(modifier = Modifier.weight(1f)) {
                    // The transparent colour sits in the slot after the content colour, and
                    // deleteButtonContent is passed twice. Tapping this button forwards straight
                    // to onDelete with no guard.
                    ButtonDefaultUnit(
                        false,
                        null,
                        52.dp,
                        16.dp,
                        12.dp,
                        typography.label16Bold.fontSize,
                        FontWeight.Bold,
                        16.dp,
                        6.dp,
                        deleteButtonBackground,
                        deleteButtonContent,
                        Color.Transparent,
                        deleteButtonContent,
                        deleteText,
                        onClick = onDelete
                    )
                }
                Box(modifier = Modifier.weight(1f)) {
                    // The label follows isRestoreRequested: restoreRequestedText once a request is
                    // pending, restoreText otherwise. The button stays visible and enabled in both
                    // cases.
                    ButtonDefaultUnit(
                        false,
                        null,
                        52.dp,
                        16.dp,
                        12.dp,
                        typography.label16Bold.fontSize,
                        FontWeight.Bold,
                        16.dp,
                        6.dp,
                        restoreButtonBackground,
                        restoreButtonContent,
                        Color.Transparent,
                        restoreButtonContent,
                        if (isRestoreRequested) restoreRequestedText else restoreText,
                        onClick = {
                            if (!isRestoreRequested) {
                                // This call is reached only when no restore is pending. After the
                                // caller sets isRestoreRequested, further taps on this button do
                                // nothing.
                                onRestore()
                            }
                        }
                    )
                }
            }
        }
    }
}
