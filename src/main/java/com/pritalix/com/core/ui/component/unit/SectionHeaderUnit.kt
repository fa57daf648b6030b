/*
 * Provides the section-header bar and the small action widgets at its trailing end.
 * SectionHeaderBarUnit lays out a leading icon, a column of optional badge, subtitle, previous
 * title and title-with-rating, and a clickable action slot. SectionHeaderActionUnit fills that
 * slot by choosing one action composable from whichever action parameters are non-null. The fold
 * action keeps its own saved toggle state and reports each change through its callback; the other
 * actions are stateless and only read size tokens from SectionHeaderActionSizeStyle.
 */
package com.pritalix.com.core.ui.component.unit

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.R
import com.pritalix.com.core.ui.annotation.UnitComponent
import com.pritalix.com.core.ui.common.PointedText
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

import java.util.Locale

/**
 * Picks at most one action variant from its nullable inputs, so callers describe the action only
 * through which parameters they set.
 */
@Composable
fun SectionHeaderActionUnit(
    iconUrl: String? = null,
    iconRes: Int? = null,
    label: String? = null,
    foldable: Boolean? = null,
    onFoldableChange: ((Boolean) -> Unit)? = null,
    moreCount: String? = null,
    actionSize: SectionHeaderActionSizeStyle,
    color: Color? = null
) {
    // Branch order is the priority: foldable beats label, label beats icons, and icons beat the
    // more action. For example, foldable = false with label = "All" shows only the fold arrow, and
    // the label is ignored.
    when {
        // 접기/펼치기 액션
        foldable != null -> {
            SectionHeaderFoldableAction(
                foldable = foldable,
                onFoldableChange = onFoldableChange,
                actionSize = actionSize
            )
        }

        // TextAndIcon 액션
        label != null -> {
            SectionHeaderIconTextAction(
                iconUrl = iconUrl,
                iconRes = iconRes,
                actionSize = actionSize,
                color = color,
                labelText = label
            )
        }

        // 아이콘이 없으면 더보기 액션 (count도 없으면 표시하지 않음)
        iconUrl == null && iconRes == null -> {
            // With no icon, label or foldable, a null moreCount renders nothing. An empty
            // moreCount still renders the "더보기" text and arrow, just without a count.
            if (moreCount != null) {
                SectionHeaderMoreAction(countText = moreCount, actionSize = actionSize)
            }
        }

        // 아이콘만 있는 액션
        else -> {
            SectionHeaderIconAction(
                iconUrl = iconUrl,
                iconRes = iconRes,
                actionSize = actionSize,
                color = color
            )
        }
    }
}


/**
 * Positional size and style arguments come from the caller. Each "Stroke" colour is passed to
 * PointedText as its color, and each nullable "Color" as its highlightColor, so the titles require
 * the former and only optionally take the latter.
 */
