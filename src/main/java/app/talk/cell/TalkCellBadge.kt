/*
 * Badge text paired with a color style, without size or type.
 */
package app.talk.cell

import com.pritalix.bds.block.variable.BadgeDefault

data class TalkCellBadge(val text: String, val color: BadgeDefault.ColorStyle)
