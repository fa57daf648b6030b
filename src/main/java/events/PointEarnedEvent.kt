/*
 * Holds a count of earned points and when they were earned, by default the moment the event is
 * created.
 */
package events

    data class PointEarnedEvent(
        val points: Int,
        val timestamp: Long = System.currentTimeMillis()
    )