@UnitComponent(message = "SectionHeaderBarUnit은 직접 사용이 권장되지 않습니다. BlockComponent을 사용하세요.")
@Composable
fun SectionHeaderBarUnit(
    badgeSpacing: Dp,
    badgeSize: BadgeSizeStyle,
    subTitleSpacing: Dp,
    subTitleTextSize: TextStyle,
    prevTitleTextSize: TextStyle,
    titleTextSize: TextStyle,
    iconSpacing: Dp,
    iconSize: Dp,
    actionSize: SectionHeaderActionSizeStyle,
    badgeEnabled: Boolean = false,
    badgeColors: BadgeColorStyle? = null,
    badgeLabel: String? = null,
    badgeText: String? = null,
    badgeIcon: Int? = null,
    subTitleText: String? = null,
    subTitleColor: Color? = null,
    subTitleStroke: Color,
    prevTitleText: String? = null,
    prevTitleColor: Color? = null,
    prevTitleStroke: Color,
    titleText: String,
    titleColor: Color? = null,
    titleStroke: Color,
    titleRating: Float? = null,
    ratingLabel: String? = null,
    titleIconUrl: String? = null,
    onClick: (() -> Unit)? = null,
    actionIconUrl: String? = null,
    actionIconRes: Int? = null,
    actionLabel: String? = null,
    actionFoldable: Boolean? = null,
    actionOnFoldableChange: ((Boolean) -> Unit)? = null,
    actionMoreCount: String? = null,
    actionColor: Color? = null
) {
    // The 18.dp horizontal padding is applied to the inner Row, so the icon and action sit 18.dp
    // in from the Box edges.
    Box(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp),
            horizontalArrangement = Arrangement.spacedBy(iconSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The title icon takes a fixed iconSize slot, and spacedBy(iconSpacing) separates it
            // from the text column and the action box.
            NetworkImageUnitComponent(titleIconUrl, Modifier.size(iconSize))

            // weight(1f) gives the text column all width left after the icon and action, which
            // keeps the action at the trailing end whatever the title length.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                // The badge appears only when both badgeColors and a non-empty badgeLabel are
                // given; badgeText or badgeIcon alone do not show it.
                if (badgeColors != null && !badgeLabel.isNullOrEmpty()) {
                    // Arguments are positional. Background and content come from colors.first and
                    // colors.second, the border from stroke.second, and the icon tint falls back
                    // to colors.second when iconColor is null.
                    BadgeDefaultUnit(
                        badgeEnabled,
                        badgeSize.badgeHeight,
                        badgeSize.padding.dp,
                        badgeSize.badgeRadius.dp,
                        badgeSize.fontSize,
                        badgeSize.fontWeight,
                        badgeSize.iconSize.dp,
                        badgeSize.iconPadding.dp,
                        badgeColors.colors.first,
                        badgeColors.colors.second,
                        badgeColors.stroke.second,
                        badgeColors.iconColor ?: badgeColors.colors.second,
                        badgeLabel,
                        badgeText,
                        badgeIcon
                    )
                    // The Spacer is itself a child of the spacedBy(2.dp) column, so the real gap
                    // below the badge is badgeSpacing + 4.dp. For example, 4.dp of badgeSpacing
                    // gives 8.dp.
                    Spacer(modifier = Modifier.height(badgeSpacing))
                }

                // The same rule applies here: the gap below the subtitle is subTitleSpacing plus
                // 4.dp from the surrounding column spacing.
                if (subTitleText != null) {
                    PointedText(
                        pointedText = subTitleText,
                        highlightColor = subTitleColor,
                        color = subTitleStroke,
                        textStyle = subTitleTextSize,
                        maxLines = 1
                    )
                    Spacer(modifier = Modifier.height(subTitleSpacing))
                }

                if (prevTitleText != null) {
                    PointedText(
                        pointedText = prevTitleText,
                        highlightColor = prevTitleColor,
                        color = prevTitleStroke,
                        textStyle = prevTitleTextSize,
                        maxLines = 1
                    )
                }

                // The title row always renders because titleText is required; only the rating part
                // is optional.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // weight(1f, fill = false) caps the title at the width left after the rating
                    // without stretching it, so a short title keeps the rating right beside it. A
                    // long title is limited to one line instead of pushing the rating out.
                    Box(modifier = Modifier.weight(1f, fill = false)) {
                        PointedText(
                            pointedText = titleText,
                            highlightColor = titleColor,
                            color = titleStroke,
                            textStyle = titleTextSize,
                            maxLines = 1
                        )
                    }
                    // 평점이 있으면 점 구분자와 함께 표시
                    if (titleRating != null) {
                        // The dot is centred with 6.dp on each side, so with a 3.dp dot the
                        // separator spans 15.dp.
                        Spacer(modifier = Modifier.width(6.dp))
                        DotDividerUnit(3.dp, SemanticColorToken.Divider.default)
                        Spacer(modifier = Modifier.width(6.dp))
                        SectionHeaderRatingUnit(titleRating, ratingLabel)
                    }
                }
            }

            // 액션 영역 클릭 시 onClick 호출
            Box(modifier = Modifier.clickable { onClick?.invoke() }) {
                // The wrapping Box makes the whole action slot call onClick. The fold arrow adds
                // its own clickable inside that slot.
                SectionHeaderActionUnit(
                    iconUrl = actionIconUrl,
                    iconRes = actionIconRes,
                    label = actionLabel,
                    foldable = actionFoldable,
                    onFoldableChange = actionOnFoldableChange,
                    moreCount = actionMoreCount,
                    actionSize = actionSize,
                    color = actionColor
                )
            }
        }
    }
}

/**
 * SectionHeaderFoldableAction
 *
 * 토글 유지: 클릭 시 내부 상태만 전환. 상태 소유가 필요하면 onFoldableChange 콜백으로 알림.
 */
@Composable
fun SectionHeaderFoldableAction(
    foldable: Boolean = true,
    onFoldableChange: ((Boolean) -> Unit)? = null,
    actionSize: SectionHeaderActionSizeStyle,
) {
    // 내부 상태: 초기 값은 파라미터 foldable
    var currentFolded by rememberSaveable { mutableStateOf(foldable) }

    // A folded section shows the down arrow, meaning "expand". An unfolded one shows the up arrow,
    // and the content description follows the same state.
    val iconRes = if (currentFolded) {
        R.drawable.icon_arrow_down
    } else {
        R.drawable.icon_arrow_up
    }

    // The arrow is always tinted Neutral.soft; this action has no colour parameter.
    Image(
        painter = painterResource(iconRes),
        contentDescription = if (currentFolded) "펼치기" else "접기",
        modifier = Modifier
            .size(actionSize.iconSize)
            .clickable {
                // The new value is computed once, so the saved state and the callback receive the
                // same Boolean. rememberSaveable has no key, so a later change to the foldable
                // argument does not reset currentFolded.
                val newState = !currentFolded
                currentFolded = newState
                onFoldableChange?.invoke(newState)
            },
        colorFilter = ColorFilter.tint(SemanticColorToken.Content.Neutral.soft)
    )
}

