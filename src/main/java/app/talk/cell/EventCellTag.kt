/*
 * A tag's text plus an icon id that may be null.
 */
package app.talk.cell

data class EventCellTag(
    val text: String,
    val iconId: Int?,
)
