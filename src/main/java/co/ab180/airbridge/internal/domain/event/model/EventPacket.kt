/*
 * Carries an event seed plus the uuid and body JSON filled in later.
 */
package co.ab180.airbridge.internal.domain.event.model

internal data class EventPacket(
    val seed: EventSeed,
    val uuid: String? = null,
    val bodyJson: String? = null
)
