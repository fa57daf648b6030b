/*
 * Immutable settings for one badge: type, size, color style and text, with optional icon and click
 * action.
 */
package app.talk.cell

import common.Action2
import com.pritalix.bds.block.variable.BadgeDefault

/**
 * The icon URL, icon id and click action default to null.
 */
data class BadgeParams(
    val type: BadgeDefault.Type,
    val size: BadgeDefault.Size,
    val color: BadgeDefault.ColorStyle,
    val text: String,
    val iconUrl: String? = null,
    val iconId: Int? = null,
    val onClick: Action2? = null,
)
