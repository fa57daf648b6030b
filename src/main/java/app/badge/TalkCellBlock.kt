/*
 * Fills TalkCellUnit from TalkCell-level parameters. Badges are flattened into pairs of text and
 * raw color value. The helper and disabled areas each get a button color set, and the disabled
 * flag decides which set the disabled area uses. The paid-plan view flag comes from the cell type.
 * Fixed drawable resources are passed along with the caller's texts, values and delete and restore
 * callbacks, which are forwarded untouched.
 */
package app.badge

import com.ixverel.beautyplastic.R

import androidx.compose.runtime.Composable
import com.pritalix.bds.block.variable.TalkCell
import com.pritalix.bds.component.rule.ButtonRule
import com.pritalix.com.core.ui.component.unit.TalkCellUnit
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import app.talk.cell.TalkCellBadge
import app.resources2.ResourcePrimary

@Composable
fun TalkCellComponent(
    type: TalkCell.Type? = TalkCell.Type.DEFAULT,
    title: String,
    subtitle: String? = "",
    highlighted: Boolean = false,
    caption: String? = "투표",
    badges: List<TalkCellBadge> = emptyList(),
    tag: String? = null,
    count: Int? = null,
    suffix: String? = "",
    valueText: String? = "0",
    secondValue: String? = "0",
    thirdValue: String? = "",
    fourthValue: String? = "",
    enabled: Boolean = false,
    disabled: Boolean = false,
    deleteText: String,
    restoreText: String,
    restoreRequestedText: String,
    helperText: String? = "",
    onDelete: () -> Unit = { },
    onRestore: () -> Unit = { },
    onRestoreRequested: () -> Unit = { },
) {
    // Each badge becomes a Pair of its text and the raw value of its color, keeping list order; an
    // empty badge list yields no pairs.
    val converted = badges.map { badge ->
        badge.text to badge.color.value
    }

    // The helper area uses the neutral subtle set no matter what enabled or disabled are.
    val enabledColorSet = ButtonRule.ColorSet.NEUTRAL_SUBTLE.buttonColorSet
    // Starts as the neutral default set and is replaced by the disabled set only when disabled is
    // true. Only its container and label colors are read below.
    var disabledColorSet = ButtonRule.ColorSet.NEUTRAL_DEFAULT.buttonColorSet
    val disabledSet = ButtonRule.ColorSet.DISABLED.buttonColorSet
    if (disabled) {
        disabledColorSet = disabledSet
    }

    // Only the SHUTDOWN type turns on paid-plan view mode; DEFAULT, any other type, or a null type
    // leaves it false.
    val isPaid = type == TalkCell.Type.SHUTDOWN
    val iconColor = SemanticColorToken.Content.Blue.default

    // fourthValue is passed as landscape and thirdValue as thirdText. enabled and disabled are
    // forwarded separately, so both can be true at the same time.
    TalkCellUnit(
        isPaidPlanViewMode = isPaid,
        title = title,
        subtitle = subtitle,
        highlighted = highlighted,
        caption = caption,
        iconColor = iconColor,
        badges = converted,
        tag = tag,
        count = count,
        suffix = suffix,
        valueText = valueText,
        secondValue = secondValue,
        thirdText = thirdValue,
        icIconChevronLeft = R.drawable.icon_chevron_left,
        icons = R.drawable.icons,
        IconLock14 = R.drawable.icon_lock14,
        OfficeThumbnailBase = R.drawable.office_thumbnail_base,
        landscape = fourthValue,
        enabled = enabled,
        disabled = disabled,
        deleteText = deleteText,
        restoreText = restoreText,
        restoreRequestedText = restoreRequestedText,
        helperText = helperText,
        helperBgColor = enabledColorSet.containerColor,
        helperTextColor = enabledColorSet.labelColor,
        disabledBgColor = disabledColorSet.containerColor,
        disabledTextColor = disabledColorSet.labelColor,
        onDelete = onDelete,
        onRestore = onRestore,
        onRestoreRequested = onRestoreRequested,
    )
}
