/*
 * Pairs a session id with the timestamp at which it started.
 */
package co.ab180.airbridge.internal.domain.event.model

internal data class EventSession(
    val id: String,
    val startTimestamp: Long
)
