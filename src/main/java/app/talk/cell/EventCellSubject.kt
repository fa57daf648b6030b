/*
 * Pairs a label string with a detail string for an event cell.
 */
package app.talk.cell

data class EventCellSubject(
    val label: String,
    val detail: String,
)
