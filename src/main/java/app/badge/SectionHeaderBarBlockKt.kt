/*
 * Renders a section header row by turning a size preset and plain caller values into one call to
 * SectionHeaderBarUnit. Every dimension (badge, subtitle, prefix, title and action sizes and
 * spacings) comes from the SectionHeaderBar.Size value, while text, colours, badge settings and
 * the click handler are passed through. The trailing action depends on the kind of CellAddon,
 * since each kind fills a different set of action parameters. Any other kind, including the
 * CellAddon.Empty default, gets a header with no action arguments, and nothing is drawn when the
 * title is empty.
 */
package app.badge

import app.talk.cell.CellAddon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.pritalix.bds.block.variable.SectionHeaderBar
import com.pritalix.com.core.ui.component.unit.BadgeColorStyle
import com.pritalix.com.core.ui.component.unit.SectionHeaderBarUnit
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

/**
 * Several caller names map to differently named unit parameters: showBadge becomes badgeEnabled,
 * badgeStyle becomes badgeColors, prefixText and prefixColor become prevTitleText and
 * prevTitleColor, prefixColorInt becomes prevTitleStroke, and titleColorInt becomes titleStroke.
 * titleText must be non-empty for anything to appear.
 */
@Composable
fun SectionHeaderBarBlock(
    size: SectionHeaderBar.Size,
    showBadge: Boolean = false,
    badgeStyle: BadgeColorStyle? = null,
    badgeText: String? = null,
    badgeLabel: String? = null,
    badgeCount: Int? = null,
    badgeIconUrl: String? = null,
    badgeColor: Color? = null,
    badgeColorInt: Color = SemanticColorToken.Content.Neutral.default,
    prefixText: String? = null,
    prefixColor: Color? = null,
    prefixColorInt: Color = SemanticColorToken.Content.Neutral.default,
    titleText: String,
    titleColor: Color? = null,
    titleColorInt: Color = SemanticColorToken.Content.Neutral.default,
    optionalIconSize: Float? = null,
    subTitleText: String? = null,
    subTitleSuffix: String? = null,
    onClickAction: (() -> Unit)? = null,
    cellAddon: CellAddon = CellAddon.Empty,
) {
    // A title made only of spaces is not empty and still renders. When this check returns, no
    // composable is emitted at all, so the caller's layout gets nothing in this slot.
    if (titleText.isEmpty()) return
    // The medium size shows neither the optional icon nor the subtitle
    val iconSize = optionalIconSize.takeIf { size != SectionHeaderBar.Size.MEDIUM }
    // Both values become null for MEDIUM whatever the caller passed, and keep the caller's value
    // (which may itself be null) for any other size. The icon size then resolves as iconSize?.dp
    // ?: size.imageSize. With optionalIconSize = 20f and a non-MEDIUM size, the unit gets 20.dp,
    // while at MEDIUM or with no value it falls back to the preset's imageSize. subTitleSuffix is
    // not gated this way and still reaches ratingLabel at MEDIUM.
    val subTitle = subTitleText.takeIf { size != SectionHeaderBar.Size.MEDIUM }
    // The five branches share identical layout and text arguments and differ only in the trailing
    // action, so a change to a shared argument must be copied into every branch. Smart casts let
    // each branch read its own addon's fields. Icon sends iconUrl, iconId and color, and IconText
    // sends the same plus labelText as actionLabel. Foldable sends the fold state and its
    // clickFoldable callback instead of an icon, and More sends only countText as actionMoreCount.
    // The else branch leaves every action parameter unset.
    when (cellAddon) {
        is CellAddon.Icon -> SectionHeaderBarUnit(
            badgeSpacing = size.badgeSpacing,
            badgeSize = size.badgeSize,
            subTitleSpacing = size.subTitleSpacing,
            subTitleTextSize = size.subTitleTextSize,
            prevTitleTextSize = size.prevTitleTextSize,
            titleTextSize = size.titleTextSize,
            iconSpacing = size.textGroupSpacing,
            iconSize = iconSize?.dp ?: size.imageSize,
            actionSize = size.actionSize,
            badgeEnabled = showBadge,
            badgeColors = badgeStyle,
            badgeText = badgeText,
            badgeLabel = badgeLabel,
            prevTitleText = prefixText,
            prevTitleColor = prefixColor,
            prevTitleStroke = prefixColorInt,
            titleText = titleText,
            titleColor = titleColor,
            titleStroke = titleColorInt,
            subTitleStroke = titleColorInt,
            subTitleText = subTitle,
            ratingLabel = subTitleSuffix,
            onClick = onClickAction,
            actionIconUrl = cellAddon.iconUrl,
            actionIconRes = cellAddon.iconId,
            actionColor = cellAddon.color,
        )


        is CellAddon.IconText -> SectionHeaderBarUnit(
            badgeSpacing = size.badgeSpacing,
            badgeSize = size.badgeSize,
            subTitleSpacing = size.subTitleSpacing,
            subTitleTextSize = size.subTitleTextSize,
            prevTitleTextSize = size.prevTitleTextSize,
            titleTextSize = size.titleTextSize,
            iconSpacing = size.textGroupSpacing,
            iconSize = iconSize?.dp ?: size.imageSize,
            actionSize = size.actionSize,
            badgeEnabled = showBadge,
            badgeColors = badgeStyle,
            badgeText = badgeText,
            badgeLabel = badgeLabel,
            prevTitleText = prefixText,
            prevTitleColor = prefixColor,
            prevTitleStroke = prefixColorInt,
            titleText = titleText,
            titleColor = titleColor,
            titleStroke = titleColorInt,
            subTitleStroke = titleColorInt,
            subTitleText = subTitle,
            ratingLabel = subTitleSuffix,
            onClick = onClickAction,
            actionIconUrl = cellAddon.iconUrl,
            actionIconRes = cellAddon.iconId,
            actionLabel = cellAddon.labelText,
            actionColor = cellAddon.color,
        )

        is CellAddon.Foldable -> SectionHeaderBarUnit(
            badgeSpacing = size.badgeSpacing,
            badgeSize = size.badgeSize,
            subTitleSpacing = size.subTitleSpacing,
            subTitleTextSize = size.subTitleTextSize,
            prevTitleTextSize = size.prevTitleTextSize,
            titleTextSize = size.titleTextSize,
            iconSpacing = size.textGroupSpacing,
            iconSize = iconSize?.dp ?: size.imageSize,
            actionSize = size.actionSize,
            badgeEnabled = showBadge,
            badgeColors = badgeStyle,
            badgeText = badgeText,
            badgeLabel = badgeLabel,
            prevTitleText = prefixText,
            prevTitleColor = prefixColor,
            prevTitleStroke = prefixColorInt,
            titleText = titleText,
            titleColor = titleColor,
            titleStroke = titleColorInt,
            subTitleStroke = titleColorInt,
            subTitleText = subTitle,
            ratingLabel = subTitleSuffix,
            onClick = onClickAction,
            actionFoldable = cellAddon.fold,
            actionOnFoldableChange = cellAddon.clickFoldable,
        )

        is CellAddon.More -> SectionHeaderBarUnit(
            badgeSpacing = size.badgeSpacing,
            badgeSize = size.badgeSize,
            subTitleSpacing = size.subTitleSpacing,
            subTitleTextSize = size.subTitleTextSize,
            prevTitleTextSize = size.prevTitleTextSize,
            titleTextSize = size.titleTextSize,
            iconSpacing = size.textGroupSpacing,
            iconSize = iconSize?.dp ?: size.imageSize,
            actionSize = size.actionSize,
            badgeEnabled = showBadge,
            badgeColors = badgeStyle,
            badgeText = badgeText,
            badgeLabel = badgeLabel,
            prevTitleText = prefixText,
            prevTitleColor = prefixColor,
            prevTitleStroke = prefixColorInt,
            titleText = titleText,
            titleColor = titleColor,
            titleStroke = titleColorInt,
            subTitleStroke = titleColorInt,
            subTitleText = subTitle,
            ratingLabel = subTitleSuffix,
            onClick = onClickAction,
            actionMoreCount = cellAddon.countText,
        )

        else -> SectionHeaderBarUnit(
            badgeSpacing = size.badgeSpacing,
            badgeSize = size.badgeSize,
            subTitleSpacing = size.subTitleSpacing,
            subTitleTextSize = size.subTitleTextSize,
            prevTitleTextSize = size.prevTitleTextSize,
            titleTextSize = size.titleTextSize,
            iconSpacing = size.textGroupSpacing,
            iconSize = iconSize?.dp ?: size.imageSize,
            actionSize = size.actionSize,
            badgeEnabled = showBadge,
            badgeColors = badgeStyle,
            badgeText = badgeText,
            badgeLabel = badgeLabel,
            prevTitleText = prefixText,
            prevTitleColor = prefixColor,
            prevTitleStroke = prefixColorInt,
            titleText = titleText,
            titleColor = titleColor,
            titleStroke = titleColorInt,
            subTitleStroke = titleColorInt,
            subTitleText = subTitle,
            ratingLabel = subTitleSuffix,
            onClick = onClickAction,
        )

    }
}