/**
 * SectionHeaderIconAction
 *
 * 아이콘 액션
 * - Network 또는 Resource 아이콘 렌더
 * - 크기/색상 토큰 처리
 */
@Composable
fun SectionHeaderIconAction(
    iconUrl: String? = null,
    @DrawableRes iconRes: Int? = null,
    actionSize: SectionHeaderActionSizeStyle,
    color: Color? = null
) {
    // 색상 미지정 시 기본값은 default
    val iconColor = color ?: SemanticColorToken.Content.Neutral.default

    // A URL wins over a resource when both are set, and neither draws nothing. The tint colour is
    // applied only to the resource image, never to the network image.
    when {
        iconUrl != null -> {
            NetworkImageUnitComponent(iconUrl, Modifier.size(actionSize.iconSize))
        }

        iconRes != null -> {
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(actionSize.iconSize),
                colorFilter = ColorFilter.tint(iconColor)
            )
        }
    }
}

/**
 * SectionHeaderIconTextAction
 *
 * 텍스트+아이콘 액션
 * - 좌우 spacing 2
 */
@Composable
fun SectionHeaderIconTextAction(
    iconUrl: String? = null,
    @DrawableRes iconRes: Int? = null,
    labelText: String,
    actionSize: SectionHeaderActionSizeStyle,
    color: Color? = null
) {
    // The label style comes from the size token, while the icon uses iconWithTextSize rather than
    // the plain iconSize used by icon-only actions.
    val labelTextSize = actionSize.labelTextSize

    // 색상 미지정 시 기본값은 soft
    val contentColor = color ?: SemanticColorToken.Content.Neutral.soft

    // The label is always drawn, even with no icon. contentColor tints both the resource icon and
    // the text, so they stay matched.
    Row(
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        when {
            iconUrl != null -> {
                NetworkImageUnitComponent(iconUrl, Modifier.size(actionSize.iconWithTextSize))
            }

            iconRes != null -> {
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(actionSize.iconWithTextSize),
                    colorFilter = ColorFilter.tint(contentColor)
                )
            }
        }

        Text(
            text = labelText,
            style = labelTextSize,
            color = contentColor
        )
    }
}

/**
 * SectionHeaderMoreAction
 *
 * 더보기 액션
 * - countText가 비어있지 않으면 괄호 안에 표시
 */
@Composable
fun SectionHeaderMoreAction(
    countText: String,
    actionSize: SectionHeaderActionSizeStyle
) {
    // The label, count and arrow all use this one style, except that the count overrides its
    // weight.
    val moreLabelTextSize = actionSize.moreLabelTextSize

    Row(
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The "더보기" text is fixed here. The countText only adds a parenthesised suffix, so
        // countText = "12" renders as 더보기 (12) followed by the arrow.
        Text(
            text = "더보기",
            style = moreLabelTextSize,
            color = SemanticColorToken.Content.Neutral.subtle
        )

        // count가 있을 때는 괄호 안에 표시
        countText.takeIf { it.isNotEmpty() }?.let { count ->
            Text(
                text = "($count)",
                style = moreLabelTextSize.copy(
                    fontWeight = FontWeight.SemiBold
                ), // count 텍스트 두께만 고정
                color = SemanticColorToken.Content.Neutral.subtle
            )
        }

        // The trailing arrow uses actionSize.iconSize and is always drawn, regardless of the
        // count.
        Image(
            painter = painterResource(id = R.drawable.icon_arrow_right),
            contentDescription = null,
            modifier = Modifier.size(actionSize.iconSize),
            colorFilter = ColorFilter.tint(SemanticColorToken.Content.Neutral.soft)
        )
    }
}

/**
 * Renders a star, the rating with one decimal, and an optional parenthesised label in a row spaced
 * by 4.dp.
 */
@Composable
fun SectionHeaderRatingUnit(
    rating: Float,                    // 4.8
    label: String? = null,
) {

    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Image(
            painter = painterResource(com.pritalix.com.core.ui.R.drawable.ic_star_active_on),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )

        // "%.1f" always shows one decimal, so 4.8f gives "4.8" and 4f gives "4.0". The fixed
        // Locale.KOREA keeps the output independent of the device locale.
        Text(
            text = String.format(Locale.KOREA, "%.1f", rating), // 4.8
            style = BdsTypography.headingSDefault,
            color = SemanticColorToken.Content.Neutral.default
        )

        // A null or empty label adds nothing, while label = "120" appends "(120)" in the smaller
        // caption style.
        label?.takeIf { it.isNotEmpty() }?.let {
            Text(
                text = "($it)",
                style = BdsTypography.captionMDefault,
                color = SemanticColorToken.Content.Neutral.soft
            )
        }
    }
}
