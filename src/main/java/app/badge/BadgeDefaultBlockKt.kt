/*
 * Renders small style-driven badges: badgeDefault picks the outline or fill palette from the type
 * and passes the size metrics and colors to BadgeDefaultUnit. badgeDefaultParams unpacks a
 * BadgeParams into that call, and badgeDefaultFlow wraps a list of them in a FlowRowGroup.
 */
package app.badge

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.talk.cell.BadgeParams
import com.pritalix.bds.block.variable.BadgeDefault
import com.pritalix.com.core.ui.component.item.FlowRowGroup
import com.pritalix.com.core.ui.component.unit.BadgeDefaultUnit

@Composable
fun badgeDefault(
    type: BadgeDefault.Type,
    size: BadgeDefault.Size,
    color: BadgeDefault.ColorStyle,
    text: String,
    iconUrl: String? = null,
    iconId: Int? = null,
    onClick: (() -> Unit)? = null
) {
    // Draws nothing only when text, icon URL and icon resource id are all absent, so an icon-only
    // badge with empty text still renders.
    if (text.isEmpty() && iconUrl.isNullOrEmpty() && iconId == null) {
        return
    }

    val isOutline = type == BadgeDefault.Type.OUTLINE
    // colors.first becomes the background and colors.second the text color, while the border uses
    // stroke.second.
    val palette = if (isOutline) color.outline else color.fill
    // Falls back to the text color when no icon color is set
    val iconColor = palette.iconColor ?: palette.colors.second

    BadgeDefaultUnit(
        hasBorder = isOutline,
        height = size.badgeHeight,
        paddingH = size.padding.dp,
        radius = size.badgeRadius.dp,
        fontSize = size.fontSize,
        weight = size.fontWeight,
        iconSize = size.iconSize.dp,
        iconPadding = size.iconPadding.dp,
        bgColor = palette.colors.first,
        textCol = palette.colors.second,
        borderCol = palette.stroke.second,
        iconTint = iconColor,
        text = text,
        iconUrl = iconUrl,
        iconRes = iconId,
        onClick = onClick
    )
}

@Composable
fun badgeDefaultParams(params: BadgeParams) {
    // Unlike badgeDefault, an empty text skips the badge here even when an icon is set.
    if (params.text.isEmpty()) {
        return
    }
    badgeDefault(
        type = params.type,
        size = params.size,
        color = params.color,
        text = params.text,
        iconUrl = params.iconUrl,
        iconId = params.iconId,
        onClick = params.onClick
    )
}

@Composable
fun badgeDefaultFlow(
    badges: List<BadgeParams>,
    verticalMargin: Dp = 4.dp
) {
    // Returning early means no empty FlowRowGroup is laid out when every badge has empty text.
    if (badges.none { it.text.isNotEmpty() }) {
        return
    }

    FlowRowGroup(
        mainSpacing = verticalMargin,
        crossSpacing = verticalMargin
    ) {
        badges.filter { it.text.isNotEmpty() }.forEach { badge ->
            badgeDefaultParams(badge)
        }
    }
}
